// Stand-in for android-viewbadger's com.readystatesoftware.viewbadger.BadgeView (not served): the
// callers only hold a field of this type.
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.widget.TextView;

public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
    }
}
