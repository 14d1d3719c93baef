/*
 * Draws three rounded vertical bars standing on a baseline near the bottom of a square view, and
 * animates their heights with an endlessly repeating Animation. JumpAnimation writes its
 * interpolated time into progress and requests a redraw. onDraw scales the middle bar by progress
 * and the side bars by progress shifted by 0.2 and 0.6 and wrapped into 0..1, so the three bars
 * rise and fall out of step. Sizes come from DensityUtils.dpToPx of fixed values.
 */
package cc.zenbefen.dongjia.cube.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import cc.zenbefen.dongjia.lib.util.DensityUtils;

public class RadioJumpView extends View {

    private Paint paint;

    private int color;

    private float jumpHeight;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the jump animation again each time the view is attached to a window.
        startAnimation(jumpAnimation);
    }

    // 控件范围
    private RectF bounds = new RectF();

    // 跳动动画
    private JumpAnimation jumpAnimation;

    /**
     * Animation time in 0..1, written by JumpAnimation and read by onDraw and wrapProgress.
     */
    private float progress;

    /**
     * 用来记录中间高两边低的动画的中心点
     */
    private PointF origin = new PointF();

    // 线间距
    private float sideOffset;

    /**
     * Distance of the bars' baseline above the bottom edge of the square bounds.
     */
    private float bottomOffset;
    private float strokeWidth;


    public RadioJumpView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Every constructor chains to the four-argument one, so init runs exactly once per instance.
     */
    public RadioJumpView(Context context) {
        this(context, null);
    }

    public RadioJumpView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadioJumpView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }


    private void init() {
        color = 0xFFFFFFFF;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);

        jumpAnimation = new JumpAnimation();

        bottomOffset = DensityUtils.dpToPx(8);
        jumpHeight = DensityUtils.dpToPx(8);
        strokeWidth = DensityUtils.dpToPx(2);
        sideOffset = DensityUtils.dpToPx(4);

        jumpAnimation.setDuration(800);
        // REVERSE plays 0 to 1 then 1 to 0, so progress sweeps back and forth over 0..1 every
        // 800 ms, forever.
        jumpAnimation.setRepeatCount(Animation.INFINITE);
        jumpAnimation.setRepeatMode(Animation.REVERSE);

        startAnimation(jumpAnimation);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Forces a square from the smaller measured side, so 40 by 60 becomes 40 by 40. The origin
        // is then set at the horizontal center, bottomOffset above the bottom.
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);
        // 控件视图的范围size，size

        bounds.set(0, 0, size, size);
        origin.set(bounds.centerX(), bounds.bottom - bottomOffset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // In the layout editor, one fixed line is drawn instead of the animated bars.
        if (isInEditMode()) {
            paint.setStrokeWidth(4F);
            canvas.drawLine(0.5f * getWidth(), 0.3f * getHeight(), 0.5f * getWidth(), 0.7f * getHeight(), paint);
            return;
        }

        paint.setStrokeWidth(strokeWidth);

        canvas.drawLine(origin.x, origin.y, origin.x, origin.y - jumpHeight * progress, paint);
        // Side bars sit sideOffset left and right of center. With progress 0.5, the left bar
        // stands at 0.7 of jumpHeight and the right bar at 0.1, since 1.1 wraps to 0.1.
        canvas.drawLine(origin.x - sideOffset, origin.y, origin.x - sideOffset, origin.y - jumpHeight * wrapProgress(0.2f), paint);
        canvas.drawLine(origin.x + sideOffset, origin.y, origin.x + sideOffset, origin.y - jumpHeight * wrapProgress(0.6f), paint);
    }


    /**
     * 环绕进度返回
     */
    private float wrapProgress(float x) {
        // Progress stays in 0..1 and the shift is below 1, so a single wrap is enough. For
        // example, 0.9 + 0.6 = 1.5 becomes 0.5; exactly 1 is kept.
        float r = progress + x;
        if (r < 0)
            r += 1;
        if (r > 1) {
            r -= 1;
        }
        return r;
    }

    class JumpAnimation extends Animation {

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Posts a redraw so each animation frame shows the new heights.
            RadioJumpView.this.progress = interpolatedTime;
            RadioJumpView.this.postInvalidate();
        }
    }
}
