/*
 * Screen for moving the signed-in account to a new phone number. On open it shows the current
 * number masked, takes the country from the session user, links a customer-service number and
 * resumes any code countdown still running from a recent send. The user may pick another country
 * through a routed picker, requests an SMS code, which stores the send time and starts a 60-second
 * countdown, then submits password, new number and code. On success the cached session user gets
 * the new country and number and the screen closes.
 */
package cc.zenbefen.dongjia.login.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.account.datamodel.UserInfo;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.config.ConfigHelper;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.KeyboardUtils;
import cc.zenbefen.dongjia.lib.util.PhoneUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.login.R;
import cc.zenbefen.dongjia.login.api.LoginApi;
import cc.zenbefen.dongjia.login.datamodel.CountryCodeBean;
import cc.zenbefen.dongjia.login.utils.AccountRoutes;
import cc.zenbefen.dongjia.login.utils.LoadingDialog;
import cc.zenbefen.dongjia.login.utils.LoginSession;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.SettingService;

import com.google.android.material.button.MaterialButton;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//主要完成 换绑手机号的业务
@Route(path = AccountRoutes.CHANGE_PHONE_URL)
public class ChangePhoneActivity extends BaseActivity {
    TextView oldPhoneText;
    EditText passwordInput;
    EditText phoneInput;
    EditText authCodeInput;
    MaterialButton fetchCodeButton;
    TextView countryLocalText;
    TextView countryCodeText;
    MaterialButton confirmButton;
    private TextView serviceText;
    /**
     * Country used for sending codes and for the session update after success; assigned only
     * through setSelectedCountry, which ignores null.
     */
    private CountryCodeBean selectedCountry;
    /**
     * String form of selectedCountry's id, sent as the country argument of updateMobile.
     */
    private String countryId;
    /**
     * At most one running countdown; cancelCountdown clears it before a new one starts and when
     * the activity is destroyed.
     */
    private CountDownTimer countDownTimer;
    private static final int REQUEST_CODE_CHOOSE_COUNTRY = 1;
    /*手机号格式*/
    public static final String REGIX_PHONE = "[\\d+]{6,15}";
    /*短信验证码倒计时时长（毫秒）*/
    public static final int PHONE_CODE_TIME = 60000;
    /*倒计时间隔（毫秒）*/
    public static final int TICK_TIME = 1000;
    @Override
    protected void initViews() {
        setContentView(R.layout.login_activity_change_phone);
        oldPhoneText = findViewById(R.id.tv_old_phone);
        passwordInput = findViewById(R.id.et_password);
        phoneInput = findViewById(R.id.et_phone);
        authCodeInput = findViewById(R.id.et_auth_code);
        fetchCodeButton = findViewById(R.id.btnFetchCode);
        countryLocalText = findViewById(R.id.tv_country_local);
        countryCodeText = findViewById(R.id.tv_country_code);
        serviceText = findViewById(R.id.tvService);
        confirmButton = findViewById(R.id.btnConfirm);
        fetchCodeButton.setOnClickListener(this::onFetchCodeClicked);
        findViewById(R.id.ll_choose_country).setOnClickListener(this::onChooseCountryClicked);
        confirmButton.setOnClickListener(this::onConfirmClicked);
        setToolbarTitle("手机号码修改");
        ConfigHelper.init(this);
    }

    private void onFetchCodeClicked(View view) {
        getPhoneCode();
    }

    private void onChooseCountryClicked(View view) {
        chooseCountry();
    }

    private void onConfirmClicked(View view) {
        changePhone();
    }


    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {

    }

