package cc.zenbefen.dongjia.homepage.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.lib.util.DensityUtils;

/**
 * Spacing of a two-column grid inside a mixed list: grid items get half a gap on their inner side
 * and a full gap on their outer side and below; the last grid item also gets the bottom gap.
 * Other rows get none.
 */
public abstract class SectionItemDecoration extends RecyclerView.ItemDecoration {

    private final int gap = DensityUtils.dp2px(10f);

    protected abstract boolean isGridItem(RecyclerView.Adapter adapter, int position);

    protected abstract int getGridPosition(int position);

    protected abstract boolean isLastGridItem(int position);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || !isGridItem(parent.getAdapter(), position)) {
            return;
        }
        applyItemOffsets(parent, view, position, outRect);
    }

    protected void applyItemOffsets(RecyclerView parent, View view, int position, Rect rect) {
        boolean left = getGridPosition(position) % 2 == 0;
        rect.left = left ? gap : gap / 2;
        rect.right = left ? gap / 2 : gap;
        rect.bottom = gap;
        if (isLastGridItem(position)) {
            rect.bottom = gap * 2;
        }
    }
}
