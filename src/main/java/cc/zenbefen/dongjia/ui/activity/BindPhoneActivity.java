/*
 * Activity that links a phone number to the current user. The user picks a country, requests an
 * SMS code, and enters the code and a password. A successful bind updates the locally held user
 * and routes onward according to the "from" extra. The static callback hears success after a bind
 * or cancel when the user leaves, and at most once per registration. The resend wait is worked out
 * from a click time saved in AppPreference, so it is not held only in the timer.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.DialogUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.event.ApplyEvent;
import cc.zenbefen.dongjia.core.preferences.AppPreference;
import cc.zenbefen.dongjia.data.network.api.SmsApi;
import cc.zenbefen.dongjia.data.network.api.UserApi;
import cc.zenbefen.dongjia.data.network.bean.user.BindUserBean;
import cc.zenbefen.dongjia.data.network.param.user.ReqUser;
import cc.zenbefen.dongjia.login.datamodel.CountryCodeBean;
import cc.zenbefen.dongjia.http.Bean;
import cc.zenbefen.dongjia.http.rx.ApiSubscriber;
import cc.zenbefen.dongjia.http.rx.RxSchedulers;
import cc.zenbefen.dongjia.im.ChatNavigator;
import cc.zenbefen.dongjia.libmodule.transformer.ActivityLoadingTransformer;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.model.User;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import de.greenrobot.event.EventBus;

/**
 * desc : 绑定手机号
 */

@Route(path = "/app/path/bindPhone")
public class BindPhoneActivity extends BaseActivity {

    public static final int REQUEST_COUNTRY = 1;
    public static final int COUNTDOWN_MILLIS = 60 * 1000;
    public static final int TICK_MILLIS = 1 * 1000;
    /**
     * Character class of digits or '+', repeated 6 to 15 times; "+8613800000" passes, while
     * "12345" (too short) or anything containing '-' does not.
     */
    public static final String PHONE_PATTERN = "[\\d+]{6,15}";
    /**
     * Matched against the user's tp field in buildPlatformName; "1" and "4" both map to the WeChat
     * label.
     */
    private static final String PLATFORM_WECHAT = "1";
    private static final String PLATFORM_WECHAT_ALT = "4";
    private static final String PLATFORM_WEIBO = "2";
    private static final String PLATFORM_QQ = "3";
    public static final String EXTRA_FROM = "from";
    public final static int FROM_SIGN = 0;
    public final static int FROM_CHAT = 1;
    public final static int FROM_APPLY = 2;
    public final static int FROM_SHOPPING = 3;
    public final static int FROM_OTHER = 4;
    /**
     * Static, so it is set before the screen is launched and is shared by every instance;
     * dispatchSuccess and dispatchCancel null it after one call.
     */
    private static BindCallback callback;
    @Bind(R.id.title_layout)
    View mTitleLayout;
    private View phoneCodeLayout;
    private View passwordLayout;
    private EditText phoneInput;
    private EditText phoneCodeInput;
    private EditText passwordInput;
    private TextView getCodeButton;
    private View countryLayout;
    private TextView countryNameView;
    private TextView countryCodeView;
    /**
     * String form of the selected country's id; it is sent with the bind request and parsed back
     * to an int for the stored user.
     */
    private String countryId;
    private CountDownTimer countDownTimer;
    private TextView noticeView;
    /**
     * Set together with countryId in applyCountry; the send-code request reads its id from here.
     */
    private CountryCodeBean selectedCountry;
    public static final String EXTRA_PHONE = "phone";
    private static final int DEFAULT_STATE = 1;

    public static void setCallback(BindCallback callback) {
        BindPhoneActivity.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the slide_out_bottom transition in finish(), so the screen enters and leaves
        // from the bottom.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
        setContentView(R.layout.activity_bind_phone);

        // Must run before initViews, because the title bar holder wraps mTitleLayout, which this
        // binding fills.
        bindViews();

        this.initViews();
    }

    /**
     * Back in the title bar ends the screen as a cancel; the callback is told after finish is
     * requested.
     */
    private void closeActivity() {
        this.finish();
        dispatchCancel();
    }

