package cc.zenbefen.dongjia.auction.viewmodel;

import androidx.lifecycle.LiveData;

import java.util.List;

import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.scene.datamodel.ItemDetail;
import cc.zenbefen.dongjia.scene.viewmodel.ListViewModel;

/**
 * The older attention list's view model: the attended auctions page by page, refresh results apart
 * from load-more results.
 */
public class AuctionAttentionViewModel extends ListViewModel {

    public LiveData<Result2<List<ItemDetail>>> getRefreshResult() {
        return getListLiveData();
    }

    public LiveData<Result2<List<ItemDetail>>> getMoreResult() {
        return getMoreLiveData();
    }
}
