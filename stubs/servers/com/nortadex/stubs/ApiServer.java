// A small stand-in written for this project for the app's API server (/v1/ over api-data.json),
// the episode files it links to, and the plain-HTTP update, APK and picture hosts that reach it
// through http.proxyHost/http.proxyPort. It answers for those hosts itself and forwards nothing.
package com.nortadex.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class ApiServer implements HttpHandler {
    /** Published version line(s) of aversion.txt on both update hosts, "version flag", e.g. "2.0 rebuild". */
    public static volatile String versionText = "1.0 normal";
    /** While set, an episode file asked for whole stops after its first half until this opens, as on a slow line. */
    public static volatile CountDownLatch filesHeld;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern FILE = Pattern.compile("/files/(\\d+)/(\\d+)(-hd|-sd)?\\.mp4");

    private final JsonObject data;
    private final List<JsonObject> titles = new ArrayList<>();
    private final Map<String, List<String>> favorites = new HashMap<>();
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final HttpServer server;

    private ApiServer(int port) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("api-data.json")) {
            data = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : data.getAsJsonArray("titles")) {
            JsonObject t = e.getAsJsonObject();
            t.addProperty("timer", now + t.get("timerOffsetHours").getAsLong() * 3600);
            titles.add(t);
        }
        titles.sort((a, b) -> Long.compare(b.get("timer").getAsLong(), a.get("timer").getAsLong()));
        for (JsonElement u : data.getAsJsonArray("users")) {
            List<String> ids = new ArrayList<>();
            for (JsonElement id : u.getAsJsonObject().getAsJsonArray("favorites")) ids.add(id.getAsString());
            favorites.put(str(u.getAsJsonObject(), "token"), ids);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this);
        server.setExecutor(pool);
        server.start();
    }

    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).port());
    }

    @Override
    public void handle(HttpExchange ex) {
        try {
            String host = ex.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
            String path = ex.getRequestURI().getPath();
            if (host.equals("app.update-host.example") || host.equals("updates.example")) {
                if (path.equals("/aversion.txt")) send(ex, 200, "text/plain; charset=utf-8", versionText.getBytes(StandardCharsets.UTF_8));
                else if (path.endsWith(".apk")) range(ex, apk(), "application/vnd.android.package-archive");
                else error(ex, 404, "Файл не найден");
            } else if (host.equals("nortadex.org")) {
                send(ex, 200, "image/png", png(path));
            } else if (path.startsWith("/files/")) {
                file(ex, path);
            } else if (path.startsWith("/v1/")) {
                api(ex, path.substring(4));
            } else {
                error(ex, 404, "Метод не найден");
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                error(ex, 502, String.valueOf(e));
            } catch (Exception ignored) {
                // the response was already under way
            }
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String call) throws IOException {
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = read(ex.getRequestBody());
        if (type != null && type.startsWith("application/x-www-form-urlencoded"))
            q.putAll(form(new String(body, StandardCharsets.UTF_8)));
        List<JsonObject> list = new ArrayList<>();
        switch (call) {
            case "last": {
                String f = q.get("filter");
                for (JsonObject t : titles)
                    if (f == null || f.isEmpty() || hasGenre(t, f) || str(t, "type").equals(f)) list.add(t);
                int quantity = Integer.parseInt(q.getOrDefault("quantity", "30"));
                int from = Math.min(list.size(), Math.max(0, Integer.parseInt(q.getOrDefault("page", "1")) - 1) * quantity);
                items(ex, list.subList(from, Math.min(list.size(), from + quantity)), 0);
                return;
            }
            case "info": {
                JsonObject t = find(q.get("id"));
                if (t == null) error(ex, 404, "Тайтл не найден");
                else items(ex, Collections.singletonList(t), 0);
                return;
            }
            case "search": {
                String gen = q.get("gen"), name = q.get("name"), year = q.get("year"), cat = q.get("cat");
                for (JsonObject t : titles)
                    if ((empty(gen) || hasGenre(t, gen)) && (empty(name) || str(t, "title").toLowerCase().contains(name.toLowerCase()))
                            && (empty(year) || str(t, "year").equals(year)) && (empty(cat) || str(t, "type").equals(cat)))
                        list.add(t);
                items(ex, list, 0);
                return;
            }
            case "gettoken": {
                String user = q.get("user"), pass = q.get("pass");
                JsonObject res = new JsonObject();
                for (JsonElement e : data.getAsJsonArray("users")) {
                    JsonObject u = e.getAsJsonObject();
                    if (str(u, "login").equals(user) && str(u, "password").equals(pass)) res.addProperty("token", str(u, "token"));
                }
                res.addProperty("status", res.has("token") ? "ok" : "error");
                if (!res.has("token"))
                    res.addProperty("error", empty(user) || empty(pass) ? "Введите логин и пароль" : "Неверный логин или пароль");
                json(ex, 200, res);
                return;
            }
            case "favorites":
            case "addfavorites":
            case "delfavorites": {
                List<String> ids = q.get("token") == null ? null : favorites.get(q.get("token"));
                if (ids == null) {
                    error(ex, 404, "Требуется авторизация");
                    return;
                }
                synchronized (ids) {
                    if (call.equals("favorites")) {
                        for (String id : ids) list.add(find(id));
                        items(ex, list, 1);
                        return;
                    }
                    String id = q.get(call.equals("addfavorites") ? "add" : "del");
                    if (find(id) == null) {
                        error(ex, 404, "Тайтл не найден");
                        return;
                    }
                    ids.remove(id);
                    if (call.equals("addfavorites")) ids.add(id);
                }
                JsonObject res = new JsonObject();
                res.addProperty("status", "ok");
                json(ex, 200, res);
                return;
            }
            case "playlist": {
                String id = part(body, type, "id");
                JsonObject t = find(id);
                if (t == null) {
                    error(ex, 404, "Тайтл не найден");
                    return;
                }
                String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/files/" + id + "/";
                JsonArray res = new JsonArray();
                int n = 0;
                for (Object name : GSON.fromJson(str(t, "series"), LinkedHashMap.class).keySet()) {
                    n++;
                    JsonObject e = new JsonObject();
                    e.addProperty("name", (String) name);
                    e.addProperty("preview", "http://nortadex.org/uploads/preview/" + id + "-" + n + ".jpg");
                    e.addProperty("hd", base + n + "-hd.mp4");
                    if (t.has("nostd")) e.addProperty("file", base + n + ".mp4");
                    else e.addProperty("std", base + n + "-sd.mp4");
                    res.add(e);
                }
                json(ex, 200, res);
                return;
            }
            case "genres":
                json(ex, 200, data.get("genres"));
                return;
            case "rasp": {
                JsonArray res = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("rasp")) {
                    JsonObject s = new JsonObject();
                    for (Map.Entry<String, JsonElement> kv : e.getAsJsonObject().entrySet()) s.add(kv.getKey(), kv.getValue());
                    s.addProperty("name", str(find(str(s, "id")), "title"));
                    res.add(s);
                }
                json(ex, 200, res);
                return;
            }
            default:
                error(ex, 404, "Метод не найден");
        }
    }

    private void items(HttpExchange ex, List<JsonObject> list, int favorite) throws IOException {
        JsonArray arr = new JsonArray();
        for (JsonObject t : list) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "title", "timer", "votes"}) o.add(k, t.get(k));
            List<String> genres = new ArrayList<>();
            for (String g : str(t, "genre").split(",")) genres.add(str(data.getAsJsonObject("genres"), g));
            o.addProperty("genre", String.join(", ", genres));
            o.addProperty("isLikes", 0);
            o.addProperty("isFavorite", favorite);
            for (String k : new String[]{"series", "description", "urlImagePreview"}) o.add(k, t.get(k));
            arr.add(o);
        }
        JsonObject res = new JsonObject();
        res.add("data", arr);
        json(ex, 200, res);
    }

    private void file(HttpExchange ex, String path) throws IOException, InterruptedException {
        Matcher m = FILE.matcher(path);
        JsonObject t = m.matches() ? find(m.group(1)) : null;
        int n = t == null ? 0 : Integer.parseInt(m.group(2));
        if (n < 1 || n > t.getAsJsonArray("minutes").size()) {
            error(ex, 404, "Файл не найден");
            return;
        }
        long ms = t.getAsJsonArray("minutes").get(n - 1).getAsLong() * 60000;
        ByteBuffer b = ByteBuffer.allocate("-hd".equals(m.group(3)) ? 96 * 1024 : 48 * 1024);
        // Real episode files carry video, but this one holds only an ftyp box, a moov with a bare
        // mvhd (timescale 1000 and duration minutes × 60000, so 24 minutes gives 1440000) and a
        // free box padding it to 48 KiB, or 96 KiB for -hd. A player can read a length from it but
        // has nothing to decode.
        b.putInt(24).put(ascii("ftypisom")).putInt(0x200).put(ascii("isommp41"));
        b.putInt(116).put(ascii("moov")).putInt(108).put(ascii("mvhd")).putInt(0).putInt(0).putInt(0)
                .putInt(1000).putInt((int) ms).putInt(0x10000).putShort((short) 0x100).put(new byte[10]);
        for (int v : new int[]{0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000}) b.putInt(v);
        b.put(new byte[24]).putInt(2);
        b.putInt(b.remaining()).put(ascii("free"));
        CountDownLatch held = filesHeld;
        if (held == null || ex.getRequestHeaders().getFirst("Range") != null) {
            range(ex, b.array(), "video/mp4");
            return;
        }
        int half = b.capacity() / 2;
        ex.getResponseHeaders().set("Content-Type", "video/mp4");
        ex.sendResponseHeaders(200, b.capacity());
        ex.getResponseBody().write(b.array(), 0, half);
        ex.getResponseBody().flush();
        held.await();
        ex.getResponseBody().write(b.array(), half, b.capacity() - half);
    }

    private static byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            z.putNextEntry(new ZipEntry("classes.dex"));
            byte[] b = new byte[64 * 1024];
            // Every APK needs an AndroidManifest.xml, but this zip holds only a classes.dex of 64
            // KiB of random bytes seeded by the hash of versionText. The file is the same for the
            // same version text, yet no installer would accept it.
            new Random(versionText.hashCode()).nextBytes(b);
            z.write(b);
        }
        return out.toByteArray();
    }

    private static byte[] png(String path) throws IOException {
        Matcher m = Pattern.compile("\\d+").matcher(path);
        // The real host serves the picture named, but here any path, even a .jpg preview, gets a
        // 64×64 PNG of one colour. The colour comes from the first number in the path, or seed 0
        // if there is none, so the same number always gives the same picture.
        int rgb = new Random(m.find() ? Long.parseLong(m.group()) : 0).nextInt(0x1000000);
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++)
            for (int y = 0; y < 64; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void range(HttpExchange ex, byte[] b, String type) throws IOException {
        String r = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (r == null || !r.startsWith("bytes=")) {
            send(ex, 200, type, b);
            return;
        }
        String[] p = r.substring(6).split("-", -1);
        int from = Integer.parseInt(p[0].trim());
        int to = p[1].trim().isEmpty() ? b.length - 1 : Math.min(b.length - 1, Integer.parseInt(p[1].trim()));
        if (from >= b.length) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + b.length);
            send(ex, 416, type, new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + b.length);
        send(ex, 206, type, Arrays.copyOfRange(b, from, to + 1));
    }

    private static void json(HttpExchange ex, int code, JsonElement e) throws IOException {
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
    }

    private static void error(HttpExchange ex, int code, String message) throws IOException {
        JsonObject e = new JsonObject();
        e.addProperty("error", message);
        json(ex, code, e);
    }

    static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        ex.getResponseBody().write(b);
    }

    private JsonObject find(String id) {
        for (JsonObject t : titles)
            if (str(t, "id").equals(id == null ? null : id.trim())) return t;
        return null;
    }

    private static boolean hasGenre(JsonObject t, String key) {
        return Arrays.asList(str(t, "genre").split(",")).contains(key);
    }

    private static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    // The client may send values without URL-encoding them, so a value that does not decode is kept
    // as sent.
    static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null)
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) m.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
            }
        return m;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return s;
        }
    }

    private static String part(byte[] body, String type, String name) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String p : new String(body, StandardCharsets.UTF_8).split(Pattern.quote(boundary))) {
            int h = p.indexOf("\r\n\r\n");
            if (h > 0 && p.substring(0, h).contains("name=\"" + name + "\"")) return p.substring(h + 4).replaceFirst("\r\n$", "");
        }
        return null;
    }
}
