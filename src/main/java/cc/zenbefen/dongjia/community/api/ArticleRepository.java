/*
 * Wraps the article endpoints of ArticleApi: publishing, updating, fetching a detail, and querying
 * whether a target is followed, liked or reported. Each method builds a request, composes the call
 * with RxTransformers.ioToMain, maps the ApiResponse into a model class, and hands the outcome to
 * a ResultCallback. Three methods subscribe a DataObserver and wrap its onSuccess or onFailure
 * into a SuccessResult or ErrorResult. queryArticleTarget instead maps straight to a Result2 and
 * forwards it. The CompositeDisposable given to create goes both to BaseApi and to every observer.
 */
package cc.zenbefen.dongjia.community.api;

import cc.zenbefen.dongjia.community.api2.ArticleApi;
import cc.zenbefen.dongjia.community.datamodel.ArticleDetailModel;
import cc.zenbefen.dongjia.community.datamodel.ArticleDetailRequestModel;
import cc.zenbefen.dongjia.community.datamodel.ArticlePublishModel;
import cc.zenbefen.dongjia.community.datamodel.ArticlePublishResponseModel;
import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.RxTransformers;
import cc.zenbefen.dongjia.httpnew.response.ApiResponse;
import cc.zenbefen.dongjia.httpnew.response.DataObserver;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ErrorInfo;
import cc.zenbefen.dongjia.httpnew.response.ErrorResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.ResultObserver;
import cc.zenbefen.dongjia.httpnew.response.SuccessResult;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:文章API
 */
public class ArticleRepository extends BaseApi {

    /**
     * Built once per repository by BaseApi.create2 during field initialization, which runs after
     * the super constructor. Every method below calls through this single instance.
     */
    private ArticleApi api = create2(ArticleApi.class);

    /**
     * Private, so instances come only from create.
     */
    private ArticleRepository(CompositeDisposable compositeDisposable) {
        super(compositeDisposable);
    }

    public static ArticleRepository create(CompositeDisposable compositeDisposable) {
        return new ArticleRepository(compositeDisposable);
    }

    /**
     * 发布设计文章
     */
    public void publishArticle(ArticlePublishModel model, final ResultCallback<ArticlePublishResponseModel> callback) {
        // ioToMain is composed before flatMap, so the mapping to ArticlePublishResponseModel is
        // applied to the stream that transformer returns. The DataObserver splits the outcome in
        // two, and each branch wraps its value so the caller always gets exactly one callback.
        api.publishArticle(model).compose(RxTransformers.<ApiResponse>ioToMain())
                .flatMap(RxTransformers.<ArticlePublishResponseModel>mapToClass(ArticlePublishResponseModel.class))
                .subscribe(new DataObserver<ArticlePublishResponseModel>(compositeDisposable) {
                    @Override
                    public void onSuccess(ArticlePublishResponseModel articlePublishResponseModel) {
                        callback.callback(new SuccessResult<>(articlePublishResponseModel));
                    }

                    @Override
                    public void onFailure(ErrorInfo errorInfo) {
                        callback.callback(new ErrorResult<ArticlePublishResponseModel>(errorInfo));
                    }
                });
    }

    /**
     * 更新设计文章
     */
    public void updateArticle(ArticlePublishModel model, final ResultCallback<EmptyResult> callback) {
        // Same pipeline as publishArticle, but the body is mapped to EmptyResult, so a success
        // carries no data for the caller.
        api.updateArticle(model).compose(RxTransformers.<ApiResponse>ioToMain())
                .flatMap(RxTransformers.<EmptyResult>mapToClass(EmptyResult.class))
                .subscribe(new DataObserver<EmptyResult>(compositeDisposable) {
                    @Override
                    public void onSuccess(EmptyResult emptyResult) {
                        callback.callback(new SuccessResult<>(emptyResult));
                    }

                    @Override
                    public void onFailure(ErrorInfo errorInfo) {
                        callback.callback(new ErrorResult<EmptyResult>(errorInfo));
                    }
                });
    }

    /**
     * 设计文章详情
     */
    public void getArticleDetail(long articleId, int reply, final ResultCallback<ArticleDetailModel> callback) {
        // The detail endpoint takes a request model rather than a map, and both articleId and
        // reply are copied into it as given.
        ArticleDetailRequestModel model = new ArticleDetailRequestModel();
        model.setArticleId(articleId);
        model.setReply(reply);
        api.getArticleDetail(model).compose(RxTransformers.<ApiResponse>ioToMain())
                .flatMap(RxTransformers.<ArticleDetailModel>mapToClass(ArticleDetailModel.class))
                .subscribe(new DataObserver<ArticleDetailModel>(compositeDisposable) {
                    @Override
                    public void onSuccess(ArticleDetailModel articleDetailModel) {
                        callback.callback(new SuccessResult<>(articleDetailModel));
                    }

                    @Override
                    public void onFailure(ErrorInfo errorInfo) {
                        callback.callback(new ErrorResult<ArticleDetailModel>(errorInfo));
                    }
                });
    }

    /**
     * 判断是否关注 点赞 举报
     */
    public void queryArticleTarget(long targetId, int type, final ResultCallback<EmptyResult> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("targetId", targetId);
        map.put("type", type);
        // targetId and type are sent to isReported. mapToClassResult already yields a Result2, so
        // the ResultObserver forwards it unchanged instead of wrapping success and failure itself.
        api.isReported(map).compose(RxTransformers.<ApiResponse>ioToMain())
                .flatMap(RxTransformers.<EmptyResult>mapToClassResult(EmptyResult.class))
                .subscribe(new ResultObserver<EmptyResult>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<EmptyResult> result) {
                        callback.callback(result);
                    }
                });
    }
}
