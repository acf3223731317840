/* Stand-in for the app's HTTP backend (api.mall.example) and the tracking service (www.kuaidi100.com), tests only: a small in-memory server on 127.0.0.1, set as the JVM's HTTP proxy. */
package com.solveria.android.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import com.solveria.android.backend.Model.*;

public class Backend {
    private static Backend instance;
    private static final Gson GSON = new Gson();

    public HttpServer server;
    public int port;
    public JsonObject seed;
    public final Map<String, User> users = new HashMap<>();
    /** The SMS texts sent to each phone, oldest first. */
    public final Map<String, List<String>> sms = new HashMap<>();
    /** Issued codes by phone + "|" + usage. */
    public final Map<String, String> smsCodes = new HashMap<>();
    public final List<Address> addresses = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<Coupon> coupons = new ArrayList<>();
    public final List<Payment> payments = new ArrayList<>();
    public final List<PrintTask> printTasks = new ArrayList<>();
    public final List<String> requests = new ArrayList<>();
    private int nextId;
    private final Random random = new Random(7);

    public static synchronized Backend start() {
        if (instance == null) {
            try {
                Backend b = new Backend();
                b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                b.server.createContext("/", b::handle);
                b.server.start();
                b.port = b.server.getAddress().getPort();
                b.load();
                instance = b;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(instance.port));
        return instance;
    }

    public static Backend reset() {
        Backend b = start();
        synchronized (b) {
            b.load();
        }
        return b;
    }

    private void load() {
        users.clear(); sms.clear(); smsCodes.clear(); addresses.clear(); orders.clear();
        coupons.clear(); payments.clear(); printTasks.clear(); requests.clear();
        nextId = 1000;
        random.setSeed(7);
        try (InputStream in = Backend.class.getResourceAsStream("/backend-seed.json")) {
            Reader r = in != null ? new InputStreamReader(in, StandardCharsets.UTF_8)
                    : Files.newBufferedReader(new File("stubs/backend-data/backend-seed.json").toPath());
            seed = JsonParser.parseReader(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- test calls

    /** The last code sent to this phone, as its owner reads it in the SMS. */
    public synchronized String smsCode(String phone) {
        List<String> texts = sms.get(phone);
        if (texts == null) return null;
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d{6})").matcher(texts.get(texts.size() - 1));
        return m.find() ? m.group(1) : null;
    }

    public synchronized User user(String phone) {
        return users.get(phone);
    }

    /** Registers a user as the register call does (welcome coupons included); returns it with its token. */
    public synchronized User addUser(String phone, String pwd) {
        User u = new User();
        u.userID = ++nextId;
        u.phone = phone;
        u.pwd = pwd;
        u.token = newToken(u);
        users.put(phone, u);
        for (JsonElement e : seed.getAsJsonArray("welcomeCoupons")) {
            JsonObject c = e.getAsJsonObject();
            giveCoupon(u, c.get("couponName").getAsString(), c.get("money").getAsFloat(), c.get("limitMoney").getAsFloat(),
                    c.get("platform").getAsString(), c.get("categoryID").getAsString(), c.get("couponType").getAsInt(), c.get("days").getAsInt());
        }
        return u;
    }

    /** The JSON the app keeps as its login (prefs "account"/"access_token", MyApplication.accessToken). */
    public synchronized String tokenJson(User u) {
        return GSON.toJson(obj("token", u.token, "userInfo", obj("userID", u.userID, "phone", u.phone)));
    }

    /** Saves an address for a user as the saveAddress call does. */
    public synchronized Address addAddress(User u, String name, String phone, String province, String city, String area, String detail) {
        JsonObject in = obj("name", name, "phone", phone, "province", province, "city", city, "area", area, "detail", detail);
        saveAddress(u, in);
        return addresses.get(addresses.size() - 1);
    }

    /** Places a personal express order as the createOrder call does; null if refused. */
    public synchronized Order addOrder(User u, Address from, Address to, int expressCompanyID, float weight) {
        JsonObject in = obj("sendAddressID", from.addressID, "receiveAddressID", to.addressID, "expressCompanyID", expressCompanyID,
                "weight", weight, "orderType", 1, "thing", "文件");
        return createOrder(u, in).get("status").getAsInt() == 1 ? orders.get(orders.size() - 1) : null;
    }

    public synchronized Order order(int orderID) {
        for (Order o : orders) if (o.orderID == orderID) return o;
        return null;
    }

    /** A courier picks the parcel up: the order gets its waybill number and first trace. */
    public synchronized void pickUp(int orderID) {
        Order o = order(orderID);
        if (o.expressSN == null || o.expressSN.isEmpty()) {
            JsonObject com = company(o.expressCompanyID);
            o.expressSN = (com == null ? "XM" : com.get("prefix").getAsString()) + (3000000000L + o.orderID);
        }
        o.traces.add(0, new Trace(now(), "[" + nz(o.sendCity) + "]快递员已揽件"));
        setStatus(o, 2);
    }

    /** A courier delivers the parcel: signed for, ready to be reviewed. */
    public synchronized void deliver(int orderID) {
        Order o = order(orderID);
        o.traces.add(0, new Trace(now(), "[" + nz(o.receiveCity) + "]已签收，签收人：" + nz(o.receiveName)));
        setStatus(o, 4);
    }

    public synchronized Payment lastPayment() {
        return payments.isEmpty() ? null : payments.get(payments.size() - 1);
    }

    /** The payment service reports this payment paid (Alipay/WeChat). */
    public synchronized void markPaid(long paySn) {
        for (Payment p : payments) {
            if (p.paySn == paySn && !p.paid) {
                String error = apply(p);
                if (error != null) throw new IllegalStateException(error);
            }
        }
    }

    // ---------------------------------------------------------------- transport

    private void handle(HttpExchange ex) {
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            ex.getRequestBody().transferTo(buf);
            String body = buf.toString(StandardCharsets.UTF_8);
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).toLowerCase(Locale.ROOT);
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("^/|/$", "").toLowerCase(Locale.ROOT);
            if (host.startsWith("img.")) {
                // the image host: every picture is one placeholder, streamed chunked without a length
                try (InputStream in = Backend.class.getResourceAsStream("/image.png"); OutputStream os = ex.getResponseBody()) {
                    byte[] png = in.readAllBytes();
                    ex.getResponseHeaders().set("Content-Type", "image/png");
                    ex.sendResponseHeaders(200, 0);
                    os.write(png);
                }
                return;
            }
            JsonElement reply;
            synchronized (this) {
                requests.add(path);
                if (host.startsWith("www.kuaidi100.com")) {
                    reply = kuaidi100(path, query(ex.getRequestURI().getRawQuery()));
                } else {
                    String json = body.startsWith("data=") ? body.substring(5) : body;
                    JsonObject in = json.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
                    reply = dispatch(path, in);
                }
            }
            byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                byte[] out = GSON.toJson(no("服务器错误: " + e)).getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(200, out.length);
                ex.getResponseBody().write(out);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> query(String q) {
        Map<String, String> m = new HashMap<>();
        if (q != null) for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(kv.substring(0, i), java.net.URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private JsonElement dispatch(String path, JsonObject in) {
        switch (path) {
            case "user/user/sendcode": return sendCode(in);
            case "user/user/register": return register(in);
            case "user/user/login": return login(in);
            case "user/user/logout": return logout(in);
            case "home/index/getbanners": return banners(in);
            case "mall/index/getrecommendpoducts": return page(seed.getAsJsonArray("recommends"), in);
            case "pay/index/getandroidversion": return version(in);
            case "address/index/region": return regions(in);
            case "address/index/getyzbyregionid": return stations(in);
            case "order/index/getexpresscompany": return ok(companiesJson());
            case "user/user/getwalletusetype": return ok(seed.getAsJsonArray("walletTypes"));
            case "logistics/logistics/index": return logistics(s(in, "expressSN"), s(in, "expressCom"));
            case "logistics/logistics/getexcompany": return ok(autoCom(s(in, "expressSN")));
            case "user/user/getusercoupon": return userCoupons(in);
            case "user/user/getshoplistordetail": return mallList(in);
            case "order/index/calculatesendflashmoneybylatlng": return flashByLatLng(in);
        }
        User u = in.has("token") ? tokenUser(s(in, "token")) : byId(i(in, "userID"));
        if (u == null) return no("请先登录");
        switch (path) {
            case "user/user/setpwd": return setPwd(u, in);
            case "user/user/feedback": u.feedback.add(s(in, "content")); return yes("感谢您的反馈");
            case "user/user/usersign": return sign(u, in);
            case "user/user/getdetailintegralinfo": return page(GSON.toJsonTree(reversed(u.pointRecords)).getAsJsonArray(), in);
            case "user/user/integral": return exchange(u, in);
            case "user/user/reviews": return review(u, in);
            case "user/user/getorderreviewsbyorderid": return reviews(u, in);
            case "user/user/getwalletuserecord": return page(GSON.toJsonTree(reversed(u.walletRecords)).getAsJsonArray(), in);
            case "user/user/getuserwalletmoney": return ok(obj("totalWalletMoney", u.wallet));
            case "address/index/getalladdress": return addressList(u, in);
            case "address/index/saveaddress": return saveAddress(u, in);
            case "address/index/addressmanage": return manageAddress(u, in);
            case "order/index/getpreorderinfo": return preOrder(u, in);
            case "order/index/calculateexpressprice": return calcExpress(u, in);
            case "order/index/calculatesendflashmoney": return calcFlash(u, in);
            case "order/index/isneedaddorder": return needAdd(u, in);
            case "order/index/createorder": return createOrder(u, in);
            case "order/index/getorderlist": return orderList(u, in);
            case "order/index/getprintorderlist": return printList(u, in);
            case "order/index/getorderdetail": return orderDetail(u, in);
            case "order/index/cancelorder": return cancel(u, in);
            case "order/index/getorderstatustotal": return statusTotal(u);
            case "order/index/insertordertoprintask": return print(u, in);
            case "order/index/getorderexpressinfobyorderidorordersn": return expressInfo(u, in);
            case "order/index/getcouponlistbyorderid": return orderCoupons(u, in);
            case "order/index/getprepareinfoforpaybyorderid": return prePay(u, in);
            case "qycompany/index/getqycompanylist": return enterpriseList(u);
            case "qycompany/index/addqycompany": return addEnterprise(u, in);
            case "qycompany/index/setdefaultcompany": return defaultEnterprise(u, in);
            case "qycompany/index/deleteqycompany": return deleteEnterprise(u, in);
        }
        if (path.startsWith("pay/index/")) return pay(u, path.substring(10), in);
        return no("未知接口: " + path);
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject ok(JsonElement data) {
        JsonObject o = yes("成功");
        if (data != null) o.add("data", data);
        return o;
    }

    private static JsonObject yes(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject no(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) o.add((String) kv[k], GSON.toJsonTree(kv[k + 1]));
        return o;
    }

    private static String s(JsonObject in, String k) {
        return in.has(k) && !in.get(k).isJsonNull() ? in.get(k).getAsString() : "";
    }

    private static int i(JsonObject in, String k) {
        try {
            return in.has(k) && !in.get(k).isJsonNull() ? (int) in.get(k).getAsDouble() : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static float f(JsonObject in, String k) {
        try {
            return in.has(k) && !in.get(k).isJsonNull() ? in.get(k).getAsFloat() : 0f;
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    private static String nz(String v) {
        return v == null ? "" : v;
    }

    private static float round2(double v) {
        return Math.round(v * 100) / 100f;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static String day(int plusDays) {
        return LocalDate.now().plusDays(plusDays).format(DateTimeFormatter.ofPattern("yyyy.MM.dd"));
    }

    private static <T> List<T> reversed(List<T> l) {
        List<T> r = new ArrayList<>(l);
        java.util.Collections.reverse(r);
        return r;
    }

    private JsonObject page(JsonArray all, JsonObject in) {
        int limit = i(in, "limit") > 0 ? i(in, "limit") : 20, from = Math.max(0, i(in, "page") - 1) * limit;
        JsonArray out = new JsonArray();
        for (int k = from; k < Math.min(all.size(), from + limit); k++) out.add(all.get(k));
        return ok(out);
    }

    private String newToken(User u) {
        return "tk" + u.userID + Long.toHexString(random.nextLong() & 0xffffffffffL);
    }

    private User tokenUser(String token) {
        for (User u : users.values()) if (token.equals(u.token)) return u;
        return null;
    }

    private User byId(int userID) {
        for (User u : users.values()) if (u.userID == userID) return u;
        return null;
    }

    private JsonObject company(int id) {
        for (JsonElement e : seed.getAsJsonArray("companies"))
            if (e.getAsJsonObject().get("expressCompanyID").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    private JsonArray companiesJson() {
        return seed.getAsJsonArray("companies");
    }

    private Address address(User u, int id) {
        for (Address a : addresses) if (a.addressID == id && a.userID == u.userID && !a.deleted) return a;
        return null;
    }

    private Order order(User u, int id) {
        Order o = order(id);
        return o != null && o.userID == u.userID && !o.deleted ? o : null;
    }

    private void giveCoupon(User u, String name, float money, float limit, String platform, String category, int type, int days) {
        Coupon c = new Coupon();
        c.userCouponID = ++nextId;
        c.userID = u.userID;
        c.couponName = name;
        c.money = money;
        c.limitMoney = limit;
        c.platform = platform;
        c.categoryID = category;
        c.couponType = type;
        c.start_time = day(-1);
        c.end_time = day(days);
        coupons.add(c);
    }

    private static boolean expired(Coupon c) {
        return c.end_time.compareTo(day(0)) < 0;
    }

    private void points(User u, int delta, int type, String name) {
        u.points += delta;
        if (delta > 0) u.growth += delta;
        PointRecord r = new PointRecord();
        r.addTime = now();
        r.integralTypeId = type;
        r.integraNum = delta;
        r.name = name;
        r.userID = u.userID;
        u.pointRecords.add(r);
    }

    private void wallet(User u, float delta, String name, Payment p) {
        u.wallet = round2(u.wallet + delta);
        WalletRecord r = new WalletRecord();
        r.creatTime = r.lastchanged = now();
        r.walletUseRecordID = ++nextId;
        r.userID = u.userID;
        r.paySn = String.valueOf(p.paySn);
        r.walletUseTypeID = p.walletUseTypeID;
        r.orderMoney = p.total;
        r.walletUseRecordName = name;
        r.walletUseRecordMoney = delta;
        u.walletRecords.add(r);
    }

    // ---------------------------------------------------------------- users

    private JsonObject sendCode(JsonObject in) {
        String phone = s(in, "phone"), usage = s(in, "usage");
        if (!phone.matches("1\\d{10}")) return no("请输入正确的手机号");
        if ("2".equals(usage) && users.containsKey(phone)) return no("该手机号已注册");
        if ("1".equals(usage) && !users.containsKey(phone)) return no("该手机号未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone + "|" + usage, code);
        sms.computeIfAbsent(phone, k -> new ArrayList<>()).add("【寄件】您的验证码是" + code + "，10分钟内有效。");
        return yes("验证码已发送");
    }

    private boolean codeOk(String phone, String usage, String code) {
        return !code.isEmpty() && code.equals(smsCodes.get(phone + "|" + usage)) && smsCodes.remove(phone + "|" + usage) != null;
    }

    private JsonObject tokenReply(User u, String deviceID) {
        u.deviceID = deviceID;
        return ok(JsonParser.parseString(tokenJson(u)));
    }

    private JsonObject register(JsonObject in) {
        String phone = s(in, "phone");
        if (users.containsKey(phone)) return no("该手机号已注册");
        if (!codeOk(phone, "2", s(in, "smsVercode"))) return no("验证码错误");
        return tokenReply(addUser(phone, null), s(in, "deviceID"));
    }

    private JsonObject login(JsonObject in) {
        User u = users.get(s(in, "phone"));
        if (u == null) return no("该手机号未注册");
        if (i(in, "type") == 2) {
            if (!codeOk(u.phone, "1", s(in, "smsVercode"))) return no("验证码错误");
        } else if (u.pwd == null || !u.pwd.equals(s(in, "pwd"))) {
            return no("手机号或密码错误");
        }
        if (u.token == null) u.token = newToken(u);
        return tokenReply(u, s(in, "deviceID"));
    }

    private JsonObject logout(JsonObject in) {
        User u = users.get(s(in, "phone"));
        if (u == null) return no("该手机号未注册");
        u.token = null;
        return yes("已退出登录");
    }

    private JsonObject setPwd(User u, JsonObject in) {
        String pwd = s(in, "pwd");
        if (pwd.length() < 6 || pwd.length() > 12) return no("请输入6-12位密码");
        u.payPwd = pwd;
        return yes("密码设置成功");
    }

    private JsonObject sign(User u, JsonObject in) {
        if (day(0).equals(u.lastSignDay)) return no("今天已经签到过了");
        u.lastSignDay = day(0);
        int n = seed.get("signPoints").getAsInt();
        points(u, n, i(in, "integralTypeId"), "每日签到");
        return yes("签到成功，获得" + n + "马币");
    }

    private JsonObject mallList(JsonObject in) {
        int id = i(in, "integralUseId");
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("goods"))
            if (id == 0 || e.getAsJsonObject().get("integralUseId").getAsInt() == id) out.add(e);
        return out.size() == 0 ? no("商品不存在") : ok(out);
    }

    private JsonObject exchange(User u, JsonObject in) {
        int num = i(in, "num");
        for (JsonElement e : seed.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("integralTypeId").getAsInt() != i(in, "integralTypeId")) continue;
            if (num < 1) return no("请选择兑换数量");
            int cost = g.get("integralNum").getAsInt() * num;
            if (cost > u.points) return no("马币不足");
            points(u, -cost, g.get("integralTypeId").getAsInt(), "兑换" + g.get("integralUseName").getAsString());
            for (int k = 0; k < num; k++)
                giveCoupon(u, g.get("integralUseName").getAsString(), g.get("canUseMoney").getAsFloat(), 0, "2", "1", 1, 30);
            return yes("兑换成功");
        }
        return no("商品不存在");
    }

    private JsonObject couponsReply(List<Coupon> list, List<Coupon> all) {
        int unused = 0, used = 0, passed = 0;
        for (Coupon c : all) {
            if (c.used) used++;
            else if (expired(c)) passed++;
            else unused++;
        }
        return ok(obj("data", list, "can_use", unused, "passed", passed, "used", used));
    }

    private JsonObject userCoupons(JsonObject in) {
        User u = in.has("token") ? tokenUser(s(in, "token")) : byId(i(in, "userID"));
        if (u == null) return no("请先登录");
        int type = i(in, "type"), couponType = i(in, "couponType");
        List<Coupon> all = new ArrayList<>(), list = new ArrayList<>();
        for (Coupon c : coupons) {
            if (c.userID != u.userID || couponType != 0 && c.couponType != couponType) continue;
            all.add(c);
            if (type == 2 ? c.used : type == 3 ? !c.used && expired(c) : !c.used && !expired(c)) list.add(c);
        }
        return couponsReply(list, all);
    }

    private JsonObject review(User u, JsonObject in) {
        Order o = order(u, i(in, "orderID"));
        if (o == null) return no("订单不存在");
        if (o.orderStatus != 4) return no("该订单暂不能评价");
        if (i(in, "reviewFuwu") < 1 || o.isSendFlash == 0 && i(in, "reviewSudu") < 1) return no("请为服务和速度打分");
        o.reviews.add(obj("reviewFuwu", i(in, "reviewFuwu"), "reviewSudu", i(in, "reviewSudu"), "reviewContent", s(in, "reviewContent")));
        setStatus(o, 5);
        return yes("评价成功");
    }

    private JsonObject reviews(User u, JsonObject in) {
        Order o = order(u, i(in, "orderID"));
        return o == null ? no("订单不存在") : ok(GSON.toJsonTree(o.reviews));
    }

    // ---------------------------------------------------------------- home

    private JsonObject banners(JsonObject in) {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("banners"))
            if (e.getAsJsonObject().get("type").getAsInt() == i(in, "type")) out.add(e);
        return ok(out);
    }

    private JsonObject version(JsonObject in) {
        JsonObject v = seed.getAsJsonObject("version");
        return v.get("versionCode").getAsInt() > i(in, "versionCode") ? ok(v) : no("已是最新版本");
    }

    // ---------------------------------------------------------------- addresses

    private JsonObject regions(JsonObject in) {
        if (i(in, "type") == 1) return ok(strip(seed.getAsJsonArray("countries")));
        int pid = i(in, "pid");
        if (pid == 0) return ok(strip(seed.getAsJsonArray("provinces")));
        for (JsonElement p : seed.getAsJsonArray("provinces")) {
            if (p.getAsJsonObject().get("regionID").getAsInt() == pid) return ok(strip(p.getAsJsonObject().getAsJsonArray("cities")));
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("cities"))
                if (c.getAsJsonObject().get("regionID").getAsInt() == pid) return ok(strip(c.getAsJsonObject().getAsJsonArray("areas")));
        }
        return ok(new JsonArray());
    }

    private static JsonArray strip(JsonArray regions) {
        JsonArray out = new JsonArray();
        for (JsonElement e : regions) out.add(obj("regionID", e.getAsJsonObject().get("regionID").getAsInt(), "name", e.getAsJsonObject().get("name").getAsString()));
        return out;
    }

    private JsonObject stations(JsonObject in) {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("stations"))
            if (e.getAsJsonObject().get("regionId").getAsInt() == i(in, "regionID")) out.add(e);
        return ok(out);
    }

    private JsonObject addressList(User u, JsonObject in) {
        String kw = s(in, "keywords");
        List<Address> list = new ArrayList<>();
        for (Address a : reversed(addresses)) {
            if (a.userID != u.userID || a.deleted || a.isSendFlash != i(in, "isSendFlash") || a.type != i(in, "type")) continue;
            String text = nz(a.name) + nz(a.phone) + nz(a.companyName) + nz(a.province) + nz(a.city) + nz(a.area) + nz(a.detail) + nz(a.increasedDetail);
            if (kw.isEmpty() || text.contains(kw)) list.add(a);
        }
        list.sort((a, b) -> b.ifDefault - a.ifDefault);
        return page(GSON.toJsonTree(list).getAsJsonArray(), in);
    }

    private JsonObject saveAddress(User u, JsonObject in) {
        if (s(in, "name").trim().isEmpty() && s(in, "companyName").trim().isEmpty()) return no("姓名和公司名称请至少填写一项");
        if (s(in, "phone").trim().isEmpty() && s(in, "fixedphone").trim().isEmpty()) return no("请填写联系电话");
        if (s(in, "detail").trim().isEmpty()) return no("请填写详细地址");
        Address a;
        if (i(in, "addressID") != 0) {
            a = address(u, i(in, "addressID"));
            if (a == null) return no("地址不存在");
        } else {
            a = new Address();
            a.addressID = ++nextId;
            a.userID = u.userID;
            addresses.add(a);
        }
        a.name = s(in, "name"); a.phone = s(in, "phone"); a.fixedphone = s(in, "fixedphone"); a.companyName = s(in, "companyName");
        a.province = s(in, "province"); a.city = s(in, "city"); a.area = s(in, "area"); a.detail = s(in, "detail");
        a.increasedDetail = s(in, "increasedDetail"); a.lat = s(in, "lat"); a.lng = s(in, "lng"); a.postcode = s(in, "postcode");
        a.yzID = i(in, "yzID"); a.qyCompayId = i(in, "qyCompayId"); a.isSendFlash = i(in, "isSendFlash");
        a.isInternationalAddress = i(in, "isInternationalAddress"); a.type = i(in, "type");
        if (i(in, "ifDefault") == 1) for (Address o : addresses) if (o.userID == u.userID) o.ifDefault = o == a ? 1 : 0;
        JsonArray data = new JsonArray();
        data.add(GSON.toJsonTree(a));
        return ok(data);
    }

    private JsonObject manageAddress(User u, JsonObject in) {
        Address a = address(u, i(in, "addressID"));
        if (a == null) return no("地址不存在");
        if (i(in, "flag") != 3) return no("不支持的操作");
        a.deleted = true;
        return ok(new JsonArray());
    }

    // ---------------------------------------------------------------- prices

    private static double distance(String lat1, String lng1, String lat2, String lng2) {
        try {
            double a1 = Math.toRadians(Double.parseDouble(lat1)), a2 = Math.toRadians(Double.parseDouble(lat2));
            double dl = Math.toRadians(Double.parseDouble(lng2) - Double.parseDouble(lng1));
            double h = Math.pow(Math.sin((a2 - a1) / 2), 2) + Math.cos(a1) * Math.cos(a2) * Math.pow(Math.sin(dl / 2), 2);
            return 6371 * 2 * Math.asin(Math.sqrt(h));
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private float expressPrice(JsonObject com, String fromProvince, String toProvince, float weight, int productType) {
        int kg = Math.max(1, (int) Math.ceil(weight));
        double p = com.get("first").getAsDouble() + com.get("extra").getAsDouble() * (kg - 1);
        if (!fromProvince.equals(toProvince)) p += com.get("cross").getAsDouble();
        if (productType == 2) p += com.get("nextDay").getAsDouble();
        if (productType == 3) p += com.get("morning").getAsDouble();
        return round2(p);
    }

    private float flashPrice(double km, float weight) {
        JsonObject t = seed.getAsJsonObject("flash");
        double p = t.get("base").getAsDouble() + t.get("perKm").getAsDouble() * Math.max(0, Math.ceil(km) - t.get("freeKm").getAsDouble())
                + t.get("perKg").getAsDouble() * Math.max(0, Math.ceil(weight) - t.get("freeKg").getAsDouble());
        return round2(p);
    }

    private JsonObject priceReply(float price, double km) {
        return ok(obj("price", price, "distance", round2(Math.max(0, km))));
    }

    private JsonObject calcExpress(User u, JsonObject in) {
        JsonObject com = company(i(in, "expressCompanyID"));
        if (com == null) return no("请选择快递公司");
        Address from = address(u, i(in, "fromAddressID")), to = address(u, i(in, "toAddressID"));
        String fromProvince = from != null ? from.province : s(in, "fromWhere"), toProvince = to != null ? to.province : s(in, "toWhere");
        if (toProvince.isEmpty()) return no("请选择目的地");
        if (to != null && to.isInternationalAddress == 1 && com.get("international").getAsInt() == 0) return no("该快递公司不支持国际件");
        double km = from != null && to != null ? distance(from.lat, from.lng, to.lat, to.lng) : 0;
        return priceReply(expressPrice(com, fromProvince, toProvince, f(in, "weight"), i(in, "expressProductType")), km);
    }

    private JsonObject calcFlash(User u, JsonObject in) {
        Address from = address(u, i(in, "fromAddressID")), to = address(u, i(in, "toAddressID"));
        if (from == null || to == null) return no("请选择寄件人和收件人地址");
        double km = distance(from.lat, from.lng, to.lat, to.lng);
        if (km < 0) return no("地址缺少位置信息");
        return priceReply(flashPrice(km, f(in, "weight")), km);
    }

    private JsonObject flashByLatLng(JsonObject in) {
        double km = distance(s(in, "fromLat"), s(in, "fromLng"), s(in, "toLat"), s(in, "toLng"));
        if (km < 0) return no("请选择起点和终点");
        return priceReply(flashPrice(km, f(in, "weight")), km);
    }

    // ---------------------------------------------------------------- orders

    private JsonObject preOrder(User u, JsonObject in) {
        int flash = i(in, "isSendFlash"), intl = i(in, "isInternational");
        Address sender = null, receiver = null;
        Order last = null;
        for (Order o : orders) {
            if (o.userID != u.userID || o.isSendFlash != flash || o.isInternational != intl) continue;
            last = o;
        }
        if (last != null) {
            sender = address(u, last.sendAddressID);
            receiver = address(u, last.receiveAddressID);
        }
        boolean any = false;
        for (Address a : addresses) {
            if (a.userID != u.userID || a.deleted || a.isSendFlash != flash) continue;
            any = true;
            if (sender == null && a.ifDefault == 1) sender = a;
        }
        JsonObject com = last != null ? company(last.expressCompanyID) : null;
        if (com == null && flash == 0) com = companiesJson().get(0).getAsJsonObject();
        float price = 0;
        double km = sender != null && receiver != null ? distance(sender.lat, sender.lng, receiver.lat, receiver.lng) : -1;
        if (flash == 1 && km >= 0) price = flashPrice(km, 1);
        else if (flash == 0 && sender != null && receiver != null) price = expressPrice(com, nz(sender.province), nz(receiver.province), 1, 1);
        JsonObject data = obj("isSenderEmpty", any ? 0 : 1, "isReciverEmpty", any ? 0 : 1, "price", price, "distance", round2(Math.max(0, km)));
        if (sender != null) data.add("sender", GSON.toJsonTree(sender));
        if (receiver != null) data.add("reciver", GSON.toJsonTree(receiver));
        if (com != null) data.add("defaultExpressInfo", com);
        return ok(data);
    }

    private JsonObject needAdd(User u, JsonObject in) {
        for (Order o : orders) {
            if (o.userID == u.userID && !o.deleted && o.orderStatus != 0 && o.sendAddressID == i(in, "sendAddressID")
                    && o.receiveAddressID == i(in, "receiveAddressID") && o.expressCompanyID == i(in, "expressCompanyID")
                    && o.isSendFlash == i(in, "isSendFlash") && Instant.now().toEpochMilli() - o.created < 30 * 60000L)
                return yes("您刚提交过相同的订单，确定再下一单吗？");
        }
        JsonObject r = no("ok");
        r.addProperty("status", 2);
        return r;
    }

    private JsonObject createOrder(User u, JsonObject in) {
        Address sender = address(u, i(in, "sendAddressID")), receiver = address(u, i(in, "receiveAddressID"));
        if (sender == null) return no("请选择寄件人地址");
        if (receiver == null) return no("请选择收件人地址");
        Order o = new Order();
        o.isSendFlash = i(in, "isSendFlash");
        o.isInternational = i(in, "isInternational");
        o.orderType = i(in, "orderType") == 2 ? 2 : 1;
        o.weight = f(in, "weight");
        JsonObject com = company(i(in, "expressCompanyID"));
        if (o.isSendFlash == 0 && com == null) return no("请选择快递公司");
        if (o.orderType == 2) {
            JsonObject qy = enterprise(i(in, "qyCompanyID"));
            if (qy == null || !u.enterprises.contains(i(in, "qyCompanyID"))) return no("请先绑定企业账号");
            o.qyCompanyID = i(in, "qyCompanyID");
            o.qyCompanyName = qy.get("qyCompanyName").getAsString();
        }
        if (o.isSendFlash == 1) {
            double km = distance(sender.lat, sender.lng, receiver.lat, receiver.lng);
            if (km < 0) return no("地址缺少位置信息");
            o.distance = round2(km);
            o.price = flashPrice(km, o.weight);
            o.sendFlashTime = s(in, "sendFlashTime");
        } else {
            if (o.isInternational == 1 && com.get("international").getAsInt() == 0) return no("该快递公司不支持国际件");
            o.price = expressPrice(com, nz(sender.province), nz(receiver.province), o.weight, i(in, "expressProductType"));
            o.expressCompanyID = com.get("expressCompanyID").getAsInt();
            o.expressCompanyName = com.get("expressCompanyName").getAsString();
            o.enName = com.get("enName").getAsString();
            o.logoURL = com.get("logoURL").getAsString();
        }
        o.orderID = ++nextId;
        o.userID = u.userID;
        o.orderSN = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + o.orderID;
        o.created = Instant.now().toEpochMilli();
        o.createTime = now();
        o.sendAddressID = sender.addressID; o.receiveAddressID = receiver.addressID;
        o.sendName = sender.name; o.sCompanyName = sender.companyName; o.sendPhone = sender.phone; o.sendFixedphone = sender.fixedphone;
        o.sendProvince = sender.province; o.sendCity = sender.city; o.sendArea = sender.area; o.sendDetail = nz(sender.detail) + nz(sender.increasedDetail);
        o.receiveName = receiver.name; o.receiveCompanyName = receiver.companyName; o.receivePhone = receiver.phone; o.receiveFixedphone = receiver.fixedphone;
        o.receiveProvince = receiver.province; o.receiveCity = receiver.city; o.receiveArea = receiver.area; o.receiveDetail = nz(receiver.detail) + nz(receiver.increasedDetail);
        o.thing = s(in, "thing"); o.comment = s(in, "comment"); o.isDaoFu = i(in, "isDaoFu");
        o.expressProductType = i(in, "expressProductType"); o.invoiceType = i(in, "invoiceType");
        o.valueOfPackage = f(in, "valueOfPackage");
        if (in.has("expressPackageDetail") && in.get("expressPackageDetail").isJsonArray())
            o.express_package_detail = GSON.fromJson(in.get("expressPackageDetail"), List.class);
        o.strOrderType = o.orderType == 2 ? "企业寄件" : o.isSendFlash == 1 ? "同城闪送" : o.isInternational == 1 ? "国际件" : "个人寄件";
        o.strDaofuType = o.isDaoFu == 1 ? "到付" : "寄付";
        o.printerID = u.printerID;
        o.expressSN = "";
        setStatus(o, 1);
        orders.add(o);
        return ok(obj("orderID", o.orderID, "orderSN", o.orderSN, "useType", u.useType, "printerID", u.printerID));
    }

    private static void setStatus(Order o, int status) {
        o.orderStatus = status;
        switch (status) {
            case 0: o.strStatus = "已取消"; break;
            case 1: o.strStatus = o.payStatus == 0 && o.orderType == 1 && o.isDaoFu == 0 ? "待支付" : "待揽件"; break;
            case 2: o.strStatus = "运输中"; break;
            case 4: o.strStatus = "已签收"; break;
            case 5: o.strStatus = "已评价"; break;
            case 7: o.strStatus = "已退款"; break;
            case 8: o.strStatus = "已支付"; break;
            default: o.strStatus = "";
        }
    }

    private static boolean unpaid(Order o) {
        return o.orderStatus == 1 && o.payStatus == 0 && o.orderType == 1 && o.isDaoFu == 0;
    }

    /** List filter: 1 to pay, 2 to receive, 3 to review, anything else all. */
    private static boolean inList(Order o, int listStatus) {
        switch (listStatus) {
            case 1: return unpaid(o);
            case 2: return o.orderStatus == 8 || o.orderStatus == 2 || o.orderStatus == 1 && !unpaid(o);
            case 3: return o.orderStatus == 4;
            default: return true;
        }
    }

    private static boolean keyword(Order o, String kw) {
        return kw.isEmpty() || (nz(o.orderSN) + nz(o.expressSN) + nz(o.receiveName) + nz(o.receivePhone) + nz(o.sendName)
                + nz(o.receiveProvince) + nz(o.receiveCity) + nz(o.receiveDetail) + nz(o.thing)).contains(kw);
    }

    private JsonObject orderList(User u, JsonObject in) {
        int listStatus = i(in, "orderStatus"), flash = i(in, "isSendFlash"), intl = i(in, "isInternational"), type = i(in, "orderType");
        String kw = s(in, "keywords");
        int person = 0, company = 0, flashes = 0, intls = 0;
        JsonArray list = new JsonArray();
        for (Order o : reversed(orders)) {
            if (o.userID != u.userID || o.deleted || !inList(o, listStatus) || !keyword(o, kw)) continue;
            if (o.isSendFlash == 1) flashes++;
            else if (o.isInternational == 1) intls++;
            else if (o.orderType == 2) company++;
            else person++;
            boolean match = flash == 1 ? o.isSendFlash == 1 : intl == 1 ? o.isInternational == 1
                    : o.isSendFlash == 0 && o.isInternational == 0 && (type == 0 || o.orderType == type);
            if (match) list.add(GSON.toJsonTree(o));
        }
        JsonObject r = page(list, in);
        r.addProperty("totalPerson", person);
        r.addProperty("totalCompany", company);
        r.addProperty("totalSendFlash", flashes);
        r.addProperty("totalIsInternational", intls);
        r.addProperty("useType", "");
        return r;
    }

    private JsonObject printList(User u, JsonObject in) {
        JsonArray list = new JsonArray();
        for (Order o : reversed(orders))
            if (o.userID == u.userID && !o.deleted && !o.printed && (o.orderStatus == 1 || o.orderStatus == 8) && keyword(o, s(in, "keywords")))
                list.add(GSON.toJsonTree(o));
        JsonObject r = page(list, in);
        r.addProperty("useType", u.useType);
        return r;
    }

    private JsonObject orderDetail(User u, JsonObject in) {
        Order o = order(u, i(in, "orderID"));
        if (o == null) for (Order x : orders)
            if (x.userID == u.userID && !x.deleted && !s(in, "expressSN").isEmpty() && s(in, "expressSN").equals(x.expressSN)) o = x;
        return o == null ? no("订单不存在") : ok(GSON.toJsonTree(o));
    }

    private JsonObject cancel(User u, JsonObject in) {
        Order o = order(u, i(in, "orderID"));
        if (o == null) return no("订单不存在");
        if (i(in, "type") == 2) {
            if (!(o.orderStatus == 0 || o.orderStatus == 1 && o.payStatus == 0 || o.orderStatus == 4 || o.orderStatus == 5 || o.orderStatus == 7)) return no("该订单不能删除");
            o.deleted = true;
            return yes("订单已删除");
        }
        if (o.orderStatus == 1 && o.payStatus == 0) {
            setStatus(o, 0);
            return yes("订单已取消");
        }
        if (o.orderStatus == 8 && o.payStatus == 1) {
            if (o.payType == 3 && o.paymentMoney > 0) {
                Payment p = new Payment();
                p.total = o.price;
                wallet(u, o.paymentMoney, "快递退款", p);
            }
            setStatus(o, 7);
            return yes("退款申请已提交");
        }
        return no("订单当前状态不能取消");
    }

    private JsonObject statusTotal(User u) {
        int pay = 0, receive = 0, review = 0, express = 0, shop = 0;
        for (Order o : orders) {
            if (o.userID != u.userID || o.deleted) continue;
            if (inList(o, 1)) pay++;
            if (inList(o, 2)) receive++;
            if (inList(o, 3)) review++;
        }
        for (Coupon c : coupons) {
            if (c.userID != u.userID || c.used || expired(c)) continue;
            if (c.couponType == 2) shop++;
            else express++;
        }
        JsonArray levels = seed.getAsJsonArray("levels");
        int level = 1;
        while (level < levels.size() && u.growth >= levels.get(level).getAsInt()) level++;
        int begin = levels.get(level - 1).getAsInt(), next = level < levels.size() ? levels.get(level).getAsInt() : begin;
        return ok(obj("dazhifu", pay, "daiqianshou", receive, "daipingjia", review, "express", obj("can_use", express),
                "shop", obj("can_use", shop), "totalIntegral", u.points, "memberGrouthTotalNum", u.growth,
                "nextMemberGrouthTotalNum", next, "beginMemberGrouthTotalNum", begin, "isSign", day(0).equals(u.lastSignDay) ? 1 : 0,
                "memberGrouthName", level, "nextMemberGrouthName", Math.min(level + 1, levels.size()), "totalWalletMoney", u.wallet));
    }

    private JsonObject print(User u, JsonObject in) {
        PrintTask t = new PrintTask();
        t.userID = u.userID;
        t.printerID = i(in, "printerID") != 0 ? i(in, "printerID") : u.printerID;
        for (String id : s(in, "orderIDs").split(",")) {
            if (id.trim().isEmpty()) continue;
            Order o = order(u, Integer.parseInt(id.trim()));
            if (o == null) return no("订单不存在: " + id);
            t.orderIDs.add(o.orderID);
        }
        if (t.orderIDs.isEmpty()) return no("请选择要打印的订单");
        for (int id : t.orderIDs) order(id).printed = true;
        printTasks.add(t);
        return yes("已加入打印队列");
    }

    // ---------------------------------------------------------------- tracking

    private JsonObject traceTable(String sn) {
        for (JsonElement e : seed.getAsJsonArray("traces"))
            if (e.getAsJsonObject().get("expressSN").getAsString().equalsIgnoreCase(sn)) return e.getAsJsonObject();
        return null;
    }

    /** Traces for a waybill number, newest first, from the orders and the trace table; null if unknown. */
    private List<Trace> traces(String sn) {
        for (Order o : orders) if (sn.equalsIgnoreCase(nz(o.expressSN))) return o.traces;
        JsonObject t = traceTable(sn);
        if (t == null) return null;
        List<Trace> list = new ArrayList<>();
        for (JsonElement e : t.getAsJsonArray("traces"))
            list.add(0, new Trace(e.getAsJsonObject().get("time").getAsString(), e.getAsJsonObject().get("context").getAsString()));
        return list;
    }

    private static JsonObject kuaidi(List<Trace> traces) {
        return traces == null || traces.isEmpty() ? obj("message", "暂无物流信息", "data", new JsonArray())
                : obj("message", "ok", "data", traces);
    }

    private JsonObject logistics(String sn, String com) {
        List<Trace> t = traces(sn);
        String known = t == null ? null : autoCom(sn).get(0).getAsJsonObject().get("comCode").getAsString();
        if (t != null && !com.isEmpty() && !com.equalsIgnoreCase(known)) t = null;
        return ok(kuaidi(t));
    }

    private JsonArray autoCom(String sn) {
        JsonArray out = new JsonArray();
        for (Order o : orders)
            if (sn.equalsIgnoreCase(nz(o.expressSN))) { out.add(obj("comCode", o.enName)); return out; }
        JsonObject t = traceTable(sn);
        if (t != null) { out.add(obj("comCode", t.get("com").getAsString())); return out; }
        for (JsonElement e : companiesJson())
            if (sn.toUpperCase(Locale.ROOT).startsWith(e.getAsJsonObject().get("prefix").getAsString()))
                out.add(obj("comCode", e.getAsJsonObject().get("enName").getAsString()));
        return out;
    }

    private JsonObject expressInfo(User u, JsonObject in) {
        Order o = order(u, i(in, "orderID"));
        return o == null ? no("订单不存在") : ok(kuaidi(o.traces));
    }

    private JsonElement kuaidi100(String path, Map<String, String> q) {
        if (path.equals("query")) return kuaidi(traces(nz(q.get("postid"))));
        if (path.equals("autonumber/autocomnum")) return obj("auto", autoCom(nz(q.get("text"))));
        return obj("message", "unknown");
    }

    // ---------------------------------------------------------------- enterprise accounts

    private JsonObject enterprise(int id) {
        for (JsonElement e : seed.getAsJsonArray("enterprises"))
            if (e.getAsJsonObject().get("qyCompayId").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    private JsonObject enterpriseList(User u) {
        JsonArray out = new JsonArray();
        for (int id : u.enterprises) out.add(enterprise(id));
        return ok(out);
    }

    private JsonObject addEnterprise(User u, JsonObject in) {
        for (JsonElement e : seed.getAsJsonArray("enterprises")) {
            JsonObject q = e.getAsJsonObject();
            if (!q.get("companyCode").getAsString().equalsIgnoreCase(s(in, "companyCode").trim())) continue;
            int id = q.get("qyCompayId").getAsInt();
            if (u.enterprises.contains(id)) return no("已绑定该企业");
            u.enterprises.add(id);
            JsonArray out = new JsonArray();
            out.add(q);
            return ok(out);
        }
        return no("企业编码不存在");
    }

    private JsonObject defaultEnterprise(User u, JsonObject in) {
        Integer id = i(in, "qyCompayId");
        if (!u.enterprises.remove(id)) return no("未绑定该企业");
        u.enterprises.add(0, id);
        return yes("已设为默认企业");
    }

    private JsonObject deleteEnterprise(User u, JsonObject in) {
        return u.enterprises.remove((Integer) i(in, "qyCompayId")) ? yes("已删除") : no("未绑定该企业");
    }

    // ---------------------------------------------------------------- payment

    private List<Order> ordersOf(User u, String ids) {
        List<Order> list = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (id.trim().isEmpty()) continue;
            Order o = order(u, Integer.parseInt(id.trim()));
            if (o != null) list.add(o);
        }
        return list;
    }

    private float amountDue(List<Order> list) {
        float total = 0;
        for (Order o : list) total += o.buChaJiaMoney > 0 ? o.buChaJiaMoney : o.price;
        return round2(total);
    }

    private List<Coupon> usable(User u, float total, int couponType) {
        List<Coupon> list = new ArrayList<>();
        for (Coupon c : coupons)
            if (c.userID == u.userID && !c.used && !expired(c) && c.couponType == couponType && c.limitMoney <= total) list.add(c);
        return list;
    }

    private JsonObject orderCoupons(User u, JsonObject in) {
        List<Order> list = ordersOf(u, s(in, "orderID"));
        int type = i(in, "isExpress") == 1 ? 1 : 2;
        List<Coupon> all = new ArrayList<>();
        for (Coupon c : coupons) if (c.userID == u.userID && c.couponType == type) all.add(c);
        return couponsReply(usable(u, type == 1 ? amountDue(list) : Float.MAX_VALUE, type), all);
    }

    private JsonObject prePay(User u, JsonObject in) {
        List<Order> list = ordersOf(u, s(in, "orderID"));
        boolean express = i(in, "isExpress") == 1;
        if (express && list.isEmpty()) return no("订单不存在");
        StringBuilder body = new StringBuilder(express ? "快递费" : "商城订单");
        for (Order o : list) body.append(" ").append(o.orderSN);
        int n = usable(u, express ? amountDue(list) : Float.MAX_VALUE, express ? 1 : 2).size();
        return ok(obj("body", body.toString(), "couponNum", n, "totalIntegral", u.points, "totalWalletMoney", u.wallet));
    }

    /** Builds a payment from one pay call, checks it, and applies it at once for wallet and zero payments. */
    private JsonObject pay(User u, String what, JsonObject in) {
        Payment p = new Payment();
        p.paySn = Instant.now().toEpochMilli() * 1000 + (++nextId % 1000);
        p.userID = u.userID;
        p.channel = what.contains("alipay") ? "alipay" : what.contains("unifiedorder") ? "wechat"
                : what.startsWith("wallet") ? "wallet" : "zero";
        p.kind = what.contains("combine") ? "combined" : what.contains("mall") ? "mall"
                : what.equals("walletprepareforalipay") || what.equals("walletunifiedorder") ? "recharge" : "express";
        if (!what.matches("(express|mall|wallet)(combine)?(prepareforalipay|unifiedorder)|walletpayfor(express|mall)"
                + "|walletcombinepayforexpress|paybynothirdpartyfor(express|mall)|paycombinebynothirdpartyforexpress"))
            return no("未知接口: pay/index/" + what);
        p.userCouponID = s(in, "userCouponID");
        p.integralNum = i(in, "integralNum");
        p.isBuChaJia = i(in, "isBuChaJia");
        p.totalFee = i(in, "total_fee");
        p.walletMoney = f(in, "walletMoney");
        if (p.kind.equals("recharge")) {
            p.walletUseTypeID = i(in, "walletUseTypeID");
            p.rechargeMoney = f(in, "price");
            for (JsonElement e : seed.getAsJsonArray("walletTypes"))
                if (e.getAsJsonObject().get("walletUseTypeID").getAsInt() == p.walletUseTypeID) {
                    JsonObject t = e.getAsJsonObject();
                    p.rechargeMoney = t.get("money").getAsFloat();
                    p.total = p.due = round2(p.rechargeMoney * t.get("discount").getAsDouble());
                }
            if (p.rechargeMoney <= 0) return no("请选择充值金额");
            if (p.total == 0) p.total = p.due = p.rechargeMoney;
        } else if (p.kind.equals("combined")) {
            for (JsonElement e : in.has("dataCombine") ? in.getAsJsonArray("dataCombine") : new JsonArray()) {
                Order o = order(u, i(e.getAsJsonObject(), "orderID"));
                if (o == null || !unpaid(o)) return no("订单不能支付");
                p.orderIDs.add(o.orderID);
                p.total += o.price > 0 ? o.price : f(e.getAsJsonObject(), "price");
            }
            if (p.orderIDs.isEmpty()) return no("请选择订单");
        } else if (p.kind.equals("mall")) {
            p.total = f(in, "price");
        } else {
            Order o = order(u, i(in, "orderID"));
            if (o == null) return no("订单不存在");
            if (p.isBuChaJia == 1 ? o.buChaJiaMoney <= 0 : !unpaid(o)) return no("该订单无需支付");
            p.orderIDs.add(o.orderID);
            p.total = p.isBuChaJia == 1 ? o.buChaJiaMoney : o.price > 0 ? o.price : f(in, "price");
        }
        p.total = round2(p.total);
        String error = p.kind.equals("recharge") ? null : check(u, p);
        if (error != null) return no(error);
        if (p.channel.equals("zero") && p.due > 0.005) return no("还需支付" + p.due + "元");
        if (p.channel.equals("wallet")) {
            if (!in.has("walletMoney")) p.walletMoney = p.due;
            if (p.walletMoney + 0.005 < p.due) return no("支付金额不足");
            if (u.wallet + 0.005 < p.walletMoney) return no("余额不足");
        }
        payments.add(p);
        if (p.channel.equals("zero") || p.channel.equals("wallet")) {
            apply(p);
            return yes("支付成功");
        }
        if (p.channel.equals("alipay"))
            return ok(p.kind.equals("recharge") ? obj("paySn", p.paySn, "walletOrderID", p.paySn) : obj("data", p.paySn));
        return ok(obj("prepay_id", "wx" + p.paySn, "paySn", p.paySn));
    }

    /** Checks the coupons and points of a payment and sets what is left to pay; null when they are fine. */
    private String check(User u, Payment p) {
        float off = p.integralNum / 100f;
        if (p.integralNum < 0 || p.integralNum > u.points) return "马币不足";
        for (String id : p.userCouponID.split(",")) {
            if (id.trim().isEmpty() || id.trim().equals("0")) continue;
            Coupon c = null;
            for (Coupon x : coupons) if (String.valueOf(x.userCouponID).equals(id.trim()) && x.userID == u.userID) c = x;
            if (c == null || c.used || expired(c)) return "优惠券不可用";
            if (c.limitMoney > p.total) return "未满足优惠券使用条件";
            off += c.money;
        }
        p.due = round2(Math.max(0, p.total - off));
        return null;
    }

    private String apply(Payment p) {
        User u = byId(p.userID);
        if (p.kind.equals("recharge")) {
            wallet(u, p.rechargeMoney, "钱包充值", p);
            p.paid = true;
            return null;
        }
        String error = check(u, p);
        if (error != null) return error;
        float couponMoney = 0;
        for (Coupon c : coupons) {
            if (c.userID != u.userID || c.used || !("," + p.userCouponID.replace(" ", "") + ",").contains("," + c.userCouponID + ",")) continue;
            c.used = true;
            c.usedOrderID = p.orderIDs.isEmpty() ? 0 : p.orderIDs.get(0);
            couponMoney += c.money;
        }
        if (p.integralNum > 0) points(u, -p.integralNum, 3, "支付抵扣");
        if (p.walletMoney > 0) wallet(u, -p.walletMoney, p.kind.equals("mall") ? "商城支付" : "快递支付", p);
        int payType = p.channel.equals("alipay") ? 1 : p.channel.equals("wechat") ? 2 : p.channel.equals("wallet") ? 3 : 4;
        for (int id : p.orderIDs) {
            Order o = order(id);
            float share = p.total > 0 ? (o.price > 0 ? o.price : p.total) / p.total : 1;
            if (o.price == 0) o.price = p.total;
            o.couponMoney = round2(couponMoney * share);
            o.integralMoney = round2(p.integralNum / 100f * share);
            o.paymentMoney = round2(p.due * share);
            o.payType = payType;
            o.payStatus = 1;
            if (p.isBuChaJia == 1) o.buChaJiaMoney = 0;
            setStatus(o, o.orderStatus == 1 ? 8 : o.orderStatus);
        }
        p.paid = true;
        return null;
    }
}
