/*
 * Runs the password login screen: it collects a phone number and password, checks them, and starts
 * a login through the activity-scoped LoginViewModel. SmsCountdownViewModel holds the chosen
 * country code and the phone number, and its LiveData keeps the country label and phone field in
 * step with state set here or elsewhere. Text watchers re-enable the login button, toggle the
 * clear icons and hide error hints on each edit. Login errors come back through the login result
 * LiveData and appear under the matching field. The privacy checkbox writes the flag that the
 * login button checks before anything is sent.
 */
package cc.zenbefen.dongjia.login.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.config.ConfigCenterActivity;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.KeyboardUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.login.R;
import cc.zenbefen.dongjia.login.datamodel.LoginState;
import cc.zenbefen.dongjia.login.viewmodel.LoginViewModel;
import cc.zenbefen.dongjia.login.viewmodel.SmsCountdownViewModel;
import cc.zenbefen.dongjia.login.utils.InputValidator;
import cc.zenbefen.dongjia.login.utils.LoadingDialog;
import cc.zenbefen.dongjia.login.utils.LoginSession;
import cc.zenbefen.dongjia.login.utils.NonDigitFilter;
import cc.zenbefen.dongjia.login.utils.SimpleTextWatcher;

import com.google.android.material.button.MaterialButton;

/**
 * 密码登录
 */
public class PasswordLoginFragment extends BaseFragment {

    // 手机号输入框
    private EditText phoneInput;
    // 密码输入框
    private EditText passwordInput;
    // 忘记密码文案
    private TextView forgetPasswordText;
    // 清除手机号图标
    private ImageView clearPhoneIcon;
    // 清除密码图标
    private ImageView clearPasswordIcon;
    // 国码文案
    private TextView countryText;
    // 协议文案
    private TextView protocolText;
    // 登录按钮
    private MaterialButton loginButton;
    // 手机号错误提示
    private TextView phoneErrorText;
    // 密码错误提示
    private TextView passwordErrorText;
    // 登录设置项目
    private TextView loginLabel;
    // 隐私
    private CheckBox privacyCheckBox;
    // 登录数据模型
    private LoginViewModel loginViewModel;
    // 手机号及国码数据模型
    private SmsCountdownViewModel phoneViewModel;

