/*
 * A FrameLayout that hides or shows its own content children and switches in larger status views
 * for loading or error. The constructors inflate the big status layout into this layout, and the
 * error icon, error text and progress view are found by id the first time they are needed.
 * setStatus takes 1 to show content, 2 for error and 3 for loading, and ignores any other value
 * apart from looking up the views. Content visibility is set on all direct children first, then
 * the status views.
 */
package cc.zenbefen.dongjia.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class StatusLayoutBig extends FrameLayout {
    /**
     * Kept so the listener can be attached when bindViews finds the icon later.
     */
    private View.OnClickListener errorClickListener;
    private View errorIcon;
    private TextView errorText;
    private View progressView;

    public StatusLayoutBig(@NonNull Context context) {
        super(context);
        // The status views are added during construction, ahead of any children declared in XML.
        inflate(context, R.layout.widgets_status_view_big, this);
    }

    public StatusLayoutBig(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.widgets_status_view_big, this);
    }

    public StatusLayoutBig(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.widgets_status_view_big, this);
    }

    public StatusLayoutBig(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflate(context, R.layout.widgets_status_view_big, this);
    }

    public void setStatus(int status) {
        bindViews();
        switch (status) {
            // setContentVisibility runs first because it changes every direct child, which can
            // include the inflated status views; the lines after it then set those views to their
            // wanted state.
            case 2:
                // 错误
                setContentVisibility(View.INVISIBLE);
                // Null checks skip views whose ids are absent from the inflated layout.
                if (progressView != null) progressView.setVisibility(View.INVISIBLE);
                if (errorText != null) errorText.setVisibility(View.VISIBLE);
                if (errorIcon != null) errorIcon.setVisibility(View.VISIBLE);
                break;
            case 3:
                // 加载中
                setContentVisibility(View.INVISIBLE);
                if (progressView != null) progressView.setVisibility(View.VISIBLE);
                if (errorText != null) errorText.setVisibility(View.INVISIBLE);
                if (errorIcon != null) errorIcon.setVisibility(View.INVISIBLE);
                break;
            case 1:
                // 显示内容
                setContentVisibility(View.VISIBLE);
                if (progressView != null) progressView.setVisibility(View.INVISIBLE);
                if (errorText != null) errorText.setVisibility(View.INVISIBLE);
                if (errorIcon != null) errorIcon.setVisibility(View.INVISIBLE);
                break;
        }
    }

    public void setErrorMessage(String errorMessage) {
        // Views are resolved here too, so the message applies before the first setStatus.
        bindViews();
        if (errorText != null) errorText.setText(errorMessage);
    }

    public void setErrorClickListener(View.OnClickListener listener) {
        this.errorClickListener = listener;
        // With no icon found yet, the stored listener is attached by the next bindViews call.
        if (null != errorIcon) { errorIcon.setOnClickListener(listener); }
    }

    private void bindViews() {
        // A field is looked up only while null, so found views are reused; the click listener is
        // re-attached on every call.
        if (null == errorIcon) { errorIcon = findViewById(R.id.ivStatusError); }
        if (null == errorText) { errorText = findViewById(R.id.tvStatusError); }
        if (null == progressView) { progressView = findViewById(R.id.progressStatus); }
        if (null != errorIcon) { errorIcon.setOnClickListener(errorClickListener); }
    }


    private void setContentVisibility(int visibility) {
        // Applies to every direct child, including the status layout's own views.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(visibility);
        }
    }
}
