/*
 * Implements the app's login service. login and loginFull store three result callbacks and run
 * startLogin. startLogin reports success at once for a logged-in session; otherwise it drops taps
 * within one second of the last one, shows any pending kick-out or ban alert, then uses one-tap
 * JVerify login when available or the routed account screen. Every outcome ends in loginSuccess,
 * loginCanceled or loginFailed, which call the most recently stored callbacks, so a new login call
 * replaces the callbacks of one still pending. logout calls the API and, on success, resets the
 * coupon-dialog preference and opens the login page.
 */
package cc.zenbefen.dongjia.login.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import cc.zenbefen.dongjia.account.follow.LoginLauncher;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.prefs.AppInfoPrefs;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.PhoneUtils;
import cc.zenbefen.dongjia.login.api.LoginApi;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.LoginService;
import cc.zenbefen.dongjia.service.SettingService;

import io.reactivex.disposables.CompositeDisposable;

public class LoginServiceImpl implements LoginService {

    /**
     * Shared by every login path and overwritten on each login or loginFull call.
     */
    private Callback2<Bundle> successCallBack, canceledCallBack, failedCallBack;
    /**
     * One request code serves both the account login screen and the profile-edit screen.
     */
    private static final int REQUEST_FOR_LOGIN = 39321;
    /**
     * Static, so the one-second debounce spans all instances.
     */
    private static long lastLoginClickTime;//上次点击登录图标的 时间
    private static final long LOGIN_INTERVAL = 1000L;//两次登录之间的最小时间间隔
    /**
     * True from login and false from loginFull; handed to JVerifyLoginManager.create to choose how
     * the one-tap page is presented.
     */
    private boolean showJVerifyDialog = true;
    private LoginApi loginRepository;


    private JVerifyLoginManager jVerifyUtil;


    @Override
    public void login(Activity activity, Callback2<Bundle> successCallBack, Callback2<Bundle> canceledCallBack,
                      Callback2<Bundle> failedCallBack) {
        this.successCallBack = successCallBack;
        this.canceledCallBack = canceledCallBack;
        this.failedCallBack = failedCallBack;
        showJVerifyDialog = true;
        startLogin(activity);
    }

    @Override
    public void loginFull(Activity activity, Callback2<Bundle> successCallBack, Callback2<Bundle> canceledCallBack,
                          Callback2<Bundle> failedCallBack) {
        this.successCallBack = successCallBack;
        this.canceledCallBack = canceledCallBack;
        this.failedCallBack = failedCallBack;
        showJVerifyDialog = false;
        startLogin(activity);
    }



    /**
     * 启动登录界面
     * 如果处于登录状态，则直接返回成功
     * 否则：
     * 1、如果获取权限成功，则使用jverify登录
     * 2、获取权限失败，则弹出输入账户密码登录界面
     */
    private void startLogin(Activity activity) {
        // The session check comes before the debounce, so a logged-in caller always receives
        // success even on rapid repeat calls.
        if (UserSession.INSTANCE.isLoggedIn()) {
            loginSuccess();
            return;
        }

        // Example: last tap at 10,000 ms and now at 10,600 ms gives 600 < 1000, so the call
        // returns without invoking any callback.
        if (System.currentTimeMillis() - lastLoginClickTime < LOGIN_INTERVAL) {
            return;
        }
        // The timestamp moves only when a login attempt actually proceeds.
        lastLoginClickTime = System.currentTimeMillis();

        // The alert is shown without blocking; the login flow continues behind it.
        checkAlertDialog(activity);
        if (JVerifyLoginManager.isAvailable(activity)) {
            loginByJVerify(activity);
        } else {
            loginByAccount(activity);
        }
    }

