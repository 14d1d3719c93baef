/*
 * Gives each chat row a fixed trailing gap, converted from dp to pixels once when the decoration
 * is built; a horizontal list gets it on the right of each item, any other orientation on the
 * bottom.
 */
package cc.zenbefen.dongjia.zoo.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a 4dp gap between the lines of a yard's chat list, along the list's orientation.
 */
public class ChatItemDecoration extends RecyclerView.ItemDecoration {
    private static final int GAP_DP = 4;

    private final int gap;
    private final int orientation;

    public ChatItemDecoration(Context context, int orientation) {
        // Rounds to the nearest pixel instead of truncating: at density 2.625, 4 × 2.625 = 10.5,
        // plus 0.5 gives 11.0, so the gap is 11 pixels rather than 10.
        this.gap = (int) (GAP_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.right = gap;
        } else {
            outRect.bottom = gap;
        }
    }
}
