// Part of the replacement of the app's backend for the tests and the start command (stubs/server):
// the why-mobile calls, that is the webservice commands, the guide pay URLs and the avatar upload.
package com.dorlavex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static com.dorlavex.stubserver.Store.d;
import static com.dorlavex.stubserver.Store.find;
import static com.dorlavex.stubserver.Store.i;
import static com.dorlavex.stubserver.Store.page;
import static com.dorlavex.stubserver.Store.reply;
import static com.dorlavex.stubserver.Store.s;
import static com.dorlavex.stubserver.Store.strings;

/** Answers {cmd, ver, data} with {code, msg, data}; code 0 is success. */
final class Webservice {
    /** Spot order status (0 unpaid, 1 paid, 2 cancelled, 3 used, 4 refunded) as cmd 418 shows it. */
    private static final int[] STATUS_418 = {1, 2, 4, 3, 5};
    private final Store store;

    Webservice(Store store) {
        this.store = store;
    }

    JsonObject handle(String cmd, JsonObject d) {
        switch (cmd) {
            case "401": return login(d);
            case "402": return register(d);
            case "403": return sendCode(s(d, "account"), false);
            case "404": return sendCode(s(d, "account"), true);
            case "110": return sendCode(s(d, "mobile"), false);
            case "405": return resetPassword(d);
            case "409": return logout(d);
            case "111": return changePhone(d);
            case "113": return changePassword(d);
            case "411":
            case "412": return updateUser(cmd, d);
            case "413": return profile(d);
            case "423": return unread(d);
            case "422": return version();
            case "419": return feedback(d);
            case "421": return reply(0, "ok", toArray(store.list("carousel")));
            case "417": return reply(0, "ok", toArray(store.list("recommendations")));
            case "214": return reply(0, "ok", page(store.list("headlines"), i(d, "pageIndex", 1), i(d, "pageSize", 10)));
            case "102":
            case "108": return select(cmd, d);
            case "107": return realTime(d);
            case "302": return lineMap(d);
            case "307": return publicServices(d);
            case "118": return guideServices(d);
            case "114": return guideOrders(d);
            case "115": return guideOrder(d, false);
            case "217": return guideOrder(d, true);
            case "218": return guideOrderDetail(d);
            case "416": return refund(d);
            case "414": return wallet(d);
            case "415": return walletEntry(d);
            case "117": return reservations(d);
            case "321": return reservation(d);
            case "418": return spotOrders(d);
            default: return reply(-1, "未知的命令 " + cmd, null);
        }
    }

    // ---- accounts ----

    private JsonObject login(JsonObject d) {
        JsonObject user = store.userByAccount(s(d, "account"));
        if (user == null) {
            return reply(-1, "该手机号未注册", null);
        }
        if (!s(user, "pwd").equals(s(d, "pwd"))) {
            return reply(-1, "密码错误", null);
        }
        return reply(0, "登录成功", Store.userData(user, store.newToken(user)));
    }

