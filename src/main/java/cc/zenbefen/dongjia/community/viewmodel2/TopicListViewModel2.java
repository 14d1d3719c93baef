/*
 * Fetches one page of a user's topics, 40 per page, through TopicService. The caller chooses the
 * page number, and results go to the topics LiveData.
 */
package cc.zenbefen.dongjia.community.viewmodel2;

import cc.zenbefen.dongjia.basenew.RequestViewModel;
import cc.zenbefen.dongjia.basenew.result.Result2;
import cc.zenbefen.dongjia.community.api3.TopicService;
import cc.zenbefen.dongjia.community.datamodel.optimize.TopicItemModel;
import cc.zenbefen.dongjia.httpnew.ServiceFactory;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicListViewModel2 extends RequestViewModel {
    private TopicService topicApi;

    private CallbackLiveData<Result2<List<TopicItemModel>>> topics = new CallbackLiveData<>();

    public TopicListViewModel2() {
        topicApi = ServiceFactory.createService(TopicService.class);
    }

    public CallbackLiveData<Result2<List<TopicItemModel>>> getTopics() {
        return topics;
    }

    /**
     * No paging state is kept here; the caller tracks which page to ask for next.
     */
    public void loadTopics(long uid, int page) {
        Map<String, Object> args = new HashMap<>();
        args.put("uid", uid);
        args.put("page", page);
        args.put("limit", 40);

        // Passes the LiveData itself to enqueueCall, so the result reaches topics without a
        // callback in this class.
        enqueueCall(topicApi.listUserTopics(args), topics);
    }
}
