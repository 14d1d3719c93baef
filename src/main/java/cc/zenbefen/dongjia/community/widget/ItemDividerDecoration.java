/*
 * Draws dividers in the gaps a RecyclerView leaves around chosen items. getItemOffsets asks
 * shouldDecorate whether a position is decorated and, if so, lets setItemOffsets size its insets.
 * onDraw then walks the attached children, reads each one's decorated bounds and insets from the
 * layout manager, and paints those inset strips with either a drawable or a colored path. The
 * three Rect fields are scratch objects reused for every child in a draw pass.
 */
package cc.zenbefen.dongjia.community.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Item decoration that fills the insets set by {@link #setItemOffsets} with either a drawable
 * or a colored path.
 */
public abstract class ItemDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Outer box of the current child, including its margins and decoration insets.
     */
    @NonNull
    private Rect bounds;
    /**
     * Decoration insets of the current child, summed by the layout manager over every decoration
     * on the RecyclerView.
     */
    @NonNull
    private Rect insets;
    /**
     * Holds one strip at a time inside drawRect.
     */
    @NonNull
    private Rect tempBounds;

    @IntDef({
            DividerType.DRAWABLE,
            DividerType.COLOR,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface DividerType {
        int DRAWABLE = 0;
        int COLOR = 0x1;
    }

    /**
     * Fixed at construction; a value other than DRAWABLE or COLOR sets up no drawing objects and
     * onDraw paints nothing for it.
     */
    private int type;

    private Drawable divider;

    private Paint paint;
    private Path path;

    public ItemDividerDecoration() {
        this(DividerType.DRAWABLE);
    }

    public ItemDividerDecoration(@DividerType int dividerType) {
        if (dividerType == DividerType.DRAWABLE) {
            // createDefaultDivider is called from the constructor, so an override runs before the
            // subclass's own fields are initialized.
            divider = createDefaultDivider();
        } else if (dividerType == DividerType.COLOR) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            path = new Path();
        }
        type = dividerType;
        bounds = new Rect();
        insets = new Rect();
        tempBounds = new Rect();
    }

    protected Drawable createDefaultDivider() {
        // A ColorDrawable is recolored per item in onDraw from getDividerColor; other drawables
        // keep their own look.
        return new ColorDrawable();
    }

    /**
     * Return true if the item at the given position should be decorated.
     */
    protected abstract boolean shouldDecorate(@NonNull RecyclerView.Adapter adapter, int position);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.Adapter adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        // Positions outside the adapter, such as NO_POSITION (-1) for a child being removed, get
        // no offsets, leaving outRect as super set it.
        if (position < 0 || position >= adapter.getItemCount() || !shouldDecorate(adapter, position)) {
            return;
        }

        setItemOffsets(parent, view, position, outRect);
    }

    /**
     * The gap sizes written here come back in onDraw as the insets that are painted.
     */
    protected abstract void setItemOffsets(RecyclerView parent, View view, int position, Rect outRect);

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);

        if (!isDrawingEnabled()) {
            return;
        }

        // Every exit from the loop must be matched by restore.
        canvas.save();
        // The drawable area is the RecyclerView minus its padding; it is clipped only when
        // clipToPadding is on, so otherwise dividers may reach into the padding.
        int left = parent.getPaddingLeft();
        int top = parent.getPaddingTop();
        int right = parent.getWidth() - parent.getPaddingRight();
        int bottom = parent.getHeight() - parent.getPaddingBottom();

        if (parent.getClipToPadding()) {
            canvas.clipRect(left, top, right, bottom);
        }

        RecyclerView.Adapter adapter = parent.getAdapter();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // A child without a valid position is skipped. Children after it are still decorated.
            if (position < 0 || position >= adapter.getItemCount()) {
                continue;
            }

            if (!shouldDecorate(adapter, position)) {
                continue;
            }
            // bounds spans the child plus margins and all insets, so each inset strip lies between
            // bounds and the child's edges.
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
            parent.getLayoutManager().calculateItemDecorationsForChild(child, insets);

            // Hook to adjust bounds or insets for this item; both are shared scratch rects
            // refilled for the next child.
            onPrepareItem(position, bounds, insets);

            if (type == DividerType.DRAWABLE) {
                if (divider instanceof ColorDrawable) {
                    ((ColorDrawable) divider).setColor(getDividerColor(position));
                }
                drawDividers(canvas, bounds, insets, divider);
            } else if (type == DividerType.COLOR) {
                paint.setColor(getDividerColor(position));
                // The same Path object is passed for every item, and the default getDividerPath
                // returns it untouched, so COLOR mode draws only what an override puts into it.
                canvas.drawPath(getDividerPath(position, path, bounds, insets), paint);
            }
        }
        canvas.restore();
    }

    protected boolean isDrawingEnabled() {
        return true;
    }

    protected void onPrepareItem(int position, @NonNull Rect bounds, @NonNull Rect insets) {
    }

    /**
     * Left and right strips span only between the top and bottom insets while top and bottom span
     * the full width, so corners are painted once. Example: bounds 0,0,100,50 with insets of 10
     * give a left strip 0,10,10,40 and a bottom strip 0,40,100,50.
     */
    protected void drawDividers(@NonNull Canvas canvas, @NonNull Rect bounds, @NonNull Rect insets, @NonNull Drawable divider) {
        //L
        drawRect(bounds.left, bounds.top + insets.top, bounds.left + insets.left, bounds.bottom - insets.bottom, canvas, divider);
        //B
        drawRect(bounds.left, bounds.bottom - insets.bottom, bounds.right, bounds.bottom, canvas, divider);
        //R
        drawRect(bounds.right - insets.right, bounds.top + insets.top, bounds.right, bounds.bottom - insets.bottom, canvas, divider);
        //T
        drawRect(bounds.left, bounds.top, bounds.right, bounds.top + insets.top, canvas, divider);
    }

    private void drawRect(int left, int top, int right, int bottom, Canvas canvas, Drawable divider) {
        tempBounds.set(left, top, right, bottom);
        // Strips with zero width or height, such as from a zero inset, are skipped.
        if (!tempBounds.isEmpty()) {
            divider.setBounds(tempBounds);
            divider.draw(canvas);
        }
    }

    @ColorInt
    protected int getDividerColor(int position) {
        // Same opaque light-gray color for every position unless overridden.
        return 0xFFF3F3F3;
    }

    @NonNull
    protected Path getDividerPath(int position, @NonNull Path path, @NonNull Rect bounds, @NonNull Rect insets) {
        return path;
    }
}
