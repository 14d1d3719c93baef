/*
 * Makes a RecyclerView wrap its content by measuring every adapter item itself instead of only the
 * items laid out on screen. onMeasure walks every position and has measureChild bind, measure and
 * recycle one view per item. It sums item sizes along the orientation and takes the cross size
 * from the first item. An EXACTLY spec from the parent then overrides either total. The shared
 * measuredSize array carries each item's result from measureChild back to onMeasure.
 */
package cc.zenbefen.dongjia.manager;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

// Measures every item so that the list wraps its content along its orientation.
public class CustomLinearLayoutManager extends LinearLayoutManager {

    /**
     * Scratch buffer reused for every item: index 0 holds the measured width and index 1 the
     * measured height, both including the item's margins.
     */
    private int[] measuredSize = new int[2];

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int onHeightSpecModeExactly) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int onHeightSpecModeExactlyMode = View.MeasureSpec.getMode(onHeightSpecModeExactly);

        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(onHeightSpecModeExactly);

        int width = 0;
        int height = 0;
        // Example for a vertical list of three items that are 40, 50 and 60 px tall with margins:
        // height becomes 150, and width is the first item's width. With no items, both totals stay
        // 0.
        for (int i = 0; i < getItemCount(); ++i) {
            if (getOrientation() == HORIZONTAL) {
                // For a horizontal list the width spec is UNSPECIFIED, so each item takes its
                // natural width, while the parent's height spec is passed through unchanged.
                int widthSpecUnspecified = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
                measureChild(recycler, i, widthSpecUnspecified, onHeightSpecModeExactly, measuredSize);

                width += measuredSize[0];
                // Only the first item sets the cross-axis size, so later items that are taller are
                // not taken into account.
                if (i == 0) {
                    height = measuredSize[1];
                }
            } else {
                // For a vertical list the height spec is UNSPECIFIED and the parent's width spec
                // is passed through, mirroring the horizontal branch.
                int onHeightSpecModeExactlySpecUnspecified = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
                measureChild(recycler, i, widthSpec, onHeightSpecModeExactlySpecUnspecified, measuredSize);

                height += measuredSize[1];
                if (i == 0) {
                    width = measuredSize[0];
                }
            }
        }

        // EXACTLY replaces the summed width with the parent's size. AT_MOST and UNSPECIFIED keep
        // the summed value unchanged, and the fall-through into those empty cases has no effect.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        // The height is handled the same way: for example, an EXACTLY spec of 300 gives a height
        // of 300 whatever the items add up to.
        switch (onHeightSpecModeExactlyMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        // setMeasuredDimension must be called before onMeasure returns, or the RecyclerView is
        // left without a size.
        setMeasuredDimension(width, height);
    }

    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                              int onHeightSpecModeExactlySpec, int[] measuredDimension) {
        // A view is taken from the recycler and bound to the requested position, so the adapter's
        // content for that item decides the measured size.
        final View viewHolder = recycler.getViewForPosition(0);
        recycler.bindViewToPosition(viewHolder, position);

        if (viewHolder != null) {
            RecyclerView.LayoutParams objectLayoutParam = (RecyclerView.LayoutParams) viewHolder.getLayoutParams();

            int horizontalPadding = getPaddingLeft() + getPaddingRight();
            int verticalPadding = getPaddingTop() + getPaddingBottom();

            // getChildMeasureSpec combines the parent spec, minus padding, with the item's own
            // layout width. This means a match_parent or fixed-size item is honoured.
            final int childWidthSpec =
                    ViewGroup.getChildMeasureSpec(widthSpec, horizontalPadding, objectLayoutParam.width);

            final int childHeightSpec =
                    ViewGroup.getChildMeasureSpec(onHeightSpecModeExactlySpec, verticalPadding, objectLayoutParam.height);

            viewHolder.measure(childWidthSpec, childHeightSpec);

            // Margins are added after measuring, because measure() reports only the view's own
            // size.
            measuredDimension[0] = viewHolder.getMeasuredWidth() + objectLayoutParam.leftMargin
                    + objectLayoutParam.rightMargin;
            measuredDimension[1] = viewHolder.getMeasuredHeight() + objectLayoutParam.bottomMargin
                    + objectLayoutParam.topMargin;

            // Hands the view back to the recycler so the next measurement or the real layout can
            // reuse it.
            recycler.recycleView(viewHolder);
        }

    }

}
