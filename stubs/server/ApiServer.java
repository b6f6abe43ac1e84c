// Stand-in for the add-on API the app calls (at the address in the system property api.base.url): a small HTTP
// server on 127.0.0.1 that computes every answer from the catalogue file stubs/server/catalogue.json. It also serves
// the files the answers point at: package files, images, video pages.
// Start in-process with ApiServer.start(0), or from a shell: java -cp <classes>:<gson jar> server.ApiServer [port].
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves add-on and video data over HTTP on the loopback address, built entirely from a catalogue
 * JSON file that start reads once. The constructor registers every image, download, review
 * picture, video image and video page that the catalogue names as a file keyed by its path, and
 * produces the bytes on each request: the same 1x1 PNG for every image, generated bytes for
 * packages, a small HTML page for videos. handle routes requests in this order: /addons, add-on
 * reviews, /main.json, category URLs, registered files, then 404. Answers turn catalogue paths
 * into absolute URLs on baseUrl, and lists are paged PAGE_SIZE items at a time from a clamped
 * start.
 */
public class ApiServer {

    /** Items per page of /addons and of the reviews. */
    public static final int PAGE_SIZE = 10;

    private static final Pattern REVIEWS = Pattern.compile("/addon/([^/]+)/reviews");
    /** A 1x1 green PNG: every catalogue image. */
    private static final byte[] IMAGE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGPImu8FAALKAVTacfxwAAAAAElFTkSuQmCC");

    /** "http://127.0.0.1:PORT/" */
    public final String baseUrl;
    private final HttpServer server;
    private final JsonObject catalogue;
    private final Gson gson = new Gson();
    /** Path (no leading slash) -> content type and content of each file the catalogue names. */
    private final Map<String, String> fileTypes = new HashMap<>();
    private final Map<String, Supplier<byte[]>> fileContents = new HashMap<>();

