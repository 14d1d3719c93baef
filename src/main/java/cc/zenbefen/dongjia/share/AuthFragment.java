/*
 * A headless fragment that receives AuthActivity's result for the host Activity and turns it into
 * QuickShareListener calls: onSuccess with the user JSON, onError with a reason, or onCancel.
 */
package cc.zenbefen.dongjia.share;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

public class AuthFragment extends Fragment {

    public QuickShare.QuickShareListener callback;

    public void setCallback(QuickShare.QuickShareListener callback) {
        this.callback = callback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestCodes.REQUEST_CODE_AUTH) {
            // A non-OK code, such as RESULT_CANCELED after the user taps the login screen away, or
            // missing data, counts as a cancel; with no callback the result is dropped.
            if (resultCode != Activity.RESULT_OK || callback == null || data == null) {
                if (callback != null) {
                    callback.onCancel();
                }
                return;
            }
            String status = data.getStringExtra(IntentKeys.STATUS);
            // Any status other than "success" or "fail" is also reported as a cancel.
            if ("success".equals(status)) {
                callback.onSuccess(data.getStringExtra(IntentKeys.DATA));
            } else if ("fail".equals(status)) {
                callback.onError(data.getStringExtra(IntentKeys.DATA));
            } else {
                callback.onCancel();
            }
        }
    }

}
