/*
 * Shows a 110 dp dialog at the bottom of the screen for writing a comment. The text field starts
 * with the comment passed in, gets focus, and opens the soft keyboard after a short delay. A
 * counter shows the length in "n/100" form as the user types. The confirm button hands the text to
 * the listener registered with setCommentConfirmListener and then closes the dialog. That listener
 * lives only in a field, so the caller has to set it on each instance it creates.
 */
package cc.zenbefen.dongjia.scene.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.base.BaseLiveDialogFragment;

public class LeaveCommentDialogFragment extends BaseLiveDialogFragment {
    private static final String KEY_COMMENT = "comment";

    private EditText editText;
    private TextView confirmView;
    private TextView countView;
    private CommentConfirmListener commentListener;

    /**
     * The comment may be null. Bundle.getString with a default then returns "", so the field
     * starts empty.
     */
    public static LeaveCommentDialogFragment newInstance(String comment){
        LeaveCommentDialogFragment dialogFragment = new LeaveCommentDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_COMMENT,comment);
        dialogFragment.setArguments(bundle);

        return dialogFragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.scene_dialog_fragment_leave_comment;
    }

    @Override
    protected void initViews(View container) {
        editText = container.findViewById(R.id.et_comment);
        confirmView = container.findViewById(R.id.tv_confirm);
        countView = container.findViewById(R.id.tv_count);
    }

    @Override
    protected void initData() {
        // The text is set before the watcher is attached, so this starting text does not update
        // the counter.
        editText.setText(getArguments().getString(KEY_COMMENT,""));
        focusAndShowKeyboard(editText);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length over a fixed 100; for example, 12
                // characters read "12/100". The length is not limited here.
                countView.setText(String.format("%d/100",s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, and the dialog closes whether or not one is set.
                if (commentListener != null){
                    commentListener.onCommentConfirm(editText.getText().toString());
                }
                dismiss();
            }
        });
    }

    public void setCommentConfirmListener(CommentConfirmListener commentConfirmListener){
        commentListener = commentConfirmListener;
    }

    private void focusAndShowKeyboard(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // The keyboard request is posted through the view with a 200 ms delay, so it runs on the
        // UI thread after the dialog window has had time to appear.
        editText.postDelayed(() -> showSoftKeyboard(editText), 200);
    }

    private void showSoftKeyboard(EditText editText) {
        Context context = getContext();
        // getContext returns null once the fragment is detached, for example when it is dismissed
        // within the 200 ms. In that case the delayed call does nothing.
        if (context == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state. selectAll then selects the starting
        // text, so the first thing typed replaces it.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        editText.selectAll();
    }

    @Override
    protected int getHeight() {
        // The fixed height is given in dp and converted to pixels for this device.
        return DensityUtils.dp2px(110.0F);
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    public interface CommentConfirmListener{
        void onCommentConfirm(String comment);
    }
}
