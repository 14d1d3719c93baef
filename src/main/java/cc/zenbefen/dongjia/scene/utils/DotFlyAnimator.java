/*
 * Animates a small red dot along a curved path from one view to another inside a container, then
 * removes the dot and notifies the caller. The dot is added to the container, and both end points
 * are converted from window coordinates into the container's space. A quadratic curve between the
 * end points is measured, so that a linear ValueAnimator can drive a distance along it over 500
 * ms. On each frame the point at that distance is read and the dot is moved there through its
 * translation.
 */
package cc.zenbefen.dongjia.scene.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.scene.R;

public class DotFlyAnimator {

    public static void flyDotAnimation(Activity activity,
                                       final ViewGroup itemViewRoot,
                                       View fromView,
                                       View toView,
                                       AnimationEndCallback callback) {
        //创建小球对象，并添加到根布局上
        final ImageView dotImageView = new ImageView(activity);
        dotImageView.setImageResource(R.drawable.scene_shape_red_dot);
        int size = DensityUtils.dp2px(6.0F);
        // The dot is laid out at the container's origin and never moved by layout, so every
        // position below has to be relative to the container.
        itemViewRoot.addView(dotImageView, new RelativeLayout.LayoutParams(size, size));

        int[] rootLocation = new int[2];
        itemViewRoot.getLocationInWindow(rootLocation);

        //获取起点视图的位置坐标
        int[] praiseLocation = new int[2];
        fromView.getLocationInWindow(praiseLocation);

        //获取终点视图的位置坐标
        int[] dotLocation = new int[2];
        toView.getLocationInWindow(dotLocation);

        //减 -> 去除偏移量
        float fromX = praiseLocation[0] - rootLocation[0] + fromView.getWidth() / 2;
        float fromY = praiseLocation[1] - rootLocation[1];

        // The end point sits one fifth of the way into the target view's width, not at its centre.
        // Integer division drops the fraction, so a width of 48 adds 9.
        float toX = dotLocation[0] - rootLocation[0] + toView.getWidth() / 5;
        float toY = dotLocation[1] - rootLocation[1];

        //使用贝塞尔曲线确定动画轨迹,并得到轨迹长度
        Path path = new Path();
        path.moveTo(fromX, fromY);
        // 使用二阶贝塞尔曲线 - 抛物线
        path.quadTo(fromX - 30, fromY - 300,
                toX, toY);
        PathMeasure measure = new PathMeasure(path, false);
        // The animated value is a distance along the path, from 0 to its full length, not a
        // fraction, so it can be passed straight to getPosTan.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, measure.getLength());
        valueAnimator.setDuration(500);
        // One position buffer is reused by every frame, so no array is allocated per update.
        float[] pos = new float[2];
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(animation -> updateDotPosition(measure, pos, dotImageView, animation));
        valueAnimator.start();

        // The end listener is attached after start(). It still fires, because the end only comes
        // on a later frame of the 500 ms run.
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // If the activity is finishing, the dot is left in place and the callback is not
                // called.
                if (activity.isFinishing()) {
                    return;
                }
                itemViewRoot.removeView(dotImageView);
                callback.onAnimationEnd();
            }
        });
    }

    /**
     * 修改小球位置
     *
     * @param measure measurePathMeasure
     * @param pos     当前点的实际位置
     * @param target  imageView 小球
     * @param valueAnimator     属性动画
     */
    private static void updateDotPosition(PathMeasure measure,
                                          float[] pos,
                                          ImageView target,
                                          ValueAnimator valueAnimator) {
        //获取当前位置
        measure.getPosTan((Float) valueAnimator.getAnimatedValue(), pos, null);
        // getPosTan returns the point in the container's coordinates, so it becomes the
        // translation directly. No tangent is requested.
        target.setTranslationX(pos[0]);
        target.setTranslationY(pos[1]);

    }

    /**
     * Called after the dot has been removed, and only when the activity is not finishing.
     */
    public interface AnimationEndCallback {
        void onAnimationEnd();
    }
}
