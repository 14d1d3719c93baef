/*
 * Builds parameter maps for user-center endpoints covering the profile, medals, popups,
 * recommendations and banners, and passes each service call to BaseApi's subscribe helpers, which
 * report to a ResultCallback. Responses that are lists go through subscribe2 with an anonymous
 * TypeToken, because a Class object cannot carry a list's element type. Single objects and
 * Booleans go through subscribe3 with a Class. The service proxy is created once in the
 * constructor and shared by every method.
 */
package cc.zenbefen.dongjia.user.api;

import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.util.MapBuilder;
import cc.zenbefen.dongjia.user.api2.UserCenterService;
import cc.zenbefen.dongjia.user.datamodel.Banner;
import cc.zenbefen.dongjia.user.datamodel.ExtraInfo;
import cc.zenbefen.dongjia.user.datamodel.HomeConfig;
import cc.zenbefen.dongjia.user.datamodel.ItemDetail;
import cc.zenbefen.dongjia.user.datamodel.MedalGroup;
import cc.zenbefen.dongjia.user.datamodel.MedalListModel;
import cc.zenbefen.dongjia.user.datamodel.MedalMineModel;
import cc.zenbefen.dongjia.user.datamodel.MedalOverview;
import cc.zenbefen.dongjia.user.datamodel.MedalSettings;
import cc.zenbefen.dongjia.user.datamodel.MedalSummary;
import cc.zenbefen.dongjia.user.datamodel.MedalWall;
import cc.zenbefen.dongjia.user.datamodel.OfficialNotifyImage;
import cc.zenbefen.dongjia.user.datamodel.PopupModel;
import cc.zenbefen.dongjia.user.datamodel.ResultCode;
import cc.zenbefen.dongjia.user.datamodel.UserProfile;

