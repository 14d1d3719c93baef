/*
 * Wraps the reply endpoints of ReplyApi so callers can publish, list, delete, like, unlike and
 * check replies through callbacks instead of Rx streams. Each public method builds a fresh
 * parameter map and calls one service method. It then runs the stream through
 * RxTransformers.ioToMain, parses the payload into the target type, and hands the outcome to the
 * caller's ResultCallback. The success path passes a SuccessResult and the failure path passes an
 * ErrorResult. checkPraised hands all of this to BaseApi.subscribe3.
 */
package cc.zenbefen.dongjia.community.api;

import cc.zenbefen.dongjia.community.api2.ReplyApi;
import cc.zenbefen.dongjia.community.datamodel.CommentItemModel;

import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.RxTransformers;
import cc.zenbefen.dongjia.httpnew.response.DataObserver;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ErrorInfo;
import cc.zenbefen.dongjia.httpnew.response.ErrorResult;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.SuccessResult;

import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评论
 *
 */
public class CommentApi extends BaseApi {
    /**
     * Protected, so subclasses can extend it; outside code gets instances through create.
     */
    protected CommentApi(CompositeDisposable compositeDisposable) {
        super(compositeDisposable);
    }

    /**
     * Each call builds a separate instance with its own service field, bound to the given
     * CompositeDisposable that every DataObserver below receives.
     */
    public static CommentApi create(CompositeDisposable compositeDisposable) {
        return new CommentApi(compositeDisposable);
    }

    /**
     * Field initializers run after the BaseApi constructor returns, so create2 is called on
     * a built base. It cannot be static, because create2 is an instance method.
     */
    private ReplyApi service = create2(ReplyApi.class);

    /**
     * 新建/回复评论
     *
     * @param params
     * @param callback
     */
    public void publishReply(Map<String, Object> params, final ResultCallback<CommentItemModel> callback) {
        // The caller's map goes to publishReply unchanged, so the caller must supply the keys. The
        // payload is parsed into CommentItemModel only after the compose step.
        service.publishReply(params).compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClass(CommentItemModel.class))
                .subscribe(new DataObserver<CommentItemModel>(compositeDisposable) {
                    @Override
                    public void onSuccess(CommentItemModel data) {
                        // The callback is dereferenced here and in onFailure, so passing null
                        // fails only when the response arrives.
                        callback.callback(new SuccessResult<>(data));
                    }

                    @Override
                    public void onFailure(ErrorInfo error) {
                        callback.callback(new ErrorResult<CommentItemModel>(error));
                    }
                });
    }


    /**
     * 获取评论列表
     *
     * @param pid
     * @param id
     * @param type
     * @param limit           加载数量
     * @param callback
     */
    public void getCommentList(long pid, long id, int type, int limit, final ResultCallback<List<CommentItemModel>> callback) {
        // Each call uses a new map, so concurrent calls never share parameters.
        Map<String, Object> params = new HashMap<>();
        // pid and id are sent only when positive. For example, pid=0 and id=42 send {id=42, type,
        // limit, order=0}, and pid is left out entirely.
        if (pid > 0) {
            params.put("pid", pid);
        }
        if (id > 0) {
            params.put("id", id);
        }
        params.put("type", type);
        params.put("limit", limit);
        // order is always 0; callers have no way to change it.
        params.put("order", 0);
        // The anonymous TypeToken subclass keeps the generic List<CommentItemModel> type for
        // parsing, which a plain class literal cannot carry.
        service.listReplies(params).compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToType(new TypeToken<List<CommentItemModel>>() {
                }))
                .subscribe(new DataObserver<List<CommentItemModel>>(compositeDisposable) {
                    @Override
                    public void onSuccess(List<CommentItemModel> data) {
                        callback.callback(new SuccessResult<>(data));
                    }

                    @Override
                    public void onFailure(ErrorInfo error) {
                        callback.callback(new ErrorResult<List<CommentItemModel>>(error));
                    }
                });
    }


    /**
     * 删除回复
     *
     * @param id
     * @param callback
     */
    public void deleteComment(long id, final ResultCallback<EmptyResult> callback) {
        Map<String, Object> params = new HashMap<>();
        // The reply id goes under the key "rid", as it does in likeComment and unlikeComment.
        params.put("rid", id);
        service.deleteReply(params).compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClass(EmptyResult.class))
                .subscribe(new DataObserver<EmptyResult>(compositeDisposable) {
                    @Override
                    public void onSuccess(EmptyResult data) {
                        callback.callback(new SuccessResult<>(data));
                    }

                    @Override
                    public void onFailure(ErrorInfo error) {
                        callback.callback(new ErrorResult<EmptyResult>(error));
                    }
                });
    }

    /**
     * 回复点赞
     *
     * @param id
     * @param callback
     */
    public void likeComment(long id, final ResultCallback<EmptyResult> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("rid", id);
        service.likeReply(params).compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClass(EmptyResult.class))
                .subscribe(new DataObserver<EmptyResult>(compositeDisposable) {
                    @Override
                    public void onSuccess(EmptyResult data) {
                        callback.callback(new SuccessResult<>(data));
                    }

                    @Override
                    public void onFailure(ErrorInfo error) {
                        callback.callback(new ErrorResult<EmptyResult>(error));
                    }
                });
    }

    /**
     * 取消回复点赞
     *
     * @param id
     * @param callback
     */
    public void unlikeComment(long id, final ResultCallback<EmptyResult> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("rid", id);
        service.unlikeReply(params).compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClass(EmptyResult.class))
                .subscribe(new DataObserver<EmptyResult>(compositeDisposable) {
                    @Override
                    public void onSuccess(EmptyResult data) {
                        callback.callback(new SuccessResult<>(data));
                    }

                    @Override
                    public void onFailure(ErrorInfo error) {
                        callback.callback(new ErrorResult<EmptyResult>(error));
                    }
                });
    }


    /**
     * 判断是否可以点赞
     *
     * @param rid
     * @param callback
     */
    public void checkPraised(long rid, ResultCallback<Boolean> callback) {
        Map<String, Object> params = new HashMap<>();
        // Unlike the other methods, which put long values, this one sends rid as its decimal
        // string, so 15 becomes "15".
        params.put("rid", String.valueOf(rid));
        // subscribe3 from BaseApi replaces the explicit subscribe chain used above; the
        // response is parsed as a Boolean.
        subscribe3(service.validateReply(params), Boolean.class, callback);
    }
}
