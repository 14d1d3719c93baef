/*
 * Loads posts for one topic, 20 per page, through two different feed calls. Each method builds a
 * map of topicId, page and limit and passes the matching PostFeedService call to enqueueCall with
 * posts; no page state is kept here.
 */
package cc.zenbefen.dongjia.community.viewmodel2;

import cc.zenbefen.dongjia.basenew.RequestViewModel;
import cc.zenbefen.dongjia.basenew.result.Result2;
import cc.zenbefen.dongjia.community.api3.PostFeedService;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;
import cc.zenbefen.dongjia.httpnew.ServiceFactory;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicPostListViewModel extends RequestViewModel {
    /**
     * Both load methods deliver into this one LiveData, so an observer cannot tell which of the
     * two requests produced a value.
     */
    private CallbackLiveData<Result2<List<PostItemModel>>> posts = new CallbackLiveData<>();
    private PostFeedService api = ServiceFactory.createService(PostFeedService.class);

    public CallbackLiveData<Result2<List<PostItemModel>>> getPosts() {
        return posts;
    }

    public void loadTopicPosts(long topicId, int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("topicId", topicId);
        map.put("page", page);
        map.put("limit",20);
        enqueueCall(api.listHotTopicPosts(map), posts);
    }

    public void loadTopicRecommended(long topicId, int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("topicId", topicId);
        map.put("page", page);
        map.put("limit",20);
        enqueueCall(api.listNewestTopicPosts(map), posts);
    }
}
