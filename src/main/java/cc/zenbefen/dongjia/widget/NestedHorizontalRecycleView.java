/*
 * RecyclerView that reports it can always scroll horizontally in both directions, regardless of
 * its content or position.
 */
package cc.zenbefen.dongjia.widget;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 添加横向滑动响应
 */
public class NestedHorizontalRecycleView extends RecyclerView {

    public NestedHorizontalRecycleView(Context context) {
        super(context);
    }

    public NestedHorizontalRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedHorizontalRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Returning true for every direction makes parents that check canScrollHorizontally before
     * intercepting, such as ViewPager, leave horizontal drags to this view.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        return true;
    }
}
