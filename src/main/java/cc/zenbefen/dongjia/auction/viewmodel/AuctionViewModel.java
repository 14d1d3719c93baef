package cc.zenbefen.dongjia.auction.viewmodel;

import androidx.lifecycle.LiveData;

import java.util.List;

import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.scene.datamodel.ItemDetail;
import cc.zenbefen.dongjia.scene.viewmodel.ListViewModel;

/**
 * The older "my attention" list's view model: the attended auctions page by page, and taking one
 * off the list (its reminder is cancelled).
 */
public class AuctionViewModel extends ListViewModel {

    public LiveData<Result2<List<ItemDetail>>> getListData() {
        return getListLiveData();
    }

    public LiveData<Result2<List<ItemDetail>>> getMoreData() {
        return getMoreLiveData();
    }

    public void removeAttention(long itemId, ResultCallback<EmptyResult> callback) {
        cancelPush(itemId, callback);
    }
}
