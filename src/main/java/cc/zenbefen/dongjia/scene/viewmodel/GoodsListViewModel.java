/*
 * Loads pre-live schedules page by page and flattens them into one mixed items list for an
 * adapter, publishing each raw page result through listLiveData. resetAndLoad restarts from page
 * 1, which clears items when it succeeds; loadPage continues from pageNumber, which advances only
 * on success. likeItem and unlikeItem book or cancel a live for one AuctionItem, set its selected
 * flag from the outcome and publish the result through operationLiveData.
 */
package cc.zenbefen.dongjia.scene.viewmodel;

import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.scene.datamodel.AuctionItem;
import cc.zenbefen.dongjia.scene.datamodel.CountHolder;
import cc.zenbefen.dongjia.scene.datamodel.NamedFlag;
import cc.zenbefen.dongjia.scene.datamodel.ScheduleResponse;
import cc.zenbefen.dongjia.scene.datamodel.TextHolder;
import cc.zenbefen.dongjia.scene.repository.LiveRepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GoodsListViewModel extends DisposableViewModel {

    /**
     * Public and changed in place, so an adapter holding this list sees new pages without copying.
     */
    public List<Object> items = new ArrayList<>();

    private MutableLiveData<Result2<List<ScheduleResponse>>> listLiveData = new MutableLiveData<>();
    private MutableLiveData<Result2<EmptyResult>> operationLiveData = new MutableLiveData<>();
    private final LiveRepository itemRepository;
    private int pageNumber = 1;
    /**
     * Passed unchanged as the first argument of every listPreLives request; pageNumber is the
     * second.
     */
    public int page = 0;

    public GoodsListViewModel() {
        itemRepository = LiveRepository.create(disposables);
    }

    public void resetAndLoad() {
        pageNumber = 1;
        loadPage();
    }

    public void loadPage() {
        // Captured before the request, so the decision to clear follows the page that was asked
        // for, not pageNumber at response time.
        final int current = pageNumber;
        itemRepository.listPreLives(page, pageNumber, result -> {
            if (result.success) {
                if (current == 1) {
                    items.clear();
                }
                items.addAll(buildItems(result.data));
                this.pageNumber++;
            }

            listLiveData.setValue(result);
        });
    }

    private Collection<?> buildItems(List<ScheduleResponse> data) {
        if (data == null || data.isEmpty()) {
            return new ArrayList<>();
        } else {
            List<Object> objects = new ArrayList<>();
            for (ScheduleResponse response : data) {
                objects.add(new TextHolder(response.date));
                // Each schedule becomes the date text, CountHolder(12), then per slot a NamedFlag
                // followed by its lives, then CountHolder(30); one day with slots of one and two
                // lives gives 8 objects.
                objects.add(new CountHolder(12));
                boolean first = true;
                for (ScheduleResponse.ScheduleSlot scheduleSlot : response.times) {
                    // first is true only for the first slot of each day.
                    objects.add(new NamedFlag(scheduleSlot.time, first));
                    for (ScheduleResponse.ScheduleSlot.ScheduleLive auctionItem : scheduleSlot.previewLives) {
                        objects.add(new AuctionItem(auctionItem.desc, auctionItem.avatar, auctionItem.subtitle, auctionItem.subscribed, auctionItem.title, auctionItem.sessionId, auctionItem.liveId, auctionItem.sessionId));
                    }
                    first = false;
                }
                objects.add(new CountHolder(30));
            }
            return objects;
        }
    }

    public void likeItem(Object item) {
        if (item instanceof AuctionItem) {
            AuctionItem auctionItem = (AuctionItem) item;
            // Objects that are not AuctionItem are ignored; the request is keyed by the item's
            // getEndTime value.
            itemRepository.bookLive(auctionItem.getEndTime(), result -> handleLikeResult(auctionItem, result));
        }
    }

    private void handleLikeResult(AuctionItem auctionItem, Result2 result) {
        auctionItem.setSelected(result.success);
        operationLiveData.setValue(result);
    }

    public void unlikeItem(Object item) {
        if (item instanceof AuctionItem) {
            AuctionItem auctionItem = (AuctionItem) item;
            itemRepository.cancelBookLive(auctionItem.getEndTime(), result -> handleUnlikeResult(auctionItem, result));
        }
    }

    private void handleUnlikeResult(AuctionItem auctionItem, Result2 result) {
        // Inverted against the like case: a successful cancel clears the selection and a failed
        // one leaves it set.
        auctionItem.setSelected(!result.success);
        operationLiveData.setValue(result);
    }

    public MutableLiveData<Result2<List<ScheduleResponse>>> getListLiveData() {
        return listLiveData;
    }

    public MutableLiveData<Result2<EmptyResult>> getOperationLiveData() {
        return operationLiveData;
    }
}
