/*
 * Implements AuctionService by passing each call to SceneApiRepository and turning its Result2
 * replies into Bundle callbacks. The repository-backed methods share one pattern. On success they
 * call success with a Bundle of result fields, or with null when the reply carries no data. On
 * failure they call error with the server message under "errorMsg"; the one exception is the
 * code-0 case in isReceiveNightSms. Either callback may be null and is then skipped. Sharing and
 * the attention fragment are handed to other classes and do not use the repository.
 */
package cc.zenbefen.dongjia.scene.utils;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.scene.datamodel.AuctionTimeSlot;
import cc.zenbefen.dongjia.scene.datamodel.BalanceInfo;
import cc.zenbefen.dongjia.scene.repository.SceneApiRepository;
import cc.zenbefen.dongjia.scene.view.fragment.MyAuctionAttentionFragment;
import cc.zenbefen.dongjia.service.AuctionService;
import cc.zenbefen.dongjia.service.Callback2;

public class AuctionServiceImpl implements AuctionService {

    /**
     * One repository, built with its own CompositeDisposable, serves every request this instance
     * makes.
     */
    private SceneApiRepository repository = SceneApiRepository.create(new io.reactivex.disposables.CompositeDisposable());

    @Override
    public void requestSecurityDepositPay(long serverId, Callback2<Bundle> success, Callback2<Bundle> error) {
        // Loads the preview for serverId and returns its realAmount under "real" and its balanceId
        // under "balanceId".
        repository.loadItemPreview(serverId, new ResultCallback<BalanceInfo>() {
            @Override
            public void callback(Result2<BalanceInfo> it) {
                if (it.success) {
                    if (success != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("real", it.data.realAmount);
                        bundle.putString("balanceId", it.data.balanceId);
                        success.callback(bundle);
                    }
                } else {
                    if (error != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("errorMsg", it.error.message);
                        error.callback(bundle);
                    }
                }
            }
        });
    }

    @Override
    public void setAuctionPush(long auctionId, Callback2<Bundle> success, Callback2<Bundle> error) {
        // The reply carries no data, so success receives a null Bundle.
        repository.setPush(auctionId, new ResultCallback<EmptyResult>() {
            @Override
            public void callback(Result2<EmptyResult> it) {
                if (it.success) {
                    if (success != null) {
                        success.callback(null);
                    }
                } else {
                    if (error != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("errorMsg", it.error.message);
                        error.callback(bundle);
                    }
                }
            }
        });
    }

    @Override
    public void cancelAuctionPush(long auctionId, Callback2<Bundle> success, Callback2<Bundle> error) {
        // Same as setAuctionPush but calls cancelPush; success again receives null.
        repository.cancelPush(auctionId, new ResultCallback<EmptyResult>() {
            @Override
            public void callback(Result2<EmptyResult> it) {
                if (it.success) {
                    if (success != null) {
                        success.callback(null);
                    }
                } else {
                    if (error != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("errorMsg", it.error.message);
                        error.callback(bundle);
                    }
                }
            }
        });
    }

    @Override
    public void shareAuctionH5(Activity activity, String url, String shareTitle, String desc, String logo, int type, long extra, Callback2<String> callback) {
        // Each call creates a new SceneShareHelper and passes it every argument, including the
        // callback.
        SceneShareHelper.newInstance().init(activity, url, shareTitle, desc, logo, type, extra, callback);
    }

    @Override
    public void isReceiveNightSms(Callback2<Bundle> success, Callback2<Bundle> error) {
        // Reads the night SMS window and state from the auction home data and returns them as
        // "nightSmsStartTime", "nightSmsEndTime" and "nightSmsState".
        repository.loadAuctionHome(new ResultCallback<AuctionTimeSlot>() {
            @Override
            public void callback(Result2<AuctionTimeSlot> result) {
                if (result.success) {
                    if (success != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("nightSmsStartTime", result.data.getStartTime());
                        bundle.putString("nightSmsEndTime", result.data.getEndTime());
                        bundle.putInt("nightSmsState", result.data.getState());
                        success.callback(bundle);
                    }
                } else {
                    // An error with code 0 is reported as success, with empty start and end times
                    // and no "nightSmsState" key, so anyone reading that key gets the Bundle
                    // default.
                    if (result.error.code == 0) {
                        if (success != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("nightSmsStartTime", "");
                            bundle.putString("nightSmsEndTime", "");
                            success.callback(bundle);
                        }
                    } else if (error != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("errorMsg", result.error.message);
                        error.callback(bundle);
                    }
                }

            }
        });
    }

    @Override
    public void setReceiveNightSms(boolean status, Callback2<Bundle> success, Callback2<Bundle> error) {
        // status is sent through toggleLiveFlag, and success receives null.
        repository.toggleLiveFlag(status, new ResultCallback<EmptyResult>() {
            @Override
            public void callback(Result2<EmptyResult> it) {
                if (it.success) {
                    if (success != null) {
                        success.callback(null);
                    }
                } else {
                    if (error != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("errorMsg", it.error.message);
                        error.callback(bundle);
                    }
                }
            }
        });
    }

    @Override
    public Fragment getAuctionAttentionFragment() {
        // Each call returns a new fragment instance.
        return new MyAuctionAttentionFragment();
    }
}
