/*
 * Runs a password reset by phone and SMS code. It works in two modes: a forgot-password flow,
 * which is the default, and a change-password flow for the signed-in account, chosen by the
 * "forget" argument. Country login state, phone and resend countdown live in an activity-scoped
 * SmsCountdownViewModel, and its observers push them into the views, so initViews must have bound
 * the views before values arrive. parseArguments must run before observeViewModel and
 * bindListeners, because both read isForgetMode. Text watchers keep the submit button and error
 * labels in step. Submit validates locally, then calls SetPasswordViewModel and routes server
 * error codes onto inline labels or a toast.
 */
package cc.zenbefen.dongjia.login.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.account.datamodel.UserInfo;
import cc.zenbefen.dongjia.account.follow.LoginLauncher;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.KeyboardUtils;
import cc.zenbefen.dongjia.lib.util.PhoneUtils;
import cc.zenbefen.dongjia.login.R;
import cc.zenbefen.dongjia.login.datamodel.LoginState;
import cc.zenbefen.dongjia.login.utils.InputValidator;
import cc.zenbefen.dongjia.login.utils.LoadingDialog;
import cc.zenbefen.dongjia.login.utils.NonDigitFilter;
import cc.zenbefen.dongjia.login.utils.SimpleTextWatcher;
import cc.zenbefen.dongjia.login.viewmodel.password.SetPasswordViewModel;
import cc.zenbefen.dongjia.login.viewmodel.SmsCountdownViewModel;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.SettingService;

import com.google.android.material.button.MaterialButton;

import java.util.Locale;

public class ResetPasswordFragment extends BaseFragment {

    /**
     * Root container; tapping empty space on it only hides the keyboard.
     */
    private ConstraintLayout contentLayout;
    private AppCompatImageButton backButton;
    private TextView countryText;
    private TextView phoneError;
    private TextView codeError;
    private TextView newPasswordError;
    private TextView confirmError;
    private TextView serviceText;

    private EditText phoneInput;
    private EditText codeInput;
    private EditText newPasswordInput;
    private EditText confirmInput;

    private MaterialButton submitButton;
    private MaterialButton fetchCodeButton;

    private AppCompatImageView clearPhoneView;
    private AppCompatImageView clearNewPasswordView;
    private AppCompatImageView clearConfirmView;

    /**
     * Taken from the activity's ViewModelProvider, not the one passed to observeViewModel, so its
     * login state, phone and countdown are kept per activity rather than per fragment instance.
     */
    private SmsCountdownViewModel viewModel;
    /**
     * Scoped through the provider handed to initAccountViewModel; used only to submit the new
     * password.
     */
    private SetPasswordViewModel accountViewModel;

    // true 表示忘记密码，false 表示修改当前登录账户的密码
    private boolean isForgetMode = true;

    @Override
    protected void parseArguments(Bundle arguments) {
        // With no arguments the fragment stays in forgot-password mode.
        if (arguments == null) {
            return;
        }
        // A missing "forget" key also yields forgot-password mode.
        isForgetMode = arguments.getBoolean("forget", true);
    }

