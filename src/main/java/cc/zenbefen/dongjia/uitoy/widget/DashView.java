/*
 * Draws one dashed line across the view: horizontally through its vertical middle, or vertically
 * through its horizontal middle. The constructor reads dash length, gap, thickness, color,
 * orientation and a start/stop range from XML attributes and builds a single stroke Paint with a
 * DashPathEffect. setRange and setBgColor change the range or the paint color later and request a
 * redraw. onDraw clamps the range into 0..1 and maps it onto the view's width or height.
 */
package cc.zenbefen.dongjia.uitoy.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cc.zenbefen.dongjia.uitoy.R;

public class DashView extends View {
    /**
     * Orientation codes compared in onDraw; only 0 gives a horizontal line, and any other stored
     * value draws a vertical one.
     */
    public static int ORIENTATION_HORIZONTAL = 0;
    public static int ORIENTATION_VERTICAL = 1;

    private Paint paint;
    /**
     * start and stop are fractions of the view's length along the line, not pixel positions.
     */
    private float start;
    private float stop;
    private int orientation;

    public DashView(Context context) {
        this(context, null);
    }

    public DashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int dashGap;
        int dashLength;
        int dashThickness;
        int color;

        // Dimension attributes come back as pixel sizes; the fallback values 5, 5 and 3 are raw
        // pixels, not dp.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                cc.zenbefen.dongjia.uitoy.R.styleable.DashView, 0, 0);
        try {

            //gives the gap between the dashes
            dashGap = typedArray.getDimensionPixelSize(R.styleable.DashView_dash_dashGap, 5);

            //gives the length of the dash
            dashLength = typedArray.getDimensionPixelSize(R.styleable.DashView_dash_dashLength, 5);

            //gives the thickness of the dash
            dashThickness = typedArray.getDimensionPixelSize(R.styleable.DashView_dash_dashThickness, 3);

            //尺寸，左/上
            start = typedArray.getFloat(R.styleable.DashView_dash_start, 0f);
            stop = typedArray.getFloat(R.styleable.DashView_dash_stop, 1f);

            //gives the color of the lines, default is black
            color = typedArray.getColor(R.styleable.DashView_dash_line_color, 0XFF000000);

            orientation = typedArray.getInt(R.styleable.DashView_dash_orientation, ORIENTATION_HORIZONTAL);
        } finally {
            // Recycled in finally so the TypedArray is returned even if a lookup throws.
            typedArray.recycle();
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dashThickness);
        /*Helps to create a dashed line. refer to the android official documentation for more details*/
        paint.setPathEffect(new DashPathEffect(new float[]{dashLength, dashGap}, 0));
    }

    /**
     * Sets the color of the dash line itself, since this paint is the only one the view draws
     * with.
     */
    public void setBgColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setRange(float start, float stop) {
        this.start = start;
        this.stop = stop;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clamping writes back into the fields, so out-of-range values from setRange or XML are
        // replaced for good on the first draw.
        if (start < 0) {
            start = 0;
        }
        if (start > 1) {
            start = 1;
        }
        if (stop < 0) {
            stop = 0;
        }
        if (stop > 1) {
            stop = 1;
        }
        if (orientation == ORIENTATION_HORIZONTAL) {
            float middle = getHeight() * 0.5f;
            // Example: width 200, start 0.25 and stop 0.75 draw from x=50 to x=150 at half the
            // height.
            canvas.drawLine(getWidth() * start, middle, getWidth() * stop, middle, paint);
        } else {
            float middle = getWidth() * 0.5f;
            canvas.drawLine(middle, getHeight() * start, middle, getHeight() * stop, paint);
        }
    }
}
