package cc.zenbefen.dongjia.ui.activity.order.viewmodel;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;

import cc.zenbefen.dongjia.coupon.datamodel.CouponParam;
import cc.zenbefen.dongjia.coupon.datamodel.OrderCouponInfo;
import cc.zenbefen.dongjia.coupon.datamodel.StoreOrderItem;
import cc.zenbefen.dongjia.goods.datamodel.GoodsDetail;
import cc.zenbefen.dongjia.goods.datamodel.GoodsStock;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.model.OrderBalance;
import cc.zenbefen.dongjia.shopcart.datamodel.FreightInfo;
import cc.zenbefen.dongjia.shopcart.datamodel.OrderDetail2;
import cc.zenbefen.dongjia.shopcart.datamodel.ShopCartViewModel;
import cc.zenbefen.dongjia.shopcart.datamodel.request.SubmitOrderResult;
import cc.zenbefen.dongjia.ui.activity.order.model.PrepayGoods;

/**
 * The older single-item checkout's view model: the current ShopCartViewModel under the older
 * names. sourceType 1 is an item (iid, skuId), 2 a board order (bid, boid), 3 a bargain
 * (activityId, price); its answers come back as the older beans.
 */
public class PrepayViewModel extends ShopCartViewModel {

    public long iid;
    public long bid;
    public long boid;
    public int sourceType = MODE_ITEM;
    public long activityId;
    public long price;

    public final CallbackLiveData<Result2<OrderBalance>> orderBalanceData = new CallbackLiveData<>();
    public final CallbackLiveData<Result2<GoodsDetail>> goodsDetailData = new CallbackLiveData<>();
    public final CallbackLiveData<Result2<GoodsStock>> goodsStockData = new CallbackLiveData<>();
    public final CallbackLiveData<Result2<OrderCouponInfo>> couponData = new CallbackLiveData<>();
    public final CallbackLiveData<Result2<SubmitOrderResult>> submitData = new CallbackLiveData<>();
    public final CallbackLiveData<Result2<FreightInfo>> freightData = new CallbackLiveData<>();

    public PrepayViewModel() {
        relay(balanceData, orderBalanceData, OrderBalance::new);
        relay(orderInfoData, goodsDetailData, detail -> {
            // A board order's item id comes with its detail.
            iid = itemId;
            return new GoodsDetail(detail);
        });
        relay(itemData, goodsStockData, item -> {
            iid = itemId;
            return new GoodsStock(item);
        });
        relay(couponListData, couponData, OrderCouponInfo::new);
        relay(shopCartData, submitData, SubmitOrderResult::new);
        relay(amountData, freightData, FreightInfo::new);
    }

    private interface Convert<A, B> {
        B apply(A a);
    }

    private static <A, B> void relay(LiveData<Result2<A>> from, CallbackLiveData<Result2<B>> to, Convert<A, B> convert) {
        from.observeForever(result -> to.setValue(result == null ? null : new Result2<>(result.success,
                result.data == null ? null : convert.apply(result.data), result.error, result.pvid)));
    }

    /**
     * Loads the order for the ids set from the intent (a count of 1).
     */
    public void loadOrderBalance() {
        mode = sourceType;
        itemId = iid;
        sellerId = bid;
        platformCouponId = boid;
        couponRecordId = activityId;
        presentPrice = price;
        checkout(1);
    }

    /**
     * Null until the order is loaded.
     */
    public PrepayGoods getGoodsInfo() {
        OrderDetail2 detail = getOrderDetail();
        return detail == null ? null : new PrepayGoods(detail);
    }

    public String getCover() {
        return getDisplayCover();
    }

    public String getSkuName() {
        return getDisplayName();
    }

    public long getGoodsPrice() {
        return getPayPrice();
    }

    /**
     * The stock shown and the most the picker allows (the sku's when one is chosen).
     */
    @Override
    public int getQuantity() {
        return getDisplayStock();
    }

    public Integer getLimitCount() {
        return getStockLimit();
    }

    public void setFreight(FreightInfo freight) {
        setAmountInfo(freight);
    }

    public boolean isFreightFailed() {
        return isAmountFailed();
    }

    /**
     * Freight is matched only for a loaded item balance; otherwise the order ships free.
     */
    public boolean needFreight() {
        return isBalanceLoaded();
    }

    public void requestFreight(long addressId, long itemId, int count) {
        loadDetailByIds(addressId, itemId, count);
    }

    public boolean isPlatformCouponSelected() {
        return isUsePlatformCoupon();
    }

    public void setPlatformCouponSelected(boolean selected) {
        setUsePlatformCoupon(selected);
    }

    public boolean isSellerCouponSelected() {
        return isUseSellerCoupon();
    }

    public void setSellerCouponSelected(boolean selected) {
        setUseSellerCoupon(selected);
    }

    public int getPlatformCouponCount() {
        return getStock3();
    }

    public void setPlatformCouponCount(int count) {
        setStock(count);
    }

    public int getSellerCouponCount() {
        return super.getQuantity();
    }

    public void setSellerCouponCount(int count) {
        setQuantity(count);
    }

    /**
     * Coupons apply to a loaded item order only.
     */
    public boolean isCouponEnabled() {
        return isItemMode() && getOrderDetail() != null;
    }

    public ArrayList<StoreOrderItem> buildCouponRequest(int count, boolean hasSellerCouponUsed) {
        return buildStoreOrderItems(count, hasSellerCouponUsed);
    }

    public void requestCoupons(ArrayList<StoreOrderItem> orderItems) {
        loadCoupons(orderItems);
    }

    public ArrayList<StoreOrderItem> getPlatformCouponParams(int count) {
        return buildOrderItems(count);
    }

    public ArrayList<CouponParam> getSellerCouponParams(int count) {
        return buildCouponParams(count);
    }

    public long getTotalPrice(int count) {
        return getTotalPayable(count);
    }

    /**
     * The VIP (speed refund) row is hidden once the total reaches the speed-refund limit.
     */
    public boolean shouldHideVip(long totalPrice) {
        return canFastRefund(totalPrice);
    }

    public long getOrderCouponAmount() {
        return getCouponDiscount();
    }

    public void submitOrder(int count, String message) {
        fetchAmount(count, message);
    }
}