    @Override
    protected void observeViewModel(@NonNull ViewModelProvider viewModelProvider) {
        viewModel = new ViewModelProvider(requireActivity()).get(SmsCountdownViewModel.class);
        // In change-password mode the session user's country values and mobile are written into
        // the shared view model, so the locked phone field and country label show the account's
        // own number.
        if (!isForgetMode) {
            UserInfo userInfo = UserSession.INSTANCE.getUserInfo();

            int incode = userInfo.getIncode();
            String local = userInfo.getLocal();
            String code = userInfo.getCode();
            viewModel.setLoginState(incode, local, code);
            viewModel.setPhone(userInfo.getMobile());
        }
        // The country label displays the phone field of the login state, refreshed whenever
        // setLoginState is called here or from the country picker.
        viewModel.getLoginStateLiveData().observe(this, new NonNullObserver<LoginState>() {
            @Override
            public void onValue(LoginState loginState) {
                countryText.setText(loginState.phone);
            }
        });

        viewModel.getPhoneLiveData().observe(this, new NonNullObserver<String>() {
            @Override
            public void onValue(String phone) {
                // 若是手机号不变，则直接返回，防止光标重置为0
                if (phone.equals(InputValidator.removeWhitespace(phoneInput.getText().toString()))) {
                    return;
                }
                // setText re-runs the phone watchers, which feed the text back through setPhone;
                // the equality check above ends that round trip when the digits have not changed.
                phoneInput.setText(phone);
                // Puts the cursor after the last character instead of at position 0.
                phoneInput.setSelection(phoneInput.getText().length());
            }
        });

        viewModel.getCountdownLiveData().observe(this, new NonNullObserver<Long>() {
            @Override
            public void onValue(Long seconds) {
                // Zero means no countdown is running, so the button becomes active again with the
                // retry label.
                if (seconds == 0) {
                    fetchCodeButton.setText("重新获取");
                    fetchCodeButton.setEnabled(true);
                    fetchCodeButton.setAlpha(1.0f);
                } else {
                    fetchCodeButton.setEnabled(false);
                    fetchCodeButton.setAlpha(0.3f);
                    // %2d pads single digits, so 9 remaining seconds shows as " 9s后重发" and the
                    // label width stays steady from 10 down to 1.
                    fetchCodeButton.setText(String.format(Locale.CHINA, "%2ds后重发", seconds));
                }

            }
        });
    }

    @Override
    protected void initAccountViewModel(@NonNull ViewModelProvider viewModelProvider) {
        // Uses the provider supplied by the base class, unlike viewModel above.
        accountViewModel = viewModelProvider.get(SetPasswordViewModel.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_fragment_reset_password;
    }

    @Override
    protected void initViews(@NonNull View view) {
        contentLayout = view.findViewById(R.id.constraintLayout);
        backButton = view.findViewById(R.id.btnLeft);
        countryText = view.findViewById(R.id.tvCountry);
        phoneError = view.findViewById(R.id.tvPhoneError);
        codeError = view.findViewById(R.id.tvCodeError);
        newPasswordError = view.findViewById(R.id.tvNewPasswordError);
        confirmError = view.findViewById(R.id.tvNewPasswordConfirmError);
        phoneInput = view.findViewById(R.id.etPhone);
        codeInput = view.findViewById(R.id.etCode);
        newPasswordInput = view.findViewById(R.id.etNewPassword);
        confirmInput = view.findViewById(R.id.etNewPasswordConfirm);
        clearPhoneView = view.findViewById(R.id.ivClearPhone);
        clearNewPasswordView = view.findViewById(R.id.ivClearNewPassword);
        clearConfirmView = view.findViewById(R.id.ivClearNewPasswordConfirm);
        fetchCodeButton = view.findViewById(R.id.btnFetchCode);
        submitButton = view.findViewById(R.id.btnSubmit);
        serviceText = view.findViewById(R.id.tvService);
    }

    @Override
    protected void bindListeners() {
        // The phone number is locked here, which is why the phone clear icon below is shown only
        // in forgot-password mode.
        if (!isForgetMode) {
            // 修改密码时不允许更改国家区号和手机号
            countryText.setEnabled(false);
            phoneInput.setEnabled(false);
            phoneInput.setFocusable(false);
        }

        // 联系客服部分
        String onlinePhoneNumber = ServiceFactory.create(SettingService.class)
                .getServicePhoneNumber();
        SpannableStringBuilder builder = new SpannableStringBuilder("遇到问题请拨打：");
        SpannableString phoneString = new SpannableString(onlinePhoneNumber);
        // The clickable span covers the whole service number, so a tap anywhere on it dials that
        // number.
        phoneString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                PhoneUtils.dial(getHostActivity(), onlinePhoneNumber);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Link colour with the underline removed; super is called first so the other link
                // paint settings are kept.
                ds.setColor(Color.parseColor("#4A9BF8"));
                ds.setUnderlineText(false);
            }
        }, 0, phoneString.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(phoneString);
        serviceText.setText(builder);
        // Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpan.
        serviceText.setMovementMethod(LinkMovementMethod.getInstance());

        backButton.setOnClickListener(this::onBackClick);
        KeyboardUtils.showKeyboard(getHostActivity(), phoneInput);
        countryText.setOnClickListener(this::onCountryClick);

