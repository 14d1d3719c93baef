/*
 * Adapts the newer cart view model to the older screen's API. Each public LiveData is either an
 * inherited stream or a mapping of one into the older result classes, and most methods forward to
 * a single inherited call. The row list is rebuilt on every cart-state change by toOlderItems,
 * which converts the newer row models into the older ones. The mappings use the local map helper
 * over MediatorLiveData, so each one observes its source only while it has active observers.
 */
package cc.zenbefen.dongjia.shopcart.vm.cart;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.shopcart.datamodel.AddOnCoupon;
import cc.zenbefen.dongjia.shopcart.datamodel.CartDividerModel;
import cc.zenbefen.dongjia.shopcart.datamodel.CartItem;
import cc.zenbefen.dongjia.shopcart.datamodel.CartOrderBalanceBean;
import cc.zenbefen.dongjia.shopcart.datamodel.CartRecommendBeanV2;
import cc.zenbefen.dongjia.shopcart.datamodel.CartSummary;
import cc.zenbefen.dongjia.shopcart.datamodel.EmptyItem;
import cc.zenbefen.dongjia.shopcart.datamodel.InvalidWorkModel;
import cc.zenbefen.dongjia.shopcart.datamodel.PlaceholderBean;
import cc.zenbefen.dongjia.shopcart.datamodel.PlatformCouponModel;
import cc.zenbefen.dongjia.shopcart.datamodel.PostalModel;
import cc.zenbefen.dongjia.shopcart.datamodel.SellerModel;
import cc.zenbefen.dongjia.shopcart.datamodel.SellerTitleModel;
import cc.zenbefen.dongjia.shopcart.datamodel.ShopCartSeller;
import cc.zenbefen.dongjia.shopcart.datamodel.ShopCartWorksModel;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车 (older cart screen's view model): the current cart view model under the older names; its
 * rows are handed out as the older row models.
 */
public class ShopCartViewModel extends cc.zenbefen.dongjia.shopcart.viewmodel.ShopCartViewModel {

    /**
     * Gson instances are thread-safe and reusable, so a single instance serves every row copy in
     * toOlderItems.
     */
    private static final Gson GSON = new Gson();

    /**
     * 购物车变化后需要重新加载
     */
    public final LiveData<EmptyResult> reportData = cartEmptyEvent;

    /**
     * 商家凑单优惠券
     */
    public final LiveData<Result2<AddOnCoupon>> addOnCouponData = map(balanceResult,
            r -> new Result2<>(r.success, r.data == null ? null : new AddOnCoupon(r.data), r.error, r.pvid));

    /**
     * The summary comes from getSummary() at emission time, so it reflects getCart() when the
     * state changes rather than the state object. s.visible becomes CartData.hideLoading.
     */
    private final LiveData<CartData> cartData = map(getCartState(),
            s -> new CartData(getSummary(), toOlderItems(s.items), s.visible));
    /**
     * Passed through without mapping, so observers get the parent's raw Result2 values.
     */
    private final LiveData<Result2> deleteResult = getRemoveSellerResult();
    /**
     * Copies the parent result's response and selected fields into DeleteResult's response and
     * hideLoading.
     */
    private final LiveData<DeleteResult> deleteAllResult = map(getBatchDeleteResult(),
            r -> new DeleteResult(r.response, r.selected));
    /**
     * Each ActionResult stream wraps exactly one parent stream through mapAction. Observers depend
     * on which parent getter feeds each field, so changing a source changes what the matching
     * older getter reports.
     */
    private final LiveData<ActionResult> deleteCheckedResult = mapAction(getRemoveItemResult());
    private final LiveData<ActionResult> collectResult = mapAction(getDeleteSelectedResult());
    private final LiveData<ActionResult> collectAllResult = mapAction(getRemoveWorkResult());
    private final LiveData<ActionResult> deleteInvalidResult = mapAction(getQuantityResult());
    private final LiveData<ActionResult> deleteSilentResult = mapAction(getSellerSelectResult());
    private final LiveData<ActionResult> clearInvalidResult = mapAction(getItemSelectResult());
    private final LiveData<ActionResult> collectInvalidResult = mapAction(getSelectAllResult());

    public LiveData<CartData> getCartData() {
        return cartData;
    }

    public LiveData<Result2> getDeleteResult() {
        return deleteResult;
    }

    public LiveData<DeleteResult> getDeleteAllResult() {
        return deleteAllResult;
    }

    public LiveData<ActionResult> getDeleteCheckedResult() {
        return deleteCheckedResult;
    }

    public LiveData<ActionResult> getCollectResult() {
        return collectResult;
    }

    public LiveData<ActionResult> getCollectAllResult() {
        return collectAllResult;
    }

    public LiveData<ActionResult> getDeleteInvalidResult() {
        return deleteInvalidResult;
    }

    public LiveData<ActionResult> getDeleteSilentResult() {
        return deleteSilentResult;
    }

    public LiveData<ActionResult> getClearInvalidResult() {
        return clearInvalidResult;
    }

    public LiveData<ActionResult> getCollectInvalidResult() {
        return collectInvalidResult;
    }

    public LiveData<Result2> getRefreshResult() {
        return getNotifyResult();
    }

    public LiveData<Result2<CartOrderBalanceBean>> getBalanceResult() {
        return getBalanceData();
    }

    /**
     * Builds a new CartSummary from the current cart on every call, so callers never share an
     * instance.
     */
    public CartSummary getSummary() {
        return new CartSummary(getCart());
    }

    /**
     * waiting reloads the cart as it is; otherwise the cart is loaded with the recommendations.
     */
    public void loadCart(String scene, boolean waiting) {
        // loadCart(true) below is the inherited one-argument overload, not a recursive call,
        // because the parameter lists differ.
        if (waiting) {
            reloadCart();
        } else {
            loadCart(true);
        }
    }

    public int getReducedCount() {
        return countWorksWithTips();
    }

    public int getFirstReducedPosition() {
        return findFirstTipIndex();
    }

    public void handleSellerWorks(long sellerId, List<Long> ids) {
        requestBalance(sellerId, ids);
    }

    public void handleSellerAction(int position, SellerModel seller) {
        toggleSellerSelection(position, seller);
    }

    public void notifyWork(int position, ShopCartWorksModel work) {
        toggleNotify(position, work);
    }

    public boolean isBatchPending() {
        return isClearInProgress();
    }

    public void startBatchAction() {
        clearInvalidItems();
    }

    public void toggleWorkChecked(int position, ShopCartWorksModel work) {
        toggleWorkSelection(position, work);
    }

    public boolean isRequesting() {
        // True exactly when hasSelectedItems() returns false.
        return !hasSelectedItems();
    }

    public void deleteChecked() {
        deleteSelectedWorks();
    }

    public void collectChecked() {
        discardSelectedWorks();
    }

    public void toggleEditMode() {
        toggleSelectAll();
    }

    public boolean isDataChanged() {
        return isAllSelected();
    }

    public PostalModel getPostal() {
        return buildPostalModel();
    }

    public boolean needAddress() {
        return isAddressMissing();
    }

    public void settle() {
        loadBalance();
    }

    public boolean isNeedRefresh() {
        return getNeedsRefresh();
    }

    public void setNeedRefresh(boolean needRefresh) {
        setNeedsRefresh(needRefresh);
    }

    public int getCheckedCount() {
        return getSelectedCount();
    }

    public void selectAll() {
        toggleAllRemote();
    }

    public void deleteWork(int position, ShopCartWorksModel work) {
        removeWork(position, work);
    }

    public void operateWork(int position, ShopCartWorksModel work) {
        discardWork(position, work);
    }

    /**
     * The row is a copy; the cart's own entry with the same item id is the one deleted.
     */
    public void deleteInvalidWork(int position, InvalidWorkModel item) {
        // With no item list in the cart, nothing is deleted.
        if (getCart().getItems() == null) {
            return;
        }
        // Matches on item id only. With duplicate ids, only the first matching entry is passed to
        // deleteSeller, together with the row's position unchanged.
        for (CartItem cartItem : getCart().getItems()) {
            if (cartItem.getItemId() == item.getItemId()) {
                deleteSeller(position, cartItem);
                return;
            }
        }
    }

    /**
     * Returns a new list in the same order, with exactly one output per input, so row positions
     * match the source list. Sellers go through SellerModel.of. Cart items and recommendations are
     * copied into InvalidWorkModel and SellerTitleModel. Placeholders and empty items become new
     * PlatformCouponModel and CartDividerModel instances. Anything else is added as the same
     * object. items must not be null.
     */
    private List<Object> toOlderItems(List<Object> items) {
        List<Object> result = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof ShopCartSeller) {
                result.add(SellerModel.of((ShopCartSeller) item));
            } else if (item instanceof CartItem) {
                // toJsonTree followed by fromJson copies fields by their serialized names. Source
                // fields the target lacks are dropped, and target fields with no matching name are
                // not filled by the copy.
                result.add(GSON.fromJson(GSON.toJsonTree(item), InvalidWorkModel.class));
            } else if (item instanceof PlaceholderBean) {
                result.add(new PlatformCouponModel());
            } else if (item instanceof EmptyItem) {
                result.add(new CartDividerModel());
            } else if (item instanceof CartRecommendBeanV2) {
                result.add(GSON.fromJson(GSON.toJsonTree(item), SellerTitleModel.class));
            } else {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Works like Transformations.map, but a null source value produces a null output without
     * calling mapper, so mappers may dereference their input. setValue requires the main thread.
     */
    private static <X, Y> LiveData<Y> map(LiveData<X> source, Mapper<X, Y> mapper) {
        MediatorLiveData<Y> result = new MediatorLiveData<>();
        result.addSource(source, x -> result.setValue(x == null ? null : mapper.map(x)));
        return result;
    }

    /**
     * Turns the parent's ActionResult into this class's ActionResult of the same simple name,
     * moving enabled into hideLoading. The fully qualified name tells the two types apart.
     */
    private static LiveData<ActionResult> mapAction(LiveData<cc.zenbefen.dongjia.shopcart.viewmodel.ShopCartViewModel.ActionResult> source) {
        return map(source, r -> new ActionResult(r.response, r.enabled));
    }

    /**
     * Single-method interface, so each mapping above can be written as a lambda.
     */
    private interface Mapper<X, Y> {
        Y map(X x);
    }

    /**
     * 购物车数据: summary, rows, and whether the loading dialog may close.
     */
    public static class CartData {
        public final CartSummary summary;
        public final List<Object> items;
        /**
         * Holds the cart state's visible flag, as set in the cartData mapping.
         */
        public final boolean hideLoading;

        public CartData(CartSummary summary, List<Object> items, boolean hideLoading) {
            this.summary = summary;
            this.items = items;
            this.hideLoading = hideLoading;
        }
    }

    public static class ActionResult {
        public final Result2<EmptyResult> response;
        /**
         * Holds the parent result's enabled flag, as set in mapAction.
         */
        public final boolean hideLoading;

        public ActionResult(Result2<EmptyResult> response, boolean hideLoading) {
            this.response = response;
            this.hideLoading = hideLoading;
        }
    }

    public static class DeleteResult {
        /**
         * Raw Result2, copied from the parent's batch-delete result.
         */
        public final Result2 response;
        public final boolean hideLoading;

        public DeleteResult(Result2 response, boolean hideLoading) {
            this.response = response;
            this.hideLoading = hideLoading;
        }
    }
}
