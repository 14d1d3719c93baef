package cc.zenbefen.dongjia.basenew.span;

import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

/**
 * Draws a given drawable (with its bounds already set) in place of the spanned text.
 */
public class DrawableSpan extends DynamicDrawableSpan {

    private final Drawable drawable;

    public DrawableSpan(Drawable drawable, int verticalAlignment) {
        super(verticalAlignment);
        this.drawable = drawable;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }
}
