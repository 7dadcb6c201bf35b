/*
 * Each request enters handle, which strips any scheme and host, the query and repeated or edge
 * slashes from the target. It then sends mzq/page paths to HTML list pages, realname.html to a
 * class resource, api/gateway and order/api paths to the part-time gateway, and all other paths to
 * route. Parameters merge the query with a JSON or form body, and body fields overwrite query
 * fields of the same name. Route answers a few open paths first; every other path needs a listed
 * first segment and a user found by the token header or parameter. Refusals carry their own code,
 * and any other runtime error becomes HTTP 500.
 */
package backend;

/*
 * Stand-in for the backend server of the reward center, the ad layer and the part-time-task
 * module: a small working replacement on the JDK's HTTP server, with in-memory state
 * (Accounts) and small data files beside it (backend.json, advertise.json). It answers in the
 * envelope {"code":200,"msg":"ok","data":...} that DetailResponse and HttpObserver read; a refusal
 * keeps HTTP 200 with another code and a message.
 */

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    /** A refused request: answered with this code and message inside the envelope. */
    static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** First path segments of the calls that need a user's token. */
    private static final Set<String> AUTHENTICATED = new HashSet<>(Arrays.asList("moneytimeline", "task", "gametask",
            "home", "roulette", "question", "todayswithdrawal", "user", "gameintroduction", "anwserrank"));

    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Accounts accounts;
    private final JsonObject advertise;

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        accounts = new Accounts(readJson("backend.json"));
        advertise = readJson("advertise.json");
    }

    /** Serves on the given port of 127.0.0.1 (0 = a free port). */
    public static BackendServer start(int port) {
        try {
            BackendServer backend = new BackendServer(port);
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException("backend cannot listen on port " + port, e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Serves on the port of the setting rx.backend.url (default http://127.0.0.1:8085/). */
    public static void main(String[] args) {
        int port = URI.create(System.getProperty("rx.backend.url", "http://127.0.0.1:8085/")).getPort();
        BackendServer backend = start(port < 0 ? 80 : port);
        System.out.println("backend serving at " + backend.baseUrl());
    }

    private static JsonObject readJson(String name) {
        try (InputStream in = BackendServer.class.getResourceAsStream(name)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("backend data file missing: " + name, e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        String body;
        // The raw target, as a base URL plus "/api/..." can give "//api/...", which URI would read as a host.
        String target = exchange.getRequestURI().toString().replaceFirst("^[a-z]+://[^/]*", "");
        String path = target.replaceFirst("[?#].*", "").replaceAll("/+", "/").replaceAll("^/|/$", "");
        boolean partTime = path.startsWith("api/gateway/") || path.startsWith("order/api/");
        try {
            Map<String, String> params = params(exchange, target.contains("?") ? target.substring(target.indexOf('?') + 1) : null);
            String token = exchange.getRequestHeaders().getFirst("token");
            if (path.startsWith("mzq/page/")) {
                type = "text/html; charset=utf-8";
                body = page(path.substring(9), params.get("userId"));
            } else if (path.equals("realname.html")) {
                // The real-name rules page that the ad layer's real-name dialog links to.
                type = "text/html; charset=utf-8";
                try (InputStream in = BackendServer.class.getResourceAsStream(path)) {
                    body = readAll(in);
                }
            } else if (partTime) {
                body = GSON.toJson(partTime(path, params));
            } else {
                body = envelope(200, "ok", route(path, params, token));
            }
        } catch (Refusal r) {
            type = "application/json; charset=utf-8";
            body = envelope(r.code, r.getMessage(), null);
            // The part-time-task client tells failures by the HTTP status.
            if (partTime || "no such path".equals(r.getMessage())) status = r.code;
        } catch (RuntimeException e) {
            type = "application/json; charset=utf-8";
            body = envelope(500, String.valueOf(e), null);
            status = 500;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String envelope(int code, String msg, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("data", data);
        return GSON.toJson(answer);
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Query parameters, then the fields of a JSON or form body, as strings. */
    private static Map<String, String> params(HttpExchange exchange, String query) throws IOException {
        Map<String, String> params = new HashMap<>();
        decodeForm(query, params);
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = readAll(in).trim();
        }
        if (body.startsWith("{")) {
            JsonObject json;
            try {
                json = JsonParser.parseString(body).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Refusal(400, "请求格式错误");
            }
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                JsonElement v = e.getValue();
                if (!v.isJsonNull()) params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } else {
            decodeForm(body, params);
        }
        return params;
    }

    private static void decodeForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** The reward center's and the ad layer's endpoints: returns the envelope's data. */
    private Object route(String path, Map<String, String> p, String token) {
        String[] seg = path.split("/");
        String last = seg[seg.length - 1];
        switch (path) {
            case "user/loginOrReg":
                return accounts.login(p, true);
            case "app/api/user/checkUser":
                return accounts.login(p, false);
            case "advertise/getAdvertise":
                return advertise(p);
            case "device/uploadDevices":
                return accounts.uploadDevices(p);
            case "rules/findRules":
                return accounts.data("rules");
            case "rules/findGameRules":
                return accounts.data("gameRules");
            case "rank/getRankLIst":
                return accounts.rank();
            case "mgy/notify":
                return accounts.mgyNotify(p);
            default:
                break;
        }
        if (!AUTHENTICATED.contains(seg[0])) throw new Refusal(404, "no such path");
        Accounts.User user = accounts.user(token != null ? token : p.get("token"));
        if (path.startsWith("roulette/getRoulette/")) return accounts.spinsLeft(user, last);
        if (path.startsWith("question/list/")) return accounts.questions(user, p.get("limit"));
        if (path.startsWith("todayswithdrawal/findDailyWithdrawal/")) return accounts.dailyWithdrawal(user);
        if (path.startsWith("task/findGameTaskList/")) return accounts.gameMoneyList(user, last);
        switch (path) {
            case "moneytimeline/creatMoneyTimeLine":
                return accounts.addTimeLine(user, p);
            case "task/findList":
                return accounts.taskList(user);
            case "task/creatUserTask":
                return accounts.claimTask(user, p);
            case "gametask/findEveryDayTask":
                return accounts.gameTogether(user);
            case "gametask/findList":
                return accounts.gameTasks(user);
            case "home/getOnlineID":
                return accounts.onlineIds(user);
            case "moneytimeline/cashMoney":
                return accounts.cashMoney(user, p);
            case "moneytimeline/findCashMoneyCount":
                return accounts.cashTiers(user);
            case "moneytimeline/updateBatchState":
                return accounts.resetCoupons(user);
            case "moneytimeline/pushMoney":
                return accounts.pushMoney(user, p);
            case "moneytimeline/sharePushMoney":
                return accounts.sharePushMoney(user, p);
            case "moneytimeline/gameTaskPushMoney":
                return accounts.gameTaskPushMoney(user, p);
            case "user/updateUserLevel":
                return accounts.levelUp(user, p.get("type"));
            case "user/updateUserGameLevel":
                return accounts.gameLevelUp(user);
            case "user/bindParentID":
                return accounts.bindParent(user, p.get("invitecode"));
            case "user/findTeamNum":
                return accounts.team(user);
            case "gameintroduction/fingGameIntroduce":
                return accounts.data("playGuide");
            case "anwserrank/findlist":
                return accounts.answerRank(user, p.get("day"));
            default:
                throw new Refusal(404, "no such path");
        }
    }

    /** The game's ad config, for a known channel with its app secret. */
    private Object advertise(Map<String, String> p) {
        String channelId = p.get("channelId");
        if (channelId == null || channelId.isEmpty() || p.get("appsecret") == null) {
            throw new Refusal(400, "缺少渠道号");
        }
        JsonObject config = advertise.deepCopy();
        config.addProperty("channelId", channelId);
        config.addProperty("appsecret", p.get("appsecret"));
        return config;
    }

    /**
     * The part-time-task gateway: the login answers {"result":{"id", "sdkEntryMap"}}, the lists
     * {"result":{"records":[...], "total", "current", "size"}}.
     */
    private Map<String, Object> partTime(String path, Map<String, String> p) {
        Map<String, Object> answer = new LinkedHashMap<>();
        Object result;
        if (path.equals("api/gateway/user/save")) {
            String userId = accounts.partTimeLogin(p);
            Map<String, String> entries = new LinkedHashMap<>();
            for (String page : new String[]{"order", "mission", "myOrder", "myMission"}) {
                entries.put(page + "Url", baseUrl() + "mzq/page/" + page + "?userId=" + userId);
            }
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("id", userId);
            user.put("sdkEntryMap", entries);
            result = user;
        } else {
            result = accounts.partTimeList(path.substring(path.lastIndexOf('/') + 1), p);
        }
        answer.put("code", 200);
        answer.put("msg", "ok");
        answer.put("result", result);
        return answer;
    }

    /** The four part-time-task pages: the user's orders or missions from the same lists. */
    private String page(String name, String userId) {
        Map<String, String> p = new HashMap<>();
        p.put("userId", userId);
        String list = name.equals("myOrder") ? "getMyApplyMission"
                : name.equals("myMission") ? "missionRecordQueryByUser" : "getOrderList";
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(name).append("</title></head><body><h1>").append(name).append("</h1><ul>");
        @SuppressWarnings("unchecked")
        List<Object> records = (List<Object>) accounts.partTimeList(list, p).get("records");
        for (Object record : new ArrayList<>(records)) {
            html.append("<li>").append(GSON.toJson(record).replace("<", "&lt;")).append("</li>");
        }
        return html.append("</ul></body></html>").toString();
    }
}
