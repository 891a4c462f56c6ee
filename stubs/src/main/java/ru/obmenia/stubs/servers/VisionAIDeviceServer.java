/*
 * Stand-in for the VisionAI recognition device's REST API, version 2 (the device the service
 * reaches on its USB network link, at the VisionAI settings' deviceAddress, API under "api/"):
 * get_device_info names the device (an "app" version, no "sdk", as a v2 device answers), set_time
 * takes the clock, get_result recognises the items lying on the platform (set with place(): item
 * id and score, best first) and opens a new session, result_feedback takes the cashier's choice
 * for a session it opened, add_item_template captures a template of an item (a plain grey camera
 * frame as base64 JPEG, with its own template id) and get_item_template_list lists an item's
 * template ids. get_image hands over the camera's frame (a plain grey 1280x720 JPEG); get_calib and
 * set_calib keep the recognition area (top, left, width, height; the whole frame at first);
 * reset_device forgets the templates and the calibration; offline_upgrade takes a firmware file
 * (offline_upgrade_status: 0 no task, 4 done); export_template packs the templates of the items
 * asked for (all when none is named) into a file to download under download/ (export_template_status:
 * 3 with its name, 4 when there is no template); import_template takes such a file back
 * (import_template_status: 4 done, 5 a file it can't read). Answers carry the device's "code" (0 is
 * success). Built with v1 set, it is a REST API v1 device: get_device_info names an "sdk" version and
 * no "app", and get_result is asked by POST, as a v1 device is.
 */