    /**
     * 显示输入 手机号/帐号 和密码的界面
     */
    private void loginByAccount(Activity activity) {
        // CLEAR_TOP with SINGLE_TOP brings back an existing login screen instead of stacking a
        // second one.
        Router2.from(activity)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .goForResult("dj://app/account/login", REQUEST_FOR_LOGIN, new ActivityResultCallback2() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        // RESULT_OK with a logged-in session means success; RESULT_OK with data
                        // but no session means failure with the returned loginType and
                        // failMessage; RESULT_OK without data, or any other result, means cancel.
                        if (requestCode == REQUEST_FOR_LOGIN && resultCode == Activity.RESULT_OK) {
                            if (UserSession.INSTANCE.isLoggedIn()) {
                                loginSuccess();
                                return;
                            }
                            if (data != null) {
                                int loginType = data.getIntExtra("loginType", 0);
                                String message = data.getStringExtra("failMessage");
                                loginFailed(loginType, message);
                            } else {
                                loginCanceled();
                            }
                        } else {
                            loginCanceled();
                        }
                    }
                    @Override
                    public void onCancel() {
                        loginCanceled();
                    }
                });
    }

    private void loginByJVerify(Activity activity) {
        // Maps JVerify outcomes onto this service's results: switching away counts as a cancel,
        // changing phone falls back to the account screen, and resetting info opens profile
        // editing.
        JVerifyLoginManager.LoginCallback callback = new JVerifyLoginManager.LoginCallback() {
            @Override
            public void onLoginSuccess() {
                loginSuccess();
            }

            @Override
            public void onSwitchLogin() {
                loginCanceled();
            }

            @Override
            public void onLoginFailed(int loginType, String message) {
                loginFailed(loginType, message);
            }

            @Override
            public void onChangePhone() {
                loginByAccount(activity);
            }

            @Override
            public void onResetInfo() {
                showEditUserInfo(activity);
            }
        };
        // Each JVerify attempt creates a new manager, which replaces the previous one held in the
        // field.
        jVerifyUtil = JVerifyLoginManager.create(activity, showJVerifyDialog, callback);
        jVerifyUtil.startLogin();
    }

    private void showEditUserInfo(Activity activity) {
        // Both a result and a cancel from profile editing report success.
        Router2.from(activity).goForResult("dj://app/account/edituserinfo", REQUEST_FOR_LOGIN,
                new ActivityResultCallback2() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        loginSuccess();
                    }

                    @Override
                    public void onCancel() {
                        loginSuccess();
                    }
                });
    }

    /**
     * 检查 多端登录 和 账号被封
     */
    private void checkAlertDialog(Activity activity) {
        // Kick-out codes: 2 is a ban, 1 is a login on another device, and 4000–4999 come with a
        // stored message where 4001 is treated as a ban. Any other value shows nothing; for
        // example, 4003 opens the relogin dialog with the stored text.
        int type = LoginSession.getAccountStatus();
        String message = LoginSession.getBanMessage();
        if (type == 2) {
            // When no ban text is stored, a default message naming the customer-service number is
            // used.
            if (message == null) {
                message = String.format("对不起哟，您因为不守江湖规矩被我们给关小黑屋了。" +
                        "若有疑问请拨打平台客服热线%s", ServiceFactory.create(SettingService.class).getServicePhoneNumber());
            }
            showForbiddenDialog(message, activity);
        } else if (type == 1) {
            showReloginDialog("您的账号在另一台设备上登录，若非本人操作，请立即前往修改密码。", activity);
        } else if (type >= 4000 && type < 5000) {
            if (type == 4001) {
                showForbiddenDialog(message, activity);
            } else {
                showReloginDialog(message, activity);
            }
        }
    }

    private void showForbiddenDialog(String message, Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("提醒")
                .setMessage(message)
                .setPositiveButton("拨打电话", (dialog, which) -> {
                    dialog.dismiss();
                    // Closes the alert first, then opens the dialer with the customer-service
                    // number.
                    PhoneUtils.dial(activity, ServiceFactory.create(SettingService.class).getServicePhoneNumber());
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    private void showReloginDialog(String message, Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("提醒")
                .setMessage(message)
                .setPositiveButton("确定", null)
                .create()
                .show();
    }

    private void loginSuccess() {
        if (successCallBack != null) {
            successCallBack.callback(new Bundle());
        }
    }

    private void loginCanceled() {
        if (canceledCallBack != null) {
            canceledCallBack.callback(new Bundle());
        }
    }

    private void loginFailed(int errorType, String errorMessage) {
        if (failedCallBack != null) {
            // The failure callback receives an empty Bundle, just like the success and cancel
            // callbacks.
            failedCallBack.callback(new Bundle());
        }
    }

    @Override
    public void logout(Callback2<Bundle> success, Callback2<Bundle> failure) {
        // Builds a new LoginApi with a fresh CompositeDisposable on each logout and keeps it in a
        // field.
        loginRepository = LoginApi.create(new CompositeDisposable());
        loginRepository.logout(new ResultCallback<EmptyResult>() {
            @Override
            public void callback(Result2<EmptyResult> result) {
                // Success passes null rather than a Bundle and then sends the user to the login
                // page; failure passes the server error text under "errorMsg".
                if (result.success) {
                    if (success != null) {
                        success.callback(null);
                    }
                    AppInfoPrefs.getInstance().setCouponDialog(0L);
                    LoginLauncher.showLoginPage();
                } else {
                    if (failure != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("errorMsg", result.error.message);
                        failure.callback(bundle);
                    }
                }
            }
        });
    }

    @Override
    public boolean isLogin() {
        return UserSession.INSTANCE.isLoggedIn();
    }
}
