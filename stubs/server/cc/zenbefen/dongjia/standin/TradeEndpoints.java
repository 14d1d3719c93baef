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
 * Cart, checkout, orders placed from the cart or bought at once, the pay centre, coupons,
 * withdrawals, the goods detail, bank cards and the seller's ledger, over the store. Shapes follow
 * the beans the app reads: shopcart.datamodel.CartData, CartItem2, InvalidItem,
 * CartOrderBalanceBean, OrderBalance, request.PaymentRequest; paycenter.datamodel.PayChannelBean,
 * PrePayModel, PayBalanceResultBean, PayInfoBean, BalanceInfoBean; coupon.datamodel.CouponKeepStatus,
 * CouponDataBean; goods.datamodel.GoodDetailBean; tradeline.datamodel BankCard, CashOutInfo,
 * RecordListItem, WalletRecord, CashRecord.
 * Rules: quantities and totals add up from the goods records, a quantity never exceeds the stock,
 * a coupon applies only from its threshold and only once, placing an order takes the stock, an
 * order stays unpaid (no pay channel pays; only a test marks a balance paid with markPaid), and a
 * withdrawal cannot exceed the account balance and needs the code texted to the seller's phone.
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
        routes.add("v4/cart/batchCollect", TradeEndpoints::cartCollect);
        routes.add("v4/cart/newBalance", TradeEndpoints::cartBalance);
        routes.add("v4/cart/newAddOrder", TradeEndpoints::cartOrder);
        // add-on items toward a held coupon's threshold, works like a cart work no longer sold
        routes.add("v4/coupon/user/detail", TradeEndpoints::heldCouponDetail);
        routes.add("v4/search/makeup", TradeEndpoints::makeupWorks);
        routes.add("v4/recommend/item/cart/similar", TradeEndpoints::similarWorks);
        routes.add("v4/recommend/cart/item/spike", TradeEndpoints::cartRecommend);
        routes.add("v4/craftsman/coupon/listByItem", TradeEndpoints::shopCouponsInCart);
        routes.add("v4/pay/channel", TradeEndpoints::payChannels);
        routes.add("v4/pay/prePay", TradeEndpoints::prePay);
        routes.add("v4/pay/confirming", TradeEndpoints::payConfirming);
        routes.add("v4/pay/result", TradeEndpoints::payResult);
        routes.add("v4/pay/info", TradeEndpoints::payInfo);
        routes.add("v4/order/balanceInfo", TradeEndpoints::balanceInfo);
        // pay result page
        routes.add("v4/item/nft/isRelateNft", TradeEndpoints::isRelateNft);
        routes.add("v4/recommend/item/paySuccess", TradeEndpoints::paySuccessRecommend);
        routes.add("v4/activity/freeOrder/popup", TradeEndpoints::freeOrderPopup);
        routes.add("v4/coupon/receive", TradeEndpoints::receiveCoupon);
        routes.add("v4/coupon/batch/package/receive", TradeEndpoints::receiveCoupons);
        routes.add("v4/coupon/user/receiveMatchCoupon", TradeEndpoints::receiveMatchCoupon);
        routes.add("v4/coupon/user/matchItemEndPrice", TradeEndpoints::matchItemEndPrice);
        routes.add("v4/coupon/user/unReceiveCouponTab", TradeEndpoints::couponTabs);
        routes.add("v4/coupon/user/unReceiveCoupon", TradeEndpoints::unclaimedCoupons);
        routes.add("v4/coupon/user/unusedCoupon", request -> heldCoupons(request, "unused"));
        routes.add("v4/coupon/user/usedCoupon", request -> heldCoupons(request, "used"));
        routes.add("v4/coupon/user/expiredCoupon", request -> heldCoupons(request, "expired"));
        routes.add("v4/api/config/status/get", TradeEndpoints::couponExchangeStatus);
        routes.add("v4/activity/coupon/code/exchange", TradeEndpoints::exchangeCouponCode);
        routes.add("v4/assistance/coupon/list", TradeEndpoints::assistanceCoupons);
        routes.add("v4/coupon/give_card/info", TradeEndpoints::giveCard);
        // the seller's own coupons
        routes.add("v4/craftsman/coupon/isOpen", TradeEndpoints::sellerCouponOpened);
        routes.add("v4/craftsman/coupon/open", TradeEndpoints::openSellerCoupons);
        routes.add("v4/craftsman/coupon/list", TradeEndpoints::sellerCouponList);
        routes.add("v4/craftsman/coupon/active", TradeEndpoints::toggleSellerCoupon);
        routes.add("v4/craftsman/coupon/spread", TradeEndpoints::shareSellerCoupon);
        routes.add("v4/craftsman/coupon/survey", TradeEndpoints::sellerCouponSurvey);
        routes.add("v4/imTab/coupon/list", TradeEndpoints::chatCoupons);
        routes.add("v4/cash/add", TradeEndpoints::cashOut);
        // goods detail
        routes.add("v4/item/detail", TradeEndpoints::itemDetail);
        routes.add("v4/activity/personal/crowdfunding/time", TradeEndpoints::crowdfunding);
        routes.add("v4/mk/collect/item", request -> collect(request, true));
        routes.add("v4/mk/uncollect/item", request -> collect(request, false));
        routes.add("v4/item/craftsman/card", TradeEndpoints::craftsmanCard);
        routes.add("v4/item/recommend/evaluate", TradeEndpoints::itemEvaluateSummary);
        routes.add("v4/evaluate/add", TradeEndpoints::addEvaluate);
        routes.add("v4/evaluate/order/list", TradeEndpoints::orderEvaluates);
        routes.add("v4/evaluate/guide", TradeEndpoints::evaluateGuide);
        routes.add("v4/evaluate/guide/tags", TradeEndpoints::evaluateGuideTags);
        routes.add("v3/order/community/config/get", TradeEndpoints::orderShowStatus);
        routes.add("v4/item/evaluate/list", TradeEndpoints::itemEvaluates);
        routes.add("v4/item/other/evaluate/list", TradeEndpoints::otherEvaluates);
        routes.add("v4/item/detail/new/recommend", TradeEndpoints::itemFeed);
        routes.add("v4/recommend/item/mouse", TradeEndpoints::experienceFeed);
        routes.add("v4/activity/seckill/info", TradeEndpoints::seckillInfo);
        routes.add("v4/craftsman/coupon/show/list", TradeEndpoints::itemCoupons);
        routes.add("v4/coupon/show/deduct/list", TradeEndpoints::deductCoupons);
        // buy now
        routes.add("v4/order/newBalance", TradeEndpoints::itemBalance);
        routes.add("v4/order/matchFreight", TradeEndpoints::freight);
        routes.add("v4/order/add", TradeEndpoints::itemOrder);
        // coupons for an order
        routes.add("v4/coupon/user/platform/getItemCoupons", TradeEndpoints::platformOrderCoupons);
        routes.add("v4/coupon/user/craftsman/getItemCoupons", TradeEndpoints::sellerOrderCoupons);
        routes.add("v4/coupon/user/storePlatform/matchItemCoupon", TradeEndpoints::matchOrderCoupons);
        // bank cards
        routes.add("v4/bank/list", TradeEndpoints::bankList);
        routes.add("v4/bank/branchList", TradeEndpoints::branchList);
        routes.add("v4/cos/tl/card/list", TradeEndpoints::cardList);
        routes.add("v4/cos/tl/card/bind", TradeEndpoints::bindCard);
        routes.add("v4/card/add", TradeEndpoints::bindCard);
        routes.add("v4/card/detail", TradeEndpoints::cardDetail);
        routes.add("v4/card/del", TradeEndpoints::deleteCard);
        routes.add("v4/tl/card/unbind", TradeEndpoints::deleteCard);
        routes.add("v4/craftsman/profile/detail", TradeEndpoints::craftsmanProfile);
        routes.add("v4/craftsman/tl/register", TradeEndpoints::registerCardAccount);
        // ledger
        routes.add("v4/account/infoNew", TradeEndpoints::accountInfo);
        routes.add("v4/financial/list", TradeEndpoints::ledgerList);
        routes.add("v4/financial/detail", TradeEndpoints::ledgerDetail);
        routes.add("v4/deposit/detail", TradeEndpoints::depositEntryDetail);
        routes.add("v4/cash/record", TradeEndpoints::cashRecords);
        routes.add("v4/cash/record/stat", TradeEndpoints::cashRecordTotals);
        routes.add("v4/deposit/prePay", TradeEndpoints::depositBalance);
        routes.add("v4/cash/detail", TradeEndpoints::cashDetail);
        // gift cards ("giftCards": exchanged or not, valid from startTime to endTime)
        routes.add("v4/theme/giftCard/unExchange/list", request -> giftCards(request, 0));
        routes.add("v4/theme/giftCard/exchange/list", request -> giftCards(request, 1));
        routes.add("v4/theme/giftCard/expired/list", request -> giftCards(request, 2));
        routes.add("v4/theme/giftCard/detail", TradeEndpoints::giftCardDetail);
    }

    /**
     * For tests only: the channel reports the trade paid (what its payment page or app would
     * report once the buyer pays there). A trade of a part (step 1) adds its amount to the balance's
     * paid parts, a whole payment only to what is paid; the balance and its orders are paid once the parts reach the whole amount.
     */
    static void markTradePaid(Store store, String trade) {
        JsonObject record = store.first("trades", "trade", trade);
        JsonObject balance = store.first("balances", "balanceId", record.get("balanceId").getAsString());
        JsonObject tradePaid = new JsonObject();
        tradePaid.addProperty("status", 1);
        store.update("trades", "trade", trade, tradePaid);
        long paid = paidOf(balance) + record.get("amount").getAsLong();
        JsonObject change = new JsonObject();
        change.addProperty("paidAmount", paid);
        if (record.has("step") && record.get("step").getAsInt() == 1) {
            JsonArray parts = balance.has("parts") ? balance.getAsJsonArray("parts").deepCopy() : new JsonArray();
            JsonObject part = new JsonObject();
            part.addProperty("payTime", System.currentTimeMillis());
            part.addProperty("payType", record.get("payType").getAsInt());
            part.addProperty("payAmount", record.get("amount").getAsLong());
            parts.add(part);
            change.add("parts", parts);
        }
        store.update("balances", "balanceId", balance.get("balanceId").getAsString(), change);
        if (paid >= balance.get("amount").getAsLong()) {
            markPaid(store, balance.get("balanceId").getAsString());
        }
    }

    /**
     * For tests only: the payment outcome a real channel would report. A paid security deposit
     * (depositBalance) is credited to the seller's account; a lot's deposit
     * (SceneEndpoints.actualDeposit) is marked paid.
     */
    static void markPaid(Store store, String balanceId) {
        JsonObject balance = store.first("balances", "balanceId", balanceId);
        if (balance != null && balance.has("deposit") && balance.get("status").getAsInt() != 1) {
            JsonObject account = account(store, balance.get("uid").getAsString());
            JsonObject deposit = new JsonObject();
            deposit.addProperty("depositRemainAmount", (account.has("depositRemainAmount") ? account.get("depositRemainAmount").getAsLong() : 0)
                    + balance.get("amount").getAsLong());
            store.update("accounts", "uid", balance.get("uid").getAsString(), deposit);
        }
        JsonObject paid = new JsonObject();
        paid.addProperty("status", 1);
        paid.addProperty("payTime", System.currentTimeMillis());
        store.update("balances", "balanceId", balanceId, paid);
        JsonObject depositPaid = new JsonObject();
        depositPaid.addProperty("paid", true);
        store.update("deposits", "balanceId", balanceId, depositPaid);
        JsonObject order = new JsonObject();
        order.addProperty("status", 3);
        store.update("orders", "balanceId", balanceId, order);
        OrderEndpoints.couponOrderPaid(store, balanceId);
    }

    // ---- cart ----

    private static String uid(Request request) throws ApiError {
        return request.requireUser().get("uid").getAsString();
    }

    /** The price of the work's sku (itemSkuList), or the work's own price for no sku or an unknown one. */
    static long skuPrice(JsonObject g, long skuId) {
        for (JsonElement sku : g.has("itemSkuList") ? g.getAsJsonArray("itemSkuList") : new JsonArray()) {
            if (sku.getAsJsonObject().get("id").getAsLong() == skuId) {
                return sku.getAsJsonObject().get("price").getAsLong();
            }
        }
        return g.get("price").getAsLong();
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
                line.addProperty("addPrice", skuPrice(g, line.get("skuId").getAsLong()));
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
            item.addProperty("price", skuPrice(g, line.get("skuId").getAsLong()));
            item.addProperty("cover", HomeEndpoints.firstCover(g));
            item.addProperty("type", g.get("type").getAsInt());
            item.addProperty("saleType", g.get("saleType").getAsInt());
            item.addProperty("stock", g.get("stock").getAsInt());
            item.addProperty("updateTime", line.get("updateTime").getAsLong());
            JsonObject entry = new JsonObject();
            entry.addProperty("quantity", line.get("quantity").getAsInt());
            entry.addProperty("selected", line.get("selected").getAsBoolean());
            entry.add("item", item);
            entry.add("tips", priceDropTips(line, g));
            shop.getAsJsonArray("items").add(entry);
        }
        JsonArray shopArray = new JsonArray();
        for (JsonObject shop : shops.values()) {
            addOnPromotion(request, shop);
            shopArray.add(shop);
        }
        JsonArray claimable = claimableAtSettle(request, shops.keySet());
        JsonObject out = new JsonObject();
        out.add("shops", shopArray);
        out.addProperty("buttonText", "结算");
        out.addProperty("receivedFlag", claimable.size() > 0);
        out.add("canReceivedCoupon", claimable);
        return out;
    }

    /**
     * The shop's add-on promotion (shopcart.datamodel.PromotionInfo under "addonSellerCoupon"): the
     * seller's coupon the user holds unused whose threshold the shop's works in the cart have not
     * reached yet; id is the user's coupon record, margin what is still missing.
     */
    private static void addOnPromotion(Request request, JsonObject shop) throws ApiError {
        long sellerId = shop.getAsJsonObject("seller").get("userId").getAsLong();
        long total = 0;
        for (JsonElement e : shop.getAsJsonArray("items")) {
            JsonObject entry = e.getAsJsonObject();
            total += entry.getAsJsonObject("item").get("price").getAsLong() * entry.get("quantity").getAsLong();
        }
        for (JsonObject held : request.store.where("userCoupons", "uid", uid(request))) {
            JsonObject coupon = request.store.first("coupons", "id", held.get("couponId").getAsString());
            if (held.get("used").getAsBoolean() || coupon == null || expired(coupon)
                    || coupon.get("sellerId").getAsLong() != sellerId || total >= coupon.get("limitAmount").getAsLong()) {
                continue;
            }
            long margin = coupon.get("limitAmount").getAsLong() - total;
            JsonObject promotion = new JsonObject();
            promotion.addProperty("id", held.get("id").getAsLong());
            promotion.addProperty("info", coupon.get("name").getAsString() + "，还差¥" + yuan(margin));
            promotion.addProperty("amount", coupon.get("amount").getAsLong());
            promotion.addProperty("margin", margin);
            promotion.addProperty("hasAddon", true);
            shop.add("addonSellerCoupon", promotion);
            return;
        }
    }

    /**
     * The coupons settling claims for the user (shopcart.datamodel.CouponInfo2): those of the
     * cart's sellers and of the platform that the user does not hold yet and that have not expired.
     */
    private static JsonArray claimableAtSettle(Request request, java.util.Set<Long> sellers) {
        JsonArray out = new JsonArray();
        for (JsonObject coupon : request.store.list("coupons")) {
            long sellerId = coupon.get("sellerId").getAsLong();
            if (sellers.isEmpty() || (sellerId != 0 && !sellers.contains(sellerId))
                    || expired(coupon) || holds(request, coupon.get("id").getAsLong())) {
                continue;
            }
            JsonObject c = new JsonObject();
            c.addProperty("couponId", coupon.get("id").getAsString());
            c.addProperty("couponRuleId", coupon.get("id").getAsLong());
            out.add(c);
        }
        return out;
    }

    /** The user's coupon record with this id and its coupon, or NOT_FOUND. */
    private static JsonObject[] ownCouponRecord(Request request, String recordId) throws ApiError {
        JsonObject held = recordId == null ? null : request.store.first("userCoupons", "id", recordId);
        JsonObject coupon = held == null ? null : request.store.first("coupons", "id", held.get("couponId").getAsString());
        if (coupon == null || !held.get("uid").getAsString().equals(uid(request))) {
            throw new ApiError(ApiError.NOT_FOUND, "优惠券不存在");
        }
        return new JsonObject[]{held, coupon};
    }

    /** A coupon the user holds, by its record id (shopcart.datamodel.CouponInfo). */
    private static Object heldCouponDetail(Request request) throws ApiError {
        JsonObject coupon = ownCouponRecord(request, request.str("userRecordId"))[1];
        JsonObject out = couponRecord(coupon, request.num("userRecordId", 0));
        out.addProperty("received", true);
        out.addProperty("couponRuleId", coupon.get("id").getAsString());
        return out;
    }

    /**
     * Works to add toward the held coupon (couponId is the user's coupon record): the on-sale
     * works it applies to (the seller's for a shop coupon, every work for a platform one), whose
     * title holds queryStr; sortType 1 cheapest first, 2 dearest first, 3 most sold first, else
     * newest first (shopcart.datamodel.ItemListBean).
     */
    private static Object makeupWorks(Request request) throws ApiError {
        JsonObject coupon = ownCouponRecord(request, request.str("couponId"))[1];
        long sellerId = coupon.get("sellerId").getAsLong();
        String query = request.str("queryStr");
        List<JsonObject> works = new ArrayList<>();
        for (JsonObject g : request.store.list("goods")) {
            if (onSale(g) && (sellerId == 0 || g.get("craftsmanId").getAsLong() == sellerId)
                    && (query == null || g.get("title").getAsString().contains(query))) {
                works.add(g);
            }
        }
        long sort = request.num("sortType", 0);
        java.util.Comparator<JsonObject> order = sort == 1 || sort == 2
                ? java.util.Comparator.comparingLong(g -> g.get("price").getAsLong())
                : sort == 3 ? java.util.Comparator.comparingLong(g -> -optLong(g, "sales"))
                : java.util.Comparator.comparingLong(g -> -optLong(g, "createTime"));
        works.sort(sort == 2 ? order.reversed() : order);
        JsonArray items = new JsonArray();
        int from = (int) Math.max(0, (request.num("page", 1) - 1) * PAGE_SIZE);
        for (int i = from; i < works.size() && items.size() < PAGE_SIZE; i++) {
            JsonObject g = works.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("iid", g.get("id").getAsLong());
            item.addProperty("skuId", 0);
            item.addProperty("title", g.get("title").getAsString());
            item.addProperty("price", g.get("price").getAsLong());
            item.addProperty("cover", HomeEndpoints.firstCover(g));
            item.addProperty("username", g.get("craftsmenName").getAsString());
            item.addProperty("saleType", g.get("saleType").getAsInt());
            items.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("itemList", items);
        return out;
    }

    /**
     * Works like the given one (shopcart.datamodel.GoodsInfo): on sale, of the same type, not the
     * work itself; limit a page.
     */
    private static Object similarWorks(Request request) throws ApiError {
        JsonObject like = goods(request, request.num("itemId", -1));
        List<JsonObject> works = new ArrayList<>();
        for (JsonObject g : request.store.list("goods")) {
            if (onSale(g) && !g.get("id").equals(like.get("id"))
                    && g.get("type").getAsInt() == like.get("type").getAsInt()) {
                works.add(g);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject g : onePage(request, works)) {
            JsonObject item = new JsonObject();
            item.addProperty("id", g.get("id").getAsLong());
            item.addProperty("title", g.get("title").getAsString());
            item.addProperty("cover", HomeEndpoints.firstCover(g));
            item.addProperty("price", g.get("price").getAsLong());
            item.addProperty("type", g.get("type").getAsInt());
            out.add(item);
        }
        return out;
    }

    /**
     * The works recommended under the cart (shopcart.datamodel.CartRecommendBeanV2): on sale, limit
     * a page; type 11 with the work's id as address opens its details.
     */
    private static Object cartRecommend(Request request) {
        List<JsonObject> works = new ArrayList<>();
        for (JsonObject g : request.store.list("goods")) {
            if (onSale(g)) {
                works.add(g);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject g : onePage(request, works)) {
            JsonObject item = new JsonObject();
            item.addProperty("type", 11);
            item.addProperty("address", g.get("id").getAsString());
            item.addProperty("itemId", g.get("id").getAsLong());
            item.addProperty("title", g.get("title").getAsString());
            item.addProperty("cover", HomeEndpoints.firstCover(g));
            item.addProperty("price", g.get("price").getAsLong());
            out.add(item);
        }
        return out;
    }

    /** The page of works the request asks for (page from 1, limit a page). */
    private static List<JsonObject> onePage(Request request, List<JsonObject> works) {
        long limit = request.num("limit", PAGE_SIZE);
        int from = (int) Math.min(works.size(), Math.max(0, (request.num("page", 1) - 1) * limit));
        return works.subList(from, (int) Math.min(works.size(), from + limit));
    }

    /** The cart line's tips: how much the work got cheaper since it was added (empty when not). */
    private static JsonObject priceDropTips(JsonObject line, JsonObject g) {
        long drop = line.has("addPrice") ? line.get("addPrice").getAsLong() - skuPrice(g, line.get("skuId").getAsLong()) : 0;
        JsonObject tips = new JsonObject();
        tips.addProperty("discount", "");
        tips.addProperty("reduce", drop > 0 ? String.format("比加入时降¥%d.%02d", drop / 100, drop % 100) : "");
        return tips;
    }

    private static JsonObject newShop(Request request, JsonObject g) {
        JsonObject shop = new JsonObject();
        shop.add("seller", seller(request, g.get("craftsmanId").getAsString(), g));
        shop.add("items", new JsonArray());
        shop.addProperty("hasSellerCoupon", !shopCoupons(request, g.get("craftsmanId").getAsString()).isEmpty());
        return shop;
    }

    /** The seller's coupons open to claim: running and not expired. */
    private static List<JsonObject> shopCoupons(Request request, String sellerId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject coupon : request.store.where("coupons", "sellerId", sellerId)) {
            if (couponStatus(coupon) == 1 && !expired(coupon)) {
                out.add(coupon);
            }
        }
        return out;
    }

    /**
     * The coupons a cart shop offers (shopcart.datamodel.AddOnListBean of AddOnCouponModel): the
     * seller's (craftsmanId) open coupons, each marked when the user holds it.
     */
    private static Object shopCouponsInCart(Request request) throws ApiError {
        JsonArray items = new JsonArray();
        for (JsonObject coupon : shopCoupons(request, String.valueOf(request.num("craftsmanId", -1)))) {
            JsonObject c = couponRecord(coupon, coupon.get("id").getAsLong());
            c.addProperty("received", holds(request, coupon.get("id").getAsLong()));
            c.addProperty("couponRuleId", coupon.get("id").getAsLong());
            items.add(c);
        }
        JsonObject out = new JsonObject();
        out.add("items", items);
        return out;
    }

    private static JsonObject seller(Request request, String sellerId, JsonObject g) {
        JsonObject user = request.store.first("users", "uid", sellerId);
        JsonObject seller = new JsonObject();
        seller.addProperty("userId", Long.parseLong(sellerId));
        seller.addProperty("userName", user != null ? user.get("username").getAsString() : g.get("craftsmenName").getAsString());
        seller.addProperty("avatar", user != null ? user.get("avatar").getAsString() : "");
        return seller;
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
            item.addProperty("price", skuPrice(g, line.get("skuId").getAsLong()));
            item.addProperty("title", g.get("title").getAsString());
            item.addProperty("cover", HomeEndpoints.firstCover(g));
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

    /**
     * Moves the named cart lines to the user's favourites: each line leaves the cart and its work is
     * collected once.
     */
    private static Object cartCollect(Request request) throws ApiError {
        String uid = uid(request);
        List<String> ids = idList(request);
        for (JsonObject line : cartLines(request)) {
            if (!ids.contains(line.get("id").getAsString()) && !ids.contains(line.get("itemId").getAsString())) {
                continue;
            }
            long itemId = line.get("itemId").getAsLong();
            boolean has = false;
            for (JsonObject c : request.store.where("collects", "uid", uid)) {
                if (c.get("targetId").getAsLong() == itemId) {
                    has = true;
                }
            }
            if (!has) {
                JsonObject c = new JsonObject();
                c.addProperty("uid", uid);
                c.addProperty("targetId", itemId);
                c.addProperty("type", 3);
                request.store.insert("collects", c);
            }
            request.store.remove("carts", "id", line.get("id").getAsString());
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
     * seller's total reaches its threshold, then the platform coupon on what is left. A shop's
     * total is its works' price before its coupon (the confirm page takes the coupon off itself);
     * realpay is what is left after both coupons.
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
                price += skuPrice(g, optLong(item, "skuId")) * quantity;
                count += quantity;
                JsonObject product = new JsonObject();
                product.addProperty("id", g.get("id").getAsLong());
                product.addProperty("skuId", optLong(item, "skuId"));
                product.addProperty("quantity", quantity);
                product.addProperty("updateTime", optLong(item, "updateTime"));
                product.addProperty("title", g.get("title").getAsString());
                product.addProperty("skuCover", HomeEndpoints.firstCover(g));
                product.addProperty("price", skuPrice(g, optLong(item, "skuId")));
                product.addProperty("type", g.get("type").getAsInt());
                products.add(product);
            }
            JsonObject shop = new JsonObject();
            JsonObject sum = new JsonObject();
            sum.addProperty("quantity", count);
            sum.addProperty("price", price);
            shop.add("total", sum);
            JsonObject sellerCoupon = heldCoupon(request, optLong(in, "sellerCouponId"), sellerId);
            if (sellerCoupon != null && price >= sellerCoupon.get("limitAmount").getAsLong()) {
                price -= sellerCoupon.get("amount").getAsLong();
                shop.add("sellerCoupon", couponView(sellerCoupon));
            }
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
        view.addProperty("startTime", coupon.has("startTime") ? coupon.get("startTime").getAsLong() : 0);
        view.addProperty("endTime", coupon.has("endTime") ? coupon.get("endTime").getAsLong() : 0);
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
            order.addProperty("realpay", shop.getAsJsonObject("total").get("price").getAsLong()
                    - (shop.has("sellerCoupon") ? shop.getAsJsonObject("sellerCoupon").get("amount").getAsLong() : 0));
            order.addProperty("comment", in.has("comment") && !in.get("comment").isJsonNull() ? in.get("comment").getAsString() : "");
            order.addProperty("addressId", request.num("addressId", 0));
            order.add("items", in.getAsJsonArray("items"));
            order.addProperty("createTime", System.currentTimeMillis());
            if (shop.has("sellerCoupon")) {
                order.addProperty("sellerCouponId", shop.getAsJsonObject("sellerCoupon").get("id").getAsString());
            }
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

    /** Balances from this amount (fen) on may be paid in parts (pay type 5). */
    private static final long PARTS_FROM = 50000;
    /** The first part is at least this share of the amount, in percent. */
    private static final long FIRST_PART_PERCENT = 30;
    /** Each later part is at least this much (fen), or the whole rest when less is left. */
    private static final long LATER_PART_MIN = 10000;
    /** Time a balance may be paid in, from its order's placing. */
    private static final long PAY_WITHIN = 72 * 60 * 60 * 1000L;

    private static long paidOf(JsonObject balance) {
        return balance.has("paidAmount") ? balance.get("paidAmount").getAsLong() : 0;
    }

    /** Goods orders from PARTS_FROM on; deposits and coupon packs are paid at once. */
    private static boolean partsAllowed(Request request, JsonObject balance) {
        if (balance.has("deposit") || balance.get("amount").getAsLong() < PARTS_FROM) {
            return false;
        }
        JsonArray ids = balance.getAsJsonArray("orderIds");
        if (ids == null || ids.size() == 0) {
            return false;
        }
        for (JsonElement id : ids) {
            if (request.store.first("orders", "id", id.getAsString()) == null) {
                return false;
            }
        }
        return true;
    }

    private static long firstPart(JsonObject balance) {
        return (balance.get("amount").getAsLong() * FIRST_PART_PERCENT + 99) / 100;
    }

    /** How far the parts are paid (paycenter StepInfoBean of the channel list and the pay result). */
    private static JsonObject stepInfo(JsonObject balance) {
        long amount = balance.get("amount").getAsLong();
        long paid = balance.get("status").getAsInt() == 1 ? amount : paidOf(balance);
        JsonArray parts = balance.has("parts") ? balance.getAsJsonArray("parts") : new JsonArray();
        JsonObject step = new JsonObject();
        step.addProperty("stepNum", parts.size());
        step.addProperty("firstPay", firstPart(balance));
        step.addProperty("miniPay", LATER_PART_MIN);
        step.addProperty("balanceAmount", amount);
        step.addProperty("payedAmount", paid);
        step.addProperty("waitPayAmount", amount - paid);
        step.add("channels", parts);
        return step;
    }

    /** Milliseconds left to pay the balance, counted from its first order's placing. */
    private static long remainTime(Request request, JsonObject balance) {
        long placed = System.currentTimeMillis();
        JsonArray ids = balance.getAsJsonArray("orderIds");
        JsonObject order = ids == null || ids.size() == 0 ? null : request.store.first("orders", "id", ids.get(0).getAsString());
        if (order != null && order.has("createTime")) {
            placed = order.get("createTime").getAsLong();
        }
        return Math.max(0, placed + PAY_WITHIN - System.currentTimeMillis());
    }

    /**
     * The channels (Alipay through the Allinpay cashier page, WeChat, bank transfer, and parts
     * where allowed). A balance partly paid answers pay type 5, so the app goes on with the parts.
     */
    private static Object payChannels(Request request) throws ApiError {
        JsonObject balance = ownBalance(request);
        if (balance.get("status").getAsInt() == 1) {
            throw new ApiError(ApiError.BAD_REQUEST, "订单已支付");
        }
        JsonArray channels = new JsonArray();
        JsonObject aliPay = channel(1, "支付宝", "");
        aliPay.addProperty("channel", 1);
        channels.add(aliPay);
        channels.add(channel(2, "微信支付", ""));
        channels.add(channel(3, "网银转账", ""));
        boolean parts = partsAllowed(request, balance);
        if (parts) {
            channels.add(channel(5, "分次支付", "首次至少支付" + firstPart(balance) / 100.0 + "元"));
        }
        JsonObject out = new JsonObject();
        out.addProperty("balanceId", balance.get("balanceId").getAsString());
        out.addProperty("balanceAmount", balance.get("amount").getAsLong());
        out.addProperty("payType", parts && paidOf(balance) > 0 ? 5 : 0);
        out.addProperty("remainTime", remainTime(request, balance));
        out.addProperty("remainText", "");
        if (parts) {
            out.add("stepInfo", stepInfo(balance));
        }
        out.add("channels", channels);
        return out;
    }

    /**
     * Opens a trade for the channel. The trade stays unpaid: no channel here ever pays. Step 1 is a
     * part: at least the first part's share first, then at least LATER_PART_MIN (or the whole rest
     * when less is left), never more than the rest; otherwise the trade is for the whole rest.
     */
    private static Object prePay(Request request) throws ApiError {
        JsonObject balance = ownBalance(request);
        if (balance.get("status").getAsInt() == 1) {
            throw new ApiError(ApiError.BAD_REQUEST, "订单已支付");
        }
        long rest = balance.get("amount").getAsLong() - paidOf(balance);
        long amount = rest;
        if (request.num("step", 0) == 1) {
            if (!partsAllowed(request, balance)) {
                throw new ApiError(ApiError.BAD_REQUEST, "该订单不支持分次支付");
            }
            amount = request.num("stepAmount", 0);
            long min = paidOf(balance) == 0 ? firstPart(balance) : Math.min(LATER_PART_MIN, rest);
            if (amount < min) {
                throw new ApiError(ApiError.BAD_REQUEST, "最小支付金额不能低于" + min / 100.0 + "元");
            }
            if (amount > rest) {
                throw new ApiError(ApiError.BAD_REQUEST, "支付金额不能超过待付金额");
            }
        }
        String trade = UUID.randomUUID().toString().replace("-", "");
        JsonObject record = new JsonObject();
        record.addProperty("trade", trade);
        record.addProperty("balanceId", balance.get("balanceId").getAsString());
        record.addProperty("payType", request.num("payType", 0));
        record.addProperty("amount", amount);
        record.addProperty("step", request.num("step", 0));
        record.addProperty("status", 0);
        record.addProperty("createTime", System.currentTimeMillis());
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
        // The cashier page an Allinpay channel opens.
        out.addProperty("qrUrl", StandInServer.shared().baseUrl() + "h5-payQr/" + trade);
        return out;
    }

    private static Object payConfirming(Request request) throws ApiError {
        JsonObject trade = request.store.first("trades", "trade", String.valueOf(request.str("trade")));
        if (trade == null) {
            throw new ApiError(ApiError.NOT_FOUND, "交易不存在");
        }
        return null;
    }

    /**
     * Paid (1) once the balance is paid, or when its latest trade was paid (a part); unpaid (0)
     * otherwise; for a balance paid in parts, with how far the parts are paid.
     */
    private static Object payResult(Request request) throws ApiError {
        JsonObject balance = ownBalance(request);
        int status = balance.get("status").getAsInt();
        JsonObject latest = null;
        for (JsonObject t : request.store.where("trades", "balanceId", balance.get("balanceId").getAsString())) {
            if (latest == null || t.get("createTime").getAsLong() >= latest.get("createTime").getAsLong()) {
                latest = t;
            }
        }
        if (status != 1 && latest != null && latest.get("status").getAsInt() == 1) {
            status = 1;
        }
        JsonObject out = new JsonObject();
        out.addProperty("status", status);
        if (balance.has("parts")) {
            out.add("stepInfo", stepInfo(balance));
        }
        return out;
    }

    private static Object payInfo(Request request) throws ApiError {
        JsonObject step = stepInfo(ownBalance(request));
        JsonObject out = new JsonObject();
        out.addProperty("balanceAmount", step.get("balanceAmount").getAsLong());
        out.addProperty("payedAmount", step.get("payedAmount").getAsLong());
        out.addProperty("waitPayAmount", step.get("waitPayAmount").getAsLong());
        out.add("channels", step.get("channels"));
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

    // ---- pay result page ----

    /** The ids of the works in the orders of a balance. */
    private static List<String> boughtItemIds(Request request, JsonObject balance) {
        List<String> ids = new ArrayList<>();
        for (JsonElement orderId : balance.getAsJsonArray("orderIds")) {
            JsonObject order = request.store.first("orders", "id", orderId.getAsString());
            if (order == null || !order.has("items")) {
                continue;
            }
            for (JsonElement line : order.getAsJsonArray("items")) {
                ids.add(line.getAsJsonObject().get("itemId").getAsString());
            }
        }
        return ids;
    }

    /** True when a work of the balance is tied to a digital collectible ("nft" in the catalogue). */
    private static Object isRelateNft(Request request) throws ApiError {
        JsonObject balance = ownBalance(request);
        for (String itemId : boughtItemIds(request, balance)) {
            JsonObject g = request.store.first("goods", "id", itemId);
            if (g != null && g.has("nft") && g.get("nft").getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Works on sale that the balance did not buy (ordermanager.datamodel.ProductInfo: item, seller,
     * tags).
     */
    /**
     * The auction lots shown to a guest who has not agreed to the terms yet (RecommendGoodsItemBean),
     * no sign-in needed: status 1 while the lot's time runs, 2 once it has ended (the app shows
     * only 1), 0 before it starts; 20 a page.
     */
    private static Object experienceFeed(Request request) {
        long now = System.currentTimeMillis();
        int page = (int) Math.max(1, request.num("page", 1));
        List<JsonObject> lots = request.store.list("auctions");
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * 20; i < Math.min(lots.size(), page * 20); i++) {
            JsonObject lot = lots.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("id", lot.get("itemId").getAsLong());
            item.addProperty("title", lot.get("title").getAsString());
            JsonArray covers = lot.getAsJsonArray("coverImageList");
            item.addProperty("cover", covers != null && covers.size() > 0
                    ? covers.get(0).getAsJsonObject().get("url").getAsString() : "");
            item.addProperty("price", lot.get("price").getAsLong());
            long start = lot.get("planStartTime").getAsLong();
            long end = lot.get("planEndTime").getAsLong();
            item.addProperty("status", now < start ? 0 : now < end ? 1 : 2);
            out.add(item);
        }
        return out;
    }

    private static Object paySuccessRecommend(Request request) throws ApiError {
        JsonObject balance = ownBalance(request);
        List<String> bought = boughtItemIds(request, balance);
        JsonArray out = new JsonArray();
        for (JsonObject g : request.store.list("goods")) {
            if (bought.contains(g.get("id").getAsString()) || g.get("stock").getAsInt() <= 0) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", g.get("id").getAsLong());
            JsonArray covers = g.getAsJsonArray("coverPictureList");
            item.addProperty("cover", covers != null && covers.size() > 0 ? covers.get(0).getAsString() : "");
            item.addProperty("price", g.get("price").getAsLong());
            item.addProperty("stock", g.get("stock").getAsInt());
            item.addProperty("title", g.get("title").getAsString());
            item.addProperty("type", g.get("type").getAsInt());
            item.addProperty("saleType", g.get("saleType").getAsInt());
            String sellerId = g.get("craftsmanId").getAsString();
            JsonObject user = request.store.first("users", "uid", sellerId);
            JsonObject seller = new JsonObject();
            seller.addProperty("id", Long.parseLong(sellerId));
            seller.addProperty("name", user != null ? user.get("username").getAsString() : g.get("craftsmenName").getAsString());
            seller.addProperty("avatar", user != null ? user.get("avatar").getAsString() : "");
            seller.addProperty("city", user != null && user.has("city") ? user.get("city").getAsString() : "");
            JsonObject product = new JsonObject();
            product.add("item", item);
            product.add("seller", seller);
            product.add("tags", new JsonArray());
            out.add(product);
        }
        return out;
    }

    /**
     * The free-order draw after paying an order (ordermanager.datamodel.FreeOrderPopup): the
     * catalogue runs no such draw, so no beans are handed out and the app shows no popup.
     */
    private static Object freeOrderPopup(Request request) throws ApiError {
        String orderId = request.str("orderId");
        JsonObject order = orderId == null ? null : request.store.first("orders", "id", orderId);
        if (order == null || !order.get("uid").getAsString().equals(uid(request))) {
            throw new ApiError(ApiError.NOT_FOUND, "订单不存在");
        }
        return new JsonObject();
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

    /**
     * Claims a pack of coupons ("coupons": couponId each) at once: every one the user does not hold
     * yet and that has not expired lands in the user's coupons; one already held is not claimed
     * again. An unknown coupon refuses the whole pack. Answers how many were claimed.
     */
    private static Object receiveCoupons(Request request) throws ApiError {
        String uid = uid(request);
        JsonElement list = request.params.get("coupons");
        List<JsonObject> coupons = new ArrayList<>();
        for (JsonElement e : list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray()) {
            JsonElement id = e.getAsJsonObject().get("couponId");
            JsonObject coupon = id == null || id.isJsonNull() ? null : request.store.first("coupons", "id", id.getAsString());
            if (coupon == null) {
                throw new ApiError(ApiError.NOT_FOUND, "优惠券不存在");
            }
            coupons.add(coupon);
        }
        int received = 0;
        for (JsonObject coupon : coupons) {
            if (expired(coupon) || holds(request, coupon.get("id").getAsLong())) {
                continue;
            }
            JsonObject held = new JsonObject();
            held.addProperty("uid", uid);
            held.addProperty("couponId", coupon.get("id").getAsLong());
            held.addProperty("used", false);
            request.store.insert("userCoupons", held);
            received++;
        }
        return received;
    }

    /**
     * The buy sheet claims the coupon its work's price (its sku's, itemSkuId) can use (see
     * matchItemEndPrice): the largest
     * unexpired coupon of the work's seller or of the platform whose threshold the price reaches and
     * that the user does not hold yet. None left to claim is refused. Answers the text to show.
     */
    private static Object receiveMatchCoupon(Request request) throws ApiError {
        JsonObject g = goods(request, request.num("itemId", -1));
        long price = skuPrice(g, request.num("itemSkuId", 0));
        String seller = g.get("craftsmanId").getAsString();
        JsonObject best = null;
        for (JsonObject coupon : request.store.list("coupons")) {
            String owner = coupon.get("sellerId").getAsString();
            if ((owner.equals(seller) || owner.equals("0")) && coupon.get("limitAmount").getAsLong() <= price
                    && !expired(coupon) && !holds(request, coupon.get("id").getAsLong())
                    && (best == null || coupon.get("amount").getAsLong() > best.get("amount").getAsLong())) {
                best = coupon;
            }
        }
        if (best == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "暂无可领取的优惠券");
        }
        JsonObject held = new JsonObject();
        held.addProperty("uid", uid(request));
        held.addProperty("couponId", best.get("id").getAsLong());
        held.addProperty("used", false);
        request.store.insert("userCoupons", held);
        return "已为您领取" + best.get("name").getAsString();
    }

    /** coupon.datamodel.CouponStatus: 2 once the seller has agreed to the coupon terms, else 1. */
    private static Object sellerCouponOpened(Request request) throws ApiError {
        JsonObject out = new JsonObject();
        out.addProperty("openStatus", request.store.first("couponSellers", "uid", uid(request)) != null ? 2 : 1);
        return out;
    }

    /** The seller agrees to the coupon terms (once). */
    private static Object openSellerCoupons(Request request) throws ApiError {
        String uid = uid(request);
        if (request.store.first("couponSellers", "uid", uid) == null) {
            JsonObject seller = new JsonObject();
            seller.addProperty("uid", uid);
            request.store.insert("couponSellers", seller);
        }
        return new JsonObject();
    }

    /** A seller's coupon with its status (1 running, 0 paused; a seed coupon without one runs). */
    private static JsonObject sellerCoupon(Request request, String couponId) throws ApiError {
        JsonObject coupon = couponId == null ? null : request.store.first("coupons", "id", couponId);
        if (coupon == null || !coupon.get("sellerId").getAsString().equals(uid(request))) {
            throw new ApiError(ApiError.NOT_FOUND, "优惠券不存在");
        }
        return coupon;
    }

    private static int couponStatus(JsonObject coupon) {
        return coupon.has("status") ? coupon.get("status").getAsInt() : 1;
    }

    /** coupon.datamodel.CouponListData: the seller's coupons, only running ones when status is 1. */
    private static Object sellerCouponList(Request request) throws ApiError {
        String uid = uid(request);
        boolean runningOnly = request.num("status", 0) == 1;
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject coupon : request.store.where("coupons", "sellerId", uid)) {
            int status = couponStatus(coupon);
            if (runningOnly && status != 1) {
                continue;
            }
            int received = request.store.where("userCoupons", "couponId", coupon.get("id").getAsString()).size();
            JsonObject item = new JsonObject();
            item.addProperty("couponId", coupon.get("id").getAsString());
            item.addProperty("couponName", coupon.get("name").getAsString());
            item.addProperty("status", status);
            item.addProperty("amount", coupon.get("amount").getAsLong());
            item.addProperty("limitAmount", coupon.get("limitAmount").getAsLong());
            item.addProperty("validTimeBegin", coupon.has("startTime") ? coupon.get("startTime").getAsLong() : 0);
            item.addProperty("validTimeEnd", coupon.has("endTime") ? coupon.get("endTime").getAsLong() : 0);
            item.addProperty("receivedNums", received);
            item.addProperty("circulation", coupon.has("circulation") ? coupon.get("circulation").getAsInt() : 0);
            items.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("items", page(items, request.num("page", 1)));
        return out;
    }

    /**
     * The coupons a seller may send in a chat (coupon.datamodel.CouponItemList): the seller's own
     * running, unexpired coupons with some left to claim (circulation 0: no limit).
     */
    private static Object chatCoupons(Request request) throws ApiError {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject coupon : request.store.where("coupons", "sellerId", uid(request))) {
            int received = request.store.where("userCoupons", "couponId", coupon.get("id").getAsString()).size();
            int circulation = coupon.has("circulation") ? coupon.get("circulation").getAsInt() : 0;
            if (couponStatus(coupon) != 1 || expired(coupon) || (circulation > 0 && received >= circulation)) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("couponId", coupon.get("id").getAsString());
            item.addProperty("couponName", coupon.get("name").getAsString());
            item.addProperty("amount", coupon.get("amount").getAsLong());
            item.addProperty("limitAmount", coupon.get("limitAmount").getAsLong());
            item.addProperty("validTimeBegin", coupon.has("startTime") ? coupon.get("startTime").getAsLong() : 0);
            item.addProperty("validTimeEnd", coupon.has("endTime") ? coupon.get("endTime").getAsLong() : 0);
            item.addProperty("receivedNums", received);
            item.addProperty("circulation", circulation);
            item.addProperty("status", 1);
            item.addProperty("couponSpreadName", coupon.get("name").getAsString());
            item.addProperty("couponSpreadUrl", "coupon/" + coupon.get("id").getAsString());
            item.addProperty("message", scope(coupon));
            items.add(item);
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", items.size());
        out.add("items", page(items, request.num("page", 1)));
        return out;
    }

    /** coupon.datamodel.CheckCode: status 1 starts the coupon, 2 pauses it; no SMS code is asked. */
    private static Object toggleSellerCoupon(Request request) throws ApiError {
        JsonObject coupon = sellerCoupon(request, request.str("couponId"));
        long status = request.num("status", 0);
        if (status != 1 && status != 2) {
            throw new ApiError(ApiError.BAD_REQUEST, "status missing");
        }
        JsonObject change = new JsonObject();
        change.addProperty("status", status == 1 ? 1 : 0);
        request.store.update("coupons", "id", coupon.get("id").getAsString(), change);
        JsonObject out = new JsonObject();
        out.addProperty("needCheck", false);
        return out;
    }

    /** coupon.datamodel.ShareCoupon of a running coupon. */
    private static Object shareSellerCoupon(Request request) throws ApiError {
        JsonObject coupon = sellerCoupon(request, request.str("couponId"));
        if (couponStatus(coupon) != 1) {
            throw new ApiError(ApiError.BAD_REQUEST, "优惠券未生效");
        }
        JsonObject out = new JsonObject();
        out.add("craftsmanName", request.requireUser().get("username"));
        out.addProperty("couponName", coupon.get("name").getAsString());
        out.addProperty("url", "coupon/" + coupon.get("id").getAsString());
        out.addProperty("amount", coupon.get("amount").getAsLong());
        out.addProperty("limitAmount", coupon.get("limitAmount").getAsLong());
        return out;
    }

    /**
     * coupon.datamodel.CouponStatics of the seller's coupons used in orders: the discount given,
     * the turnover of those orders and their buyers; orders placed between beginUsedTime and
     * endUsedTime (ms).
     */
    private static Object sellerCouponSurvey(Request request) throws ApiError {
        String uid = uid(request);
        long begin = request.num("beginUsedTime", 0);
        long end = request.num("endUsedTime", Long.MAX_VALUE);
        long discount = 0;
        long turnover = 0;
        int used = 0;
        java.util.Set<String> buyers = new java.util.HashSet<>();
        for (JsonObject coupon : request.store.where("coupons", "sellerId", uid)) {
            for (JsonObject order : request.store.where("orders", "sellerCouponId", coupon.get("id").getAsString())) {
                long time = order.has("createTime") ? order.get("createTime").getAsLong() : 0;
                if (time < begin || time > end) {
                    continue;
                }
                used++;
                discount += coupon.get("amount").getAsLong();
                turnover += order.has("realpay") ? order.get("realpay").getAsLong() : 0;
                buyers.add(order.has("uid") ? order.get("uid").getAsString() : "");
            }
        }
        JsonObject survey = new JsonObject();
        survey.addProperty("discountAmount", discount);
        survey.addProperty("turnover", turnover);
        survey.addProperty("usedNums", used);
        survey.addProperty("costBenefit", turnover == 0 ? 0 : discount * 100.0 / turnover);
        survey.addProperty("newUserNums", buyers.size());
        survey.addProperty("avgPrice", used == 0 ? 0 : turnover / used);
        JsonObject out = new JsonObject();
        out.add("survey", survey);
        return out;
    }

    /** The filter tabs of the claimable list: all, platform (type 1), shop (type 2). */
    private static Object couponTabs(Request request) {
        JsonArray out = new JsonArray();
        String[][] tabs = {{"全部", ""}, {"平台券", "1"}, {"店铺券", "2"}};
        for (String[] t : tabs) {
            JsonObject tab = new JsonObject();
            tab.addProperty("name", t[0]);
            tab.addProperty("type", t[1]);
            out.add(tab);
        }
        return out;
    }

    /** Where a coupon applies: every work for a platform coupon, the seller's works for a shop one. */
    private static String scope(JsonObject coupon) {
        return coupon.get("sellerId").getAsLong() == 0 ? "全场通用" : "仅限本店作品";
    }

    static boolean expired(JsonObject coupon) {
        return coupon.has("endTime") && coupon.get("endTime").getAsLong() < System.currentTimeMillis();
    }

    /** A coupon as the user's coupon lists show it (coupon.datamodel.CouponPage.CouponRecord). */
    private static JsonObject couponRecord(JsonObject coupon, long id) {
        long sellerId = coupon.get("sellerId").getAsLong();
        JsonObject r = new JsonObject();
        r.addProperty("id", id);
        r.addProperty("couponId", coupon.get("id").getAsString());
        r.addProperty("name", coupon.get("name").getAsString());
        r.addProperty("amount", coupon.get("amount").getAsLong());
        r.addProperty("limitAmount", coupon.get("limitAmount").getAsLong());
        r.addProperty("platformType", sellerId == 0 ? 1 : 2);
        r.addProperty("craftsmanId", sellerId);
        r.addProperty("startTime", coupon.has("startTime") ? coupon.get("startTime").getAsLong() : 0);
        r.addProperty("endTime", coupon.has("endTime") ? coupon.get("endTime").getAsLong() : 0);
        r.addProperty("scopeValue", scope(coupon));
        r.addProperty("canGive", coupon.has("canGive") && coupon.get("canGive").getAsBoolean());
        return r;
    }

    private static JsonObject couponPage(List<JsonObject> records, long page) {
        JsonArray items = page(records, page);
        JsonObject out = new JsonObject();
        out.addProperty("count", records.size());
        out.add("items", items);
        return out;
    }

    /** Coupons still open to claim that the user does not hold, filtered by type (1 platform, 2 shop). */
    private static Object unclaimedCoupons(Request request) throws ApiError {
        String uid = uid(request);
        String type = request.str("type");
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject coupon : request.store.list("coupons")) {
            boolean held = false;
            for (JsonObject h : request.store.where("userCoupons", "uid", uid)) {
                held |= h.get("couponId").getAsLong() == coupon.get("id").getAsLong();
            }
            JsonObject r = couponRecord(coupon, coupon.get("id").getAsLong());
            if (held || expired(coupon) || (type != null && !type.isEmpty() && !type.equals(r.get("platformType").getAsString()))) {
                continue;
            }
            records.add(r);
        }
        return couponPage(records, request.num("page", 1));
    }

    /** The user's claimed coupons in one state: unused (and not expired), used, or expired unused. */
    private static Object heldCoupons(Request request, String state) throws ApiError {
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject h : request.store.where("userCoupons", "uid", uid(request))) {
            JsonObject coupon = request.store.first("coupons", "id", h.get("couponId").getAsString());
            if (coupon == null) {
                continue;
            }
            boolean used = h.get("used").getAsBoolean();
            String s = used ? "used" : expired(coupon) ? "expired" : "unused";
            if (s.equals(state)) {
                records.add(couponRecord(coupon, h.get("id").getAsLong()));
            }
        }
        return couponPage(records, request.num("page", 1));
    }

    /**
     * The user's helper coupons (a plain list of coupon.datamodel.CouponDetail), from
     * "assistanceCoupons" ({uid, couponId, limitAssistancerCount, assistancerCount, endTime, addr,
     * addrType}) with the coupon's name and amounts: processStatus 2 once enough friends helped, 3
     * when time ran out before, else 1 with the time left (remainTime, milliseconds).
     */
    private static Object assistanceCoupons(Request request) throws ApiError {
        List<JsonObject> records = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (JsonObject a : request.store.where("assistanceCoupons", "uid", uid(request))) {
            JsonObject coupon = request.store.first("coupons", "id", a.get("couponId").getAsString());
            if (coupon == null) {
                continue;
            }
            JsonObject d = new JsonObject();
            for (String key : new String[]{"name", "amount", "limitAmount"}) {
                d.add(key, coupon.get(key));
            }
            for (String key : new String[]{"couponId", "limitAssistancerCount", "assistancerCount", "addr", "addrType"}) {
                d.add(key, a.get(key));
            }
            d.add("couponRuleId", coupon.get("id"));
            long left = a.get("endTime").getAsLong() - now;
            boolean helped = a.get("assistancerCount").getAsLong() >= a.get("limitAssistancerCount").getAsLong();
            d.addProperty("processStatus", helped ? 2 : left <= 0 ? 3 : 1);
            d.addProperty("remainTime", helped ? 0 : Math.max(0, left));
            records.add(d);
        }
        return page(records, request.num("page", 1));
    }

    /**
     * Hands an unused coupon the user holds ("id", its record) on, if the coupon may be given
     * (canGive): a code in "couponCodes" that names the record (fromRecord), the same one on every
     * ask; the poster (coupon.datamodel.QrCodeInfo) carries it as its QR code. The receiver redeems
     * it like any exchange code, and the coupon moves to him.
     */
    private static Object giveCard(Request request) throws ApiError {
        JsonObject[] own = ownCouponRecord(request, request.str("id"));
        if (own[0].get("used").getAsBoolean() || expired(own[1]) || !couponRecord(own[1], 0).get("canGive").getAsBoolean()) {
            throw new ApiError(ApiError.BAD_REQUEST, "该优惠券不能转赠");
        }
        JsonObject card = request.store.first("couponCodes", "fromRecord", own[0].get("id").getAsString());
        if (card == null) {
            card = new JsonObject();
            card.addProperty("code", "GIVE" + UUID.randomUUID().toString().substring(0, 8).toUpperCase());
            card.add("couponId", own[1].get("id"));
            card.add("fromRecord", own[0].get("id"));
            card = request.store.insert("couponCodes", card);
        }
        JsonObject out = new JsonObject();
        out.addProperty("imgUrl", "img/sample.png");
        out.add("codeAddr", card.get("code"));
        return out;
    }

    /** The coupon list's exchange button (coupon.datamodel.CouponExchangeWrapper): shown (showStatus 1) and open (useStatus 1). */
    private static Object couponExchangeStatus(Request request) {
        JsonObject status = new JsonObject();
        status.addProperty("showStatus", 1);
        status.addProperty("useStatus", 1);
        status.addProperty("tipMessage", "");
        JsonObject out = new JsonObject();
        out.add("couponExchange", status);
        return out;
    }

    /**
     * Redeems an exchange code (data/couponCodes.json, key spelled "exchageCode" as the app sends
     * it): the user now holds its coupon (a handed-on one moves from its giver, if not used since).
     * A code redeems once; an unknown one is refused.
     */
    private static Object exchangeCouponCode(Request request) throws ApiError {
        String uid = uid(request);
        String code = request.str("exchageCode");
        JsonObject entry = code == null ? null : request.store.first("couponCodes", "code", code.trim());
        if (entry == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "兑换码不存在");
        }
        if (entry.has("uid")) {
            throw new ApiError(ApiError.BAD_REQUEST, "兑换码已被使用");
        }
        JsonObject given = entry.has("fromRecord") ? request.store.first("userCoupons", "id", entry.get("fromRecord").getAsString()) : null;
        if (given != null && given.get("used").getAsBoolean()) {
            throw new ApiError(ApiError.BAD_REQUEST, "优惠券已使用");
        }
        JsonObject redeemed = new JsonObject();
        redeemed.addProperty("uid", uid);
        request.store.update("couponCodes", "code", entry.get("code").getAsString(), redeemed);
        if (given != null) {
            // A coupon handed on (giveCard) leaves the giver for the receiver.
            request.store.update("userCoupons", "id", given.get("id").getAsString(), redeemed);
            return null;
        }
        JsonObject held = new JsonObject();
        held.addProperty("uid", uid);
        held.addProperty("couponId", entry.get("couponId").getAsLong());
        held.addProperty("used", false);
        request.store.insert("userCoupons", held);
        return null;
    }

    // ---- money ----

    /**
     * Takes the amount from the seller's account; more than the balance is refused, and so is a
     * code other than the one last texted to the seller's phone.
     */
    private static Object cashOut(Request request) throws ApiError {
        String uid = uid(request);
        LoginEndpoints.checkCode(request, request.requireUser().get("mobile").getAsString(), request.str("code"));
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
        // 1: being paid out (2 paid, 3 failed), as the withdrawal records show it.
        record.addProperty("status", 1);
        record.addProperty("createTime", System.currentTimeMillis());
        JsonObject cash = request.store.insert("cashes", record);
        JsonObject entry = new JsonObject();
        entry.addProperty("uid", uid);
        entry.addProperty("type", 2);
        entry.addProperty("desc", "提现");
        entry.addProperty("amount", -amount);
        entry.addProperty("remainAmount", balance - amount);
        entry.addProperty("cashId", cash.get("id").getAsLong());
        entry.addProperty("createTime", System.currentTimeMillis());
        request.store.insert("ledger", entry);
        return null;
    }

    // ---- goods detail ----

    private static JsonArray mediaList(JsonObject g, String key) {
        JsonArray out = new JsonArray();
        JsonArray urls = g.getAsJsonArray(key);
        if (urls != null) {
            for (JsonElement url : urls) {
                JsonObject media = new JsonObject();
                media.addProperty("mediaUrl", url.getAsString());
                media.addProperty("width", 1);
                media.addProperty("height", 1);
                out.add(media);
            }
        }
        return out;
    }

    private static boolean collected(Request request, long itemId) {
        if (request.user == null) {
            return false;
        }
        for (JsonObject c : request.store.where("collects", "uid", request.user.get("uid").getAsString())) {
            if (c.get("targetId").getAsLong() == itemId) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject sellerCard(Request request, JsonObject g) {
        JsonObject user = request.store.first("users", "uid", g.get("craftsmanId").getAsString());
        JsonObject card = new JsonObject();
        card.addProperty("craftsmanId", g.get("craftsmanId").getAsLong());
        card.addProperty("username", user != null ? user.get("username").getAsString() : g.get("craftsmenName").getAsString());
        card.addProperty("avatar", user != null ? user.get("avatar").getAsString() : "");
        card.addProperty("city", user != null && user.has("city") ? user.get("city").getAsString() : "");
        card.addProperty("label", user != null && user.has("label") ? user.get("label").getAsString() : "");
        card.add("tags", new JsonArray());
        return card;
    }

    /**
     * A crowdfunding work's campaign (portal 45003) by "itemId": its record in "crowdfundings"
     * ({itemId, activityId, type, startTime, saleEndTime, endTime, addr}), which carries what every
     * reader takes: goods CrowdfundingNew, community CrowdfundingModel, ordermanager Crowdfunding
     * and tradeline ActivityInfo2.
     */
    private static Object crowdfunding(Request request) throws ApiError {
        JsonObject c = request.store.first("crowdfundings", "itemId", String.valueOf(request.num("itemId", 0)));
        if (c == null) {
            throw new ApiError(ApiError.NOT_FOUND, "众筹不存在");
        }
        return c;
    }

    /** A work as the goods detail reads it (goods.datamodel.GoodDetailBean), from its goods record. */
    private static Object itemDetail(Request request) throws ApiError {
        JsonObject g = goods(request, request.num("id", -1));
        JsonObject out = new JsonObject();
        out.addProperty("id", g.get("id").getAsLong());
        out.addProperty("craftsmanId", g.get("craftsmanId").getAsLong());
        out.addProperty("craftsmenName", g.get("craftsmenName").getAsString());
        out.addProperty("title", g.get("title").getAsString());
        out.addProperty("type", g.get("type").getAsInt());
        out.addProperty("saleType", g.get("saleType").getAsInt());
        out.addProperty("stock", g.get("stock").getAsInt());
        out.addProperty("price", g.get("price").getAsLong());
        out.addProperty("desc", g.has("desc") ? g.get("desc").getAsString() : "");
        out.addProperty("itemStatus", g.get("itemStatus").getAsInt());
        boolean enableBuy = onSale(g) && (!g.has("enableBuy") || g.get("enableBuy").getAsBoolean());
        out.addProperty("enableBuy", enableBuy);
        out.addProperty("saleStatusDesc", enableBuy ? "" : "作品已售罄或已下架");
        out.addProperty("saleStatusMsg", enableBuy ? "" : "作品已售罄或已下架");
        out.addProperty("createTime", g.has("createTime") ? g.get("createTime").getAsLong() : 0);
        out.addProperty("updateTime", g.has("updateTime") ? g.get("updateTime").getAsLong() : 0);
        out.addProperty("collect", collected(request, g.get("id").getAsLong()));
        out.addProperty("collectCount", request.store.where("collects", "targetId", g.get("id").getAsString()).size());
        out.add("coverPictureList", mediaList(g, "coverPictureList"));
        out.add("detailPictureList", mediaList(g, "detailPictureList"));
        // A work with specs keeps its specList and its itemSkuList (each sku: id, skuSpecValues
        // "[valueId,...]", stock, price, status 2 on sale) in its record.
        out.add("itemSkuList", g.has("itemSkuList") ? g.get("itemSkuList").deepCopy() : new JsonArray());
        if (g.has("specList")) {
            out.add("specList", g.get("specList").deepCopy());
        }
        out.add("serviceList", new JsonArray());
        out.add("craftsmanInfo", sellerCard(request, g));
        // A work whose "auctionLiveId" names a session's room, as a lot's does, shows that room
        // (goods.datamodel.AuctionLiveInfoBean, id the session): status 1 before its start, else 2;
        // subscribeStatus 1 once the user booked the room (v4/live/book/live).
        JsonObject live = SceneEndpoints.auctionRoom(request, g);
        if (live != null && live.has("sessionId")) {
            long start = live.get("startTime").getAsLong();
            JsonObject info = new JsonObject();
            info.addProperty("id", live.get("sessionId").getAsLong());
            info.addProperty("liveId", live.get("liveId").getAsLong());
            info.add("cover", live.get("cover"));
            info.add("title", live.get("title"));
            info.addProperty("status", System.currentTimeMillis() < start ? 1 : 2);
            info.addProperty("startTime", start);
            info.addProperty("subscribeStatus", SceneEndpoints.booked(request, live) ? 1 : 0);
            out.add("auctionLiveInfo", info);
        }
        return out;
    }

    /** Collecting a work once; collecting it again or removing one not collected changes nothing. */
    private static Object collect(Request request, boolean add) throws ApiError {
        String uid = uid(request);
        long itemId = request.num("targetId", -1);
        goods(request, itemId);
        boolean has = false;
        for (JsonObject c : request.store.where("collects", "uid", uid)) {
            if (c.get("targetId").getAsLong() == itemId) {
                has = true;
                if (!add) {
                    request.store.remove("collects", "id", c.get("id").getAsString());
                }
            }
        }
        if (add && !has) {
            JsonObject c = new JsonObject();
            c.addProperty("uid", uid);
            c.addProperty("targetId", itemId);
            c.addProperty("type", request.num("type", 3));
            request.store.insert("collects", c);
        }
        return null;
    }

    private static Object craftsmanCard(Request request) throws ApiError {
        String craftsmanId = String.valueOf(request.num("craftsmanId", -1));
        JsonObject user = request.store.first("users", "uid", craftsmanId);
        if (user == null) {
            throw new ApiError(ApiError.NOT_FOUND, "匠人不存在");
        }
        List<JsonObject> works = request.store.where("goods", "craftsmanId", craftsmanId);
        JsonArray items = new JsonArray();
        for (JsonObject w : works) {
            if (items.size() < 3) {
                JsonObject item = new JsonObject();
                item.addProperty("id", w.get("id").getAsLong());
                item.addProperty("cover", HomeEndpoints.firstCover(w));
                items.add(item);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("craftsmanId", Long.parseLong(craftsmanId));
        out.addProperty("craftsmanName", user.get("username").getAsString());
        out.addProperty("avatar", user.get("avatar").getAsString());
        out.addProperty("brief", user.has("brief") ? user.get("brief").getAsString() : "");
        out.addProperty("itemCount", works.size());
        out.addProperty("buttonText", "进店");
        out.add("items", items);
        return out;
    }

    /**
     * The buyer evaluates the works of one of his orders (tradeline.datamodel.OrderEvaluate): one
     * "evaluations" record per item, with the seller, the stars, the text, the pictures and the
     * shop ratings. Only a received order (status 5) is evaluated, once: it moves on to evaluated
     * (6); each work of the order is rated one to five stars.
     */
    private static Object addEvaluate(Request request) throws ApiError {
        String uid = uid(request);
        String orderId = request.str("orderId");
        JsonObject order = orderId == null ? null : request.store.first("orders", "id", orderId);
        if (order == null || !order.get("uid").getAsString().equals(uid)) {
            throw new ApiError(ApiError.NOT_FOUND, "订单不存在");
        }
        int status = order.has("status") ? order.get("status").getAsInt() : 0;
        if (status == 6) {
            throw new ApiError(ApiError.BAD_REQUEST, "该订单已评价");
        }
        if (status != 5) {
            throw new ApiError(ApiError.BAD_REQUEST, "确认收货后才可以评价");
        }
        JsonElement items = request.params.get("itemEvaluates");
        if (items == null || !items.isJsonArray() || items.getAsJsonArray().size() == 0) {
            throw new ApiError(ApiError.BAD_REQUEST, "请填写评价");
        }
        List<String> bought = new ArrayList<>();
        for (JsonElement line : order.getAsJsonArray("items")) {
            bought.add(line.getAsJsonObject().get("itemId").getAsString());
        }
        for (JsonElement e : items.getAsJsonArray()) {
            JsonObject in = e.getAsJsonObject();
            int star = in.has("star") ? in.get("star").getAsInt() : 0;
            if (star < 1 || star > 5) {
                throw new ApiError(ApiError.BAD_REQUEST, "请给作品评分");
            }
            if (!in.has("itemId") || !bought.contains(in.get("itemId").getAsString())) {
                throw new ApiError(ApiError.BAD_REQUEST, "订单中没有该作品");
            }
        }
        JsonElement options = request.params.get("evaluateOptions");
        JsonElement tags = request.params.get("evaluateTags");
        for (JsonElement e : items.getAsJsonArray()) {
            JsonObject in = e.getAsJsonObject();
            JsonObject record = new JsonObject();
            record.addProperty("orderId", orderId);
            record.addProperty("uid", Long.parseLong(uid));
            record.addProperty("sellerId", order.has("sellerId") ? order.get("sellerId").getAsLong() : 0L);
            record.addProperty("itemId", in.get("itemId").getAsLong());
            record.addProperty("star", in.get("star").getAsInt());
            record.addProperty("content", in.has("content") && !in.get("content").isJsonNull() ? in.get("content").getAsString() : "");
            record.add("pictures", in.has("pictures") && in.get("pictures").isJsonArray() ? in.getAsJsonArray("pictures") : new JsonArray());
            record.add("options", options != null && options.isJsonArray() ? options : new JsonArray());
            record.add("tags", tags != null && tags.isJsonArray() ? tags : new JsonArray());
            record.addProperty("time", System.currentTimeMillis());
            request.store.insert("evaluations", record);
        }
        JsonObject evaluated = new JsonObject();
        evaluated.addProperty("status", 6);
        request.store.update("orders", "id", orderId, evaluated);
        return null;
    }

    /**
     * The evaluation form for the works (tradeline.datamodel.EvaluateForm): the hint and the star
     * labels (evaluateLabels: star 0 is the hint, 1 to 5 the labels), the shop ratings
     * (evaluateOptions), and the category of the first work, whose tags the ratings offer.
     */
    private static Object evaluateGuide(Request request) throws ApiError {
        request.requireUser();
        JsonElement ids = request.params.get("itemIds");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
            throw new ApiError(ApiError.BAD_REQUEST, "请选择要评价的作品");
        }
        JsonObject first = goods(request, ids.getAsJsonArray().get(0).getAsLong());
        JsonObject out = new JsonObject();
        out.addProperty("categoryId", first.has("categoryId") ? first.get("categoryId").getAsLong() : 0);
        JsonArray labels = new JsonArray();
        for (int star = 1; star <= 5; star++) {
            labels.add(request.store.first("evaluateLabels", "star", String.valueOf(star)).get("text").getAsString());
        }
        out.addProperty("hint", request.store.first("evaluateLabels", "star", "0").get("text").getAsString());
        out.add("labels", labels);
        JsonArray options = new JsonArray();
        for (JsonObject o : request.store.list("evaluateOptions")) {
            JsonObject option = new JsonObject();
            option.addProperty("id", o.get("id").getAsLong());
            option.addProperty("name", o.get("name").getAsString());
            options.add(option);
        }
        out.add("options", options);
        return out;
    }

    /** The tags a shop rating offers for its stars: praise from four stars on, complaints below. */
    private static Object evaluateGuideTags(Request request) throws ApiError {
        request.requireUser();
        if (request.num("categoryId", 0) <= 0) {
            throw new ApiError(ApiError.BAD_REQUEST, "类目不存在");
        }
        JsonObject option = request.store.first("evaluateOptions", "id", String.valueOf(request.num("optionId", -1)));
        if (option == null) {
            throw new ApiError(ApiError.NOT_FOUND, "评价项不存在");
        }
        long star = request.num("star", 0);
        JsonArray out = new JsonArray();
        for (JsonElement t : option.getAsJsonArray(star >= 4 ? "goodTags" : "badTags")) {
            JsonObject tag = new JsonObject();
            tag.addProperty("optionId", option.get("id").getAsLong());
            tag.addProperty("id", t.getAsJsonObject().get("id").getAsLong());
            tag.addProperty("name", t.getAsJsonObject().get("name").getAsString());
            out.add(tag);
        }
        return out;
    }

    /** Whether the buyer's reviews go to the community too (1) or not (0): his own setting, off at first. */
    private static Object orderShowStatus(Request request) throws ApiError {
        JsonObject user = request.requireUser();
        JsonObject out = new JsonObject();
        out.addProperty("orderShowStatus", user.has("orderShowStatus") ? user.get("orderShowStatus").getAsInt() : 0);
        return out;
    }

    /**
     * A work's evaluations (goods.datamodel.EvaluateList of Evaluate), ten a page: by default those
     * with pictures first, then by stars, then newest; sort 1 newest first.
     */
    private static Object itemEvaluates(Request request) throws ApiError {
        JsonObject g = goods(request, request.num("itemId", -1));
        return evaluatePage(request, request.store.where("evaluations", "itemId", g.get("id").getAsString()));
    }

    /** The evaluations of the seller's works other than this one (and than those he deleted). */
    private static List<JsonObject> otherEvaluations(Request request, JsonObject g) {
        List<JsonObject> other = new ArrayList<>();
        for (JsonObject e : request.store.where("evaluations", "sellerId", g.get("craftsmanId").getAsString())) {
            if (e.get("itemId").getAsLong() != g.get("id").getAsLong()
                    && request.store.first("goods", "id", e.get("itemId").getAsString()) != null) {
                other.add(e);
            }
        }
        return other;
    }

    /** The shop's evaluations on a work's page (goods.datamodel.OrderItemList): as itemEvaluates, each with its work. */
    private static Object otherEvaluates(Request request) throws ApiError {
        return evaluatePage(request, otherEvaluations(request, goods(request, request.num("itemId", -1))));
    }

    /** One page of the evaluations, sorted as the request asks; each with its writer and its work. */
    private static JsonObject evaluatePage(Request request, List<JsonObject> all) throws ApiError {
        java.util.Comparator<JsonObject> newest = java.util.Comparator.comparingLong((JsonObject e) -> e.get("time").getAsLong()).reversed();
        if (request.num("sort", 0) == 1) {
            all.sort(newest);
        } else {
            all.sort(java.util.Comparator.comparingInt((JsonObject e) -> e.getAsJsonArray("pictures").size() > 0 ? 0 : 1)
                    .thenComparing(java.util.Comparator.comparingInt((JsonObject e) -> e.get("star").getAsInt()).reversed())
                    .thenComparing(newest));
        }
        int page = (int) Math.max(1, request.num("page", 1));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(all.size(), page * 10); i++) {
            JsonObject e = all.get(i);
            JsonObject g = goods(request, e.get("itemId").getAsLong());
            JsonObject row = new JsonObject();
            addWriter(request, e.get("uid").getAsString(), row);
            row.addProperty("id", i + 1);
            row.addProperty("userId", e.get("uid").getAsLong());
            row.addProperty("createTime", e.get("time").getAsLong());
            row.addProperty("star", e.get("star").getAsInt());
            row.addProperty("content", e.get("content").getAsString());
            row.addProperty("skuTitle", g.get("title").getAsString());
            row.addProperty("buyCount", 1);
            JsonArray pictures = new JsonArray();
            for (JsonElement p : e.getAsJsonArray("pictures")) {
                pictures.add(p.isJsonObject() ? p.getAsJsonObject().get("mediaUrl").getAsString() : p.getAsString());
            }
            row.add("pictures", pictures);
            row.add("tags", new JsonArray());
            if (e.has("replyContent")) {
                row.add("replyContent", e.get("replyContent"));
            }
            JsonObject work = new JsonObject();
            work.addProperty("itemId", g.get("id").getAsLong());
            work.addProperty("title", g.get("title").getAsString());
            work.addProperty("cover", HomeEndpoints.firstCover(g));
            work.addProperty("price", g.get("price").getAsLong());
            work.addProperty("saleType", g.get("saleType").getAsInt());
            row.add("item", work);
            items.add(row);
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", all.size());
        out.add("items", items);
        return out;
    }

    /**
     * The evaluations of one of the user's orders, each as {evaluate, item} (EvaluateDetail) and,
     * for the buyer's list (source 1), the work again as detail (EvaluateDetailBean).
     */
    private static Object orderEvaluates(Request request) throws ApiError {
        String uid = uid(request);
        String orderId = request.str("orderId");
        JsonObject order = orderId == null ? null : request.store.first("orders", "id", orderId);
        if (order == null || !(order.get("uid").getAsString().equals(uid)
                || order.has("sellerId") && order.get("sellerId").getAsString().equals(uid))) {
            throw new ApiError(ApiError.NOT_FOUND, "订单不存在");
        }
        JsonArray out = new JsonArray();
        for (JsonObject e : request.store.where("evaluations", "orderId", orderId)) {
            JsonObject evaluate = new JsonObject();
            evaluate.addProperty("star", e.get("star").getAsInt());
            evaluate.addProperty("content", e.get("content").getAsString());
            evaluate.add("pictures", e.get("pictures"));
            evaluate.add("tag", new JsonArray());
            if (e.has("replyContent")) {
                evaluate.add("replyContent", e.get("replyContent"));
            }
            JsonObject g = request.store.first("goods", "id", e.get("itemId").getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("id", e.get("itemId").getAsLong());
            item.addProperty("title", g != null ? g.get("title").getAsString() : "");
            item.addProperty("cover", g != null ? HomeEndpoints.firstCover(g) : "");
            item.addProperty("saleType", g != null && g.has("saleType") ? g.get("saleType").getAsInt() : 0);
            JsonObject detail = new JsonObject();
            detail.addProperty("auctionId", e.get("itemId").getAsLong());
            detail.addProperty("status", 1);
            detail.addProperty("title", item.get("title").getAsString());
            detail.addProperty("cover", item.get("cover").getAsString());
            JsonObject row = new JsonObject();
            row.add("evaluate", evaluate);
            row.add("item", item);
            row.add("detail", detail);
            out.add(row);
        }
        return out;
    }

    /** The evaluations of a work: its count, the count on the seller's other works and the latest. */
    private static Object itemEvaluateSummary(Request request) throws ApiError {
        JsonObject g = goods(request, request.num("itemId", -1));
        List<JsonObject> own = request.store.where("evaluations", "itemId", g.get("id").getAsString());
        JsonObject out = own.isEmpty() ? new JsonObject() : own.get(own.size() - 1);
        out.addProperty("evaluateCount", own.size());
        out.addProperty("otherEvaluateCount", otherEvaluations(request, g).size());
        if (!own.isEmpty()) {
            addWriter(request, out.get("uid").getAsString(), out);
        }
        return out;
    }

    /** The name and avatar of an evaluation's writer. */
    private static void addWriter(Request request, String uid, JsonObject row) {
        JsonObject user = request.store.first("users", "uid", uid);
        row.addProperty("username", user != null ? user.get("username").getAsString() : "");
        row.addProperty("avatar", user != null ? user.get("avatar").getAsString() : "");
    }

    /**
     * Ten other works on sale per page, leaving out the ones already shown (goods.datamodel.AttachmentBean);
     * asked with a lot's itemId, the lot page's feed (SceneEndpoints.lotFeed).
     */
    private static Object itemFeed(Request request) throws ApiError {
        long itemId = request.num("itemId", -1);
        List<String> shown = new ArrayList<>();
        JsonElement exclude = request.params.get("excludeItemIdList");
        if (exclude != null && exclude.isJsonArray()) {
            for (JsonElement e : exclude.getAsJsonArray()) {
                shown.add(e.getAsString());
            }
        }
        if (request.store.first("auctions", "itemId", String.valueOf(itemId)) != null) {
            return SceneEndpoints.lotFeed(request, itemId, shown);
        }
        JsonArray out = new JsonArray();
        for (JsonObject g : request.store.list("goods")) {
            if (out.size() >= 10 || g.get("id").getAsLong() == itemId || shown.contains(g.get("id").getAsString()) || !onSale(g)) {
                continue;
            }
            JsonObject work = new JsonObject();
            work.addProperty("id", g.get("id").getAsLong());
            work.addProperty("title", g.get("title").getAsString());
            work.addProperty("cover", HomeEndpoints.firstCover(g));
            work.addProperty("price", g.get("price").getAsLong());
            JsonObject entry = new JsonObject();
            entry.addProperty("type", 1);
            entry.add("goodsItem", work);
            out.add(entry);
        }
        return out;
    }

    private static Object seckillInfo(Request request) throws ApiError {
        JsonObject seckill = request.store.first("seckills", "itemId", String.valueOf(request.num("itemId", -1)));
        if (seckill == null) {
            throw new ApiError(ApiError.NOT_FOUND, "该作品没有秒杀");
        }
        return seckill;
    }

    private static JsonObject goodsCoupon(JsonObject coupon, boolean received) {
        JsonObject c = new JsonObject();
        c.addProperty("couponId", coupon.get("id").getAsString());
        c.addProperty("name", coupon.get("name").getAsString());
        c.addProperty("amount", coupon.get("amount").getAsLong());
        c.addProperty("limitAmount", coupon.get("limitAmount").getAsLong());
        c.addProperty("platformType", coupon.get("sellerId").getAsLong() == 0 ? 1 : 2);
        c.addProperty("received", received);
        return c;
    }

    static boolean holds(Request request, long couponId) {
        if (request.user == null) {
            return false;
        }
        for (JsonObject held : request.store.where("userCoupons", "uid", request.user.get("uid").getAsString())) {
            if (held.get("couponId").getAsLong() == couponId) {
                return true;
            }
        }
        return false;
    }

    /**
     * The buy button of a work's sheet (coupon.datamodel.CouponButtonState): the largest coupon of
     * the seller (craftsmanId) or of the platform whose threshold the order items' total reaches,
     * and that the user holds unused or has not claimed yet. receivedFlag: it is still to be
     * claimed (buying claims it first); amount: what it takes off; none applies: the plain button.
     */
    private static Object matchItemEndPrice(Request request) throws ApiError {
        long total = 0;
        if (request.params.has("orderItems") && request.params.get("orderItems").isJsonArray()) {
            for (JsonElement e : request.params.getAsJsonArray("orderItems")) {
                JsonObject line = e.getAsJsonObject();
                total += optLong(line, "price") * Math.max(1, optLong(line, "quantity"));
            }
        }
        String seller = String.valueOf(request.num("craftsmanId", 0));
        JsonObject best = null;
        boolean bestHeld = false;
        for (JsonObject coupon : request.store.list("coupons")) {
            String owner = coupon.get("sellerId").getAsString();
            if (!owner.equals(seller) && !owner.equals("0") || coupon.get("limitAmount").getAsLong() > total) {
                continue;
            }
            long id = coupon.get("id").getAsLong();
            boolean held = holds(request, id);
            if (held && heldCoupon(request, id, coupon.get("sellerId").getAsLong()) == null) {
                continue;
            }
            if (best == null || coupon.get("amount").getAsLong() > best.get("amount").getAsLong()) {
                best = coupon;
                bestHeld = held;
            }
        }
        JsonObject out = new JsonObject();
        if (best == null) {
            out.addProperty("receivedFlag", false);
            out.addProperty("amount", 0);
            out.addProperty("buttonText", "立即购买");
            return out;
        }
        long amount = best.get("amount").getAsLong();
        out.addProperty("receivedFlag", !bestHeld);
        out.addProperty("amount", amount);
        out.addProperty("buttonText", bestHeld ? "用券购买" : "领券购买");
        out.addProperty("priceText", "券后 ￥" + yuan(total - amount));
        return out;
    }

    /** The seller's coupons shown on a work, each marked when the user has claimed it. */
    private static Object itemCoupons(Request request) throws ApiError {
        JsonObject g = goods(request, request.num("itemId", -1));
        JsonArray items = new JsonArray();
        for (JsonObject coupon : request.store.where("coupons", "sellerId", g.get("craftsmanId").getAsString())) {
            items.add(goodsCoupon(coupon, holds(request, coupon.get("id").getAsLong())));
        }
        JsonObject out = new JsonObject();
        out.add("items", items);
        return out;
    }

    /**
     * The shop coupon sheet's voucher tab (coupon.datamodel.CouponGroup): the coupon packs the
     * seller ("craftsmanId") sells, each as a Coupon whose couponId is the pack (the sheet buys it
     * by that id) at its price, worth its coupon's amount; received once the user paid for one.
     */
    private static Object deductCoupons(Request request) {
        String uid = request.user == null ? null : request.user.get("uid").getAsString();
        JsonArray coupons = new JsonArray();
        for (JsonObject pack : request.store.where("couponProducts", "sellerId", String.valueOf(request.num("craftsmanId", -1)))) {
            JsonObject coupon = request.store.first("coupons", "id", pack.get("couponId").getAsString());
            boolean paid = false;
            for (JsonObject order : uid == null ? new ArrayList<JsonObject>() : request.store.where("couponOrders", "uid", uid)) {
                paid |= order.get("productId").getAsLong() == pack.get("id").getAsLong() && OrderEndpoints.payTime(request, order) > 0;
            }
            JsonObject c = new JsonObject();
            c.addProperty("couponId", pack.get("id").getAsString());
            c.addProperty("couponProductId", pack.get("id").getAsLong());
            c.addProperty("name", pack.get("title").getAsString());
            c.addProperty("amount", coupon != null ? coupon.get("amount").getAsLong() : 0);
            c.addProperty("limitAmount", coupon != null ? coupon.get("limitAmount").getAsLong() : 0);
            c.addProperty("price", pack.get("price").getAsLong());
            c.addProperty("saleType", pack.get("type").getAsInt());
            c.addProperty("startTime", pack.get("validStartTime").getAsLong());
            c.addProperty("endTime", pack.get("validEndTime").getAsLong());
            c.addProperty("received", paid);
            coupons.add(c);
        }
        JsonObject out = new JsonObject();
        out.add("coupons", coupons);
        return out;
    }

    // ---- buy now ----

    /** One work as it will be ordered (shopcart.datamodel.OrderBalance). */
    private static Object itemBalance(Request request) throws ApiError {
        JsonObject g = goods(request, request.num("itemId", -1));
        long quantity = request.num("quantity", 1);
        if (!onSale(g) || quantity <= 0 || quantity > g.get("stock").getAsLong()) {
            throw new ApiError(ApiError.BAD_REQUEST, "库存不足");
        }
        JsonObject item = new JsonObject();
        item.addProperty("itemId", g.get("id").getAsLong());
        item.addProperty("cover", HomeEndpoints.firstCover(g));
        item.addProperty("title", g.get("title").getAsString());
        item.addProperty("price", skuPrice(g, request.num("skuId", 0)));
        item.addProperty("updateTime", g.has("updateTime") ? g.get("updateTime").getAsLong() : 0);
        item.addProperty("type", g.get("type").getAsInt());
        item.addProperty("status", g.get("itemStatus").getAsInt());
        item.addProperty("stock", g.get("stock").getAsInt());
        // The work's sizes as shopcart.datamodel.Sku (its name is the sku's title), so the page
        // finds the one chosen and orders it.
        JsonArray skus = new JsonArray();
        for (JsonElement sku : g.has("itemSkuList") ? g.getAsJsonArray("itemSkuList") : new JsonArray()) {
            JsonObject s = sku.getAsJsonObject().deepCopy();
            s.add("name", s.get("title"));
            skus.add(s);
        }
        item.add("skus", skus);
        item.add("services", new JsonArray());
        JsonObject seller = seller(request, g.get("craftsmanId").getAsString(), g);
        JsonObject sellerView = new JsonObject();
        sellerView.addProperty("id", seller.get("userId").getAsLong());
        sellerView.addProperty("name", seller.get("userName").getAsString());
        sellerView.addProperty("avatar", seller.get("avatar").getAsString());
        JsonObject out = new JsonObject();
        out.add("orderItem", item);
        out.add("seller", sellerView);
        return out;
    }

    /** Delivery is free here: every address gets freight 0. */
    private static Object freight(Request request) throws ApiError {
        goods(request, request.num("itemId", -1));
        JsonObject out = new JsonObject();
        out.addProperty("amount", 0);
        return out;
    }

    /**
     * Places the order for one work (shopcart.datamodel.request.OrderRequest) through the same
     * pricing and rules as a cart order; answers request.PaymentRequest.
     */
    private static Object itemOrder(Request request) throws ApiError {
        JsonElement orderElement = request.params.get("order");
        if (orderElement == null || !orderElement.isJsonObject()) {
            throw new ApiError(ApiError.BAD_REQUEST, "order missing");
        }
        JsonObject order = orderElement.getAsJsonObject();
        JsonObject orderItem = order.getAsJsonObject("orderItem");
        JsonObject g = goods(request, orderItem.get("itemId").getAsLong());
        JsonObject seller = new JsonObject();
        seller.addProperty("sellerId", g.get("craftsmanId").getAsLong());
        seller.addProperty("sellerCouponId", optLong(order, "couponId"));
        if (order.has("comment") && !order.get("comment").isJsonNull()) {
            seller.addProperty("comment", order.get("comment").getAsString());
        }
        JsonArray items = new JsonArray();
        items.add(orderItem);
        seller.add("items", items);
        JsonArray orders = new JsonArray();
        orders.add(seller);
        request.params.add("orders", orders);
        request.params.addProperty("platformCouponId", optLong(order, "platformCouponId"));
        return cartOrder(request);
    }

    // ---- coupons for an order ----

    /** Sum of price (their skus') times quantity of the listed works, read from the goods records. */
    private static long orderTotal(Request request, JsonArray params) throws ApiError {
        long total = 0;
        for (JsonElement e : params) {
            JsonObject p = e.getAsJsonObject();
            JsonObject g = goods(request, p.get("itemId").getAsLong());
            total += skuPrice(g, optLong(p, "skuId")) * (p.has("quantity") ? p.get("quantity").getAsLong() : 1);
        }
        return total;
    }

    /**
     * The held, unused coupons of one seller (0 for the platform), split into those the total
     * reaches (coupons) and the rest (otherCoupons).
     */
    private static JsonObject orderCoupons(Request request, long sellerId, long total) throws ApiError {
        JsonArray usable = new JsonArray();
        JsonArray others = new JsonArray();
        for (JsonObject held : request.store.where("userCoupons", "uid", uid(request))) {
            if (held.get("used").getAsBoolean()) {
                continue;
            }
            JsonObject coupon = request.store.first("coupons", "id", held.get("couponId").getAsString());
            if (coupon == null || coupon.get("sellerId").getAsLong() != sellerId) {
                continue;
            }
            JsonObject item = couponView(coupon);
            item.addProperty("name", coupon.get("name").getAsString());
            item.addProperty("platformType", sellerId == 0 ? 1 : 2);
            item.addProperty("scopeValue", scope(coupon));
            (total >= coupon.get("limitAmount").getAsLong() ? usable : others).add(item);
        }
        JsonObject out = new JsonObject();
        out.add("coupons", usable);
        out.add("otherCoupons", others);
        return out;
    }

    private static Object platformOrderCoupons(Request request) throws ApiError {
        if (request.body == null || !request.body.isJsonArray()) {
            throw new ApiError(ApiError.BAD_REQUEST, "orders missing");
        }
        long total = 0;
        for (JsonElement e : request.body.getAsJsonArray()) {
            JsonElement params = e.getAsJsonObject().get("couponParams");
            if (params != null && params.isJsonArray()) {
                total += orderTotal(request, params.getAsJsonArray());
            }
        }
        return orderCoupons(request, 0, total);
    }

    private static Object sellerOrderCoupons(Request request) throws ApiError {
        JsonElement items = request.params.get("orderItems");
        long total = items != null && items.isJsonArray() ? orderTotal(request, items.getAsJsonArray()) : 0;
        return orderCoupons(request, request.num("craftsmanId", -1), total);
    }

    /** The largest of the coupons (couponView records) that the total reaches, or null. */
    private static JsonObject largest(JsonArray usable) {
        JsonObject best = null;
        for (JsonElement e : usable) {
            if (best == null || e.getAsJsonObject().get("amount").getAsLong() > best.get("amount").getAsLong()) {
                best = e.getAsJsonObject();
            }
        }
        return best;
    }

    /**
     * The coupons a buy-now order uses (coupon.datamodel.CouponListResponse): of the seller's
     * held, unused coupons its total reaches, the one named (storeRecordId) or else the largest,
     * none when the buyer turned the seller coupon off (hasSellerCouponUsed false); then the
     * largest platform coupon the rest reaches. Each with how many are usable.
     */
    private static Object matchOrderCoupons(Request request) throws ApiError {
        if (request.body == null || !request.body.isJsonArray() || request.body.getAsJsonArray().size() == 0) {
            throw new ApiError(ApiError.BAD_REQUEST, "orders missing");
        }
        JsonObject in = request.body.getAsJsonArray().get(0).getAsJsonObject();
        JsonElement params = in.get("couponParams");
        long total = params != null && params.isJsonArray() ? orderTotal(request, params.getAsJsonArray()) : 0;
        JsonArray sellerUsable = orderCoupons(request, optLong(in, "craftsmanId"), total).getAsJsonArray("coupons");
        JsonObject sellerCoupon = null;
        if (!in.has("hasSellerCouponUsed") || in.get("hasSellerCouponUsed").getAsBoolean()) {
            for (JsonElement e : sellerUsable) {
                if (e.getAsJsonObject().get("id").getAsLong() == optLong(in, "storeRecordId")) {
                    sellerCoupon = e.getAsJsonObject();
                }
            }
            if (sellerCoupon == null) {
                sellerCoupon = largest(sellerUsable);
            }
        }
        JsonObject store = new JsonObject();
        store.addProperty("availableCouponNum", sellerUsable.size());
        if (sellerCoupon != null) {
            store.add("userCouponInfo", sellerCoupon);
            total -= sellerCoupon.get("amount").getAsLong();
        }
        JsonArray stores = new JsonArray();
        stores.add(store);
        JsonArray platformUsable = orderCoupons(request, 0, total).getAsJsonArray("coupons");
        JsonObject platform = new JsonObject();
        platform.addProperty("availableCouponNum", platformUsable.size());
        if (platformUsable.size() > 0) {
            platform.add("userCouponInfo", largest(platformUsable));
        }
        JsonObject out = new JsonObject();
        out.addProperty("couponEnable", true);
        out.add("platformCoupon", platform);
        out.add("storeCouponList", stores);
        return out;
    }

    // ---- bank cards ----

    private static Object bankList(Request request) {
        return request.store.list("banks");
    }

    private static Object branchList(Request request) throws ApiError {
        String bankId = request.str("bankId");
        JsonArray out = new JsonArray();
        for (JsonObject b : request.store.where("bankBranches", "bankId", String.valueOf(bankId))) {
            out.add(b);
        }
        return out;
    }

    private static JsonObject cardView(Request request, JsonObject card) {
        JsonObject bank = request.store.first("banks", "id", card.get("bankId").getAsString());
        String no = card.get("cardNo").getAsString();
        JsonObject view = new JsonObject();
        view.addProperty("id", card.get("id").getAsString());
        view.addProperty("name", bank != null ? bank.get("name").getAsString() : "");
        view.addProperty("icon", bank != null && bank.has("icon") ? bank.get("icon").getAsString() : "");
        view.addProperty("no", no.length() > 4 ? no.substring(no.length() - 4) : no);
        view.addProperty("status", 1);
        view.addProperty("tlBind", 1);
        view.addProperty("tlSign", 1);
        return view;
    }

    private static Object cardList(Request request) throws ApiError {
        JsonArray out = new JsonArray();
        for (JsonObject card : request.store.where("bankCards", "uid", uid(request))) {
            out.add(cardView(request, card));
        }
        return out;
    }

    /** Binds a card, or with an id updates the user's own card. The card number is required. */
    private static Object bindCard(Request request) throws ApiError {
        String uid = uid(request);
        String cardNo = request.str("cardNo");
        String bankId = request.str("bankId");
        if (cardNo == null || cardNo.length() < 12 || bankId == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "请填写正确的银行卡号");
        }
        if (request.store.first("banks", "id", bankId) == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "不支持该银行");
        }
        JsonObject card = new JsonObject();
        card.addProperty("uid", uid);
        card.addProperty("cardNo", cardNo);
        card.addProperty("bankId", bankId);
        card.addProperty("subBankId", request.num("branchId", 0));
        card.addProperty("regionCode", orEmpty(request.str("regionCode")));
        card.addProperty("branchCode", orEmpty(request.str("branchCode")));
        card.addProperty("accountName", orEmpty(request.str("accountName")));
        String id = request.str("id");
        if (id != null) {
            ownCard(request, id);
            request.store.update("bankCards", "id", id, card);
        } else {
            request.store.insert("bankCards", card);
        }
        return null;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    private static JsonObject ownCard(Request request, String id) throws ApiError {
        JsonObject card = id == null ? null : request.store.first("bankCards", "id", id);
        if (card == null || !card.get("uid").getAsString().equals(uid(request))) {
            throw new ApiError(ApiError.NOT_FOUND, "银行卡不存在");
        }
        return card;
    }

    /** A bound card as the add-card form reads it back (tradeline.datamodel.BankCardDetailBean). */
    private static Object cardDetail(Request request) throws ApiError {
        JsonObject card = ownCard(request, request.str("id"));
        JsonObject bank = request.store.first("banks", "id", card.get("bankId").getAsString());
        JsonObject branch = request.store.first("bankBranches", "id", card.get("subBankId").getAsString());
        JsonObject out = new JsonObject();
        out.addProperty("cardNo", card.get("cardNo").getAsString());
        out.addProperty("bankId", card.get("bankId").getAsLong());
        out.addProperty("bankName", bank != null ? bank.get("name").getAsString() : "");
        out.addProperty("regionCode", card.get("regionCode").getAsString());
        if (branch != null) {
            out.addProperty("subBankId", branch.get("id").getAsLong());
            out.addProperty("subBankName", branch.get("name").getAsString());
        }
        out.addProperty("branchCode", card.get("branchCode").getAsString());
        return out;
    }

    /** The signed-in user asked about, refused for anyone else's userId. */
    private static JsonObject self(Request request) throws ApiError {
        JsonObject user = request.requireUser();
        if (!user.get("uid").getAsString().equals(String.valueOf(request.num("userId", -1)))) {
            throw new ApiError(ApiError.NOT_FOUND, "用户不存在");
        }
        return user;
    }

    /**
     * The seller's registration data as the add-card form reads it (tradeline.datamodel.CraftsInfoBean)
     * from the user's record; isRegister is 1 once v4/craftsman/tl/register opened the card account.
     */
    private static Object craftsmanProfile(Request request) throws ApiError {
        JsonObject user = self(request);
        JsonObject out = new JsonObject();
        for (String key : new String[] {"businessCode", "companyName", "idCard", "legalmen"}) {
            if (user.has(key)) {
                out.addProperty(key, user.get(key).getAsString());
            }
        }
        for (String key : new String[] {"picListIdCard", "picListLicence"}) {
            out.add(key, user.has(key) ? user.getAsJsonArray(key) : new JsonArray());
        }
        out.addProperty("isRegister", user.has("tlRegister") && user.get("tlRegister").getAsBoolean() ? 1 : 0);
        return out;
    }

    /** Opens the user's card account (once; a second call changes nothing). */
    private static Object registerCardAccount(Request request) throws ApiError {
        JsonObject user = self(request);
        JsonObject change = new JsonObject();
        change.addProperty("tlRegister", true);
        request.store.update("users", "uid", user.get("uid").getAsString(), change);
        return null;
    }

    private static Object deleteCard(Request request) throws ApiError {
        String id = request.str("id") != null ? request.str("id") : request.str("cardId");
        ownCard(request, id);
        request.store.remove("bankCards", "id", id);
        return null;
    }

    // ---- ledger ----

    /** The user's account: every craftsman has one, opened at a zero balance until money comes in. */
    private static JsonObject account(Request request) throws ApiError {
        return account(request.store, uid(request));
    }

    private static JsonObject account(Store store, String uid) {
        JsonObject account = store.first("accounts", "uid", uid);
        if (account == null) {
            account = new JsonObject();
            account.addProperty("uid", Long.parseLong(uid));
            account.addProperty("balance", 0);
            account = store.insert("accounts", account);
        }
        return account;
    }

    /** The seller's balance as the withdraw page reads it (tradeline.datamodel.CashOutInfo). */
    private static Object accountInfo(Request request) throws ApiError {
        JsonObject account = account(request);
        long balance = account.get("balance").getAsLong();
        JsonObject out = new JsonObject();
        out.addProperty("totalAmount", balance);
        out.addProperty("fastCashOutAmount", balance);
        out.addProperty("historyCashOutRemainAmount", 0);
        out.addProperty("depositAmount", account.has("depositAmount") ? account.get("depositAmount").getAsLong() : 0);
        out.addProperty("depositRemainAmount", account.has("depositRemainAmount") ? account.get("depositRemainAmount").getAsLong() : 0);
        out.addProperty("rebateAmount", 0);
        out.addProperty("cashoutTips", "");
        return out;
    }

    // ---- gift cards ----

    /** The user's gift cards of one kind (tradeline.datamodel.Coupon): 0 to exchange, 1 exchanged, 2 expired unexchanged. */
    private static Object giftCards(Request request, int kind) throws ApiError {
        long now = System.currentTimeMillis();
        List<JsonObject> cards = new ArrayList<>();
        for (JsonObject c : request.store.where("giftCards", "uid", uid(request))) {
            boolean exchanged = c.get("exchanged").getAsBoolean();
            boolean expired = c.get("endTime").getAsLong() <= now;
            int k = exchanged ? 1 : expired ? 2 : 0;
            if (k != kind) {
                continue;
            }
            JsonObject card = new JsonObject();
            for (String key : new String[]{"id", "title", "amount", "startTime", "endTime", "useRange", "exchangeUrl"}) {
                card.add(key, c.get(key));
            }
            card.addProperty("canExchanged", k == 0 && c.get("startTime").getAsLong() <= now);
            cards.add(card);
        }
        return page(cards, request.num("page", 1));
    }

    /** TicketInfo: the card's share picture and the address its code opens; only the owner's card. */
    private static Object giftCardDetail(Request request) throws ApiError {
        String uid = uid(request);
        JsonObject c = request.store.first("giftCards", "id", String.valueOf(request.num("id", -1)));
        if (c == null || !c.get("uid").getAsString().equals(uid)) {
            throw new ApiError(ApiError.NOT_FOUND, "礼品卡不存在");
        }
        JsonObject out = new JsonObject();
        out.addProperty("imgUrl", c.get("imgUrl").getAsString());
        out.addProperty("codeAddr", c.get("exchangeUrl").getAsString());
        return out;
    }

    private static final int PAGE_SIZE = 20;

    private static JsonArray page(List<JsonObject> records, long page) {
        JsonArray out = new JsonArray();
        int from = (int) Math.max(0, (page - 1) * PAGE_SIZE);
        for (int i = records.size() - 1 - from; i >= 0 && out.size() < PAGE_SIZE; i--) {
            out.add(records.get(i));
        }
        return out;
    }

    private static String yuan(long fen) {
        return java.math.BigDecimal.valueOf(fen).movePointLeft(2).toPlainString();
    }

    /** The seller's income and expense entries, newest first (tradeline.datamodel.RecordListItem). */
    private static Object ledgerList(Request request) throws ApiError {
        List<JsonObject> entries = new ArrayList<>();
        for (JsonObject e : request.store.where("ledger", "uid", uid(request))) {
            JsonObject item = new JsonObject();
            item.addProperty("id", e.get("id").getAsLong());
            item.addProperty("type", e.get("type").getAsInt());
            item.addProperty("desc", e.get("desc").getAsString());
            item.addProperty("amount", yuan(e.get("amount").getAsLong()));
            item.addProperty("remainAmount", e.get("remainAmount").getAsLong());
            item.addProperty("createTime", e.get("createTime").getAsLong());
            entries.add(item);
        }
        return page(entries, request.num("page", 1));
    }

    private static JsonObject ownEntry(Request request, String collection, String id) throws ApiError {
        JsonObject e = id == null ? null : request.store.first(collection, "id", id);
        if (e == null || !e.get("uid").getAsString().equals(uid(request))) {
            throw new ApiError(ApiError.NOT_FOUND, "记录不存在");
        }
        return e;
    }

    /** One ledger entry (tradeline.datamodel.WalletRecord). */
    private static Object ledgerDetail(Request request) throws ApiError {
        JsonObject e = ownEntry(request, "ledger", request.str("id"));
        JsonObject out = new JsonObject();
        out.addProperty("type", e.get("type").getAsInt());
        out.addProperty("amount", yuan(e.get("amount").getAsLong()));
        out.addProperty("desc", e.get("desc").getAsString());
        out.addProperty("remainAmount", e.get("remainAmount").getAsLong());
        out.addProperty("createTime", e.get("createTime").getAsLong());
        if (e.has("orderId")) {
            out.addProperty("orderId", e.get("orderId").getAsString());
        }
        return out;
    }

    /**
     * One security-deposit ledger entry (type 5 paid, 6 loan; tradeline.datamodel.BalanceRecord).
     * remainAmount and leftAmount are stored on the entry as they are given out.
     */
    private static Object depositEntryDetail(Request request) throws ApiError {
        JsonObject e = ownEntry(request, "ledger", request.str("id"));
        int type = e.get("type").getAsInt();
        if (type != 5 && type != 6) {
            throw new ApiError(ApiError.NOT_FOUND, "记录不存在");
        }
        JsonObject out = new JsonObject();
        long amount = e.get("amount").getAsLong();
        out.addProperty("amount", (amount < 0 ? "-¥" : "+¥") + yuan(Math.abs(amount)));
        out.addProperty("desc", e.get("desc").getAsString());
        out.addProperty("serialNo", e.has("serialNo") ? e.get("serialNo").getAsString() : "");
        out.addProperty("remark", e.has("remark") ? e.get("remark").getAsString() : "");
        out.addProperty("remainAmount", e.get("remainAmount").getAsLong());
        out.addProperty("leftAmount", e.has("leftAmount") ? e.get("leftAmount").getAsLong() : 0);
        out.addProperty("createTime", e.get("createTime").getAsLong());
        return out;
    }

    /** The seller's withdrawals, newest first (tradeline.datamodel.CashRecord). */
    private static Object cashRecords(Request request) throws ApiError {
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject c : request.store.where("cashes", "uid", uid(request))) {
            JsonObject item = new JsonObject();
            item.addProperty("cashMoneyType", c.get("cashMoneyType").getAsInt());
            item.addProperty("cashAmount", yuan(c.get("amount").getAsLong()));
            item.addProperty("createTime", c.get("createTime").getAsLong());
            item.addProperty("cashStatus", c.get("status").getAsInt());
            item.addProperty("cashStatusDesc", c.get("status").getAsInt() == 2 ? "已到账" : c.get("status").getAsInt() == 3 ? "提现失败" : "处理中");
            records.add(item);
        }
        return page(records, request.num("page", 1));
    }

    /**
     * A balance to pay what the seller's security deposit lacks (tradeline.datamodel.BalanceRef);
     * refused when the deposit is full.
     */
    private static Object depositBalance(Request request) throws ApiError {
        JsonObject account = account(request);
        long required = account.has("depositAmount") ? account.get("depositAmount").getAsLong() : 0;
        long paid = account.has("depositRemainAmount") ? account.get("depositRemainAmount").getAsLong() : 0;
        if (paid >= required) {
            throw new ApiError(ApiError.BAD_REQUEST, "保证金已缴足");
        }
        String balanceId = UUID.randomUUID().toString().replace("-", "");
        JsonObject balance = new JsonObject();
        balance.addProperty("balanceId", balanceId);
        balance.addProperty("uid", uid(request));
        balance.addProperty("amount", required - paid);
        balance.addProperty("status", 0);
        balance.addProperty("deposit", true);
        balance.add("orderIds", new JsonArray());
        request.store.insert("balances", balance);
        JsonObject out = new JsonObject();
        out.addProperty("balanceId", balanceId);
        return out;
    }

    /** What the user has withdrawn, in fen, per kind: historical balance (1) and fast (2) (tradeline.datamodel.ConfigInfo). */
    private static Object cashRecordTotals(Request request) throws ApiError {
        long history = 0;
        long fast = 0;
        for (JsonObject c : request.store.where("cashes", "uid", uid(request))) {
            if (c.get("status").getAsInt() == 3) {
                continue;
            }
            long type = c.get("cashMoneyType").getAsLong();
            history += type == 1 ? c.get("amount").getAsLong() : 0;
            fast += type == 2 ? c.get("amount").getAsLong() : 0;
        }
        JsonObject out = new JsonObject();
        out.addProperty("historyAmount", history);
        out.addProperty("fastAmount", fast);
        out.addProperty("yongjinAmount", 0);
        return out;
    }

    /** The withdrawal a ledger entry records (its cashId), as a ledger entry (tradeline.datamodel.WalletRecord). */
    private static Object cashDetail(Request request) throws ApiError {
        JsonObject entry = ownEntry(request, "ledger", request.str("id"));
        JsonObject c = ownEntry(request, "cashes", entry.get("cashId").getAsString());
        JsonObject card = c.get("bankId").isJsonNull() ? null : request.store.first("bankCards", "id", c.get("bankId").getAsString());
        JsonObject out = new JsonObject();
        out.addProperty("type", 2);
        out.addProperty("amount", yuan(c.get("amount").getAsLong()));
        out.addProperty("desc", "提现");
        out.addProperty("bankName", card != null ? cardView(request, card).get("name").getAsString() : "");
        out.addProperty("createTime", c.get("createTime").getAsLong());
        out.addProperty("remainAmount", entry.get("remainAmount").getAsLong());
        return out;
    }
}
