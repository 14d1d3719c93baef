/*
 * Shows a right-side drawer where the user picks a category, the attribute values that belong to
 * it and a price range, then confirms or resets the choice. A keyed ResultFilterViewModel supplies
 * a SearchState whose groups the adapters edit in place as the user taps chips or types prices.
 * The outer adapter lists the category group and the price group first, then the selected
 * category's attribute groups or a notice group. Confirming saves a FilterOptions snapshot in
 * selectedFilter and reports to the FilterActionListener. Closing the drawer removes the fragment
 * and writes that snapshot back into the shared state, so changes made but not confirmed are
 * undone.
 */
package cc.zenbefen.dongjia.search.view.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.lib.util.KeyboardUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.search.R;
import cc.zenbefen.dongjia.search.viewmodel.result.ResultFilterViewModel;
import cc.zenbefen.dongjia.search.datamodel.FilterGroup;
import cc.zenbefen.dongjia.search.datamodel.FilterSection;
import cc.zenbefen.dongjia.search.datamodel.SearchState;
import cc.zenbefen.dongjia.search.datamodel.filter.FilterOptions;
import cc.zenbefen.dongjia.search.utils.OnItemClickListener;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchResultFilterNewFragment extends BaseFragmentX {

    private static final String VIEW_MODEL_KEY = "viewModelKey";

    private RecyclerView recyclerView;
    private View resetButton;
    private View doneButton;

    private ResultFilterViewModel viewModel;
    private DrawerLayout drawerLayout;

    private FilterGroupAdapter adapter;

    private FilterActionListener listener;

    /**
     * Used as the ViewModelProvider key, so fragments that use the same key and provider get the
     * same ResultFilterViewModel.
     */
    private String viewModelKey = "";

    /**
     * Latest state from the view model; the adapters change its groups' selection flags and price
     * strings directly.
     */
    private SearchState resultData;

    /**
     * Position, in the category group, of the category whose attribute groups are shown below the
     * first two rows; -1 when none are shown.
     */
    private int selectedIndex = -1;

    public static SearchResultFilterNewFragment newInstance(String viewModelKey) {
        final SearchResultFilterNewFragment f = new SearchResultFilterNewFragment();
        final Bundle b = new Bundle();
        b.putString(VIEW_MODEL_KEY, viewModelKey);
        f.setArguments(b);
        return f;
    }

    public void setListener(FilterActionListener listener) {
        this.listener = listener;
    }

    private void openDrawer() {
        drawerLayout.openDrawer(Gravity.END);
    }

    private void closeDrawer() {
        drawerLayout.closeDrawer(Gravity.END);
    }

    /**
     * Last confirmed filter, or the one built when the state last arrived; syncFromRequest uses it
     * to put the state back when the drawer closes.
     */
    FilterOptions selectedFilter = new FilterOptions();

    /**
     * Turns the current in-place selections of resultData into a request; prices go from decimal
     * strings to whole cents.
     */
    private FilterOptions buildRequest() {
        final FilterOptions f = new FilterOptions();
        f.setSelectedItems(getSelectedItems());
        f.setAttributes(buildAttributes());

        // The price string times 100, with longValue dropping any fraction: "12.5" gives 1250 and
        // "0.999" gives 99. A string BigDecimal cannot parse throws NumberFormatException here.
        if (resultData.priceGroup != null && CollectionUtils.isNotEmpty(resultData.priceGroup.getMinPrice())) {
            f.setMinPrice(new BigDecimal(resultData.priceGroup.getMinPrice()).multiply(new BigDecimal(100)).longValue());
        } else {
            f.setMinPrice((Long) null);
        }

        if (resultData.priceGroup != null && CollectionUtils.isNotEmpty(resultData.priceGroup.getMaxPrice())) {
            f.setMaxPrice(new BigDecimal(resultData.priceGroup.getMaxPrice()).multiply(new BigDecimal(100)).longValue());
        } else {
            f.setMaxPrice((Long) null);
        }

        return f;
    }

    /**
     * Returns null rather than an empty list when no category is selected, otherwise a one-element
     * list.
     */
    public List<FilterOptions.FilterValue> getSelectedItems() {
        final FilterOptions.FilterValue fv = findSelectedOption(resultData.categoryGroup);
        if (fv == null) {
            return null;
        }
        return Collections.singletonList(fv);
    }

    /**
     * Only the first selected item is used; a null group or one with no selection gives null.
     */
    private FilterOptions.FilterValue findSelectedOption(FilterGroup group) {
        if (group != null) {
            List<FilterGroup.FilterItem> items = group.getItems();
            for (final FilterGroup.FilterItem item : items) {
                if (item.isSelected()) {
                    final FilterOptions.FilterValue fv = new FilterOptions.FilterValue();
                    fv.setName(item.getName());
                    fv.setId(item.getId());
                    return fv;
                }
            }
        }

        return null;
    }

    @Override
    protected void parseArguments(@Nullable Bundle savedInstanceState) {
        // The key is read only when a saved-state bundle is passed in; otherwise it keeps its
        // initial value.
        if (savedInstanceState != null) {
            viewModelKey = savedInstanceState.getString(VIEW_MODEL_KEY, "");
        }
    }

    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {
    }

    @Override
    protected void initSharedViewModel(ViewModelProvider viewModelProvider) {
        super.initSharedViewModel(viewModelProvider);
        // Keyed lookup, so this fragment and any other user of the same key share one
        // ResultFilterViewModel instance.
        viewModel = viewModelProvider.get(viewModelKey, ResultFilterViewModel.class);
        viewModel.getFilterState().observe(this, new Observer<SearchState>() {
            @Override
            public void onChanged(SearchState searchState) {
                SearchResultFilterNewFragment.this.resultData = searchState;
                // Snapshot taken before any editing, so closing without confirming goes back to
                // the state as it was delivered.
                selectedFilter = buildRequest();
                // Category goes first and price second; appendItems and resetItems keep the first
                // two rows and onChildSelected treats parent position 0 as the category group, so
                // this order matters.
                List<FilterGroup> filterGroups = new ArrayList<>();
                if (resultData.categoryGroup != null) {
                    filterGroups.add(resultData.categoryGroup);
                }

                if (resultData.priceGroup != null) {
                    filterGroups.add(resultData.priceGroup);
                }
                adapter.setFilters(filterGroups);
                // Reset before restoring so clearSelection does not use an index from the earlier
                // state on the new entries.
                selectedIndex = -1;
                restoreSelection();
            }
        });
    }

    /**
     * Rebuilds the rows below category and price from the category group's flags: the first
     * selected category shows its attribute groups, and no selection shows the notice group.
     */
    private void restoreSelection() {
        if (resultData.categoryGroup == null || !CollectionUtils.isNotEmpty(resultData.categoryGroup.getItems())) {
            return;
        }

        int targetSelectedIndex = -1;
        for (int i = 0; i < resultData.categoryGroup.getItems().size(); i++) {
            if (resultData.categoryGroup.getItems().get(i).isSelected()) {
                targetSelectedIndex = i;
                break;
            }
        }

        if (targetSelectedIndex < 0) {
            clearFilters();
        } else {
            selectItem(targetSelectedIndex);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_fragment_result_filter;
    }

    @Override
    protected void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.rlContent);
        resetButton = rootView.findViewById(R.id.btnReset);
        doneButton = rootView.findViewById(R.id.btnDone);
        drawerLayout = rootView.findViewById(R.id.drawerLayout);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        adapter = new FilterGroupAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Category items line up by index with the entries of the first section; entry i holds the
     * attribute groups of category i. The old category's attribute choices are cleared before its
     * rows are replaced.
     */
    private void selectItem(int index) {
        clearSelection(selectedIndex);
        // The chip adapter has already toggled this flag before the click reaches here, so tapping
        // a selected category turns it off and takes its rows away.
        if (resultData.categoryGroup.getItems().get(index).isSelected()) {
            selectedIndex = index;
            adapter.appendItems(resultData.sections.get(0).getEntries().get(index).getGroups());
        } else {
            adapter.resetItems();
            selectedIndex = -1;
        }
    }

    /**
     * Clears only the attribute values under the category at index; a negative index means nothing
     * was shown and is ignored.
     */
    private void clearSelection(int index) {
        if (index < 0 || !CollectionUtils.isNotNull(resultData.sections.get(0).getEntries().get(index))) {
            return;
        }

        for (FilterGroup secondGroup : resultData.sections.get(0).getEntries().get(index).getGroups()) {
            if (CollectionUtils.isNotEmpty(secondGroup.getItems())) {
                for (FilterGroup.FilterItem item : secondGroup.getItems()) {
                    item.setSelected(false);
                }
            }
        }
    }

    private void clearFilters() {
        adapter.resetItems();
    }

    @Override
    protected void initListener() {
        resetButton.setOnClickListener(this::onResetClick);
        doneButton.setOnClickListener(this::onConfirmClick);

        // Closing the drawer removes the whole fragment; commitAllowingStateLoss lets this happen
        // even after state has been saved.
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                if (getFragmentManager() != null) {
                    getFragmentManager().beginTransaction().remove(SearchResultFilterNewFragment.this).commitAllowingStateLoss();
                }

                // Undoes edits that were never confirmed by writing selectedFilter back into the
                // shared state.
                syncFromRequest();
            }
        });

        adapter.setOnItemClickListener(this::onChildSelected);
    }

    private void onResetClick(View v) {
        VdsAgent.lambdaOnClick(v);
        KeyboardUtils.hideKeyboard(getActivity());
        // The view model resets the shared state; clearing selectedFilter as well makes
        // syncFromRequest, run when the drawer closes, empty the price strings and clear all
        // selections.
        viewModel.reset();

        if (listener != null) {
            listener.onReset();
        }

        selectedFilter = new FilterOptions();

        closeDrawer();
    }

    private void onConfirmClick(View v) {
        VdsAgent.lambdaOnClick(v);
        KeyboardUtils.hideKeyboard(getActivity());

        // Does nothing until a state has arrived or when no price group exists, so confirmation
        // needs a price group.
        if (resultData == null) {
            return;
        }

        if (resultData.priceGroup == null) {
            return;
        }

        String minPrice = resultData.priceGroup.getMinPrice();
        String maxPrice = resultData.priceGroup.getMaxPrice();

        boolean pass = true;
        // The order check runs only when both bounds pass isNotEmpty; each is parsed with
        // Long.parseLong, and a parse failure shows a toast and stops confirmation as a wrong
        // order does. For example, min "200" and max "100" fail the check.
        if (CollectionUtils.isNotEmpty(minPrice) && CollectionUtils.isNotEmpty(maxPrice)) {
            try {
                long min = Long.parseLong(minPrice);
                long max = Long.parseLong(maxPrice);
                if (max < min) {
                    Toast toast = Toast.makeText(getActivity(), "最高价不能低于最低价", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    pass = false;
                }
            } catch (Exception e) {
                Toast toast = Toast.makeText(getActivity(), "价格输入有误", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                pass = false;
            }
        }

        if (pass) {
            FilterOptions request;
            // buildRequest parses with BigDecimal, which throws NumberFormatException for text it
            // cannot read; in that case nothing is reported or saved.
            try {
                request = buildRequest();
            } catch (NumberFormatException e) {
                Toast toast = Toast.makeText(getActivity(), "价格输入有误", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                return;
            }
            if (listener != null) {
                // The listener gets the raw price strings as typed, not cents, along with
                // selections built again from the current state.
                listener.onConfirm(minPrice, maxPrice, getSelectedItems(), buildAttributes());
            }

            // Only now does the confirmed request become the snapshot that closing the drawer
            // restores.
            selectedFilter = request;

            closeDrawer();
        }
    }

    /**
     * Parent position 0 is the category group, whose choice changes which attribute rows exist;
     * for every group the whole list is redrawn to update the shown selections.
     */
    private void onChildSelected(FilterGroupAdapter adapter, int parentIndex, int childIndex) {
        if (parentIndex == 0) {
            selectItem(childIndex);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Writes the saved snapshot back into the shared state when the drawer closes. A null bound
     * becomes an empty price string, and the category and attribute flags are rebuilt from the
     * snapshot.
     */
    private void syncFromRequest() {
        if (resultData == null) {
            return;
        }

        if (selectedFilter.getMinPrice() != null) {
            // Cents come back to whole units with a scale of two: 1250 becomes "12.5" and 99
            // becomes "0.99".
            resultData.priceGroup.setMinPrice(MoneyUtils.fenToYuanTrimmed(selectedFilter.getMinPrice()));
        } else {
            resultData.priceGroup.setMinPrice("");
        }

        if (selectedFilter.getMaxPrice() != null) {
            resultData.priceGroup.setMaxPrice(MoneyUtils.fenToYuanTrimmed(selectedFilter.getMaxPrice()));
        } else {
            resultData.priceGroup.setMaxPrice("");
        }


        if (resultData.categoryGroup == null) {
            return;
        }

        clearAllSelections();

        restoreSelections();
    }

    /**
     * The category is found by name, not id, and index counts positions up to it so the matching
     * entry of the first section can be found. Attribute ranges are then matched to that entry's
     * groups by name.
     */
    private void restoreSelections() {
        if (!CollectionUtils.isNotEmpty(selectedFilter.getSelectedItems())) {
            return;
        }

        int index = 0;
        for (FilterGroup.FilterItem child : resultData.categoryGroup.getItems()) {
            if (child.getName().equals(selectedFilter.getSelectedItems().get(0).getName())) {
                child.setSelected(true);
                break;
            }
            index++;
        }

        if (!CollectionUtils.isNotEmpty(selectedFilter.getAttributes())) {
            return;
        }

        for (FilterOptions.FilterRange range : selectedFilter.getAttributes()) {
            for (FilterGroup item : resultData.sections.get(0).getEntries().get(index).getGroups()) {
                if (range.getName().equals(item.getName())) {
                    markSelectedValues(range, item);
                }
            }
        }
    }

    /**
     * Marks every chip whose name appears among the range's values; names not in the group are
     * ignored.
     */
    private void markSelectedValues(FilterOptions.FilterRange attr, FilterGroup group) {
        for (final FilterGroup.FilterItem child : group.getItems()) {
            for (final String val : attr.getValues()) {
                if (child.getName().equals(val)) {
                    child.setSelected(true);
                }
            }
        }
    }

    /**
     * Clears every category flag, then every attribute item in every entry of the first section,
     * not only the shown category's.
     */
    private void clearAllSelections() {
        for (FilterGroup.FilterItem child : resultData.categoryGroup.getItems()) {
            child.setSelected(false);
        }

        if (!CollectionUtils.isNotEmpty(resultData.categoryGroup.getItems())) {
            return;
        }

        for (FilterSection.Entry entry : resultData.sections.get(0).getEntries()) {
            for (FilterGroup group : entry.getGroups()) {
                for (FilterGroup.FilterItem child : group.getItems()) {
                    child.setSelected(false);
                }
            }
        }
    }


    /**
     * Gives one range per attribute group of the selected category that has at least one
     * selection, or null when there is no category group, no selected category or no selected
     * value. For example, a group "Size" with "S" and "L" selected gives a range named "Size" with
     * ["S", "L"].
     */
    private List<FilterOptions.FilterRange> buildAttributes() {
        final List<FilterOptions.FilterRange> ret = new ArrayList<>();
        if (resultData.categoryGroup == null || !CollectionUtils.isNotEmpty(resultData.categoryGroup.getItems())) {
            return null;
        }

        final int leftIndex = indexOfSelected(resultData.categoryGroup);
        if (leftIndex == -1) {
            return null;
        }

        for (FilterGroup child : resultData.sections.get(0).getEntries().get(leftIndex).getGroups()) {
            List<String> selected = collectSelectedNames(child);
            if (CollectionUtils.isNotEmpty(selected)) {
                FilterOptions.FilterRange range = new FilterOptions.FilterRange();
                range.setName(child.getName());
                range.setValues(selected);
                ret.add(range);
            }
        }

        if (CollectionUtils.isEmpty(ret)) {
            return null;
        }
        return ret;
    }

    /**
     * Keeps the item order of the group; an empty list means nothing is selected.
     */
    private List<String> collectSelectedNames(FilterGroup group) {
        final List<String> ret = new ArrayList<>();

        for (FilterGroup.FilterItem child : group.getItems()) {
            if (child.isSelected()) {
                ret.add(child.getName());
            }
        }

        return ret;
    }

    /**
     * First selected position, or -1, matching findSelectedOption's use of the first selection.
     */
    private int indexOfSelected(FilterGroup group) {
        for (int i = 0; i < group.getItems().size(); i++) {
            if (group.getItems().get(i).isSelected()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Receives the user's final choice; onConfirm runs only after the price check and the request
     * build both succeed.
     */
    public interface FilterActionListener {
        void onReset();

        void onConfirm(String minPrice, String maxPrice, List<FilterOptions.FilterValue> items, List<FilterOptions.FilterRange> attributes);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume opens the drawer, which includes the first display after the fragment is
        // added.
        openDrawer();
    }

    /**
     * Draws one row per FilterGroup in one of three layouts: price inputs, notice, or a group of
     * value chips that can expand.
     */
    class FilterGroupAdapter extends RecyclerView.Adapter<FilterGroupHolder> {

        private List<FilterGroup> filters;

        private OnChildClickListener listener;

        public void setOnItemClickListener(OnChildClickListener listener) {
            this.listener = listener;
        }

        /**
         * Keeps the caller's list and does not copy it; appendItems and resetItems later change
         * that same list.
         */
        public void setFilters(List<FilterGroup> filters) {
            this.filters = filters;
            this.notifyDataSetChanged();
        }

        @NonNull
        @Override
        public FilterGroupHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item_search_result_goods_filter, parent, false);
            return new FilterGroupHolder(view, this.filters);
        }

        @Override
        public void onBindViewHolder(@NonNull FilterGroupHolder holder, int position) {
            FilterGroup group = getItem(position);

            // A new chip adapter is made on every bind and shared by both chip lists in the row.
            // Its flag comes from isMultiSelect.
            holder.childAdapter = new FilterChildAdapter(group.isMultiSelect());
            holder.filters.setAdapter(holder.childAdapter);
            holder.singleLineFilters.setAdapter(holder.childAdapter);

            if (group.isPriceInput()) {
                // 有输入
                holder.layoutNotice.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.layoutNotice, View.GONE);
                holder.layoutNormal.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.layoutNormal, View.GONE);
                holder.layoutPrice.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.layoutPrice, View.VISIBLE);
                // The old watchers are removed first because they hold the group of an earlier
                // bind; otherwise setText would write these prices into that group.
                unbindPriceWatcher(holder.priceStart);
                unbindPriceWatcher(holder.priceEnd);
                holder.priceStart.setText(group.getMinPrice());
                holder.priceEnd.setText(group.getMaxPrice());

                // From here each keystroke writes into the group's min or max price string, which
                // buildRequest and onConfirmClick read.
                bindPriceWatcher(holder.priceStart, group, true);
                bindPriceWatcher(holder.priceEnd, group, false);
                // The placeholder hint is hidden while a field has focus and is put back when
                // focus leaves.
                holder.priceStart.setOnFocusChangeListener((view, hasfocus) -> {
                    if (hasfocus) {
                        holder.priceStart.setHint("");
                    } else {
                        holder.priceStart.setHint("最低价");
                    }
                });
                holder.priceEnd.setOnFocusChangeListener((view, hasfocus) -> {
                    if (hasfocus) {
                        holder.priceEnd.setHint("");
                    } else {
                        holder.priceEnd.setHint("最高价");
                    }
                });
            } else if (group.isNotice()) {
                // 温馨提示
                holder.layoutNormal.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.layoutNormal, View.GONE);
                holder.layoutPrice.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.layoutPrice, View.GONE);
                holder.layoutNotice.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.layoutNotice, View.VISIBLE);
            } else {
                // 普通
                holder.layoutNormal.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.layoutNormal, View.VISIBLE);
                holder.layoutPrice.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.layoutPrice, View.GONE);
                holder.layoutNotice.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.layoutNotice, View.GONE);
                holder.label.setText(group.getName());
                // Names of the selected chips joined with commas; if none are selected the row
                // shows a fixed placeholder in a second color.
                final String checked = joinSelectedNames(group.getItems());
                if (CollectionUtils.isNotEmpty(checked)) {
                    holder.checkedText.setText(checked);
                    holder.checkedText.setTextColor(Color.parseColor("#F24646"));
                } else {
                    holder.checkedText.setText("全部");
                    holder.checkedText.setTextColor(Color.parseColor("#A1A1A1"));
                }

                // Toggles the chip list and stores the state on the group, so a later rebind shows
                // the same expanded or collapsed state.
                holder.layoutExpand.setOnClickListener(v -> {
                    VdsAgent.lambdaOnClick(v);
                    if (holder.filters.getVisibility() != View.VISIBLE) {
                        holder.filters.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(holder.filters, View.VISIBLE);
                        group.setExpanded(true);
                        holder.arrow.setRotation(270);
                    } else {
                        group.setExpanded(false);
                        holder.filters.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(holder.filters, View.GONE);
                        holder.arrow.setRotation(90);
                    }
                });

                holder.childAdapter.setItems(group.getItems());
                holder.childAdapter.notifyDataSetChanged();
                // The outer position is captured here so the fragment can tell which group a chip
                // tap came from.
                holder.childAdapter.setOnItemClickListener((adapter, ignore, childIndex) -> onChildItemClick(position, adapter, ignore, childIndex));

                if (CollectionUtils.isNotEmpty(checked)) {
                    // Longer summaries are cut to 15 characters plus "...": a 20-character join
                    // keeps its first 15.
                    holder.checkedText.setText(checked.length() > 15 ? checked.substring(0, 15) + "..." : checked);
                    holder.checkedText.setTextColor(Color.parseColor("#F24646"));
                } else {
                    holder.checkedText.setText("全部");
                    holder.checkedText.setTextColor(Color.parseColor("#A1A1A1"));
                }

                if (group.isExpanded()) {
                    holder.filters.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.filters, View.VISIBLE);
                } else {
                    holder.filters.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.filters, View.GONE);
                }

                // If the estimated chip width is at most 301dp, the arrow is hidden, the summary
                // text is disabled, and the placeholder is cleared so the row shows no summary.
                float width = measureTextWidth(group);
                if (width > DensityUtils.dp2px(301)) {
                    holder.checkedText.setEnabled(true);
                    holder.arrow.setVisibility(View.VISIBLE);
                } else {
                    if ("全部".equals(holder.checkedText.getText().toString())) {
                        holder.checkedText.setText("");
                    }
                    holder.checkedText.setEnabled(false);
                    holder.arrow.setVisibility(View.INVISIBLE);
                }
            }
        }

        private void onChildItemClick(int parentIndex, FilterChildAdapter adapter, FilterChildHolder holder, int childIndex) {
            if (listener != null) {
                listener.onItemClick(this, parentIndex, childIndex);
            }
        }

        /**
         * Rough width of the chips laid out in one line. Each chip counts its name length times
         * 12sp, 11dp of padding on each side and 12dp of layout padding. At a density of 1, a
         * two-character name counts 24 + 22 + 12 = 58px, so three such chips give 174px.
         */
        private float measureTextWidth(FilterGroup group) {
            float textSize = DensityUtils.sp2px(12);
            float padding = DensityUtils.dp2px(11);
            float total = 0;
            float layoutPadding = DensityUtils.dp2px(12);
            for (FilterGroup.FilterItem item : group.getItems()) {
                float width = item.getName().length() * textSize + 2 * padding + layoutPadding;
                total += width;
            }
            return total;
        }

        /**
         * The watcher to remove is found in the view's tag, where bindPriceWatcher stored it.
         */
        private void unbindPriceWatcher(@NonNull EditText editText) {
            Object old = editText.getTag();
            if (old instanceof TextWatcher) {
                editText.removeTextChangedListener((TextWatcher) old);
            }
        }

        /**
         * Writes each text change into the group's min or max price depending on isStart. It also
         * keeps the watcher in the tag so the next bind can remove it.
         */
        private void bindPriceWatcher(@NonNull EditText editText, FilterGroup group, boolean isStart) {
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (isStart) {
                        group.setMinPrice(s.toString());
                    } else {
                        group.setMaxPrice(s.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            editText.addTextChangedListener(watcher);
            editText.setTag(watcher);
        }

        private FilterGroup getItem(int index) {
            return filters.get(index);
        }

        @Override
        public int getItemCount() {
            return filters != null ? filters.size() : 0;
        }

        /**
         * Comma-joined names of the selected items, with the trailing comma removed: A and C
         * selected gives "A,C". It returns an empty string when nothing is selected or the list is
         * empty.
         */
        private String joinSelectedNames(List<FilterGroup.FilterItem> items) {
            StringBuilder ret = new StringBuilder();
            if (CollectionUtils.isNotEmpty(items)) {
                for (FilterGroup.FilterItem c : items) {
                    if (c.isSelected()) {
                        ret.append(c.getName());
                        ret.append(",");
                    }
                }

                if (CollectionUtils.isNotEmpty(ret.toString())) {
                    ret.deleteCharAt(ret.length() - 1);
                }
            }

            return ret.toString();
        }

        /**
         * Replaces any rows after category and price with the given attribute groups, marking each
         * as appended first.
         */
        public void appendItems(List<FilterGroup> items) {
            // clear
            if (this.filters.size() > 2) {
                this.filters.subList(2, this.filters.size()).clear();
            }

            for (FilterGroup item : items) {
                item.setAppended(true);
            }

            this.filters.addAll(items);
            this.notifyDataSetChanged();
        }

        /**
         * Removes any rows after category and price and puts the notice group in their place when
         * the state has one.
         */
        public void resetItems() {
            // clear
            if (this.filters.size() > 2) {
                this.filters.subList(2, this.filters.size()).clear();
            }

            if (resultData.noticeGroup != null) {
                this.filters.add(resultData.noticeGroup);
            }
            this.notifyDataSetChanged();
        }
    }

    /**
     * Holds the views of one outer row; binding chooses which of the three layouts is visible.
     */
    static class FilterGroupHolder extends RecyclerView.ViewHolder {
        private View layoutNotice;
        private TextView label;
        private RecyclerView filters;
        private TextView checkedText;

        private View layoutPrice;
        private EditText priceStart;
        private EditText priceEnd;

        private View layoutExpand;
        private View layoutNormal;

        private ImageView arrow;
        private FlexboxLayoutManager flexLayoutManager;

        private FilterChildAdapter childAdapter;
        private RecyclerView singleLineFilters;

        public FilterGroupHolder(View itemView, List<FilterGroup> group) {
            super(itemView);
            this.layoutExpand = itemView.findViewById(R.id.layout_expand);
            this.layoutPrice = itemView.findViewById(R.id.layout_price);
            this.layoutNotice = itemView.findViewById(R.id.layout_notice);

            this.priceStart = itemView.findViewById(R.id.etPriceStart);
            this.priceEnd = itemView.findViewById(R.id.etPriceEnd);

            this.layoutNormal = itemView.findViewById(R.id.layout_normal);
            this.label = itemView.findViewById(R.id.tvLabel);
            this.filters = itemView.findViewById(R.id.rlFilters);
            this.singleLineFilters = itemView.findViewById(R.id.rlFilters_singleLine);
            this.checkedText = itemView.findViewById(R.id.tv_checked);
            this.arrow = itemView.findViewById(R.id.arrow);
            // Both chip lists wrap chips with a flexbox layout and use the same spacing.
            this.filters.setLayoutManager(new FlexboxLayoutManager(itemView.getContext()));
            this.filters.addItemDecoration(createItemDecoration());

            this.singleLineFilters.setLayoutManager(new FlexboxLayoutManager(itemView.getContext()));
            this.singleLineFilters.addItemDecoration(createItemDecoration());
        }

        @NonNull
        private RecyclerView.ItemDecoration createItemDecoration() {
            // Each chip gets 6dp on left and right and 7.5dp above and below, so neighbouring
            // chips are 12dp apart across and 15dp apart down.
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
     * Chips of one group; tapping one changes the shared FilterItem's selected flag before telling
     * the listener.
     */
    private static class FilterChildAdapter extends RecyclerView.Adapter<FilterChildHolder> {
        private OnItemClickListener<FilterChildAdapter, FilterChildHolder> listener;

        private boolean singleSelect;

        private List<FilterGroup.FilterItem> items;

        /**
         * Zero means the whole list is shown; any other value limits the count.
         */
        private int visibleCount = 0;

        public FilterChildAdapter(boolean singleSelect) {
            this.singleSelect = singleSelect;
        }

        public void setItems(List<FilterGroup.FilterItem> items) {
            this.items = items;
        }

        public void setOnItemClickListener(OnItemClickListener<FilterChildAdapter, FilterChildHolder> listener) {
            this.listener = listener;
        }

        @NonNull
        @Override
        public FilterChildHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FilterChildHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item_search_result_goods_filter_child, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull FilterChildHolder holder, int position) {
            final FilterGroup.FilterItem item = items.get(position);
            holder.label.setText(item.getName());
            // The position is captured at bind time and passed to the listener with this adapter
            // and holder.
            holder.label.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                // when the flag is off, only one item may stay selected
                if (!singleSelect) {
                    for (FilterGroup.FilterItem child : items) {
                        if (child != item) {
                            child.setSelected(false);
                        }
                    }
                }
                // Tapping a selected chip unselects it, so a group can end with no selection.
                item.setSelected(!item.isSelected());
                if (listener != null) {
                    listener.onItemClick(this, holder, position);
                    notifyItemChanged(position);
                }
            });

            // Background and text color follow the item's selected flag each time it binds.
            if (item.isSelected()) {
                holder.label.setBackgroundResource(R.drawable.search_bg_search_result_goods_filter_child_item_selected);
                holder.label.setTextColor(Color.parseColor("#F24646"));
            } else {
                holder.label.setBackgroundResource(R.drawable.search_bg_search_result_goods_filter_child_item_normal);
                holder.label.setTextColor(Color.parseColor("#333333"));
            }
        }

        public FilterGroup.FilterItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getItemCount() {
            // A nonzero visibleCount wins; otherwise the item list's size is used, or 0 when no
            // list is set.
            return visibleCount != 0 ? visibleCount : items != null ? items.size() : 0;
        }

        public void setVisibleCount(int visibleCount) {
            this.visibleCount = visibleCount;
            this.notifyDataSetChanged();
        }
    }

    private static class FilterChildHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public FilterChildHolder(View itemView) {
            super(itemView);

            this.label = itemView.findViewById(R.id.tvSearchWord);
        }
    }

    /**
     * Connects the outer adapter to the fragment, giving the group position and the chip position
     * in that group.
     */
    interface OnChildClickListener {
        void onItemClick(FilterGroupAdapter adapter, int parentIndex, int childIndex);
    }
}
