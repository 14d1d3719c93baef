// Stand-in server (stands in for the app's backend API): endpoints of orders, shipping, refunds, platform intervention and addresses.
package cc.zenbefen.dongjia.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Works over the orders TradeEndpoints places ("orders": uid, sellerId, status, realpay, addressId,
 * items [{itemId, quantity, skuId}], createTime). Shapes follow the beans the app reads:
 * ordermanager.datamodel.ListOrderDetail, OrderItems, OrderDetail, Logistics, LogisticCompany,
 * AutoLogistics, ObjectRecord, OrderCharge; refund.datamodel.RefundDetail, RefundDetail2,
 * RefundOrderDetail, CustomerServerDetail; address.datamodel.Address, Region.
 * Order rules (Order.STATUS_*): unpaid 1 may be closed (0) or repriced by the seller; paid (2, 3)
 * may be shipped with a known carrier and a waybill, or have its address changed; shipped 4 is
 * confirmed by the buyer (5) or extended once; only closed or finished orders are deleted, and
 * then only from the deleting side's list.
 * Refund rules (Order.REFUND_*): one refund per item, only on a paid order, at most what the item
 * cost; refund-only 1 is agreed (5) or rejected (3) by the seller; return-and-refund 6 is agreed
 * (7) or refused (8), the buyer sends the goods back with a waybill (9) and the seller confirms
 * receipt (12) or rejects the returned goods (11); the buyer cancels (0) while the seller has not acted. Platform intervention opens
 * once per refund.
 * Address rules: a phone number and a region are required; the one marked default is the only
 * default; a deleted address is gone.
 */
final class OrderEndpoints {

    private static final int PAGE_SIZE = 10;
    private static final long PAY_TIME_LIMIT = 30 * 60 * 1000L;
    private static final long CONFIRM_TIME_LIMIT = 10 * 24 * 60 * 60 * 1000L;
    private static final long DELAY_TIME = 3 * 24 * 60 * 60 * 1000L;
    private static final long PAY_DELAY_TIME = 12 * 60 * 60 * 1000L;
    private static final long SEND_TIME_LIMIT = 3 * 24 * 60 * 60 * 1000L;
    /** The time a refund waits on its next step: the seller's answer, the buyer's waybill, the seller's receipt. */
    private static final long REFUND_TIME_LIMIT = 3 * 24 * 60 * 60 * 1000L;
    /** Platform charge on a seller's sale, in percent. */
    private static final int CHARGE_RATE = 5;

    private OrderEndpoints() {
    }

    static void register(Routes routes) {
        routes.add("v4/order/list", OrderEndpoints::orderList);
        routes.add("v4/order/buylist", OrderEndpoints::buyList);
        routes.add("v4/order/searchOrderList", OrderEndpoints::searchOrderList);
        routes.add("v4/order/msgOrderList", OrderEndpoints::chatOrderList);
        routes.add("v4/order/search", OrderEndpoints::searchOrders);
        routes.add("v4/order/status", OrderEndpoints::orderStatus);
        routes.add("v4/order/detail", OrderEndpoints::orderDetail);
        routes.add("v4/order/close", OrderEndpoints::closeOrder);
        routes.add("v4/order/delete", OrderEndpoints::deleteOrder);
        routes.add("v4/order/confirm", OrderEndpoints::confirmOrder);
        routes.add("v4/order/delay", OrderEndpoints::delayOrder);
        routes.add("v4/order/delayPay", OrderEndpoints::delayPay);
        routes.add("v4/order/remindSend", OrderEndpoints::remindSend);
        routes.add("v4/order/address", OrderEndpoints::orderAddress);
        routes.add("v4/order/notes", OrderEndpoints::orderNotes);
        routes.add("v4/order/changeRealpay", OrderEndpoints::changeRealpay);
        routes.add("v4/order/charge", OrderEndpoints::orderCharge);
        routes.add("v4/banner/getHomeBannerList", OrderEndpoints::bannerList);
        routes.add("v4/order/auctionRecord", OrderEndpoints::auctionRecord);
        routes.add("v4/auction/getType", OrderEndpoints::auctionType);
        routes.add("v4/logistics/shipCompanies", OrderEndpoints::shipCompanies);
        routes.add("v4/logistics/autonumber", OrderEndpoints::autoNumber);
        routes.add("v4/logistics/ship", OrderEndpoints::ship);
        routes.add("v4/logistics/detail", OrderEndpoints::logisticsDetail);
        routes.add("v4/logistics/returns", OrderEndpoints::returnGoods);
        routes.add("v4/refund/apply", OrderEndpoints::applyRefund);
        routes.add("v4/refund/detail", OrderEndpoints::refundDetail);
        routes.add("v4/refund/list", OrderEndpoints::refundList);
        routes.add("v4/refund/search", OrderEndpoints::refundSearch);
        routes.add("v4/refund/cancel", OrderEndpoints::cancelRefund);
        routes.add("v4/refund/allow", OrderEndpoints::allowRefund);
        routes.add("v4/refund/reject", OrderEndpoints::rejectRefund);
        routes.add("v4/refund/disallow", OrderEndpoints::disallowRefund);
        routes.add("v4/refund/confirm", OrderEndpoints::confirmRefund);
        routes.add("v4/customer/apply", OrderEndpoints::applyCustomer);
        routes.add("v4/customer/detail", OrderEndpoints::customerDetail);
        routes.add("v4/customer/cancel", OrderEndpoints::cancelCustomer);
        routes.add("v4/user/address/list", OrderEndpoints::addressList);
        routes.add("v4/user/address/add", OrderEndpoints::addAddress);
        routes.add("v4/user/address/update", OrderEndpoints::updateAddress);
        routes.add("v4/user/address/delete", OrderEndpoints::deleteAddress);
        routes.add("v4/user/address/default", OrderEndpoints::defaultAddress);
        routes.add("v4/user/address/default/modify", OrderEndpoints::setDefaultAddress);
        routes.add("v4/addr/region", OrderEndpoints::regions);
        // coupon packs a seller sells ("couponProducts"); their orders are "couponOrders"
        routes.add("v4/couponorder/balance", OrderEndpoints::couponOrderBalance);
        routes.add("v4/coupon/product/detail", OrderEndpoints::couponProductDetail);
        routes.add("v4/couponorder/add", OrderEndpoints::addCouponOrder);
        routes.add("v4/couponorder/list", OrderEndpoints::couponOrderList);
        routes.add("v4/couponorder/detail", OrderEndpoints::couponOrderDetail);
        routes.add("v4/couponorder/charge", OrderEndpoints::couponOrderCharge);
    }

    // ---- common ----

