/*
 * The caller sets the layout, the starting text, the hint and the callback before the dialog is
 * shown. layoutRes, value and hint are saved with the instance state and read back in onCreate,
 * while the callback is not saved. onCreateView inflates the layout, fills et_value and wires
 * tv_submit to pass the current text to the callback.
 */
package cc.zenbefen.dongjia.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cc.zenbefen.dongjia.R;

/**
 * Dialog with one text field (et_value) and a submit text (tv_submit) in the layout the caller
 * sets. Submitting hands the text to the callback and leaves the dialog open; the callback decides
 * when to dismiss it.
 */
public class InputValueDialogFragment extends DialogFragment {

    /**
     * Must name a layout that holds both et_value and tv_submit, and it must be set before the
     * view is created.
     */
    private int layoutRes;
    private String value;
    private String hint;
    private InputValueCallback callback;

    public interface InputValueCallback {
        void onInput(String value);
    }

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setCallback(InputValueCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Non-null only when the dialog is being recreated; the values saved then replace the
        // setter defaults.
        if (savedInstanceState != null) {
            layoutRes = savedInstanceState.getInt("layoutRes");
            value = savedInstanceState.getString("value");
            hint = savedInstanceState.getString("hint");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The callback is not saved, so after recreation submitting does nothing until setCallback
        // is called again.
        outState.putInt("layoutRes", layoutRes);
        outState.putString("value", value);
        outState.putString("hint", hint);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layoutRes, container, false);
        final EditText etValue = view.findViewById(R.id.et_value);
        // The cursor is placed after the starting text; for example, the value abc puts it at
        // position 3.
        if (value != null) {
            etValue.setText(value);
            etValue.setSelection(value.length());
        }
        // Set even when hint is null, which leaves the field without a hint.
        etValue.setHint(hint);
        view.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null callback makes the tap do nothing. The text is passed exactly as typed,
                // possibly empty, and the dialog stays open.
                if (callback != null) {
                    callback.onInput(etValue.getText().toString());
                }
            }
        });
        return view;
    }
}
