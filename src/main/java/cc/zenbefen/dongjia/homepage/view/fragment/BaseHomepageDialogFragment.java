/*
 * Base dialog fragment that lets one outside listener learn when the dialog is dismissed.
 * onDismiss runs the parent logic first and then the listener, if one is set; setting a new
 * listener replaces the previous one.
 */
package cc.zenbefen.dongjia.homepage.view.fragment;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public abstract class BaseHomepageDialogFragment extends DialogFragment {

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Package-private so subclasses in this package can read it; null means no callback.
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
            dismissListener.onDismiss();
        }
    }
}
