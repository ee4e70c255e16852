/*
 * Stand-in for the app maker's server, which cannot be had here. It listens on 127.0.0.1:18080
 * (the app's R.string.server_url) and answers the paths the app's request classes call, from
 * stubs/stubserver/data.json and from what it keeps in memory (users, tokens, devices, feedback,
 * orders). Nothing pays an order, so no user becomes VIP; no coupon is issued; there is no ad.
 * A signed request (X-Param etc.) whose X-CheckSum is wrong, or a signed path called unsigned,
 * gets HTTP 403 {"code":"1","msg":"签名错误"}. A path it does not know gets HTTP 404.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

public final class StubServer {
    public static final int PORT = 18080;
    private static final String BASE = "http://127.0.0.1:" + PORT;
    private static StubServer running;

    private interface Route {
        JsonObject run(Map<String, String> p, JsonObject user);
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject data;
    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, JsonObject> users = new HashMap<>();   // user id -> user
    private final Map<String, String> tokens = new HashMap<>();      // token -> user id
    private final Map<String, JsonObject> devices = new HashMap<>(); // device_no -> device
    private final JsonArray feedback = new JsonArray();
    private final JsonArray orders = new JsonArray();
    private int nextId = 1;

    /** Starts the server once per JVM and returns the running one. */
    public static synchronized StubServer start() throws IOException {
        if (running == null) {
            running = new StubServer();
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stub server on " + BASE);
        Thread.currentThread().join();
    }

    private StubServer() throws IOException {
        Path file = Paths.get("stubs/stubserver/data.json");
        try (Reader in = Files.exists(file) ? Files.newBufferedReader(file, StandardCharsets.UTF_8)
                : new InputStreamReader(StubServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            data = gson.fromJson(in, JsonObject.class);
        }
        routes.put("/api/config/list", (p, u) -> ok(filter("config", r -> eq(r, "configKey", p.get("config_key")))));
        routes.put("/api/config/getad", (p, u) -> reply("66", "暂无广告"));
        routes.put("/api/config/getadsense", (p, u) -> reply("66", "暂无广告"));
        routes.put("/api/ad/codeList", this::adCode);
        routes.put("/api/video/list", this::videoList);
        routes.put("/api/video/bili", this::bili);
        routes.put("/api/version/get", (p, u) -> ok(data.get("version")));
        routes.put("/api/order/payconfig", (p, u) -> ok(data.get("payConfig")));
        routes.put("/api/product/list", (p, u) -> ok(filter("products", r -> eq(r, "useType", p.get("use_type")))));
        routes.put("/api/register", this::register);
        routes.put("/api/user/login", this::login);
        routes.put("/api/user/get", this::userInfo);
        routes.put("/api/user/logoff", this::logoff);
        routes.put("/api/device/add", this::deviceAdd);
        routes.put("/api/feedback/add", this::feedbackAdd);
        routes.put("/api/feedback/list", (p, u) -> page(select(feedback, r -> eq(r, "imei", String.valueOf(first(p, "device_no", "imei")))), p));
        routes.put("/api/order/add", this::orderAdd);
        routes.put("/api/order/findOrder", this::findOrder);
        routes.put("/api/order/succlist", (p, u) -> page(select(orders, r -> eq(r, "status", "1")), p));
        routes.put("/api/coupon/check", (p, u) -> reply("1", isEmpty(p.get("coupon")) ? "请输入兑换码" : "兑换码无效"));
        routes.put("/api/balance/info", (p, u) -> u == null ? needLogin() : ok(field("balance", u.get("balance"))));

        http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        // The dispatcher thread takes the daemon flag of the thread that starts the server.
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            // Taken from the raw text: URI.getPath() reads "//api/..." as a host name.
            String path = ex.getRequestURI().toString().replaceFirst("[?#].*", "").replaceAll("/{2,}", "/");
            if (path.matches("/img/[\\w-]+\\.png")) {
                send(ex, 200, "image/png", png(path));
                return;
            }
            JsonElement page = path.startsWith("/page/") ? data.getAsJsonObject("pages").get(path.substring(6)) : null;
            if (page != null) {
                String title = page.getAsJsonArray().get(0).getAsString();
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                        + title + "</title></head><body><h3>" + title + "</h3><p>" + page.getAsJsonArray().get(1).getAsString() + "</p></body></html>";
                send(ex, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String xParam = ex.getRequestHeaders().getFirst("X-Param");
            Map<String, String> p;
            if (xParam != null) {
                String sum = md5Hex(ex.getRequestHeaders().getFirst("X-AppId") + ex.getRequestHeaders().getFirst("X-CurTime") + xParam);
                p = sum.equalsIgnoreCase(ex.getRequestHeaders().getFirst("X-CheckSum")) ? params(xParam) : null;
            } else {
                // Only FreeActivity's video list and the bilibili resolution are called unsigned.
                p = path.equals("/api/video/list") || path.equals("/api/video/bili") ? query(ex.getRequestURI().getRawQuery()) : null;
            }
            if (p == null) {
                sendJson(ex, 403, reply("1", "签名错误"));
                return;
            }
            JsonObject out;
            synchronized (this) {
                String userId = tokens.get(String.valueOf(ex.getRequestHeaders().getFirst("token")));
                out = route.run(p, userId == null ? null : users.get(userId));
            }
            sendJson(ex, 200, out);
        } catch (RuntimeException e) {
            sendJson(ex, 500, reply("500", "服务器错误: " + e));
        }
    }

    // ---- handlers ----

    private JsonObject videoList(Map<String, String> p, JsonObject user) {
        String type = p.getOrDefault("video_type", "0");
        String search = p.get("search_val");
        return page(select(data.getAsJsonArray("videos"), r -> eq(r, "categoryId", p.get("category_id"))
                && eq(r, "videoId", p.get("video_id"))
                && ("0".equals(type) || type.equals(str(r, "videoType")))
                && (search == null || str(r, "title").contains(search))), p);
    }

    private JsonObject bili(Map<String, String> p, JsonObject user) {
        String link = p.get("source_link");
        for (JsonElement r : data.getAsJsonArray("videos")) {
            if (link != null && link.equals(str(r.getAsJsonObject(), "sourceLink"))) {
                return ok(r.getAsJsonObject().get("link"));
            }
        }
        return reply("1", "未找到该视频的播放地址");
    }

    private JsonObject adCode(Map<String, String> p, JsonObject user) {
        JsonElement items = data.getAsJsonObject("adCodes").get(String.valueOf(p.get("code")));
        return items == null ? reply("1", "广告位不存在") : ok(field("itemsId", items));
    }

    private JsonObject register(Map<String, String> p, JsonObject user) {
        String phone = p.get("phone_number");
        if (isEmpty(phone) || isEmpty(p.get("pass_word"))) {
            return reply("1", "手机号和密码不能为空");
        }
        if (findUser("phone", phone) != null) {
            return reply("1", "该手机号已注册");
        }
        JsonObject u = newUser(p.getOrDefault("nick_name", phone), "");
        u.addProperty("phone", phone);
        u.addProperty("password", p.get("pass_word"));
        return signIn(u, "注册成功");
    }

    private JsonObject login(Map<String, String> p, JsonObject user) {
        String phone = first(p, "phone", "mobile", "phone_number", "phoneNumber");
        String openId = first(p, "openid", "openId", "uid");
        JsonObject u;
        if (!isEmpty(phone)) {
            u = findUser("phone", phone);
            if (u == null || !eq(u, "password", first(p, "password", "pass_word", "passWord"))) {
                return reply("1", "手机号或密码错误");
            }
        } else if (!isEmpty(openId)) {
            // A third-party (WeChat/QQ) sign-in creates the user the first time.
            u = findUser("openid", openId);
            if (u == null) {
                u = newUser(first(p, "nickName", "nick_name"), first(p, "avatar"));
                u.addProperty("openid", openId);
            }
        } else {
            return reply("1", "登录参数不完整");
        }
        return signIn(u, "登录成功");
    }

    /** Issues a token for the user: {"code":"0","data":"<token>"}, as LoginBaseActivity reads it. */
    private JsonObject signIn(JsonObject u, String msg) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(u, "id"));
        JsonObject out = reply("0", msg);
        out.addProperty("data", token);
        return out;
    }

    private JsonObject userInfo(Map<String, String> p, JsonObject u) {
        if (u == null) {
            return needLogin();
        }
        JsonObject info = new JsonObject();
        for (String k : new String[]{"userName", "avatar", "userType", "endDate"}) {
            info.add(k, u.get(k));
        }
        return ok(info);
    }

    private JsonObject logoff(Map<String, String> p, JsonObject u) {
        if (u == null) {
            return needLogin();
        }
        users.remove(str(u, "id"));
        tokens.values().removeIf(str(u, "id")::equals);
        return reply("0", "注销成功");
    }

    private JsonObject deviceAdd(Map<String, String> p, JsonObject user) {
        String no = p.get("device_no");
        if (isEmpty(no)) {
            return reply("1", "设备号不能为空");
        }
        JsonObject d = new JsonObject();
        d.addProperty("deviceNo", no);
        d.addProperty("deviceName", p.get("device_name"));
        d.addProperty("channelId", p.get("channel_id"));
        d.addProperty("oaid", p.get("oaid"));
        devices.put(no, d);
        return reply("0", "添加成功");
    }

    private JsonObject feedbackAdd(Map<String, String> p, JsonObject user) {
        String text = first(p, "feed_back", "feedBack");
        if (isEmpty(text)) {
            return reply("1", "意见描述不能为空");
        }
        JsonObject f = new JsonObject();
        f.addProperty("imei", p.get("imei"));
        f.addProperty("phone", first(p, "phone_num", "phoneNum"));
        f.addProperty("opinion", text);
        f.addProperty("createTime", now());
        f.addProperty("reply", "");
        feedback.add(f);
        return reply("0", "反馈成功");
    }

    private JsonObject orderAdd(Map<String, String> p, JsonObject u) {
        if (u == null) {
            return needLogin();
        }
        JsonArray product = filter("products", r -> eq(r, "productId", String.valueOf(p.get("product_id"))));
        String payType = p.getOrDefault("pay_type", "1");
        if (product.size() == 0) {
            return reply("1", "商品不存在");
        }
        if (!payType.equals("1") && !payType.equals("2")) {
            return reply("1", "不支持的支付方式");
        }
        JsonObject o = new JsonObject();
        o.addProperty("outTradeNo", "GB" + System.currentTimeMillis() + (nextId++));
        o.addProperty("prepayid", UUID.randomUUID().toString().replace("-", ""));
        o.addProperty("userId", str(u, "id"));
        o.addProperty("userName", str(u, "userName"));
        o.addProperty("productId", p.get("product_id"));
        o.addProperty("productName", str(product.get(0).getAsJsonObject(), "name"));
        o.addProperty("amount", str(product.get(0).getAsJsonObject(), "salePrice"));
        o.addProperty("payType", payType);
        o.addProperty("status", "0");
        o.addProperty("createTime", now());
        orders.add(o);
        JsonObject d = new JsonObject();
        d.add("outTradeNo", o.get("outTradeNo"));
        d.add("prepayid", o.get("prepayid"));
        // With pay_type 2 this stub returns only out_trade_no, total_amount and subject, with no
        // signature. Alipay's app payment instead expects a signed order string that carries
        // app_id, biz_content, sign and related fields before PayTask.payV2 will accept it.
        if (payType.equals("1")) {
            // WeChat APP pay parameters, as WXPayUtil hands them to the WeChat SDK.
            JsonObject pay = data.getAsJsonObject("payConfig");
            d.add("appid", pay.get("wxAppId"));
            d.add("partnerid", pay.get("wxPartnerId"));
            d.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            d.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            d.addProperty("package", "Sign=WXPay");
            // In this stub the sign is the upper-cased MD5 of the six pay fields joined in key
            // order, with no merchant key. WeChat Pay's MD5 signing appends "&key=" and the
            // merchant's API key before hashing, so WeChat's side would not accept a sign built
            // this way.
            d.addProperty("sign", md5Hex("appid=" + str(d, "appid") + "&noncestr=" + str(d, "noncestr") + "&package=Sign=WXPay&partnerid="
                    + str(d, "partnerid") + "&prepayid=" + str(d, "prepayid") + "&timestamp=" + str(d, "timestamp")).toUpperCase());
        } else {
            // The Alipay order string, as AlipayUtils hands it to PayTask.payV2.
            d.addProperty("orderInfo", "out_trade_no=" + str(o, "outTradeNo") + "&total_amount=" + str(o, "amount") + "&subject=" + str(o, "productName"));
        }
        return ok(d);
    }

    private JsonObject findOrder(Map<String, String> p, JsonObject u) {
        if (u == null) {
            return needLogin();
        }
        // AlipayUtils.notifyOrder sends the prepayid as the order number.
        String no = String.valueOf(p.get("outtrade_no"));
        JsonArray mine = select(orders, r -> eq(r, "userId", str(u, "id")) && (eq(r, "outTradeNo", no) || eq(r, "prepayid", no)));
        if (mine.size() == 0) {
            return reply("1", "订单不存在");
        }
        JsonObject out = ok(mine.get(0));
        out.addProperty("msg", "1".equals(str(mine.get(0).getAsJsonObject(), "status")) ? "已支付" : "未支付");
        return out;
    }

    // ---- helpers ----

    private JsonObject newUser(String name, String avatar) {
        JsonObject u = new JsonObject();
        u.addProperty("id", String.valueOf(nextId++));
        u.addProperty("userName", isEmpty(name) ? "棋友" + u.get("id").getAsString() : name);
        u.addProperty("avatar", avatar == null ? "" : avatar);
        u.addProperty("userType", "0");
        u.addProperty("balance", "0");
        users.put(u.get("id").getAsString(), u);
        return u;
    }

    private JsonObject findUser(String key, String value) {
        for (JsonObject u : users.values()) {
            if (value.equals(str(u, key))) {
                return u;
            }
        }
        return null;
    }

    /** The k=v text (values URL-decoded) or the bean JSON carried in X-Param; "null" and empty values count as absent. */
    private Map<String, String> params(String xParam) {
        Map<String, String> p = new HashMap<>();
        String text = new String(Base64.getMimeDecoder().decode(xParam), StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : gson.fromJson(text, JsonObject.class).entrySet()) {
                if (e.getValue().isJsonPrimitive()) {
                    put(p, e.getKey(), e.getValue().getAsString());
                }
            }
        } else {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    put(p, pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return p;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> p = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                put(p, URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    private static void put(Map<String, String> p, String k, String v) {
        if (!v.isEmpty() && !v.equals("null")) {
            p.put(k, v);
        }
    }

    private static String first(Map<String, String> p, String... keys) {
        for (String k : keys) {
            if (p.containsKey(k)) {
                return p.get(k);
            }
        }
        return null;
    }

    private JsonArray filter(String name, Predicate<JsonObject> keep) {
        return select(data.getAsJsonArray(name), keep);
    }

    private static JsonArray select(JsonArray rows, Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        for (JsonElement r : rows) {
            if (keep.test(r.getAsJsonObject())) {
                out.add(r);
            }
        }
        return out;
    }

    /** page_index from 1, page_size 10 by default; reply {code, msg, total, rows}. */
    private static JsonObject page(JsonArray rows, Map<String, String> p) {
        int size = Math.max(1, num(p.get("page_size"), num(p.get("pageSize"), 10)));
        int from = (Math.max(1, num(p.get("page_index"), num(p.get("pageIndex"), 1))) - 1) * size;
        JsonArray part = new JsonArray();
        for (int i = from; i < rows.size() && i < from + size; i++) {
            part.add(rows.get(i));
        }
        JsonObject out = reply("0", "查询成功");
        out.addProperty("total", String.valueOf(rows.size()));
        out.add("rows", part);
        return out;
    }

    /** True when want is absent or the row's field equals it. */
    private static boolean eq(JsonObject row, String key, String want) {
        return want == null || want.equals(str(row, key));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static JsonObject field(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static JsonObject reply(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = reply("0", "成功");
        o.add("data", data);
        return o;
    }

    private static JsonObject needLogin() {
        return reply("401", "登录已失效，请重新登录");
    }

    private static String md5Hex(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A small solid-colour PNG whose colour follows the name. */
    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.35f, 0.85f));
        g.fillRect(0, 0, 320, 180);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private void sendJson(HttpExchange ex, int status, JsonObject body) throws IOException {
        send(ex, status, "application/json;charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
