/*
 * Receives the result intent that WeChat returns after a payment and passes it to the IWXAPI held
 * by WechatPayHelper, which calls back onReq or onResp on this activity. onResp forwards the error
 * code of a pay response to the helper and closes the screen. When no helper instance exists,
 * onCreate finishes at once without handling the intent.
 */
package cc.zenbefen.dongjia.pay.wechat;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WechatPayResultActivity extends AppCompatActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (WechatPayHelper.getInstance() != null) {
            WechatPayHelper.getInstance().getWxApi().handleIntent(getIntent(), this);
        } else {
            finish();
        }
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        // The VdsAgent hook runs first, then setIntent makes getIntent return this newest intent
        // instead of the launching one.
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        setIntent(intent);
        if (WechatPayHelper.getInstance() != null) {
            WechatPayHelper.getInstance().getWxApi().handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only pay responses are handled; other response types leave the activity open.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (WechatPayHelper.getInstance() != null) {
                if (baseResp.errStr != null) {
                    Logger.e("errStr=" + baseResp.errStr);
                }
                // The raw errCode is passed on unchanged; when no helper exists, the response is
                // dropped and the activity is not finished here.
                WechatPayHelper.getInstance().onPayResult(baseResp.errCode);
                finish();
            }
        }
    }

}
