/*
 * Wraps AuctionApi endpoints in callback-style methods. Each one builds a request body, usually a
 * String-keyed map, calls a single endpoint and delivers a Result2 of the stated type to a
 * ResultCallback. Some methods spell out the Rx chain: compose RxTransformers.ioToMain, map with
 * mapToClassResult or mapToTypeResult, then subscribe a ResultObserver built with the inherited
 * compositeDisposable. The rest hand the observable to the inherited subscribe3 with a Class, or
 * to subscribe2 with a TypeToken for generic lists. Instances hold only the api proxy and the
 * state passed to BaseApi.
 */
package cc.zenbefen.dongjia.scene.repository;

import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.RxTransformers;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultObserver;
import cc.zenbefen.dongjia.lib.util.MapBuilder;
import cc.zenbefen.dongjia.scene.datamodel.AuctionItemBean;
import cc.zenbefen.dongjia.scene.datamodel.AuctionItem2;
import cc.zenbefen.dongjia.scene.datamodel.AuctionItemBrief;
import cc.zenbefen.dongjia.scene.datamodel.AuctionItemBrief2;
import cc.zenbefen.dongjia.scene.datamodel.AuctionDetail;
import cc.zenbefen.dongjia.scene.datamodel.AuctionLiveAuctionItemBean;
import cc.zenbefen.dongjia.scene.datamodel.AuctionLiveBean;
import cc.zenbefen.dongjia.scene.datamodel.AuctionLiveEndRecommendBean;
import cc.zenbefen.dongjia.scene.datamodel.AuctionLivePlaybackBean;
import cc.zenbefen.dongjia.scene.datamodel.AuctionRecommendLists;
import cc.zenbefen.dongjia.scene.datamodel.AuctionSession;
import cc.zenbefen.dongjia.scene.datamodel.AuctionTimeSlot;
import cc.zenbefen.dongjia.scene.datamodel.BalanceInfo;
import cc.zenbefen.dongjia.scene.datamodel.BrowseTaskInfo;
import cc.zenbefen.dongjia.scene.datamodel.CouponBean;
import cc.zenbefen.dongjia.scene.datamodel.CoverGroupDto;
import cc.zenbefen.dongjia.scene.datamodel.CreditResponse;
import cc.zenbefen.dongjia.scene.datamodel.DepositPrivilege;
import cc.zenbefen.dongjia.scene.datamodel.IdCardAuth;
import cc.zenbefen.dongjia.scene.datamodel.ItemDetail;
import cc.zenbefen.dongjia.scene.datamodel.ItemIdRequest;
import cc.zenbefen.dongjia.scene.datamodel.JumpBean;
import cc.zenbefen.dongjia.scene.datamodel.ListingType;
import cc.zenbefen.dongjia.scene.datamodel.LivePreviewBean;
import cc.zenbefen.dongjia.scene.datamodel.LiveRecommendListBean;
import cc.zenbefen.dongjia.scene.datamodel.LiveResponse;
import cc.zenbefen.dongjia.scene.datamodel.MyAuctionEntry;
import cc.zenbefen.dongjia.scene.datamodel.NumberSelection;
import cc.zenbefen.dongjia.scene.datamodel.PaymentInfo;
import cc.zenbefen.dongjia.scene.datamodel.PriceHolder;
import cc.zenbefen.dongjia.scene.datamodel.PriceInfo;
import cc.zenbefen.dongjia.scene.datamodel.PushNotice;
import cc.zenbefen.dongjia.scene.datamodel.RecommendQuery;
import cc.zenbefen.dongjia.scene.datamodel.SceneResponse;
import cc.zenbefen.dongjia.scene.datamodel.SessionInfoBean;
import cc.zenbefen.dongjia.scene.datamodel.StateFlag;
import cc.zenbefen.dongjia.scene.datamodel.TabLastClickTime;
import cc.zenbefen.dongjia.scene.datamodel.TargetNumber;
import cc.zenbefen.dongjia.scene.datamodel.TargetRef;
import cc.zenbefen.dongjia.scene.datamodel.UserTradeStatus;
import cc.zenbefen.dongjia.scene.repository.api.AuctionApi;

