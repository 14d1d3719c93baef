/*
 * Wraps each custom-made works endpoint of CustomApiService in a method that takes plain arguments
 * and a ResultCallback. Callers get an instance through create. The constructor hands the
 * CompositeDisposable to BaseApi and then builds the service proxy once, and every method reuses
 * it. Most methods put their arguments into a fresh HashMap that becomes the request body.
 * createCustomization, updateCustomization, submitReply and addProcess send the caller's object
 * itself. Object results go through subscribe3 with a Class, and list results go through
 * subscribe2 with a TypeToken.
 */
package cc.zenbefen.dongjia.custom.api;

import cc.zenbefen.dongjia.custom.datamodel.CostEntry;
import cc.zenbefen.dongjia.custom.datamodel.CustomAttrbutes;
import cc.zenbefen.dongjia.custom.datamodel.CustomCategory;
import cc.zenbefen.dongjia.custom.datamodel.CustomDeliveryInfo;
import cc.zenbefen.dongjia.custom.datamodel.CustomDetailInfo;
import cc.zenbefen.dongjia.custom.datamodel.CustomDetailResult;
import cc.zenbefen.dongjia.custom.datamodel.CustomOrderList;
import cc.zenbefen.dongjia.custom.datamodel.CustomProcessInfo;
import cc.zenbefen.dongjia.custom.datamodel.Customization;
import cc.zenbefen.dongjia.custom.datamodel.CustomizationData;
import cc.zenbefen.dongjia.custom.datamodel.CustomizationRequest;
import cc.zenbefen.dongjia.custom.datamodel.MaterialData;
import cc.zenbefen.dongjia.custom.datamodel.MenListData;
import cc.zenbefen.dongjia.custom.datamodel.OrderPage;
import cc.zenbefen.dongjia.custom.datamodel.ProfileData;
import cc.zenbefen.dongjia.custom.datamodel.ReadyOrderGroup;
import cc.zenbefen.dongjia.custom.datamodel.ReceiptInfo;
import cc.zenbefen.dongjia.custom.datamodel.ShipInfoResult;
import cc.zenbefen.dongjia.custom.datamodel.SubmitCustomParam;
import cc.zenbefen.dongjia.custom.datamodel.SubmitResult;
import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;

import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Client for the custom-made works endpoints (CustomApiService). Each method builds the body keyed by
 * the server's field names and hands the typed result to the callback on the main thread.
 */
public class CustomApi extends BaseApi {

    /**
     * Built once per instance by create2 and shared by all request methods.
     */
    private final CustomApiService api;

    /**
     * The only way to get an instance, since the constructor is private; the disposable container
     * is passed unchanged to the constructor.
     */
    public static CustomApi create(CompositeDisposable compositeDisposable) {
        return new CustomApi(compositeDisposable);
    }

    private CustomApi(CompositeDisposable compositeDisposable) {
        super(compositeDisposable);
        // Assigned after super has taken the disposable container; being final, it cannot change
        // afterwards.
        api = create2(CustomApiService.class);
    }

    public void getCategories(long craftsmanId, ResultCallback<List<CustomCategory>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("craftsmanId", craftsmanId);
        // The anonymous TypeToken subclass keeps the List element type that a Class literal would
        // lose to erasure, so the result is parsed as a list of CustomCategory.
        subscribe2(api.categoryList(params), new TypeToken<List<CustomCategory>>() {}, callback);
    }

    /**
     * The same list as getMenList, read for its first entries (the service of protocol 46000).
     */
    public void getDeliveryInfo(long tabId, long craftsmanId, int page, ResultCallback<CustomDeliveryInfo> callback) {
        // Same endpoint and same body keys as getMenList; only the result class differs, so the
        // one response is parsed into CustomDeliveryInfo instead of MenListData.
        Map<String, Object> params = new HashMap<>();
        params.put("tabId", tabId);
        params.put("craftsmanId", craftsmanId);
        params.put("page", page);
        subscribe3(api.craftsmanList(params), CustomDeliveryInfo.class, callback);
    }

    /**
     * A craftsmanId of -1 lists the tab without putting a craftsman first.
     */
    public void getMenList(long tabId, long craftsmanId, int page, ResultCallback<MenListData> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("tabId", tabId);
        params.put("craftsmanId", craftsmanId);
        params.put("page", page);
        subscribe3(api.craftsmanList(params), MenListData.class, callback);
    }

    public void getProfile(long userId, int page, ResultCallback<ProfileData> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("page", page);
        subscribe3(api.craftsmanProfile(params), ProfileData.class, callback);
    }

    public void getAttributes(long tagId, ResultCallback<List<CustomAttrbutes>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("tagId", tagId);
        subscribe2(api.tagAttributes(params), new TypeToken<List<CustomAttrbutes>>() {}, callback);
    }

    public void getDetail(long customizationId, ResultCallback<CustomDetailResult> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("customizationId", customizationId);
        subscribe3(api.detail(params), CustomDetailResult.class, callback);
    }

    /**
     * The caller's SubmitCustomParam is itself the request body, so its serialized fields define
     * the request and no map is built.
     */
    public void createCustomization(SubmitCustomParam param, ResultCallback<SubmitResult> callback) {
        subscribe3(api.create(param), SubmitResult.class, callback);
    }

    /**
     * Same body type as createCustomization but sent to the update endpoint, with the response
     * parsed as EmptyResult.
     */
    public void updateCustomization(SubmitCustomParam param, ResultCallback<EmptyResult> callback) {
        subscribe3(api.update(param), EmptyResult.class, callback);
    }

