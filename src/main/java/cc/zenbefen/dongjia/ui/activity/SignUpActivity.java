/*
 * Runs phone-number sign-up and third-party login from one screen. For sign-up it checks the
 * phone, the 4-character code and the password, requests an SMS code, and passes the three values
 * to the base-info screen; the time of the last successful code request is kept in shared
 * preferences so the resend countdown and the 15-minute code validity survive a restart. For
 * third-party login it authorizes through the Umeng social SDK, fetches the platform profile,
 * packs it into JSON and posts it to the OAuth login endpoint. After that it saves the user and
 * cookie, registers the push token, and then either opens phone binding or syncs praises and
 * follows into the local "fans" database, logs into chat and opens the main screen.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.KeyboardUtil;
import cc.zenbefen.dongjia.app.ZenbeFenApplication;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.account.storage.LocalStore;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.chat.ChatHelper;
import cc.zenbefen.dongjia.database.DatabaseManager;
import cc.zenbefen.dongjia.database.greendao.FollowIds;
import cc.zenbefen.dongjia.database.greendao.FollowIdsDao;
import cc.zenbefen.dongjia.database.greendao.Praise;
import cc.zenbefen.dongjia.database.greendao.PraiseDao;
import cc.zenbefen.dongjia.log.event.LogHub;
import cc.zenbefen.dongjia.log.tracker.event.EventTracker;
import cc.zenbefen.dongjia.model.User;
import cc.zenbefen.dongjia.network.Api;
import cc.zenbefen.dongjia.network.ApiUser;
import cc.zenbefen.dongjia.network.NetUtils;
import cc.zenbefen.dongjia.network.response.BaseResponse;
import cc.zenbefen.dongjia.network.response.UserCenterInfoResponse;
import cc.zenbefen.dongjia.network.response.UserOauthResponse;
import cc.zenbefen.dongjia.widget.LoadingDialog;
import cc.zenbefen.dongjia.widget.ProgressDialog2;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.google.gson.Gson;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

/**
 * The phone, code and password fields all register this activity as their text listener, so the
 * three TextWatcher callbacks at the end handle edits from any of them.
 */
public class SignUpActivity extends BaseActivity implements TextWatcher {

    /**
     * the request code of login activity
     */
    public final static int REQUEST_CODE_LOGIN = 0x01;

    /**
     * the millis of count
     */
    public static final int COUNTDOWN_MILLIS = 60 * 1000;

    /**
     * the max duration of phone code
     */
    public static final int PHONE_CODE_VALID_MILLIS = 15 * 60 * 1000;

    /**
     * the tick millis ot count down
     */
    public static final int COUNTDOWN_TICK_MILLIS = 1000;

    /**
     * the key of phone code
     */
    public static final String KEY_PHONE_CODE_CLICK_TIME = "phone_code_click_time";

    /**
     * the regex pattern of the telephone number
     */
    public static final String PHONE_PATTERN = "^((13[0-9])|(15[^4,\\D])|(18[0-9])|(17[0-9])|(14[0-9]))\\d{8}$";

    /**
     * the regex pattern of the password
     */
    public static final String PASSWORD_PATTERN = "^[A-Za-z0-9]{6,16}$";

    /**
     * the key of phone
     */
    public static final String KEY_PHONE = "phone";

    /**
     * the key of phone code
     */
    public static final String KEY_PHONE_CODE = "phone_code";

    /**
     * the key of password
     */
    public static final String KEY_PASSWORD = "password";

    /**
     * the type of wechat public account
     */
    public static final String LOGIN_TYPE_WEIXIN_PUBLIC = "1";

    /**
     * the type of wechat account
     */
    private static final String LOGIN_TYPE_WEIXIN = "1";

    /**
     * the type of sina account
     */
    private static final String LOGIN_TYPE_SINA = "2";

    /**
     * the type of third account
     */
    private static final String LOGIN_TYPE_OTHER = "3";

    /**
     * the code of a successful login result
     */
    private static final String CODE_SUCCESS = "0";

