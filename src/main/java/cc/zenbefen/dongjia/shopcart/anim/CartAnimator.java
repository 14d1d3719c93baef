package cc.zenbefen.dongjia.shopcart.anim;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.dongjia.goods.utils.FlyToCartAnimator;

/**
 * A ball flies from the add button to the cart icon; onEnd runs when it lands.
 */
public class CartAnimator {

    public static void animate(Activity activity, ViewGroup container, View fromView, View toView, Runnable onEnd) {
        FlyToCartAnimator.playFlyToCartAnimation(activity, container, fromView, toView, onEnd::run);
    }

    public static void play(Activity activity, ViewGroup container, View fromView, View toView, Runnable onEnd) {
        animate(activity, container, fromView, toView, onEnd);
    }
}
