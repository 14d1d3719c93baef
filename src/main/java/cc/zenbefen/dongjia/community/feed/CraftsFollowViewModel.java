/*
 * Pages through the user's followed feed from CommunityRepository and keeps only the crafts-type
 * items. The state it carries across requests is a page counter and a time cursor, both reset by
 * loadFirstPage. Each success advances the page and sets the cursor to the time of the last crafts
 * item kept. Every response, successful or not, is published once to pageLiveData as a
 * ConcernPageState. It also splits publish tasks by status and forwards follow and unfollow
 * requests to the repository.
 */
package cc.zenbefen.dongjia.community.feed;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.community.api.CommunityRepository;
import cc.zenbefen.dongjia.community.datamodel.ConcernItemBean;
import cc.zenbefen.dongjia.community.datamodel.SheQuFollowConcernBean;
import cc.zenbefen.dongjia.community.datamodel.SheQuFollowResponseBean;
import cc.zenbefen.dongjia.community.util.ShequPreferences;
import cc.zenbefen.dongjia.community.util.task.PublishTask;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.rose.EventTracker;

import java.util.ArrayList;
import java.util.List;

public class CraftsFollowViewModel extends DisposableViewModel {

    /**
     * Receives one ConcernPageState per finished request, including failures, which arrive with an
     * empty item list.
     */
    public final CallbackLiveData<ConcernPageState> pageLiveData = new CallbackLiveData<>();

    private final CommunityRepository repository;

    /**
     * page is the next page to request. It starts at 1 and advances by one after each success, so
     * a failed request retries the same page.
     */
    private int page;
    private long lastTime;
    private String keyword = "";

    public CraftsFollowViewModel() {
        repository = CommunityRepository.create(disposables);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Must run before loadNextPage, because it resets the page and the time cursor that later
     * requests depend on.
     */
    public void loadFirstPage() {
        page = 1;
        lastTime = 0L;
        EventTracker.create()
                    .setPageName("request")
                    .addProperty("pn", page)
                    .send();
        repository.getFollowList(page, lastTime, this::onFirstPageLoaded);
    }

    /**
     * On failure the page, the cursor and the refresh time stay as they were, and an empty list is
     * published with the original result. On success the page advances, for example from 1 to 2,
     * before the crafts items are filtered.
     */
    private void onFirstPageLoaded(Result2<List<SheQuFollowResponseBean>> result) {
        List<ConcernItemBean> list = new ArrayList<>();
        if (result.success) {
            page++;
            ShequPreferences.of(AppContext.getApplication())
                            .setHomepageRefreshTime(System.currentTimeMillis());
            list.addAll(filterCraftsItems(result.data));
        }
        pageLiveData.setValue(new ConcernPageState(true, result, list));
    }

    public void loadNextPage() {
        EventTracker.create()
                    .setPageName("request")
                    .addProperty("pn", page)
                    .send();
        repository.getFollowList(page, lastTime, this::onNextPageLoaded);
    }

    private void onNextPageLoaded(Result2<List<SheQuFollowResponseBean>> result) {
        List<ConcernItemBean> list = new ArrayList<>();
        if (result.success) {
            page++;
            ShequPreferences.of(AppContext.getApplication())
                            .setHomepageRefreshTime(System.currentTimeMillis());
            list.addAll(filterCraftsItems(result.data));
        }
        // The flag is true only while page is 1 or less. After the first page succeeds, page is 2
        // and this request's success makes it 3, so the state is marked as not the first page.
        pageLiveData.setValue(new ConcernPageState(page > 1? false : true, result, list));
    }

    // Keeps only crafts items; the time of the last kept item becomes the paging cursor.
    private List<ConcernItemBean> filterCraftsItems(List<SheQuFollowResponseBean> data) {
        List<ConcernItemBean> result = new ArrayList<>();
        // A null or empty response yields an empty list and leaves lastTime unchanged. Concerns
        // with no items are skipped.
        if (null != data && !data.isEmpty()) {
            for (SheQuFollowResponseBean followContent : data) {
                SheQuFollowConcernBean concern = followContent.getConcern();
                if (null == concern || null == concern.getItems() || concern.getItems().isEmpty()) {
                    continue;
                }
                for (ConcernItemBean item : concern.getItems()) {
                    if (ConcernItemBean.ItemType.CRAFTS_WORKS.get().equals(item.getContentType())
                            || ConcernItemBean.ItemType.RECOMMEND_CRAFTS.get().equals(item.getContentType())
                            || ConcernItemBean.ItemType.CRAFTS_CROWDFUNDING.get().equals(item.getContentType())) {
                        // The cursor is overwritten for every match, so it ends on the last crafts
                        // item in response order. If nothing matches, it keeps its previous value.
                        lastTime = item.getTime();
                        result.add(item);
                    }
                }
            }
        }
        return result;
    }

    /**
     * A task counts as finished only when its status is 1. taskList must not be null, and
     * filterUnfinishedTasks returns exactly the remaining tasks.
     */
    public List<PublishTask> filterFinishedTasks(List<PublishTask> taskList) {
        List<PublishTask> finishedTasks = new ArrayList<>();
        for (PublishTask task : taskList) {
            if (1 == task.getStatus()) {
                finishedTasks.add(task);
            }
        }
        return finishedTasks;
    }

    public List<PublishTask> filterUnfinishedTasks(List<PublishTask> taskList) {
        List<PublishTask> unfinishedTasks = new ArrayList<>();
        for (PublishTask task : taskList) {
            if (1 != task.getStatus()) {
                unfinishedTasks.add(task);
            }
        }
        return unfinishedTasks;
    }

    /**
     * The id and the type are converted to decimal strings before they reach the repository. For
     * example, 42 and 1 become "42" and "1".
     */
    public void followTarget(long targetId, int type, ResultCallback<EmptyResult> callback) {
        repository.collectTarget(String.valueOf(targetId), String.valueOf(type), callback);
    }

    public void unfollowTarget(long targetId, int type, ResultCallback<EmptyResult> callback) {
        repository.uncollectTarget(String.valueOf(targetId), String.valueOf(type), callback);
    }

    /**
     * Snapshot published per request. response keeps the raw result for error handling, and items
     * holds only the filtered crafts entries.
     */
    public static class ConcernPageState {

        public final boolean isFirstPage;
        public final Result2<List<SheQuFollowResponseBean>> response;
        public final List<ConcernItemBean> items;

        public ConcernPageState(boolean isFirstPage,
                                Result2<List<SheQuFollowResponseBean>> res,
                                List<ConcernItemBean> items) {
            this.isFirstPage = isFirstPage;
            this.response = res;
            this.items = items;
        }
    }
}
