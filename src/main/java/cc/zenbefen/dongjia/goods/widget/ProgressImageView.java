/*
 * Draws the image and, when showProgress is on, paints a filled rectangle in progressColor over
 * it, from a line set by progress down to the bottom edge. Both setters only store the value and
 * call postInvalidate, so onDraw picks up the change on the next frame, and they may be called off
 * the UI thread.
 */
package cc.zenbefen.dongjia.goods.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 带进度遮罩的图片
 */
public class ProgressImageView extends AppCompatImageView {

    private Paint paint;
    /**
     * Percent of the height left unmasked at the top; not clamped here.
     */
    private int progress;
    private int progressColor = Color.parseColor("#70000000");
    private boolean showProgress = false;

    public ProgressImageView(Context context) {
        super(context);
        initPaint(context);
    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public ProgressImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    void initPaint(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(progressColor);
        if (showProgress) {
            // Integer math: height 200 and progress 30 give a top of 200 * 30 / 100 = 60, so the
            // lower 140 px are masked; progress 0 masks everything and 100 masks nothing.
            canvas.drawRect(0f, getHeight() * progress / 100, getWidth(), getHeight(), paint);
        }
    }

    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

}
