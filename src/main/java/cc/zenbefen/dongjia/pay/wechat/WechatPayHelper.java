package cc.zenbefen.dongjia.pay.wechat;

import android.content.Context;

import cc.zenbefen.dongjia.tradeline.pay.model.PayOrderModel;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat app pay for the older pay screens. WechatPayResultActivity hands WeChat's answer back
 * through onPayResult; only an answer of success counts as paid.
 */
public class WechatPayHelper {

    private static WechatPayHelper instance;

    private final IWXAPI wxApi;
    private WechatPayCallback callback;

    private WechatPayHelper(Context context, String appId) {
        wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId);
    }

    public static void init(Context context, String appId) {
        instance = new WechatPayHelper(context, appId);
    }

    public static WechatPayHelper getInstance() {
        return instance;
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }

    public void pay(PayOrderModel order, WechatPayCallback callback) {
        this.callback = callback;
        if (!wxApi.isWXAppInstalled()) {
            onPayResult(BaseResp.ErrCode.ERR_UNSUPPORT);
            return;
        }
        wxApi.registerApp(order.getAppId());
        PayReq request = new PayReq();
        request.appId = order.getAppId();
        request.partnerId = order.getPartnerId();
        request.prepayId = order.getPrepayId();
        request.packageValue = order.get_package();
        request.nonceStr = order.getNonceStr();
        request.timeStamp = order.getTimestamp();
        request.sign = order.getSign();
        request.extData = order.getTrade();
        if (!wxApi.sendReq(request)) {
            onPayResult(BaseResp.ErrCode.ERR_SENT_FAILED);
        }
    }

    /**
     * errCode as WeChat answers it: 0 paid, -2 cancelled, anything else failed.
     */
    public void onPayResult(int errCode) {
        WechatPayCallback current = callback;
        callback = null;
        if (current == null) {
            return;
        }
        if (errCode == BaseResp.ErrCode.ERR_OK) {
            current.onSuccess();
        } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            current.onCancel();
        } else {
            current.onFailure(errCode);
            current.onError(errCode);
        }
    }

    /**
     * A caller overrides the failure hook it acts on (onFailure or onError); both get every failure.
     */
    public interface WechatPayCallback {
        void onSuccess();

        default void onFailure(int errorCode) {
        }

        default void onError(int errorCode) {
        }

        void onCancel();
    }
}
