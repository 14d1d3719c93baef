/*
 * Searches the user's favorite goods by query, 50 per request, and keeps all loaded pages in
 * goods. load sends the query with the current page, and onLoaded clears the list when the reply
 * is for page 1, appends the rows, and advances page and hasMore from the row count. The reply is
 * then posted to result whether it succeeded or not.
 */
package cc.zenbefen.dongjia.community.viewmodel2;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.community.api.ItemListApi;
import cc.zenbefen.dongjia.community.api2.PortalItemNavigator;
import cc.zenbefen.dongjia.community.datamodel.FavoriteGoodsItem;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.portal.ServiceCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FavoriteGoodsViewModel extends DisposableViewModel {
    private static final int PAGE_SIZE = 50;

    private List<FavoriteGoodsItem> goods = new ArrayList<>();
    private CallbackLiveData<Result2> result = new CallbackLiveData<>();

    private int page = 1;
    private boolean hasMore = true;

    private ItemListApi repository = ItemListApi.create(disposables);

    public CallbackLiveData<Result2> getResult() {
        return result;
    }

    public void removeFavorite(long id, ServiceCallback callback) {
        PortalItemNavigator.openItemDetail(id, callback);
    }

    public void load(String query, boolean refresh) {
        if (refresh) {
            this.page = 1;
        }

        // Captured so the lambda hands onLoaded the page this request was made for.
        final int page = this.page;
        repository.getFavoriteGoods(query, page, PAGE_SIZE, (response) -> onLoaded(page, response));
    }

    private void onLoaded(int page, Result2 response) {
        if (response.success) {
            // Clearing only for page 1 means a refresh swaps the whole list, while later pages
            // extend it.
            if (page == 1) {
                this.goods.clear();
            }
            this.goods.addAll((Collection<FavoriteGoodsItem>) response.data);

            // 50 rows means another page may exist and page moves on; fewer rows stop paging
            // without moving page.
            if (((List) response.data).size() >= PAGE_SIZE) {
                this.hasMore = true;
                this.page += 1;
            } else {
                this.hasMore = false;
            }
        }
        result.setValue(response);
    }

    public int getCount() {
        return goods.size();
    }

    public FavoriteGoodsItem getItem(int position) {
        return goods.get(position);
    }

    public boolean getHasMore() {
        return hasMore;
    }
}
