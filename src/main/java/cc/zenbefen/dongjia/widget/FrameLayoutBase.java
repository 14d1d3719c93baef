/*
 * Base FrameLayout whose constructors call the initAttributes hook right after the superclass
 * constructor, so subclasses inflate and bind their views there. It also offers a generic
 * findView, a choice of layout through the DJLayout attribute in inflateLayout, and shortcuts for
 * string resources.
 */
package cc.zenbefen.dongjia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cc.zenbefen.dongjia.R;

public class FrameLayoutBase extends FrameLayout {

    public FrameLayoutBase(Context context) {
        super(context);
        // The hook runs during construction, before any subclass field initializer; a value a
        // subclass assigns here is lost if that field also has an initializer.
        initAttributes(null);
    }

    public FrameLayoutBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    /**
     * The generic return type lets callers assign without a cast; a mismatched view type fails
     * with ClassCastException at that assignment.
     */
    protected<T extends View> T findView(int id) {
        return findViewById(id);
    }

    protected void initAttributes(AttributeSet attrs) {
    }

    public void inflateLayout(int defaultLayout, AttributeSet attrs) {
        // Existing children are removed first, so calling this again replaces the content instead
        // of stacking it.
        removeAllViews();
        if(null != attrs) {
            TypedArray typedArray = getResources().obtainAttributes(
                    attrs,
                    R.styleable.DJLayout
            );
            try {
                int attrCount = typedArray.getIndexCount();
                for(int i = 0; i < attrCount; i++) {
                    int attr = typedArray.getIndex(i);
                    switch(attr) {
                        // first attribute of DJLayout: the layout to inflate
                        case 0:
                            // If index 0 of DJLayout is present, its layout is inflated and the
                            // method returns; the finally block still recycles the array and the
                            // default layout is skipped.
                            int layout = typedArray.getResourceId(attr, -1);
                            inflate(getContext(), layout, this);
                            return;

                        default:
                            break;
                    }
                }
            }
            finally {
                typedArray.recycle();
            }
        }
        // Reached when attrs is null or no index-0 DJLayout attribute was found.
        inflate(getContext(), defaultLayout, this);
    }

    public String getString2(int resId) {
        return getContext().getString(resId);
    }

    public String getFormattedString(int resId, Object... args) {
        // args fill the resource's format placeholders.
        return getContext().getString(resId, args);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public String formatString(int resId, Object... args) {
        return getFormattedString(resId, args);
    }

    public String getString(int resId) {
        return getContext().getString(resId);
    }
}
