/*
 * Wraps user-related endpoints of the api2 UserService interface: follows, fans and blacklist,
 * favourites, profile and settings, protocols, badges, batch sends, awards and rights packages.
 * Each method builds a request body, usually a map from MapBuilder or HashMap and in a few cases a
 * typed request object. It sends the body through the api instance made in the constructor and
 * passes the decoded Result2 to the caller's ResultCallback. List replies go through subscribe2
 * with a TypeToken and single objects through subscribe3 with a Class, while four methods write
 * the compose/flatMap/subscribe chain out by hand. The CompositeDisposable given at creation is
 * held by BaseApi and given to each hand-written ResultObserver.
 */
package cc.zenbefen.dongjia.user.api;

import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.RxTransformers;
import cc.zenbefen.dongjia.httpnew.response.ApiResponse;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.ResultObserver;
import cc.zenbefen.dongjia.lib.config.menu.MenuConfig;
import cc.zenbefen.dongjia.lib.util.MapBuilder;
import cc.zenbefen.dongjia.user.datamodel.ActivityInfo3;
import cc.zenbefen.dongjia.user.datamodel.BatchSendListRequest;
import cc.zenbefen.dongjia.user.datamodel.BatchSendRequest;
import cc.zenbefen.dongjia.user.datamodel.CollectRecord;
import cc.zenbefen.dongjia.user.datamodel.CraftItemInfo;
import cc.zenbefen.dongjia.user.datamodel.ChatMessage;
import cc.zenbefen.dongjia.user.datamodel.ExchangeTimesRequest;
import cc.zenbefen.dongjia.user.datamodel.FollowFocusModel;
import cc.zenbefen.dongjia.user.datamodel.FollowState;
import cc.zenbefen.dongjia.user.datamodel.ItemSummary;
import cc.zenbefen.dongjia.user.datamodel.OrderRightBean;
import cc.zenbefen.dongjia.user.datamodel.JadeRightsInfoBean;
import cc.zenbefen.dongjia.user.datamodel.LinkItem;
import cc.zenbefen.dongjia.user.datamodel.MyAwardsRequest;
import cc.zenbefen.dongjia.user.datamodel.PayInfoBean2;
import cc.zenbefen.dongjia.user.datamodel.PgcDetail;
import cc.zenbefen.dongjia.user.datamodel.PrizeRecord;
import cc.zenbefen.dongjia.user.datamodel.PurchaseLimit;
import cc.zenbefen.dongjia.user.datamodel.RightsInfoBean;
import cc.zenbefen.dongjia.user.datamodel.UnFollowFocusModel;
import cc.zenbefen.dongjia.user.datamodel.UserCard;
import cc.zenbefen.dongjia.user.datamodel.UserItem;
import cc.zenbefen.dongjia.user.datamodel.UserMedalStatusBean;
import cc.zenbefen.dongjia.user.datamodel.UserPackage;
import cc.zenbefen.dongjia.user.datamodel.UserSettings;
import cc.zenbefen.dongjia.user.datamodel.WinnerAddressUpdateRequest;

