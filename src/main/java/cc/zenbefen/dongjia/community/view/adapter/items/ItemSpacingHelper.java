/*
 * Sizes the cards of a horizontal list inside a row so that a set number fit across its visible
 * width. setColumns attaches one listener per list and stores it as a view tag. Later calls only
 * change the column count that the listener reads, and the listener resizes each card as it is
 * attached.
 */
package cc.zenbefen.dongjia.community.view.adapter.items;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.community.R;

/**
 * 横向列表的列宽: 让一屏正好排下给定列数的卡片
 */
public class ItemSpacingHelper {

    /**
     * @param itemView 含有横向列表 (R.id.recyclerView) 的整行
     * @param columns  一屏显示的卡片数
     */
    public static void setColumns(View itemView, int columns) {
        RecyclerView recyclerView = itemView.findViewById(R.id.recyclerView);
        if (recyclerView == null || columns <= 0) {
            return;
        }
        // 每个列表只挂一次, 再次绑定时只更新列数
        Object tag = recyclerView.getTag(R.id.recyclerView);
        if (tag instanceof ColumnWidthListener) {
            ((ColumnWidthListener) tag).columns = columns;
            return;
        }
        ColumnWidthListener listener = new ColumnWidthListener(recyclerView, columns);
        recyclerView.setTag(R.id.recyclerView, listener);
        recyclerView.addOnChildAttachStateChangeListener(listener);
    }

    private static class ColumnWidthListener implements RecyclerView.OnChildAttachStateChangeListener {
        private final RecyclerView recyclerView;
        private int columns;

        ColumnWidthListener(RecyclerView recyclerView, int columns) {
            this.recyclerView = recyclerView;
            this.columns = columns;
        }

        @Override
        public void onChildViewAttachedToWindow(@NonNull View view) {
            // Usable width is the list width minus its side padding. With 1080 px and 3 columns
            // each card gets 360 px; integer division drops any remainder, so 1000 / 3 gives 333.
            int width = recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight();
            // Before the list is laid out its width is 0, and the card keeps the width from its
            // layout.
            if (width <= 0) {
                return;
            }
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = width / columns;
            view.setLayoutParams(params);
        }

        @Override
        public void onChildViewDetachedFromWindow(@NonNull View view) {
        }
    }
}
