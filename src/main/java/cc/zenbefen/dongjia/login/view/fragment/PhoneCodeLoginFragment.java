/*
 * Runs a phone-number and SMS-code login screen: the user enters a number, requests a code, types
 * it, and the form submits itself. The field contents are passed to an activity-scoped
 * SmsCountdownViewModel, which also drives the country prefix, the phone text and the resend
 * countdown. Login requests go through an activity-scoped LoginViewModel; its result observer
 * stops the spinner and clears loadingState. While loadingState is true, the login, fetch-code and
 * title-bar buttons and the sibling OAuthLoginFragment icons are disabled. setupViews reads both
 * view models, which observeData assigns, so observeData has to run first.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.KeyboardUtils;
import cc.zenbefen.dongjia.lib.util.PhoneUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.login.R;
import cc.zenbefen.dongjia.login.datamodel.LoginState;
import cc.zenbefen.dongjia.login.utils.InputValidator;
import cc.zenbefen.dongjia.login.utils.NonDigitFilter;
import cc.zenbefen.dongjia.login.utils.SimpleTextWatcher;
import cc.zenbefen.dongjia.login.viewmodel.LoginViewModel;
import cc.zenbefen.dongjia.login.viewmodel.SmsCountdownViewModel;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.SettingService;

import com.google.android.material.button.MaterialButton;

import java.util.Locale;

public class PhoneCodeLoginFragment extends BaseFragment {

    /**
     * Request code passed to goForResult when opening the country-code picker.
     */
    private static final int REQUEST_CODE = 100;

    private TextView loginHintText;
    private TextView countryText;
    private TextView concatText;
    private EditText phoneInput;
    private EditText codeInput;
    private MaterialButton fetchCodeButton;
    private TextView codeErrorText;
    private TextView phoneErrorText;
    private MaterialButton loginButton;
    private TextView protocolText;
    /**
     * Its checked state is stored through loginViewModel.setLoading, and onLoginClick refuses to
     * proceed unless loginViewModel.isLoading() returns true.
     */
    public CheckBox privacyCheckBox;
    private AppCompatImageView clearPhoneImage;
    private AppCompatImageView loadingImage;

    /**
     * Built once in setupViews; started by submitLogin and cleared by the login result observer.
     */
    private Animation rotateAnimation;

    private SmsCountdownViewModel phoneCodeViewModel;
    private LoginViewModel loginViewModel;
    /**
     * True while a login request is in flight; its observer enables or disables the buttons that
     * could start another request.
     */
    private CallbackLiveData<Boolean> loadingState = new CallbackLiveData<>();

    @Override
    public int getLayoutId() {
        return R.layout.login_fragment_phone_code;
    }

    @Override
    protected void initViews(View view) {
        phoneInput = view.findViewById(R.id.etPhone);
        codeInput = view.findViewById(R.id.etCode);
        fetchCodeButton = view.findViewById(R.id.btnFetchCode);
        loginButton = view.findViewById(R.id.btnLogin);
        countryText = view.findViewById(R.id.tvCountry);
        protocolText = view.findViewById(R.id.tvProtocol);
        clearPhoneImage = view.findViewById(R.id.ivClearPhone);
        concatText = view.findViewById(R.id.tvConcat);
        codeErrorText = view.findViewById(R.id.tvCodeError);
        phoneErrorText = view.findViewById(R.id.tvPhoneError);
        loadingImage = view.findViewById(R.id.ivLoading);
        privacyCheckBox = view.findViewById(R.id.checkPrivacy);
    }

    @Override
    protected void setupViews() {
        // Builds the agreement line as fixed text, then the clickable "用户协议", then "和", then the
        // clickable "隐私政策".
        SpannableStringBuilder agreementProtocolSegment = new SpannableStringBuilder("未注册手机登录后即自动注册\n代表您同意示例应用");
        SpannableString protocol = new SpannableString("用户协议");
        ClickableSpan agreementClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Opens the share URL through the router on the host activity.
                Router.factory().url(WebUrls.getBaseShareUrl()).go(getHostActivity());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Drops the default link underline and draws the span in #4A9BF8 instead of the
                // theme link colour.
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#4A9BF8"));
            }
        };
        SpannableString privacy = new SpannableString("隐私政策");
        ClickableSpan privacyClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Router.factory().url(WebUrls.getBaseNoticeUrl()).go(getHostActivity());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#4A9BF8"));
            }
        };
        // Each span covers its whole word, from 0 to its length; exclusive ends keep the span from
        // growing onto appended text.
        protocol.setSpan(agreementClick, 0, protocol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementProtocolSegment.append(protocol);
        agreementProtocolSegment.append("和");
        privacy.setSpan(privacyClick, 0, privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementProtocolSegment.append(privacy);

        protocolText.setText(agreementProtocolSegment);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
        // Typed characters pass the NonDigitFilter first, and the text is then capped at 15
        // characters.
        phoneInput.setFilters(new InputFilter[]{new NonDigitFilter(), new InputFilter.LengthFilter(15)});
        // The formatting watcher may insert spaces, which is why other methods strip whitespace
        // before they validate or send the number.
        phoneInput.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        phoneInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                phoneCodeViewModel.setPhone(s.toString());
                updateLoginButtonState();
                if (s.length() == 0) {
                    clearPhoneImage.setVisibility(View.GONE);
                    fetchCodeButton.setEnabled(false);
                    fetchCodeButton.setAlpha(0.3f);
                } else {
                    clearPhoneImage.setVisibility(View.VISIBLE);
                    // With a number present, the fetch button stays disabled and dimmed while a
                    // countdown is still running.
                    fetchCodeButton.setEnabled(!phoneCodeViewModel.isCounting());
                    fetchCodeButton.setAlpha(!phoneCodeViewModel.isCounting() ? 1 : 0.3f);
                    // Focus jumps to the code field only for a complete +86 number of 11 digits.
                    if (isPhoneComplete()) {
                        codeInput.requestFocus();
                    }
                }
                phoneErrorText.setVisibility(View.GONE);
            }
        });

        codeInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButtonState();
                codeErrorText.setVisibility(View.GONE);
                // Only spaces are stripped here, so a code of "12 34" counts as 4 digits for the
                // auto-submit check.
                String code = s.toString();
                code = code.replace(" ", "");
                // Submit automatically once a full 4-digit code is entered
                if (loginButton.isEnabled() && code.length() == 4) {
                    loginButton.performClick();
                }
            }
        });
        codeInput.setOnEditorActionListener((v, i, e) -> {
            if (i == EditorInfo.IME_ACTION_GO) {
                if (loginButton.isEnabled()) {
                    loginButton.performClick();
                }
            }
            // Returning false leaves the IME action to the default handling as well.
            return false;
        });
        clearPhoneImage.setOnClickListener(this::onClearPhoneClick);

        fetchCodeButton.setOnClickListener(this::onFetchCodeClick);
        countryText.setOnClickListener(this::onCountryClick);
        loginButton.setOnClickListener(this::onLoginClick);
        concatText.setOnClickListener(this::onServicePhoneClick);

        // Restores the checkbox from the shared view model, so an agreement given earlier in the
        // same activity stays ticked.
        privacyCheckBox.setChecked(loginViewModel.isLoading());
        privacyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                loginViewModel.setLoading(isChecked);
            }
        });

        // Infinite repeat of one full turn per 1000 ms around the view's centre; it runs
        // until the result observer calls clearAnimation.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
    }

    /**
     * Clearing the field fires the phone watcher, which hides this icon and disables the fetch
     * button.
     */
    private void onClearPhoneClick(View v) {
        phoneInput.setText("");
        KeyboardUtils.showKeyboard(getHostActivity(), phoneInput);
    }

    private void onFetchCodeClick(View v) {
        requestCode();
    }

    private void onCountryClick(View v) {
        hideKeyboard();
        chooseCountryCode();
    }

    /**
     * Without the privacy agreement the user gets a toast and no request is sent.
     */
    private void onLoginClick(View v) {
        hideKeyboard();
        if (!loginViewModel.isLoading()) {
            ToastUtils.showToastRes(getActivity(), R.string.login_privacy_unagree);
            return;
        }
        submitLogin();
    }

    private void onServicePhoneClick(View v) {
        hideKeyboard();
        // The number to dial comes from SettingService at click time.
        PhoneUtils.dial(getHostActivity(), ServiceFactory.create(SettingService.class).getServicePhoneNumber());
    }

    @Override
    protected void onViewModelCreated(ViewModelProvider viewModelProvider) {
    }

    @Override
    protected void observeData(ViewModelProvider viewModelProvider) {
        // Both view models are scoped to the activity rather than to this fragment, so other
        // fragments in the same activity share their state; the provider parameter is not used.
        loginViewModel = new ViewModelProvider(requireActivity()).get(LoginViewModel.class);

        phoneCodeViewModel = new ViewModelProvider(requireActivity()).get(SmsCountdownViewModel.class);
        phoneCodeViewModel.getLoginStateLiveData().observe(this, new NonNullObserver<LoginState>() {
            @Override
            public void onValue(LoginState phone) {
                // Shows the prefix held in LoginState.phone; isPhoneComplete compares this same
                // field with "+86".
                countryText.setText(phone.phone);
            }
        });
        phoneCodeViewModel.getPhoneLiveData().observe(this, new NonNullObserver<String>() {
            @Override
            public void onValue(String s) {
                // Compares the value against the field text with whitespace removed, so a
                // formatted "138 0013 8000" matches "13800138000" and the field is not rewritten;
                // this also stops the field's own watcher from triggering a rewrite loop.
                String originStr = phoneInput.getText().toString();
                String phone = InputValidator.removeWhitespace(originStr);
                if (s.equals(phone)) return;
                // Each setText runs the filters and the watchers again; the cursor is then moved
                // to the end of the new text.
                phoneInput.setText("");
                phoneInput.setText(s);
                phoneInput.setSelection(phoneInput.getText().length());
            }
        });
        phoneCodeViewModel.getCountdownLiveData().observe(this, new NonNullObserver<Long>() {
            @Override
            public void onValue(Long second) {
                // At zero the button reads "重新获取" and is enabled again. Otherwise %2d pads the
                // seconds to two characters, so 9 becomes " 9s后重发" and 30 becomes "30s后重发".
                if (second == 0) {
                    fetchCodeButton.setText("重新获取");
                    fetchCodeButton.setEnabled(true);
                    fetchCodeButton.setAlpha(1f);
                } else {
                    fetchCodeButton.setEnabled(false);
                    fetchCodeButton.setAlpha(0.3f);
                    fetchCodeButton.setText(String.format(Locale.CHINA, "%2ds后重发", second));
                }
            }
        });

        loginViewModel.getResultLiveData().observe(this, new NonNullObserver<LoginViewModel.LoginResult>() {
            @Override
            public void onValue(LoginViewModel.LoginResult result) {
                // The spinner is stopped for every result, but only results of type 1 go on to
                // reset loadingState below.
                loadingImage.setVisibility(View.GONE);
                loadingImage.clearAnimation();
                if (result.getType() != 1) return;

                Result2 response = result.getResponse();
                // Only error code -713 is shown under the code field; other failures show no
                // message here.
                if(!response.success && response.error.code == -713) {
                    codeErrorText.setText(response.error.message);
                    codeErrorText.setVisibility(View.VISIBLE);
                }

                loadingState.setValue(false);
            }
        });

        // Raw Observer, so the value is cast to Boolean before use.
        loadingState.observe(this, new Observer() {
            @Override
            public void onChanged(Object isLoading) {
                onLoadingChanged((Boolean) isLoading);
            }

            public void onLoadingChanged(Boolean isLoading) {
                // Finds the title-bar tvRight through the first child of the activity's content
                // view, and the sibling OAuthLoginFragment by its simple class name in the parent
                // fragment's child manager; this needs a parent fragment.
                ViewGroup appContentView = getActivity().findViewById(android.R.id.content);
                ViewGroup decorView = (ViewGroup) appContentView.getChildAt(0);
                final TextView serviceTv = decorView.findViewById(R.id.tvRight);
                Fragment fragment = getParentFragment().getChildFragmentManager().findFragmentByTag(OAuthLoginFragment.class.getSimpleName());
                if (fragment != null) {
                    ((OAuthLoginFragment) fragment).setIconsClickable(!isLoading);
                }
                serviceTv.setEnabled(!isLoading);
                // Setting this back to enabled ignores whether both fields are filled; the next
                // text change runs updateLoginButtonState and recomputes it.
                loginButton.setEnabled(!isLoading);
                fetchCodeButton.setEnabled(!isLoading);
            }
        });

    }

    /**
     * Callback given to sendSmsCode. On success the keyboard moves to the code field and the
     * service-phone text is shown. On failure the server message is shown in a toast.
     */
    private void onCodeResponse(Result2 response) {
        if (response.success) {
            KeyboardUtils.showKeyboard(getHostActivity(), codeInput);
            concatText.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(getContext(), response.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Enables login once both fields are non-empty and dims it to 0.5 otherwise; the format of the
     * values is checked later, in submitLogin.
     */
    private void updateLoginButtonState() {
        String phone = phoneInput.getText().toString();
        String code = codeInput.getText().toString();
        boolean state = !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code);
        if (state) {
            loginButton.setEnabled(true);
            loginButton.setAlpha(1f);
        } else {
            loginButton.setEnabled(false);
            loginButton.setAlpha(0.5f);
        }
    }

    private void chooseCountryCode() {
        Router2.from(getHostActivity())
                .goForResult("dj://app/login/choosecountrycode", REQUEST_CODE, new ActivityResultCallback2() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        if (resultCode == Activity.RESULT_OK) {
                            // The picker returns a type from the "incode" extra (defaulting to 1),
                            // the "local" prefix and the "code" nation. LoginState is updated from
                            // these, which refreshes countryText through its observer.
                            int i = data.getIntExtra("incode", 1);
                            String phoneCode = data.getStringExtra("local");
                            String nation = data.getStringExtra("code");
                            phoneCodeViewModel.setLoginState(i, phoneCode, nation);
                        }
                    }

                    // Cancelling leaves the current country selection unchanged.
                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Sends the whitespace-stripped number together with the current LoginState type; the reply
     * arrives in onCodeResponse.
     */
    private void requestCode() {
        String phone = phoneInput.getText().toString();
        phone = InputValidator.removeWhitespace(phone);
        phoneCodeViewModel.sendSmsCode(phoneCodeViewModel.getLoginState().type, phone, null, this::onCodeResponse);
    }

    /**
     * Validates the phone number before the code, so a single tap shows at most one error. The
     * code is not stripped of whitespace here, unlike in the auto-submit check.
     */
    private void submitLogin() {
        String phone = phoneInput.getText().toString();
        final String code = codeInput.getText().toString();
        phone = InputValidator.removeWhitespace(phone);
        if (!InputValidator.isDigits6To15(phone)) {
            phoneErrorText.setText("请输入正确的手机号");
            phoneErrorText.setVisibility(View.VISIBLE);
            return;
        }
        if (!InputValidator.isNumericCode(code)) {
            codeErrorText.setText("验证码必须为4位数字");
            codeErrorText.setVisibility(View.VISIBLE);
            return;
        }
        // Starts the spinner and sets loadingState to true before the request, so the buttons are
        // already disabled while it is pending; the result observer reverses both.
        loadingImage.setVisibility(View.VISIBLE);
        loadingImage.startAnimation(rotateAnimation);
        loadingState.setValue(true);
        loginViewModel.loginWithSms(phoneCodeViewModel.getLoginState().type, phone, code, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the keyboard again every time the fragment resumes.
        requestInputFocus();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Covers show and hide transactions, which do not call onResume.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            requestInputFocus();
        }
    }

    /**
     * Guards calls that arrive before initViews has assigned the fields. The 100 ms delay gives
     * the view time to settle before the keyboard opens. The getActivity check skips the action if
     * the fragment has been detached by the time the runnable fires.
     */
    private void requestInputFocus() {
        if (phoneInput == null || codeInput == null) {
            return;
        }
        if (isPhoneComplete()) {
            codeInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        KeyboardUtils.showKeyboard(getActivity(), codeInput);
                    }
                }
            }, 100);
        } else {
            phoneInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        KeyboardUtils.showKeyboard(getActivity(), phoneInput);
                    }
                }
            }, 100);
        }
    }

    /**
     * Acts only when the focused view is an EditText; it hides the keyboard for that view and
     * clears its focus.
     */
    private void hideKeyboard() {
        Window window = getHostActivity().getWindow();
        if (window == null) return;
        View v = window.getCurrentFocus();
        if (v == null) return;
        if (!(v instanceof EditText)) return;
        EditText edit = (EditText) v;
        KeyboardUtils.hideKeyboardFrom(getHostActivity(), edit);
        edit.clearFocus();
    }

    /**
     * Example: "138 0013 8000" becomes "13800138000", which has 11 digits and returns true with
     * the +86 prefix; any other prefix always returns false.
     */
    private boolean isPhoneComplete() {
        String phone = phoneInput.getText().toString();
        phone = phone.replace(" ", "");
        return phoneCodeViewModel.getLoginState().phone.equals("+86") && phone.length() == 11;
    }

    /**
     * Swipe-back navigation is turned off for this screen.
     */
    public boolean isSwipeBackEnabled() {
        return false;
    }
}
