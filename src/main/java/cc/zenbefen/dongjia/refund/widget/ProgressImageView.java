/*
 * Draws an image and, while showProgress is on, lays a mask-colored rectangle over its lower part;
 * setProgress and setShowProgress store their value and call postInvalidate, which can be called
 * off the UI thread, and onDraw reads both fields on each redraw.
 */
package cc.zenbefen.dongjia.refund.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ProgressImageView extends AppCompatImageView {

    private Paint paint;
    private int maskColor = Color.parseColor("#70000000");
    /**
     * Percentage of the height left unmasked at the top; it starts at 0, so a mask shown before
     * any setProgress call covers the whole view.
     */
    private int progress;
    private boolean showProgress = false;

    public ProgressImageView(Context context) {
        super(context);
        initPaint(context);
    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
        // The image is drawn first so that the mask lands on top of it.
        super.onDraw(canvas);
        paint.setColor(maskColor);
        if (showProgress) {
            // Top edge is height*progress/100 in integer math: with height 200 and progress 30 the
            // mask spans rows 60 to 200, and at 100 it is empty.
            RectF rect = new RectF(0, getHeight() * progress / 100, getWidth(), getHeight());
            canvas.drawRect(rect, paint);
        }
    }

    public ProgressImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

}
