package cc.zenbefen.dongjia.widgets;

import android.view.View;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

/**
 * Clicks of a view as a stream that lets through the first click of each window and drops the
 * rest. Subscribing sets the view's click listener; disposing clears it.
 */
public class ClickThrottle {

    public static Observable<View> throttle(final View view, long window, TimeUnit unit) {
        return Observable.<View>create(emitter -> {
            view.setOnClickListener(emitter::onNext);
            emitter.setCancellable(() -> view.setOnClickListener(null));
        }).throttleFirst(window, unit);
    }
}
