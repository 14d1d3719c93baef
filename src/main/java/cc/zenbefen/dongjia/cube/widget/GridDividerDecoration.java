/*
 * Spaces out the items of a RecyclerView grid and paints those gaps in a divider color.
 * getItemOffsets reserves side insets by column, plus a bottom gap of spacing for every row except
 * the last. onDraw fills a strip below and to the right of each visible child. Both methods use
 * the same spanCount and the same last-row test, which treats positions as row-major with
 * spanCount columns.
 */
package cc.zenbefen.dongjia.cube.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 不同方向的间割线
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {


    private int spacing;
    private int spanCount;
    private Paint paint;

    public GridDividerDecoration(int spacing, int dividerColor, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (parent.getAdapter() == null) return;
        final int remain;
        final int left;
        final int right;
        final int top = 0;
        final int bottom;
        final int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        final int itemCount = parent.getAdapter().getItemCount();
        boolean lastRow = isInLastRow(position, spanCount, itemCount);

        // Integer arithmetic. For example, spacing 10 and span 3 give 10 - 20 / 3 = 10 - 6 = 4, so
        // the first column gets right 4, the last gets left 4, and middle columns get 2 on each
        // side.
        remain = spacing - (spanCount - 1) * spacing / spanCount;

        // The column comes from position modulo spanCount, which treats every item as one span
        // wide.
        if (position % spanCount == 0) {
            //第一列
            left = 0;
            right = remain;
        } else if (position % spanCount == spanCount - 1) {
            //列尾
            left = remain;
            right = 0;
        } else {
            left = remain / 2;
            right = remain / 2;
        }
        // The items of the last row get no bottom gap. For example, with 7 items and span 3,
        // that is position 6.
        bottom = lastRow ? 0 : spacing;
        outRect.set(left, top, right, bottom);
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawDividers(c, parent);
    }

    private void drawDividers(Canvas canvas, RecyclerView recyclerView) {

        final int childCount = recyclerView.getChildCount();

        for (int childIndex = 0; childIndex < childCount; childIndex++) {
            final View child = recyclerView.getChildAt(childIndex);

            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Here the index is the child's layout position among all items.
            boolean lastRow = isInLastRow(layoutParams.getViewLayoutPosition(), spanCount,
                    recyclerView.getLayoutManager().getItemCount());

            final int horizontalTop;

            // horizontal
            int left = child.getLeft();
            int right = child.getRight();
            // The horizontal strip starts below the child's bottom margin and is spacing tall; in
            // the last row it has zero height.
            horizontalTop = child.getBottom() + layoutParams.bottomMargin;
            int horizontalBottom = horizontalTop + spacing;
            if (lastRow) {
                horizontalBottom = horizontalTop;
            }
            if (paint != null) {
                canvas.drawRect(left, horizontalTop, right, horizontalBottom, paint);
            }

            //vertical

            int top = child.getTop();
            int bottom = child.getBottom() + spacing;
            // The vertical strip sits right of the child and its right margin. It runs from the
            // child's top down through the horizontal gap, but stops at the child's bottom in the
            // last row.
            int left2 = child.getRight() + layoutParams.rightMargin;
            int right2 = left2 + spacing;
            if (lastRow) {
                bottom = child.getBottom();
            }
            if (paint != null) {
                canvas.drawRect(left2, top, right2, bottom, paint);
            }
        }
    }

    /**
     * Whether this decoration uses the given spacing and span count.
     */
    public boolean matchesConfig(int spacing, int spanCount) {
        return this.spacing == spacing &&
                this.spanCount == spanCount;
    }

    /**
     * 检测是否为最后一行
     */
    private boolean isInLastRow(int index, int spanCount, int length) {
        // The last row holds length % spanCount items, or a full spanCount when that remainder is
        // zero. For example, length 6 and span 3 give 6 - 3 = 3, so positions 3 to 5 are in the
        // last row.
        return index >= length - ((length % spanCount == 0) ? spanCount : length % spanCount);
    }
}
