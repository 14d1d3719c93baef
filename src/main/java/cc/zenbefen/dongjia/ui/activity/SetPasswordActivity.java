/*
 * Handles the SMS-code step of phone sign-up, password reset, or code-based sign-in for existing
 * users. onCreate reads the intent flags, resumes any running resend countdown and adapts the
 * screen to those flags. The resend text calls sendPhoneCode, which stores the send time in
 * AppPreference and restarts the countdown. The next button validates the input and then calls one
 * of loginByPhoneCode, verifyPhoneCode or resetPassword, chosen by isNewUser and hasNext. The
 * stored send time is shared by the countdown and by the 15-minute expiry check in next, and a
 * verified new user is sent to EditBaseInfoAcitivity, whose OK result is passed back to this
 * screen's caller.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.DialogUtils;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.core.preferences.AppPreference;
import cc.zenbefen.dongjia.data.launcher.CustomerServiceLauncher;
import cc.zenbefen.dongjia.data.network.api.SmsApi;
import cc.zenbefen.dongjia.http.Bean;
import cc.zenbefen.dongjia.http.rx.ApiSubscriber;
import cc.zenbefen.dongjia.http.rx.RxSchedulers;
import cc.zenbefen.dongjia.http.exception.NetworkException;
import cc.zenbefen.dongjia.libmodule.transformer.ActivityLoadingTransformer;
import cc.zenbefen.dongjia.log.event.LogHub;
import cc.zenbefen.dongjia.manager.CountryCodeManager;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.model.User;
import cc.zenbefen.dongjia.network.api.ApiClient;
import cc.zenbefen.dongjia.network.rx.NetworkSubscriber;
import cc.zenbefen.dongjia.network.rx.transformer.ResponseTransformer;
import cc.zenbefen.dongjia.network.rx.transformer.RxMainThreadTransformer;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

/**
 * 设置密码（注册或重置密码），或老用户通过手机验证码登录。
 */
public class SetPasswordActivity extends BaseActivity {
    /**
     * Intent keys this screen reads; EXTRA_RESETINFO is written into the result returned after
     * code login.
     */
    public static final String EXTRA_PHONE = "phone";
    public static final String EXTRA_HAS_NEXT = "has_next";
    public static final String EXTRA_IS_NEW_USER = "is_new_user";
    public static final String EXTRA_RESETINFO = "resetinfo"; //是否需要重置用户信息

    /**
     * Matched in onActivityResult to recognise the return from EditBaseInfoAcitivity.
     */
    private static final int REQUEST_CODE_EDIT_INFO = 1;

