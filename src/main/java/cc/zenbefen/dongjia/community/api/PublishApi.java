/*
 * Exposes three publish-related reads from PublishStatusApi: a status check, a count and the
 * publish info. The first two build the same chain as the other APIs here: ioToMain, then
 * mapToClassResult, then a ResultObserver on compositeDisposable that forwards the Result2 to the
 * callback. getPublishInfo instead hands the observable and PublishInfoBean.class to the inherited
 * subscribe3. All three methods share one service proxy, created when the instance is built.
 */
package cc.zenbefen.dongjia.community.api;

import cc.zenbefen.dongjia.community.api2.PublishStatusApi;
import cc.zenbefen.dongjia.community.datamodel.PublishInfoBean;
import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.RxTransformers;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.ResultObserver;

import io.reactivex.disposables.CompositeDisposable;

public class PublishApi extends BaseApi {


    /**
     * There is one proxy per instance, made by create2 after the BaseApi constructor runs and used
     * by all three methods.
     */
    private PublishStatusApi publishService = create2(PublishStatusApi.class);

    /**
     * Protected, unlike the other APIs here, so subclasses can call it. Outside code still goes
     * through create.
     */
    protected PublishApi(CompositeDisposable compositeDisposable) {
        super(compositeDisposable);
    }

    public static PublishApi create(CompositeDisposable compositeDisposable) {
        return new PublishApi(compositeDisposable);
    }

    /**
     * 获取发布状态
     *
     * @param callback 回调
     */
    public void getPublishStatus(final ResultCallback<EmptyResult> callback) {
        publishService.checkPublishStatus()
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClassResult(EmptyResult.class))
                .subscribe(new ResultObserver<EmptyResult>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<EmptyResult> result) {
                        callback.callback(result);
                    }
                });
    }

    /**
     * 获取数量
     *
     * @param callback 回调
     */
    public void getPublishCount(final ResultCallback<Integer> callback) {
        // The count comes from getUserFollowedCount and is decoded as a single Integer.
        publishService.getUserFollowedCount()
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
     * 获取发布信息
     *
     * @param callback 回调
     */
    public void getPublishInfo(final ResultCallback<PublishInfoBean> callback) {
        // PublishInfoBean is not generic, so a Class is enough here and no TypeToken is needed.
        subscribe3(publishService.getHoloPublishInfo(), PublishInfoBean.class, callback);
    }


}
