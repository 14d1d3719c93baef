/*
 * Builds a bottom-anchored text-entry dialog whose content is a caller-supplied view or layout
 * resource. The edit field, submit control and close control are each optional and are found by
 * fixed ids. Callers set content, texts and listeners before the dialog is shown, because
 * onCreateDialog reads them once when it builds the window. Text edits, submit taps and close taps
 * are forwarded to the registered listeners, and the submit view travels with each text change so
 * the listener can update it. Both dismiss paths hide the soft keyboard before closing.
 */
package cc.zenbefen.dongjia.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import cc.zenbefen.dongjia.R;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 通用的编辑框
 */

public class DjCommonEditTextDialog extends DialogFragment {

    private int layoutResId;
    private View customView;
    private EditText editText;
    private View submitView;
    private ImageView closeView;

    private Dialog dialog;
    private String initialText;

    private String hintText;

    private OnConfirmListener confirmListener;
    private OnCloseListener closeListener;
    private OnTextChangeListener textChangeListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The title feature must be removed before setupViews calls setContentView, or
        // requestWindowFeature throws.
        dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setupViews(dialog);

        dialog.setCanceledOnTouchOutside(true);
        // Asks for the soft keyboard to be shown when the dialog window gains focus.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        Window window = dialog.getWindow();
        // 可通过window设置底部位置、宽度、背景、动画等
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        return dialog;
    }

    public void setLayoutResId(@LayoutRes int layoutResId){
        this.layoutResId = layoutResId;
    }

    public void setCustomView(@NonNull View view){
        this.customView = view;
    }

    public void setInitialText(String text){
        this.initialText = text;
    }

    public void setHintText(String text){
        this.hintText = text;
    }

    private void setupViews(Dialog dialog){
        // customView takes precedence over layoutResId; if neither is set, the dialog has no
        // content and every lookup below returns null, so nothing is wired.
        if (customView != null){
            dialog.setContentView(customView);

        } else if (layoutResId > 0){
            dialog.setContentView(layoutResId);
        }
        // 初始化 editText
        editText = dialog.findViewById(R.id.et_value);
        // A layout without et_value skips all edit-field setup; the submit and close controls are
        // handled the same way.
        if (editText != null){

            // Initial and hint text are applied only when set, so null keeps whatever the layout
            // defines.
            if (initialText != null){
                editText.setText(initialText);
            }

            if (hintText != null){
                editText.setHint(hintText);
            }
            // The watcher is attached after the initial text is filled in, so that fill does not
            // notify textChangeListener.
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The listener is read on every change, so it can be set or replaced after the
                    // dialog is built; submitView is null if the layout has no tv_submit.
                    if (textChangeListener != null) {
                        textChangeListener.onTextChanged2(s.toString(), submitView);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        // 初始化 submit view

        submitView = dialog.findViewById(R.id.tv_submit);
        if (submitView != null){
            submitView.setOnClickListener(this::onSubmitClicked);
        }

        // 初始化 close view

        closeView = dialog.findViewById(R.id.iv_close);
        if (closeView != null){
            closeView.setOnClickListener(this::onCloseClicked);
        }
    }

    private void onSubmitClicked(View v){
        VdsAgent.lambdaOnClick(v);
        if (confirmListener != null){
            // Submitting leaves the dialog open; closing it is up to the confirm listener.
            confirmListener.onConfirm(editText.getText().toString());
        }
    }

    private void onCloseClicked(View v){
        VdsAgent.lambdaOnClick(v);
        // The close listener runs before dismiss, while the dialog is still showing.
        if (closeListener != null){
            closeListener.onClose();
        }
        dismiss();
    }

    public void setOnConfirmListener(OnConfirmListener listener){
        this.confirmListener = listener;
    }

    public void setOnTextChangeListener(OnTextChangeListener listener){
        this.textChangeListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener){
        closeListener = listener;
    }

    public EditText getEditText(){
        return editText;
    }

    public View getSubmitView(){
        return submitView;
    }

    public interface OnConfirmListener {
        void onConfirm(String text);
    }

    public interface OnTextChangeListener {
        void onTextChanged2(String text, View submitView);
    }

    public interface OnCloseListener {
        void onClose();
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before super.dismiss, while the edit field is still attached and
        // its window token is still valid.
        hideKeyboard();
        super.dismiss();
    }

    private void hideKeyboard() {
        // Returns quietly when there is no edit field or the fragment is no longer attached to an
        // activity.
        if (editText == null) return;
        if (getActivity() == null) return;

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Uses whichever view has focus rather than editText, so any focused text field (EditText
        // is a TextView) gets its keyboard hidden.
        View v = dialog.getCurrentFocus();
        if (v instanceof TextView) {
            //关闭软键盘
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        super.dismissAllowingStateLoss();
    }
}
