/*
 * Builds a filter panel of tag groups from the activity-scoped CategoryViewModel's categoryTabs,
 * plus a min/max price range, and sends the chosen values back to the same view model. Each time
 * the view model reports a successful result, the groups are re-inflated, and earlier choices are
 * restored from the selectedTags map. Tapping a tag updates two maps: selectedTags (field to
 * option) drives the query, and selectedViews (group name to view) drives the highlight. Done
 * checks the price range, turns the choices into a JSON array and calls applyFilter. Reset clears
 * everything and calls applyFilter with only nulls.
 */
package cc.zenbefen.dongjia.homepage.view.fragment;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.homepage.FilterOption;
import cc.zenbefen.dongjia.homepage.HomepageData;
import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.SearchFilter;
import cc.zenbefen.dongjia.homepage.viewmodel.CategoryViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.KeyboardUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;

import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchNavFragment extends BaseFragmentX {
    private LinearLayout container;
    private LayoutInflater inflater;
    /**
     * Optional callback, assigned from outside; it is notified just before each applyFilter call
     * from both submit and reset.
     */
    public FilterChangeListener filterListener;

    // 存储所有已选标签：筛选字段 -> 选中的标签
    private Map<String, FilterOption> selectedTags = new HashMap<>();
    // 存储所有已选中的标签视图（用于UI反馈）：筛选组名 -> 选中的标签视图
    private Map<String, TextView> selectedViews = new HashMap<>();
    private EditText minPriceInput;
    private EditText maxPriceInput;
    private CategoryViewModel viewModel;

    @Override
    protected void initViewModel(ViewModelProvider provider) {
    }

    @Override
    protected void observeViewModel(ViewModelProvider provider) {
        super.observeViewModel(provider);
        // Scoping the provider to the activity gives this fragment the same CategoryViewModel
        // instance as any other fragment of that activity that asks for it.
        viewModel =   new ViewModelProvider(requireActivity()).get(CategoryViewModel.class);
        viewModel.getResultLiveData().observe(this, new Observer<Result2<HomepageData>>() {
            @Override
            public void onChanged(Result2<HomepageData> ret) {
                handleResult(ret);
            }
            public void handleResult(Result2<HomepageData> ret) {
                // Only a success rebuilds the panel; a failed result leaves the current tag views
                // unchanged.
                if(ret.success){
                    renderFilters(viewModel.categoryTabs);
                }
            }
        });
    }

    @Override
    protected void initView(View vParent) {
        container = vParent.findViewById(R.id.ll_container);
        minPriceInput = vParent.findViewById(R.id.et_price_1);
        maxPriceInput = vParent.findViewById(R.id.et_price_2);
        vParent.findViewById(R.id.tv_done).setOnClickListener(this::onDoneClick);
        vParent.findViewById(R.id.tv_reset).setOnClickListener(this::onResetClick);
        inflater = LayoutInflater.from(getActivity());
        vParent.findViewById(R.id.scroll_view).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideKeyboard(getActivity());
                // Returning false leaves the touch unconsumed, so the scroll view still scrolls
                // after the keyboard is hidden.
                return false;
            }
        });
    }

    private void onDoneClick(View v) {
        submitSearch();
    }

    private void onResetClick(View v) {
        resetFilters();
    }

    @Override
    public int getLayoutId() {
        return R.layout.homepage_fragment_search_outputstream_navi;
    }

    public void renderFilters(List<SearchFilter> filterList) {
        // A null or empty list keeps whatever groups are already shown; otherwise all old rows are
        // removed first so groups are not duplicated.
        if (EmptyUtils.isNotEmpty(filterList)) {
            container.removeAllViews();
            for (SearchFilter filter : filterList) {
                RelativeLayout filterView = (RelativeLayout) inflater.inflate(R.layout.homepage_layout_filter_cell, container,false);
                TextView tvFirstClass = filterView.findViewById(R.id.tv_first_class);
                FlexboxLayout flexBoxLayout = filterView.findViewById(R.id.flexBoxLayout);
                tvFirstClass.setText(filter.getName());
                for (FilterOption option : filter.getFilters()) {
                    TextView tagView = (TextView) inflater.inflate(R.layout.homepage_layout_filter_tag, flexBoxLayout,false);
                    tagView.setText(option.getName());
                    // The views are new, so a choice kept in selectedTags is re-highlighted here
                    // and the new view replaces the stale one in selectedViews.
                    if (isTagSelected(filter, option)) {
                        updateSelectedView(filter, tagView, true);
                    }
                    tagView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a selected tag deselects it, and tapping another tag in the
                            // same group moves the selection there, so each group holds at most
                            // one tag.
                            boolean selected = !v.isSelected();
                            updateSelectedView(filter, v, selected);
                            setTagSelected(filter, option, selected);
                        }
                    });
                    flexBoxLayout.addView(tagView);
                }
                container.addView(filterView);
            }
        }
    }

    // 工具方法：检查标签是否已选
    private boolean isTagSelected(SearchFilter filter, FilterOption option) {
        // An option counts as selected only when both its id and its name match the stored option
        // for this filter's field.
        FilterOption opt = selectedTags.get(filter.getField());
        if (opt == null || option == null) {
            return false;
        }
        return opt.getId().equals(option.getId()) && opt.getName().equals(option.getName());
    }

    private void setTagSelected(SearchFilter filter, FilterOption option, boolean selected) {
        if (selected) {
            selectedTags.put(filter.getField(), option);
        } else {
            selectedTags.remove(filter.getField());
        }
    }

    /**
     * Clears the highlight of the group's previously selected view (if it is a different view)
     * before marking this one, which keeps a single highlighted tag per group name.
     */
    private void updateSelectedView(SearchFilter filter, View tagView, boolean selected) {
        TextView selectedView = selectedViews.get(filter.getName());
        if (selectedView != null && selectedView != tagView) {
            selectedView.setSelected(false);
        }
        tagView.setSelected(selected);
        if (selected) {
            selectedViews.put(filter.getName(), ((TextView) tagView));
        } else {
            selectedViews.remove(filter.getName());
        }
    }

    private void submitSearch() {
        String minPriceStr = minPriceInput.getText().toString().trim();
        String maxPriceStr = maxPriceInput.getText().toString().trim();
        // If the range is invalid, nothing is submitted and the listener is not called.
        if (!isPriceRangeValid(minPriceStr, maxPriceStr)) return;

        // Blank inputs become null so that applyFilter gets no bound instead of an empty string.
        String lowPrice = EmptyUtils.isEmpty(minPriceStr) ? null : minPriceStr;
        String highPrice = EmptyUtils.isEmpty(maxPriceStr) ? null : maxPriceStr;
        String tags = buildFilterJson();

        if (filterListener != null) {
            filterListener.onFilterChanged();
        }
        // The high price is passed before the low price, matching applyFilter's parameter order.
        viewModel.applyFilter(highPrice,lowPrice,tags);
    }

    private boolean isPriceRangeValid(String min, String max) {
        // A range is checked only when both bounds are filled in, so a single bound or no bounds
        // always passes.
        if (EmptyUtils.isEmpty(min) || EmptyUtils.isEmpty(max)) return true; // 有一个空就不校验
        BigDecimal major;
        BigDecimal minor;
        try {
            major = new BigDecimal(min);
            minor = new BigDecimal(max);
        } catch (NumberFormatException e) {
            // Text that BigDecimal cannot parse returns false without showing a toast.
            return false;
        }
        // Here major holds the minimum and minor holds the maximum; with min "100" and max "50",
        // compareTo gives -1, so the toast is shown and false is returned. Equal bounds pass.
        int result = minor.compareTo(major);
        if (result < 0) {
            ToastUtils.showToast(getContext(), "最高价不能低于最低价");
            return false;
        }
        return true;
    }

    private String buildFilterJson() {
        List<SearchFilter> allSelectedFilters = new ArrayList<>();
        // Groups come out in HashMap key order, not in display order; a field that is no longer
        // among categoryTabs is dropped from the JSON.
        for (String field : selectedTags.keySet()) {
            SearchFilter categoryTab = null;
            for(SearchFilter f:viewModel.categoryTabs){
                if(field.equals(f.getField())){
                    categoryTab = f;
                    break;
                }
            }
            if (categoryTab != null) {
                SearchFilter newFilter = new SearchFilter();
                newFilter.setName(categoryTab.getName());
                newFilter.setField(categoryTab.getField());
                FilterOption selectedOption = selectedTags.get(field);
                // Each group in the JSON carries a one-element filters list holding only the
                // chosen option, not every option in the tab.
                newFilter.setFilters(Collections.singletonList(selectedOption));
                // 只把该tab内选中的标签加入
                allSelectedFilters.add(newFilter);
            }
        }

        // When no tag is chosen, null is returned instead of "[]".
        if (EmptyUtils.isEmpty(allSelectedFilters)) {
            return null;
        }
        Gson gson = new Gson();
        return gson.toJson(allSelectedFilters);
    }

    private void resetFilters() {
        clearSelections();
        minPriceInput.setText("");
        maxPriceInput.setText("");
        if (filterListener != null) {
            filterListener.onFilterChanged();
        }
        // A reset always reloads with no price bounds and no tags, even when nothing had been
        // chosen.
        viewModel.applyFilter(null,null,null);
    }

    private void clearSelections() {
        selectedTags.clear();
        // The highlights are cleared before the map is emptied, because the map holds the only
        // record of which views are highlighted.
        for (Map.Entry<String,TextView> tagViewEntry : selectedViews.entrySet()) {
            tagViewEntry.getValue().setSelected(false);
        }
        selectedViews.clear();
    }

    public interface FilterChangeListener {
        void onFilterChanged();
    }
}
