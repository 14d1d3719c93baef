/*
 * Loads pages of the live feed and handles setting and cancelling live reminders. loadPage asks
 * the repository for one page, sending the IDs of lives already shown, and posts the result
 * through pageResult tagged with its page number. like and unlike call the interaction repository.
 * On success they set the item's remind flag and post its position so the list can redraw that
 * row; on failure they post the error message.
 */
package cc.zenbefen.dongjia.scene.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.scene.datamodel.SceneFeed;
import cc.zenbefen.dongjia.scene.datamodel.SceneResponse;
import cc.zenbefen.dongjia.scene.repository.LiveRepository;
import cc.zenbefen.dongjia.scene.repository.SceneApiRepository;

public class FeedViewModel extends DisposableViewModel {

    /**
     * Pairs a page response with the page number it was requested for, so observers can tell a
     * first page from a later one.
     */
    public static class PageResult {
        public PageResult(Result2<SceneResponse> response, int page) {
            this.response = response;
            this.page = page;
        }

        public Result2<SceneResponse> response;
        public int page;
    }

    public static final int PAGE_SIZE = 10;

    private List<Long> selectedIds = new ArrayList<>();

    public CallbackLiveData<PageResult> pageResult = new CallbackLiveData<>();

    private final MutableLiveData<Integer> positionData = new MutableLiveData<>();

    private MutableLiveData<String> errorMessage = new MutableLiveData<>();

    private SceneApiRepository repository = SceneApiRepository.create(disposables);

    private final LiveRepository interactRepository;


    public FeedViewModel() {
        super();
        interactRepository = LiveRepository.create(disposables);
    }

    public LiveData<Integer> getPosition() {
        return positionData;
    }

    public LiveData<String> getError() {
        return errorMessage;
    }

    public void loadPage(int page, List<Object> items) {
        List<Long> selectedIds = new ArrayList<>();
        // 非首页时带上列表末尾最多PAGE_SIZE个直播id
        if (page > 1 && items != null && !items.isEmpty()) {
            // Scans backwards from the end, skipping non-live entries, until 10 IDs are collected
            // or the list runs out. Example: page 2 with items [live A, banner, live B] sends [B,
            // A]. Page 1, a null list or an empty list sends an empty ID list.
            int index = items.size() - 1;
            while (selectedIds.size() < PAGE_SIZE && index >= 0) {
                Object obj = items.get(index);
                if (obj instanceof SceneFeed.LiveSession) {
                    selectedIds.add(((SceneFeed.LiveSession) obj).getLiveId());
                }
                index -= 1;
            }
        }
        // The page number is captured in the lambda, so each result is tagged with the page that
        // was actually requested.
        repository.loadLiveList(page, PAGE_SIZE, selectedIds, result -> onPageLoaded(page, result));
    }

    private void onPageLoaded(int page, Result2<SceneResponse> result) {
        pageResult.setValue(new PageResult(result, page));
    }

    public void like(int position, SceneFeed.LiveSession item) {
        interactRepository.bookLive(item.getLiveId(), result -> onLikeResult(item, position, result));
    }

    private void onLikeResult(SceneFeed.LiveSession item, int position, Result2<EmptyResult> result) {
        // The remind flag is changed in place on the caller's item object; the posted position
        // only says which row to redraw.
        if (result.success) {
            item.setSessionRemind(true);
            positionData.setValue(position);
        } else {
            errorMessage.setValue(result.error.message);
        }
    }

    public void unlike(int position, SceneFeed.LiveSession item) {
        interactRepository.cancelBookLive(item.getLiveId(), result -> onUnlikeResult(item, position, result));
    }

    private void onUnlikeResult(SceneFeed.LiveSession item, int position, Result2<EmptyResult> result) {
        if (result.success) {
            item.setSessionRemind(false);
            positionData.setValue(position);
        } else {
            errorMessage.setValue(result.error.message);
        }
    }
}
