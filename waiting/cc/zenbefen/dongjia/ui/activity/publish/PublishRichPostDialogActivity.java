package cc.zenbefen.dongjia.ui.activity.publish;

import android.content.DialogInterface;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.task.PublishTask;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * This screen exists only to host the upload dialog. Closing the dialog in any way finishes the
 * activity.
 */
public class PublishRichPostDialogActivity extends BaseActivity {

    static public PublishTask pendingUpload;
    static public boolean userResumed = false;
    @Override
    protected void onResume() {
        super.onResume();

        // Nothing shows unless pendingUpload was set before this screen resumed.
        if (null != pendingUpload) {
            new MaterialDialog.Builder(this).a(R.string.dialog_title)
                    .b(getString(R.string.uploading_network_changed))
                    .o(R.string.uploading_resume).w(R.string.uploading_pause)
                    .p(getResources().getColor(R.color.app_red))
                    .t(getResources().getColor(R.color.app_red))
                    .b(getResources().getColor(R.color.app_red))
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void a(MaterialDialog dialog) {
                            // Set before resume() so the flag is already true while the task
                            // restarts.
                            userResumed = true;
                            pendingUpload.resume();
                        }

                        @Override
                        public void b(MaterialDialog dialog) {
                            pendingUpload.pause();

                        }
                    }).b(false).dismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            finish();
                        }
                    })
                    .j();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static reference so the task is not held after the screen is gone.
        pendingUpload = null;
    }
}
