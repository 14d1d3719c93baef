/*
 * Offers four tag operations on the api2 LabelApi service: listing recommended tags by page,
 * searching by title, publishing a new tag and validating one. Each method fills a request model
 * and runs the service observable through RxTransformers.ioToMain. It then maps the raw response
 * with mapToTypeResult for lists or mapToClassResult for plain classes. Finally it subscribes a
 * ResultObserver built with the shared compositeDisposable. Whatever Result2 reaches onResult is
 * forwarded unchanged to the caller's callback.
 */
package cc.zenbefen.dongjia.community.api;

import cc.zenbefen.dongjia.community.datamodel.LabelCreateRequestModel;
import cc.zenbefen.dongjia.community.datamodel.LabelModel;
import cc.zenbefen.dongjia.community.datamodel.LabelSearchRequestModel;
import cc.zenbefen.dongjia.community.datamodel.LabelVerifyRequestModel;
import cc.zenbefen.dongjia.community.datamodel.PagingRequestModel;
import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.RxTransformers;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.ResultObserver;

import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class LabelApi extends BaseApi {

    /**
     * The service is fully qualified because it shares the simple name LabelApi with this class;
     * it is created once per instance, after the BaseApi constructor runs.
     */
    private cc.zenbefen.dongjia.community.api2.LabelApi labelService = create2(cc.zenbefen.dongjia.community.api2.LabelApi.class);

    /**
     * Private, so instances come only from create.
     */
    private LabelApi(CompositeDisposable compositeDisposable) {
        super(compositeDisposable);
    }

    public static LabelApi create(CompositeDisposable compositeDisposable) {
        return new LabelApi(compositeDisposable);
    }

    /**
     * 获取标签列表
     *
     * @param limit    页面大小
     * @param page     页数
     * @param callback 回调
     */
    public void getLabels(int limit, int page, final ResultCallback<List<LabelModel>> callback) {
        // getLabels takes limit before page and sets them in that order, unlike the page-first
        // order of the other paged calls in this package.
        PagingRequestModel model = new PagingRequestModel();
        model.setLimit(limit);
        model.setPage(page);

        labelService.listRecommendedTags(model)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToTypeResult(new TypeToken<List<LabelModel>>() {
                }))
                .subscribe(new ResultObserver<List<LabelModel>>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<List<LabelModel>> result) {
                        callback.callback(result);
                    }
                });
    }

    /**
     * 根据标签名称搜索
     *
     * @param title    标签名称
     * @param callback 回调
     */
    public void searchLabels(String title, final ResultCallback<List<LabelModel>> callback) {
        LabelSearchRequestModel model = new LabelSearchRequestModel();
        model.setTitle(title);

        labelService.searchTags(model)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToTypeResult(new TypeToken<List<LabelModel>>() {
                }))
                .subscribe(new ResultObserver<List<LabelModel>>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<List<LabelModel>> result) {
                        callback.callback(result);
                    }
                });
    }

    /**
     * 创建标签
     *
     * @param title    标签名称
     * @param callback 回调
     */
    public void createLabel(String title, final ResultCallback<Integer> callback) {
        LabelCreateRequestModel model = new LabelCreateRequestModel();
        model.setTitle(title);
        // The type is always 4 for a created tag, whereas verifyLabel lets the caller choose the
        // type.
        model.setType(4);

        labelService.publishTag(model)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClassResult(Integer.class))
                .subscribe(new ResultObserver<Integer>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<Integer> result) {
                        callback.callback(result);
                    }
                });
    }

    /**
     * 校验标签
     *
     * @param tid      标签id
     * @param type     标签类型
     * @param callback 回调
     */
    public void verifyLabel(long tid, int type, final ResultCallback<EmptyResult> callback) {
        LabelVerifyRequestModel model = new LabelVerifyRequestModel();
        model.setTid(tid);
        // tid (a long) and type (an int) are copied unchanged into the request.
        model.setType(type);

        labelService.validateTag(model)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClassResult(EmptyResult.class))
                .subscribe(new ResultObserver<EmptyResult>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<EmptyResult> result) {
                        callback.callback(result);
                    }
                });
    }
}
