/*
 * Shows Tag objects as rounded TextView chips that wrap into rows. Each change to the list or to a
 * checked state calls drawTags, which discards every child and rebuilds all chips from mTags, so
 * the chips show their Tag's fields as of the last redraw. onMeasure and onLayout apply the same
 * row-wrapping rule, so the measured height and the placement agree.
 */
package cc.zenbefen.dongjia.widget.tagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cc.zenbefen.dongjia.R;

/**
 * Lays its tags out in rows, wrapping to a new row when one is full. A click on a tag tells the
 * click listener; a click on the "×" of a deletable tag removes it and tells the delete listener.
 * A checked tag is drawn in app_red.
 */
public class TagGroupView extends ViewGroup {

    private final List<Tag> mTags = new ArrayList<>();
    /**
     * Keyed by Tag identity, since Tag has no equals override; it holds each checked tag's colour
     * from before checking, and being a key here is what makes a tag checked.
     */
    private final Map<Tag, Integer> mUncheckedColors = new HashMap<>();
    private OnTagClickListener mClickListener;
    private OnTagDeleteListener mDeleteListener;
    /**
     * 6dp in pixels: the gap between chips and between rows, and the unit of chip padding.
     */
    private final int mSpacing;

    public TagGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                context.getResources().getDisplayMetrics());
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mClickListener = listener;
    }

    public void setOnTagDeleteListener(OnTagDeleteListener listener) {
        mDeleteListener = listener;
    }

    /**
     * The live list: editing it directly shows nothing until drawTags runs.
     */
    public List<Tag> getTags() {
        return mTags;
    }

    public void addTag(Tag tag) {
        mTags.add(tag);
        drawTags();
    }

    public void removeAllTags() {
        mTags.clear();
        mUncheckedColors.clear();
        drawTags();
    }

    public void setChecked(Tag tag) {
        // Only the first check saves the colour, so checking a tag twice cannot store app_red as
        // its original colour.
        if (!mUncheckedColors.containsKey(tag)) {
            mUncheckedColors.put(tag, tag.layoutColor);
        }
        tag.layoutColor = getResources().getColor(R.color.app_red);
        drawTags();
    }

    public void toggleChecked(Tag tag) {
        if (mUncheckedColors.containsKey(tag)) {
            tag.layoutColor = mUncheckedColors.remove(tag);
            drawTags();
        } else {
            setChecked(tag);
        }
    }

    public void drawTags() {
        removeAllViews();
        for (int i = 0; i < mTags.size(); i++) {
            final Tag tag = mTags.get(i);
            // Captured when the chip is drawn, so listeners get the index as of the last redraw.
            final int position = i;
            TextView view = new TextView(getContext());
            view.setText(tag.isDeletable ? tag.text + "  ×" : tag.text);
            view.setTextColor(tag.tagTextColor);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.tagTextSize);
            view.setGravity(Gravity.CENTER);
            view.setPadding(mSpacing * 2, mSpacing, mSpacing * 2, mSpacing);
            GradientDrawable background = new GradientDrawable();
            background.setColor(tag.layoutColor);
            background.setCornerRadius(tag.radius);
            view.setBackground(background);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tag.isDeletable) {
                        // The chips are redrawn before the delete listener runs, and that listener
                        // gets the index the tag had before removal.
                        mTags.remove(tag);
                        mUncheckedColors.remove(tag);
                        drawTags();
                        if (mDeleteListener != null) {
                            mDeleteListener.onTagDeleted(tag, position);
                        }
                    } else if (mClickListener != null) {
                        mClickListener.onTagClick(tag, position);
                    }
                }
            });
            addView(view);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // A chip wraps only if the row already holds one, so an over-wide chip sits alone;
            // e.g. with maxWidth 300, spacing 12 and chips 120 wide, the second chip ends at 252
            // and fits, while the third would end at 384 and wraps.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            x += w + mSpacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        // Width is always the spec size; the height of the rows plus padding is limited by
        // resolveSize.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same rule on the widths measured in onMeasure, so each row lands where its height
            // was counted.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + mSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
