/*
 * Implements the cross-module UserService. Most methods wrap a request from the user API
 * repository and turn its Result2 into Boolean or Bundle callbacks with keys such as "followed",
 * "buttonText", "errorCode" and "errorMsg". Other methods only read or write local state in
 * BidderAnimationSettings, AuctionPopCache, BirthdaySettings, ProtocolStore or the follow
 * database. Follow and unfollow run only after LoginService.login calls back, and then mirror the
 * server result into the local follow table that isFollow reads. Callbacks tied to an Activity
 * drop their result silently once that Activity is finishing.
 */
package cc.zenbefen.dongjia.user;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

import cc.zenbefen.dongjia.account.datamodel.UserInfo;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.database.FollowDaoUtils;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.LoginService;
import cc.zenbefen.dongjia.service.UserService;
import cc.zenbefen.dongjia.user.api.AuctionPopCache;
import cc.zenbefen.dongjia.user.datamodel.FollowState;
import cc.zenbefen.dongjia.user.util.ProtocolStore;
import cc.zenbefen.dongjia.user.view.fragment.UserForceProtocolFragmentDialog;
import cc.zenbefen.dongjia.user.widget.FollowDialogX;
import io.reactivex.disposables.CompositeDisposable;

public class UserServiceImpl implements UserService {

    /**
     * Passed to the repository, so it is shared by every request this instance makes.
     */
    private CompositeDisposable composite = new CompositeDisposable();
    /**
     * Fully qualified because its simple name clashes with the service interface implemented here.
     */
    private cc.zenbefen.dongjia.user.api.UserService repository;

    public UserServiceImpl() {
        repository = cc.zenbefen.dongjia.user.api.UserService.create(composite);
    }

