/*
 * A settings-style row shows a title, a count badge, a description with a hint, and a right arrow,
 * set from XML attributes or from the public setters. initAttributes reads the TableViewCell
 * styleable, inflates the layout and caches the child views. It then pushes every value through
 * the same setters callers use later, so XML and code behave alike. setSegment picks a rounded
 * background for the cell's place in a group while keeping its padding.
 */
package cc.zenbefen.dongjia.widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.widget.FrameLayoutBase;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class TableViewCell extends FrameLayoutBase {
    /**
     * Segment values for setSegment; SEGMENT_NONE leaves the layout's own background in place.
     */
    public final static int SEGMENT_NONE = 0;

    public final static int SEGMENT_ALL = 1;
    public final static int SEGMENT_TOP = 2;
    public final static int SEGMENT_BOTTOM = 3;

    public TextView titleView;
    public TextView badgeView;
    public TextView descriptionView;
    public ImageView arrowView;
    View container;

    public TableViewCell(Context context) {
        super(context);
    }

    public TableViewCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttributes(AttributeSet attrs) {
        // Defaults used when no attributes are given: no title (hidden), badge 0 (hidden), arrow
        // shown, no hint, text colour 0 (left unchanged) and no segment.
        String title = null;
        String description = null;
        int badge = 0;
        boolean arrow = true;
        String descriptionHint = null;
        int textColor = 0;
        int segment = SEGMENT_NONE;

        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.TableViewCell);

            // indices into R.styleable.TableViewCell
            title = array.getString(12);
            description = array.getString(2);
            badge = array.getInt(1, 0);
            arrow = array.getBoolean(0, true);
            descriptionHint = array.getString(3);
            textColor = array.getInt(11, 0);
            segment = array.getInt(9, SEGMENT_NONE);
            array.recycle();
        }


        // Inflation must come before the lookups, and the lookups before the setters below, which
        // dereference those views.
        inflate(getContext(), R.layout.widgets_table_view_cell, this);

        this.titleView = findView(R.id.tv_title);
        this.badgeView = findView(R.id.tv_badge);
        this.descriptionView = findView(R.id.tv_description);
        this.arrowView = findView(R.id.iv_arrow_right);
        this.container = findView(R.id.container);

        setTitle(title);
        setTextColor(textColor);
        setDescription(description);
        setBadge(badge);
        setArrowVisible(arrow);
        setDescriptionHint(descriptionHint);
        setSegment(segment);
    }

    public void setSegment(int segment) {
        // Padding is saved first because setting a background drawable can replace the view's
        // padding with the drawable's own; each case then puts the saved padding back.
        int paddingLeft = container.getPaddingLeft();
        int paddingTop = container.getPaddingTop();
        int paddingRight = container.getPaddingRight();
        int paddingBottom = container.getPaddingBottom();
        // Any value other than the three listed, SEGMENT_NONE included, changes nothing.
        switch (segment) {
            case SEGMENT_ALL:
                container.setBackgroundResource(R.drawable.segment_bg_all_vertical);
                container.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                break;
            case SEGMENT_TOP:
                container.setBackgroundResource(R.drawable.segment_bg_top);
                container.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                break;
            case SEGMENT_BOTTOM:
                container.setBackgroundResource(R.drawable.segment_bg_bottom);
                container.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                break;
        }
    }

    public void setDescriptionHint(String descriptionHint) {
        // Null or empty sets an empty hint, so a previous hint never lingers.
        if (!StringUtils.isEmpty(descriptionHint)) {
            this.descriptionView.setHint(descriptionHint);
        } else {
            this.descriptionView.setHint("");
        }
    }

    public void setDescriptionHintColor(int color){
        this.descriptionView.setHintTextColor(color);
    }




    /**
     * Takes a colour value, not a resource id. 0 counts as "not set" and leaves the current
     * colour, so fully transparent black cannot be applied through this method.
     */
    public void setTextColor(int textColor) {
        if (textColor != 0)
            this.descriptionView.setTextColor(textColor);
    }

    public void setDescriptionTextSize(int unit, int size) {
        this.descriptionView.setTextSize(unit, size);
    }

    public void setTitle(String title) {
        if (StringUtils.isEmpty(title)) {
            this.titleView.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(this.titleView, GONE);
        } else {
            this.titleView.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(this.titleView, VISIBLE);
            this.titleView.setText(title);
        }
    }

    public void setBadge(int badge) {
        String badgeText = "";
        // The text is capped above 999: 1500 shows "999+" and 42 shows "42". A count of zero or
        // below hides the badge, though its text is still updated.
        if (badge > 999) {
            badgeText = "999+";
        } else {
            badgeText = badge + "";
        }

        if (badge > 0) {
            this.badgeView.setText(badgeText);
            this.badgeView.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(this.badgeView, VISIBLE);
        } else {
            this.badgeView.setText(badgeText);
            this.badgeView.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(this.badgeView, GONE);
        }
    }


    public void setDescription(String description) {
        // null becomes an empty string.
        this.descriptionView.setText(StringUtils.isEmpty(description) ? "" : description);
    }

    /**
     * Hiding uses GONE, so the row's other views can take the arrow's space.
     */
    public void setArrowVisible(boolean visible) {
        this.arrowView.setVisibility(visible ? VISIBLE : GONE);
    }
}
