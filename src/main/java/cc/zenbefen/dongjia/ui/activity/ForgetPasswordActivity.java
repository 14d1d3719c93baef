/*
 * Lets the user request an SMS verification code for resetting a password. A country picked from
 * the chooser screen and a phone number checked against phonePattern are sent through SmsApi. On
 * success the send time is saved in AppPreference and SetPasswordActivity is opened for a result.
 * That saved time drives a 60-second countdown on the send button. resumeCountDown rebuilds the
 * countdown from the timestamp, but it runs only from onCreate, not right after a send.
 * onActivityResult closes this screen when a later step reports success.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.core.preferences.AppPreference;
import cc.zenbefen.dongjia.data.network.api.SmsApi;
import cc.zenbefen.dongjia.login.datamodel.CountryCodeBean;
import cc.zenbefen.dongjia.http.Bean;
import cc.zenbefen.dongjia.http.rx.ApiSubscriber;
import cc.zenbefen.dongjia.http.rx.RxSchedulers;
import cc.zenbefen.dongjia.libmodule.transformer.ActivityLoadingTransformer;
import cc.zenbefen.dongjia.log.tracking.LogHub;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 忘记密码逻辑.
 */
@Route(path = "/app/path/forgetPassword")
public class ForgetPasswordActivity extends BaseActivity {

    /**
     * Used as a request code in onActivityResult. A RESULT_OK reply under code 1 closes this
     * screen without setting a result of its own.
     */
    public static final int resultFinish = 1;

    /**
     * Request code for SetPasswordActivity. A RESULT_OK reply under this code is passed on to this
     * screen's caller before it finishes.
     */
    public static final int requestSetPassword = 2;

    /**
     * Cooldown between verification-code sends: 60 × 1000 = 60 000 ms.
     */
    public static final int countDownMillis = 60 * 1000;

    public static final int tickIntervalMillis = 1000;

    /**
     * A bracketed class of digits and '+' repeated 6 to 15 times. For example, "12345" has only 5
     * characters and is too short.
     */
    public static final String phonePattern = "[\\d+]{6,15}";

    /**
     * Kept distinct from 1 and 2 so that onActivityResult can tell the country chooser's reply
     * apart from the others.
     */
    private static final int requestChooseCountry = 3;

    @Bind(R.id.et_phone)
    EditText mEtPhone;

    @Bind(R.id.title_layout)
    View mTitleLayout;

    @Bind(R.id.tv_country)
    TextView mTvCountry;

    @Bind(R.id.tv_country_code)
    TextView mTvCountryCode;

    /**
     * Looked up by hand in initSendButton rather than bound. It must be set before resumeCountDown
     * touches it.
     */
    private Button sendButton;

    private CountDownTimer countDownTimer;

