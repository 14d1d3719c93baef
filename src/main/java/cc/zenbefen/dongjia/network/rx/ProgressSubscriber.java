package cc.zenbefen.dongjia.network.rx;

import cc.zenbefen.dongjia.ui.activity.BaseActivity;

/**
 * Subscriber of the older screens that shows the screen's progress dialog while the request runs
 * and a toast when it fails (see ActivitySubscriber).
 */
public class ProgressSubscriber<T> extends ActivitySubscriber<T> {

    public ProgressSubscriber(BaseActivity activity) {
        super(activity);
    }
}
