/*
 * Bottom sheet with one text field and a submit button that passes the typed text to a listener.
 * Text and hint can be set at any time: each setter stores the value and, once the field has been
 * found, also writes it to the field. The constructor installs a default soft-input-hidden
 * listener. That listener hides the keyboard for a focused text view and then forwards the event
 * to whatever listener the field holds.
 */
package cc.zenbefen.dongjia.goods.view.dialog;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cc.zenbefen.dongjia.basenew.BaseBottomSheetDialog;
import cc.zenbefen.dongjia.goods.R;

public class InputValueDialog extends BaseBottomSheetDialog {
    private EditText editText;
    private String text;
    private String hint;
    private View submitView;
    private OnSubmitListener submitListener;
    private OnSoftInputHiddenListener softInputHiddenListener;

    public InputValueDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.goods_dialog_input_value);
        editText = findViewById(R.id.et_value);
        // These fields are still unset while the constructor runs, so values reach the field
        // through the setters.
        if (text != null) {
            editText.setText(text);
        }
        if (hint != null) {
            editText.setHint(hint);
        }
        submitView = findViewById(R.id.tv_submit);
        submitView.setOnClickListener(this::onSubmitClicked);

        // A later call to setSoftInputHiddenListener replaces this default, so the keyboard hiding
        // below then no longer runs.
        setSoftInputHiddenListener(new OnSoftInputHiddenListener() {
            @Override
            public void onSoftInputHidden() {
                View currentFocus = getCurrentFocus();
                if (currentFocus instanceof TextView) {
                    InputMethodManager imm = (InputMethodManager) getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
                softInputHiddenListener.onSoftInputHidden();
            }
        });
    }

    /**
     * Sends the field's current text. With no listener set, the tap does nothing and the dialog
     * stays open.
     */
    private void onSubmitClicked(View view) {
        if (submitListener != null) {
            submitListener.onSubmit(editText.getText().toString());
        }
    }

    public void setText(String text) {
        this.text = text;
        if (editText != null) {
            editText.setText(text);
        }
    }

    public void setHint(String hint) {
        this.hint = hint;
        if (editText != null) {
            editText.setHint(hint);
        }
    }

    public void setSubmitListener(OnSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    public void setSoftInputHiddenListener(OnSoftInputHiddenListener softInputHiddenListener) {
        this.softInputHiddenListener = softInputHiddenListener;
    }

    public interface OnSoftInputHiddenListener {
        void onSoftInputHidden();
    }

    public interface OnSubmitListener {
        void onSubmit(String value);
    }
}