        // 过滤非数字字符，限制长度最长为15
        phoneInput.setFilters(new InputFilter[]{
                new NonDigitFilter(),
                new InputFilter.LengthFilter(15)
        });
        // 手机号格式化
        phoneInput.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        // Added after the formatting watcher, so it sees the text after formatting; the raw text
        // goes to setPhone, while other readers strip whitespace themselves.
        phoneInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                viewModel.setPhone(s.toString());
                // The clear icon needs both non-empty text and forgot-password mode.
                clearPhoneView.setVisibility(s.length() != 0 && isForgetMode ? View.VISIBLE : View.GONE);
                // Typing must not re-enable the button during a countdown; isCounting is checked
                // so only the countdown observer reopens it. The alpha on the next line mirrors
                // the enabled state.
                fetchCodeButton.setEnabled(s.length() != 0 && !viewModel.isCounting());
                fetchCodeButton.setAlpha(s.length() != 0 && !viewModel.isCounting() ? 1.0f : 0.3f);
                updateSubmitState();
                // Any edit hides a stale validation or server error for that field; the other
                // three watchers do the same for their own fields.
                phoneError.setVisibility(View.GONE);
            }
        });

        codeInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
                codeError.setVisibility(View.GONE);
            }
        });

        newPasswordInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                clearNewPasswordView.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
                updateSubmitState();
                newPasswordError.setVisibility(View.GONE);
            }
        });

        confirmInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                clearConfirmView.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
                updateSubmitState();
                confirmError.setVisibility(View.GONE);
            }
        });

        // Lets the keyboard's Go action on the confirm field submit the form.
        confirmInput.setOnEditorActionListener(this::onEditorAction);
        submitButton.setOnClickListener(this::onSubmitClick);
        clearPhoneView.setOnClickListener(this::onClearPhoneClick);
        clearNewPasswordView.setOnClickListener(this::onClearNewPasswordClick);
        clearConfirmView.setOnClickListener(this::onClearConfirmClick);
        fetchCodeButton.setOnClickListener(this::onFetchCodeClick);
        contentLayout.setOnClickListener(this::onRootClick);
    }

    @Override
    public boolean interceptBackPressed() {
        return false;
    }

    /**
     * The keyboard is hidden first so it does not stay open after the back navigation.
     */
    private void onBackClick(View v) {
        hideKeyboard();
        getHostActivity().onBackPressed();
    }

    private void onCountryClick(View v) {
        hideKeyboard();
        openCountryPicker();
    }

    /**
     * Clicks only when the button is enabled, that is, when all four fields are filled. Returning
     * false leaves the action unconsumed, so the keyboard's default handling still runs.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_GO && submitButton.isEnabled()) {
            submitButton.performClick();
        }
        return false;
    }

    private void onSubmitClick(View v) {
        hideKeyboard();

        submitReset();
    }

    private void onClearPhoneClick(View v) {
        phoneInput.setText("");
        KeyboardUtils.showKeyboard(getHostActivity(), phoneInput);
    }

    private void onClearNewPasswordClick(View v) {
        newPasswordInput.setText("");
        KeyboardUtils.showKeyboard(getHostActivity(), newPasswordInput);
    }

    private void onClearConfirmClick(View v) {
        confirmInput.setText("");
        KeyboardUtils.showKeyboard(getHostActivity(), confirmInput);
    }

    private void onFetchCodeClick(View v) {
        requestPhoneCode();
    }

    private void onRootClick(View v) {
        hideKeyboard();
    }

    private void requestPhoneCode() {
        // Whitespace added by formatting is stripped before sending. The login state's type and a
        // null third argument go with it, and the outcome comes back through onFetchCodeResult.
        String phone = InputValidator.removeWhitespace(phoneInput.getText().toString());
        viewModel.sendSmsCode(viewModel.getLoginState().type, phone, null, this::onFetchCodeResult);
    }


    /**
     * On success focus jumps to the code field for entry; on failure the server message is shown
     * as a toast.
     */
    private void onFetchCodeResult(@NonNull Result2 result2) {
        if (result2.success) {
            KeyboardUtils.showKeyboard(getHostActivity(), codeInput);
        } else {
            Toast.makeText(getContext(), result2.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks run in order phone, code, then password match, and only the first failure is shown.
     * The new password itself is not checked locally beyond matching the confirmation, so its
     * rules come back from the server as error -712.
     */
    private void submitReset() {
        String phone = InputValidator.removeWhitespace(phoneInput.getText().toString());
        String code = codeInput.getText().toString();
        String newPassword = newPasswordInput.getText().toString();
        String confirmPassword = confirmInput.getText().toString();

        if (!InputValidator.isDigits6To15(phone)) {
            phoneError.setText("请输入正确的手机号");
            phoneError.setVisibility(View.VISIBLE);
        } else if (!InputValidator.isNumericCode(code)) {
            codeError.setText("验证码必须为4位数字");
            codeError.setVisibility(View.VISIBLE);

        } else if (!newPassword.equals(confirmPassword)) {
            confirmError.setText("密码不一致，请确认");
            confirmError.setVisibility(View.VISIBLE);
        } else {
            // The loading dialog stays up until handleSubmitResult dismisses it, whatever the
            // outcome.
            LoadingDialog.showLoading(getHostActivity());
            accountViewModel.setPassword(viewModel.getLoginState().type, phone, code, newPassword, this::handleSubmitResult);
        }
    }

    private void handleSubmitResult(Result2 result2) {
        LoadingDialog.dismissLoading();
        if (result2.success) {
            onResetSuccess();
        } else {
            // Codes -710, -713 and -712 are shown under the phone, code and new-password fields.
            // Any other code falls back to a toast, so an unrecognised code still reaches the
            // user.
            int code = result2.error.code;
            if (code == -710) {
                // 手机号输入错误
                phoneError.setText(result2.error.message);
                phoneError.setVisibility(View.VISIBLE);
            } else if (code == -713) {
                codeError.setText(result2.error.message);
                codeError.setVisibility(View.VISIBLE);
            } else if (code == -712) {
                newPasswordError.setText(result2.error.message);
                newPasswordError.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(getHostActivity(), result2.error.message, Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Forgot mode returns to the previous screen. Change mode forces the login page, since the
     * account must sign in again with the new password.
     */
    private void onResetSuccess() {
        Toast.makeText(getHostActivity(), "密码修改成功，请重新登录", Toast.LENGTH_SHORT).show();
        if (isForgetMode) {
            getHostActivity().onBackPressed();
        } else {
            LoginLauncher.showLoginPageForced();
        }
    }

    /**
     * Acts only when the window's focused view is an EditText. It hides the keyboard for that
     * field and clears its focus; otherwise it does nothing.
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

        if (!(view instanceof EditText)) {
            return;
        }

        EditText et = (EditText) view;
        KeyboardUtils.hideKeyboardFrom(getHostActivity(), et);
        et.clearFocus();
    }

    /**
     * Only emptiness is checked here; correctness is left to submitReset. The phone is stripped
     * first, so a phone field holding only spaces counts as empty and keeps the button at half
     * opacity.
     */
    private void updateSubmitState() {
        String phone = InputValidator.removeWhitespace(phoneInput.getText().toString());
        String code = codeInput.getText().toString();
        String newPassword = newPasswordInput.getText().toString();
        String confirmPassword = confirmInput.getText().toString();

        // 未填四项填写内容则置灰
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) ||
                TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)) {
            submitButton.setEnabled(false);
            submitButton.setAlpha(0.5f);
        } else {
            submitButton.setEnabled(true);
            submitButton.setAlpha(1.0f);
        }
    }

    /**
     * Opens the country picker with request code 100. On RESULT_OK the chosen values go to
     * setLoginState, and the login-state observer then refreshes the country label. A missing
     * "incode" extra becomes 1. Cancels and other result codes leave the state unchanged.
     */
    private void openCountryPicker() {
        Router2.from(getHostActivity())
                .goForResult("dj://app/login/choosecountrycode", 100, new ActivityResultCallback2() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        if (resultCode == Activity.RESULT_OK) {
                            int incode = data.getIntExtra("incode", 1);
                            String local = data.getStringExtra("local");
                            String code = data.getStringExtra("code");
                            viewModel.setLoginState(incode, local, code);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

}
