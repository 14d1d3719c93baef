/*
 * A dialog for entering a four-character phone code. An EditText feeds four single-character
 * views, and any change that leaves four characters hands the code to the listener. A 60-second
 * countdown keeps the resend button disabled; it starts when the dialog is created and again on
 * each resend tap, and dismiss stops it.
 */
package cc.zenbefen.dongjia.coupon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import cc.zenbefen.dongjia.coupon.R;

public class PhoneCodeDialog extends AppCompatDialog {

    private EditText codeInput;

    private TextView code1View;
    private TextView code2View;
    private TextView code3View;
    private TextView code4View;

    private TextView fetchButton;

    private CountDownTimer countDownTimer;

    /**
     * The listener is called without a null check on completion and on resend, so it must be
     * non-null.
     */
    private final PhoneCodeListener listener;

    public interface PhoneCodeListener {
        void onComplete(Dialog self, String code);

        void onResend();
    }

    public PhoneCodeDialog(Context context, int themeResId, PhoneCodeListener listener) {
        super(context, themeResId);

        this.listener = listener;

        setContentView(R.layout.coupon_dialog_phone_code);

        initViews();
        // Counting starts at once, so resend is unavailable for the first 60 seconds after the
        // dialog opens.
        startCountDown();
    }

    private void initViews() {
        codeInput = findViewById(R.id.et_input);

        code1View = findViewById(R.id.tv_code_1);
        code2View = findViewById(R.id.tv_code_2);
        code3View = findViewById(R.id.tv_code_3);
        code4View = findViewById(R.id.tv_code_4);

        fetchButton = findViewById(R.id.btn_fetch_phonecode);

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Input beyond four characters is cut to the first four: "12345" shows 1, 2, 3, 4
                // and reports "1234".
                char[] codeArray = s.length() > 4 ? s.toString().substring(0, 4).toCharArray() : s.toString().toCharArray();
                TextView[] codeViews = new TextView[]{code1View, code2View, code3View, code4View};
                // All four views are cleared before refilling, so deleted characters disappear:
                // two characters leave views 3 and 4 blank.
                clearCodeViews();
                for (int i = 0; i < codeArray.length; i++) {
                    TextView view = codeViews[i];
                    view.setText(String.valueOf(codeArray[i]));
                }

                // This fires on every change that leaves four or more characters, not once, so
                // typing a fifth character reports the same four again.
                if (codeArray.length == 4) {
                    listener.onComplete(PhoneCodeDialog.this, String.valueOf(codeArray));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        fetchButton.setOnClickListener(this::onFetchClick);

    }

    private void onFetchClick(View v) {
        listener.onResend();
        startCountDown();
    }

    private void clearCodeViews() {
        code1View.setText("");
        code2View.setText("");
        code3View.setText("");
        code4View.setText("");
    }

    public void clearInput() {
        // Setting empty text runs the watcher, which also clears the four code views.
        codeInput.setText("");
    }

    private void startCountDown() {
        // Any running timer is cancelled first, so two countdowns never update the button at the
        // same time.
        cancelCountDown();
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                fetchButton.setEnabled(false);
                fetchButton.setBackground(new ColorDrawable(Color.TRANSPARENT));
                // Seconds come from integer division, so 59999 ms remaining shows as 59s.
                fetchButton.setText(millisUntilFinished / 1000 + "s后可重发");
            }

            @Override
            public void onFinish() {
                fetchButton.setEnabled(true);
                fetchButton.setBackgroundResource(R.drawable.coupon_dialog_btn_bg);
                fetchButton.setText("重新获取验证码");
            }
        };
        countDownTimer.start();
    }

    @Override
    public void dismiss() {
        // Stopping the timer here keeps onTick and onFinish from changing the button after the
        // dialog is dismissed.
        cancelCountDown();
        super.dismiss();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
