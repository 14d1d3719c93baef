package cc.zenbefen.dongjia.community.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of a card list by adapter position: getOffsets sets the gaps of each card.
 * getSpanSize and isFullSpan describe the cards' spans for grid lists (-1: the grid's own size).
 */
public abstract class ItemSpaceDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }
        getOffsets(parent, view, pos, outRect);
    }

    protected abstract void getOffsets(RecyclerView recyclerView, View view, int pos, Rect outRect);

    protected abstract int getSpanSize(int spanCount);

    protected abstract boolean isFullSpan(RecyclerView.Adapter adapter, int position);
}
