/*
 * Shows a bottom-anchored text-entry dialog for the web layer. newInstance packs the hint, length
 * limit and prefilled text into the fragment arguments, and onCreate copies them into fields.
 * onCreateDialog then builds the view from those fields, so the copy must happen first. The send
 * button hands the fragment to InputListener.onInputSent, which reads the trimmed text through
 * getContent. Every way of closing the dialog ends in onDismiss, which calls onInputDismissed.
 */
package cc.zenbefen.dongjia.web.view.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import cc.zenbefen.dongjia.web.R;

public class JSInputFragment extends DialogFragment {
    public static final String HINT_KEY = "hint";
    public static final String LIMIT_KEY = "limit";
    public static final String CONTENT_KEY = "content";
    private String hint;
    private int limit;
    private String content;

    private InputListener listener;

    private View rootView;
    private EditText input;
    private TextView sendButton;
    private View hideButton;

    /**
     * A limit of zero or below means no length cap; a null content leaves the box empty.
     */
    public static JSInputFragment newInstance(int limit, String hint, String content) {
        JSInputFragment inputFragment = new JSInputFragment();
        Bundle bundle = new Bundle();
        bundle.putString(JSInputFragment.HINT_KEY, hint);
        bundle.putInt(JSInputFragment.LIMIT_KEY, limit);
        bundle.putString(JSInputFragment.CONTENT_KEY, content);
        inputFragment.setArguments(bundle);
        return inputFragment;
    }

    /**
     * The listener lives only in this field and is not kept in the arguments, so a recreated
     * fragment has none until this is called again; send and dismiss then notify no one.
     */
    public void setListener(InputListener listener) {
        this.listener = listener;
    }

    /**
     * Throws instead of returning null, so callers fail at once when the fragment is detached.
     */
    public FragmentActivity getHostActivity() {
        FragmentActivity activity = getActivity();
        if(activity == null){
            throw new NullPointerException(getClass().getCanonicalName() + " get activity is Null");
        }
        return activity;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getHostActivity(), R.style.WebCommentDialog);
        // Must run before setupDialog sets the content view, because window features cannot be
        // requested once content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setupDialog(dialog);
        dialog.setCanceledOnTouchOutside(true);
        // With resize mode the window shrinks when the keyboard opens, so the bottom input stays
        // visible above it.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        return dialog;
    }

    private void setupDialog(Dialog dialog) {
        LayoutInflater inflater = getHostActivity().getLayoutInflater();
        View root = inflater.inflate(getLayoutResId(), null);

        // bindViews runs before bindClickListeners because the listeners attach to the view fields
        // it assigns.
        bindViews(root);
        bindClickListeners();

        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        readArguments(bundle);
    }

    protected void readArguments(Bundle arguments) {
        // A missing hint becomes "", a missing limit becomes 0 (no cap), and a missing content
        // stays null.
        this.hint = arguments.getString(JSInputFragment.HINT_KEY, "");
        this.limit = arguments.getInt(JSInputFragment.LIMIT_KEY);
        this.content = arguments.getString(JSInputFragment.CONTENT_KEY);
    }

    public int getLayoutResId() {
        return R.layout.web_layout_js_input;
    }

    protected void bindViews(View root) {
        rootView = root;
        hideButton = root.findViewById(R.id.btnHidden);
        sendButton = root.findViewById(R.id.btnSend);
        input = root.findViewById(R.id.edtContent);
        input.setText(content);
        // Puts the caret after any prefilled text: for "abc" the selection index is 3.
        if(content != null){
            input.setSelection(content.length());
        }
        input.setHint(hint);
        // A limit of 140 allows at most 140 characters; otherwise an empty filter array clears any
        // filters the layout declared.
        if(limit > 0){
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
        } else {
            input.setFilters(new InputFilter[0]);
        }
    }

    protected void bindClickListeners(){
        hideButton.setOnClickListener(this::onHideClicked);
        sendButton.setOnClickListener(this::onSendClicked);
        // Tapping the root area dismisses, just as the hide button and an outside touch do.
        rootView.setOnClickListener(this::onRootClicked);
    }

    private void onHideClicked(View view) {
        dismiss();
    }

    /**
     * Sending does not close the dialog; the listener decides whether to call dismiss.
     */
    private void onSendClicked(View view) {
        if(listener != null){
            listener.onInputSent(this);
        }
    }

    private void onRootClicked(View view) {
        dismiss();
    }

    public String getContent() {
        // Returns null before views are bound; otherwise trims, so "  hi " becomes "hi".
        return input != null ? input.getText().toString().trim() : null;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if(listener != null){
            listener.onInputDismissed(JSInputFragment.this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public interface InputListener {
        void onInputDismissed(JSInputFragment dialog);

        void onInputSent(JSInputFragment dialog);
    }
}
