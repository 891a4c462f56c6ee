/*
 * Stand-in for the VisionWay recognition server that the VisionWay prediction service reaches at
 * its settings' url: GET get_token issues a bearer token, and every other route answers 401
 * without one; GET get_status answers {"status": "ready"}; POST update_assortment (form or
 * multipart cashbox_id, assortment = {"category": {"name": code}}) keeps each cash box's products; POST
 * predict (multipart cashbox_id, weight, images) ranks the cash box's codes, those confirmed for
 * the same photo first, then by how often each was confirmed; POST update_prediction (multipart
 * prediction_id, actual_item, ...) records the confirmed code for that prediction's photo.
 */
package ru.obmenia.stubs.servers;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class VisionWayServer extends LoopbackHttpServer {

    /** cash box id -> category name -> product name -> code, as the last update_assortment sent it. */
    public final Map<String, Map<String, Map<String, String>>> assortments = new ConcurrentHashMap<>();
    /** photo digest -> code -> times confirmed. */
    private final Map<String, Map<String, Integer>> confirmedByPhoto = new ConcurrentHashMap<>();
    /** prediction id -> photo digest. */
    private final Map<String, String> predictions = new ConcurrentHashMap<>();

    public VisionWayServer() throws IOException {
    }

    /** Whether a request needs the token that get_token issues (the Intropy server, IntropyServer, asks for none). */
    protected boolean tokenRequired() {
        return true;
    }

    @Override
    protected void handleRaw(HttpExchange ex, String method, String path, byte[] body) throws IOException {
        if (path.equals("get_token") && method.equals("GET")) {
            send(ex, 200, Map.of("token_type", "bearer", "access_token", issueToken("scales", 3600)));
            return;
        }
        if (tokenRequired() && !authorized(ex, "Authorization")) {
            send(ex, 401, Map.of("detail", "Not authenticated"));
            return;
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        switch (method + " " + path) {
            case "GET get_status" -> send(ex, 200, Map.of("status", "ready"));
            case "POST update_assortment" -> {
                boolean parts = type.startsWith("multipart/");
                Map<String, String> form = parts ? new LinkedHashMap<>() : form(new String(body, StandardCharsets.UTF_8));
                if (parts) multipart(type, body).forEach((name, value) -> form.put(name, new String(value, StandardCharsets.UTF_8)));
                Map<String, Map<String, String>> assortment = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> category : JsonParser.parseString(form.get("assortment")).getAsJsonObject().entrySet()) {
                    Map<String, String> items = new LinkedHashMap<>();
                    category.getValue().getAsJsonObject().entrySet().forEach(e -> items.put(e.getKey(), e.getValue().getAsString()));
                    assortment.put(category.getKey(), items);
                }
                assortments.put(form.get("cashbox_id"), assortment);
                send(ex, 200, Map.of("status", "ok"));
            }
            case "POST predict" -> {
                Map<String, byte[]> parts = multipart(type, body);
                Map<String, Map<String, String>> assortment = assortments.get(text(parts, "cashbox_id"));
                if (assortment == null || !parts.containsKey("images")) {
                    send(ex, 422, Map.of("detail", "Unknown cash box or no image"));
                    return;
                }
                String photo = digest(parts.get("images"));
                Map<String, Integer> samePhoto = confirmedByPhoto.getOrDefault(photo, Map.of());
                Map<String, Integer> overall = new ConcurrentHashMap<>();
                confirmedByPhoto.values().forEach(m -> m.forEach((code, n) -> overall.merge(code, n, Integer::sum)));
                List<String> codes = new ArrayList<>();
                assortment.values().forEach(items -> items.values().forEach(code -> { if (!codes.contains(code)) codes.add(code); }));
                codes.sort(Comparator.<String>comparingInt(c -> -samePhoto.getOrDefault(c, 0)).thenComparingInt(c -> -overall.getOrDefault(c, 0)));
                String id = UUID.randomUUID().toString();
                predictions.put(id, photo);
                send(ex, 200, Map.of("supposed_items", codes, "prediction_id", id));
            }
            case "POST update_prediction" -> {
                Map<String, byte[]> parts = multipart(type, body);
                String photo = predictions.get(text(parts, "prediction_id"));
                if (photo == null || text(parts, "actual_item") == null) {
                    send(ex, 404, Map.of("detail", "Unknown prediction"));
                    return;
                }
                confirmedByPhoto.computeIfAbsent(photo, p -> new ConcurrentHashMap<>()).merge(text(parts, "actual_item"), 1, Integer::sum);
                send(ex, 200, Map.of("status", "ok"));
            }
            default -> send(ex, 404, Map.of("detail", "Not found"));
        }
    }

    @Override
    protected void handle(HttpExchange exchange, String method, String path, String body) {
        throw new UnsupportedOperationException();
    }

    static String text(Map<String, byte[]> parts, String name) {
        byte[] value = parts.get(name);
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    /** The parts of a multipart/form-data body by their form names. */
    static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        int b = contentType.indexOf("boundary=");
        if (b < 0) return parts;
        byte[] delimiter = ("--" + contentType.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (next < 0 || headersEnd < 0 || headersEnd > next) break;
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int n = headers.indexOf("name=\"");
            if (n >= 0) {
                String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
                byte[] value = new byte[next - 2 - (headersEnd + 4)];
                System.arraycopy(body, headersEnd + 4, value, 0, value.length);
                parts.put(name, value);
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    static String digest(byte[] data) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
