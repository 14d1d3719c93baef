/*
 * Provides a filter panel: it draws each filter group as a row of tag chips that allows one
 * selection per group, plus minimum and maximum price fields. Selections are kept in selectedTags,
 * keyed by group key, and in selectedViews, keyed by group name, so they survive a re-render of
 * the chips. Done checks the prices, turns the chosen tags into JSON and sends a ReqSearch to the
 * presenter after notifying the listener. Reset clears everything and applies a null filter. The
 * root view and the last ProductListData are kept, so the panel can be rebuilt when the fragment's
 * view is created again.
 */
package cc.zenbefen.dongjia.homepage.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.data.helper.SmsServiceHelper;
import cc.zenbefen.dongjia.homepage.HomePageContract;
import cc.zenbefen.dongjia.homepage.datamodel.FilterGroup;
import cc.zenbefen.dongjia.homepage.datamodel.FilterTag;
import cc.zenbefen.dongjia.homepage.datamodel.ProductListData;
import cc.zenbefen.dongjia.homepage.datamodel.ReqSearch;
import cc.zenbefen.dongjia.live.homepage.view.LazyLoadFragment;

import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 筛选界面
 */
public class SearchNavFragment extends LazyLoadFragment implements HomePageContract.View {

    /**
     * Casts whatever it is given, so any object that is not a HomePageContract.Presenter causes a
     * ClassCastException.
     */
    @Override
    public void setPresenter(Object presenter) {
        setPresenterView((HomePageContract.Presenter) presenter);
    }

    private HomePageContract.Presenter presenterView;

    LinearLayout filterContainer;

    EditText priceMin;

    EditText priceMax;

    private LayoutInflater inflater;

    private ProductListData filterData;

    /**
     * Starts as a no-op so done and reset can call it before setListener; onDestroy sets it to
     * null.
     */
    private FilterListener listener = new EmptyFilterListener();

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    /**
     * submit is called on both done and reset; clear is called only on done, right after submit.
     */
    public interface FilterListener {

        void submit();

        void clear();
    }

