// Part of the replacement of the app's backend for the tests and the start command (stubs/server):
// the seed catalogue and the state the calls change (users, tokens, codes, favourites, orders).
package com.dorlavex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/** Seed data and in-memory state. Callers hold its lock. */
final class Store {
    static final String[] PAY_NAMES = {"", "支付宝", "微信支付", "银联支付"};
    final JsonObject seed;
    final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final List<JsonObject> favourites = new ArrayList<>();
    final Map<Integer, JsonObject> spotOrders = new LinkedHashMap<>();
    final Map<String, JsonObject> guideOrders = new LinkedHashMap<>();
    final Map<Integer, JsonObject> times = new LinkedHashMap<>();
    final List<JsonObject> feedback = new ArrayList<>();
    /** Uploaded head pictures by their name under img/. */
    final Map<String, byte[]> headPics = new HashMap<>();
    final Random random = new Random();
    int nextUserId = 100, nextFavorId = 1001, nextOrderId = 5001, nextGuideOrderId = 701;

    Store() {
        seed = JsonParser.parseReader(new InputStreamReader(
                Store.class.getResourceAsStream("/stubserver/catalogue.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        prefixImages(seed, s(seed, "imageBase"));
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject().deepCopy();
            user.addProperty("mobilephone", s(user, "account"));
            users.put(i(user, "id", 0), user);
        }
        int timeId = 2001;
        for (JsonElement e : seed.getAsJsonArray("sales")) {
            JsonObject sale = e.getAsJsonObject();
            for (JsonElement d : sale.getAsJsonArray("dates")) {
                JsonObject time = new JsonObject();
                time.addProperty("id", timeId);
                time.addProperty("kind", s(sale, "kind"));
                time.addProperty("item", i(sale, "item", 0));
                time.addProperty("date", dayStart(d.getAsJsonArray().get(0).getAsInt()));
                time.addProperty("price", d.getAsJsonArray().get(1).getAsInt());
                time.addProperty("stock", i(sale, "stock", 0));
                times.put(timeId++, time);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("guideOrders")) {
            JsonObject order = e.getAsJsonObject().deepCopy();
            long created = dayStart(i(order, "createDay", 0)) + 10 * 3600_000L;
            addGuideOrder(order, created);
            if (i(order, "status", 0) != 0) {
                order.addProperty("paytime", format(created + 600_000L, "yyyy-MM-dd HH:mm:ss"));
            }
        }
    }

    // ---- reading request values: numbers may come as numbers or strings, nulls as absent ----

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String key, int otherwise) {
        return num(s(o, key), otherwise);
    }

    static int num(String value, int otherwise) {
        double d = d(value);
        return Double.isNaN(d) ? otherwise : (int) d;
    }

    private static double d(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    static double d(JsonObject o, String key, double otherwise) {
        double d = d(s(o, key));
        return Double.isNaN(d) ? otherwise : d;
    }

    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** An array member as strings; a JSON array sent as text is read too. */
    static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(key);
        if (e != null && e.isJsonPrimitive() && s(o, key).trim().startsWith("[")) {
            e = JsonParser.parseString(s(o, key));
        }
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(x.isJsonNull() ? "" : x.isJsonPrimitive() ? x.getAsString() : x.toString());
            }
        }
        return out;
    }

    // ---- replies ----

    static JsonObject reply(int code, String msg, JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("msg", msg);
        out.add("data", data);
        return out;
    }

    /** One page (pageIndex from 1) of a list. */
    static JsonArray page(List<JsonObject> list, int pageIndex, int pageSize) {
        JsonArray out = new JsonArray();
        int from = Math.max(pageIndex - 1, 0) * Math.max(pageSize, 1);
        for (int k = from; k < list.size() && k < from + Math.max(pageSize, 1); k++) {
            out.add(list.get(k));
        }
        return out;
    }

