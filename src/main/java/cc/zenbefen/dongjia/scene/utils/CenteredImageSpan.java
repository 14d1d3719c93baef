/*
 * Draws an image inside text so that it sits vertically centered on the line. getSize stretches
 * the line's font metrics around half the drawable's height, and draw moves the canvas so the
 * drawable is centered between the line's top and bottom.
 */
package cc.zenbefen.dongjia.scene.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

//title居中显示
public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Context context, Bitmap b) {
        super(context, b);
    }

    public CenteredImageSpan(Drawable b) {
        super(b);
    }


    /**
     * Reports the width as the drawable's right bound. When fm is given, ascent and top become
     * minus (half the image height plus a quarter of the font height), and descent and bottom
     * become half the image height minus that quarter. For example, an image height of 40 with
     * font top -20 and bottom 6 gives 26/4 = 6, so ascent is -26 and descent is 14.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt paintFm  = paint.getFontMetricsInt();
            int fontHeight = paintFm.bottom - paintFm.top;
            int drHeight = (rect.bottom - rect.top)/2;
            int centerY = fontHeight / 4;
            int top = drHeight + centerY;
            int bottom = drHeight - centerY;
            fm.ascent = -top;
            fm.top = -top;

            fm.bottom = bottom;
            fm.descent = bottom;
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        int transY = 0;
        // save and restore keep the translation from affecting anything drawn on the canvas later.
        canvas.save();
        // Centers the drawable's bounds height in the line box; for example, line top 0, bottom 40
        // and bounds ending at 30 give transY 5.
        transY = (bottom - top - d.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }


}
