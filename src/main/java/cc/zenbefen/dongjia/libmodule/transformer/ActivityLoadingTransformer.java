package cc.zenbefen.dongjia.libmodule.transformer;

import android.app.Activity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import cc.zenbefen.dongjia.widgets.LoadingDialog;

/**
 * Shows a loading dialog over the activity from subscription until the stream ends, fails or is
 * disposed. The dialog is shown and dismissed on the main thread.
 */
public class ActivityLoadingTransformer<T> implements ObservableTransformer<T, T>, rx.Observable.Transformer<T, T> {

    private final Activity activity;
    private LoadingDialog dialog;

    private ActivityLoadingTransformer(Activity activity) {
        this.activity = activity;
    }

    public static <T> ActivityLoadingTransformer<T> create(Activity activity) {
        return new ActivityLoadingTransformer<>(activity);
    }

    /**
     * Over the activity that hosts the fragment.
     */
    public static <T> ActivityLoadingTransformer<T> create(androidx.fragment.app.Fragment fragment) {
        return create(fragment.getActivity());
    }

    public static <T> ActivityLoadingTransformer<T> bind(Activity activity) {
        return create(activity);
    }

    /**
     * Over the activity that hosts the fragment.
     */
    public static <T> ActivityLoadingTransformer<T> bind(androidx.fragment.app.Fragment fragment) {
        return create(fragment.getActivity());
    }

    public static <T> ActivityLoadingTransformer<T> of(Activity activity) {
        return create(activity);
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream
                .doOnSubscribe(d -> show())
                .subscribeOn(AndroidSchedulers.mainThread())
                .doFinally(this::dismiss);
    }

    /**
     * The same for the older RxJava 1 streams (the login observable).
     */
    @Override
    public rx.Observable<T> call(rx.Observable<T> upstream) {
        return upstream
                .doOnSubscribe(this::show)
                .doOnUnsubscribe(this::dismiss)
                .doOnTerminate(this::dismiss);
    }

    private void show() {
        if (activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new LoadingDialog(activity);
        }
        dialog.show();
    }

    private void dismiss() {
        activity.runOnUiThread(() -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
    }
}