    @Override
    protected void initViewEvents() {
        String phone = UserSession.INSTANCE.getUserInfo().getMobile();
        // Masks characters 4 to 7 only when the number is longer than seven characters; for
        // example "12345678901" becomes "123****8901", while a seven-character number is shown as
        // is.
        if (phone.length() > 7) {
            phone = phone.substring(0, 3) + "****" + phone.substring(7);
        }
        oldPhoneText.setText(phone);

        // Resumes the countdown if a code was sent less than 60 seconds ago, so the fetch button
        // stays disabled after reopening the screen.
        startCountdown();
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // One watcher is shared by all three fields, so it rereads every field on each
                // change instead of using the changed text s.
                String pas = passwordInput.getText().toString();
                String phone = phoneInput.getText().toString();
                String code = authCodeInput.getText().toString();
                // Enabled only while password, phone and code are all non-empty; the background
                // color switches along with the enabled state.
                if (!(StringUtils.isEmpty(pas) || StringUtils.isEmpty(phone) || StringUtils.isEmpty(code))) {
                    confirmButton.setEnabled(true);
                    confirmButton.setBackgroundColor(Color.parseColor("#f24646"));
                } else {
                    confirmButton.setEnabled(false);
                    confirmButton.setBackgroundColor(Color.parseColor("#cccccc"));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        passwordInput.addTextChangedListener(watcher);
        phoneInput.addTextChangedListener(watcher);
        authCodeInput.addTextChangedListener(watcher);
        // Starts from the country stored on the session user, so selectedCountry is non-null after
        // this step.
        CountryCodeBean bean = new CountryCodeBean();
        bean.setId(UserSession.INSTANCE.getUserInfo().getIncode());
        bean.setLocal(UserSession.INSTANCE.getUserInfo().getLocal());
        bean.setCode(UserSession.INSTANCE.getUserInfo().getCode());
        setSelectedCountry(bean);

        final String servicePhone = ServiceFactory.create(SettingService.class).getServicePhoneNumber();

        SpannableStringBuilder text = new SpannableStringBuilder("遇到问题请拨打：");

        SpannableString spannableString = new SpannableString(servicePhone);

        // The clickable span covers the whole service number and dials it; updateDrawState keeps
        // the link colored but without underline.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View v) {
                PhoneUtils.dial(ChangePhoneActivity.this,servicePhone);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#4A9BF8"));
                ds.setUnderlineText(false);
            }
        }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        text.append(spannableString);
        serviceText.setText(text);
        // LinkMovementMethod lets the TextView pass taps to the ClickableSpan; without it the
        // number would not respond.
        serviceText.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
    public void chooseCountry(){
        // Opens the country picker by route and receives its result through this callback instead
        // of onActivityResult.
        Router2.from(this).goForResult("dj://app/login/choosecountrycode", REQUEST_CODE_CHOOSE_COUNTRY, new ActivityResultCallback2() {
            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {
                if(requestCode == REQUEST_CODE_CHOOSE_COUNTRY && RESULT_OK == resultCode){
                    // The picker returns its choice as a Serializable under "result"; a null value
                    // is ignored by setSelectedCountry, and cancelling keeps the current country.
                    CountryCodeBean codeBean = (CountryCodeBean) data.getSerializableExtra("result");
                    setSelectedCountry(codeBean);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }
    private void setSelectedCountry(CountryCodeBean codeBean){
        if(codeBean == null) return;
        this.selectedCountry = codeBean;
        this.countryId = String.valueOf(codeBean.getId());
        countryLocalText.setText(codeBean.getLocal());
        countryCodeText.setText(codeBean.getCode());
    }
    /**
     * The phone check shows its own toast; the code must be exactly four characters long, e.g.
     * "1234" passes and "12345" fails, and only when both pass is the request sent.
     */
    public void changePhone(){
        boolean phoneIsValid = checkEditText(phoneInput, "新手机号", REGIX_PHONE);
        boolean codeIsValid = authCodeInput.getText().toString().length() == 4;
        if(!phoneIsValid) return;
        if(!codeIsValid){
            ToastUtils.showToast(this, "验证码必须为4位数字");
            return;
        }
        //校验通过后提交
        submitPhoneChange();
    }

    private void submitPhoneChange() {
        String mobile = phoneInput.getText().toString();
        String authCode = authCodeInput.getText().toString();
        String password = passwordInput.getText().toString();
        LoadingDialog.showLoading(this);
        // The lambda captures mobile as it was submitted, so the session is updated with the
        // number sent to the server even if the field is edited while waiting.
        LoginApi.create(null).updateMobile(password, countryId, mobile, authCode, val -> onPhoneChangeResponse(mobile, val));

    }

    private void onPhoneChangeResponse(String mobile, Result2 val) {
        // Dismissed first so the dialog closes on both success and failure.
        LoadingDialog.dismissLoading();
        if (val.success) {
            ToastUtils.showToast(this, "更换手机号成功！");
            // The session user is updated in place with the new number and country and stored back
            // through setUserInfo before the screen closes.
            UserInfo currentUser = UserSession.INSTANCE.getUserInfo();
            currentUser.setBind(true);
            currentUser.setCode(selectedCountry.getCode());
            // The id is converted through its string form to an Integer; a value outside the int
            // range would throw NumberFormatException here.
            currentUser.setIncode(Integer.valueOf((String.valueOf(selectedCountry.getId()))));
            currentUser.setLocal(selectedCountry.getLocal());
            currentUser.setMobile(mobile);

            UserSession.INSTANCE.setUserInfo(currentUser);
            finish();
        } else {

            ToastUtils.showToast(this, val.error.message);
        }
    }

    /**
     * On success the send time is stored through LoginSession and the countdown starts; on failure
     * the server message is shown.
     */
    public void getPhoneCode(){
        //先检查国家码 再检查手机号格式，如果合规范就发送验证码
        if(selectedCountry == null){
            ToastUtils.showToast(this, "请选择国家码");
            return;
        }
        //校验手机号输入格式
        boolean isOk = checkEditText(phoneInput, "手机号", REGIX_PHONE);

        if(isOk) {
            long incode = selectedCountry.getId();
            String mobile = phoneInput.getText().toString();
            LoginApi.create(null).sendCheckCode((int) incode, mobile, null, new ResultCallback<EmptyResult>() {
                @Override
                public void callback(Result2<EmptyResult> result2) {
                    if (result2.success) {
                                        /*手机号验证码计时效果*/
                        LoginSession.saveSmsSendTime(System.currentTimeMillis());
                        ChangePhoneActivity.this.startCountdown();
                    } else {
                        ToastUtils.showToast(ChangePhoneActivity.this, result2.error.message);
                    }
                }
            });

        }
    }
    /**
     * Derives the remaining wait from the stored send time: a code sent 20 seconds ago gives
     * elapsedTime 20000 and a 40000 ms timer. When 60 seconds or more have passed, nothing changes
     * and the button keeps its current state.
     */
    private void startCountdown() {
        long lastSendTime = LoginSession.getSmsSendTime();
        long elapsedTime = System.currentTimeMillis() - lastSendTime;
        if (elapsedTime < PHONE_CODE_TIME) {
            fetchCodeButton.setEnabled(false);
            // Cancels an earlier timer so two countdowns never update the button at once.
            cancelCountdown();
            countDownTimer = new CountDownTimer(PHONE_CODE_TIME - elapsedTime, TICK_TIME) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (fetchCodeButton != null) {
                        // Shows whole seconds left by integer division, for example 39500 ms
                        // becomes "39s".
                        fetchCodeButton.setText(String.format(Locale.CHINA, "%ds", millisUntilFinished / 1000));
                    }
                }

                @Override
                public void onFinish() {
                    if (fetchCodeButton != null) {
                        fetchCodeButton.setEnabled(true);
                        fetchCodeButton.setText("重新获取");
                    }
                }
            }.start();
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
        // Stops the timer so it no longer updates the button after the activity is destroyed.
        cancelCountdown();
        super.onDestroy();
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        /*EditText failed to give out focus after touch out of its region, manually do this*/
        int action = event.getAction();
        // Activity.onTouchEvent only receives touches that no view consumed, so a tap on empty
        // space hides the keyboard.
        if (action == MotionEvent.ACTION_DOWN) {
            hideKeyboard();
        }
        return super.onTouchEvent(event);
    }

    private void hideKeyboard() {
        Window window = getWindow();
        if (null == window) {
            return;
        }
        View view = window.getCurrentFocus();
        if (null == view) {
            return;
        }
        if (!(view instanceof EditText)) {
            return;
        }
        EditText currentFocusedView = (EditText) view;
        KeyboardUtils.hideKeyboardFrom(this, currentFocusedView);
        // Clearing focus keeps the field from staying active once the keyboard is gone.
        currentFocusedView.clearFocus();
    }

    /**
     * Returns whether the field text fully matches regix, showing a toast named after the field
     * when it does not.
     */
    public boolean checkEditText(EditText editText, String name,String regix){
        Pattern p = Pattern.compile(regix);
        String etText = editText.getText().toString();
        Matcher m = p.matcher(etText);
        boolean b = m.matches();
        // The empty check comes before the pattern result, so an empty field gets the 不能为空 message
        // rather than the format message.
        if(editText.getText().toString().equals("")) {
            ToastUtils.showToast(this, name + "不能为空");
            return false;
        }
        if(!b) {
            ToastUtils.showToast(this, "请输入正确的" + name);
            return false;
        }
        return true;
    }

}
