package cc.zenbefen.dongjia.lib.router;

import android.app.Fragment;
import android.content.Intent;

/**
 * Headless fragment that starts a routed screen for a result and hands the result to its
 * callback. Router2 adds one per navigation; it removes itself once the result has arrived.
 */
public class CallbackFragment extends Fragment {

    private ActivityResultCallback2 callback;

    public void setCallback(ActivityResultCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callback != null) {
            callback.onResult(requestCode, resultCode, data);
            callback = null;
        }
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
