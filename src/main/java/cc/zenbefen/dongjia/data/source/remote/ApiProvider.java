/*
 * Exposes the three pay requests as methods on one shared object; each passes its arguments
 * straight to the matching static PayApi call and returns its ApiCall unchanged.
 */
package cc.zenbefen.dongjia.data.source.remote;

import cc.zenbefen.dongjia.data.network.api.ApiCall;
import cc.zenbefen.dongjia.data.network.api.PayApi;
import cc.zenbefen.dongjia.data.network.bean.pay.PayInfoBean;
import cc.zenbefen.dongjia.paycenter.datamodel.PayResultBean;
import cc.zenbefen.dongjia.tradeline.pay.model.PayOrderModel;

/**
 * The requests the older pay presenters make, in one place.
 */
public class ApiProvider {

    private static final ApiProvider INSTANCE = new ApiProvider();

    public static ApiProvider getInstance() {
        return INSTANCE;
    }

    public ApiCall<PayInfoBean> getPayInfo(String balanceId) {
        return PayApi.getPayInfo(balanceId);
    }

    /**
     * stepAmount is a boxed Long and is passed on exactly as given, null included.
     */
    public ApiCall<PayOrderModel> prePay(String balanceId, int payType, Long stepAmount) {
        return PayApi.prePay(balanceId, payType, stepAmount);
    }

    public ApiCall<PayResultBean> getPayResult(String balanceId) {
        return PayApi.getPayResult(balanceId);
    }
}
