/*
 * Follows or unfollows an item by id through GoodsApi. Both calls report into the single
 * actionResult, so an observer cannot tell from the value alone which action produced it.
 */
package cc.zenbefen.dongjia.goods.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.goods.api.GoodsApi;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

/**
 * 关注商品服务
 */
public class ItemFollowViewModel extends DisposableViewModel {

    /**
     * 关注/取消关注操作结果
     */
    public final CallbackLiveData<Result2<EmptyResult>> actionResult = new CallbackLiveData<>();

    private final GoodsApi repository = GoodsApi.create(disposables);


    /**
     * 关注商品
     */
    public void followItem(long id) {
        repository.addCollect(id, this::handleFollowResult);
    }

    /**
     * handleFollowResult and handleUnfollowResult do the same thing: they set the result unchanged
     * on actionResult.
     */
    private void handleFollowResult(Result2<EmptyResult> result) {
        actionResult.setValue(result);
    }

    /**
     * 取消关注商品
     */
    public void unfollowItem(long id) {
        repository.removeCollect(id, this::handleUnfollowResult);
    }

    private void handleUnfollowResult(Result2<EmptyResult> result) {
        actionResult.setValue(result);
    }


}
