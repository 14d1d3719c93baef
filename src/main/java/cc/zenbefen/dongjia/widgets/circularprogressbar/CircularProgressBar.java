/*
 * A ProgressBar forced into indeterminate mode with the platform's default progress style, the
 * round spinner.
 */
package cc.zenbefen.dongjia.widgets.circularprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Round, endless loading indicator.
 */
public class CircularProgressBar extends ProgressBar {

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        // Both constructors end here, so XML attributes are read against this default style.
        super(context, attrs, android.R.attr.progressBarStyle);
        setIndeterminate(true);
    }
}
