/*
 * Static helpers for one TabLayout tab: findText searches the tab's own view for its label so that
 * its size and weight can be set, and the badge calls add or remove the tab's dot.
 */
package cc.zenbefen.dongjia.widgets;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

/**
 * Styles one tab of a TabLayout: its text size, and the warning dot on it.
 */
public class TabStyler {

    /**
     * Text size in sp; the selected tab is bold.
     */
    public static void setTabStyle(TabLayout.Tab tab, int textSizeSp) {
        TextView textView = findText(tab.view);
        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            // Boldness follows the selection at call time, so the call has to be repeated when the
            // selection changes.
            textView.getPaint().setFakeBoldText(tab.isSelected());
        }
    }

    public static void setTabWarning(TabLayout.Tab tab, boolean warning) {
        if (warning) {
            tab.getOrCreateBadge();
        } else {
            tab.removeBadge();
        }
    }

    private static TextView findText(View view) {
        // Depth-first search that returns the first TextView it meets, or null when there is none.
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
