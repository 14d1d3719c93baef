/*
 * Drives a shopping-cart checkout screen. It takes a balance result, flattens it into a mixed
 * display list, tracks coupon choices and the shipping address, and turns the current state into
 * balance, coupon and order-submission requests. loadBalance or loadBalanceWithPostal must run
 * first, because every builder and amount method reads the stored balance and submitOrder reads
 * the stored postal. Coupon edits are written back onto the balance's shop beans through
 * updateSellerCoupon and setPlatformCoupon, and requestBalance then re-prices, with its reply
 * landing in balanceResult. The order submission reply lands in submitResult, and both requests go
 * through a repository created with the inherited disposables.
 */
package cc.zenbefen.dongjia.shopcart.viewmodel;

import android.util.ArrayMap;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.coupon.datamodel.CouponParam;
import cc.zenbefen.dongjia.coupon.datamodel.PlatformCoupon;
import cc.zenbefen.dongjia.coupon.datamodel.StoreOrderItem;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.shopcart.datamodel.CartItemSellerBean;
import cc.zenbefen.dongjia.shopcart.datamodel.CartOrderBalanceBean;
import cc.zenbefen.dongjia.shopcart.datamodel.CartOrderBean;
import cc.zenbefen.dongjia.shopcart.datamodel.CartProductBean;
import cc.zenbefen.dongjia.shopcart.datamodel.CartShopBean;
import cc.zenbefen.dongjia.shopcart.datamodel.CartShopSummationBean;
import cc.zenbefen.dongjia.shopcart.datamodel.CartVipRightsBean;
import cc.zenbefen.dongjia.shopcart.datamodel.LeaveMessageModel;
import cc.zenbefen.dongjia.shopcart.datamodel.PostalModel;
import cc.zenbefen.dongjia.shopcart.datamodel.SellerCouponBean;
import cc.zenbefen.dongjia.shopcart.datamodel.ShopSummary;
import cc.zenbefen.dongjia.shopcart.datamodel.CouponSelection;
import cc.zenbefen.dongjia.shopcart.datamodel.CartSettlement;
import cc.zenbefen.dongjia.shopcart.datamodel.request.CartBalanceParam;
import cc.zenbefen.dongjia.shopcart.datamodel.request.OrderSubmitRequest;
import cc.zenbefen.dongjia.shopcart.datamodel.request.PaymentRequest;
import cc.zenbefen.dongjia.shopcart.repository.ShopCartRepository2;
import cc.zenbefen.dongjia.shopcart.util.PriceFormatter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CheckoutViewModel extends DisposableViewModel {

    /**
     * Right code that, when present in an order's rights list, makes loadBalanceWithPostal add
     * that order's rights row.
     */
    public static final int DEFAULT_FLAG = 1;

    public CallbackLiveData<Result2<PaymentRequest>> getSubmitResult() {
        return submitResult;
    }

    /**
     * Receives the createOrder reply started by submitOrder.
     */
    private CallbackLiveData<Result2<PaymentRequest>> submitResult = new CallbackLiveData<>();

    /**
     * The last balance given to loadBalanceWithPostal. Coupon edits change its shop beans and
     * platform coupon in place, and every request builder and amount method reads from it.
     */
    private CartOrderBalanceBean balance;
    /**
     * Flattened rows built by loadBalanceWithPostal; selectedPosition and updatePostal index into
     * this list.
     */
    private List<Object> displayItems = new ArrayList<>();
    /**
     * Holds one message model per order from the last load, matched back to its order by identity
     * in submitOrder.
     */
    private List<LeaveMessageModel> messageModels = new ArrayList<>();
    /**
     * Index into displayItems of the row being edited; -1 means none, and both getSelected methods
     * then return null.
     */
    private int selectedPosition = -1;
    public CallbackLiveData<List<Object>> items = new CallbackLiveData<>();
    /**
     * Set to 0 by updatePostal to signal that the address row was replaced.
     */
    public CallbackLiveData<Integer> postalIndex = new CallbackLiveData<>();

    private PostalModel postal;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    /**
     * When false, balance requests report the platform coupon as unused and send no platform
     * coupon id.
     */
    private boolean platformCouponUsed = true;

    /**
     * Maps each seller user id to whether that seller's coupon is applied. A seller with no entry
     * is added as true on the next balance request.
     */
    public ArrayMap<Long, Boolean> sellerCouponUsed = new ArrayMap<>();

    /**
     * True when the last load had more than one shop, or any shop with more than one order.
     */
    private boolean multiShop = false;
    public boolean isMultiShop() {
        return multiShop;
    }

    public boolean isPlatformCouponUsed() {
        return platformCouponUsed;
    }

    public void setPlatformCouponUsed(boolean platformCouponUsed) {
        this.platformCouponUsed = platformCouponUsed;
    }

    public PostalModel getPostal() {
        return postal;
    }

    public void setPostal(PostalModel postal) {
        this.postal = postal;
    }

    /**
     * Rebuilds the balance params and requests a new balance.
     *
     * @param useCoupon whether to send the current platform coupon id
     */
    public void requestBalance(boolean useCoupon) {
        // The reply goes to balanceCallback, which only posts it to balanceResult and does not
        // rebuild the display list.
        CartBalanceParam param = buildBalanceParam(useCoupon);
        repository.getCartBalance(param, balanceCallback);
    }

    /**
     * Builds one BalanceInfo per shop of the stored balance, each listing every item of every
     * order in that shop. For example, with platformCouponUsed true and useCoupon false, the flag
     * is sent as true but no coupon id is sent. With platformCouponUsed false, the flag is sent as
     * false whatever useCoupon is.
     */
    private CartBalanceParam buildBalanceParam(boolean useCoupon) {
        CartBalanceParam param = new CartBalanceParam();
        //seller coupon
        List<CartShopBean> shops = balance.getShops();
        List<CartBalanceParam.BalanceInfo> balanceInfoList = new ArrayList<>();
        for (CartShopBean bean : shops) {
            CartBalanceParam.BalanceInfo balanceInfo = new CartBalanceParam.BalanceInfo();
            CartItemSellerBean sellerBean = bean.getSeller();
            balanceInfo.setSellerId(sellerBean.getUserId());

            SellerCouponBean sellerCouponBean = bean.getSellerCouponBean();
            // Only positive seller coupon ids are sent.
            if (sellerCouponBean != null && sellerCouponBean.getId() > 0) {
                balanceInfo.setSellerCouponId(sellerCouponBean.getId());
            }

            // Defaulting to true also records the seller in the map, so later requests and callers
            // see the same value.
            Boolean hasUse = sellerCouponUsed.get(sellerBean.getUserId());
            if (hasUse == null) {
                sellerCouponUsed.put(sellerBean.getUserId(), true);
                hasUse = true;
            }
            balanceInfo.setHasSellerCouponUsed(hasUse);

            List<CartBalanceParam.BalanceInfo.Items> items = new ArrayList<>();
            for (CartOrderBean order : bean.getOrders()) {
                for (CartProductBean itemBean : order.getOrderItems()) {
                    CartBalanceParam.BalanceInfo.Items itemParam = new CartBalanceParam.BalanceInfo.Items();
                    itemParam.setItemId(itemBean.getId());
                    itemParam.setSkuId(itemBean.getSkuId());
                    itemParam.setQuantity(itemBean.getQuantity());
                    itemParam.setUpdateTime(itemBean.getUpdateTime());
                    items.add(itemParam);
                }
            }
            balanceInfo.setItems(items);
            balanceInfoList.add(balanceInfo);
        }

        //platform coupon
        PlatformCoupon platformCoupon = balance.getPlatformCoupon();
        if (platformCouponUsed) {
            param.setHasPlatformCouponUsed(true);
            if (useCoupon && platformCoupon != null && platformCoupon.getId() > 0) {
                param.setPlatformCouponId(platformCoupon.getId());
            }
        } else {
            param.setHasPlatformCouponUsed(false);
        }

        param.setBalanceInfoList(balanceInfoList);
        return param;
    }

    /**
     * Returns the platform coupon row only when selectedPosition points at one. An out-of-range
     * index or any other row type gives null.
     */
    public CouponSelection getSelectedPlatformItem() {
        if (selectedPosition < 0) {
            return null;
        }
        if (selectedPosition >= displayItems.size()) {
            return null;
        }
        Object item = displayItems.get(selectedPosition);
        if (item instanceof CouponSelection) {
            return (CouponSelection) item;
        }
        return null;
    }

    /**
     * Applies the same bounds and type checks as getSelectedPlatformItem, but for a shop
     * settlement row.
     */
    public CartSettlement getSelectedSellerItem() {
        if (selectedPosition < 0) {
            return null;
        }
        if (selectedPosition >= displayItems.size()) {
            return null;
        }
        Object item = displayItems.get(selectedPosition);
        if (item instanceof CartSettlement) {
            return (CartSettlement) item;
        }
        return null;
    }

    /**
     * Reuses the current postal, so a re-priced balance keeps the chosen address.
     */
    public void loadBalance(CartOrderBalanceBean balance) {
        loadBalanceWithPostal(balance, postal);
    }

    /**
     * The postal row comes first. Each shop then adds its shop bean, followed by, for each order,
     * its products, its rights row if DEFAULT_FLAG is present, and its leave-message row, and then
     * the shop's settlement and summary rows. A single platform coupon row comes last. Message
     * models are rebuilt from scratch, so message text entered before a reload is not carried
     * over.
     */
    public void loadBalanceWithPostal(final CartOrderBalanceBean balance, final PostalModel postal) {
        this.balance = balance;
        this.postal = postal;
        messageModels.clear();
        List<CartShopBean> shops = balance.getShops();

        List itemz = new ArrayList();
        //postal
        itemz.add(postal);
        multiShop = false;
        if (shops != null && shops.size() > 1) {
            multiShop = true;
        }
        for (CartShopBean bean : shops) {
            //shops
            itemz.add(bean);
            // Counts product rows across all orders of this shop, for the summary row.
            int skuCount = 0;
            List<CartOrderBean> orders = bean.getOrders();
            if (orders != null && orders.size() > 1) {
                multiShop = true;
            }

            for (CartOrderBean order : orders) {
                //products
                List<CartProductBean> products = order.getOrderItems();
                if (products != null && products.size() > 0) {
                    itemz.addAll(products);
                    skuCount += products.size();
                }
                //rights
                CartVipRightsBean rights = order.getOrder();
                if (rights != null) {
                    List<Integer> items = rights.getRights();
                    if (items != null && items.size() > 0) {
                        if (items.contains(DEFAULT_FLAG)) {
                            itemz.add(rights);
                        }
                    }
                }
                //leave message
                LeaveMessageModel messageModel = new LeaveMessageModel();
                messageModel.setCartOrderBean(order);
                itemz.add(messageModel);
                messageModels.add(messageModel);
            }
            //total

            CartItemSellerBean seller = bean.getSeller();
            CartShopSummationBean shopSummationBean = bean.getTotal();
            ShopSummary summary = new ShopSummary();
            summary.setSummation(shopSummationBean);
            summary.setSkuCount(skuCount);
            SellerCouponBean couponBean = bean.getSellerCouponBean();
            CartSettlement settlement = new CartSettlement();
            if (couponBean != null) {
                // The shown total is the shop price minus the seller coupon amount, for example
                // 5000 - 800 = 4200 in the same price units.
                long left = shopSummationBean.getPrice() - couponBean.getAmount();
                summary.setTotalPrice(left);
            } else {
                summary.setTotalPrice(shopSummationBean.getPrice());
                // A blank coupon is stored back on the shop, so the settlement row and later reads
                // of the shop get a non-null bean.
                couponBean = new SellerCouponBean();
            }
            bean.setSellerCouponBean(couponBean);
            settlement.setCount(bean.getAvailableCouponNum());
            settlement.setSellerCoupon(couponBean);
            settlement.setSelectedId(seller.getUserId());
            // Copied, so later changes to the shop's order list do not change the settlement's
            // list.
            settlement.setOrders(new ArrayList<>(orders));

            itemz.add(settlement);
            itemz.add(summary);

        }

        PlatformCoupon platformCoupon = balance.getPlatformCoupon();
        // A blank platform coupon is stored on the balance, so the selection row and later reads
        // always have one.
        if (platformCoupon == null) {
            platformCoupon = new PlatformCoupon();
            balance.setPlatformCoupon(platformCoupon);
        }

        CouponSelection selection = new CouponSelection();
        selection.setPlatformCoupon(platformCoupon);
        selection.setCouponCount(balance.getAvailableCouponNum());
        itemz.add(selection);
        displayItems = itemz;
        // displayItems and the published value are the same list instance, so later edits to
        // displayItems also change what items holds.
        items.setValue(itemz);
    }

    /**
     * Turns every product of the given orders into one coupon query entry, with quantity narrowed
     * through intValue.
     */
    public ArrayList<CouponParam> buildCouponParams(List<CartOrderBean> orders) {
        ArrayList<CouponParam> couponParams = new ArrayList<>();
        for (CartOrderBean orderBean : orders) {
            List<CartProductBean> items = orderBean.getOrderItems();
            for (CartProductBean param : items) {
                CouponParam couponParam = new CouponParam();
                couponParam.setItemId(param.getId());
                couponParam.setItemSkuId(param.getSkuId());
                couponParam.setQuantity(param.getQuantity().intValue());
                couponParams.add(couponParam);
            }
        }
        return couponParams;
    }

    /**
     * Writes the settlement's coupon onto the first shop whose seller user id equals the
     * settlement's selected id, which loadBalanceWithPostal set from that same seller. If no shop
     * matches, the balance is left unchanged.
     */
    public void updateSellerCoupon(CartSettlement settlement) {
        for (CartShopBean bean : balance.getShops()) {
            if (settlement.getSelectedId() == bean.getSeller().getUserId()) {
                bean.setSellerCouponBean(settlement.getSellerCoupon());
                break;
            }
        }

    }

    /**
     * Replaces the balance's platform coupon; amounts and requests built afterwards use the new
     * one.
     */
    public void setPlatformCoupon(PlatformCoupon coupon) {
        balance.setPlatformCoupon(coupon);
    }

    /**
     * Produces one store entry per shop. Each lists every product from all of the shop's orders,
     * carries the seller as craftsman id, and carries the seller coupon id only when it is
     * positive.
     */
    public ArrayList<StoreOrderItem> buildStoreOrderItems() {
        List<CartShopBean> shops = balance.getShops();
        ArrayList<StoreOrderItem> storeOrderItems = new ArrayList<>();
        for (CartShopBean bean : shops) {
            StoreOrderItem item = new StoreOrderItem();
            item.setHasSellerCouponUsed(null);
            storeOrderItems.add(item);

            List<CouponParam> itemz = new ArrayList<>();
            item.setCouponParams(itemz);
            for (CartOrderBean order : bean.getOrders()) {
                //products
                for (CartProductBean itemBean : order.getOrderItems()) {
                    CouponParam couponParam = new CouponParam();
                    couponParam.setItemId(itemBean.getId());
                    couponParam.setItemSkuId(itemBean.getSkuId());
                    couponParam.setQuantity(itemBean.getQuantity().intValue());
                    itemz.add(couponParam);
                }
            }
            CartItemSellerBean seller = bean.getSeller();
            item.setCraftsmanId(seller.getUserId());

            SellerCouponBean couponBean = bean.getSellerCouponBean();
            if (couponBean != null && couponBean.getId() > 0) {
                item.setStoreRecordId(couponBean.getId());
            }
        }
        return storeOrderItems;
    }

    /**
     * Adds each shop's total price and subtracts its seller coupon amount, then subtracts the
     * platform coupon amount. For example, shops priced 5000 and 3000 with seller coupons of 500
     * and 0 and a platform coupon of 1000 give 5000 + 3000 - 500 - 0 - 1000 = 6500.
     */
    public long getPayableAmount() {
        long total = 0;
        List<CartShopBean> shops = balance.getShops();
        for (CartShopBean bean : shops) {
            total += bean.getTotal().getPrice();
            SellerCouponBean sellerPart = bean.getSellerCouponBean();
            if (sellerPart != null) {
                total -= sellerPart.getAmount();
            }
        }
        PlatformCoupon coupon = balance.getPlatformCoupon();
        if (coupon != null) {
            total -= coupon.getAmount();
        }

        return total;
    }

    /**
     * Sums the same coupon amounts that getPayableAmount subtracts; with the example there, 500 +
     * 0 + 1000 = 1500.
     */
    public long getTotalDiscountAmount() {
        long total = 0;
        List<CartShopBean> shops = balance.getShops();
        for (CartShopBean bean : shops) {
            SellerCouponBean sellerPart = bean.getSellerCouponBean();
            if (sellerPart != null) {
                total += sellerPart.getAmount();
            }
        }
        PlatformCoupon coupon = balance.getPlatformCoupon();
        if (coupon != null) {
            total += coupon.getAmount();
        }

        return total;
    }

    /**
     * Replaces the address only when row 0 currently holds a PostalModel. If the list was loaded
     * with a null postal, row 0 is null and this call changes nothing, not even the postal field.
     */
    public void updatePostal(PostalModel postal) {

        if (displayItems.size() > 0) {
            Object object = displayItems.get(0);
            if (object instanceof PostalModel) {
                // Because displayItems is the list published to items, this also changes the
                // published list in place.
                displayItems.set(0, postal);
                this.postal = postal;
                postalIndex.setValue(0);
            }

        }

    }

    /**
     * Sends one SellerOrder per cart order rather than per shop, so a shop with two orders yields
     * two entries that share the seller id and seller coupon id. The postal must be set, since its
     * address id is read unconditionally.
     */
    public void submitOrder() {
        OrderSubmitRequest request = new OrderSubmitRequest();
        List<OrderSubmitRequest.SellerOrder> orders = new ArrayList<>();
        for (CartShopBean bean : balance.getShops()) {
            for (CartOrderBean order : bean.getOrders()) {
                List<OrderSubmitRequest.SkuItem> skuItems = new ArrayList<>();
                for (CartProductBean skuBean : order.getOrderItems()) {
                    OrderSubmitRequest.SkuItem item
                            = new OrderSubmitRequest.SkuItem(skuBean.getId(),
                            skuBean.getSkuId(),
                            skuBean.getQuantity().intValue(), skuBean.getUpdateTime());
                    skuItems.add(item);
                }
                //combine with leave message
                OrderSubmitRequest.SellerOrder sellerOrder = new OrderSubmitRequest.SellerOrder();
                // Matches by identity against the models made in the last load, so an order object
                // from any other balance gets no comment.
                for (LeaveMessageModel model : messageModels) {
                    if (model.getCartOrderBean() == order) {
                        sellerOrder.setComment(model.getMessage());
                        break;
                    }
                }
                sellerOrder.setSellerId(bean.getSeller().getUserId());
                sellerOrder.setItems(skuItems);
                SellerCouponBean sellerCouponBean = bean.getSellerCouponBean();
                if (sellerCouponBean != null && sellerCouponBean.getId() > 0) {
                    sellerOrder.setSellerCouponId(sellerCouponBean.getId());
                }

                orders.add(sellerOrder);
            }
        }
        PlatformCoupon platformCoupon = balance.getPlatformCoupon();
        if (platformCoupon != null && platformCoupon.getId() > 0) {
            request.setPlatformCouponId(platformCoupon.getId());
        }
        request.setAddressId(Long.valueOf(postal.getAddressId()));
        request.setOrders(orders);

        repository.createOrder(request, new ResultCallback<PaymentRequest>() {
            @Override
            public void callback(Result2<PaymentRequest> response) {
                submitResult.setValue(response);
            }
        });
    }

    private ShopCartRepository2 repository;

    /**
     * Forwards every balance reply, success or failure, unchanged to balanceResult.
     */
    private ResultCallback<CartOrderBalanceBean> balanceCallback
            = new ResultCallback<CartOrderBalanceBean>() {
        @Override
        public void callback(Result2<CartOrderBalanceBean> response) {
            balanceResult.setValue(response);
        }
    };

    public CallbackLiveData<Result2<CartOrderBalanceBean>> balanceResult
            = new CallbackLiveData<>();

    public CheckoutViewModel() {
        repository = ShopCartRepository2.create(disposables);
    }


    /**
     * Converts an amount in fen to yuan by dividing by 100 with two decimals, rounding half up,
     * then passes the text to PriceFormatter.trimTrailingZeros. For example, 12345 becomes 123.45
     * before trimming. A null argument fails on unboxing.
     */
    public static String formatPrice(Long fen) {
        BigDecimal fen2 = new BigDecimal(fen);
        BigDecimal yuan = fen2.divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP);
        String yuanStr = yuan.toString();
        return PriceFormatter.trimTrailingZeros(yuanStr);
    }

}
