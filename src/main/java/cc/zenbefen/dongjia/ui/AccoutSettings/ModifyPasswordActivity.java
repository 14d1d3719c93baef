/*
 * Runs the first step of a password change by proving control of the account's phone number with
 * an SMS code. initViews shows the country code and a masked number, resumes any running resend
 * countdown, and enables the verify button only while the code field has text. getCode requests an
 * SMS and starts a 60-second countdown on the resend button. modifyPwd checks the entered code
 * with the server, then opens ResetPasswordActvity for a result. When that screen returns
 * RESULT_OK, this one finishes too.
 */
package cc.zenbefen.dongjia.ui.AccoutSettings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.core.preferences.AppPreference;
import cc.zenbefen.dongjia.data.network.api.SmsApi;
import cc.zenbefen.dongjia.http.Bean;
import cc.zenbefen.dongjia.http.rx.ApiSubscriber;
import cc.zenbefen.dongjia.http.rx.RxSchedulers;
import cc.zenbefen.dongjia.libmodule.transformer.ActivityLoadingTransformer;
import cc.zenbefen.dongjia.log.event.LogHub;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jakewharton.rxbinding.widget.RxTextView;

import rx.functions.Action1;

public class ModifyPasswordActivity extends BaseActivity {

    /**
     * How long the resend button stays disabled after a code is sent: 60 * 1000 = 60000 ms.
     */
    public static final int COUNTDOWN_MILLIS = 60 * 1000;

    /**
     * Tick length of the countdown; onTick refreshes the whole-second label once per tick.
     */
    public static final int COUNTDOWN_INTERVAL_MILLIS = 1000;

    /**
     * Request code that onActivityResult matches to know the result came from
     * ResetPasswordActvity.
     */
    private static final int REQUEST_CODE_RESET = 1;

    @Bind(R.id.title_layout)
    View mTitleLayout;

    @Bind(R.id.tv_country_code)
    TextView mTvCountryCode;

    @Bind(R.id.tv_phone_num)
    TextView mTvPhoneNum;

    @Bind(R.id.tv_get_phone_code)
    TextView mTvGetCode;

    @Bind(R.id.et_auth_code)
    EditText mEtAuthCode;

    @Bind(R.id.tv_verification)
    TextView mTvVerification;

    /**
     * At most one timer is kept; cancelCountDown stops and clears it before a new one is made and
     * when the activity is destroyed.
     */
    private CountDownTimer countDownTimer;

