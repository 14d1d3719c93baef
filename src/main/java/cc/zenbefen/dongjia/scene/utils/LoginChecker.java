/*
 * Login gate over UserSession and LoginGuard, offered as a synchronous boolean check and as a
 * callback form.
 */
package cc.zenbefen.dongjia.scene.utils;

import android.app.Activity;

import cc.zenbefen.dongjia.account.follow.UserSession;

/**
 * 需要登录的操作前的检查
 */
public class LoginChecker {

    private LoginChecker() {
    }

    /**
     * 已登录时返回 true；未登录时拉起登录并返回 false，调用方不再继续
     */
    public static boolean check(Activity activity) {
        if (UserSession.INSTANCE.isLoggedIn()) {
            return true;
        }
        // LoginGuard gets a null action here, so the caller, already told false, has to start the
        // operation again after login.
        LoginGuard.runAfterLogin(activity, null);
        return false;
    }

    /**
     * 登录后执行 action，已登录时立即执行
     */
    public static void check(Activity activity, Runnable action) {
        LoginGuard.runAfterLogin(activity, action);
    }
}
