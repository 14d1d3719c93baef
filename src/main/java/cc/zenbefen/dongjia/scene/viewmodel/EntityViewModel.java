/*
 * Thin pass-through to LiveRepository for a lucky-bag draw and the user's live address lookup;
 * each result goes straight to the caller's callback and no state is kept here.
 */
package cc.zenbefen.dongjia.scene.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.scene.datamodel.LuckyBagResultResponse;
import cc.zenbefen.dongjia.scene.datamodel.VideoAddress;
import cc.zenbefen.dongjia.scene.repository.LiveRepository;

/**
 * 福袋抽奖和实物奖品：抽奖请求，以及查询收货地址（有地址时实物奖品按该地址寄出）
 */
public class EntityViewModel extends DisposableViewModel {

    /**
     * Shares the ViewModel's disposables container with the repository.
     */
    private final LiveRepository repository = LiveRepository.create(disposables);

    public void drawLuckyBag(long luckyBagId, ResultCallback<LuckyBagResultResponse> callback) {
        repository.drawLuckyBag(luckyBagId, callback);
    }

    public void requestEntityState(ResultCallback<VideoAddress> callback) {
        repository.getLiveAddress(callback);
    }
}
