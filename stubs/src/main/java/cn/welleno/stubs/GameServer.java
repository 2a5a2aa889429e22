// STAND-IN for the game's server (interface_v2.php), which cannot be had here.
package cn.welleno.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * STAND-IN for the game's server (interface_v2.php?c=…&m=…), on 127.0.0.1 only. It answers each
 * request from what the request holds, as {"state":{"code":N,"msg":"…"},"data":{…}}, and keeps
 * what it received. start() points the SDK's requests at it through the system property
 * welleno.sdk.server.
 */
public final class GameServer implements HttpHandler {
    public static final String SERVER_PROPERTY = "welleno.sdk.server";

    private final String appKey;
    private final HttpServer server;
    private final String base;
    private final List<JSONObject> received = new ArrayList<JSONObject>();
    private final Map<String, String[]> accounts = new HashMap<String, String[]>();
    private final Map<String, String> players = new HashMap<String, String>();
    private final AtomicInteger counter = new AtomicInteger();

    private GameServer(String appKey) throws IOException {
        this.appKey = appKey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Starts a server that takes signs made with appKey, and points the SDK at it. */
    public static GameServer start(String appKey) throws IOException {
        GameServer gameServer = new GameServer(appKey);
        System.setProperty(SERVER_PROPERTY, gameServer.base);
        return gameServer;
    }

    public void stop() {
        System.clearProperty(SERVER_PROPERTY);
        server.stop(0);
    }

    /** The requests received for c=…&m=…, oldest first. */
    public synchronized List<JSONObject> received(String c, String m) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject request : received) {
            if (c.equals(request.optString("c")) && m.equals(request.optString("m"))) {
                list.add(request);
            }
        }
        return list;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String answer;
        String type = "application/json; charset=UTF-8";
        try {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String body = read(exchange.getRequestBody());
            JSONObject request = body.length() == 0 ? new JSONObject() : new JSONObject(body);
            request.put("c", query.get("c")).put("m", query.get("m"));
            synchronized (this) {
                received.add(request);
            }
            if (String.valueOf(query.get("m")).endsWith("Page")) {
                type = "text/html; charset=UTF-8";
                answer = "<html><body><h1>" + query.get("m") + " " + query.get("title") + query.get("order") + "</h1></body></html>";
            } else {
                answer = answer(query.get("c") + "/" + query.get("m"), request).toString();
            }
        } catch (JSONException e) {
            answer = "{\"state\":{\"code\":0,\"msg\":\"bad request\"}}";
        }
        byte[] bytes = answer.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private synchronized JSONObject answer(String call, JSONObject r) throws JSONException {
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        JSONObject data = new JSONObject();
        if (call.equals("IGoGame/IGameActivation")) {
            return signed(r) ? state(1, "activated", null) : state(2, "app not authorised", null);
        } else if (call.equals("IGoGame/ISaveGameInfo")) {
            if (!r.has("userId")) {
                return state(0, "no user", null);
            }
            JSONArray pages = new JSONArray();
            for (String title : new String[] {"notice", "service"}) {
                pages.put(new JSONObject().put("title", title).put("url", base + "/interface_v2.php?c=IGoGame&m=IPage&title=" + title));
            }
            return state(1, "saved", data.put("logoIndex", 1).put("pages", pages));
        } else if (call.equals("IGoGame/IGameLogout")) {
            return r.optString("loginTime").length() > 0 ? state(1, "logged out", null) : state(0, "not logged in", null);
        } else if (call.equals("IGoOrder/IGetOrderNumber")) {
            if (!r.has("userId")) {
                return state(0, "no user", null);
            }
            return state(1, "ok", data.put("order_number", "GO" + now + counter.incrementAndGet()));
        } else if (call.equals("IGoOrder/ICardPay")) {
            return StandIns.isPaid() ? state(1, "paid", data.put("order_number", r.optString("orderId")))
                    : state(0, "card refused", null);
        } else if (call.equals("IOtherGame/IGameActivation")) {
            String token = first(r, "userId", "sid", "token");
            String player = StandIns.playerOf(token);
            if (player == null) {
                return state(0, "invalid channel token", null);
            }
            return state(1, "ok", data.put("userId", userId(r.optString("channelId") + "/" + player))
                    .put("account", player).put("channelUserId", r.optString("uid", player))
                    .put("logTime", now).put("token", "s" + counter.incrementAndGet()).put("sid", token));
        } else if (call.equals("IGoUser/ILogin")) {
            String[] account = accounts.get(r.optString("account"));
            if (account == null || !account[0].equals(r.optString("password"))) {
                return state(0, "wrong account or password", null);
            }
            return state(1, "ok", data.put("userId", account[1]).put("account", r.optString("account"))
                    .put("loginTime", now));
        } else if (call.equals("IGoUser/IRegister") || call.equals("IGoUser/IOneKeyRegister")) {
            boolean oneKey = call.endsWith("IOneKeyRegister");
            String name = oneKey ? "go" + (10000 + counter.incrementAndGet()) : r.optString("account");
            String password = oneKey ? String.valueOf(100000 + (int) (Math.random() * 900000)) : r.optString("password");
            if (name.length() == 0 || password.length() == 0 || accounts.containsKey(name)) {
                return state(0, "account taken or empty", null);
            }
            accounts.put(name, new String[] {password, userId("own/" + name)});
            return state(1, "ok", data.put("userId", userId("own/" + name)).put("account", name)
                    .put("password", password));
        }
        return state(0, "unknown call " + call, null);
    }

    private String userId(String player) {
        if (!players.containsKey(player)) {
            players.put(player, String.valueOf(1000 + players.size()));
        }
        return players.get(player);
    }

    private boolean signed(JSONObject r) {
        String text = r.opt("appId") + "" + r.opt("channelId") + r.opt("usesSdk") + r.opt("action") + r.opt("time") + appKey;
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString().equals(r.optString("sign"));
        } catch (Exception e) {
            return false;
        }
    }

    private static String first(JSONObject r, String... names) {
        for (String name : names) {
            if (r.optString(name).length() > 0) {
                return r.optString(name);
            }
        }
        return null;
    }

    private static JSONObject state(int code, String msg, JSONObject data) throws JSONException {
        JSONObject answer = new JSONObject().put("state", new JSONObject().put("code", code).put("msg", msg));
        return data == null ? answer : answer.put("data", data);
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
