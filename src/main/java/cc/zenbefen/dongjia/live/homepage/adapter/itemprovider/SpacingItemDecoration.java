/*
 * Adds a 10dp gap between RecyclerView items by setting an offset on one side of every item except
 * the first. The side follows the orientation of the layout manager.
 */
package cc.zenbefen.dongjia.live.homepage.adapter.itemprovider;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts a gap of 10dp before every item but the first, across a horizontal list and down a vertical
 * one.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private static final int SPACING_DP = 10;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Position 0 gets no gap. A view that has no adapter position, such as one being removed,
        // reports NO_POSITION (-1), so it lands here too and gets no gap.
        if (parent.getChildAdapterPosition(view) <= 0) {
            return;
        }
        // Converts dp to pixels, rounding to the nearest pixel. At density 2.75, 10 * 2.75 + 0.5 =
        // 28.0, which gives 28px. At density 1.5, 15.5 truncates to 15px.
        int spacing = (int) (SPACING_DP * view.getResources().getDisplayMetrics().density + 0.5f);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Only a LinearLayoutManager (or a subclass) that is horizontal gets a left gap. Every
        // other layout manager, and a null one, gets a top gap.
        if (layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            outRect.left = spacing;
        } else {
            outRect.top = spacing;
        }
    }
}
