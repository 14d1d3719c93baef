/*
 * Spawns small like-icons at the bottom centre of this layout, animates each one up to a random
 * point on the top edge, then removes it. addIcon builds a scaled, slightly tilted ImageView and
 * attaches the shared layout params. It then starts an animator that first fades and scales the
 * icon in, then moves it along a path evaluated by PointEvaluator while fading it out. The path's
 * start, control and end points come from the size cached in onMeasure, so icons should only be
 * added once the layout has been measured. addIcons staggers several addIcon calls through
 * postDelayed.
 */
package cc.zenbefen.dongjia.widget.periscope;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.lib.util.DensityUtils;

import java.util.Random;

public class PeriscopeLayout extends RelativeLayout {
    /**
     * init fills exactly one entry, and addIcon only ever reads index 0.
     */
    private Drawable[] likeDrawables;
    /**
     * Four slots, all set to the linear interpolator by init; createAnimator picks one at random
     * for each icon's whole animation.
     */
    private Interpolator[] interpolators;

    private Interpolator linearInterpolator = new LinearInterpolator();
    private Interpolator accelerateInterpolator = new AccelerateInterpolator();
    private Interpolator decelerateInterpolator = new DecelerateInterpolator();
    private Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
    private Random random = new Random();

    /**
     * The default of 16 is passed through DensityUtils.dp2px; setIconSize replaces both values.
     */
    private int iconHeight = DensityUtils.dp2px(getContext(), 16);
    private int iconWidth = DensityUtils.dp2px(getContext(), 16);

    //控件的宽高
    private int measuredHeight;
    /**
     * Both values stay zero until the first measure pass; they feed the path's start point and
     * randomPoint.
     */
    private int measuredWidth;

    /**
     * One instance is set on every icon ImageView, so setIconSize also changes the params held by
     * icons already added. CENTER_HORIZONTAL and ALIGN_PARENT_BOTTOM place an icon until the path
     * animation starts setting X and Y directly.
     */
    private LayoutParams iconLayoutParams;

    public PeriscopeLayout(Context context) {
        super(context);
        init();
    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PeriscopeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PeriscopeLayout(Context context, AttributeSet attrs, int defStyleAttr,
                           int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The path start point and the shared layout params built in init() both take the new size.
     */
    public void setIconSize(int width, int height){
        iconWidth = width;
        iconHeight = height;
        iconLayoutParams.width = width;
        iconLayoutParams.height = height;
    }

    private void init() {

        likeDrawables = new Drawable[1];

        Drawable like = getResources().getDrawable(R.drawable.icon_video_detail_like);
        likeDrawables[0] = like;


        iconLayoutParams = new LayoutParams(iconWidth, iconHeight);
        iconLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        interpolators = new Interpolator[4];
        interpolators[0] = linearInterpolator;
        interpolators[1] = linearInterpolator;
        interpolators[2] = linearInterpolator;
        interpolators[3] = linearInterpolator;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }

    /**
     * The matrix maps the drawable's intrinsic bounds into the icon box with ScaleToFit.CENTER,
     * keeping the aspect ratio. It then rotates by 1 or -1 degree about the matrix origin, and
     * successive icons alternate tilt because getRandomRotate flips a toggle. The view is removed
     * when its animator ends.
     */
    public void addIcon() {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(likeDrawables[0]);
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0, 0, likeDrawables[0].getIntrinsicWidth(), likeDrawables[0].getIntrinsicHeight()),
                new RectF(0, 0, iconLayoutParams.width, iconLayoutParams.height), Matrix.ScaleToFit.CENTER);
        matrix.postRotate(getRandomRotate());
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setImageMatrix(matrix);

        imageView.setLayoutParams(iconLayoutParams);
        addView(imageView);
        Animator set = createAnimator(imageView);
        set.addListener(new RemoveViewOnEndListener(imageView));
        set.start();
    }

