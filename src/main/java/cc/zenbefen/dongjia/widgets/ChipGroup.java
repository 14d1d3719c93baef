/*
 * Turns a list of ChipItem into TextView chips that wrap left to right into lines, and reports
 * taps with the chip's position and item. setChips rebuilds every child from the items. onMeasure
 * and onLayout then apply the same wrap rule, skipping GONE children, so the measured size and the
 * placement agree.
 */
package cc.zenbefen.dongjia.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out text chips left to right, wrapping to a new line when a chip does not fit.
 */
public class ChipGroup extends ViewGroup {

    public interface OnChipClickListener {
        void onChipClick(int position, ChipItem item);
    }

    /**
     * A chip's text and look; its fields are copied into the view only when setChips builds it, so
     * changing an item afterwards shows nothing until setChips is called again.
     */
    public static class ChipItem {
        private final String text;
        private boolean selected;
        private int textColor = Color.DKGRAY;
        /**
         * Zero leaves the chip's background unset.
         */
        private int backgroundRes;

        public ChipItem(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public void setBackgroundRes(@DrawableRes int backgroundRes) {
            this.backgroundRes = backgroundRes;
        }
    }

    private final List<ChipItem> chips = new ArrayList<>();
    private OnChipClickListener listener;
    /**
     * lineSpacing can be changed with setLineSpacingDip; chipSpacing stays 8dp.
     */
    private int lineSpacing;
    private int chipSpacing;

    public ChipGroup(Context context) {
        this(context, null);
    }

    public ChipGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        lineSpacing = dip(8);
        chipSpacing = dip(8);
    }

    public void setLineSpacingDip(int dp) {
        lineSpacing = dip(dp);
        requestLayout();
    }

    public void setOnChipClickListener(OnChipClickListener listener) {
        this.listener = listener;
    }

    public void setChips(List<ChipItem> items) {
        chips.clear();
        removeAllViews();
        // A null list clears the group, just as an empty one does.
        if (items == null) {
            return;
        }
        chips.addAll(items);
        for (int i = 0; i < chips.size(); i++) {
            ChipItem item = chips.get(i);
            TextView view = new TextView(getContext());
            view.setText(item.getText());
            view.setTextColor(item.textColor);
            view.setGravity(Gravity.CENTER);
            view.setPadding(dip(10), dip(4), dip(10), dip(4));
            if (item.backgroundRes != 0) {
                view.setBackgroundResource(item.backgroundRes);
            }
            view.setSelected(item.isSelected());
            final int position = i;
            view.setOnClickListener(v -> {
                // The listener is read at tap time, so it may be set before or after setChips.
                if (listener != null) {
                    listener.onChipClick(position, item);
                }
            });
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit every chip stays on one line.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A chip wraps only when the line already holds one, so an over-wide chip gets a line
            // to itself; e.g. with maxWidth 200, spacing 22 and chips 80 wide, the second chip
            // ends at 182 and fits, while the third would end at 284 and wraps.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + lineSpacing;
                lineHeight = 0;
            }
            x += w + chipSpacing;
            // Subtracts the gap added after the last chip, so usedWidth is the right edge of the
            // widest line.
            usedWidth = Math.max(usedWidth, x - chipSpacing);
            lineHeight = Math.max(lineHeight, h);
        }
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        // Under EXACTLY the given width is used; otherwise it is the widest line plus padding,
        // which resolveSize caps at an AT_MOST limit.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : usedWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Wraps against the width actually given, which matches the measure pass when the parent
        // kept the measured width.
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
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + lineSpacing;
                lineHeight = 0;
            }
            int left = getPaddingLeft() + x;
            int top = getPaddingTop() + y;
            child.layout(left, top, left + w, top + h);
            x += w + chipSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    private int dip(int dp) {
        // Rounds to the nearest pixel, so 8dp at density 2.75 gives 22.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
