/*
 * A phone sign-up screen inside SignInOrUpActivity: the user picks a country, enters a phone
 * number and sends a verification code, or logs in through Weibo, QQ or WeChat authorization.
 * Sending a code opens SetPasswordActivity for a result, and onActivityResult then finishes the
 * host, opens EditBaseInfoAcitivity or calls navigateAfterLogin. Third-party login runs authorize,
 * then fetchPlatformInfo, then loginWithOauth, which saves the user and either opens
 * BindPhoneActivity or calls navigateAfterLogin. onAttach captures the host activity, and
 * initLoginButtons reads the host's shareApi, so the fragment must be attached before its view is
 * created.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.Utils.DialogUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.core.account.AccountLoginWay;
import cc.zenbefen.dongjia.core.account.AccountManager;
import cc.zenbefen.dongjia.core.preferences.AppPreference;
import cc.zenbefen.dongjia.data.network.api.SmsApi;
import cc.zenbefen.dongjia.data.network.param.user.ReqUser;
import cc.zenbefen.dongjia.login.datamodel.CountryCodeBean;
import cc.zenbefen.dongjia.http.Bean;
import cc.zenbefen.dongjia.http.HttpCallback;
import cc.zenbefen.dongjia.http.exception.NetworkException;
import cc.zenbefen.dongjia.http.rx.RxSchedulers;
import cc.zenbefen.dongjia.libmodule.transformer.ActivityLoadingTransformer;
import cc.zenbefen.dongjia.log.event.LogHub;
import cc.zenbefen.dongjia.manager.CountryCodeManager;
import cc.zenbefen.dongjia.manager.LoginHelper;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.model.User;
import cc.zenbefen.dongjia.network.api.ApiClient;
import cc.zenbefen.dongjia.network.rx.NetworkSubscriber;
import cc.zenbefen.dongjia.network.rx.transformer.ResponseTransformer;
import cc.zenbefen.dongjia.network.rx.transformer.RxMainThreadTransformer;
import cc.zenbefen.dongjia.share.UserInfoBuilder;
import cc.zenbefen.dongjia.ui.fragment.BaseFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.regex.Pattern;

import zenbefen.stats.StatsTracker;

public class SignUpFragment extends BaseFragment {
    /**
     * Key under which the user's phone is put in the bundle sent to BindPhoneActivity.
     */
    public static final String EXTRA_PHONE = "phone";
    public static final String EXTRA_PHONE_CODE = "phone_code";
    public static final String EXTRA_PASSWORD = "password";
    public static final String EXTRA_IN_CODE = "in_code";
    public static final String EXTRA_SMART_LOGIN_WAY = "smartLogin_way";

    /**
     * One of the codes getLoginType returns. Only this one changes the flow after an OAuth login,
     * sending the user to phone binding.
     */
    private static final int LOGIN_TYPE_NEED_BIND = 3;
    /**
     * The class [\d+] allows digits or a literal plus sign, 6 to 15 of them, and matches() must
     * cover the whole text. So "13800000000" (11 chars) passes, "12345" (5) fails and
     * "+8613800000000" passes.
     */
    public static final String PHONE_REGEX = "[\\d+]{6,15}";
    /**
     * Request codes 6, 7 and 8 are distinct, so onActivityResult can tell which started activity
     * is answering.
     */
    private static final int REQUEST_SET_PASSWORD = 7;
    public static final int MINUTE_MILLIS = 1000 * 60;
    private static final int LOGIN_TYPE_BOUND = 1;
    private static final int REQUEST_EDIT_INFO = 8;

    /**
     * 15 × 60,000 = 900,000 ms.
     */
    public static final int CODE_EXPIRE_MILLIS = 15 * MINUTE_MILLIS;
    public static final int SECOND_MILLIS = 1000;
    @Bind(R.id.rl_country)
    RelativeLayout rlCountry;
    @Bind(R.id.tv_country)
    TextView tvCountry;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.tv_country_code)
    TextView tvCountryCode;
    @Bind(R.id.btn_send)
    Button btnSend;
    @Bind(R.id.tv_login)
    TextView tvLogin;
    @Bind(R.id.login_btn_wechat)
    ImageView ivWechat;

    @Bind(R.id.login_btn_qq)
    ImageView ivQQ;
    @Bind(R.id.login_btn_weibo)
    ImageView ivSina;
    @Bind(R.id.login_btn_password)
    ImageView ivPassword;

    /**
     * Set in onAttach. The cast there fails if the host is not a SignInOrUpActivity.
     */
    private SignInOrUpActivity activity;
    private static final String LOGIN_TYPE_BOUND_TEXT = "1";
    private static final String LOGIN_TYPE_NO_CTF_TEXT = "2";
    private static final String LOGIN_TYPE_NEED_BIND_TEXT = "3";
    /**
     * Copied from the host in initLoginButtons and used by both authorize and fetchPlatformInfo.
     */
    private UMShareAPI shareApi;
    private static final int LOGIN_TYPE_NO_CTF = 2;
    private static final int REQUEST_REGISTERED_PASSWORD = 6;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstantState) {
        // The root view is inflated and bound only once. On later calls it is detached from its
        // old parent, because a view can have only one parent and returning it while still
        // attached would make adding it to the new container throw.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_sign_up, null);
            // Binding must come before initViews, because every init step touches the bound
            // fields.
            ButterKnife.bind(this, rootView);
            initViews();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (SignInOrUpActivity) activity;
    }

    private void initViews() {
        initCountry();
        initSendButton();
        initLoginButtons();
        initPhoneWatcher();
    }

    private void initPhoneWatcher() {
        // Starts the send button grey when the field is empty, before any typing happens.
        if (StringUtils.isEmpty(etPhone.getText().toString())) {
            btnSend.setBackgroundResource(R.drawable.btn_stroke_corner_gray_1);
        }
        etPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Every edit first resets the button to grey, and onTextChanged then turns it red
                // only if the new text passes PHONE_REGEX. Typing the sixth digit, for example,
                // turns it red.
                btnSend.setBackgroundResource(R.drawable.btn_stroke_corner_gray_1);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses isValidInput rather than validateInput, so checking text on each keystroke
                // never shows a toast.
                if (!isValidInput(etPhone, getString(R.string.topic_phone), PHONE_REGEX)) {
                    btnSend.setBackgroundResource(R.drawable.btn_stroke_corner_gray_1);
                } else {
                    btnSend.setBackgroundResource(R.drawable.bg_red_round);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initCountry() {
        // Shows the cached country at once, then replaces it when loadCountryCode reports success.
        showCountry(CountryCodeManager.INSTANCE.getCountryCode());
        CountryCodeManager.INSTANCE.loadCountryCode(new HttpCallback<CountryCodeBean>() {
            @Override
            public void onSuccess(CountryCodeBean countryCode) {
                showCountry(countryCode);
            }
        });
        rlCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // selectCountry gets the host activity. onResume reloads the code, so a new choice
                // shows up when the user returns to this screen.
                CountryCodeManager.selectCountry(activity);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, so a country picked on another screen replaces the one shown.
        CountryCodeManager.INSTANCE.loadCountryCode(new HttpCallback<CountryCodeBean>() {
            @Override
            public void onSuccess(CountryCodeBean countryCode) {
                showCountry(countryCode);
            }
        });
    }

    private void showCountry(CountryCodeBean country) {
        // A null country leaves the previous text in place.
        if (country != null) {
            tvCountry.setText("国家/地区 " + country.getLocal());
            tvCountryCode.setText(country.getCode());
        }
    }

    private void initLoginButtons() {
        // Needs onAttach to have run, since activity must be set already.
        shareApi = activity.shareApi;

        ivSina.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // All four buttons share onThirdLoginClick, which tells them apart by view ID.
                onThirdLoginClick(v.getId());
            }
        });

        ivQQ.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onThirdLoginClick(v.getId());
            }
        });

        ivWechat.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onThirdLoginClick(v.getId());
            }
        });

        ivPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onThirdLoginClick(v.getId());
            }
        });
    }

    private void onThirdLoginClick(int id) {
        SHARE_MEDIA platform = null;
        switch (id) {
            case R.id.login_btn_weibo:
                platform = SHARE_MEDIA.SINA;
                break;
            case R.id.login_btn_qq:
                platform = SHARE_MEDIA.QQ;
                break;
            case R.id.login_btn_wechat:
                platform = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.login_btn_password:
                // The password button switches the host to its sign-in view and returns before any
                // authorization starts.
                activity.showSignIn();
                return;
            default:
                break;
        }
        authorize(platform);
    }

    private void authorize(final SHARE_MEDIA platform) {
        shareApi.doOauthVerify(activity, platform, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // The authorization data is passed on so that fetchPlatformInfo can combine it
                // with the profile data.
                fetchPlatformInfo(data, platform);
            }

            @Override
            public void onError(SHARE_MEDIA media, int action, Throwable t) {
                VdsAgent.showToast(Toast.makeText(activity, "授权错误", Toast.LENGTH_SHORT));

                // Logs the failure under the platform that authorize was called with, not the one
                // the callback reports.
                logLoginResult(toAccountLoginWay(platform), false, "authFailed");
            }

            // A cancelled authorization shows no toast and logs nothing.
            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {

            }
        });
    }

    private void fetchPlatformInfo(final Map<String, String> info, final SHARE_MEDIA platform) {
        shareApi.getPlatformInfo(activity, platform, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
                // Builds the token from the profile data, the earlier authorization data and the
                // platform. An empty result counts as failure.
                String oauthToken = UserInfoBuilder.buildUserInfoJson(data, info, media);
                if (StringUtils.isEmpty(oauthToken)) {
                    showToast(getString(R.string.toast_error_share_login_info));
                    logLoginResult(toAccountLoginWay(platform), false, "requestDataFailed");

                    LoginHelper.getInstance().notifyFailure();
                } else {
                    // Maps the platform from this callback, so the login way follows what the SDK
                    // reported.
                    loginWithOauth(oauthToken, toAccountLoginWay(media));
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                showToast(getString(R.string.toast_error_share_login_info));
                logLoginResult(toAccountLoginWay(platform), false, "requestDataFailed");
                LoginHelper.getInstance().notifyFailure();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {

            }
        });
    }

    /**
     * Sends the token with loginWay.value to oauthLogin. A returned User goes to loginSuccess, and
     * a network failure is logged as requestLoginFailed.
     */
    private void loginWithOauth(String token, final AccountLoginWay loginWay) {
        // Responses are unwrapped and moved to the main thread before the subscriber sees them.
        // NetworkSubscriber's own network-error handling runs before the failure is logged.
        ApiClient.oauthLogin(loginWay.value, token)
                .compose(new ResponseTransformer())
                .compose(new RxMainThreadTransformer())
                .subscribe(new NetworkSubscriber<User>(getContext()) {
                    @Override
                    public void onNext(User user) {
                        loginSuccess(user);
                    }

                    public void loginSuccess(User user) {
                        // The user must be saved before getLoginType, which reads it back from
                        // UserManager rather than using the argument.
                        AppPreference.getInstance().setSmartLoginWay(loginWay);
                        UserManager.getInstance().saveUser(user);
                        // The host's result is set to OK before either branch, so it holds whether
                        // the user goes on to bind a phone or leaves.
                        activity.setResult(Activity.RESULT_OK);
                        logLoginResult(loginWay, true, null);
                        int loginType = getLoginType(UserManager.getInstance().getUser());
                        if (loginType == LOGIN_TYPE_NEED_BIND) {
                            Bundle bundle = new Bundle();
                            // BindPhoneActivity gets the user's phone and a "from" value of 0.
                            bundle.putString(EXTRA_PHONE, user.mbl);
                            bundle.putInt("from", 0);
                            openActivity(BindPhoneActivity.class, bundle);
                            StatsTracker.of(AccountManager.getInstance().getSession())
                                    .trackBindPhone(UserManager.getInstance().getUser().getUid());

                        } else {
                            navigateAfterLogin();
                        }
                    }

                    @Override
                    protected void onNetworkError(NetworkException exception) {
                        super.onNetworkError(exception);
                        logLoginResult(loginWay, false, "requestLoginFailed");
                    }
                });
    }

    /**
     * Records PHONE_CODE as the last login view and stores the current user's uid, then tracks the
     * login. It finishes the host when MainActivity is running and no account switch is under way,
     * and calls activity.back() otherwise.
     */
    private void navigateAfterLogin() {
        AppPreference.getInstance().setLastLoginView(AppPreference.AccountLastLoginView.PHONE_CODE);
        // Reads the current user from UserManager, so a user must already be saved.
        AppPreference.getInstance().setLastUid(UserManager.getInstance().getUser().uid);
        StatsTracker.of(AccountManager.getInstance().getSession())
                .trackLogin(UserManager.getInstance().getUser().getUid());
        if (MainActivity.isRunning && !UserManager.getInstance().isSwitchingAccount()) {
            activity.finish();
        } else {
            activity.back();
        }
    }

    // 1: bound, 2: no ctf, 3: phone binding required
    private int getLoginType(User user) {
        // Example: bnd true gives 1. bnd false with ctf null gives 2. bnd false with ctf set gives
        // 3, which sends the user to BindPhoneActivity.
        return user.bnd ? LOGIN_TYPE_BOUND : (user.ctf == null ? LOGIN_TYPE_NO_CTF : LOGIN_TYPE_NEED_BIND);
    }

    /**
     * Checks the field against reg and toasts the reason when it fails. An empty field shows hint
     * + notice_null, a mismatch shows notice_error + hint, and a match returns true with no toast.
     * The pattern is compiled again on each call.
     */
    public boolean validateInput(EditText editText, String hint, String reg) {
        boolean passed = false;
        Pattern p = Pattern.compile(reg);
        boolean match = p.matcher(editText.getText().toString()).matches();
        // The empty check is tested before the match result. Empty text therefore always gets the
        // "empty" message, even under a pattern that an empty string could match.
        if (editText.getText().toString().equals("")) {
            showToast(hint
                    + getString(R.string.notice_null));
        } else if (match) {
            passed = true;
        } else {
            showToast(getString(R.string.notice_error)
                    + hint);
        }

        return passed;
    }

    /**
     * Same test as validateInput but silent. Empty text always returns false, and otherwise the
     * result is whether the whole text matches reg.
     */
    public boolean isValidInput(EditText editText, String hint, String reg) {
        boolean passed = false;
        Pattern p = Pattern.compile(reg);
        boolean match = p.matcher(editText.getText().toString()).matches();
        if (editText.getText().toString().equals("")) {
            passed = false;
        } else if (match) {
            passed = true;
        }

        return passed;
    }

    private void initSendButton() {
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Nothing is sent unless the phone passes validateInput. A bad number only gets a
                // toast.
                if (validateInput(etPhone, getString(R.string.topic_phone), PHONE_REGEX)) {
                    // Captured as final so that both callbacks open SetPasswordActivity with the
                    // number that was sent.
                    final String phone = etPhone.getText().toString();
                    
                    // Sends the current country's ID as a string, the phone, and the LOGIN
                    // operation type.
                    SmsApi.sendVerifyCode(String.valueOf(CountryCodeManager.INSTANCE.getCountryCode().getId()),
                            phone, ReqUser.FetchCodeType.LOGIN.getOperate())
                            .with(this)
                            .toObservable()
                            .compose(RxSchedulers.applySchedulers())
                            .compose(ActivityLoadingTransformer.bind(SignUpFragment.this))
                            .subscribe(new cc.zenbefen.dongjia.http.rx.ApiSubscriber<Bean<Void>>() {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    // The loading dialog shown here is dismissed in both onError
                                    // and onNext.
                                    DialogUtils.showLoading(getActivity());
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    DialogUtils.dismissLoading();
                                    ToastUtils.show(getActivity(), e.getMessage());
                                    NetworkException exp = NetworkException.from(e);
                                    // For this one error code the flow still goes on to
                                    // SetPasswordActivity, under REQUEST_REGISTERED_PASSWORD,
                                    // whose OK result finishes the host. Any other error only
                                    // shows the toast.
                                    if(exp.getCode() == 100000104) {
                                        AppPreference.getInstance().setPhoneCodeClickTime(System.currentTimeMillis());
                                        ActivityRouter.from(SignUpFragment.this)
                                                .target(SetPasswordActivity.class)
                                                .putString("phone", phone)
                                                .startForResult(REQUEST_REGISTERED_PASSWORD);
                                        
                                        LogHub.LoginLog.INSTANCE.logSendCode(activity);
                                    }
                                }

                                @Override
                                public void onNext(Bean<Void> bean) {
                                    super.onNext(bean);
                                    DialogUtils.dismissLoading();
                                    
                                    // Stores the send time, then opens SetPasswordActivity with
                                    // is_new_user false and the phone, under REQUEST_SET_PASSWORD.
                                    AppPreference.getInstance().setPhoneCodeClickTime(System.currentTimeMillis());
                                    ActivityRouter.from(SignUpFragment.this)
                                            .target(SetPasswordActivity.class)
                                            .putBoolean("is_new_user", false)
                                            .putString("phone", phone)
                                            .startForResult(REQUEST_SET_PASSWORD);
                                    
                                    LogHub.LoginLog.INSTANCE.logSendCode(activity);
                                }
                            });
                }
            }
        });
    }

    /**
     * Sends each result to the log of its login way. Any way other than the three OAuth ones,
     * including null, goes to the account-login log.
     */
    public void logLoginResult(AccountLoginWay way, boolean success, String reason) {
        if(AccountLoginWay.OAUTH_WEICHAT == way) {
            LogHub.LoginLog.INSTANCE.logWechatLogin(activity, success, reason);
        } else if(AccountLoginWay.OAUTH_SINA == way) {
            LogHub.LoginLog.INSTANCE.logSinaLogin(activity, success, reason);
        } else if(AccountLoginWay.OAUTH_QQ == way) {
            LogHub.LoginLog.INSTANCE.logQQLogin(activity, success, reason);
        } else {
            LogHub.LoginLog.INSTANCE.logAccountLogin(activity, success, reason);
        }
    }

    private AccountLoginWay toAccountLoginWay(SHARE_MEDIA platform) {
        // Any platform other than WEIXIN or SINA maps to OAUTH_QQ, including QQ itself and null.
        return platform == SHARE_MEDIA.WEIXIN ? AccountLoginWay.OAUTH_WEICHAT : platform == SHARE_MEDIA.SINA ? AccountLoginWay.OAUTH_SINA
                : AccountLoginWay.OAUTH_QQ;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result from the already-registered path closes the whole host activity.
        if(requestCode == REQUEST_REGISTERED_PASSWORD && resultCode == Activity.RESULT_OK) {
            getActivity().finish();
        }else if(requestCode == REQUEST_SET_PASSWORD && resultCode == Activity.RESULT_OK){
            // Opens the info editor only when the result carries "resetinfo" as true. Missing data
            // or a false flag goes straight to navigateAfterLogin.
            if(data != null && data.getBooleanExtra("resetinfo", false)) {
                ActivityRouter
                        .from(this)
                        .putBoolean("imporve_user_info", true)
                        .target(EditBaseInfoAcitivity.class)
                        .startForResult(REQUEST_EDIT_INFO);
            } else {
                navigateAfterLogin();
            }
        }else if(requestCode == REQUEST_EDIT_INFO && Activity.RESULT_OK == resultCode) {

            navigateAfterLogin();
        }
    }

    /**
     * Logs the page start and the page view each time the host shows this page.
     */
    @Override
    public void onPageShow() {
        LogHub.LoginLog.INSTANCE.logPageStart();
        LogHub.LoginLog.INSTANCE.logPageView(activity);
    }
}
