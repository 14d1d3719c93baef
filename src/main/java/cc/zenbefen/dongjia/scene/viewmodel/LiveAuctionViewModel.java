package cc.zenbefen.dongjia.scene.viewmodel;

import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.scene.datamodel.AuctionLiveAuctionItemBean;
import cc.zenbefen.dongjia.scene.repository.SceneApiRepository;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The lots of an auction live as the earlier resource list shows them: the list, its size, the
 * lots to highlight and the lot picked. Reminders ("collect") go through the auction reminder
 * service.
 */
public class LiveAuctionViewModel extends DisposableViewModel {

    public final MutableLiveData<List<AuctionLiveAuctionItemBean>> auctionItems = new MutableLiveData<>();
    public final MutableLiveData<Integer> itemCount = new MutableLiveData<>();
    public final MutableLiveData<Set<Long>> itemIdSet = new MutableLiveData<>();
    public final MutableLiveData<Long> selectedItemId = new MutableLiveData<>();

    private final SceneApiRepository repository = SceneApiRepository.create(disposables);

    /**
     * The live's lots arrived (or changed).
     */
    public void setAuctionItems(List<AuctionLiveAuctionItemBean> items) {
        auctionItems.setValue(items);
        itemCount.setValue(items == null ? 0 : items.size());
    }

    public void selectItem(long itemId) {
        selectedItemId.setValue(itemId);
    }

    /**
     * Reminds the user when the lot starts.
     */
    public void collect(long itemId, ResultCallback<EmptyResult> callback) {
        repository.setPush(itemId, callback);
    }

    public void cancelCollect(long itemId, ResultCallback<EmptyResult> callback) {
        repository.cancelPush(itemId, callback);
    }

    /**
     * Runs action when a bid on the lot may be placed.
     */
    public void requestBid(long itemId, Runnable action) {
        action.run();
    }

    /**
     * Whether the live room is kept to come back to after leaving it (e.g. for a recharge).
     */
    public boolean shouldSaveLiveRoom() {
        return false;
    }

    public void clearResourceList() {
        auctionItems.setValue(new ArrayList<AuctionLiveAuctionItemBean>());
        itemCount.setValue(0);
    }

    public void resetResourceState() {
        itemIdSet.setValue(new HashSet<Long>());
        selectedItemId.setValue(null);
    }
}
