// A small stand-in written for this project for the ad server of agency.mobster: banner settings
// for app/ssp/{flex,inline}/v2, the banner page, its landing page and the close URL, over HTTPS on
// 127.0.0.1 with the self-signed certificate for 127.0.0.1 in ad-server.p12 (password "mobster"),
// which the run trusts through javax.net.ssl.trustStore.
package com.nortadex.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class AdServer implements HttpHandler {
    /** Key store of the server, relative to the project root; the run's trust store too. */
    public static final String KEYSTORE = "stubs/servers/com/nortadex/stubs/ad-server.p12";
    /** Path and query of every request in arrival order, e.g. "/close?rhash=r1". */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /** Banner settings; each answer adds "resource", "banner_data" and the close "url". */
    public static volatile String settings = "{\"height\":20,\"p_height\":0,\"position\":\"BOTTOM\",\"scroll\":true,"
            + "\"open_in\":\"webview\",\"close\":{\"delay\":3,\"vsize\":45,\"hsize\":40,\"pos\":\"TOP_RIGHT\",\"animate\":true}}";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final HttpsServer server;

    private AdServer(int port) throws IOException, GeneralSecurityException {
        char[] password = "mobster".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this);
        server.setExecutor(pool);
        server.start();
    }

    public static AdServer start(int port) throws IOException, GeneralSecurityException {
        return new AdServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).port());
    }

    @Override
    public void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getRawQuery();
            requests.add(query == null ? path : path + "?" + query);
            Map<String, String> q = ApiServer.form(query);
            String base = "https://" + ex.getRequestHeaders().getFirst("Host");
            String rhash = q.get("rhash");
            if (rhash == null || rhash.isEmpty()) {
                send(ex, 404, "text/plain", "");
            } else if (path.equals("/app/ssp/flex/v2") || path.equals("/app/ssp/inline/v2")) {
                String type = path.split("/")[3];
                JsonObject data = new JsonObject();
                data.addProperty("rhash", rhash);
                data.addProperty("type", type);
                JsonObject answer = GSON.fromJson(settings, JsonObject.class);
                answer.addProperty("resource", base + "/banner?type=" + type + "&rhash=" + encode(rhash));
                answer.add("banner_data", data);
                answer.getAsJsonObject("close").addProperty("url", base + "/close?rhash=" + encode(rhash));
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer));
            } else if (path.equals("/banner")) {
                String landing = encode(base + "/landing?rhash=" + encode(rhash));
                String reload = encode(base + "/app/ssp/" + q.get("type") + "/v2?rhash=" + encode(rhash));
                send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head>"
                        + "<meta name=\"viewport\" content=\"width=device-width\"><script>var Mobster = {"
                        + "setBannerData: function (d) { document.getElementById('t').textContent = d.type + ' ' + d.rhash; },"
                        + "Animation: {Play: function () { document.body.style.visibility = 'visible'; }}};</script></head>"
                        + "<body style=\"visibility:hidden\" onload=\"location.href = 'mobster://ready'\"><p id=\"t\"></p>"
                        + "<a href=\"mobster://open?link=" + landing + "\">Open</a> "
                        + "<a href=\"mobster://open_close?link=" + landing + "&amp;rlink=" + encode(rhash) + "\">Open and close</a> "
                        + "<a href=\"mobster://reload?link=" + reload + "\">Reload</a> "
                        + "<a href=\"mobster://close\">Close</a></body></html>");
            } else if (path.equals("/landing")) {
                String url = base + "/landing?rhash=" + encode(rhash);
                send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><body><p>Landing page</p>"
                        + "<a href=\"intent://" + url.substring(8) + "&amp;app=1#Intent;scheme=https;S.browser_fallback_url="
                        + encode(url) + ";end\">Open in the app</a></body></html>");
            } else if (path.equals("/close")) {
                send(ex, 204, "text/plain", "");
            } else {
                send(ex, 404, "text/plain", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        ApiServer.send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static String encode(String s) throws UnsupportedEncodingException {
        return URLEncoder.encode(s, "UTF-8");
    }
}
