/*
 * Wraps the notification endpoints of NotifyService as callback-style calls: each method builds a
 * parameter map, hands the service's Observable to a BaseApi subscribe helper together with the
 * expected data type, and delivers the parsed result to the caller's ResultCallback. The
 * CompositeDisposable given to create is passed on to BaseApi through the constructor.
 */
package cc.zenbefen.dongjia.usermessage.api;

import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.usermessage.datamodel.CommentMessageBean;
import cc.zenbefen.dongjia.usermessage.datamodel.FollowMessageBean;
import cc.zenbefen.dongjia.usermessage.datamodel.NotifyNews;
import cc.zenbefen.dongjia.usermessage.datamodel.PraiseMessageBean;

import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotifyApi extends BaseApi {

    public static NotifyApi create(CompositeDisposable disposables) {
        return new NotifyApi(disposables);
    }

    /**
     * Field initializers run after the super constructor returns, so the service exists before any
     * public method can be called.
     */
    private NotifyService service = create2(NotifyService.class);

    protected NotifyApi(CompositeDisposable disposables) {
        super(disposables);
    }

    public void loadNews(int type, String lastMsgId, ResultCallback<List<NotifyNews>> cb) {
        Map<String, Object> map = new HashMap<>();
        map.put("lastMsgId", lastMsgId);
        map.put("type", type);
        // An anonymous TypeToken subclass keeps the generic List element type, which a plain Class
        // cannot carry; NotifyNewsViewModel sends an empty lastMsgId for the first page.
        subscribe2(service.fetchNewsList(map), new TypeToken<List<NotifyNews>>() {}, cb);
    }

    public void deleteNotifys(String msgId, ResultCallback<EmptyResult> cb) {
        Map<String, Object> map = new HashMap<>();
        map.put("msgid", msgId);
        subscribe3(service.deleteNotifys(map), EmptyResult.class, cb);
    }

    public void loadFollows(ResultCallback<List<FollowMessageBean>> callback) {
        subscribe2(service.fetchFollows(new HashMap<>()), new TypeToken<List<FollowMessageBean>>() {}, callback);
    }

    public void loadReplies(ResultCallback<List<CommentMessageBean>> callback) {
        subscribe2(service.fetchReplies(new HashMap<>()), new TypeToken<List<CommentMessageBean>>() {}, callback);
    }

    public void loadCollects(ResultCallback<List<PraiseMessageBean>> callback) {
        subscribe2(service.fetchCollects(new HashMap<>()), new TypeToken<List<PraiseMessageBean>>() {}, callback);
    }

    public void validateReply(long replyId, ResultCallback<Boolean> cb) {
        Map<String, Object> map = new HashMap<>();
        // The reply id is sent as a string, not as a number.
        map.put("rid", String.valueOf(replyId));
        subscribe3(service.validateReply(map), Boolean.class, cb);
    }
}
