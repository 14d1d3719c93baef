/*
 * Paints a bubble behind the text: a point at the middle of the left side, straight top and bottom
 * edges and rounded right corners. The path is filled in one color and then outlined in another
 * before the text is drawn.
 */
package cc.zenbefen.dongjia.homepage.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class OfferCountTextView extends AppCompatTextView {

    Path bubblePath = new Path();

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    RectF cornerRect = new RectF();

    public OfferCountTextView(Context context) {
        super(context);
    }

    public OfferCountTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OfferCountTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        canvas.save();

        bubblePath.reset();
        bubblePath.moveTo(0, h / 2);

        // 40 degrees in radians
        double degree40 = 0.6981317007977318;

        // The point's slanted edges meet the top and bottom tan(40°) × h/2 px from the left.
        // Example: h = 40 gives about 16.8 px.
        bubblePath.lineTo((float) (Math.tan(degree40) * (h / 2)), 0);
        bubblePath.lineTo(w - 6, 0);

        // A 12 px square gives 6 px corners that match the w - 6 and h - 6 line ends; arcTo with
        // false joins each arc to the path.
        cornerRect.set(w - 12, 0, w, 12);
        bubblePath.arcTo(cornerRect, -90, 90, false);
        bubblePath.lineTo(w, h - 6);

        cornerRect.set(w - 12, h - 12, w, h);
        bubblePath.arcTo(cornerRect, 0, 90, false);
        bubblePath.lineTo((float) ((h / 2) * Math.tan(degree40)), h);
        bubblePath.close();

        Paint paint = this.paint;
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(0xfffff5f5);
        canvas.drawPath(bubblePath, paint);


        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(0xfff29696);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(bubblePath, paint);

        canvas.restore();

        // Text is drawn last so it sits on top of the bubble.
        super.onDraw(canvas);
    }
}
