/*
 * Builds a row of scrollable tabs from a list of HomePageTabItemModel and styles each tab's custom
 * view as selected or unselected, using the model's style in text or image form. It also trades
 * tab positions and expand flags with other parts of the app over numbered PortalManager channels.
 * bind keeps one TabState per model, then rebuildTabs recreates the tabs and reattaches the
 * internal tabListener. Selecting a tab always posts to channel 10015, and also to 10010 when
 * expandable. Incoming 10011 selects a tab, and 10012 sets an expand flag and then selects.
 * registerListeners and unregisterListeners must be called in pairs with expandable unchanged
 * between them, since it decides which channels are touched.
 */
package cc.zenbefen.dongjia.homepage.widget.adapter.viewholder;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.HomePageTabItemModel;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.portal.ChannelListener;
import cc.zenbefen.dongjia.portal.PortalManager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class TabViewHolder extends RecyclerView.ViewHolder {

    /**
     * Bundle keys used both by the static create/get helpers and by the bundles that tabListener
     * posts, so both sides must use the same key names.
     */
    private static final String POS_KEY = "tap_pos";
    private static final String EXPAND_KEY = "tap_expand";
    /**
     * These colours are public, static and mutable, so a change here restyles tabs in every
     * TabViewHolder, not just one. The first three start with the same value.
     */
    public static int SELECTED_COLOR = Color.parseColor("#333333");
    public static int DEFAULT_COLOR = Color.parseColor("#333333");
    public static int TITLE_COLOR = Color.parseColor("#333333");
    public static int FADED_COLOR = Color.parseColor("#E6333333");
    private TabLayout tabLayout;
    private ArrayList<HomePageTabItemModel> models;
    private TabLayout.OnTabSelectedListener tabSelectedListener;
    private boolean expandable;
    /**
     * In expandable mode rebuildTabs auto-selects a tab only while this field is 0. It is separate
     * from the rebuildTabs parameter that has the same name.
     */
    private int initialPosition;
    /**
     * Holds one entry per model, indexed by tab position. A state's selected flag means "expanded"
     * and picks between full and faded text colours.
     */
    private List<TabState> tabStates;

    public TabViewHolder(View containerView) {
        super(containerView);
        expandable = false;
        tabStates = new ArrayList<>();
        setupTabLayout();
    }

    public void setInitialPosition(int initialPosition) {
        this.initialPosition = initialPosition;
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }

    private void setupTabLayout() {
        tabLayout = itemView.findViewById(R.id.auto_tab_layout);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    }

    /**
     * Call setExpandable before this method, because channel 10011 is subscribed only when
     * expandable is true at the time of the call.
     */
    public void registerListeners() {
        if (expandable) {
            PortalManager.getInstance().register(10011, positionListener);
        }
        PortalManager.getInstance().register(10012, expandListener);
    }


    public void unregisterListeners() {

        if (expandable) {
            PortalManager.getInstance().unregister(10011, positionListener);
        }
        PortalManager.getInstance().unregister(10012, expandListener);

    }

    /**
     * A position outside the tab range, or with no matching TabState, is ignored, and a missing
     * expand key counts as false. The state is updated before select(), so the style callback it
     * triggers (onTabSelected, or onTabReselected if the tab is already current) sees the new
     * flag.
     */
    private final ChannelListener expandListener = new ChannelListener() {
        @Override
        public void onReceive(int type, Bundle b) {
            int tabPosition = getTabPosition(b);
            boolean isExpand = isTabExpand(b);
            if (tabPosition >= 0 && tabPosition < tabLayout.getTabCount()) {
                TabLayout.Tab tab = tabLayout.getTabAt(tabPosition);
                if (tab == null) {
                    return;
                }
                if (tabPosition < tabStates.size()) {
                    tabStates.get(tabPosition).setSelected(isExpand);
                    tab.select();
                }
            }
        }
    };

    /**
     * Returns -1 when the key is absent, which every range check in this class rejects.
     */
    public static int getTabPosition(Bundle bundle) {
        return bundle.getInt(POS_KEY, -1);
    }

    public static boolean isTabExpand(Bundle bundle) {
        return bundle.getBoolean(EXPAND_KEY, false);
    }

    public static Bundle createPositionBundle(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt(POS_KEY, position);
        return bundle;
    }

    public static Bundle createExpandBundle(int position, boolean expand) {
        Bundle bundle = new Bundle();
        bundle.putInt(POS_KEY, position);
        bundle.putBoolean(EXPAND_KEY, expand);
        return bundle;
    }

    /**
     * Selects the given tab through selectTabAt, which ignores out-of-range positions.
     */
    private final ChannelListener positionListener = new ChannelListener() {
        @Override
        public void onReceive(int type, Bundle b) {
            int tabPosition = getTabPosition(b);
            selectTabAt(tabPosition);
        }
    };

    /**
     * The list is compared by identity, not by equals. Passing the same list object keeps the
     * existing expand flags, even if its size has changed. A new list with three models gets three
     * fresh TabStates, all starting expanded.
     */
    public void bind(ArrayList<HomePageTabItemModel> newModels, int position) {
        if (newModels != models) {
            int size = newModels == null ? 0 : newModels.size();
            tabStates = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                tabStates.add(new TabState());
            }
        }
        models = newModels;
        rebuildTabs(position);
    }

    /**
     * The listener is removed before it is added, so repeated rebuilds leave exactly one copy
     * attached. It is attached before the tabs are added, so the tab added as selected already
     * gets its selected style through onTabSelected.
     */
    private void rebuildTabs(int initialPosition) {
        int size = models == null ? 0 : models.size();

        tabLayout.removeAllTabs();
        tabLayout.removeOnTabSelectedListener(tabListener);
        tabLayout.addOnTabSelectedListener(tabListener);
        for (int i = 0; i < size; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(R.layout.item_homepage_tab_layout_item);
            if(expandable) {
                // In expandable mode the flag also needs the field initialPosition to be 0. For
                // example, with the field at 2, no tab is added as selected, whatever position is
                // passed in.
                tabLayout.addTab(tab, i, (initialPosition == i && this.initialPosition == 0));
            } else {
                tabLayout.addTab(tab, i, (initialPosition == i));
            }
            // Each tab other than the requested one is styled unselected right away, and the
            // external listener's onTabUnselected is also called for it.
            if (initialPosition != i) {
                tabListener.onTabUnselected(tab);
            }
        }

        // select() on a tab that is already current fires onTabReselected, which reapplies the
        // selected style after the loop. If no tab is selected, the position is -1 and this step
        // is skipped.
        int selectedTabPos = tabLayout.getSelectedTabPosition();
        if (selectedTabPos >= 0 && selectedTabPos < size) {
            TabLayout.Tab tab = tabLayout.getTabAt(selectedTabPos);
            if (tab != null) {
                tab.select();
            }
        }
    }

    public void setOnTabSelectedListener(TabLayout.OnTabSelectedListener listener) {
        tabSelectedListener = listener;
    }

    private final TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            applySelectedStyle(tab);
            // The external listener hears about selection only in non-expandable mode, but it
            // hears about every unselection.
            if (!expandable && tabSelectedListener != null) {
                tabSelectedListener.onTabSelected(tab);
            }

            if (expandable) {
                Bundle b = new Bundle();
                b.putInt(POS_KEY, tab.getPosition());
                PortalManager.getInstance().post(10010, b);
            }

            Bundle b = new Bundle();
            b.putInt(POS_KEY, tab.getPosition());
            PortalManager.getInstance().post(10015, b);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            applyUnselectedStyle(tab);
            if (tabSelectedListener != null) {
                tabSelectedListener.onTabUnselected(tab);
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            applySelectedStyle(tab);
        }

        // models.get(position) runs before the custom-view null check, so models must be non-null
        // and the position in range. A tab with no TabState counts as not expanded and gets the
        // faded colour. With no style, the text is 16sp in the default typeface.
        private void applyUnselectedStyle(TabLayout.Tab tab) {
            int position = tab.getPosition();
            int tabsSize = tabStates == null ? 0 : tabStates.size();

            HomePageTabItemModel model = models.get(position);
            HomePageTabItemModel.Data data = model.getData();
            HomePageTabItemModel.Style style = model.getStyle();
            View customView = tab.getCustomView();
            if (customView == null) {
                return;
            }
            TextView textView = customView.findViewById(R.id.tvTab);
            ImageView imageView = customView.findViewById(R.id.ivTab);
            TabState tabState = null;
            if (position >= 0 && position < tabsSize) {
                tabState = tabStates.get(position);
            }
            if (style == null) {
                // 样式未下发走默认样式
                textView.setText(data.getPageTitle());
                textView.setTextSize(16);
                textView.setTypeface(Typeface.DEFAULT);
                textView.setTextColor(Color.parseColor("#e5333333"));
            } else {
                // 样式已下发
                String tabDefaultImage = style.getTabDefaultImage();
                String tabSelectedImage = style.getTabSelectedImage();
                // Image mode needs both image URLs to be present. If only the default image is
                // set, the tab still renders as text.
                if (TextUtils.isEmpty(tabDefaultImage) || TextUtils.isEmpty(tabSelectedImage)) {
                    // 文字样式
                    textView.setText(data.getPageTitle());
                    int tabTextDefaultSize = style.getTabTextDefaultSize();
                    textView.setTextSize(tabTextDefaultSize > 0 ? tabTextDefaultSize : 16);
                    if (tabState != null && tabState.isSelected()) {
                        // 展开态
                        String tabTextDefaultColor = style.getTabTextDefaultColor();
                        textView.setTextColor(TextUtils.isEmpty(tabTextDefaultColor) ? DEFAULT_COLOR : Color.parseColor(tabTextDefaultColor));
                    } else {
                        // 半透明
                        textView.setTextColor(FADED_COLOR);
                    }
                    // The text is bold unless the style value is exactly "normal". A null value
                    // counts as bold.
                    boolean isBold = !TextUtils.equals(style.getTabTextSelectedStyle(), "normal");
                    // Passing the current typeface keeps its font family and changes only the
                    // weight.
                    textView.setTypeface(textView.getTypeface(), isBold ? Typeface.BOLD : Typeface.NORMAL);
                } else {
                    // 图片样式
                    textView.setText("");
                    ConstraintLayout constraintLayout = customView.findViewById(R.id.constraintLayout);
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(constraintLayout);
                    // Builds a "width:height" ratio string, so a 120 by 40 image gives "120:40".
                    // The layout is cloned and then applied so that only the image's ratio
                    // constraint changes.
                    constraintSet.setDimensionRatio(imageView.getId(), style.getTabDefaultImageWidth() + ":" + style.getTabDefaultImageHeight());
                    constraintSet.applyTo(constraintLayout);
                    ImageLoader.with(imageView).load(ImageUrlHelper.resolveUrl(tabDefaultImage)).into(imageView);
                }
            }
        }

        // Follows the same flow as the unselected style. Without a style, the text is 20sp and
        // bold. With a text style, an expanded tab uses the configured selected colour or
        // SELECTED_COLOR, and any other tab uses TITLE_COLOR.
        private void applySelectedStyle(TabLayout.Tab tab) {
            int position = tab.getPosition();
            int tabsSize = tabStates == null ? 0 : tabStates.size();

            HomePageTabItemModel model = models.get(position);
            HomePageTabItemModel.Data data = model.getData();
            HomePageTabItemModel.Style style = model.getStyle();
            View customView = tab.getCustomView();
            if (customView == null) {
                return;
            }
            TextView textView = customView.findViewById(R.id.tvTab);
            ImageView imageView = customView.findViewById(R.id.ivTab);

            TabState tabState = null;
            if (position >= 0 && position < tabsSize) {
                tabState = tabStates.get(position);
            }

            if (style == null) {
                // 样式未下发走默认样式
                textView.setText(data.getPageTitle());
                textView.setTextSize(20);
                textView.setTypeface(Typeface.DEFAULT_BOLD);

                if (tabState != null && tabState.isSelected()) {
                    textView.setTextColor(Color.parseColor("#333333"));
                } else {
                    textView.setTextColor(TITLE_COLOR);
                }
            } else {
                // 样式已下发
                String tabDefaultImage = style.getTabDefaultImage();
                String tabSelectedImage = style.getTabSelectedImage();
                if (TextUtils.isEmpty(tabDefaultImage) || TextUtils.isEmpty(tabSelectedImage)) {
                    // 文字样式
                    textView.setText(data.getPageTitle());
                    int tabTextSelectedSize = style.getTabTextSelectedSize();
                    textView.setTextSize(tabTextSelectedSize > 0 ? tabTextSelectedSize : 20);
                    if (tabState != null && tabState.isSelected()) {
                        // 展开态
                        String tabTextSelectedColor = style.getTabTextSelectedColor();
                        textView.setTextColor(TextUtils.isEmpty(tabTextSelectedColor) ? SELECTED_COLOR : Color.parseColor(tabTextSelectedColor));
                    } else {
                        textView.setTextColor(TITLE_COLOR);
                    }
                    boolean isBold = !TextUtils.equals(style.getTabTextSelectedStyle(), "normal");
                    textView.setTypeface(textView.getTypeface(), isBold ? Typeface.BOLD : Typeface.NORMAL);
                } else {
                    // 图片样式
                    textView.setText("");
                    ConstraintLayout constraintLayout = customView.findViewById(R.id.constraintLayout);
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(constraintLayout);
                    constraintSet.setDimensionRatio(imageView.getId(), style.getTabSelectedImageWidth() + ":" + style.getTabSelectedImageHeight());
                    constraintSet.applyTo(constraintLayout);
                    ImageLoader.with(imageView).load(ImageUrlHelper.resolveUrl(tabSelectedImage)).into(imageView);
                }
            }
        }
    };

    /**
     * An out-of-range position is silently ignored. Passing false to selectTab asks TabLayout not
     * to update the indicator for this selection.
     */
    public void selectTabAt(int position) {
        if (position >= 0 && position < this.tabLayout.getTabCount()) {
            tabLayout.selectTab(tabLayout.getTabAt(position), false);
        }
    }

    /**
     * The tab is looked up again by position in this layout, so a tab from another TabLayout
     * selects the local tab at the same index. The tab passed in must not be null.
     */
    public void selectTab(TabLayout.Tab tab) {
        int position = tab.getPosition();
        if (position >= 0 && position < this.tabLayout.getTabCount()) {
            tabLayout.selectTab(tabLayout.getTabAt(position));
        }
    }


    /**
     * A state starts as expanded (true) and stays that way until a 10012 message sets it false.
     */
    private static class TabState {
        private boolean selected = true;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
