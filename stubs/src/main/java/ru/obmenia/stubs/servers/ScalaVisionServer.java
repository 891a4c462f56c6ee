/*
 * Stand-in for the ScalaVision recognition server that the ScalaVision prediction service reaches
 * at its settings' url with the settings' token (routes under api/v1/, 401 without
 * "Bearer <token>"): GET health; GET labels lists the known labels, POST labels adds labels, GET
 * reset forgets them all; POST predict (multipart image_file, nbest) ranks the known labels, those
 * confirmed for the same photo first, then by how often each was confirmed; POST confirm
 * ({"prediction_id", "label"}) records the confirmed label for that prediction's photo.
 */
package ru.obmenia.stubs.servers;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ScalaVisionServer extends LoopbackHttpServer {

    private final String token;
    /** The known label names, in the order they were added. */
    public final CopyOnWriteArrayList<String> labels = new CopyOnWriteArrayList<>();
    /** photo digest -> label -> times confirmed. */
    private final Map<String, Map<String, Integer>> confirmedByPhoto = new ConcurrentHashMap<>();
    /** prediction id -> photo digest. */
    private final Map<String, String> predictions = new ConcurrentHashMap<>();

    public ScalaVisionServer(String token) throws IOException {
        this.token = token;
    }

    @Override
    protected void handleRaw(HttpExchange ex, String method, String path, byte[] body) throws IOException {
        if (!("Bearer " + token).equals(ex.getRequestHeaders().getFirst("Authorization"))) {
            send(ex, 401, Map.of("success", false));
            return;
        }
        switch (method + " " + path) {
            case "GET api/v1/health" -> send(ex, 200, Map.of("success", true));
            case "GET api/v1/labels" -> send(ex, 200, Map.of("labels", labels.stream().map(l -> Map.of("label_name", l)).toList()));
            case "POST api/v1/labels" -> {
                JsonObject data = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                data.getAsJsonArray("labels").forEach(l -> labels.addIfAbsent(l.getAsJsonObject().get("label_name").getAsString()));
                send(ex, 200, Map.of("success", true));
            }
            case "GET api/v1/reset" -> {
                labels.clear();
                send(ex, 200, Map.of("success", true));
            }
            case "POST api/v1/predict" -> {
                Map<String, byte[]> parts = VisionWayServer.multipart(String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")), body);
                if (!parts.containsKey("image_file")) {
                    send(ex, 422, Map.of("success", false));
                    return;
                }
                String photo = VisionWayServer.digest(parts.get("image_file"));
                Map<String, Integer> samePhoto = confirmedByPhoto.getOrDefault(photo, Map.of());
                Map<String, Integer> overall = new ConcurrentHashMap<>();
                confirmedByPhoto.values().forEach(m -> m.forEach((label, n) -> overall.merge(label, n, Integer::sum)));
                int total = Math.max(1, overall.values().stream().mapToInt(Integer::intValue).sum());
                List<String> ranked = new ArrayList<>(labels);
                ranked.sort(Comparator.<String>comparingInt(l -> -samePhoto.getOrDefault(l, 0)).thenComparingInt(l -> -overall.getOrDefault(l, 0)));
                String nbest = VisionWayServer.text(parts, "nbest");
                List<Map<String, Object>> found = ranked.stream().limit(nbest == null ? ranked.size() : Long.parseLong(nbest.trim()))
                        .map(l -> Map.<String, Object>of("label_name", l, "score", (double) overall.getOrDefault(l, 0) / total)).toList();
                String id = UUID.randomUUID().toString();
                predictions.put(id, photo);
                send(ex, 200, Map.of("success", true, "data", Map.of("prediction_id", id, "predictions", found)));
            }
            case "POST api/v1/confirm" -> {
                JsonObject data = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                String photo = predictions.get(data.get("prediction_id").getAsString());
                if (photo == null) {
                    send(ex, 404, Map.of("success", false));
                    return;
                }
                String label = data.getAsJsonObject("label").get("label_name").getAsString();
                confirmedByPhoto.computeIfAbsent(photo, p -> new ConcurrentHashMap<>()).merge(label, 1, Integer::sum);
                send(ex, 200, Map.of("success", true));
            }
            default -> send(ex, 404, Map.of("success", false));
        }
    }

    @Override
    protected void handle(HttpExchange exchange, String method, String path, String body) {
        throw new UnsupportedOperationException();
    }
}
