/*
 * Masks bitmap content to rounded corners or, when no corner radii are set, to a circle inscribed
 * in the view. The constructor reads a uniform radius and four per-corner radii from XML, each
 * defaulting to -1 when absent, and turns them into an eight-value corner array. onSizeChanged
 * records the bounds and the circle radius. onDraw paints an opaque mask into an offscreen layer
 * and then lets the image draw over it with SRC_IN. Drawables that are not a BitmapDrawable are
 * drawn without a mask.
 */
package cc.zenbefen.dongjia.djshare.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cc.zenbefen.dongjia.djshare.R;

public class RoundImageView extends AppCompatImageView {

    private float radius;
    private float radiusLeftTop;
    private float radiusLeftBottom;
    private float radiusRightBottom;
    private float radiusRightTop;
    private float circleRadius;
    private int viewWidth, viewHeight;

    private Xfermode xfermode;
    private RectF contentRect = new RectF();
    private float[] cornerRadii;
    private Path clipPath = new Path();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attr) {
        this(context, attr, -1);
    }

    public RoundImageView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        loadAttributes(context, attr);
        initCorners(context);
    }

    private void loadAttributes(Context context, AttributeSet attr) {
        TypedArray ta = context.obtainStyledAttributes(attr, R.styleable.djshareRoundImageView);
        radius = ta.getDimension(R.styleable.djshareRoundImageView_djshare_radius, -1);
        radiusLeftTop = ta.getDimension(R.styleable.djshareRoundImageView_djshare_radius_left_top, -1);
        radiusLeftBottom = ta.getDimension(R.styleable.djshareRoundImageView_djshare_radius_left_bottom, -1);
        radiusRightBottom = ta.getDimension(R.styleable.djshareRoundImageView_djshare_radius_right_bottom, -1);
        radiusRightTop = ta.getDimension(R.styleable.djshareRoundImageView_djshare_radius_right_top, -1);
        ta.recycle();
    }

    private void initCorners(Context context) {
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        // The uniform radius wins when positive. Per-corner radii are used only when all four are
        // set to zero or more; otherwise cornerRadii stays null and onDraw uses the circle.
        // Example: setting only left_top to 8dp leaves the other three at -1, so the view becomes
        // a circle.
        if (radius > 0) {
            cornerRadii = new float[] {
                    radius, radius, radius, radius, radius, radius, radius, radius
            };
        } else if (radiusLeftTop >= 0 && radiusLeftBottom >= 0 && radiusRightBottom >= 0 && radiusRightTop >= 0) {
            // Path.addRoundRect reads x/y pairs clockwise from the top-left: top-left, top-right,
            // bottom-right, bottom-left.
            cornerRadii = new float[]{
                    radiusLeftTop, radiusLeftTop, radiusRightTop, radiusRightTop,
                    radiusRightBottom, radiusRightBottom, radiusLeftBottom, radiusLeftBottom};
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Half the shorter side, so the circle fits inside the view: a 200x100 view gives a radius
        // of 50, centered at (100, 50).
        circleRadius = Math.min(viewWidth, viewHeight) * 1.f / 2;
        contentRect.set(0, 0, viewWidth, viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!(getDrawable() instanceof BitmapDrawable)) {
            super.onDraw(canvas);
            return;
        }
        // The offscreen layer gives SRC_IN only the mask to blend against, not whatever was
        // already drawn under the view; restore at the end composites the result back.
        canvas.saveLayer(contentRect, null, Canvas.ALL_SAVE_FLAG);
        // The drawable's own paint is changed so that the bitmap draw inside super.onDraw picks up
        // the transfer mode.
        Paint mPaint = ((BitmapDrawable)getDrawable()).getPaint();
        clipPath.reset();
        if (cornerRadii != null) {
            clipPath.addRoundRect(contentRect, cornerRadii, Path.Direction.CCW);
        } else if (circleRadius > 0) {
            clipPath.addCircle(viewWidth / 2.f, viewHeight / 2.f, circleRadius, Path.Direction.CCW);
        }
        mPaint.setColor(0xFFFFFFFF);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(clipPath, mPaint);
        // Set only after the mask is drawn, so the mask itself paints normally; the bitmap then
        // keeps just the pixels lying inside the mask.
        mPaint.setXfermode(xfermode);
        super.onDraw(canvas);
        // Clears the color, anti-alias and transfer mode again, so other draws of this drawable
        // are not masked.
        mPaint.reset();
        canvas.restore();
    }

}
