/*
 * A view for layouts whose three constructors only forward to ImageViewEx, so all of its drawing
 * and measuring comes from that class.
 */
package cc.zenbefen.dongjia.imageloader.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import cc.zenbefen.dongjia.imageloader.ImageViewEx;

/**
 * 布局中使用的图片控件，可按宽高比测量。
 */
public class ImageLoaderView extends ImageViewEx {

    public ImageLoaderView(Context context) {
        super(context);
    }

    public ImageLoaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageLoaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
