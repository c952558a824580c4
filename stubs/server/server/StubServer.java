// Stand-in for the app's server: a small working replacement of its API,
// built on the JDK's com.sun.net.httpserver and Gson. This class is the transport: it starts and
// stops the listener on localhost:8765, decodes requests, checks tokens and hands over to StubApi.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

public class StubServer {

    public static final int PORT = 8765;
    static final String DATA_FILE = "stubs/server/data.json";
    static final String IMAGE_FILE = "stubs/server/image.png";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static HttpServer server;
    private static volatile StubApi api;
    private static byte[] image;

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            JsonObject data;
            try (Reader reader = Files.newBufferedReader(Paths.get(DATA_FILE), StandardCharsets.UTF_8)) {
                data = GSON.fromJson(reader, JsonObject.class);
            }
            image = Files.readAllBytes(Paths.get(IMAGE_FILE));
            api = new StubApi(data);
            server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
            // No executor: one dispatcher thread handles the requests one after another.
            server.createContext("/", StubServer::handle);
            server.start();
        } catch (IOException e) {
            server = null;
            throw new IllegalStateException("stand-in server could not start", e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            api = null;
        }
    }

    //region Request ------------------------------------------------------------------------------

    /** One decoded request: method, path without the leading "/", query and form values. */
    static class Request {
        String method;
        String path;
        Map<String, String> params = new LinkedHashMap<>();
        String fileName;
        byte[] fileBytes;
        String token;
        int userId;

        String param(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }

        int intParam(String key, int fallback) {
            try {
                return Integer.parseInt(param(key).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    /** An answer: HTTP code and a JSON object. */
    static class Reply {
        final int code;
        final JsonElement body;

        Reply(int code, JsonElement body) {
            this.code = code;
            this.body = body;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String rawPath = exchange.getRequestURI().getRawPath();
            if (rawPath != null && rawPath.startsWith("/images/")) {
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                send(exchange, 200, image);
                return;
            }
            Request request = new Request();
            request.method = exchange.getRequestMethod().toUpperCase();
            request.path = decode(rawPath == null ? "" : rawPath, false).replaceAll("^/+|/+$", "");
            readQuery(exchange.getRequestURI().getRawQuery(), request.params);
            if ("POST".equals(request.method)) {
                readBody(exchange, request);
            }
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) {
                request.token = auth.substring(7).trim();
            }
            // Not synchronized on the class: stop() holds that lock while it waits for this thread.
            StubApi current = api;
            Reply reply = current == null ? StubApi.error(503, "error", "stopped") : current.handle(request);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            send(exchange, reply.code, GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            send(exchange, 500, "{\"error\":\"server_error\"}".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void readQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        // The app does not encode what it appends, so '+' stays a plus sign in query strings.
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(key, false), decode(value, false));
        }
    }

    private static void readBody(HttpExchange exchange, Request request) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            readMultipart(type, body, request);
        } else {
            // application/x-www-form-urlencoded: '+' is a space here.
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String pair : text.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                request.params.put(decode(key, true), decode(value, true));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Just enough of multipart/form-data: text fields go to params, the file part to fileName/fileBytes. */
    private static void readMultipart(String contentType, byte[] body, Request request) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int dataStart = headersEnd + 4;
            int dataEnd = Math.max(dataStart, next - 2); // drop the CRLF before the delimiter
            byte[] data = new byte[dataEnd - dataStart];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (fileName != null) {
                request.fileName = fileName;
                request.fileBytes = data;
                if (name != null) {
                    request.params.put(name, fileName);
                }
            } else if (name != null) {
                request.params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /**
     * Percent-decodes UTF-8. Raw non-ASCII text reaches us as one char per byte (the JDK reads the
     * request line as ISO-8859-1), so such chars are taken back as bytes. Bad escapes stay as they are.
     */
    static String decode(String text, boolean plusIsSpace) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '%' && i + 2 < text.length()
                    && Character.digit(text.charAt(i + 1), 16) >= 0 && Character.digit(text.charAt(i + 2), 16) >= 0) {
                bytes.write(Integer.parseInt(text.substring(i + 1, i + 3), 16));
                i += 2;
            } else if (c == '+' && plusIsSpace) {
                bytes.write(' ');
            } else if (c < 0x100) {
                bytes.write(c);
            } else {
                int codePoint = text.codePointAt(i);
                byte[] utf8 = new String(Character.toChars(codePoint)).getBytes(StandardCharsets.UTF_8);
                bytes.write(utf8, 0, utf8.length);
                i += Character.charCount(codePoint) - 1;
            }
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
    //endregion
}
