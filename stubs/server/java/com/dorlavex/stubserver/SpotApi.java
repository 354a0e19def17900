// Part of the replacement of the app's backend for the tests and the start command (stubs/server):
// the cloud/api calls of the scenic spot (the resort, its lines, activities, rides and tickets,
// favourites and spot orders).
package com.dorlavex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.dorlavex.stubserver.Store.d;
import static com.dorlavex.stubserver.Store.find;
import static com.dorlavex.stubserver.Store.i;
import static com.dorlavex.stubserver.Store.s;
import static com.dorlavex.stubserver.Store.strings;

/**
 * Answers form posts with {r, msg, data}: r 1 is success, -1 failure; data is always an object.
 * Favourite types: 1 the spot, 2 a ride, 4 an activity, 5 a line. Spot order kinds (otype):
 * 3 activity, 4 line, 5 ticket. Order status: 0 unpaid, 1 paid, 2 cancelled, 3 used, 4 refunded.
 */
final class SpotApi {
    /**
     * Indexed by a spot order's otype, so 3, 4 and 5 give "activity", "line" and "ticket", the
     * kind names that catalogue and the store's sale times take; the empty entries fill indexes 0
     * to 2, which no order kind uses.
     */
    private static final String[] KINDS = {"", "", "", "activity", "line", "ticket"};
    private final Store store;

    SpotApi(Store store) {
        this.store = store;
    }

    /**
     * Dispatches one API call by its name to the handler for it; the three order kinds share
     * createOrder, startPay, orderDetail and closeOrder, told apart by the otype passed here. A
     * name not listed gets the r -1 "接口不存在" answer.
     */
    JsonObject handle(String name, JsonObject p) {
        switch (name) {
            case "getSpotGallery": return ok(listOf(store.list("gallery"), p));
            case "getSpotDetail": return spotDetail(p);
            case "getSpotLines": return summaries("line", p);
            case "getSpotActivities": return summaries("activity", p);
            case "getAmusements": return rides(p);
            case "getSpotTicketTypes": return ticketTypes(p);
            case "getSpotTicketsByType": return tickets(p);
            case "getSpotFirstTicketDetailByType": return firstTicket(p);
            case "getSpotTicketDetail": return ticketDetail(p);
            case "getSpotLineDetail": return detail("line", 5, p);
            case "getSpotActivityDetail": return detail("activity", 4, p);
            case "getAmusementDetail": return rideDetail(p);
            case "getAmusementArticleList": return articles(p);
            case "getSpotLineTimes": return times("line", p);
            case "getSpotActivityTimes": return times("activity", p);
            case "getSpotTicketTimes": return times("ticket", p);
            case "addFavorite": return addFavourite(p);
            case "deleteFavorite": return deleteFavourite(p);
            case "getFavorites": return favourites(p);
            case "createSpotActivityOrder": return createOrder(3, p);
            case "createSpotLineOrder": return createOrder(4, p);
            case "createSpotTicketOrder": return createOrder(5, p);
            case "startPaySpotActivityOrder": return startPay(3, p);
            case "startPaySpotLineOrder": return startPay(4, p);
            case "startPaySpotTicketOrder": return startPay(5, p);
            case "getSpotActivityOrderDetail": return orderDetail(3, p);
            case "getSpotLineOrderDetail": return orderDetail(4, p);
            case "getSpotTicketOrderDetail": return orderDetail(5, p);
            case "closeSpotActivityOrder": return closeOrder(3, p);
            case "closeSpotLineOrder": return closeOrder(4, p);
            default: return fail("接口不存在");
        }
    }

    /**
     * The envelope of every answer; data is set as given, so callers pass an empty object rather
     * than null to keep data an object.
     */
    private static JsonObject api(int r, String msg, JsonObject data) {
        JsonObject out = new JsonObject();
        out.addProperty("r", r);
        out.addProperty("msg", msg);
        out.add("data", data);
        return out;
    }

    private static JsonObject ok(JsonObject data) {
        return api(1, "ok", data);
    }

    private static JsonObject fail(String msg) {
        return api(-1, msg, new JsonObject());
    }

    /** data {total, list} with one page (page from 1) of the list. */
    private static JsonObject listOf(List<JsonObject> list, JsonObject p) {
        // total counts the whole list, not the page, so a client can tell how many pages there are
        // from total and its page size.
        JsonObject data = new JsonObject();
        data.addProperty("total", list.size());
        data.add("list", Store.page(list, i(p, "page", 1), i(p, "pageSize", 100)));
        return data;
    }

