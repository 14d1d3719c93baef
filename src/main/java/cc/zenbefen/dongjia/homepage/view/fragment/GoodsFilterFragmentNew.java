/*
 * Shows a slide-out drawer of goods filters (a category choice, a price range and per-category
 * attribute groups) and reports the applied filter to a FilterListener. The view model loads
 * filter data for the two ids held in the fragment arguments; its observer builds the group list
 * that FilterGroupAdapter shows, and the adapters write taps and typed prices straight into the
 * FilterGroup objects of that data. Done validates the prices, turns the data into a
 * PriceRangeFilter and keeps it in currentParams. Every drawer close removes the fragment and
 * rewrites the data from currentParams, so edits made without Done are dropped. The drawer opens
 * in onResume.
 */
package cc.zenbefen.dongjia.homepage.view.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.CategoryGroup2;
import cc.zenbefen.dongjia.homepage.datamodel.FilterGroup;
import cc.zenbefen.dongjia.homepage.datamodel.PriceRangeFilter;
import cc.zenbefen.dongjia.homepage.viewmodel.MarketListViewModel;
import cc.zenbefen.dongjia.homepage.widget.ItemClickCallback;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.KeyboardUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import com.google.android.flexbox.FlexboxLayoutManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class GoodsFilterFragmentNew extends BaseFragment {
    /**
     * Argument key for the child category id; initView reads it back with 0 as the default.
     */
    private static final String KEY_CHILD_CID = "childcid";

    private RecyclerView recyclerView;
    private View btnReset;
    private View btnDone;
    private DrawerLayout drawerLayout;
    private StatusLayout statusLayout;

    private FilterGroupAdapter adapter;
    private FilterListener listener;

    /**
     * Last applied filter; syncFromParams rewrites the on-screen data from it each time the drawer
     * closes, and Reset replaces it with an empty filter.
     */
    private PriceRangeFilter currentParams = new PriceRangeFilter();
    /**
     * Index in filterGroup of the category whose attribute groups are appended after the first two
     * adapter groups, or -1 when none are appended.
     */
    private int selectedPosition = -1;
    /**
     * Latest successful load result, null until the first one arrives; onDoneClick and
     * syncFromParams return early while it is null.
     */
    private MarketListViewModel.ListFilterResult filterData;
    /**
     * Kept if already set, so initViewModel only fetches it from the provider when it is still
     * null.
     */
    public MarketListViewModel viewModel;


    /**
     * Both ids go into the arguments, and initView passes them to loadFilter with 0 for any that
     * is missing.
     */
    public static GoodsFilterFragmentNew newInstance(long childcid, long cid) {
        GoodsFilterFragmentNew fragment = new GoodsFilterFragmentNew();
        Bundle args = new Bundle();
        args.putLong(KEY_CHILD_CID, childcid);
        args.putLong("intent_key_cid", cid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.homepage_fragment_result_filter;
    }

    /**
     * Wires the views and starts the load; adapter is created here, so initListener must run after
     * this method or setListener would hit a null adapter.
     */
    @Override
    protected void initView(View inflate) {
        recyclerView = inflate.findViewById(R.id.rlContent);
        btnReset = inflate.findViewById(R.id.btnReset);
        btnDone = inflate.findViewById(R.id.btnDone);
        drawerLayout = inflate.findViewById(R.id.drawerLayout);
        statusLayout = inflate.findViewById(R.id.statusLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        adapter = new FilterGroupAdapter();
        recyclerView.setAdapter(adapter);
        statusLayout.setStatus(3);
        // viewModel must already be set by initViewModel at this point, or this call throws
        // NullPointerException.
        viewModel.loadFilter(getArguments().getLong("intent_key_cid", 0L), getArguments().getLong(KEY_CHILD_CID, 0L));
    }

    private void openDrawer() {
        drawerLayout.openDrawer(GravityCompat.END);
    }

    private void closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.END);
    }

    /**
     * The observer sets the status to 1 on every result, then either rebuilds the list or shows
     * the error state 2 with a message.
     */
    @Override
    protected void initViewModel(ViewModelProvider provider) {
        if (viewModel == null) {
            viewModel = provider.get(MarketListViewModel.class);
        }
        viewModel.getFilterLive().observe(this, new NonNullObserver<MarketListViewModel.ListFilterResult>() {
            @Override
            public void onValue(@NonNull MarketListViewModel.ListFilterResult listFilterResult) {
                statusLayout.setStatus(1);
                if (listFilterResult.response.success) {
                    filterData = listFilterResult;
                    // Captures the loaded selections and prices as the applied filter, so closing
                    // the drawer right away keeps the server's state.
                    currentParams = buildParams();

                    // Group order matters: the category group must sit at position 0 for
                    // onGroupItemClick, and appendGroups and resetGroups keep exactly the first
                    // two entries. The adapter keeps and later mutates this same list.
                    List<FilterGroup> groups = new ArrayList<>();
                    if (filterData.filterGroup != null) {
                        groups.add(filterData.filterGroup);
                    }
                    if (filterData.sortGroup != null) {
                        groups.add(filterData.sortGroup);
                    }
                    adapter.setGroups(groups);
                    // Appends the attribute groups of a category the server already marked as
                    // selected, or settles the tail when none is.
                    restoreSelection();
                } else {
                    statusLayout.setStatus(2);
                    statusLayout.setErrorMessage("网络请求失败，请重试");
                }
            }
        });

    }

    /**
     * The drawer opens on every resume; closing it removes the fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        openDrawer();
    }

    /**
     * Finds the first selected category option and shows its attribute groups; with no
     * filterGroup, no options or no selection it only resets the trailing groups.
     */
    private void restoreSelection() {
        if (filterData.filterGroup == null || !EmptyUtils.isNotEmpty(filterData.filterGroup.getValues())) {
            return;
        }
        // This local shadows the field; the field is changed only inside selectFilterChild.
        int selectedPosition = -1;
        for (int i = 0; i < filterData.filterGroup.getValues().size(); i++) {
            if (filterData.filterGroup.getValues().get(i).isSelected()) {
                selectedPosition = i;
                break;
            }
        }
        if (selectedPosition < 0) {
            clearChildItems();
            return;
        }
        selectFilterChild(selectedPosition);
    }

    /**
     * Reports taps inside a group's option list with the group's adapter position and the tapped
     * option's position.
     */
    interface OnGroupItemClickListener {
        void onItemClick(FilterGroupAdapter adapter, int groupPos, int itemPos);
    }

    /**
     * Called after the tap has already toggled the option, so isSelected tells whether the
     * category was just turned on or off.
     */
    private void selectFilterChild(int position) {
        // Clearing the attributes of the previous category first stops its stale picks from
        // showing up if that category is chosen again.
        clearChildSelection(selectedPosition);
        if (filterData.filterGroup.getValues().get(position).isSelected()) {
            adapter.appendGroups(filterData.filterSource.getCategories().get(position).getAttrs());
            selectedPosition = position;
        } else {
            adapter.resetGroups();
            selectedPosition = -1;
        }
    }

    /**
     * Deselects every attribute option under the category at this index; a negative index, meaning
     * no category, does nothing.
     */
    private void clearChildSelection(int position) {
        if (position >= 0 && EmptyUtils.isNotEmpty(filterData.filterSource.getCategories().get(position))) {
            for (FilterGroup group : filterData.filterSource.getCategories().get(position).getAttrs()) {
                if (EmptyUtils.isNotEmpty(group.getValues())) {
                    for (FilterGroup.FilterOption option : group.getValues()) {
                        option.setSelected(false);
                    }
                }
            }
        }
    }

    private void clearChildItems() {
        adapter.resetGroups();
    }

    /**
     * Buttons, drawer close handling and group taps all route back into this fragment.
     */
    @Override
    protected void initListener() {
        btnReset.setOnClickListener(this::onResetClick);
        btnDone.setOnClickListener(this::onDoneClick);
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                super.onDrawerClosed(drawerView);
                FragmentManager frgMgr;
                if ((frgMgr = getFragmentManager()) != null) {
                    // The fragment removes itself on every close; commitAllowingStateLoss lets
                    // this run even after the state is saved.
                    frgMgr.beginTransaction().remove(GoodsFilterFragmentNew.this).commitAllowingStateLoss();
                }
                // Resets the data to the last applied filter, so edits made without Done are
                // dropped.
                syncFromParams();
            }
        });
        adapter.setListener(this::onGroupItemClick);
    }

    /**
     * Clears the applied filter, then closeDrawer triggers onDrawerClosed, whose syncFromParams
     * blanks both prices and every selection using the new empty filter.
     */
    private void onResetClick(View view) {
        KeyboardUtils.hideKeyboard(getActivity());
        if (listener != null) {
            listener.onFilterReset();
        }
        currentParams = new PriceRangeFilter();
        viewModel.clearFilter();
        closeDrawer();
    }

    /**
     * Checks the price range, builds the filter and keeps it as the applied one; closing then
     * reloads the display from it.
     */
    private void onDoneClick(View view) {
        KeyboardUtils.hideKeyboard(getActivity());
        if (filterData == null) {
            return;
        }
        String priceStart = filterData.sortGroup.getStartPrice();
        String priceEnd = filterData.sortGroup.getEndPrice();
        // The order check runs only when both prices are entered; text that fails to parse lands
        // in the catch and shows the input error.
        if (EmptyUtils.isNotEmpty(priceStart) && EmptyUtils.isNotEmpty(priceEnd)) {
            try {
                long start = Long.valueOf(priceStart);
                long end = Long.valueOf(priceEnd);
                if (end < start) {
                    Toast.makeText(getActivity(), "最高价不能低于最低价", Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (Exception e) {
                Toast.makeText(getActivity(), "价格输入有误", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        PriceRangeFilter params;
        // buildParams creates BigDecimal values from the typed prices and throws
        // NumberFormatException for text it cannot parse, which would otherwise escape the click
        // handler.
        try {
            params = buildParams();
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity(), "价格输入有误", Toast.LENGTH_SHORT).show();
            return;
        }
        if (listener != null) {
            listener.onFilterApplied(buildParams());
        }
        // Stored before closeDrawer because onDrawerClosed reads currentParams to rebuild the
        // display.
        currentParams = params;
        closeDrawer();
    }

    /**
     * Only taps in group 0, the category group, change which attribute groups are shown; the full
     * rebind refreshes every group's summary text after any tap.
     */
    private void onGroupItemClick(FilterGroupAdapter adapter, int groupPos, int itemPos) {
        if (groupPos == 0) {
            selectFilterChild(itemPos);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Writes the applied filter back into the loaded data: prices as text, or empty strings when
     * unset, then the selections.
     */
    private void syncFromParams() {
        if (filterData == null) {
            return;
        }
        if (currentParams.getHigherPrice() != null) {
            // Stored prices are the typed value times 100, so a scale of two turns them back,
            // e.g. 1999 becomes "19.99".
            filterData.sortGroup.setEndPrice(MoneyUtils.fenToYuanTrimmed(currentParams.getHigherPrice()));
        } else {
            filterData.sortGroup.setEndPrice("");
        }
        if (currentParams.getLowerPrice() != null) {
            filterData.sortGroup.setStartPrice(MoneyUtils.fenToYuanTrimmed(currentParams.getLowerPrice()));
        } else {
            filterData.sortGroup.setStartPrice("");
        }
        // Prices are restored even when there is no category group; only the selection step needs
        // it.
        if (filterData.filterGroup == null) {
            return;
        }
        clearAllSelections();
        applySelectedParams();
    }

    /**
     * Marks the applied category, then marks the attribute options listed in the filter by
     * matching group names and option names.
     */
    private void applySelectedParams() {
        if (currentParams.getGrandChildCid() == null) {
            return;
        }
        // idx ends as the position of the matching category option and picks which category's
        // attribute groups to mark.
        int idx = 0;
        for (FilterGroup.FilterOption option : filterData.filterGroup.getValues()) {
            if (option.getId() == currentParams.getGrandChildCid()) {
                option.setSelected(true);
                break;
            }
            idx++;
        }
        for (PriceRangeFilter.AttrFilter attr : currentParams.getAttrs()) {
            for (FilterGroup valueFilter : filterData.filterSource.getCategories().get(idx).getAttrs()) {
                if (attr.getName().equals(valueFilter.getName())) {
                    markChildSelections(attr, valueFilter);
                }
            }
        }
    }

    /**
     * Deselects every category option and every attribute option of every category, so
     * applySelectedParams starts from a clear state.
     */
    private void clearAllSelections() {
        for (FilterGroup.FilterOption option : filterData.filterGroup.getValues()) {
            option.setSelected(false);
        }
        for (CategoryGroup2.CategoryItem parent : filterData.filterSource.getCategories()) {
            for (FilterGroup valueFilter : parent.getAttrs()) {
                for (FilterGroup.FilterOption child : valueFilter.getValues()) {
                    child.setSelected(false);
                }
            }
        }
    }

    /**
     * Selects each option whose name appears in the filter's value list; names not in the group
     * are ignored.
     */
    private void markChildSelections(PriceRangeFilter.AttrFilter attr, FilterGroup itemFilter) {
        for (FilterGroup.FilterOption child : itemFilter.getValues()) {
            for (String select : attr.getValues()) {
                if (child.getName().equals(select)) {
                    child.setSelected(true);
                }
            }
        }
    }

    /**
     * Converts the on-screen state into a filter: prices in units of one hundredth, plus the
     * selected category id and its non-empty attribute picks.
     */
    private PriceRangeFilter buildParams() {
        PriceRangeFilter prameter = new PriceRangeFilter();
        if (EmptyUtils.isNotEmpty(filterData.sortGroup.getStartPrice())) {
            // Typed "19.99" times 100 gives 1999; longValue drops any further fraction, so
            // "19.999" also gives 1999.
            prameter.setLowerPrice(new BigDecimal(filterData.sortGroup.getStartPrice()).multiply(new BigDecimal(100)).longValue());
        }
        if (EmptyUtils.isNotEmpty(filterData.sortGroup.getEndPrice())) {
            prameter.setHigherPrice(new BigDecimal(filterData.sortGroup.getEndPrice()).multiply(new BigDecimal(100)).longValue());
        }
        // With no selected category the filter holds only the prices, and grandChildCid and attrs
        // are left untouched.
        int idx = findSelectedIndex(filterData.filterGroup);
        if (idx == -1) {
            return prameter;
        }
        prameter.setGrandChildCid(filterData.filterGroup.getValues().get(idx).getId());
        List<PriceRangeFilter.AttrFilter> list = new ArrayList<>();
        // The category at the same index as the selected option supplies the attribute groups, so
        // both lists must be aligned by position.
        for (FilterGroup itemFilter : filterData.filterSource.getCategories().get(idx).getAttrs()) {
            List<String> selectItems = getSelectedChildNames(itemFilter);
            if (EmptyUtils.isNotEmpty(selectItems)) {
                PriceRangeFilter.AttrFilter attr = new PriceRangeFilter.AttrFilter();
                attr.setName(itemFilter.getName());
                attr.setValues(selectItems);
                list.add(attr);
            }
        }
        prameter.setAttrs(list);
        return prameter;
    }

    /**
     * Returns the index of the first selected option, or -1 for a null group, no options or no
     * selection.
     */
    private int findSelectedIndex(FilterGroup filterGroup) {
        if (filterGroup == null || !EmptyUtils.isNotEmpty(filterGroup.getValues())) {
            return -1;
        }
        for (int i = 0; i < filterGroup.getValues().size(); i++) {
            if (filterGroup.getValues().get(i).isSelected()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the selected option names in list order; the result is an empty list, not null, when
     * nothing applies.
     */
    private List<String> getSelectedChildNames(FilterGroup itemFilter) {
        List<String> selectItems = new ArrayList<>();
        if (itemFilter == null || !EmptyUtils.isNotEmpty(itemFilter.getValues())) {
            return selectItems;
        }
        for (FilterGroup.FilterOption option : itemFilter.getValues()) {
            if (option.isSelected()) {
                selectItems.add(option.getName());
            }
        }
        return selectItems;
    }

    /**
     * Holds the single label view of one option chip.
     */
    private static class SearchWordViewHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public SearchWordViewHolder(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tvSearchWord);
        }
    }


    /**
     * Lists the options of one group as chips and toggles their selected flag directly on the
     * option objects.
     */
    private static class ChildFilterAdapter extends RecyclerView.Adapter<SearchWordViewHolder> {

        /**
         * When false, a tap deselects every other option first, giving a single choice; when true,
         * options toggle independently.
         */
        private boolean singleSelect;
        private List<FilterGroup.FilterOption> items;
        private ItemClickCallback<ChildFilterAdapter, SearchWordViewHolder> itemListener;
        /**
         * Zero means show all items; any other value replaces the item count outright.
         */
        private int visibleLimit = 0;

        public ChildFilterAdapter(boolean singleSelect) {
            this.singleSelect = singleSelect;
        }

        /**
         * Does not notify; the caller calls notifyDataSetChanged after setting items.
         */
        public void setItems(List<FilterGroup.FilterOption> items) {
            this.items = items;
        }

        public void setItemListener(ItemClickCallback<ChildFilterAdapter, SearchWordViewHolder> itemListener) {
            this.itemListener = itemListener;
        }

        @NonNull
        @Override
        public SearchWordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_item_search_result_goods_filter_child, parent, false);
            return new SearchWordViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull SearchWordViewHolder holder, int position) {
            final FilterGroup.FilterOption item = items.get(position);
            holder.label.setText(item.getName());
            // The position used in the callback is the one captured at bind time.
            holder.label.setOnClickListener((view) -> {
                if (!singleSelect) {
                    for (FilterGroup.FilterOption other : items) {
                        if (other != item) {
                            other.setSelected(false);
                        }
                    }
                }
                // Toggling happens before the callback, so listeners see the new selected state.
                item.setSelected(!item.isSelected());
                if (itemListener != null) {
                    itemListener.onItemClickListener(this, holder, position);
                    notifyItemChanged(position);
                }
            });
            // Selected chips get the selected background and red text; others get the normal
            // background and dark text.
            if (item.isSelected()) {
                holder.label.setBackgroundResource(R.drawable.homepage_bg_search_result_goods_filter_child_item_selected);
                holder.label.setTextColor(Color.parseColor("#F24646"));
            } else {
                holder.label.setBackgroundResource(R.drawable.homepage_bg_search_result_goods_filter_child_item_normal);
                holder.label.setTextColor(Color.parseColor("#333333"));
            }
        }

        public FilterGroup.FilterOption getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getItemCount() {
            if (visibleLimit != 0) {
                return visibleLimit;
            }
            return items != null ? items.size() : 0;
        }

        public void setVisibleLimit(int limit) {
            this.visibleLimit = limit;
            notifyDataSetChanged();
        }
    }

    /**
     * Inner class because resetGroups reads the fragment's filterData.
     */
    class FilterGroupAdapter extends RecyclerView.Adapter<FilterGroupViewHolder> {

        /**
         * The list passed from the observer, shared with the fragment; appendGroups and
         * resetGroups change it in place.
         */
        private List<FilterGroup> groups;
        private OnGroupItemClickListener listener;

        public FilterGroupAdapter() {

        }

        public void setListener(OnGroupItemClickListener listener) {
            this.listener = listener;
        }

        /**
         * Takes the list itself without copying it, so later append and reset calls change the
         * fragment's list.
         */
        public void setGroups(List<FilterGroup> groups) {
            this.groups = groups;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public FilterGroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_item_goods_filter, parent, false);
            return new FilterGroupViewHolder(view, this.groups);
        }

        /**
         * Each row shows one of three layouts: price inputs, a notice, or a labelled option list
         * with a summary of picks.
         */
        @Override
        public void onBindViewHolder(@NonNull FilterGroupViewHolder holder, int position) {
            FilterGroup group = getGroup(position);
            // A fresh child adapter on each bind, shared by both option lists of the row; the
            // group's isMutilPick flag becomes its singleSelect flag.
            holder.childAdapter = new ChildFilterAdapter(group.isMutilPick());
            holder.filtersView.setAdapter(holder.childAdapter);
            holder.singleLineFiltersView.setAdapter(holder.childAdapter);
            if (group.isPriceField()) {
                holder.normalLayout.setVisibility(View.GONE);
                holder.priceLayout.setVisibility(View.VISIBLE);
                holder.noticeLayout.setVisibility(View.GONE);
                // Text is set before the watchers are bound so filling the fields does not write
                // back into the group, and rebinding first removes the watcher of the group this
                // recycled holder showed before.
                holder.priceStartInput.setText(group.getStartPrice());
                holder.priceEndInput.setText(group.getEndPrice());

                bindPriceWatcher(holder.priceStartInput, group, true);
                bindPriceWatcher(holder.priceEndInput, group, false);

                // The hint hides while a field has focus and comes back when it loses focus.
                holder.priceStartInput.setOnFocusChangeListener((view, hasFocus) -> onPriceStartFocusChanged(holder, view, hasFocus));
                holder.priceEndInput.setOnFocusChangeListener((view, hasFocus) -> onPriceEndFocusChanged(holder, view, hasFocus));
            } else if (group.isNoticeItem()) {
                holder.normalLayout.setVisibility(View.GONE);
                holder.priceLayout.setVisibility(View.GONE);
                holder.noticeLayout.setVisibility(View.VISIBLE);
            } else {
                holder.normalLayout.setVisibility(View.VISIBLE);
                holder.priceLayout.setVisibility(View.GONE);
                holder.noticeLayout.setVisibility(View.GONE);
                holder.labelView.setText(group.getName());

                // The summary lists selected names, cut to 15 characters plus "..." when longer,
                // or shows the all text in grey when nothing is picked.
                String names = joinSelectedNames(group.getValues());
                holder.expandLayout.setOnClickListener((view) -> toggleExpand(holder, group, view));
                holder.childAdapter.setItems(group.getValues());
                holder.childAdapter.notifyDataSetChanged();
                // The row's adapter position is passed on as the group position, so row 0 reaches
                // selectFilterChild.
                holder.childAdapter.setItemListener((adapter, vh, itemPos) -> onChildClick(position, adapter, vh, itemPos));
                if (EmptyUtils.isNotEmpty(names)) {
                    holder.checkedView.setText(names.length() > 15 ? names.substring(0, 15) + "..." : names);
                    holder.checkedView.setTextColor(Color.parseColor("#F24646"));
                } else {
                    holder.checkedView.setText("全部");
                    holder.checkedView.setTextColor(Color.parseColor("#A1A1A1"));
                }
                // showAll survives rebinds, so an expanded group stays expanded.
                if (group.isShowAll()) {
                    holder.filtersView.setVisibility(View.VISIBLE);
                } else {
                    holder.filtersView.setVisibility(View.GONE);
                }
                //测量文字宽度，如果超过了最大宽度 右箭头就显示
                if (measureWidth(group) > DensityUtils.dp2px(301)) {
                    holder.checkedView.setEnabled(true);
                    holder.arrowView.setVisibility(View.VISIBLE);
                } else {
                    // When the chips fit in width, the all text and the toggle are hidden;
                    // INVISIBLE keeps the arrow's space so the row does not shift.
                    if (holder.checkedView.getText().toString().equals("全部")) {
                        holder.checkedView.setText("");
                    }
                    holder.checkedView.setEnabled(false);
                    //右箭头设为透明
                    holder.arrowView.setVisibility(View.INVISIBLE);
                }

            }
        }

        /**
         * Clears the hint while focused and restores the low price hint otherwise.
         */
        private void onPriceStartFocusChanged(FilterGroupViewHolder holder, View view, boolean hasFocus) {
            holder.priceStartInput.setHint(hasFocus ? "" : "最低价");
        }

        private void onPriceEndFocusChanged(FilterGroupViewHolder holder, View view, boolean hasFocus) {
            holder.priceEndInput.setHint(hasFocus ? "" : "最高价");
        }

        /**
         * Flips the full option list and records the state in the group; the arrow turns 90 when
         * collapsed and 270 when expanded.
         */
        private void toggleExpand(FilterGroupViewHolder holder, FilterGroup group, View view) {
            if (holder.filtersView.getVisibility() == View.VISIBLE) {
                group.setShowAll(false);
                holder.filtersView.setVisibility(View.GONE);
                holder.arrowView.setRotation(90);
            } else {
                holder.filtersView.setVisibility(View.VISIBLE);
                group.setShowAll(true);
                holder.arrowView.setRotation(270);
            }
        }

        /**
         * Forwards a chip tap from a child adapter to the fragment with the row's group position.
         */
        private void onChildClick(int groupPos, ChildFilterAdapter adapter, SearchWordViewHolder holder, int itemPos) {
            if (listener != null) {
                listener.onItemClick(this, groupPos, itemPos);
            }
        }

        /**
         * Estimates the width of all chips: each name's characters times 12sp plus 11dp padding
         * per side plus 12dp margin. At a scale where 1dp and 1sp are 1px, three two-character
         * names give 3 × (24 + 22 + 12) = 174, under the 301dp limit.
         */
        private float measureWidth(FilterGroup group) {
            float w = 0;
            float text = DensityUtils.sp2px(12);
            float padding = DensityUtils.dp2px(11);
            float margin = DensityUtils.dp2px(12);
            for (FilterGroup.FilterOption option : group.getValues()) {
                String data = option.getName();
                w += (text * data.length() + 2 * padding + margin);
            }
            return w;
        }

        /**
         * The watcher is kept in the view's tag so the next bind can remove it before adding a new
         * one.
         */
        private void bindPriceWatcher(EditText input, FilterGroup group, boolean isStart) {
            if (input.getTag() instanceof TextWatcher) {
                input.removeTextChangedListener((TextWatcher) input.getTag());
            }
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Every keystroke copies the text into the group, which buildParams and
                    // onDoneClick read later.
                    if (isStart) {
                        group.setStartPrice(charSequence.toString());
                    } else {
                        group.setEndPrice(charSequence.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            };
            input.setTag(watcher);
            input.addTextChangedListener(watcher);
        }

        /**
         * Joins selected names with commas and drops the trailing comma, so A and B selected give
         * "A,B" and none gives "".
         */
        private String joinSelectedNames(List<FilterGroup.FilterOption> values) {
            StringBuilder builder = new StringBuilder();
            for (FilterGroup.FilterOption option : values) {
                if (option.isSelected()) {
                    builder.append(option.getName()).append(",");
                }
            }
            if (EmptyUtils.isNotEmpty(builder.toString())) {
                builder.deleteCharAt(builder.length() - 1);
            }
            return builder.toString();
        }

        private FilterGroup getGroup(int position) {
            return groups.get(position);
        }

        @Override
        public int getItemCount() {
            return groups != null ? groups.size() : 0;
        }

        public void appendGroups(List<FilterGroup> groups) {
            //只保留前两组，其余替换为新的属性组
            if (this.groups.size() > 2) {
                this.groups.subList(2, this.groups.size()).clear();
            }
            // Attribute groups always allow independent toggles regardless of the server flag.
            for (FilterGroup group : groups) {
                group.setMutilPick(true);
            }
            // The category's own group objects are added, so taps in them set the flags that
            // buildParams reads from filterSource.
            this.groups.addAll(groups);
            notifyDataSetChanged();
        }

        /**
         * Drops any appended attribute groups and adds extraGroup in their place when the data has
         * one.
         */
        public void resetGroups() {
            if (this.groups.size() > 2) {
                this.groups.subList(2, groups.size()).clear();
            }
            if (filterData.extraGroup != null) {
                groups.add(filterData.extraGroup);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Finds the row views once and sets a wrapping Flexbox layout with chip spacing on both option
     * lists.
     */
    static class FilterGroupViewHolder extends RecyclerView.ViewHolder {

        private View expandLayout;
        private View priceLayout;
        private View noticeLayout;
        private EditText priceStartInput;
        private EditText priceEndInput;
        private View normalLayout;
        private TextView labelView;
        private ImageView arrowView;
        private RecyclerView filtersView;
        private RecyclerView singleLineFiltersView;
        private TextView checkedView;
        private ChildFilterAdapter childAdapter;
        private FlexboxLayoutManager flexLayoutManager;

        public FilterGroupViewHolder(@NonNull View view, List<FilterGroup> groups) {
            super(view);
            expandLayout = view.findViewById(R.id.layout_expand);
            priceLayout = view.findViewById(R.id.layout_price);
            noticeLayout = view.findViewById(R.id.layout_notice);
            priceStartInput = view.findViewById(R.id.etPriceStart);
            priceEndInput = view.findViewById(R.id.etPriceEnd);
            normalLayout = view.findViewById(R.id.layout_normal);
            labelView = view.findViewById(R.id.tvLabel);
            arrowView = view.findViewById(R.id.arrow);
            filtersView = view.findViewById(R.id.rlFilters);
            singleLineFiltersView = view.findViewById(R.id.rlFilters_singleLine);
            checkedView = view.findViewById(R.id.tv_checked);
            // The childAdapter field is filled later, on each bind.
            filtersView.setLayoutManager(new FlexboxLayoutManager(view.getContext()));
            //设置item间距
            filtersView.addItemDecoration(createItemDecoration());
            singleLineFiltersView.setLayoutManager(new FlexboxLayoutManager(view.getContext()));
            singleLineFiltersView.addItemDecoration(createItemDecoration());
        }


        /**
         * Each chip gets 6dp left and right and 7.5dp top and bottom, so neighbouring chips sit
         * 12dp apart across and 15dp apart down.
         */
        private RecyclerView.ItemDecoration createItemDecoration() {
            return new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.left = DensityUtils.dp2px(6);
                    outRect.right = DensityUtils.dp2px(6);
                    outRect.top = DensityUtils.dp2px(7.5f);
                    outRect.bottom = DensityUtils.dp2px(7.5f);
                }
            };
        }

    }

    /**
     * Receives apply and reset events; with no listener both buttons still update the fragment's
     * own state.
     */
    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindViewModel(ViewModelProvider provider) {
        super.bindViewModel(provider);
    }

    /**
     * onFilterApplied gets prices in units of one hundredth; onFilterReset fires before the
     * fragment clears its own state.
     */
    public interface FilterListener {
        public void onFilterApplied(PriceRangeFilter params);

        public void onFilterReset();
    }
}
