/*
 * Sends an item status change for one id through GoodsApi and publishes the server's result on the
 * public result field.
 */
package cc.zenbefen.dongjia.goods.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.goods.api.GoodsApi;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

public class ItemRecordViewModel extends DisposableViewModel {

    public final CallbackLiveData<Result2<EmptyResult>> result = new CallbackLiveData<>();

    private final GoodsApi repository = GoodsApi.create(disposables);

    private void postResult(Result2<EmptyResult> result) {
        this.result.setValue(result);
    }

    /**
     * 更新商品状态
     *
     * @param id         商品id
     * @param operaStage 操作
     */
    public void updateItemStatus(long id, int operaStage) {
        // operaStage is passed to the server unchanged, and postResult sets each callback result
        // on result whether it succeeded or not.
        repository.updateItemStatus(id, operaStage, this::postResult);
    }

}