    private static String uid(Request request) throws ApiError {
        return request.requireUser().get("uid").getAsString();
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    private static void set(Request request, String collection, JsonObject record, String key, Object value) {
        JsonObject change = new JsonObject();
        if (value instanceof Number) {
            change.addProperty(key, (Number) value);
        } else if (value instanceof Boolean) {
            change.addProperty(key, (Boolean) value);
        } else {
            change.addProperty(key, value == null ? null : value.toString());
        }
        request.store.update(collection, "id", record.get("id").getAsString(), change);
        record.add(key, change.get(key));
    }

    private static JsonObject goods(Request request, long itemId) {
        JsonObject g = request.store.first("goods", "id", String.valueOf(itemId));
        return g != null ? g : new JsonObject();
    }

    /** The work an order line bought; a custom order's or a won lot's line (no work in the catalogue) stands for itself. */
    private static JsonObject lineGoods(Request request, JsonObject line) {
        JsonObject g = request.store.first("goods", "id", String.valueOf(num(line, "itemId")));
        return g != null ? g : line;
    }

    private static JsonObject userRecord(Request request, String uid) {
        JsonObject u = request.store.first("users", "uid", uid);
        return u != null ? u : new JsonObject();
    }

    // ---- orders ----

    private static boolean isBuyer(JsonObject order, String uid) {
        return text(order, "uid").equals(uid);
    }

    private static boolean isSeller(JsonObject order, String uid) {
        return text(order, "sellerId").equals(uid);
    }

    /** The order if the current user bought or sold it. */
    private static JsonObject ownOrder(Request request, String orderId) throws ApiError {
        String uid = uid(request);
        JsonObject order = orderId == null ? null : request.store.first("orders", "id", orderId);
        if (order == null || !(isBuyer(order, uid) || isSeller(order, uid))) {
            throw new ApiError(ApiError.NOT_FOUND, "订单不存在");
        }
        return order;
    }

    private static JsonObject buyerOrder(Request request) throws ApiError {
        JsonObject order = ownOrder(request, request.str("orderId"));
        if (!isBuyer(order, uid(request))) {
            throw new ApiError(ApiError.BAD_REQUEST, "只有买家可以操作");
        }
        return order;
    }

    private static JsonObject sellerOrder(Request request) throws ApiError {
        JsonObject order = ownOrder(request, request.str("orderId"));
        if (!isSeller(order, uid(request))) {
            throw new ApiError(ApiError.BAD_REQUEST, "只有卖家可以操作");
        }
        return order;
    }

    private static int status(JsonObject order) {
        return (int) num(order, "status");
    }

    /** Order items get ids derived from the order id: order 7's second item is 702. */
    private static long itemId(JsonObject order, int index) {
        return order.get("id").getAsLong() * 100 + index + 1;
    }

    private static JsonObject refundOfItem(Request request, long orderItemId) {
        for (JsonObject r : request.store.where("refunds", "orderItemId", String.valueOf(orderItemId))) {
            if (num(r, "status") != 0) {
                return r;
            }
        }
        return null;
    }

    private static long remainTime(Request request, JsonObject order) {
        long now = System.currentTimeMillis();
        int status = status(order);
        if (status == 1) {
            // A won lot's order is paid by its lot's deadline (payBy, SceneEndpoints.wonLotOrder).
            long payBy = order.has("payBy") ? num(order, "payBy") : num(order, "createTime") + PAY_TIME_LIMIT;
            return Math.max(0, payBy + num(order, "payDelay") - now);
        }
        if (status == 3) {
            // Negative once the shipping deadline has passed: the seller's page shows how long overdue.
            return payTime(request, order) + SEND_TIME_LIMIT - now;
        }
        if (status == 4) {
            return Math.max(0, num(order, "sendTime") + CONFIRM_TIME_LIMIT + num(order, "delayCount") * DELAY_TIME - now);
        }
        return 0;
    }

    /** When the order was paid: its balance's payment time (0 while unpaid). */
    static long payTime(Request request, JsonObject order) {
        JsonObject balance = request.store.first("balances", "balanceId", text(order, "balanceId"));
        return balance != null && num(balance, "status") == 1 ? num(balance, "payTime") : 0;
    }

    /** OrderItems of the order: goods data, the line's share of the paid amount, its refund. */
    private static JsonArray itemsView(Request request, JsonObject order) {
        JsonArray items = order.getAsJsonArray("items");
        long total = 0;
        for (JsonElement e : items) {
            JsonObject line = e.getAsJsonObject();
            total += TradeEndpoints.skuPrice(lineGoods(request, line), num(line, "skuId")) * num(line, "quantity");
        }
        JsonArray out = new JsonArray();
        for (int i = 0; i < items.size(); i++) {
            JsonObject line = items.get(i).getAsJsonObject();
            JsonObject g = lineGoods(request, line);
            long price = TradeEndpoints.skuPrice(g, num(line, "skuId")) * num(line, "quantity");
            long realpay = total == 0 ? 0 : num(order, "realpay") * price / total;
            JsonObject item = new JsonObject();
            long id = itemId(order, i);
            item.addProperty("id", id);
            item.addProperty("itemId", num(line, "itemId"));
            item.addProperty("title", text(g, "title"));
            item.addProperty("cover", HomeEndpoints.firstCover(g));
            item.addProperty("type", num(g, "type"));
            item.addProperty("saleType", num(g, "saleType"));
            item.addProperty("quantity", num(line, "quantity"));
            item.addProperty("price", price);
            item.addProperty("realpay", realpay);
            item.addProperty("freightAmount", 0);
            item.addProperty("closeType", num(order, "closeType"));
            JsonObject refund = refundOfItem(request, id);
            item.addProperty("refund", refund != null ? num(refund, "status") : 0);
            item.addProperty("refundId", refund != null ? num(refund, "id") : 0);
            item.addProperty("refundRemainTime", 0);
            item.addProperty("customerStatus", refund != null ? num(refund, "customerStatus") : 0);
            JsonArray services = new JsonArray();
            JsonObject sevenDay = new JsonObject();
            sevenDay.addProperty("id", 1);
            sevenDay.addProperty("name", "七天退货");
            services.add(sevenDay);
            item.add("services", services);
            out.add(item);
        }
        return out;
    }

    private static JsonObject person(Request request, String uid) {
        JsonObject u = userRecord(request, uid);
        JsonObject p = new JsonObject();
        p.addProperty("id", Long.parseLong(uid));
        p.addProperty("name", text(u, "username"));
        p.addProperty("avatar", text(u, "avatar"));
        p.addProperty("mobile", text(u, "mobile"));
        return p;
    }

    private static void addReceiver(Request request, JsonObject order, JsonObject view) {
        JsonObject address = request.store.first("addresses", "uaid", String.valueOf(num(order, "addressId")));
        view.addProperty("receiverName", address != null ? text(address, "username") : "");
        view.addProperty("receiverMobile", address != null ? text(address, "mobile") : "");
        view.addProperty("receiverAddress", address != null ? text(address, "area") + text(address, "address") : "");
    }

    private static long goodsTotal(Request request, JsonObject order) {
        long total = 0;
        for (JsonElement e : order.getAsJsonArray("items")) {
            JsonObject line = e.getAsJsonObject();
            total += TradeEndpoints.skuPrice(lineGoods(request, line), num(line, "skuId")) * num(line, "quantity");
        }
        return total;
    }

    private static int quantity(JsonObject order) {
        int q = 0;
        for (JsonElement e : order.getAsJsonArray("items")) {
            q += e.getAsJsonObject().get("quantity").getAsInt();
        }
        return q;
    }

    private static JsonObject orderInfo(Request request, JsonObject order) {
        JsonObject o = new JsonObject();
        o.addProperty("id", order.get("id").getAsString());
        o.addProperty("balanceId", text(order, "balanceId"));
        o.addProperty("status", status(order));
        o.addProperty("remainTime", remainTime(request, order));
        o.addProperty("quantity", quantity(order));
        o.addProperty("price", goodsTotal(request, order));
        o.addProperty("realpay", num(order, "realpay"));
        // An order paid in parts (its balance's paid parts) shows what is paid and pays on in parts.
        JsonObject balance = request.store.first("balances", "balanceId", text(order, "balanceId"));
        long partsPaid = balance != null && balance.has("paidAmount") ? balance.get("paidAmount").getAsLong() : 0;
        o.addProperty("paid", status(order) >= 2 ? num(order, "realpay") : partsPaid);
        o.addProperty("payType", status(order) == 1 && partsPaid > 0 ? 5 : 0);
        o.addProperty("origin", 0);
        o.addProperty("freightAmount", num(order, "freightAmount"));
        o.addProperty("reducedOrder", num(order, "realpay") < goodsTotal(request, order));
        o.addProperty("platformSubsidy", 0);
        o.addProperty("maxChangedAmount", goodsTotal(request, order));
        o.addProperty("maxFreightAmount", goodsTotal(request, order));
        o.addProperty("comment", text(order, "comment"));
        o.addProperty("notes", text(order, "notes"));
        o.addProperty("createTime", num(order, "createTime"));
        o.addProperty("payTime", payTime(request, order));
        o.addProperty("sendTime", num(order, "sendTime"));
        o.addProperty("confirmTime", num(order, "confirmTime"));
        o.addProperty("closeTime", num(order, "closeTime"));
        o.addProperty("closeType", num(order, "closeType"));
        o.addProperty("delayCount", num(order, "delayCount"));
        o.addProperty("proxyDeliver", false);
        o.addProperty("payStatus", status(order) >= 2 ? 1 : 0);
        // The detail's time rows read leftTime as the creation, startTime the payment, endTime the
        // shipping and countdownTime the cancel time.
        o.addProperty("leftTime", num(order, "createTime"));
        o.addProperty("countdownTime", num(order, "closeTime"));
        o.addProperty("startTime", payTime(request, order));
        o.addProperty("endTime", num(order, "sendTime"));
        addReceiver(request, order, o);
        return o;
    }

    /** A row of the order lists (ListOrderDetail). */
    private static JsonObject listView(Request request, JsonObject order) {
        JsonObject view = new JsonObject();
        view.add("order", orderInfo(request, order));
        view.add("buyer", person(request, text(order, "uid")));
        view.add("seller", person(request, text(order, "sellerId")));
        view.add("orderItems", itemsView(request, order));
        view.add("board", JsonNull.INSTANCE);
        return view;
    }

    private static boolean inTab(Request request, JsonObject order, int tab) {
        int status = status(order);
        switch (tab) {
            case 1:
                return status == 1;
            case 2:
                return status == 2 || status == 3;
            case 3:
                return status == 4;
            case 4:
                return status == 5;
            case 5:
                for (JsonObject r : request.store.where("refunds", "orderId", order.get("id").getAsString())) {
                    long s = num(r, "status");
                    if (s != 0 && s != 3 && s != 5 && s != 8 && s != 11 && s != 12) {
                        return true;
                    }
                }
                return false;
            case 6:
                return status == 5 || status == 6 || status == 9;
            default:
                return true;
        }
    }

    /** The user's orders on one side (userType 1 buyer, 2 seller, as OrderRepository sends it), newest first. */
    private static List<JsonObject> sideOrders(Request request, long userType) throws ApiError {
        String uid = uid(request);
        String field = userType == 2 ? "sellerId" : "uid";
        String deleted = userType == 2 ? "sellerDeleted" : "buyerDeleted";
        List<JsonObject> orders = request.store.where("orders", field, uid);
        orders.removeIf(o -> o.has(deleted) && o.get(deleted).getAsBoolean());
        orders.sort(Comparator.comparingLong((JsonObject o) -> num(o, "createTime")).reversed());
        return orders;
    }

    private static JsonArray page(Request request, List<JsonObject> orders) {
        int page = (int) Math.max(1, request.num("page", 1));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(orders.size(), page * PAGE_SIZE); i++) {
            out.add(listView(request, orders.get(i)));
        }
        return out;
    }

