/*
 * Draws a looping scan effect. A horizontal line sweeps from top to bottom, drawing a grid above
 * it and a white gradient fill behind it. When the sweep ends, the lines fade out, and when the
 * fade ends the sweep starts again. The loop begins the first time the view is measured with a
 * non-zero height. Each animation frame rebuilds the path, shaders and rect that onDraw paints.
 * The stopped flag, set on detach, breaks the chain between the two animators, and reattaching
 * restarts the sweep.
 */
package cc.zenbefen.dongjia.account.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

public class GridScanView extends View {
    /**
     * Width and height are captured once, at the first non-zero measure, and are not updated on
     * later resizes.
     */
    private int viewWidth;
    private int viewHeight;
    private Paint linePaint;
    private Paint fillPaint;
    private ValueAnimator scanAnimator;
    private ValueAnimator fadeAnimator;
    /**
     * The current y of the scan line, running from 0 to viewHeight during each sweep.
     */
    private float scanOffset = 0;
    /**
     * Checked in both end listeners so that cancelling on detach does not start the next phase.
     */
    private boolean stopped;
    private Path gridPath;
    private Rect scanRect;

    public GridScanView(Context context) {
        super(context);
        initPaints();
    }

    public GridScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public GridScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1f);
        linePaint.setColor(Color.WHITE);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Runs only once, because viewHeight stays non-zero afterwards; later measures leave the
        // running animation alone.
        if (viewHeight == 0 && getMeasuredHeight() != 0) {
            viewHeight = getMeasuredHeight();
            viewWidth = getMeasuredWidth();
            startScanAnimation();
            Log.e("onMeasure", "startScan");
        }
    }

    /**
     * With the default repeat count of 0 the animator plays once per start. The loop comes from
     * the end listener, which starts the fade, and the fade's end listener, which restarts this
     * animator.
     */
    private void startScanAnimation() {
        scanAnimator = new ValueAnimator();
        scanAnimator.setDuration(1000);
        scanAnimator.setFloatValues(0, viewHeight);
        scanAnimator.setRepeatMode(ValueAnimator.RESTART);
        // Accelerating, so the line starts slowly and speeds up toward the bottom over 1000 ms.
        scanAnimator.setInterpolator(new AccelerateInterpolator());
        scanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scanOffset = (float) animation.getAnimatedValue();
                updateGridPath();
            }
        });
        scanAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // ValueAnimator.cancel also calls onAnimationEnd, so without this check a detach
                // would still start the fade.
                if (stopped) {
                    return;
                }
                // The fade animator is created on the first sweep's end and reused after that.
                if (fadeAnimator == null) {
                    startFadeAnimation();
                } else {
                    fadeAnimator.start();
                }
            }
        });
        scanAnimator.start();
    }

    private void startFadeAnimation() {
        fadeAnimator = new ValueAnimator();
        fadeAnimator.setDuration(800);
        fadeAnimator.setFloatValues(1, 0);
        fadeAnimator.setRepeatMode(ValueAnimator.RESTART);
        fadeAnimator.setInterpolator(new DecelerateInterpolator());
        fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alphaRatio = (float) animation.getAnimatedValue();
                // The ratio maps onto 0 to 255 with truncation. For example, 0.5 gives 127.5,
                // which becomes 127.
                int alpha = Float.valueOf(alphaRatio * 255f).intValue();
                linePaint.setAlpha(alpha);
                fillPaint.setAlpha(alpha);
                // The path is not rebuilt during the fade, so only the new alpha is redrawn.
                invalidate();
            }
        });
        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Alpha is restored before the stopped check, so the next sweep draws fully opaque
                // even after a cancel.
                linePaint.setAlpha(255);
                fillPaint.setAlpha(255);
                if (stopped) {
                    return;
                }
                if (scanAnimator == null) {
                    startScanAnimation();
                } else {
                    scanAnimator.start();
                }
            }
        });
        fadeAnimator.start();
    }

    private void updateGridPath() {
        // A fresh path every frame, so no lines from earlier positions remain.
        gridPath = new Path();
        gridPath.moveTo(0, scanOffset);
        gridPath.lineTo(viewWidth, scanOffset);

        // Integer division: a width of 1080 gives a unit of 36. A width of 1000 gives 33, so the
        // 30th vertical sits at 990 and leaves a 10 px strip at the right edge.
        int unit = viewWidth / 30;
        // 扫描线以上的竖向网格线
        for (int i = 1; i < 31; i++) {
            float xOffset = i * unit;
            gridPath.moveTo(xOffset, scanOffset);
            gridPath.lineTo(xOffset, 0);
        }

        // Horizontal lines are spaced upward from the scan line, so the grid moves with it.
        // Example: unit 36 and offset 200 give 5.55, truncated to 5, so i runs from 1 to 4 and
        // lines go at y 164, 128, 92 and 56.
        float gridLines = scanOffset / unit;
        if (scanOffset > unit) {
            for (int i = 1; i < Float.valueOf(gridLines).intValue(); i++) {
                gridPath.moveTo(0, scanOffset - i * unit);
                gridPath.lineTo(viewWidth, scanOffset - i * unit);
            }
        }

        // 网格线与扫描区域的渐变

        Shader shader = new LinearGradient(0, 0, 0, viewHeight,
                new int[]{ 0x00000000, Color.parseColor("#66FFFFFF"), Color.parseColor("#99FFFFFF"), 0xFFFFFFFF},
                null, Shader.TileMode.CLAMP);
        // With null positions the four colours are spread evenly over the full view height. Lines
        // are invisible at the top and become brighter toward the bottom.
        linePaint.setShader(shader);



        // The three colours fall at 0, 0.5 and 1 of the height. The top half of the fill is
        // therefore transparent, shading to translucent white at the bottom.
        Shader fillShader = new LinearGradient(0, 0, 0, viewHeight,
                new int[]{ 0x00000000, 0x00000000, Color.parseColor("#99FFFFFF")},
                null, Shader.TileMode.CLAMP);

        fillPaint.setShader(fillShader);

        // The fill covers the area from the top down to the scan line.
        scanRect = new Rect(0, 0, viewWidth, (int) scanOffset);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The fill is drawn first so the grid lines appear on top of it.
        canvas.drawRect(scanRect, fillPaint);
        canvas.drawPath(gridPath, linePaint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only after a detach; the sweep begins again from the top. If the view was
        // detached before its first measure, onMeasure will still start the loop.
        if (stopped) {
            stopped = false;
            if (scanAnimator != null) {
                scanAnimator.start();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The flag is set before the cancels, because each cancel fires the end listeners, which
        // check it.
        stopped = true;
        if (scanAnimator != null && scanAnimator.isRunning()) {
            scanAnimator.cancel();
        }
        if (fadeAnimator != null && fadeAnimator.isRunning()) {
            fadeAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