    /**
     * the keys of user info
     */
    private static final String KEY_GENDER = "gender";
    /**
     * These keys name fields read from the SDK's auth Bundle and profile map. They are also the
     * JSON field names sent to the server, so WeChat's own field names are renamed onto them
     * before upload.
     */
    private static final String KEY_LOCATION = "location";
    private static final String KEY_PROFILE_IMAGE_URL = "profile_image_url";
    private static final String KEY_SCREEN_NAME = "screen_name";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_OPENID = "openid";
    private static final String KEY_UID = "uid";
    private static final String KEY_UNIONID = "unionid";

    /**
     * back
     */
    private ImageView backButton;

    /**
     * to sign in
     */
    private TextView signInButton;

    /**
     * get phone code
     */
    private TextView phoneCodeButton;

    /**
     * the link of user license
     */
    private TextView licenseButton;

    /**
     * the link of have an account
     */
    private TextView haveAccountText;

    /**
     * phone number editor
     */
    private EditText phoneNumberEdit;

    /**
     * phone code editor
     */
    private EditText phoneCodeEdit;

    /**
     * password editor
     */
    private EditText passwordEdit;

    /**
     * progress dialog
     */
    private ProgressDialog2 progressDialog;

    /**
     * the timer of phone code countdown
     */
    private CountDownTimer countDownTimer;

    /**
     * the account state of bound
     */
    private static final int ACCOUNT_STATE_BOUND = 0x01;

    /**
     * the account state of unbound
     */
    private static final int ACCOUNT_STATE_UNBOUND = 0x02;

    /**
     * the flag of bound in local
     */
    private static final int STATE_BOUND_LOCAL = 0x01;

    /**
     * the flag of unbound in local
     */
    private static final int STATE_UNBOUND_LOCAL = 0x02;

    /**
     * the flag of need phone number
     */
    private static final int STATE_NEED_PHONE = 0x03;


    // BEGIN THIRD LOGIN---------------------------------------------
    UMSocialService umSocialService = UMServiceFactory.getUMSocialService("com.umeng.login");

    /**
     * The layout must be set before initViews, because every init step looks its views up with
     * findViewById.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        initViews();
    }

    /**
     * Each time this hook runs, it records both a page start and a page view on the login log.
     */
    @Override
    public void onMarkResume() {
        LogHub.LoginLog.INSTANCE.logPageStart();
        LogHub.LoginLog.INSTANCE.logPageView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Cancelling stops a running countdown from calling onTick or onFinish on this screen's views
     * after it is destroyed; the timer is null when no countdown was started.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * The SDK's SSO handlers need the platform app's result forwarded here to finish
     * authorization. getSsoHandler returns null for request codes that no handler owns. A
     * successful result for REQUEST_CODE_LOGIN closes this screen as well.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMSsoHandler ssoHandler = umSocialService.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        if (requestCode == REQUEST_CODE_LOGIN && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * init the activity
     */
    private void initViews() {
        // Order matters: initPhoneCodeButton must run before startCountdown, which changes
        // phoneCodeButton. A countdown from an earlier code request resumes on opening because its
        // start time is read from preferences.
        initLicenseLink();
        initSignUpButton();
        initBackButton();
        initPlaceholder();
        initHaveAccountLink();
        initPhoneCodeButton();
        startCountdown();
        initPhoneField();
        initPhoneCodeField();
        initPasswordField();
        setupLoginButtons();
    }

    /**
     * The SDK handlers are registered first, then one listener is shared by the three buttons and
     * dispatches on the clicked view's id.
     */
    private void setupLoginButtons() {
        initShareSdk();
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(v.getId());
            }
        };
        findViewById(R.id.login_btn_weibo).setOnClickListener(l);
        findViewById(R.id.login_btn_qq).setOnClickListener(l);
        findViewById(R.id.login_btn_wechat).setOnClickListener(l);
    }

