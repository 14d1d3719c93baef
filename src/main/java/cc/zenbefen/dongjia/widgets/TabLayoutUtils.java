/*
 * Static helpers that restyle Material TabLayout tabs. Text sizes are changed by replacing a tab's
 * text with a copy wrapped in an AbsoluteSizeSpan measured in dp, so a later plain setText drops
 * the size. The badge helpers work on an ImageView with id android.R.id.icon1 inside the tab's
 * custom view when there is one, and otherwise on the tab's Material badge, which is created if
 * missing.
 */
package cc.zenbefen.dongjia.widgets;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.ImageViewCompat;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.tabs.TabLayout;

public class TabLayoutUtils {


    /**
     * 设置 Tab 文字大小
     *
     * @param tabLayout           TabLayout
     * @param selectTab           选中的 Tab
     * @param selectTabTextSize   选中的 Tab 字体大小
     * @param unselectedTextSize  未选中的 Tab 字体大小
     */
    public static void setTabTextSizes(TabLayout tabLayout, int selectTab, int selectTabTextSize, int unselectedTextSize) {

        // Every tab is rewritten, so calling this again after the selection changes resizes both
        // the old and the new selected tab.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {

            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if(tab != null) {
                SpannableStringBuilder ssb = new SpannableStringBuilder();

                // A tab with null text is given empty spanned text rather than skipped.
                String str = tab.getText() == null ? "" : tab.getText().toString();

                if(selectTab == i) {
                    ssb.append(str);
                    // The true flag makes the size dp, so 16 means 16dp. The span covers the whole
                    // text.
                    ssb.setSpan(new AbsoluteSizeSpan(selectTabTextSize, true), 0, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tab.setText(ssb);
                }
                else {
                    ssb.append(str);
                    ssb.setSpan(new AbsoluteSizeSpan(unselectedTextSize, true), 0, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tab.setText(ssb);
                }
            }
        }
    }

    /**
     * 设置 Tab 文字大小
     *
     * @param tab           tab
     * @param textSize      字体大小
     */
    public static void setTabTextSize(TabLayout.Tab tab, int textSize) {

        // Unlike setTabTextSizes, a tab without text is left as it is. A null tab throws here.
        if(tab.getText() == null) return;

        String str = tab.getText().toString();

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(str);
        ssb.setSpan(new AbsoluteSizeSpan(textSize, true), 0, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        tab.setText(ssb);
    }

    /**
     * 设置未读数颜色
     *
     * @param tab           tab
     * @param color         颜色
     */
    public static void setBadgeColor(TabLayout.Tab tab, String color) {

        // A null tab is ignored.
        if(tab != null) {
            if (tab.getCustomView() != null) {
                ImageView image = tab.getCustomView().findViewById(android.R.id.icon1);
                if (image != null) {
                    // Color.parseColor accepts forms such as "#RRGGBB" and throws
                    // IllegalArgumentException on a string it can't parse.
                    ImageViewCompat.setImageTintList(image, ColorStateList.valueOf(Color.parseColor(color)));
                }
            }
            else {
                // getOrCreateBadge creates a badge when the tab has none.
                BadgeDrawable badge = tab.getOrCreateBadge();
                badge.setBackgroundColor(Color.parseColor(color));
            }
        }
    }

    /**
     * 设置未读数是否显示
     *
     * @param tab           tab
     * @param visible       是否显示
     */
    public static void setBadgeVisible(TabLayout.Tab tab, boolean visible) {

        if(tab != null) {
            if (tab.getCustomView() != null) {
                ImageView image = tab.getCustomView().findViewById(android.R.id.icon1);
                if (image != null) {
                    // GONE is used rather than INVISIBLE, so the hidden icon takes no space.
                    int visibleInt = visible ? View.VISIBLE : View.GONE;
                    image.setVisibility(visibleInt);
                }
            }
            else {
                BadgeDrawable badge = tab.getOrCreateBadge();
                badge.setVisible(visible);
            }
        }
    }
}
