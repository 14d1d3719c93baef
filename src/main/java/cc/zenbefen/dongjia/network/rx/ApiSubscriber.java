package cc.zenbefen.dongjia.network.rx;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cc.zenbefen.dongjia.R;

import com.growingio.android.sdk.autoburry.VdsAgent;

import rx.Subscriber;

/**
 * Subscriber of the older screens: a failed call shows the server's message (or the network error
 * text) as a toast; subclasses handle onNext.
 */
public class ApiSubscriber<T> extends Subscriber<T> {

    protected final Context context;

    public ApiSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        String message = e instanceof ApiException ? e.getMessage() : null;
        if (TextUtils.isEmpty(message)) {
            message = context.getString(R.string.network_error);
        }
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
    }

    @Override
    public void onNext(T t) {
    }

    /**
     * Whether the screen shows a loading dialog while the call runs; this subscriber shows none.
     */
    protected boolean showLoading() {
        return false;
    }
}
