/*
 * Inflates a tab row and a sort/filter bar and forwards their events to listeners the caller sets
 * afterwards. Each inner listener reads its field when the event fires, so listeners may be set or
 * replaced at any time after construction, and a null one simply drops the event. The select*Sort
 * methods first reset all sort labels and the price icon to the unselected look, then highlight
 * one, so exactly one sort option shows as active. bindTabs rebuilds the tabs from NamedItem
 * names. setFilterBtnStyle switches the filter button between its on and off look from the current
 * filter result.
 */
package cc.zenbefen.dongjia.homepage.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.FilterGroup;
import cc.zenbefen.dongjia.homepage.datamodel.NamedItem;
import cc.zenbefen.dongjia.homepage.viewmodel.MarketListViewModel;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class CategoryProductOptionsView extends FrameLayout {

    /**
     * These views come from the inflated layout. They are found once in initView and exposed
     * through the getters below.
     */
    private TabLayout       tabLayout;
    private TextView        tvSortDefault;
    private TextView        tvSortDate;
    private TextView        tvSortPrice;
    private LinearLayout    layoutSortPrice;
    private ImageView       ivPriceSort;
    private ImageView       ivFilter;
    private TextView        tvFilter;

    /**
     * Receives tab events relayed from the TabLayout; it may be null.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener;

    /**
     * Click callbacks for the sort and filter controls; each is optional.
     */
    private OnClickListener sortDefaultClickListener;
    private OnClickListener sortPriceClickListener;
    private OnClickListener sortDateClickListener;
    private OnClickListener sortOptionsClickListener;

    public CategoryProductOptionsView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CategoryProductOptionsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CategoryProductOptionsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public CategoryProductOptionsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * All four constructors call this, so every instance has its layout and relaying listeners in
     * place before any setter runs.
     */
    private void initView(Context context){
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.homepage_category_product_options, this);

        tabLayout = findViewById(R.id.tab_layout);
        // Registered once here; replacing tabSelectedListener later changes the receiver without
        // touching the TabLayout.
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tabSelectedListener != null){
                    tabSelectedListener.onTabSelected(tab);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tabSelectedListener != null){
                    tabSelectedListener.onTabUnselected(tab);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (tabSelectedListener != null){
                    tabSelectedListener.onTabReselected(tab);
                }
            }
        });

        tvSortDefault = findViewById(R.id.tv_sort_default);
        tvSortDate = findViewById(R.id.tv_sort_date);
        tvFilter = findViewById(R.id.tv_filter);
        ivFilter=findViewById(R.id.iv_filter);
        tvSortPrice = findViewById(R.id.tv_sort_price);
        layoutSortPrice = findViewById(R.id.layout_sort_price);
        ivPriceSort = findViewById(R.id.icon_price_sort);

        // The filter button is looked up without being kept in a field, and the clicked view is
        // passed on.
        findViewById(R.id.btnFilter).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sortOptionsClickListener != null){
                    sortOptionsClickListener.onClick(v);
                }
            }
        });

        // Each sort wrapper passes its own control view to the receiver.
        tvSortDefault.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sortDefaultClickListener != null){
                    sortDefaultClickListener.onClick(tvSortDefault);
                }
            }
        });

        tvSortDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sortDateClickListener != null){
                    sortDateClickListener.onClick(tvSortDate);
                }
            }
        });

        layoutSortPrice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sortPriceClickListener != null){
                    sortPriceClickListener.onClick(layoutSortPrice);
                }
            }
        });
    }

    /**
     * An op of 0 shows the ascending icon and any other value the descending one; the other sort
     * labels are reset first.
     */
    public void selectPriceSort(int op){
        resetSortColors();
        tvSortPrice.setTextColor(Color.parseColor("#333333"));
        ivPriceSort.setImageResource(op == 0 ? R.drawable.homepage_icon_price_asc : R.drawable.homepage_icon_price_desc);
    }

    public void selectDateSort(){
        resetSortColors();
        tvSortDate.setTextColor(Color.parseColor("#333333"));
    }

    public void selectDefaultSort(){
        resetSortColors();
        tvSortDefault.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * A null or empty list hides the tab row. Otherwise the tabs are recreated and one of them is
     * selected.
     */
    public void bindTabs(List<NamedItem> tabs, int selectedPosition){
        int tabCount = tabs == null ? 0 : tabs.size();
        // Holds the index of the tab selected before the rebuild, or -1 when none was selected. It
        // is used as the fallback selection.
        int currentTabsCount = tabLayout.getSelectedTabPosition();
        tabLayout.removeAllTabs();
        if (tabCount <= 0) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < tabCount; i++) {
                TabLayout.Tab tab = tabLayout.newTab().setText(tabs.get(i).getName());
                // Tabs are added unselected so that only the single select() below reports a
                // selection.
                tabLayout.addTab(tab, false);
            }

            int showingIndex;
            // Example with 3 new tabs: if selectedPosition is 5 and tab 1 was selected before the
            // rebuild, tab 1 is shown; with no earlier selection, tab 0 is shown. If the fallback
            // index lies beyond the new tabs, getTabAt returns null and nothing is selected.
            if (selectedPosition >= tabCount || selectedPosition < 0) {
                if (currentTabsCount == -1) {
                    showingIndex = 0;
                } else {
                    showingIndex = currentTabsCount;
                }
            } else {
                showingIndex = selectedPosition;
            }
            TabLayout.Tab tab = tabLayout.getTabAt(showingIndex);
            if (tab != null) {
                tab.select();
            }
        }
    }

    public void setSelectedTab(int position){
        // Out-of-range positions are ignored.
        if (position < 0 || position >= tabLayout.getTabCount()) {
            return;
        }
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab != null) {
            tab.select();
        }
    }

    /**
     * Returns false for a null group or a null value list, and true as soon as one option is
     * selected.
     */
    private boolean hasSelectedOption(FilterGroup filterGroup){
        if (filterGroup == null || filterGroup.getValues() == null){
            return false;
        }

        for(FilterGroup.FilterOption opt :filterGroup.getValues()){
            if (opt.isSelected()){
                return true;
            }
        }

        return false;
    }

    /**
     * A null result shows the off style.
     */
    public void setFilterBtnStyle(MarketListViewModel.ListFilterResult filterParam){
        if (filterParam == null){
            tvFilter.setTextColor(Color.parseColor("#999999"));
            ivFilter.setImageResource(R.drawable.homepage_icon_filter_off);
            return;
        }

        // The filter counts as active when the min or max value is a non-empty string or any
        // option is selected. getMinValue and getMaxValue must not return null, because equals is
        // called on them.
        if(!filterParam.sortGroup.getMinValue().equals("")||!filterParam.sortGroup.getMaxValue().equals("")||hasSelectedOption(filterParam.filterGroup)) {
            tvFilter.setTextColor(Color.parseColor("#333333"));
            ivFilter.setImageResource(R.drawable.homepage_icon_filter_on);
        }else {
            tvFilter.setTextColor(Color.parseColor("#999999"));
            ivFilter.setImageResource(R.drawable.homepage_icon_filter_off);
        }
    }


    /**
     * Sets every sort label to the unselected color and the price icon to its neutral image.
     */
    private void resetSortColors(){
        tvSortDefault.setTextColor(Color.parseColor("#999999"));
        tvSortPrice.setTextColor(Color.parseColor("#999999"));
        tvSortDate.setTextColor(Color.parseColor("#999999"));
        ivPriceSort.setImageResource(R.drawable.homepage_icon_price_default);
    }

    /**
     * These getters hand out the inner views so callers can restyle them directly.
     */
    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public TextView getTvSortDefault() {
        return tvSortDefault;
    }

    public TextView getTvSortDate() {
        return tvSortDate;
    }

    public TextView getTvSortPrice() {
        return tvSortPrice;
    }

    public ImageView getIvPriceSort() {
        return ivPriceSort;
    }

    public void setOnTabSelectedListener(TabLayout.OnTabSelectedListener listener) {
        this.tabSelectedListener = listener;
    }

    public void setSortDefaultClickListener(OnClickListener sortDefaultClickListener) {
        this.sortDefaultClickListener = sortDefaultClickListener;
    }

    public void setSortPriceClickListener(OnClickListener sortPriceClickListener) {
        this.sortPriceClickListener = sortPriceClickListener;
    }

    public void setSortDateClickListener(OnClickListener sortDateClickListener) {
        this.sortDateClickListener = sortDateClickListener;
    }

    public void setSortOptionsClickListener(OnClickListener sortOptionsClickListener) {
        this.sortOptionsClickListener = sortOptionsClickListener;
    }
}
