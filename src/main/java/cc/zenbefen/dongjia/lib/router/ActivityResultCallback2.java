/*
 * Receives an activity result's request code, result code and data, or a cancel notice.
 */
package cc.zenbefen.dongjia.lib.router;

import android.content.Intent;

public interface ActivityResultCallback2 {

    void onResult(int requestCode, int resultCode, Intent data);

    void onCancel();

}
