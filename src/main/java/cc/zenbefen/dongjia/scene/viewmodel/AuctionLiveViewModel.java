/*
 * Fetches one auction live by id from SceneApiRepository and republishes the result, success or
 * failure, through a CallbackLiveData that observers read via getAuctionLiveData.
 */
package cc.zenbefen.dongjia.scene.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.scene.datamodel.AuctionLiveBean;
import cc.zenbefen.dongjia.scene.repository.SceneApiRepository;

public class AuctionLiveViewModel extends DisposableViewModel {

    private SceneApiRepository auctionRepository;
    private CallbackLiveData<Result2<AuctionLiveBean>> auctionLiveData = new CallbackLiveData<>();

    public AuctionLiveViewModel() {
        auctionRepository = SceneApiRepository.create(disposables);
    }

    /**
     * Each call issues a fresh request, and whichever callback runs last sets the final value.
     */
    public void loadAuctionLive(long liveId) {
        auctionRepository.loadAuctionLive(liveId, new ResultCallback<AuctionLiveBean>() {
            @Override
            public void callback(Result2<AuctionLiveBean> result) {
                auctionLiveData.setValue(result);
            }
        });
    }

    public CallbackLiveData<Result2<AuctionLiveBean>> getAuctionLiveData() {
        return auctionLiveData;
    }
}
