/*
 * Draws a horizontal bar: a full-size background rectangle plus a half-width thumb whose offset
 * follows progress/max. As progress goes from 0 to max, the thumb slides from the left half to the
 * right half. Sizes come from onSizeChanged, and the color setters redraw the view.
 */
package cc.zenbefen.dongjia.homepage.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 分类页，左右滚动条的样式和动态赋值
 */
public class CategoryScrollBar extends View {

    private Paint paint;
    private int viewWidth;
    private int viewHeight;
    private int backgroundColor=Color.parseColor("#DEDEDE");
    private int progressColor =Color.parseColor("#F24646");
    private int progress;
    private int max;

    public CategoryScrollBar(Context context) {
        this(context,null);
    }

    public CategoryScrollBar(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public CategoryScrollBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint(){
        paint=new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(backgroundColor);
        canvas.drawRect(0f,0f,viewWidth,viewHeight,paint);

        paint.setColor(progressColor);
        // Example: width 200, progress 30 and max 100 give perc 0.3 and left 100 * 0.3 = 30, so
        // the thumb spans 30 to 130.
        float perc= progress/(float)max;
        int left = (int) (viewWidth / 2 * perc);
        canvas.drawRect(left,0f, viewWidth / 2 + left,viewHeight,paint);
    }

    public void setColors(int bgColor,int progressColor){
        this.backgroundColor=bgColor;
        this.progressColor =progressColor;
        invalidate();
    }

    /**
     * Each color is parsed on its own; one that fails to parse falls back to its default without
     * affecting the other.
     */
    public void setColorsFromStrings(String bgColor,String progressColor){
        try {
            this.backgroundColor= Color.parseColor(bgColor);
        }catch (Exception e){
            this.backgroundColor=Color.parseColor("#DEDEDE");
        }

        try {
            this.progressColor=Color.parseColor(progressColor);
        }catch (Exception e){
            this.progressColor=Color.parseColor("#F24646");
        }

        invalidate();
    }

    /**
     * Stored without a redraw, so it shows on the next draw, for example after setProgress.
     */
    public void setMax(int max) {
        this.max = max;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth=getMeasuredWidth();
        viewHeight=getMeasuredHeight();
    }
}
