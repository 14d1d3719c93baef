/*
 * Signs a user in by phone number and password, or through QQ, WeChat or Weibo authorization,
 * inside a SignInOrUpActivity host. Phone login validates both fields, then sends the country id,
 * phone and password through ApiClient. Third-party login runs authorization, fetches the platform
 * profile, packs both maps into a JSON string and posts it to the OAuth login call. Both paths
 * save the returned User through UserManager, set RESULT_OK on the host and close or step back
 * from it, logging the outcome per login way. The host captured in onAttach must exist before
 * onCreateView, because setup reads its share API and every dialog, log and navigation step uses
 * it.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.core.account.AccountLoginWay;
import cc.zenbefen.dongjia.core.preferences.AppPreference;
import cc.zenbefen.dongjia.lib.util.ActivityStack;
import cc.zenbefen.dongjia.data.launcher.CustomerServiceLauncher;
import cc.zenbefen.dongjia.login.datamodel.CountryCodeBean;
import cc.zenbefen.dongjia.http.HttpCallback;
import cc.zenbefen.dongjia.http.exception.NetworkException;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.log.event.LogHub;
import cc.zenbefen.dongjia.manager.LoginHelper;
import cc.zenbefen.dongjia.manager.CountryCodeManager;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.model.User;
import cc.zenbefen.dongjia.network.api.ApiClient;
import cc.zenbefen.dongjia.network.rx.NetworkSubscriber;
import cc.zenbefen.dongjia.network.rx.transformer.ResponseTransformer;
import cc.zenbefen.dongjia.network.rx.transformer.RxMainThreadTransformer;
import cc.zenbefen.dongjia.share.UserInfoBuilder;
import cc.zenbefen.dongjia.ui.fragment.BaseFragment;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.regex.Pattern;

public class SignInFragment extends BaseFragment implements TextWatcher {
    /**
     * 密码最大保留字符
     */
    private final static int MAX_PASSWORD_LENGTH = 16;
    /**
     * 密码最少保留字符
     */
    private final static int MIN_PASSWORD_LENGTH = 6;

    /**
     * Request codes compared in onActivityResult; the forget-password screen is started with
     * REQUEST_FORGET_PASSWORD.
     */
    private final static int REQUEST_MAIN = 3;
    private final static int REQUEST_FORGET_PASSWORD = 4;
    private final static String DEFAULT_TEXT = "0";

    /**
     * Results of checkLoginStep; handleLoginState compares the kick-out type stored in
     * AppPreference against the first two.
     */
    private final static int LOGIN_STATE_RELOGIN = 1;
    private final static int LOGIN_STATE_LOGOUT_FORBIDDEN = 2;
    private final static int LOGIN_STATE_BIND_PHONE = 3;

    /**
     * 忘记密码
     */
    @Bind(R.id.textview_forget_pwd)
    View mFindPwdTextView;
    /**
     * 立即注册
     */
    @Bind(R.id.textview_have_account)
    TextView mRegisterBtn;
    @Bind(R.id.edittext_phone)
    EditText mEditTextPhone;
    @Bind(R.id.edittext_password)
    EditText mEditTextPwd;
    @Bind(R.id.btn_signin_in)
    TextView mTvLogin;
    @Bind(R.id.ll_choose_country)
    View mLlChooseCountryCode;
    @Bind(R.id.tv_country)
    TextView mTvCountry;
    @Bind(R.id.tv_country_code)
    TextView mTvCountryCode;

    /**
     * Host activity cast in onAttach and used as the context for dialogs, logs, the share API and
     * navigation.
     */
    private SignInOrUpActivity signInActivity;
    private UMShareAPI shareApi;
    /**
     * Id of the displayed country, set by showCountry and sent with the phone login; it stays null
     * until a non-null country has been shown.
     */
    private String countryId;

    @Override
    public void trackPageView() {
        LogHub.LoginLog.INSTANCE.logPageStart();
        LogHub.LoginLog.INSTANCE.logPageView(signInActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout is kept in contentView and reused, so initViews and setupViews run
        // only for the first inflation. On later calls the cached view is first detached from its
        // old parent, because Android refuses to add a view that already has one.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.activity_sign_in, null);
            initViews(contentView);

            setupViews();
        } else {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }
        return contentView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Throws ClassCastException if the fragment is hosted by any other activity type; onAttach
        // runs before onCreateView, so signInActivity is set by the time setupViews reads it.
        signInActivity = (SignInOrUpActivity) activity;
    }

    private void setupViews() {
        setupCountryChooser();

        // Starts gray; only text edits in either field run updateLoginButton and switch it to the
        // red style.
        mTvLogin.setBackgroundResource(R.drawable.btn_stroke_corner_gray_1);
        mTvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptLogin();
            }
        });
        mRegisterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signInActivity.showSignUp();
            }
        });
        mFindPwdTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityRouter.with(SignInFragment.this).to(ForgetPasswordActivity.class).startForResult(REQUEST_FORGET_PASSWORD);
            }
        });

        // The saved phone is filled in before the text watchers are registered, so this prefill
        // does not recolor the login button.
        String lastLogin = AppPreference.getInstance().getPhone();
        if (StringUtils.isNotEmpty(lastLogin)) {
            mEditTextPhone.setText(lastLogin);
        }

        // Copies the host's share API reference; startOauth and fetchPlatformInfo depend on it
        // being set here.
        initShareApi();

        mEditTextPwd.addTextChangedListener(this);
        mEditTextPhone.addTextChangedListener(this);

        // A type of 0 means there is nothing to report; type 1 shows the relogin notice and type 2
        // the forbidden dialog with the stored message.
        int type = AppPreference.getInstance().consumeKickOutType();
        String msg = AppPreference.getInstance().consumeKickOutMsg();
        if (type != 0) {
            handleLoginState(signInActivity, type, msg);
        }

        ImageView wei_chat = (ImageView) findView(R.id.iv_last_wechat);
        ImageView qq_chat = (ImageView) findView(R.id.iv_last_qq);
        ImageView weibo_chat = (ImageView) findView(R.id.iv_last_weibo);
        ImageView mobile_chat = (ImageView) findView(R.id.iv_last_code);
        // Shows the marker beside the way used for the last successful third-party login and hides
        // the other three; for any other value all four keep their layout visibility.
        AccountLoginWay way = AppPreference.getInstance().getSmartLoginWay();
        if (AccountLoginWay.OAUTH_WEICHAT == way) {
            wei_chat.setVisibility(View.VISIBLE);
            qq_chat.setVisibility(View.INVISIBLE);
            weibo_chat.setVisibility(View.INVISIBLE);
            mobile_chat.setVisibility(View.INVISIBLE);
        } else if (AccountLoginWay.OAUTH_QQ == way) {
            qq_chat.setVisibility(View.VISIBLE);
            wei_chat.setVisibility(View.INVISIBLE);
            weibo_chat.setVisibility(View.INVISIBLE);
            mobile_chat.setVisibility(View.INVISIBLE);
        } else if (AccountLoginWay.OAUTH_SINA == way) {
            weibo_chat.setVisibility(View.VISIBLE);
            qq_chat.setVisibility(View.INVISIBLE);
            wei_chat.setVisibility(View.INVISIBLE);
            mobile_chat.setVisibility(View.INVISIBLE);
        } else if (AccountLoginWay.OAUTH_CODE == way) {
            mobile_chat.setVisibility(View.VISIBLE);
            weibo_chat.setVisibility(View.INVISIBLE);
            qq_chat.setVisibility(View.INVISIBLE);
            wei_chat.setVisibility(View.INVISIBLE);
        }
    }

    private void setupCountryChooser() {
        // Shows the cached country right away; onResume may later replace it with a freshly loaded
        // one.
        showCountry(CountryCodeManager.INSTANCE.getCountryCode());

        mLlChooseCountryCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CountryCodeManager.selectCountry(signInActivity);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so a country chosen through selectCountry becomes visible and
        // updates countryId when the user returns to this screen.
        CountryCodeManager.INSTANCE.loadCountryCode(new HttpCallback<CountryCodeBean>() {
            @Override
            public void onSuccess(CountryCodeBean c) {
                showCountry(c);
            }
        });
    }

    /**
     * A null bean is ignored, leaving the previous label and countryId in place.
     */
    private void showCountry(CountryCodeBean c) {
        if (null != c) {
            countryId = String.valueOf(c.getId());
            mTvCountry.setText("国家/地区 " + c.getLocal());
            mTvCountryCode.setText(c.getCode());
        }
    }

    /**
     * States other than the two handled here produce no dialog.
     */
    private void handleLoginState(Context context, int state, String msg) {
        switch (state) {
            case LOGIN_STATE_RELOGIN:
                showReloginDialog();
                break;
            case LOGIN_STATE_LOGOUT_FORBIDDEN:
                showErrorDialog(msg == null ? getString(R.string.text_logout_forbidden) : msg);
                break;
        }
    }

    private void showReloginDialog(){
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_title_notice)
                .setMessage(R.string.relogin_tip)
                .setPositiveButton(R.string.dialog_ok, null)
                .create()
                .show();
    }

    private void showErrorDialog(String msg){
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_title_notice)
                .setMessage(msg)
                .setPositiveButton(R.string.dialog_btn_dial, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dial button dismisses the dialog and starts a call to the service
                        // number read from AppPreference, using the fragment's context cast to
                        // Activity.
                        CustomerServiceLauncher.launch((Activity) getContext(), AppPreference.getInstance().getSystemServicePhone());
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, null)
                .create()
                .show();
    }

    private void initShareApi() {
        shareApi = signInActivity.shareApi;
    }

    /**
     * OAuth登录
     */
    @OnClick({R.id.login_btn_qq,
            R.id.login_btn_wechat,
            R.id.login_btn_weibo,
            R.id.login_btn_code
    })
    void login(View view) {
        handleLoginClick(view.getId());
    }

    /**
     * QQ, WeChat and Weibo map to a platform and start authorization; the code button opens the
     * sign-up screen and returns without authorizing.
     */
    private void handleLoginClick(int viewId) {
        SHARE_MEDIA loginType = null;
        switch (viewId) {
            case R.id.login_btn_qq:
                loginType = SHARE_MEDIA.QQ;
                break;
            case R.id.login_btn_wechat:
                loginType = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.login_btn_weibo:
                loginType = SHARE_MEDIA.SINA;
                break;
            case R.id.login_btn_code:
                //手机号注册
                signInActivity.showSignUp();
                return;
        }

        startOauth(loginType);
    }

    /**
     * 授权登录
     *
     * @param shareMedia 三方登录类型,微信, QQ, 微博
     */
    private void startOauth(final SHARE_MEDIA shareMedia) {
        // Successful authorization hands its result map to fetchPlatformInfo; errors show a toast
        // and log an "authFailed" result, while start and cancel do nothing.
        shareApi.doOauthVerify(signInActivity, shareMedia, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(final SHARE_MEDIA media, int i, final Map<String, String> map) {
                fetchPlatformInfo(map, media);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Toast.makeText(signInActivity, "授权错误", Toast.LENGTH_SHORT).show();

                // Logs against the platform that was requested rather than the one passed to the
                // callback.
                logLoginResult(toLoginWay(shareMedia), false, "authFailed");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
            }
        });
    }

    /**
     * Any value other than WEIXIN or SINA maps to OAUTH_QQ; for example SHARE_MEDIA.SINA gives
     * OAUTH_SINA and SHARE_MEDIA.QQ gives OAUTH_QQ.
     */
    AccountLoginWay toLoginWay(SHARE_MEDIA media) {
        return media == SHARE_MEDIA.WEIXIN ? AccountLoginWay.OAUTH_WEICHAT :
                media == SHARE_MEDIA.SINA ? AccountLoginWay.OAUTH_SINA : AccountLoginWay.OAUTH_QQ;
    }

    /**
     * 获取目标登录用户信息
     *
     * @param userInfo   获取到的本地授权信息
     * @param shareMedia 平台类型
     */
    private void fetchPlatformInfo(final Map<String, String> userInfo, final SHARE_MEDIA shareMedia) {

        // The second call fetches the user's profile for the same platform; its map is merged with
        // the earlier authorization map into the request body.
        shareApi.getPlatformInfo(signInActivity, shareMedia, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA media, int i, Map<String, String> map) {
                // An empty build result counts as a failure: it shows a toast, logs
                // "requestDataFailed" and notifies LoginHelper, the same as an error callback.
                String result = UserInfoBuilder.buildUserInfoJson(map, userInfo, media);
                if (StringUtils.isEmpty(result)) {
                    showToast(getString(R.string.toast_error_share_login_info));

                    logLoginResult(toLoginWay(shareMedia), false, "requestDataFailed");
                    LoginHelper.getInstance().notifyFailure();
                } else {
                    loginWithThirdParty(result, toLoginWay(media));
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                showToast(getString(R.string.toast_error_share_login_info));
                logLoginResult(toLoginWay(shareMedia), false, "requestDataFailed");
                LoginHelper.getInstance().notifyFailure();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }

    private void loginWithThirdParty(String obj, final AccountLoginWay loginWay) {
        // The way's value tells the server which platform the JSON describes; the response is
        // unwrapped into a User and delivered on the main thread.
        ApiClient.oauthLogin(loginWay.value, obj)
                .compose(new ResponseTransformer())
                .compose(new RxMainThreadTransformer<User>())
                .subscribe(new NetworkSubscriber<User>(getContext()) {
                    @Override
                    protected void onNetworkError(NetworkException exception) {
                        dismissLoading();

                        logLoginResult(loginWay, false, "requestLoginFailed");
                        LoginHelper.getInstance().notifyFailure();

                        // Server codes -110 and -111 show a dialog with a button to call customer
                        // service; any other failure shows its message as a toast.
                        if (-110 == exception.getCode() || -111 == exception.getCode()){
                            showErrorDialog(exception.getMessage());
                        } else {
                            showToast(exception.getMessage());
                        }
                    }

                    @Override
                    public void onNext(User o) {
                        handleLoginSuccess(o);
                    }

                    public void handleLoginSuccess(User o) {
                        // The login way is stored first, so the next visit to this screen marks it
                        // in setupViews.
                        AppPreference.getInstance().setSmartLoginWay(loginWay);
                        UserManager.getInstance().saveUser(o);
                        logLoginResult(loginWay, true, null);
                        signInActivity.setResult(Activity.RESULT_OK);

                        // The step is read from the user just saved in UserManager; only
                        // LOGIN_STATE_BIND_PHONE opens BindPhoneActivity, passing the user's mbl
                        // as "phone" and 0 as "from", and every other step completes the sign-in.
                        int loginStep = checkLoginStep(UserManager.getInstance().getUser());
                        if (loginStep == LOGIN_STATE_BIND_PHONE) {
                            Bundle bundle = new Bundle();
                            bundle.putString("phone", o.mbl);
                            bundle.putInt("from", 0);
                            openActivity(BindPhoneActivity.class, bundle);
                        } else {
                            onLoginSuccess();
                        }
                    }
                });
    }

    private void onLoginSuccess() {
        // Records PASSWORD as the last login view on both the phone and third-party paths,
        // together with the current user's uid.
        AppPreference.getInstance().setLastLoginView(AppPreference.AccountLastLoginView.PASSWORD);
        // 记录最后登录的用户uid
        AppPreference.getInstance().setLastUid(UserManager.getInstance().getUser().uid);

        // If an activity tagged with the main path is already on the stack the host just finishes
        // and reveals it; otherwise back() is used.
        if (ActivityStack.getInstance().containsTag("/app/path/main")) {
            signInActivity.finish();
        } else {
            signInActivity.back();
        }
    }

    /**
     * 上报登录结果日志
     */
    public void logLoginResult(AccountLoginWay loginWay, boolean success, String failReason) {
        // A null way, as passed by phone login, and OAUTH_CODE both fall through to the account
        // login log.
        if (loginWay == AccountLoginWay.OAUTH_WEICHAT) {
            LogHub.LoginLog.INSTANCE.logWechatLogin(signInActivity, success, failReason);
        } else if (loginWay == AccountLoginWay.OAUTH_SINA) {
            LogHub.LoginLog.INSTANCE.logSinaLogin(signInActivity, success, failReason);
        } else if (loginWay == AccountLoginWay.OAUTH_QQ) {
            LogHub.LoginLog.INSTANCE.logQQLogin(signInActivity, success, failReason);
        } else {
            LogHub.LoginLog.INSTANCE.logAccountLogin(signInActivity, success, failReason);
        }
    }

    /**
     * 检查登录验证步骤
     */
    private int checkLoginStep(User user) {
        // bnd is checked first, so a user with bnd set gets LOGIN_STATE_RELOGIN whatever ctf
        // holds; otherwise a null ctf gives LOGIN_STATE_LOGOUT_FORBIDDEN and anything else
        // LOGIN_STATE_BIND_PHONE.
        if (user.bnd) {
            return LOGIN_STATE_RELOGIN;
        } else if (user.ctf == null) {
            return LOGIN_STATE_LOGOUT_FORBIDDEN;
        } else {
            return LOGIN_STATE_BIND_PHONE;
        }
    }


    /**
     * Returns true only when the whole text matches regx. Empty input shows "name + notice_null"
     * and other mismatches show "notice_error + name", so each call produces at most one toast.
     */
    public boolean validateRegex(EditText input, String name, String regx) {
        boolean result = false;
        boolean isOK = Pattern.compile(regx).matcher(input.getText().toString()).matches();
        if (input.getText().toString().equals("")) {
            showToast(name + getString(R.string.notice_null));
        } else if (!isOK) {
            showToast(getString(R.string.notice_error) + name);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Accepts lengths from min to max inclusive; with 6 and 16, "abc12" (5) fails, a 16-character
     * password passes and 17 characters fail. Empty input gets its own toast instead of
     * password_notice.
     */
    public boolean validateLength(EditText input, String name, int min, int max) {
        boolean result = false;
        if (input.getText().toString().equals("")) {
            showToast(name + getString(R.string.notice_null));
        } else if (input.getText().toString().length() > max || input.getText().toString().length() < min) {
            showToast(getString(R.string.password_notice));
        } else {
            result = true;
        }
        return result;
    }

    private void attemptLogin() {

        // The pattern must match the whole input: 6 to 15 characters, each a digit or '+'.
        // "13800138000" (11 digits) passes and "12345" fails.
        boolean validatePhone = validateRegex(mEditTextPhone, getString(R.string.topic_phone), "[\\d+]{6,15}");
        if (validatePhone) {
            // The password is only checked once the phone passes, so one tap shows at most one
            // validation toast.
            boolean validatePassword = validateLength(mEditTextPwd, getString(R.string.topic_phone_password), MIN_PASSWORD_LENGTH, MAX_PASSWORD_LENGTH);
            if (validatePhone && validatePassword) {
                String phone = mEditTextPhone.getText().toString();
                String password = mEditTextPwd.getText().toString();
                // countryId comes from the last showCountry call; the null argument fills the
                // third parameter of loginByPhone.
                ApiClient.loginByPhone(countryId, phone, null, password)
                        .compose(new ResponseTransformer())
                        .compose(new RxMainThreadTransformer<User>())
                        .subscribe(new NetworkSubscriber<User>(getContext()) {
                            @Override
                            public void onNext(User o) {
                                handleBindSuccess(o);
                            }

                            public void handleBindSuccess(User o) {
                                // bnd is set before saving, which keeps checkLoginStep from asking
                                // this user to bind a phone.
                                o.bnd = true;
                                UserManager.getInstance().saveUser(o);
                                signInActivity.setResult(Activity.RESULT_OK);
                                onLoginSuccess();
                                logLoginResult(null, true, null);
                            }

                            @Override
                            protected void onNetworkError(NetworkException exception) {
                                // Failure handling matches the third-party path, but it is logged
                                // as an account login.
                                dismissLoading();
                                LoginHelper.getInstance().notifyFailure();

                                logLoginResult(null, false, "requestLoginFailed");

                                if (-110 == exception.getCode() || -111 == exception.getCode()){
                                    showErrorDialog(exception.getMessage());
                                } else {
                                    showToast(exception.getMessage());
                                }
                            }
                        });
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With RESULT_OK, the static MainActivity.fromMain flag decides between finishing the host
        // and stepping back.
        if (requestCode == REQUEST_MAIN && resultCode == Activity.RESULT_OK) {
            if (!MainActivity.fromMain) {
                signInActivity.back();
            } else {
                signInActivity.finish();
            }
        }
        // A successful password reset finishes the host activity.
        if (requestCode == REQUEST_FORGET_PASSWORD && resultCode == Activity.RESULT_OK) {
            signInActivity.finish();

        }
    }

    /**
     * Same checks as validateRegex and validateLength but without toasts, so they can run on every
     * keystroke; true only for non-empty text that matches or falls within min to max.
     */
    public boolean isRegexValid(EditText input, String name, String regx) {
        boolean isOK = Pattern.compile(regx).matcher(input.getText().toString()).matches();
        return !(input.getText().toString().equals("") || !isOK);
    }

    public boolean isLengthValid(EditText input, String name, int min, int max) {
        return !(input.getText().toString().equals("") || input.getText().toString().length() > max || input.getText().toString().length() < min);
    }

    private boolean isInputValid() {
        boolean isPhoneValid = isRegexValid(mEditTextPhone, getString(R.string.topic_phone), "[\\d+]{6,15}");
        boolean isPwdValid = isLengthValid(mEditTextPwd, getString(R.string.topic_phone_password), MIN_PASSWORD_LENGTH, MAX_PASSWORD_LENGTH);
        return isPhoneValid && isPwdValid;
    }

    /**
     * Both branches set white text; only the background shows whether the phone and password
     * currently pass validation.
     */
    private void updateLoginButton() {
        if (isInputValid()) {
            mTvLogin.setBackgroundResource(R.drawable.bg_red_round);
            mTvLogin.setTextColor(getResources().getColor(R.color.white));
        } else {
            mTvLogin.setBackgroundResource(R.drawable.btn_stroke_corner_gray_1);
            mTvLogin.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The fragment watches both fields, so every change to either one re-checks the input and
        // recolors the login button.
        updateLoginButton();
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
