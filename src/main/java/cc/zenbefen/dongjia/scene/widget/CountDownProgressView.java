/*
 * Draws a circular countdown as a thin full background ring plus a thick gradient arc that starts
 * at the top and whose length is currentSweep. Progress is never drawn directly: setProgress and
 * animateProgress store the target and the start value, then start a ProgressAnimation whose
 * applyTransformation recomputes currentSweep on each frame and requests a redraw. onMeasure
 * squares the view and fixes the arc bounds. The gradient shader is rebuilt lazily in onDraw after
 * a colour setter or a new measure clears it.
 */
package cc.zenbefen.dongjia.scene.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.annotation.Nullable;

import cc.zenbefen.dongjia.lib.util.DensityUtils;

/**
 * desc : 倒计时的View
 */
@SuppressWarnings("all")
public class CountDownProgressView extends View {

    //圆圈的区域、
    private RectF arcBounds = new RectF();
    //圆圈画笔
    private Paint progressPaint;
    //默认背景圆圈画笔
    private Paint backgroundPaint;

    //渐变色渲染器
    private Shader gradientShader;
    //动画
    private ProgressAnimation animation;

    //起始角度
    private float startAngle;
    //扫过的角度
    private float sweepAngle;
    //实际绘制的扫过的角度
    private float currentSweep;

    //进度轨迹的宽度
    private int progressWidth;
    //背景区域的宽度
    private int backgroundWidth;

    private int viewWidth;
    private int viewHeight;
    //总进度
    private int totalProgress;
    //绘制的进度
    private int progress;
    //动画开始的进度
    private int progressStart;

    //背景圆圈的颜色
    private int trailColor = Color.parseColor("#F99170");
    //进度条渐变色，起始色
    private int fromColor = Color.parseColor("#F24646");
    //进度条渐变色，中间色
    private int middleColor = Color.parseColor("#FF947B");
    //进度条渐变色，结束色
    private int endColor = Color.parseColor("#FFD395");

    //进度的颜色 纯色
    private int progressColor = Color.parseColor("#F24646");

    public CountDownProgressView(Context context) {
        super(context);
        initPaints();
    }

    public CountDownProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaints();
    }

    void initPaints() {
        // Defaults are a full 360° track and 10 of 10 progress; currentSweep stays 0 until the
        // first animation frame, so no progress arc shows before setProgress or animateProgress is
        // called.
        startAngle = 0;
        sweepAngle = 360;
        totalProgress = 10;
        progress = 10;
        progressStart = 0;
        progressWidth = DensityUtils.dp2px(5f);
        backgroundWidth = DensityUtils.dp2px(1f);

        animation = new ProgressAnimation();


        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(progressWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);


        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setColor(trailColor);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStrokeWidth(backgroundWidth);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);


    }

    /**
     * 设置正常进度圆圈的宽度
     *
     * @param progressWidth
     */
    public void setProgressWidth(int progressWidth) {
        this.progressWidth = progressWidth;
        progressPaint.setStrokeWidth(progressWidth);
    }

    /**
     * 设置背景的宽度
     *
     * @param backgroundWidth
     */
    public void setBackgroundWidth(int backgroundWidth) {
        this.backgroundWidth = backgroundWidth;
        backgroundPaint.setStrokeWidth(backgroundWidth);
    }

    /**
     * 设置进度条渐变的起始色
     *
     * @param fromColor
     */
    public void setFromColor(int fromColor) {
        this.fromColor = fromColor;
        // Clearing the shader makes the next onDraw build a gradient with the new colour; no
        // redraw is requested here, so the change appears on the next draw.
        gradientShader = null;

    }

    /**
     * 设置进度条渐变的中间色
     *
     * @param middleColor
     */
    public void setMiddleColor(int middleColor) {
        this.middleColor = middleColor;
        gradientShader = null;
    }


    /**
     * 设置进度条渐变的结束色
     *
     * @param endColor
     */
    public void setEndColor(int endColor) {
        this.endColor = endColor;
        gradientShader = null;

    }

    /**
     * 创建渐变渲染器
     *
     * @return
     */
    private Shader createGradient() {
        int[] color = new int[]{fromColor, middleColor, endColor};
        // The gradient runs diagonally from the top-right corner of the bounds to the bottom-left
        // and clamps beyond them; it depends on arcBounds, so it has to be built after measuring.
        return new LinearGradient(arcBounds.right, 0, 0, arcBounds.bottom, color, null, Shader.TileMode.CLAMP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制背景圆圈
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, backgroundPaint);
        // Built here rather than in the setters so it always uses the bounds from the latest
        // onMeasure.
        if (gradientShader == null) {
            gradientShader = createGradient();
        }
        // 绘制渐变进度
        progressPaint.setShader(gradientShader);
        // 0°点在圆坐标系的90°位置，所以这里减去90°
        canvas.drawArc(arcBounds, startAngle - 90, currentSweep, false, progressPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        //取最小的那个值作为圆的长宽
        int min = Math.min(viewWidth, viewHeight);
        if (min < progressWidth) {
            //当小于最小宽度时，进行处理，避免没有长宽视图
            min = progressWidth;
        }
        //设置长宽
        setMeasuredDimension(min, min);

        // Insets the bounds by half the progress stroke so the stroke stays inside the view; for
        // example, a 100 x 120 measure with a 10 px stroke becomes 100 x 100, with bounds from 5
        // to 95.
        arcBounds.set(progressWidth / 2, progressWidth / 2, min - progressWidth / 2, min - progressWidth / 2);
        // The old gradient was sized for the previous bounds.
        gradientShader = null;
    }

    /**
     * 设置总的进度
     *
     * @param totalProgress
     */
    public void setTotalProgress(int totalProgress) {
        // Neither redraws nor restarts the animation; the new total takes effect on the next
        // animation frame.
        this.totalProgress = totalProgress;
    }

    /**
     * 直接设置进度，没有动画效果
     *
     * @param progress
     */
    public void setProgress(int progress) {
        // With start equal to target, every frame gives the same sweep, so the ring jumps to
        // progress/total; the animation keeps whatever duration was set last.
        this.progress = progress;
        progressStart = progress;
        startAnimation(animation);
    }

    /**
     * 进度动画
     *  @param progress        需要设置的进度
     * @param progressChanged 进度的改变数
     * @param duration
     */
    public void animateProgress(int progress, int progressChanged, long duration) {
        if (progressChanged == 0) {
            // A zero change would give the same result as setProgress, so it is forced to one
            // step.
            progressChanged = 1;
        }
        this.progress = progress;
        // Example: progress 5 with a change of 1 gives a start of 4; with a total of 10 the sweep
        // runs from 180° down to 144°. The start is floored at 0.
        progressStart = progress - progressChanged;
        if (progressStart < 0) {
            progressStart = 0;
        }

        animation.setDuration(duration);
        startAnimation(animation);
    }

    /**
     * 进度动画事件
     */
    private class ProgressAnimation extends Animation {

        public ProgressAnimation() {
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // (progress - progressStart)这次动画开始和结束的进度
            // (1 - interpolator)时间变化的剩余百分比
            // progressStart当前设置的进度进度
            // totalProgress时间
            // sweepAngle扫过的角度
            currentSweep = (((1 - interpolatedTime) * (progress - progressStart) + progressStart) / ((float) totalProgress)) * sweepAngle;
            //强制绘制
            postInvalidate();
        }
    }
}