    List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) {
            out.add(e.getAsJsonObject().deepCopy());
        }
        return out;
    }

    static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) {
            if (s(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    // ---- accounts ----

    JsonObject userByToken(String token) {
        Integer id = tokens.get(token);
        return id == null ? null : users.get(id);
    }

    JsonObject userByAccount(String account) {
        return find(new ArrayList<>(users.values()), "account", account);
    }

    String newToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, i(user, "id", 0));
        return token;
    }

    /** The user as UserBean.data reads it, with the token the client holds. */
    static JsonObject userData(JsonObject user, String token) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "account", "nickname", "name", "sex", "headpic", "mobilephone", "levelDesc"}) {
            out.add(key, user.get(key));
        }
        out.addProperty("atoken", token);
        return out;
    }

    /** Checks and uses up the code last sent to a number. */
    boolean takeCode(String phone, String code) {
        if (!code.isEmpty() && code.equals(codes.get(phone))) {
            codes.remove(phone);
            return true;
        }
        return false;
    }

    // ---- catalogue helpers ----

    /** The upcoming sale dates of a spot line, activity or ticket that still have stock. */
    List<JsonObject> saleTimes(String kind, int item) {
        List<JsonObject> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (JsonObject t : times.values()) {
            if (s(t, "kind").equals(kind) && i(t, "item", 0) == item && t.get("date").getAsLong() > now
                    && i(t, "stock", 0) > 0) {
                out.add(t);
            }
        }
        out.sort((a, b) -> Long.compare(a.get("date").getAsLong(), b.get("date").getAsLong()));
        return out;
    }

    /** The lowest upcoming price of an item, 0 when none is on sale. */
    int lowestPrice(String kind, int item) {
        int low = Integer.MAX_VALUE;
        for (JsonObject t : saleTimes(kind, item)) {
            low = Math.min(low, i(t, "price", 0));
        }
        return low == Integer.MAX_VALUE ? 0 : low;
    }

    /** Metres between two points. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    static long dayStart(int daysFromToday) {
        return LocalDate.now().plusDays(daysFromToday).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static String format(long ms, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(ms));
    }

    static String money(double amount) {
        return String.format("%.2f", amount);
    }

    // ---- orders ----

    /** Fills a new guide order (guide, services and amounts from the catalogue) and keeps it. */
    void addGuideOrder(JsonObject order, long created) {
        int id = nextGuideOrderId++;
        order.addProperty("id", id);
        order.addProperty("orderSn", String.format("GD%06d", id));
        order.addProperty("createTime", created);
        JsonObject guide = find(list("items", "4"), "id", s(order, "guideId"));
        double unitPrice = 0;
        JsonArray services = new JsonArray();
        for (String serviceId : strings(order, "services")) {
            JsonObject service = find(list("options", "5"), "id", serviceId);
            if (service != null) {
                unitPrice += d(service, "price", 0);
                services.add(service);
            }
        }
        order.add("serviceList", services);
        order.add("guide", guide);
        double amount = unitPrice * i(order, "playerNum", 1);
        order.addProperty("serviceAmount", amount);
        order.addProperty("totalprice", amount + d(order, "insuranceAmount", 0));
        guideOrders.put(s(order, "orderSn"), order);
    }

    List<JsonObject> list(String key, String sub) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonObject(key).getAsJsonArray(sub)) {
            out.add(e.getAsJsonObject().deepCopy());
        }
        return out;
    }

    /** The order string the Alipay SDK takes. */
    String alipayOrder(String tradeNo, double amount, String subject) {
        String order = "out_trade_no=" + tradeNo + "&total_amount=" + money(amount)
                + "&subject=" + subject;
        // The sign here is only the hex hash code of the order string, and the string carries just
        // three fields; the Alipay app-pay order string also carries app_id, method, charset,
        // sign_type, timestamp, version and biz_content, and its sign is an RSA or RSA2 signature
        // made with the merchant's private key.
        return order + "&sign=" + Integer.toHexString(order.hashCode());
    }

    /** The parameters of a WeChat pay request (PayReq). */
    JsonObject wechatParams(String tradeNo) {
        JsonObject p = new JsonObject();
        p.addProperty("appid", s(seed, "wechatAppId"));
        // The merchant number is a fixed value in this stub; WeChat Pay expects the merchant ID
        // issued to the payer's merchant account.
        p.addProperty("partnerid", "1900000109");
        // The prepay id is built locally from the trade number and a nanosecond clock; with WeChat
        // Pay it is returned by the unified order call to WeChat's servers.
        p.addProperty("prepayid", "wx" + tradeNo + Long.toHexString(System.nanoTime()));
        p.addProperty("noncestr", UUID.randomUUID().toString().substring(0, 16));
        p.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        p.addProperty("package", "Sign=WXPay");
        // The sign is the upper-case hex hash code of this object's JSON text; WeChat Pay signs
        // the sorted key=value parameters with the merchant API key using MD5 or HMAC-SHA256.
        p.addProperty("sign", Integer.toHexString(p.toString().hashCode()).toUpperCase());
        return p;
    }

    /** What a payment provider's notification does: an unpaid order becomes paid. */
    void markPaid(String orderIdOrSn) {
        long now = System.currentTimeMillis();
        JsonObject guideOrder = guideOrders.get(orderIdOrSn);
        JsonObject spotOrder = orderIdOrSn.matches("\\d+") ? spotOrders.get(Integer.parseInt(orderIdOrSn)) : null;
        JsonObject order = guideOrder != null ? guideOrder : spotOrder;
        if (order == null || i(order, "status", -1) != 0) {
            throw new IllegalArgumentException("no unpaid order " + orderIdOrSn);
        }
        order.addProperty("status", 1);
        if (guideOrder != null) {
            guideOrder.addProperty("paytime", format(now, "yyyy-MM-dd HH:mm:ss"));
            return;
        }
        spotOrder.addProperty("payTime", now);
        if (i(spotOrder, "payType", 0) == 0) {
            spotOrder.addProperty("payType", 1);
        }
        if (i(spotOrder, "otype", 0) == 5) {
            spotOrder.addProperty("mobileCode", String.format("%06d", random.nextInt(1000000)));
            JsonArray codes = spotOrder.getAsJsonArray("ticketQrCodes");
            for (int n = 1; n <= i(spotOrder, "totalBuyNum", 0); n++) {
                JsonObject qr = new JsonObject();
                qr.addProperty("qrCode", s(seed, "imageBase") + "qr/" + s(spotOrder, "id") + "-" + n + ".png");
                codes.add(qr);
            }
        }
    }

    /** Seed image names become URLs on the app's own host. */
    private static void prefixImages(JsonElement e, String base) {
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int k = 0; k < a.size(); k++) {
                prefixImages(a.get(k), base);
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                if (m.getKey().matches("img|cover|firstpic|idpic|headpic|image|images")) {
                    JsonElement v = m.getValue();
                    if (v.isJsonPrimitive()) {
                        m.setValue(new com.google.gson.JsonPrimitive(base + v.getAsString()));
                    } else if (v.isJsonArray()) {
                        JsonArray urls = new JsonArray();
                        v.getAsJsonArray().forEach(x -> urls.add(base + x.getAsString()));
                        m.setValue(urls);
                    }
                } else {
                    prefixImages(m.getValue(), base);
                }
            }
        }
    }
}
