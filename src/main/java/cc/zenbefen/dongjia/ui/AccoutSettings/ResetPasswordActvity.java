/*
 * Sets a new password after the previous screen verified the SMS code. initData reads the number
 * and the second extra from the intent, and the incode from the current user. initViews wires the
 * title bar and enables confirm only while both password fields have text. confirm checks that the
 * two entries match and are 6 to 16 characters long. It then calls ApiClient.resetPassword and, on
 * success, shows a toast and logs the user out.
 */
package cc.zenbefen.dongjia.ui.AccoutSettings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.log.event.LogHub;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.network.api.ApiClient;
import cc.zenbefen.dongjia.network.rx.ApiSubscriber;
import cc.zenbefen.dongjia.network.rx.transformer.ResponseTransformer;
import cc.zenbefen.dongjia.network.rx.transformer.RxMainThreadTransformer;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jakewharton.rxbinding.widget.RxTextView;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func2;

public class ResetPasswordActvity extends BaseActivity {

    /**
     * Intent extra keys shared with ModifyPasswordActivity, which fills them with the phone number
     * and the verified code.
     */
    public static final String EXTRA_PHONE = "MBL";
    public static final String EXTRA_COUNTRY_CODE = "CHCD";
    private String phone;
    private String inCode;
    private String countryCode;
    @Bind(R.id.et_password)
    EditText mEtPwd;

    @Bind(R.id.et_password_again)
    EditText mEtPwdAgain;

    @Bind(R.id.tv_verification)
    TextView mTvVerification;

    @Bind(R.id.title_layout)
    View mTitleLayout;
    @Override
    protected void onCreate(Bundle save) {
        super.onCreate(save);
        setContentView(R.layout.activity_reset_password);
        bindViews();
        // initData runs before initViews and any click, so the values confirm sends are set first.
        initData();
        initViews();
    }

    private void initData() {
        phone = getIntent().getStringExtra(EXTRA_PHONE);
        inCode = String.valueOf(UserManager.getInstance().getUser().incode);
        countryCode = getIntent().getStringExtra(EXTRA_COUNTRY_CODE);
    }

    /**
     * Records the finish with the event tracker before closing; the title bar's back button uses
     * it.
     */
    void finishWithTracking() {
        LogHub.EventTracker.INSTANCE.trackFinish(this);
        finish();
    }

    @OnClick(R.id.tv_verification)
    void confirm() {
        // Matching is checked first, so two different entries show the mismatch toast even if both
        // also have the wrong length.
        if (!TextUtils.equals(mEtPwd.getText().toString(), mEtPwdAgain.getText().toString())) {
            showToast(R.string.toast_password_disaccord);
        } else if (mEtPwd.getText().toString().length() <= 5 || mEtPwd.getText().toString().length() >= 17) {
            showToast(getString(R.string.password_notice));
        } else {
            // Arguments are incode, phone, the new password and the value read from
            // EXTRA_COUNTRY_CODE, in that order.
            ApiClient.resetPassword(inCode, phone, mEtPwd.getText().toString(), countryCode)
                    .compose(new ResponseTransformer<Void>())
                    .compose(new RxMainThreadTransformer<Void>())
                    .subscribe(new ApiSubscriber<Void>(this) {
                        @Override
                        public void onNext(Void aVoid) {
                            showToast(R.string.toast_reset_pwd_success);
                            // After success, the session is ended through UserManager.logout; this
                            // activity does not call finish or set a result here.
                            UserManager.logout();
                        }
                    });
        }
    }

    private void initViews() {
        new TitleBarHolder(mTitleLayout)
                .setTitle(getString(R.string.setting_new_pwd))
                .setBackClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        finishWithTracking();
                    }
                });
        // combineLatest waits for one value from each field and then re-evaluates on every change
        // to either. Both emit their current text first, so confirm stays disabled until both hold
        // at least one character.
        Observable.combineLatest(RxTextView.textChanges(mEtPwd), RxTextView.textChanges(mEtPwdAgain), new Func2<CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence charSequence, CharSequence charSequence2) {
                return !StringUtils.isEmpty(charSequence) && !StringUtils.isEmpty(charSequence2);
            }
        }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                mTvVerification.setEnabled(aBoolean);
            }
        });

    }

    /**
     * Replaces the base page-view hook: it reports onResume to PageTracker and then logs this
     * page.
     */
    @Override
    public void trackPageView() {
        LogHub.PageTracker.INSTANCE.onResume();
        LogHub.PageTracker.INSTANCE.trackPage(this);
    }
}
