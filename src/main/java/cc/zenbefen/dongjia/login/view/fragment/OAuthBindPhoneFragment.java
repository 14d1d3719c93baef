/*
 * Lets the user bind a phone number after a third-party sign-in: they enter a number and SMS code,
 * may pick a country code, and submit. Two activity-scoped view models hold the shared state:
 * SmsCountdownViewModel keeps the phone, the country login state and the resend countdown, and
 * LoginViewModel runs the registration and publishes its result. Typing goes through text watchers
 * into SmsCountdownViewModel, and LiveData observers write state back into the views. Submitting
 * disables the login button until handleBindResult re-enables it. The observers registered in
 * initViewModel write to views that initViews looks up.
 */
package cc.zenbefen.dongjia.login.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.KeyboardUtils;
import cc.zenbefen.dongjia.lib.util.PhoneUtils;
import cc.zenbefen.dongjia.login.R;
import cc.zenbefen.dongjia.login.datamodel.LoginState;
import cc.zenbefen.dongjia.login.viewmodel.LoginViewModel;
import cc.zenbefen.dongjia.login.viewmodel.SmsCountdownViewModel;
import cc.zenbefen.dongjia.login.utils.InputValidator;
import cc.zenbefen.dongjia.login.utils.LoadingDialog;
import cc.zenbefen.dongjia.login.utils.NonDigitFilter;
import cc.zenbefen.dongjia.login.utils.SimpleTextWatcher;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.SettingService;

import com.google.android.material.button.MaterialButton;

import java.util.Locale;

public class OAuthBindPhoneFragment extends BaseFragment {

    private MaterialButton btnLogin;
    private MaterialButton btnFetchCode;
    private EditText etPhone;
    private EditText etCode;
    private TextView tvProtocol;
    private TextView tvCountry;
    private TextView tvConcat;
    private TextView tvCodeError;
    private TextView tvPhoneError;
    private AppCompatImageView ivClearPhone;

    private LoginViewModel loginViewModel;
    private SmsCountdownViewModel phoneBindViewModel;

    /**
     * 登录类型
     */
    private int loginType = -1;

    @Override
    protected void readArguments(Bundle bundle) {
        if (bundle == null) return;
        // A present bundle without the key yields 0, while a null bundle leaves -1; the value is
        // passed unchanged as the last argument of registerWithSms.
        loginType = bundle.getInt("loginType");
    }

    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {
        // Both models come from the activity's store rather than the supplied provider, so any
        // other fragment of the same activity that asks for these classes gets the same instances.
        loginViewModel = new ViewModelProvider(requireActivity()).get(LoginViewModel.class);
        phoneBindViewModel = new ViewModelProvider(requireActivity()).get(SmsCountdownViewModel.class);

        phoneBindViewModel.getLoginStateLiveData().observe(OAuthBindPhoneFragment.this, new NonNullObserver<LoginState>() {
            @Override
            public void onValue(LoginState loginState) {
                // The state's phone field is what appears on the country selector.
                tvCountry.setText(loginState.phone);
            }
        });

        phoneBindViewModel.getPhoneLiveData().observe(this, new NonNullObserver<String>() {
            @Override
            public void onValue(String phone) {
                // The field holds formatted text with spaces, so it is compared with whitespace
                // removed, e.g. "138 0013 8000" matches "13800138000"; skipping a match keeps the
                // user's cursor and typing intact and avoids another pass through the text
                // watchers.
                if (phone.equals(InputValidator.removeWhitespace(etPhone.getText().toString()))) {
                    return;
                }

                // Clearing first makes every text watcher see an empty field, hiding the clear
                // icon and disabling the fetch button, before the new number is inserted and they
                // run again.
                etPhone.setText("");
                etPhone.setText(phone);
            }
        });

        phoneBindViewModel.getCountdownLiveData().observe(this, new NonNullObserver<Long>() {
            @Override
            public void onValue(Long countdown) {
                // At 0 the button becomes "重新获取" and is re-enabled; any other value keeps it
                // dimmed and disabled, and "%2d" pads to two columns, so 5 shows as " 5s后重发".
                if (countdown == 0) {
                    btnFetchCode.setText("重新获取");
                    btnFetchCode.setEnabled(true);
                    btnFetchCode.setAlpha(1f);
                } else {
                    btnFetchCode.setEnabled(false);
                    btnFetchCode.setAlpha(0.3f);
                    btnFetchCode.setText(String.format(Locale.CHINA, "%2ds后重发", countdown));
                }
            }
        });

        loginViewModel.getResultLiveData().observe(this, result -> handleBindResult(result));
    }