import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneApiRepository extends BaseApi {

    /**
     * The endpoint proxy, built once in the constructor by the inherited create2; every method
     * calls through it.
     */
    private AuctionApi api;

    /**
     * Private, so instances come only from create. The disposable goes to BaseApi, and the
     * explicit chains pass the inherited compositeDisposable field to each ResultObserver.
     */
    private SceneApiRepository(CompositeDisposable compositeDisposable) {
        super(compositeDisposable);
        api = create2(AuctionApi.class);
    }

    /**
     * Returns a new instance on every call, with nothing cached; LiveServiceImpl passes null here.
     */
    public static SceneApiRepository create(CompositeDisposable disposable){
        return new SceneApiRepository(disposable);
    }

    /**
     * Sends page, limit and liveIds to getLiveAuctions. liveIds is stored as given, null included,
     * since HashMap accepts null values.
     */
    public void loadLiveList(int page, int limit, List<Long> liveIds, ResultCallback<SceneResponse> callback){

        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", limit);
        params.put("liveIds", liveIds);

        // The chain has four steps: apply the transformer, convert the raw response to a Result2
        // of SceneResponse, subscribe an observer, and forward the result from onResult to the
        // callback unchanged.
        api.getLiveAuctions(params)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClassResult(SceneResponse.class))
                .subscribe(new ResultObserver<SceneResponse>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<SceneResponse> result) {
                        callback.callback(result);
                    }
                });
    }

    /**
     * Sends only page and limit to attentionAuction. A TypeToken is needed because a plain Class
     * cannot carry the element type of List<ItemDetail>.
     */
    public void loadLiveItems(int page, int limit, ResultCallback<List<ItemDetail>> callback){

        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", limit);

        api.attentionAuction(params)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToTypeResult(new TypeToken<List<ItemDetail>>(){}))
                .subscribe(new ResultObserver<List<ItemDetail>>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<List<ItemDetail>> result) {
                        callback.callback(result);
                    }
                });
    }

    /**
     * Calls getDepositDetail with an empty map, so no parameters are sent; the result is typed as
     * CreditResponse.
     */
    public void loadAuctionOverview(ResultCallback<CreditResponse> callback){

        api.getDepositDetail(new HashMap<>())
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClassResult(CreditResponse.class))
                .subscribe(new ResultObserver<CreditResponse>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<CreditResponse> result) {
                        callback.callback(result);
                    }
                });
    }


    /**
     * Pages through listDeposits with page and limit, typing the result as List<CoverGroupDto>.
     */
    public void loadLiveHistory(int page, int limit, ResultCallback<List<CoverGroupDto>> callback){
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", limit);

        api.listDeposits(params)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToTypeResult(new TypeToken<List<CoverGroupDto>>(){}))
                .subscribe(new ResultObserver<List<CoverGroupDto>>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<List<CoverGroupDto>> result) {
                        callback.callback(result);
                    }
                });
    }

    /**
     * Sends the item id under itemId to payUserDeposit and types the result as PaymentInfo.
     */
    public void loadUserDeposit(long itemId, ResultCallback<PaymentInfo> callback){

        Map<String, Object> params = new HashMap<>();
        params.put("itemId", itemId);

        api.payUserDeposit(params)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClassResult(PaymentInfo.class))
                .subscribe(new ResultObserver<PaymentInfo>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<PaymentInfo> result) {
                        callback.callback(result);
                    }
                });
    }

    /**
     * Sends itemId to getActualDeposit and types the result as BalanceInfo.
     */
    public void loadItemPreview(long itemId, ResultCallback<BalanceInfo> callback){

        Map<String, Object> params = new HashMap<>();
        params.put("itemId", itemId);

        api.getActualDeposit(params)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClassResult(BalanceInfo.class))
                .subscribe(new ResultObserver<BalanceInfo>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<BalanceInfo> result) {
                        callback.callback(result);
                    }
                });

    }

    public void loadItemBidInfo(long itemId, ResultCallback<AuctionSession> callback) {

        Map<String, Object> params = new HashMap<>();
        params.put("itemId", itemId);

        // subscribe3 replaces the explicit chain here, taking AuctionSession.class for a
        // non-generic result.
        subscribe3(api.getSessionLiveAuction(params), AuctionSession.class, callback);
    }

    public void loadAuctionLive(long sessionId, ResultCallback<AuctionLiveBean> callback){
        Map<String, Object> params = new HashMap<>();
        // The session id goes under the key asid, not sessionId as in the neighbouring session
        // calls.
        params.put("asid", sessionId);

        subscribe3(api.getSessionLive(params), AuctionLiveBean.class, callback);
    }

    public void loadAuctionSessionItems(long sessionId, ResultCallback<List<AuctionLiveAuctionItemBean>> callback){

        Map<String, Object> params = new HashMap<>();
        params.put("sessionId", sessionId);

        // subscribe2 with an anonymous TypeToken subclass keeps List<AuctionLiveAuctionItemBean>
        // available at runtime.
        subscribe2(api.listRelatedSessionLives(params), new TypeToken<List<AuctionLiveAuctionItemBean>>(){}, callback);
    }

    /**
     * The item id is keyed iid. LiveServiceImpl.changeAuctionState calls this and treats a -42
     * error as success.
     */
    public void setPush(long itemId, ResultCallback<EmptyResult> callback){
        Map<String, Object> params = new HashMap<>();
        params.put("iid", itemId);
        api.setPush(params)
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
     * Mirrors setPush against the cancelPush endpoint, with the same iid key and EmptyResult
     * typing.
     */
    public void cancelPush(long itemId, ResultCallback<EmptyResult> callback){
        Map<String, Object> params = new HashMap<>();
        params.put("iid", itemId);

        api.cancelPush(params)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClassResult(EmptyResult.class))
                .subscribe(new ResultObserver<EmptyResult>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<EmptyResult> result) {
                        callback.callback(result);
                    }
                });
    }

    public void loadLiveTags(long itemId, ResultCallback<List<LiveResponse>> callback){
        Map<String, Object> params = new HashMap<>();
        // The argument named itemId is sent under lid to getLadder.
        params.put("lid", itemId);

        api.getLadder(params)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToTypeResult(new TypeToken<List<LiveResponse>>(){}))
                .subscribe(new ResultObserver<List<LiveResponse>>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<List<LiveResponse>> result) {
                        callback.callback(result);
                    }
                });
    }

    /**
     * getUnpaidOrderInfo receives a bare Object as body, so no fields are sent; the result is
     * typed as UserTradeStatus.
     */
    public void loadUserAuctionInfo(ResultCallback<UserTradeStatus> callback){
        Object request = new Object();
        subscribe3(api.getUnpaidOrderInfo(request), UserTradeStatus.class, callback);
    }

    public void loadLiveBanners(ResultCallback<List<AuctionItemBrief>> callback) {
        // An empty map is the whole request; the result of listStartedAuctions2 is typed as
        // List<AuctionItemBrief>.
        Map<String, Object> request = new HashMap<>();
        subscribe2(api.listStartedAuctions2(request), new TypeToken<List<AuctionItemBrief>>(){}, callback);
    }

    public void loadLiveCategories(int page, ResultCallback<List<AuctionItem2>> callback) {
        Map<String, Object> request = new HashMap<>();
        // Only page is sent to listEndedAuctions2; there is no limit, unlike loadLiveItems.
        request.put("page", page);
        subscribe2(api.listEndedAuctions2(request), new TypeToken<List<AuctionItem2>>(){}, callback);
    }

    public void loadItemDetailInfo(long id, ResultCallback<PriceInfo> callback) {
        Map<String, Object> request = new HashMap<>();
        request.put("itemId", id);
        // Reads getProxyBid for the item and types it as PriceInfo.
        subscribe3(api.getProxyBid(request), PriceInfo.class, callback);
    }

    public void cancelProxyBid(long id, ResultCallback<EmptyResult> callback) {
        Map<String, Object> request = new HashMap<>();
        request.put("itemId", id);
        // cancelProxyBid takes the same itemId key as updateItemPrice below.
        subscribe3(api.cancelProxyBid(request), EmptyResult.class, callback);
    }

    public void updateItemPrice(long id, long price, ResultCallback<EmptyResult> callback){
        Map<String, Object> request = new HashMap<>();
        request.put("itemId", id);
        // price is sent as a long here, while RequestMsgUtil.buildOfferRequest carries an offer
        // price as a String.
        request.put("price", price);
        subscribe3(api.setProxyBid(request), EmptyResult.class, callback);
    }

    public void loadItemPriceInfo(long itemId, ResultCallback<AuctionDetail> callback){
        Map<String, Object> request = new HashMap<>();
        request.put("itemId", itemId);
        // getAuctionDetail's result is typed as AuctionDetail.
        subscribe3(api.getAuctionDetail(request), AuctionDetail.class, callback);
    }

    public void loadItemCount(long itemId, ResultCallback<Integer> callback){
        Map<String, Object> request = new HashMap<>();
        request.put("itemId", itemId);
        // The response body is typed directly as Integer, with no wrapper class.
        subscribe3(api.listSubscribedAuctions(request), Integer.class, callback);
    }

    public void loadCraftsUser(long userId, ResultCallback<JumpBean> callback){
        Map<String, Object> request = new HashMap<>();
        // userId is sent as craftsUserId to getStartingLiveAuctions, and the result is typed as
        // JumpBean.
        request.put("craftsUserId", userId);
        subscribe3(api.getStartingLiveAuctions(request), JumpBean.class, callback);
    }

    public void loadItemStatistic(long itemId, ResultCallback<PriceHolder> callback){
        Map<String, Object> request = new HashMap<>();
        request.put("itemId", itemId);
        // getLatestOffer's result is typed as PriceHolder.
        subscribe3(api.getLatestOffer(request), PriceHolder.class, callback);
    }

    public void getPaddle(TargetRef targetRef, ResultCallback<List<NumberSelection>> callback){
        // The TargetRef object itself is the request body, not a map.
        subscribe2(api.getPaddle(targetRef), new TypeToken<List<NumberSelection>>() {
        }, callback);
    }

    public void selectPaddle(TargetNumber targetNumber, ResultCallback<EmptyResult> callback){
        // TargetNumber goes unchanged as the body of selectPaddle; only success or failure comes
        // back.
        subscribe3(api.selectPaddle(targetNumber), EmptyResult.class, callback);
    }

    public void loadOrderText(TargetRef targetRef, ResultCallback<String> callback){
        // getSelectedPaddle's response is typed directly as String.
        subscribe3(api.getSelectedPaddle(targetRef), String.class, callback);
    }

    public void loadSessionSummary(long sessionId, ResultCallback<LivePreviewBean> callback){
        Map<String, Object> request = new HashMap<>();
        request.put("sessionId", sessionId);
        // sessionId goes to getLivePreviewInfo, and the result is typed as LivePreviewBean.
        subscribe3(api.getLivePreviewInfo(request), LivePreviewBean.class, callback);
    }

    public void loadSessionItems(long sessionId, int page, int limit, ResultCallback<List<AuctionItemBean>> callback){
        Map<String, Object> request = new HashMap<>();
        request.put("sessionId", sessionId);
        request.put("page", page);
        request.put("limit", limit);
        // sessionId, page and limit all go to listAuctions.
        subscribe2(api.listAuctions(request), new TypeToken<List<AuctionItemBean>>(){}, callback);
    }


    public void loadAuctionHome(ResultCallback<AuctionTimeSlot> callback){
        Object obj = new Object();
        // As in loadUserAuctionInfo, a bare Object is the body; the call goes to getSmsRule and is
        // typed as AuctionTimeSlot.
        subscribe3(api.getSmsRule(obj), AuctionTimeSlot.class, callback);
    }

    public void toggleLiveFlag(boolean toggleFlag, ResultCallback<EmptyResult> callback){
        // The boolean is wrapped by StateFlag.of before it goes to controlSmsUser.
        StateFlag stateFlag = StateFlag.of(toggleFlag);
        subscribe3(api.controlSmsUser(stateFlag), EmptyResult.class, callback);
    }

    public void loadEndRecommend(long sessionId, long itemId, ResultCallback<AuctionLiveEndRecommendBean> callback){
        // RecommendQuery.of packs both ids into one body for getLiveEndRecommend.
        subscribe3(api.getLiveEndRecommend(RecommendQuery.of(sessionId, itemId)), AuctionLiveEndRecommendBean.class, callback);
    }

    public void loadAddressInfo(ResultCallback<PushNotice> callback){
        // The shared EmptyResult.EMPTY instance is sent as the body of notifyOfficialAuction, and
        // the reply is typed as PushNotice.
        subscribe3(api.notifyOfficialAuction(EmptyResult.EMPTY), PushNotice.class, callback);
    }

    public void updateAddress(String idCard, String uniqueName, ResultCallback<EmptyResult> callback){
        // IdCardAuth.of packs idCard and uniqueName for authRealName; only success or failure
        // comes back.
        subscribe3(api.authRealName(IdCardAuth.of(idCard, uniqueName)), EmptyResult.class, callback);
    }


    public void loadSessionDetail(long sessionId, ResultCallback<LiveRecommendListBean> callback) {
        Map<String, Object> request = new HashMap<>();
        request.put("sessionId", sessionId);
        // page and limit are fixed at 1 and 200, so each call requests only the first page of
        // getExtraRelatedLive and callers cannot page further.
        request.put("page", 1);
        request.put("limit", 200);
        subscribe3(api.getExtraRelatedLive(request), LiveRecommendListBean.class, callback);
    }

    public void loadMyAuctionPage(ResultCallback<AuctionRecommendLists> callback) {
        Map<String, Object> request = new HashMap<>();
        // An empty map goes to getReminderCopyConfig, and the result is typed as
        // AuctionRecommendLists.
        subscribe3(api.getReminderCopyConfig(request), AuctionRecommendLists.class, callback);
    }

    /**
     * The A, B and C variants differ only in endpoint: listUnpayedAuctions, listStartedAuctions
     * and listEndedAuctions. Each sends just page, built with MapBuilder.
     */
    public void loadMyAuctionsA(int page, ResultCallback<List<MyAuctionEntry>> callback){
        Map<String, Object> request = MapBuilder.create()
                .put("page", page)
                .build();
        subscribe2(api.listUnpayedAuctions(request), new TypeToken<List<MyAuctionEntry>>(){}, callback);
    }

    public void loadMyAuctionsB(int page, ResultCallback<List<MyAuctionEntry>> callback){
        Map<String, Object> request = MapBuilder.create()
                .put("page", page)
                .build();
        subscribe2(api.listStartedAuctions(request), new TypeToken<List<MyAuctionEntry>>(){}, callback);
    }

    public void loadMyAuctionsC(int page, ResultCallback<List<MyAuctionEntry>> callback){
        Map<String, Object> request = MapBuilder.create()
                .put("page", page)
                .build();
        subscribe2(api.listEndedAuctions(request), new TypeToken<List<MyAuctionEntry>>(){}, callback);
    }


    public void updateOrderAddress(String addressId, String orderId, ResultCallback<EmptyResult> callback) {
        // addressId and orderId are both Strings, sent together to getOrderAddress.
        subscribe3(api.getOrderAddress(MapBuilder.create().put("addressId", addressId).put("orderId", orderId).build()), EmptyResult.class, callback);
    }

    public void loadItemRecord(long itemId, ResultCallback<CouponBean> callback) {
        // getAuctionCoupon's result is typed as CouponBean.
        subscribe3(api.getAuctionCoupon(MapBuilder.create().put("itemId", itemId).build()), CouponBean.class, callback);
    }

    public void receiveNoAuctionOrderCoupon(ResultCallback<EmptyResult> callback) {
        // A MapBuilder with no entries gives an empty body.
        subscribe3(api.receiveNoAuctionOrderCoupon(MapBuilder.create().build()), EmptyResult.class, callback);
    }


    public void loadSessionFilter(long sessionId, long itemId, ResultCallback<DepositPrivilege> callback) {

        Map<String, Object> params = new HashMap<>();
        params.put("sessionId", sessionId);
        // itemId is optional and is added only when positive. For sessionId 7 and itemId 0 the
        // body is {sessionId=7}; with itemId 12 it is {sessionId=7, itemId=12}. A negative id is
        // dropped the same way as zero.
        if(itemId > 0){
            params.put("itemId", itemId);
        }

        subscribe3(api.getSessionPrivilegeInfo(params), DepositPrivilege.class, callback);
    }

    public void loadAuctionItemBriefs(long itemId, int page, List<Long> filter, ResultCallback<List<AuctionItemBrief2>> callback) {
        Map<String, Object> request = new HashMap<>();
        request.put("itemId", itemId);
        request.put("page", page);
        // filter is stored unchanged under excludeItemIdList, null included.
        request.put("excludeItemIdList", filter);
        subscribe2(api.getItemRecommend(request), new TypeToken<List<AuctionItemBrief2>>(){}, callback);
    }

    public void loadSessionItemInfo(long itemId, long sessionId, ResultCallback<SessionInfoBean> callback) {
        Map<String, Object> request = new HashMap<>();
        request.put("itemId", itemId);
        request.put("sessionId", sessionId);
        // Both ids go to getSessionBrief, and the result is typed as SessionInfoBean.
        subscribe3(api.getSessionBrief(request), SessionInfoBean.class, callback);
    }

    public void loadCraftsUserInfo(long itemId, ResultCallback<AuctionLivePlaybackBean> callback) {
        // Unlike its neighbours, this sends an ItemIdRequest object rather than a map.
        ItemIdRequest request = new ItemIdRequest(itemId);
        subscribe3(api.getSessionPlaybackInfo(request), AuctionLivePlaybackBean.class, callback);
    }

    public void loadTabClickTimes(long endTime, long writeTime, ResultCallback<TabLastClickTime> callback) {
        Map<String, Object> request = new HashMap<>();
        // endTime becomes endTablastClickTime and writeTime becomes myFollowTablastClickTime; the
        // result is typed as TabLastClickTime.
        request.put("endTablastClickTime", endTime);
        request.put("myFollowTablastClickTime", writeTime);
        subscribe3(api.getRedPointStatistics(request), TabLastClickTime.class, callback);
    }

    public void loadLiveBrowseTask(ResultCallback<BrowseTaskInfo> callback) {
        Map<String, Object> request = new HashMap<>();
        // An empty map goes to reportLiveBrowseTask, and the result is typed as BrowseTaskInfo.
        subscribe3(api.reportLiveBrowseTask(request), BrowseTaskInfo.class, callback);
    }

    public void handlePointTask(int type, ResultCallback<ListingType> callback) {
        Map<String, Object> request = new HashMap<>();
        // type is forwarded under the same key, and the result is typed as ListingType.
        request.put("type", type);
        subscribe3(api.handlePointTask(request), ListingType.class, callback);
    }


}
