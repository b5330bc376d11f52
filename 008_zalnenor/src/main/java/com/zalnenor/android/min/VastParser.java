/*
 * Turns a parsed VAST XML document into AdResponseData. It checks that the version attribute is at
 * least 2, collects document-level Error tracker URLs, makes sure an Ad element exists, and then
 * hands the first Ad to a wrapper or inline parser depending on which child it has. XPath
 * expression errors surface as InternalErrorException. Missing ads, non-VAST ads and unsupported
 * versions each raise their own exception.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import lombok.SneakyThrows;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class VastParser implements Marker2
{
    public VastParser()
    {
    }

    @NonNull
    public AdResponseData parse(@NonNull Document document)
                    throws InternalErrorException, NotVastException, UnsupportedVastVersionException
    {
        XPath xPath = XPathFactory.newInstance().newXPath();
        try
        {
            // check version
            AdResponseData adData = parseVersion(document, xPath);

            // collect document level error trackers
            final NodeList unknownErrorNodes = (NodeList) xPath.evaluate("//VAST/Error", document, XPathConstants.NODESET);
            for (int i = 0; i < unknownErrorNodes.getLength(); i++)
            {
                // Whitespace is trimmed before validation, and invalid URLs are skipped without
                // error.
                final String errorUrl = unknownErrorNodes.item(i).getTextContent().trim();
                if (UriUtils.isValidUri(errorUrl))
                {
                    adData.addTracker(TrackingEvent.error, errorUrl, null);
                }
            }
            // Runs after the error trackers are collected, so a NoFillException can carry them.
            checkAdPresent(document, xPath, adData);
            VastCreativeParser parser;
            // Wrapper is checked before InLine, so an Ad with both children is parsed as a
            // wrapper.
            if (((NodeList) xPath.evaluate("//VAST/Ad[1]/Wrapper", document, XPathConstants.NODESET)).getLength() > 0)
            {
                parser = new VastWrapperParser();
            }
            else if (((NodeList) xPath.evaluate("//VAST/Ad[1]/InLine", document, XPathConstants.NODESET)).getLength() > 0)
            {
                parser = new VastInlineParser();
            }
            else
            {
                // An Ad with neither child is rejected.
                throw new NotVastException("This is no VAST Tag", null);
            }
            // Only the first Ad in the document is parsed.
            adData = parser.parseLinear(document, xPath, adData);
            return adData;
        }
        catch (XPathExpressionException exception)
        {
            throw new InternalErrorException("Programming error: Invalid XPath!", exception);
        }
    }

    @NonNull
    public final AdResponseData parseVersion(@NonNull Document document, @NonNull XPath xPath)
                    throws UnsupportedVastVersionException, XPathExpressionException
    {
        String versionNumber = xPath.evaluate("//VAST/@version", document);
        try
        {
            Version version = new Version(Version.parse(versionNumber));
            // compare against the minimum version 2, padding the shorter part list with zeros
            int[] minimum = Arrays.copyOf(new int[]{2}, 1);
            int[] parts = version.numbers;
            // The shorter array is padded with zeros so both have the same length. Example: parts
            // [1, 9] pad the minimum to [2, 0]; the first difference is 1 - 2 = -1, so the version
            // is rejected. Parts [2, 0] compare equal and pass.
            if (parts.length != minimum.length)
            {
                if (parts.length > minimum.length)
                {
                    minimum = Arrays.copyOf(minimum, parts.length);
                }
                else
                {
                    parts = Arrays.copyOf(parts, minimum.length);
                }
            }
            int comparison = 0;
            for (int i = 0; i < parts.length; i++)
            {
                comparison = parts[i] - minimum[i];
                if (comparison != 0)
                {
                    break;
                }
            }
            // A version equal to the minimum is supported.
            if (comparison >= 0)
            {
                return new AdResponseData(version);
            }
            else
            {
                throw new UnsupportedVastVersionException(versionNumber);
            }
        }
        catch (NumberFormatException ignored)
        {
            // A version string that fails to parse is reported the same way as one that is too
            // old.
            throw new UnsupportedVastVersionException(versionNumber);
        }
    }

    /**
     * Ensures there is at least one ad defined.
     *
     * @throws NoFillException if the document contains no ad
     */
    @SneakyThrows
    public final void checkAdPresent(@NonNull Document document, @NonNull XPath xPath, @NonNull AdResponseData adData)
    {
        // Lombok's SneakyThrows lets the checked XPath exception escape without a throws clause.
        final NodeList ads = (NodeList) xPath.evaluate("//VAST/Ad[1]", document, XPathConstants.NODESET);
        if (ads.getLength() != 0)
        {
            return;
        }
        NoFillException exception = new NoFillException("no Ad element found");
        // The exception carries the document-level error URLs gathered by parse; with none, it
        // carries an empty list.
        final Collection <String > urls = NullSafe.mapOrDefault(adData.trackingEvents.get(TrackingEvent.error),
                VastParser::collectUrls, Collections.emptyList());
        exception.errorUrls.addAll(urls);
        throw exception;
    }

    public static List collectUrls(Collection collection)
    {
        // Elements are expected to be ErrorInfo. The collection is copied and each element is
        // mapped to its URL.
        return ListQuery.fromCollection(collection)
                        .map((Mapper<ErrorInfo, String>) ErrorInfo::getUrl)
                        .items;
    }
}
