/*
 * onMeasure and onLayout run the same wrapping walk over the visible children. onMeasure measures
 * each child and adds up the line heights to get its own height. onLayout places the children from
 * those measured sizes, so it depends on onMeasure having run first. Children sit edge to edge
 * with no gap, and their margins are not taken into account.
 */
package cc.zenbefen.dongjia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new line when the next child does not fit.
 */
public class AutoNewLineLayout extends ViewGroup {

    public AutoNewLineLayout(Context context) {
        super(context);
    }

    public AutoNewLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Lines wrap against the width inside the padding, and children are placed starting at the
        // left and top padding.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children take no room, while INVISIBLE ones still do.
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // With maxWidth 300 and children 120, 120 and 100 wide, the third starts at x 240, 340
            // > 300, so it wraps. The x > 0 test gives a child wider than the line a line to
            // itself instead of an empty line before it.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight;
                lineHeight = 0;
            }
            x += w;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // The height is the lines above plus the tallest child of the last line plus the vertical
        // padding, which resolveSize then fits to the height spec.
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // This uses the same wrap rule as onMeasure, so the lines laid out match the height
            // that was measured.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight;
                lineHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
