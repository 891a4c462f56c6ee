/*
 * Stand-in for the scales server at the SERVER_SCALES_URL setting: POST security/get_rule takes
 * {"password": "..."} and answers {"rule": "<role>"} for a password it knows, 404 otherwise.
 */
package ru.obmenia.stubs.servers;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

public class ScalesRuleServer extends LoopbackHttpServer {

    private final Map<String, String> rulesByPassword;

    /** rulesByPassword: password -> role name (a RuleSetting constant). */
    public ScalesRuleServer(Map<String, String> rulesByPassword) throws IOException {
        this.rulesByPassword = rulesByPassword;
    }

    @Override
    protected void handle(HttpExchange ex, String method, String path, String body) throws IOException {
        if (!path.equals("security/get_rule") || !method.equals("POST")) {
            send(ex, 404, Map.of("message", "Unknown path " + path));
            return;
        }
        JsonElement password = JsonParser.parseString(body).getAsJsonObject().get("password");
        String rule = password == null || password.isJsonNull() ? null : rulesByPassword.get(password.getAsString());
        if (rule == null) send(ex, 404, Map.of("message", "No rule for this password"));
        else send(ex, 200, Map.of("rule", rule));
    }
}
