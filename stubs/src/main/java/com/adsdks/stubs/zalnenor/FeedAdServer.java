// Stand-in for the 008 (com.zalnenor.android) ad server, which can't be had: a local HTTP server on 127.0.0.1
// that speaks the SDK's fav1 envelope (HMAC-SHA256 signed Authorization header, AES/CBC encrypted gzip protobuf
// bodies, encrypted and signed responses) with the secret of CLIENT_TOKEN, which the tests and the example share.
// POST /1/native/sessions answers a session; POST /1/native/tags answers, for a placement added with addPlacement,
// a tag whose VAST URL points back here (any other placement gets 404, no fill); POST /1/native/events keeps the
// decoded event. GET /vast/<placement> is an inline VAST document with one PNG media file (GET /media/<placement>.png,
// drawn here) and tracker URLs under /track/. Every request is listed in `requests`; the decoded ones are kept.
// A placement added with addVerifiedPlacement gets tags that allow Open Measurement and a VAST with two verification
// vendors; GET /omsdk.js is the OM service script and GET /verification.js a verification script that GETs
// /track/om-<event> for each OM event it is given.
package com.adsdks.stubs.zalnenor;

import com.google.protobuf.CodedOutputStream;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalnenor.proto.Auth$AuthorizationHeader;
import com.zalnenor.proto.Auth$EncryptedRequestEnvelope;
import com.zalnenor.proto.Events$CreateNativeEventRequest;
import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Sessions$CreateNativeSessionRequest;
import com.zalnenor.proto.Tags$GetNativeTagRequest;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class FeedAdServer {
    public static final String SECRET = "stand-in-secret";
    public static final String PUBLISHER_ID = "stand-in-publisher";
    /** The token for FeedAd.init: base64 of Auth$ClientToken{1: client secret, 2: publisher id}. */
    public static final String CLIENT_TOKEN = Base64.getEncoder().encodeToString(
            message(out -> { out.writeString(1, SECRET); out.writeString(2, PUBLISHER_ID); }));

    public final List<String> requests = new CopyOnWriteArrayList<>();
    public final List<Sessions$CreateNativeSessionRequest> sessionRequests = new CopyOnWriteArrayList<>();
    public final List<Tags$GetNativeTagRequest> tagRequests = new CopyOnWriteArrayList<>();
    public final List<Models$NativeEvent> events = new CopyOnWriteArrayList<>();
    private final Set<String> placements = new CopyOnWriteArraySet<>();
    /** Per placement, the TagConfig message its tags carry. */
    public final Map<String, byte[]> tagConfigs = new ConcurrentHashMap<>();
    /** When set, tag responses ask the SDK to report its requests in detail (reportingShouldSample). */
    public volatile boolean sampled;
    private final Map<String, String> verifiedVendors = new ConcurrentHashMap<>();
    private final HttpServer server;

    public FeedAdServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address to give the SDK (system property zalnenor.api.base). */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void addPlacement(String placementId) {
        placements.add(placementId);
    }

    /**
     * A placement whose tags are skippable after skippableOffset ("00:00:01" or "50%") and start a one-minute
     * cooldown after cooldownImpressions impressions (TagConfig fields 26 to 30).
     */
    public void addPlacement(String placementId, int cooldownImpressions, String skippableOffset) {
        tagConfigs.put(placementId, message(config -> {
            config.writeEnum(26, 1);
            config.writeString(27, skippableOffset);
            config.writeBool(28, true);
            config.writeInt32(29, 60_000);
            config.writeInt32(30, cooldownImpressions);
        }));
        placements.add(placementId);
    }

    /**
     * A placement whose tags allow Open Measurement for allowedVendor only (Tag fields 8, 9 and 18); its VAST lists
     * that vendor and "vendor-other", whose verificationNotExecuted tracker is /track/not-executed/[REASON].
     */
    public void addVerifiedPlacement(String placementId, String allowedVendor) {
        verifiedVendors.put(placementId, allowedVendor);
        placements.add(placementId);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestMethod() + " " + path);
        byte[] body = readAll(exchange.getRequestBody());
        try {
            if (path.equals("/1/native/sessions")) {
                sessionRequests.add(Sessions$CreateNativeSessionRequest.parseFrom(open(exchange, body)));
                byte[] session = message(out -> {
                    out.writeString(1, "session-" + sessionRequests.size());
                    out.writeString(2, "app-" + PUBLISHER_ID);
                    out.writeInt32(3, 3600);
                });
                seal(exchange, message(out -> out.writeByteArray(1, session)));
            } else if (path.equals("/1/native/tags")) {
                Tags$GetNativeTagRequest request = Tags$GetNativeTagRequest.parseFrom(open(exchange, body));
                tagRequests.add(request);
                String placementId = request.getPlacementId();
                if (!placements.contains(placementId)) {
                    send(exchange, 404, "text/plain", new byte[0]);
                    return;
                }
                byte[] tag = message(out -> {
                    // the tag has the ad type asked for, and the placement's config if it has one
                    out.writeEnum(4, request.getAdTypeValue());
                    out.writeByteArray(2, tagConfigs.getOrDefault(placementId, new byte[0]));
                    out.writeString(1, "tag-" + placementId);
                    out.writeString(3, getBaseUrl() + "/vast/" + placementId);
                    if (verifiedVendors.containsKey(placementId)) {
                        out.writeEnum(8, 2);
                        out.writeString(9, verifiedVendors.get(placementId));
                        out.writeString(18, getBaseUrl() + "/omsdk.js");
                    }
                    // config: half of the view must be in sight to play
                    out.writeByteArray(2, message(config -> config.writeInt32(24, 50)));
                });
                seal(exchange, message(out -> {
                    out.writeByteArray(1, tag);
                    out.writeString(2, "tag-request-" + tagRequests.size());
                    out.writeBool(6, sampled);
                }));
            } else if (path.equals("/1/native/events")) {
                events.add(Events$CreateNativeEventRequest.parseFrom(open(exchange, body)).getEvent());
                seal(exchange, new byte[0]);
            } else if (path.startsWith("/vast/") && placements.contains(path.substring(6))) {
                send(exchange, 200, "application/xml", vast(path.substring(6)).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/media/") && path.endsWith(".png")) {
                BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
                for (int y = 0; y < 180; y++) {
                    for (int x = 0; x < 320; x++) {
                        image.setRGB(x, y, 0x2E7D32);
                    }
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                send(exchange, 200, "image/png", png.toByteArray());
            } else if (path.equals("/omsdk.js")) {
                send(exchange, 200, "application/javascript", readAll(FeedAdServer.class.getResourceAsStream("/scripts/omsdk-v1.js")));
            } else if (path.equals("/verification.js")) {
                send(exchange, 200, "application/javascript", ("(function() {"
                        + " var client = omidVerificationClient(omidVerificationProperties.injectionId);"
                        + " ['sessionStart', 'impression', 'start', 'firstQuartile', 'midpoint', 'thirdQuartile', 'complete',"
                        + " 'sessionFinish'].forEach(function(type) { client.addEventListener(type, function() {"
                        + " client.sendUrl('" + getBaseUrl() + "/track/om-' + type); }); }); })();").getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/track/")) {
                send(exchange, 200, "text/plain", new byte[0]);
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            // Any failure here, an unsigned or unreadable request among them, is answered 401.
            send(exchange, 401, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private String vast(String placementId) {
        String track = getBaseUrl() + "/track/";
        StringBuilder events = new StringBuilder();
        for (String event : new String[]{"start", "firstQuartile", "midpoint", "thirdQuartile", "complete"}) {
            events.append("<Tracking event=\"").append(event).append("\">").append(track).append(event).append("</Tracking>");
        }
        return "<VAST version=\"4.1\"><Ad id=\"ad-" + placementId + "\"><InLine><AdSystem>stand-in</AdSystem>"
                + "<AdTitle>" + placementId + "</AdTitle><AdServingId>serving-" + placementId + "</AdServingId>"
                + (verifiedVendors.containsKey(placementId) ? "<AdVerifications>" + verification(verifiedVendors.get(placementId))
                        + verification("vendor-other") + "</AdVerifications>" : "")
                + "<Impression>" + track + "impression</Impression><Error>" + track + "error</Error>"
                + "<Creatives><Creative><Linear><Duration>00:00:02</Duration><TrackingEvents>" + events
                + "</TrackingEvents><VideoClicks><ClickThrough>" + track + "click</ClickThrough></VideoClicks><MediaFiles>"
                + "<MediaFile type=\"image/png\" width=\"320\" height=\"180\" delivery=\"progressive\">"
                + getBaseUrl() + "/media/" + placementId + ".png</MediaFile>"
                + "</MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>";
    }

    private String verification(String vendor) {
        return "<Verification vendor=\"" + vendor + "\"><JavaScriptResource apiFramework=\"omid\">" + getBaseUrl()
                + "/verification.js</JavaScriptResource><TrackingEvents><Tracking event=\"verificationNotExecuted\">"
                + getBaseUrl() + "/track/not-executed/[REASON]</Tracking></TrackingEvents></Verification>";
    }

    /** Checks the Authorization header against the secret, then decrypts and gunzips the body. */
    private static byte[] open(HttpExchange exchange, byte[] body) throws Exception {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("fav1 ")) {
            throw new SecurityException("no fav1 authorization");
        }
        Auth$AuthorizationHeader header = Auth$AuthorizationHeader.parseFrom(Base64.getDecoder().decode(authorization.substring(5)));
        String query = exchange.getRequestURI().getRawQuery();
        String signed = header.getPublisherId() + "\n" + exchange.getRequestMethod() + "\n"
                + Base64.getEncoder().encodeToString(body) + "\napplication/x-fav1\n"
                + exchange.getRequestURI().getRawPath() + (query == null || query.isEmpty() ? "" : "?" + query);
        byte[] key = key(header.getNonce().toByteArray(), header.getTimestamp());
        if (!PUBLISHER_ID.equals(header.getPublisherId())
                || !MessageDigest.isEqual(hmac(key, signed.getBytes(StandardCharsets.UTF_8)), header.getSignature().toByteArray())) {
            throw new SecurityException("signature does not match");
        }
        if (body.length == 0) {
            return body;
        }
        Auth$EncryptedRequestEnvelope envelope = Auth$EncryptedRequestEnvelope.parseFrom(body);
        byte[] nonce = envelope.getNonce().toByteArray();
        byte[] plain = aes(Cipher.DECRYPT_MODE, key(nonce, envelope.getTimestamp()), nonce, envelope.getPayload().toByteArray());
        return "gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))
                ? readAll(new GZIPInputStream(new ByteArrayInputStream(plain))) : plain;
    }

    /** Answers with an EncryptedResponseEnvelope{1: nonce, 2: payload, 3: signature, 4: timestamp}. */
    private static void seal(HttpExchange exchange, byte[] message) throws Exception {
        byte[] nonce = new byte[16];
        new SecureRandom().nextBytes(nonce);
        long timestamp = System.currentTimeMillis();
        byte[] key = key(nonce, timestamp);
        byte[] payload = aes(Cipher.ENCRYPT_MODE, key, nonce, message);
        send(exchange, 200, "application/x-fav1", message(out -> {
            out.writeByteArray(1, nonce);
            out.writeByteArray(2, payload);
            out.writeByteArray(3, hmac(key, payload));
            out.writeInt64(4, timestamp);
        }));
    }

    /** The message key: SHA-256 of the secret, the nonce and the decimal timestamp. */
    private static byte[] key(byte[] nonce, long timestamp) throws Exception {
        MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
        sha256.update(SECRET.getBytes(StandardCharsets.UTF_8));
        sha256.update(nonce);
        return sha256.digest(Long.toString(timestamp).getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] hmac(byte[] key, byte[] data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(data);
    }

    private static byte[] aes(int mode, byte[] key, byte[] nonce, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(nonce));
        return cipher.doFinal(data);
    }

    private interface Fields {
        void write(CodedOutputStream out) throws Exception;
    }

    private static byte[] message(Fields fields) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            fields.write(out);
            out.flush();
            return bytes.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int read; (read = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