    @Override
    public void queryProtocol(int protocolType, final Callback2<Boolean> callback2) {
        // The accepted flag is passed through unchanged. A null callback simply ignores the
        // answer.
        ProtocolStore.isProtocolAccepted(protocolType, new cc.zenbefen.dongjia.lib.util.ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                if (null != callback2)
                    callback2.callback(result);
            }
        });
    }

    @Override
    public boolean isProxyBidingEnable() {
        return BidderAnimationSettings.INSTANCE.isProxyBiddingEnabled();
    }

    @Override
    public void setAuctionUnPayDialogPopTime(long time) {
        AuctionPopCache.getInstance().setAuctionUnpayPopTime(time);
    }

    @Override
    public long getAuctionUnPayDialogPopTime() {
        return AuctionPopCache.getInstance().getAuctionUnpayPopTime();
    }

    @Override
    public void requestUserPackageInfo() {
        // Sends a tracking event only when the profile carries a non-empty userGroupId. Failed
        // requests report nothing.
        repository.getUserProfileExtra(result -> {
            if (result.success && EmptyUtils.isNotEmpty(result.data.getUserGroupId())) {
                EventTracker.create()
                        .setPageName("trigger")
                        .addProperty("userGroupId", result.data.getUserGroupId())
                        .send();
            }
        });
    }

    @Override
    public void updateFollowData(long shopId, boolean isFollow) {
        // When no user is logged in, the local follow table is not touched.
        if (UserSession.INSTANCE.isLoggedIn()) {
            if (isFollow) {
                FollowDaoUtils.follow(AppContext.getApplication(), shopId);
            } else {
                FollowDaoUtils.unfollow(AppContext.getApplication(), shopId);
            }
        }
    }

    @Override
    public void addHeirloomFestivalDrawCount(long roomId, long userId, Callback2<Boolean> callback, Callback2<Boolean> errorCallback) {
        // Success passes the server's Boolean to callback. Failure always passes false to
        // errorCallback.
        repository.getExchangeTimes(roomId, userId, result -> {
            if (result.success) {
                if (null != callback)
                    callback.callback(result.data);
            } else {
                if (null != errorCallback)
                    errorCallback.callback(false);
            }
        });
    }

    @Override
    public void updateUserInfo(final HashMap<String, Object> map, final Callback2<Bundle> successCallback, final Callback2<Bundle> errorCallback) {
        // On success, the session's UserInfo is updated before successCallback runs, and that
        // callback receives null rather than a Bundle. On failure, errorCallback gets the server
        // message under "errorMsg".
        repository.updateUserProfileMap(map, new ResultCallback<EmptyResult>() {
            @Override
            public void callback(Result2<EmptyResult> result) {
                if (result.success) {
                    saveUser(map);
                    if (null != successCallback) {
                        successCallback.callback(null);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("errorMsg", result.error.message);
                    if (null != errorCallback) {
                        errorCallback.callback(bundle);
                    }
                }
            }
        });
    }

    @Override
    public boolean isFollow(long shopId) {
        // Logged-out users are never reported as following, and the database is not queried.
        if (!UserSession.INSTANCE.isLoggedIn()) {
            return false;
        }

        return FollowDaoUtils.isFollowed(AppContext.getApplication(), shopId);
    }

    @Override
    public void clearProtocol() {
        ProtocolStore.clearProtocols();
    }

    @Override
    public void setShowBidderAnimation(boolean showDynamic, final Callback2<Bundle> successCallback, final Callback2<Bundle> errorCallback) {
        // The local flag changes only after the server accepts the change. Setting it also posts
        // portal message 10016.
        repository.setShowOfferDynamicEffect(showDynamic, result -> {
            if (result.success) {
                BidderAnimationSettings.INSTANCE.setShowBidderAnimation(showDynamic);
                if (null != successCallback) {
                    successCallback.callback(new Bundle());
                }
            } else {
                if (null != errorCallback) {
                    Bundle bundle = new Bundle();
                    bundle.putString("errorMsg", result.error.message);
                    errorCallback.callback(bundle);
                }
            }
        });
    }

    @Override
    public boolean isShowBidderAnimation() {
        return BidderAnimationSettings.INSTANCE.isShowBidderAnimation();
    }

    /**
     * Server error code that doFollowUser treats the same as a successful follow.
     */
    private static final int ERROR_CODE_FOLLOWED = -210;

    @Override
    public void followUser(final Activity activity, final long targetId, final boolean isFollow, final Callback2<Bundle> successCallback, final Callback2<Bundle> errorCallback) {
        // Returns without calling either callback when there is no usable Activity.
        if (null == activity || activity.isFinishing()) {
            return;
        }

        // The anonymous callback picks follow or unfollow once the login flow calls back. The last
        // two arguments are passed as null.
        ServiceFactory.create(LoginService.class)
                .login(activity,
                        new Callback2<Bundle>() {
                            @Override
                            public void callback(Bundle bundle) {
                                onLoggedIn(bundle);
                            }

                            public void onLoggedIn(Bundle bundle) {
                                if (isFollow) {
                                    doFollowUser(activity, targetId, successCallback, errorCallback);
                                } else {
                                    doUnFollowUser(activity, targetId, successCallback, errorCallback);
                                }
                            }
                        },
                        null,
                        null);
    }

    public void doFollowUser(final Activity activity, final long targetId, final Callback2<Bundle> successCallback, final Callback2<Bundle> errorCallback) {
        // Following yourself is refused locally with a fixed Chinese message, and no request is
        // sent.
        if (UserSession.INSTANCE.isCurrentUser(targetId)) {
            if (null != errorCallback && !activity.isFinishing()) {
                Bundle bundle = new Bundle();
                bundle.putString("errorMsg", "您无法关注自己");
                errorCallback.callback(bundle);
            }

            return;
        }

        repository.followUser(targetId, result -> {
            // A late result for a finishing Activity is dropped before the local table is written.
            if (null == activity || activity.isFinishing()) {
                return;
            }

            // 已关注的错误码同样视为关注成功
            if (result.success || result.error.code == ERROR_CODE_FOLLOWED) {
                // Marks the target as followed locally. The success Bundle carries followed = true
                // and a fixed Chinese button label.
                FollowDaoUtils.follow(AppContext.getApplication(), targetId);
                if (null != successCallback) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("followed", true);
                    bundle.putString("buttonText", "已关注");
                    successCallback.callback(bundle);
                }

                if (null != result.data && result.data.getCoupon() != null) {
                    // The cast requires the caller to pass an AppCompatActivity when the response
                    // includes a coupon. Any other Activity would throw ClassCastException here.
                    FollowDialogX.showCouponDialog(result.data, ((AppCompatActivity) activity).getSupportFragmentManager());
                }
            } else {
                if (null != errorCallback) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("errorCode", result.error.code);
                    bundle.putString("errorMsg", result.error.message);
                    errorCallback.callback(bundle);
                }
            }
        });
    }

    public void doUnFollowUser(final Activity activity, final long targetId, final Callback2<Bundle> successCallback, final Callback2<Bundle> errorCallback) {
        repository.unfollowUser(targetId, result -> {
            if (null == activity || activity.isFinishing()) {
                return;
            }

            if (result.success) {
                FollowDaoUtils.unfollow(AppContext.getApplication(), targetId);
                if (null != successCallback) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("followed", false);
                    // "buttonText" is included only when the server sent non-empty text. Callers
                    // must handle the key being absent.
                    if (EmptyUtils.isNotEmpty(result.data.getButtonText())) {
                        bundle.putString("buttonText", result.data.getButtonText());
                    }
                    successCallback.callback(bundle);
                }
            } else {
                // A failed unfollow with error code 0 marks the target as followed locally, so
                // isFollow keeps returning true.
                if (result.error.code == 0) {
                    FollowDaoUtils.follow(AppContext.getApplication(), targetId);
                }
                if (null != errorCallback) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("errorCode", result.error.code);
                    bundle.putString("errorMsg", result.error.message);
                    errorCallback.callback(bundle);
                }
            }
        });
    }

    @Override
    public void getFollowStatus(final Activity activity, final long targetId, final Callback2<Bundle> callback) {
        if (null == activity || activity.isFinishing()) {
            return;
        }

        repository.getUserSummary(targetId, new ResultCallback<FollowState>() {
            @Override
            public void callback(Result2<FollowState> result) {
                // Failures, a null callback or a finishing Activity all end without any callback.
                if (result.success && null != callback && !activity.isFinishing()) {
                    Bundle bundle = new Bundle();
                    if (EmptyUtils.isNotEmpty(result.data.getButtonText())) {
                        bundle.putString("buttonText", result.data.getButtonText());
                    }
                    bundle.putBoolean("followed", result.data.isFollowed());
                    callback.callback(bundle);
                }
            }
        });
    }

    @Override
    public void tryShowProtocols(final Activity activity, final Callback2<Bundle> callback) {
        // When the dialog reports back, the caller gets an empty Bundle.
        UserForceProtocolFragmentDialog.show(activity,
                () -> {
                    if (callback != null) {
                        callback.callback(new Bundle());
                    }
                });
    }

    /**
     * Applies only the first key found, in the order username, brief, birthdate, avatar, gender. A
     * map with both "username" and "avatar" updates only the username. "birthdate" must hold text
     * that Long.valueOf can parse, or it throws NumberFormatException.
     */
    private void saveUser(HashMap<String, Object> updateMap) {
        UserInfo userInfo = UserSession.INSTANCE.getUserInfo();
        if (updateMap.containsKey("username"))
            userInfo.setUsername(updateMap.get("username").toString());
        else if (updateMap.containsKey("brief"))
            userInfo.setBrief(updateMap.get("brief").toString());
        else if (updateMap.containsKey("birthdate"))
            userInfo.setBirthday(Long.valueOf(updateMap.get("birthdate").toString()));
        else if (updateMap.containsKey("avatar"))
            userInfo.setAvatar(updateMap.get("avatar").toString());
        else if (updateMap.containsKey("gender"))
            userInfo.setGender(updateMap.get("gender").toString());
        // Writes the edited object back to the session.
        UserSession.INSTANCE.setUserInfo(userInfo);
    }

    @Override
    public boolean getShowBirthDayRedPoint(Context context) {
        // Reads the birthday preference, which is true until it has been explicitly set to false.
        return BirthdaySettings.getInstance(context).isBirthdayRedPoint();
    }

    @Override
    public void setShowBirthDayRedPoint(Context context, boolean showBirthDayRedPoint) {
        BirthdaySettings.getInstance(context).setBirthdayRedPoint(showBirthDayRedPoint);
    }
}
