/*
 * Loads a paged list of lives for one category into the shared items list, loads the list of live
 * types, and sets or cancels live bookings. Each callback changes items or the room's booking
 * state before posting its result, so observers see the updated data when notified.
 */
package cc.zenbefen.dongjia.scene.viewmodel;

import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.scene.datamodel.LiveRoom;
import cc.zenbefen.dongjia.scene.datamodel.LiveType;
import cc.zenbefen.dongjia.scene.datamodel.SpeciesLiveData;
import cc.zenbefen.dongjia.scene.datamodel.SpeciesLiveList;
import cc.zenbefen.dongjia.scene.repository.LiveRepository;

import java.util.ArrayList;
import java.util.List;

public class SpeciesLiveViewModel extends DisposableViewModel {

    private CallbackLiveData<DetailResult> detailResult = new CallbackLiveData<>();
    private MutableLiveData<Result2<SpeciesLiveData>> speciesData = new MutableLiveData<>();
    private MutableLiveData<Result2<EmptyResult>> followResult = new MutableLiveData<>();

    /**
     * Shared with the UI. After a first page it may start with one SpeciesLiveList that wraps the
     * pre list, followed by the lives of each loaded page in order.
     */
    public List<Object> items = new ArrayList<>();

    private int pageIndex = 1;
    /**
     * Category sent with every listSpeciesLives request; it stays 0 until the caller sets it.
     */
    public int speciesId = 0;
    private final LiveRepository repository;

    public SpeciesLiveViewModel() {
        repository = LiveRepository.create(disposables);
    }

    public CallbackLiveData<DetailResult> getDetailResult() {
        return detailResult;
    }

    public void reload() {
        pageIndex = 1;
        loadPage();
    }

    public void loadPage() {
        // The page is captured at request time, so a page-1 response still clears the list even if
        // pageIndex has changed meanwhile.
        final int page = pageIndex;
        repository.listSpeciesLives(speciesId, page, result -> {
            if (result.success) {
                // Example: reload with 2 pre entries and 5 lives leaves 6 items, one wrapper plus
                // 5 lives, and pageIndex becomes 2.
                if (page == 1) {
                    items.clear();
                    if (EmptyUtils.isNotEmpty(result.data.getPre())) {
                        items.add(new SpeciesLiveList(result.data.getPre()));
                    }
                }
                if (EmptyUtils.isNotEmpty(result.data.getLives())) {
                    items.addAll(result.data.getLives());
                }
                // Only success advances the page. A failure still posts the result, and the next
                // loadPage asks for the same page.
                pageIndex++;
            }
            speciesData.setValue(result);
        });
    }

    public void loadNextPage() {
        // Despite its name, this requests the live types and wraps that result in a DetailResult.
        repository.listLiveTypes(result -> {
            DetailResult detail = new DetailResult();
            detail.data = result;
            detailResult.setValue(detail);
        });
    }

    public static class DetailResult {
        public Result2<List<LiveType>> data;
    }

    /**
     * 直播预约
     */
    public void follow(Object data) {
        // Only LiveRoom arguments are handled; anything else does nothing and posts no result. The
        // book state becomes 1 only when booking succeeds.
        if (data instanceof LiveRoom) {
            LiveRoom liveRoom = (LiveRoom) data;
            repository.bookLive(liveRoom.getId(), result -> {
                liveRoom.setBookState(result.success ? 1 : 0);
                followResult.setValue(result);
            });
        }
    }

    /**
     * 取消直播预约
     */
    public void unfollow(Object data) {
        if (data instanceof LiveRoom) {
            LiveRoom liveRoom = (LiveRoom) data;
            repository.cancelBookLive(liveRoom.getId(), result -> {
                // 取消预约失败才变为关注
                liveRoom.setBookState(result.success ? 0 : 1);
                followResult.setValue(result);
            });
        }
    }

    public MutableLiveData<Result2<SpeciesLiveData>> getSpeciesData() {
        return speciesData;
    }

    public MutableLiveData<Result2<EmptyResult>> getFollowResult() {
        return followResult;
    }
}
