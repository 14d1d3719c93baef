package cc.zenbefen.dongjia.tradeline.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 分割线。
 */
public abstract class ItemDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * 分割线类型。
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DividerType {
        /**
         * Only these two values are handled. Any other type leaves both divider and paint null,
         * and onDraw draws nothing for it.
         */
        int TYPE_DRAWABLE = 0;
        int TYPE_PATH = 1;
    }

    private Drawable divider;
    private Rect bounds;
    private Rect insets;
    private Rect tempRect;

    private Path path;
    private Paint paint;
    private int type;

    public ItemDividerDecoration() {
        this(DividerType.TYPE_DRAWABLE);
    }

    /**
     * createDivider is called from this constructor. An override therefore runs before the
     * subclass's own fields are initialised and must not depend on them.
     */
    public ItemDividerDecoration(@DividerType int dividerType) {
        if (dividerType == DividerType.TYPE_DRAWABLE) {
            divider = createDivider();
        } else if (dividerType == DividerType.TYPE_PATH) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            path = new Path();
        }
        type = dividerType;
        // These rects are reused for every child on every frame, so nothing is allocated while
        // drawing.
        bounds = new Rect();
        insets = new Rect();
        tempRect = new Rect();
    }

    /**
     * <p>
     * 创建自定义的分割线。
     * </p>
     *
     * @return Divider的颜色可以通过 {@link #getDividerColor(int)} 方法动态设置，
     * 但是其它属性如stroke之类的视图属性应该在子类中指定。
     * <p>
     * Divider的边界是在绘制的时候设置的，当前Drawable的边界不起作用。
     * </p>
     */
    protected Drawable createDivider() {
        return new ColorDrawable();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        RecyclerView.Adapter adapter = parent.getAdapter();
        int adapterPosition = parent.getChildAdapterPosition(view);

        // A view being removed or not yet bound has a negative position and gets no offsets.
        if (adapterPosition < 0 || adapterPosition >= adapter.getItemCount()) {
            return;
        }
        if (!shouldDivide(adapter, adapterPosition)) {
            return;
        }

        applyOffsets(parent, view, adapterPosition, outRect);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        if (!shouldDraw()) {
            return;
        }

        // save and restore bracket the clipRect, so the padding clip does not affect later drawing
        // on this canvas.
        c.save();

        final int left = parent.getPaddingLeft();
        final int top = parent.getPaddingTop();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        if (parent.getClipToPadding()) {
            c.clipRect(left, top, right, bottom);
        }

        RecyclerView.Adapter adapter = parent.getAdapter();

        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);
            // A child without a valid position is skipped. Children after it are still decorated.
            if (position < 0 || position >= adapter.getItemCount()) {
                continue;
            }
            if (!shouldDivide(adapter, position)) {
                continue;
            }

            // bounds is the outer rect including the item offsets. insets holds the offsets
            // written by applyOffsets, so the divider fills the strips between the view and its
            // outer edge.
            parent.getLayoutManager().getDecoratedBoundsWithMargins(view, bounds);
            parent.getLayoutManager().calculateItemDecorationsForChild(view, insets);

            // A subclass may shrink bounds or insets in place here. The changes affect only this
            // drawing pass.
            applyItemInsets(position, bounds, insets);

            // The single shared drawable is recoloured before each child, so colours can differ
            // per position.
            if (type == DividerType.TYPE_DRAWABLE) {
                // set new color.
                if (divider instanceof ColorDrawable) {
                    ((ColorDrawable) divider).setColor(getDividerColor(position));
                }
                drawEdges(c, bounds, insets, divider);
            } else if (type == DividerType.TYPE_PATH) {
                paint.setColor(getDividerColor(position));
                // The same Path object is passed for every child, and whatever buildPath leaves in
                // it gets drawn.
                c.drawPath(buildPath(position, path, bounds, insets), paint);
            }
        }

        c.restore();
    }

    /**
     * The left and right strips span only between the top and bottom insets, while top and bottom
     * span the full width, so each corner is drawn once. Example: bounds (0,0,100,50) with a
     * bottom inset of 2 draws only (0,48,100,50). The other three strips are empty.
     */
    protected void drawEdges(Canvas canvas, Rect bounds, Rect insets, Drawable divider) {

        // left
        drawRect(bounds.left, bounds.top + insets.top, bounds.left + insets.left, bounds.bottom - insets.bottom,
                canvas, divider);

        // bottom
        drawRect(bounds.left, bounds.bottom - insets.bottom, bounds.right, bounds.bottom,
                canvas, divider);

        // right
        drawRect(bounds.right - insets.right, bounds.top + insets.top, bounds.right, bounds.bottom - insets.bottom
                , canvas, divider);

        // top
        drawRect(bounds.left, bounds.top, bounds.right, bounds.top + insets.top,
                canvas, divider);
    }

    private void drawRect(int l, int t, int r, int b, Canvas canvas, Drawable divider) {
        tempRect.set(l, t, r, b);
        // Sides with a zero inset produce an empty rect and are skipped.
        if (!tempRect.isEmpty()) {
            divider.setBounds(tempRect);
            divider.draw(canvas);
        }
    }

    /**
     * <p>
     * 设置divider的颜色。也可以在{@link #createDivider()}设置之后动态调整。
     * </p>
     *
     * @param position view在adapter的真实位置。
     */
    protected int getDividerColor(int position) {
        // The default is the same opaque colour for every position.
        return 0xFFF3F3F3;
    }

    /**
     * <p>
     * 指定Adapter中，哪些item需要分割线。
     * </p>
     *
     * @param adapter  Adapter
     * @param position position of the item in adapter.
     */
    protected abstract boolean shouldDivide(RecyclerView.Adapter adapter, int position);

    /**
     * <p>
     * 指定Divider面积大小。
     * </p>
     *
     * @param parent      RecyclerView
     * @param view        view in viewHolder's itemView
     * @param position    position of the view in adapter
     * @param offsetsRect view's offsets.
     */
    protected abstract void applyOffsets(RecyclerView parent, View view, int position, Rect offsetsRect);

    /**
     * <p>
     * Divider的面积可能如：左右陷入等需要在draw阶段单独计算，可通过此方法重新计算并修改。
     * </p>
     *
     * @param position view's position in adapter
     * @param bounds   rect fixed .
     * @param insets   view's item decorations.
     */
    protected void applyItemInsets(int position, Rect bounds, Rect insets) {

    }

    /**
     * <p>
     * 只有在{@link DividerType#TYPE_PATH}类型的时候才有效果。
     * </p>
     *
     * @param position view's position in adapter
     * @param path     path to apply to
     * @param bounds   rect bounds
     * @param insets   rect offsets
     */
    protected Path buildPath(int position, Path path, Rect bounds, Rect insets) {
        return path;
    }

    /**
     * <p>
     * 指定是否能够绘制divider。
     * </p>
     */
    protected boolean shouldDraw() {
        return true;
    }
}
