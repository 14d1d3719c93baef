/*
 * Starts a password change by confirming that the signed-in user controls their phone. On create
 * it shows the user's country code and a masked number, resumes any resend countdown still
 * running, and enables the confirm button only while the code box has text. getCode asks the
 * server to send a code; on success it records the send time in shared preferences and starts the
 * countdown. modifyPwd checks the typed code and, if accepted, opens ResetPasswordActvity for a
 * result, finishing this screen once that returns RESULT_OK.
 */
package cc.zenbefen.dongjia.ui.activity;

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
import cc.zenbefen.dongjia.app.ZenbeFenApplication;
import cc.zenbefen.dongjia.log.tracker.page.PageTracker;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.network.api.AccountApi;
import cc.zenbefen.dongjia.network.api.ApiCallback;
import cc.zenbefen.dongjia.network.response.BaseResponse;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

import com.jakewharton.rxbinding.widget.RxTextView;

import retrofit.client.Response;

import rx.functions.Action1;

/**
 * 修改密码
 *
 */
public class ModifyPasswordActivity extends BaseActivity {
    /**
     * Length of the window in which the get-code button stays disabled after a send: 60 seconds.
     */
    public static final int COUNTDOWN_MILLIS   = 60 * 1000;
    /**
     * Interval between countdown updates, also the divisor that turns remaining milliseconds into
     * the seconds shown.
     */
    public static final int TICK_MILLIS        = 1000;

    /**
     * Request code matched in onActivityResult to recognise the reset screen's result.
     */
    private static final int REQUEST_RESET = 1;

    @Bind(R.id.title_layout)
    View     mTitleLayout;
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
     * Set by showMaskedPhone during onCreate; getCode relies on it already holding the number.
     */
    private String phoneNumber;
    /**
     * Kept so onDestroy can cancel a running countdown.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        bindViews();
        setupViews();
    }

    @OnClick(R.id.tv_get_phone_code)
    void getCode(){
        AccountApi accountApi = new AccountApi(this);
        // The user's incode is passed as a Long here, while modifyPwd passes it as a String.
        accountApi.getService().sendPhoneCode(phoneNumber, Long.valueOf(UserManager.getInstance().getUser().incode), "", new ApiCallback() {
            public void onCodeResponse(BaseResponse response, Response response1) {
                if (response.isSuccess()) {
                    PageTracker.trackCodeSent(ModifyPasswordActivity.this);
                    // The saved time is what startCountdown measures from, so the countdown picks
                    // up where it left off if this screen is closed and reopened within the
                    // minute.
                    ZenbeFenApplication.mPrefrence.edit().putLong("phone_code_click_time", System.currentTimeMillis()).commit();
                    startCountdown();
                }
            }

            @Override
            public void success(Object o, Response response) {
                onCodeResponse((BaseResponse) o, response);
            }
        });
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        // With no stored time the default 0 makes the elapsed time huge, so no countdown starts.
        long clickCodeTime = ZenbeFenApplication.mPrefrence.getLong("phone_code_click_time", 0);
        long tick = System.currentTimeMillis() - clickCodeTime;
        // Example: a code sent 20 seconds ago gives tick 20000, so the timer runs for the
        // remaining 40000 ms; after 60 seconds nothing happens and the button stays enabled.
        if(tick < ModifyPasswordActivity.COUNTDOWN_MILLIS) {
            mTvGetCode.setEnabled(false);
            mCountDownTimer = new CountDownTimer(ModifyPasswordActivity.COUNTDOWN_MILLIS - tick, ModifyPasswordActivity.TICK_MILLIS) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, so 39500 ms remaining shows as 39.
                    mTvGetCode.setText(getString(R.string.text_countdown_time, millisUntilFinished / ModifyPasswordActivity.TICK_MILLIS));
                }

                @Override
                public void onFinish() {
                    // Re-enables the button when the window ends so another code can be requested.
                    mTvGetCode.setEnabled(true);
                    mTvGetCode.setText(R.string.text_regain_code);
                }
            };
            mCountDownTimer.start();
        }
    }

    private void setupViews(){
        new TitleBarHolder(mTitleLayout).setTitle(getString(R.string.btn_change_pwd)).setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        showCountryCode();
        showMaskedPhone();
        // Resumes the countdown on entry if a code was sent from this screen less than a minute
        // ago.
        startCountdown();

        // 手机验证码输入框
        RxTextView.textChanges(mEtAuthCode).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                // RxTextView emits the current text on subscription, so the button starts disabled
                // while the box is empty.
                mTvVerification.setEnabled(charSequence.length() != 0);
            }
        });
    }

    /**
     * 国际区号文字显示
     */
    private void showCountryCode() {
        mTvCountryCode.setText(UserManager.getInstance().getUser().code);
    }

    /**
     * 掩盖指定位数的手机号码
     */
    private void showMaskedPhone() {
        phoneNumber =  UserManager.getInstance().getUser().mbl;
        // Keeps the first three characters and everything from index 7 on, so "13812345678" shows
        // as "138****5678". The number must have at least seven characters, or substring throws.
        String maskedPhone = phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7);
        mTvPhoneNum.setText(maskedPhone);
    }

    @OnClick(R.id.tv_verification)
    void modifyPwd(){
        // Read again from the user rather than from phoneNumber, and made final so the callback
        // can pass it on.
        final String mobile = UserManager.getInstance().getUser().mbl;
        AccountApi accountApi = new AccountApi(this);
        accountApi.getService().verifyPhoneCode(String.valueOf(UserManager.getInstance().getUser().incode), mobile, mEtAuthCode.getText().toString().trim(), new ApiCallback() {
            public void onCodeResponse(BaseResponse response, Response response1) {
                if (response.isSuccess()) {
                    // The trimmed code is read from the box when the response arrives and is
                    // handed to the reset screen, which sends it along with the new password.
                    ActivityRouter.with(ModifyPasswordActivity.this).target(ResetPasswordActvity.class).putExtra(ResetPasswordActvity.EXTRA_MBL, mobile).putExtra(ResetPasswordActvity.EXTRA_CHCD, mEtAuthCode.getText().toString().trim()).startForResult(REQUEST_RESET);
                }
            }

            @Override
            public void success(Object o, Response response) {
                onCodeResponse((BaseResponse) o, response);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful reset closes this screen; any other result leaves the user here to try
        // again.
        if (requestCode == REQUEST_RESET && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (mCountDownTimer != null) {
            // Stops further ticks from writing to mTvGetCode after the activity is gone.
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs for each finger-down that no view consumed, calling hideSoftware before the default
        // handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideSoftware();
        }
        return super.onTouchEvent(event);
    }
}
