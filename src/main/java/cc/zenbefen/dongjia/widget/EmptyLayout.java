/*
 * Placeholder view shown when there is nothing to display. initAttributes overrides a
 * FrameLayoutBase hook: it reads an optional description from XML, inflates the empty-state layout
 * into this view and fills its text view. show, hide and isShowing switch the view between VISIBLE
 * and GONE.
 */
package cc.zenbefen.dongjia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;

public class EmptyLayout extends FrameLayoutBase {

    /**
     * Public so callers can change the description text after inflation. It is null until
     * initAttributes has run.
     */
    public TextView descriptionView;

    public EmptyLayout(Context context) {
        super(context);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttributes(AttributeSet attrs) {
        super.initAttributes(attrs);

        String description = null;

        if(attrs != null){
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.EmptyLayout);
            // Index 0 is the first attribute of the EmptyLayout styleable. A missing attribute
            // yields null, which leaves the layout's own text in place.
            description = ta.getString(0);
            ta.recycle();
        }

        inflate(getContext(), R.layout.widgets_empty_layout, this);
        descriptionView = (TextView) findView(R.id.tv_description);
        if(!StringUtils.isEmpty(description))
            descriptionView.setText(description);
    }

    public void show(){
        // The visibility checks skip the setVisibility call when the state already matches.
        if(getVisibility() != VISIBLE)
            setVisibility(VISIBLE);
    }

    public void hide(){
        if(getVisibility() != GONE)
            setVisibility(GONE);
    }

    public boolean isShowing(){
        return getVisibility() == VISIBLE;
    }
}