    /**
     * Set by showMaskedPhone from the user's mbl and reused by getCode as the number the SMS goes
     * to.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle save) {
        super.onCreate(save);
        setContentView(R.layout.activity_modify_password);
        bindViews();
        initViews();
    }

    @OnClick(R.id.tv_get_phone_code)
    void getCode() {

        SmsApi.sendVerifyCode(String.valueOf(UserManager.getInstance().getUser().incode), phone, null)
                .with(this)
                .toObservable()
                .compose(RxSchedulers.applySchedulers())
                .compose(ActivityLoadingTransformer.create(this))
                .subscribe(new ApiSubscriber<Bean<Void>>() {
                    @Override
                    public void onNext(Bean<Void> voidBean) {
                        super.onNext(voidBean);

                        LogHub.PageTracker.INSTANCE.trackEvent(ModifyPasswordActivity.this);
                        // The send time is stored only after the server accepts the request, so a
                        // failed send shows the error as a toast and leaves the button enabled.
                        // Keeping it in AppPreference lets startCountDown resume the wait when the
                        // screen is reopened within the minute.
                        AppPreference.getInstance().setPhoneCodeClickTime(System.currentTimeMillis());
                        startCountDown();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.show(ModifyPasswordActivity.this, e.getMessage());
                    }
                });
    }


    /**
     * Does nothing when no timer exists; nulling the field lets later calls tell whether a timer
     * is live.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Computes the remaining wait from the stored send time instead of always using 60 s. Example:
     * a code sent 25000 ms ago gives intervalTime 25000 < 60000, so the button is disabled and a
     * 35000 ms timer starts. At 60000 ms or more, nothing changes.
     */
    private void startCountDown() {
        long clickTime = AppPreference.getInstance().getPhoneCodeClickTime();
        long intervalTime = System.currentTimeMillis() - clickTime;
        if (intervalTime < COUNTDOWN_MILLIS) {
            mTvGetCode.setEnabled(false);

            // Clearing any older timer first keeps two timers from both updating the same button.
            cancelCountDown();

            countDownTimer = new CountDownTimer(COUNTDOWN_MILLIS - intervalTime, COUNTDOWN_INTERVAL_MILLIS) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // millisUntilFinished / 1000 truncates, so 34999 ms is shown as 34 seconds.
                    mTvGetCode.setText(getString(R.string.text_countdown_time, millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    // Re-enables the button and swaps the countdown text for the regain-code
                    // prompt.
                    mTvGetCode.setEnabled(true);
                    mTvGetCode.setText(R.string.text_regain_code);
                }
            };
            countDownTimer.start();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so its callbacks no longer touch this activity's views once it is gone.
        cancelCountDown();
    }

    private void initViews() {
        new TitleBarHolder(mTitleLayout)
                .setTitle(getString(R.string.btn_change_pwd))
                .setBackClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        finish();
                    }
                });

        // showMaskedPhone sets phone, which getCode needs. startCountDown here restores a
        // countdown begun less than a minute ago.
        showCountryCode();
        showMaskedPhone();
        startCountDown();


        // The verify button follows the code field: empty text disables it, and any character
        // enables it. RxTextView emits the current text on subscribe, so the button starts in the
        // right state.
        RxTextView.textChanges(mEtAuthCode).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                mTvVerification.setEnabled(charSequence.length() != 0);
            }
        });

    }

    private void showCountryCode() {
        mTvCountryCode.setText(UserManager.getInstance().getUser().code);
    }

    private void showMaskedPhone() {
        phone = UserManager.getInstance().getUser().mbl;
        // Keeps the first three characters and everything from the eighth on, hiding the four in
        // between; 12345678901 becomes 123****8901.
        String masked = phone.substring(0, 3) + "****" + phone.substring(7);
        mTvPhoneNum.setText(masked);
    }

    @OnClick(R.id.tv_verification)
    void modifyPwd() {
        // Number and incode come from the current user, not from the screen, and the typed code is
        // trimmed before sending.
        final String phoneNum = UserManager.getInstance().getUser().mbl;
        final String countryId = String.valueOf(UserManager.getInstance().getUser().incode);
        final String code = mEtAuthCode.getText().toString().trim();
        SmsApi.verifyCode(code, countryId, phoneNum)
                .with(this)
                .toObservable()
                .compose(RxSchedulers.applySchedulers())
                .compose(ActivityLoadingTransformer.create(this))
                .subscribe(new ApiSubscriber<Bean<Void>>() {
                    @Override
                    public void onNext(Bean<Void> voidBean) {
                        super.onNext(voidBean);
                        // On success, the number and the verified code are passed on, the code
                        // under EXTRA_COUNTRY_CODE. The screen is started for a result so this one
                        // can close when the reset succeeds.
                        ActivityRouter.with(ModifyPasswordActivity.this)
                                .to(ResetPasswordActvity.class)
                                .put(ResetPasswordActvity.EXTRA_PHONE, phoneNum)
                                .put(ResetPasswordActvity.EXTRA_COUNTRY_CODE, code)
                                .startForResult(REQUEST_CODE_RESET);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.show(ModifyPasswordActivity.this, e.getMessage());
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled reset, leaves this screen open so the user can
        // try again.
        if (requestCode == REQUEST_CODE_RESET && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    // 点击其他区域关闭键盘
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent receives only touches no view consumed; reacting to ACTION_DOWN
        // alone hides the keyboard once per touch, and the event still goes to the superclass.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideSoftware();
        }
        return super.onTouchEvent(event);
    }
}
