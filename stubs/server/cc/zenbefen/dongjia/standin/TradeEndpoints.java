// Stand-in server (stands in for the app's backend API): endpoints of the goods, cart, pay and money area.
package cc.zenbefen.dongjia.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Cart, checkout, orders placed from the cart, the pay centre, coupons and withdrawals, over the
 * store. Shapes follow the beans the app reads: shopcart.datamodel.CartData, CartItem2,
 * InvalidItem, CartOrderBalanceBean, request.PaymentRequest; paycenter.datamodel.PayChannelBean,
 * PrePayModel, PayBalanceResultBean, PayInfoBean, BalanceInfoBean; coupon.datamodel.CouponKeepStatus.
 * Rules: quantities and totals add up from the goods records, a quantity never exceeds the stock,
 * a coupon applies only from its threshold and only once, placing an order takes the stock, an
 * order stays unpaid (no pay channel pays; only a test marks a balance paid with markPaid), and a
 * withdrawal cannot exceed the account balance.
 */
final class TradeEndpoints {

    private TradeEndpoints() {
    }

    static void register(Routes routes) {
        routes.add("v4/cart/itemCount", TradeEndpoints::cartCount);
        routes.add("v4/cart/batchAdd", TradeEndpoints::cartAdd);
        routes.add("v4/cart/availableList", TradeEndpoints::cartList);
        routes.add("v4/cart/abateList", TradeEndpoints::cartInvalidList);
        routes.add("v4/cart/select", TradeEndpoints::cartSelect);
        routes.add("v4/cart/quantityUpdate", TradeEndpoints::cartQuantity);
        routes.add("v4/cart/batchDelete", TradeEndpoints::cartDelete);
        routes.add("v4/cart/newBalance", TradeEndpoints::cartBalance);
        routes.add("v4/cart/newAddOrder", TradeEndpoints::cartOrder);
        routes.add("v4/pay/channel", TradeEndpoints::payChannels);
        routes.add("v4/pay/prePay", TradeEndpoints::prePay);
        routes.add("v4/pay/confirming", TradeEndpoints::payConfirming);
        routes.add("v4/pay/result", TradeEndpoints::payResult);
        routes.add("v4/pay/info", TradeEndpoints::payInfo);
        routes.add("v4/order/balanceInfo", TradeEndpoints::balanceInfo);
        routes.add("v4/coupon/receive", TradeEndpoints::receiveCoupon);
        routes.add("v4/cash/add", TradeEndpoints::cashOut);
    }

    /** For tests only: the payment outcome a real channel would report. */
    static void markPaid(Store store, String balanceId) {
        JsonObject paid = new JsonObject();
        paid.addProperty("status", 1);
        store.update("balances", "balanceId", balanceId, paid);
        JsonObject order = new JsonObject();
        order.addProperty("status", 2);
        store.update("orders", "balanceId", balanceId, order);
    }

    // ---- cart ----

    private static String uid(Request request) throws ApiError {
        return request.requireUser().get("uid").getAsString();
    }

    private static JsonObject goods(Request request, long itemId) throws ApiError {
        JsonObject g = request.store.first("goods", "id", String.valueOf(itemId));
        if (g == null) {
            throw new ApiError(ApiError.NOT_FOUND, "作品不存在");
        }
        return g;
    }

    private static List<JsonObject> cartLines(Request request) throws ApiError {
        return request.store.where("carts", "uid", uid(request));
    }

    private static Object cartCount(Request request) throws ApiError {
        if (request.user == null) {
            return 0;
        }
        int count = 0;
        for (JsonObject line : cartLines(request)) {
            count += line.get("quantity").getAsInt();
        }
        return count;
    }