    /**
     * Registers the Sina, QQ and WeChat handlers on the shared umSocialService config, which
     * doOauthVerify and onActivityResult then use; SDK logging is switched on here too.
     */
    private void initShareSdk() {
        Log.LOG = true;

        // 配置SSO
        // 添加新浪微博SSO授权
        umSocialService.getConfig().setSsoHandler(new SinaSsoHandler());

        // 添加QQ、QZone平台
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, "YOUR_QQ_APP_ID",
                "YOUR_QQ_APP_KEY");
        qqSsoHandler.addToSocialSDK();

        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(this, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        wxHandler.addToSocialSDK();

        // 移除微信的token失效
        wxHandler.setRefreshTokenAvailable(false);
    }

    /**
     * Maps the clicked button to its platform. The listener is only attached to the three login
     * buttons, so one of the three cases always applies.
     */
    private void login(int resId) {
        SHARE_MEDIA media = null;
        switch (resId) {
            case R.id.login_btn_weibo:
                media = SHARE_MEDIA.SINA;
                break;

            case R.id.login_btn_qq:
                media = SHARE_MEDIA.QQ;
                break;

            case R.id.login_btn_wechat:
                media = SHARE_MEDIA.WEIXIN;
                break;
            default:
                break;
        }
        doOauthVerify(media);
    }