    @Override
    protected void observeViewModel(@NonNull ViewModelProvider provider) {
        // ViewModels come from the activity's provider rather than the parameter, so this fragment
        // shares one instance with anything else that asks the same activity.
        loginViewModel = new ViewModelProvider(requireActivity()).get(LoginViewModel.class);
        phoneViewModel = new ViewModelProvider(requireActivity()).get(SmsCountdownViewModel.class);

        // 登录状态通知
        phoneViewModel.getLoginStateLiveData().observe(this, new NonNullObserver<LoginState>() {
            @Override
            public void onValue(@NonNull LoginState loginState) {
                // The LoginState field named phone holds the country-code text, such as "+86",
                // which isChinesePhone also compares against.
                countryText.setText(loginState.phone);
            }
        });

        // 手机号同步到输入框
        phoneViewModel.getPhoneLiveData().observe(this, new NonNullObserver<String>() {
            @Override
            public void onValue(@NonNull String phone) {
                // Skips the rewrite when the field already holds this value, ignoring the spaces
                // the formatter inserts, so a value that came from typing does not reset the text
                // and caret again.
                if (phone.equals(InputValidator.removeWhitespace(phoneInput.getText().toString()))) {
                    return;
                }
                phoneInput.setText("");
                phoneInput.setText(phone);
                // Moves the caret to the end of the newly set number.
                phoneInput.setSelection(phoneInput.getText().length());
            }
        });
        // 登录结果通知
        loginViewModel.getResultLiveData().observe(this, new NonNullObserver<LoginViewModel.LoginResult>() {
            @Override
            public void onValue(@NonNull LoginViewModel.LoginResult result) {
                // Only results of type 2 are handled here; other types are ignored by this screen.
                if (result.getType() != 2) {
                    return;
                }
                Result2 response = result.getResponse();
                // On failure, -711 shows the server message under the password field and -710
                // shows it under the phone field; other codes show nothing here.
                if (!response.success) {
                    int code = response.error.code;
                    String message = response.error.message;
                    // 密码错误，手机号格式错误
                    if (code == -711) {
                        passwordErrorText.setText(message);
                        passwordErrorText.setVisibility(View.VISIBLE);
                    } else if (code == -710) {
                        phoneErrorText.setText(message);
                        phoneErrorText.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_fragment_password_login;
    }

    @Override
    protected void initViews(@NonNull View rootView) {
        forgetPasswordText = rootView.findViewById(R.id.tvForgetPassword);
        countryText = rootView.findViewById(R.id.tvCountry);
        phoneInput = rootView.findViewById(R.id.etPhone);
        passwordInput = rootView.findViewById(R.id.etPassword);
        clearPhoneIcon = rootView.findViewById(R.id.ivClearPhone);
        clearPasswordIcon = rootView.findViewById(R.id.ivClearPassword);
        protocolText = rootView.findViewById(R.id.tvProtocol);
        loginButton = rootView.findViewById(R.id.btnLogin);
        passwordErrorText = rootView.findViewById(R.id.tvPasswordError);
        phoneErrorText = rootView.findViewById(R.id.tvPhoneError);
        loginLabel = rootView.findViewById(R.id.tvLoginLabel);
        privacyCheckBox = rootView.findViewById(R.id.checkPrivacy);
    }

    @Override
    protected void onViewModelReady(@NonNull ViewModelProvider provider) {
    }

    @Override
    protected void initListeners() {
        // 协议文案
        SpannableStringBuilder builder = new SpannableStringBuilder("未注册手机登录后即自动注册\n代表您同意云匠");
        SpannableString sp1 = new SpannableString("用户协议");
        sp1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Router
                        .getInstance()
                        .open(WebUrls.getBaseShareUrl())
                        .from(getHostActivity());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Drops the default link underline and draws the word in a fixed link color.
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#4A9BF8"));
            }
        }, 0, sp1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(sp1);
        builder.append("和");
        SpannableString sp2 = new SpannableString("隐私政策");
        sp2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Router
                        .getInstance()
                        .open(WebUrls.getBaseNoticeUrl())
                        .from(getHostActivity());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#4A9BF8"));
            }
        }, 0, sp2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(sp2);
        protocolText.setText(builder);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());

        // 手机号输入框过滤规则
        phoneInput.setFilters(new InputFilter[]{
                new NonDigitFilter(),
                new InputFilter.LengthFilter(15)
        });
        // 手机号输入格式化
        phoneInput.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        // 手机号输入监听
        phoneInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(@NonNull Editable s) {
                // Called on every edit, including the programmatic clears from the clear icons and
                // the observer above.
                updateLoginButton();

                // Pushes the raw text, which may still contain formatter spaces, into the shared
                // ViewModel.
                phoneViewModel.setPhone(s.toString());

                if (s.length() == 0) {
                    clearPhoneIcon.setVisibility(View.GONE);
                } else {
                    clearPhoneIcon.setVisibility(View.VISIBLE);
                }
                // 隐藏手机号错误提示
                phoneErrorText.setVisibility(View.GONE);

                // Once a mainland number is complete, focus jumps to the password field; for
                // example, "138 0000 0000" strips to 11 digits, and with "+86" selected focus
                // moves.
                if (isChinesePhone()) {
                    passwordInput.requestFocus();
                }
            }
        });
        // 密码输入框监听
        passwordInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(@NonNull Editable s) {
                updateLoginButton();

                if (s.length() == 0) {
                    clearPasswordIcon.setVisibility(View.GONE);
                } else {
                    clearPasswordIcon.setVisibility(View.VISIBLE);
                }
                // 隐藏密码错误提示
                passwordErrorText.setVisibility(View.GONE);
            }
        });
        // 点击键盘完成按钮
        passwordInput.setOnEditorActionListener((textView, id, event) -> {
            // Triggers login from the keyboard's Go action only when the button is enabled, that
            // is, when both fields are non-empty.
            if (id == EditorInfo.IME_ACTION_GO) {
                if (loginButton.isEnabled()) {
                    loginButton.performClick();
                }
            }
            // Returning false leaves the editor action to the default handling as well.
            return false;
        });
        // 清除密码
        clearPasswordIcon.setOnClickListener(v -> {
            KeyboardUtils.showKeyboard(getHostActivity(), passwordInput);
            // Clearing the text runs the password watcher, which hides this icon and disables the
            // login button.
            passwordInput.setText("");
        });
        // 清除手机号
        clearPhoneIcon.setOnClickListener(v -> {
            KeyboardUtils.showKeyboard(getHostActivity(), phoneInput);
            phoneInput.setText("");
        });
        // 忘记密码
        forgetPasswordText.setOnClickListener(v -> {
            hideKeyboard();
            ResetPasswordFragment fragment = new ResetPasswordFragment();
            // Adds the reset screen on top of this one instead of replacing it, and puts it on the
            // back stack so Back returns here; commitAllowingStateLoss lets the commit run even
            // after state has been saved, at the cost of the transaction possibly not being
            // restored.
            getHostActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragmentContainer, fragment)
                    .addToBackStack(ResetPasswordFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
        });
        // 国码
        countryText.setOnClickListener(v -> {
            hideKeyboard();
            chooseCountryCode();
        });
        // 登录
        loginButton.setOnClickListener(v -> {
            hideKeyboard();
            // isLoading() here holds the privacy-checkbox state set below; when it is false, a
            // privacy toast is shown and no login starts.
            if (!loginViewModel.isLoading()) {
                ToastUtils.showToastRes(getActivity(), R.string.login_privacy_unagree);
                return;
            }

            doLogin();
        });

        // 同意用户协议
        privacyCheckBox.setChecked(loginViewModel.isLoading());
        privacyCheckBox.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            loginViewModel.setLoading(isChecked);
        });

        // 登录设置项目
        if (AppContext.isDebug()) {
            loginLabel.setOnClickListener(v -> {
                Intent intent = new Intent(getHostActivity(), ConfigCenterActivity.class);
                startActivity(intent);
            });
        }
    }

    @Override
    public boolean shouldInterceptBack() {
        // Returns false, so this screen does not take over the Back press.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * fragment 只有显示时才需要自动获取焦点
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Focus is requested only when the fragment becomes visible again after a hide/show
        // transaction.
        if (!hidden) {
            focusInput();
        }
    }

    private void focusInput() {
        // The views are null until initViews runs, so an early visibility change does nothing.
        if (phoneInput == null || passwordInput == null) {
            return;
        }
        // A complete mainland number means the password is the next field to fill; otherwise the
        // keyboard opens on the phone field.
        if (isChinesePhone()) {
            // Posts the keyboard request 100 ms later rather than showing it during the visibility
            // change.
            passwordInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtils.showKeyboard(getHostActivity(), passwordInput);
                }
            }, 100);
        } else {
            phoneInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtils.showKeyboard(getHostActivity(), phoneInput);
                }
            }, 100);
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        Window window = getHostActivity().getWindow();
        if (window == null) {
            return;
        }
        View view = window.getCurrentFocus();
        if (view == null) {
            return;
        }
        // Acts only when the focused view is an EditText; clearing focus afterwards stops the
        // field from pulling the keyboard back up.
        if (!(view instanceof EditText)) {
            return;
        }

        EditText editText = (EditText) view;
        KeyboardUtils.hideKeyboardFrom(getHostActivity(), editText);
        editText.clearFocus();
    }

    /**
     * 是否中国大陆电话
     */
    private boolean isChinesePhone() {
        // Strips only plain spaces, which is what the formatter inserts.
        String phone = phoneInput.getText().toString().replace(" ", "");
        // True only when "+86" is selected and exactly 11 characters remain after stripping.
        return phoneViewModel.getLoginState().phone.equals("+86") && phone.length() == 11;
    }

    /**
     * 更新登录按钮
     */
    private void updateLoginButton() {
        String account = InputValidator.removeWhitespace(phoneInput.getText().toString());
        String password = passwordInput.getText().toString();
        // Both fields must be non-empty; the button is also dimmed to half opacity while disabled,
        // as a visual cue.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            loginButton.setEnabled(true);
            loginButton.setAlpha(1.0f);
        } else {
            loginButton.setEnabled(false);
            loginButton.setAlpha(0.5f);
        }
    }

    /**
     * 选择国码
     */
    private void chooseCountryCode() {
        Router2
                .from(getHostActivity())
                .goForResult("dj://app/login/choosecountrycode", 100, new ActivityResultCallback2() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        // A cancelled or failed pick leaves the current country state unchanged.
                        if (resultCode != Activity.RESULT_OK) {
                            return;
                        }

                        // Falls back to 0x01 when the result has no "incode" extra; the three
                        // values replace the login state, which updates the country label through
                        // the observer.
                        int incode = data.getIntExtra("incode", 0x01);
                        String region = data.getStringExtra("local");
                        String code = data.getStringExtra("code");
                        phoneViewModel.setLoginState(incode, region, code);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 登录操作
     */
    private void doLogin() {
        String phone = InputValidator.removeWhitespace(phoneInput.getText().toString());
        String password = passwordInput.getText().toString();
        // Comparing String.valueOf(type) with "1" amounts to type == 1.
        int type = phoneViewModel.getLoginState().type;
        // With type 1 and one fixed phone and password pair, debug mode is switched on and the app
        // restarts instead of logging in.
        if ("1".equals(String.valueOf(type)) && "13971397139".equals(phone) && "*#*#17931793#*#*".equals(password)) {
            AppContext.setDebug(true);
            ToastUtils.showToast(getHostActivity(), "恭喜您，开启测试模式，走向测试巅峰");
            LoginSession.restartApp(getHostActivity());
            return;
        }
        // The format check runs only after the debug check; a failing number shows the phone error
        // and sends no request.
        if (!InputValidator.isDigits6To15(phone)) {
            phoneErrorText.setText("请输入正确的手机号");
            phoneErrorText.setVisibility(View.VISIBLE);
            return;
        }

        // The loading dialog opens before the request is sent; the call passes null as its third
        // argument and the password as its fourth.
        LoadingDialog.showLoading(getHostActivity());
        loginViewModel.loginWithSms(type, phone, null, password);
    }
}
