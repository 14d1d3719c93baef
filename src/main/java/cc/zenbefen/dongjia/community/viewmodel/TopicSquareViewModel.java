/*
 * Loads two paged lists of topics, groups and hot topic activities, and lets the page follow a
 * topic. Each load builds the same page and limit parameters and turns the response body into a
 * List<TopicItemModel>. It then hands the request with its own live data to observeSingleLiveData,
 * so groups and activities arrive separately and can be loaded independently. Following a topic
 * goes through a second service and reports only to its callback.
 */
package cc.zenbefen.dongjia.community.viewmodel;

import cc.zenbefen.dongjia.basenew.RequestViewModel;
import cc.zenbefen.dongjia.basenew.result.ResponseCallback;
import cc.zenbefen.dongjia.basenew.result.Result2;
import cc.zenbefen.dongjia.community.api2.CommunityFeedApi;
import cc.zenbefen.dongjia.community.api3.TopicService;
import cc.zenbefen.dongjia.community.datamodel.optimize.TopicItemModel;
import cc.zenbefen.dongjia.httpnew.RxTransformers;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.ServiceFactory;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 话题广场: 圈子列表与活动列表, 按页加载, 每页 20 条
 */
public class TopicSquareViewModel extends RequestViewModel {

    private static final int PAGE_SIZE = 20;

    private final CommunityFeedApi api = ServiceFactory.createService(CommunityFeedApi.class);
    private final TopicService topicService = ServiceFactory.createService(TopicService.class);

    private final CallbackLiveData<Result2<List<TopicItemModel>>> groupTopics = new CallbackLiveData<>();
    private final CallbackLiveData<Result2<List<TopicItemModel>>> activityTopics = new CallbackLiveData<>();

    public CallbackLiveData<Result2<List<TopicItemModel>>> getGroupTopics() {
        return groupTopics;
    }

    public CallbackLiveData<Result2<List<TopicItemModel>>> getActivityTopics() {
        return activityTopics;
    }

    public void loadGroupTopics(int page) {
        // The anonymous TypeToken subclass keeps the generic list type for Gson, which a plain
        // class literal would lose.
        observeSingleLiveData(api.listTopics(pageParams(page))
                .flatMap(RxTransformers.mapToType(new TypeToken<List<TopicItemModel>>() {
                })), groupTopics);
    }

    public void loadActivityTopics(int page) {
        observeSingleLiveData(api.listHotTopicActivities(pageParams(page))
                .flatMap(RxTransformers.mapToType(new TypeToken<List<TopicItemModel>>() {
                })), activityTopics);
    }

    /**
     * 加入圈子; 结果只交给 callback
     */
    public void followTopic(long topicId, ResponseCallback<Result2<EmptyResult>> callback) {
        Map<String, Object> params = new HashMap<>();
        // The topic id goes as a long under the key id.
        params.put("id", topicId);
        enqueueCall(topicService.followTopic(params), callback);
    }

    /**
     * Page 2 yields {page: 2, limit: 20}; the caller picks the page number, and nothing here
     * tracks it.
     */
    private static Map<String, Object> pageParams(int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", PAGE_SIZE);
        return params;
    }
}