    /**
     * Holds the NullCountryCode placeholder from initCountry until the user picks a country, so
     * the send handler can read its id without a null check.
     */
    private CountryCodeBean selectedCountry;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // Must run before initTitleBar and initCountry, which both read the bound view fields.
        bindViews();
        initTitleBar();
        initCountry();
    }

    private void initCountry() {
        setCountry(new CountryCodeBean.NullCountryCode());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are matched by request code and RESULT_OK together; a cancelled reply leaves the
        // screen unchanged.
        if (requestCode == resultFinish && resultCode == Activity.RESULT_OK) {
            finish();
        } else if (requestCode == requestSetPassword && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        } else if (requestCode == requestChooseCountry && resultCode == RESULT_OK) {
            // A missing "result" extra yields null, which setCountry ignores, so the previous
            // country stays selected.
            setCountry((CountryCodeBean) data.getSerializableExtra("result"));
        }
    }

    private void initTitleBar() {
        new TitleBarHolder(mTitleLayout)
                .setTitle(getString(R.string.title_forget_password))
                .setBackListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        LogHub.AccountLog.INSTANCE.onForgetPasswordBack(ForgetPasswordActivity.this);
                        ForgetPasswordActivity.this.finish();
                    }
                });
        // The send button is found before resumeCountDown runs, because the countdown disables it
        // and rewrites its text.
        initSendButton();
        resumeCountDown();
    }

    @OnClick(R.id.rl_country)
    void chooseCountry() {
        // Started with requestChooseCountry, so the picked country comes back through
        // onActivityResult.
        ARouter.getInstance()
                .build("/common/path/chooseCountryCode")
                .navigation(this, requestChooseCountry);
    }

    private void setCountry(CountryCodeBean country) {
        // Null is ignored, and so is a call while the activity is finishing, so no views of a
        // closing screen are updated.
        if (country != null && !isFinishing()) {
            this.selectedCountry = country;
            mTvCountry.setText("国家/地区 " + country.getLocal());
            mTvCountryCode.setText(country.getCode());
        }
    }

    private void initSendButton() {
        sendButton = findViewById(R.id.btn_send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (checkEditText(mEtPhone, getString(R.string.topic_phone), phonePattern)) {

                    // Before any pick, this is the placeholder country's id.
                    String countryId = String.valueOf(selectedCountry.getId());
                    final String phone = mEtPhone.getText().toString();

                    // The request runs on the schedulers from RxSchedulers and shows this
                    // activity's loading indicator while it is pending.
                    SmsApi.sendVerifyCode(countryId, phone, null)
                            .with(ForgetPasswordActivity.this)
                            .toObservable().compose(RxSchedulers.applySchedulers())
                            .compose(ActivityLoadingTransformer.create(ForgetPasswordActivity.this))
                            .subscribe(new ApiSubscriber<Bean<Void>>() {
                                @Override
                                public void onNext(Bean<Void> bean) {
                                    super.onNext(bean);
                                    // Saves the send time that resumeCountDown reads to work out
                                    // how much cooldown is left.
                                    AppPreference.getInstance().setPhoneCodeClickTime(System.currentTimeMillis());
                                    // The reply arrives under requestSetPassword, where RESULT_OK
                                    // closes this screen as well.
                                    ActivityRouter.from(ForgetPasswordActivity.this)
                                            .target(SetPasswordActivity.class)
                                            .withString("phone", phone)
                                            .withBoolean("has_next", false)
                                            .startForResult(requestSetPassword);

                                    LogHub.ForgetPasswordLog.INSTANCE.onCodeSent(ForgetPasswordActivity.this);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    // Shows the failure's message as a toast; no send time is
                                    // saved, so no cooldown applies.
                                    ToastUtils.show(ForgetPasswordActivity.this, e.getMessage());
                                }
                            });

                }
            }
        });
    }

    private void resumeCountDown() {
        // If a code was sent 15 s ago, timeInterval is 15 000, which is below 60 000, so a 45 000
        // ms timer starts. When 60 s or more have passed, the button is left as it is.
        long lastClickTime = AppPreference.getInstance().getPhoneCodeClickTime();
        long timeInterval = System.currentTimeMillis() - lastClickTime;
        if (timeInterval < countDownMillis) {
            // setClickable(false) ignores taps while the countdown runs; the button is not
            // otherwise disabled.
            sendButton.setClickable(false);
            // Cancels any earlier timer so that two timers never write the button's text at once.
            cancelCountDown();
            countDownTimer = new CountDownTimer(countDownMillis - timeInterval, tickIntervalMillis) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division turns the remaining milliseconds into whole seconds; for
                    // example, 44 300 / 1000 is 44.
                    sendButton.setText(millisUntilFinished / tickIntervalMillis
                            + getString(R.string.time_left));
                }

                @Override
                public void onFinish() {
                    sendButton.setClickable(true);
                    sendButton.setText(R.string.get_phone_code);
                }
            };
            countDownTimer.start();
        }
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Clearing the field makes a repeated cancel a no-op.
            countDownTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the timer first so that no tick touches the views of a destroyed activity.
        cancelCountDown();
        super.onDestroy();
    }

    @Override
    public void trackPageView() {
        LogHub.ForgetPasswordLog.INSTANCE.newSession();
        LogHub.ForgetPasswordLog.INSTANCE.onPageView(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN hides the keyboard, so a tap that no child view handles dismisses it
        // once.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            hideSoftware();
        return super.onTouchEvent(event);
    }

}
