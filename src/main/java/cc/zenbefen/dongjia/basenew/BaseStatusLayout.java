/*
 * Keeps one status value and shows the matching status views over the frame's other children. The
 * constructor creates the status views and applies the starting content status. setStatus stores a
 * valid status and reapplies it. onViewAdded gives each later content child the visibility the
 * current status calls for, so content added after construction follows it too. Content is hidden
 * with INVISIBLE rather than GONE, so it keeps its layout space while error or loading shows.
 */
package cc.zenbefen.dongjia.basenew;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.zenbefen.dongjia.basenew.binding.BaseStatusViewBinding;

/**
 * Frame that lays status views (error icon and text, progress) over its content children.
 * setStatus: 1 shows the content, 2 shows the error, 3 shows loading. Other values change nothing.
 */
public class BaseStatusLayout extends FrameLayout {

    public static final int STATUS_CONTENT = 1;
    public static final int STATUS_ERROR = 2;
    public static final int STATUS_LOADING = 3;

    private BaseStatusViewBinding statusViews;
    /**
     * Starts as content, so a new layout shows its children and hides every status view.
     */
    private int status = STATUS_CONTENT;

    public BaseStatusLayout(@NonNull Context context) {
        this(context, null);
    }

    public BaseStatusLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseStatusLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Until this assignment statusViews is null, so onViewAdded leaves alone any child added
        // before it.
        statusViews = BaseStatusViewBinding.inflate(LayoutInflater.from(context), this);
        // Needed here so the error and progress views start hidden.
        applyStatus();
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        // For example, setStatus(0) or setStatus(4) returns here, keeping the old status and all
        // visibilities.
        if (status != STATUS_CONTENT && status != STATUS_ERROR && status != STATUS_LOADING) {
            return;
        }
        this.status = status;
        applyStatus();
    }

    public void setErrorMessage(CharSequence message) {
        statusViews.statusText.setText(message);
    }

    public void setErrorClickListener(View.OnClickListener listener) {
        statusViews.statusIcon.setOnClickListener(listener);
        statusViews.statusText.setOnClickListener(listener);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Content added after a status was set takes that status at once.
        if (statusViews != null && !isStatusView(child)) {
            // For example, a child added during loading (3) stays invisible until setStatus(1).
            child.setVisibility(status == STATUS_CONTENT ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void applyStatus() {
        boolean content = status == STATUS_CONTENT;
        boolean error = status == STATUS_ERROR;
        statusViews.statusIcon.setVisibility(error ? View.VISIBLE : View.GONE);
        statusViews.statusText.setVisibility(error ? View.VISIBLE : View.GONE);
        statusViews.statusProgress.setVisibility(status == STATUS_LOADING ? View.VISIBLE : View.GONE);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Status views are skipped here because their visibility was set just above.
            if (!isStatusView(child)) {
                child.setVisibility(content ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    private boolean isStatusView(View child) {
        // Compares by identity; any other child counts as content.
        return child == statusViews.statusIcon || child == statusViews.statusText
                || child == statusViews.statusProgress;
    }
}
