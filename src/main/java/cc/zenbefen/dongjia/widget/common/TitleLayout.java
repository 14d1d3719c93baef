/*
 * A title bar with a left icon, a title, and three right-side slots: an icon, plain text and
 * bordered text. initAttributes reads up to four optional XML attributes, inflates the layout,
 * binds the children and then runs every setter once. A slot with no value starts hidden, and the
 * bordered text, which has no attribute, always does. Each setter shows its slot when given
 * content or a click listener and hides it when given neither. Setters return this so calls can be
 * chained.
 */
package cc.zenbefen.dongjia.widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.widget.FrameLayoutBase;

public class TitleLayout extends FrameLayoutBase {

    public ImageView leftIcon;
    public TextView titleView;

    public ImageView rightIcon;
    public TextView rightTextView;
    public TextView rightBorderTextView;

    public TitleLayout(Context context) {
        super(context);
    }

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttributes(AttributeSet attrs) {
        String title = null;
        // -1 means "no resource". It matches the getResourceId default below and the checks in
        // setLeftIcon and setRightIcon.
        int leftIconRes = -1;

        String rightText = null;
        int rightIconRes = -1;

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TitleLayout);

            // indexes into R.styleable.TitleLayout
            title = typedArray.getString(0);

            leftIconRes = typedArray.getResourceId(1, -1);

            rightText = typedArray.getString(2);

            rightIconRes = typedArray.getResourceId(3, -1);

            typedArray.recycle();
        }

        inflate(getContext(), R.layout.widgets_title_layout, this);

        leftIcon = (ImageView) findView(R.id.iv_left_title_layout);
        titleView = (TextView) findView(R.id.tv_title_title_layout);

        rightIcon = (ImageView) findView(R.id.iv_right_title_layout);
        rightTextView = (TextView) findView(R.id.tv_right_title_layout);
        rightBorderTextView = (TextView) findView(R.id.tv_right_border_title_layout);

        setTitle(title);
        setLeftIcon(leftIconRes, null);
        setRightText(rightText, null);
        // Passing null for both arguments hides the bordered text until code supplies text or a
        // listener.
        setRightBorderText(null, null);
        setRightIcon(rightIconRes, null);
    }

    /**
     * Null or empty hides the whole title view instead of showing blank text.
     */
    public TitleLayout setTitle(String title) {
        if (StringUtils.isEmptyString(title)) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setVisibility(VISIBLE);
            titleView.setText(title);
        }
        return this;
    }

    public TitleLayout setTitleColor(int color) {
        titleView.setTextColor(color);
        return this;
    }

    /**
     * This always shows the back icon, even with a null listener, because the resource id is never
     * -1.
     */
    public TitleLayout setBackClickListener(OnClickListener listener) {
        return setLeftIcon(R.drawable.icon_back, listener);
    }

    /**
     * The icon is hidden only when res is -1 and listener is null. setLeftIcon(-1, l) shows the
     * icon with its current drawable and attaches l. The listener is always replaced, so a valid
     * res with a null listener clears any earlier listener.
     */
    public TitleLayout setLeftIcon(int res, OnClickListener listener) {
        if (res == -1 && listener == null) {
            leftIcon.setVisibility(GONE);

        } else {
            leftIcon.setVisibility(VISIBLE);
            if (res != -1) {
                leftIcon.setImageResource(res);
            }
            leftIcon.setOnClickListener(listener);
        }

        return this;
    }

    /**
     * Passing -1 keeps the current image. A null listener here hides the icon entirely rather than
     * just removing its click handling.
     */
    public TitleLayout setRightIconClickListener(OnClickListener listener) {
        return setRightIcon(-1, listener);
    }

    public TitleLayout setRightIcon(int res, OnClickListener listener) {
        if (res == -1 && listener == null) {
            rightIcon.setVisibility(GONE);
        } else {
            rightIcon.setVisibility(VISIBLE);
            if (res != -1) {
                rightIcon.setImageResource(res);
            }
            rightIcon.setOnClickListener(listener);
        }

        return this;
    }

    /**
     * Same rule as the icons: empty text with a null listener hides the view. Empty text with a
     * listener shows the view and keeps its previous text.
     */
    public TitleLayout setRightBorderText(CharSequence text, OnClickListener listener) {
        if (StringUtils.isEmpty(text) && listener == null) {
            rightBorderTextView.setVisibility(GONE);
        } else {
            rightBorderTextView.setVisibility(VISIBLE);
            if (!StringUtils.isEmpty(text)) {
                rightBorderTextView.setText(text);
            }
            rightBorderTextView.setOnClickListener(listener);
        }

        return this;
    }

    /**
     * Text set once stays unless replaced by non-empty text, because empty input with a listener
     * does not clear it.
     */
    public TitleLayout setRightText(CharSequence text, OnClickListener listener) {
        if (StringUtils.isEmpty(text) && listener == null) {
            rightTextView.setVisibility(GONE);
        } else {
            rightTextView.setVisibility(VISIBLE);
            if (!StringUtils.isEmpty(text)) {
                rightTextView.setText(text);
            }
            rightTextView.setOnClickListener(listener);
        }

        return this;
    }

    /**
     * OR-ing the flag keeps any existing paint flags. Nothing here removes the underline again.
     */
    public TitleLayout setUnderline() {
        rightTextView.setPaintFlags(rightTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        return this;
    }

    /**
     * Passing the current text back changes only the listener. If that text is empty and the
     * listener is null, the view becomes hidden.
     */
    public TitleLayout setRightTextClickListener(OnClickListener listener){
        return setRightText(rightTextView.getText(), listener);
    }
}
