/*
 * Screen that, when resumed while the static pendingUpload holds a task, asks whether to resume or
 * pause that upload. It then finishes itself once the dialog closes.
 */
package cc.zenbefen.dongjia.ui.activity.publish;

import android.content.DialogInterface;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.task.PublishTask;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;

import com.afollestad.materialdialogs.MaterialDialog;

public class PublishRichPostDialogActivity extends BaseActivity {

    /**
     * Static and public, so every instance shares it; the dialog appears only while it is
     * non-null, and without it the screen shows nothing.
     */
    static public PublishTask pendingUpload;
    /**
     * Set to true only by the resume button; nothing here resets it.
     */
    static public boolean userResumed = false;
    @Override
    protected void onResume() {
        super.onResume();

        if (null != pendingUpload) {
            new MaterialDialog.Builder(this).title(R.string.dialog_title)
                    .content(getString(R.string.uploading_network_changed))
                    .positiveText(R.string.uploading_resume).negativeText(R.string.uploading_pause)
                    .positiveColor(getResources().getColor(R.color.app_red))
                    .negativeColor(getResources().getColor(R.color.app_red))
                    .titleColor(getResources().getColor(R.color.app_red))
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            userResumed = true;
                            pendingUpload.resume();
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            pendingUpload.pause();

                        }
                    }).cancelable(false).dismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            finish();
                        }
                    })
                    .show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static reference once the screen is closed, so the task is not held after it;
        // a rotation keeps it for the recreated screen to show the dialog again.
        if (isFinishing()) {
            pendingUpload = null;
        }
    }
}
