/*
 * Shows a row of round avatars loaded from URLs, each pulled over the previous one by a negative
 * left margin. The setters only store values; they take effect on the next setImageUrls, which
 * removes all avatars and builds them again.
 */
package cc.zenbefen.dongjia.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;

import java.util.List;

/**
 * 横向叠放的圆形头像组: 每个头像压住前一个 offset dp (负数为间隔), 最多显示 max 个
 */
public class CombineImageView extends LinearLayout {

    private int radiusDp = 12;
    private int offsetDp = 0;
    private int max = Integer.MAX_VALUE;
    private int borderColor = Color.TRANSPARENT;
    private int borderSizeDp = 0;

    public CombineImageView(Context context) {
        this(context, null);
    }

    public CombineImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * 头像半径, 单位 dp
     */
    public void setRadius(int radiusDp) {
        this.radiusDp = radiusDp;
    }

    /**
     * 相邻头像重叠的宽度, 单位 dp
     */
    public void setOffset(int offsetDp) {
        this.offsetDp = offsetDp;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    /**
     * 描边宽度, 单位 dp
     */
    public void setBorderSize(int borderSizeDp) {
        this.borderSizeDp = borderSizeDp;
    }

    public void setImageUrls(List<String> urls) {
        removeAllViews();
        if (urls == null) {
            return;
        }
        // Each avatar is a square twice the radius wide, e.g. 24dp for the default radius of 12.
        int size = dp2px(radiusDp * 2);
        // max caps the count; its default of Integer.MAX_VALUE shows every URL.
        int count = Math.min(urls.size(), max);
        for (int i = 0; i < count; i++) {
            ImageView avatar = new ImageView(getContext());
            LayoutParams params = new LayoutParams(size, size);
            if (i > 0) {
                // The first avatar gets no margin; later ones are pulled left by offset, so offset
                // 4 overlaps by 4dp and offset -4 leaves a 4dp gap.
                params.leftMargin = -dp2px(offsetDp);
            }
            addView(avatar, params);
            // The border size and radius go to the loader in dp, unconverted.
            ImageLoader.with(avatar).roundCorners(borderColor, borderSizeDp, radiusDp).load(urls.get(i)).into(avatar);
        }
    }

    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
