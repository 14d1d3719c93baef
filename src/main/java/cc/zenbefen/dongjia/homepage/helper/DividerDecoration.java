package cc.zenbefen.dongjia.homepage.helper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps below list rows, filled with a colour: subclasses give each row's offsets, the part of the
 * gap the divider covers, its colour, and whether it is drawn.
 */
public abstract class DividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();

    protected abstract void setItemOffsets(RecyclerView parent, View view, int position, Rect outRect);

    /**
     * outRect holds insets of the divider within the gap (left, right); leftBottom is unused here.
     */
    protected abstract void setDividerRect(int position, Rect outRect, Rect leftBottom);

    protected abstract int getDividerColor(int position);

    protected abstract boolean isDrawDivider(RecyclerView.Adapter adapter, int position);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION) {
            setItemOffsets(parent, view, position, outRect);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !isDrawDivider(parent.getAdapter(), position)) {
                continue;
            }
            Rect offsets = new Rect();
            setItemOffsets(parent, child, position, offsets);
            if (offsets.bottom <= 0) {
                continue;
            }
            Rect insets = new Rect();
            setDividerRect(position, insets, new Rect());
            paint.setColor(getDividerColor(position));
            c.drawRect(child.getLeft() + insets.left, child.getBottom(), child.getRight() - insets.right,
                    child.getBottom() + offsets.bottom, paint);
        }
    }
}
