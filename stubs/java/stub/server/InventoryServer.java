// Stand-in for the inventory server the app talks to (not to be had here): a small HTTP server on
// this machine. It keeps the accounts, tasks and products of inventory-server.json in memory,
// checks logins against the password's digest, hands out tokens, answers tasks and products to a
// valid token, and records stock counts, marking their task finished. Every reply is a Result:
// {"code", "message", "data"}.
// Start: java -cp <class path> stub.server.InventoryServer [port]   (port 8090 by default)
package stub.server;

import app.lib.common.util.crypto.HashUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class InventoryServer {
    public static final int DEFAULT_PORT = 8090;

    private final JSONArray accounts;
    private final JSONArray tasks;
    private final Map<String, String> tokens = new HashMap<>();
    private final HttpServer server;

    private InventoryServer(int port) throws IOException {
        try (InputStream in = InventoryServer.class.getResourceAsStream("/inventory-server.json")) {
            JSONObject data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            accounts = data.getJSONArray("accounts");
            tasks = data.getJSONArray("tasks");
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static InventoryServer start(int port) throws IOException {
        return new InventoryServer(port);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("Inventory server stand-in listening on http://localhost:" + port + "/");
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        String path = exchange.getRequestURI().getPath();
        JSONObject reply;
        if (path.endsWith("/login")) {
            params.putAll(parse(body));
            reply = login(params.get("account"), params.get("password"));
        } else if (!tokens.containsKey(params.get("token"))) {
            reply = result(401, "登录已失效，请重新登录！", null);
        } else if (path.endsWith("/tasks")) {
            reply = tasks();
        } else if (path.endsWith("/products")) {
            reply = products(params.get("task_id"));
        } else if (path.endsWith("/stock")) {
            reply = stock(JSON.parseArray(body));
        } else {
            reply = result(404, "接口不存在！", null);
        }
        byte[] bytes = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject login(String account, String passwordHash) {
        for (int i = 0; i < accounts.size(); i++) {
            JSONObject known = accounts.getJSONObject(i);
            if (known.getString("account").equals(account)
                    && HashUtils.hash(known.getString("password")).equals(passwordHash)) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, account);
                return result(200, "登录成功", new JSONObject().fluentPut("token", token));
            }
        }
        return result(401, "用户名或密码错误！", null);
    }

    private JSONObject tasks() {
        JSONArray list = new JSONArray();
        for (int i = 0; i < tasks.size(); i++) {
            JSONObject task = (JSONObject) tasks.getJSONObject(i).clone();
            task.remove("products");
            list.add(task);
        }
        return result(200, "成功", new JSONObject().fluentPut("tasks", list));
    }

    private JSONObject products(String taskId) {
        for (int i = 0; i < tasks.size(); i++) {
            JSONObject task = tasks.getJSONObject(i);
            if (task.getString("id").equals(taskId)) {
                return result(200, "成功", new JSONObject().fluentPut("products", task.getJSONArray("products")));
            }
        }
        return result(404, "任务不存在！", null);
    }

    private JSONObject stock(JSONArray counts) {
        for (int c = 0; c < counts.size(); c++) {
            long productId = counts.getJSONObject(c).getLongValue("id");
            if (taskOfProduct(productId) == null) {
                return result(404, "商品不存在：" + productId, null);
            }
        }
        for (int c = 0; c < counts.size(); c++) {
            JSONObject count = counts.getJSONObject(c);
            JSONObject task = taskOfProduct(count.getLongValue("id"));
            productIn(task, count.getLongValue("id")).put("stock_of_take", count.getIntValue("num"));
            task.put("finish", true);
        }
        return result(200, "成功", new JSONObject().fluentPut("count", counts.size()));
    }

    private JSONObject taskOfProduct(long productId) {
        for (int i = 0; i < tasks.size(); i++) {
            if (productIn(tasks.getJSONObject(i), productId) != null) {
                return tasks.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject productIn(JSONObject task, long productId) {
        JSONArray products = task.getJSONArray("products");
        for (int p = 0; p < products.size(); p++) {
            if (products.getJSONObject(p).getLongValue("id") == productId) {
                return products.getJSONObject(p);
            }
        }
        return null;
    }

    private static JSONObject result(int code, String message, JSONObject data) {
        return new JSONObject(true).fluentPut("code", code).fluentPut("message", message).fluentPut("data", data);
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }
}
