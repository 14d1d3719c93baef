/*
 * T is the type handed to onResourceReady; the start, failure and clear callbacks each get a
 * Drawable instead.
 */
package cc.zenbefen.dongjia.imageloadernew.target;

import android.graphics.drawable.Drawable;

/**
 * 图片加载结果回调；各回调默认不做事，按需覆写。
 */
public abstract class ImageTarget<T> {

    public void onResourceReady(T resource) {
    }

    public void onLoadStarted(Drawable placeholder) {
    }

    public void onLoadFailed(Drawable errorDrawable) {
    }

    public void onLoadCleared(Drawable placeholder) {
    }
}
