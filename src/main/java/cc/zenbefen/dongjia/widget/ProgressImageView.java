/*
 * Image view that draws a percentage overlay while progress is strictly between 0 and 100.
 * setProgress clamps the value and schedules a redraw. onDraw then shades the area from progress
 * percent of the height down to the bottom with translucent black, and centers white text made of
 * the optional prefix and the percentage. onMeasure stores the measured size that onDraw uses.
 */
package cc.zenbefen.dongjia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import cc.zenbefen.dongjia.R;

/**
 * 显示进度ImageView
 */

public class ProgressImageView extends ImageView {


    /**
     * Both paints are created once in init and reused on every draw.
     */
    private Paint fillPaint, textPaint;
    private int progress;

    private int viewHeight;
    private int viewWidth;
    /**
     * Prefix shown before the number. It is read from the first ProgressImageView attribute or set
     * with setText.
     */
    private String text = "";


    public ProgressImageView(Context context) {
        super(context);
        init(context, null);
    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ProgressImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ProgressImageView);
            int count = ta.getIndexCount();
            for (int i = 0; i < count; i++) {
                int index = ta.getIndex(i);
                // Index 0 is the first attribute of the ProgressImageView styleable.
                if(index == 0){
                    text = ta.getString(index);
                }
            }

            ta.recycle();
        }
        fillPaint = new Paint();
        fillPaint.setColor(0x33000000);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);


        textPaint = new Paint();
        textPaint.setColor(0xffffffff);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(3);
        textPaint.setTextSize(50);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // At exactly 0 and 100, only the plain image is drawn.
        if (progress != 100 && progress != 0) {
            // Example: with a height of 400 and progress 25, the shading runs from y = 100 to y =
            // 400, so the shaded part shrinks as progress grows.
            canvas.drawRect(0, viewHeight * progress / 100, viewWidth, viewHeight, fillPaint);
            Rect centerRectBounds = new Rect(0, 0, viewWidth, viewHeight);

            Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
            // Centers the text vertically. Font top and bottom are measured from the baseline, so
            // subtracting their sum from the box's top plus bottom and halving places the middle
            // of the glyphs at the middle of the box.
            int baseLine = (centerRectBounds.bottom + centerRectBounds.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
            // With prefix "Up " and progress 25 this draws "Up 25%"; %% yields a literal percent
            // sign.
            canvas.drawText(String.format("%s%d%%", text, progress), centerRectBounds.centerX(), baseLine, textPaint);
            Log.d("progress", text);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setProgress(int progress) {
        // Values are clamped to 0..100, so out-of-range input lands on a bound where no overlay is
        // drawn.
        if (progress > 100) {
            progress = 100;
        }

        if (progress < 0) {
            progress = 0;
        }

        this.progress = progress;

        // postInvalidate lets this be called from a thread other than the UI thread.
        postInvalidate();
    }
}