    private ApiServer(HttpServer server, JsonObject catalogue) {
        this.server = server;
        this.catalogue = catalogue;
        this.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        for (JsonElement element : catalogue.getAsJsonArray("addons")) {
            JsonObject addOn = element.getAsJsonObject();
            for (JsonElement image : addOn.getAsJsonArray("images")) {
                addFile(string(image, "path"), "image/png", () -> IMAGE);
            }
            for (JsonElement download : addOn.getAsJsonArray("downloads")) {
                String path = string(download, "path");
                int size = download.getAsJsonObject().get("size").getAsInt();
                addFile(path, "application/octet-stream", () -> packageBytes(path, size));
            }
            for (JsonElement review : reviewsOf(addOn)) {
                addFile(string(review.getAsJsonObject().get("user").getAsJsonObject().get("profilePicture"), "path"),
                        "image/png", () -> IMAGE);
            }
        }
        for (JsonElement category : catalogue.getAsJsonArray("videoCategories")) {
            for (JsonElement video : category.getAsJsonObject().getAsJsonArray("videos")) {
                addFile(string(video, "image"), "image/png", () -> IMAGE);
                String page = "<html><head><title>" + string(video, "title") + "</title></head><body><h1>"
                        + string(video, "title") + "</h1></body></html>";
                addFile(string(video, "page"), "text/html; charset=utf-8", () -> page.getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /** Reads the catalogue and serves it on 127.0.0.1 at the port (0: any free port). */
    public static ApiServer start(int port) throws IOException {
        JsonObject catalogue;
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/server/catalogue.json"), StandardCharsets.UTF_8)) {
            catalogue = JsonParser.parseReader(reader).getAsJsonObject();
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ApiServer api = new ApiServer(http, catalogue);
        http.createContext("/", api::handle);
        http.start();
        return api;
    }

    public void stop() {
        server.stop(0);
    }

    /** Starts the server (port: first argument, else any free one) and prints its base URL; it runs until killed. */
    public static void main(String[] args) throws IOException {
        ApiServer api = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(api.baseUrl);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        Matcher reviews = REVIEWS.matcher(path);
        if (path.equals("/addons")) {
            sendJson(exchange, addOns(query));
        } else if (reviews.matches() && findAddOn(reviews.group(1)) != null) {
            sendJson(exchange, reviews(findAddOn(reviews.group(1)), start(query)));
        } else if (path.equals("/main.json")) {
            sendJson(exchange, videoCategories());
        } else if (findCategory(path.substring(1)) != null) {
            sendJson(exchange, videos(findCategory(path.substring(1))));
        } else if (fileContents.containsKey(path.substring(1))) {
            send(exchange, 200, fileTypes.get(path.substring(1)), fileContents.get(path.substring(1)).get());
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * GET /addons?cat=all|mcworld|mcpack&q=&sort=latest|rate|download&start=N: the add-ons of that type whose title
     * holds q (any case), newest first, best rated first or most downloaded first, one page from start on.
     */
    private JsonObject addOns(Map<String, String> query) {
        String cat = query.getOrDefault("cat", "all");
        String text = query.getOrDefault("q", "").toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : catalogue.getAsJsonArray("addons")) {
            JsonObject addOn = element.getAsJsonObject();
            if ((cat.equals("all") || cat.equals(string(addOn, "type")))
                    && string(addOn, "title").toLowerCase(Locale.ROOT).contains(text)) {
                found.add(addOn);
            }
        }
        switch (query.getOrDefault("sort", "latest")) {
            case "rate":
                found.sort(Comparator.comparingDouble((JsonObject addOn) -> stat(addOn, "rate", "avg")).reversed());
                break;
            case "download":
                found.sort(Comparator.comparingDouble((JsonObject addOn) -> stat(addOn, "download", "count")).reversed());
                break;
            default:
                found.sort(Comparator.comparing((JsonObject addOn) -> string(addOn, "date")).reversed());
        }
        JsonArray data = new JsonArray();
        for (JsonObject addOn : page(found, start(query))) {
            data.add(addOnAnswer(addOn));
        }
        JsonObject result = new JsonObject();
        result.add("data", data);
        return result;
    }

    /** An add-on as the app reads it: the catalogue entry with absolute image and download URLs. */
    private JsonObject addOnAnswer(JsonObject addOn) {
        JsonObject answer = new JsonObject();
        for (String key : new String[]{"id", "title", "type", "text", "coin", "stat"}) {
            if (addOn.has(key)) {
                answer.add(key, addOn.get(key));
            }
        }
        JsonArray images = new JsonArray();
        for (JsonElement element : addOn.getAsJsonArray("images")) {
            JsonObject image = new JsonObject();
            image.addProperty("url", baseUrl + string(element, "path"));
            if (element.getAsJsonObject().has("youtube")) {
                image.add("youtube", element.getAsJsonObject().get("youtube"));
            }
            images.add(image);
        }
        answer.add("images", images);
        JsonArray downloads = new JsonArray();
        for (JsonElement element : addOn.getAsJsonArray("downloads")) {
            JsonObject download = new JsonObject();
            download.addProperty("url", baseUrl + string(element, "path"));
            download.addProperty("title", string(element, "title"));
            download.add("length", element.getAsJsonObject().get("size"));
            downloads.add(download);
        }
        answer.add("downloads", downloads);
        return answer;
    }

    /** GET /addon/{id}/reviews?start=N: {"data": {"reviews": [one page]}}. */
    private JsonObject reviews(JsonObject addOn, int start) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement element : reviewsOf(addOn)) {
            all.add(element.getAsJsonObject());
        }
        JsonArray reviews = new JsonArray();
        for (JsonObject review : page(all, start)) {
            JsonObject user = review.get("user").getAsJsonObject();
            JsonObject picture = new JsonObject();
            picture.addProperty("url", baseUrl + string(user.get("profilePicture"), "path"));
            JsonObject userAnswer = new JsonObject();
            userAnswer.add("username", user.get("username"));
            userAnswer.add("profilePicture", picture);
            JsonObject answer = new JsonObject();
            answer.add("id", review.get("id"));
            answer.add("rate", review.get("rate"));
            answer.add("user", userAnswer);
            answer.add("time", review.get("time"));
            answer.add("text", review.get("text"));
            reviews.add(answer);
        }
        JsonObject data = new JsonObject();
        data.add("reviews", reviews);
        JsonObject result = new JsonObject();
        result.add("data", data);
        return result;
    }

    /** GET /main.json: [{"url", "title"}] per video category. */
    private JsonArray videoCategories() {
        JsonArray categories = new JsonArray();
        for (JsonElement element : catalogue.getAsJsonArray("videoCategories")) {
            JsonObject category = new JsonObject();
            category.addProperty("url", string(element, "url"));
            category.addProperty("title", string(element, "title"));
            categories.add(category);
        }
        return categories;
    }

    /** GET /{category url}: the category's videos, with absolute image and page URLs. */
    private JsonArray videos(JsonObject category) {
        JsonArray videos = new JsonArray();
        for (JsonElement element : category.getAsJsonArray("videos")) {
            JsonObject video = new JsonObject();
            video.addProperty("duration", string(element, "duration"));
            video.addProperty("imageUrl", baseUrl + string(element, "image"));
            video.addProperty("thumbnailUrl", baseUrl + string(element, "image"));
            video.addProperty("title", string(element, "title"));
            video.addProperty("url", baseUrl + string(element, "page"));
            video.add("views", element.getAsJsonObject().get("views"));
            videos.add(video);
        }
        return videos;
    }

    private JsonObject findAddOn(String id) {
        for (JsonElement element : catalogue.getAsJsonArray("addons")) {
            if (string(element, "id").equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject findCategory(String url) {
        for (JsonElement element : catalogue.getAsJsonArray("videoCategories")) {
            if (string(element, "url").equals(url)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray reviewsOf(JsonObject addOn) {
        return addOn.has("reviews") ? addOn.getAsJsonArray("reviews") : new JsonArray();
    }

    private static <T> List<T> page(List<T> items, int start) {
        int from = Math.min(Math.max(start, 0), items.size());
        return items.subList(from, Math.min(from + PAGE_SIZE, items.size()));
    }

    private static int start(Map<String, String> query) {
        return Integer.parseInt(query.getOrDefault("start", "0"));
    }

    private static double stat(JsonObject addOn, String group, String key) {
        return addOn.getAsJsonObject("stat").getAsJsonObject(group).get(key).getAsDouble();
    }

    private static String string(JsonElement object, String key) {
        return object.getAsJsonObject().get(key).getAsString();
    }

    /** A package file: size bytes repeating its path, so every file is the same each time. */
    private static byte[] packageBytes(String path, int size) {
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) path.charAt(i % path.length());
        }
        return bytes;
    }

    private void addFile(String path, String type, Supplier<byte[]> content) {
        fileTypes.put(path, type);
        fileContents.put(path, content);
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(decode(pair.substring(0, equals)), decode(pair.substring(equals + 1)));
                }
            }
        }
        return query;
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    private void sendJson(HttpExchange exchange, JsonElement json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
