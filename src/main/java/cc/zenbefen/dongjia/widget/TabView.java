/*
 * Draws a text tab itself: grey hairlines across the top and bottom, the name centred both ways,
 * and when selected a red underline exactly as wide as the text. Name, text size, both colors and
 * the initial selected state come from styled attributes read once in init. setSelected and
 * setTabName only update fields and invalidate, and onDraw reads the current values each time.
 * Measuring is left to View's default.
 */
package cc.zenbefen.dongjia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import cc.zenbefen.dongjia.R;

public class TabView extends View {

    private TextPaint textPaint;
    private Paint linePaint;
    private String tabName;
    private int selectedColor;
    private int normalColor;
    private boolean selected;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Attributes are read by position in R.styleable.TabView: 0 selected (default true), 1
        // selected color, 2 name, 3 text size (default 14sp), 4 normal color.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabView);
        float text_size = typedArray.getDimension(3, spToPx(14));
        // Without the attribute tabName stays null until setTabName, and onDraw measures and draws
        // it, so a name must be set before the first draw.
        tabName = typedArray.getString(2);
        selectedColor = typedArray.getColor(1, 0xff666666);
        normalColor = typedArray.getColor(4, 0xff999999);
        selected = typedArray.getBoolean(0, true);

        typedArray.recycle();

        linePaint = new Paint();
        linePaint.setAntiAlias(true);

        textPaint = new TextPaint();
        textPaint.setTextSize(text_size);
        textPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Delegates to View, so the size comes straight from the layout params and specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        // Only the local flag changes; super.setSelected is not called, so View's own selected
        // state and drawable states stay as they were.
        invalidate();
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        textPaint.setColor(selected ? selectedColor : normalColor);
        // linePaint is shared and the previous draw may have left it red, so the grey is set again
        // on every pass.
        linePaint.setColor(0xffdddddd);
        //上
        canvas.drawRect(0, 0, getMeasuredWidth(), dpToPx(0.5f), linePaint);
        //下
        canvas.drawRect(0, getMeasuredHeight() - dpToPx(0.5f), getMeasuredWidth(), getMeasuredHeight(), linePaint);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

        float textWidth = textPaint.measureText(tabName);
        // The baseline is half the height minus descent plus half the font box; e.g. height 100,
        // top -40, bottom 10, descent 8 gives 50 - 8 + 25 = 67.
        canvas.drawText(tabName, (getMeasuredWidth() - textWidth) / 2, getMeasuredHeight() / 2 - fontMetrics.descent + (fontMetrics.bottom - fontMetrics.top) / 2, textPaint);

        if (selected) {
            linePaint.setColor(0xffc63535);
            // Underline 2dp tall at the bottom edge, spanning the text; e.g. width 300 and text
            // width 60 run from 120 to 180.
            canvas.drawRect((getMeasuredWidth() - textWidth) / 2, getMeasuredHeight() - dpToPx(2), (getMeasuredWidth() + textWidth) / 2, getMeasuredHeight(), linePaint);
        }
    }

    /**
     * The cast truncates, so 0.5dp is 0px at density 1.0 and 1px at densities 2.0 and 3.0.
     */
    private int dpToPx(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private int spToPx(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