    private void handleBindResult(LoginViewModel.LoginResult result) {
        int type = result.getType();
        // Results of type 1 or 2 are ignored here and leave the login button as it is.
        if (type == 2 || type == 1) {
            return;
        }

        // Undoes the disable done in submitBind, so the user can retry after any other result
        // type.
        btnLogin.setEnabled(true);

        Result2 response = result.getResponse();
        if (response.success) {
            return;
        }

        // Only two codes get special handling: -702 opens the conflict dialog and -713 shows the
        // server message under the code field; other failures only re-enable the button.
        int code = response.error.code;
        String message = response.error.message;
        if (code == -702) {
            showBindConflictDialog();
        } else if (code == -713) {
            tvCodeError.setText(message);
            tvCodeError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_fragment_oauth_bind_phone;
    }

    @Override
    protected void initViews(View view) {
        etPhone = view.findViewById(R.id.etPhone);
        etCode = view.findViewById(R.id.etCode);
        btnFetchCode = view.findViewById(R.id.btnFetchCode);
        btnLogin = view.findViewById(R.id.btnLogin);
        tvCountry = view.findViewById(R.id.tvCountry);
        tvProtocol = view.findViewById(R.id.tvProtocol);
        ivClearPhone = view.findViewById(R.id.ivClearPhone);
        tvConcat = view.findViewById(R.id.tvConcat);
        tvCodeError = view.findViewById(R.id.tvCodeError);
        tvPhoneError = view.findViewById(R.id.tvPhoneError);
    }

    @Override
    protected void initListeners() {
        // The agreement line is a plain prefix followed by a span that covers the whole "用户协议"
        // text and opens the web page when tapped.
        SpannableStringBuilder spannableString = new SpannableStringBuilder("登录即注册，代表您同意云木 ");
        SpannableString spannable = new SpannableString("用户协议");
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Router.getInstance().build(WebUrls.getBaseShareUrl()).navigate(getHostActivity());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#4A9BF8"));
            }
        }, 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.append(spannable);

