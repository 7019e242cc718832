// Stand-in for the app's catalogue server (behind Retrofit/APIInterface, whose code is not here): a small
// HTTP server on 127.0.0.1 answering Get_Main_Category, Get_Category/{id}, Get_Data and Get_More_App
// from data/catalogue.json (read on every request) and serving the files beside it (audio, logos, icons).
package catalogueserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CatalogueServer {

    private final File dataDir;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer server;
    private ExecutorService executor;

    public CatalogueServer(File dataDir) {
        this.dataDir = dataDir;
    }

    public String start() throws IOException {
        return start(0);
    }

    private String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/Get_Main_Category")) {
                sendJson(exchange, wrap(idsAndNames(catalogue().getAsJsonArray("languages"))));
            } else if (path.startsWith("/Get_Category/")) {
                JsonObject language = language(catalogue(), path.substring("/Get_Category/".length()));
                sendJson(exchange, wrap(language == null ? new JsonArray() : idsAndNames(language.getAsJsonArray("categories"))));
            } else if (path.equals("/Get_Data")) {
                Map<String, String> form = form(exchange);
                JsonArray data = new JsonArray();
                JsonObject language = language(catalogue(), form.get("category_id"));
                if (language != null) {
                    String categoryId = form.get("sub_category_id");
                    for (JsonElement category : language.getAsJsonArray("categories")) {
                        JsonObject c = category.getAsJsonObject();
                        // category 0 is the language's whole list
                        if ("0".equals(categoryId) || c.get("id").getAsString().equals(categoryId)) {
                            data.addAll(c.getAsJsonArray("songs"));
                        }
                    }
                }
                sendJson(exchange, wrap(data));
            } else if (path.equals("/Get_More_App")) {
                JsonObject catalogue = catalogue();
                JsonObject answer = wrap(catalogue.getAsJsonArray("apps"));
                answer.add("update", catalogue.get("update"));
                sendJson(exchange, answer);
            } else {
                File file = new File(dataDir, path);
                if (file.isFile()) {
                    send(exchange, 200, contentType(file.getName()), Files.readAllBytes(file.toPath()));
                } else {
                    send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                }
            }
        } finally {
            exchange.close();
        }
    }

    private JsonObject catalogue() throws IOException {
        try (Reader reader = Files.newBufferedReader(new File(dataDir, "catalogue.json").toPath(), StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, JsonObject.class);
        }
    }

    private static JsonObject language(JsonObject catalogue, String id) {
        for (JsonElement language : catalogue.getAsJsonArray("languages")) {
            if (language.getAsJsonObject().get("id").getAsString().equals(id)) {
                return language.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray idsAndNames(JsonArray items) {
        JsonArray out = new JsonArray();
        for (JsonElement item : items) {
            JsonObject idAndName = new JsonObject();
            idAndName.add("id", item.getAsJsonObject().get("id"));
            idAndName.add("name", item.getAsJsonObject().get("name"));
            out.add(idAndName);
        }
        return out;
    }

    private static JsonObject wrap(JsonArray data) {
        JsonObject out = new JsonObject();
        out.add("data", data);
        return out;
    }

    /** Fields of an application/x-www-form-urlencoded request body. */
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static String contentType(String name) {
        if (name.endsWith(".mp3")) return "audio/mpeg";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".json")) return "application/json";
        return "application/octet-stream";
    }

    private void sendJson(HttpExchange exchange, JsonObject answer) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        File dataDir = new File(args.length > 0 ? args[0] : "stubs/catalogueserver/data");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        String url = new CatalogueServer(dataDir).start(port);
        System.out.println("Catalogue server on " + url + " serving " + dataDir.getAbsolutePath());
    }
}
