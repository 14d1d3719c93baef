/*
 * Clips bitmap images to rounded corners or, by default, to a circle. Corner radii are read once
 * from XML attributes and turned into an eight-value radii array. onSizeChanged records the size
 * and the circle radius. onDraw paints the shape into an offscreen layer, then draws the bitmap
 * with SRC_IN so only pixels inside the shape remain. Drawables that are not a BitmapDrawable are
 * drawn normally, without clipping.
 */
package cc.zenbefen.dongjia.uitoy.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cc.zenbefen.dongjia.uitoy.R;

public class RoundImageView extends AppCompatImageView {

    private Path path;
    private RectF bounds;
    /**
     * Per-corner x/y radius pairs in Path.addRoundRect order: top-left, top-right, bottom-right,
     * bottom-left. A null array means a circle is drawn.
     */
    private float[] radii;

    private float radius;
    private float leftTopRadius;
    private float leftBottomRadius;
    private float rightTopRadius;
    private float rightBottomRadius;

    private float circleRadius;
    private int viewWidth;
    private int viewHeight;

    private Xfermode xfermode;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public RoundImageView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.bounds = new RectF();
        this.path = new Path();

        readAttributes(context, attrs);
        initRadii(context);
    }

    private void readAttributes(final Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        // -1 marks an attribute as unset.
        this.radius = typedArray.getDimension(R.styleable.RoundImageView_roundImageView_radius, -1f);
        this.leftTopRadius = typedArray.getDimension(R.styleable.RoundImageView_roundImageView_radius_left_top, -1f);
        this.leftBottomRadius = typedArray.getDimension(R.styleable.RoundImageView_roundImageView_radius_left_bottom,
                -1f);
        this.rightBottomRadius = typedArray.getDimension(R.styleable.RoundImageView_roundImageView_radius_right_bottom
                , -1f);
        this.rightTopRadius = typedArray.getDimension(R.styleable.RoundImageView_roundImageView_radius_right_top,
                -1f);

        typedArray.recycle();
    }

    private void initRadii(Context context) {
        this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

        // A positive uniform radius wins over per-corner values. Otherwise all four corner
        // attributes must be set (0 or more). If any corner is missing, radii stays null and the
        // image is cut to a circle; setting only a left-top radius of 8dp gives a circle, not one
        // rounded corner.
        if (radius > 0) {
            radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        } else if (leftTopRadius >= 0 && leftBottomRadius >= 0 && rightBottomRadius >= 0 && rightTopRadius >= 0) {
            radii = new float[]{leftTopRadius, leftTopRadius, rightTopRadius, rightTopRadius, rightBottomRadius,
                    rightBottomRadius, leftBottomRadius, leftBottomRadius};
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        this.viewWidth = w;
        this.viewHeight = h;

        // The circle fits the shorter side: a 100x60 view gets radius 30, centered.
        this.circleRadius = Math.min(w, h) * 1.0f / 2;

        bounds.set(0, 0, viewWidth, viewHeight);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        if (!(getDrawable() instanceof BitmapDrawable)) {
            super.onDraw(canvas);
            return;
        }

        // Save layer
        canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);

        // The layer saved just above keeps SRC_IN compositing limited to the shape drawn here, not
        // to whatever is already on the canvas.
        BitmapDrawable drawable = (BitmapDrawable) getDrawable();
        // Uses the drawable's own paint, so the shape and the xfermode apply to the bitmap that
        // super.onDraw draws next.
        Paint paint = drawable.getPaint();

        // Rebuild the clip shape for the current size on every draw
        path.reset();
        // The path is rebuilt on every draw so it matches the current bounds.
        if (radii != null) {
            path.addRoundRect(bounds, radii, Path.Direction.CCW);
        } else if (circleRadius > 0) {
            path.addCircle(viewWidth / 2f, viewHeight / 2f, circleRadius, Path.Direction.CCW);
        }
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);

        // From here on, the bitmap keeps only the pixels where the white shape was painted.
        paint.setXfermode(xfermode);

        super.onDraw(canvas);

        // Clears the xfermode, color and style set above so the drawable's paint is back at its
        // defaults.
        paint.reset();

        // Restoring composites the clipped layer onto the canvas.
        canvas.restore();
    }
}
