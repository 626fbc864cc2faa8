package com.torroza.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Backend replacement (stubs/): a small HTTP server written for this project from the app's calls in
 * RBRestClient (contract: shared/inventory/api.md). It listens on 127.0.0.1, keeps its state in memory,
 * loads admin-made content from seed.json, stores uploaded files and serves them back under /uploads/.
 * Every answer is HTTP 200 with a JSON object whose "status" is "S" or "F" and whose scalars are strings.
 * Endpoint groups register their handlers in {@link #ROUTES}.
 */
public class ApiServer {

    /** One endpoint: reads the request, answers the JSON object. */
    public interface Handler {
        Map<String, Object> handle(Request request) throws Exception;
    }

    public static final Map<String, Handler> ROUTES = new ConcurrentHashMap<>();
    public static final Gson GSON = new Gson();
    /** Admin-made content (versions, settings, quiz options, plans, education, reviews). */
    public static JsonObject seed;
    /** Uploaded files by their unique name, served at /uploads/name. */
    static final Map<String, byte[]> UPLOADS = new ConcurrentHashMap<>();
    static String base;
    private static int uploadCounter;

    private final HttpServer http;

    private ApiServer(HttpServer http) {
        this.http = http;
    }

    /** Starts a server on 127.0.0.1 (port 0: any free port) with fresh state. */
    public static synchronized ApiServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        reset();
        http.createContext("/api/", ApiServer::api);
        http.createContext("/uploads/", ApiServer::upload);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        return new ApiServer(http);
    }

    /** Forgets every member, post, message and upload, and loads the seed data again. */
    public static synchronized void reset() throws IOException {
        seed = load("seed.json");
        ROUTES.clear();
        UPLOADS.clear();
        Accounts.register();
        Profiles.register();
        Community.register();
        Comments.register();
        Search.register();
        Messages.register();
        Education.register();
        Live.register();
        Notifications.register();
    }

    /** Seed data of one endpoint group: the JSON file of that name beside this class. */
    public static JsonObject load(String name) throws IOException {
        try (InputStreamReader in = new InputStreamReader(
                ApiServer.class.getResourceAsStream(name), StandardCharsets.UTF_8)) {
            return GSON.fromJson(in, JsonObject.class);
        }
    }

    /** The base URL the app's RBRestClient takes (its setting torroza.api.url). */
    public String apiUrl() {
        return base + "/api/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend replacement listening at " + server.apiUrl());
    }

    private static void api(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        Map<String, Object> answer;
        try {
            Handler handler = ROUTES.get(path);
            if (handler == null) {
                answer = fail("Unknown endpoint " + path);
            } else {
                Request request = Request.parse(exchange);
                synchronized (ApiServer.class) {
                    answer = handler.handle(request);
                }
            }
        } catch (Exception e) {
            answer = fail("Server error: " + e);
        }
        send(exchange, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void upload(HttpExchange exchange) throws IOException {
        byte[] body = UPLOADS.get(exchange.getRequestURI().getPath().substring("/uploads/".length()));
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        send(exchange, "application/octet-stream", body);
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Keeps an uploaded file under a unique name and gives its absolute URL. */
    public static synchronized String store(Upload file) {
        String name = (++uploadCounter) + "_" + file.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        UPLOADS.put(name, file.bytes);
        return base + "/uploads/" + name;
    }

    /** The last path segment of an uploaded file's URL, by which the app names it. */
    public static String fileName(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * One page of a list, in the list's order: the items after the one whose id is lastkey ("0" or empty:
     * from the start), at most size of them, put under "data" with "lastkey" the id of the page's last item
     * (the same lastkey once nothing is left), as the app's paging reads it.
     */
    public static <T> Map<String, Object> page(List<T> items, java.util.function.Function<T, String> id,
                                               String lastkey, int size, java.util.function.Function<T, Object> view) {
        int from = 0;
        if (!lastkey.isEmpty() && !lastkey.equals("0")) {
            from = items.size();
            for (int i = 0; i < items.size(); i++) {
                if (id.apply(items.get(i)).equals(lastkey)) {
                    from = i + 1;
                }
            }
        }
        List<Object> data = new ArrayList<>();
        String last = lastkey.isEmpty() ? "0" : lastkey;
        for (int i = from; i < Math.min(items.size(), from + size); i++) {
            data.add(view.apply(items.get(i)));
            last = id.apply(items.get(i));
        }
        Map<String, Object> answer = ok(data.isEmpty() ? "No record found" : "Record found");
        answer.put("data", data);
        answer.put("lastkey", last);
        return answer;
    }

    public static Map<String, Object> ok(String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", "S");
        answer.put("message", message);
        return answer;
    }

    public static Map<String, Object> fail(String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", "F");
        answer.put("message", message);
        return answer;
    }

    /** A file part of a multipart request. */
    public static class Upload {
        public final String filename;
        public final byte[] bytes;

        Upload(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    /** The fields and files of one POST (form-urlencoded or multipart), and the member its token names. */
    public static class Request {
        public final Map<String, String> fields = new HashMap<>();
        public final Map<String, List<Upload>> files = new HashMap<>();

        public String get(String name) {
            String value = fields.get(name);
            return value == null ? "" : value.trim();
        }

        /** The member whose session token came with the request, or null. */
        public Map<String, String> member() {
            return Accounts.byToken(get("token"));
        }

        public List<Upload> files(String name) {
            List<Upload> list = files.get(name);
            return list == null ? new ArrayList<>() : list;
        }

        static Request parse(HttpExchange exchange) throws IOException {
            Request request = new Request();
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                request.parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else {
                for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        request.fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                                URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
            return request;
        }

        private void parseMultipart(byte[] body, String boundary) {
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, delimiter, 0);
            while (start >= 0) {
                int partStart = start + delimiter.length + 2;
                int next = indexOf(body, delimiter, partStart);
                if (next < 0) {
                    break;
                }
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
                String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
                String name = attribute(headers, "name");
                String filename = attribute(headers, "filename");
                if (filename != null) {
                    files.computeIfAbsent(name, k -> new ArrayList<>()).add(new Upload(filename, content));
                } else if (name != null) {
                    fields.put(name, new String(content, StandardCharsets.UTF_8));
                }
                start = next;
            }
        }

        private static String attribute(String headers, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = from; i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
