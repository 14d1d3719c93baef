package cc.zenbefen.dongjia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scroll view around the older pages' lists (their pages load more when it reaches its
 * bottom).
 */
public class ExScrollView extends ScrollView {

    public ExScrollView(Context context) {
        super(context);
    }

    public ExScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