    /** Adds each line to the user's cart; a work already there gets the quantities summed. */
    private static Object cartAdd(Request request) throws ApiError {
        String uid = uid(request);
        JsonElement items = request.params.get("items");
        if (items == null || !items.isJsonArray()) {
            throw new ApiError(ApiError.BAD_REQUEST, "items missing");
        }
        for (JsonElement e : items.getAsJsonArray()) {
            JsonObject in = e.getAsJsonObject();
            long itemId = in.get("itemId").getAsLong();
            int quantity = in.has("quantity") ? in.get("quantity").getAsInt() : 1;
            JsonObject g = goods(request, itemId);
            JsonObject existing = null;
            for (JsonObject line : request.store.where("carts", "uid", uid)) {
                if (line.get("itemId").getAsLong() == itemId) {
                    existing = line;
                }
            }
            int total = quantity + (existing == null ? 0 : existing.get("quantity").getAsInt());
            if (quantity <= 0 || total > g.get("stock").getAsInt()) {
                throw new ApiError(ApiError.BAD_REQUEST, "库存不足");
            }
            if (existing == null) {
                JsonObject line = new JsonObject();
                line.addProperty("uid", uid);
                line.addProperty("itemId", itemId);
                line.addProperty("skuId", in.has("skuId") && !in.get("skuId").isJsonNull() ? in.get("skuId").getAsLong() : 0);
                line.addProperty("quantity", quantity);
                line.addProperty("selected", false);
                line.addProperty("updateTime", System.currentTimeMillis());
                request.store.insert("carts", line);
            } else {
                JsonObject change = new JsonObject();
                change.addProperty("quantity", total);
                request.store.update("carts", "id", existing.get("id").getAsString(), change);
            }
        }
        return null;
    }

    private static boolean onSale(JsonObject g) {
        return g.get("itemStatus").getAsInt() == 1 && g.get("stock").getAsInt() > 0;
    }

    /** The lines whose work is still on sale, grouped by seller in the order first seen. */
    private static Object cartList(Request request) throws ApiError {
        Map<Long, JsonObject> shops = new LinkedHashMap<>();
        for (JsonObject line : cartLines(request)) {
            JsonObject g = goods(request, line.get("itemId").getAsLong());
            if (!onSale(g)) {
                continue;
            }
            long sellerId = g.get("craftsmanId").getAsLong();
            JsonObject shop = shops.computeIfAbsent(sellerId, id -> newShop(request, g));
            JsonObject item = new JsonObject();
            item.addProperty("id", line.get("id").getAsLong());
            item.addProperty("itemId", g.get("id").getAsLong());
            item.addProperty("skuId", line.get("skuId").getAsLong());
            item.addProperty("title", g.get("title").getAsString());
            item.addProperty("price", g.get("price").getAsLong());
            item.addProperty("cover", firstCover(g));
            item.addProperty("type", g.get("type").getAsInt());
            item.addProperty("saleType", g.get("saleType").getAsInt());
            item.addProperty("stock", g.get("stock").getAsInt());
            item.addProperty("updateTime", line.get("updateTime").getAsLong());
            JsonObject entry = new JsonObject();
            entry.addProperty("quantity", line.get("quantity").getAsInt());
            entry.addProperty("selected", line.get("selected").getAsBoolean());
            entry.add("item", item);
            shop.getAsJsonArray("items").add(entry);
        }
        JsonArray shopArray = new JsonArray();
        shops.values().forEach(shopArray::add);
        JsonObject out = new JsonObject();
        out.add("shops", shopArray);
        out.addProperty("buttonText", "结算");
        out.addProperty("receivedFlag", true);
        out.add("canReceivedCoupon", new JsonArray());
        return out;
    }

    private static JsonObject newShop(Request request, JsonObject g) {
        JsonObject shop = new JsonObject();
        shop.add("seller", seller(request, g.get("craftsmanId").getAsString(), g));
        shop.add("items", new JsonArray());
        shop.addProperty("hasSellerCoupon", false);
        return shop;
    }

    private static JsonObject seller(Request request, String sellerId, JsonObject g) {
        JsonObject user = request.store.first("users", "uid", sellerId);
        JsonObject seller = new JsonObject();
        seller.addProperty("userId", Long.parseLong(sellerId));
        seller.addProperty("userName", user != null ? user.get("username").getAsString() : g.get("craftsmenName").getAsString());
        seller.addProperty("avatar", user != null ? user.get("avatar").getAsString() : "");
        return seller;
    }

    private static String firstCover(JsonObject g) {
        JsonArray covers = g.getAsJsonArray("coverPictureList");
        return covers != null && covers.size() > 0 ? covers.get(0).getAsString() : "";
    }

