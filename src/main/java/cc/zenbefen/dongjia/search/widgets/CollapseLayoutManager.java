/*
 * Lays out RecyclerView items left to right and starts a new row when the next item no longer fits
 * the width. The number of rows can be capped. When an item overflows the last allowed row,
 * collapsed is set, and the remaining items are skipped except the final adapter item, which is
 * shown only in that state. setMaxLines stores the cap and requests layout, and each
 * onLayoutChildren pass recomputes the collapsed state from scratch.
 */
package cc.zenbefen.dongjia.search.widgets;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.lib.util.DensityUtils;

public class CollapseLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Row cap. NO_LIMIT (0) or any negative value disables collapsing, because every check
     * requires maxLines > NO_LIMIT.
     */
    private int maxLines = 0;
    /**
     * Reset to false at the start of every layout pass and set once an item overflows the last
     * allowed row.
     */
    private boolean collapsed;

    public static final int NO_LIMIT = 0;


    /**
     * 展开过渡留出的空间宽度，单位dp
     */
    public static final int EXTRA_WIDTH_DP = 35;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    public void setMaxLines(int maxLine) {
        this.maxLines = maxLine;
        requestLayout();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // All attached views go to scrap first, so each pass rebuilds the whole layout starting
        // from position 0.
        detachAndScrapAttachedViews(recycler);
        int heightUsed = 0;
        int widthUsed = 0;
        int maxWidth = getWidth();
        int lineNumber = 1;
        collapsed = false;
        int lineMaxHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View temChild = recycler.getViewForPosition(i);

            if (collapsed && i != getItemCount() - 1) {
                //已经收起状态，且不是最后一个，则不展示
                continue;
            }
            if (i == getItemCount() - 1) {
                //最后一个的展示情况
                if (collapsed) {
                    temChild.setVisibility(View.VISIBLE);
                } else {
                    temChild.setVisibility(View.GONE);
                }
            }

            measureChildWithMargins(temChild, 0, 0);
            int width = getDecoratedMeasuredWidth(temChild);
            int height = getDecoratedMeasuredHeight(temChild);

            int actualUsedWidth = width;

            // The reserve is added only on the final allowed row, and only for items before the
            // last two. Example: width 300px, items 100px, maxLines 2, reserve 105px. Row one
            // holds items 0 to 2. Item 3 opens row two, since 0+205 fits. Item 4 needs 100+205=305
            // > 300, so it triggers the collapse.
            if (maxLines > NO_LIMIT && lineNumber == maxLines && i < getItemCount() - 2) {
                //如果限制了行数，且到了最后一行，则测量时，把额外空间算上
                actualUsedWidth = width + DensityUtils.dp2px(EXTRA_WIDTH_DP);
            }

            // Only the fit test uses the reserved width. The item is placed at its real width, so
            // the reserve stays free at the row's end.
            if (widthUsed + actualUsedWidth <= maxWidth) {
                int left = widthUsed;
                int right = widthUsed + width;
                widthUsed = right;//记录当前横向走了多少了
                layoutDecorated(temChild, left, heightUsed, right, heightUsed + height);
                lineMaxHeight = Math.max(lineMaxHeight, height);
                addView(temChild);
            } else {
                // An item that overflows the last allowed row is neither laid out nor added, and
                // from then on the loop skips every item except the last one.
                if (maxLines > NO_LIMIT && lineNumber + 1 > maxLines) {
                    //触发收起操作，交给上一阶段的逻辑去维护状态
                    collapsed = true;
                } else {
                    lineNumber++;
                    // The new row starts below the tallest item of the previous row. If nothing
                    // has been placed yet, lineMaxHeight is still 0 and the item's own height is
                    // added instead.
                    if (lineMaxHeight != 0) {
                        heightUsed += lineMaxHeight;
                    } else {
                        heightUsed += height;
                    }
                    int left = 0;
                    layoutDecorated(temChild, left, heightUsed, width, heightUsed + height);
                    int right = width;
                    lineMaxHeight = height;
                    widthUsed = right;
                    addView(temChild);
                }

            }
        }
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Auto-measure lets RecyclerView size itself from the bounds the children receive in
        // onLayoutChildren, so a wrap_content height follows the number of rows.
        return true;
    }
}
