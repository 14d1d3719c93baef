/*
 * Entry point for outside links. A URI in the intent data wins over a WebAd extra. Each path
 * clears the clipboard, logs the launch, passes the numeric djtype and the djaddr to
 * ActionHandler, and finishes. Any exception, or neither input, opens the router's default page
 * instead.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import cc.zenbefen.dongjia.Utils.ActionHandler;
import cc.zenbefen.dongjia.data.network.bean.WebAd;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.libmodule.ui.DJBaseActivity;
import cc.zenbefen.dongjia.log.event.LogHub;

public class DongjiaRouterActivity extends DJBaseActivity {
    public static final String INTENT_KEY_WEBAD = "webad";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent intent = getIntent();
            if (intent != null) {
                Uri uri = intent.getData();
                // The cast fails if the extra holds another Serializable type; the catch below
                // then opens the default page.
                WebAd webAd = (WebAd) intent.getSerializableExtra(INTENT_KEY_WEBAD);
                if (uri != null) {
                    clearClipboard();
                    routeByUri(uri);
                    return;
                }
                if (webAd != null) {
                    clearClipboard();
                    routeByAd(webAd);
                    return;
                }
            }
        } catch (Exception e) {
        }
        // 无法解析跳转信息时走默认路由
        Router.getInstance().defaultPage().open(this);
        finish();
    }

    private void routeByAd(WebAd ad) {
        LogHub.Launch.TRACKER.trackWebAd(this,
                ad.getDjtype(),
                ad.getDjaddr(),
                ad.getAd(),
                ad.getChannel(),
                ad.getSignature());
        // Tracking has already run, so a bad djtype still logs the ad before the exception sends
        // the user to the default page.
        new ActionHandler(DongjiaRouterActivity.this).handle(Integer.valueOf(ad.getDjtype()), ad.getDjaddr());
        finish();
    }

    private void routeByUri(Uri uri) {
        String djType = uri.getQueryParameter("djtype");
        String djAddr = uri.getQueryParameter("djaddr");
        String ad = uri.getQueryParameter("ad");
        String dpchannel = uri.getQueryParameter("dpchannel");
        String signature = uri.getQueryParameter("signature");
        // A missing or non-numeric djtype throws here, before tracking. The catch in onCreate then
        // opens the default page; the clipboard has already been cleared.
        int djTypeInt = Integer.valueOf(djType);

        LogHub.Launch.TRACKER.trackDeeplink(this, djTypeInt, djAddr, ad, dpchannel, signature);
        new ActionHandler(DongjiaRouterActivity.this).handle(Integer.valueOf(djTypeInt), djAddr);
        finish();
    }

    private void clearClipboard() {
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Replaces the current clipboard content with an empty plain-text clip.
        cmb.setPrimaryClip(ClipData.newPlainText("", ""));
    }

}
