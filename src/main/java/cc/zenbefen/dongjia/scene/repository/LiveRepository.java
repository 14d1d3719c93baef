/*
 * Wraps the live-room endpoints of LiveApi in callback-style methods: each method builds a request
 * body (a map or a small request object), hands the resulting Observable to a response pipeline
 * and delivers a typed Result2 to the caller's ResultCallback. The older methods spell that
 * pipeline out inline: the ioToMain transformer, then mapToClassResult or mapToTypeResult to turn
 * the raw ApiResponse into a typed result, then a ResultObserver created with the inherited
 * compositeDisposable. The newer methods instead pass the Observable to the inherited subscribe2,
 * together with a TypeToken when the result is a generic list, or to subscribe3 with a Class when
 * it is a single type. No result is cached here, and no method depends on another having been
 * called first.
 */
package cc.zenbefen.dongjia.scene.repository;

import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.RxTransformers;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.ResultObserver;
import cc.zenbefen.dongjia.lib.util.MapBuilder;
import cc.zenbefen.dongjia.scene.datamodel.ActivityId;
import cc.zenbefen.dongjia.scene.datamodel.ActivityItem;
import cc.zenbefen.dongjia.scene.datamodel.ChatListRequest;
import cc.zenbefen.dongjia.scene.datamodel.CommodityItem;
import cc.zenbefen.dongjia.scene.datamodel.Comment;
import cc.zenbefen.dongjia.scene.datamodel.Coupon;
import cc.zenbefen.dongjia.scene.datamodel.CouponActivity;
import cc.zenbefen.dongjia.scene.datamodel.CraftsmanId;
import cc.zenbefen.dongjia.scene.datamodel.GiftBean;
import cc.zenbefen.dongjia.scene.datamodel.LinkedCouponBean;
import cc.zenbefen.dongjia.scene.datamodel.LiveIdBody;
import cc.zenbefen.dongjia.scene.datamodel.LiveIdQuery;
import cc.zenbefen.dongjia.scene.datamodel.LiveSessionInfo;
import cc.zenbefen.dongjia.scene.datamodel.LiveType;
import cc.zenbefen.dongjia.scene.datamodel.LuckyBagDetailBean;
import cc.zenbefen.dongjia.scene.datamodel.LuckyBagDetailRequest;
import cc.zenbefen.dongjia.scene.datamodel.LuckyBagResultResponse;
import cc.zenbefen.dongjia.scene.datamodel.PageParam;
import cc.zenbefen.dongjia.scene.datamodel.PureLiveBean;
import cc.zenbefen.dongjia.scene.datamodel.QuickCommentBean;
import cc.zenbefen.dongjia.scene.datamodel.ScheduleResponse;
import cc.zenbefen.dongjia.scene.datamodel.SpeciesLiveData;
import cc.zenbefen.dongjia.scene.datamodel.VideoAddress;
import cc.zenbefen.dongjia.scene.repository.api.LiveApi;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Instances can only be obtained through create, because the constructor is private.
 */
public class LiveRepository extends BaseApi {

    /**
     * Field initializers run after super(compositeDisposable) has returned, so create2 is called
     * only once the BaseApi constructor has completed.
     */
    private LiveApi liveApi = create2(LiveApi.class);

    private LiveRepository(CompositeDisposable compositeDisposable) {
        super(compositeDisposable);
    }

    /**
     * Static factory; the given CompositeDisposable goes to the BaseApi constructor, and the
     * inline pipelines below pass the inherited compositeDisposable to every ResultObserver they
     * create.
     */
    public static LiveRepository create(CompositeDisposable compositeDisposable) {
        return new LiveRepository(compositeDisposable);
    }