    private JsonObject register(JsonObject d) {
        String account = s(d, "account");
        if (account.isEmpty() || s(d, "pwd").isEmpty()) {
            return reply(-1, "请输入手机号和密码", null);
        }
        if (store.userByAccount(account) != null) {
            return reply(-1, "该手机号已注册", null);
        }
        if (!store.takeCode(account, s(d, "code"))) {
            return reply(-1, "验证码错误", null);
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", store.nextUserId++);
        user.addProperty("account", account);
        user.addProperty("mobilephone", account);
        user.addProperty("pwd", s(d, "pwd"));
        user.addProperty("nickname", "游客" + account.substring(Math.max(account.length() - 4, 0)));
        user.addProperty("name", "");
        user.addProperty("sex", "");
        user.addProperty("headpic", "");
        user.addProperty("levelDesc", "普通会员");
        store.users.put(i(user, "id", 0), user);
        return reply(0, "注册成功", Store.userData(user, store.newToken(user)));
    }

    /** 403 and 110 want a new number, 404 a registered one. */
    private JsonObject sendCode(String phone, boolean registered) {
        if (phone.isEmpty()) {
            return reply(-1, "请输入手机号", null);
        }
        boolean exists = store.userByAccount(phone) != null;
        if (exists != registered) {
            return reply(-1, exists ? "该手机号已注册" : "该手机号未注册", null);
        }
        store.codes.put(phone, String.format("%06d", store.random.nextInt(1000000)));
        return reply(0, "验证码已发送", null);
    }

    private JsonObject resetPassword(JsonObject d) {
        JsonObject user = store.userByAccount(s(d, "account"));
        if (user == null) {
            return reply(-1, "该手机号未注册", null);
        }
        if (s(d, "pwd").isEmpty()) {
            return reply(-1, "请输入新密码", null);
        }
        if (!store.takeCode(s(d, "account"), s(d, "code"))) {
            return reply(-1, "验证码错误", null);
        }
        user.addProperty("pwd", s(d, "pwd"));
        return reply(0, "密码已重置", Store.userData(user, store.newToken(user)));
    }

    private JsonObject logout(JsonObject d) {
        if (store.tokens.remove(s(d, "atoken")) == null) {
            return reply(-1, "登录已失效，请重新登录", null);
        }
        return reply(0, "已退出登录", null);
    }

    private JsonObject changePhone(JsonObject d) {
        JsonObject user = store.userByAccount(s(d, "mobile"));
        String phone = s(d, "modifyTel");
        if (user == null) {
            return reply(-1, "该手机号未注册", null);
        }
        if (phone.isEmpty() || store.userByAccount(phone) != null) {
            return reply(-1, "新手机号已注册或为空", null);
        }
        if (!store.takeCode(phone, s(d, "code"))) {
            return reply(-1, "验证码错误", null);
        }
        user.addProperty("account", phone);
        user.addProperty("mobilephone", phone);
        return reply(0, "手机号已更换", null);
    }

    private JsonObject changePassword(JsonObject d) {
        JsonObject user = store.userByToken(s(d, "atoken"));
        if (user == null || !s(user, "account").equals(s(d, "mobile"))) {
            return reply(-1, "请先登录", null);
        }
        if (!s(user, "pwd").equals(s(d, "pwd"))) {
            return reply(-1, "原密码错误", null);
        }
        if (s(d, "modifyPwd").isEmpty()) {
            return reply(-1, "请输入新密码", null);
        }
        user.addProperty("pwd", s(d, "modifyPwd"));
        return reply(0, "密码修改成功", null);
    }

    /** 412 sets the nickname, 411 the name and sex. */
    private JsonObject updateUser(String cmd, JsonObject d) {
        JsonObject user = store.userByToken(s(d, "atoken"));
        if (user == null) {
            return reply(-1, "请先登录", null);
        }
        if (cmd.equals("412")) {
            if (s(d, "nickname").trim().isEmpty()) {
                return reply(-1, "昵称不能为空", null);
            }
            user.addProperty("nickname", s(d, "nickname").trim());
        } else {
            user.addProperty("name", s(d, "name"));
            user.addProperty("sex", s(d, "sex"));
        }
        return reply(0, "修改成功", null);
    }

    private JsonObject profile(JsonObject d) {
        JsonObject user = store.userByToken(s(d, "atoken"));
        return user == null ? reply(-1, "请先登录", null) : reply(0, "ok", Store.userData(user, s(d, "atoken")));
    }

    private JsonObject unread(JsonObject d) {
        JsonObject user = store.userByToken(s(d, "atoken"));
        if (user == null) {
            return reply(-1, "请先登录", null);
        }
        int all = 0, unpaid = 0, paid = 0;
        for (JsonObject order : store.spotOrders.values()) {
            if (i(order, "userId", 0) == i(user, "id", -1)) {
                all++;
                unpaid += i(order, "status", 0) == 0 ? 1 : 0;
                paid += i(order, "status", 0) == 1 ? 1 : 0;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalOrder", all);
        data.addProperty("unpayOrder", unpaid);
        data.addProperty("haspayOrder", paid);
        data.addProperty("msg", i(user, "unread", 0));
        return reply(0, "ok", data);
    }

    private JsonObject version() {
        JsonObject data = new JsonObject();
        data.addProperty("version", s(store.seed, "htmlVersion"));
        return reply(0, "ok", data);
    }

    private JsonObject feedback(JsonObject d) {
        JsonObject user = store.userByToken(s(d, "atoken"));
        if (user == null) {
            return reply(-1, "请先登录", null);
        }
        if (s(d, "detail").trim().isEmpty()) {
            return reply(-1, "请填写反馈内容", null);
        }
        JsonObject entry = new JsonObject();
        entry.add("userId", user.get("id"));
        entry.addProperty("contact", s(d, "contact"));
        entry.addProperty("detail", s(d, "detail"));
        entry.addProperty("time", System.currentTimeMillis());
        store.feedback.add(entry);
        return reply(0, "感谢您的反馈", null);
    }

    /** Multipart: the image file and the phone; the user's headpic becomes the stored image. */
    JsonObject uploadHeadPic(byte[] body, String contentType) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return reply(-1, "请上传图片", null);
        }
        String boundary = "--" + contentType.substring(at + 9).replace("\"", "").split(";")[0].trim();
        String phone = "";
        byte[] image = null;
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4).replaceAll("\r\n$", "");
            if (headers.contains("filename=")) {
                image = content.getBytes(StandardCharsets.ISO_8859_1);
            } else if (headers.contains("name=\"phone\"")) {
                phone = new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8).trim();
            }
        }
        JsonObject user = store.userByAccount(phone);
        if (user == null || image == null || image.length == 0) {
            return reply(-1, user == null ? "该手机号未注册" : "请上传图片", null);
        }
        int id = i(user, "id", 0);
        String name = "head/" + id + "-" + (store.headPics.size() + 1) + ".jpg";
        store.headPics.put(name, image);
        user.addProperty("headpic", s(store.seed, "imageBase") + name);
        JsonObject data = new JsonObject();
        data.add("headpic", user.get("headpic"));
        return reply(0, "上传成功", data);
    }

    // ---- content ----

    /** Option lists (districts, categories, guide options) or, with region "2", the item lists. */
    private JsonObject select(String cmd, JsonObject d) {
        String region = s(d, "region"), category = s(d, "category");
        if (region.equals("2")) {
            return items(category, d);
        }
        JsonArray regions = cmd.equals("102") && region.equals("1") ? store.seed.getAsJsonArray("districts")
                : store.seed.getAsJsonObject("options").getAsJsonArray(category);
        if (regions == null) {
            return reply(-1, "没有该分类", new JsonArray());
        }
        JsonObject group = new JsonObject();
        group.add("regions", regions.deepCopy());
        JsonArray data = new JsonArray();
        data.add(group);
        return reply(0, "ok", data);
    }

    /**
     * Activities (1), scenic spots (2), lines (3) or guides (4), filtered by regionId, category id
     * and, for guides, service, group size, languages and the dates (no paid order then); sorted by filter; paged.
     */
    private JsonObject items(String category, JsonObject d) {
        if (!store.seed.getAsJsonObject("items").has(category)) {
            return reply(-1, "没有该分类", new JsonArray());
        }
        boolean guides = category.equals("4");
        String filter = s(d, "filter");
        double lat = d(d, "lat", Double.NaN), lng = d(d, "lng", Double.NaN);
        List<String> languages = strings(d, "language");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : store.list("items", category)) {
            if (!all(s(d, "regionId")) && !s(d, "regionId").equals(s(item, "regionId"))
                    || !all(s(d, "id")) && !s(d, "id").equals(s(item, "categoryId"))
                    || guides && !(has(item, "services", s(d, "service")) && has(item, "sizes", s(d, "carsize"))
                    && strings(item, "languages").containsAll(languages) && !booked(s(item, "id"), strings(d, "date")))) {
                continue;
            }
            int start = i(item, "startDay", 0), end = i(item, "endDay", 0);
            if (item.has("startDay")) {
                String from = Store.format(Store.dayStart(start), "MM-dd");
                item.addProperty("timedesc", start == end ? from : from + "至" + Store.format(Store.dayStart(end), "MM-dd"));
            }
            if (!guides && (filter.equals("4") && (start > 0 || end < 0) || filter.equals("5") && start <= 0)) {
                continue;
            }
            if (!Double.isNaN(lat) && !Double.isNaN(lng) && item.has("lat")) {
                item.addProperty("distance", (int) Store.distance(lat, lng, d(item, "lat", 0), d(item, "lng", 0)));
            }
            out.add(item);
        }
        Comparator<JsonObject> order = null;
        if (guides) {
            order = filter.equals("0") ? Comparator.comparingInt(o -> -strings(o, "services").size())
                    : filter.equals("1") ? Comparator.comparingInt(o -> -i(o, "star", 0)) : null;
        } else if (filter.equals("0")) {
            order = Comparator.comparingInt(o -> i(o, "distance", 0));
        } else if (filter.equals("1") || filter.equals("2")) {
            order = Comparator.comparingInt(o -> (filter.equals("1") ? -1 : 1) * i(o, "price", 0));
        } else if (filter.equals("3")) {
            order = Comparator.comparingInt(o -> -i(o, "signups", 0));
        } else if (filter.equals("5")) {
            order = Comparator.comparingInt(o -> i(o, "startDay", 0));
        }
        if (order != null) {
            out.sort(order);
        }
        return reply(0, "ok", page(out, i(d, "pageIndex", 1), i(d, "pageSize", 10)));
    }

    /** Whether the guide has a paid order on a day of the dates [from, to] asked for (yyyy-MM-dd). */
    private boolean booked(String guideId, List<String> dates) {
        for (JsonObject order : store.guideOrders.values()) {
            String[] days = s(order, "travelTime").split("~");
            if (dates.size() == 2 && days.length == 2 && i(order, "status", -1) == 1 && s(order, "guideId").equals(guideId)
                    && days[0].compareTo(dates.get(1)) <= 0 && days[1].compareTo(dates.get(0)) >= 0) {
                return true;
            }
        }
        return false;
    }

    private static boolean all(String id) {
        return id.isEmpty() || id.equals("-1");
    }

    /** The guide list opens with service "0": any service. */
    private static boolean has(JsonObject item, String key, String id) {
        return all(id) || id.equals("0") || strings(item, key).contains(id);
    }

    /** Visitors now: the capacity times the share of the hour of the day. */
    private JsonObject realTime(JsonObject d) {
        double[] share = {.05, .05, .05, .05, .05, .05, .05, .1, .3, .5, .7, .8, .85, .85, .8, .75, .7, .6, .5, .45, .35, .2, .1, .05};
        long now = System.currentTimeMillis();
        double hour = share[Integer.parseInt(Store.format(now, "H"))];
        List<JsonObject> list = store.list("realtime");
        for (JsonObject spot : list) {
            spot.addProperty("num", String.valueOf((int) (d(spot, "max_num", 0) * hour)));
            spot.addProperty("time", Store.format(now, "HH:mm"));
        }
        return reply(0, "ok", page(list, i(d, "pageIndex", 1), i(d, "pageSize", 10)));
    }

    private JsonObject lineMap(JsonObject d) {
        JsonObject line = find(store.list("items", "3"), "id", s(d, "lineId"));
        return line == null ? reply(-1, "线路不存在", new JsonArray()) : reply(0, "ok", line.getAsJsonArray("stops"));
    }

    /** Facilities of a type within distance (km) of the point, nearest first. */
    private JsonObject publicServices(JsonObject d) {
        double lat = d(d, "lat", Double.NaN), lng = d(d, "lng", Double.NaN), km = d(d, "distance", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject place : store.list("publicServices")) {
            double metres = Double.isNaN(lat + lng) ? 0 : Store.distance(lat, lng, d(place, "lat", 0), d(place, "lng", 0));
            if (s(place, "type").equals(s(d, "type")) && (km <= 0 || metres <= km * 1000)) {
                place.addProperty("distance", (int) metres);
                place.addProperty("category", s(place, "type"));
                place.addProperty("lat", s(place, "lat"));
                place.addProperty("lng", s(place, "lng"));
                out.add(place);
            }
        }
        out.sort(Comparator.comparingInt(o -> i(o, "distance", 0)));
        return reply(0, "ok", page(out, i(d, "pageIndex", 1), i(d, "pageSize", 100)));
    }

    /** The chosen guide services: data[0].result are their texts, data[1].unitPrice their sum. */
    private JsonObject guideServices(JsonObject d) {
        JsonArray result = new JsonArray();
        double unitPrice = 0;
        for (String id : s(d, "id").split("[^0-9]+")) {
            JsonObject service = find(store.list("options", "5"), "id", id);
            if (service != null) {
                JsonObject text = new JsonObject();
                text.add("text", service.get("text"));
                result.add(text);
                unitPrice += d(service, "price", 0);
            }
        }
        if (result.size() == 0) {
            return reply(-1, "请选择服务项目", null);
        }
        JsonObject texts = new JsonObject(), price = new JsonObject();
        texts.add("result", result);
        price.addProperty("unitPrice", unitPrice);
        JsonArray data = new JsonArray();
        data.add(texts);
        data.add(price);
        return reply(0, "ok", data);
    }

    // ---- guide orders ----

    /** The pay URLs create a guide order (unpaid) or pay an existing one again; nothing pays here. */
    JsonObject pay(String path, JsonObject d) {
        JsonObject order;
        if (path.endsWith("/appAlipayByOrderSn") || path.endsWith("/appGuideWxpayBySn")) {
            order = store.guideOrders.get(s(d, "orderSn"));
            if (order == null || i(order, "memberId", 0) != i(d, "memberId", -1) || i(order, "status", -1) != 0) {
                return reply(-1, "订单不存在或已支付", null);
            }
        } else if (path.matches(".*/(appGuideAlipay|appGuideWxpay|appUnionpay)")) {
            JsonObject guide = find(store.list("items", "4"), "id", s(d, "guideId"));
            List<String> services = Arrays.asList(s(d, "servicesId").split("[^0-9]+"));
            if (!store.users.containsKey(i(d, "memberId", -1))) {
                return reply(-1, "请先登录", null);
            }
            if (guide == null || i(d, "playerNum", 0) < 1 || services.stream().noneMatch(id -> !id.isEmpty())) {
                return reply(-1, guide == null ? "导游不存在" : "请选择服务项目和出行人数", null);
            }
            order = new JsonObject();
            for (String key : new String[]{"memberId", "guideId", "playerNum", "travelTime", "linkMan", "mobilePhone", "insuranceAmount"}) {
                order.addProperty(key, s(d, key));
            }
            JsonArray ids = new JsonArray();
            services.forEach(ids::add);
            order.add("services", ids);
            order.addProperty("status", 0);
            store.addGuideOrder(order, System.currentTimeMillis());
        } else {
            return reply(-1, "接口不存在", null);
        }
        String sn = s(order, "orderSn");
        double amount = d(order, "totalprice", 0);
        JsonObject data = path.contains("Wx") ? store.wechatParams(sn) : new JsonObject();
        data.addProperty("orderSn", sn);
        if (path.contains("Alipay")) {
            data.addProperty("alipayParam", store.alipayOrder(sn, amount, "导游服务"));
        } else if (path.endsWith("/appUnionpay")) {
            data.addProperty("tn", String.format("%012d%09d", System.currentTimeMillis(), i(order, "id", 0)));
        }
        order.addProperty("payWayId", path.contains("Alipay") ? 1 : path.contains("Wx") ? 2 : 3);
        return reply(0, "ok", data);
    }

    private List<JsonObject> ordersOf(int memberId, String status) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject order : store.guideOrders.values()) {
            if (i(order, "memberId", 0) == memberId && (all(status) || status.equals(s(order, "status")))) {
                out.add(0, order);
            }
        }
        return out;
    }

    private JsonObject guideOrders(JsonObject d) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : ordersOf(i(d, "memberId", -1), s(d, "status"))) {
            JsonObject guide = Store.obj(order, "guide"), row = new JsonObject();
            row.add("headpic", guide.get("firstpic"));
            row.add("address", guide.get("address"));
            row.addProperty("ordersn", s(order, "orderSn"));
            row.add("name", guide.get("title"));
            row.addProperty("traveltime", s(order, "travelTime"));
            row.addProperty("orderamount", Store.money(d(order, "totalprice", 0)));
            row.addProperty("status", s(order, "status"));
            rows.add(row);
        }
        return reply(0, "ok", page(rows, i(d, "pageIndex", 1), i(d, "pageSize", 10)));
    }

    /** 115 reads a guide order; 217 with status 2 cancels an unpaid one. Data is a one-element array. */
    private JsonObject guideOrder(JsonObject d, boolean change) {
        JsonObject order = store.guideOrders.get(s(d, "orderSn"));
        if (order == null) {
            return reply(-1, "订单不存在", new JsonArray());
        }
        if (change) {
            if (i(d, "status", -1) != 2 || i(order, "status", -1) != 0) {
                return reply(-1, "该订单不能取消", new JsonArray());
            }
            order.addProperty("status", 2);
        }
        JsonObject guide = Store.obj(order, "guide"), row = new JsonObject();
        row.add("headpic", guide.get("firstpic"));
        row.addProperty("nickname", s(order, "linkMan"));
        row.addProperty("tel", s(order, "mobilePhone"));
        row.addProperty("serviceamount", Store.money(d(order, "serviceAmount", 0)));
        row.addProperty("totalprice", Store.money(d(order, "totalprice", 0)));
        row.addProperty("ordersn", s(order, "orderSn"));
        row.addProperty("traveltime", s(order, "travelTime"));
        row.add("name", guide.get("title"));
        row.add("address", guide.get("address"));
        row.addProperty("status", s(order, "status"));
        JsonArray data = new JsonArray();
        data.add(row);
        return reply(0, change ? "订单已取消" : "ok", data);
    }

    private JsonObject guideOrderDetail(JsonObject d) {
        JsonObject order = store.guideOrders.get(s(d, "orderSn"));
        if (order == null) {
            return reply(-1, "订单不存在", null);
        }
        JsonObject guide = Store.obj(order, "guide"), data = new JsonObject();
        JsonArray services = new JsonArray();
        for (com.google.gson.JsonElement e : order.getAsJsonArray("serviceList")) {
            JsonObject service = new JsonObject();
            service.add("text", e.getAsJsonObject().get("text"));
            service.add("guideid", guide.get("id"));
            services.add(service);
        }
        data.addProperty("orderSn", s(order, "orderSn"));
        data.add("service", services);
        data.addProperty("travelTime", s(order, "travelTime"));
        data.addProperty("traveltime", s(order, "travelTime"));
        data.addProperty("playerNum", i(order, "playerNum", 0));
        data.add("guideName", guide.get("title"));
        data.add("guideMobilePhone", guide.get("tel"));
        data.add("num", guide.get("num"));
        data.add("address", guide.get("address"));
        data.addProperty("serviceAmount", d(order, "serviceAmount", 0));
        data.addProperty("orderAmount", d(order, "totalprice", 0));
        data.addProperty("payName", Store.PAY_NAMES[Math.min(i(order, "payWayId", 0), 3)]);
        data.addProperty("paytime", s(order, "paytime"));
        data.addProperty("status", i(order, "status", 0));
        return reply(0, "ok", data);
    }

    /** A refund request: a paid guide order of the user becomes refunded (4), with the remarks. */
    private JsonObject refund(JsonObject d) {
        JsonObject order = null;
        for (JsonObject o : store.guideOrders.values()) {
            if (s(o, "orderSn").equals(s(d, "orderId")) || s(o, "id").equals(s(d, "orderId"))) {
                order = o;
            }
        }
        if (order == null || i(order, "memberId", 0) != i(d, "userId", -1)) {
            return reply(-1, "订单不存在", null);
        }
        if (i(order, "status", -1) != 1) {
            return reply(-1, "该订单不能退单", null);
        }
        order.addProperty("status", 4);
        order.addProperty("remarks", s(d, "remarks"));
        return reply(0, "退单成功", null);
    }

    /** The wallet: refunded guide orders are its balance; every guide order is a transaction. */
    private JsonObject wallet(JsonObject d) {
        double balance = 0;
        JsonArray rows = new JsonArray();
        for (JsonObject order : ordersOf(i(d, "userId", -1), "-1")) {
            balance += i(order, "status", 0) == 4 ? d(order, "totalprice", 0) : 0;
            JsonObject row = new JsonObject();
            row.add("id", order.get("id"));
            row.add("status", order.get("status"));
            row.add("guideName", Store.obj(order, "guide").get("title"));
            row.addProperty("createTime", Store.format(order.get("createTime").getAsLong(), "yyyy-MM-dd HH:mm"));
            row.addProperty("orderAmount", d(order, "totalprice", 0));
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("balance", balance);
        data.add("orderlist", rows);
        return reply(0, "ok", data);
    }

    private JsonObject walletEntry(JsonObject d) {
        JsonObject order = find(new ArrayList<>(store.guideOrders.values()), "id", s(d, "orderId"));
        if (order == null) {
            return reply(-1, "订单不存在", null);
        }
        JsonObject data = new JsonObject();
        data.add("guidename", Store.obj(order, "guide").get("title"));
        data.addProperty("orderamount", d(order, "totalprice", 0));
        data.addProperty("ordersn", s(order, "orderSn"));
        data.addProperty("createtime", Store.format(order.get("createTime").getAsLong(), "yyyy-MM-dd HH:mm"));
        data.addProperty("payneme", Store.PAY_NAMES[Math.min(i(order, "payWayId", 0), 3)]);
        data.addProperty("status", i(order, "status", 0));
        data.add("remarks", order.get("remarks"));
        return reply(0, "ok", data);
    }

    // ---- activity reservations (made on the H5 pages, so seeded) and spot orders ----

    private JsonObject reservations(JsonObject d) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : store.list("reservations")) {
            if (s(r, "memberId").equals(s(d, "memberId")) && (all(s(d, "status")) || s(d, "status").equals(s(r, "status")))) {
                rows.add(r);
            }
        }
        return reply(0, "ok", page(rows, i(d, "pageIndex", 1), i(d, "pageSize", 10)));
    }

    private JsonObject reservation(JsonObject d) {
        JsonObject user = store.userByToken(s(d, "atoken"));
        JsonObject r = find(store.list("reservations"), "sn", s(d, "sn"));
        if (user == null || r == null || !s(r, "memberId").equals(s(user, "id"))) {
            return reply(-1, user == null ? "请先登录" : "订单不存在", null);
        }
        JsonArray data = new JsonArray();
        data.add(r);
        return reply(0, "ok", data);
    }

    /** cmd 418: the user's spot orders, newest first; type 1 unpaid, 2 paid, else all; q in title or number. */
    private JsonObject spotOrders(JsonObject d) {
        JsonObject user = store.userByToken(s(d, "atoken"));
        if (user == null) {
            return reply(-1, "请先登录", null);
        }
        String type = s(d, "type"), q = s(d, "q").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : store.spotOrders.values()) {
            int status = i(order, "status", 0);
            String number = "SO" + s(order, "id");
            if (i(order, "userId", 0) != i(user, "id", -1) || type.equals("1") && status != 0 || type.equals("2") && status != 1
                    || !q.isEmpty() && !s(order, "title").contains(q) && !number.contains(q)) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.add("orderid", order.get("id"));
            row.add("otype", order.get("otype"));
            row.addProperty("status", STATUS_418[status]);
            row.addProperty("orderno", number);
            row.add("title", order.get("title"));
            row.addProperty("ordertime", Store.format(order.get("createTime").getAsLong(), "yyyy-MM-dd HH:mm"));
            row.add("totalcharge", order.get("totalCharge"));
            row.add("cover", order.get("cover"));
            rows.add(0, row);
        }
        return reply(0, "ok", page(rows, i(d, "pageIndex", 1), i(d, "pageSize", 10)));
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }
}
