/*
 * Drives the cart page by issuing repository requests and publishing each result to a LiveData
 * that the page observes. cartData carries the user record lookup, submitData carries every coupon
 * search page, and worksData carries add-to-cart outcomes. A mode field, changed only through the
 * setters and toggleMode, is sent with each coupon search, and pageIndex tracks which search page
 * was last requested.
 */
package cc.zenbefen.dongjia.shopcart.viewmodel;

import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.shopcart.datamodel.CouponInfo;
import cc.zenbefen.dongjia.shopcart.datamodel.ItemBean;
import cc.zenbefen.dongjia.shopcart.datamodel.ItemListBean;
import cc.zenbefen.dongjia.shopcart.repository.ShopCartRepository;

/**
 * 购物车页面VM
 */
public class CartViewModel extends DisposableViewModel {

    /**
     * Mode values; mode starts at STATE_IDLE because an unset int field is 0.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_EDITING = 1;
    public static final int STATE_SUBMITTING = 2;
    public static final int STATE_DONE = 3;

    private final ShopCartRepository repository;
    public MutableLiveData<Result2<CouponInfo>> cartData = new MutableLiveData<>();
    public MutableLiveData<Result2<ItemListBean>> submitData = new MutableLiveData<>();
    public MutableLiveData<WorksResult> worksData = new MutableLiveData<>();

    public static final int FIRST_PAGE = 1;
    /**
     * Zero until loadCouponList resets it to FIRST_PAGE.
     */
    private int pageIndex;

    private int mode;

    public CartViewModel() {
        repository = ShopCartRepository.create28(disposables);
    }

    public void loadShopCart(long  couponId) {
        repository.getUserRecord(couponId, new ResultCallback<CouponInfo>() {
            @Override
            public void callback(Result2<CouponInfo> result) {
                // LiveData.setValue only accepts main-thread calls, so this relies on the
                // repository calling back on that thread; the same holds for the other callbacks.
                cartData.setValue(result);
            }
        });
    }

    public void loadCouponList(String itemId, String keyword) {
        pageIndex = FIRST_PAGE;
        repository.searchCoupons(itemId, pageIndex, mode, keyword, new ResultCallback<ItemListBean>() {
            @Override
            public void callback(Result2<ItemListBean> result) {
                submitData.setValue(result);
            }
        });
    }

    public void loadMoreCoupons(String itemId, String keyword) {
        // Advances before the request is sent, so after loadCouponList and two calls here it is 3
        // and hasLoadedMore returns true. Both search paths post to submitData, so observers tell
        // pages apart with hasLoadedMore.
        pageIndex = pageIndex + 1;
        repository.searchCoupons(itemId, pageIndex, mode, keyword, new ResultCallback<ItemListBean>() {
            @Override
            public void callback(Result2<ItemListBean> result) {
                submitData.setValue(result);
            }
        });
    }

    public void addToCart(long itemId, long pitemId, final ItemBean shop) {
        repository.addToCart(new ResultCallback<EmptyResult>() {
            @Override
            public void callback(Result2<EmptyResult> result) {
                // Pairs the outcome with the shop item passed in, so the observer knows which shop
                // the add concerned.
                worksData.setValue(new WorksResult(result, shop));
            }
        }, itemId, pitemId, 1, true);
    }

    public void setModeIdle() {
        mode = STATE_IDLE;
    }

    public void setModeEditing() {
        mode = STATE_EDITING;
    }

    public void setModeSubmitting() {
        mode = STATE_SUBMITTING;
    }

    public void setModeDone() {
        mode = STATE_DONE;
    }

    /**
     * IDLE, DONE and SUBMITTING all go to EDITING; EDITING, or any other value, goes to
     * SUBMITTING.
     */
    public void toggleMode() {
        if (mode == STATE_IDLE || mode == STATE_DONE) {
            mode = STATE_EDITING;
        } else if (mode == STATE_SUBMITTING) {
            mode = STATE_EDITING;
        } else {
            mode = STATE_SUBMITTING;
        }
    }

    public int getMode() {
        return mode;
    }

    public boolean hasLoadedMore() {
        return pageIndex > FIRST_PAGE;
    }

    public static class WorksResult {
        public Result2<EmptyResult> response;
        public ItemBean shop;

        public WorksResult(Result2<EmptyResult> response, ItemBean shop) {
            this.response = response;
            this.shop = shop;
        }
    }
}
