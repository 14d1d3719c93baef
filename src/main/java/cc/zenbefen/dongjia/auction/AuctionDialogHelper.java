package cc.zenbefen.dongjia.auction;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;

/**
 * The download dialog of a forced upgrade in the auction screens: its content view is
 * activity_updatedialog, with a progress bar and the percentage text.
 */
public class AuctionDialogHelper {

    /**
     * Shows the progress part of the dialog and hides its buttons; the download starts at 0.
     */
    public static void setupDialog(Dialog dialog) {
        View buttons = dialog.findViewById(R.id.buttons);
        if (buttons != null) {
            buttons.setVisibility(View.GONE);
        }
        setProgress(dialog, 0);
    }

    /**
     * Percent is 0 to 100. Does nothing while the dialog is null or gone.
     */
    public static void setProgress(Dialog dialog, int percent) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        View progress = dialog.findViewById(R.id.download_progress);
        if (progress instanceof ProgressBar) {
            ((ProgressBar) progress).setProgress(percent);
        }
        View text = dialog.findViewById(R.id.textview_content);
        if (text instanceof TextView) {
            ((TextView) text).setText(dialog.getContext().getString(R.string.dialog_download_progress, percent + "%"));
        }
    }
}
