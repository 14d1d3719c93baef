/*
 * Holds the current user's profile and role for the user pages and keeps them in step with the
 * session and portal events. The constructor registers for two portal event types, derives the
 * role from the session and seeds a profile from the session's cached user info. When the user is
 * logged in it repeats this through onAccountChanged. refreshUserInfo replaces the seed with the
 * server profile and copies it back into the session. Background and birthdate edits go through
 * the user service and patch the held profile, and results reach the view as live data flags and
 * messages.
 */
package cc.zenbefen.dongjia.user.center;

import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.account.datamodel.UserInfo;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.lib.upload.MediaUploader;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.portal.ChannelListener;
import cc.zenbefen.dongjia.portal.PortalManager;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.UserService;
import cc.zenbefen.dongjia.user.BirthdaySettings;
import cc.zenbefen.dongjia.user.api.UserApi;
import cc.zenbefen.dongjia.user.datamodel.PopupModel;
import cc.zenbefen.dongjia.user.datamodel.ResultCode;
import cc.zenbefen.dongjia.user.datamodel.OfficialNotifyImage;
import cc.zenbefen.dongjia.user.datamodel.UserProfile;
import cc.zenbefen.dongjia.user.util.CollectionManager;

import java.util.HashMap;
import java.util.List;

public class UserInfoViewModel extends DisposableViewModel implements ChannelListener {
    /**
     * roleType holds one of these values, or keeps its previous value (initially 0) when the
     * session's role type is neither 0 nor 1.
     */
    public static final int ROLE_BUYER = 0x00000001;
    public static final int ROLE_SELLER = 0x00000002;

    private OfficialNotifyImage shopInfo;

    private UserProfile profile;
    private int roleType;
    private long uid;

    /**
     * These flags change only through their accessors and are cleared together by resetState.
     */
    private boolean needRefresh = false;
    private String pendingBackground = "";
    private boolean pendingUpdate = false;

    // 记录用户信息是否初始化完毕
    private CallbackLiveData<Boolean> userInfoLoaded = new CallbackLiveData<>();
    private CallbackLiveData<Boolean> roleLoaded = new CallbackLiveData<>();
    /**
     * Receives the raw result even on failure, so observers must check its success field.
     */
    public CallbackLiveData<Result2<List<PopupModel>>> popupResult = new CallbackLiveData<>();

    private MutableLiveData<EmptyResult> reviewResult = new MutableLiveData<>();
    private MutableLiveData<String> errorMessage = new MutableLiveData<>();

    private UserApi userRepository;
    private List<PopupModel> popups;

    public UserInfoViewModel() {
        userRepository = UserApi.create(disposables);
        // 10001: account changed, 10000: logged out
        PortalManager.getInstance().register(10001, this);
        PortalManager.getInstance().register(10000, this);
        initRole();
        // When logged in, initRole runs a second time through onAccountChanged, so the profile is
        // seeded twice and both flags fire again.
        if (UserSession.INSTANCE.isLoggedIn()) {
            onAccountChanged();
        }
    }

    public void loadPopups() {
        userRepository.fetchPopups(new ResultCallback<List<PopupModel>>() {
            @Override
            public void callback(Result2<List<PopupModel>> result) {
                // Stored whatever the outcome, so after a failed call getPopups returns the failed
                // result's data.
                popups = result.data;
                popupResult.setValue(result);
            }
        });
    }

    public List<PopupModel> getPopups() {
        return popups;
    }

    @Override
    protected void onCleared() {
        // Both registrations are undone so the portal manager stops delivering events to a cleared
        // view model.
        PortalManager.getInstance().unregister(10001, this);
        PortalManager.getInstance().unregister(10000, this);
        super.onCleared();

    }

    private void initRole() {
        // Role type 0 maps to buyer and 1 to seller; any other value leaves roleType unchanged.
        if (UserSession.INSTANCE.getUserInfo().getRoleType() == 0) {
            roleType = ROLE_BUYER;
        } else if (UserSession.INSTANCE.getUserInfo().getRoleType() == 1) {
            roleType = ROLE_SELLER;
        }
        // The profile is seeded before roleLoaded fires, so observers of roleLoaded already find a
        // non-null profile.
        loadUserInfo();
        roleLoaded.setValue(true);
    }

