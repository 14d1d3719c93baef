/*
 * Fetches the child entries of a parent id through GoodsApi and caches each non-empty list by
 * parent id; it also holds the entry the user has chosen. fetchItemList reports through its
 * callback whether a list was cached, after which getItemList(parentId) returns it.
 */
package cc.zenbefen.dongjia.goods.viewmodel.activity;

import android.util.LongSparseArray;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.goods.api.GoodsApi;
import cc.zenbefen.dongjia.goods.datamodel.ReturnPolicyBean;
import cc.zenbefen.dongjia.httpnew.response.ErrorResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.SuccessResult;

import java.util.List;

public class ItemListViewModel extends DisposableViewModel {

    /**
     * Keyed by parent id; entries are only added or replaced, never removed, so they last as long
     * as the view model.
     */
    private LongSparseArray<List<ReturnPolicyBean>> itemCache = new LongSparseArray<>();
    private GoodsApi api = GoodsApi.create(disposables);
    /**
     * A plain holder that the caller sets, with no check that it belongs to any cached list.
     */
    private ReturnPolicyBean currentItem;

    public void fetchItemList(long parentId, ResultCallback<Boolean> callback) {
        api.getCategoriesByParent(parentId, result -> handleItemList(parentId, callback, result));
    }

    private void handleItemList(long parentId, ResultCallback<Boolean> callback, Result2<List<ReturnPolicyBean>> result) {
        // A failed result is passed on with its error.
        if (!result.success) {
            callback.callback(new ErrorResult<>(result.error));
        } else {
            List<ReturnPolicyBean> data = result.data;
            // An empty list is not stored and reports false, but an earlier cached list for the
            // same parent id is kept, so getItemList may still return it.
            if (data.size() > 0) {
                itemCache.put(parentId, data);
                callback.callback(new SuccessResult<>(true));
                return;
            }
            callback.callback(new SuccessResult<>(false));
        }
    }

    public List<ReturnPolicyBean> getItemList(long parentId) {
        // Returns null for a parent id that has never produced a non-empty list.
        return itemCache.get(parentId);
    }

    public ReturnPolicyBean getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(ReturnPolicyBean currentItem) {
        this.currentItem = currentItem;
    }

}
