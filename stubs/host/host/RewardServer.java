/*
 * Stand-in for the app's rewards server, which can't be had: a small working replacement that
 * follows ../shared/API.md. One HTTPS server on 127.0.0.1:443 answers for every host name the app
 * calls (stubs/data/hosts points them here; its certificate is made by the build). It does the real
 * work on its own state, kept in memory; what it offers comes from catalogue.json and its images
 * from images/ (stubs/data, on the test class path). The store page publishes the version in the
 * system property store.version (default 1.0; empty: no page). With the system property server.down
 * set to true it answers every call with 503, as a server that is down.
 */
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardServer {

    private static final String API = "/reward/webservices/";
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static HttpsServer server;

    private static class User {
        final String id, phone;
        int balance;
        final List<JSONObject> history = new ArrayList<>();
        String checkinDay = "", spinDay = "";
        int spins;
        final Set<String> watched = new HashSet<>();

        User(String id, String phone) {
            this.id = id;
            this.phone = phone;
        }
    }

    private final JSONObject catalogue;
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, Set<String>> appsByDevice = new HashMap<>();
    private final List<Map<String, String>> redeemRequests = new ArrayList<>();
    private int lastTransactionId;

    private RewardServer(JSONObject catalogue) {
        this.catalogue = catalogue;
    }

    /** Starts the server once in this JVM; where one already listens on the port, that one serves. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        try (InputStream in = RewardServer.class.getResourceAsStream("/catalogue.json")) {
            RewardServer rewards = new RewardServer(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 50);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.createContext("/", rewards::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        } catch (BindException alreadyServing) {
            server = null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = params(exchange.getRequestURI().getRawQuery());
        query.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        int status = 200;
        String type = "application/json";
        byte[] body;
        try {
            if (Boolean.getBoolean("server.down")) {
                status = 503;
                body = "Server down".getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/reward/uploads/images/")) {
                type = "image/png";
                try (InputStream in = RewardServer.class.getResourceAsStream("/images/" + path.substring(23))) {
                    body = in == null ? null : in.readAllBytes();
                }
            } else if (path.equals("/store/apps/details")) {
                type = "text/html";
                body = storePage();
            } else if (path.startsWith(API)) {
                JSONObject answer;
                synchronized (this) {
                    answer = answer(path.substring(API.length()), query);
                }
                body = answer == null ? null : answer.toString().getBytes(StandardCharsets.UTF_8);
            } else {
                body = null;
            }
            if (body == null) {
                status = 404;
                body = "Not found".getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException | JSONException e) {
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> params(String encoded) {
        Map<String, String> params = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /** The store page, on which Splash's selector finds the published version in the fourth row. */
    private static byte[] storePage() {
        String version = System.getProperty("store.version", "1.0");
        if (version.isEmpty()) {
            return null;
        }
        StringBuilder html = new StringBuilder("<html><body><div>");
        String[][] rows = {{"Updated", LocalDate.now().toString()}, {"Size", "4.2M"}, {"Installs", "1,000+"}, {"Current Version", version}};
        for (String[] row : rows) {
            html.append("<div class=\"hAyfc\"><div>").append(row[0]).append("</div><span><div><span>")
                    .append(row[1]).append("</span></div></span></div>");
        }
        return html.append("</div></body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static JSONObject json(String... keysAndValues) throws JSONException {
        JSONObject json = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            json.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return json;
    }

    private JSONObject find(String list, String key, String value) throws JSONException {
        JSONArray items = catalogue.getJSONArray(list);
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString(key).equals(value)) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    private void book(User user, int amount, String type, String remarks) throws JSONException {
        user.balance += type.equals("credit") ? amount : -amount;
        user.history.add(json("id", String.valueOf(++lastTransactionId), "amount", String.valueOf(amount),
                "remarks", remarks, "tran_type", type, "inserted_at", LocalDateTime.now().format(STAMP)));
    }

    private JSONObject answer(String page, Map<String, String> q) throws JSONException {
        String today = LocalDate.now().toString();
        switch (page) {
            case "login.php":
                return login(q.get("mobile"));
            case "taskList.php":
                return taskList(q.get("device_id"));
            case "webList.php":
            case "videoList.php":
            case "redeemList.php":
                String list = page.substring(0, page.length() - 4);
                return new JSONObject().put(list, catalogue.getJSONArray(list));
        }
        String userId = q.getOrDefault("userId", q.getOrDefault("user_id", q.getOrDefault("checkstatus", q.get("UserId"))));
        User user = users.get(userId);
        if (user == null) {
            return unknownUser(page);
        }
        String balance = String.valueOf(user.balance);
        int spinsToday = user.spinDay.equals(today) ? user.spins : 0;
        int spinLimit = Integer.parseInt(catalogue.getString("spinlimit"));
        switch (page) {
            case "creditAppPoints.php": {
                JSONObject app = find("apps", "app_id", q.get("appId"));
                if (app == null) {
                    return json("error", "yes", "balance", balance, "msg", "Unknown app");
                }
                if (!appsByDevice.computeIfAbsent(q.get("device_id"), d -> new HashSet<>()).add(q.get("appId"))) {
                    return json("error", "yes", "balance", balance, "msg", "Points for this app were already credited");
                }
                book(user, app.getInt("points"), "credit", "Installed " + app.getString("app_name"));
                return json("error", "no", "balance", String.valueOf(user.balance), "msg", app.getString("points") + " points credited");
            }
            case "daily_points.php":
                if (user.checkinDay.equals(today)) {
                    return json("daily_check_status", "FAIL", "msg", "Today's check-in points are already claimed");
                }
                user.checkinDay = today;
                book(user, catalogue.getInt("checkin_points"), "credit", "Daily check-in");
                return json("daily_check_status", "SUCCESS").put("updated_balance", json("balance", String.valueOf(user.balance)));
            case "check_balance.php":
                return json("status", "SUCCESS").put("bal", json("balance", balance));
            case "checkspin.php":
                if (q.containsKey("user_id")) {
                    return json("status", "SUCCESS", "balance", String.valueOf(spinsToday));
                }
                return spinsToday < spinLimit ? json("status", "SUCCESS") : json("status", "error", "msg", "Today's spin limit is reached");
            case "spinHit.php":
                if (spinsToday >= spinLimit) {
                    return json("error", "yes", "balance", balance, "msg", "Today's spin limit is reached");
                }
                user.spinDay = today;
                user.spins = spinsToday + 1;
                book(user, Integer.parseInt(q.get("spin_point")), "credit", "Spin wheel");
                return json("error", "no", "balance", String.valueOf(user.balance), "msg", "You won " + q.get("spin_point") + " points");
            case "transections.php": {
                JSONArray history = new JSONArray();
                String lastId = q.getOrDefault("last_id", "");
                for (int i = user.history.size() - 1; i >= 0; i--) {
                    JSONObject entry = user.history.get(i);
                    if (lastId.isEmpty() || entry.getInt("id") < Integer.parseInt(lastId)) {
                        history.put(entry);
                    }
                }
                return json("error", "no").put("history", history);
            }
            case "rechargerequest.php": {
                String mobile = q.getOrDefault("MobileNo", "").trim();
                int cost = Integer.parseInt(q.get("pointval"));
                if (mobile.isEmpty()) {
                    return json("status", "FAIL", "msg", "Enter a mobile number");
                }
                if (user.balance < cost) {
                    return json("status", "FAIL", "msg", "Not enough points");
                }
                book(user, cost, "debit", q.get("Type") + " " + q.get("Amount") + " to " + mobile);
                redeemRequests.add(q);
                return json("status", "SUCCESS", "msg", "Your request is received", "updated_balance", String.valueOf(user.balance));
            }
            case "creditWebPoints.php":
            case "creditVideoPoints.php": {
                JSONObject task = find(page.startsWith("creditWeb") ? "webList" : "videoList", "id", q.get("id"));
                if (task == null) {
                    return json("error", "yes", "balance", balance, "msg", "Unknown task");
                }
                if (!user.watched.add(today + " " + page + " " + q.get("id"))) {
                    return json("error", "yes", "balance", balance, "msg", "Already credited today");
                }
                book(user, task.getInt("point"), "credit", task.getString("title"));
                return json("error", "no", "balance", String.valueOf(user.balance), "msg", task.getString("point") + " points credited");
            }
        }
        return null;
    }

    private JSONObject login(String mobile) throws JSONException {
        if (mobile == null || mobile.trim().isEmpty()) {
            return json("status", "FAIL", "msg", "Enter a mobile number");
        }
        User user = usersByPhone.get(mobile);
        if (user == null) {
            user = new User(String.valueOf(users.size() + 1), mobile);
            users.put(user.id, user);
            usersByPhone.put(mobile, user);
        }
        JSONObject answer = json("status", "SUCCESS", "UserId", user.id, "phone", user.phone,
                "balance", String.valueOf(user.balance), "spinlimit", catalogue.getString("spinlimit"));
        JSONArray wheel = catalogue.getJSONArray("wheel");
        for (int i = 0; i < wheel.length(); i++) {
            answer.put("position_" + (i + 1), wheel.getJSONObject(i).getString("point"));
            answer.put("pc_" + (i + 1), wheel.getJSONObject(i).getString("color"));
        }
        return answer;
    }

    private JSONObject taskList(String deviceId) throws JSONException {
        Set<String> credited = appsByDevice.getOrDefault(deviceId, new HashSet<>());
        JSONArray apps = catalogue.getJSONArray("apps"), offers = new JSONArray(), tasks = new JSONArray();
        for (int i = 0; i < apps.length(); i++) {
            String appId = apps.getJSONObject(i).getString("app_id");
            if (!credited.contains(appId)) {
                offers.put(apps.getJSONObject(i));
            }
            tasks.put(json("categoryId", appId, "status", credited.contains(appId) ? "COMPLETE" : "PENDING"));
        }
        return json("error", "no").put("appList", offers).put("categoryList", tasks);
    }

    /** The failure answer of each endpoint that acts for a user. */
    private static JSONObject unknownUser(String page) throws JSONException {
        switch (page) {
            case "daily_points.php":
                return json("daily_check_status", "FAIL", "msg", "Unknown user");
            case "check_balance.php":
            case "rechargerequest.php":
                return json("status", "FAIL", "msg", "Unknown user");
            case "checkspin.php":
                return json("status", "error", "msg", "Unknown user");
            case "transections.php":
                return json("error", "FAIL", "msg", "Unknown user");
            case "creditAppPoints.php":
            case "spinHit.php":
            case "creditWebPoints.php":
            case "creditVideoPoints.php":
                return json("error", "yes", "msg", "Unknown user");
            default:
                return null;
        }
    }
}
