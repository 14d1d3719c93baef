/*
 * Copies only the colour of the given ColorDrawable into a new StyledColorDrawable. Its bounds and
 * colour filter are not carried over.
 */
package cc.zenbefen.dongjia.imageloader.glide.drawable;

import android.graphics.drawable.ColorDrawable;

/**
 * 把纯色 Drawable 转为可设置形状和描边的 {@link StyledDrawable}（同时也是 Drawable）。
 */
public final class ColorDrawableConverter {

    private ColorDrawableConverter() {
    }

    public static StyledDrawable convert(ColorDrawable drawable) {
        return new StyledColorDrawable(drawable.getColor());
    }
}
