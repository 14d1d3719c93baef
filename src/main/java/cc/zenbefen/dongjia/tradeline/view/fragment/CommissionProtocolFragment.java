/*
 * Collects a verification code and agreement consent, then submits the code for verification and
 * reports success to the parent through a callback. The confirm button is enabled only while the
 * trimmed code is non-empty and the agreement icon is selected; every edit and toggle re-evaluates
 * this. The code goes to TradeLineViewModel.loadDetailByNo, and the result observed in observeData
 * decides whether the callback fires. bindData must run before observeData so the view model
 * exists, and initViews must run before initViewEvents so the views exist.
 */
package cc.zenbefen.dongjia.tradeline.view.fragment;

import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.KeyboardUtils;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.ResultCallback;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.tradeline.R;
import cc.zenbefen.dongjia.tradeline.datamodel.GmVerifyResult;
import cc.zenbefen.dongjia.tradeline.util.SimpleTextWatcher;
import cc.zenbefen.dongjia.tradeline.viewmodel2.TradeLineViewModel;

import java.util.Locale;

public class CommissionProtocolFragment extends BaseFragmentX {

    private EditText codeInput;
    private TextView confirmButton;
    private ImageView checkIcon;
    private TextView protocolText;

    private TradeLineViewModel accountViewModel;
    /**
     * Set by the parent fragment; it is called only with true, and only when verification
     * succeeds.
     */
    private ResultCallback<Boolean> resultCallback;

    @Override
    public int getLayoutId() {
        return R.layout.trade_line_fragment_commission_protocol;
    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        accountViewModel = viewModelProvider.get(TradeLineViewModel.class);
    }

    @Override
    protected void observeData(ViewModelProvider viewModelProvider) {
        // The loading dialog shown on confirm is dismissed on every result. A gm code of 1 reports
        // success; any other code shows the returned message, and a failed request shows the error
        // message.
        accountViewModel.getDetailByNoResult().observeNonNull(this, new NonNullObserver<Result2<GmVerifyResult>>() {
            @Override
            public void onValue(Result2<GmVerifyResult> result) {
                LoadingDialog.dismiss();
                if (result.success) {
                    if (result.data.getGmCode() == 1) {
                        if (resultCallback != null)
                            resultCallback.onResult(true);
                    } else {
                        ToastUtils.showToast(getHostActivity(), result.data.getGmResult());
                    }
                } else {
                    ToastUtils.showToast(getHostActivity(), result.error.message);
                }

            }
        });
    }

    @Override
    protected void initViews(@NonNull View rootView) {
        codeInput = rootView.findViewById(R.id.etVerificationCode);
        confirmButton = rootView.findViewById(R.id.tvConfirm);
        checkIcon = rootView.findViewById(R.id.ivCheckIcon);
        protocolText = rootView.findViewById(R.id.tvProtocol);
    }

    @Override
    protected void initViewEvents() {
        // The super call runs first so the base class's event setup still applies.
        super.initViewEvents();
        // The hint shows the user's mobile number with its middle digits masked.
        codeInput.setHint(String.format(Locale.CHINA, "发送至%s", maskedMobile()));
        codeInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmButton();
            }
        });
        codeInput.setOnFocusChangeListener(this::onFocusChanged);

        // The listener is always attached; whether taps reach it depends on the clickable flag set
        // by updateConfirmButton.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeInput.getText().toString().trim();
                LoadingDialog.show3(getHostActivity());
                accountViewModel.loadDetailByNo(code);
            }
        });
        // Called once here so the button starts disabled while the field is empty and the box is
        // unchecked.
        updateConfirmButton();

        checkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon's selected state serves as the agreement checkbox.
                checkIcon.setSelected(!checkIcon.isSelected());
                updateConfirmButton();
            }
        });


        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("本人自愿同意签署工猫提供的");


        SpannableString url = new SpannableString("《服务协议》");
        // The span opens the service agreement page through the app router.
        url.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Router.getInstance().open(WebUrls.getServiceProtocolUrl()).start(getHostActivity());
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            // Link color is set and the underline removed for the span.
                            ds.setColor(Color.parseColor("#357CAE"));
                            ds.setUnderlineText(false);
                        }
                    }
                , 0, url.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(url);

        builder.append("，由安阳薪安公司提供具体服务。");
        protocolText.setText(builder);
        // Without LinkMovementMethod, the ClickableSpan inside the TextView would not receive
        // taps.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
        focusCodeInput(codeInput);
    }

    private void onFocusChanged(View view, boolean b) {
        // The keyboard is hidden only when the field loses focus while the fragment is hidden.
        if (!b && isHidden()) {
            KeyboardUtils.hideKeyboardFrom(getHostActivity(), codeInput);
        }
    }


    /**
     * Places the cursor after any existing text, then opens the keyboard so the code can be typed
     * right away.
     */
    private void focusCodeInput(EditText mobile) {
        mobile.requestFocus();
        String code = mobile.getText().toString();
        if (!TextUtils.isEmpty(code)) {
            mobile.setSelection(code.length());
        }
        KeyboardUtils.showKeyboard(getHostActivity(), mobile);
    }

    private void updateConfirmButton() {
        // Trimming means input made only of spaces counts as empty, so "  " keeps the button
        // disabled.
        if (TextUtils.isEmpty(codeInput.getText().toString().trim()) || !checkIcon.isSelected()) {
            confirmButton.setBackgroundResource(R.drawable.trade_line_background_red_button_disable);
            confirmButton.setClickable(false);
        } else {
            confirmButton.setBackgroundResource(R.drawable.trade_line_background_red_button_enable);
            confirmButton.setClickable(true);
        }
    }

    /**
     * Replaces characters at indices 3 to 6 with asterisks, so "12345678901" becomes "123****8901"
     * and "12345" becomes "123**". A null or empty number gives an empty string.
     */
    private String maskedMobile() {
        String mobile = UserSession.INSTANCE.getUserInfo().getMobile();
        if (!TextUtils.isEmpty(mobile)) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < mobile.length(); i++) {
                char c = mobile.charAt(i);
                if (i >= 3 && i <= 6) {
                    builder.append("*");
                } else {
                    builder.append(c);
                }
            }
            return builder.toString();
        }
        return "";
    }

    public void setResultCallback(ResultCallback<Boolean> resultCallback) {
        this.resultCallback = resultCallback;
    }

}
