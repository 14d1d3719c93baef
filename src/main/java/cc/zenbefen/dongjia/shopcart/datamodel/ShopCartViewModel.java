/*
 * Drives a purchase screen in three modes, which decide how checkout loads the order and how
 * fetchAmount recomputes the amount. Item mode loads a balance, seller mode loads a seller board,
 * and platform mode loads an activity item by coupon record id. Each load callback converts its
 * response into the shared OrderDetail2, which the display getters, price math and coupon-request
 * builders then read, so a load must succeed before those are used. Results reach the UI through
 * LiveData fields. Totals are worked out locally as price times quantity, minus coupon amounts,
 * plus an extra amount in item mode.
 */
package cc.zenbefen.dongjia.shopcart.datamodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.address.repository.AddressRepository;
import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.coupon.api.CouponService;
import cc.zenbefen.dongjia.coupon.datamodel.CouponListResponse;
import cc.zenbefen.dongjia.coupon.datamodel.CouponParam;
import cc.zenbefen.dongjia.coupon.datamodel.PlatformCoupon;
import cc.zenbefen.dongjia.coupon.datamodel.SellerCouponInfoBean;
import cc.zenbefen.dongjia.coupon.datamodel.StoreOrderItem;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.shopcart.datamodel.request.PaymentRequest;
import cc.zenbefen.dongjia.shopcart.repository.ShopCartRepository2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * @Package: cc.zenbefen.dongjia.shopcart.datamodel
 * @Description: 商品购买ViewModel
 */

public class ShopCartViewModel extends DisposableViewModel {
    /**
     * The mode decides the branch taken in checkout, fetchAmount, getExtraAmount and isItemMode.
     * fetchAmount and isItemMode treat any value other than MODE_SELLER or MODE_PLATFORM as item
     * mode. MODE_PREVIEW is stored only on the OrderDetail2 built from an activity item.
     */
    public static final int MODE_ITEM = 1;
    public static final int MODE_SELLER = 2;
    public static final int MODE_PLATFORM = 3;
    public static final int MODE_PREVIEW=6;

    //balance api
    public final CallbackLiveData<Result2<OrderBalance>> balanceData = new CallbackLiveData<>();

    /**
     * Holds the seller board result; on success onOrderInfoLoaded assigns orderInfo, orderDetail
     * and itemId before it calls setValue.
     */
    public final CallbackLiveData<Result2<CartItemDetail>> orderInfoData = new CallbackLiveData<>();

    //活动订单
    public final CallbackLiveData<Result2<BargainItem>> itemData = new CallbackLiveData<>();
    //优惠券
    public final CallbackLiveData<Result2<CouponListResponse>> couponListData = new CallbackLiveData<>();

    /**
     * Holds the chosen address. getAddress reads it directly, and every fetchAmount path
     * dereferences its uaid, so an address must be set before fetchAmount is called.
     */
    public final MutableLiveData<Address> addressData = new MutableLiveData<>();
    //结算
    public final CallbackLiveData<Result2<PaymentRequest>> shopCartData = new CallbackLiveData<>();
    public final CallbackLiveData<OrderDetail2> orderDetailData = new CallbackLiveData<>();
    //运费预估
    public final CallbackLiveData<Result2<CashAmount>> amountData = new CallbackLiveData<>();

    /**
     * Shared converted order. Whichever load callback succeeds last replaces it, and the display,
     * price and builder methods read it.
     */
    private OrderDetail2 orderDetail;
    /**
     * Set only through setAmountInfo; getExtraAmount adds it to the total in item mode only.
     */
    private CashAmount amountInfo;
    private int quantity;
    private int stock;
    private OrderBalance orderBalance;
    /**
     * fetchPlatformAmount, getCouponDiscount and the order-item builders read the chosen coupons.
     * In requests, an id of 0 or less counts as no coupon.
     */
    public SellerCouponInfoBean sellerCoupon;
    public PlatformCoupon platformCoupon;
    /**
     * Filled from the balance response and compared against a total by canFastRefund; it stays 0
     * until a balance loads.
     */
    public long fastRefundLimit;
    /**
     * Set once a seller board loads; from then on getPayPrice prices from the board rather than
     * from the item or SKU.
     */
    public CartItemDetail orderInfo;
    public Sku selectedSku;
    public BargainItem itemInfo;