    /** The lines whose work is off shelf or sold out. */
    private static Object cartInvalidList(Request request) throws ApiError {
        JsonArray out = new JsonArray();
        for (JsonObject line : cartLines(request)) {
            JsonObject g = goods(request, line.get("itemId").getAsLong());
            if (onSale(g)) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("itemId", g.get("id").getAsLong());
            item.addProperty("skuId", line.get("skuId").getAsLong());
            item.addProperty("price", g.get("price").getAsLong());
            item.addProperty("title", g.get("title").getAsString());
            item.addProperty("cover", firstCover(g));
            item.addProperty("saleType", g.get("saleType").getAsInt());
            JsonObject invalid = new JsonObject();
            invalid.add("item", item);
            invalid.addProperty("userName", g.get("craftsmenName").getAsString());
            out.add(invalid);
        }
        return out;
    }

    /** Sets the selected flag of the listed cart lines, or of every line when none is listed. */
    private static Object cartSelect(Request request) throws ApiError {
        boolean selected = !"false".equals(request.str("selected"));
        JsonObject change = new JsonObject();
        change.addProperty("selected", selected);
        List<String> ids = idList(request);
        for (JsonObject line : cartLines(request)) {
            String id = line.get("id").getAsString();
            if (ids.isEmpty() || ids.contains(id)) {
                request.store.update("carts", "id", id, change);
            }
        }
        return null;
    }

