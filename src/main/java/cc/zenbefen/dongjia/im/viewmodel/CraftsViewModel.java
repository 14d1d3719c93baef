/*
 * Tracks one selected object and loads four lists through MessageApi. Each result is published to
 * its own LiveData together with the page it was requested for. fetchGoods feeds craftsResult,
 * fetchMessages feeds sessionCraftsResult, fetchAuctions feeds liveCraftsResult and fetchLives
 * feeds imTabResult. Results go out with setValue, so the callbacks must run on the main thread.
 */
package cc.zenbefen.dongjia.im.viewmodel;

import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.im.datamodel.ActivityList;
import cc.zenbefen.dongjia.im.datamodel.AuctionSessionList;
import cc.zenbefen.dongjia.im.datamodel.ItemPage;
import cc.zenbefen.dongjia.im.datamodel.LiveList;
import cc.zenbefen.dongjia.im.manager.MessageApi;

public class CraftsViewModel extends DisposableViewModel {
    public MutableLiveData<Object> selectedObject = new MutableLiveData<>();
    public MutableLiveData<Object> selectedChangedLive = new MutableLiveData<>();
    public MutableLiveData<ResultHolder<LiveList>> craftsResult = new MutableLiveData<>();
    public MutableLiveData<ResultHolder<ItemPage>> sessionCraftsResult = new MutableLiveData<>();
    public MutableLiveData<ResultHolder<AuctionSessionList>> liveCraftsResult = new MutableLiveData<>();
    public MutableLiveData<ResultHolder<ActivityList>> imTabResult = new MutableLiveData<>();

    private final MessageApi craftsApi = MessageApi.create(disposables);
    private Object selected;

    /**
     * Selection is compared by reference, so passing the object that is already selected clears
     * it. selectedObject receives the previous selection and selectedChangedLive the new one,
     * which is null when cleared. For example, selecting B while A is selected posts A, then B.
     */
    public void toggleSelected(Object selectedObj) {
        Object oldSelect = selected;
        if (selected == selectedObj) {
            selected = null;
        } else {
            selected = selectedObj;
        }
        selectedObject.setValue(oldSelect);
        selectedChangedLive.setValue(selected);
    }

    public void loadCrafts(int page) {
        craftsApi.fetchGoods(page, (result) -> {
            postCrafts(page, result);
        });
    }

    private void postCrafts(int page, Result2<LiveList> result) {
        ResultHolder<LiveList> holder = new ResultHolder<>(result, page);
        craftsResult.setValue(holder);
    }

    public void loadSessionCrafts() {
        // Always requests page 1, and the holder records page 1 to match.
        craftsApi.fetchMessages(1, (result) -> {
            postSessionCrafts(result);
        });
    }

    private void postSessionCrafts(Result2<ItemPage> result) {
        ResultHolder<ItemPage> holder = new ResultHolder<>(result, 1);
        sessionCraftsResult.setValue(holder);
    }

    public void loadLiveCrafts(int page) {
        craftsApi.fetchAuctions(page, (result) -> {
            postLiveCrafts(page, result);
        });
    }

    private void postLiveCrafts(int page, Result2<AuctionSessionList> result) {
        ResultHolder<AuctionSessionList> holder = new ResultHolder<>(result, page);
        liveCraftsResult.setValue(holder);
    }

    public void loadImTabs(int page) {
        craftsApi.fetchLives(page,  (result)-> {
            postImTabs(page, result);
        });
    }

    private void postImTabs(int page, Result2<ActivityList> result) {
        ResultHolder<ActivityList> holder = new ResultHolder<>(result, page);
        imTabResult.setValue(holder);
    }

    public Object getSelected() {
        return selected;
    }

    /**
     * Pairs a result with the page it was requested for, so observers can tell which page a result
     * belongs to.
     */
    public static class ResultHolder<T> {
        private int page;
        private Result2<T> result;

        public ResultHolder(Result2<T> result, int page) {
            this.result = result;
            this.page = page;
        }

        public int getPage() {
            return page;
        }

        public Result2<T> getResult() {
            return result;
        }
    }
}