    /**
     * Both flags start true. In this class, only buildStoreOrderItems reads useSellerCoupon.
     */
    private boolean usePlatformCoupon = true;

    private boolean useSellerCoupon=true;

    public  boolean isUseSellerCoupon(){
        return useSellerCoupon;
    }

    public void setUseSellerCoupon(boolean useCoupon) {
        this.useSellerCoupon = useCoupon;
    }

    public  boolean isUsePlatformCoupon(){
        return usePlatformCoupon;
    }

    public void setUsePlatformCoupon(boolean usePlatformCoupon) {
        this.usePlatformCoupon = usePlatformCoupon;
    }

    /**
     * Each repository is given the inherited disposables container when it is constructed;
     * superclass fields are initialised first, so that container already exists here.
     */
    private final CouponService couponRepo = CouponService.create(disposables);
    private final ShopCartRepository2 cartRepo = ShopCartRepository2.create(disposables);
    private final AddressRepository addressRepo = AddressRepository.create(disposables);
    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * Returns the value stored by setStock; getDisplayStock does not use this field.
     */
    public int getStock3() {
        return stock;
    }

    public void setStock(int stock) {
       this.stock = stock;
    }


    public Address getAddress() {
        return addressData.getValue();
    }

    /**
     * Starts in item mode. Set the mode before calling checkout or fetchAmount, because both
     * branch on it at call time.
     */
    public int mode = MODE_ITEM;

    public long sellerId = 0;

    /**
     * Used in seller mode. A positive value is sent with the seller amount request and makes
     * getOrderPrice use the board's coupon price. A value of 0 or less sends null and uses the
     * regular price.
     */
    public long platformCouponId = 0;

    public long skuId = 0;

    public long itemId = 0;

    /**
     * The price returned by getPayPrice in platform mode, in the same unit as the other prices;
     * toOrderDetailFromItem also copies it in as the order price.
     */
    public long presentPrice = 0;

    /**
     * Identifies the activity record in platform mode, both when loading the item and when
     * requesting the store preview amount.
     */
    public long couponRecordId = 0;

    public OrderDetail2 getOrderDetail() {
        return orderDetail;
    }

    public void setAmountInfo(CashAmount amount) {
        this.amountInfo = amount;
    }


    public void loadAddress() {
        // Requests the default address with argument 0. The callback stores result2.data through
        // setAddress whatever the success flag says.
        addressRepo.getDefaultAddress(0, this::onAddressLoaded);
    }

    private void onAddressLoaded(Result2<Address> result2) {
        setAddress(result2.data);
    }

    /**
     * 加载订单价格
     * @param quantity
     */
    public void checkout(int quantity) {

        // Item mode needs itemId and skuId set beforehand; seller mode uses sellerId and platform
        // mode uses couponRecordId. Any other mode value loads nothing.
        if(this.mode==MODE_ITEM){
            loadBalance(itemId, skuId, quantity);
        }else if(this.mode==MODE_SELLER){
            loadOrderInfo(sellerId);
        } else if(this.mode==MODE_PLATFORM){
            loadItemInfo(couponRecordId);
        }
    }

    /**
     * 加载可用优惠券
     * @param orderItems
     */
    public void loadCoupons(List<StoreOrderItem> orderItems) {
        // A Java assert is checked only when assertions are enabled; otherwise the request goes
        // out whatever itemId holds.
        assert itemId > 0;
        couponRepo.matchItemCoupon(orderItems, this::onCouponsLoaded);
    }

    private void onCouponsLoaded(Result2<CouponListResponse> result2) {
        couponListData.setValue(result2);
    }


