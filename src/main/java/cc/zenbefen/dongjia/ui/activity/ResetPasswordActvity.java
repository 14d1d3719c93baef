/*
 * Lets the user choose a new password after their phone code was checked. The phone number and
 * code arrive as intent extras from the previous screen, and the user's incode comes from
 * UserManager. confirm checks the two entries and sends them through AccountApi.resetPassword. On
 * success a toast shows, then a signed-in user is signed out, while a signed-out user is sent to
 * sign-in in a fresh task.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.log.tracker.event.EventTracker;
import cc.zenbefen.dongjia.log.tracker.page.PageTracker;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.network.api.AccountApi;
import cc.zenbefen.dongjia.network.rx.ProgressSubscriber;
import cc.zenbefen.dongjia.network.rx.transformer.ApiResponseMapper;
import cc.zenbefen.dongjia.network.rx.transformer.ResponseFilter;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

import com.jakewharton.rxbinding.widget.RxTextView;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func2;

/**
 * 重置密码
 */
public class ResetPasswordActvity extends BaseActivity {
    // intent extras
    public static final String EXTRA_MBL = "MBL";
    /**
     * Key for the verified phone code, which is sent to the server again with the new password.
     */
    public static final String EXTRA_CHCD = "CHCD";

    @Bind(R.id.et_password)
    EditText mEtPwd;
    @Bind(R.id.et_password_again)
    EditText mEtPwdAgain;
    @Bind(R.id.tv_verification)
    TextView mTvVerification;
    @Bind(R.id.title_layout)
    View mTitleLayout;

    /**
     * These three values are filled once by readIntentExtras and reused for every confirm attempt.
     */
    private String userIncode;
    private String phone;
    private String authCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        bindViews();
        // Must run before any confirm tap, or the request would carry null phone and code values.
        readIntentExtras();
        setupValidation();
    }

    private void readIntentExtras() {
        phone = getIntent().getStringExtra(EXTRA_MBL);
        userIncode = String.valueOf(UserManager.getInstance().getUser().incode);
        authCode = getIntent().getStringExtra(EXTRA_CHCD);
    }

    void trackAndFinish() {
        EventTracker.trackBack(this);
        finish();
    }

    @OnClick(R.id.tv_verification)
    void confirm() {
        // Matching is checked first, so a mismatched pair gets the disagreement toast even if it
        // is also too short.
        if (TextUtils.equals(mEtPwd.getText().toString(), mEtPwdAgain.getText().toString())) {
            // Accepts lengths 6 to 16 inclusive: "abc12" (5) shows the notice, a 16-character
            // password goes through, 17 is rejected.
            if(mEtPwd.getText().toString().length() > 5 && mEtPwd.getText().toString().length() < 17) {
                // The response passes through ApiResponseMapper and then ResponseFilter before
                // reaching ProgressSubscriber. Only onNext is overridden here, so errors take
                // ProgressSubscriber's own handling.
                AccountApi.resetPassword(userIncode, phone,
                        mEtPwd.getText().toString(),
                        authCode)
                        .compose(new ApiResponseMapper())
                        .compose(new ResponseFilter())
                        .subscribe(new ProgressSubscriber<Void>(ResetPasswordActvity.this) {
                            @Override
                            public void onNext(Void aVoid) {
                                onResetSuccess(aVoid);
                            }

                            public void onResetSuccess(Void aVoid) {
                                showShortToast(R.string.toast_reset_pwd_success);
                                if (UserManager.getInstance().isLoggedIn()) {
                                    UserManager.getInstance().signOut(ResetPasswordActvity.this, true);
                                } else {
                                    // The two flags clear the task, so sign-in becomes the only
                                    // activity and Back cannot return to this flow.
                                    ActivityRouter.with(ResetPasswordActvity.this).target(SignInOrUpActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra("key_back_home", true).start();
                                }
                            }
                        });
            }else{
                showShortToast(getString(R.string.password_notice));
            }
        } else {
            showShortToast(R.string.toast_password_disaccord);
        }
    }

    private void setupValidation() {
        new TitleBarHolder(mTitleLayout).setTitle(getString(R.string.setting_new_pwd)).setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the back event before closing the screen.
                trackAndFinish();
            }
        });
        // 两个密码输入框都不为空时，确认按钮可用
        Observable
                .combineLatest(RxTextView.textChanges(mEtPwd), RxTextView.textChanges(mEtPwdAgain), new Func2<CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence charSequence, CharSequence verificationCharSequence) {
                        // combineLatest emits only after both fields have emitted; RxTextView
                        // gives each field's current text at once, so the button is evaluated
                        // immediately. Example: "abc" and "" gives false, "abc" and "x" gives
                        // true.
                        return !StringUtils.isEmpty(charSequence) && !StringUtils.isEmpty(verificationCharSequence);
                    }
                })
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isEnable) {
                        updateConfirmButton(isEnable);
                    }

                    public void updateConfirmButton(Boolean isEnable) {
                        mTvVerification.setEnabled(isEnable);
                    }
                });
    }

    @Override
    public void onMarkResume() {
        // Ends the page currently being tracked, then starts tracking this activity, each time it
        // is marked resumed.
        PageTracker.endPage();
        PageTracker.startPage(this);
    }

}
