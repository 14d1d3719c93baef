package cc.zenbefen.dongjia.im.util;

import android.app.Activity;
import android.content.Intent;

import cc.zenbefen.dongjia.lib.router.RouteAction;
import cc.zenbefen.dongjia.lib.router.RouteCallback;
import cc.zenbefen.dongjia.lib.router.Router2;

/**
 * 第一次开启智能回复弹框
 */

public class AutoReplySettingInterceptor extends RouteAction {
    @Override
    public void perform(Activity activity, Intent intent, String path, RouteCallback callback) {
        // The first time with auto reply on, the example page opens with first=true and the
        // original route fails. Otherwise the route proceeds.
        if (AutoReplyHelper.getInstance().isFirstSetting()){
            Router2.from(activity).putBoolean("first",true).go("dj://app/im/setting/autoReply/example");
            callback.onFailure();
        } else {
            callback.onSuccess();
        }
    }
}