    /**
     * 加载运费价格
     * @param quantity
     * @param deliverId
     */
    public void fetchAmount(int quantity,String deliverId) {
        // Seller and platform modes each have their own request. Every other mode, including item
        // mode, goes to fetchPlatformAmount, which submits the order with the chosen coupons.
        if (this.mode == MODE_SELLER) {
            fetchSellerAmount(quantity, deliverId);
        }else if(this.mode==MODE_PLATFORM){
            fetchStorePreview(deliverId);
        }else {
            fetchPlatformAmount(quantity,deliverId);
        }
    }

    private void fetchSellerAmount(int quantity,String deliverId) {
        // The address must already be loaded. Its uaid is sent as a string here but unconverted in
        // the other two paths.
        String addrId = String.valueOf(getAddress().uaid);

        // Sends null instead of a non-positive platform coupon id, and sends the order's
        // updateTime, so orderDetail must come from a successful load first.
        cartRepo.modifyOrderItem(addrId, sellerId, platformCouponId>0?platformCouponId:null, deliverId, itemId, orderDetail.getUpdateTime(), quantity, this::onSellerAmountLoaded);
    }

    private void onSellerAmountLoaded(Result2<PaymentRequest> result2) {
        shopCartData.setValue(result2);
    }

    private void fetchPlatformAmount(int quantity,String deliverId) {

        // A coupon id counts only when it is positive; a value such as 0 or -1 is sent as null.
        Long craftsmanCouponId = null;
        if (sellerCoupon != null) {
            if (sellerCoupon.getId() > 0) {
                craftsmanCouponId = sellerCoupon.getId();
            }
        }

        Long platformCouponId = null;
        if (platformCoupon != null) {
            if (platformCoupon.getId() > 0) {
                platformCouponId = platformCoupon.getId();
            }
        }

        // The SKU id is null when no SKU is selected, so an item without SKUs is submitted by its
        // item id alone.
        cartRepo.submitOrder(getAddress().uaid, deliverId, craftsmanCouponId, platformCouponId, itemId, selectedSku != null ? selectedSku.getId() : null, orderDetail.getUpdateTime(), quantity, this::onPlatformAmountLoaded);

    }

    private void onPlatformAmountLoaded(Result2<PaymentRequest> result2) {
        shopCartData.setValue(result2);
    }

    private void fetchStorePreview(String deliverId) {
        cartRepo.updateOrderInfo(getAddress().uaid, deliverId, couponRecordId, this::onStorePreviewLoaded);
    }

    private void onStorePreviewLoaded(Result2<PaymentRequest> payment){
        shopCartData.setValue(payment);
    }
    /**
     * 计算详情
     * @param itemId
     * @param skuId
     * @param quantity
     */
    public void loadBalance(long itemId, long skuId, int quantity) {
        // A skuId of 0 or less is sent as null. The lambda captures the skuId passed in, so the
        // callback can pick that SKU from the response.
        cartRepo.getItemBalance(itemId, skuId > 0 ? skuId : null, quantity, result -> this.onBalanceLoaded(skuId, result));
    }

    private void onBalanceLoaded(long skuId, Result2<OrderBalance> result2) {
        // On success, the balance replaces orderDetail and selectedSku. On failure they keep their
        // earlier values, but balanceData is set in both cases.
        if (result2.success) {
            orderBalance = result2.data;
            // Example: with a limit of 5000, canFastRefund(5000) is true and canFastRefund(4999)
            // is false.
            fastRefundLimit = result2.data.getFastRefundAmountLimit();
            orderDetail = toOrderDetailFromBalance(result2.data);
            // selectedSku becomes null when skuId is 0 or less or when no SKU in the list has that
            // id.
            selectedSku = findSku(skuId, getOrderDetail().getSkus());
        }
        balanceData.setValue(result2);
    }


    /**
     * @param sellerId
     */
    public void loadOrderInfo(long sellerId) {
        cartRepo.getBoardInfo(sellerId, this::onOrderInfoLoaded);
    }

