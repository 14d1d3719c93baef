/*
 * Pages through hot topics ten at a time and publishes each page on its own to topics, not as a
 * merged list. page, hasMore and requesting are shared between the calls. refresh restarts at page
 * 1, and loadMore moves to the next page only when no request is running and more pages are
 * expected. Each result updates those flags before it is published.
 */
package cc.zenbefen.dongjia.community.viewmodel.activity;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.community.api2.CommunityFeedApi;
import cc.zenbefen.dongjia.community.datamodel.TopicModel;
import cc.zenbefen.dongjia.httpnew.RxTransformers;
import cc.zenbefen.dongjia.httpnew.ServiceFactory;
import cc.zenbefen.dongjia.httpnew.response.ApiResponse;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultObserver;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 话题选择列表, 每次发出一页
 */
public class TopicViewModel extends DisposableViewModel {

    private static final int PAGE_SIZE = 10;

    public final CallbackLiveData<Result2<List<TopicModel>>> topics = new CallbackLiveData<>();

    private final CommunityFeedApi api = ServiceFactory.createService(CommunityFeedApi.class);

    private int page = 1;
    private boolean hasMore = true;
    private boolean requesting = false;

    public void refresh() {
        page = 1;
        hasMore = true;
        fetchPage();
    }

    public void loadMore() {
        // Checking requesting stops a second scroll event from skipping a page while the first
        // request is still out.
        if (requesting || !hasMore) {
            return;
        }
        page++;
        fetchPage();
    }

    /**
     * 还有后续页要加载 (列表尾部显示 "加载中")
     */
    public boolean isLoading() {
        return hasMore;
    }

    private void fetchPage() {
        requesting = true;
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", PAGE_SIZE);
        api.listHotTopics(params)
                .compose(RxTransformers.<ApiResponse>ioToMain())
                .flatMap(RxTransformers.mapToTypeResult(new TypeToken<List<TopicModel>>() {
                }))
                .subscribe(new ResultObserver<List<TopicModel>>(disposables) {
                    @Override
                    public void onResult(Result2<List<TopicModel>> result) {
                        requesting = false;
                        if (result.success) {
                            // A full page means more may follow: 10 items keep loading on, while 7
                            // items or null end it.
                            hasMore = result.data != null && result.data.size() >= PAGE_SIZE;
                        } else if (page > 1) {
                            // A failed later page steps page back, so the next loadMore asks for
                            // the same page again.
                            page--;
                        }
                        topics.setValue(result);
                    }
                });
    }
}