    public void refreshUserInfo() {
        // Seeds a profile from the session first if none is held, so getProfile is non-null while
        // the request is pending.
        if (profile == null && UserSession.INSTANCE.isLoggedIn()) {
            loadUserInfo();
        }
        // The uid is read from the session on every call, so after an account switch the new
        // user's profile is requested.
        uid = UserSession.INSTANCE.getUserInfo().getUid();
        userRepository.fetchProfile(uid,
                new ResultCallback<UserProfile>() {
                    @Override
                    public void callback(Result2<UserProfile> result) {
                        if (result.success) {
                            // Replaces the seeded profile, then copies the server values into the
                            // session user.
                            profile = result.data;
                            syncAccountInfo();
                            // True only when all three hold: the user has the gift right, it is
                            // gift time, and this year's gift has not been accepted. If any one
                            // fails, the VIP center tag is hidden.
                            boolean needShow = result.data.hasBirthdayGiftRight() && result.data.isBirthdayGiftTime() && !result.data.isBirthdayGiftYearAccepted();
                            BirthdaySettings.getInstance(AppContext.getApplication()).setVipCenterTagNeedShow(needShow);
                        }
                        // Fires whether or not the request succeeded; on failure the previous
                        // profile stays in place.
                        userInfoLoaded.setValue(true);
                    }
                });
    }

    public void updateBackground(String path) {
        // An empty path clears the background by saving "" without uploading anything.
        if (EmptyUtils.isEmpty2(path)) {
            saveBackground("");
        } else {
            MediaUploader.uploadImage(path, new MediaUploader.MediaUploadCallback() {
                @Override
                public void onSuccess(String url) {
                    saveBackground(url);
                }

                @Override
                public void onProgress(float progress) {

                }

                @Override
                public void onError(String message) {
                    // postValue can be called from any thread and hands the value to observers on
                    // the main thread.
                    errorMessage.postValue(message);
                }
            });
        }
    }