    private static Object orderList(Request request) throws ApiError {
        List<JsonObject> orders = sideOrders(request, request.num("userType", 1));
        int tab = (int) request.num("status", 0);
        orders.removeIf(o -> !inTab(request, o, tab));
        return page(request, orders);
    }

    /**
     * The works the buyer has paid for, newest order first, one row per work (BoughtItemModel, as
     * the community's goods picker reads it). The catalogue's "goods" are fixed-price works: sale
     * type 0 in the picker's terms; a work since taken off shelf is status 0, one gone is -1.
     */
    private static Object buyList(Request request) throws ApiError {
        List<JsonObject> orders = sideOrders(request, 1);
        orders.removeIf(o -> status(o) < 2);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : orders) {
            for (JsonElement e : order.getAsJsonArray("items")) {
                JsonObject g = goods(request, num(e.getAsJsonObject(), "itemId"));
                JsonObject item = new JsonObject();
                item.addProperty("itemId", num(e.getAsJsonObject(), "itemId"));
                item.addProperty("title", text(g, "title"));
                item.addProperty("cover", HomeEndpoints.firstCover(g));
                item.addProperty("price", num(g, "price"));
                item.addProperty("type", num(g, "type"));
                item.addProperty("saleType", 0);
                item.addProperty("status", !g.has("id") ? -1 : num(g, "itemStatus") == 1 ? 1 : 0);
                JsonObject seller = new JsonObject();
                JsonObject u = userRecord(request, text(order, "sellerId"));
                seller.addProperty("uid", num(order, "sellerId"));
                seller.addProperty("name", text(u, "username"));
                seller.addProperty("avatar", text(u, "avatar"));
                JsonObject row = new JsonObject();
                row.add("orderItem", item);
                row.add("seller", seller);
                rows.add(row);
            }
        }
        int limit = (int) Math.max(1, request.num("limit", PAGE_SIZE));
        int page = (int) Math.max(1, request.num("page", 1));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(rows.size(), page * limit); i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    /** Orders whose id, work title or other side's name contains the text. */
    private static List<JsonObject> matching(Request request, List<JsonObject> orders, String text, long userType) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : orders) {
            String other = text(userRecord(request, text(o, userType == 2 ? "uid" : "sellerId")), "username");
            boolean hit = text == null || text.isEmpty() || o.get("id").getAsString().contains(text) || other.contains(text);
            for (JsonElement e : o.getAsJsonArray("items")) {
                hit |= text != null && text(goods(request, num(e.getAsJsonObject(), "itemId")), "title").contains(text);
            }
            if (hit) {
                out.add(o);
            }
        }
        return out;
    }

    private static Object searchOrderList(Request request) throws ApiError {
        long userType = request.num("userType", 1);
        List<JsonObject> orders = sideOrders(request, userType);
        String buyerId = request.str("buyerId");
        if (buyerId != null) {
            orders.removeIf(o -> !text(o, "uid").equals(buyerId));
        }
        return page(request, matching(request, orders, request.str("searchContent"), userType));
    }

    /**
     * The orders a chat may send as cards (im.datamodel.IMOrderDetail): type 1 those the user
     * bought, 2 those sold; a cursor other than 0 keeps those with that other side (the shop or
     * the buyer of the chat).
     */
    private static Object chatOrderList(Request request) throws ApiError {
        long type = request.num("type", 1);
        List<JsonObject> orders = sideOrders(request, type);
        String other = request.str("cursor");
        if (other != null && !"0".equals(other)) {
            orders.removeIf(o -> !text(o, type == 2 ? "uid" : "sellerId").equals(other));
        }
        return page(request, orders);
    }

    private static Object searchOrders(Request request) throws ApiError {
        long userType = request.num("userType", 1);
        List<JsonObject> orders = sideOrders(request, userType);
        String orderId = request.str("orderId");
        if (orderId != null && !orderId.isEmpty()) {
            orders.removeIf(o -> !o.get("id").getAsString().equals(orderId));
        }
        String title = request.str("itemTitle");
        orders = matching(request, orders, title, userType);
        String userName = request.str("userName");
        if (userName != null && !userName.isEmpty()) {
            orders = matching(request, orders, userName, userType);
        }
        return page(request, orders);
    }

    private static Object orderStatus(Request request) throws ApiError {
        return listView(request, ownOrder(request, request.str("orderId")));
    }

    /** OrderDetail (and RefundOrderDetail, which reads the same answer). */
    private static Object orderDetail(Request request) throws ApiError {
        JsonObject order = ownOrder(request, request.str("orderId"));
        JsonObject view = new JsonObject();
        view.add("order", orderInfo(request, order));
        view.add("buyer", person(request, text(order, "uid")));
        view.add("seller", person(request, text(order, "sellerId")));
        view.add("orderItems", itemsView(request, order));
        view.addProperty("tips", "");
        return view;
    }

    private static Object closeOrder(Request request) throws ApiError {
        JsonObject order = ownOrder(request, request.str("orderId"));
        if (status(order) != 1) {
            throw new ApiError(ApiError.BAD_REQUEST, "只能取消未付款的订单");
        }
        set(request, "orders", order, "status", 0);
        set(request, "orders", order, "closeType", isBuyer(order, uid(request)) ? 1 : 2);
        set(request, "orders", order, "closeTime", System.currentTimeMillis());
        for (JsonElement e : order.getAsJsonArray("items")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject g = request.store.first("goods", "id", String.valueOf(num(line, "itemId")));
            if (g != null) {
                JsonObject stock = new JsonObject();
                stock.addProperty("stock", num(g, "stock") + num(line, "quantity"));
                request.store.update("goods", "id", g.get("id").getAsString(), stock);
            }
        }
        return null;
    }

    private static Object deleteOrder(Request request) throws ApiError {
        JsonObject order = ownOrder(request, request.str("orderId"));
        int status = status(order);
        if (status != 0 && status < 5) {
            throw new ApiError(ApiError.BAD_REQUEST, "订单未完成，不能删除");
        }
        set(request, "orders", order, isBuyer(order, uid(request)) ? "buyerDeleted" : "sellerDeleted", true);
        return null;
    }

    private static Object confirmOrder(Request request) throws ApiError {
        JsonObject order = buyerOrder(request);
        if (status(order) != 4) {
            throw new ApiError(ApiError.BAD_REQUEST, "订单未发货，不能确认收货");
        }
        set(request, "orders", order, "status", 5);
        set(request, "orders", order, "confirmTime", System.currentTimeMillis());
        return null;
    }

    private static Object delayOrder(Request request) throws ApiError {
        JsonObject order = ownOrder(request, request.str("orderId"));
        if (status(order) != 4) {
            throw new ApiError(ApiError.BAD_REQUEST, "只能延长已发货订单的收货时间");
        }
        if (num(order, "delayCount") > 0) {
            throw new ApiError(ApiError.BAD_REQUEST, "每个订单只能延长一次");
        }
        set(request, "orders", order, "delayCount", 1);
        return null;
    }

    private static Object delayPay(Request request) throws ApiError {
        JsonObject order = sellerOrder(request);
        if (status(order) != 1) {
            throw new ApiError(ApiError.BAD_REQUEST, "只能延长未付款订单的付款时间");
        }
        set(request, "orders", order, "payDelay", num(order, "payDelay") + PAY_DELAY_TIME);
        return null;
    }

    private static Object remindSend(Request request) throws ApiError {
        JsonObject order = buyerOrder(request);
        if (status(order) != 2 && status(order) != 3) {
            throw new ApiError(ApiError.BAD_REQUEST, "订单不是待发货状态");
        }
        set(request, "orders", order, "remindTime", System.currentTimeMillis());
        return null;
    }

    private static Object orderAddress(Request request) throws ApiError {
        JsonObject order = buyerOrder(request);
        if (status(order) < 1 || status(order) > 3) {
            throw new ApiError(ApiError.BAD_REQUEST, "订单已发货，不能修改地址");
        }
        JsonObject address = ownAddress(request, request.str("addressId"));
        set(request, "orders", order, "addressId", num(address, "uaid"));
        return null;
    }

    private static Object orderNotes(Request request) throws ApiError {
        JsonObject order = sellerOrder(request);
        set(request, "orders", order, "notes", request.str("notes"));
        return null;
    }

    /** The seller sets the goods amount and freight of an unpaid order; the balance follows. */
    private static Object changeRealpay(Request request) throws ApiError {
        JsonObject order = sellerOrder(request);
        if (status(order) != 1) {
            throw new ApiError(ApiError.BAD_REQUEST, "只能修改未付款订单的价格");
        }
        long goodsAmount = request.num("itemTotalAmount", -1);
        long freight = request.num("freightAmount", 0);
        if (goodsAmount <= 0 || freight < 0 || goodsAmount > goodsTotal(request, order)) {
            throw new ApiError(ApiError.BAD_REQUEST, "价格超出可修改范围");
        }
        set(request, "orders", order, "realpay", goodsAmount + freight);
        set(request, "orders", order, "freightAmount", freight);
        JsonObject balance = new JsonObject();
        balance.addProperty("amount", goodsAmount + freight);
        request.store.update("balances", "balanceId", text(order, "balanceId"), balance);
        return null;
    }

    /** OrderCharge: the platform takes CHARGE_RATE percent of what was paid, less refunds. */
    private static Object orderCharge(Request request) throws ApiError {
        JsonObject order = sellerOrder(request);
        JsonArray lines = new JsonArray();
        long refunded = 0;
        long charge = 0;
        for (JsonElement e : itemsView(request, order)) {
            JsonObject item = e.getAsJsonObject();
            JsonObject refund = refundOfItem(request, num(item, "id"));
            long itemRefund = refund != null && (num(refund, "status") == 5 || num(refund, "status") == 12) ? num(refund, "amount") : 0;
            long itemCharge = (num(item, "realpay") - itemRefund) * CHARGE_RATE / 100;
            refunded += itemRefund;
            charge += itemCharge;
            JsonObject line = new JsonObject();
            line.addProperty("id", num(item, "id"));
            line.addProperty("title", text(item, "title"));
            line.addProperty("cover", text(item, "cover"));
            line.addProperty("price", num(item, "price"));
            line.addProperty("realpay", num(item, "realpay"));
            line.addProperty("refundAmount", itemRefund);
            line.addProperty("rate", CHARGE_RATE);
            line.addProperty("formula", "(实付 - 退款) × " + CHARGE_RATE + "%");
            line.addProperty("chargeDesc", "平台服务费");
            line.addProperty("status", status(order) >= 5 ? 1 : 0);
            lines.add(line);
        }
        JsonObject out = new JsonObject();
        out.addProperty("oid", order.get("id").getAsString());
        out.addProperty("realpay", num(order, "realpay"));
        out.addProperty("refundAmount", refunded);
        out.addProperty("charge", charge);
        out.addProperty("state", status(order) >= 5);
        out.add("orderItems", lines);
        return out;
    }

    /** ordermanager.datamodel.BannerList: the banners ("banners") of the place bannerQueryKey names. */
    private static Object bannerList(Request request) {
        JsonArray banners = new JsonArray();
        for (JsonObject b : request.store.where("banners", "bannerQueryKey", String.valueOf(request.num("bannerQueryKey", 0)))) {
            banners.add(b);
        }
        JsonObject out = new JsonObject();
        out.add("banners", banners);
        return out;
    }

    /** ObjectRecord of an auctioned work in the order. */
    private static Object auctionRecord(Request request) throws ApiError {
        JsonObject order = ownOrder(request, request.str("orderId"));
        JsonObject line = order.getAsJsonArray("items").get(0).getAsJsonObject();
        JsonObject g = goods(request, num(line, "itemId"));
        if (num(g, "saleType") != 1) {
            throw new ApiError(ApiError.NOT_FOUND, "该订单没有拍卖记录");
        }
        JsonObject out = new JsonObject();
        out.addProperty("itemId", num(line, "itemId"));
        out.addProperty("title", text(g, "title"));
        out.addProperty("cover", HomeEndpoints.firstCover(g));
        out.addProperty("craftsmanName", text(g, "craftsmenName"));
        out.addProperty("winnerName", text(userRecord(request, text(order, "uid")), "username"));
        out.addProperty("price", num(order, "realpay"));
        out.addProperty("dealTime", num(order, "createTime"));
        out.addProperty("commissionRate", CHARGE_RATE);
        out.addProperty("bidderCount", request.store.where("offers", "itemId", String.valueOf(num(line, "itemId"))).size());
        out.add("attributes", new JsonArray());
        out.addProperty("description", text(g, "desc"));
        return out;
    }

    /** 1 for a work sold at auction (it has a deal record), 0 otherwise. */
    private static Object auctionType(Request request) {
        return num(goods(request, request.num("itemId", 0)), "saleType") == 1 ? 1 : 0;
    }

    // ---- shipping ----

    private static Object shipCompanies(Request request) {
        JsonArray out = new JsonArray();
        for (JsonObject c : request.store.list("shipcompanies")) {
            c.remove("prefixes");
            out.add(c);
        }
        return out;
    }

    /** The carrier whose waybill prefix the number starts with. */
    private static Object autoNumber(Request request) throws ApiError {
        String no = request.str("logisticsNo");
        if (no != null) {
            for (JsonObject c : request.store.list("shipcompanies")) {
                for (JsonElement p : c.getAsJsonArray("prefixes")) {
                    if (no.toUpperCase().startsWith(p.getAsString())) {
                        JsonObject out = new JsonObject();
                        out.addProperty("id", num(c, "id"));
                        return out;
                    }
                }
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "未识别的快递单号");
    }

    private static JsonObject company(Request request, long id) throws ApiError {
        JsonObject c = request.store.first("shipcompanies", "id", String.valueOf(id));
        if (c == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "请选择快递公司");
        }
        return c;
    }

    private static String waybill(Request request) throws ApiError {
        String no = request.str("logisticsNo");
        if (no == null || no.trim().isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "请填写快递单号");
        }
        return no.trim();
    }

    private static Object ship(Request request) throws ApiError {
        JsonObject order = sellerOrder(request);
        if (status(order) != 2 && status(order) != 3) {
            throw new ApiError(ApiError.BAD_REQUEST, "订单不是待发货状态");
        }
        String no = waybill(request);
        JsonObject c = company(request, request.num("shipmentCompanyId", 0));
        set(request, "orders", order, "status", 4);
        set(request, "orders", order, "sendTime", System.currentTimeMillis());
        set(request, "orders", order, "shipCompanyId", num(c, "id"));
        set(request, "orders", order, "logisticsNo", no);
        return null;
    }

    /** Logistics of an order (by orderId) or of a return (by waybill no). */
    private static Object logisticsDetail(Request request) throws ApiError {
        String orderId = request.str("orderId");
        JsonObject record;
        if (orderId != null) {
            record = ownOrder(request, orderId);
        } else {
            record = request.store.first("orders", "logisticsNo", String.valueOf(request.str("no")));
            if (record == null) {
                record = request.store.first("refunds", "logisticsNo", String.valueOf(request.str("no")));
            }
        }
        if (record == null || !record.has("logisticsNo")) {
            throw new ApiError(ApiError.NOT_FOUND, "暂无物流信息");
        }
        JsonObject c = company(request, num(record, "shipCompanyId"));
        JsonObject shipCompany = new JsonObject();
        shipCompany.addProperty("name", text(c, "name"));
        shipCompany.addProperty("icon", text(c, "picture"));
        shipCompany.addProperty("no", text(record, "logisticsNo"));
        JsonArray tracks = new JsonArray();
        boolean received = num(record, "confirmTime") > 0;
        if (received) {
            tracks.add(track("已签收", num(record, "confirmTime")));
        }
        tracks.add(track(text(c, "name") + " 已揽收", num(record, "sendTime")));
        JsonObject out = new JsonObject();
        out.addProperty("status", received ? "已签收" : "运输中");
        out.add("shipCompany", shipCompany);
        out.add("trackList", tracks);
        return out;
    }

    private static JsonObject track(String detail, long time) {
        JsonObject t = new JsonObject();
        t.addProperty("detail", detail);
        t.addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(time)));
        return t;
    }

    // ---- refunds ----

    private static JsonObject ownRefund(Request request) throws ApiError {
        String uid = uid(request);
        JsonObject refund = request.store.first("refunds", "id", String.valueOf(request.num("refundId", -1)));
        if (refund == null || !(text(refund, "buyerUid").equals(uid) || text(refund, "sellerUid").equals(uid))) {
            throw new ApiError(ApiError.NOT_FOUND, "退款不存在");
        }
        return refund;
    }

    private static void requireRefundStatus(JsonObject refund, long... allowed) throws ApiError {
        for (long s : allowed) {
            if (num(refund, "status") == s) {
                return;
            }
        }
        throw new ApiError(ApiError.BAD_REQUEST, "退款当前状态不能进行该操作");
    }

    private static void requireSide(Request request, JsonObject refund, String field) throws ApiError {
        if (!text(refund, field).equals(uid(request))) {
            throw new ApiError(ApiError.BAD_REQUEST, field.equals("sellerUid") ? "只有卖家可以操作" : "只有买家可以操作");
        }
    }

    private static JsonArray strings(Request request, String key) {
        JsonElement e = request.params.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** Answers the new refund's id. */
    private static Object applyRefund(Request request) throws ApiError {
        String uid = uid(request);
        long orderItemId = request.num("orderItemId", -1);
        JsonObject order = request.store.first("orders", "id", String.valueOf(orderItemId / 100));
        int index = (int) (orderItemId % 100) - 1;
        if (order == null || !isBuyer(order, uid) || index < 0 || index >= order.getAsJsonArray("items").size()) {
            throw new ApiError(ApiError.NOT_FOUND, "订单不存在");
        }
        if (status(order) < 2 || status(order) > 5) {
            throw new ApiError(ApiError.BAD_REQUEST, "订单未付款，不能申请退款");
        }
        if (refundOfItem(request, orderItemId) != null) {
            throw new ApiError(ApiError.BAD_REQUEST, "该作品已申请过退款");
        }
        JsonObject item = itemsView(request, order).get(index).getAsJsonObject();
        long amount = request.num("amount", -1);
        if (amount <= 0 || amount > num(item, "realpay")) {
            throw new ApiError(ApiError.BAD_REQUEST, "退款金额不能超过实付金额");
        }
        String reason = request.str("reason");
        if (reason == null || reason.isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "请选择退款原因");
        }
        long refundType = request.num("refundType", 0);
        JsonObject refund = new JsonObject();
        refund.addProperty("orderId", order.get("id").getAsString());
        refund.addProperty("orderItemId", orderItemId);
        refund.addProperty("buyerUid", uid);
        refund.addProperty("sellerUid", text(order, "sellerId"));
        refund.addProperty("refundType", refundType);
        refund.addProperty("status", refundType == 1 ? 6 : 1);
        refund.addProperty("amount", amount);
        refund.addProperty("reason", reason);
        refund.addProperty("comment", request.str("explain"));
        refund.add("refundPictures", strings(request, "pictures"));
        refund.addProperty("customerStatus", 0);
        refund.addProperty("createTime", System.currentTimeMillis());
        refund.addProperty("updateTime", System.currentTimeMillis());
        return request.store.insert("refunds", refund).get("id").getAsLong();
    }

    private static void moveRefund(Request request, JsonObject refund, int status) {
        set(request, "refunds", refund, "status", status);
        set(request, "refunds", refund, "updateTime", System.currentTimeMillis());
    }

    private static Object cancelRefund(Request request) throws ApiError {
        JsonObject refund = ownRefund(request);
        requireSide(request, refund, "buyerUid");
        requireRefundStatus(refund, 1, 6);
        moveRefund(request, refund, 0);
        return null;
    }

    /** Refund-only: refunded at once. Return: agreed, with the seller's return address. */
    private static Object allowRefund(Request request) throws ApiError {
        JsonObject refund = ownRefund(request);
        requireSide(request, refund, "sellerUid");
        requireRefundStatus(refund, 1, 6);
        if (num(refund, "status") == 6) {
            JsonObject address = ownAddress(request, request.str("addressId"));
            set(request, "refunds", refund, "returnAddressId", num(address, "uaid"));
            set(request, "refunds", refund, "approveTime", System.currentTimeMillis());
            moveRefund(request, refund, 7);
        } else {
            set(request, "refunds", refund, "approveTime", System.currentTimeMillis());
            set(request, "refunds", refund, "successTime", System.currentTimeMillis());
            moveRefund(request, refund, 5);
        }
        return null;
    }

    private static void reject(Request request, JsonObject refund, int status) throws ApiError {
        String reason = request.str("reason");
        if (reason == null || reason.trim().isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "请填写拒绝原因");
        }
        set(request, "refunds", refund, "rejectReason", reason);
        set(request, "refunds", refund, "rejectTime", System.currentTimeMillis());
        refund.add("rejectPictures", strings(request, "pictures"));
        JsonObject pictures = new JsonObject();
        pictures.add("rejectPictures", strings(request, "pictures"));
        request.store.update("refunds", "id", refund.get("id").getAsString(), pictures);
        moveRefund(request, refund, status);
    }

    private static Object rejectRefund(Request request) throws ApiError {
        JsonObject refund = ownRefund(request);
        requireSide(request, refund, "sellerUid");
        requireRefundStatus(refund, 1, 9);
        reject(request, refund, num(refund, "status") == 1 ? 3 : 11);
        return null;
    }

    private static Object disallowRefund(Request request) throws ApiError {
        JsonObject refund = ownRefund(request);
        requireSide(request, refund, "sellerUid");
        requireRefundStatus(refund, 6);
        reject(request, refund, 8);
        return null;
    }

    /** The buyer sends the goods back: an agreed return gets its waybill. */
    private static Object returnGoods(Request request) throws ApiError {
        JsonObject refund = ownRefund(request);
        requireSide(request, refund, "buyerUid");
        requireRefundStatus(refund, 7);
        String no = waybill(request);
        JsonObject c = company(request, request.num("shipmentCompanyId", 0));
        set(request, "refunds", refund, "logisticsNo", no);
        set(request, "refunds", refund, "shipCompanyId", num(c, "id"));
        set(request, "refunds", refund, "sendTime", System.currentTimeMillis());
        JsonObject pictures = new JsonObject();
        pictures.add("sendPictures", strings(request, "pictureList"));
        request.store.update("refunds", "id", refund.get("id").getAsString(), pictures);
        moveRefund(request, refund, 9);
        return null;
    }

    /** The seller has the returned goods: the refund is paid. */
    private static Object confirmRefund(Request request) throws ApiError {
        JsonObject refund = ownRefund(request);
        requireSide(request, refund, "sellerUid");
        requireRefundStatus(refund, 9);
        set(request, "refunds", refund, "successTime", System.currentTimeMillis());
        moveRefund(request, refund, 12);
        return null;
    }

    private static JsonObject refundItem(Request request, JsonObject refund) {
        JsonObject order = request.store.first("orders", "id", text(refund, "orderId"));
        int index = (int) (num(refund, "orderItemId") % 100) - 1;
        return itemsView(request, order).get(index).getAsJsonObject();
    }

    /**
     * What is left of the time the refund's next step waits (statuses 1 and 6 on the seller's answer,
     * 7 on the buyer's waybill, 9 on the seller's receipt), from its last move; negative once past.
     */
    private static long refundRemainTime(JsonObject refund) {
        long s = num(refund, "status");
        return s == 1 || s == 6 || s == 7 || s == 9 ? num(refund, "updateTime") + REFUND_TIME_LIMIT - System.currentTimeMillis() : 0;
    }

    /** RefundDetail. */
    private static Object refundDetail(Request request) throws ApiError {
        JsonObject refund = ownRefund(request);
        JsonObject item = refundItem(request, refund);
        JsonObject r = new JsonObject();
        r.addProperty("id", num(refund, "id"));
        r.addProperty("orderId", text(refund, "orderId"));
        r.addProperty("status", num(refund, "status"));
        r.addProperty("refundType", num(refund, "refundType"));
        r.addProperty("amount", num(refund, "amount"));
        r.addProperty("reason", text(refund, "reason"));
        r.addProperty("comment", text(refund, "comment"));
        r.addProperty("rejectReason", text(refund, "rejectReason"));
        r.addProperty("rejectTime", num(refund, "rejectTime"));
        r.addProperty("approveTime", num(refund, "approveTime"));
        r.addProperty("successTime", num(refund, "successTime"));
        r.addProperty("remainTime", refundRemainTime(refund));
        r.addProperty("shipped", refund.has("logisticsNo"));
        r.addProperty("customerStatus", num(refund, "customerStatus"));
        r.addProperty("customerId", num(refund, "customerId"));
        r.addProperty("customerResult", 0);
        for (String key : new String[]{"refundPictures", "sendPictures", "rejectPictures"}) {
            r.add(key, refund.has(key) ? refund.get(key) : new JsonArray());
        }
        JsonObject orderItem = new JsonObject();
        for (String key : new String[]{"id", "title", "cover", "quantity", "realpay", "price", "saleType", "type"}) {
            orderItem.add(key, item.get(key));
        }
        JsonObject view = new JsonObject();
        view.add("refund", r);
        view.add("orderItem", orderItem);
        view.add("buyer", person(request, text(refund, "buyerUid")));
        view.add("seller", person(request, text(refund, "sellerUid")));
        JsonObject address = request.store.first("addresses", "uaid", String.valueOf(num(refund, "returnAddressId")));
        if (address != null || refund.has("logisticsNo")) {
            JsonObject logistics = new JsonObject();
            logistics.addProperty("no", text(refund, "logisticsNo"));
            logistics.addProperty("receiverName", address != null ? text(address, "username") : "");
            logistics.addProperty("receiverMobile", address != null ? text(address, "mobile") : "");
            logistics.addProperty("receiverAddress", address != null ? text(address, "area") + text(address, "address") : "");
            view.add("logistics", logistics);
        }
        return view;
    }

    /** A row of the refund lists (RefundDetail2). */
    private static JsonObject refundRow(Request request, JsonObject refund) {
        JsonObject item = refundItem(request, refund);
        JsonObject r = new JsonObject();
        r.addProperty("id", num(refund, "id"));
        r.addProperty("status", num(refund, "status"));
        r.addProperty("amount", num(refund, "amount"));
        r.addProperty("platformSubsidy", 0);
        r.addProperty("freightRefundAmount", 0);
        r.addProperty("remainTime", refundRemainTime(refund));
        r.addProperty("updateTime", num(refund, "updateTime"));
        JsonObject orderItem = new JsonObject();
        for (String key : new String[]{"id", "title", "cover", "quantity", "realpay"}) {
            orderItem.add(key, item.get(key));
        }
        JsonObject sale = new JsonObject();
        sale.add("type", item.get("saleType"));
        JsonObject row = new JsonObject();
        row.add("refund", r);
        row.add("orderItem", orderItem);
        row.add("order", sale);
        row.add("buyer", person(request, text(refund, "buyerUid")));
        row.add("seller", person(request, text(refund, "sellerUid")));
        return row;
    }

    private static boolean waitsForSeller(JsonObject refund) {
        long s = num(refund, "status");
        return s == 1 || s == 6 || s == 9;
    }

    /**
     * The user's refunds on one side (userType 1 buyer, 2 seller, as RefundRepository sends it), newest first, cancelled ones left out; status
     * is the list the seller's tabs ask for: -1 all, 0 those waiting for the seller (未处理), 1 those he has answered (已处理).
     */
    private static List<JsonObject> sideRefunds(Request request) throws ApiError {
        String field = request.num("userType", 1) == 2 ? "sellerUid" : "buyerUid";
        List<JsonObject> refunds = request.store.where("refunds", field, uid(request));
        long status = request.num("status", -1);
        refunds.removeIf(r -> num(r, "status") == 0 || (status == 0 ? !waitsForSeller(r) : status == 1 && waitsForSeller(r)));
        refunds.sort(Comparator.comparingLong((JsonObject r) -> num(r, "updateTime")).reversed());
        return refunds;
    }

    private static JsonArray refundPage(Request request, List<JsonObject> refunds) {
        int page = (int) Math.max(1, request.num("page", 1));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(refunds.size(), page * PAGE_SIZE); i++) {
            out.add(refundRow(request, refunds.get(i)));
        }
        return out;
    }

    private static Object refundList(Request request) throws ApiError {
        return refundPage(request, sideRefunds(request));
    }

    private static Object refundSearch(Request request) throws ApiError {
        List<JsonObject> refunds = sideRefunds(request);
        String text = request.str("searchContent");
        String buyerId = request.str("buyerId");
        String sellerId = request.str("sellerId");
        refunds.removeIf(r -> (buyerId != null && !"0".equals(buyerId) && !text(r, "buyerUid").equals(buyerId))
                || (sellerId != null && !"0".equals(sellerId) && !text(r, "sellerUid").equals(sellerId))
                || (text != null && !text.isEmpty() && !text(r, "id").contains(text) && !text(r, "orderId").contains(text)
                && !text(refundItem(request, r), "title").contains(text)));
        return refundPage(request, refunds);
    }

    // ---- platform intervention ----

    private static Object applyCustomer(Request request) throws ApiError {
        JsonObject refund = ownRefund(request);
        requireSide(request, refund, "buyerUid");
        if (num(refund, "customerStatus") != 0) {
            throw new ApiError(ApiError.BAD_REQUEST, "已申请客服介入");
        }
        String reason = request.str("reason");
        if (reason == null || reason.trim().isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "请填写申请原因");
        }
        JsonObject customer = new JsonObject();
        customer.addProperty("refundId", num(refund, "id"));
        customer.addProperty("buyerUid", text(refund, "buyerUid"));
        customer.addProperty("sellerUid", text(refund, "sellerUid"));
        customer.addProperty("customerStatus", 1);
        customer.addProperty("reason", reason);
        customer.addProperty("amount", request.num("amount", num(refund, "amount")));
        customer.add("pictures", strings(request, "pictures"));
        customer.addProperty("result", 0);
        JsonObject stored = request.store.insert("customers", customer);
        set(request, "refunds", refund, "customerStatus", 1);
        set(request, "refunds", refund, "customerId", stored.get("id").getAsLong());
        return null;
    }

    private static JsonObject ownCustomer(Request request) throws ApiError {
        String uid = uid(request);
        JsonObject c = request.store.first("customers", "id", String.valueOf(request.num("customerId", -1)));
        if (c == null || !(text(c, "buyerUid").equals(uid) || text(c, "sellerUid").equals(uid))) {
            throw new ApiError(ApiError.NOT_FOUND, "客服介入记录不存在");
        }
        return c;
    }

    private static Object customerDetail(Request request) throws ApiError {
        JsonObject c = ownCustomer(request);
        JsonObject out = new JsonObject();
        out.addProperty("customerStatus", num(c, "customerStatus"));
        out.addProperty("reason", text(c, "reason"));
        out.addProperty("result", num(c, "result"));
        out.add("pictures", c.get("pictures"));
        out.addProperty("amount", num(c, "amount"));
        out.addProperty("freightRefundAmount", 0);
        return out;
    }

    /** Withdrawn while the platform has not taken it up yet. */
    private static Object cancelCustomer(Request request) throws ApiError {
        JsonObject c = ownCustomer(request);
        if (num(c, "customerStatus") != 1 || !text(c, "buyerUid").equals(uid(request))) {
            throw new ApiError(ApiError.BAD_REQUEST, "客服已介入，不能撤销");
        }
        set(request, "customers", c, "customerStatus", 0);
        JsonObject refund = request.store.first("refunds", "id", text(c, "refundId"));
        if (refund != null) {
            set(request, "refunds", refund, "customerStatus", 0);
        }
        return null;
    }

    // ---- addresses ----

    private static JsonObject ownAddress(Request request, String uaid) throws ApiError {
        JsonObject address = uaid == null ? null : request.store.first("addresses", "uaid", uaid);
        if (address == null || !text(address, "uid").equals(uid(request))) {
            throw new ApiError(ApiError.NOT_FOUND, "地址不存在");
        }
        return address;
    }

    /** The region's full name, e.g. 浙江省杭州市西湖区. */
    private static String area(Request request, String code) throws ApiError {
        JsonObject region = code == null ? null : request.store.first("regions", "code", code);
        if (region == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "请选择所在地区");
        }
        String parent = text(region, "parent");
        return ("0".equals(parent) ? "" : area(request, parent)) + text(region, "name");
    }

    private static JsonObject addressFields(Request request) throws ApiError {
        String username = request.str("username");
        String mobile = request.str("mobile");
        String detail = request.str("address");
        if (username == null || username.trim().isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "请填写收货人");
        }
        if (mobile == null || !mobile.trim().matches("\\d{5,15}")) {
            throw new ApiError(ApiError.BAD_REQUEST, "请填写正确的手机号");
        }
        if (detail == null || detail.trim().isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "请填写详细地址");
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("username", username.trim());
        fields.addProperty("mobile", mobile.trim());
        fields.addProperty("address", detail.trim());
        fields.addProperty("code", request.str("code"));
        fields.addProperty("area", area(request, request.str("code")));
        return fields;
    }

    /** Makes the address the user's only default (status 2); the others become 1. */
    private static void makeDefault(Request request, String uid, String uaid) {
        for (JsonObject a : request.store.where("addresses", "uid", uid)) {
            JsonObject change = new JsonObject();
            change.addProperty("status", text(a, "uaid").equals(uaid) ? 2 : 1);
            request.store.update("addresses", "uaid", text(a, "uaid"), change);
        }
    }

    private static Object addressList(Request request) throws ApiError {
        List<JsonObject> list = request.store.where("addresses", "uid", uid(request));
        list.sort(Comparator.comparingLong((JsonObject a) -> -num(a, "status")).thenComparingLong(a -> -num(a, "uaid")));
        JsonArray out = new JsonArray();
        for (JsonObject a : list) {
            a.remove("id");
            out.add(a);
        }
        return out;
    }

    /** type 1 makes it the default; the first address is the default anyway. */
    private static Object addAddress(Request request) throws ApiError {
        String uid = uid(request);
        JsonObject address = addressFields(request);
        long max = 0;
        for (JsonObject a : request.store.list("addresses")) {
            max = Math.max(max, num(a, "uaid"));
        }
        String uaid = String.valueOf(max + 1);
        address.addProperty("uaid", max + 1);
        address.addProperty("uid", uid);
        address.addProperty("status", 1);
        boolean first = request.store.where("addresses", "uid", uid).isEmpty();
        request.store.insert("addresses", address);
        if (first || request.num("type", 0) == 1) {
            makeDefault(request, uid, uaid);
        }
        JsonObject stored = request.store.first("addresses", "uaid", uaid);
        stored.remove("id");
        return stored;
    }

    private static Object updateAddress(Request request) throws ApiError {
        JsonObject address = ownAddress(request, request.str("uaid"));
        request.store.update("addresses", "uaid", text(address, "uaid"), addressFields(request));
        if (request.num("type", 0) == 1) {
            makeDefault(request, uid(request), text(address, "uaid"));
        }
        return null;
    }

    /** Deleting the default makes the newest remaining address the default. */
    private static Object deleteAddress(Request request) throws ApiError {
        String uid = uid(request);
        JsonObject address = ownAddress(request, request.str("id"));
        request.store.remove("addresses", "uaid", text(address, "uaid"));
        List<JsonObject> rest = request.store.where("addresses", "uid", uid);
        if (num(address, "status") == 2 && !rest.isEmpty()) {
            rest.sort(Comparator.comparingLong((JsonObject a) -> -num(a, "uaid")));
            makeDefault(request, uid, text(rest.get(0), "uaid"));
        }
        return null;
    }

    /** The default address, or null when the user has none. */
    private static Object defaultAddress(Request request) throws ApiError {
        for (JsonObject a : request.store.where("addresses", "uid", uid(request))) {
            if (num(a, "status") == 2) {
                a.remove("id");
                return a;
            }
        }
        return null;
    }

    private static Object setDefaultAddress(Request request) throws ApiError {
        JsonObject address = ownAddress(request, request.str("id"));
        makeDefault(request, uid(request), text(address, "uaid"));
        return null;
    }

    /** The regions under a code (the provinces for none or "0"); prefix is the parents' names. */
    private static Object regions(Request request) throws ApiError {
        String code = request.str("code");
        if (code == null || code.isEmpty()) {
            code = "0";
        }
        String prefix = "0".equals(code) ? "" : area(request, code);
        JsonArray out = new JsonArray();
        for (JsonObject r : request.store.where("regions", "parent", code)) {
            JsonObject region = new JsonObject();
            region.addProperty("code", text(r, "code"));
            region.addProperty("name", text(r, "name"));
            region.addProperty("checked", false);
            region.addProperty("prefix", prefix);
            out.add(region);
        }
        return out;
    }

    // ---- coupon pack orders ----
    // A coupon pack order is unpaid (1) until the balance it was placed with is paid, then done
    // (5: the seller's pack page shows the charge from there); its status is read from that
    // balance, so paying through the pay centre moves it, and the buyer then holds couponCount of
    // the pack's coupon for each pack bought. The quantity is at least 1, at most the stock and at
    // most what the buyer's limit leaves; stock goes down when the order is placed.

    private static JsonObject couponProduct(Request request, long productId) throws ApiError {
        JsonObject product = request.store.first("couponProducts", "id", String.valueOf(productId));
        if (product == null) {
            throw new ApiError(ApiError.NOT_FOUND, "券包不存在");
        }
        return product;
    }

    /** ordermanager.datamodel.OrderProductItem of a coupon pack, for quantity pieces. */
    private static JsonObject couponProductItem(JsonObject product, int quantity) {
        JsonObject item = new JsonObject();
        item.addProperty("productId", num(product, "id"));
        item.addProperty("couponProductId", num(product, "id"));
        item.addProperty("title", text(product, "title"));
        item.addProperty("desc", text(product, "desc"));
        item.addProperty("cover", text(product, "cover"));
        // The line's price: the pack pages show price / quantity as the pack's unit price.
        item.addProperty("price", num(product, "price") * quantity);
        item.addProperty("realpay", num(product, "price") * quantity);
        item.addProperty("quantity", quantity);
        item.addProperty("type", num(product, "type"));
        item.addProperty("limitCount", num(product, "limitCount"));
        item.addProperty("stock", num(product, "stock"));
        item.add("couponInfos", new JsonArray());
        return item;
    }

    /** ordermanager.datamodel.SellerOrderItem: the seller and the pack, before ordering. */
    private static Object couponOrderBalance(Request request) throws ApiError {
        uid(request);
        JsonObject product = couponProduct(request, request.num("couponProductId", 0));
        JsonObject out = new JsonObject();
        out.add("seller", person(request, text(product, "sellerId")));
        out.add("orderItem", couponProductItem(product, 1));
        return out;
    }

    /** ordermanager.datamodel.OrderActivityInfo: what the pack is and where its coupon is used. */
    private static Object couponProductDetail(Request request) throws ApiError {
        JsonObject product = couponProduct(request, request.num("couponProductId", 0));
        JsonObject out = new JsonObject();
        out.addProperty("activityId", num(product, "id"));
        out.addProperty("activityType", num(product, "activityType"));
        out.addProperty("craftsmanId", num(product, "sellerId"));
        // The coupon is spent in the seller's shop: address type 2 opens the seller's homepage.
        out.addProperty("addrType", 2);
        out.addProperty("addr", text(product, "sellerId"));
        out.addProperty("state", num(product, "stock") > 0 ? 1 : 0);
        out.addProperty("saleType", num(product, "type"));
        out.addProperty("validStartTime", num(product, "validStartTime"));
        out.addProperty("validEndTime", num(product, "validEndTime"));
        out.addProperty("saleTime", num(product, "validStartTime"));
        JsonObject coupon = request.store.first("coupons", "id", text(product, "couponId"));
        out.addProperty("limitAmount", coupon != null ? num(coupon, "limitAmount") : 0);
        String orderId = request.str("orderId");
        JsonObject order = orderId == null ? null : request.store.first("couponOrders", "id", orderId);
        if (order != null) {
            out.addProperty("orderTime", num(order, "createTime"));
        }
        return out;
    }

    /** Places the order and its balance; answers ordermanager.datamodel.SplitOrderInfo. */
    private static Object addCouponOrder(Request request) throws ApiError {
        String uid = uid(request);
        JsonObject product = couponProduct(request, request.num("couponProductId", 0));
        long quantity = request.num("quantity", 0);
        if (quantity < 1) {
            throw new ApiError(ApiError.BAD_REQUEST, "购买数量至少为1");
        }
        if (quantity > num(product, "stock")) {
            throw new ApiError(ApiError.BAD_REQUEST, "库存不足");
        }
        long bought = 0;
        for (JsonObject o : request.store.where("couponOrders", "uid", uid)) {
            if (num(o, "productId") == num(product, "id")) {
                bought += num(o, "quantity");
            }
        }
        if (num(product, "limitCount") > 0 && bought + quantity > num(product, "limitCount")) {
            throw new ApiError(ApiError.BAD_REQUEST, "超出限购数量");
        }
        JsonObject stock = new JsonObject();
        stock.addProperty("stock", num(product, "stock") - quantity);
        request.store.update("couponProducts", "id", text(product, "id"), stock);

        JsonObject order = new JsonObject();
        order.addProperty("uid", uid);
        order.addProperty("sellerId", num(product, "sellerId"));
        order.addProperty("productId", num(product, "id"));
        order.addProperty("quantity", quantity);
        order.addProperty("realpay", num(product, "price") * quantity);
        order.addProperty("createTime", System.currentTimeMillis());
        JsonObject stored = request.store.insert("couponOrders", order);
        // The buy page pays by the answer's orderId: a coupon pack order is paid under its own id.
        String balanceId = text(stored, "id");
        set(request, "couponOrders", stored, "balanceId", balanceId);

        JsonObject balance = new JsonObject();
        balance.addProperty("balanceId", balanceId);
        balance.addProperty("uid", uid);
        balance.addProperty("amount", num(product, "price") * quantity);
        balance.addProperty("status", 0);
        JsonArray orderIds = new JsonArray();
        orderIds.add(text(stored, "id"));
        balance.add("orderIds", orderIds);
        request.store.insert("balances", balance);

        JsonObject out = new JsonObject();
        out.addProperty("splitOrder", false);
        out.addProperty("balanceId", balanceId);
        out.addProperty("orderId", text(stored, "id"));
        return out;
    }

    /** ordermanager.datamodel.OrderDetailBundle of one coupon pack order. */
    private static JsonObject couponOrderView(Request request, JsonObject order) throws ApiError {
        JsonObject product = couponProduct(request, num(order, "productId"));
        JsonObject balance = request.store.first("balances", "balanceId", text(order, "balanceId"));
        boolean paid = balance != null && num(balance, "status") == 1;
        JsonObject info = new JsonObject();
        info.addProperty("id", text(order, "id"));
        info.addProperty("balanceId", text(order, "balanceId"));
        info.addProperty("status", paid ? 5 : 1);
        info.addProperty("createTime", num(order, "createTime"));
        info.addProperty("payTime", paid ? num(balance, "payTime") : 0);
        info.addProperty("realpay", num(order, "realpay"));
        info.addProperty("quantity", num(order, "quantity"));
        // Coupons, not packs: each pack bought hands over couponCount coupons (couponOrderPaid).
        info.addProperty("unusedQuantity", paid ? num(order, "quantity") * num(product, "couponCount") : 0);
        info.addProperty("refundQuantity", 0);
        info.addProperty("saleType", num(product, "activityType"));
        long remain = num(order, "createTime") + PAY_TIME_LIMIT - System.currentTimeMillis();
        info.addProperty("remainTime", paid ? 0 : Math.max(0, remain));
        JsonObject view = new JsonObject();
        view.add("buyer", person(request, text(order, "uid")));
        view.add("seller", person(request, text(order, "sellerId")));
        view.add("order", info);
        view.add("orderItem", couponProductItem(product, (int) num(order, "quantity")));
        return view;
    }

    /** userType 1: the orders the user bought; 2: the orders of the packs the user sells. */
    private static List<JsonObject> couponOrdersOf(Request request, long userType) throws ApiError {
        String uid = uid(request);
        List<JsonObject> mine = request.store.where("couponOrders", userType == 2 ? "sellerId" : "uid", uid);
        mine.sort(Comparator.comparingLong((JsonObject o) -> num(o, "createTime")).reversed());
        return mine;
    }

    private static Object couponOrderList(Request request) throws ApiError {
        List<JsonObject> mine = couponOrdersOf(request, request.num("userType", 1));
        int page = (int) Math.max(1, request.num("page", 1));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(mine.size(), page * PAGE_SIZE); i++) {
            out.add(couponOrderView(request, mine.get(i)));
        }
        return out;
    }

    private static JsonObject couponOrder(Request request, long userType) throws ApiError {
        String orderId = request.str("orderId");
        for (JsonObject order : couponOrdersOf(request, userType)) {
            if (text(order, "id").equals(orderId)) {
                return order;
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "订单不存在");
    }

    private static Object couponOrderDetail(Request request) throws ApiError {
        return couponOrderView(request, couponOrder(request, request.num("userType", 1)));
    }

    /** ordermanager.datamodel.OrderCharge2 of a sold pack: the platform takes CHARGE_RATE percent of what was paid. */
    private static Object couponOrderCharge(Request request) throws ApiError {
        JsonObject order = couponOrder(request, 2);
        JsonObject view = couponOrderView(request, order);
        JsonObject product = couponProduct(request, num(order, "productId"));
        JsonObject coupon = request.store.first("coupons", "id", text(product, "couponId"));
        JsonObject line = new JsonObject();
        line.addProperty("title", text(product, "title"));
        line.addProperty("couponTitle", coupon != null ? text(coupon, "name") : "");
        line.addProperty("price", num(product, "price"));
        line.addProperty("realpay", num(order, "realpay"));
        line.addProperty("rate", CHARGE_RATE);
        line.addProperty("formula", "实付 × " + CHARGE_RATE + "%");
        JsonArray coupons = new JsonArray();
        coupons.add(line);
        JsonObject out = new JsonObject();
        out.addProperty("orderId", text(order, "id"));
        out.addProperty("status", num(view.getAsJsonObject("order"), "status") == 5 ? 1 : 0);
        out.addProperty("charge", num(order, "realpay") * CHARGE_RATE / 100);
        out.addProperty("chargeDesc", "平台服务费");
        out.add("coupons", coupons);
        return out;
    }

    /** The buyer of the paid balance's pack orders holds their coupons. */
    static void couponOrderPaid(Store store, String balanceId) {
        for (JsonObject order : store.where("couponOrders", "balanceId", balanceId)) {
            JsonObject product = store.first("couponProducts", "id", text(order, "productId"));
            for (long i = 0; i < num(order, "quantity") * num(product, "couponCount"); i++) {
                JsonObject held = new JsonObject();
                held.addProperty("uid", text(order, "uid"));
                held.addProperty("couponId", num(product, "couponId"));
                held.addProperty("used", false);
                store.insert("userCoupons", held);
            }
        }
    }
}
