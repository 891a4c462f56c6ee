/*
 * Stand-in for a ThingsBoard server's REST API as the scales' ThingsBoard client calls it:
 * api/auth/login and api/auth/token (JWT pair), devices (save, by id, credentials, tenant pages),
 * assets, relations (save, info from/to, delete), telemetry and attributes, alarms. Entities live
 * in memory; ids are {"id": uuid, "entityType": type} as the client's adapter reads them.
 */
package ru.obmenia.stubs.servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

public class ThingsboardServer extends LoopbackHttpServer {

    private final String username;
    private final String password;
    /** Entity uuid -> entity JSON (devices, assets, alarms). */
    public final Map<String, JsonObject> entities = new ConcurrentHashMap<>();
    public final List<JsonObject> relations = new CopyOnWriteArrayList<>();
    /** "entityId kind" -> posted telemetry or attribute bodies. */
    public final Map<String, List<JsonElement>> received = new ConcurrentHashMap<>();

    public ThingsboardServer(String username, String password) throws IOException {
        this.username = username;
        this.password = password;
    }

    /** Adds an asset of the given type and name and returns its uuid. */
    public String addAsset(String type, String name) {
        JsonObject asset = entity("ASSET");
        asset.addProperty("type", type);
        asset.addProperty("name", name);
        return store(asset);
    }

    @Override
    protected void handle(HttpExchange ex, String method, String path, String body) throws IOException {
        String query = ex.getRequestURI().getQuery();
        Map<String, String> q = query == null ? Map.of() : form(query);
        if (path.equals("api/auth/login")) {
            JsonObject login = JsonParser.parseString(body).getAsJsonObject();
            if (username.equals(login.get("username").getAsString()) && password.equals(login.get("password").getAsString())) {
                sendTokens(ex);
            } else {
                error(ex, 401, "Invalid username or password", 10);
            }
            return;
        }
        if (path.equals("api/auth/token")) {
            if (validTokens.contains(JsonParser.parseString(body).getAsJsonObject().get("refreshToken").getAsString())) {
                sendTokens(ex);
            } else {
                error(ex, 401, "Token has expired", 15);
            }
            return;
        }
        if (!authorized(ex, "X-Authorization")) {
            error(ex, 401, "Authentication failed", 15);
            return;
        }
        String[] p = path.split("/");
        if (path.equals("api/device") || path.equals("api/alarm")) {
            JsonObject e = JsonParser.parseString(body).getAsJsonObject();
            if (!e.has("id") || e.get("id").isJsonNull()) e.add("id", entity(p[1].toUpperCase()).get("id"));
            store(e);
            send(ex, 200, e);
        } else if ((p[1].equals("device") || p[1].equals("asset") || p[1].equals("alarm")) && p.length == 3) {
            JsonObject e = entities.get(p[2]);
            if (e == null) error(ex, 404, "Requested item wasn't found!", 32); else send(ex, 200, e);
        } else if (p[1].equals("device") && p.length == 4 && p[3].equals("credentials")) {
            JsonObject c = new JsonObject();
            c.addProperty("credentialsType", "ACCESS_TOKEN");
            c.addProperty("credentialsId", "token-" + p[2]);
            send(ex, entities.containsKey(p[2]) ? 200 : 404, c);
        } else if (path.equals("api/tenant/devices") || path.equals("api/tenant/assets")) {
            String kind = path.endsWith("devices") ? "DEVICE" : "ASSET";
            page(ex, entities.values().stream().filter(e -> kind.equals(type(e))
                    && (q.getOrDefault("type", "").isEmpty() || q.get("type").equals(str(e, "type")))).collect(Collectors.toList()), q);
        } else if (path.equals("api/relation")) {
            relations.add(JsonParser.parseString(body).getAsJsonObject());
            send(ex, 200, null);
        } else if (path.equals("api/relations/info")) {
            String end = q.containsKey("toId") ? "to" : "from";
            String id = q.getOrDefault("toId", q.get("fromId"));
            JsonArray out = new JsonArray();
            for (JsonObject r : relations) {
                if (!id.equals(r.getAsJsonObject(end).get("id").getAsString())) continue;
                JsonObject info = r.deepCopy();
                info.addProperty("fromName", name(r, "from"));
                info.addProperty("toName", name(r, "to"));
                out.add(info);
            }
            send(ex, 200, out);
        } else if (path.equals("api/relations") && method.equals("DELETE")) {
            relations.removeIf(r -> q.get("entityId").equals(r.getAsJsonObject("from").get("id").getAsString())
                    || q.get("entityId").equals(r.getAsJsonObject("to").get("id").getAsString()));
            send(ex, 200, true);
        } else if (path.startsWith("api/plugins/telemetry/") || (p.length == 4 && p[3].equals("telemetry"))) {
            String key = p.length == 4 ? p[2] + " telemetry" : p.length == 7 ? p[4] + " timeseries" : p[3] + " " + p[4];
            received.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>()).add(JsonParser.parseString(body));
            send(ex, 200, null);
        } else {
            error(ex, 404, "Unknown path " + path, 32);
        }
    }

    private void sendTokens(HttpExchange ex) throws IOException {
        send(ex, 200, Map.of("token", issueToken(username, 900), "refreshToken", issueToken(username, 3600)));
    }

    private void error(HttpExchange ex, int status, String message, int errorCode) throws IOException {
        send(ex, status, Map.of("status", status, "message", message, "errorCode", errorCode,
                "timestamp", String.valueOf(System.currentTimeMillis())));
    }

    private void page(HttpExchange ex, List<JsonObject> all, Map<String, String> q) throws IOException {
        int size = Integer.parseInt(q.getOrDefault("pageSize", "10")), page = Integer.parseInt(q.getOrDefault("page", "0"));
        List<JsonObject> data = new ArrayList<>(all.subList(Math.min(all.size(), page * size), Math.min(all.size(), (page + 1) * size)));
        send(ex, 200, Map.of("data", data, "totalPages", (all.size() + size - 1) / size,
                "totalElements", all.size(), "hasNext", (page + 1) * size < all.size()));
    }

    private JsonObject entity(String type) {
        JsonObject id = new JsonObject();
        id.addProperty("entityType", type);
        id.addProperty("id", UUID.randomUUID().toString());
        JsonObject e = new JsonObject();
        e.add("id", id);
        return e;
    }

    private String store(JsonObject e) {
        String id = e.getAsJsonObject("id").get("id").getAsString();
        entities.put(id, e);
        return id;
    }

    private static String type(JsonObject e) {
        return e.getAsJsonObject("id").get("entityType").getAsString();
    }

    private static String str(JsonObject e, String name) {
        return e.has(name) && !e.get(name).isJsonNull() ? e.get(name).getAsString() : null;
    }

    private String name(JsonObject relation, String end) {
        JsonObject e = entities.get(relation.getAsJsonObject(end).get("id").getAsString());
        return e == null ? null : str(e, "name");
    }
}
