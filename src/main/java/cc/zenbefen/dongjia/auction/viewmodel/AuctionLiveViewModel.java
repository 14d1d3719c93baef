/*
 * Requests pages of live auctions through the scene repository and, when a reply arrives, posts it
 * to state as a Result2 holding page data in place of the raw SceneResponse. The success flag,
 * error and pvid are copied into the new Result2 unchanged.
 */
package cc.zenbefen.dongjia.auction.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.scene.datamodel.AuctionPageData;
import cc.zenbefen.dongjia.scene.datamodel.SceneResponse;
import cc.zenbefen.dongjia.scene.repository.SceneApiRepository;

import java.util.ArrayList;

/**
 * Loads pages of the live-auction list (v4/auction/live). Each reply is posted to state with the
 * page it answers; on success its data is an AuctionPageData.
 */
public class AuctionLiveViewModel extends DisposableViewModel {

    /**
     * Sent with every request as the number of entries asked for per page.
     */
    public static final int PAGE_SIZE = 10;

    public static class AuctionLiveState {
        public final int page;
        public final Result2 response;

        public AuctionLiveState(int page, Result2 response) {
            this.page = page;
            this.response = response;
        }
    }

    public CallbackLiveData<AuctionLiveState> state = new CallbackLiveData<>();

    private SceneApiRepository repository = SceneApiRepository.create(disposables);

    public void loadPage(int page) {
        // The lambda captures page, so each reply is tagged with the page it answers even when
        // several pages are in flight at once.
        repository.loadLiveList(page, PAGE_SIZE, new ArrayList<>(), result -> onPageLoaded(page, result));
    }

    private void onPageLoaded(int page, Result2<SceneResponse> result) {
        // The conversion runs only on success; a failed reply keeps its error and pvid but carries
        // null data.
        AuctionPageData data = result.success ? AuctionPageData.from(result.data) : null;
        state.setValue(new AuctionLiveState(page, new Result2<>(result.success, data, result.error, result.pvid)));
    }
}
