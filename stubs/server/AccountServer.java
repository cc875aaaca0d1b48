/*
 * Stand-in for the app's account server, on the JDK's HTTP server: visitor login by device id,
 * user info by user id and deletion of the token's user. Every answer is
 * {"code", "message", "data"}; code 200 is success, anything else an error with its message.
 */
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class AccountServer {
    static class User {
        String userId;
        String deviceId;
        String memberStatus = "0";
        boolean isVisitor = true;
    }

    private final Gson gson = new Gson();
    private final Map<String, User> usersById = new HashMap<>();
    private final Map<String, String> userIdByToken = new HashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1000);
    private final HttpServer server;

    public AccountServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/user/visitorLogin", exchange -> answer(exchange, visitorLogin(exchange)));
        server.createContext("/user/info", exchange -> answer(exchange, userInfo(exchange)));
        server.createContext("/user/delete", exchange -> answer(exchange, deleteUser(exchange)));
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized JsonObject visitorLogin(HttpExchange exchange) {
        JsonObject body = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        if (body == null || !body.has("deviceId") || body.get("deviceId").isJsonNull() || body.get("deviceId").getAsString().isEmpty()) {
            return result(400, "缺少设备号", null);
        }
        String deviceId = body.get("deviceId").getAsString();
        User user = usersById.values().stream().filter(u -> u.deviceId.equals(deviceId)).findFirst().orElse(null);
        if (user == null) {
            user = new User();
            user.userId = String.valueOf(nextId.incrementAndGet());
            user.deviceId = deviceId;
            usersById.put(user.userId, user);
        }
        String token = UUID.randomUUID().toString();
        userIdByToken.put(token, user.userId);
        JsonObject data = new JsonObject();
        data.addProperty("authorization", token);
        data.addProperty("userId", user.userId);
        return result(200, "登录成功", data);
    }

    private synchronized JsonObject userInfo(HttpExchange exchange) {
        String query = exchange.getRequestURI().getQuery();
        String userId = query != null && query.startsWith("userId=") ? query.substring("userId=".length()) : "";
        User user = usersById.get(userId);
        if (user == null) {
            return result(404, "用户不存在", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("userId", user.userId);
        data.addProperty("memberStatus", user.memberStatus);
        data.addProperty("isVisitor", user.isVisitor);
        return result(200, "ok", data);
    }

    private synchronized JsonObject deleteUser(HttpExchange exchange) {
        String userId = userIdByToken.get(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")));
        if (userId == null || usersById.remove(userId) == null) {
            return result(401, "登录已失效，请重新登录", null);
        }
        userIdByToken.values().removeIf(userId::equals);
        return result(200, "注销成功", null);
    }

    private static JsonObject result(int code, String message, JsonObject data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("message", message);
        result.add("data", data);
        return result;
    }

    private void answer(HttpExchange exchange, JsonObject result) throws IOException {
        byte[] bytes = gson.toJson(result).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
