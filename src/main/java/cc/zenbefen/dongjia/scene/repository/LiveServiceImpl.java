/*
 * Implements LiveService by forwarding each call to a repository, serializing the Result2 with
 * ApiResponse.toJson3 and handing the JSON string to a Callback2. Small-window video state goes
 * instead to the LivePlayManager singleton. Each network call builds a fresh repository with a
 * null CompositeDisposable.
 */
package cc.zenbefen.dongjia.scene.repository;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;
import cc.zenbefen.dongjia.scene.video.LivePlayManager;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.LiveService;

public class LiveServiceImpl implements LiveService {

    /**
     * isOpen chooses between booking and cancelling the live. Either way the callback gets the
     * result serialized by ApiResponse.toJson3.
     */
    @Override
    public void changeLiveState(boolean isOpen, long lid, Callback2<String> callback) {
        if(isOpen) {
            LiveRepository.create(null).bookLive(lid, result -> {
                callback.callback(ApiResponse.toJson3(result));
            });
        }else {
            LiveRepository.create(null).cancelBookLive(lid, result -> {
                callback.callback(ApiResponse.toJson3(result));
            });
        }
    }

    /**
     * isOpen selects SceneApiRepository.setPush, otherwise cancelPush. Both branches apply the
     * same result handling before serializing.
     */
    @Override
    public void changeAuctionState(boolean isOpen, long itemId, Callback2<String> callback) {
        if(isOpen) {
            SceneApiRepository.create(null).setPush(itemId, result -> {
                // A failure with error code -42 is turned into a success, so the caller receives
                // success JSON; any other failure passes through unchanged. error is read only
                // when success is false, so a failed result must carry one.
                if(!result.success && result.error.code == -42){
                    result.success = true;
                }
                callback.callback(ApiResponse.toJson3(result));
            });
        }else {
            SceneApiRepository.create(null).cancelPush(itemId, result -> {
                if(!result.success && result.error.code == -42){
                    result.success = true;
                }
                callback.callback(ApiResponse.toJson3(result));
            });
        }
    }


    @Override
    public void dismissLive() {
        // This method and isLiveSmallMode use only the LivePlayManager singleton and touch no
        // repository.
        LivePlayManager.getInstance().closeSmallVideo();
    }

    @Override
    public boolean isLiveSmallMode() {
        return LivePlayManager.getInstance().isSmallMode();
    }
}
