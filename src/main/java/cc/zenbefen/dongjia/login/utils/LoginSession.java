/*
 * Static helpers over the app-scoped LoginCache, UserInfoStore and UserSession. They persist the
 * logged-in user, the login type, the last login inputs and the SMS send time. They also read the
 * stored kick-out type and message used by the login service, and restart the app through
 * AppExitActivity.
 */
package cc.zenbefen.dongjia.login.utils;

import android.app.Activity;
import android.content.Intent;

import cc.zenbefen.dongjia.account.UserInfoStore;
import cc.zenbefen.dongjia.account.datamodel.UserInfo;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.lib.config.AppExitActivity;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.login.datamodel.LoginState;

public class LoginSession {

    public static void saveUserInfo(UserInfo info) {
        //存儲信息
        UserSession.INSTANCE.setUserInfo(info);
        // The active time is recorded right after the user is stored, so it belongs to the new
        // session.
        UserSession.recordActiveTime();
    }

    public static void saveLoginType(int type) {
        LoginCache cache = LoginCache.getInstance(AppContext.getApplication());
        cache.setLoginType(type);
    }

    public static void saveLoginState(LoginState state) {
        // A null state leaves the previously cached values untouched.
        if (state == null) return;

        LoginCache cache = LoginCache.getInstance(AppContext.getApplication());
        // Field mapping: phone goes to lastCode, countryCode to lastLocal, and type to lastInCode.
        cache.setLastCode(state.phone);
        cache.setLastLocal(state.countryCode);
        cache.setLastInCode(state.type);
    }

    public static int getLoginType() {
        LoginCache cache = LoginCache.getInstance(AppContext.getApplication());
        return cache.getLoginType();
    }

    public static void saveSmsSendTime(long time) {
        LoginCache cache = LoginCache.getInstance(AppContext.getApplication());
        cache.setPhoneCodeClickTime(time);
    }

    public static long getSmsSendTime() {
        return LoginCache.getInstance(AppContext.getApplication()).getPhoneCodeClickTime();
    }

    public static String getBanMessage() {
        UserInfoStore store = UserInfoStore.from(AppContext.getApplication());
        return store.getKickOutMsg();
    }

    /**
     * Read by LoginServiceImpl.checkAlertDialog, which acts on 1, 2 and 4000–4999.
     */
    public static int getAccountStatus() {
        UserInfoStore store = UserInfoStore.from(AppContext.getApplication());
        return store.getKickOutType();
    }

    public static void restartApp(Activity activity) {
        // The current Activity finishes first; NEW_TASK with CLEAR_TASK then clears the whole back
        // stack, so AppExitActivity, flagged to restart, becomes the only Activity.
        activity.finish();
        Intent i = new Intent();
        i.setClass(activity, AppExitActivity.class);
        i.putExtra(AppExitActivity.EXTRA_RESTART, true);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(i);
    }
}
