package com.adsdks.stubs.galvodex;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the 001 (co.galvodex / com.kpadplayer) ad server that SDKContext.SDKType.prado
 * names, on 127.0.0.1 and an ephemeral port. It speaks the core's format (see APIManager):
 * POST /api/initSDK checks the publisher id and its access token; POST /api/waterfall answers an
 * ad (or, with bid=1, a bid) built from the request's ad_type and instance_id, and no fill (204)
 * for an unknown publisher or ad type.
 */
public final class PradoAdServer {
    private static final long BID_LIFETIME_MS = 10 * 60 * 1000;

    /** One request the server got: its path and form parameters. */
    public static final class Request {
        public final String path;
        public final Map<String, String> params;

        Request(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }
    }

    private final HttpServer server;
    private final Map<String, String> tokens;
    public final List<Request> requests = Collections.synchronizedList(new ArrayList<>());

    /**
     * @param tokens the known publishers: publisher id to access token
     */
    public PradoAdServer(Map<String, String> tokens) throws IOException {
        this.tokens = tokens;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/initSDK", this::initSDK);
        server.createContext("/api/waterfall", this::waterfall);
        server.start();
    }

    /** The base URL, e.g. http://127.0.0.1:PORT. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void initSDK(HttpExchange exchange) throws IOException {
        Map<String, String> params = read(exchange);
        String publisherId = params.get("publisher_id");
        String token = params.get("access_token");
        try {
            if (publisherId == null || publisherId.isEmpty() || token == null || token.isEmpty()) {
                send(exchange, 400, new JSONObject().put("error", "publisher_id and access_token are required"));
            } else if (!token.equals(tokens.get(publisherId))) {
                send(exchange, 401, new JSONObject().put("error", "Invalid access token for " + publisherId));
            } else {
                send(exchange, 200, new JSONObject().put("status", "ok"));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void waterfall(HttpExchange exchange) throws IOException {
        Map<String, String> params = read(exchange);
        String publisherId = params.get("publisher_id");
        String adType = params.get("ad_type");
        String instanceId = params.get("instance_id");
        boolean known = publisherId != null && params.getOrDefault("access_token", "").equals(tokens.get(publisherId));
        if (!known || !("banner".equals(adType) || "interstitial".equals(adType) || "rewarded".equals(adType))) {
            send(exchange, 204, null);
            return;
        }
        String markup = "<html><body><p>" + adType + " ad for " + instanceId + "</p>"
                + ("rewarded".equals(adType) ? "<button onclick=\"kpadplayer.reward()\">Claim reward</button>" : "")
                + "<button onclick=\"kpadplayer.close()\">Close</button></body></html>";
        try {
            if ("1".equals(params.get("bid"))) {
                send(exchange, 200, new JSONObject().put("id", UUID.randomUUID().toString())
                        .put("rtb_response", markup)
                        .put("expires_at", System.currentTimeMillis() + BID_LIFETIME_MS));
            } else {
                send(exchange, 200, new JSONObject().put("instance_id", instanceId)
                        .put("ad_type", adType).put("markup", markup));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private Map<String, String> read(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        requests.add(new Request(exchange.getRequestURI().getPath(), params));
        return params;
    }

    private static void send(HttpExchange exchange, int status, JSONObject json) throws IOException {
        byte[] body = json == null ? new byte[0] : json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, status == 204 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