    private void onOrderInfoLoaded(Result2<CartItemDetail> result) {

        // On success this also copies the board's item id into itemId, which later price and
        // coupon requests use.
        if (result.success) {
            orderInfo = result.data;
            orderDetail = toOrderDetail(result.data);
            itemId = orderDetail.getItemId();
        }
        orderInfoData.setValue(result);
    }


    /**
     * 平台商品
     * @param couponRecordId
     */
    public void loadItemInfo(long couponRecordId) {
        // Follows the same pattern as the other loaders. On success it stores the item, rebuilds
        // orderDetail with presentPrice as its price and updates itemId; it publishes the result
        // either way. presentPrice should therefore be set before this call.
        cartRepo.getActivityInfo(couponRecordId, new ResultCallback<BargainItem>() {
            @Override
            public void callback(Result2<BargainItem> result) {
                if (result.success) {
                    itemInfo = result.data;
                    orderDetail = toOrderDetailFromItem(result.data);
                    itemId = orderDetail.getItemId();
                }
                itemData.setValue(result);

            }
        });
    }

    private long parseToFen(String price) {
        // Turns a decimal price string into hundredths, and longValue drops any smaller fraction:
        // "12.345" gives 1234 and "12.3" gives 1230. A null string or a non-numeric string makes
        // the BigDecimal constructor throw.
        return new BigDecimal(price).multiply(new BigDecimal(100)).longValue();
    }

    public String getDisplayCover() {
        // Uses the selected SKU's cover only when it is non-empty; otherwise it falls back to the
        // order's cover.
        if (selectedSku != null && !TextUtils.isEmpty(selectedSku.getCover())) {
            return selectedSku.getCover();
        }
        return getOrderDetail().getCover();
    }

    public int getDisplayStock() {
        // A selected SKU's stock is used even when it is 0; with no SKU selected, the order's
        // limitCount is shown.
        if (selectedSku != null) {
            return selectedSku.getStock();
        }
        return getOrderDetail().getLimitCount();
    }

    public Integer getStockLimit(){
        return getOrderDetail().getStockLimit();
    }

    public String getDisplayName() {
        // Returns null when no SKU is selected, so callers must handle a missing name.
        if (selectedSku != null) {
            return selectedSku.getName();
        }
        return null;
    }

    public long getPayPrice() {
        assert orderDetail != null;
        // Later checks override earlier ones: platform mode wins over a loaded board, a board over
        // a selected SKU, and a SKU over the order price. For example, with a SKU at 1500 and a
        // board loaded, the board price is used.
        long currentPrice = orderDetail.getPrice();
        if (selectedSku != null) {
            currentPrice = getSkuPrice();
        }
        if (orderInfo != null) {
            currentPrice = getOrderPrice();
        }
        if (mode == MODE_PLATFORM) {
            currentPrice = presentPrice;
        }

        return currentPrice;
    }

    public long getTotalPayable(int quantity) {
        // A quantity of 0 or less gives 0 before any coupon or extra amount is applied.
        if(quantity<=0) return 0;
        long price = getPayPrice();
        // Example: a price of 2000 and a quantity of 3 give 6000; with coupons worth 500 and an
        // extra amount of 800, the total is 6300.
        long payable = price * quantity;
        payable -= getCouponDiscount();
        payable += getExtraAmount();
        return payable;
    }

    public long getExtraAmount() {
        long extraAmount = 0;
        // The extra amount counts only outside seller and platform modes, and only after
        // setAmountInfo has been called; otherwise it is 0.
        if (mode != MODE_SELLER && mode != MODE_PLATFORM) {
            if (amountInfo != null) {
                extraAmount = amountInfo.getAmount();
            }
        }
        return extraAmount;
    }

