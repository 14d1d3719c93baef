/*
 * Presents CartViewModel's state and calls under the add-on page's names. Each field is an
 * inherited LiveData, and each method forwards to one inherited method. Only addCartData derives
 * new values: it wraps each worksData result in an AddCartResult built from its response and shop.
 */
package cc.zenbefen.dongjia.shopcart.viewmodel.addon;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.shopcart.datamodel.CouponInfo;
import cc.zenbefen.dongjia.shopcart.datamodel.ItemBean;
import cc.zenbefen.dongjia.shopcart.datamodel.ItemListBean;
import cc.zenbefen.dongjia.shopcart.viewmodel.CartViewModel;

/**
 * The add-on page's coupon, pages of works and add-to-cart answers under the older screen's
 * names. Sort: 0 default, 3 by sales, 1 and 2 by price up and down (toggled).
 */
public class AddOnItemsViewModel extends CartViewModel {

    public static class AddCartResult {
        public Result2<EmptyResult> response;
        public ItemBean item;

        AddCartResult(Result2<EmptyResult> response, ItemBean item) {
            this.response = response;
            this.item = item;
        }
    }

    /**
     * This is the inherited object itself, not a copy, so observers of couponData and cartData see
     * the same values.
     */
    public final MutableLiveData<Result2<CouponInfo>> couponData = cartData;
    /**
     * Same object as submitData.
     */
    public final MutableLiveData<Result2<ItemListBean>> itemsData = submitData;
    /**
     * Transformations.map runs the lambda on the main thread for each worksData value, but only
     * while addCartData has an active observer.
     */
    public final LiveData<AddCartResult> addCartData = Transformations.map(worksData, r -> new AddCartResult(r.response, r.shop));

    public void loadCoupon(long couponRecordId) {
        loadShopCart(couponRecordId);
    }

    public void reload(String couponRecordId, String keyword) {
        loadCouponList(couponRecordId, keyword);
    }

    public void loadNextPage(String couponRecordId, String keyword) {
        loadMoreCoupons(couponRecordId, keyword);
    }

    public void addToCart(long itemId, ItemBean item) {
        // The SKU comes from the item, so item must not be null.
        addToCart(itemId, item.getSkuId(), item);
    }

    public void resetSort() {
        setModeIdle();
    }

    public void sortBySales() {
        setModeDone();
    }

    public void togglePriceSort() {
        toggleMode();
    }

    public int getPriceSortState() {
        return getMode();
    }

    public boolean isLoadingMore() {
        return hasLoadedMore();
    }
}
