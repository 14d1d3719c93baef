/*
 * Sets the gaps around two-column recommendation cards in a GridLayoutManager list. Each card's
 * offsets depend only on its own span size and span index.
 */
package cc.zenbefen.dongjia.shopcart.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.lib.util.DensityUtils;

/**
 * Spacing of the two-column recommendation cards: full-width rows get none, a card gets a gap
 * on its inner side and below.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private static final int SPACE_DP = 5;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Views not laid out by a GridLayoutManager get no offsets; outRect stays as passed in.
        if (!(view.getLayoutParams() instanceof GridLayoutManager.LayoutParams)) {
            return;
        }
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        // Rows spanning more than one column, such as titles, keep zero offsets.
        if (params.getSpanSize() != 1) {
            return;
        }
        int space = DensityUtils.dp2px(SPACE_DP);
        if (params.getSpanIndex() == 0) {
            // The outer edge gets twice the space and the inner edge half. If 5 dp is 10 px, the
            // left card gets 20 px left, 5 px right and 10 px below; the right card mirrors that.
            outRect.set(space * 2, 0, space / 2, space);
        } else {
            outRect.set(space / 2, 0, space * 2, space);
        }
    }
}
