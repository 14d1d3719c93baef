/*
 * A headless fragment that receives ShareActivity's result and turns it into
 * ShareBuilder.ShareListener calls, reading the same status/data extras as AuthFragment.
 */
package cc.zenbefen.dongjia.share;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

public class ShareFragment extends Fragment {

    public ShareBuilder.ShareListener callback;

    public void setCallback(ShareBuilder.ShareListener callback) {
        this.callback = callback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestCodes.REQUEST_CODE_SHARE) {
            // With no callback the result is ignored.
            if (callback == null) {
                return;
            }
            // A non-OK code, such as a share screen dismissed with no result, or missing data,
            // counts as a cancel.
            if (resultCode != Activity.RESULT_OK || callback == null || data == null) {
                callback.onCancel();
                return;
            }
            // ShareActivity sets no "data" on success, so onSuccess receives null here.
            if ("success".equals(data.getStringExtra(IntentKeys.STATUS))) {
                callback.onSuccess(data.getStringExtra(IntentKeys.DATA));
            } else if ("fail".equals(data.getStringExtra(IntentKeys.STATUS))) {
                callback.onError(data.getStringExtra(IntentKeys.DATA));
            } else {
                callback.onCancel();
            }

        }
    }
}
