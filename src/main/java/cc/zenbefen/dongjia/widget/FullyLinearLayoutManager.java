/*
 * Linear layout manager that measures every adapter item, so the RecyclerView sizes itself to wrap
 * all content rather than only the visible rows. onMeasure calls measureChild for each position in
 * turn. measureChild fills the shared measureCache with that item's size plus margins. onMeasure
 * sums these sizes along the orientation and takes the cross-axis size from the first item only.
 * An EXACTLY parent spec overrides the computed size on that axis.
 */
package cc.zenbefen.dongjia.widget;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 测量全部子项，使尺寸包住所有内容
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    /**
     * Reused for every item: index 0 holds width plus left and right margins, and index 1 holds
     * height plus top and bottom margins. If measureChild throws, the previous item's values stay
     * in place and get added again.
     */
    private int[] measureCache = new int[2];//记录下x,y方向的宽高

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        // Example, vertical with three items 40, 60 and 50 px tall and a first item 300 px wide:
        // height becomes 150 and width 300.
        for (int i = 0; i < getItemCount(); i++) {
            measureChild(recycler, i, widthSpec, heightSpec, measureCache);
            if (getOrientation() == HORIZONTAL) {
                width = width + measureCache[0];
                if (i == 0) {
                    height = measureCache[1];
                }
            } else {
                height = height + measureCache[1];
                if (i == 0) {
                    width = measureCache[0];
                }
            }
        }
        // Only EXACTLY changes the result. AT_MOST and UNSPECIFIED keep the summed size, even if
        // it is larger than the spec size.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }
        setMeasuredDimension(width, height);
    }

    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        try {
            // Gets a view bound to this position from the recycler and hands it back through
            // recycleView after measuring it.
            View view = recycler.getViewForPosition(position);
            if (view != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Child specs are built from the parent's specs minus this manager's padding,
                // combined with the item's layout width and height.
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height);
                view.measure(childWidthSpec, childHeightSpec);

                measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                recycler.recycleView(view);
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, and measuredDimension then keeps its earlier
            // content.
            e.printStackTrace();
        }
    }
}
