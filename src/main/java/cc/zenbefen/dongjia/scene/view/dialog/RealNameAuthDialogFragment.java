/*
 * Dialog that collects a name and an ID number and passes both, as entered, to a listener. A
 * single watcher on both fields keeps submit enabled only while the name is non-empty and the ID
 * has reached its full length. Submit and close both hide the keyboard and dismiss; only submit
 * calls the listener.
 */
package cc.zenbefen.dongjia.scene.view.dialog;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cc.zenbefen.dongjia.lib.util.KeyboardUtils;
import cc.zenbefen.dongjia.scene.R;

public class RealNameAuthDialogFragment extends DialogFragment {

    /**
     * Used both as the input length cap and as the length needed for submit, so only an ID of
     * exactly 18 characters enables it.
     */
    private static final int MAX_ID_LENGTH = 18;

    private ImageView closeIcon;
    private EditText nameInput;
    private EditText idCardInput;
    private Button submitButton;

    private OnSubmitListener submitListener;

    public static RealNameAuthDialogFragment newInstance() {
        Bundle args = new Bundle();
        RealNameAuthDialogFragment fragment = new RealNameAuthDialogFragment();
        // The style must be set before the dialog is created, which is why it is applied here in
        // the factory.
        fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.scene_base_dialog);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnSubmitListener(OnSubmitListener listener) {
        submitListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.scene_dialog_fragment_real_name_auth, container, false);
        bindViews(root);
        bindListeners();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Touches outside the dialog are ignored, so the close icon or submit are the ways out
            // besides the back key.
            getDialog().setCanceledOnTouchOutside(false);
            // The cutout mode exists from API 28; SHORT_EDGES lets the window extend into a
            // display cutout on the short edges.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Window window = getDialog().getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(lp);
            }
        }
        return root;
    }

    private void bindViews(View view) {
        closeIcon = view.findViewById(R.id.iv_close);
        nameInput = view.findViewById(R.id.et_name);
        idCardInput = view.findViewById(R.id.et_id_card);
        submitButton = view.findViewById(R.id.btn_submit);
        // setRawInputType changes only the keyboard shown and installs no digits-only key
        // listener, so this line does not filter out non-digit characters.
        idCardInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        idCardInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_ID_LENGTH)});
    }

    private void bindListeners() {
        closeIcon.setOnClickListener(this::onCloseClick);
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads both fields on every change, so editing either one re-checks the whole
                // condition.
                boolean enable = nameInput.getText().length() > 0 && idCardInput.getText().length() >= MAX_ID_LENGTH;
                submitButton.setEnabled(enable);
            }
        };
        nameInput.addTextChangedListener(textWatcher);
        idCardInput.addTextChangedListener(textWatcher);
        submitButton.setOnClickListener(this::onSubmitClick);
    }

    private void onCloseClick(View view) {
        dismissKeyboard();
        dismiss();
    }

    private void onSubmitClick(View view) {
        if (submitListener != null) {
            // Values are passed untrimmed and unchecked beyond the length rule; without a
            // listener, submit still closes the dialog.
            submitListener.onClickSubmit(nameInput.getText().toString(), idCardInput.getText().toString());
        }
        dismissKeyboard();
        dismiss();
    }

    private void dismissKeyboard() {
        // getDialog is null when the fragment has no dialog, so the keyboard call is skipped then.
        if (getDialog() != null) {
            KeyboardUtils.hideKeyboardInDialog(getDialog());
        }
    }

    /**
     * Set in bindListeners and attached to both fields, so each view binding creates a new
     * watcher.
     */
    private TextWatcher textWatcher;

    public interface OnSubmitListener {
        void onClickSubmit(String name, String idCard);
    }
}
