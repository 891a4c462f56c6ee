/*
 * Stand-in for the VisionAI recognition device's REST API, version 2 (the device the service
 * reaches on its USB network link, at the VisionAI settings' deviceAddress, API under "api/"):
 * get_device_info names the device (an "app" version, no "sdk", as a v2 device answers), set_time
 * takes the clock, get_result recognises the items lying on the platform (set with place(): item
 * id and score, best first) and opens a new session, result_feedback takes the cashier's choice
 * for a session it opened. Answers carry the device's "code" (0 is success).
 */
package ru.obmenia.stubs.servers;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class VisionAIDeviceServer extends LoopbackHttpServer {

    /** One result_feedback the device took. */
    public record Feedback(String sid, String id, String name, boolean inTop) {}

    private volatile Map<String, Double> platform = Map.of();
    private final Set<String> sessions = ConcurrentHashMap.newKeySet();
    private final AtomicInteger sessionCount = new AtomicInteger();
    private final List<Feedback> feedback = new CopyOnWriteArrayList<>();

    public VisionAIDeviceServer() throws IOException {
    }

    /** Puts items on the platform: item id -> recognition score. */
    public void place(Map<String, Double> itemScores) {
        platform = Map.copyOf(itemScores);
    }

    public List<Feedback> feedback() {
        return List.copyOf(feedback);
    }

    @Override
    protected void handle(HttpExchange ex, String method, String path, String body) throws IOException {
        switch (method + " " + path) {
            case "POST api/get_device_info" -> {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("sn", "VAI-STANDIN");
                data.put("firmware", "2.0.0");
                data.put("engine", "2.0.0");
                data.put("app", "2.0.0");
                data.put("board", "1");
                send(ex, 200, Map.of("code", 0, "data", data));
            }
            case "POST api/set_time" -> {
                boolean timed = JsonParser.parseString(body).getAsJsonObject().has("sec");
                send(ex, 200, Map.of("code", timed ? 0 : 1));
            }
            case "GET api/get_result" -> {
                String sid = "sid-" + sessionCount.incrementAndGet();
                sessions.add(sid);
                List<Map<String, Object>> items = new ArrayList<>();
                platform.entrySet().stream()
                        .sorted(Map.Entry.<String, Double>comparingByValue().reversed())
                        .forEach(e -> items.add(Map.of("id", e.getKey(), "score", e.getValue())));
                send(ex, 200, Map.of("code", 0, "data", Map.of("items", items, "sid", sid)));
            }
            case "POST api/result_feedback" -> {
                JsonObject request = JsonParser.parseString(body).getAsJsonObject();
                String sid = request.has("sid") ? request.get("sid").getAsString() : "";
                if (!sessions.contains(sid)) {
                    send(ex, 200, Map.of("code", 1));
                    return;
                }
                feedback.add(new Feedback(sid, request.get("id").getAsString(),
                        request.has("name") ? request.get("name").getAsString() : null,
                        request.has("intop") && request.get("intop").getAsBoolean()));
                send(ex, 200, Map.of("code", 0));
            }
            default -> send(ex, 404, Map.of("code", 404));
        }
    }
}
