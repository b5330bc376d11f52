/*
 * Parses the InLine form of the first Ad in a VAST document. parseLinear runs the shared creative
 * parsing first, then adds what inline ads carry: media files, click-through URL, duration, ad
 * serving ID and universal ad IDs, all written into the same AdResponseData. Duration is required:
 * when it is missing the method throws, and the ad serving ID and universal IDs are not read. The
 * error URLs collected so far are attached to that exception.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import lombok.SneakyThrows;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class VastInlineParser extends VastCreativeParser {

    /**
     * Turns error tracker entries into their URL strings, used to attach them to resolver errors.
     */
    public static List<String> mapToCodes(Collection<ErrorInfo> errors) {
        return ListQuery.fromCollection(errors).map(ErrorInfo::getUrl).items;
    }

    @NonNull
    @Override
    public String getBasePath() {
        return "//VAST/Ad[1]/" + "InLine";
    }

    @Override
    @NonNull
    public AdResponseData parseLinear(@NonNull Document doc, @NonNull XPath xPath, @NonNull AdResponseData data) throws XPathExpressionException {
        // Runs the shared parsing before the inline-only steps below, all on the same data object.
        AdResponseData base = super.parseLinear(doc, xPath, data);
        NodeList mediaList = (NodeList) xPath.evaluate(getLinearPath() + "/MediaFiles/MediaFile",
                doc, XPathConstants.NODESET);

        for (int i = 0; i < mediaList.getLength(); i++) {
            Node mediaFile = mediaList.item(i);
            String mediaFileText = mediaFile.getTextContent().trim();
            // Media files with invalid URIs are skipped; a missing width, height or bitrate
            // defaults to 0, scalable to false and maintainAspectRatio to true.
            if (UriUtils.isValidUri(mediaFileText)) {
                NamedNodeMap mediaAttrs = mediaFile.getAttributes();
                MediaFile file = new MediaFile(mediaFileText,
                        TimeUtils.getAttributeValue(mediaAttrs, "type"),
                        TimeUtils.getIntAttribute(mediaAttrs, "width", 0),
                        TimeUtils.getIntAttribute(mediaAttrs, "height", 0),
                        TimeUtils.getIntAttribute(mediaAttrs, "bitrate", 0),
                        TimeUtils.getBooleanAttribute(mediaAttrs, "scalable", false),
                        TimeUtils.getBooleanAttribute(mediaAttrs, "maintainAspectRatio", true),
                        false);
                base.mediaFiles.add(file);
            }
        }
        parseClickThrough(doc, xPath, base);
        // Throws when Duration is missing, leaving the ad serving ID and universal IDs below
        // unparsed.
        parseDuration(doc, xPath, base);
        // Uses a literal path equal to this class's getBasePath(), so a subclass that overrides
        // the base path would still read from the first Ad's InLine here.
        NodeList adServingIdList = (NodeList) xPath.evaluate("//VAST/Ad[1]/InLine" + "/" + "AdServingId", doc, XPathConstants.NODESET);
        // Only the first AdServingId is read, and it is stored in adServingId.
        if (adServingIdList.getLength() > 0) {
            String adServingIdValue = adServingIdList.item(0).getTextContent();
            if (adServingIdValue != null) {
                base.adServingId = adServingIdValue.trim();
            }
        }


        NodeList pairList = (NodeList) xPath.evaluate("//VAST/Ad[1]/InLine" + "/" + "Creatives/Creative[1]/UniversalAdId", doc, XPathConstants.NODESET);
        for (int i = 0; i < pairList.getLength(); i++) {
            Node pair = pairList.item(i);
            // Each UniversalAdId becomes a PairKey of registry and trimmed value; either part may
            // be null when the attribute or the text is missing.
            String idRegistry = TimeUtils.getAttributeValue(pair.getAttributes(), "idRegistry");
            String textContent = pair.getTextContent();
            String idValue = textContent == null ? null : textContent.trim();
            PairKey key = new PairKey(idRegistry, idValue);
            base.universalAdIds.add(key);
        }

        return base;
    }

    public final void parseClickThrough(@NonNull Document doc, @NonNull XPath xPath, @NonNull AdResponseData data) throws XPathExpressionException {
        String path = getLinearPath() + "/" + "VideoClicks/ClickThrough";
        // Every valid ClickThrough URL goes to setClickThroughUrl, in document order.
        collectTexts(doc, xPath, path, data::setClickThroughUrl);
    }

    @SneakyThrows
    public final void parseDuration(@NonNull Document doc, @NonNull XPath xPath, @NonNull AdResponseData data) {
        String path = getLinearPath() + "/" + "Duration";
        NodeList nodes = (NodeList) xPath.evaluate(path, doc, XPathConstants.NODESET);

        // Error URLs collected so far are read before parsing, with an empty list when no error
        // trackers exist, so either failure below carries them.
        Collection<String> errorUrls = NullSafe.mapOrDefault(data.trackingEvents.get(TrackingEvent.error), VastInlineParser::mapToCodes, Collections.emptyList());
        // Only the first Duration element is parsed, and its text goes untrimmed to
        // TimeUtils.parseTime.
        if (nodes.getLength() != 0) {
            String text = nodes.item(0).getTextContent();
            if (text != null) {
                data.duration = TimeUtils.parseTime(text);
                return;
            }
            // Both failure cases use the same error class and code and differ only in their
            // message.
            AdResolverError error = new InvalidWrapperUrlError("Duration value is not set",
                    null, 101);
            error.errorUrls.addAll(errorUrls);
            throw error;
        }
        AdResolverError error = new InvalidWrapperUrlError("Linear is missing Duration element",
                null, 101);
        error.errorUrls.addAll(errorUrls);
        throw error;
    }
}
