/*
 * Callback for the end of a view animation; AnimUtil.fade calls it once the fade finishes.
 */
package cc.zenbefen.dongjia.hanfu.listener;

import android.animation.Animator;

public interface OnAnimationEndListener {
    void onAnimationEnd(Animator animator);
}
