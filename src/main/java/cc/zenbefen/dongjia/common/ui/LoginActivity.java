/*
 * Hosts the whole sign-in flow in one screen: it swaps password, phone, verify-code, set-password
 * and edit-profile fragments in R.id.container, and the fragments call back through the
 * LoginListener methods. Each callback starts a request on LoginViewModel, re-observes that
 * request's LiveData, and routes the Resource result to a handler that shows a toast, moves to the
 * next fragment, or finishes. Third-party sign-in first runs OAuth through IShareService, then
 * sends the returned account to the view model. A looping background video runs behind the UI. The
 * screen tells LoginHelper about success or failure only when it is destroyed.
 */
package cc.zenbefen.dongjia.common.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import cc.zenbefen.dongjia.b_log_sdk.IDJLogService;
import cc.zenbefen.dongjia.b_share_sdk.IOauthListener;
import cc.zenbefen.dongjia.b_share_sdk.IShareService;
import cc.zenbefen.dongjia.b_share_sdk.ShareLoginType;
import cc.zenbefen.dongjia.common.R;
import cc.zenbefen.dongjia.common.api.CountryCodeApi;
import cc.zenbefen.dongjia.lib.livedata.LiveDataHelper;
import cc.zenbefen.dongjia.core.account.AccountLoginWay;
import cc.zenbefen.dongjia.core.account.AccountManager;
import cc.zenbefen.dongjia.core.preferences.AppPreference;
import cc.zenbefen.dongjia.lib.util.ComponentInfo;
import cc.zenbefen.dongjia.data.launcher.CustomerServiceLauncher;
import cc.zenbefen.dongjia.lib.util.ActivityStack;
import cc.zenbefen.dongjia.data.router.ActivityRouter;
import cc.zenbefen.dongjia.login.datamodel.CountryCodeBean;
import cc.zenbefen.dongjia.data.vo.Resource;
import cc.zenbefen.dongjia.data.vo.Status;
import cc.zenbefen.dongjia.libmodule.base.BaseActivity;
import cc.zenbefen.dongjia.libmodule.utils.BackPressHelper;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.manager.LoginHelper;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.model.User;
import imagepicker.ImagePicker;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@ComponentInfo(title = "/common/path/login")
@Route(path = "/common/path/login")
public class LoginActivity extends BaseActivity implements LoginListener {

    /**
     * Shared by the password and phone fragments, so each can replace the other and detect that a
     * login fragment is already showing.
     */
    private static final String TAG_LOGIN = "login";
    /**
     * Lets onActivityResult find the edit-profile fragment and hand it a picked image.
     */
    private static final String TAG_EDIT_USER_INFO = "editUserInfo";

    /**
     * Request codes that onActivityResult uses to tell country-code and image-pick results apart;
     * any other code goes to the share service.
     */
    private static final int REQUEST_COUNTRY_CODE = 1;
    private static final int REQUEST_IMAGE_PICK = 2;

    private VideoView videoView;
    private ImageView backgroundImage;

    /**
     * Created once in onCreate; every LoginListener callback goes through it.
     */
    private LoginViewModel viewModel;

    /**
     * Looked up in onCreate and used only to forward unmatched activity results; onThirdPartyLogin
     * looks the service up again into a local variable.
     */
    private IShareService shareService;
    private IDJLogService logService;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Views are bound first because the click setup and video start read the fields this
        // fills.
        bindViews();
        bindClickListeners();
        playBackgroundVideo();

        setupLogoClick();

        shareService = ARouter.getInstance().navigation(IShareService.class);
        logService = ARouter.getInstance().navigation(IDJLogService.class);

