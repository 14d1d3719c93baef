/*
 * A list-row view made of an image, a title, a subtitle and a trailing arrow or checkbox, inside a
 * container whose background can be shaped as part of a segmented group. initAttributes reads
 * optional XML attributes, inflates the row layout into this view, stores the children in public
 * fields and then applies each value through the public setters. Code can use the same setters
 * later. Every setter dereferences those fields, so none of them works until initAttributes has
 * filled them. The text and image setters ignore empty or -1 input and keep what is already shown.
 */
package cc.zenbefen.dongjia.widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.widget.FrameLayoutBase;

public class TableViewImageCell extends FrameLayoutBase {

    public ImageView imageView;
    public TextView titleView;
    public TextView subTitleView;
    public View arrowView;
    public CheckBox checkBox;
    public View container;

    /**
     * These values match the integer read from styleable index 14. Any other value hides both the
     * arrow and the checkbox.
     */
    public static final int TYPE_ARROW = 0;
    public static final int TYPE_CHECK = 1;

    /**
     * These codes choose the container background in setSegment. SEGMENT_NONE and any unknown
     * value leave the layout's own background in place.
     */
    public static final int SEGMENT_TOP = 2;
    public static final int SEGMENT_BOTTOM = 3;

    public static final int SEGMENT_NONE = 0;
    public static final int SEGMENT_ALL = 1;

    public TableViewImageCell(Context context) {
        super(context);
    }

    public TableViewImageCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttributes(AttributeSet attrs) {
        String title = null;
        String subTitle = null;
        int img = R.drawable.default_image;
        int type = TYPE_ARROW;
        int segment = SEGMENT_NONE;

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TableViewCell);

            // indexes into R.styleable.TableViewCell
            img = typedArray.getResourceId(12, img);
            type = typedArray.getInt(14, TYPE_ARROW);
            title = typedArray.getString(0);
            subTitle = typedArray.getString(2);
            segment = typedArray.getInt(13, SEGMENT_NONE);

            // Recycling returns the TypedArray to a shared pool, so every read must happen before
            // this line.
            typedArray.recycle();
        }

        // The children must be inflated before the findView lookups below, or those lookups find
        // nothing.
        inflate(getContext(), R.layout.widgets_table_view_image_cell, this);

        imageView = (ImageView) findView(R.id.iv_image);
        titleView = (TextView) findView(R.id.tv_title);
        subTitleView = (TextView) findView(R.id.tv_subtitle);
        arrowView = findView(R.id.iv_arrow_right);
        checkBox = (CheckBox) findView(R.id.checkbox);
        container = findView(R.id.container);

        // XML values pass through the public setters. A missing title or subtitle stays null,
        // which the setters skip, so the layout's own text stays.
        setType(type);
        setImageResource(img);
        setTitle(title);
        setSubTitle(subTitle);
        setSegment(segment);
    }

    /**
     * Null or empty input is ignored rather than clearing the text, so a title, once set, cannot
     * be blanked through this method.
     */
    public void setTitle(CharSequence title) {
        if (!StringUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public void setSubTitle(CharSequence subTitle) {
        if (!StringUtils.isEmpty(subTitle)) {
            subTitleView.setText(subTitle);
        }
    }

    /**
     * For example, setType(5) falls to the last branch and hides both trailing views.
     */
    public void setType(int type) {
        if (type == TYPE_ARROW) {
            checkBox.setVisibility(GONE);
            arrowView.setVisibility(VISIBLE);
        } else if (type == TYPE_CHECK) {
            checkBox.setVisibility(VISIBLE);
            arrowView.setVisibility(GONE);
        } else {
            checkBox.setVisibility(GONE);
            arrowView.setVisibility(GONE);
        }
    }

    /**
     * The XML default is default_image, so -1 only comes from callers. It keeps the current image.
     */
    public void setImageResource(int res) {
        if (res != -1) {
            imageView.setImageResource(res);
        }
    }

    public void setCheck(boolean isCheck) {
        checkBox.setChecked(isCheck);
    }

    /**
     * The padding is captured before the background is set and restored afterwards, because
     * setting a drawable background can replace the view's padding with the drawable's own
     * padding.
     */
    public void setSegment(int segment) {
        int left = container.getPaddingLeft();
        int top = container.getPaddingTop();
        int right = container.getPaddingRight();
        int bottom = container.getPaddingBottom();
        switch (segment) {
            case SEGMENT_ALL:
                container.setBackgroundResource(R.drawable.segment_bg_all_vertical);
                container.setPadding(left, top, right, bottom);
                break;
            case SEGMENT_TOP:
                container.setBackgroundResource(R.drawable.segment_bg_top);
                container.setPadding(left, top, right, bottom);
                break;
            case SEGMENT_BOTTOM:
                container.setBackgroundResource(R.drawable.segment_bg_bottom);
                container.setPadding(left, top, right, bottom);
                break;
        }
    }
}