    /**
     * Holds at most one tag per group, because selecting a tag overwrites that group's entry.
     */
    private Map<String, FilterTag> selectedTags = new HashMap<>();
    private Map<String, TextView> selectedViews = new HashMap<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated only once. On later calls it is detached from its old parent,
        // because a view can have only one parent when it is returned again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_search_outputstream_navi, null);
            filterContainer = rootView.findViewById(R.id.ll_container);
            priceMin = rootView.findViewById(R.id.et_price_1);
            priceMax = rootView.findViewById(R.id.et_price_2);
            rootView.findViewById(R.id.tv_done).setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                submitFilter();
            });
            rootView.findViewById(R.id.tv_reset).setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                resetFilter();
            });
            initInflater();
            // Any touch on the scroll area hides the soft keyboard; returning false lets the
            // scroll still handle the touch.
            rootView.findViewById(cc.zenbefen.dongjia.homepage.R.id.scroll_view).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    SmsServiceHelper.hideSoftInput(getActivity());
                    return false;
                }
            });
        } else {
            ViewGroup parent = ((ViewGroup) rootView.getParent());
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Attaches this view to the presenter again each time a view is created, if a presenter
        // has been set.
        if(presenterView != null){
            presenterView.setView(this);
        }
        // Redraws from cached data after re-creation; while no data has arrived, the null is
        // ignored.
        showFilterData(filterData);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroy() {
        listener = null;
        presenterView.setView(null);
        super.onDestroy();
    }

    private void initInflater() {
        inflater = LayoutInflater.from(getActivity());
    }

    public void renderFilters(List<FilterGroup> filterList) {
        // A null or empty list leaves the current chips in place; otherwise every cell is rebuilt
        // from scratch.
        if (StringUtils.isEmpty(filterList)) {
            return;
        }
        filterContainer.removeAllViews();
        for (FilterGroup group : filterList) {
            RelativeLayout filterCell = (RelativeLayout) inflater.inflate(R.layout.layout_filter_cell, filterContainer, false);
            TextView tvFirst = filterCell.findViewById(R.id.tv_first_class);
            FlexboxLayout flexBox = filterCell.findViewById(R.id.flexBoxLayout);
            tvFirst.setText(group.getName());

            for (FilterTag tag : group.getTags()) {
                TextView tagView = (TextView) inflater.inflate(R.layout.layout_filter_tag, flexBox, false);
                tagView.setText(tag.getName());
                // Chips are pre-selected from selectedTags, so choices made earlier reappear after
                // a rebuild.
                boolean selected = isTagSelected(group, tag);
                if (selected) {
                    updateTagView(group, tagView, true);
                }
                tagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Tapping a selected chip clears it. Tapping another chip in the same
                        // group selects it, and updateTagView unselects the previous chip while
                        // updateTag overwrites the group's entry.
                        boolean selected = !v.isSelected();
                        updateTagView(group, v, selected);
                        updateTag(group, tag, selected);
                    }
                });
                flexBox.addView(tagView);
            }
            filterContainer.addView(filterCell);
        }
    }

    private boolean isTagSelected(FilterGroup group, FilterTag tag) {
        FilterTag selectedTag = selectedTags.get(group.getKey());
        // Matches by tag id rather than by object, so a freshly loaded tag with the same id still
        // counts as selected.
        return selectedTag != null && tag != null && selectedTag.getId() == tag.getId();
    }

    private void updateTag(FilterGroup group, FilterTag tag, boolean isAdd) {
        if (isAdd) {
            selectedTags.put(group.getKey(), tag);
        } else {
            selectedTags.remove(group.getKey());
        }
    }

    /**
     * Keeps one highlighted chip per group: the chip last stored for the group is unselected
     * before the tapped one is updated.
     */
    private void updateTagView(FilterGroup group, View tagView, boolean isSelected) {
        TextView lastView = selectedViews.get(group.getName());
        if (lastView != null && lastView != tagView) {
            lastView.setSelected(false);
        }
        tagView.setSelected(isSelected);
        if (isSelected) {
            selectedViews.put(group.getName(), (TextView) tagView);
        } else {
            selectedViews.remove(group.getName());
        }
    }

    void submitFilter() {
        // Empty fields become null after the check, so the request carries no price bound for
        // them.
        String minStr = priceMin.getText().toString().trim().toString();
        String maxStr = priceMax.getText().toString().trim().toString();
        if (!validatePrice(minStr, maxStr)) {
            return;
        }
        if (StringUtils.isTextEmpty(minStr)) {
            minStr = null;
        }
        if (StringUtils.isTextEmpty(maxStr)) {
            maxStr = null;
        }
        String filters = buildFilterJson();
        // The listener hears submit and then clear before the presenter receives the request.
        listener.submit();
        listener.clear();
        ReqSearch req = ReqSearch.builder()
                .minPrice(minStr)
                .maxPrice(maxStr)
                .filters(filters)
                .build();
        presenterView.applyFilter(req);
    }

    /**
     * Checks only when both fields are filled: an unparsable number, or a maximum below the
     * minimum, shows a toast and returns false. For example, min "50" and max "20" compare to -1
     * and are rejected. A single filled field passes without checks.
     */
    private boolean validatePrice(String minStr, String maxStr) {
        if (!StringUtils.isTextEmpty(minStr) && !StringUtils.isTextEmpty(maxStr)) {
            BigDecimal min;
            BigDecimal max;
            try {
                min = new BigDecimal(minStr);
                max = new BigDecimal(maxStr);
            } catch (NumberFormatException e) {
                showToast(R.string.hint_filter_price);
                return false;
            }
            int ret = max.compareTo(min);
            if (ret < 0) {
                showToast(R.string.hint_filter_price);
                return false;
            }
        }
        return true;
    }

    /**
     * For each selected group key it finds the group in the current filter data and copies it with
     * only the chosen tag, dropping keys that are no longer present. The JSON array follows the
     * HashMap's iteration order and is null when nothing matches.
     */
    private String buildFilterJson() {
        List<FilterGroup> filter = new ArrayList<>();
        for (String key : selectedTags.keySet()) {
            FilterGroup findGroup = null;
            for (FilterGroup group : filterData.getFilters()) {
                if (key.equals(group.getKey())) {
                    findGroup = group;
                    break;
                }
            }
            if (findGroup != null) {
                FilterTag tag = selectedTags.get(key);
                FilterGroup clone = new FilterGroup(findGroup.getKey(), findGroup.getName(), Arrays.asList(tag));
                filter.add(clone);
            }
        }
        if (StringUtils.isEmpty(filter)) {
            return null;
        }
        return new Gson().toJson(filter);
    }

    /**
     * Unlike done, reset calls only listener.submit, not clear, and sends a null request to the
     * presenter.
     */
    void resetFilter() {
        clearSelections();
        priceMin.setText("");
        priceMax.setText("");
        listener.submit();
        presenterView.applyFilter(null);
    }

    private void clearSelections() {
        // Unselects each stored chip before the maps are emptied, so no highlight stays on screen.
        selectedTags.clear();
        for (Map.Entry<String, TextView> entry : selectedViews.entrySet()) {
            entry.getValue().setSelected(false);
        }
        selectedViews.clear();
    }

    public void setPresenterView(HomePageContract.Presenter presenterView) {
        this.presenterView = presenterView;
    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void showFilterData(ProductListData data) {
        if(data != null){
            this.filterData = data;
            renderFilters(filterData.getFilters());
        }
    }


    /**
     * Default no-op listener, so the fragment works without one being set.
     */
    static class EmptyFilterListener implements FilterListener {

        @Override
        public void submit() {

        }

        @Override
        public void clear() {

        }
    }


}