    private static List<String> idList(Request request) {
        List<String> ids = new ArrayList<>();
        JsonElement list = request.params.get("idList");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                ids.add(String.valueOf(e.getAsLong()));
            }
        }
        return ids;
    }

    private static JsonObject ownLine(Request request, String id) throws ApiError {
        for (JsonObject line : cartLines(request)) {
            if (line.get("id").getAsString().equals(id)) {
                return line;
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "购物车中没有该作品");
    }

    private static Object cartQuantity(Request request) throws ApiError {
        JsonObject line = ownLine(request, String.valueOf(request.num("id", -1)));
        long quantity = request.num("quantity", 0);
        JsonObject g = goods(request, line.get("itemId").getAsLong());
        if (quantity <= 0 || quantity > g.get("stock").getAsLong()) {
            throw new ApiError(ApiError.BAD_REQUEST, "库存不足");
        }
        JsonObject change = new JsonObject();
        change.addProperty("quantity", quantity);
        request.store.update("carts", "id", line.get("id").getAsString(), change);
        return null;
    }

    /** Removes the user's lines whose line id or work id is listed. */
    private static Object cartDelete(Request request) throws ApiError {
        List<String> ids = idList(request);
        for (JsonObject line : cartLines(request)) {
            if (ids.contains(line.get("id").getAsString()) || ids.contains(line.get("itemId").getAsString())) {
                request.store.remove("carts", "id", line.get("id").getAsString());
            }
        }
        return null;
    }

    // ---- checkout ----

    /**
     * The coupon the user holds, unused, with this id; null when there is none. sellerId 0 is a
     * platform coupon.
     */
    private static JsonObject heldCoupon(Request request, long couponId, long sellerId) throws ApiError {
        if (couponId <= 0) {
            return null;
        }
        for (JsonObject held : request.store.where("userCoupons", "uid", uid(request))) {
            if (held.get("couponId").getAsLong() == couponId && !held.get("used").getAsBoolean()) {
                JsonObject coupon = request.store.first("coupons", "id", String.valueOf(couponId));
                if (coupon != null && coupon.get("sellerId").getAsLong() == sellerId) {
                    return coupon;
                }
            }
        }
        return null;
    }

    private static long optLong(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    /**
     * Prices each seller's works from the goods records, applies a seller coupon only when the
     * seller's total reaches its threshold, then the platform coupon on what is left.
     */
    private static JsonObject balance(Request request, JsonArray sellers, long platformCouponId) throws ApiError {
        JsonArray shops = new JsonArray();
        long total = 0;
        for (JsonElement e : sellers) {
            JsonObject in = e.getAsJsonObject();
            long sellerId = optLong(in, "sellerId");
            long price = 0;
            int count = 0;
            JsonArray products = new JsonArray();
            JsonObject anyGoods = null;
            for (JsonElement i : in.getAsJsonArray("items")) {
                JsonObject item = i.getAsJsonObject();
                JsonObject g = goods(request, item.get("itemId").getAsLong());
                long quantity = item.get("quantity").getAsLong();
                if (!onSale(g) || quantity <= 0 || quantity > g.get("stock").getAsLong()) {
                    throw new ApiError(ApiError.BAD_REQUEST, g.get("title").getAsString() + " 库存不足");
                }
                anyGoods = g;
                price += g.get("price").getAsLong() * quantity;
                count += quantity;
                JsonObject product = new JsonObject();
                product.addProperty("id", g.get("id").getAsLong());
                product.addProperty("skuId", optLong(item, "skuId"));
                product.addProperty("quantity", quantity);
                product.addProperty("updateTime", optLong(item, "updateTime"));
                product.addProperty("title", g.get("title").getAsString());
                product.addProperty("skuCover", firstCover(g));
                product.addProperty("price", g.get("price").getAsLong());
                product.addProperty("type", g.get("type").getAsInt());
                products.add(product);
            }
            JsonObject shop = new JsonObject();
            JsonObject sellerCoupon = heldCoupon(request, optLong(in, "sellerCouponId"), sellerId);
            if (sellerCoupon != null && price >= sellerCoupon.get("limitAmount").getAsLong()) {
                price -= sellerCoupon.get("amount").getAsLong();
                shop.add("sellerCoupon", couponView(sellerCoupon));
            }
            JsonObject sum = new JsonObject();
            sum.addProperty("quantity", count);
            sum.addProperty("price", price);
            shop.add("total", sum);
            if (anyGoods != null) {
                shop.add("seller", seller(request, String.valueOf(sellerId), anyGoods));
            }
            JsonObject order = new JsonObject();
            order.add("orderItems", products);
            JsonArray orders = new JsonArray();
            orders.add(order);
            shop.add("orders", orders);
            shops.add(shop);
            total += price;
        }
        JsonObject out = new JsonObject();
        out.add("shops", shops);
        JsonObject platformCoupon = heldCoupon(request, platformCouponId, 0);
        if (platformCoupon != null && total >= platformCoupon.get("limitAmount").getAsLong()) {
            total -= platformCoupon.get("amount").getAsLong();
            out.add("platformCoupon", couponView(platformCoupon));
        }
        out.addProperty("realpay", total);
        return out;
    }

    private static JsonObject couponView(JsonObject coupon) {
        JsonObject view = new JsonObject();
        view.addProperty("id", coupon.get("id").getAsLong());
        view.addProperty("amount", coupon.get("amount").getAsLong());
        view.addProperty("limitAmount", coupon.get("limitAmount").getAsLong());
        view.addProperty("info", coupon.get("name").getAsString());
        return view;
    }

    private static Object cartBalance(Request request) throws ApiError {
        JsonElement list = request.params.get("balanceInfoList");
        if (list == null || !list.isJsonArray()) {
            throw new ApiError(ApiError.BAD_REQUEST, "balanceInfoList missing");
        }
        return balance(request, list.getAsJsonArray(), request.num("platformCouponId", 0));
    }

    /**
     * One unpaid order per seller under one balance id: the stock is taken, the coupons used and
     * the bought works leave the cart.
     */
    private static Object cartOrder(Request request) throws ApiError {
        String uid = uid(request);
        JsonElement list = request.params.get("orders");
        if (list == null || !list.isJsonArray()) {
            throw new ApiError(ApiError.BAD_REQUEST, "orders missing");
        }
        if (request.num("addressId", 0) <= 0) {
            throw new ApiError(ApiError.BAD_REQUEST, "请选择收货地址");
        }
        JsonObject priced = balance(request, list.getAsJsonArray(), request.num("platformCouponId", 0));
        String balanceId = UUID.randomUUID().toString().replace("-", "");
        JsonArray orderIds = new JsonArray();
        JsonArray shops = priced.getAsJsonArray("shops");
        JsonArray sellers = list.getAsJsonArray();
        for (int i = 0; i < sellers.size(); i++) {
            JsonObject in = sellers.get(i).getAsJsonObject();
            JsonObject shop = shops.get(i).getAsJsonObject();
            for (JsonElement e : in.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                JsonObject g = goods(request, item.get("itemId").getAsLong());
                JsonObject stock = new JsonObject();
                stock.addProperty("stock", g.get("stock").getAsLong() - item.get("quantity").getAsLong());
                request.store.update("goods", "id", g.get("id").getAsString(), stock);
                for (JsonObject line : request.store.where("carts", "uid", uid)) {
                    if (line.get("itemId").getAsLong() == g.get("id").getAsLong()) {
                        request.store.remove("carts", "id", line.get("id").getAsString());
                    }
                }
            }
            if (shop.has("sellerCoupon")) {
                useCoupon(request, shop.getAsJsonObject("sellerCoupon").get("id").getAsLong());
            }
            JsonObject order = new JsonObject();
            order.addProperty("uid", uid);
            order.addProperty("sellerId", optLong(in, "sellerId"));
            order.addProperty("balanceId", balanceId);
            order.addProperty("status", 1);
            order.addProperty("realpay", shop.getAsJsonObject("total").get("price").getAsLong());
            order.addProperty("comment", in.has("comment") && !in.get("comment").isJsonNull() ? in.get("comment").getAsString() : "");
            order.addProperty("addressId", request.num("addressId", 0));
            order.add("items", in.getAsJsonArray("items"));
            order.addProperty("createTime", System.currentTimeMillis());
            JsonObject stored = request.store.insert("orders", order);
            orderIds.add(stored.get("id").getAsString());
        }
        if (priced.has("platformCoupon")) {
            useCoupon(request, priced.getAsJsonObject("platformCoupon").get("id").getAsLong());
        }
        JsonObject balance = new JsonObject();
        balance.addProperty("balanceId", balanceId);
        balance.addProperty("uid", uid);
        balance.addProperty("amount", priced.get("realpay").getAsLong());
        balance.addProperty("status", 0);
        balance.add("orderIds", orderIds);
        request.store.insert("balances", balance);

        JsonObject out = new JsonObject();
        out.addProperty("balanceId", balanceId);
        out.addProperty("realpay", priced.get("realpay").getAsLong());
        out.addProperty("orderId", orderIds.size() == 1 ? orderIds.get(0).getAsString() : "");
        return out;
    }

    private static void useCoupon(Request request, long couponId) throws ApiError {
        for (JsonObject held : request.store.where("userCoupons", "uid", uid(request))) {
            if (held.get("couponId").getAsLong() == couponId && !held.get("used").getAsBoolean()) {
                JsonObject used = new JsonObject();
                used.addProperty("used", true);
                request.store.update("userCoupons", "id", held.get("id").getAsString(), used);
                return;
            }
        }
    }

    // ---- pay centre ----

    private static JsonObject ownBalance(Request request) throws ApiError {
        String balanceId = request.str("balanceId");
        JsonObject balance = balanceId == null ? null : request.store.first("balances", "balanceId", balanceId);
        if (balance == null || !balance.get("uid").getAsString().equals(uid(request))) {
            throw new ApiError(ApiError.NOT_FOUND, "结算信息不存在");
        }
        return balance;
    }

    private static JsonObject channel(int type, String name, String desc) {
        JsonObject c = new JsonObject();
        c.addProperty("type", type);
        c.addProperty("name", name);
        c.addProperty("desc", desc);
        c.addProperty("channel", 0);
        return c;
    }

    private static Object payChannels(Request request) throws ApiError {
        JsonObject balance = ownBalance(request);
        if (balance.get("status").getAsInt() == 1) {
            throw new ApiError(ApiError.BAD_REQUEST, "订单已支付");
        }
        JsonArray channels = new JsonArray();
        channels.add(channel(1, "支付宝", ""));
        channels.add(channel(2, "微信支付", ""));
        channels.add(channel(3, "网银转账", ""));
        JsonObject out = new JsonObject();
        out.addProperty("balanceId", balance.get("balanceId").getAsString());
        out.addProperty("balanceAmount", balance.get("amount").getAsLong());
        out.addProperty("payType", 0);
        out.addProperty("remainText", "");
        out.add("channels", channels);
        return out;
    }

    /** Opens a trade for the channel. The trade stays unpaid: no channel here ever pays. */
    private static Object prePay(Request request) throws ApiError {
        JsonObject balance = ownBalance(request);
        if (balance.get("status").getAsInt() == 1) {
            throw new ApiError(ApiError.BAD_REQUEST, "订单已支付");
        }
        String trade = UUID.randomUUID().toString().replace("-", "");
        JsonObject record = new JsonObject();
        record.addProperty("trade", trade);
        record.addProperty("balanceId", balance.get("balanceId").getAsString());
        record.addProperty("payType", request.num("payType", 0));
        record.addProperty("status", 0);
        request.store.insert("trades", record);
        JsonObject out = new JsonObject();
        out.addProperty("trade", trade);
        out.addProperty("waitSignStr", "");
        out.addProperty("appId", "");
        out.addProperty("partnerId", "");
        out.addProperty("prepayId", trade);
        out.addProperty("package", "Sign=WXPay");
        out.addProperty("nonceStr", trade);
        out.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        return out;
    }

    private static Object payConfirming(Request request) throws ApiError {
        JsonObject trade = request.store.first("trades", "trade", String.valueOf(request.str("trade")));
        if (trade == null) {
            throw new ApiError(ApiError.NOT_FOUND, "交易不存在");
        }
        return null;
    }

    private static Object payResult(Request request) throws ApiError {
        JsonObject out = new JsonObject();
        out.addProperty("status", ownBalance(request).get("status").getAsInt());
        return out;
    }

    private static Object payInfo(Request request) throws ApiError {
        JsonObject balance = ownBalance(request);
        long amount = balance.get("amount").getAsLong();
        long paid = balance.get("status").getAsInt() == 1 ? amount : 0;
        JsonObject out = new JsonObject();
        out.addProperty("balanceAmount", amount);
        out.addProperty("payedAmount", paid);
        out.addProperty("waitPayAmount", amount - paid);
        out.add("channels", new JsonArray());
        return out;
    }

    private static Object balanceInfo(Request request) throws ApiError {
        JsonObject balance = ownBalance(request);
        JsonArray ids = balance.getAsJsonArray("orderIds");
        JsonObject out = new JsonObject();
        out.addProperty("orderId", ids.size() == 1 ? ids.get(0).getAsString() : "");
        out.addProperty("type", ids.size() == 1 ? 1 : 2);
        return out;
    }

    // ---- coupons ----

    /** Claims a coupon once; a second claim of the same coupon is refused. */
    private static Object receiveCoupon(Request request) throws ApiError {
        String uid = uid(request);
        String couponId = request.str("couponId");
        JsonObject coupon = couponId == null ? null : request.store.first("coupons", "id", couponId);
        if (coupon == null) {
            throw new ApiError(ApiError.NOT_FOUND, "优惠券不存在");
        }
        for (JsonObject held : request.store.where("userCoupons", "uid", uid)) {
            if (held.get("couponId").getAsString().equals(couponId)) {
                throw new ApiError(ApiError.BAD_REQUEST, "已领取过该优惠券");
            }
        }
        JsonObject held = new JsonObject();
        held.addProperty("uid", uid);
        held.addProperty("couponId", coupon.get("id").getAsLong());
        held.addProperty("used", false);
        request.store.insert("userCoupons", held);
        JsonObject out = new JsonObject();
        out.addProperty("keepReceived", false);
        out.addProperty("remainReceiveNum", 0);
        return out;
    }

    // ---- money ----

    /** Takes the amount from the seller's account; more than the balance is refused. */
    private static Object cashOut(Request request) throws ApiError {
        String uid = uid(request);
        long amount = request.num("amount", 0);
        JsonObject account = request.store.first("accounts", "uid", uid);
        if (account == null) {
            throw new ApiError(ApiError.NOT_FOUND, "账户不存在");
        }
        if (amount <= 0) {
            throw new ApiError(ApiError.BAD_REQUEST, "提现金额有误");
        }
        long balance = account.get("balance").getAsLong();
        if (amount > balance) {
            throw new ApiError(ApiError.BAD_REQUEST, "提现金额超过可提现余额");
        }
        JsonObject change = new JsonObject();
        change.addProperty("balance", balance - amount);
        request.store.update("accounts", "uid", uid, change);
        JsonObject record = new JsonObject();
        record.addProperty("uid", uid);
        record.addProperty("amount", amount);
        record.addProperty("bankId", request.str("bankId"));
        record.addProperty("cashMoneyType", request.num("cashMoneyType", 0));
        record.addProperty("status", 0);
        record.addProperty("createTime", System.currentTimeMillis());
        request.store.insert("cashes", record);
        return null;
    }
}
