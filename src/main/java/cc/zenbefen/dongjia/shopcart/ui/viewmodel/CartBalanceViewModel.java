/*
 * Adapts CheckoutViewModel to the older checkout screen. loadBalanceWithPostal lets the parent
 * build the row list, then swaps settlement, coupon-selection and shop-summary rows for their
 * older subclasses. That list is kept in rows, which findItem and the current-coupon getters
 * search by key or selected position. The parent's submit answer is relayed through submitResult
 * with its data wrapped as OrderSubmitResult. Until a balance is loaded, rows is empty and those
 * lookups find nothing.
 */
package cc.zenbefen.dongjia.shopcart.ui.viewmodel;

import java.util.ArrayList;
import java.util.List;

import cc.zenbefen.dongjia.coupon.datamodel.CouponParam;
import cc.zenbefen.dongjia.coupon.datamodel.PlatformCoupon;
import cc.zenbefen.dongjia.coupon.datamodel.StoreOrderItem;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.shopcart.datamodel.CartExtraBean;
import cc.zenbefen.dongjia.shopcart.datamodel.CartOrderBalanceBean;
import cc.zenbefen.dongjia.shopcart.datamodel.CartSettlement;
import cc.zenbefen.dongjia.shopcart.datamodel.CouponSelection;
import cc.zenbefen.dongjia.shopcart.datamodel.PlatformCouponItem;
import cc.zenbefen.dongjia.shopcart.datamodel.PostalModel;
import cc.zenbefen.dongjia.shopcart.datamodel.SellerCouponItem;
import cc.zenbefen.dongjia.shopcart.datamodel.ShopSummary;
import cc.zenbefen.dongjia.shopcart.datamodel.request.OrderSubmitResult;
import cc.zenbefen.dongjia.shopcart.viewmodel.CheckoutViewModel;

/**
 * The older cart checkout's view model: CheckoutViewModel under the older names, with its coupon
 * and subtotal rows as the older row classes (SellerCouponItem, PlatformCouponItem, CartExtraBean).
 */
public class CartBalanceViewModel extends CheckoutViewModel {

    /**
     * Row 0 (the postal) changed.
     */
    public final CallbackLiveData<Integer> itemChanged = postalIndex;

    /**
     * A new balance after a coupon change.
     */
    public final CallbackLiveData<Result2<CartOrderBalanceBean>> orderBalance = balanceResult;

    /**
     * Fed only by the observer set in the constructor; success, error and pvid are carried over
     * unchanged.
     */
    private final CallbackLiveData<Result2<OrderSubmitResult>> orderSubmitResult = new CallbackLiveData<>();

    /**
     * Last balance given to loadBalanceWithPostal; until then platformCouponAmount returns 0.
     */
    private CartOrderBalanceBean balance;
    /**
     * Holds the converted rows so lookups by position see the older row classes; empty until the
     * first load.
     */
    private List<Object> rows = new ArrayList<>();

    public CartBalanceViewModel() {
        // Each parent submit answer is sent on with its data wrapped, and a null data stays null.
        getSubmitResult().observeForever(response -> orderSubmitResult.setValue(new Result2<>(response.success,
                response.data == null ? null : new OrderSubmitResult(response.data), response.error, response.pvid)));
    }

    public CallbackLiveData<Result2<OrderSubmitResult>> submitResult() {
        return orderSubmitResult;
    }

    public void init(CartOrderBalanceBean balance, PostalModel postal) {
        loadBalanceWithPostal(balance, postal);
    }

    public void setOrderBalance(CartOrderBalanceBean balance) {
        loadBalance(balance);
    }

    /**
     * Builds the rows as CheckoutViewModel does, then hands them on with the older row classes.
     */
    @Override
    public void loadBalanceWithPostal(CartOrderBalanceBean balance, PostalModel postal) {
        // Stored before the parent runs, so platformCouponAmount already sees the new balance when
        // rows are published.
        this.balance = balance;
        super.loadBalanceWithPostal(balance, postal);
        // Conversion keeps the parent's order: postal, settlement and summary rows become postal,
        // SellerCouponItem and CartExtraBean.
        List<Object> older = new ArrayList<>();
        for (Object row : items.getValue()) {
            if (row instanceof CartSettlement) {
                older.add(new SellerCouponItem((CartSettlement) row));
            } else if (row instanceof CouponSelection) {
                older.add(new PlatformCouponItem((CouponSelection) row));
            } else if (row instanceof ShopSummary) {
                older.add(new CartExtraBean((ShopSummary) row));
            } else {
                older.add(row);
            }
        }
        // rows and items get the same list object, so a later rows.set, as in setPostal, also
        // changes the list that items holds.
        rows = older;
        items.setValue(older);
    }

    public PostalModel postal() {
        return getPostal();
    }

    /**
     * Keeps the chosen postal and redraws its row.
     */
    @Override
    public void setPostal(PostalModel postal) {
        super.setPostal(postal);
        // Row 0 is replaced only when it already holds a postal; before the first load rows is
        // empty and only the parent state changes.
        if (!rows.isEmpty() && rows.get(0) instanceof PostalModel) {
            rows.set(0, postal);
        }
        updatePostal(postal);
    }

    public void selectSellerPosition(int position) {
        setSelectedPosition(position);
    }

    public int sellerPosition() {
        return getSelectedPosition();
    }

    /**
     * The coupon query items of the shop whose coupon row has this key; empty when none has it.
     */
    public ArrayList<CouponParam> findItem(long itemKey) {
        // Linear search in row order; the first SellerCouponItem whose key, its selected id,
        // matches is used.
        for (Object row : rows) {
            if (row instanceof SellerCouponItem && ((SellerCouponItem) row).getItemKey() == itemKey) {
                return buildCouponParams(((SellerCouponItem) row).getOrders());
            }
        }
        return new ArrayList<>();
    }

    public ArrayList<StoreOrderItem> orderInfo() {
        return buildStoreOrderItems();
    }

    public SellerCouponItem currentSellerCoupon() {
        Object row = selectedRow();
        return row instanceof SellerCouponItem ? (SellerCouponItem) row : null;
    }

    public PlatformCouponItem currentPlatformCoupon() {
        Object row = selectedRow();
        return row instanceof PlatformCouponItem ? (PlatformCouponItem) row : null;
    }

    private Object selectedRow() {
        int position = getSelectedPosition();
        // A negative or past-the-end position gives null, so both current-coupon getters then
        // return null.
        if (position < 0 || position >= rows.size()) {
            return null;
        }
        return rows.get(position);
    }

    public void updatePlatformCoupon(PlatformCoupon coupon) {
        setPlatformCoupon(coupon);
    }

    /**
     * Asks for a new balance after a coupon change; needRefresh sends the platform coupon along.
     */
    public void setNeedRefresh(boolean needRefresh) {
        requestBalance(needRefresh);
    }

    public long totalPrice() {
        return getPayableAmount();
    }

    public long platformCouponAmount() {
        PlatformCoupon coupon = balance == null ? null : balance.getPlatformCoupon();
        // Reads the coupon of the stored balance, not of any coupon chosen since.
        return coupon == null ? 0 : coupon.getAmount();
    }

    /**
     * Nothing is left to pay.
     */
    public boolean isFree() {
        // Uses <= so a payable amount pushed below zero also counts as free; for example -100
        // gives true.
        return getPayableAmount() <= 0;
    }

    public void submit() {
        submitOrder();
    }
}
