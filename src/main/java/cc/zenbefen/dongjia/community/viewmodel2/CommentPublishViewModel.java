/*
 * Sends a new comment or reply and reports the outcome. publish copies the fields of a
 * CommentPublishModel into a request map and hands it to publishReply. Its callback posts the
 * returned Result2, successful or failed, to result for observers.
 */
package cc.zenbefen.dongjia.community.viewmodel2;

import cc.zenbefen.dongjia.basenew.RequestViewModel;
import cc.zenbefen.dongjia.community.api.CommentApi;
import cc.zenbefen.dongjia.community.datamodel.CommentItemModel;
import cc.zenbefen.dongjia.community.datamodel.CommentPublishModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

import java.util.HashMap;
import java.util.Map;

public class CommentPublishViewModel extends RequestViewModel {
    private CallbackLiveData<Result2<CommentItemModel>> result = new CallbackLiveData<>();

    private CommentApi publishService = CommentApi.create(disposables);

    public void publish(CommentPublishModel model) {
        Map<String,Object> map = new HashMap<>();
        map.put("type", model.getType());
        map.put("pid", model.getPid());
        map.put("content",  model.getContent());
        map.put("imageList",  model.getImageList());
        // extId is sent only when positive; zero or a negative value leaves the key out of the
        // request entirely.
        if (model.getExtId() > 0)
            map.put("extId",  model.getExtId());

        publishService.publishReply(map, new ResultCallback<CommentItemModel>() {
            @Override
            public void callback(Result2<CommentItemModel> response) {
                // Posted without checking success, so observers must inspect the Result2
                // themselves.
                result.setValue(response);
            }
        });
    }

    public CallbackLiveData<Result2<CommentItemModel>> getResult() {
        return result;
    }
}
