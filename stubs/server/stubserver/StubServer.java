// Stand-in for the app's backend server (not available here): serves the init config, related-wallpaper pages, click and report logs, and placeholder media from data.json.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class StubServer {

    private static final int PAGE_SIZE = 9;
    private static final int DEFAULT_WIDTH = 120;
    private static final int DEFAULT_HEIGHT = 200;
    private static final int MAX_WIDTH = 1080;
    private static final Pattern SIZE_SUFFIX = Pattern.compile("-(\\d+)\\.[A-Za-z0-9]+$");

    private final int requestedPort;
    private final Path dataFile;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;
    private ExecutorService executor;
    private Map<?, ?> init;
    private String initJson;

    public StubServer(int port) {
        this(port, Path.of("stubs", "server", "data.json"));
    }

    public StubServer(int port, Path dataFile) {
        this.requestedPort = port;
        this.dataFile = dataFile;
    }

    public void start() {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
        try {
            Object data = Json.parse(Files.readString(dataFile, StandardCharsets.UTF_8));
            init = (Map<?, ?>) ((Map<?, ?>) data).get("init");
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        initJson = Json.write(init).replace("{base}", baseUrl());
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public int port() {
        return server != null ? server.getAddress().getPort() : requestedPort;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            if ("POST".equals(method)) {
                parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            }
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                query.append(query.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
            requests.add(query.length() == 0 ? path : path + "?" + query);
            System.out.println(("[stub-server] " + method + " " + path + " " + query).trim());

            if (path.equals("/init")) {
                sendJson(ex, 200, initJson);
            } else if (path.equals("/detail-more")) {
                sendJson(ex, 200, detailMore(params.get("start"), params.get("wid")));
            } else if (path.equals("/ctr-log") || path.equals("/report")) {
                sendJson(ex, 200, "{\"ok\":1}");
            } else if (!path.startsWith("/media/") || !sendMedia(ex, path.substring("/media/".length()))) {
                sendJson(ex, 404, "{\"error\":\"not found\"}");
            }
        } catch (RuntimeException e) {
            sendJson(ex, 500, Json.write(Map.of("error", String.valueOf(e))));
        } finally {
            ex.close();
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private String detailMore(String startParam, String wid) {
        int start = 0;
        try {
            start = Math.max(0, Integer.parseInt(startParam == null ? "0" : startParam.trim()));
        } catch (NumberFormatException ignored) {
            // a bad start reads as the first page
        }
        List<Object> related = new ArrayList<>();
        for (Object home : list(init.get("home"))) {
            for (Object category : list(((Map<?, ?>) home).get("list"))) {
                for (Object wallpaper : list(((Map<?, ?>) category).get("wallpapers"))) {
                    if (!String.valueOf(((Map<?, ?>) wallpaper).get("id")).equals(wid)) {
                        related.add(wallpaper);
                    }
                }
            }
        }
        List<Object> page = start >= related.size()
                ? List.of() : related.subList(start, Math.min(related.size(), start + PAGE_SIZE));
        return Json.write(Map.of("list", page));
    }

    private static List<?> list(Object value) {
        return value instanceof List ? (List<?>) value : List.of();
    }

    private static boolean sendMedia(HttpExchange ex, String name) throws IOException {
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".mp4")) {
            send(ex, 200, "video/mp4", placeholderVideo());
            return true;
        }
        String format;
        String type;
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            format = "jpeg";
            type = "image/jpeg";
        } else if (lower.endsWith(".png")) {
            format = "png";
            type = "image/png";
        } else if (lower.endsWith(".gif")) {
            format = "gif";
            type = "image/gif";
        } else {
            return false;
        }
        int width = DEFAULT_WIDTH;
        int height = DEFAULT_HEIGHT;
        Matcher m = SIZE_SUFFIX.matcher(name);
        if (m.find()) {
            try {
                width = Math.max(1, Math.min(MAX_WIDTH, Integer.parseInt(m.group(1))));
                height = width * 16 / 9;
            } catch (NumberFormatException ignored) {
                // too many digits: keep the default size
            }
        }
        // one solid, mid-bright colour per path
        int rgb = java.awt.Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.55f, 0.85f) & 0xffffff;
        BufferedImage image;
        if (format.equals("gif")) {
            byte[] r = {(byte) (rgb >> 16), 0};
            byte[] g = {(byte) (rgb >> 8), 0};
            byte[] b = {(byte) rgb, 0};
            image = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_INDEXED, new IndexColorModel(1, 2, r, g, b));
        } else {
            image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            int[] pixels = new int[width * height];
            Arrays.fill(pixels, rgb);
            image.setRGB(0, 0, width, height, pixels, 0, width);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!ImageIO.write(image, format, out)) {
            throw new IllegalStateException("no image writer for " + format);
        }
        send(ex, 200, type, out.toByteArray());
        return true;
    }

    /** A few hundred bytes that start like an MP4 file: an ftyp box and a free box. */
    private static byte[] placeholderVideo() {
        byte[] bytes = new byte[320];
        byte[] ftyp = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
                'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        System.arraycopy(ftyp, 0, bytes, 0, ftyp.length);
        int free = bytes.length - ftyp.length;
        byte[] head = {(byte) (free >> 24), (byte) (free >> 16), (byte) (free >> 8), (byte) free, 'f', 'r', 'e', 'e'};
        System.arraycopy(head, 0, bytes, ftyp.length, head.length);
        return bytes;
    }

    private static void sendJson(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Minimal JSON: objects as LinkedHashMap, arrays as ArrayList, numbers as Long or Double. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json p = new Json(text);
            Object value = p.value();
            p.skipSpace();
            if (p.i != text.length()) {
                throw p.error("trailing text");
            }
            return value;
        }

        private Object value() {
            skipSpace();
            if (i >= s.length()) {
                throw error("unexpected end");
            }
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                i++;
                if (!consume('}')) {
                    do {
                        skipSpace();
                        String key = string();
                        skipSpace();
                        expect(':');
                        map.put(key, value());
                    } while (consume(','));
                    expect('}');
                }
                return map;
            } else if (c == '[') {
                List<Object> list = new ArrayList<>();
                i++;
                if (!consume(']')) {
                    do {
                        list.add(value());
                    } while (consume(','));
                    expect(']');
                }
                return list;
            } else if (c == '"') {
                return string();
            } else if (s.startsWith("true", i)) {
                i += 4;
                return Boolean.TRUE;
            } else if (s.startsWith("false", i)) {
                i += 5;
                return Boolean.FALSE;
            } else if (s.startsWith("null", i)) {
                i += 4;
                return null;
            }
            int begin = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
                i++;
            }
            String number = s.substring(begin, i);
            try {
                return number.matches("-?\\d+") ? (Object) Long.valueOf(number) : (Object) Double.valueOf(number);
            } catch (NumberFormatException e) {
                throw error("bad value");
            }
        }

        private String string() {
            expect('"');
            StringBuilder sb = new StringBuilder();
            while (true) {
                if (i >= s.length()) {
                    throw error("unterminated string");
                }
                char c = s.charAt(i++);
                if (c == '"') {
                    return sb.toString();
                }
                if (c != '\\') {
                    sb.append(c);
                    continue;
                }
                char e = s.charAt(i++);
                switch (e) {
                    case 'b': sb.append('\b'); break;
                    case 'f': sb.append('\f'); break;
                    case 'n': sb.append('\n'); break;
                    case 'r': sb.append('\r'); break;
                    case 't': sb.append('\t'); break;
                    case 'u': sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                    default: sb.append(e);
                }
            }
        }

        private void skipSpace() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        private boolean consume(char c) {
            skipSpace();
            if (i < s.length() && s.charAt(i) == c) {
                i++;
                return true;
            }
            return false;
        }

        private void expect(char c) {
            if (!consume(c)) {
                throw error("expected '" + c + "'");
            }
        }

        private IllegalArgumentException error(String message) {
            return new IllegalArgumentException("JSON: " + message + " at " + i);
        }

        static String write(Object value) {
            StringBuilder sb = new StringBuilder();
            write(value, sb);
            return sb.toString();
        }

        private static void write(Object value, StringBuilder sb) {
            if (value instanceof Map) {
                sb.append('{');
                String sep = "";
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                    sb.append(sep);
                    writeString(String.valueOf(e.getKey()), sb);
                    sb.append(':');
                    write(e.getValue(), sb);
                    sep = ",";
                }
                sb.append('}');
            } else if (value instanceof List) {
                sb.append('[');
                String sep = "";
                for (Object item : (List<?>) value) {
                    sb.append(sep);
                    write(item, sb);
                    sep = ",";
                }
                sb.append(']');
            } else if (value instanceof String) {
                writeString((String) value, sb);
            } else {
                sb.append(value); // Long, Double, Boolean or null
            }
        }

        private static void writeString(String text, StringBuilder sb) {
            sb.append('"');
            for (int k = 0; k < text.length(); k++) {
                char c = text.charAt(k);
                if (c == '"' || c == '\\') {
                    sb.append('\\').append(c);
                } else if (c == '\n') {
                    sb.append("\\n");
                } else if (c == '\r') {
                    sb.append("\\r");
                } else if (c == '\t') {
                    sb.append("\\t");
                } else if (c < 0x20) {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            sb.append('"');
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8808;
        StubServer stub = new StubServer(port);
        stub.start();
        System.out.println("[stub-server] listening on " + stub.baseUrl());
        Thread.currentThread().join();
    }
}