    /**
     * On success, the auth Bundle, which holds the token and ids, is passed on to fetch the
     * profile. An error shows a toast and logs "authFailed" under the platform's login type. A
     * cancel does nothing.
     */
    private void doOauthVerify(final SHARE_MEDIA platorm) {
        umSocialService.doOauthVerify(SignUpActivity.this, platorm, new SocializeListeners.UMAuthListener() {

            @Override
            public void onComplete(Bundle value, SHARE_MEDIA platform) {
                fetchPlatformInfo(value, platform);
            }


            @Override
            public void onError(SocializeException e, SHARE_MEDIA platform) {
                Toast.makeText(SignUpActivity.this, "授权错误", Toast.LENGTH_SHORT).show();
                logLoginEvent(getLoginType(platform), false, "authFailed");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {

            }

            @Override
            public void onStart(SHARE_MEDIA platform) {
                Toast.makeText(SignUpActivity.this, "授权开始", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs after authorization. A null profile map or a missing avatar or name aborts with a toast
     * and a "requestDataFailed" log. WeChat profiles are rebuilt into a new map with the shared
     * keys. Sina maps are sent unchanged. Other platforms, in practice QQ, get the token, openid
     * and uid from the auth Bundle added before sending.
     */
    private void fetchPlatformInfo(final Bundle value, final SHARE_MEDIA platform) {
        umSocialService.getPlatformInfo(SignUpActivity.this, platform, new SocializeListeners.UMDataListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(int status, Map<String, Object> info) {
                if (info == null) {
                    showShortToast(getString(R.string.user_info_error));
                    logLoginEvent(getLoginType(platform), false, "requestDataFailed");
                    return;
                }
                if (platform == SHARE_MEDIA.WEIXIN) {
                    if (isEmptyValue(info.get("headimgurl")) || isEmptyValue(info.get("nickname"))) {
                        showShortToast(getString(R.string.user_info_error));
                        logLoginEvent(getLoginType(platform), false, "requestDataFailed");
                    } else {
                        // Location joins three profile fields with ", ", for example language
                        // "zh_CN", province "P" and city "C" give "zh_CN, P, C". A missing field
                        // is appended as the text "null", and String.valueOf below does the same
                        // for the other fields.
                        StringBuilder sb = new StringBuilder();
                        sb.append(info.get("language")).append(", ").append(info.get("province")).append(", ").append(info.get("city"));
                        Map<String, String> data = new HashMap<>();
                        data.put(KEY_ACCESS_TOKEN, value.getString(KEY_ACCESS_TOKEN));
                        data.put(KEY_OPENID, String.valueOf(info.get(KEY_OPENID)));
                        data.put(KEY_UNIONID, String.valueOf(info.get(KEY_UNIONID)));
                        data.put(KEY_GENDER, String.valueOf(info.get("sex")));
                        data.put(KEY_LOCATION, sb.toString());
                        data.put(KEY_PROFILE_IMAGE_URL, String.valueOf(info.get("headimgurl")));
                        data.put(KEY_SCREEN_NAME, String.valueOf(info.get("nickname")));
                        String json = new Gson().toJson(data);
                        requestOauthLogin(json, LOGIN_TYPE_WEIXIN_PUBLIC);
                    }
                } else if (platform == SHARE_MEDIA.SINA) {
                    if (isEmptyValue(info.get(KEY_PROFILE_IMAGE_URL)) || isEmptyValue(info.get(KEY_SCREEN_NAME))) {
                        showShortToast(getString(R.string.user_info_error));
                        logLoginEvent(getLoginType(platform), false, "requestDataFailed");
                    } else {
                        String json = new Gson().toJson(info);
                        requestOauthLogin(json, LOGIN_TYPE_SINA);
                    }
                } else {
                    if (isEmptyValue(info.get(KEY_PROFILE_IMAGE_URL)) || isEmptyValue(info.get(KEY_SCREEN_NAME))) {
                        showShortToast(getString(R.string.user_info_error));
                        logLoginEvent(getLoginType(platform), false, "requestDataFailed");
                    } else {
                        // These values come from the auth Bundle rather than the profile map, so
                        // the server receives the credentials alongside the profile fields.
                        info.put(KEY_ACCESS_TOKEN, value.getString(KEY_ACCESS_TOKEN));
                        info.put(KEY_OPENID, value.getString(KEY_OPENID));
                        info.put(KEY_UID, value.getString(KEY_UID));
                        String json = new Gson().toJson(info);
                        requestOauthLogin(json, LOGIN_TYPE_OTHER);
                    }
                }
            }

        });
    }

    /**
     * Only null or an empty String counts as empty; any other non-null object, even an empty
     * collection, counts as present.
     */
    private static boolean isEmptyValue(Object value) {
        return value == null || "".equals(value);
    }

    /**
     * Shows a loading dialog and posts type, data and os signed as a not-yet-logged-in request. On
     * the success path that goes on to fetchUserCenterInfo, the dialog stays open until goToMain
     * dismisses it; every other path dismisses it here.
     */
    private void requestOauthLogin(final String json, final String type) {
        mLoadingDialog = LoadingDialog.create(this, getString(R.string.loading));
        mLoadingDialog.show();
        HashMap<String, String> params = NetUtils.getVersionedParams();
        params.put("type", type);
        params.put("data", json);
        params.put("os", "android");
        ApiUser.oauthLoginTask.oauthLogin(NetUtils.getUnLoginedSignedMap(params), new Callback<UserOauthResponse>() {
            @Override
            public void success(UserOauthResponse userOauthResponse, Response response) {
                // A null res means the server refused the login; its msg is shown as the toast
                // instead.
                if (userOauthResponse.res != null) {
                    UserManager.getInstance().saveUser(userOauthResponse.res);
                    UserManager.getInstance().updateUser(userOauthResponse.res);
                    // Only WeChat logins keep their JSON payload in LocalStore.
                    if (type.equals(LOGIN_TYPE_WEIXIN_PUBLIC)) {
                        LocalStore.saveLoginData(SignUpActivity.this, json);
                    }

                    saveCookies(response);
                    // RESULT_OK is set before navigating, so a caller that started this screen for
                    // a result sees the login succeed.
                    setResult(RESULT_OK);
                    registerPush();

                    logLoginEvent(type, true, null);

                    // STATE_NEED_PHONE comes from getAccountState below: not bound, but with a
                    // non-null ctf. That user is sent to BindPhoneActivity with the server's phone
                    // (mbl) and from=0.
                    if (getAccountState(UserManager.getInstance().getUser()) == STATE_NEED_PHONE) {
                        mLoadingDialog.dismiss();
                        Bundle extras = new Bundle();
                        extras.putString("phone", userOauthResponse.res.mbl);
                        extras.putInt("from", 0);
                        turnToActivity(BindPhoneActivity.class, extras);
                    } else {
                        fetchUserCenterInfo();
                    }
                } else {
                    logLoginEvent(type, false, "requestLoginFailed");
                    showShortToast(userOauthResponse.msg);
                    mLoadingDialog.dismiss();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                mLoadingDialog.dismiss();
                logLoginEvent(type, false, "requestLoginFailed");
            }
        });
    }

    /**
     * Picks the log channel by type string. An empty or null type goes to the account login log,
     * "1" to WeChat and "2" to Sina; any other value, including "3", goes to the QQ log.
     */
    public void logLoginEvent(String type, boolean success, String reason) {
        if (StringUtils.isEmpty(type)) {
            LogHub.LoginLog.INSTANCE.logAccountLogin(this, success, reason);
        } else if (KeyboardUtil.isEqual(type, LOGIN_TYPE_WEIXIN_PUBLIC)) {
            LogHub.LoginLog.INSTANCE.logWechatLogin(this, success, reason);
        } else if (KeyboardUtil.isEqual(type, LOGIN_TYPE_SINA)) {
            LogHub.LoginLog.INSTANCE.logSinaLogin(this, success, reason);
        } else {
            LogHub.LoginLog.INSTANCE.logQQLogin(this, success, reason);
        }
    }


    /**
     * WeChat maps to "1" and Sina to "2". QQ and every other platform fall through to "3", which
     * logLoginEvent files under QQ.
     */
    String getLoginType(SHARE_MEDIA media) {
        if (media == SHARE_MEDIA.WEIXIN) {
            return LOGIN_TYPE_WEIXIN_PUBLIC;
        } else if (media == SHARE_MEDIA.SINA) {
            return LOGIN_TYPE_SINA;
        } else {
            return LOGIN_TYPE_OTHER;
        }
    }

    /**
     * get the state of account
     *
     * @param user the user
     * @return the state of account, match the STATE_* flag
     */
    private int getAccountState(User user) {
        int state;

        // Only Boolean.TRUE counts as bound; null and false both fall to the ctf check. For
        // example, bnd=false with ctf set gives STATE_NEED_PHONE, and bnd=null with ctf null gives
        // STATE_UNBOUND_LOCAL.
        if (Boolean.TRUE.equals(user.bnd)) {
            state = STATE_BOUND_LOCAL;
        } else {
            state = user.ctf == null ? STATE_UNBOUND_LOCAL : STATE_NEED_PHONE;
        }

        return state;
    }

    /**
     * The request is signed as logged in, so it relies on the user and cookie saved just before.
     * On success, praises are written on the main thread and follows on a worker thread, which
     * then logs into chat and opens the main screen. On failure the database sync is skipped but
     * chat login and navigation still run.
     */
    private void fetchUserCenterInfo() {
        HashMap<String, String> params = NetUtils.getVersionedParams();
        Api.userCenter.request(NetUtils.getLoginedSignedMap(params), new Callback<UserCenterInfoResponse>() {
            @Override
            public void success(UserCenterInfoResponse userCenterInfoResponse, Response response) {
                if (userCenterInfoResponse != null && userCenterInfoResponse.res != null) {
                    final List<String> follows = userCenterInfoResponse.res.getFus();
                    savePraises(userCenterInfoResponse.res.getCps());
                    syncFollows(follows);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                loginEaseMob();
                goToMain();
            }
        });
    }

    /**
     * The follow-ID write runs off the main thread. runOnUiThread then brings chat login and
     * goToMain back to the main thread, because goToMain touches the dialog and starts an
     * activity.
     */
    private void syncFollows(final List<String> follows) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveFollowIds(follows);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loginEaseMob();
                        goToMain();
                    }
                });
            }
        }).start();
    }

