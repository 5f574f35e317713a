package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in for the shop's backend (mobile.do and the image hosts), which cannot be reached here.
 * An HTTP server on 127.0.0.1 that the JVM's http.proxyHost/http.proxyPort send every http://
 * request to. Each act the app sends has its handler, working on in-memory data seeded from
 * stubs/server/seed.json; image paths answer with one placeholder PNG.
 */
public class Backend {
    /** One act: the request's parameters in, the reply out. */
    public interface Act {
        ObjectNode reply(Map<String, String> p);
    }

    static final ObjectMapper json = new ObjectMapper();
    static final Map<String, Act> acts = new HashMap<>();
    /** The data that the acts read and change. */
    public static ObjectNode data;
    private static HttpServer server;

    static {
        StartActs.register();
        OrderReviewActs.register();
        ContentActs.register();
        ProductActs.register();
        EnterpriseActs.register();
        ShopActs.register();
        NewsActs.register();
        MemberActs.register();
        DealActs.register();
        UserActs.register();
        MoreActs.register();
    }

    /** Starts the server once, points the JVM's HTTP proxy at it, and seeds the data afresh. */
    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", Backend::handle);
            server.start();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        data = (ObjectNode) json.readTree(new File("stubs/server/seed.json"));
    }

    private static void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        String type = "application/json; charset=utf-8";
        String path = exchange.getRequestURI().getPath();
        if (path.matches(".*\\.(png|jpg|jpeg|gif)$")) {
            body = Files.readAllBytes(new File("stubs/server/placeholder.png").toPath());
            type = "image/png";
        } else {
            Map<String, String> p = new HashMap<>();
            parseQuery(exchange.getRequestURI().getRawQuery(), p);
            byte[] in = exchange.getRequestBody().readAllBytes();
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                parseMultipart(in, contentType.substring(contentType.indexOf("boundary=") + 9), p);
            } else {
                parseQuery(new String(in, StandardCharsets.UTF_8), p);
            }
            Act act = acts.get(p.get("act"));
            ObjectNode reply;
            synchronized (Backend.class) {
                reply = act == null ? fail("404") : act.reply(p);
            }
            body = json.writeValueAsBytes(reply);
            boolean page = "content".equals(p.get("content")) || "ProductContentView".equals(p.get("act"));
            if (page && reply.has("content")) {
                body = reply.get("content").asText().getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseQuery(String query, Map<String, String> p) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            p.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Text parts become parameters; a file part becomes a parameter holding its size in bytes. */
    private static void parseMultipart(byte[] in, String boundary, Map<String, String> p) {
        String text = new String(in, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, part.length() - 2);
            String name = headers.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            p.put(name, headers.contains("filename=") ? String.valueOf(content.length())
                    : new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    static ObjectNode ok() {
        return json.createObjectNode().put("succeed", "000");
    }

    static ObjectNode fail(String code) {
        return json.createObjectNode().put("succeed", code);
    }

    /** The seeded list under the key. */
    static ArrayNode list(String key) {
        return (ArrayNode) data.get(key);
    }

    /**
     * A success reply with one page of the items: the page asked for by currentPage (from 1) and
     * rowCountPerPage, under dataList, and the number of pages under totalPage.
     */
    static ObjectNode page(Iterable<JsonNode> items, Map<String, String> p) {
        int size = Integer.parseInt(p.getOrDefault("rowCountPerPage", "10"));
        int current = Integer.parseInt(p.getOrDefault("currentPage", "1"));
        ArrayNode all = json.createArrayNode();
        items.forEach(all::add);
        ArrayNode dataList = json.createArrayNode();
        for (int i = (current - 1) * size; i < Math.min(all.size(), current * size); i++) {
            dataList.add(all.get(i));
        }
        ObjectNode reply = ok();
        reply.put("totalPage", (all.size() + size - 1) / size);
        reply.set("dataList", dataList);
        return reply;
    }

    /** The items of the list that pass the test, each with only the fields named. */
    static ArrayNode rows(String listKey, Predicate<JsonNode> test, String... fields) {
        ArrayNode rows = json.createArrayNode();
        for (JsonNode item : data.path(listKey)) {
            if (test.test(item)) {
                rows.add(pick(item, fields));
            }
        }
        return rows;
    }

    /** A copy of the item with only the fields named that it has. */
    static ObjectNode pick(JsonNode item, String... fields) {
        ObjectNode out = json.createObjectNode();
        for (String field : fields) {
            if (item.has(field)) {
                out.set(field, item.get(field));
            }
        }
        return out;
    }

    /** The first item of the list whose field holds the value, or null. */
    public static ObjectNode find(String listKey, String field, String value) {
        for (JsonNode item : list(listKey)) {
            if (item.path(field).asText().equals(value)) {
                return (ObjectNode) item;
            }
        }
        return null;
    }
}