    /**
     * Maps a kind to its list in the store: "activity" gives "activities", "line" gives "lines",
     * "ticket" gives "tickets".
     */
    private List<JsonObject> catalogue(String kind) {
        return store.list(kind.equals("activity") ? "activities" : kind + "s");
    }

    /**
     * Copies only the named keys into a new object; a key the source lacks comes out as JSON null,
     * because Gson's add stores JsonNull for a null value.
     */
    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject out = new JsonObject();
        for (String key : keys) {
            out.add(key, from.get(key));
        }
        return out;
    }

    /** Metres from the caller's position, or from the resort's entrance when none is sent. */
    private int metres(JsonObject p, JsonObject place) {
        // Either coordinate being NaN makes their sum NaN, so one check covers both.
        double lat = d(p, "latitude", Double.NaN), lng = d(p, "longitude", Double.NaN);
        if (Double.isNaN(lat + lng)) {
            JsonObject spot = store.seed.getAsJsonObject("spot");
            lat = d(spot, "latitude", 0);
            lng = d(spot, "longitude", 0);
        } else if (Math.abs(lat) > 90) {
            // A latitude beyond ±90 cannot be one, so the pair is taken as sent in the other
            // order: latitude 116.4 with longitude 39.9 is swapped to 39.9, 116.4.
            double swap = lat;
            lat = lng;
            lng = swap;
        }
        return (int) Store.distance(lat, lng, d(place, "latitude", 0), d(place, "longitude", 0));
    }

    /**
     * Under a kilometre the text is whole metres, above it kilometres to one decimal: 850 gives
     * "距您850m", 1234 gives "距您1.2km".
     */
    private static String distanceDesc(int metres) {
        return metres < 1000 ? "距您" + metres + "m" : String.format("距您%.1fkm", metres / 1000.0);
    }

    private JsonObject user(JsonObject p) {
        return store.userByToken(s(p, "token"));
    }

    /**
     * Finds the favourite that matches this user, type and item id; with no user it finds nothing,
     * so a caller that is not logged in sees every item as not a favourite.
     */
    private JsonObject favourite(JsonObject user, int type, int rid) {
        for (JsonObject f : store.favourites) {
            if (user != null && i(f, "userId", 0) == i(user, "id", -1) && i(f, "type", 0) == type && i(f, "rid", 0) == rid) {
                return f;
            }
        }
        return null;
    }

    private void addFavourState(JsonObject data, JsonObject p, int type) {
        // Adds isFavor 1 and the favourite's id when the caller has this item as a favourite, else
        // isFavor 0 and favorId 0; the item is looked up by the id in data.
        JsonObject f = favourite(user(p), type, i(data, "id", 0));
        data.addProperty("isFavor", f == null ? 0 : 1);
        data.addProperty("favorId", f == null ? 0 : i(f, "favorId", 0));
    }

    /** The first three sale dates, as the detail screens show them. */
    private JsonArray recentTimes(String kind, int id) {
        JsonArray out = new JsonArray();
        for (JsonObject t : store.saleTimes(kind, id)) {
            // Keeps the first three rows in the order saleTimes gives them; later rows are passed
            // over. date is in epoch milliseconds, shown as month and day.
            if (out.size() < 3) {
                JsonObject row = pick(t, "id", "price");
                row.addProperty("dateStr", Store.format(t.get("date").getAsLong(), "MM-dd"));
                out.add(row);
            }
        }
        return out;
    }

    // ---- catalogue ----

    private JsonObject spotDetail(JsonObject p) {
        // A deep copy, so the favourite fields added below never reach the seed's spot.
        JsonObject spot = store.seed.getAsJsonObject("spot").deepCopy();
        // The ids are compared as strings, so the spot is found only when spotId is the seed
        // spot's own id.
        if (!s(p, "spotId").equals(s(spot, "id"))) {
            return fail("景区不存在");
        }
        addFavourState(spot, p, 1);
        return ok(spot);
    }

    private JsonObject summaries(String kind, JsonObject p) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject item : catalogue(kind)) {
            JsonObject row = pick(item, "id", "title", "cover", "timeDesc");
            // Each summary gets the lowest stored price of the item's sale dates and its distance
            // text from the caller or the entrance.
            row.addProperty("price", store.lowestPrice(kind, i(item, "id", 0)));
            row.addProperty("distanceDesc", distanceDesc(metres(p, item)));
            rows.add(row);
        }
        return ok(listOf(rows, p));
    }

    private JsonObject rides(JsonObject p) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject ride : store.list("rides")) {
            // An areaId of 0 lists the rides of every area; any other value keeps only the rides
            // of that area.
            if (i(p, "areaId", 0) == 0 || i(p, "areaId", 0) == i(ride, "areaId", 0)) {
                JsonObject row = pick(ride, "id", "name", "desc", "queueTime", "cover", "areaId");
                row.addProperty("distance", metres(p, ride));
                rows.add(row);
            }
        }
        return ok(listOf(rows, p));
    }

    private JsonObject ticketTypes(JsonObject p) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject type : store.list("ticketTypes")) {
            // low stays 0 until a ticket of this type has a positive price, then keeps the
            // smallest: tickets priced 0, 80 and 60 give 60, and a type with none priced shows 0.
            int low = 0;
            for (JsonObject ticket : store.list("tickets")) {
                int price = store.lowestPrice("ticket", i(ticket, "id", 0));
                if (s(ticket, "typeId").equals(s(type, "id")) && price > 0 && (low == 0 || price < low)) {
                    low = price;
                }
            }
            type.addProperty("price", low);
            rows.add(type);
        }
        return ok(listOf(rows, p));
    }

    private List<JsonObject> ticketsOf(String typeId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject ticket : store.list("tickets")) {
            if (s(ticket, "typeId").equals(typeId)) {
                JsonObject row = pick(ticket, "id", "title", "endTimeDesc", "cover");
                row.addProperty("price", store.lowestPrice("ticket", i(ticket, "id", 0)));
                rows.add(row);
            }
        }
        return rows;
    }

    private JsonObject tickets(JsonObject p) {
        return ok(listOf(ticketsOf(s(p, "typeId")), p));
    }

    private JsonObject firstTicket(JsonObject p) {
        List<JsonObject> rows = ticketsOf(s(p, "typeId"));
        // The first ticket of the type in the store's order; its id is the only field sent back.
        return rows.isEmpty() ? fail("该类型没有门票") : ok(pick(rows.get(0), "id"));
    }

    /** r is 1 while the ticket has sale dates with stock left, else -1 (sold out). */
    private JsonObject ticketDetail(JsonObject p) {
        JsonObject ticket = find(store.list("tickets"), "id", s(p, "id"));
        if (ticket == null) {
            return fail("门票不存在");
        }
        JsonObject data = pick(ticket, "id", "title", "endTimeDesc", "cover");
        data.addProperty("price", store.lowestPrice("ticket", i(ticket, "id", 0)));
        data.add("recentTimes", recentTimes("ticket", i(ticket, "id", 0)));
        // A ticket with no sale dates left still sends its full data, but under r -1 so the screen
        // can show it as sold out.
        return data.getAsJsonArray("recentTimes").size() == 0 ? api(-1, "门票售罄", data) : ok(data);
    }

    /** A line or an activity with its insurances, first sale dates and favourite state. */
    private JsonObject detail(String kind, int favourType, JsonObject p) {
        JsonObject item = find(catalogue(kind), "id", s(p, "id"));
        if (item == null) {
            return fail("项目不存在");
        }
        JsonArray insurances = new JsonArray();
        // Each insurance id on the item is replaced by the insurance record found in the store, so
        // the client gets the insurances whole.
        for (String id : strings(item, "insurances")) {
            insurances.add(find(store.list("insurances"), "id", id));
        }
        item.add("insurances", insurances);
        item.addProperty("price", store.lowestPrice(kind, i(item, "id", 0)));
        item.add("recentTimes", recentTimes(kind, i(item, "id", 0)));
        item.addProperty("distanceDesc", distanceDesc(metres(p, item)));
        addFavourState(item, p, favourType);
        return ok(item);
    }

    private JsonObject rideDetail(JsonObject p) {
        JsonObject ride = find(store.list("rides"), "id", s(p, "id"));
        if (ride == null) {
            return fail("项目不存在");
        }
        ride.addProperty("distance", metres(p, ride));
        addFavourState(ride, p, 2);
        return ok(ride);
    }

    private JsonObject articles(JsonObject p) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject article : store.list("articles")) {
            if (s(article, "amusementId").equals(s(p, "amusementId"))) {
                rows.add(article);
            }
        }
        return ok(listOf(rows, p));
    }

    /** Every upcoming sale date with stock: timeId, date (ms) and price. */
    private JsonObject times(String kind, JsonObject p) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : store.saleTimes(kind, i(p, "id", 0))) {
            rows.add(pick(t, "id", "date", "price"));
        }
        return ok(listOf(rows, p));
    }

    // ---- favourites ----

    /** The title, cover, price and descriptions of a favourite's item, or null when there is none. */
    private JsonObject favouriteItem(int type, int rid, JsonObject p) {
        String id = String.valueOf(rid);
        JsonObject spot = store.seed.getAsJsonObject("spot");
        // Type 1 resolves only to the seed spot and only when rid is its id; 2 is a ride; 4 an
        // activity and 5 a line; any other type resolves to null, so it cannot be added as a
        // favourite.
        JsonObject item = type == 1 ? (s(spot, "id").equals(id) ? spot.deepCopy() : null)
                : type == 2 ? find(store.list("rides"), "id", id)
                : type == 4 || type == 5 ? find(catalogue(type == 4 ? "activity" : "line"), "id", id) : null;
        if (item == null) {
            return null;
        }
        JsonObject row = new JsonObject();
        row.addProperty("rid", rid);
        // Rides carry a name instead of a title, so the name stands in.
        row.add("title", item.has("title") ? item.get("title") : item.get("name"));
        row.add("cover", item.get("cover"));
        // Only activities and lines (types 4 and 5) have a price here.
        if (type >= 4) {
            row.addProperty("price", store.lowestPrice(type == 4 ? "activity" : "line", rid));
        }
        // The time text depends on the type: the spot's opening hours, a ride's waiting time in
        // minutes, or the item's own timeDesc.
        row.addProperty("timeDesc", type == 1 ? s(item, "opentime")
                : type == 2 ? "等候" + s(item, "queueTime") + "分钟" : s(item, "timeDesc"));
        row.addProperty("distanceDesc", distanceDesc(metres(p, item)));
        return row;
    }

    private JsonObject addFavourite(JsonObject p) {
        JsonObject user = user(p);
        int type = i(p, "type", 0), rid = i(p, "rid", 0);
        if (user == null) {
            return fail("请先登录");
        }
        if (favouriteItem(type, rid, p) == null) {
            return fail("收藏的对象不存在");
        }
        // Adding a favourite the user already has creates no second one; the existing favourite's
        // id is returned.
        JsonObject f = favourite(user, type, rid);
        if (f == null) {
            f = new JsonObject();
            // Favourite ids come from a counter in the store and go up by one per new favourite.
            f.addProperty("favorId", store.nextFavorId++);
            f.add("userId", user.get("id"));
            f.addProperty("type", type);
            f.addProperty("rid", rid);
            store.favourites.add(f);
        }
        return api(1, "收藏成功", pick(f, "favorId"));
    }

    /** id is the favourite id that addFavorite returned (the type is not sent). */
    private JsonObject deleteFavourite(JsonObject p) {
        JsonObject user = user(p);
        if (user == null) {
            return fail("请先登录");
        }
        // Matches are gathered first and removed after the loop, so the list is not changed while
        // it is being walked.
        List<JsonObject> gone = new ArrayList<>();
        for (JsonObject f : store.favourites) {
            if (i(f, "userId", 0) == i(user, "id", -1) && s(f, "favorId").equals(s(p, "id"))) {
                gone.add(f);
            }
        }
        if (gone.isEmpty()) {
            return fail("收藏不存在");
        }
        store.favourites.removeAll(gone);
        return api(1, "已取消收藏", pick(gone.get(0), "favorId"));
    }

    private JsonObject favourites(JsonObject p) {
        JsonObject user = user(p);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : store.favourites) {
            // Favourites whose item no longer resolves give a null row and are left out.
            JsonObject row = favouriteItem(i(f, "type", 0), i(f, "rid", 0), p);
            if (user != null && i(f, "userId", 0) == i(user, "id", -1) && i(f, "type", 0) == i(p, "type", 0) && row != null) {
                // Each match is put at the front, so the rows come out in the reverse of the
                // store's order, the last added first.
                rows.add(0, row);
            }
        }
        // Without a logged-in user no row matches, so the answer is r -1 with an empty list.
        return user == null ? api(-1, "请先登录", listOf(rows, p)) : ok(listOf(rows, p));
    }

    // ---- spot orders ----

    /**
     * Creates an unpaid order from the form field json: {buyerName, buyerCardId, buyerMobile, id[],
     * buyNum[], timeId[], insuranceId, insuranceBuyer*[]}. The total is each chosen date's stored
     * price times its count, plus the insurance's price per person when one is chosen.
     */
    private JsonObject createOrder(int otype, JsonObject p) {
        JsonObject user = user(p);
        if (user == null) {
            return fail("请先登录");
        }
        // An empty field parses as an empty object, and JSON that is not an object is treated as
        // one, which then fails the check below for want of ids.
        JsonElement parsed = JsonParser.parseString(s(p, "json").isEmpty() ? "{}" : s(p, "json"));
        JsonObject json = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        List<String> ids = strings(json, "id"), counts = strings(json, "buyNum"), timeIds = strings(json, "timeId");
        // id, buyNum and timeId are parallel arrays read by index; buyNum or timeId entries beyond
        // the ids are ignored.
        if (ids.isEmpty() || counts.size() < ids.size() || timeIds.size() < ids.size()) {
            return fail("请选择项目和日期");
        }
        if (s(json, "buyerName").isEmpty() || s(json, "buyerCardId").isEmpty() || s(json, "buyerMobile").isEmpty()) {
            return fail("请填写购买人信息");
        }
        // An insuranceId of 0 means no insurance; any other id must exist in the store or the
        // order is refused.
        JsonObject insurance = i(json, "insuranceId", 0) == 0 ? null
                : find(store.list("insurances"), "id", String.valueOf(i(json, "insuranceId", 0)));
        if (i(json, "insuranceId", 0) != 0 && insurance == null) {
            return fail("保险不存在");
        }
        String kind = KINDS[otype];
        JsonArray items = new JsonArray();
        Map<Integer, Integer> taken = new HashMap<>();
        double total = 0;
        int people = 0;
        List<String> titles = new ArrayList<>();
        for (int k = 0; k < ids.size(); k++) {
            JsonObject item = find(catalogue(kind), "id", ids.get(k));
            // The time is looked up by id and must be one of this item's current sale dates, so a
            // date of another item or one not on sale is refused.
            JsonObject time = store.times.get(Store.num(timeIds.get(k), -1));
            int count = Store.num(counts.get(k), 0);
            if (item == null || time == null || !store.saleTimes(kind, i(item, "id", 0)).contains(time) || count < 1) {
                return fail("所选项目或日期不可预订");
            }
            // taken sums the counts per sale date across all rows, so two rows on one date are
            // checked together: with stock 3, counts 2 and 2 sum to 4 and the order fails.
            if (taken.merge(i(time, "id", 0), count, Integer::sum) > i(time, "stock", 0)) {
                return fail("库存不足");
            }
            // The insurance is charged per person at each row's count: price 80, insurance 5 and
            // count 2 give 170.
            double charge = (i(time, "price", 0) + (insurance == null ? 0 : d(insurance, "price", 0))) * count;
            JsonObject row = pick(item, "id", "title", "cover");
            row.add("timeId", time.get("id"));
            row.add("date", time.get("date"));
            row.add("price", time.get("price"));
            row.addProperty("buyNum", count);
            row.addProperty("charge", charge);
            items.add(row);
            titles.add(s(item, "title"));
            total += charge;
            people += count;
        }
        // Stock is taken only after every row passed its checks, so an order that fails leaves
        // every sale date's stock as it was.
        taken.forEach((timeId, count) -> store.times.get(timeId).addProperty("stock", i(store.times.get(timeId), "stock", 0) - count));
        JsonObject order = pick(json, "buyerName", "buyerCardId", "buyerCardType", "buyerMobile",
                "insuranceBuyerName", "insuranceBuyerCardType", "insuranceBuyerCardId");
        // Order ids come from the store's counter, one per new order.
        int id = store.nextOrderId++;
        order.addProperty("id", id);
        order.addProperty("otype", otype);
        order.add("userId", user.get("id"));
        // The order's title joins every row's title with "、"; its cover is that of the first row.
        order.addProperty("title", String.join("、", titles));
        order.add("cover", items.get(0).getAsJsonObject().get("cover"));
        order.add("insurance", insurance);
        order.add("orderList", items);
        order.addProperty("totalCharge", total);
        order.addProperty("totalBuyNum", people);
        order.addProperty("createTime", System.currentTimeMillis());
        order.addProperty("payType", 0);
        order.addProperty("status", 0);
        // Only a ticket order gets usage help, taken from the ticket of the first id.
        JsonObject ticket = find(store.list("tickets"), "id", ids.get(0));
        order.addProperty("usageHelp", otype == 5 && ticket != null ? s(ticket, "usageHelp") : "");
        order.addProperty("mobileCode", "");
        order.add("ticketQrCodes", new JsonArray());
        store.spotOrders.put(id, order);
        JsonObject data = new JsonObject();
        data.addProperty("orderId", id);
        data.addProperty("totalPrice", total);
        return api(1, "下单成功", data);
    }

    /** The user's order of this kind, or null. */
    private JsonObject order(int otype, JsonObject p) {
        JsonObject user = user(p), order = store.spotOrders.get(i(p, "orderId", -1));
        // An order of another user, or of another kind than this endpoint serves, is treated as
        // not found.
        boolean mine = user != null && order != null && i(order, "userId", 0) == i(user, "id", -1);
        return mine && i(order, "otype", 0) == otype ? order : null;
    }

    /** The SDK parameters for an unpaid order: payType 1 Alipay, 2 WeChat. Nothing is paid here. */
    private JsonObject startPay(int otype, JsonObject p) {
        JsonObject order = order(otype, p);
        int payType = i(p, "payType", 0);
        // Only an unpaid order (status 0) can start paying; the status is not changed here, so the
        // order stays unpaid.
        if (order == null || i(order, "status", -1) != 0) {
            return fail("订单不存在或不是待支付状态");
        }
        if (payType != 1 && payType != 2) {
            return fail("请选择支付方式");
        }
        order.addProperty("payType", payType);
        // The trade number is the order id after "SO", so order 12 is paid as "SO12"; WeChat gets
        // the store's parameter set, Alipay a single alipayParam string.
        String tradeNo = "SO" + s(order, "id");
        JsonObject params = payType == 2 ? store.wechatParams(tradeNo) : new JsonObject();
        if (payType == 1) {
            params.addProperty("alipayParam", store.alipayOrder(tradeNo, d(order, "totalCharge", 0), s(order, "title")));
        }
        JsonObject data = new JsonObject();
        data.add("params", params);
        return ok(data);
    }

    private JsonObject orderDetail(int otype, JsonObject p) {
        JsonObject order = order(otype, p);
        if (order == null) {
            return fail("订单不存在");
        }
        // A subset of the order's fields is sent back; the insurance and the card types are not
        // among them.
        return ok(pick(order, "id", "status", "payType", "createTime", "title", "totalCharge", "totalBuyNum", "buyerName",
                "buyerCardId", "buyerMobile", "mobileCode", "usageHelp", "ticketQrCodes", "orderList"));
    }

    /** An unpaid order is cancelled, a paid one refunded; either way its places go back on sale. */
    private JsonObject closeOrder(int otype, JsonObject p) {
        JsonObject order = order(otype, p);
        // A missing order counts as status -1, so it fails the check below before order is used.
        int status = order == null ? -1 : i(order, "status", -1);
        if (status != 0 && status != 1) {
            return fail("订单不能取消");
        }
        // Unpaid orders become cancelled (2), paid ones refunded (4); orders already cancelled,
        // used or refunded are refused above, so stock is never returned twice.
        order.addProperty("status", status == 0 ? 2 : 4);
        // Each row's count goes back onto the stock of its sale date, undoing what createOrder
        // took.
        for (JsonElement e : order.getAsJsonArray("orderList")) {
            JsonObject time = store.times.get(i(e.getAsJsonObject(), "timeId", 0));
            time.addProperty("stock", i(time, "stock", 0) + i(e.getAsJsonObject(), "buyNum", 0));
        }
        return api(1, status == 0 ? "订单已取消" : "已申请退款，两到三个工作日到账", new JsonObject());
    }
}
