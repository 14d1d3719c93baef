package cc.zenbefen.dongjia.zoo.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

import cc.zenbefen.dongjia.R;

/**
 * Narrows a TabLayout's tabs, and with them the indicator, by giving each tab view a start and
 * end margin. Call it after the tabs exist (after setupWithViewPager).
 */
public class TabStyleHelper {

    public static void apply(TabLayout tabLayout) {
        apply(tabLayout.getContext(), tabLayout, R.dimen.dp_8, R.dimen.dp_8);
    }

    public static void apply(Context context, TabLayout tabLayout, int startMarginRes, int endMarginRes) {
        if (tabLayout.getChildCount() == 0 || !(tabLayout.getChildAt(0) instanceof ViewGroup)) {
            return;
        }
        int start = context.getResources().getDimensionPixelSize(startMarginRes);
        int end = context.getResources().getDimensionPixelSize(endMarginRes);
        // The tab views sit in the strip that is TabLayout's only child.
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tabView = strip.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
            params.setMarginStart(start);
            params.setMarginEnd(end);
            tabView.setLayoutParams(params);
        }
        tabLayout.requestLayout();
    }
}
