/*
 * Plays an add-to-cart flight. A red circle view is added to the container and moved along a
 * quadratic curve from the source view to the target view over 500 ms. The circle is then removed,
 * the target view plays a scale animation, and the listener is told. All coordinates are taken in
 * window space and offset by the container's own window position, so the ball's translation is
 * relative to the container.
 */
package cc.zenbefen.dongjia.goods.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cc.zenbefen.dongjia.goods.R;

public class FlyToCartAnimator {

    public static void playFlyToCartAnimation(Activity activity, ViewGroup container, View fromView, View toView, AnimationEndListener listener) {
        final ImageView ballView = new ImageView(activity);
        ballView.setImageResource(R.drawable.goods_shape_circle_red);
        int toSize = toView.getMeasuredWidth();
        // The ball is sized to the target's measured width, so the target must already be
        // measured. The layout params assume the container is a RelativeLayout.
        container.addView(ballView, new RelativeLayout.LayoutParams(toSize, toSize));

        int[] vg = new int[2];
        container.getLocationInWindow(vg);

        int[] from = new int[2];
        fromView.getLocationInWindow(from);
        int[] to = new int[2];
        toView.getLocationInWindow(to);

        // The flight starts at the horizontal center of the source's top edge and ends one fifth
        // of the way across the target's top edge.
        float startX = from[0] - vg[0] + fromView.getWidth() /2 ;
        final float startY = from[1] - vg[1];

        final float endX = to[0] - vg[0] + toView.getWidth() /5;
        final float endY = to[1] - vg[1];

        // 二次贝塞尔曲线的控制点
        float controlX = startX - 30;
        // The control point sits 30 px left of and 300 px above the start, so the path arcs upward
        // before dropping onto the target.
        float controlY = startY - 300;

        // 创建贝塞尔曲线
        Path path = new Path();
        path.moveTo(startX, startY);
        path.quadTo(controlX, controlY, endX, endY);

        final PathMeasure pathMeasure = new PathMeasure(path, false);
        // Animates the distance along the path from 0 to its full length; with the linear
        // interpolator the ball moves at constant speed along the curve.
        ValueAnimator va = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        va.setDuration(500);
        final float[] currentPosition = new float[2];
        va.setInterpolator(new LinearInterpolator());
        va.addUpdateListener(animation -> updateFlyPosition(pathMeasure, currentPosition, ballView, animation));
        va.start();
        va.addListener(new AnimatorListenerAdapter(){

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // When the activity is finishing, the ball is left in place and the listener is
                // not called.
                if(activity.isFinishing()){
                    return;
                }

                container.removeView(ballView);
                Animation beat = AnimationUtils.loadAnimation(activity, R.anim.goods_anim_scale_large);
                toView.startAnimation(beat);
                // The listener is called without a null check, so callers must pass one.
                listener.onAnimationEnd();
            }
        });
    }

    private static void updateFlyPosition(PathMeasure measure, float[] currentPosition, ImageView ballView, ValueAnimator animation) {
        Float animVal = (Float) animation.getAnimatedValue();
        // getPosTan writes the point at that distance into currentPosition, which is reused across
        // frames.
        measure.getPosTan(animVal, currentPosition, null);
        ballView.setTranslationX(currentPosition[0]);
        ballView.setTranslationY(currentPosition[1]);
    }

    public interface AnimationEndListener {
        void onAnimationEnd();
    }
}
