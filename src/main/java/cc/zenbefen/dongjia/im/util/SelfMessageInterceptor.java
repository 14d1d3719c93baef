/*
 * Route interceptor that blocks opening a private chat with oneself: if the intent's uid extra is
 * the signed-in user, it shows a toast and fails the route, otherwise the route proceeds.
 */
package cc.zenbefen.dongjia.im.util;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.lib.router.RouteAction;
import cc.zenbefen.dongjia.lib.router.RouteCallback;

/**
 * 填了uid参数，判断是否给自己发消息
 *
 */
public class SelfMessageInterceptor extends RouteAction {

    @Override
    public void perform(Activity activity, Intent intent, String path, RouteCallback callback) {
        if (intent != null){
            // A missing uid becomes -1 before the check; a null intent skips the check and lets
            // the route succeed.
            long uid = intent.getLongExtra("uid", -1);
            if (UserSession.INSTANCE.isCurrentUser(uid)) {
                Toast.makeText(activity, "不能给自己发送私信哦", Toast.LENGTH_SHORT).show();
                callback.onFailure();
                return;
            }
        }

        callback.onSuccess();
    }
}
