/*
 * Stand-in support: the common part of the loopback HTTP stand-ins for the servers the scales
 * service calls (a com.sun.net.httpserver server on 127.0.0.1 at a free port, request bodies,
 * JSON answers, bearer tokens as unsigned JWTs with iat/exp).
 */
package ru.obmenia.stubs.servers;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class LoopbackHttpServer implements AutoCloseable {

    protected final Gson gson = new Gson();
    protected final Set<String> validTokens = ConcurrentHashMap.newKeySet();
    private final HttpServer server;

    protected LoopbackHttpServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try (exchange) {
                String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
                handleRaw(exchange, exchange.getRequestMethod(), path, exchange.getRequestBody().readAllBytes());
            } catch (RuntimeException e) {
                send(exchange, 500, Map.of("message", String.valueOf(e.getMessage())));
            }
        });
        server.start();
    }

    /** Base URL ending with "/", as the clients' settings take it. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    protected abstract void handle(HttpExchange exchange, String method, String path, String body) throws IOException;

    /** The request body as bytes; by default handed on as UTF-8 text. */
    protected void handleRaw(HttpExchange exchange, String method, String path, byte[] body) throws IOException {
        handle(exchange, method, path, new String(body, StandardCharsets.UTF_8));
    }

    protected void send(HttpExchange exchange, int code, Object body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A JWT with iat now and exp after the given seconds, remembered as valid. */
    protected String issueToken(String subject, long lifetimeSeconds) {
        long now = System.currentTimeMillis() / 1000;
        Base64.Encoder enc = Base64.getUrlEncoder().withoutPadding();
        String payload = gson.toJson(Map.of("sub", subject, "iat", now, "exp", now + lifetimeSeconds,
                "jti", java.util.UUID.randomUUID().toString()));
        String token = enc.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + enc.encodeToString(payload.getBytes(StandardCharsets.UTF_8)) + ".";
        validTokens.add(token);
        return token;
    }

    /** True when the named header carries "Bearer <a token this server issued>". */
    protected boolean authorized(HttpExchange exchange, String header) {
        String value = exchange.getRequestHeaders().getFirst(header);
        return value != null && value.startsWith("Bearer ") && validTokens.contains(value.substring(7));
    }

    protected static Map<String, String> form(String body) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