        tvProtocol.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpan would draw but never receive taps.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());

        // The length cap of 15 counts every character in the field, including any the formatting
        // watcher adds.
        etPhone.setFilters(new InputFilter[]{new NonDigitFilter(), new InputFilter.LengthFilter(15)});
        etPhone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        etPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButtonState();
                // An empty field disables the fetch button; a non-empty one enables it only when
                // no countdown is running, so typing cannot override the countdown's disabled
                // state.
                if (s.length() == 0) {
                    ivClearPhone.setVisibility(View.GONE);
                    btnFetchCode.setEnabled(false);
                    btnFetchCode.setAlpha(0.3f);
                } else {
                    ivClearPhone.setVisibility(View.VISIBLE);
                    btnFetchCode.setEnabled(!phoneBindViewModel.isCounting());
                    btnFetchCode.setAlpha(!phoneBindViewModel.isCounting() ? 1f : 0.3f);
                }
                // Any edit to the number clears a previous phone error.
                tvPhoneError.setVisibility(View.GONE);
                // setPhone stores the formatted text with its spaces removed.
                phoneBindViewModel.setPhone(s.toString());
            }
        });

        etCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The code watcher also re-checks the login button, because it needs both fields
                // non-empty.
                updateLoginButtonState();
                tvCodeError.setVisibility(View.GONE);
            }
        });

        etCode.setOnEditorActionListener((v, actionId, event) -> {
            // The keyboard's Go action acts like tapping login, but only when that button is
            // enabled; returning false lets the default action handling continue.
            if (actionId == EditorInfo.IME_ACTION_GO) {
                if (btnLogin.isEnabled()) {
                    btnLogin.performClick();
                }
            }
            return false;
        });

        ivClearPhone.setOnClickListener(v -> {
            // Clearing the text runs the phone watchers, which hide this icon and disable the
            // fetch button.
            etPhone.setText("");
            KeyboardUtils.showKeyboard(getHostActivity(), etPhone);
        });

        btnFetchCode.setOnClickListener(v -> {
            sendSmsCode();
        });

        tvConcat.setOnClickListener(v -> {
            hideKeyboard();
            // The number dialed comes from SettingService, and the keyboard is hidden first.
            PhoneUtils.dial(getHostActivity(), ServiceFactory.create(SettingService.class).getServicePhoneNumber());
        });

        btnLogin.setOnClickListener(v -> {
            submitBind();
        });

        tvCountry.setOnClickListener(v -> {
            chooseCountryCode();
        });
    }

    /**
     * 显示绑定冲突Dialog
     */
    private void showBindConflictDialog() {
        // "更换手机号" just closes the dialog; "登录手机账户" finds LoginFragment by its simple class name
        // tag, and if no fragment of that type is found nothing happens.
        new AlertDialog.Builder(getHostActivity())
                .setTitle("绑定失败")
                .setMessage("该手机帐号已绑定同类型的第三方帐号，您可以选择：\n1、更换手机号\n2、直接使用该手机账号登录")
                .setNegativeButton("更换手机号", null)
                .setPositiveButton("登录手机账户", (d, w) -> {
                    Fragment fragment = getHostActivity().getSupportFragmentManager().findFragmentByTag(LoginFragment.class.getSimpleName());
                    if (fragment instanceof LoginFragment) {
                        LoginFragment loginFragment = (LoginFragment) fragment;
                        loginFragment.hideBindPhone();
                        loginFragment.switchToPasswordLogin();
                    }
                })
                .show();
    }

    /**
     * 发送短信验证码
     */
    private void sendSmsCode() {
        // The code is requested for the spaced-out number with spaces removed, using the current
        // login state's type; on success focus moves to the code field and the contact link
        // appears, otherwise the server message is toasted.
        String strippedPhone = InputValidator.removeWhitespace(etPhone.getText().toString());
        phoneBindViewModel.sendSmsCode(phoneBindViewModel.getLoginState().type, strippedPhone, null,
                result -> {
                    if (result.success) {
                        KeyboardUtils.showKeyboard(getHostActivity(), etCode);
                        tvConcat.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(getContext(), result.error.message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 选择国家代码
     */
    private void chooseCountryCode() {
        // Request code 100; only RESULT_OK is handled, reading "incode" (default 1), "local" and
        // "code" into the login state, and cancel does nothing.
        Router2.from(getHostActivity())
                .goForResult("dj://app/login/choosecountrycode", 100, new ActivityResultCallback2() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        if (resultCode == Activity.RESULT_OK) {
                            int incode = data.getIntExtra("incode", 1);
                            String countryName = data.getStringExtra("local");
                            String code = data.getStringExtra("code");
                            phoneBindViewModel.setLoginState(incode, countryName, code);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 提交绑定
     */
    private void submitBind() {
        // Checks run in order, phone then code; the first failure shows its error, focuses that
        // field and returns without a request.
        hideKeyboard();

        String phone = InputValidator.removeWhitespace(etPhone.getText().toString());
        String code = etCode.getText().toString();

        // 检查手机号输入格式
        if (!InputValidator.isDigits6To15(phone)) {
            tvPhoneError.setText("请输入正确的手机号");
            tvPhoneError.setVisibility(View.VISIBLE);
            KeyboardUtils.showKeyboard(getHostActivity(), etPhone);
            return;
        }

        // 检查验证码输入类型
        if (!InputValidator.isNumericCode(code)) {
            tvCodeError.setText("验证码必须为4位数字");
            tvCodeError.setVisibility(View.VISIBLE);
            KeyboardUtils.showKeyboard(getHostActivity(), etCode);
            return;
        }

        // Disabling blocks repeat submits until handleBindResult re-enables the button; the
        // request sends both the typed code and the SMS code held by LoginViewModel, plus
        // loginType from the arguments.
        btnLogin.setEnabled(false);
        LoadingDialog.showLoading(getHostActivity());

        String smsCode = loginViewModel.getSmsCode();
        int type = phoneBindViewModel.getLoginState().type;
        loginViewModel.registerWithSms(type, phone, code, smsCode, loginType);
    }

    @Override
    protected void bindViewModel(ViewModelProvider viewModelProvider) {

    }

    @Override
    public boolean isTitleBarHidden() {
        return false;
    }

    /**
     * 更新确认按钮状态
     */
    private void updateLoginButtonState() {
        // Only emptiness is checked here; format checks happen in submitBind.
        String userName = etPhone.getText().toString();
        String password = etCode.getText().toString();
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
            btnLogin.setEnabled(true);
            btnLogin.setAlpha(1f);
        } else {
            btnLogin.setEnabled(false);
            btnLogin.setAlpha(0.5f);
        }
    }

    /**
     * 关闭输入法
     */
    private void hideKeyboard() {
        // Only an EditText that holds focus is handled: its keyboard is hidden and its focus
        // cleared, and any other case returns quietly.
        Window window = getHostActivity().getWindow();
        if (window == null) return;
        View v = window.getCurrentFocus();
        if (v == null) return;
        if (!(v instanceof EditText)) return;
        EditText editText = (EditText) v;
        KeyboardUtils.hideKeyboardFrom(getHostActivity(), editText);
        editText.clearFocus();
    }
}