    /**
     * The update request sends only the background field, with the uploaded url or "" to clear it.
     */
    private void saveBackground(String url) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("background", url);
        ServiceFactory.create(UserService.class).updateUserInfo(params, new Callback2() {
            @Override
            public void callback(Object data) {
                applyBackgroundUpdate((Bundle) data);
            }

            public void applyBackgroundUpdate(Bundle data) {
                // The returned bundle is ignored; the url that was sent is applied locally, and
                // userInfoLoaded fires so observers pick up the change.
                profile.setBackground(url);
                userInfoLoaded.setValue(true);
            }
        }, null);
    }

    public void updateBirthdate(long birthdate) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("birthdate", birthdate);
        ServiceFactory.create(UserService.class).updateUserInfo(params, new Callback2() {
            @Override
            public void callback(Object data) {
                applyBirthdateUpdate((Bundle) data);
            }

            public void applyBirthdateUpdate(Bundle data) {
                // Only the held profile changes; no live data fires after a birthdate update.
                profile.setBirthdate(birthdate);
            }
        }, null);
    }

    private void loadUserInfo() {
        UserInfo user = UserSession.INSTANCE.getUserInfo();
        // A fresh profile is built and assigned to the field at the end. If the session has no
        // user, the empty profile is still published.
        UserProfile profile = new UserProfile();
        if (user != null) {
            profile.setRoleType(user.getRoleType());
            profile.setAvatar(user.getAvatar());
            profile.setUsername(user.getUsername());
            profile.setScore(user.getScore());
            profile.setLevel(user.getLevel());
            profile.setCraftsmanStatus(user.getCraftsmanStatus());
            profile.setCraftsmanReviseStatus(user.getCraftsmanReviseStatus());
            profile.setUpgradeInvitationAvailable(user.isUpgradeInvitationAvailable());
        }
        this.profile = profile;
        userInfoLoaded.setValue(true);
    }

    /**
     * Copies the server profile into the session user and stores it back through setUserInfo. The
     * birthday is copied only when present, so a missing value keeps the stored one.
     */
    private void syncAccountInfo() {
        UserInfo user = UserSession.INSTANCE.getUserInfo();
        user.setUid(profile.getUid());
        user.setCode(profile.getCountryCode());
        user.setIncode(profile.getCountryId());
        user.setLocal(profile.getCountry());
        user.setMobile(profile.getMobile());
        user.setRealname(profile.getRealname());
        if (profile.getBirthdate() != null)
            user.setBirthday(profile.getBirthdate());
        user.setNature(profile.getNature());
        user.setScore(profile.getScore());
        user.setUsername(profile.getUsername());
        user.setCraftsmanReviseStatus(profile.getCraftsmanReviseStatus());
        user.setVipVisible(profile.isVipVisible());
        user.setLevel(profile.getLevel());
        user.setCraftsmanStatus(profile.getCraftsmanStatus());
        user.setCraftsmenTitle(profile.getTitle());
        user.setRoleType(profile.getRoleType());
        user.setOfficial(profile.isOfficial());
        user.setCraftsmanLevel(profile.getCraftsmanLevel());
        user.setCraftsmanScore(profile.getCraftsmanScore());
        user.setUpgradeInvitationAvailable(profile.isUpgradeInvitationAvailable());
        user.setServiceNumberAvailable(profile.isServiceNumberAvailable());
        user.setPaidDepositAmount(profile.isPaidDepositAmount());
        UserSession.INSTANCE.setUserInfo(user);
    }

    public void loadCraftsmanInfo() {
        // A cached shopInfo answers at once; in both paths reviewResult gets the EMPTY marker and
        // callers read the data through getShopInfo.
        if (shopInfo != null) {
            reviewResult.setValue(EmptyResult.EMPTY);
        } else {
            userRepository.fetchBanner(result -> onCraftsmanLoaded(result));
        }
    }

    private void onCraftsmanLoaded(Result2<OfficialNotifyImage> result) {
        if (result.success) {
            shopInfo = result.data;
            reviewResult.setValue(EmptyResult.EMPTY);
        } else {
            // shopInfo stays null on failure, so the next call sends the request again.
            errorMessage.setValue(result.error.message);
        }
    }

    public void requestRankInfo(ResultCallback<ResultCode> callback) {
        userRepository.fetchRankInfo(callback);
    }

    public CallbackLiveData<Boolean> getUserInfoLoaded() {
        return userInfoLoaded;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
        // The session is enabled only for the seller role.
        UserSession.INSTANCE.setEnabled(roleType == ROLE_SELLER);
    }

    public UserProfile getProfile() {
        return profile;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public String getPendingBackground() {
        return pendingBackground;
    }

    public boolean isPendingUpdate() {
        return pendingUpdate;
    }

    public void setPendingUpdate(boolean pendingUpdate) {
        this.pendingUpdate = pendingUpdate;
    }

    public OfficialNotifyImage getShopInfo() {
        return shopInfo;
    }

    public CallbackLiveData<Boolean> getRoleLoaded() {
        return roleLoaded;
    }

    public LiveData<EmptyResult> getReviewResult() {
        return reviewResult;
    }

    public LiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public String buildMiniAppUrl(String code) {
        // The code is appended as is. The whole path is then encoded once as the path parameter,
        // so code "A1" gives %2Fpages%2Fweb%2Factivity-steward%3Fcode%3DA1.
        String rawUrl = "/pages/web/activity-steward?code=" + code;
        return "dj://miniapp?username=MINI_PROGRAM_ID&path=" + Uri.encode(rawUrl);
    }

    public void onAccountChanged() {
        // Re-derives the role and re-seeds the profile from the session, then asks the collection
        // manager to reload only if the uid changed.
        initRole();
        CollectionManager.getInstance().loadListIfUidChanged();
    }

    /**
     * Clears the pending flags and the cached shop info; the profile and roleType are kept.
     */
    public void resetState() {
        needRefresh = false;
        pendingBackground = "";
        pendingUpdate = false;
        shopInfo = null;
    }

    @Override
    public void onReceive(int type, Bundle data) {
        // Event types other than these two are ignored.
        if (10001 == type) {
            onAccountChanged();
        } else if (10000 == type) {
            resetState();
        }
    }
}
