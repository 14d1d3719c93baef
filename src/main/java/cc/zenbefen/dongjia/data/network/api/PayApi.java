/*
 * Builds the pay flow's server calls as ApiCall values. Each method puts its arguments into a new
 * map and names the endpoint and the Gson type, so no state is shared between calls. The anonymous
 * TypeToken subclasses keep the generic Bean envelope type at runtime, which erasure would
 * otherwise drop. The returned call is typed on the payload alone.
 */
package cc.zenbefen.dongjia.data.network.api;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cc.zenbefen.dongjia.data.network.bean.homepage.StandardBanner;
import cc.zenbefen.dongjia.data.network.bean.pay.PayInfoBean;
import cc.zenbefen.dongjia.http.Bean;
import cc.zenbefen.dongjia.ordermanager.datamodel.RecommendItem;
import cc.zenbefen.dongjia.paycenter.datamodel.PayResultBean;
import cc.zenbefen.dongjia.tradeline.pay.model.PayOrderModel;

/**
 * Payment requests of the older pay screens: what a settlement still asks for, the pre-pay of one
 * channel, and the settlement's result.
 */
public class PayApi {

    public static ApiCall<PayInfoBean> getPayInfo(String balanceId) {
        Map<String, Object> params = new HashMap<>();
        params.put("balanceId", balanceId);
        return ApiCall.res("v4/pay/info", params, new TypeToken<Bean<PayInfoBean>>() {
        }.getType());
    }

    /**
     * payType is a PayType code; stepAmount (fen) only for an instalment, null otherwise.
     */
    public static ApiCall<PayOrderModel> prePay(String balanceId, int payType, Long stepAmount) {
        Map<String, Object> params = new HashMap<>();
        params.put("balanceId", balanceId);
        params.put("payType", payType);
        // For a full payment the key is left out rather than sent as null; an instalment of 5000
        // fen sends stepAmount 5000.
        if (stepAmount != null) {
            params.put("stepAmount", stepAmount);
        }
        return ApiCall.res("v4/pay/prePay", params, new TypeToken<Bean<PayOrderModel>>() {
        }.getType());
    }

    public static ApiCall<PayResultBean> getPayResult(String balanceId) {
        Map<String, Object> params = new HashMap<>();
        params.put("balanceId", balanceId);
        return ApiCall.res("v4/pay/result", params, new TypeToken<Bean<PayResultBean>>() {
        }.getType());
    }

    /**
     * The caller's map is handed on as it is; no key is added here.
     */
    public static ApiCall<StandardBanner> getBanners(Map<String, Object> params) {
        return ApiCall.res("v4/banner/getHomeBannerList", params, new TypeToken<Bean<StandardBanner>>() {
        }.getType());
    }

    public static ApiCall<List<RecommendItem>> getPaySuccessRecommend(String logPid, String balanceId) {
        Map<String, Object> params = new HashMap<>();
        // Both keys are put even when null, since HashMap accepts null values.
        params.put("logPid", logPid);
        params.put("balanceId", balanceId);
        return ApiCall.res("v4/recommend/item/paySuccess", params, new TypeToken<Bean<List<RecommendItem>>>() {
        }.getType());
    }
}
