/*
 * Extracts tracking and verification data from a VAST creative by XPath, with subclasses supplying
 * the base path of the ad element. parseLinear fills the passed AdResponseData step by step: error
 * URLs, linear tracking events, click tracking, impressions, viewability URLs, skip offset, then
 * ad verifications. Where the verifications are looked up depends on the VAST version already
 * stored in data. Every URL goes through UriUtils.isValidUri, and invalid ones are dropped without
 * notice. A subclass overrides parseLinear by calling it first and then adding its own fields.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import java.util.Arrays;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class VastCreativeParser {
    @NonNull
    public abstract String getBasePath();

    @NonNull
    public String getLinearPath() {
        return getBasePath() + "/" + "Creatives/Creative[1]/Linear";
    }

    @NonNull
    public AdResponseData parseLinear(@NonNull Document doc, @NonNull XPath xPath,
                                      @NonNull AdResponseData data) throws XPathExpressionException {
        // Error elements sit directly under the ad element, not under Linear, so this lookup uses
        // the base path.
        NodeList errorsList = (NodeList) xPath.evaluate(getBasePath() + "/" + "Error", doc,
                XPathConstants.NODESET);

        for (int i = 0; i < errorsList.getLength(); i++) {
            String url = errorsList.item(i).getTextContent().trim();
            if (UriUtils.isValidUri(url)) {
                data.addTracker(TrackingEvent.error, url, null);
            }
        }

        NodeList tracking = (NodeList) xPath.evaluate(getLinearPath() + "/" + "TrackingEvents/" +
                "Tracking", doc, XPathConstants.NODESET);
        // A Tracking element counts only if its text is a valid URI, it has attributes, and its
        // event attribute maps to a TrackingEvent; the offset attribute is optional and is passed
        // as null when absent.
        for (int i = 0; i < tracking.getLength(); i++) {
            Node trackingItem = tracking.item(i);
            String url = trackingItem.getTextContent().trim();
            if (!UriUtils.isValidUri(url)) {
                continue;
            }
            NamedNodeMap attributes = trackingItem.getAttributes();
            if (attributes == null) {
                continue;
            }
            final Node event = attributes.getNamedItem("event");
            final Node offset = attributes.getNamedItem("offset");
            // A missing event attribute gives null here, and the element is then skipped below.
            final TrackingEvent eventType = event == null ? null : TrackingEvent.fromName(event.getNodeValue());
            final String timeOffset = offset == null ? null : offset.getNodeValue();

            if (eventType != null) {
                data.addTracker(eventType, url, timeOffset);
            }
        }

        // These four helpers share collectTexts and differ only in path and event type; their
        // order sets the order in which trackers are added.
        parseClickTracking(doc, xPath, data);
        parseImpressions(doc, xPath, data);
        parseViewable(doc, xPath, data);
        parseNotViewable(doc, xPath, data);

        NodeList list = (NodeList) xPath.evaluate(getLinearPath(),
                doc, XPathConstants.NODESET);
        // The skipoffset attribute is stored in skipOffset. It is overwritten for each
        // matching Linear node, so the last one wins.
        for (int i = 0; i < list.getLength(); i++) {
            Node item = list.item(i);
            NamedNodeMap attributes = item.getAttributes();
            // data.skipOffset is assigned even when the attribute is absent, so the result may be
            // null.
            String skipOffset = TimeUtils.getAttributeValue(attributes, "skipoffset");
            data.skipOffset = skipOffset;
        }

        // Version check against 4.1. The shorter array is padded with zeros, then the first
        // non-zero difference decides. So {4,2} gives 1, {4} becomes {4,0} and gives -1, and
        // {3,9,9} against {4,1,0} gives -1. data.vastVersion.numbers must not be null.
        int[] relative = Arrays.copyOf(new int[]{4, 1}, 2);
        int[] componentRelative = data.vastVersion.numbers;
        if (componentRelative.length != relative.length) {
            if (componentRelative.length > relative.length) {
                relative = Arrays.copyOf(relative, componentRelative.length);
            } else {
                componentRelative = Arrays.copyOf(componentRelative, relative.length);
            }
        }
        // diff stays 0 when every component matches, so 4.1.0 counts as 4.1 and takes the direct
        // AdVerifications path, while 3.0 gives -1 and the Extension path.
        int diff = 0;
        for (int i = 0; i < componentRelative.length; i++) {
            diff = componentRelative[i] - relative[i];
            if (diff != 0) {
                break;
            }
        }
        // version 4.1 and later: AdVerifications below the ad element, older versions: inside an extension
        String adVerificationPath = diff >= 0 ?
                getBasePath() + "/AdVerifications/Verification" :
                getBasePath() + "/Extensions/Extension[@type=\"AdVerifications\"]/AdVerifications/Verification";
        NodeList verifications = (NodeList) xPath.evaluate(adVerificationPath, doc, XPathConstants.NODESET);
        for (int i = 0; i < verifications.getLength(); i++) {
            Node verification = verifications.item(i);
            NamedNodeMap attributes = verification.getAttributes();
            final String vendor = TimeUtils.getAttributeValue(attributes, "vendor");
            if (vendor == null) {
                break;
            }
            // Each vendor gets its own AdRequest, and targetings collects its script resources.
            final AdRequest adRequest = new AdRequest(vendor);

            final NodeList resources = (NodeList) xPath.evaluate("JavaScriptResource", verification,
                    XPathConstants.NODESET);
            // A JavaScriptResource is kept only with a valid URI and an apiFramework attribute;
            // browserOptional defaults to true when absent.
            for (int j = 0; j < resources.getLength(); j++) {
                Node resource = resources.item(j);
                String uri = resource.getTextContent().trim();
                if (UriUtils.isValidUri(uri)) {
                    NamedNodeMap params = resource.getAttributes();
                    String apiFramework = TimeUtils.getAttributeValue(params, "apiFramework");
                    boolean optional = TimeUtils.getBooleanAttribute(params, "browserOptional", true);
                    if (apiFramework != null) {
                        adRequest.targetings.add(new AdRequest.KeyValueParam(uri, apiFramework, optional));
                    }
                }
            }
            // A verification without any usable script is dropped together with its tracking
            // events and parameters, because continue skips the rest of this iteration.
            if (!adRequest.targetings.isEmpty()) {
                data.adVerifications.add(adRequest);
            } else {
                continue;
            }

            final NodeList verificationEvents = (NodeList) xPath.evaluate("TrackingEvents/Tracking",
                    verification, XPathConstants.NODESET);
            // Only verificationNotExecuted tracking URLs are kept for a vendor; any other event
            // type, or an unmapped one, is ignored.
            for (int j = 0; j < verificationEvents.getLength(); j++) {
                Node event = verificationEvents.item(j);
                TrackingEvent type = TrackingEvent.fromName(TimeUtils.getAttributeValue(event.getAttributes(), "event"));
                if (TrackingEvent.verificationNotExecuted.equals(type)) {
                    String eventUrl = event.getTextContent().trim();
                    if (UriUtils.isValidUri(eventUrl)) {
                        adRequest.slots.add(new AdKey(type, eventUrl, null));
                    }
                }
            }

            final NodeList params = (NodeList) xPath.evaluate("VerificationParameters", verification,
                    XPathConstants.NODESET);
            // Only the trimmed text of the first VerificationParameters element becomes
            // contextToken; without one, contextToken is not set here.
            if (params.getLength() > 0) {
                adRequest.contextToken = params.item(0).getTextContent().trim();
            }

        }
        return data;
    }

    public final void parseClickTracking(@NonNull Document doc, @NonNull XPath xPath, @NonNull AdResponseData data) throws XPathExpressionException {
        // Click tracking sits under the Linear's VideoClicks, so it uses the linear path, unlike
        // impressions and viewability, which sit under the ad element.
        String path = getLinearPath() + "/" + "VideoClicks/ClickTracking";
        collectTexts(doc, xPath, path, url -> data.addTracker(TrackingEvent.click, url, null));
    }

    public final void parseImpressions(@NonNull Document doc, @NonNull XPath xPath, @NonNull AdResponseData data) throws XPathExpressionException {
        String path = getBasePath() + "/" + "Impression";
        collectTexts(doc, xPath, path, url -> data.addTracker(TrackingEvent.impression, url, null));
    }

    public final void parseViewable(@NonNull Document doc, @NonNull XPath xPath, @NonNull AdResponseData data) throws XPathExpressionException {
        // Viewable and NotViewable URLs are gathered by two separate passes over
        // ViewableImpression.
        String path = getBasePath() + "/" + "ViewableImpression/Viewable";
        collectTexts(doc, xPath, path, url -> data.addTracker(TrackingEvent.viewable, url, null));
    }

    public final void parseNotViewable(@NonNull Document doc, @NonNull XPath xPath, @NonNull AdResponseData data) throws XPathExpressionException {
        String path = getBasePath() + "/" + "ViewableImpression/NotViewable";
        collectTexts(doc, xPath, path, url -> data.addTracker(TrackingEvent.notViewable, url, null));
    }

    /**
     * Evaluates path against the whole document and hands each valid, trimmed text to callback in
     * document order; invalid text is dropped, and an empty node set calls nothing.
     */
    public static void collectTexts(@NonNull Document doc, @NonNull XPath xPath, @NonNull String path, @NonNull ResultCallback<String> callback) throws XPathExpressionException {
        NodeList nodes = (NodeList) xPath.evaluate(path, doc, XPathConstants.NODESET);
        for (int i = 0; i < nodes.getLength(); i++) {
            String text = nodes.item(i).getTextContent().trim();
            if (UriUtils.isValidUri(text)) {
                callback.onResult(text);
            }
        }
    }
}