    /**
     * NEW_TASK with CLEAR_TASK drops every activity under the new MainActivity, this screen
     * included, so Back cannot return to sign-up. The sync_follows extra is set to true on every
     * launch from here.
     */
    private void goToMain() {
        mLoadingDialog.dismiss();
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("sync_follows", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * The chat username and password are both derived from the user's uid. On success,
     * conversations are loaded and the chat nickname is set from the user's name on the main
     * thread; errors and progress are ignored.
     */
    private void loginEaseMob() {
        final User user = UserManager.getInstance().getUser();
        if (UserManager.getInstance().getUser() != null) {
            EMChatManager.getInstance().login(ChatHelper.getChatUsername(user.uid),
                    ChatHelper.getChatPassword(user.uid),
                    new EMCallBack() {//回调
                        @Override
                        public void onSuccess() {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    EMChatManager.getInstance().loadAllConversations();
                                    EMChatManager.getInstance().updateCurrentUserNick(user.un);
                                }
                            });
                        }

                        @Override
                        public void onProgress(int progress, String status) {
                        }

                        @Override
                        public void onError(int code, String message) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Replaces the table's contents: deleteAll, then one insert per pid. A null list leaves the
     * table untouched, while an empty list clears it.
     */
    private void savePraises(List<UserCenterInfoResponse.UserCenterInfo.CpsEntity> cpsEntityList) {
        if (cpsEntityList != null) {
            PraiseDao praiseDao = DatabaseManager.getSession(this, "fans").getPraiseDao();
            praiseDao.deleteAll();
            for (UserCenterInfoResponse.UserCenterInfo.CpsEntity praise : cpsEntityList) {
                praiseDao.insert(new Praise(praise.getPid()));
            }
        }
    }

    /**
     * Same replace-all rule as savePraises, but the rows are collected first and written in one
     * insertInTx transaction. Duplicate ids in the list are inserted as given.
     */
    private void saveFollowIds(List<String> ids) {
        if (ids != null) {
            FollowIdsDao followIdsDao = DatabaseManager.getSession(this, "fans").getFollowIdsDao();
            followIdsDao.deleteAll();
            List<FollowIds> f1 = new ArrayList<>();
            for (String id : ids) {
                f1.add(new FollowIds(id));
            }
            followIdsDao.insertInTx(f1);
        }
    }

    /**
     * Enables the push agent, then uploads its registration id as "dt" with logged-in signing. A
     * null id means nothing is uploaded. Only a response code of 0 sets the "hasToken" preference;
     * failures are ignored.
     */
    private void registerPush() {
        PushAgent mPushAgent = PushAgent.getInstance(this);
        UMConfigure.setLogEnabled(true);
        mPushAgent.enable(null);
        String registrationId = UmengRegistrar.getRegistrationId(this);
        if (registrationId != null) {
            HashMap<String, String> params = NetUtils.getVersionedParams();
            params.put("dt", registrationId);
            ApiUser.uploadTokenTask.uploadToken(NetUtils.getLoginedSignedMap(params), new Callback<BaseResponse>() {
                @Override
                public void success(BaseResponse baseResponse, Response response) {
                    if (baseResponse.code == 0) {
                        ZenbeFenApplication.preferences.edit().putBoolean("hasToken", true).commit();
                    }
                }

                @Override
                public void failure(RetrofitError error) {

                }
            });
        }
    }
    // END THIRD LOGIN---------------------------------------------

    /**
     * save cookies
     *
     * @param response response
     */
    private void saveCookies(Response response) {
        // Every Set-Cookie header writes to the same "cookie" preference, so with several such
        // headers only the last one's value is kept. The name match is case-sensitive, and headers
        // with a null name are skipped.
        List<Header> headers = response.getHeaders();
        for (Header header : headers) {
            if (header.getName() != null) {
                if (header.getName().equals("Set-Cookie")) {
                    ZenbeFenApplication.preferences.edit().putString("cookie", header.getValue()).commit();
                }
            }
        }
    }

    /**
     * init the link of user license
     */
    private void initLicenseLink() {
        // The string resource holds markup that Html.fromHtml renders as styled text. A tap opens
        // the license screen with type=2 and from=1.
        licenseButton = (TextView) $(R.id.btn_user_license);
        licenseButton.setText(Html.fromHtml(getString(R.string.signup_user_license_btn)));
        licenseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SignUpActivity.this, MenLicenseActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("from", 1);
                startActivity(intent);
            }
        });
    }