    @Bind(R.id.title_layout)
    View mTitleLayout;

    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_second)
    TextView tvSecond;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.tv_notice)
    TextView signUpNotice;
    @Bind(R.id.id_layout_pwd)
    View layoutPwd;
    @Bind(R.id.tv_article)
    TextView tvArticle;

    /**
     * At most one timer runs: cancelCountdown stops the old one before a new one is made, and
     * again in onDestroy.
     */
    private CountDownTimer countDownTimer;

    private String phone;
    private boolean hasNext;
    private boolean isNewUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        // Views must be bound and extras read before startCountdown, because the timer writes to
        // tvSecond and tvPhone and shows phone.
        bindViews();

        readIntentExtras();
        startCountdown();
        initViews();
    }



    private void initViews() {
        new TitleBarHolder(mTitleLayout).setTitle(getString(R.string.hint_signup_pwd)).setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // For existing users this label is replaced again by hideSignUpViews below.
        if (hasNext) {
            btnNext.setText(R.string.text_next_action);
        } else {
            btnNext.setText(R.string.text_ok);
        }

        setupAgreement();

        // The agreement is set up first and then hidden, so existing users never see it or the
        // password field.
        if (!isNewUser) {
            hideSignUpViews();
        }
    }


    private void hideSignUpViews() {
        signUpNotice.setVisibility(View.GONE);
        layoutPwd.setVisibility(View.GONE);
        btnNext.setText(R.string.text_sign_in);
        tvArticle.setVisibility(View.GONE);
    }

    private void setupAgreement() {
        tvArticle.setVisibility(View.VISIBLE);
        tvArticle.setText(Html.fromHtml("注册即代表同意 <font color='#357CAE'>示例用户协议<font>"));
        tvArticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SetPasswordActivity.this, MenLicenseActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
    }

    private void readIntentExtras() {
        phone = getIntent().getStringExtra(EXTRA_PHONE);
        // Both flags default to true, so an intent without extras gets the new-user flow with the
        // next-step label.
        hasNext = getIntent().getBooleanExtra(EXTRA_HAS_NEXT, true);
        isNewUser = getIntent().getBooleanExtra(EXTRA_IS_NEW_USER, true);
    }

    private void startCountdown() {
        // The countdown resumes from the stored send time. For example, a code sent 20,000 ms ago
        // gives an interval of 20000, and the timer runs for the remaining 40,000 ms. If 60 s or
        // more have passed, no timer starts and tvSecond keeps whatever state the layout gives it.
        final long time = AppPreference.getInstance().getPhoneCodeClickTime();
        long interval = System.currentTimeMillis() - time;
        if (interval < 60000L) {
            // Resending is disabled while the countdown runs and enabled again in onFinish.
            tvSecond.setClickable(false);
            cancelCountdown();
            countDownTimer = new CountDownTimer(60000L - interval, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Integer division drops the remainder: 39,999 ms left shows "39s".
                    tvSecond.setText(millisUntilFinished / 1000 + "s");
                    tvSecond.setBackgroundResource(R.color.transparent);
                    tvPhone.setText("验证码已发送至手机号: " + CountryCodeManager.INSTANCE.getCountryCode().getCode() + " " + phone);
                }

                public void onFinish() {
                    tvSecond.setClickable(true);
                    tvSecond.setText(R.string.get_phone_code);
                    tvSecond.setBackgroundResource(R.drawable.shape_red_stroke);
                    tvPhone.setText("发送验证码至手机号: " + CountryCodeManager.INSTANCE.getCountryCode().getCode() + " " + phone);
                }
            };
            countDownTimer.start();
        }
    }

    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        cancelCountdown();
        super.onDestroy();
    }

    @OnClick(R.id.tv_second)
    void sendPhoneCode() {
        // With no phone number, nothing is sent and no feedback is shown.
        if (!StringUtils.isEmpty(phone)) {
            SmsApi.sendVerifyCode(String.valueOf(CountryCodeManager.INSTANCE.getCountryCode().getId()), phone, null)
                    .with(this)
                    .toObservable()
                    .compose(RxSchedulers.applySchedulers())
                    .compose(ActivityLoadingTransformer.create(this))
                    .subscribe(new ApiSubscriber<Bean<Void>>() {
                        @Override
                        public void onNext(Bean<Void> response) {
                            super.onNext(response);
                            // The time is stored only after a successful send. startCountdown then
                            // sees an interval near zero and runs the full 60 s.
                            AppPreference.getInstance().setPhoneCodeClickTime(System.currentTimeMillis());
                            startCountdown();
                            LogHub.SmsCode.INSTANCE.onCodeSent(SetPasswordActivity.this);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            ToastUtils.show(SetPasswordActivity.this, e.getMessage());
                        }
                    });
        }
    }

    @OnClick(R.id.btn_next)
    void next() {
        // Despite their names, each flag is true when the input is acceptable: the code must have
        // exactly 4 characters, and the password 6 to 16.
        boolean phoneCodeInvalid = etCode.getText().toString().length() == 4;
        boolean pwdInvalid = etPassword.getText().toString().length() > 5
                && etPassword.getText().toString().length() < 17;

        // A stored time of 0 is treated as no recorded send, so the 15-minute expiry check below
        // is skipped.
        long codeClickTime = AppPreference.getInstance().getPhoneCodeClickTime();

        // The checks run in order and the first failure stops. Password length matters only for
        // new users, and expiry is 900,000 ms after the last send.
        if (!phoneCodeInvalid) {
            showToast(getString(R.string.phone_code_error));
        } else if (isNewUser && !pwdInvalid) {
            showToast(getString(R.string.password_notice));
        } else if ((System.currentTimeMillis() - codeClickTime) > 15 * 60 * 1000 && codeClickTime != 0) {
            // 验证码超过15分钟失效
            showToast(getString(R.string.phone_code_invalid));
        } else if (!isNewUser) {
            // Existing users sign in with the code; new users either verify the code and continue
            // to profile editing (hasNext) or reset their password directly.
            loginByPhoneCode();
        } else {
            if (hasNext) {
                verifyPhoneCode();
            } else {
                resetPassword();
            }
        }
    }

    private void loginByPhoneCode() {
        final String phoneCode = etCode.getText().toString();
        // The server reply is unwrapped by ResponseTransformer and delivered on the main thread
        // before the subscriber runs.
        ApiClient.loginByPhone(String.valueOf(CountryCodeManager.INSTANCE.getCountryCode().getId()), phone, phoneCode, (String) null)
                .compose(new ResponseTransformer())
                .compose(new RxMainThreadTransformer())
                .subscribe(new NetworkSubscriber<User>(this) {
                    @Override
                    public void onNext(User response) {
                        response.bnd = true;// 标记为已绑定
                        UserManager.getInstance().saveUser(response);

                        Intent intent = new Intent();
                        // The caller receives RESULT_OK plus the server's reset-info flag, so it
                        // can decide whether to ask for profile details.
                        intent.putExtra(EXTRA_RESETINFO, response.isResetInfo());
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    protected void onNetworkError(NetworkException exception) {
                        dismissProgressDialog();
                        trackEvent(null, false, "requestLoginFailed");
                        // These two server codes show a dialog with a button to call customer
                        // service; any other error is shown as a toast.
                        if (-110 == exception.getCode() || -111 == exception.getCode()) {
                            showDialDialog(exception.getMessage());
                        } else {
                            showToast(exception.getMessage());
                        }
                    }

                });
    }

    private void showDialDialog(String message) {
        DialogUtils.createDialog(this,
                getString(R.string.dialog_title_notice),
                message)
                .setPositiveButton(R.string.dialog_btn_dial, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The number dialled comes from AppPreference, not from the error message.
                CustomerServiceLauncher.launch(SetPasswordActivity.this,
                        AppPreference.getInstance().getSystemServicePhone());
            }
        }).setNegativeButton(R.string.dialog_cancel, null)
                .create().show();
    }

    public void trackEvent(String errorCode, boolean needRaiseGrowing, String action) {
        // Logs the login event only when errorCode is empty; the caller in this class passes null.
        if (StringUtils.isEmpty(errorCode)) {
            LogHub.Login.INSTANCE.track(this, needRaiseGrowing, action);
        }
    }

    private void resetPassword() {
        final String phoneCode = etCode.getText().toString();
        final String password = etPassword.getText().toString();

        ApiClient.resetPassword(String.valueOf(CountryCodeManager.INSTANCE.getCountryCode().getId()),
                phone, password, phoneCode)
                .compose(new ResponseTransformer())
                .compose(new RxMainThreadTransformer())
                .subscribe(new NetworkSubscriber<Void>(this) {
                    @Override
                    public void onNext(Void response) {
                        showToastRes(R.string.toast_reset_pwd_success);
                        UserManager.logout();
                    }
                });
    }

    private void verifyPhoneCode() {
        final String in_code = String.valueOf(CountryCodeManager.INSTANCE.getCountryCode().getId());
        final String phone_code = etCode.getText().toString();
        final String phoneNumber = phone;
        // Arguments go in the order code, country id, phone, unlike sendVerifyCode, which takes
        // the country id first.
        SmsApi.verifyCode(phone_code, in_code, phoneNumber)
                .with(this)
                .toObservable()
                .compose(RxSchedulers.applySchedulers())
                .compose(ActivityLoadingTransformer.create(this))
                .subscribe(new ApiSubscriber<Bean<Void>>() {
                    @Override
                    public void onNext(Bean<Void> response) {
                        super.onNext(response);
                        // The verified phone, code, typed password and country id are handed on so
                        // the next screen can finish registration. The password is read at the
                        // moment of success, not when the request started.
                        Bundle extras = new Bundle();
                        extras.putString("phone", phoneNumber);
                        extras.putString("phone_code", phone_code);
                        extras.putString("password", etPassword.getText().toString());
                        extras.putString("in_code", in_code);
                        ActivityRouter.from(SetPasswordActivity.this)
                                .to(EditBaseInfoAcitivity.class)
                                .withExtras(extras)
                                .startForResult(REQUEST_CODE_EDIT_INFO);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.show(SetPasswordActivity.this, e.getMessage());
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK return from profile editing closes this screen, passing RESULT_OK on to this
        // screen's caller. A cancelled return leaves the user here.
        if (requestCode == REQUEST_CODE_EDIT_INFO && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // hideSoftware runs on each touch-down that reaches the activity, and the event still goes
        // to the base class.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideSoftware();
        }
        return super.onTouchEvent(event);
    }
}