    public long getCouponDiscount() {
        // Adds up the amounts of both chosen coupons. Each lookup has its own try block, so an
        // exception from one getAmount still lets the other amount be added.
        long used = 0;
        try {
            if (sellerCoupon != null) {
                used += sellerCoupon.getAmount();
            }
        }catch (Exception ex){

        }
        try {
            if (platformCoupon != null) {
                used += platformCoupon.getAmount();
            }
        }catch (Exception ex){

        }
        return used;
    }

    private long getOrderPrice() {

        assert orderInfo != null;
        long amount;
        // Uses the board's coupon price when a platform coupon id is set and its regular price
        // otherwise; parseToFen converts either decimal string.
        if (platformCouponId > 0) {
            amount = parseToFen(orderInfo.getBoard().getCouponPrice());
        } else {
            amount = parseToFen(orderInfo.getBoard().getPrice());
        }
        return amount;
    }

    private long getSkuPrice() {
        assert selectedSku != null;
        return selectedSku.getPrice();
    }

    private Sku findSku(long id, List<Sku> skus) {
        // Linear search by id; an id of 0 or less returns null without searching.
        if (id > 0 && EmptyUtils.isNotEmpty(skus)) {
            for (Sku sku : skus) {
                if (sku.getId() == id) {
                    return sku;
                }
            }
        }
        return null;
    }


    public boolean canFastRefund(long totalPayable) {
        // True when the total reaches the limit; with the default limit of 0, any non-negative
        // total qualifies.
        return totalPayable >= fastRefundLimit;
    }

    public boolean isItemMode() {
        // Same test as getExtraAmount: every mode except seller and platform, including preview,
        // counts as item mode.
        return mode != MODE_SELLER && mode != MODE_PLATFORM;
    }


    public void setAddress(Address address){
        addressData.setValue(address);
    }

    //计算运费
    private void onPreviewLoaded(Result2<CashAmount> result2) {
        amountData.setValue(result2);
    }

    /**
     * 计算运费
     * @param sellerId
     * @param itemId
     * @param skuId
     */
    public void loadDetailByIds(long sellerId, long itemId, long skuId) {
        // The result arrives in amountData through onPreviewLoaded, and isAmountFailed reads that
        // same LiveData; amountInfo is not updated here.
        cartRepo.calculateFreight(sellerId, itemId, skuId, this::onPreviewLoaded);
    }

