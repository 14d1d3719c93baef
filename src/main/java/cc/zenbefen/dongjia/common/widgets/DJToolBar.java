/*
 * Toolbar subclass marked deprecated. Each constructor passes its arguments to the matching
 * Toolbar constructor, then calls applyAttributes.
 */
package cc.zenbefen.dongjia.common.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

@Deprecated
public class DJToolBar extends Toolbar {
    public DJToolBar(Context context) {
        super(context);
        applyAttributes(context, null, 0);
    }

    public DJToolBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs, 0);
    }

    public DJToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs, defStyleAttr);
    }

    /**
     * The body is empty, so the view behaves exactly like a plain Toolbar.
     */
    private void applyAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
    }
}