    /**
     * Clearing the callback after the call keeps a later success or a second back press from
     * notifying the same listener again.
     */
    private void dispatchCancel() {
        if (callback != null) {
            callback.onCancel();
            callback = null;
        }
    }

    private void dispatchSuccess() {
        if (callback != null) {
            callback.onSuccess();
            callback = null;
        }
    }

    private void initViews() {
        new TitleBarHolder(mTitleLayout)
                .setTitle(getString(R.string.bind_phone_title))
                .setOnBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeActivity();
                    }
                });
        initCountrySelector();
        initNotice();
        // The code button has to be found before startCountdownIfNeeded, which disables it and
        // rewrites its text while a wait is running.
        initGetCodeButton();
        startCountdownIfNeeded();
        initPhoneInput();
        initPhoneCodeInput();
        initPasswordInput();
        initSignInButton();
    }

    private void initCountrySelector() {
        countryLayout = findView(R.id.ll_choose_country);
        countryNameView = (TextView) findView(R.id.tv_country_local);
        countryCodeView = (TextView) findView(R.id.tv_choosed_country_code);
        // Starts with the placeholder country, so selectedCountry is non-null before the first
        // send-code click.
        applyCountry(new CountryCodeBean.NullCountryCode());
        countryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/common/path/chooseCountryCode").navigation(BindPhoneActivity.this, REQUEST_COUNTRY);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_COUNTRY && resultCode == RESULT_OK) {
            // The country chooser returns its pick as a Serializable under "result"; applyCountry
            // ignores a null value.
            applyCountry((CountryCodeBean) data.getSerializableExtra("result"));
        }

    }

    private void applyCountry(CountryCodeBean code) {
        if (code != null) {
            countryId = String.valueOf(code.getId());
            selectedCountry = code;
            countryNameView.setText(code.getLocal());
            countryCodeView.setText(code.getCode());
        }
    }

    private void initSignInButton() {
        findViewById(R.id.btn_signin_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptBind();
            }
        });
    }

    private void initPasswordInput() {
        passwordInput = findViewById(R.id.edit_text_password);
    }

    private void initPhoneCodeInput() {
        phoneCodeInput = findViewById(R.id.edit_text_phone_code);
    }

    private void initPhoneInput() {
        phoneInput = findViewById(R.id.edit_text_phone_number);
        // A phone passed in by the caller is shown and locked, so the bind uses that number.
        String string = getIntent().getStringExtra(EXTRA_PHONE);
        if (string != null) {
            phoneInput.setText(string);
            makeReadOnly(phoneInput);
        }
    }

    // 锁定输入框，禁止修改已有内容
    private void makeReadOnly(EditText editText) {
        // The filter undoes every edit. A deletion (empty source) returns the removed text
        // dest[dstart,dend] so it stays, and any insertion is replaced by "". For example, typing
        // "5" inserts nothing, and backspacing "9" puts the "9" back.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source.length() < 1 ? dest.subSequence(dstart, dend) : "";
            }
        }});
        editText.setCursorVisible(false);
    }

    private void initGetCodeButton() {
        getCodeButton = findViewById(R.id.tv_get_phone_code);
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkEditText(
                        phoneInput, getString(R.string.topic_phone), PHONE_PATTERN)) {
                    // Asks for a code of the BIND type for the selected country and the typed
                    // number, with a loading transformer tied to this activity.
                    SmsApi.sendVerifyCode(String.valueOf(selectedCountry.getId()), phoneInput.getText().toString(), ReqUser.FetchCodeType.BIND.getOperate()).with(BindPhoneActivity.this).toObservable().compose(RxSchedulers.applySchedulers()).compose(ActivityLoadingTransformer.create(BindPhoneActivity.this)).subscribe(new ApiSubscriber() {
                        @Override
                        public void onNext(Object data) {
                            onSendCodeSuccess((Bean<Void>) data);
                        }

                        public void onSendCodeSuccess(Bean<Void> data) {
                            super.onNext(data);
                            // The send time is stored before the countdown starts, because
                            // startCountdownIfNeeded derives the remaining wait from it.
                            AppPreference.getInstance().setPhoneCodeClickTime(System.currentTimeMillis());
                            startCountdownIfNeeded();
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            ToastUtils.show(BindPhoneActivity.this, t.getMessage());
                        }
                    });
                }
            }
        });
    }

    private void attemptBind() {
        boolean isPhoneValid = checkEditText(phoneInput, getString(R.string.topic_phone), PHONE_PATTERN);
        // The code must be exactly 4 characters. The password must be 6 to 16 characters: "abcde"
        // fails, "abcdef" passes, and 17 characters fail.
        boolean isPhoneCodeValid = phoneCodeInput.getText().toString().length() == 4;
        boolean isPasswordValid = passwordInput.getText().toString().length() > 5 && passwordInput.getText().toString().length() < 17;

        // If the phone check fails, nothing else is checked or reported here. The code is checked
        // before the password, so only the first failure is toasted.
        if (isPhoneValid) {
            if (!isPhoneCodeValid) {
                showToast(getString(R.string.phone_code_error));
            } else if (!isPasswordValid) {
                showToast(getString(R.string.password_notice));
            } else if (isPhoneValid && isPhoneCodeValid && isPasswordValid) {
                bindPhone();
            }
        }
    }

    private void bindPhone() {

        // Unlike the send-code request, the result goes through handleResult before the scheduler
        // and loading transformers. The subscriber then receives the BindUserBean.
        UserApi.bindPhone(phoneInput.getText().toString(), phoneCodeInput.getText().toString(), countryId, passwordInput.getText().toString()).with(this).toObservable().compose(RxSchedulers.handleResult()).compose(RxSchedulers.applySchedulers()).compose(ActivityLoadingTransformer.create(this)).subscribe(new ApiSubscriber() {
            @Override
            public void onNext(Object data) {
                onBindSuccess((BindUserBean) data);
            }

            @Override
            public void onStart() {
                super.onStart();
                // This extra loading dialog is dismissed on both success and error below.
                DialogUtils.showLoading(BindPhoneActivity.this);
            }

            public void onBindSuccess(BindUserBean data) {
                super.onNext(data);
                DialogUtils.dismissLoading();

                // 更新本地的绑定信息
                User u = UserManager.getInstance().getUser();
                u.bnd = true;
                u.mbl = phoneInput.getText().toString();
                u.code = countryCodeView.getText().toString().trim();
                // countryId holds String.valueOf of the country id, so parsing it back gives the
                // same number.
                u.incode = Integer.valueOf(countryId);
                u.local = countryNameView.getText().toString().trim();
                // The stored user is updated before navigation, so the next screen already sees
                // the phone as bound.
                UserManager.getInstance().updateUser(u);

                navigateAfterBind();
                dispatchSuccess();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                DialogUtils.dismissLoading();
                // A failed bind leaves the callback registered, since this screen stays open for
                // a retry.
                ToastUtils.show(BindPhoneActivity.this, t.getMessage());
            }
        });
    }

    private void navigateAfterBind() {
        // A missing extra gives -1 and falls to the default branch, which returns RESULT_OK to the
        // caller.
        int from = this.getIntent().getIntExtra(EXTRA_FROM, -1);
        Intent i = this.getIntent();
        switch (from) {
            case FROM_SIGN:
                // Reuses the incoming intent, extras included, retargeted to MainActivity.
                // CLEAR_TOP brings an existing MainActivity to the front and drops the activities
                // above it.
                i.setClass(BindPhoneActivity.this, MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                this.finish();
                break;
            case FROM_CHAT:
                // The chat case reads "userid" and "goods_json" extras from the launching intent;
                // when goods JSON is present, the chat opens with the goods attached.
                String userId = i.getStringExtra("userid");
                String goods = i.getStringExtra("goods_json");
                if (goods != null) {
                    ChatNavigator.startChatWithGoods(this, userId, goods);
                } else {
                    ChatNavigator.startChat(this, userId);
                }
                finish();
                break;
            case FROM_APPLY:
                // Apply flow is resumed through an EventBus ApplyEvent rather than an activity
                // result.
                EventBus.getDefault().post(new ApplyEvent());
                finish();
                break;
            case FROM_SHOPPING:
                this.setResult(RESULT_OK);
                finish();
                break;
            case 7:
                this.setResult(RESULT_OK);
                finish();
                break;
            default:
                this.setResult(RESULT_OK);
                finish();
                break;
        }
    }

    private void initNotice() {
        noticeView = findViewById(R.id.textview_notice);
        // The notice text is HTML, so the underline and colour built in buildUserNameText are
        // rendered.
        noticeView.setText(Html.fromHtml(buildNoticeText()));
    }

    private String buildNoticeText() {
        String text;
        // Here a missing extra defaults to FROM_SIGN, so that caller gets the sign-in notice with
        // the user name.
        switch (this.getIntent().getIntExtra(EXTRA_FROM, FROM_SIGN)) {
            case FROM_SIGN:
                text = String.format(getString(R.string.bind_phone_notice_sign), this.buildUserNameText(), this.buildPlatformName());
                break;
            case FROM_CHAT:
                text = String.format(getString(R.string.bind_phone_notice_chat), this.buildPlatformName());
                break;
            case FROM_APPLY:
                text = String.format(getString(R.string.bind_phone_notice_apply), this.buildPlatformName());
                break;
            case FROM_SHOPPING:
                text = String.format(getString(R.string.bind_phone_notice_shopping), this.buildPlatformName());
                break;
            default:
                text = String.format(getString(R.string.bind_phone_notice_default), this.buildPlatformName());
                break;
        }
        return text;
    }

    private String buildUserNameText() {
        String name = UserManager.getInstance().getUser().ctf;
        if (name == null) {
            name = "";
        }
        // Names over 10 characters keep their first 9 plus "...": a 12-character name becomes 9
        // characters followed by "...", while a 10-character name is shown whole.
        if (name.length() > 10) {
            name = name.substring(0, 9) + "...";
        }
        // A non-breaking space is placed before the underlined, coloured name; the name is
        // inserted into the HTML without escaping.
        return "&#160;<u><font color=\"#FFF000\">" + name + "</font></u>";
    }

    private String buildPlatformName() {
        // A null platform is treated as empty, and any unmatched value yields an empty name in the
        // notice.
        String s = UserManager.getInstance().getUser().tp;
        if (s == null) {
            s = "";
        }
        String name = "";
        if (s.equals(this.PLATFORM_WECHAT) || s.equals(this.PLATFORM_WECHAT_ALT)) {
            name = getString(R.string.text_label_wechat);
        } else if (s.equals(this.PLATFORM_WEIBO)) {
            name = getString(R.string.weibo);
        } else if (s.equals(this.PLATFORM_QQ)) {
            name = getString(R.string.qq);
        }
        return name;
    }

    private void startCountdownIfNeeded() {
        long lastClickTime = AppPreference.getInstance().getPhoneCodeClickTime();
        // Milliseconds since the last send. For example, 15000 ms ago leaves a timer of 60000 -
        // 15000 = 45000 ms, so a screen reopened within the minute resumes the wait. At 60000 ms
        // or more, nothing changes.
        long count = System.currentTimeMillis() - lastClickTime;
        if (count < COUNTDOWN_MILLIS) {
            getCodeButton.setClickable(false);
            // Drops any running timer first, so a new send does not leave two timers writing to
            // the button.
            cancelCountdown();
            countDownTimer = new CountDownTimer(COUNTDOWN_MILLIS - count, TICK_MILLIS) {
                @Override
                public void onTick(long l) {
                    // Shows the remaining whole seconds; 44800 ms left shows as 44 followed by the
                    // time_left string.
                    getCodeButton.setText(l / 1000 + getString(R.string.time_left));
                }

                @Override
                public void onFinish() {
                    getCodeButton.setClickable(true);
                    getCodeButton.setText(R.string.get_phone_code);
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
        // Cancelling here stops ticks from writing to the button after the activity is destroyed.
        this.cancelCountdown();
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Every finish path, including each branch of navigateAfterBind, gets the slide-out
        // transition.
        super.finish();
        overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The system back key counts as a cancel too, reported after the default back handling.
        dispatchCancel();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only presses that reach the activity itself, meaning touches not consumed by a child
        // view, call hideSoftware.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideSoftware();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Registered through setCallback. Exactly one of its methods fires per registration, unless a
     * bind fails and the user stays on the screen.
     */
    public interface BindCallback {
        void onSuccess();

        void onCancel();

    }
}