import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserApi extends BaseApi {
    /**
     * Assigned only in the constructor, and every fetch method calls through it.
     */
    private UserCenterService service;

    protected UserApi(CompositeDisposable compositeDisposable) {
        super(compositeDisposable);
        // create2 builds the service proxy before any fetch method can run.
        service = create2(UserCenterService.class);
    }

    public static UserApi create(CompositeDisposable compositeDisposable) {
        return new UserApi(compositeDisposable);
    }

    /**
     * 个人中心
     */
    public void fetchProfile(long uid, ResultCallback<UserProfile> callback) {
        // The uid is the only parameter, and the reply is parsed as a single UserProfile through
        // subscribe3.
        Map<String, Object> params = MapBuilder.create()
                .put("uid", uid)
                .build();

        subscribe3(service.getUserCenter(params), UserProfile.class, callback);
    }

    public void fetchMedalTypes(ResultCallback<List<Banner>> callback) {
        Map<String, Object> params = MapBuilder.create().build();
        subscribe2(service.getMemberBannerResourcesCenter(params), new TypeToken<List<Banner>>() {
            }, callback);
    }

    public void fetchMedalSummary(ResultCallback<HomeConfig> callback) {
        Map<String, Object> params = MapBuilder.create().build();
        subscribe3(service.getNotice(params), HomeConfig.class, callback);
    }

    public void checkStatus(ResultCallback<Boolean> callback) {
        // Like the other parameterless calls here, an empty map is still passed to the service
        // method.
        Map<String, Object> params = MapBuilder.create().build();
        subscribe3(service.memberInviteCallback(params), Boolean.class, callback);
    }

    public void fetchRecommendList(String pvId, int page, long itemId, int recommendPoolType, ResultCallback<List<ItemDetail>> callback) {
        // Capacity 4 matches the most keys this method can add: page always, and the other three
        // only when present.
        Map<String, Object> params = new HashMap<>(4);
        params.put("page", page);
        // Only positive ids are sent, under the key "bitId". For example, itemId 0,
        // recommendPoolType -1 and a null pvId leave a map holding just page.
        if (itemId > 0){
            params.put("bitId", itemId);
        }
        // Zero is kept as a valid pool type here, and only negative values are left out.
        if (recommendPoolType >= 0) {
            params.put("recommendPoolType", recommendPoolType);
        }
        // The pvId is sent under the key "logPid".
        if (pvId != null) {
            params.put("logPid", pvId);
        }

        subscribe2(service.getMypageItemSpike(params), new TypeToken<List<ItemDetail>>() {
        }, callback);
    }

    public void fetchUserPage(int page, long uid, long limit, ResultCallback<MedalOverview> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        // The uid goes out as "userId", as it does in fetchUserMedals.
        params.put("userId", uid);
        params.put("limit", limit);

        subscribe3(service.getOtherMedal(params), MedalOverview.class, callback);

    }

    public void fetchSettings(ResultCallback<MedalSettings> callback) {
        HashMap<String, Object> params = new HashMap<>();
        subscribe3(service.getMedalRemindList(params), MedalSettings.class, callback);
    }

    public void fetchMedalDetail(long medalId, ResultCallback<List<MedalMineModel>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("medalId", medalId);

        // The reply is a list of MedalMineModel for one medal id, so it goes through subscribe2
        // with a TypeToken.
        subscribe2(service.getMedalDetail(params), new TypeToken<List<MedalMineModel>>() {
        }, callback);
    }

    public void fetchUserMedals(long medalId, long uid, ResultCallback<List<MedalMineModel>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("medalId", medalId);
        params.put("userId", uid);

        subscribe2(service.getOtherMedalDetail(params), new TypeToken<List<MedalMineModel>>() {
        }, callback);
    }

    /**
     * Unlike the other methods, this one takes the callback first. The three medal arguments are
     * sent as given, with isInstalled as a boolean value.
     */
    public void installMedal(ResultCallback<List<MedalWall.PageInfo.MedalItem>> callback, long medalId, int level, boolean isInstalled) {
        Map<String, Object> params = new HashMap<>();
        params.put("medalId", medalId);
        params.put("level", level);
        params.put("isInstalled", isInstalled);

        subscribe2(service.installMedal(params), new TypeToken<List<MedalWall.PageInfo.MedalItem>>() {
        }, callback);
    }

    public void fetchInstalledMedals(ResultCallback<List<MedalWall.PageInfo.MedalItem>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        subscribe2(service.getMedalDynamicList(params), new TypeToken<List<MedalWall.PageInfo.MedalItem>>() {
        }, callback);
    }

    public void fetchMedalWall(int page, long medalId, long limit, ResultCallback<MedalListModel> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        // The medalId argument is sent as the "type" parameter, not as "medalId".
        params.put("type", medalId);
        params.put("limit", limit);

        subscribe3(service.getMedalList(params), MedalListModel.class, callback);
    }

    public void fetchMedalOverview(ResultCallback<MedalWall> callback) {
        HashMap<String, Object> params = new HashMap<>();
        subscribe3(service.getTopMedalList(params), MedalWall.class, callback);
    }

    public void setDynamicMedalVisible(boolean isShow, ResultCallback<Boolean> callback) {
        Map<String, Object> params = new HashMap<>();
        // Sends the flag under "isShowDynamicMedal", and the callback receives the server's
        // Boolean answer.
        params.put("isShowDynamicMedal", isShow);

        subscribe3(service.setMedalSetting(params), Boolean.class, callback);
    }

    public void fetchPopups(ResultCallback<List<PopupModel>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        subscribe2(service.getUserCenterPopupList(params), new TypeToken<List<PopupModel>>() {
        }, callback);
    }

    public void fetchBanner(ResultCallback<OfficialNotifyImage> callback) {
        // This endpoint takes EmptyResult.EMPTY rather than a parameter map.
        subscribe3(service.getOfficialNotifyImage(EmptyResult.EMPTY), OfficialNotifyImage.class, callback);
    }

    public void fetchRankInfo(ResultCallback<ResultCode> callback) {
        // No parameters are passed to this service call at all.
        subscribe3(service.getServiceCode(), ResultCode.class, callback);
    }

    /**
     * 获取对应等勋章
     */
    public void fetchTypedList(int type, ResultCallback<List<MedalGroup>> callback) {
        Map<String, Object> params = new HashMap<>();
        // The type is the only parameter and is sent unchanged.
        params.put("type", type);
        subscribe2(service.getNewMedalList(params), new TypeToken<List<MedalGroup>>() {
        }, callback);
    }

    public void fetchSummary(ResultCallback<MedalSummary> callback) {
        Map<String, Object> params = new HashMap<>();
        subscribe3(service.getMedalTopList(params), MedalSummary.class, callback);
    }

    public void fetchExtraInfo(ResultCallback<ExtraInfo> callback) {
        Map<String, Object> params = new HashMap<>();
        // Calls the applyAuctioneer endpoint with no parameters and parses the reply as ExtraInfo.
        subscribe3(service.applyAuctioneer(params), ExtraInfo.class, callback);
    }
}
