/*
 * Requests a page of topics from the api2 TopicApi service through the inherited subscribe2 and
 * decodes the response as List<TopicBean>. The request model is built fresh for each call from
 * page and limit.
 */
package cc.zenbefen.dongjia.community.api;

import cc.zenbefen.dongjia.community.datamodel.TopicBean;
import cc.zenbefen.dongjia.community.datamodel.TopicListRequestModel;
import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;

import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class TopicApi extends BaseApi {

    /**
     * The field is final and fully qualified, since the service shares the simple name TopicApi
     * with this class.
     */
    private final cc.zenbefen.dongjia.community.api2.TopicApi topicService = create2(cc.zenbefen.dongjia.community.api2.TopicApi.class);

    private TopicApi(CompositeDisposable compositeDisposable) {
        super(compositeDisposable);
    }

    public static TopicApi create(CompositeDisposable compositeDisposable) {
        return new TopicApi(compositeDisposable);
    }

    /**
     * 获取话题列表
     *
     * @param page  页码
     * @param limit 页面大小
     * @param callback 回调
     */
    public void getTopics(int page, int limit, ResultCallback<List<TopicBean>> callback) {
        TopicListRequestModel model = new TopicListRequestModel();
        model.setLimit(limit);
        model.setPage(page);

        // The anonymous TypeToken subclass keeps the List<TopicBean> element type, which Gson
        // needs to decode the list.
        subscribe2(topicService.listHoloTopics(model), new TypeToken<List<TopicBean>>() {
        }, callback);
    }

}
