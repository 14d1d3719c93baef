/*
 * Holds a shop banner fetched from ShopService and publishes the load, reset and update results on
 * three CallbackLiveData channels. loadProfile decides whether profile is the server banner or a
 * blank BannerItem, and cached records which: it is false only after a banner with an image was
 * loaded, and follow sets it back to true after a successful reset. unfollow uploads whatever
 * profile holds at that moment, so loadProfile or setProfile must run first. keyword is only
 * stored and returned.
 */
package cc.zenbefen.dongjia.user.settings;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.user.api.ShopService;
import cc.zenbefen.dongjia.user.datamodel.BannerItem;

public class ProfileViewModel2 extends DisposableViewModel {

    private CallbackLiveData<Result2<BannerItem>> profileData = new CallbackLiveData<>();
    private CallbackLiveData<Result2<EmptyResult>> followData = new CallbackLiveData<>();
    private CallbackLiveData<Result2<EmptyResult>> unfollowData = new CallbackLiveData<>();

    private BannerItem profile;
    /**
     * Starts true, before any banner with an image has been loaded.
     */
    private boolean cached = true;
    private String keyword;
    private ShopService repository = ShopService.create(disposables);

    public void loadProfile() {
        repository.getShopBanner(new ResultCallback<BannerItem>() {
            @Override
            public void callback(Result2<BannerItem> result) {

                // Null data or an empty image yields a blank BannerItem and leaves cached
                // unchanged; success is not checked, so a failed call lands here too. The result
                // is published in both cases.
                if (result.data == null || EmptyUtils.isEmpty2(result.data.getBannerImg())) {
                    profile = new BannerItem();
                } else {
                    profile = result.data;
                    cached = false;
                }

                profileData.setValue(result);
            }
        });
    }

    public void follow() {
        // Calls resetShopBanner; a success sets cached back to true but leaves profile as it was.
        repository.resetShopBanner(new ResultCallback<EmptyResult>() {
            @Override
            public void callback(Result2<EmptyResult> result) {

                if (result.success) {
                    cached = true;
                }
                followData.setValue(result);
            }
        });
    }

    public void unfollow() {
        // Uploads the current profile, which is null if it was never loaded or set; the result is
        // only republished.
        repository.updateShopBanner(profile, new ResultCallback<EmptyResult>() {
            @Override
            public void callback(Result2<EmptyResult> result) {

                unfollowData.setValue(result);
            }
        });
    }

    public CallbackLiveData<Result2<BannerItem>> getProfileData() {
        return profileData;
    }

    public BannerItem getProfile() {
        return profile;
    }

    public void setProfile(BannerItem profile) {
        this.profile = profile;
    }

    public boolean isCached() {
        return cached;
    }

    public CallbackLiveData<Result2<EmptyResult>> getFollowData() {
        return followData;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public CallbackLiveData<Result2<EmptyResult>> getUnfollowData() {
        return unfollowData;
    }
}