    /**
     * 预约直播
     *
     * @param liveId    直播场次id
     * @param callback  回调
     */
    public void bookLive(long liveId, ResultCallback<EmptyResult> callback){
        // The body is a one-entry map, {"liveId": liveId}; cancelBookLive sends the identical
        // shape to a different path.
        Map<String, Object> params = new HashMap<>();
        params.put("liveId", liveId);
        // mapToClassResult with EmptyResult.class is used for calls whose reply carries no payload
        // the caller needs, only success or failure.
        liveApi.bookLive(params)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClassResult(EmptyResult.class))
                .subscribe(new ResultObserver<EmptyResult>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<EmptyResult> result) {
                        // The whole Result2 is forwarded unchanged, so reading its data or error
                        // is left to the callback.
                        callback.callback(result);
                    }
                });
    }

    /**
     * 取消预约直播
     *
     * @param liveId    直播场次id
     * @param callback  回调
     */
    public void cancelBookLive(long liveId, ResultCallback<EmptyResult> callback){
        // Same body as bookLive; only the LiveApi method, and so the path, differs.
        Map<String, Object> params = new HashMap<>();
        params.put("liveId", liveId);
        liveApi.cancelBookLive(params)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClassResult(EmptyResult.class))
                .subscribe(new ResultObserver<EmptyResult>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<EmptyResult> result) {
                        callback.callback(result);
                    }
                });
    }

    /**
     * 激活主体资源
     *
     * @param liveSessionId     直播
     * @param resourceId        主体资源id
     * @param resourceType      主体资源类型
     * @param callback          回调
     */
    public void setResourceStatusActive(long liveSessionId, long resourceId, int resourceType, ResultCallback<EmptyResult> callback){
        // Activation and deactivation post the same keys to the same getMainResources path and
        // differ only in "status": 1 here, 2 in setResourceStatusInactive. The session id goes
        // under "lid".
        Map<String, Object> params = new HashMap<>();
        params.put("lid",liveSessionId);
        params.put("resourceId", resourceId);
        params.put("resourceType", resourceType);
        params.put("status", 1);
        liveApi.getMainResources(params)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClassResult(EmptyResult.class))
                .subscribe(new ResultObserver<EmptyResult>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<EmptyResult> result) {
                        callback.callback(result);
                    }
                });
    }

    /**
     * 禁用主体资源
     *
     * @param liveSessionId     直播
     * @param resourceId        主体资源id
     * @param resourceType      主体资源类型
     * @param callback          回调
     */
    public void setResourceStatusInactive(long liveSessionId, long resourceId, int resourceType, ResultCallback<EmptyResult> callback){
        Map<String, Object> params = new HashMap<>();
        params.put("lid",liveSessionId);
        params.put("resourceId", resourceId);
        params.put("resourceType", resourceType);
        // Status 2 is the only difference from setResourceStatusActive, so a change to the key
        // names has to be made in both methods.
        params.put("status", 2);
        liveApi.getMainResources(params)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClassResult(EmptyResult.class))
                .subscribe(new ResultObserver<EmptyResult>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<EmptyResult> result) {
                        callback.callback(result);
                    }
                });
    }

    /***
     * 获取 zoo 用户列表
     *
     * @param page
     * @param zooId
     * @param callback
     */
    public void listZooUsers(int page ,long zooId,ResultCallback<List<Comment>> callback){
        // page and zooId are sent as given with no range check, so what page 0 or a negative page
        // returns is up to the server.
        Map<String,Object> params = new HashMap<>();
        params.put("page",page);
        params.put("zooId",zooId);
        liveApi.getZooUsers(params)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToTypeResult(new TypeToken<List<Comment>>(){}))
                .subscribe(new ResultObserver<List<Comment>>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<List<Comment>> result) {
                        callback.callback(result);
                    }
                });
    }

    /***
     * 获取直播详情
     *
     * @param liveSessionId
     * @param callback
     */
    public void getLiveDetail(long liveSessionId ,ResultCallback<PureLiveBean> callback){
        Map<String,Object> params = new HashMap<>();
        // The session id is keyed "lsid" here, while listSelectedLives and the resource methods
        // key a session id as "lid"; each key must stay as its own endpoint expects.
        params.put("lsid",liveSessionId);
        liveApi.getLiveDetail(params)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClassResult(PureLiveBean.class))
                .subscribe(new ResultObserver<PureLiveBean>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<PureLiveBean> result) {
                        callback.callback(result);
                    }
                });
    }

    /***
     * 获取直播精选列表
     *
     * @param liveSessionId
     * @param callback
     */
    public void listSelectedLives(long liveSessionId ,ResultCallback<List<CommodityItem>> callback){
        Map<String,Object> params = new HashMap<>();
        params.put("lid",liveSessionId);
        liveApi.listSelectedLives(params)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToTypeResult(new TypeToken<List<CommodityItem>>(){}))
                .subscribe(new ResultObserver<List<CommodityItem>>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<List<CommodityItem>> result) {
                        callback.callback(result);
                    }
                });
    }

    /***
     * 直播地址
     *
     * @param callback
     */
    public void getLiveAddress(ResultCallback<VideoAddress> callback){
        // Retrofit rejects a null @Body argument, so an empty map is sent instead; listLiveTypes,
        // listGifts and getPointScore follow the same pattern.
        Map<String, Object> params = new HashMap<>();
        liveApi.getLiveAddress(params)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClassResult(VideoAddress.class))
                .subscribe(new ResultObserver<VideoAddress>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<VideoAddress> result) {
                        callback.callback(result);
                    }
                });
    }

    /**
     * The coupon list itself is the request body; the TypeToken handed to subscribe2 carries the
     * List<Coupon> result type.
     */
    public void sortCouponDetails(List<LinkedCouponBean> couponBeans, ResultCallback<List<Coupon>> callback) {
        subscribe2(liveApi.sortCouponDetails(couponBeans), new TypeToken<List<Coupon>>() {
        }, callback);
    }

    /**
     * couponId is a String while liveId and couponRuleId are longs; all three land in one flat map
     * under their own names.
     */
    public void requestLiveCoupon(long liveId, String couponId, long couponRuleId, ResultCallback<EmptyResult> callback) {
        Map<String, Object> params = MapBuilder.create()
                .put("liveId", liveId)
                .put("couponId", couponId)
                .put("couponRuleId", couponRuleId)
                .build();

        subscribe3(liveApi.requestLiveCoupon(params), EmptyResult.class, callback);
    }

    /**
     * The id is wrapped in LiveIdQuery here but in LiveIdBody for listCrowdfunding; each wrapper
     * matches the body type declared for its path in LiveApi.
     */
    public void listLiveCoupons(long liveId, ResultCallback<List<LinkedCouponBean>> callback) {
        subscribe2(liveApi.listLiveCoupons(LiveIdQuery.fromLiveId(liveId)), new TypeToken<List<LinkedCouponBean>>() {
        }, callback);
    }

    public void listCrowdfunding(long liveId, ResultCallback<List<ActivityItem>> callback) {
        subscribe2(liveApi.listCrowdfunding(LiveIdBody.fromLiveId(liveId)), new TypeToken<List<ActivityItem>>() {
        }, callback);
    }

    /**
     * The page number is wrapped by PageParam.of, matching the PageParam body that
     * LiveApi.listLives declares.
     */
    public void listLives(int pageNumber, ResultCallback<List<LiveSessionInfo>> callback) {
        subscribe2(liveApi.listLives(PageParam.of(pageNumber)), new TypeToken<List<LiveSessionInfo>>() {
        }, callback);
    }

    /**
     * The result is a single CouponActivity, so the Class-based subscribe3 is used rather than a
     * TypeToken.
     */
    public void getCouponShareDetail(long craftsmanId, ResultCallback<CouponActivity> callback) {
        subscribe3(liveApi.getCouponShareDetail(CraftsmanId.of(craftsmanId)), CouponActivity.class, callback);
    }

    public void sendCouponShare(long activityId, ResultCallback<EmptyResult> callback) {
        subscribe3(liveApi.sendCouponShare(ActivityId.of(activityId)), EmptyResult.class, callback);
    }

    public void notifyLiveRoom(long liveId, int type, ResultCallback<EmptyResult> callback) {
        // The body is {"liveId": liveId, "type": type}; type is forwarded as given.
        Map<String, Object> params = MapBuilder.create()
                .put("liveId", liveId)
                .put("type", type)
                .build();
        subscribe3(liveApi.notifyLiveRoom(params), EmptyResult.class, callback);
    }

    public void listPreLives(int liveType, int page, ResultCallback<List<ScheduleResponse>> callback) {
        // listSpeciesLives sends the same two keys, page and liveType, to another path but expects
        // a single SpeciesLiveData object instead of a list.
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("liveType", liveType);
        subscribe2(liveApi.listPreLives(params), new TypeToken<List<ScheduleResponse>>() {
        }, callback);
    }

    public void listLiveTypes(ResultCallback<List<LiveType>> callback) {
        Map<String, Object> params = new HashMap<>();
        subscribe2(liveApi.listLiveTypes(params), new TypeToken<List<LiveType>>() {
        }, callback);
    }

    public void listSpeciesLives(int liveType, int page, ResultCallback<SpeciesLiveData> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("liveType", liveType);
        params.put("page", page);
        subscribe3(liveApi.listSpeciesLives(params), SpeciesLiveData.class, callback);
    }

    public void getLuckyBagDetail(long luckyBagId, ResultCallback<LuckyBagDetailBean> callback) {
        // getLuckyBagDetail and drawLuckyBag build the same LuckyBagDetailRequest from the id and
        // differ only in path and result class.
        subscribe3(liveApi.getLuckyBagDetail(new LuckyBagDetailRequest(luckyBagId)), LuckyBagDetailBean.class, callback);
    }

    /**
     * 抽福袋，返回抽奖结果
     */
    public void drawLuckyBag(long luckyBagId, ResultCallback<LuckyBagResultResponse> callback) {
        subscribe3(liveApi.drawLuckyBag(new LuckyBagDetailRequest(luckyBagId)), LuckyBagResultResponse.class, callback);
    }

    public void listChatComments(long liveLYId, long lastTimestamp, ResultCallback<List<QuickCommentBean>> callback) {
        // liveLYId and lastTimestamp are passed positionally to the ChatListRequest constructor,
        // so their order has to match that constructor's parameters.
        subscribe2(liveApi.listChatComments(new ChatListRequest(liveLYId, lastTimestamp)), new TypeToken<List<QuickCommentBean>>() {
        }, callback);
    }

    public void listGifts(ResultCallback<List<GiftBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        subscribe2(liveApi.listGifts(params), new TypeToken<List<GiftBean>>() {
        }, callback);
    }

    public void getPointScore(ResultCallback<Integer> callback) {
        Map<String, Object> params = new HashMap<>();
        // The reply is read directly as an Integer via subscribe3, with no wrapper type.
        subscribe3(liveApi.getPointScore(params), Integer.class, callback);
    }

    /**
     * 发送礼物
     */
    public void sendGift(String username, long zid, long liveSessionLYId, int giftId, long updateTime, int giftCount, ResultCallback<EmptyResult> callback) {
        // Several body keys differ from the parameter names: liveSessionLYId goes under "liveId",
        // giftCount under "giftNum" and username under "userName", while zid, giftId and
        // updateTime keep their own names.
        Map<String, Object> params = new HashMap<>();
        params.put("zid", zid);
        params.put("liveId", liveSessionLYId);
        params.put("giftId", giftId);
        params.put("giftNum", giftCount);
        params.put("updateTime", updateTime);
        params.put("userName", username);
        subscribe3(liveApi.sendGift(params), EmptyResult.class, callback);
    }
}
