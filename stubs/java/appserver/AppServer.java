// Stand-in for the app's account/config server: a JDK HttpServer on loopback answering the app's form endpoints with JSON.
package appserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AppServer {
    private static final Gson GSON = new Gson();
    private static final String DATA_FILE = "stubs/java/appserver/config.json";
    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, User> users = new ConcurrentHashMap<>();

    static final class User {
        String username, appid, nickName, loginType, vipType, vipDay, vipDeadline, orderNo, createDate;
        transient String password;
        int isVip;

        /** Expires a lapsed membership and recomputes the days left. */
        User refresh() {
            if (isVip == 1 && vipDeadline != null) {
                long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(vipDeadline));
                isVip = days < 0 ? 0 : 1;
                vipDay = String.valueOf(Math.max(days, 0));
            }
            return this;
        }
    }

    private AppServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    public static AppServer start(int port) {
        return start(port, DATA_FILE);
    }

    /** Starts on loopback with the users' store empty and the config and goods of the given data file. */
    public static AppServer start(int port, String dataFile) {
        try {
            AppServer app = new AppServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0), loadData(dataFile));
            app.server.createContext("/api/", app::handle);
            app.server.start();
            return app;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8086;
        start(port, args.length > 1 ? args[1] : DATA_FILE);
        System.out.println("AppServer listening on http://127.0.0.1:" + port + "/");
    }

    private static JsonObject loadData(String dataFile) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(Files.newInputStream(Paths.get(dataFile)), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), p);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        JsonObject reply;
        switch (exchange.getRequestURI().getPath()) {
            case "/api/queryConfigByKey": reply = queryConfig(p.get("key")); break;
            case "/api/dologin": reply = login(p); break;
            case "/api/doRegister": reply = register(p); break;
            case "/api/updatePsw": reply = updatePassword(p); break;
            case "/api/delAccount": reply = deleteAccount(p); break;
            case "/api/queryVipPriceByKey": reply = vipPrices(p.get("key")); break;
            case "/api/updateVip": reply = updateVip(p); break;
            default: reply = null;
        }
        byte[] body = reply == null ? new byte[0] : GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static JsonObject result(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static JsonObject result(User user) {
        JsonObject reply = result(200, "成功");
        reply.add("obj", GSON.toJsonTree(user.refresh()));
        return reply;
    }

    private static boolean blank(String... values) {
        for (String value : values) {
            if (value == null || value.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private JsonObject queryConfig(String key) {
        JsonObject configs = data.getAsJsonObject("configs");
        if (key == null || !configs.has(key)) {
            return result(0, "未找到配置");
        }
        JsonObject reply = configs.getAsJsonObject(key).deepCopy();
        reply.addProperty("code", 200);
        reply.addProperty("msg", "成功");
        return reply;
    }

    /** The user if the password matches, else null. */
    private User check(String username, String password) {
        User user = username == null ? null : users.get(username);
        return user != null && user.password.equals(password) ? user : null;
    }

    private JsonObject refused(String username) {
        return result(0, username != null && users.containsKey(username) ? "密码错误" : "用户不存在");
    }

    private JsonObject login(Map<String, String> p) {
        User user = check(p.get("username"), p.get("pwd"));
        return user == null ? refused(p.get("username")) : result(user);
    }

    private JsonObject register(Map<String, String> p) {
        if (blank(p.get("username"), p.get("pwd"))) {
            return result(0, "账号或密码为空");
        }
        User user = new User();
        user.username = p.get("username");
        user.password = p.get("pwd");
        user.appid = p.get("appid");
        user.loginType = p.get("loginType");
        user.nickName = p.get("nickName");
        user.createDate = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        return users.putIfAbsent(user.username, user) != null ? result(1, "用户已存在") : result(user);
    }

    private JsonObject updatePassword(Map<String, String> p) {
        User user = check(p.get("username"), p.get("oldPsw"));
        if (user == null) {
            return refused(p.get("username"));
        }
        if (blank(p.get("newPsw"))) {
            return result(0, "新密码为空");
        }
        user.password = p.get("newPsw");
        return result(user);
    }

    private JsonObject deleteAccount(Map<String, String> p) {
        User user = check(p.get("username"), p.get("password"));
        if (user == null) {
            return refused(p.get("username"));
        }
        users.remove(user.username);
        return result(200, "注销成功");
    }

    private JsonObject vipPrices(String key) {
        JsonObject reply = result(200, "成功");
        reply.add("obj", data.getAsJsonArray("vipGoods").deepCopy());
        for (JsonElement goods : reply.getAsJsonArray("obj")) {
            goods.getAsJsonObject().remove("days");
            goods.getAsJsonObject().addProperty("key", key);
        }
        return reply;
    }

    private JsonObject updateVip(Map<String, String> p) {
        User user = check(p.get("username"), p.get("psw"));
        if (user == null) {
            return refused(p.get("username"));
        }
        String vipType = p.get("vipType");
        user.refresh();
        for (JsonElement goods : data.getAsJsonArray("vipGoods")) {
            if (goods.getAsJsonObject().get("productKey").getAsString().equals(vipType)) {
                int days = goods.getAsJsonObject().get("days").getAsInt();
                LocalDate from = user.isVip == 1 && user.vipDeadline != null ? LocalDate.parse(user.vipDeadline) : LocalDate.now();
                user.vipDeadline = days == 0 ? null : from.plusDays(days).toString();
                user.vipDay = days == 0 ? null : user.vipDay;
                user.isVip = 1;
                user.vipType = vipType;
                user.orderNo = p.get("orderNo");
                return result(user);
            }
        }
        return result(0, "会员类型错误");
    }
}