    /**
     * The first icon is added at once and icon i after 500*i ms; for example, count 3 gives icons
     * at 0, 500 and 1000 ms. A count of 0 or 1 still adds one icon.
     */
    public void addIcons(int count) {
        addIcon();
        for (int i = 1; i < count; i++) {
            postDelayed(() -> addIconDelayed(), 500 * i);
        }
    }

    private void addIconDelayed() {
        addIcon();
    }

    /**
     * Plays the 500 ms fade-scale set and then the 3000 ms path animator, about 3.5 s per icon.
     * The interpolator set on the outer AnimatorSet is applied to its child animations, and
     * nextInt(4) yields an index from 0 to 3.
     */
    private Animator createAnimator(View target) {
        AnimatorSet scaleSet = createFadeScaleAnimator(target);
        ValueAnimator translationAnimator = createPathAnimator(target);

        AnimatorSet finalSet = new AnimatorSet();
        finalSet.playSequentially(scaleSet);
        finalSet.playSequentially(scaleSet, translationAnimator);
        finalSet.setInterpolator(interpolators[random.nextInt(4)]);
        finalSet.setTarget(target);
        return finalSet;
    }

    private AnimatorSet createFadeScaleAnimator(View target) {
        // Alpha and both scales rise together from 0.2 to 1, so the icon grows from a fifth of its
        // size while becoming opaque.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, ALPHA, new float[]{0.2f, 1f});
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, SCALE_X, new float[]{0.2f, 1f});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, SCALE_Y, new float[]{0.2f, 1f});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(scaleX, alpha, scaleY);
        animatorSet.setTarget(target);
        return animatorSet;
    }

    private ValueAnimator createPathAnimator(View target) {
        // The start point is bottom centre: with measuredWidth 300 and iconWidth 48, x =
        // (300-48)/2 = 126 by integer division, and y = measuredHeight - iconHeight. The end point
        // has a random x in [0, getWidth()) and y 0, the top edge. The two random points passed to
        // PointEvaluator are drawn fresh for every icon.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(
                new PointEvaluator(
                        randomPoint(2),
                        randomPoint(1)
                ),
                new PointF((measuredWidth - iconWidth) / 2, measuredHeight - iconHeight),
                new PointF(random.nextInt(getWidth()), 0));
        valueAnimator.addUpdateListener(new PositionUpdateListener(target));
        valueAnimator.setTarget(target);
        valueAnimator.setDuration(3000);
        return valueAnimator;
    }

    /**
     * x is drawn from [0, measuredWidth-100) and y from [0, measuredHeight-100), then y is
     * integer-divided by factor. With measuredHeight 600 and factor 2, y falls in 0..249, keeping
     * that point in the upper half.
     */
    private PointF randomPoint(int factor) {
        PointF pointF = new PointF();

        pointF.x = random.nextInt(measuredWidth - 100);
        pointF.y = random.nextInt(measuredHeight - 100) / factor;
        return pointF;
    }

    /**
     * Shared by all icons and flipped on every call to getRandomRotate.
     */
    boolean rotateToggle = true;

    /**
     * Returns 1 and -1 alternately rather than random values.
     */
    private float getRandomRotate() {
        if (rotateToggle) {
            rotateToggle = false;
            return Float.parseFloat(String.valueOf(1));
        } else {
            rotateToggle = true;
            return Float.parseFloat(String.valueOf(-1));
        }
    }

    /**
     * Removing the view when the whole set finishes keeps finished icons from piling up in the
     * layout.
     */
    private class RemoveViewOnEndListener extends AnimatorListenerAdapter {
        private View view;

        public RemoveViewOnEndListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            removeView(view);
        }
    }

    private class PositionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private View view;

        public PositionUpdateListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // setX and setY override the position given by the layout rules. Alpha falls linearly
            // with the fraction from 1 to 0, so the icon is invisible when it reaches the end
            // point.
            PointF pointF = (PointF) animation.getAnimatedValue();
            view.setX(pointF.x);
            view.setY(pointF.y);
            view.setAlpha(1 - animation.getAnimatedFraction());
        }
    }
}
