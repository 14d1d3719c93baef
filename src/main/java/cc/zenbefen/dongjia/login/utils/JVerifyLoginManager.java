/*
 * Runs a one-tap phone-number login through the JVerification SDK, with WeChat, QQ and Weibo as
 * other options on the same authorization page. A caller builds an instance with create and checks
 * isAvailable, then calls startLogin. startLogin creates a LoginViewModel, installs a dialog or
 * full-screen page config and opens the SDK page. The SDK token or a third-party token goes to the
 * view model. Its reply comes back through handleLoginResult and ends in one of the LoginCallback
 * methods: success, failure, switch login, change phone or reset info. Between SDK events and
 * later results, the fields authPageShown and loginType carry the state, and the page is closed
 * through dismissAuthPage.
 */
package cc.zenbefen.dongjia.login.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cc.zenbefen.dongjia.account.datamodel.UserInfo;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.ResultListener;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.login.R;
import cc.zenbefen.dongjia.login.track.LoginTracker;
import cc.zenbefen.dongjia.login.viewmodel.LoginViewModel;
import cc.zenbefen.dongjia.share.QuickShare;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.PrivacyBean;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JVerifyLoginManager {
    /**
     * These are drawable names, not resource ids, handed to the SDK as the privacy checkbox images
     * by both page factories, so the strings must match the drawable file names.
     */
    public static final String PRIVACY_UNCHECKED_IMG = "login_ic_privacy_unchecked";

    public static final String PRIVACY_CHECKED_IMG = "login_ic_privacy_checked";
    /**
     * A fresh LoginViewModel replaces this on every startLogin. It stores the privacy checkbox
     * state through setLoading/isLoading, sends tokens to the server and answers through
     * handleLoginResult, so it must exist before any UI config or click handler reads it.
     */
    private LoginViewModel agreementHelper;
    private LoginCallback listener;
    private Activity activity;
    /**
     * Fixed in create: true builds the dialog page and false the full-screen one. Its inverse is
     * also passed when the SDK page is dismissed.
     */
    private boolean dialogStyle;
    /**
     * Only SDK page event 2 sets this to true, and dismissAuthPage resets it. startLogin reads it
     * to decide whether an SDK failure is shown as an error or turned into a change-phone request.
     */
    private boolean authPageShown;

    // 登录方式：6 一键登录，3 微信，4 QQ，5 微博
    private int loginType = 6;

    /**
     * Outcome callbacks for the caller, each reached through a notify helper or completeLogin.
     * Every one except onLoginSuccess is skipped when the listener is null.
     */
    public interface LoginCallback {
        void onLoginSuccess();

        /**
         * type is the login type of the attempt (6, 3, 4 or 5, as in loginType), and message is
         * the SDK, third-party or server error text.
         */
        void onLoginFailed(int type, String message);

        void onSwitchLogin();

        void onChangePhone();

        void onResetInfo();
    }

    /**
     * Every LoginViewModel this manager creates gets this same composite. cleanUp disposes it and
     * clears it when the user closes the page.
     */
    CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Sets the fields that stay fixed for the life of the instance. Every view built later by the
     * page factories is created with this activity.
     */
    public static JVerifyLoginManager create(Activity activity, boolean dialogStyle, LoginCallback listener) {
        JVerifyLoginManager manager = new JVerifyLoginManager();
        manager.listener = listener;
        manager.activity = activity;
        manager.dialogStyle = dialogStyle;
        manager.authPageShown = false;
        return manager;
    }

    /**
     * Returns false at once when the SDK did not initialise, so checkVerifyEnable is only asked of
     * an initialised SDK. startLogin itself does not repeat this check.
     */
    public static boolean isAvailable(Activity activity) {
        if (!JVerificationInterface.isInitSuccess()) {
            return false;
        }
        return JVerificationInterface.checkVerifyEnable(activity);
    }

    /**
     * The order matters: loginType is reset to 6 and the view model is created before
     * buildLoginSettings, because the UI config reads agreementHelper.isLoading() for the first
     * checkbox state and the page event listener calls the helper. The loading dialog shown here
     * is dismissed either by page event 2 or when the SDK result arrives.
     */
    public void startLogin() {
        loginType = 6;
        initAgreement();
        LoadingDialog.showLoading(activity);
        JVerificationInterface.loginAuth(activity, buildLoginSettings(), new VerifyListener() {

            @Override
            public void onResult(final int code, final String content, final String operator, final JSONObject data) {
                // The pre-login cache is cleared on every result, whatever the code, before the
                // result is handled.
                JVerificationInterface.clearPreLoginCache();

                LoadingDialog.dismissLoading();
                // 6000 时 content 为登录 token
                if (code == 6000) {
                    // The view model answers through the listener set in initAgreement, which
                    // passes the reply on to handleLoginResult.
                    agreementHelper.loginByToken(content);
                } else if (code == 6002) {
                    // This code is acted on only while loginType is still 6. Once a WeChat, QQ or
                    // Weibo button has set it to 3, 4 or 5, the result is ignored and the
                    // third-party flow keeps control.
                    if (loginType == 6) {
                        notifySwitchLogin();
                    }
                } else {
                    // This reportFailure belongs to the LoginTracker in this package and is named
                    // in full. The imported LoginTracker from the track package takes the page
                    // tracking calls.
                    cc.zenbefen.dongjia.login.utils.LoginTracker.reportFailure(6, content);
                    // If page event 2 arrived, the failure goes to the caller with a toast. If the
                    // page never appeared, the flow falls back to change phone, which also
                    // dismisses the page.
                    if (authPageShown) {
                        notifyFailure(6, content);
                        Toast.makeText(activity, content, Toast.LENGTH_SHORT).show();
                    } else {
                        notifyChangePhone();
                    }
                }
            }
        });
    }

    /**
     * Records the page's end, clears authPageShown so a later SDK failure is no longer treated as
     * an on-page error, and asks the SDK to close its page. The close result is ignored.
     */
    private void dismissAuthPage() {
        LoginTracker.onDestroyed();
        authPageShown = false;
        JVerificationInterface.dismissLoginAuthActivity(!dialogStyle, new RequestCallback<String>() {
            @Override
            public void onResult(int code, String desc) {
                // 关闭结果无需处理
            }
        });
    }

    /**
     * Builds a new view model for each login. Each result it produces, whether from a one-tap
     * token or a third-party token, is passed with its type to handleLoginResult.
     */
    private void initAgreement() {
        agreementHelper = new LoginViewModel(disposables, new ResultListener<LoginViewModel.LoginResult>() {
            @Override
            public void onResult(LoginViewModel.LoginResult result) {
                handleLoginResult(result.getResponse(), result.getType());
            }
        });

    }

    /**
     * Installs the custom UI on the SDK as a side effect, then returns settings with a page event
     * listener, auto-finish turned off and a timeout of 5000. With auto-finish off, this class
     * closes the page itself through dismissAuthPage.
     */
    private LoginSettings buildLoginSettings() {
        JVerificationInterface.setCustomUIWithConfig(buildUiConfig());

        final LoginSettings settings = new LoginSettings();
        settings.setAuthPageEventListener(new AuthPageEventListener() {
            @Override
            public void onEvent(int event, String message) {
                // 2 授权页展示，8 点击登录按钮，6/7 勾选/取消勾选协议
                if (event == 2) {
                    LoginTracker.onViewShown(dialogStyle);
                    LoadingDialog.dismissLoading();
                    // Marks the page as visible for the error branch in startLogin, and swaps the
                    // loading dialog for the page.
                    authPageShown = true;
                } else if (event == 8) {
                    LoginTracker.trackLoginClick(dialogStyle);
                } else if (6 == event) {
                    // The checkbox state is kept in the view model as its loading flag. The
                    // authorize methods read it through isLoading() and refuse to start while it
                    // is false.
                    agreementHelper.setLoading(true);
                } else if (7 == event) {
                    agreementHelper.setLoading(false);

                }
            }
        });
        settings.setAutoFinish(false);
        settings.setTimeout(5000);
        return settings;
    }

    /**
     * Picks the page builder from dialogStyle. Each call builds a fresh config whose new views are
     * bound to the current activity.
     */
    private JVerifyUIConfig buildUiConfig() {
        if (dialogStyle) {
            return new DialogAuthUiConfigFactory().buildConfig();
        }
        return new FullScreenAuthUiConfigFactory().buildConfig();
    }

    /**
     * Builds the dialog-style page. Here sizes scale by screen width.
     */
    private class DialogAuthUiConfigFactory {

        /**
         * Lays out the dialog page: the SDK's own elements first, then custom views in this order:
         * social icons, settings, change phone with its divider, and the close button. Sizes go
         * through the width scalers, so on a 375dp-wide screen the design numbers are used
         * unchanged.
         */
        private JVerifyUIConfig buildConfig() {
            JVerifyUIConfig.Builder builder = new JVerifyUIConfig.Builder();

            builder.setNeedStartAnim(false);

            // 弹窗主体布局
            builder.setDialogTheme(scaleWidthAlt(294), scaleWidthAlt(334), 0, 0, false);

            // 隐藏导航栏
            builder.setNavHidden(true);

            // 隐藏logo
            builder.setLogoHidden(true);

            // 手机号码
            builder.setNumberColor(Color.parseColor("#333333"))
                    .setNumberSize(scaleWidth(24))
                    .setNumFieldOffsetX(scaleWidthAlt(54))
                    .setNumFieldOffsetY(scaleWidthAlt(54));

            // 品牌log
            builder.setSloganTextSize(scaleWidth(12))
                    .setSloganTextColor(Color.parseColor("#999999"))
                    .setSloganBottomOffsetY(scaleWidthAlt(16));

            // 登录按钮
            builder.setLogBtnOffsetY(scaleWidthAlt(110))
                    .setLogBtnText("本手机号一键登录")
                    .setLogBtnTextSize(scaleWidth(17))
                    .setLogBtnImgPath("login_bg_verification_login_btn")
                    .setLogBtnHeight(scaleWidthAlt(44))
                    .setLogBtnWidth(scaleWidthAlt(252));

            // 协议
            builder.setPrivacyCheckboxHidden(true)
                    .setPrivacyTextWidth(scaleWidthAlt(228))
                    .setPrivacyTopOffsetY(scaleWidthAlt(173))
                    .setPrivacyCheckboxSize(18)
                    .enableHintToast(true, null)
                    .setPrivacyCheckboxInCenter(true)
                    .setPrivacyCheckboxHidden(false)
                    .setCheckedImgPath(PRIVACY_CHECKED_IMG)
                    .setUncheckedImgPath(PRIVACY_UNCHECKED_IMG)
                    .setPrivacyState(agreementHelper.isLoading())
                    .setPrivacyOffsetX(8)
                    .setPrivacyNameAndUrlBeanList(buildPrivacyList())
                    .setPrivacyText("使用手机号码登录并同意", "、")
                    .setPrivacyTextSize(scaleWidth(12))
                    .setAppPrivacyColor(Color.parseColor("#FF666666"), Color.parseColor("#2E8EC1"));

            // Adds the social icon row. This dialog layout wires only WeChat and QQ, with no Weibo
            // button.
            addOauthView(builder);

            // 协议返回按钮
            AppCompatImageView returnBtn = new AppCompatImageView(activity);
            // The back button on the privacy web page is a 48dp square with 16dp padding on every
            // side. That leaves a 16dp icon area, centred vertically at the start of that page's
            // navigation bar.
            int padding = DensityUtils.dp2px(16);
            returnBtn.setPadding(padding, padding, padding, padding);
            returnBtn.setImageResource(R.drawable.base_ic_toolbar_back);
            RelativeLayout.LayoutParams returnBtnParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(48), DensityUtils.dp2px(48));
            returnBtnParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
            returnBtnParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            returnBtn.setLayoutParams(returnBtnParams);
            builder.setPrivacyNavColor(Color.parseColor("#FFFFFF"))
                    .setPrivacyNavTitleTextColor(Color.parseColor("#333333"))
                    .setPrivacyNavTitleTextSize(18)
                    .setPrivacyNavReturnBtn(returnBtn)
                    .setPrivacyStatusBarColorWithNav(true)
                    .setPrivacyStatusBarDarkMode(true);

            // These are plain custom views on the dialog body, whose navigation bar is hidden
            // above. The full-screen page adds its matching controls with addNavControlView
            // instead.
            addSettingsView(builder);
            addChangePhoneView(builder);

            // The close button is a 44dp square with 15dp padding, tinted grey, in the dialog's
            // top right corner. A click runs cleanUp, which ends the whole flow and reports switch
            // login.
            AppCompatImageView closeButton = new AppCompatImageView(activity);

            closeButton.setColorFilter(Color.parseColor("#FF999999"));
            int navCloseBtnPadding = DensityUtils.dp2px(15);
            closeButton.setPadding(navCloseBtnPadding, navCloseBtnPadding, navCloseBtnPadding, navCloseBtnPadding);
            closeButton.setImageResource(R.drawable.svg_ic_close_6);
            RelativeLayout.LayoutParams closeLP = new RelativeLayout.LayoutParams(DensityUtils.dp2px(44), DensityUtils.dp2px(44));
            closeLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            closeLP.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            closeButton.setLayoutParams(closeLP);
            builder.addCustomView(closeButton, false, new JVerifyUIClickCallback() {
                @Override
                public void onClicked(Context context, View view) {
                    cleanUp();
                }
            });

            return builder.build();
        }

        /**
         * Inflates the social row, sized by scaled width and converted to pixels, and pins it to
         * the bottom centre of the dialog. On a 375dp screen it is 152dp wide and 52dp above the
         * bottom.
         */
        private void addOauthView(JVerifyUIConfig.Builder builder) {
            ConstraintLayout oauthView = (ConstraintLayout) LayoutInflater.from(activity).inflate(R.layout.login_layout_jverify_oauth, null, false);
            RelativeLayout.LayoutParams oauthViewParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(scaleWidthAlt(152)), ViewGroup.LayoutParams.WRAP_CONTENT);
            oauthViewParams.bottomMargin = DensityUtils.dp2px(scaleWidthAlt(52));
            oauthViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            oauthViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            oauthView.setLayoutParams(oauthViewParams);

            ImageView ivWechat = oauthView.findViewById(R.id.ivWechat);
            ivWechat.setImageResource(R.drawable.login_jverify_weixin);
            ImageView ivQQ = oauthView.findViewById(R.id.ivQQ);
            // Both icon clicks go to the outer authorize methods, which check the privacy state
            // before doing anything else.
            ivQQ.setOnClickListener(this::onQqClick);
            ivQQ.setImageResource(R.drawable.login_jverify_qq);
            ivWechat.setOnClickListener(this::onWechatClick);
            builder.addCustomView(oauthView, false, null);
        }

        private void onQqClick(View v) {
            authorizeQq();
        }


        private void onWechatClick(View v) {
            authorizeWechat();
        }


        /**
         * Adds a settings label in the top left corner of the dialog, with its text size scaled
         * like the other dialog text. A click opens the settings screen and leaves the page open.
         */
        private void addSettingsView(JVerifyUIConfig.Builder builder) {
            TextView mTvSettings = new TextView(activity);
            mTvSettings.setText("设置");
            int padding = DensityUtils.dp2px(15);
            mTvSettings.setPadding(padding, padding, padding, padding);
            mTvSettings.setTextColor(Color.parseColor("#FF999999"));
            mTvSettings.setTextSize(TypedValue.COMPLEX_UNIT_SP, scaleWidth(14));
            RelativeLayout.LayoutParams mTvSettingsParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mTvSettingsParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
            mTvSettingsParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            mTvSettings.setLayoutParams(mTvSettingsParams);

            builder.addCustomView(mTvSettings, false, new JVerifyUIClickCallback() {
                @Override
                public void onClicked(Context context, View view) {
                    openSettings();
                }
            });
        }


        /**
         * Adds the change-phone label at the top right, using scaled top and right margins. It
         * also adds a 1px grey divider, 252dp wide and 241dp above the dialog bottom on a 375dp
         * screen. Clicking the label dismisses the page and tells the caller to change phone.
         */
        private void addChangePhoneView(JVerifyUIConfig.Builder builder) {
            TextView tvChangePhone = new TextView(activity);
            tvChangePhone.setText("更换");
            // These padding values are raw pixels, not dp.
            tvChangePhone.setPadding(7, 10, 10, 10);
            tvChangePhone.setTextColor(Color.parseColor("#666666"));
            tvChangePhone.setTextSize(TypedValue.COMPLEX_UNIT_SP, scaleWidth(14));
            RelativeLayout.LayoutParams changePhoneParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(scaleWidthAlt(40)), ViewGroup.LayoutParams.WRAP_CONTENT);
            changePhoneParams.topMargin = DensityUtils.dp2px(scaleWidthAlt(57));
            changePhoneParams.rightMargin = DensityUtils.dp2px(scaleWidthAlt(45));
            changePhoneParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            changePhoneParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            tvChangePhone.setLayoutParams(changePhoneParams);

            builder.addCustomView(tvChangePhone, false, new JVerifyUIClickCallback() {
                @Override
                public void onClicked(Context context, View view) {
                    notifyChangePhone();
                }
            });

            View line = new View(activity);
            line.setBackgroundColor(Color.parseColor("#FFD8D8D8"));
            RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(scaleWidthAlt(252)), 1);
            lineParams.bottomMargin = DensityUtils.dp2px(scaleWidthAlt(241));
            lineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

            line.setLayoutParams(lineParams);
            builder.addCustomView(line, false, null);
        }

        /**
         * Scales a design size drawn for a 375dp-wide screen to this screen's width in dp. The
         * multiply comes before the integer divide, so fractions are lost only once: for example,
         * 294 on a 414dp screen gives 294 * 414 / 375 = 324.
         */
        private int scaleWidth(int origin) {
            if (ScreenUtil.isFullScreen()) {
                return origin * DensityUtils.px2dp(ScreenUtil.getScreenWidth()) / 375;
            }

            // When not full screen, the scale base is also the screen width, converted to dp.
            return origin * DensityUtils.px2dp(ScreenUtil.getScreenWidth()) / 375;
        }

        /**
         * Computes the same width scaling as scaleWidth. In this factory it sizes offsets and page
         * parts, while scaleWidth sizes text. For example, 54 on a 360dp screen gives 54 * 360 /
         * 375 = 51.
         */
        private int scaleWidthAlt(int origin) {

            if (ScreenUtil.isFullScreen()) {
                return origin * DensityUtils.px2dp(ScreenUtil.getScreenWidth()) / 375;
            }
            return origin * (DensityUtils.px2dp(ScreenUtil.getScreenWidth())) / 375;
        }

        /**
         * Returns 0 when the platform has no status_bar_height dimension.
         */
        public int getStatusBarHeight() {
            Resources resources = AppContext.getApplication().getResources();
            // The platform dimension is looked up by name through the application's resources, not
            // the activity's.
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            int height = 0;
            if (resourceId > 0) {
                height = resources.getDimensionPixelSize(resourceId);
            }
            return height;
        }


    }

    /**
     * Builds the full-screen page. Vertical positions scale against an 812dp-tall design and
     * widths against a 375dp-wide one, while several text sizes stay fixed. The custom parts are a
     * coupon banner, a three-icon social row, and settings, change-phone and close controls added
     * to the navigation bar.
     */
    private class FullScreenAuthUiConfigFactory {

        private JVerifyUIConfig buildConfig() {
            JVerifyUIConfig.Builder uiConfigBuilder = new JVerifyUIConfig.Builder();
            // Sets a white navigation bar with dark status-bar icons. The SDK's own back button is
            // hidden, and a custom close control is added to the navigation bar at the end of this
            // method.
            uiConfigBuilder.setNavColor(Color.parseColor("#FFFFFF"))
                    .setStatusBarColorWithNav(true)
                    .setStatusBarDarkMode(true)
                    .setNavReturnBtnHidden(true);

            // logo
            uiConfigBuilder.setLogoWidth(scaleHeight(80))
                    .setLogoHeight(scaleHeight(80))
                    .setLogoImgPath("login_ic_jverify_logo")
                    .setLogoOffsetY(scaleHeight(50));


            // The background and coupon views are added before the SDK fields are set. The coupon
            // views refer to each other by id, so they are built together in one method.
            setAuthBackground(uiConfigBuilder);
            addCouponViews(uiConfigBuilder);

            // 手机号码
            uiConfigBuilder.setNumberColor(Color.parseColor("#333333"))
                    .setNumberSize(30)
                    .setNumFieldOffsetY(scaleHeight(233));

            // Slogan
            uiConfigBuilder.setSloganTextSize(12)
                    .setSloganTextColor(Color.parseColor("#999999"))
                    .setSloganOffsetY(scaleHeight(292));

            // 登录按钮
            int logBtnWidth = scaleWidth(315);
            // The login button's top offset scales with height, but its size scales with width. On
            // a 375 by 812dp screen it is 315 by 44dp and sits 338dp from the top.
            uiConfigBuilder.setLogBtnOffsetY(scaleHeight(338))
                    .setLogBtnText("本手机号一键登录")
                    .setLogBtnTextSize(17)
                    .setLogBtnImgPath("login_bg_verification_login_btn")
                    .setLogBtnHeight(scaleWidth(44))
                    .setLogBtnWidth(logBtnWidth);


            // 协议
            uiConfigBuilder.setPrivacyCheckboxHidden(true)
                    .setPrivacyTextWidth(scaleWidth(291))
                    .setPrivacyTopOffsetY(scaleHeight(402))
                    .setPrivacyCheckboxSize(18)
                    .enableHintToast(true, null)
                    .setPrivacyCheckboxInCenter(true)
                    .setPrivacyCheckboxHidden(false)
                    .setCheckedImgPath(PRIVACY_CHECKED_IMG)
                    .setUncheckedImgPath(PRIVACY_UNCHECKED_IMG)
                    .setPrivacyState(agreementHelper.isLoading())
                    .setPrivacyOffsetX(8)
                    .setPrivacyNameAndUrlBeanList(buildPrivacyList())
                    .setPrivacyText("我同意", "并用本号登录")
                    .setPrivacyTextSize(12)
                    .setAppPrivacyColor(Color.parseColor("#FF666666"), Color.parseColor("#2E8EC1"));

            // Unlike the dialog, this row wires WeChat, QQ and Weibo.
            addOauthView(uiConfigBuilder);

            // 协议返回按钮
            AppCompatImageView returnBtn = new AppCompatImageView(activity);
            int padding = DensityUtils.dp2px(16);
            returnBtn.setPadding(padding, padding, padding, padding);
            returnBtn.setImageResource(R.drawable.base_ic_toolbar_back);
            RelativeLayout.LayoutParams returnBtnParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(48), DensityUtils.dp2px(48));
            returnBtnParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
            returnBtnParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            returnBtn.setLayoutParams(returnBtnParams);
            uiConfigBuilder.setPrivacyNavColor(Color.parseColor("#FFFFFF"))
                    .setPrivacyNavTitleTextColor(Color.parseColor("#333333"))
                    .setPrivacyNavTitleTextSize(18)
                    .setPrivacyNavReturnBtn(returnBtn)
                    .setPrivacyStatusBarColorWithNav(true)
                    .setPrivacyStatusBarDarkMode(true);

            // These two controls and the close button are added through addNavControlView rather
            // than addCustomView.
            addSettingsNavView(uiConfigBuilder);
            addChangePhoneNavView(uiConfigBuilder);

            //自定义的关闭按钮,x
            AppCompatImageView closeButton = new AppCompatImageView(activity);
            // The close button is a 44dp square with 10dp padding, placed 10dp from the start
            // edge. Its click goes through onNavCloseClicked to cleanUp.
            int navCloseBtnPadding = DensityUtils.dp2px(10);
            closeButton.setPadding(navCloseBtnPadding, navCloseBtnPadding, navCloseBtnPadding, navCloseBtnPadding);
            closeButton.setImageResource(R.drawable.svg_ic_close_6);
            RelativeLayout.LayoutParams closeLP = new RelativeLayout.LayoutParams(DensityUtils.dp2px(44), DensityUtils.dp2px(44));
            closeLP.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
            closeLP.setMarginStart(DensityUtils.dp2px(10));
            closeButton.setLayoutParams(closeLP);

            //自定义关闭按钮的点击事件
            uiConfigBuilder.addNavControlView(closeButton, this::onNavCloseClicked);
            return uiConfigBuilder.build();
        }

        private void onNavCloseClicked(Context context, View view) {
            cleanUp();
        }

        /**
         * Inflates a different layout from the dialog's and makes it the screen width in pixels.
         * It sits 30dp (scaled by height) above the bottom, and each of the three icons is wired
         * to its authorize method.
         */
        private void addOauthView(JVerifyUIConfig.Builder builder) {
            ConstraintLayout oauthView = (ConstraintLayout) LayoutInflater.from(activity).inflate(R.layout.login_fragment_oauth_login, null, false);
            RelativeLayout.LayoutParams oauthViewParams = new RelativeLayout.LayoutParams(ScreenUtil.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            oauthViewParams.bottomMargin = DensityUtils.dp2px(scaleHeight(30));
            oauthViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            oauthViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            oauthView.setLayoutParams(oauthViewParams);

            ImageView sina = oauthView.findViewById(R.id.ivSina);

            ImageView ivQQ = oauthView.findViewById(R.id.ivQQ);
            ImageView ivWechat = oauthView.findViewById(R.id.ivWechat);
            ivQQ.setOnClickListener(this::onQqClick);
            ivWechat.setOnClickListener(this::onWechatClick);
            sina.setOnClickListener(this::onSinaClick);
            builder.addCustomView(oauthView, false, null);
        }

        private void onQqClick(View v) {
            authorizeQq();
        }


        private void onWechatClick(View v) {
            authorizeWechat();
        }


        private void onSinaClick(View v) {
            authorizeSina();
        }

        /**
         * The background image is passed to the SDK by drawable name.
         */
        private void setAuthBackground(JVerifyUIConfig.Builder uiConfigBuilder) {
            uiConfigBuilder.setAuthBGImgPath("login_bg_jverify");
        }

        /**
         * Builds the coupon banner from four views linked by RelativeLayout rules. The title is
         * placed by scaled margins from the top left, and the amount text sits to its right,
         * sharing its top and bottom. The coupon image takes all four edges of the amount text, so
         * it matches that text's bounds, and the last text sits to the right of the amount. The
         * later rules refer to the ids set with setId, so removing one detaches the views placed
         * after it.
         */
        private void addCouponViews(JVerifyUIConfig.Builder uiConfigBuilder) {
            // 添加优惠券首标题一要素
            TextView couponView1 = new TextView(activity);
            couponView1.setText("新用户领取青禾匠心美物");
            couponView1.setTextColor(Color.parseColor("#FFC73737"));
            couponView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // This id anchors the amount text placed next.
            couponView1.setId(R.id.login_jverify_tv_title1);
            RelativeLayout.LayoutParams couponView1Params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            couponView1Params.leftMargin = DensityUtils.dp2px(scaleWidth(66));
            couponView1Params.topMargin = DensityUtils.dp2px(scaleHeight(150));
            couponView1Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            couponView1Params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            couponView1.setLayoutParams(couponView1Params);
            uiConfigBuilder.addCustomView(couponView1, false, null);

            TextView couponView2 = new TextView(activity);
            couponView2.setText("¥666");
            // This id anchors both the coupon image and the closing text.
            couponView2.setId(R.id.login_jverify_tv_coupon);
            couponView2.setGravity(Gravity.CENTER);
            // The 5dp horizontal padding widens the amount text, and with it the image that copies
            // its bounds.
            couponView2.setPadding(DensityUtils.dp2px(5), 0, DensityUtils.dp2px(5), 0);
            couponView2.setTextColor(Color.parseColor("#FFB82727"));
            couponView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            RelativeLayout.LayoutParams couponView2Params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            couponView2Params.leftMargin = DensityUtils.dp2px(2);
            couponView2Params.addRule(RelativeLayout.RIGHT_OF, R.id.login_jverify_tv_title1);
            couponView2Params.addRule(RelativeLayout.ALIGN_TOP, R.id.login_jverify_tv_title1);
            couponView2Params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.login_jverify_tv_title1);
            couponView2.setLayoutParams(couponView2Params);
            uiConfigBuilder.addCustomView(couponView2, false, null);

            // 添加优惠券图标
            ImageView couponImgView = new ImageView(activity);
            couponImgView.setId(R.id.login_jverify_iv_image);
            couponImgView.setImageResource(R.drawable.login_ic_coupon);
            RelativeLayout.LayoutParams couponImgViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // With the edge rules below, these margins move the image's top down 3dp and its
            // bottom up 2dp inside the amount text's bounds.
            couponImgViewParams.topMargin = DensityUtils.dp2px(3);
            couponImgViewParams.bottomMargin = DensityUtils.dp2px(2);
            couponImgViewParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.login_jverify_tv_coupon);
            couponImgViewParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.login_jverify_tv_coupon);
            couponImgViewParams.addRule(RelativeLayout.ALIGN_TOP, R.id.login_jverify_tv_coupon);
            couponImgViewParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.login_jverify_tv_coupon);
            couponImgView.setLayoutParams(couponImgViewParams);
            uiConfigBuilder.addCustomView(couponImgView, false, null);

            // 添加礼券文字
            TextView couponView3 = new TextView(activity);
            couponView3.setText("礼券！");
            couponView3.setTextColor(Color.parseColor("#FFC73737"));
            couponView3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            RelativeLayout.LayoutParams couponView3Params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            couponView3Params.leftMargin = DensityUtils.dp2px(scaleHeight(2));
            couponView3Params.addRule(RelativeLayout.RIGHT_OF, R.id.login_jverify_tv_coupon);
            couponView3Params.addRule(RelativeLayout.ALIGN_TOP, R.id.login_jverify_tv_coupon);
            couponView3Params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.login_jverify_tv_coupon);
            couponView3.setLayoutParams(couponView3Params);
            uiConfigBuilder.addCustomView(couponView3, false, null);
        }

        /**
         * Puts the settings label in the navigation bar, 54dp from the start edge and aligned to
         * the bottom. The bottom padding (22, scaled by height) lifts the text off the bar's
         * bottom edge.
         */
        private void addSettingsNavView(JVerifyUIConfig.Builder builder) {
            TextView textView = new TextView(activity);
            textView.setText("设置");
            textView.setPadding(0, 0, 0, DensityUtils.dp2px(scaleHeight(22)));
            textView.setTextColor(Color.parseColor("#999999"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            lp.setMarginStart(DensityUtils.dp2px(54));
            lp.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            textView.setLayoutParams(lp);

            builder.addNavControlView(textView, new JVerifyUIClickCallback() {
                @Override
                public void onClicked(Context context, View view) {
                    openSettings();
                }
            });
        }

        /**
         * Puts the change-phone label at the right end of the navigation bar, lifted by bottom
         * padding like the settings label. A click dismisses the page and notifies the caller.
         */
        private void addChangePhoneNavView(JVerifyUIConfig.Builder builder) {
            TextView changePhoneNumberTextView = new TextView(activity);
            changePhoneNumberTextView.setText("更换手机号");
            changePhoneNumberTextView.setPadding(0, 0, 0, DensityUtils.dp2px(scaleHeight(20)));
            changePhoneNumberTextView.setTextColor(Color.parseColor("#FF2E2E2E"));
            changePhoneNumberTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp.rightMargin = DensityUtils.dp2px(scaleHeight(20));
            llp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            llp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            changePhoneNumberTextView.setLayoutParams(llp);
            builder.addNavControlView(changePhoneNumberTextView, new JVerifyUIClickCallback() {
                @Override
                public void onClicked(Context context, View view) {
                    notifyChangePhone();
                }
            });
        }

        /**
         * Scales a design height drawn for an 812dp-tall screen. For example, 233 on a 640dp
         * screen gives 233 * 640 / 812 = 183.
         */
        private int scaleHeight(int origin) {
            return origin * DensityUtils.px2dp(ScreenUtil.getScreenHeight()) / 812;
        }

        /**
         * Applies the same width scaling as the dialog factory: design size times screen width in
         * dp, divided by 375.
         */
        private int scaleWidth(int origin) {
            return origin * DensityUtils.px2dp(ScreenUtil.getScreenWidth()) / 375;
        }
    }

    /**
     * Every view model result enters here through the listener from initAgreement. The loading
     * dialog is dismissed first, then the result goes to the success or error path with the login
     * type it carries.
     */
    private void handleLoginResult(Result2<UserInfo> response, int type) {
        LoadingDialog.dismissLoading();
        if (response.success) {
            handleLoginSuccess(response);
        } else {
            handleLoginError(response, type);
        }

    }

    private void handleLoginError(Result2<UserInfo> response, int type) {

        // These two codes skip the toast and the failure callback and open the bind-phone route
        // with the same login type instead.
        if (response.error.code == -706 || response.error.code == -707) {
            startOauthBind(activity, type);
        } else {
            cc.zenbefen.dongjia.login.utils.LoginTracker.reportFailure(type, response.error.message);
            Toast.makeText(activity, response.error.message, Toast.LENGTH_SHORT).show();
            // Only the one-tap flow needs the page closed here, because the third-party authorize
            // methods already dismissed it when they started.
            if (type == 6) {
                dismissAuthPage();
            }
            notifyFailure(type, response.error.message);
        }
    }


    private void handleLoginSuccess(Result2<UserInfo> response) {
        // Both branches dismiss the page, since notifyResetInfo and completeLogin each call
        // dismissAuthPage before telling the caller.
        if (response.data.isResetInfo()) {
            notifyResetInfo();
        } else {
            completeLogin();
        }
    }

    /**
     * Checks the privacy state first: while the checkbox is unticked, only a toast is shown and
     * nothing else changes. Otherwise it locks orientation and sets loginType to 5, so a later SDK
     * 6002 result is ignored, then starts the Weibo authorisation. The SDK page is dismissed right
     * after that start, without waiting for the third-party result.
     */
    private void authorizeSina() {
        if (!agreementHelper.isLoading()) {
            ToastUtils.showToastRes(AppContext.getApplication(), R.string.login_privacy_unagree);
            return;
        }
        LoginTracker.trackWeiboClick();
        ScreenUtil.lockOrientation(activity);
        loginType = 5;
        LoadingDialog.showLoading(activity);
        QuickShare.newWeibo(activity).share(new QuickShare.QuickShareListener() {
            @Override
            public void onSuccess(String token) {
                // The third-party token goes to the view model with type 5. Its reply reaches
                // handleLoginResult, which may open the bind-phone route.
                agreementHelper.requestSmsCode(5, token);
            }

            @Override
            public void onError(String msg) {
                cc.zenbefen.dongjia.login.utils.LoginTracker.reportFailure(5, msg);
                LoadingDialog.dismissLoading();
                Toast.makeText(activity, "授权失败", Toast.LENGTH_SHORT).show();
                notifyFailure(5, msg);
            }

            // Cancelling only reports switch login; no failure is recorded.
            @Override
            public void onCancel() {
                LoadingDialog.dismissLoading();
                notifySwitchLogin();
            }
        });
        dismissAuthPage();
    }

    /**
     * Follows the same steps as authorizeSina, with QQ and login type 4.
     */
    private void authorizeQq() {

        if (!agreementHelper.isLoading()) {
            ToastUtils.showToastRes(AppContext.getApplication(), R.string.login_privacy_unagree);
            return;
        }
        LoginTracker.trackQqClick();
        ScreenUtil.lockOrientation(activity);
        loginType = 4;
        LoadingDialog.showLoading(activity);
        QuickShare.newQq(activity).share(new QuickShare.QuickShareListener() {
            @Override
            public void onSuccess(String token) {
                // The QQ token goes to the view model with type 4, and its reply comes back
                // through handleLoginResult.
                agreementHelper.requestSmsCode(4, token);
            }

            @Override
            public void onError(String msg) {
                cc.zenbefen.dongjia.login.utils.LoginTracker.reportFailure(4, msg);
                LoadingDialog.dismissLoading();
                Toast.makeText(activity, "授权失败", Toast.LENGTH_SHORT).show();
                notifyFailure(4, msg);
            }

            @Override
            public void onCancel() {
                LoadingDialog.dismissLoading();
                notifySwitchLogin();
            }
        });
        dismissAuthPage();
    }

    /**
     * Follows the same steps as authorizeSina, with WeChat and login type 3.
     */
    private void authorizeWechat() {

        if (!agreementHelper.isLoading()) {
            ToastUtils.showToastRes(AppContext.getApplication(), R.string.login_privacy_unagree);
            return;
        }

        LoginTracker.trackWeixinClick();
        ScreenUtil.lockOrientation(activity);
        loginType = 3;
        LoadingDialog.showLoading(activity);
        QuickShare.newWeChat(activity).share(new QuickShare.QuickShareListener() {
            @Override
            public void onSuccess(String token) {
                // The WeChat token goes to the view model with type 3, and its reply comes back
                // through handleLoginResult.
                agreementHelper.requestSmsCode(3, token);
            }

            @Override
            public void onError(String msg) {
                cc.zenbefen.dongjia.login.utils.LoginTracker.reportFailure(3, msg);
                LoadingDialog.dismissLoading();
                Toast.makeText(activity, "授权失败", Toast.LENGTH_SHORT).show();
                notifyFailure(3, msg);
            }

            @Override
            public void onCancel() {
                LoadingDialog.dismissLoading();
                notifySwitchLogin();
            }
        });
        dismissAuthPage();
    }

    /**
     * Opens the bind-phone route, passing the value held by the view model as oauthData, plus the
     * login type. An OK result ends as reset info or success, according to the resetInfo extra. A
     * cancelled result becomes change phone or switch login, according to the changeLogin extra.
     * Any other result code does nothing.
     */
    private void startOauthBind(Activity activity, int loginType) {
        Router2.from(activity)
                .putString("oauthData", agreementHelper.getSmsCode())
                .putInt("loginType", loginType)
                .goForResult("dj://app/account/oautbindphone", 0, new ActivityResultCallback2() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        if (resultCode == Activity.RESULT_OK) {
                            if (data.getBooleanExtra("resetInfo", false)) {
                                notifyResetInfo();
                            } else {
                                completeLogin();
                            }
                        } else if (resultCode == Activity.RESULT_CANCELED) {
                            if (data.getBooleanExtra("changeLogin", false)) {
                                notifyChangePhone();
                            } else {
                                notifySwitchLogin();
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        // A cancel from the router callback also reports switch login.
                        notifySwitchLogin();
                    }
                });
    }

    /**
     * Asks the SDK page to close before the caller hears of success, so the caller's handler runs
     * after the close has been requested.
     */
    private void completeLogin() {
        dismissAuthPage();
        listener.onLoginSuccess();
    }

    private void notifyFailure(int loginType, String msg) {
        if (listener != null) {
            listener.onLoginFailed(loginType, msg);
        }
    }

    private void notifySwitchLogin() {
        if (listener != null) {
            listener.onSwitchLogin();
        }
    }

    private void notifyResetInfo() {
        dismissAuthPage();
        if (listener != null) {
            listener.onResetInfo();
        }
    }

    /**
     * Dismisses the page, informs the caller and records the change click last. This runs from
     * both change-phone controls, and also as the fallback when the SDK fails before its page
     * appears.
     */
    private void notifyChangePhone() {
        dismissAuthPage();
        if (listener != null) {
            listener.onChangePhone();
        }
        LoginTracker.trackChangeClick();
    }

    /**
     * Handles the close buttons of both layouts. It tracks the click, dismisses the page, disposes
     * and clears the composite shared with the view models, and finally reports switch login to
     * the caller.
     */
    private void cleanUp() {

        LoginTracker.trackCloseClick();

        dismissAuthPage();

        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
        disposables.clear();

        notifySwitchLogin();
    }

    /**
     * Opens settings through the router; the SDK page stays open underneath.
     */
    private void openSettings() {
        if (activity != null) {
            Router.getInstance().settings().navigate(activity);
        }
    }


    /**
     * Builds a single privacy entry whose link comes from WebUrls.getBaseNoticeUrl(). Both page
     * factories call this, so a change here shows on both pages.
     */
    private List<PrivacyBean> buildPrivacyList() {
        List<PrivacyBean> privacyBeanList = new ArrayList<>();
        privacyBeanList.add(new PrivacyBean("青禾隐私协议", WebUrls.getBaseNoticeUrl(), "、"));
        return privacyBeanList;
    }
}
