/*
 * Wraps the pay-center network service in callback-style calls. Each public method builds a
 * request from its arguments, asks the service for the matching call, and hands that call to
 * subscribe3 with the expected result class and the caller's callback. Instances come only from
 * newInstance, which passes the CompositeDisposable to the base class. The constructor creates the
 * service through create2 once, so every request from one instance goes through the same service
 * object. Most lookups send the balance id under "balanceId", but confirmPaying sends it under
 * "trade", and prePay sends a request model instead of a map.
 */
package cc.zenbefen.dongjia.paycenter.api;

import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.util.MapBuilder;
import cc.zenbefen.dongjia.paycenter.datamodel.BalanceInfoBean;
import cc.zenbefen.dongjia.paycenter.datamodel.PayBalanceResultBean;
import cc.zenbefen.dongjia.paycenter.datamodel.PayChannelBean;
import cc.zenbefen.dongjia.paycenter.datamodel.PayInfoBean;
import cc.zenbefen.dongjia.paycenter.datamodel.PrePayModel;
import cc.zenbefen.dongjia.paycenter.datamodel.request.PrePayRequestModel;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Map;

public class PayApi extends BaseApi {

    /**
     * Written with its full package because it shares its simple name with this class. It is set
     * once in the constructor and used by every request method.
     */
    private cc.zenbefen.dongjia.paycenter.network.api.PayApi payService;

    private PayApi(CompositeDisposable disposable) {
        super(disposable);
        payService = create2(cc.zenbefen.dongjia.paycenter.network.api.PayApi.class);
    }

    public static PayApi newInstance(CompositeDisposable compositeDisposable) {
        return new PayApi(compositeDisposable);
    }

    public void fetchPayInfo(String balanceId, ResultCallback<PayInfoBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("balanceId", balanceId);
        subscribe3(payService.queryPayInfo(params),PayInfoBean.class,callback);
    }

    public void prePay(Long detailOrderId, String balanceId, Integer scene, Integer channel, Integer action, ResultCallback<PrePayModel> callback) {
        PrePayRequestModel requestModel = new PrePayRequestModel(detailOrderId,balanceId,scene,channel,action);
        // A channel of 0 is cleared to null before sending, so 0 and a missing channel build the
        // same request. For example, channel 0 goes out as null while channel 2 goes out as 2.
        if(requestModel.channel!=null && requestModel.channel.equals(0)){
            requestModel.channel = null;
        }
        subscribe3(payService.prePay(requestModel),PrePayModel.class,callback);
    }


    public void confirmPaying(String balanceId, ResultCallback<EmptyResult> callback) {
        Map params = new HashMap<>();
        // Only this call puts the balance id under the key "trade" rather than "balanceId".
        params.put("trade",balanceId);
        subscribe3(payService.confirmPaying(params),EmptyResult.class,callback);
    }

    public void fetchPayChannel(String balanceId, ResultCallback<PayChannelBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("balanceId", balanceId);
        subscribe3(payService.queryChannels(params),PayChannelBean.class,callback);
    }

    public void fetchBalanceInfo(String aLong, ResultCallback<BalanceInfoBean> resultCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("balanceId", aLong);
        subscribe3(payService.queryBalanceInfo(params),BalanceInfoBean.class,resultCallback);
    }

    /**
     * 查询订单是否支付
     */
    public void fetchBalancePayResult(String balanceId, ResultCallback<PayBalanceResultBean> callback) {
        // Sends the same single balanceId parameter as the other lookups, but builds the map with
        // MapBuilder.
        subscribe3(payService.queryPayResult(MapBuilder.create()
                .put("balanceId", balanceId).build()), PayBalanceResultBean.class, callback);
    }



}