        // The factory injects the country-code API; the ViewModelProvider hands back the same view
        // model across configuration changes.
        viewModel = new ViewModelProvider(this, new LoginViewModel.ViewModelFactory(CountryCodeApi.getInstance()))
                .get(LoginViewModel.class);
        // The last-used login view picks the first fragment: PASSWORD shows password login, and
        // any other value shows phone login.
        viewModel.getAccountLastLogin().observe(this, this::showLastLoginView);
        viewModel.getStatus().observe(this, this::handleLoadingStatus);
        // Runs after the observers are registered, so a kick-out dialog appears over whichever
        // login fragment was chosen.
        checkLastLoginState();
    }

    void showLastLoginView(AppPreference.AccountLastLoginView view) {
        if (AppPreference.AccountLastLoginView.PASSWORD == view) {
            showPasswordLogin();
        } else {
            showPhoneLogin();
        }
    }

    /**
     * Any status other than LOADING, including ERROR and SUCCESS, closes the progress dialog;
     * while loading, the dialog cannot be cancelled.
     */
    void handleLoadingStatus(Status status) {
        if (status == Status.LOADING) {
            showProgress(false);
        } else {
            dismissProgress();
        }
    }

    /**
     * Reads the stored kick-out type and message; a type of 0 means nothing is shown.
     */
    private void checkLastLoginState() {
        int kickout = AppPreference.getInstance().consumeKickOutType();
        String kickMsg = AppPreference.getInstance().consumeKickOutMsg();

        if (kickout != 0) {
            showLoginError(kickout, kickMsg);
        }
    }

    /**
     * Type 1 shows a plain relogin notice, type 2 shows the forbidden notice with the stored
     * message or a default text when it is null, and any other type shows nothing.
     */
    private void showLoginError(int kickout, String kickMsg) {
        switch (kickout) {
            case 1:
                showReloginDialog();
                break;
            case 2:
                showForbiddenDialog(kickMsg == null ? getString(R.string.dialog_message_login_forbidden) : kickMsg);
                break;
            default:
                break;
        }
    }

    private void showForbiddenDialog(String msg) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title_notice)
                .setMessage(msg)
                .setPositiveButton(R.string.dialog_btn_login_dial, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The positive button opens customer service with the system service phone
                        // number read from preferences.
                        CustomerServiceLauncher.launch(LoginActivity.this, AppPreference.getInstance()
                                .getSystemServicePhone());
                    }
                })
                .setNegativeButton(R.string.dialog_btn_cancel, null)
                .create()
                .show();
    }

    private void showReloginDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title_notice)
                .setMessage(R.string.dialog_message_login_relogin)
                .setPositiveButton(R.string.dialog_ok, null)
                .create()
                .show();
    }

    /**
     * Toasts only when the message is non-empty, so an error without text shows nothing.
     */
    private void showResourceError(Resource res) {
        String msg = res.message;
        if (!StringUtils.isEmpty(msg)) {
            ToastUtils.showToast(this, msg);
        }
    }

    /**
     * Holds the one progress dialog currently owned by this screen; it is null when no dialog
     * exists.
     */
    Dialog progressDialog;

    /**
     * Resets the field to null even when the dialog is already hidden, so the next showProgress
     * builds a fresh dialog.
     */
    private void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    private void showProgress(boolean cancelable) {
        // Builds a new dialog only when none is showing, so repeated LOADING updates do not stack
        // dialogs.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(this, R.style.DJProgressDialog);
            progressDialog.setCancelable(cancelable);
            progressDialog.show();
        }
    }

    /**
     * Replaces rather than adds and skips the back stack, so switching between password and phone
     * login leaves no history behind; the slide animation runs only when a login fragment is
     * already present, so the first display at startup is not animated.
     */
    public void showPasswordLogin() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (getSupportFragmentManager().findFragmentByTag(TAG_LOGIN) != null) {
            transaction.setCustomAnimations(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        }
        transaction.replace(R.id.container, new PasswordLoginFragment(), TAG_LOGIN).commitAllowingStateLoss();
    }

    /**
     * Mirror of showPasswordLogin with the slide direction reversed.
     */
    public void showPhoneLogin() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (getSupportFragmentManager().findFragmentByTag(TAG_LOGIN) != null) {
            transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        }
        transaction.replace(R.id.container, new PhoneLoginFragment(), TAG_LOGIN).commitAllowingStateLoss();
    }

    private void showVerifyCodePage() {
        // Records when the code step was opened before showing it.
        AppPreference.getInstance().setPhoneCodeClickTime(System.currentTimeMillis());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The four animations cover both entering and popping, and addToBackStack lets Back return
        // to the previous login fragment.
        transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left
                , R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        transaction.replace(R.id.container, new VerifyCodeFragment());
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    private void showSetPasswordPage() {
        // Same timestamp, animations and back-stack handling as showVerifyCodePage.
        AppPreference.getInstance().setPhoneCodeClickTime(System.currentTimeMillis());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left
                , R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        transaction.replace(R.id.container, new SetPasswordFragment());
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * In reset mode the fragment is not put on the back stack, so Back cannot return to the login
     * step once it is done; after registration it is, so Back goes back to the set-password page.
     */
    private void showEditUserInfo(boolean resetMode) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left
                , R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        EditUserInfoFragment fragment = new EditUserInfoFragment();
        fragment.setResetMode(resetMode);
        transaction.replace(R.id.container, fragment, TAG_EDIT_USER_INFO);
        if (!resetMode) {
            transaction.addToBackStack(null);
        }

        transaction.commitAllowingStateLoss();
    }

    private void bindClickListeners() {
        // The help listener sits on the root content view, and the close button finishes the
        // screen.
        findViewById(android.R.id.content).setOnClickListener(this::onHelpClick);
        findViewById(R.id.btn_left).setOnClickListener(this::onCloseClick);
    }

    void onHelpClick(View view) {
        CustomerServiceLauncher.launch(this);
    }

    void onCloseClick(View view) {
        finish();
    }

    private void bindViews() {
        videoView = findViewById(R.id.videoView);
        backgroundImage = findViewById(R.id.image);
    }

    private void playBackgroundVideo() {
        // Builds an android.resource URI from the package name and the raw resource id.
        Uri videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.bg_signup);
        videoView.setVideoURI(videoUri);
        videoView.start();

        videoView.setOnPreparedListener(this::onVideoPrepared);
        videoView.setOnCompletionListener(mp -> onVideoCompleted(videoUri, mp));
    }

    /**
     * Once the video is ready, the static placeholder image is hidden and playback loops.
     */
    void onVideoPrepared(MediaPlayer mp) {
        backgroundImage.setVisibility(View.GONE);
        mp.start();
        mp.setLooping(true);
    }

    /**
     * Resets the same URI and restarts through the VideoView; the MediaPlayer argument is not
     * used.
     */
    void onVideoCompleted(Uri videoUri, MediaPlayer mp) {
        videoView.setVideoURI(videoUri);
        videoView.start();
    }

    /**
     * The logo listener is attached only if the account manager reports a login when the screen is
     * created; later state changes do not add it.
     */
    private void setupLogoClick() {
        if (AccountManager.getInstance().isLogin()) {
            findViewById(R.id.iv_logo).setOnClickListener(this::onLogoClick);
        }
    }

    void onLogoClick(View view) {
        ActivityRouter.openLogoPage((Activity) this);
    }

    @Override
    protected void onPause() {
        videoView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
    }

    /**
     * Runs on every exit path (close, back, finish after success), so LoginHelper gets exactly one
     * outcome, judged by the user manager's state at this moment.
     */
    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        if (UserManager.getInstance().isLoggedIn()) {
            ToastUtils.showToast(this, "登录成功");
            LoginHelper.getInstance().notifySuccess();
        } else {
            LoginHelper.getInstance().notifyFailure();
        }
        // The launcher opens when no activity tagged "/app/path/main" is in ActivityStack.
        if (!ActivityStack.getInstance().containsTag("/app/path/main")) {
            ActivityRouter.openLauncher();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back is passed to the default handling only when the helper did not consume it.
        if (!BackPressHelper.handle(this)) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results to the shared permission helper after the base class sees
        // them.
        cc.zenbefen.dongjia.libmodule.utils.PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A country-code result is used only with RESULT_OK; its "result" extra is cast to
        // CountryCodeBean and passed to the view model.
        if (requestCode == REQUEST_COUNTRY_CODE) {
            if (resultCode == RESULT_OK) {
                CountryCodeBean code = (CountryCodeBean) data.getSerializableExtra("result");
                viewModel.setCountryCode(code);
            }
        } else if (requestCode == REQUEST_IMAGE_PICK) {
            // The picked image goes to the edit-profile fragment found by its tag; if that
            // fragment is gone, the result is dropped.
            EditUserInfoFragment fragment = (EditUserInfoFragment) getSupportFragmentManager()
                    .findFragmentByTag(TAG_EDIT_USER_INFO);
            if (fragment != null) {
                fragment.setImageResult(ImagePicker.getResult(this, data));
            }
        } else {
            shareService.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCountryCodeClick() {
        // Opens the country picker for a result, which comes back to onActivityResult with
        // REQUEST_COUNTRY_CODE.
        ARouter.getInstance()
                .build("/common/path/chooseCountryCode")
                .navigation(this, REQUEST_COUNTRY_CODE);
    }

    @Override
    public void onAvatarClick() {
        // Camera is off and cropping is on; the result returns with REQUEST_IMAGE_PICK.
        ImagePicker.create()
                .showCamera(false)
                .crop(true)
                .build()
                .start(this, REQUEST_IMAGE_PICK);
    }

    /**
     * The LoginListener request methods share one pattern: start the request, drop this screen's
     * earlier observers on the result LiveData so repeated taps do not stack handlers, then
     * observe it again.
     */
    @Override
    public void onPasswordLogin(String account, String password) {
        // This method observes the login-result LiveData, and onVerifyResult handles it.
        LiveData<Resource<Boolean>> data = viewModel.getLoginResult();
        viewModel.loginWithPassword(account, password);
        data.removeObservers(this);
        data.observe(this, LiveDataHelper.wrap(data, this::onVerifyResult));
    }

    /**
     * Handles both quick login and the password path: a non-null first argument stores PASSWORD as
     * the last login view, and null stores PHONE_CODE.
     */
    void onPasswordLoginResult(@Nullable String account, Resource<User> data) {
        if (Status.ERROR == data.status) {
            // 显示错误信息
            showResourceError(data);
        } else if (Status.SUCCESS == data.status) {
            if (account != null) {
                // 用密码登录
                AppPreference.getInstance().setLastLoginView(AppPreference.AccountLastLoginView.PASSWORD);
            } else {
                // 用手机号登录
                AppPreference.getInstance().setLastLoginView(AppPreference.AccountLastLoginView.PHONE_CODE);
            }
            // A user flagged for info reset goes to edit-profile in reset mode instead of
            // finishing.
            if (data.data.isResetInfo()) {
                showEditUserInfo(true);
            } else {
                finish();
            }
        }
    }

    @Override
    public void onQuickLogin(String account, String code, String accountIs, String deviceInfo) {
        viewModel.quickLogin(account, code, accountIs, deviceInfo);
        LiveData<Resource<User>> data = viewModel.getQuickLoginResult();
        data.removeObservers(this);
        data.observe(this, LiveDataHelper.wrap(data, result -> onPasswordLoginResult(accountIs, result)));
    }

    /**
     * An error with code 100000104 leads to the set-password page instead of a toast; success
     * moves on to the verify-code page.
     */
    void onVerifyResult(Resource<Boolean> data) {
        if (Status.ERROR == data.status) {
            if (100000104 == data.code) {
                showSetPasswordPage();
            } else {
                showResourceError(data);
            }
        } else if (Status.SUCCESS == data.status) {
            showVerifyCodePage();
        }
    }

    @Override
    public void onRegister(String account, String code, String password, String accountIs) {
        // The view model receives password before code, which is a different order from this
        // method's parameters.
        viewModel.register(account, password, code, accountIs);
        LiveData<Resource<Boolean>> data = viewModel.getRegisterResult();
        data.removeObservers(this);
        data.observe(this, LiveDataHelper.wrap(data, this::onSetPasswordResult));
    }

    /**
     * Registration success opens edit-profile in normal mode, which can be popped back.
     */
    void onSetPasswordResult(Resource<Boolean> data) {
        if (Status.ERROR == data.status) {
            ToastUtils.showToast(this, data.message);
        } else if (Status.SUCCESS == data.status) {
            showEditUserInfo(false);
        }
    }

    /**
     * The bind result is handled by onPhoneLoginResult.
     */
    @Override
    public void onBindAccount(String phone, String smsCode, String nick, String account, String password, String avatar,
                              String accountIs) {
        viewModel.bindAccount(phone, smsCode, nick, account, password, avatar, accountIs);
        LiveData<Resource<User>> data = viewModel.getBindResult();
        data.removeObservers(this);
        data.observe(this, LiveDataHelper.wrap(data, this::onPhoneLoginResult));
    }

    /**
     * On success it stores PHONE_CODE as the last view and reports the current user's uid if a log
     * service is available, then finishes.
     */
    void onPhoneLoginResult(Resource<User> data) {
        if (Status.ERROR == data.status) {
            ToastUtils.showToast(this, data.message);
        } else if (Status.SUCCESS == data.status) {
            AppPreference.getInstance().setLastLoginView(AppPreference.AccountLastLoginView.PHONE_CODE);
            if (logService != null) {
                logService.reportUserId(String.valueOf(UserManager.getInstance().getCurrentUser().getUid()));
            }
            finish();
        }
    }

    @Override
    public void onResetPassword(String phone, String smsCode, String password, String confirmPassword) {
        // The same pattern as the other requests; here a successful reset simply finishes the
        // screen.
        viewModel.resetPassword(phone, smsCode, password, confirmPassword);
        LiveData<Resource<Void>> data = viewModel.getResetResult();
        data.removeObservers(this);
        data.observe(this, LiveDataHelper.wrap(data, this::onResetPasswordResult));
    }

    void onResetPasswordResult(Resource<Void> data) {
        if (Status.ERROR == data.status) {
            ToastUtils.showToast(this, data.message);
        } else if (Status.SUCCESS == data.status) {
            finish();
        }
    }

    @Override
    public void onThirdPartyLogin(ShareLoginType type) {
        IShareService shareService = ARouter.getInstance().navigation(IShareService.class);
        if (shareService == null) {
            ToastUtils.showToast(this, "对不起,三方登录模块初始化失败");
            return;
        }
        // Cancelable so the user can back out while the OAuth screen runs.
        showProgress(true);
        shareService.login(this, type, new IOauthListener() {
            @Override
            public void onError(InfoType infoType, Throwable cause) {
                // Info and authorize errors get fixed messages; other errors show the cause's
                // message only when there is a cause.
                if (infoType == InfoType.ERROR_INFO) {
                    ToastUtils.showToast(LoginActivity.this, R.string.toast_error_share_login_info);
                } else if (infoType == InfoType.ERROR_AUTHORIZE) {
                    ToastUtils.showToast(LoginActivity.this, R.string.toast_error_share_login_authorize);
                } else {
                    if (cause != null) {
                        ToastUtils.showToast(LoginActivity.this, cause.getMessage());
                    }
                }
                dismissProgress();
            }

            @Override
            public void onSuccess(String accountIs) {
                // Only QQ, WeChat and Weibo map to a login way; for any other type nothing further
                // is requested.
                AccountLoginWay loginWay = toLoginWay(type);
                if (loginWay != null) {
                    viewModel.loginWithThirdParty(loginWay, accountIs);
                    LiveData<Resource<User>> data = viewModel.getAccountLoginResult();
                    data.removeObservers(LoginActivity.this);
                    data.observe(LoginActivity.this, LiveDataHelper.wrap(data,
                            result -> handleLoginResult(loginWay, result)));
                }
            }

            // Reports the uid only on first login, then stores the login way before finishing.
            void handleLoginResult(AccountLoginWay loginWay, Resource<User> data) {
                if (data.status == Status.ERROR) {
                    ToastUtils.showToast(LoginActivity.this, data.message);
                } else if (data.status == Status.SUCCESS) {
                    if (data.data.firstLogin) {
                        if (logService != null) {
                            logService.reportUserId(String.valueOf(UserManager.getInstance().getCurrentUser().getUid()));
                        }
                    }
                    AppPreference.getInstance().setSmartLoginWay(loginWay);
                    finish();
                }
            }

            @Override
            public void onCancel() {
                dismissProgress();
            }
        });
    }

    /**
     * Returns null for any share type other than QQ, WECHAT and WEIBO, so callers must check for
     * null.
     */
    @Nullable
    private AccountLoginWay toLoginWay(ShareLoginType type) {
        return type == ShareLoginType.QQ ? AccountLoginWay.OAUTH_QQ : type == ShareLoginType.WECHAT ?
                AccountLoginWay.OAUTH_WEICHAT : type == ShareLoginType.WEIBO ? AccountLoginWay.OAUTH_SINA : null;
    }
}
