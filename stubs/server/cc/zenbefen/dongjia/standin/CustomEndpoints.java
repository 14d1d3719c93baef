// Stand-in server (stands in for the app's backend API): endpoints of custom-made works (定制).
package cc.zenbefen.dongjia.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Custom-made works over the store: the categories and their craftsmen (data/customCategories.json,
 * customCraftsmen.json, customProfiles.json), the form of each tab (customForms.json), the cost
 * items a craftsman quotes (customCostItems.json), the upload examples (customExamples.json), and
 * the requests buyers make (collection "customizations", kept by the server).
 * Shapes follow the beans in custom.datamodel (CustomCategory, CustomDeliveryInfo/MenListData,
 * ProfileData, CustomAttrbutes, CustomDetailResult, SubmitResult, CustomOrderList,
 * CustomizationData/Customization, CustomDetailInfo, CostEntry, CustomProcessInfo, OrderPage,
 * ReceiptInfo, ShipInfoResult, ReadyOrderGroup, MaterialData).
 * A request's status moves only along these steps: made 0; urged 0 -> 1; the craftsman quotes
 * (0, 1, 5 -> 3, or quotes again while unpaid), refuses (-> -1) or asks for changes (-> 2); the
 * buyer changes it 2 -> 5; a request not answered in time becomes 4 and can be made again 4 -> 0.
 * A quote places an unpaid order in "orders" (the order area's collection) and its balance to pay,
 * as other orders are placed; that order's status is the request's order status: it stays unpaid
 * (no pay channel pays; a test marks it with markPaid), the order area ships it, the buyer
 * confirms receipt 4 -> 5, and an order left unpaid past its time is cancelled (0).
 */
final class CustomEndpoints {

    private static final long REPLY_TIME = 48 * 3600 * 1000L;
    private static final long PAY_TIME = 24 * 3600 * 1000L;
    private static final int PAGE_SIZE = 10;

    private CustomEndpoints() {
    }

    static void register(Routes routes) {
        routes.add("v4/customization/category/list", CustomEndpoints::categories);
        routes.add("v4/customization/craftsman/list", CustomEndpoints::craftsmen);
        routes.add("v4/customization/craftsman/profile", CustomEndpoints::profile);
        routes.add("v4/customization/tag/attributes", CustomEndpoints::formAttributes);
        routes.add("v4/customization/detail", CustomEndpoints::detail);
        routes.add("v4/customization/create", CustomEndpoints::create);
        routes.add("v4/customization/update", CustomEndpoints::update);
        routes.add("v4/customization/buyer/list", request -> list(request, true));
        routes.add("v4/customization/seller/list", request -> list(request, false));
        routes.add("v4/customization/urge", CustomEndpoints::urge);
        routes.add("v4/customization/resubmit", CustomEndpoints::resubmit);
        routes.add("v4/customization/status/refresh", CustomEndpoints::refresh);
        routes.add("v4/customization/reply/detail", CustomEndpoints::replyDetail);
        routes.add("v4/customization/seller/detail", CustomEndpoints::sellerDetail);
        routes.add("v4/customization/cost/items", request -> Store.array(request.store.list("customCostItems")));
        routes.add("v4/customization/reply", CustomEndpoints::reply);
        routes.add("v4/customization/refuse", request -> answer(request, -1));
        routes.add("v4/customization/modify", request -> answer(request, 2));
        routes.add("v4/customization/order/create", CustomEndpoints::orderAddress);
        routes.add("v4/customization/order/receive", CustomEndpoints::receive);
        routes.add("v4/customization/order/shipInfo", CustomEndpoints::shipInfo);
        routes.add("v4/customization/process/detail", CustomEndpoints::processDetail);
        routes.add("v4/customization/process/list", CustomEndpoints::processList);
        routes.add("v4/customization/process/add", CustomEndpoints::addProcess);
        routes.add("v4/customization/receipt", CustomEndpoints::receipt);
        routes.add("v4/customization/ready/orders", CustomEndpoints::readyOrders);
        routes.add("v4/customization/material/examples", CustomEndpoints::examples);
    }

    /** For tests only: the payment outcome a real channel would report for the request's order. */
    static void markPaid(Store store, String customizationId) {
        JsonObject c = store.first("customizations", "id", customizationId);
        if (c != null && c.has("orderId")) {
            JsonObject paid = new JsonObject();
            paid.addProperty("status", 3);
            store.update("orders", "id", c.get("orderId").getAsString(), paid);
        }
    }

    // ---- helpers

    private static String uid(Request request) throws ApiError {
        return request.requireUser().get("uid").getAsString();
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    private static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static void set(Request request, JsonObject c, String key, Object value) {
        JsonObject change = new JsonObject();
        if (value instanceof Number) {
            change.addProperty(key, (Number) value);
        } else if (value instanceof JsonElement) {
            change.add(key, (JsonElement) value);
        } else {
            change.addProperty(key, value == null ? null : value.toString());
        }
        request.store.update("customizations", "id", c.get("id").getAsString(), change);
        c.add(key, change.get(key));
    }

    private static JsonObject user(Request request, long uid) {
        JsonObject u = request.store.first("users", "uid", String.valueOf(uid));
        JsonObject out = new JsonObject();
        out.addProperty("uid", uid);
        out.addProperty("userId", uid);
        out.addProperty("id", uid);
        out.addProperty("name", text(u, "username"));
        out.addProperty("nickname", text(u, "username"));
        out.addProperty("avatar", text(u, "avatar"));
        return out;
    }

    private static JsonObject customization(Request request) throws ApiError {
        String uid = uid(request);
        JsonObject c = request.store.first("customizations", "id", String.valueOf(request.num("customizationId", 0)));
        if (c == null || !(text(c, "buyerId").equals(uid) || text(c, "craftsmanId").equals(uid))) {
            throw new ApiError(ApiError.NOT_FOUND, "定制不存在");
        }
        return c;
    }

    private static JsonObject asBuyer(Request request) throws ApiError {
        JsonObject c = customization(request);
        if (!text(c, "buyerId").equals(uid(request))) {
            throw new ApiError(ApiError.BAD_REQUEST, "只有买家可以操作");
        }
        return c;
    }

    private static JsonObject asCraftsman(Request request) throws ApiError {
        JsonObject c = customization(request);
        if (!text(c, "craftsmanId").equals(uid(request))) {
            throw new ApiError(ApiError.BAD_REQUEST, "只有匠人可以操作");
        }
        return c;
    }

    private static int status(JsonObject c) {
        return (int) num(c, "status");
    }

    /** The status of the order a quote placed; null before the first quote. */
    private static Integer orderStatus(Request request, JsonObject c) {
        if (!c.has("orderId")) {
            return null;
        }
        JsonObject order = request.store.first("orders", "id", text(c, "orderId"));
        return order == null ? 0 : (int) num(order, "status");
    }

    private static void setOrderStatus(Request request, JsonObject c, int status) {
        JsonObject change = new JsonObject();
        change.addProperty("status", status);
        request.store.update("orders", "id", text(c, "orderId"), change);
    }

    private static boolean unpaid(Integer orderStatus) {
        return orderStatus != null && (orderStatus == 1 || orderStatus == 7 || orderStatus == -100);
    }

    private static boolean paid(Integer orderStatus) {
        return orderStatus != null && (orderStatus == 2 || orderStatus == 3 || orderStatus == 4 || orderStatus == 8);
    }

    /** Moves the request on when its time ran out: no answer -> 4, quote unpaid -> order cancelled. */
    private static void expire(Request request, JsonObject c) {
        long now = System.currentTimeMillis();
        int s = status(c);
        if ((s == 0 || s == 1 || s == 5) && now > num(c, "replyDeadline")) {
            set(request, c, "status", 4);
        } else if (s == 3 && unpaid(orderStatus(request, c)) && now > num(c, "payDeadline")) {
            setOrderStatus(request, c, 0);
        }
    }

    private static JsonObject latestReply(JsonObject c) {
        JsonArray replies = arr(c, "replies");
        return replies.size() == 0 ? null : replies.get(replies.size() - 1).getAsJsonObject();
    }

    private static long total(JsonArray costs) {
        long sum = 0;
        for (JsonElement e : costs) {
            sum += num(e.getAsJsonObject(), "price");
        }
        return sum;
    }

    private static JsonObject tab(Request request, long tabId) {
        for (JsonObject category : request.store.list("customCategories")) {
            for (JsonElement t : arr(category, "tabs")) {
                if (num(t.getAsJsonObject(), "tabId") == tabId) {
                    return t.getAsJsonObject();
                }
            }
        }
        return null;
    }

    // ---- categories, craftsmen, profiles

    /** Categories with their tabs; the tab the craftsman (craftsmanId) makes for is selected. */
    private static Object categories(Request request) {
        long craftsmanId = request.num("craftsmanId", -1);
        List<Long> craftsmanTabs = new ArrayList<>();
        for (JsonObject entry : request.store.where("customCraftsmen", "craftsmanId", String.valueOf(craftsmanId))) {
            craftsmanTabs.add(num(entry, "tabId"));
        }
        JsonArray out = new JsonArray();
        boolean chosen = false;
        for (JsonObject category : request.store.list("customCategories")) {
            JsonArray tabs = new JsonArray();
            boolean selected = false;
            for (JsonElement e : arr(category, "tabs")) {
                JsonObject t = e.getAsJsonObject();
                boolean mine = !chosen && craftsmanTabs.contains(num(t, "tabId"));
                chosen |= mine;
                selected |= mine;
                t.addProperty("selected", mine);
                tabs.add(t);
            }
            category.add("tabs", tabs);
            category.addProperty("selected", selected);
            out.add(category);
        }
        return out;
    }

    /**
     * The craftsmen of a tab, a page at a time; craftsmanId (when given) comes first. An entry's
     * addr is "craftsmanId-tabId" (type 67: the craftsman's custom page for that tab).
     */
    private static Object craftsmen(Request request) {
        long craftsmanId = request.num("craftsmanId", -1);
        List<JsonObject> entries = request.store.where("customCraftsmen", "tabId", String.valueOf(request.num("tabId", 0)));
        entries.sort((a, b) -> Boolean.compare(num(b, "craftsmanId") == craftsmanId, num(a, "craftsmanId") == craftsmanId));
        JsonArray items = new JsonArray();
        for (JsonObject entry : page(entries, (int) request.num("page", 1))) {
            JsonObject item = new JsonObject();
            item.addProperty("type", num(entry, "type"));
            item.addProperty("addr", text(entry, "addr"));
            item.addProperty("id", text(entry, "addr"));
            item.addProperty("cover", text(entry, "cover"));
            items.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("items", items);
        out.add("list", items);
        return out;
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    private static Object profile(Request request) throws ApiError {
        long userId = request.num("userId", 0);
        JsonObject p = request.store.first("customProfiles", "userId", String.valueOf(userId));
        if (p == null) {
            throw new ApiError(ApiError.NOT_FOUND, "匠人不存在");
        }
        JsonObject u = user(request, userId);
        p.remove("id");
        p.addProperty("name", text(u, "name"));
        p.addProperty("avatar", text(u, "avatar"));
        p.addProperty("worksCount", arr(p, "works").size());
        for (JsonObject live : request.store.list("lives")) {
            JsonElement craftsman = live.get("craftsman");
            if (craftsman != null && craftsman.isJsonObject() && num(craftsman.getAsJsonObject(), "id") == userId) {
                // 1 before the start time, 2 once started.
                JsonObject l = new JsonObject();
                l.addProperty("liveId", num(live, "liveId"));
                l.addProperty("liveUrl", text(live, "liveUrl"));
                l.addProperty("status", System.currentTimeMillis() < num(live, "startTime") ? 1 : 2);
                p.add("live", l);
            }
        }
        return p;
    }

    /**
     * A category's form. The buyer's change form (opened from a request the craftsman asked to
     * change, BuyerReplyModifyFragment and the list) names no category, tag -1: it gets the form of
     * the category of the buyer's latest request waiting for that change (status 2).
     */
    private static Object formAttributes(Request request) throws ApiError {
        long tagId = request.num("tagId", 0);
        if (tagId == -1 && request.user != null) {
            JsonObject latest = null;
            for (JsonObject c : request.store.where("customizations", "buyerId", uid(request))) {
                if (status(c) == 2 && (latest == null || num(c, "createTime") >= num(latest, "createTime"))) {
                    latest = c;
                }
            }
            tagId = latest == null ? tagId : num(latest, "tagId");
        }
        JsonObject form = request.store.first("customForms", "tagId", String.valueOf(tagId));
        if (form == null) {
            throw new ApiError(ApiError.NOT_FOUND, "定制类目不存在");
        }
        return arr(form, "attributes");
    }

    private static Object examples(Request request) {
        List<JsonObject> all = request.store.list("customExamples");
        return all.isEmpty() ? new JsonObject() : all.get(0);
    }

    // ---- a buyer's request

    private static Object detail(Request request) throws ApiError {
        JsonObject c = customization(request);
        JsonObject out = new JsonObject();
        out.add("materials", c.get("materials"));
        out.add("attributes", arr(c, "attributes"));
        return out;
    }

    private static JsonObject materials(Request request) {
        JsonElement m = request.params.get("materials");
        return m != null && m.isJsonObject() ? m.getAsJsonObject() : new JsonObject();
    }

    private static Object create(Request request) throws ApiError {
        String uid = uid(request);
        long craftsmanId = request.num("craftsmanId", 0);
        if (String.valueOf(craftsmanId).equals(uid)) {
            throw new ApiError(ApiError.BAD_REQUEST, "不能向自己发起定制哦");
        }
        if (request.store.first("customProfiles", "userId", String.valueOf(craftsmanId)) == null) {
            throw new ApiError(ApiError.NOT_FOUND, "匠人不存在");
        }
        long tagId = request.num("tagId", 0);
        JsonObject t = tab(request, tagId);
        JsonObject craftsman = null;
        for (JsonObject entry : request.store.where("customCraftsmen", "craftsmanId", String.valueOf(craftsmanId))) {
            if (craftsman == null || num(entry, "tabId") == tagId) {
                craftsman = entry;
            }
        }
        long now = System.currentTimeMillis();
        JsonObject c = new JsonObject();
        c.addProperty("buyerId", Long.parseLong(uid));
        c.addProperty("craftsmanId", craftsmanId);
        c.addProperty("tagId", tagId);
        c.addProperty("title", (t == null ? "" : text(t, "name")) + "定制");
        c.addProperty("cover", text(craftsman, "cover"));
        c.addProperty("status", 0);
        c.add("materials", materials(request));
        c.add("attributes", arr(request.params, "attributes"));
        c.add("replies", new JsonArray());
        c.add("process", new JsonArray());
        c.addProperty("replyDeadline", now + REPLY_TIME);
        c.addProperty("createTime", now);
        JsonObject stored = request.store.insert("customizations", c);
        JsonObject out = new JsonObject();
        out.addProperty("customizationId", num(stored, "id"));
        return out;
    }

    /** The buyer changes what the craftsman asked to change: 2 -> 5, with a new answer time. */
    private static Object update(Request request) throws ApiError {
        JsonObject c = asBuyer(request);
        if (status(c) != 2) {
            throw new ApiError(ApiError.BAD_REQUEST, "当前状态不能修改");
        }
        set(request, c, "materials", materials(request));
        set(request, c, "attributes", arr(request.params, "attributes"));
        set(request, c, "status", 5);
        set(request, c, "replyDeadline", System.currentTimeMillis() + REPLY_TIME);
        return null;
    }

    private static Object urge(Request request) throws ApiError {
        JsonObject c = asBuyer(request);
        expire(request, c);
        if (status(c) != 0) {
            throw new ApiError(ApiError.BAD_REQUEST, status(c) == 1 ? "已催促过了" : "当前状态不能催促");
        }
        set(request, c, "status", 1);
        return null;
    }

    private static Object resubmit(Request request) throws ApiError {
        JsonObject c = asBuyer(request);
        expire(request, c);
        if (status(c) != 4) {
            throw new ApiError(ApiError.BAD_REQUEST, "当前状态不能重新提交");
        }
        set(request, c, "status", 0);
        set(request, c, "replyDeadline", System.currentTimeMillis() + REPLY_TIME);
        return null;
    }

    private static Object refresh(Request request) throws ApiError {
        expire(request, customization(request));
        return null;
    }

    /** 0 全部; 1 沟通中; 2 制作中; 3 已结束. */
    private static int tabOf(int status, Integer orderStatus) {
        if (status == 3) {
            if (unpaid(orderStatus)) {
                return 1;
            }
            return paid(orderStatus) ? 2 : 3;
        }
        return status == -1 || status == 6 || status == 7 ? 3 : 1;
    }

    private static Object list(Request request, boolean buyer) throws ApiError {
        String uid = uid(request);
        int tab = (int) request.num("tab", 0);
        List<JsonObject> mine = request.store.where("customizations", buyer ? "buyerId" : "craftsmanId", uid);
        mine.sort((a, b) -> Long.compare(num(b, "createTime"), num(a, "createTime")));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : mine) {
            expire(request, c);
            Integer orderStatus = orderStatus(request, c);
            if (tab != 0 && tabOf(status(c), orderStatus) != tab) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("customizationId", num(c, "id"));
            row.addProperty("orderId", text(c, "orderId"));
            row.addProperty("title", text(c, "title"));
            row.addProperty("goodsName", text(c, "title"));
            row.addProperty("cover", text(c, "cover"));
            JsonObject reply = latestReply(c);
            row.addProperty("price", reply == null ? 0 : total(arr(reply, "costs")));
            row.addProperty("status", status(c));
            row.addProperty("orderStatus", orderStatus == null ? 0 : orderStatus);
            row.addProperty("subStatus", orderStatus == null ? 0 : orderStatus);
            JsonArray types = new JsonArray();
            JsonObject m = c.getAsJsonObject("materials");
            if (arr(m, "orders").size() + arr(m, "pics").size() + arr(m, "videos").size() > 0) {
                types.add(1);
            }
            if (arr(c, "attributes").size() > 0) {
                types.add(2);
            }
            row.add("types", types);
            row.add("user", user(request, num(c, buyer ? "craftsmanId" : "buyerId")));
            rows.add(row);
        }
        JsonObject out = new JsonObject();
        out.add("list", Store.array(page(rows, (int) request.num("page", 1))));
        return out;
    }

    /**
     * A reply as the buyer reads it; index 1 is the latest quote. Once the order is paid the
     * request is followed on the progress page instead (error 100070425).
     */
    private static Object replyDetail(Request request) throws ApiError {
        JsonObject c = customization(request);
        expire(request, c);
        Integer orderStatus = orderStatus(request, c);
        if (status(c) == 3 && (paid(orderStatus) || (orderStatus != null && (orderStatus == 5 || orderStatus == 6)))) {
            throw new ApiError(100070425, "定制已开始");
        }
        JsonArray replies = arr(c, "replies");
        int index = (int) request.num("index", 1);
        JsonObject quote = index >= 1 && index <= replies.size() ? replies.get(replies.size() - index).getAsJsonObject() : new JsonObject();
        JsonObject media = quote.has("media") && quote.get("media").isJsonObject() ? quote.getAsJsonObject("media") : new JsonObject();
        long now = System.currentTimeMillis();
        JsonObject design = new JsonObject();
        design.add("mainItems", arr(media, "images"));
        design.add("extraItems", arr(media, "videos"));
        design.add("images", arr(media, "images"));
        design.add("sketches", arr(media, "videos"));
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status(c));
        reply.addProperty("reason", text(c, "reason"));
        reply.add("costs", arr(quote, "costs"));
        reply.add("design", design);
        JsonObject order = new JsonObject();
        order.addProperty("status", status(c));
        order.add("costItems", arr(quote, "costs"));
        order.add("design", design);
        JsonObject out = new JsonObject();
        out.addProperty("customizationId", num(c, "id"));
        out.addProperty("replyCount", replies.size());
        out.add("menInfo", user(request, num(c, "craftsmanId")));
        out.add("reply", reply);
        out.add("order", order);
        out.addProperty("replyTotalTime", REPLY_TIME);
        out.addProperty("replyTimeLeft", Math.max(0, num(c, "replyDeadline") - now));
        out.addProperty("payTimeLeft", unpaid(orderStatus) ? Math.max(0, num(c, "payDeadline") - now) : 0);
        return out;
    }

    /** The goods of the buyer's orders that the request refers to, and the uploaded pictures and videos. */
    private static JsonObject materialGroup(Request request, JsonObject c) {
        JsonObject m = c.getAsJsonObject("materials");
        JsonArray goods = new JsonArray();
        for (JsonElement e : arr(m, "orders")) {
            JsonObject ref = e.getAsJsonObject();
            JsonObject order = request.store.first("orders", "id", text(ref, "orderId"));
            JsonArray lines = arr(order, "items");
            for (int i = 0; order != null && i < lines.size(); i++) {
                long itemId = num(order, "id") * 100 + i + 1;
                boolean picked = false;
                for (JsonElement id : arr(ref, "orderItemIds")) {
                    picked |= id.getAsLong() == itemId;
                }
                if (picked) {
                    JsonObject line = lines.get(i).getAsJsonObject();
                    goods.add(goodsView(request, line, "goodsId", num(line, "itemId"), "cover"));
                }
            }
        }
        JsonObject group = new JsonObject();
        group.add("goods", goods);
        group.add("images", arr(m, "pics"));
        group.add("videos", arr(m, "videos"));
        return group;
    }

    /** A bought work as the app lists it, under the id and cover names of the bean that reads it. */
    private static JsonObject goodsView(Request request, JsonObject line, String idKey, long id, String coverKey) {
        JsonObject g = request.store.first("goods", "id", text(line, "itemId"));
        JsonObject out = new JsonObject();
        out.addProperty(idKey, id);
        out.addProperty("name", g == null ? text(line, "title") : text(g, "title"));
        JsonArray covers = arr(g, "coverPictureList");
        out.addProperty(coverKey, covers.size() > 0 ? covers.get(0).getAsString() : "");
        out.addProperty("price", g == null ? num(line, "price") : num(g, "price"));
        return out;
    }

    private static Object sellerDetail(Request request) throws ApiError {
        JsonObject c = customization(request);
        expire(request, c);
        Integer orderStatus = orderStatus(request, c);
        JsonObject quote = latestReply(c);
        JsonObject media = quote != null && quote.has("media") && quote.get("media").isJsonObject() ? quote.getAsJsonObject("media") : new JsonObject();
        long now = System.currentTimeMillis();
        JsonObject buyer = user(request, num(c, "buyerId"));
        JsonObject group = materialGroup(request, c);
        JsonObject form = request.store.first("customForms", "tagId", text(c, "tagId"));
        JsonArray attributes = new JsonArray();
        String expectPrice = "";
        for (JsonElement e : arr(c, "attributes")) {
            JsonObject a = e.getAsJsonObject();
            attributes.add(a);
            for (JsonElement f : arr(form, "attributes")) {
                if (num(f.getAsJsonObject(), "id") == num(a, "id") && f.getAsJsonObject().has("expect")) {
                    expectPrice = text(a, "value");
                }
            }
        }
        JsonObject design = new JsonObject();
        design.add("images", arr(media, "images"));
        design.add("videos", arr(media, "videos"));
        JsonObject out = new JsonObject();
        out.addProperty("status", status(c));
        out.add("subStatus", orderStatus == null ? JsonNull.INSTANCE : new JsonPrimitive(orderStatus));
        out.addProperty("refuseReason", text(c, "reason"));
        out.addProperty("remainMillis", Math.max(0, num(c, "replyDeadline") - now));
        out.addProperty("payCountdown", unpaid(orderStatus) ? Math.max(0, num(c, "payDeadline") - now) : 0);
        out.add("user", buyer);
        out.add("menInfo", buyer);
        out.add("orderGoods", group);
        out.add("orderGroup", group);
        out.add("attributes", attributes);
        out.add("costs", quote == null ? new JsonArray() : arr(quote, "costs"));
        out.add("design", design);
        out.add("media", design);
        out.addProperty("imageRequired", form == null ? 0 : num(form, "imageRequired"));
        out.addProperty("expectPrice", expectPrice.isEmpty() ? "--" : expectPrice);
        return out;
    }

    // ---- the craftsman's answer

    /**
     * A quote: the costs (only items of customCostItems, each above 0) and the design pictures.
     * The first quote places the unpaid order; a quote while it is unpaid changes its amount.
     */
    private static Object reply(Request request) throws ApiError {
        JsonObject c = asCraftsman(request);
        expire(request, c);
        Integer orderStatus = orderStatus(request, c);
        int s = status(c);
        if (!(s == 0 || s == 1 || s == 5 || (s == 3 && unpaid(orderStatus)))) {
            throw new ApiError(ApiError.BAD_REQUEST, "当前状态不能报价");
        }
        JsonArray costs = new JsonArray();
        for (JsonElement e : arr(request.params, "costs")) {
            JsonObject cost = e.getAsJsonObject();
            JsonObject known = request.store.first("customCostItems", "id", text(cost, "id"));
            if (known == null || num(cost, "price") <= 0) {
                throw new ApiError(ApiError.BAD_REQUEST, "费用项不正确");
            }
            JsonObject line = new JsonObject();
            line.addProperty("id", num(known, "id"));
            line.addProperty("name", text(known, "name"));
            line.addProperty("price", num(cost, "price"));
            costs.add(line);
        }
        if (costs.size() == 0) {
            throw new ApiError(ApiError.BAD_REQUEST, "请填写价格");
        }
        JsonObject media = request.params.has("media") && request.params.get("media").isJsonObject()
                ? request.params.getAsJsonObject("media") : new JsonObject();
        JsonObject form = request.store.first("customForms", "tagId", text(c, "tagId"));
        if (form != null && num(form, "imageRequired") == 1 && arr(media, "images").size() == 0) {
            throw new ApiError(ApiError.BAD_REQUEST, "请上传图片");
        }
        long now = System.currentTimeMillis();
        JsonObject quote = new JsonObject();
        quote.add("costs", costs);
        quote.add("media", media);
        quote.addProperty("time", now);
        JsonArray replies = arr(c, "replies");
        replies.add(quote);
        set(request, c, "replies", replies);
        long price = total(costs);
        if (orderStatus == null) {
            JsonArray items = new JsonArray();
            JsonObject line = new JsonObject();
            line.addProperty("itemId", 0);
            line.addProperty("title", text(c, "title"));
            line.addProperty("quantity", 1);
            line.addProperty("price", price);
            items.add(line);
            String balanceId = UUID.randomUUID().toString().replace("-", "");
            JsonObject order = new JsonObject();
            order.addProperty("uid", text(c, "buyerId"));
            order.addProperty("sellerId", num(c, "craftsmanId"));
            order.addProperty("balanceId", balanceId);
            order.addProperty("status", 1);
            order.addProperty("realpay", price);
            order.addProperty("comment", "");
            order.add("items", items);
            order.addProperty("customizationId", num(c, "id"));
            order.addProperty("createTime", now);
            set(request, c, "orderId", request.store.insert("orders", order).get("id").getAsString());
            JsonObject balance = new JsonObject();
            balance.addProperty("balanceId", balanceId);
            balance.addProperty("uid", text(c, "buyerId"));
            balance.addProperty("amount", price);
            balance.addProperty("status", 0);
            JsonArray orderIds = new JsonArray();
            orderIds.add(text(c, "orderId"));
            balance.add("orderIds", orderIds);
            request.store.insert("balances", balance);
        } else {
            JsonObject change = new JsonObject();
            change.addProperty("realpay", price);
            request.store.update("orders", "id", text(c, "orderId"), change);
            JsonObject amount = new JsonObject();
            amount.addProperty("amount", price);
            request.store.update("balances", "balanceId", text(request.store.first("orders", "id", text(c, "orderId")), "balanceId"), amount);
        }
        set(request, c, "status", 3);
        set(request, c, "payDeadline", now + PAY_TIME);
        return null;
    }

    /** Refusing (-1) or asking for changes (2), with the reason the buyer reads. */
    private static Object answer(Request request, int status) throws ApiError {
        JsonObject c = asCraftsman(request);
        expire(request, c);
        int s = status(c);
        if (!(s == 0 || s == 1 || s == 5)) {
            throw new ApiError(ApiError.BAD_REQUEST, "当前状态不能回复");
        }
        String reason = request.str("reason");
        if (reason == null || reason.trim().isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "请填写原因");
        }
        set(request, c, "reason", reason.trim());
        set(request, c, "status", status);
        return null;
    }

    // ---- the order a quote placed

    /** The buyer takes the quote and names the address; the order stays unpaid until paid. */
    private static Object orderAddress(Request request) throws ApiError {
        JsonObject c = asBuyer(request);
        expire(request, c);
        if (status(c) != 3 || !unpaid(orderStatus(request, c))) {
            throw new ApiError(ApiError.BAD_REQUEST, "定制已失效");
        }
        JsonObject address = request.store.first("addresses", "uaid", String.valueOf(request.num("uaid", 0)));
        if (address == null || !text(address, "uid").equals(uid(request))) {
            throw new ApiError(ApiError.NOT_FOUND, "地址不存在");
        }
        JsonObject change = new JsonObject();
        change.addProperty("addressId", num(address, "uaid"));
        request.store.update("orders", "id", text(c, "orderId"), change);
        return null;
    }

    private static JsonObject byOrder(Request request) throws ApiError {
        String uid = uid(request);
        JsonObject order = request.store.first("orders", "id", String.valueOf(request.str("orderId")));
        JsonObject c = order == null ? null : request.store.first("customizations", "id", text(order, "customizationId"));
        if (c == null || !(text(c, "buyerId").equals(uid) || text(c, "craftsmanId").equals(uid))) {
            throw new ApiError(ApiError.NOT_FOUND, "订单不存在");
        }
        return c;
    }

    private static Object receive(Request request) throws ApiError {
        JsonObject c = byOrder(request);
        if (!text(c, "buyerId").equals(uid(request))) {
            throw new ApiError(ApiError.BAD_REQUEST, "只有买家可以操作");
        }
        Integer orderStatus = orderStatus(request, c);
        if (orderStatus == null || orderStatus != 4) {
            throw new ApiError(ApiError.BAD_REQUEST, "作品还未发货");
        }
        setOrderStatus(request, c, 5);
        return null;
    }

    private static Object shipInfo(Request request) throws ApiError {
        JsonObject c = byOrder(request);
        JsonObject order = request.store.first("orders", "id", text(c, "orderId"));
        JsonObject address = request.store.first("addresses", "uaid", text(order, "addressId"));
        if (address == null) {
            throw new ApiError(ApiError.NOT_FOUND, "买家还未填写收货地址");
        }
        JsonObject info = new JsonObject();
        info.addProperty("orderId", text(c, "orderId"));
        info.addProperty("receiverName", text(address, "username"));
        info.addProperty("receiverPhone", text(address, "mobile"));
        info.addProperty("receiverAddress", text(address, "area") + text(address, "address"));
        JsonObject out = new JsonObject();
        out.add("shipInfo", info);
        return out;
    }

    // ---- progress

    private static Object processDetail(Request request) throws ApiError {
        JsonObject c = customization(request);
        Integer orderStatus = orderStatus(request, c);
        if (orderStatus == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "匠人还未报价");
        }
        JsonObject quote = latestReply(c);
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", text(c, "orderId"));
        order.addProperty("status", orderStatus);
        order.addProperty("goodsName", text(c, "title"));
        order.addProperty("coverUrl", text(c, "cover"));
        order.addProperty("price", quote == null ? 0 : total(arr(quote, "costs")));
        JsonObject out = new JsonObject();
        out.addProperty("flowStatus", status(c));
        out.add("order", order);
        out.add("menInfo", user(request, num(c, "craftsmanId")));
        return out;
    }

    /** Progress entries, the newest first. */
    private static Object processList(Request request) throws ApiError {
        JsonObject c = customization(request);
        List<JsonObject> entries = new ArrayList<>();
        for (JsonElement e : arr(c, "process")) {
            entries.add(0, e.getAsJsonObject());
        }
        JsonObject out = new JsonObject();
        out.addProperty("totalCount", entries.size());
        out.add("items", Store.array(page(entries, (int) request.num("page", 1))));
        return out;
    }

    private static Object addProcess(Request request) throws ApiError {
        JsonObject c = asCraftsman(request);
        if (!paid(orderStatus(request, c))) {
            throw new ApiError(ApiError.BAD_REQUEST, "订单未支付，不能上传进度");
        }
        String content = request.str("content");
        JsonArray photos = arr(request.params, "photos");
        JsonArray videos = arr(request.params, "videos");
        if ((content == null || content.trim().isEmpty()) && photos.size() == 0 && videos.size() == 0) {
            throw new ApiError(ApiError.BAD_REQUEST, "请填写内容后再提交");
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("time", System.currentTimeMillis());
        entry.addProperty("text", content == null ? "" : content.trim());
        entry.add("images", photos);
        entry.add("subImages", videos);
        JsonArray process = arr(c, "process");
        process.add(entry);
        set(request, c, "process", process);
        return null;
    }

    private static Object receipt(Request request) throws ApiError {
        JsonObject c = customization(request);
        JsonObject quote = latestReply(c);
        JsonObject out = new JsonObject();
        out.addProperty("title", text(c, "title"));
        out.add("attributes", arr(c, "attributes"));
        out.add("costs", quote == null ? new JsonArray() : arr(quote, "costs"));
        return out;
    }

    // ---- materials

    /** The buyer's own orders (not the ones quotes placed), a page at a time, newest first. */
    private static Object readyOrders(Request request) throws ApiError {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject order : request.store.where("orders", "uid", uid(request))) {
            if (!order.has("customizationId")) {
                orders.add(order);
            }
        }
        orders.sort((a, b) -> Long.compare(num(b, "createTime"), num(a, "createTime")));
        JsonArray out = new JsonArray();
        for (JsonObject order : page(orders, (int) request.num("page", 1))) {
            JsonObject seller = user(request, num(order, "sellerId"));
            JsonObject s = new JsonObject();
            s.addProperty("name", text(seller, "name"));
            s.addProperty("avatarUrl", text(seller, "avatar"));
            JsonArray goods = new JsonArray();
            JsonArray lines = arr(order, "items");
            for (int i = 0; i < lines.size(); i++) {
                goods.add(goodsView(request, lines.get(i).getAsJsonObject(), "id", num(order, "id") * 100 + i + 1, "coverUrl"));
            }
            JsonObject group = new JsonObject();
            group.addProperty("orderId", text(order, "id"));
            group.addProperty("status", num(order, "status"));
            group.add("seller", s);
            group.add("goods", goods);
            out.add(group);
        }
        return out;
    }
}
