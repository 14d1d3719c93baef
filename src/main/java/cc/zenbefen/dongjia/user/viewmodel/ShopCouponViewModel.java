/*
 * Lists a shop's items filtered by the selected ids and loads the shop's category groups.
 * readShopId must run first, since loadItems does nothing while shopId is negative, which includes
 * the -1 default for a missing extra. Each item response is wrapped together with its page in
 * ItemsState, so observers know which page it answers.
 */
package cc.zenbefen.dongjia.user.viewmodel;

import android.content.Intent;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.user.api.ShopService;
import cc.zenbefen.dongjia.user.datamodel.ItemBrief;
import cc.zenbefen.dongjia.user.datamodel.ItemIdGroup;

import java.util.ArrayList;
import java.util.List;

public class ShopCouponViewModel extends DisposableViewModel {
    private long                             shopId;
    private ShopService                      repository;
    /**
     * Sent as the id filter on every loadItems call; callers edit this list directly.
     */
    public  List<Long>                       selectedIds;
    public  CallbackLiveData<ItemsState>     itemsState;
    public  CallbackLiveData<Result2<List<ItemIdGroup>>>    detailResult;

    {
        selectedIds = new ArrayList<>();
        itemsState = new CallbackLiveData<>();
        detailResult = new CallbackLiveData<>();

        repository = ShopService.create(disposables);
    }

    public static class ItemsState {
        public Result2<List<ItemBrief>> response;
        public int page;

        ItemsState(Result2<List<ItemBrief>> response, int page) {
            this.response = response;
            this.page = page;
        }
    }

    public void readShopId(Intent intent) {
        shopId = intent.getLongExtra("shopId", -1);
    }

    public void loadItems(int page) {
        if (shopId < 0) {
            return;
        }

        // The lambda captures page, so the posted state carries the page that was requested, not
        // the page of some later call.
        repository.listShopItems(shopId, selectedIds, null, page, response -> postItems(page, response));
    }

    private void postItems(int page, Result2<List<ItemBrief>> response) {
        itemsState.setValue(new ItemsState(response, page));
    }

    private void postDetail(Result2<List<ItemIdGroup>> detail) {
        detailResult.setValue(detail);
    }

    public void loadDetail() {
        // This request is sent with whatever shopId holds, with no negative check.
        repository.listShopCategories(shopId, this::postDetail);
    }

    public long getShopId() {
        return shopId;
    }
}
