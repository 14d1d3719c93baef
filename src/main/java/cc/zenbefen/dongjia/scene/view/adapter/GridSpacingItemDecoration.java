/*
 * Item decoration that gives every cell the same inset.
 */
package cc.zenbefen.dongjia.scene.view.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格列表的间距：每个格子四周各留 spacing 像素。
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public GridSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Neighbouring insets add up, so a spacing of 8 px leaves 16 px between cells but 8 px at
        // the list edges.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