package ru.obmenia.stubs.servers;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class VisionAIDeviceServer extends LoopbackHttpServer {

    /** One result_feedback the device took. */
    public record Feedback(String sid, String id, String name, boolean inTop) {}

    private volatile Map<String, Double> platform = Map.of();
    private final Set<String> sessions = ConcurrentHashMap.newKeySet();
    private final AtomicInteger sessionCount = new AtomicInteger();
    private final List<Feedback> feedback = new CopyOnWriteArrayList<>();
    private final Map<String, List<String>> templates = new ConcurrentHashMap<>();
    private final AtomicInteger templateCount = new AtomicInteger();
    private static final List<Integer> FULL_FRAME = List.of(0, 0, 1280, 720);
    private volatile List<Integer> calibration = FULL_FRAME;
    private volatile byte[] firmware;
    private volatile Map<String, Object> export = Map.of("status", 0);
    private volatile int importStatus;
    private final Map<String, byte[]> downloads = new ConcurrentHashMap<>();
    private final boolean v1;

    public VisionAIDeviceServer() throws IOException {
        this(false);
    }

    public VisionAIDeviceServer(boolean v1) throws IOException {
        this.v1 = v1;
    }

    /** Puts items on the platform: item id -> recognition score. */
    public void place(Map<String, Double> itemScores) {
        platform = Map.copyOf(itemScores);
    }

    public List<Feedback> feedback() {
        return List.copyOf(feedback);
    }

    /** The template ids captured for an item. */
    public List<String> templates(String itemId) {
        return List.copyOf(templates.getOrDefault(itemId, List.of()));
    }

    /** The recognition area set on the device: top, left, width, height. */
    public List<Integer> calibration() {
        return calibration;
    }

    /** The firmware file the device was last given, or null. */
    public byte[] firmware() {
        return firmware;
    }

    private static byte[] jpeg(int width, int height) throws IOException {
        BufferedImage frame = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) for (int x = 0; x < width; x++) frame.setRGB(x, y, 0x808080);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(frame, "jpg", jpeg);
        return jpeg.toByteArray();
    }

    private static String cameraFrame() throws IOException {
        return Base64.getEncoder().encodeToString(jpeg(64, 48));
    }

    private static void sendBytes(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    protected void handleRaw(HttpExchange ex, String method, String path, byte[] body) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        switch (method + " " + path) {
            case "POST api/offline_upgrade" -> {
                firmware = VisionWayServer.multipart(type, body).get("file");
                send(ex, 200, Map.of("code", firmware == null ? 1 : 0));
            }
            case "POST api/import_template" -> {
                byte[] file = VisionWayServer.multipart(type, body).get("file");
                try {
                    JsonParser.parseString(new String(file, StandardCharsets.UTF_8)).getAsJsonObject().entrySet().forEach(e -> {
                        List<String> ids = new CopyOnWriteArrayList<>();
                        e.getValue().getAsJsonArray().forEach(id -> ids.add(id.getAsString()));
                        templates.put(e.getKey(), ids);
                    });
                    importStatus = 4;
                } catch (RuntimeException e) {
                    importStatus = 5;
                }
                send(ex, 200, Map.of("code", file == null ? 1 : 0));
            }
            case "GET api/get_image" -> sendBytes(ex, "image/jpeg", jpeg(1280, 720));
            default -> {
                if (method.equals("GET") && path.startsWith("download/") && downloads.containsKey(path.substring(9))) {
                    sendBytes(ex, "application/octet-stream", downloads.get(path.substring(9)));
                } else {
                    super.handleRaw(ex, method, path, body);
                }
            }
        }
    }

    @Override
    protected void handle(HttpExchange ex, String method, String path, String body) throws IOException {
        String route = method + " " + path;
        if (v1 && path.equals("api/get_result")) route = method.equals("POST") ? "GET " + path : ""; // v1 asks it by POST only
        switch (route) {
            case "POST api/get_device_info" -> {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("sn", "VAI-STANDIN");
                data.put("firmware", "2.0.0");
                data.put("engine", "2.0.0");
                data.put(v1 ? "sdk" : "app", v1 ? "1.0.0" : "2.0.0");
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
            case "POST api/add_item_template" -> {
                String id = JsonParser.parseString(body).getAsJsonObject().get("id").getAsString();
                String sid = "tpl-" + templateCount.incrementAndGet();
                templates.computeIfAbsent(id, k -> new CopyOnWriteArrayList<>()).add(sid);
                send(ex, 200, Map.of("code", 0, "data", Map.of("image", cameraFrame(), "sid", sid)));
            }
            case "POST api/get_item_template_list" -> {
                String id = JsonParser.parseString(body).getAsJsonObject().get("id").getAsString();
                send(ex, 200, Map.of("code", 0, "data", templates(id), "max", 10));
            }
            case "GET api/get_calib" -> send(ex, 200, Map.of("code", 0, "data", Map.of("top", calibration.get(0),
                    "left", calibration.get(1), "width", calibration.get(2), "height", calibration.get(3))));
            case "POST api/set_calib" -> {
                JsonObject area = JsonParser.parseString(body).getAsJsonObject();
                calibration = List.of(area.get("top").getAsInt(), area.get("left").getAsInt(),
                        area.get("width").getAsInt(), area.get("height").getAsInt());
                send(ex, 200, Map.of("code", 0));
            }
            case "POST api/reset_device" -> {
                templates.clear();
                calibration = FULL_FRAME;
                send(ex, 200, Map.of("code", 0));
            }
            case "GET api/offline_upgrade_status" -> send(ex, 200, Map.of("code", 0, "status", firmware == null ? 0 : 4, "msg", ""));
            case "POST api/export_template" -> {
                List<String> asked = new ArrayList<>();
                JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("ids").forEach(id -> asked.add(id.getAsString()));
                Map<String, List<String>> packed = new HashMap<>(templates);
                if (!asked.isEmpty()) packed.keySet().retainAll(asked);
                if (packed.isEmpty()) {
                    export = Map.of("status", 4, "msg", "no recognize catalog locally");
                } else {
                    String filename = "templates-" + (downloads.size() + 1) + ".evorest";
                    downloads.put(filename, gson.toJson(packed).getBytes(StandardCharsets.UTF_8));
                    export = Map.of("status", 3, "filename", filename);
                }
                send(ex, 200, Map.of("code", 0));
            }
            case "GET api/export_template_status" -> {
                Map<String, Object> status = new LinkedHashMap<>(export);
                status.put("code", 0);
                status.putIfAbsent("msg", "");
                send(ex, 200, status);
            }
            case "GET api/import_template_status" -> send(ex, 200, Map.of("code", 0, "status", importStatus, "msg", ""));
            default -> send(ex, 404, Map.of("code", 404));
        }
    }
}
