/*
 * Searches one shop's items by keyword and posts each response on searchState, paired with the
 * page it was requested for. readShopId must run before search, which does nothing while shopId is
 * negative. The keyword LiveData only holds text set through setKeyword; search takes its keyword
 * as an argument.
 */
package cc.zenbefen.dongjia.user.viewmodel;

import android.content.Intent;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.user.api.ShopService;
import cc.zenbefen.dongjia.user.datamodel.ItemBrief;

import java.util.List;

/***
 *
 * 功能： 商铺 搜索ViewModel
 *
 */
public class ShopSearchViewModel extends DisposableViewModel {
    private long                            shopId;
    private ShopService                     repository;
    public CallbackLiveData<String>         keyword;
    public CallbackLiveData<SearchState>    searchState;

    {
        keyword = new CallbackLiveData<>();
        searchState = new CallbackLiveData<>();
        repository = ShopService.create(disposables);
    }

    public static class SearchState {
        public Result2<List<ItemBrief>> response;
        public int page;

        SearchState(Result2<List<ItemBrief>> response, int page) {
            this.response = response;
            this.page = page;
        }
    }

    public void readShopId(Intent intent) {
        shopId = intent.getLongExtra("shopId", -1);
    }

    public void setKeyword(String text) {
        keyword.setValue(text);
    }

    public void search(String keyword, int page) {
        if (shopId < 0) {
            return;
        }

        // null leaves out the id filter. The captured page tags the result so the view can tell a
        // first page from an appended one.
        repository.listShopItems(shopId, null, keyword, page, response -> postResult(page, response));
    }

    private void postResult(int page, Result2<List<ItemBrief>> response) {
        searchState.setValue(new SearchState(response, page));
    }
}