    /**
     * tab: 0 全部 1 沟通中 2 制作中 3 已结束.
     */
    public void getBuyerList(int tab, int page, ResultCallback<CustomOrderList> callback) {
        // Body keys and result type match getSellerList; only the endpoint differs.
        Map<String, Object> params = new HashMap<>();
        params.put("tab", tab);
        params.put("page", page);
        subscribe3(api.buyerList(params), CustomOrderList.class, callback);
    }

    /**
     * tab: 1 沟通中 2 制作中 3 已结束.
     */
    public void getSellerList(int tab, int page, ResultCallback<CustomOrderList> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("tab", tab);
        params.put("page", page);
        subscribe3(api.sellerList(params), CustomOrderList.class, callback);
    }

    public void urge(long customizationId, ResultCallback<EmptyResult> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("customizationId", customizationId);
        subscribe3(api.urge(params), EmptyResult.class, callback);
    }

    public void resubmit(long customizationId, ResultCallback<EmptyResult> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("customizationId", customizationId);
        subscribe3(api.resubmit(params), EmptyResult.class, callback);
    }

    /**
     * type is forwarded untouched beside the id, to the endpoint that asks the server to update
     * the status by time after a countdown ends.
     */
    public void refreshStatus(long customizationId, int type, ResultCallback<EmptyResult> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("customizationId", customizationId);
        params.put("type", type);
        subscribe3(api.refreshStatus(params), EmptyResult.class, callback);
    }

    /**
     * index 1 is the latest reply, 2 the one before it, and so on.
     */
    public void getReplyDetail(long customizationId, int index, ResultCallback<CustomizationData> callback) {
        // Shares its endpoint and body with getCustomization; the two differ only in the class the
        // response is parsed into.
        Map<String, Object> params = new HashMap<>();
        params.put("customizationId", customizationId);
        params.put("index", index);
        subscribe3(api.replyDetail(params), CustomizationData.class, callback);
    }

    /**
     * The reply detail read as the buyer's custom order.
     */
    public void getCustomization(long customizationId, int index, ResultCallback<Customization> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("customizationId", customizationId);
        params.put("index", index);
        subscribe3(api.replyDetail(params), Customization.class, callback);
    }

    public void getSellerDetail(long customizationId, ResultCallback<CustomDetailInfo> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("customizationId", customizationId);
        subscribe3(api.sellerDetail(params), CustomDetailInfo.class, callback);
    }

    public void getCostItems(ResultCallback<List<CostEntry>> callback) {
        // The endpoint takes no arguments, so an empty map is sent as the body.
        Map<String, Object> params = new HashMap<>();
        subscribe2(api.costItems(params), new TypeToken<List<CostEntry>>() {}, callback);
    }

    public void submitReply(CustomizationData data, ResultCallback<EmptyResult> callback) {
        // The whole CustomizationData object is the body, the same type that getReplyDetail parses
        // replies into.
        subscribe3(api.reply(data), EmptyResult.class, callback);
    }

    /**
     * refuse and askModify build identical bodies; only the endpoint tells a refusal from a
     * request to modify.
     */
    public void refuse(long customizationId, String reason, ResultCallback<EmptyResult> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("customizationId", customizationId);
        params.put("reason", reason);
        subscribe3(api.refuse(params), EmptyResult.class, callback);
    }

    public void askModify(long customizationId, String reason, ResultCallback<EmptyResult> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("customizationId", customizationId);
        params.put("reason", reason);
        subscribe3(api.askModify(params), EmptyResult.class, callback);
    }

    /**
     * uaid is sent as given, beside the customization id, to the order-create endpoint.
     */
    public void createOrder(long customizationId, String uaid, ResultCallback<EmptyResult> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("customizationId", customizationId);
        params.put("uaid", uaid);
        subscribe3(api.orderCreate(params), EmptyResult.class, callback);
    }

    /**
     * The order calls key on a String orderId, unlike the long customizationId used by the other
     * calls.
     */
    public void confirmReceipt(String orderId, ResultCallback<EmptyResult> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        subscribe3(api.orderReceive(params), EmptyResult.class, callback);
    }

    public void getShipInfo(String orderId, ResultCallback<ShipInfoResult> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        subscribe3(api.shipInfo(params), ShipInfoResult.class, callback);
    }

    public void getProcessDetail(long customizationId, ResultCallback<CustomProcessInfo> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("customizationId", customizationId);
        subscribe3(api.processDetail(params), CustomProcessInfo.class, callback);
    }

    /**
     * Pages the progress entries of one customization; page is forwarded as given.
     */
    public void getProcessList(long customizationId, int page, ResultCallback<OrderPage> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("customizationId", customizationId);
        params.put("page", page);
        subscribe3(api.processList(params), OrderPage.class, callback);
    }

    /**
     * The request object is the body, as with createCustomization and submitReply.
     */
    public void addProcess(CustomizationRequest request, ResultCallback<EmptyResult> callback) {
        subscribe3(api.processAdd(request), EmptyResult.class, callback);
    }

    public void getReceipt(long customizationId, ResultCallback<ReceiptInfo> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("customizationId", customizationId);
        subscribe3(api.receipt(params), ReceiptInfo.class, callback);
    }

    /**
     * Only page is sent; the response is parsed through a TypeToken as a list of ReadyOrderGroup.
     */
    public void getReadyOrders(int page, ResultCallback<List<ReadyOrderGroup>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        subscribe2(api.readyOrders(params), new TypeToken<List<ReadyOrderGroup>>() {}, callback);
    }

    /**
     * Like getCostItems, sends an empty map because the endpoint takes no arguments.
     */
    public void getMaterialExamples(ResultCallback<MaterialData> callback) {
        Map<String, Object> params = new HashMap<>();
        subscribe3(api.materialExamples(params), MaterialData.class, callback);
    }
}
