/*
 * Adds pixel insets around each cell of a RecyclerView grid so the columns are evenly spaced. Each
 * item's left and right insets come from its column, and its top inset depends on whether it lies
 * in the first row.
 */
package cc.zenbefen.dongjia.lib.mediacenter.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @description recyclerview 设置间距
 **/
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    /**
     * Constructor.
     *
     * @param context     context
     * @param spanCount   span count in a row
     * @param spacing     spacing in dp
     * @param includeEdge whether spacing exists between borders
     */
    public GridSpacingItemDecoration(Context context, int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        // Spacing is passed in dp and stored in pixels.
        this.spacing = dpToPx(context, spacing);
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // This assumes items fill the rows left to right, one span each.
        int column = position % spanCount;

        if (includeEdge) {
            // Splits the spacing so each gap totals spacing: with 3 columns and 30 px, the columns
            // get left/right insets of 30/10, 20/20 and 10/30, and each inner gap is 10 + 20 = 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Without edges, the outer sides get zero: 3 columns at 30 px give 0/20, 10/10 and
            // 20/0.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Only rows after the first get a top gap, so none appears above the grid.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }

    private int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
