/*
 * Pages through the user's favorite crowdfunding items, 50 per request, keeping all loaded pages
 * in crowdfundings. load requests the page stored in this.page, reset to 1 on refresh; onLoaded
 * clears the list for page 1, appends the new rows, and advances page only after a full page.
 * Every reply, successful or not, is then posted to result so observers can redraw from getCount
 * and getItem.
 */
package cc.zenbefen.dongjia.community.viewmodel2;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.community.api.ItemListApi;
import cc.zenbefen.dongjia.community.api2.PortalItemNavigator;
import cc.zenbefen.dongjia.community.datamodel.FavoriteCrowdfundingItemBean;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.portal.ServiceCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FavoriteCrowdfundingViewModel extends DisposableViewModel {
    private static final int PAGE_SIZE = 50;

    private List<FavoriteCrowdfundingItemBean> crowdfundings = new ArrayList<>();
    private CallbackLiveData<Result2>result = new CallbackLiveData<>();

    private int page = 1;
    private boolean hasMore = true;

    private ItemListApi repository = ItemListApi.create(disposables);

    public CallbackLiveData<Result2> getResult() {
        return result;
    }

    public void removeFavorite(long id, ServiceCallback callback) {
        PortalItemNavigator.openItemDetail(id, callback);
    }

    public void load(boolean refresh) {
        if (refresh) {
            this.page = 1;
        }

        // Fixed before the request so a later change to this.page cannot alter which page the
        // reply is treated as.
        final int page = this.page;
        repository.getFavoriteCrowdfundings(page, PAGE_SIZE,(response -> onLoaded(page, response)));
    }

    private void onLoaded(int page, Result2 response) {
        // A failed reply changes nothing here, so the next load asks for the same page again.
        if (response.success) {
            if (page == 1) {
                this.crowdfundings.clear();
            }
            this.crowdfundings.addAll((Collection<FavoriteCrowdfundingItemBean>) response.data);

            // For example, 50 rows on page 2 moves page to 3; 12 rows sets hasMore false.
            if (((List) response.data).size() >= PAGE_SIZE) {
                this.hasMore = true;
                this.page += 1;
            } else {
                this.hasMore = false;
            }
        }
        this.result.setValue(response);
    }

    public int getCount() {
        return crowdfundings.size();
    }

    public FavoriteCrowdfundingItemBean getItem(int position) {
        return crowdfundings.get(position);
    }

    public boolean getHasMore() {
        return hasMore;
    }
}
