package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * A stand-in for the app's server, which can't be had: plain JDK code that answers the calls of
 * com.jess.baselibrary.http.ApiService from what it is sent and from its data folder
 * (stubs/server/data). README.md gives the command that starts it; tests start it in-process on a
 * free port (ServerRule).
 *
 * Adding an endpoint: route("path", request -> answer) in the register method of its area
 * (Lists, Images, FaceVideo; a new area is a class with a static register(AppServer), called from
 * the constructor below). An answer is a Map or List (sent as JSON), a byte[] (sent as a file), or
 * a thrown Failure (sent with its HTTP status as {"code", "msg"}).
 */
public class AppServer {

    public interface Endpoint {
        Object answer(Request request) throws Exception;
    }

    /** An error answer with its HTTP status. */
    public static class Failure extends RuntimeException {
        final int status;

        public Failure(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    final File data;
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Map<String, byte[]> made = new ConcurrentHashMap<>();
    private HttpServer server;

    public AppServer(File data) throws IOException {
        this.data = data;
        // files/<name>: what the server made; data/<path>: the data folder
        route("files/", request -> find(made.get(request.rest)));
        route("data/", request -> Files.readAllBytes(dataFile(request.rest).toPath()));
        Lists.register(this);
        Images.register(this);
        FaceVideo.register(this);
        Pay.register(this);
        Orders.register(this);
    }

    /** A path ending in '/' also answers every path below it (Request.rest is the remainder). */
    public void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    /** The endpoint of path, so that an area (or a test) can wrap another's. */
    public Endpoint endpoint(String path) {
        return routes.get(path);
    }

    /** Port 0 takes a free one. */
    public AppServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        ((ExecutorService) server.getExecutor()).shutdownNow();
    }

    /** Keeps a file the server made and gives its URL. */
    String keep(Request request, String name, byte[] content) {
        made.put(name, content);
        return request.base + "files/" + name;
    }

    File dataFile(String path) {
        File file = new File(data, path);
        if (!file.isFile()) {
            throw new Failure(404, "no such file: " + path);
        }
        return file;
    }

    private static byte[] find(byte[] content) {
        if (content == null) {
            throw new Failure(404, "no such file");
        }
        return content;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            Request request = new Request(exchange);
            Endpoint endpoint = routes.get(request.path);
            for (String path : routes.keySet()) {
                if (endpoint == null && path.endsWith("/") && request.path.startsWith(path)) {
                    endpoint = routes.get(path);
                    request.rest = request.path.substring(path.length());
                }
            }
            if (endpoint == null) {
                throw new Failure(404, "no such call: " + request.path);
            }
            Object answer = endpoint.answer(request);
            if (answer instanceof byte[]) {
                body = (byte[]) answer;
                type = "application/octet-stream";
            } else {
                body = json(answer).getBytes(UTF_8);
            }
        } catch (Failure failure) {
            status = failure.status;
            body = json(map("code", status, "msg", failure.getMessage())).getBytes(UTF_8);
        } catch (Exception e) {
            status = 500;
            body = json(map("code", status, "msg", e.toString())).getBytes(UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A JSON object from name/value pairs, in their order. */
    public static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    static String json(Object value) {
        StringBuilder out = new StringBuilder();
        if (value == null || value instanceof Number || value instanceof Boolean) {
            out.append(value);
        } else if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                out.append(out.length() == 0 ? "{" : ",").append(json(entry.getKey())).append(':').append(json(entry.getValue()));
            }
            out.append(out.length() == 0 ? "{}" : "}");
        } else if (value instanceof Collection) {
            for (Object element : (Collection<?>) value) {
                out.append(out.length() == 0 ? "[" : ",").append(json(element));
            }
            out.append(out.length() == 0 ? "[]" : "]");
        } else {
            out.append('"');
            for (char c : value.toString().toCharArray()) {
                if (c == '"' || c == '\\') {
                    out.append('\\').append(c);
                } else if (c < 0x20) {
                    out.append(String.format("\\u%04x", (int) c));
                } else {
                    out.append(c);
                }
            }
            out.append('"');
        }
        return out.toString();
    }

    /** One call: its path (without the leading '/'), its fields (query, form or multipart text) and uploaded files. */
    public static class Request {
        public final String method;
        public final String path;
        /** http://host:port/ as the client reached the server, for the URLs of answers. */
        public final String base;
        public String rest;
        public final Map<String, String> fields = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath().substring(1);
            base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            form(exchange.getRequestURI().getRawQuery());
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                multipart(new String(body, ISO_8859_1), "--" + type.substring(type.indexOf("boundary=") + 9));
            } else {
                form(new String(body, ISO_8859_1));
            }
        }

        public String get(String name) {
            String value = fields.get(name);
            if (value == null) {
                throw new Failure(400, "missing " + name);
            }
            return value;
        }

        public int getInt(String name, int fallback) {
            return fields.containsKey(name) ? Integer.parseInt(get(name)) : fallback;
        }

        /** The uploaded file "image", else the Base64 field of the first of names that was sent. */
        public byte[] image(String... names) {
            if (files.containsKey("image")) {
                return files.get("image");
            }
            for (String name : names) {
                if (fields.containsKey(name)) {
                    return Base64.getMimeDecoder().decode(fields.get(name));
                }
            }
            throw new Failure(400, "no image sent");
        }

        private void form(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int split = pair.indexOf('=');
                fields.put(URLDecoder.decode(pair.substring(0, split), UTF_8), URLDecoder.decode(pair.substring(split + 1), UTF_8));
            }
        }

        /** body read byte for byte as ISO-8859-1, so that indexes and bytes stay the same. */
        private void multipart(String body, String delimiter) {
            Pattern namePattern = Pattern.compile("; name=\"([^\"]*)\"");
            for (int start = body.indexOf(delimiter), next; start >= 0; start = next) {
                next = body.indexOf(delimiter, start + delimiter.length());
                if (next < 0) {
                    break;
                }
                String part = body.substring(start + delimiter.length() + 2, next - 2);
                int split = part.indexOf("\r\n\r\n");
                String head = part.substring(0, split);
                byte[] content = part.substring(split + 4).getBytes(ISO_8859_1);
                Matcher name = namePattern.matcher(head);
                name.find();
                if (head.contains("filename=")) {
                    files.put(name.group(1), content);
                } else {
                    fields.put(name.group(1), new String(content, UTF_8));
                }
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data");
        System.out.println("app server stand-in at " + new AppServer(data).start(port).url());
    }
}