    /**
     * Builds the seller-mode order from a board response. The price is parsed from a decimal
     * string into hundredths, and the item's stock becomes limitCount. Services and SKUs are
     * copied field by field into new lists only when they are present, so skus stays null
     * otherwise. This path never sets stockLimit.
     */
    public OrderDetail2 toOrderDetail(CartItemDetail item) {
        CartItemDetail.ItemInfo spuInfo = item.getItem();
        OrderDetail2 orderDetail = new OrderDetail2();
        orderDetail.setItemId(spuInfo.getItemId());
        orderDetail.setSellerId(spuInfo.getUserId());
        orderDetail.setCover(spuInfo.getCover());
        orderDetail.setSellerAvatar(spuInfo.getAvatar());
        orderDetail.setSellerName(spuInfo.getUserName());
        orderDetail.setExtraText(spuInfo.getCertificate());
        orderDetail.setTitle(spuInfo.getTitle());
        orderDetail.setPrice(parseToFen(spuInfo.getPrice()));
        orderDetail.setUpdateTime(spuInfo.getUpdateTime());
        orderDetail.setMode(MODE_SELLER);
        orderDetail.setType(spuInfo.getType());
        orderDetail.setStatus(spuInfo.getStatus());
        orderDetail.setSelectedIds(spuInfo.getRights());


        if (spuInfo.getServices() != null) {
            List<Services> serviceList = new ArrayList<>();
            List<CartItemDetail.ItemInfo.ServiceInfo> services = spuInfo.getServices();
            for (CartItemDetail.ItemInfo.ServiceInfo service : services) {
                Services services1 = new Services();
                services1.setId(service.getId());
                services1.setCreatetm(service.getCreatetm());
                services1.setDesc(service.getDesc());
                services1.setIcon(service.getIcon());
                services1.setIsid(service.getIsid());
                services1.setName(service.getName());
                services1.setStatus(service.getStatus());
                serviceList.add(services1);
            }
            orderDetail.setServices(serviceList);
        }
        orderDetail.setLimitCount(spuInfo.getStock());
        if (spuInfo.getSkus() != null) {
            List<Sku> skus = new ArrayList<>();
            List<CartItemDetail.ItemInfo.SkuInfo> skuInfos = spuInfo.getSkus();
            for (CartItemDetail.ItemInfo.SkuInfo item1 : skuInfos) {
                Sku sku = new Sku();
                sku.setId(item1.getId());
                sku.setCover(item1.getCover());
                sku.setDesc(item1.getDesc());
                sku.setName(item1.getName());
                sku.setPrice(item1.getPrice());
                sku.setStock(item1.getStock());
                skus.add(sku);
            }
            orderDetail.setSkus(skus);
        }
        orderDetail.setTips(spuInfo.getExtraText());
        return orderDetail;
    }
    /**
     * Balance path. Unlike the board path, the SKU list is used as returned rather than copied,
     * and the price is taken as a long without parsing. Services keep only icon and name. Seller
     * fields stay at their defaults when the balance has no seller.
     */
    private OrderDetail2 toOrderDetailFromBalance(OrderBalance balance) {
        OrderDetail2 orderDetail = new OrderDetail2();
        orderDetail.setItemId(balance.getOrderItem().getItemId());
        OrderBalance.Seller seller = balance.getSeller();
        if (seller != null) {
            orderDetail.setSellerId(seller.getId());
            orderDetail.setSellerAvatar(seller.getAvatar());
            orderDetail.setSellerName(seller.getName());
        }
        orderDetail.setCover(balance.getOrderItem().getCover());
        orderDetail.setExtraText(null);
        orderDetail.setTitle(balance.getOrderItem().getTitle());
        orderDetail.setPrice(balance.getOrderItem().getPrice());
        orderDetail.setUpdateTime(balance.getOrderItem().getUpdateTime());
        orderDetail.setType(balance.getOrderItem().getType());
        orderDetail.setStatus(balance.getOrderItem().getStatus());
        orderDetail.setSelectedIds(balance.getRights());
        // Only this converter fills stockLimit, taken from the item's limit count, while
        // limitCount receives the stock.
        orderDetail.setStockLimit(balance.getOrderItem().getLimitCount());

        if (balance.getOrderItem().getServices() != null) {
            List<Services> serviceList = new ArrayList<>();
            List<OrderBalance.OrderItem.Services> services = balance.getOrderItem().getServices();
            for (OrderBalance.OrderItem.Services service : services) {
                Services services1 = new Services();
                services1.setIcon(service.getIcon());
                services1.setName(service.getName());
                serviceList.add(services1);
            }
            orderDetail.setServices(serviceList);
        }
        orderDetail.setLimitCount(balance.getOrderItem().getStock());
        orderDetail.setSkus(balance.getOrderItem().getSkus());
        orderDetail.setTips(balance.getTips());
        return orderDetail;
    }

    /**
     * Platform path. The price comes from presentPrice rather than from the item, and status is
     * forced to BargainItem.STATUS_OFF. No SKUs or services are set, so getServices returns an
     * empty list and skus stays null.
     */
    public OrderDetail2 toOrderDetailFromItem(BargainItem item) {
        OrderDetail2 orderDetail = new OrderDetail2();
        orderDetail.setItemId(item.getItemId());
        orderDetail.setLimitCount(item.getStock());
        orderDetail.setSellerId(item.getCraftsman().getUserId());
        orderDetail.setCover(item.getCover());
        orderDetail.setSellerAvatar(item.getCraftsman().getAvatar());
        orderDetail.setSellerName(item.getCraftsman().getUserName());
        orderDetail.setTitle(item.getTitle());
        orderDetail.setStatus(BargainItem.STATUS_OFF);
        orderDetail.setPrice(presentPrice);
        orderDetail.setMode(MODE_PREVIEW);
        return orderDetail;
    }

