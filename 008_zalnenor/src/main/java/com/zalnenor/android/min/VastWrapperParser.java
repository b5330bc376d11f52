/*
 * Parses a VAST Wrapper ad. It runs the shared linear parsing from VastCreativeParser, then reads
 * the followAdditionalWrappers attribute and checks the wrapper's VASTAdTagURI. A valid URI is
 * stored as the result's apiUrl for the next request. A missing or invalid URI throws an exception
 * that carries the ad's error tracking URLs.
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
import org.w3c.dom.NodeList;

public class VastWrapperParser extends VastCreativeParser {

  @NonNull
  @Override
  public String getBasePath() {
    return "//VAST/Ad[1]/Wrapper";
  }

  @NonNull
  @Override
  public AdResponseData parseLinear(@NonNull final Document doc, @NonNull final XPath xpath, @NonNull final AdResponseData responseData) throws XPathExpressionException {
    final AdResponseData result = super.parseLinear(doc, xpath, responseData);

    final NodeList wrapper = (NodeList) xpath.evaluate("//VAST/Ad[1]/Wrapper", doc, XPathConstants.NODESET);
    // With no Wrapper node the flag is true; otherwise it is read from the first Wrapper's
    // attributes, with true passed as the fallback argument.
    result.followAdditionalWrappers = wrapper.getLength() <= 0 || TimeUtils.getBooleanAttribute(wrapper.item(0).getAttributes(), "followAdditionalWrappers", true);

    validateWrapper(doc, xpath, result);

    return result;
  }

  public static List<String> extractTagUrls(Collection<ErrorInfo> verificationEvents) {
    // Maps each error event to its URL, keeping the collection's order.
    return ListQuery.fromCollection(verificationEvents)
      .map(ErrorInfo::getUrl)
      .items;
  }

  /**
   * Lombok's SneakyThrows lets the XPathExpressionException from evaluate pass through even though
   * the method declares no checked exception.
   */
  @SneakyThrows
  public final void validateWrapper(@NonNull final Document doc, @NonNull final XPath xpath, @NonNull final AdResponseData result) {
    String vastAdTagUri = null;
    final NodeList vastAdTagUriNodes = (NodeList) xpath.evaluate("//VAST/Ad[1]/Wrapper" + "/VASTAdTagURI", doc, XPathConstants.NODESET);
    if (vastAdTagUriNodes.getLength() > 0) {
      // Only the first VASTAdTagURI of the first Ad is used, with surrounding whitespace removed.
      vastAdTagUri = vastAdTagUriNodes.item(0).getTextContent().trim();
    }

    // With no error tracking events, an empty list is used, so the exceptions below then carry no
    // error URLs.
    List<String> errorTrackingTags = NullSafe.mapOrDefault(result.trackingEvents.get(TrackingEvent.error), VastWrapperParser::extractTagUrls, Collections.emptyList());

    // A node that is missing or holds only whitespace both count as missing and raise
    // MissingAdTagUriError.
    if (vastAdTagUri == null || vastAdTagUri.trim().length() == 0) {
      VastException error = new MissingAdTagUriError("wrapper without VASTAdTagURI");
      error.errorUrls.addAll(errorTrackingTags);
      throw error;
    } else if (!UriUtils.isValidUri(vastAdTagUri)) {
      // A URI that is present but rejected by UriUtils.isValidUri raises InvalidWrapperUrlError
      // with code 101 and a message that includes the rejected text.
      VastException error = new InvalidWrapperUrlError("invalid wrapper URL: " + vastAdTagUri, null, 101);
      error.errorUrls.addAll(errorTrackingTags);
      throw error;
    } else {
      result.apiUrl = vastAdTagUri;
    }
  }
}
