/*
 * Stand-in for the own monitoring server: its openid-connect token endpoint
 * (auth/realms/Obmenia/protocol/openid-connect/token, client credentials and refresh) and the
 * device REST API (api/v1/devices: register, state, attributes, recognition, alert, heartbeat,
 * group binding, tasks). It keeps devices, what they sent and a task queue in memory.
 */
package ru.obmenia.stubs.servers;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MonitoringServer extends LoopbackHttpServer {

    private static final Pattern DEVICE_PATH = Pattern.compile("api/v1/devices/([^/]+)/(.+?)/?");

    private final String clientSecret;
    /** Device id -> its registration data. */
    public final Map<String, Map<String, Object>> devices = new ConcurrentHashMap<>();
    /** What devices posted, as "deviceId kind" -> JSON bodies. */
    public final Map<String, List<JsonElement>> received = new ConcurrentHashMap<>();
    /** Tasks waiting per device: each a map with id, type and data. */
    public final Map<String, Deque<Map<String, Object>>> tasks = new ConcurrentHashMap<>();
    /** "taskId confirm|error" -> the body the device sent. */
    public final Map<String, JsonElement> taskResults = new ConcurrentHashMap<>();
    /** Device id -> the group it is bound to, which its state then shows. */
    public final Map<String, Map<String, Object>> bindings = new ConcurrentHashMap<>();

    public MonitoringServer(String clientSecret) throws IOException {
        this.clientSecret = clientSecret;
    }

    public void addTask(String deviceId, String type, Map<String, String> data) {
        Map<String, Object> task = new LinkedHashMap<>();
        task.put("id", UUID.randomUUID().toString());
        task.put("type", type);
        task.put("data", data);
        tasks.computeIfAbsent(deviceId, k -> new ConcurrentLinkedDeque<>()).add(task);
    }

    @Override
    protected void handle(HttpExchange ex, String method, String path, String body) throws IOException {
        if (path.equals("auth/realms/Obmenia/protocol/openid-connect/token")) {
            Map<String, String> form = form(body);
            boolean ok = "client_credentials".equals(form.get("grant_type"))
                    ? clientSecret.equals(form.get("client_secret"))
                    : validTokens.contains(form.get("refresh_token"));
            if (!ok) {
                send(ex, 401, Map.of("error", "invalid_client", "error_description", "Invalid client credentials"));
                return;
            }
            String client = form.getOrDefault("client_id", "device");
            send(ex, 200, Map.of("access_token", issueToken(client, 300), "refresh_token", issueToken(client, 1800)));
            return;
        }
        if (!authorized(ex, "Authorization")) {
            send(ex, 401, Map.of("status", "401", "title", "Unauthorized"));
            return;
        }
        if (path.equals("api/v1/devices") && method.equals("POST")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> device = gson.fromJson(body, Map.class);
            String id = UUID.randomUUID().toString();
            device.put("id", id);
            devices.put(id, device);
            send(ex, 201, Map.of("data", Map.of("id", id)));
            return;
        }
        Matcher m = DEVICE_PATH.matcher(path);
        if (!m.matches() || !devices.containsKey(m.group(1))) {
            send(ex, 404, Map.of("status", "404", "title", "Not found", "detail", path));
            return;
        }
        String id = m.group(1), action = m.group(2);
        Map<String, Object> device = devices.get(id);
        if (action.equals("state")) {
            Map<String, Object> group = bindings.get(id);
            send(ex, 200, group == null ? Map.of("device", device) : Map.of("device", device, "binding", Map.of("group", group)));
        } else if (action.equals("task")) {
            Deque<Map<String, Object>> queue = tasks.get(id);
            Map<String, Object> task = queue == null ? null : queue.poll();
            send(ex, task == null ? 204 : 200, task);
        } else if (action.matches("tasks/[^/]+/(confirm|error)")) {
            String[] parts = action.split("/");
            taskResults.put(parts[1] + " " + parts[2], gson.fromJson(body.isEmpty() ? "{}" : body, JsonElement.class));
            send(ex, 200, Map.of("data", Map.of("id", parts[1])));
        } else if (action.equals("groups/binding")) {
            Map<String, Object> group = Map.of("id", "group-" + id, "name", "Group of " + device.get("serial_number"));
            bindings.put(id, group);
            send(ex, 200, Map.of("data", group));
        } else {
            received.computeIfAbsent(id + " " + action, k -> new ArrayList<>())
                    .add(gson.fromJson(body.isEmpty() ? "{}" : body, JsonElement.class));
            send(ex, 200, Map.of("data", Map.of("id", id)));
        }
    }
}