    /**
     * Builds a one-entry list for one item, using the skuId field as stored, even 0;
     * buildOrderItems instead prefers the selected SKU's id.
     */
    public ArrayList<CouponParam> buildCouponParams(int quantity) {
        ArrayList<CouponParam> couponParams = new ArrayList<>();
        CouponParam param = new CouponParam();
        param.setItemId(itemId);
        param.setItemSkuId(skuId);
        param.setQuantity(quantity);
        couponParams.add(param);
        return couponParams;
    }

    /**
     * @param quantity
     * @return
     */
    public ArrayList<StoreOrderItem> buildStoreOrderItems(int quantity, boolean hasSellerCouponUsed) {
        ArrayList<StoreOrderItem> orderItems = new ArrayList<>();
        StoreOrderItem orderItem = new StoreOrderItem();
        orderItems.add(orderItem);
        ArrayList<CouponParam> couponParams = new ArrayList<>();
        orderItem.setCraftsmanId(getOrderDetail().getSellerId());
        // A seller coupon record id is attached only when the caller says no seller coupon has
        // been used yet and the chosen coupon's id is positive.
        if (!hasSellerCouponUsed && sellerCoupon != null) {
            if (sellerCoupon.getId() > 0) {
                orderItem.setStoreRecordId(sellerCoupon.getId());
            }
        }
        // Reports the seller coupon as unused when a seller coupon exists and either seller
        // coupons are switched off or its id is -1. In every other case, including when there is
        // no seller coupon at all, it reports true.
        if(sellerCoupon!=null&&(!useSellerCoupon||sellerCoupon.getId()==-1)){
            orderItem.setHasSellerCouponUsed(false);
        }else{
            orderItem.setHasSellerCouponUsed(true);
        }

        orderItem.setCouponParams(couponParams);
        CouponParam couponParam = new CouponParam();
        couponParam.setItemId(itemId);
        couponParam.setQuantity(quantity);
        // Sets the selected SKU's id when a SKU is selected; otherwise this param gets no SKU id.
        if (selectedSku != null) {
            couponParam.setItemSkuId(selectedSku.getId());
        }
        couponParams.add(couponParam);
        return orderItems;
    }

    /**
     * @param quantity
     * @return
     */
    public ArrayList<StoreOrderItem> buildOrderItems(int quantity) {
        ArrayList<StoreOrderItem> orderItems = new ArrayList<>();
        StoreOrderItem orderItem = new StoreOrderItem();
        orderItems.add(orderItem);
        ArrayList<CouponParam> couponParams = new ArrayList<>();
        orderItem.setCraftsmanId(getOrderDetail().getSellerId());

        if (sellerCoupon != null) {
            if (sellerCoupon.getId() > 0) {
                orderItem.setStoreRecordId(sellerCoupon.getId());
            }
        }
        // Unlike buildStoreOrderItems, this sets the seller-coupon-used flag to null and attaches
        // any positive seller coupon id regardless of a caller flag.
        orderItem.setHasSellerCouponUsed(null);
        orderItem.setCouponParams(couponParams);
        CouponParam couponParam = new CouponParam();
        couponParam.setItemId(itemId);
        // skuId is set first and then replaced by the selected SKU's id when a SKU is selected.
        couponParam.setItemSkuId(skuId);
        couponParam.setQuantity(quantity);
        if (selectedSku != null) {
            couponParam.setItemSkuId(selectedSku.getId());
        }
        couponParams.add(couponParam);
        return orderItems;

    }

    public boolean isAmountFailed() {
        // False while no freight result has arrived; true only once a failed result has been
        // published.
        return amountData.getValue() != null && !amountData.getValue().success;
    }

    public boolean isBalanceLoaded() {
        // True only after a successful balance result, so it stays false in seller and platform
        // modes, which never set balanceData.
        return  balanceData.getValue() != null && balanceData.getValue().success;
    }
}
