/*
 * Short animations for switching cards: alpha fades and vertical slides. Both run on the view's
 * property animator over DURATION.
 */
package cc.zenbefen.dongjia.hanfu.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import cc.zenbefen.dongjia.hanfu.listener.OnAnimationEndListener;

/**
 * 图鉴切换时的淡入淡出与上下滑动
 */
public class AnimUtil {

    /**
     * Milliseconds, shared by fades and slides.
     */
    private static final long DURATION = 200;

    public static void fade(View view, boolean in) {
        fade(view, in, null);
    }

    public static void fade(View view, boolean in, OnAnimationEndListener listener) {
        // Any running animation on the view is cancelled first, so a new fade starts cleanly from
        // the current alpha.
        view.animate().cancel();
        view.animate()
                .alpha(in ? 1f : 0f)
                .setDuration(DURATION)
                .setListener(listener == null ? null : new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        listener.onAnimationEnd(animation);
                    }
                })
                .start();
    }

    /**
     * @param in     true 滑入, false 滑出
     * @param isLoop true 向后翻页 (从下方滑入, 向上滑出), false 向前翻页
     */
    public static void slide(View view, boolean in, boolean isLoop) {
        // Before layout the height is 0, so a fixed 40 pixels is used instead.
        float distance = view.getHeight() == 0 ? 40 : view.getHeight();
        // For example, with height 100: sliding in with isLoop goes from 100 to 0, and sliding in
        // without it goes from -100 to 0.
        float from = in ? (isLoop ? distance : -distance) : 0;
        // Sliding out always starts at 0; with height 100 it goes to -100 with isLoop and to 100
        // without.
        float to = in ? 0 : (isLoop ? -distance : distance);
        // The start offset is set at once, so the view jumps there before the animation moves it.
        view.setTranslationY(from);
        view.animate().translationY(to).setDuration(DURATION).start();
    }
}