    /**
     * init the button of sign up
     */
    private void initSignUpButton() {
        // Checks run in this order: the phone failing stops silently here, a code that is not 4
        // characters shows the code error, and a password outside 6–16 letters or digits shows the
        // password notice. All three are computed up front, though only the phone result can end
        // the click early.
        signInButton = findViewById(R.id.btn_signin_up);
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean phoneOk = checkEditText(phoneNumberEdit,
                        getString(R.string.topic_phone),
                        PHONE_PATTERN);
                // Only the length is checked, so any four characters pass; the code's content is
                // left to the next screen or the server.
                boolean codeOk = phoneCodeEdit.getText().toString().length() == 4;
                boolean passwordOk = checkEditTextNoToast(passwordEdit,
                        "",
                        PASSWORD_PATTERN);

                if (!phoneOk) {
                    return;
                }
                if (codeOk) {
                    if (passwordOk) {
                        goToEditBaseInfo();
                    } else {
                        showShortToast(getString(R.string.password_notice));
                    }
                } else {
                    showShortToast(getString(R.string.phone_code_error));
                }
            }
        });
    }

    /**
     * go to edit base info activity
     * <p>
     * transfer the phone number and phone code
     * </p>
     */
    private void goToEditBaseInfo() {

        Bundle extras = new Bundle();

        extras.putString(KEY_PHONE, phoneNumberEdit.getText().toString());
        extras.putString(KEY_PHONE_CODE, phoneCodeEdit.getText().toString());
        extras.putString(KEY_PASSWORD, passwordEdit.getText().toString());

        // A stored time of 0 means no code was requested from this install, and the check is
        // skipped. For example, a code requested 20 minutes ago gives an interval of 1,200,000 ms,
        // which is over 900,000, so the invalid-code toast is shown instead of moving on.
        long current = ZenbeFenApplication.preferences.getLong(KEY_PHONE_CODE_CLICK_TIME, 0);
        long interval = System.currentTimeMillis() - current;

        if ((interval > PHONE_CODE_VALID_MILLIS) && current != 0) {
            showShortToast(getString(R.string.phone_code_invalid));
        } else {
            turnToActivity(EditBaseInfoAcitivity.class, extras);
        }
    }

    /**
     * init the button of back
     */
    private void initBackButton() {
        // The back tap is tracked before the screen closes.
        backButton = findViewById(R.id.btn_back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackBack(SignUpActivity.this);
                finish();
            }
        });
    }

    private void initPlaceholder() {

    }

    /**
     * init the link of have account
     */
    private void initHaveAccountLink() {

        // The label is rendered from markup in the string resource; a tap opens SignInOrUpActivity
        // without extras.
        haveAccountText = findViewById(R.id.textview_have_account);
        haveAccountText.setText(Html.fromHtml(getString(R.string.btn_to_sign_in)));

        haveAccountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnToActivity(SignInOrUpActivity.class, null);
            }
        });
    }

    /**
     * Registering this activity sends the phone field's edits to the TextWatcher callbacks below.
     */
    private void initPhoneField() {
        phoneNumberEdit = findViewById(R.id.edit_text_phone_number);
        phoneNumberEdit.addTextChangedListener(this);
    }

    /**
     * init the button of phone code
     */
    private void initPhoneCodeButton() {
        // The request is sent only once the phone passes its pattern, with op "r" and
        // not-logged-in signing. The server's msg is shown for every reply, but only code 0 stores
        // the request time, starts the countdown and logs the send.
        phoneCodeButton = findViewById(R.id.tv_get_phone_code);
        phoneCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean phoneOk = checkEditText(phoneNumberEdit,
                        getString(R.string.topic_phone),
                        PHONE_PATTERN);

                if (phoneOk) {
                    HashMap<String, String> params = NetUtils.getVersionedParams();
                    params.put("mbl", phoneNumberEdit.getText().toString());
                    params.put("op", "r");
                    ApiUser.getPhoneCodeTask.getPhoneCode(NetUtils.getUnLoginedSignedMap(params), new Callback<BaseResponse>() {
                        @Override
                        public void success(BaseResponse baseResponse, Response response) {
                            showShortToast(baseResponse.msg);
                            if (baseResponse.code == 0) {
                                ZenbeFenApplication.preferences.edit().putLong(KEY_PHONE_CODE_CLICK_TIME,
                                        System.currentTimeMillis()).commit();
                                startCountdown();
                                LogHub.LoginLog.INSTANCE.logSendCode(SignUpActivity.this);
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            showShortToast(error.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * The countdown length is the part of the 60 s window still left. For example, a request 15 s
     * ago gives interval 15,000 and a 45,000 ms timer that ticks once a second. With no stored
     * time (0), the interval is huge, so no timer starts and the button stays clickable. A stored
     * time later than the current clock gives a negative interval and a countdown longer than 60
     * s.
     */
    private void startCountdown() {
        final long lastClickTime = ZenbeFenApplication.preferences.getLong(KEY_PHONE_CODE_CLICK_TIME, 0);
        long interval = System.currentTimeMillis() - lastClickTime;
        if (interval < COUNTDOWN_MILLIS) {
            phoneCodeButton.setClickable(false);
            countDownTimer = new CountDownTimer(COUNTDOWN_MILLIS - interval, COUNTDOWN_TICK_MILLIS) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, so 44,999 ms left shows as 44.
                    phoneCodeButton.setText(millisUntilFinished / 1000 + getString(R.string.time_left));
                }

                @Override
                public void onFinish() {
                    // When the countdown ends, the button is made clickable again and its label
                    // goes back to the request text.
                    phoneCodeButton.setClickable(true);
                    phoneCodeButton.setText(R.string.get_phone_code);
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * Registering this activity sends the code field's edits to the TextWatcher callbacks below.
     */
    private void initPhoneCodeField() {
        phoneCodeEdit = findViewById(R.id.edittext_phone_code);
        phoneCodeEdit.addTextChangedListener(this);
    }

    /**
     * Registering this activity sends the password field's edits to the TextWatcher callbacks
     * below.
     */
    private void initPasswordField() {
        passwordEdit = findViewById(R.id.edittext_password);
        passwordEdit.addTextChangedListener(this);
    }

    /**
     * judge if upper view is correct
     *
     * @return true if correct,false if not
     */
    private boolean isFormValid() {
        // The phone uses the same pattern as the click handler but shows no toast. The password
        // check here is length only, 6 to 16 characters of any kind, unlike the letters-and-digits
        // pattern checked on click.
        boolean phoneOk = checkEditTextNoToast(phoneNumberEdit,
                getString(R.string.topic_phone),
                PHONE_PATTERN);
        boolean codeOk = phoneCodeEdit.getText().toString().length() == 4;
        boolean passwordOk = passwordEdit.getText().toString().length() > 5 && passwordEdit.getText().toString().length() < 17;

        return phoneOk && passwordOk && codeOk;
    }

    /**
     * update the button of sign up
     */
    private void updateSignUpButton() {
        // A valid form gets the filled sign-up background and an invalid one the gray stroke; the
        // text color is white in both cases.
        if (isFormValid()) {
            signInButton.setBackgroundResource(R.drawable.icon_btn_sign);
            signInButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            signInButton.setBackgroundResource(R.drawable.btn_stroke_corner_gray);
            signInButton.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs after any edit in the phone, code or password field, since all three register this
     * activity as their listener.
     */
    @Override
    public void afterTextChanged(Editable s) {
    }
}
