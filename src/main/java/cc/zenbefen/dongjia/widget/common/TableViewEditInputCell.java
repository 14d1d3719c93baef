/*
 * A settings-style row has a title, an editable text field and an optional arrow, set from XML
 * attributes or the public setters. initAttributes reads the same TableViewCell styleable as
 * TableViewCell, but at other indices for the edit hint, text, input type and maximum length. It
 * inflates the layout, caches the views and runs every value through the setters. Callers read the
 * current input back with getInputText. The colour setters take different kinds of value:
 * setTitleColor takes a colour resource id, while setTextColor and setEditInputHintColor take
 * colour values.
 */
package cc.zenbefen.dongjia.widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.widget.FrameLayoutBase;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class TableViewEditInputCell extends FrameLayoutBase {
    public final static int SEGMENT_NONE = 0;

    public final static int SEGMENT_ALL = 1;
    public final static int SEGMENT_TOP = 2;
    public final static int SEGMENT_BOTTOM = 3;
    TextView titleView;
    public ImageView arrowView;
    public EditText inputView;
    View container;

    public TableViewEditInputCell(Context context) {
        super(context);
    }

    public TableViewEditInputCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttributes(AttributeSet attrs) {
        String title = null;
        String editHint = null;
        String editText = null;
        // Defaults without attributes: no title and no arrow, unlike TableViewCell, whose arrow
        // defaults to shown. There is no length limit (-1), and TYPE_NULL keeps the layout's input
        // type.
        boolean arrow = false;
        int segment = SEGMENT_NONE;
        int maxLength = -1;
        // textColor and titleColor hold resource ids, not colours. textColor is resolved to a
        // colour before setTextColor is called, and titleColor is resolved inside setTitleColor.
        int textColor = R.color.transparent;
        int titleColor = R.color.color_666666;
        int inputType = InputType.TYPE_NULL;

        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.TableViewCell);

            // indices into R.styleable.TableViewCell
            title = array.getString(12);
            editText = array.getString(6);
            arrow = array.getBoolean(0, false);
            editHint = array.getString(5);
            inputType = array.getInt(7, InputType.TYPE_NULL);
            maxLength = array.getInt(8, -1);
            textColor = array.getResourceId(11, R.color.transparent);
            segment = array.getInt(9, SEGMENT_NONE);
            titleColor = array.getResourceId(13, R.color.color_666666);
            array.recycle();
        }


        // Inflation must come before the lookups, and the lookups before the setters below.
        inflate(getContext(), R.layout.widgets_table_view_editinput_cell, this);

        this.titleView = findView(R.id.tv_title);
        this.arrowView = findView(R.id.iv_arrow_right);
        this.inputView = findView(R.id.edit_input);
        this.container = findView(R.id.container);

        setTitle(title);
        // If the resolved colour is 0, setTextColor leaves the field's colour unchanged.
        setTextColor(getResources().getColor(textColor));
        setArrowVisible(arrow);
        setInputHint(editHint);
        setInputText(editText);
        setInputType(inputType);
        setMaxLength(maxLength);
        setSegment(segment);
        setTitleColor(titleColor);
    }

    public void setEditInputHintColor(int color) {
        this.inputView.setHintTextColor(color);
    }

    /**
     * Expects a colour resource id. getColor throws Resources.NotFoundException for an id that is
     * not a colour resource, so a raw colour value must not be passed.
     */
    public void setTitleColor(int textColor) {
        this.titleView.setTextColor(getResources().getColor(textColor));
    }

    public void setSegment(int segment) {
        // Padding is saved because a new background drawable can replace the container's padding;
        // each case restores it.
        int paddingLeft = container.getPaddingLeft();
        int paddingTop = container.getPaddingTop();
        int paddingRight = container.getPaddingRight();
        int paddingBottom = container.getPaddingBottom();
        // SEGMENT_NONE and unknown values leave the background as it is; the last case needs no
        // break.
        switch (segment) {
            case SEGMENT_TOP:
                container.setBackgroundResource(R.drawable.segment_bg_top);
                container.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                break;
            case SEGMENT_BOTTOM:
                container.setBackgroundResource(R.drawable.segment_bg_bottom);
                container.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                break;
            case SEGMENT_ALL:
                container.setBackgroundResource(R.drawable.segment_bg_all_vertical);
                container.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }

    public void setTextColor(int textColor) {
        if (textColor != 0)
            this.inputView.setTextColor(textColor);
    }

    public void setInputTextSize(int unit, int size) {
        this.inputView.setTextSize(unit, size);
    }

    /**
     * Only positive limits apply: 20 allows at most 20 characters, while -1 and 0 leave the
     * filters as they are. A positive limit replaces every input filter already on the field.
     */
    private void setMaxLength(int maxLength) {
        if (maxLength > 0) {
            this.inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
    }


    /**
     * Null or empty clears the field, so an older value never survives.
     */
    public void setInputText(String inputText) {
        if (StringUtils.isEmpty(inputText)) {
            this.inputView.setText("");
        } else {
            this.inputView.setText(inputText);
        }
    }

    public void setInputHint(String inputHint) {
        if (!StringUtils.isEmpty(inputHint)) {
            this.inputView.setHint(inputHint);
        } else {
            this.inputView.setHint("");
        }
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

    /**
     * Returns the field's live Editable, so later typing shows up in it; call toString() to keep a
     * snapshot.
     */
    public Editable getInputText() {
        return inputView.getText();
    }

    public void setInputType(int inputType) {
        // TYPE_NULL (0) counts as "not set" and keeps the input type the layout declared.
        if (inputType != InputType.TYPE_NULL) {
            inputView.setInputType(inputType);
        }
    }


    public void setArrowVisible(boolean visible) {
        this.arrowView.setVisibility(visible ? VISIBLE : GONE);
    }
}
