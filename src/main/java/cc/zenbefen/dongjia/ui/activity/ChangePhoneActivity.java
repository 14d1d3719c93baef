/*
 * Lets the signed-in user replace their phone number. It shows the old number masked, lets the
 * user pick a country through a chooser screen, requests an SMS code, and submits the password,
 * new number and code together. The selection lives in country and countryId: it is seeded from
 * the stored user and later replaced by the chooser's result, and both the code request and the
 * submit read countryId. A 60-second resend lockout is computed from a click time kept in
 * AppPreference, so reopening the screen resumes the remaining wait. On success the saved user is
 * updated and the activity finishes.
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
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.core.preferences.AppPreference;
import cc.zenbefen.dongjia.data.network.api.SmsApi;
import cc.zenbefen.dongjia.data.network.api.UserApi;
import cc.zenbefen.dongjia.login.datamodel.CountryCodeBean;
import cc.zenbefen.dongjia.http.Bean;
import cc.zenbefen.dongjia.http.rx.ApiSubscriber;
import cc.zenbefen.dongjia.http.rx.RxSchedulers;
import cc.zenbefen.dongjia.libmodule.transformer.ActivityLoadingTransformer;
import cc.zenbefen.dongjia.manager.CountryCodeManager;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.model.User;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jakewharton.rxbinding.widget.RxTextView;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func3;

public class ChangePhoneActivity extends BaseActivity {
    /**
     * Resend lockout in milliseconds. startCountdown compares the time elapsed since the last
     * successful code request against this value.
     */
    public final static int COUNTDOWN_DURATION = 60 * 1000;
    public final static int TICK_INTERVAL = 1000;
    /**
     * The character class accepts digits and the plus sign, 6 to 15 characters in all. For
     * example, "+8613800000000" (14 characters) matches, while "12345" is too short.
     */
    public final static String PHONE_PATTERN = "[\\d+]{6,15}";

    /**
     * Request code handed to the router's navigation and matched again in onActivityResult.
     */
    private final static int REQUEST_CHOOSE_COUNTRY = 1;

    // 验证码倒计时
    private CountDownTimer countDownTimer;
    @Bind(R.id.title_layout)
    View mTitleLayout;
    @Bind(R.id.tv_country_local)
    TextView mTvCountry;
    @Bind(R.id.tv_country_code)
    TextView mTvCountryCode;
    @Bind(R.id.tv_old_phone)
    TextView mTvOldPhone;
    @Bind(R.id.et_password)
    EditText mEtPwd;
    @Bind(R.id.et_phone)
    EditText mEtPhone;
    @Bind(R.id.et_auth_code)
    EditText mEtAuthCode;
    @Bind(R.id.tv_get_phone_code)
    TextView mTvGetCode;
    @Bind(R.id.tv_confirm_change)
    TextView mTvConfirm;

    /**
     * The chosen country. submitPhoneChange copies its code, id and local name into the saved
     * user, so initViews must set it before any submit.
     */
    private CountryCodeBean country;
    /**
     * String form of country's id, sent as the country argument to both SmsApi and UserApi.
     */
    private String countryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        // Views must be bound before initViews touches the title layout, the old-phone label and
        // the inputs.
        bindViews();
        initViews();
    }

    private void initViews() {
        new TitleBarHolder(mTitleLayout).setTitle(getString(R.string.text_modify_phone_num)).setBackClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        // mbl holds the current number. The mask keeps the first three characters and everything
        // from index 7 onward, so "13812345678" becomes "138****5678". Numbers shorter than 7
        // characters are shown unmasked.
        String phone = UserManager.getInstance().getUser().mbl;
        // 隐藏旧手机号中间四位
        String replace = phone;
        if (phone.length() >= 7) {
            replace = phone.substring(0, 3) + "****" + phone.substring(7);
        }
        mTvOldPhone.setText(replace);
        // Runs on open so that a lockout begun by an earlier request still shows its remaining
        // seconds and keeps the button disabled.
        startCountdown();
        // combineLatest emits only after all three fields have emitted once. RxTextView emits the
        // current text on subscribe, so the confirm button's state is set at once and recomputed
        // on every edit.
        Observable.combineLatest(RxTextView.textChanges(mEtPwd), RxTextView.textChanges(mEtPhone), RxTextView.textChanges(mEtAuthCode), new Func3<CharSequence, CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3) {
                // Enables confirm only when none of password, new phone and code is empty. Format
                // checks are left to changePhone.
                if (StringUtils.isEmpty(charSequence) || StringUtils.isEmpty(charSequence2) || StringUtils.isEmpty(charSequence3)) {
                    return false;
                }
                return true;
            }
        }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                setConfirmEnabled(aBoolean);
            }

            public void setConfirmEnabled(Boolean enabled) {
                mTvConfirm.setEnabled(enabled);
            }
        });

        // Seeds the selection from the user's stored incode, local and code, so a submit that
        // never visits the chooser keeps the current country.
        CountryCodeBean countryCode = new CountryCodeBean();
        countryCode.setId(UserManager.getInstance().getUser().incode.longValue());
        countryCode.setLocal(UserManager.getInstance().getUser().local);
        countryCode.setCode(UserManager.getInstance().getUser().code);

        setCountry(countryCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.ll_choose_country)
    public void chooseCountry() {
        // Opens the country chooser by route for a result, tagged with REQUEST_CHOOSE_COUNTRY.
        ARouter.getInstance().build("/common/path/chooseCountryCode").navigation(this, REQUEST_CHOOSE_COUNTRY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this request is applied, so a cancelled chooser keeps the previous
        // country.
        if (REQUEST_CHOOSE_COUNTRY == requestCode && Activity.RESULT_OK == resultCode) {
            // A result without a "result" extra yields null, which setCountry ignores, leaving the
            // selection unchanged.
            setCountry((CountryCodeBean) data.getSerializableExtra("result"));
        }
    }

    /**
     * Updates the selection and both labels together, so what is displayed matches what is sent.
     */
    private void setCountry(CountryCodeBean countryCode) {
        if (countryCode != null) {
            country = countryCode;
            countryId = String.valueOf(country.getId());
            mTvCountry.setText(country.getLocal());
            mTvCountryCode.setText(country.getCode());
        }
    }

    @OnClick(R.id.tv_confirm_change)
    public void changePhone() {
        // checkEditText receives the field, the toast text and the pattern. When it returns false,
        // nothing further is checked or reported here.
        boolean isPhoneValid = checkEditText(
                mEtPhone,
                getString(R.string.toast_wrong_new_phone),
                PHONE_PATTERN);
        // The code must be exactly 4 characters long. The password must be 6 to 16 characters
        // inclusive, so 5 fails and 16 passes.
        boolean isCodeRight = mEtAuthCode.getText().toString().length() == 4;
        boolean isPasswordRight = mEtPwd.getText().toString().length() > 5 && mEtPwd.getText().toString().length() < 17;

        // Checks run in the order phone, code, password, and only the first failure is toasted.
        if (isPhoneValid) {
            if (!isCodeRight) {
                showToast(getString(R.string.phone_code_error));
            } else if (!isPasswordRight) {
                showToast(getString(R.string.password_notice));
            } else {
                submitPhoneChange();
            }
        }
    }

    private void submitPhoneChange() {

        // phone is final because the success callback stores it as the user's new number.
        final String phone = mEtPhone.getText().toString();
        String authCode = mEtAuthCode.getText().toString();
        // The loading transformer attaches a progress indicator to the request, and each callback
        // below also calls dismissProgressDialog.
        UserApi.changePhone(mEtPwd.getText().toString(), countryId, phone, authCode).with(this).toObservable()
                .compose(RxSchedulers.applySchedulers())
                .compose(ActivityLoadingTransformer.create(ChangePhoneActivity.this))
                .subscribe(new ApiSubscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtils.show(ChangePhoneActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        dismissProgressDialog();
                        showToast(getString(R.string.toast_change_phone_success));
                        // Mirrors the server change into the locally saved user: marks it bound
                        // and copies the chosen country and new number. incode goes through a
                        // string, so id 86 becomes "86" and then 86; an id outside int range would
                        // make Integer.valueOf throw.
                        User user = UserManager.getInstance().getUser();
                        user.bnd = true;
                        user.code = country.getCode();
                        user.incode = Integer.valueOf(String.valueOf(country.getId()));
                        user.local = country.getLocal();
                        user.mbl = phone;
                        UserManager.getInstance().saveUser(user);
                        finish();
                    }
                });

    }

    @OnClick(R.id.tv_get_phone_code)
    public void getPhoneCode() {
        // The new number must match PHONE_PATTERN before a code is requested for it. The third
        // argument to sendVerifyCode is passed as null.
        if (checkEditText(
                mEtPhone,
                getString(R.string.topic_phone),
                PHONE_PATTERN)) {

            SmsApi.sendVerifyCode(
                    countryId, mEtPhone.getText().toString(), null)
                    .with(this).toObservable()
                    .compose(RxSchedulers.applySchedulers())
                    .compose(ActivityLoadingTransformer.create(ChangePhoneActivity.this))
                    .subscribe(new ApiSubscriber<Bean<Void>>() {
                        @Override
                        public void onNext(Bean<Void> b) {
                            super.onNext(b);
                            // The click time is recorded only after the server accepts the
                            // request, so a failed send leaves the button usable.
                            AppPreference.getInstance().setPhoneCodeClickTime(System.currentTimeMillis());
                            startCountdown();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            ToastUtils.show(ChangePhoneActivity.this, e.getMessage());

                        }
                    });


        }
    }

    /**
     * The remaining wait is COUNTDOWN_DURATION minus the time since the last recorded request. A
     * request 15 s ago gives a 45000 ms timer ticking every second. Once 60 s or more have passed,
     * nothing changes.
     */
    private void startCountdown() {
        long lastClickTime = AppPreference.getInstance().getPhoneCodeClickTime();
        long duration = System.currentTimeMillis() - lastClickTime;
        if (duration < COUNTDOWN_DURATION) {
            mTvGetCode.setEnabled(false);
            // Any running timer is cancelled first so that two timers never drive the same label.
            cancelCountdown();
            countDownTimer = new CountDownTimer(COUNTDOWN_DURATION - duration, TICK_INTERVAL) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Ticks can arrive after the view binder's unbind has nulled the field; this
                    // check skips them.
                    if (mTvGetCode != null) {
                        // Shows whole seconds, truncated, so 44999 ms is displayed as 44.
                        mTvGetCode.setText(getString(R.string.text_countdown_time, millisUntilFinished / 1000));
                    }
                }

                @Override
                public void onFinish() {
                    if (mTvGetCode != null) {
                        mTvGetCode.setEnabled(true);
                        mTvGetCode.setText(R.string.text_regain_code);
                    }
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * Clearing the field lets startCountdown and onDestroy both call this in any order without
     * cancelling twice.
     */
    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the timer before teardown so its callbacks don't run against a destroyed activity.
        cancelCountdown();
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press that reaches the activity itself, rather than being consumed by a child view,
        // hides the soft keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideSoftware();
        }
        return super.onTouchEvent(event);
    }
}
