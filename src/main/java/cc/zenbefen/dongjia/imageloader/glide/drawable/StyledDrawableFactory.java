package cc.zenbefen.dongjia.imageloader.glide.drawable;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 把位图 Drawable 包装为可设置形状和描边的 {@link StyledDrawable}。
 */
public final class StyledDrawableFactory {

    private StyledDrawableFactory() {
    }

    /**
     * The result is a Drawable that also implements StyledDrawable.
     */
    public static Drawable create(Resources resources, BitmapDrawable drawable) {
        return new StyledBitmapDrawable(drawable.getBitmap());
    }
}
