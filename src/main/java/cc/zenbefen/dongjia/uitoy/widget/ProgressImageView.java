/*
 * Shades part of an image with a translucent black overlay to show progress. setProgress and
 * setShowProgress store their state and call postInvalidate, which can be called from a non-UI
 * thread. onDraw draws the image first and then, when enabled, the overlay over the part not yet
 * done.
 */
package cc.zenbefen.dongjia.uitoy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ProgressImageView extends AppCompatImageView {

    /**
     * Percentage, expected in 0..100; it is not clamped.
     */
    private int progress;
    private Paint paint;
    private int overlayColor = Color.parseColor("#70000000");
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
        paint.setColor(overlayColor);
        if (showProgress) {
            // The overlay runs from height*progress/100 down to the bottom, in integer math. For
            // height 200 and progress 30 the top is 60, so the lower 70% stays shaded and the
            // shade shrinks as progress rises.
            canvas.drawRect(0, (getHeight() * progress) / 100, getWidth(), getHeight(), paint);
        }

    }

    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }
}
