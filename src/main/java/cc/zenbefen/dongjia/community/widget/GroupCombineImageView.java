/*
 * Row of round avatars that each setImageUrls call rebuilds from scratch, adding one image view
 * per URL and loading it with a circle crop. setRadius only takes effect on the next setImageUrls
 * call.
 */
package cc.zenbefen.dongjia.community.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;

import java.util.List;

/**
 * 横向叠放的圆形头像组, 后一个头像压住前一个的三分之一
 */
public class GroupCombineImageView extends LinearLayout {

    private int radiusDp = 12;

    public GroupCombineImageView(Context context) {
        this(context, null);
    }

    public GroupCombineImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * 头像半径, 单位 dp
     */
    public void setRadius(int radiusDp) {
        this.radiusDp = radiusDp;
    }

    public void setImageUrls(List<String> urls) {
        removeAllViews();
        // Null clears the row and adds nothing.
        if (urls == null) {
            return;
        }
        // Size is the diameter in pixels. A radius of 12 dp at density 3 gives 72 px, and each
        // avatar after the first gets a left margin of -24 px so it lies over its neighbour.
        int size = dp2px(radiusDp * 2);
        for (int i = 0; i < urls.size(); i++) {
            ImageView avatar = new ImageView(getContext());
            LayoutParams params = new LayoutParams(size, size);
            if (i > 0) {
                params.leftMargin = -size / 3;
            }
            addView(avatar, params);
            ImageLoader.with(avatar).circleCrop().load(urls.get(i)).into(avatar);
        }
    }

    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
