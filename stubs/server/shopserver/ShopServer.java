/*
 * Runs a loopback HTTP server that the JVM's http proxy settings point at, reading each request by
 * hand and answering it from the Shop store loaded from seed.json. Request-line and body
 * parameters go into one case-insensitive map, and a test's answer() overrides win over the
 * store's routing. The path picks the reply: legacy .ashx actions, the two geocoding paths, /api/
 * calls, or an HTML page for anything else. Each connection is closed after one response.
 */
package shopserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stands in for the app's own servers (shop.example API, legacy AppShop .ashx/.aspx, images and APK,
 * api.example, delivery-app.example and app.example pages) and for AMap's web service
 * (/v3/geocode/regeo, /v3/place/text). It is reached as the JVM's HTTP proxy on a loopback port and
 * answers from the in-memory store of {@link Shop}, seeded from /shopserver/seed.json.
 * A plain socket server: the request lines the app sends (raw braces, raw UTF-8) are refused by
 * com.sun.net.httpserver, which parses them with java.net.URI.
 */
public final class ShopServer {
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAD0lEQVR42mM4gwMwDC0JAMg9mQGdaa52AAAAAElFTkSuQmCC");
    /** An empty zip archive. */
    private static final byte[] APK = {0x50, 0x4b, 0x05, 0x06, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    private final ServerSocket socket;
    private final ExecutorService pool;
    private final Thread acceptor;
    private final Shop shop;
    /** Answers a test sets in place of the store's: request-line part -> {status, JSON body}. */
    private final Map<String, String[]> answers = new ConcurrentHashMap<>();

    private ShopServer(ServerSocket socket, Shop shop) {
        this.socket = socket;
        this.shop = shop;
        this.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shopserver-conn");
            t.setDaemon(true);
            return t;
        });
        this.acceptor = new Thread(this::acceptLoop, "shopserver");
        acceptor.setDaemon(true);
    }

    public static ShopServer start() {
        try (InputStream in = ShopServer.class.getResourceAsStream("/shopserver/seed.json")) {
            Shop shop = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Shop.class);
            shop.init();
            ShopServer s = new ShopServer(new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1")), shop);
            s.acceptor.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** AMap's search SDK and the app's clients all use plain http, so only the http proxy is set. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    /** From now on a request whose request line holds part gets this status (e.g. "503 Service Unavailable") and body. */
    public void answer(String part, String status, String body) {
        answers.put(part, new String[] {status, body});
    }

    public String lastSmsCode(String phone) {
        return shop.lastSmsCode(phone);
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
        try {
            acceptor.join(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (String.valueOf(port()).equals(System.getProperty("http.proxyPort"))) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                final Socket c = socket.accept();
                pool.execute(() -> serve(c));
            } catch (IOException e) {
                return;
            } catch (RuntimeException e) {
                return;
            }
        }
    }

    private void serve(Socket c) {
        try (Socket s = c) {
            s.setSoTimeout(30000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            String line = readLine(in);
            if (line == null || line.isEmpty()) {
                return;
            }
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (String h; (h = readLine(in)) != null && !h.isEmpty(); ) {
                int i = h.indexOf(':');
                if (i > 0) {
                    headers.put(h.substring(0, i).trim(), h.substring(i + 1).trim());
                }
            }
            String[] parts = line.split(" ");
            String target = parts.length > 1 ? parts[1] : "/";
            String host = headers.containsKey("Host") ? headers.get("Host") : "";
            int sch = target.indexOf("://");
            if (sch >= 0 && sch < 8) {
                String rest = target.substring(sch + 3);
                int slash = rest.indexOf('/');
                host = slash < 0 ? rest : rest.substring(0, slash);
                target = slash < 0 ? "/" : rest.substring(slash);
            }
            host = host.replaceAll(":\\d+$", "").toLowerCase(Locale.ROOT);
            int hash = target.indexOf('#');
            if (hash >= 0) {
                target = target.substring(0, hash);
            }
            int q = target.indexOf('?');
            String path = q < 0 ? target : target.substring(0, q);
            Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            if (q >= 0) {
                parseForm(target.substring(q + 1), params);
            }
            readBody(in, headers, params);
            for (Map.Entry<String, String[]> a : answers.entrySet()) {
                if (line.contains(a.getKey())) {
                    send(s.getOutputStream(), a.getValue()[0], "application/json; charset=utf-8", utf8(a.getValue()[1]));
                    return;
                }
            }
            path = ("/" + decode(path, false)).replaceAll("/+", "/").replaceAll("(.)/$", "$1");
            respond(s.getOutputStream(), host, path, params);
        } catch (IOException | RuntimeException e) {
            // connection dropped or unreadable request: nothing to answer
        }
    }

    private void respond(OutputStream out, String host, String path, Map<String, String> p) throws IOException {
        String low = path.toLowerCase(Locale.ROOT);
        String type = "application/json; charset=utf-8";
        byte[] body;
        if (low.endsWith(".ashx")) {
            body = utf8(shop.legacy(p.containsKey("action") ? p.get("action") : "", p));
        } else if (low.endsWith("/v3/geocode/regeo")) {
            body = utf8(shop.regeo(p));
        } else if (low.endsWith("/v3/place/text")) {
            body = utf8(shop.poiText(p));
        } else if (low.endsWith(".apk")) {
            type = "application/vnd.android.package-archive";
            body = APK;
        } else if (low.matches(".*\\.(png|jpe?g|gif|webp|bmp)")) {
            type = "image/png";
            // Every image path, whatever its extension, gets the same fixed PNG bytes labelled
            // image/png, and every .apk path gets the same empty zip, so no request ever receives
            // real file content.
            body = PNG;
        } else if (low.contains("/api/") && !low.endsWith(".aspx")) {
            String[] seg = low.substring(low.indexOf("/api/") + 5).split("/");
            body = utf8(shop.api(seg[0] + "/" + (seg.length > 1 ? seg[1] : "index"), p));
        } else {
            type = "text/html; charset=utf-8";
            String name = low.endsWith(".aspx") ? path.substring(path.lastIndexOf('/') + 1)
                    : path.startsWith("/index.php/") ? path.substring(11) : path.substring(1);
            body = utf8(shop.page(name.isEmpty() ? host : name, p));
        }
        send(out, "200 OK", type, body);
    }

    private static void send(OutputStream out, String status, String type, byte[] body) throws IOException {
        String head = "HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    private static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int ch;
        while ((ch = in.read()) != -1 && ch != '\n') {
            if (ch != '\r') {
                b.write(ch);
            }
        }
        if (ch == -1 && b.size() == 0) {
            return null;
        }
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void readBody(InputStream in, Map<String, String> headers, Map<String, String> params) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("Transfer-Encoding"))) {
            for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) {
                copy(in, b, n);
            }
            while (!readLine(in).isEmpty()) {
                // trailers
            }
        } else if (headers.containsKey("Content-Length")) {
            copy(in, b, Integer.parseInt(headers.get("Content-Length")));
        }
        String body = new String(b.toByteArray(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            JsonObject o = new Gson().fromJson(body, JsonObject.class);
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else if (!body.isEmpty()) {
            parseForm(body, params);
        }
    }

    private static void copy(InputStream in, ByteArrayOutputStream b, int n) throws IOException {
        for (int i = 0; i < n; i++) {
            int ch = in.read();
            if (ch < 0) {
                return;
            }
            b.write(ch);
        }
    }

    private static void parseForm(String s, Map<String, String> params) {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) {
                continue;
            }
            int i = kv.indexOf('=');
            String k = decode(i < 0 ? kv : kv.substring(0, i), true);
            params.put(k.trim(), i < 0 ? "" : decode(kv.substring(i + 1), true).trim());
        }
    }

    /** Percent-decoding that keeps malformed escapes as they are. */
    private static String decode(String s, boolean plusIsSpace) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] raw = utf8(s);
        for (int i = 0; i < raw.length; i++) {
            byte c = raw[i];
            if (c == '%' && i + 2 < raw.length && hex(raw[i + 1]) >= 0 && hex(raw[i + 2]) >= 0) {
                b.write(hex(raw[i + 1]) * 16 + hex(raw[i + 2]));
                i += 2;
            } else {
                b.write(c == '+' && plusIsSpace ? ' ' : c);
            }
        }
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    private static int hex(byte c) {
        return Character.digit((char) c, 16);
    }
}
