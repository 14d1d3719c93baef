/*
 * Base decoration that lets subclasses choose which adapter positions get extra space and a
 * divider. getItemOffsets and onDraw both skip positions outside the adapter and then ask
 * shouldDecorate. Offsets come from applyOffsets. Drawing fills each child's inset area either
 * with a Drawable or by drawing a Path with a Paint, as set by the constructor's DividerType. The
 * bounds, insets and scratch rectangles and the Path are reused across items and frames.
 */
package cc.zenbefen.dongjia.homepage.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class RecyclerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private Path path;
    private Paint paint;
    private int type;

    private Rect bounds;
    private Rect insets;
    private Rect scratchRect;

    public RecyclerItemDecoration() {
        this(DividerType.TYPE_DRAWABLE);
    }

    /**
     * createDivider runs inside this constructor, so a subclass override executes before the
     * subclass's own field initializers. A type other than the two constants creates neither
     * divider nor paint, and onDraw then draws nothing for any item.
     */
    public RecyclerItemDecoration(int type) {
        if (type == DividerType.TYPE_DRAWABLE) {
            divider = createDivider();
        } else if (type == DividerType.TYPE_PAINT) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            path = new Path();
        }
        this.type = type;
        bounds = new Rect();
        insets = new Rect();
        scratchRect = new Rect();
    }

    protected Drawable createDivider() {
        return new ColorDrawable();
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.Adapter adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        // getChildAdapterPosition returns -1 for a child whose adapter position is unknown, so
        // such a child gets no offsets.
        if (position < 0 || position >= adapter.getItemCount()) return;
        if (shouldDecorate(adapter, position)) {
            applyOffsets(parent, view, position, outRect);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        if (!isDecorating()) return;
        canvas.save();
        int left = parent.getPaddingLeft();
        int top = parent.getPaddingTop();
        int right = parent.getWidth() - parent.getPaddingRight();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        // The clip keeps dividers of partly scrolled children out of the padding, and save and
        // restore undo it after the loop.
        if (parent.getClipToPadding()) {
            canvas.clipRect(left, top, right, bottom);
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);
            if (position < 0 || position >= adapter.getItemCount()) continue;
            if (shouldDecorate(adapter, position)) {
                parent.getLayoutManager().getDecoratedBoundsWithMargins(view, bounds);
                // insets receive the child's decoration offsets as recorded by the layout manager.
                // This is the space the divider is drawn into.
                parent.getLayoutManager().calculateItemDecorationsForChild(view, insets);
                onDrawItem(position, bounds, insets);
                if (type == DividerType.TYPE_DRAWABLE) {
                    // Only a ColorDrawable is recolored per position. Any other Drawable from
                    // createDivider keeps its own look.
                    if (divider instanceof ColorDrawable) {
                        ((ColorDrawable) divider).setColor(getDividerColor(position));
                    }
                    drawDivider(canvas, bounds, insets, divider);
                } else if (type == DividerType.TYPE_PAINT) {
                    paint.setColor(getDividerColor(position));
                    // The same Path is passed for every item, so whatever buildPath leaves in it
                    // carries over to the next item unless it is reset. The default returns it
                    // untouched.
                    canvas.drawPath(buildPath(position, path, bounds, insets), paint);
                }
            }
        }
        canvas.restore();
    }

    protected abstract boolean shouldDecorate(RecyclerView.Adapter adapter, int position);

    protected boolean isDecorating() {
        return true;
    }

    protected abstract void applyOffsets(RecyclerView parent, View view, int position, Rect outRect);

    protected void onDrawItem(int position, Rect bounds, Rect insets) {

    }

    // Fills the left, bottom, right and top inset areas of the item bounds
    protected void drawDivider(Canvas canvas, Rect bounds, Rect insets, Drawable divider) {
        // Example: bounds (0,0,100,50) with insets (0,0,0,2) leave only the bottom strip
        // (0,48,100,50) non-empty, and drawBounds skips the three empty strips. The top and bottom
        // strips span the full width, and the side strips fill only the height between them.
        drawBounds(bounds.left, bounds.top + insets.top, bounds.left + insets.left, bounds.bottom - insets.bottom,
                canvas, divider);
        drawBounds(bounds.left, bounds.bottom - insets.bottom, bounds.right, bounds.bottom,
                canvas, divider);
        drawBounds(bounds.right - insets.right, bounds.top + insets.top, bounds.right, bounds.bottom - insets.bottom,
                canvas, divider);
        drawBounds(bounds.left, bounds.top, bounds.right, bounds.top + insets.top,
                canvas, divider);
    }

    private void drawBounds(int left, int top, int right, int bottom, Canvas canvas, Drawable divider) {
        scratchRect.set(left, top, right, bottom);
        if (!scratchRect.isEmpty()) {
            divider.setBounds(scratchRect);
            divider.draw(canvas);
        }
    }

    protected int getDividerColor(int position) {
        // Opaque light gray, used by both divider types unless overridden.
        return 0xfff3f3f3;
    }

    protected Path buildPath(int position, Path path, Rect bounds, Rect insets) {
        return path;
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({DividerType.TYPE_DRAWABLE, DividerType.TYPE_PAINT})
    public @interface DividerType {
        int TYPE_DRAWABLE = 0;
        int TYPE_PAINT = 1;
    }
}