import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserService extends BaseApi {

    /**
     * Endpoint interface created once by create2 in the constructor; every method below sends
     * through it.
     */
    private cc.zenbefen.dongjia.user.api2.UserService api;

    /**
     * Protected, so subclasses and classes in this package can call it; create() is the public way
     * in.
     */
    protected UserService(CompositeDisposable compositeDisposable) {
        super(compositeDisposable);
        api = create2(cc.zenbefen.dongjia.user.api2.UserService.class);
    }

    public static UserService create(CompositeDisposable compositeDisposable) {
        return new UserService(compositeDisposable);
    }

    /**
     * 关注用户
     *
     * @param uid 目标用户id
     */
    public void followUser(final Long uid, ResultCallback<FollowFocusModel> callback) {
        // uid is a boxed Long and is put into the body as it is, so a null uid reaches MapBuilder
        // unchanged.
        subscribe3(api.follow(
                MapBuilder.create().put("uid", uid).build()
        ), FollowFocusModel.class, callback);
    }

    /**
     * 删除押窑收藏
     */
    public void removeYayaoFavorite(final long targetId, ResultCallback<EmptyResult> callback) {
        // This and removeFavorite call the same uncollect endpoint and differ only by "type" (9
        // here, 8 in removeFavorite). Keep the two values distinct or both calls do the same thing.
        subscribe3(api.uncollectHoloNew(
                MapBuilder.create().put("targetId", targetId).put("type", 9).build()
        ), EmptyResult.class, callback);
    }

    /**
     * 删除收藏
     */
    public void removeFavorite(long targetId, ResultCallback<EmptyResult> callback) {
        subscribe3(api.uncollectHoloNew(
                MapBuilder.create().put("targetId", targetId).put("type", 8).build()
        ), EmptyResult.class, callback);
    }

    /**
     * 取关
     *
     * @param uid 目标用户 UserId
     */
    public void unfollowUser(final Long uid, final ResultCallback<UnFollowFocusModel> callback) {
        // Sends the same {"uid": uid} body as followUser to unfollow and decodes the reply as
        // UnFollowFocusModel.
        subscribe3(api.unfollow(
                MapBuilder.create().put("uid", uid).build()
        ), UnFollowFocusModel.class, callback);
    }

    /**
     * 列出该用户已关注的用户
     *
     * @param uid   目标用户id，为 0 时不传
     * @param page  页码
     * @param limit 每页数量，不大于 0 时不传
     */
    public void listUserItems(
            final long uid,
            final int page,
            final int limit,
        final ResultCallback<List<UserItem>> callback) {
        // uid 0 and a non-positive limit are turned into null values here. For example,
        // listUserItems(0, 2, -1, cb) puts uid null, page 2 and limit null, while
        // listUserItems(42, 1, 20, cb) puts all three as given.
        Map<String, Object> params = MapBuilder.create()
                .put("uid", uid == 0L ? null : uid)
                .put("page", page)
                .put("limit", limit > 0 ? limit : null)
                .build();

        subscribe2(api.getFollowList(params), new TypeToken<List<UserItem>>() {
        }, callback);
    }

    public void listUserItemsPage(final long uid, final int page, final ResultCallback<List<UserItem>> callback) {
        // Unlike listUserItems, uid is always put as given, including 0, and no limit is sent; the
        // request goes to getFansList.
        Map<String, Object> params = MapBuilder.create()
                .put("uid", uid)
                .put("page", page)
                .build();

        subscribe2(api.getFansList(params), new TypeToken<List<UserItem>>() {
        }, callback);
    }

    public void listPageOfItems(final int page, final ResultCallback<List<UserCard>> callback) {
        // The page size is fixed at 100 for the blacklist, so callers choose only the page.
        Map<String, Object> params = MapBuilder.create().put("page", page).put("limit", 100).build();
        subscribe2(api.getBlacklist(params), new TypeToken<List<UserCard>>() {
        }, callback);
    }

    public void blockUser(final long uid, ResultCallback<EmptyResult> callback) {
        // blockUser, unblockUser and hasUserFlag all send the body {"uid": uid}; only the endpoint
        // and the decoded type differ.
        Map<String, Object> params = MapBuilder.create().put("uid", uid).build();
        subscribe3(api.blockUser(params), EmptyResult.class, callback);
    }

    /**
     * Calls the unblockUser endpoint with the same body shape as blockUser.
     */
    public void unblockUser(final long uid, ResultCallback<EmptyResult> callback) {
        Map<String, Object> params = MapBuilder.create().put("uid", uid).build();
        subscribe3(api.unblockUser(params), EmptyResult.class, callback);
    }

    public void hasUserFlag(final long uid, ResultCallback<Boolean> callback) {
        Map<String, Object> params = MapBuilder.create().put("uid", uid).build();
        // Asks isBlocked about this uid and decodes a plain Boolean.
        subscribe3(api.isBlocked(params), Boolean.class, callback);
    }

    public void checkUserRelation(final long uid, ResultCallback<Boolean> callback) {
        // Built with a plain HashMap instead of MapBuilder but holds the same single "uid" key;
        // the Boolean comes from isImAvailable.
        Map<String, Object> data = new HashMap<>();
        data.put("uid", uid);
        subscribe3(api.isImAvailable(data), Boolean.class, callback);
    }

    /**
     * 保存用户资料信息
     *
     * @param avatar   头像
     * @param username 用户名
     * @param gender   性别
     * @param brief    简介
     */
    public void updateUserProfile(
            final Long birthday,
            final String avatar,
            final String username,
            final Integer gender,
            final String brief,
            final String background,
            final ResultCallback<EmptyResult> callback) {
        MapBuilder mapBuilder = MapBuilder.create();
        // avatar, username, gender, brief and background are always put, even when null, while
        // birthday is added only when non-null.
        mapBuilder.put("avatar", avatar).put("username", username).put("gender", gender).put("brief", brief).put("background", background);
        if (birthday != null) mapBuilder.put("birthday", birthday);
        subscribe3(api.updateUser(mapBuilder.build()), EmptyResult.class, callback);
    }


    public void agreeProtocol(final int type, final ResultCallback<EmptyResult> callback) {
        // agreeProtocol and checkUserType send the same {"type": type} body. This one goes to
        // agreeProtocol; checkUserType goes to getProtocolAgreed and decodes a Boolean.
        Map<String, Object> params = MapBuilder.create()
                .put("type", type).build();
        subscribe3(api.agreeProtocol(params), EmptyResult.class, callback);
    }

    public void checkUserType(final int type, final ResultCallback<Boolean> callback) {
        Map<String, Object> params = MapBuilder.create()
                .put("type", type).build();
        subscribe3(api.getProtocolAgreed(params), Boolean.class, callback);
    }

    public void listPagedRecords(final int page, final int limit, final ResultCallback<List<CraftItemInfo>> callback) {
        // page and limit are passed through without checks, and the list from getCollectItemList
        // decodes as CraftItemInfo entries.
        Map<String, Object> params = MapBuilder.create()
                .put("page", page)
                .put("limit", limit).build();
        subscribe2(api.getCollectItemList(params), new TypeToken<List<CraftItemInfo>>() {
        }, callback);
    }

    public void reportTarget(long targetId, ResultCallback<EmptyResult> callback) {
        // Sends type 3 with targetId to uncollectItem. This is the same type/targetId body shape
        // that removeFavorite sends with type 8 to uncollectHoloNew.
        Map<String, Object> params = MapBuilder.create()
                .put("type", 3).put("targetId", targetId)
                .build();
        subscribe3(api.uncollectItem(params), EmptyResult.class, callback);
    }

    public void listPagedFeeds(final int page, final int limit, final ResultCallback<List<CollectRecord>> callback) {
        // Sends the same page/limit body as listPagedRecords to getCollectCrowdfundList and
        // decodes CollectRecord entries.
        Map<String, Object> params = MapBuilder.create().put("page", page).put("limit", limit).build();
        subscribe2(api.getCollectCrowdfundList(params), new TypeToken<List<CollectRecord>>() {
        }, callback);
    }

    public void removeTarget(final long targetId, final ResultCallback<EmptyResult> callback) {
            // Only targetId is sent to uncollectPersonalCrowdfunding, with no "type" key.
            Map<String, Object> params = MapBuilder.create()
                    .put("targetId", targetId)
                    .build();
            subscribe3(api.uncollectPersonalCrowdfunding(params), EmptyResult.class, callback);
    }

    public void listCollectedYayao(long page, final ResultCallback<List<ActivityInfo3>> callback) {
        // page is a long here, and the page size is fixed at 20 in both listCollectedYayao and
        // listCollectedBoards.
        Map<String, Object> param = new HashMap<>();
            param.put("page", page);
            param.put("limit", 20);
        subscribe2(api.getCollectYayaoList(param), new TypeToken<List<ActivityInfo3>>() {
        }, callback);
    }

    public void listCollectedBoards(long page, final ResultCallback<List<ItemSummary>> callback) {
        Map<String, Object> param = new HashMap<>();
            param.put("page", page);
            param.put("limit", 20);
        // Uses the same body as listCollectedYayao; only the endpoint and the element type differ.
        subscribe2(api.getCollectBoardList(param), new TypeToken<List<ItemSummary>>() {
        }, callback);
    }

    public void getUserSettings(final List<String> keys, final ResultCallback<UserSettings> callback) {
        Map<String, Object> param = new HashMap<>();
        // A null or empty key list leaves "keys" out of the body entirely.
        if (keys != null && !keys.isEmpty()) {
            param.put("keys", keys);
        }
        // Uses an explicit chain instead of subscribe3(). The callback receives the Result2
        // produced by the observer's onResult.
        api.getUserSetting(param)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClassResult(UserSettings.class))
                .subscribe(new ResultObserver<UserSettings>(compositeDisposable) {
                    @Override
                    public void onResult(cc.zenbefen.dongjia.httpnew.response.Result2<UserSettings> result) {
                        callback.callback(result);
                    }
                });
    }

    /**
     * Each setter from here through setOfferExceedPushEnable sends a map with exactly one boolean
     * flag to updateUserSetting, so each request carries only that one key. The Boolean reply goes
     * to the callback.
     */
    public void setProxyBiddingEnabled(final boolean proxyBiddingEnabled, final ResultCallback<Boolean> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("isProxyBiddingEnabled", proxyBiddingEnabled);
        subscribe3(api.updateUserSetting(param), Boolean.class, callback);
    }

    public void setVipVisible(final boolean vipVisible, final ResultCallback<Boolean> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("isVipVisible", vipVisible);
        subscribe3(api.updateUserSetting(param), Boolean.class, callback);
    }

    public void setAnonymousEnabled(final boolean anonymousEnabled, final ResultCallback<Boolean> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("isAnonymousEnabled", anonymousEnabled);
        subscribe3(api.updateUserSetting(param), Boolean.class, callback);
    }

    public void setMarketingNotificationEnabled(final boolean marketingNotificationEnabled, final ResultCallback<Boolean> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("isMarketingNotificationEnabled", marketingNotificationEnabled);
        subscribe3(api.updateUserSetting(param), Boolean.class, callback);
    }


    public void setShowOfferDynamicEffect(final boolean showOfferDynamicEffect, final ResultCallback<Boolean> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("isShowOfferDynamicEffect", showOfferDynamicEffect);
        subscribe3(api.updateUserSetting(param), Boolean.class, callback);
    }

    public void setOfferExceedPushEnable(final boolean offerExceedPushEnable, final ResultCallback<Boolean> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("isOfferExceedPushEnable", offerExceedPushEnable);
        subscribe3(api.updateUserSetting(param), Boolean.class, callback);
    }

    public void queryUserFlag(final long uid, final ResultCallback<Boolean> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("uid", uid);
        // Sends uid to getFollowedList and decodes the reply as a single Boolean rather than a
        // list.
        subscribe3(api.getFollowedList(param), Boolean.class, callback);
    }

    public void updateUserProfileMap(HashMap<String, Object> map, final ResultCallback<EmptyResult> callback) {
        // A null map returns at once without any request, and the callback is not invoked in that
        // case, so a caller waiting on it gets no result.
        if (map == null) return;
        // The caller's map goes as the whole body to the same updateUser endpoint that
        // updateUserProfile uses, so the caller decides which keys are sent.
        subscribe3(api.updateUser(map), EmptyResult.class, callback);
    }

    public void listUserTags(final ResultCallback<List<LinkItem>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The body is empty, and the list from getProtocolList decodes as LinkItem entries.
        subscribe2(api.getProtocolList(params), new TypeToken<List<LinkItem>>() {
        }, callback);
    }


    public void removeRecord(long id, final ResultCallback<EmptyResult> callback) {
        // Sends {"id": id} to agreeProtocolV3 and decodes the reply as EmptyResult.
        subscribe3(api.agreeProtocolV3(
                MapBuilder.create().put("id", id).build()
        ), EmptyResult.class, callback);
    }

    public void getUserDetail(String id, final ResultCallback<PgcDetail> callback) {
        // The id is passed straight to getPgcData rather than inside a body map.
        subscribe3(api.getPgcData(id), PgcDetail.class, callback);
    }

    public void getUserMedalStatus(String userId, final ResultCallback<UserMedalStatusBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // userId is a String here; getMedalStatus calls the same getBadgeStatus endpoint with an
        // empty map instead.
        params.put("userId", userId);

        // Written as an explicit chain using mapToClassResult rather than subscribe3. The observer
        // is tied to compositeDisposable and forwards the Result2 unchanged.
        api.getBadgeStatus(params)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClassResult(UserMedalStatusBean.class))
                .subscribe(new ResultObserver<UserMedalStatusBean>(compositeDisposable) {
                    @Override
                    public void onResult(
                            Result2<UserMedalStatusBean> result) {
                        callback.callback(result);
                    }
                });
    }

    public void getMedalStatus(final ResultCallback<UserMedalStatusBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // Sends no userId, unlike getUserMedalStatus; the decoding is identical.
        api.getBadgeStatus(params)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClassResult(UserMedalStatusBean.class))
                .subscribe(new ResultObserver<UserMedalStatusBean>(compositeDisposable) {
                    @Override
                    public void onResult(
                            Result2<UserMedalStatusBean> result) {
                        callback.callback(result);
                    }
                });
    }

    public void receiveBadge(final ResultCallback<ApiResponse> callback) {
        HashMap<String, Object> params = new HashMap<>();

        // Sends an empty map and decodes the whole reply as ApiResponse rather than a specific
        // data model.
        api.receiveBadge(params)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClassResult(ApiResponse.class))
                .subscribe(new ResultObserver<ApiResponse>(compositeDisposable) {
                    @Override
                    public void onResult(
                            Result2<ApiResponse> result) {
                        callback.callback(result);
                    }
                });
    }


    public void getCurrentUserInfo(final ResultCallback<PurchaseLimit> callback) {
        // The body is a bare new Object() rather than a map, and the reply from getBatchSendStatus
        // is decoded as PurchaseLimit.
        subscribe3(api.getBatchSendStatus(new Object()), PurchaseLimit.class, callback);
    }

    public void createGroup(
            final int type,
            final List<Long> serviceUsers,
            final List<Long> followUsers,
            final String name,
            final ResultCallback<EmptyResult> callback
    ) {
        // BatchSendRequest.create takes the arguments in the order type, serviceUsers,
        // followUsers, name, and the built object is the request body.
        subscribe3(api.batchSend(BatchSendRequest.create(type, serviceUsers, followUsers, name)), EmptyResult.class, callback);
    }

    public void listUserRecords(
            final long groupId,
            final int page,
            final ResultCallback<List<ChatMessage>> callback
    ) {
        // groupId and page are wrapped by BatchSendListRequest.create in that order, and the list
        // decodes as ChatMessage entries.
        subscribe2(api.getBatchSendList(BatchSendListRequest.create(groupId, page)), new TypeToken<List<ChatMessage>>() {
        }, callback);
    }

    public void listUserRecordsByType(final int type, final ResultCallback<List<PrizeRecord>> callback) {
        // MyAwardsRequest.create(type) becomes the body, and the list decodes as PrizeRecord
        // entries.
        subscribe2(api.getMyAwards(MyAwardsRequest.create(type)), new TypeToken<List<PrizeRecord>>() {
        }, callback);
    }

    /**
     * WinnerAddressUpdateRequest.create takes (groupId, userId), the reverse of the order in
     * getExchangeTimes. Keep each call matching its own factory.
     */
    public void updateWinnerAddress(final long groupId, final long userId, final ResultCallback<EmptyResult> callback) {
        subscribe3(api.updateWinnerAddress(WinnerAddressUpdateRequest.create(groupId, userId)), EmptyResult.class, callback);
    }

    public void getAppConfig(final ResultCallback<MenuConfig> callback) {
        // EmptyResult.EMPTY is sent as the request body, and the reply is decoded into MenuConfig.
        subscribe3(api.getMineMenuConfig(EmptyResult.EMPTY), MenuConfig.class, callback);
    }

    public void getExchangeTimes(final long userId, final long groupId, final ResultCallback<Boolean> callback) {
        // ExchangeTimesRequest.create takes userId first and groupId second, matching this
        // method's parameter order.
        subscribe3(api.getExchangeTimes(ExchangeTimesRequest.create(userId, groupId)), Boolean.class, callback);
    }

    public void getUserSummary(final long userId, final ResultCallback<FollowState> callback) {
        // Sends the user id under "uid" to getFollowStatus and decodes the reply as FollowState.
        subscribe3(api.getFollowStatus(MapBuilder.create().put("uid", userId).build()), FollowState.class, callback);
    }

    public void getUserAccount(final ResultCallback<RightsInfoBean> callback) {
        // The body is an empty HashMap; getUserProfileExtra and getUserWallet follow the same
        // empty-body pattern for their own endpoints.
        subscribe3(api.getRightsPackageInfo(new HashMap<>()), RightsInfoBean.class, callback);
    }

    /**
     * 权益页-购买
     */
    public void buyRightsPackage(final long rightsPackageId, ResultCallback<PayInfoBean2> callback) {
        Map<String, Object> params = new HashMap<>();
        // rightsPackageId is the only key sent, and the reply is decoded as PayInfoBean2.
        params.put("rightsPackageId", rightsPackageId);
        subscribe3(api.buyRightsPackage(params), PayInfoBean2.class, callback);
    }

    public void getUserProfileExtra(final ResultCallback<UserPackage> callback) {
        subscribe3(api.getUserPackage(new HashMap<>()), UserPackage.class, callback);
    }

    public void getUserWallet(final ResultCallback<JadeRightsInfoBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        subscribe3(api.getJadeCheckRightsInfo(params), JadeRightsInfoBean.class, callback);
    }

    /**
     * 权益页下单
     */
    public void createOffer(int amount, final long rights, final ResultCallback<OrderRightBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The rights argument is sent under "price" and amount under "quantity". For example,
        // createOffer(2, 500L, cb) sends {"price": 500, "quantity": 2} to buyJadeCheckRights.
        params.put("price", rights);
        params.put("quantity", amount);
        subscribe3(api.buyJadeCheckRights(params), OrderRightBean.class, callback);
    }
}
