/*
 * Routes the badge count through CartBadgeCount in both directions: setCount writes the count, and
 * observe registers a lifecycle-bound wrapper whose onNonNullChanged callback passes each value on
 * to the given LiveDataObserver. Callers of this class and of CartBadgeCount therefore share one
 * count.
 */
package cc.zenbefen.dongjia.shopcart.util;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import cc.zenbefen.dongjia.lib.livedata.LiveDataObserver;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;

/**
 * 购物车数量 (older name); the count is the shared CartBadgeCount.
 */
public class CartCountHelper {

    public static void setCount(int count) {
        CartBadgeCount.setCount(count);
    }

    public static void observe(LifecycleOwner owner, LiveDataObserver<Integer> observer) {
        CartBadgeCount.observe(owner, new NonNullObserver<Integer>() {
            @Override
            public void onNonNullChanged(@NonNull Integer value) {
                observer.onChanged(value);
            }
        });
    }
}
