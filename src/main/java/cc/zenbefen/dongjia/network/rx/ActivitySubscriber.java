package cc.zenbefen.dongjia.network.rx;

import cc.zenbefen.dongjia.ui.activity.BaseActivity;

/**
 * ApiSubscriber bound to a screen of the older layer: while the call runs the screen's progress
 * dialog shows, unless the subclass answers false from showProgress.
 */
public class ActivitySubscriber<T> extends ApiSubscriber<T> {

    protected final BaseActivity activity;

    public ActivitySubscriber(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    protected boolean showProgress() {
        return true;
    }

    @Override
    public void onStart() {
        if (showProgress()) {
            activity.showProgressDialog();
        }
    }

    @Override
    public void onCompleted() {
        if (showProgress()) {
            activity.dismissProgressDialog();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (showProgress()) {
            activity.dismissProgressDialog();
        }
        super.onError(e);
    }
}
