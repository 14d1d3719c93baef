/*
 * Receives WeChat's payment callback intent, turns a pay response into a result bundle and posts
 * it through PortalManager, then closes once any response arrives. onCreate and onNewIntent both
 * hand the intent to the SDK, which calls back onResp; an intent the SDK cannot handle closes the
 * screen at once.
 */
package cc.zenbefen.dongjia.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cc.zenbefen.dongjia.paycenter.datamodel.PayConstant;
import cc.zenbefen.dongjia.portal.PortalManager;
import cc.zenbefen.dongjia.portal.ServiceCode;

/**
 * WeChat returns here (<applicationId>.wxapi.WXPayEntryActivity) after an app payment. The result
 * goes to PayHelper on portal channel 40009: key_pay_status 152 paid, 150 cancelled, 151 failed;
 * key_result_trade_no the trade PayHelper put in the request's extData; key_result_message
 * WeChat's error text.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, null);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest WeChat intent when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only pay responses are reported; any other type skips the bundle and just finishes.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Bundle data = new Bundle();
            int status;
            // Every error code other than success or user cancel counts as failed.
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                status = PayConstant.PAY_RESULT_WECHAT_OK;
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                status = PayConstant.PAY_RESULT_WECHAT_CANCEL;
            } else {
                status = PayConstant.PAY_RESULT_WECHAT_FAIL;
            }
            data.putInt(PayConstant.WECHAT_KEY_RESULT_STATUS, status);
            // The trade number exists only on a PayResp; otherwise the key is left out of the
            // bundle.
            if (baseResp instanceof PayResp) {
                data.putString(PayConstant.WECHAT_KEY_RESULT_TRADE_NO, ((PayResp) baseResp).extData);
            }
            // A missing error text is posted as an empty string, so readers of this key never get
            // null.
            data.putString(PayConstant.WECHAT_KEY_RESULT_MESSAGE, baseResp.errStr != null ? baseResp.errStr : "");
            PortalManager.getInstance().post(ServiceCode.CODE_40009, data);
        }
        finish();
    }
}
