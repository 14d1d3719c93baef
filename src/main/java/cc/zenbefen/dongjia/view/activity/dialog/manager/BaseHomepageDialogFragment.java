/*
 * Base for homepage dialog fragments that tells at most one DismissListener when the dialog goes
 * away; onDismiss runs the superclass first and then the listener.
 */
package cc.zenbefen.dongjia.view.activity.dialog.manager;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public abstract class BaseHomepageDialogFragment extends DialogFragment {

    /**
     * 监听弹窗是否被关闭.
     */
    public interface DismissListener {
        void onDismissed();
    }

    /**
     * A later setDismissListener call replaces the earlier listener, and null turns notification
     * off.
     */
    DismissListener dismissListener;

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }
}
