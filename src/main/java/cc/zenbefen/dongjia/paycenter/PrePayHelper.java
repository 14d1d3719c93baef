package cc.zenbefen.dongjia.paycenter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Pays a settlement again from the older screens through PayCenter, and tells the callback when
 * the payment flow ends, whatever its outcome.
 */
public class PrePayHelper {

    private final Fragment fragment;
    private final FragmentActivity activity;
    private final PayCallback callback;

    public PrePayHelper(Fragment fragment, FragmentActivity activity, PayCallback callback) {
        this.fragment = fragment;
        this.activity = activity;
        this.callback = callback;
    }

    public void pay(PrePayInfo payInfo) {
        FragmentActivity host = fragment != null ? fragment.requireActivity() : activity;
        PayCenter.pay(host, payInfo, result -> callback.onFinish());
    }
}
