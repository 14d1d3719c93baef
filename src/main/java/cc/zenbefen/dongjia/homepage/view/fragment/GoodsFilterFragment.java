/*
 * Shows a right-hand drawer where the user picks a category, its attribute options and a price
 * range for a goods list, then hands the result to a FilterCallback. initView sets up the list and
 * asks the view model to load filter data for the market id in the arguments, and bindViewModel's
 * observer fills the list with the category group and the sort/price group. Tapping a category
 * adds that category's attribute groups after those first two rows. Done turns the current
 * selections into a PriceRangeFilter, sends it and keeps it as filterParams. Closing the drawer
 * removes the fragment and rolls the shared filter data back to that saved filter.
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
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.CategoryGroup2;
import cc.zenbefen.dongjia.homepage.datamodel.FilterGroup;
import cc.zenbefen.dongjia.homepage.datamodel.PriceRangeFilter;
import cc.zenbefen.dongjia.homepage.viewmodel.MarketViewModel;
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

/**
 * 商品筛选界面
 */


public class GoodsFilterFragment extends BaseFragment {
    /**
     * Argument key holding the market id given to newInstance; the same id is used for the
     * live-data lookup, the load request and clearFilter.
     */
    private static final String childCidKey = "childcid";

    private FilterGroupAdapter groupAdapter;
    private RecyclerView recyclerView;
    private View doneButton;
    private View resetButton;
    private DrawerLayout drawerLayout;
    private StatusLayout statusLayout;

    /**
     * Receives applied or reset filters; every call to it checks for null, so it may be left
     * unset.
     */
    private FilterCallback callback;
    private MarketViewModel viewModel;
    /**
     * Latest successful filter data from the view model; option objects inside it are changed in
     * place when the user selects something.
     */
    private MarketViewModel.MarketFilterResult filterData;

    /**
     * Index of the category whose attribute groups are shown, or -1 when none are.
     */
    private int selectedPosition = -1;

    public static GoodsFilterFragment newInstance(long marketId) {
        GoodsFilterFragment goodsFilterFragment = new GoodsFilterFragment();

        Bundle bundle = new Bundle();
        bundle.putLong(childCidKey, marketId);
        goodsFilterFragment.setArguments(bundle);
        return goodsFilterFragment;
    }

    public void setCallback(FilterCallback callback) {
        this.callback = callback;
    }

    /**
     * The filter last applied with Done, or the one built from the data when it first loads.
     * Drawer close restores the screen to this value.
     */
    private PriceRangeFilter filterParams = new PriceRangeFilter();

    private void openDrawer() {
        drawerLayout.openDrawer(GravityCompat.END);
    }

    private void closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.END);
    }

    @Override
    protected void bindViewModel(ViewModelProvider viewModelProvider) {
        super.bindViewModel(viewModelProvider);
        viewModel = viewModelProvider.get(MarketViewModel.class);
        // Only successful results are stored. A failed response sets the error message and
        // returns, leaving filterData and the list as they were.
        viewModel.getFilterLive(getArguments().getLong(childCidKey))
                .observe(this, new NonNullObserver<MarketViewModel.MarketFilterResult>() {
                    @Override
                    public void onValue(@NonNull MarketViewModel.MarketFilterResult marketFilterResult) {
                        statusLayout.setStatus(1);

                        // 接口请求错误
                        if (!marketFilterResult.response.success) {
                            statusLayout.setStatus(2);
                            statusLayout.setErrorMessage("网络请求失败，请重试");
                            return;
                        }


                        filterData = marketFilterResult;
                        // The filter already in the loaded data becomes the saved state, so
                        // closing the drawer without Done restores it.
                        filterParams = buildFilterParams();
                        // 设置数据源
                        ArrayList<FilterGroup> groups = new ArrayList<>();
                        // When both groups exist, the category group sits at position 0 and the
                        // sort/price group at 1. appendGroups and resetGroups keep these two rows
                        // and replace everything after them.
                        if (filterData.filterGroup != null) {
                            groups.add(filterData.filterGroup);
                        }
                        if (filterData.sortGroup != null) {
                            groups.add(filterData.sortGroup);
                        }
                        groupAdapter.setGroups(groups);

                        // Runs after setGroups so that appendGroups or resetGroups change the list
                        // just installed.
                        selectDefaultItem();
                    }
                });
    }

    // 第一次进来的时候，可能会有默认选择的筛选项
    private void selectDefaultItem() {
        // Picks the first category option already marked selected. Example: flags [false, true,
        // true] give index 1.
        if (filterData.filterGroup == null || !EmptyUtils.isNotEmpty(filterData.filterGroup.getValues()))
            return;

        int defaultSelectedIndex = -1;
        for (int i = 0; i < filterData.filterGroup.getValues().size(); i++) {
            if (filterData.filterGroup.getValues().get(i).isSelected()) {
                defaultSelectedIndex = i;
                break;
            }
        }

        // With no category selected, only the extra group, if any, is shown after the first two
        // rows.
        if (defaultSelectedIndex < 0) {
            clearFilters();
        } else {
            selectFilterItem(defaultSelectedIndex);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.homepage_fragment_result_filter;
    }

    @Override
    protected void initView(View root) {
        recyclerView = root.findViewById(R.id.rlContent);
        resetButton = root.findViewById(R.id.btnReset);
        doneButton = root.findViewById(R.id.btnDone);
        drawerLayout = root.findViewById(R.id.drawerLayout);
        statusLayout = root.findViewById(R.id.statusLayout);
        // The adapter must exist before bindViewModel's observer calls setGroups, and before
        // initListeners sets its click listener.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        groupAdapter = new FilterGroupAdapter(this);
        recyclerView.setAdapter(groupAdapter);

        statusLayout.setStatus(3);
        // The first id comes from the host activity's intent extra (0 when absent) and the second
        // from this fragment's arguments.
        viewModel.loadFilter(getActivity().getIntent().getLongExtra("intent_key_cid", 0L),
                getArguments().getLong(childCidKey, 0));
    }

    /**
     * Called after a child tap has already toggled the option at position, so its isSelected state
     * decides the branch. The previous category's attribute choices are cleared first, so they do
     * not carry over to another category.
     */
    private void selectFilterItem(int position) {
        clearSelection(selectedPosition);
        // 选中的分类
        if (filterData.filterGroup.getValues().get(position).isSelected()) {
            // filterSource categories are read at the same index as filterGroup options, so both
            // lists are kept in the same order.
            groupAdapter.appendGroups(filterData.filterSource.getCategories().get(position).getAttrs());
            selectedPosition = position;
        } else {
            groupAdapter.resetGroups();
            selectedPosition = -1;
        }
    }

    // 清除该分类下所有筛选项的选择状态
    private void clearSelection(int position) {
        // A negative position means no category was showing attributes, so there is nothing to
        // clear.
        if (position < 0 || !EmptyUtils.isNotEmpty(filterData.filterSource.getCategories().get(position)))
            return;

        for (FilterGroup group : filterData.filterSource.getCategories().get(position).getAttrs()) {
            if (EmptyUtils.isNotEmpty(group.getValues())) {
                for (FilterGroup.FilterOption option : group.getValues()) {
                    option.setSelected(false);
                }
            }
        }
    }

    // 重置所有筛选项，所有的二级选项
    private void clearFilters() {
        groupAdapter.resetGroups();
    }

    @Override
    protected void initListeners() {
        resetButton.setOnClickListener(this::onResetClicked);
        doneButton.setOnClickListener(this::onDoneClicked);
        // Closing the drawer ends this screen: the fragment removes itself, and any unapplied
        // edits are rolled back in the shared data.
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                if (getFragmentManager() != null) {
                    getFragmentManager().beginTransaction().remove(GoodsFilterFragment.this).commitAllowingStateLoss();
                }
                // refresh data
                restoreSelections();
            }
        });

        // Only taps on position 0, the category group, change which rows are shown; see
        // onGroupChanged.
        groupAdapter.setItemClickListener(this::onGroupChanged);
    }

    private void onResetClicked(View view) {
        KeyboardUtils.hideKeyboard(getActivity());
        if (callback != null) {
            callback.onFilterReset();
        }
        // Clears the saved filter, so the rollback that runs when the drawer closes empties both
        // price fields.
        filterParams = new PriceRangeFilter();
        viewModel.clearFilter(getArguments().getLong(childCidKey));
        closeDrawer();
    }

    /**
     * 点击完成按钮
     * @param view  完成按钮
     */
    private void onDoneClicked(View view) {
        KeyboardUtils.hideKeyboard(getActivity());
        // Nothing happens until data has loaded; the keyboard is still hidden.
        if (filterData == null) return;
        // 检查一下价格
        String startPrice = filterData.sortGroup.getStartPrice();
        String endPrice = filterData.sortGroup.getEndPrice();
        // Both prices are parsed as whole numbers. Example: "100" to "50" gives end < start and
        // the range toast. "12.5" fails to parse and gives the input-error toast. With only one
        // price filled, this check is skipped.
        if (EmptyUtils.isNotEmpty(startPrice) && EmptyUtils.isNotEmpty(endPrice)) {
            try {
                long start = Long.valueOf(startPrice);
                long end = Long.valueOf(endPrice);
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
        try {
            // A value that new BigDecimal cannot parse throws NumberFormatException. In that case
            // the callback is not called, and the saved filter and the drawer stay unchanged.
            params = buildFilterParams();
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity(), "价格输入有误", Toast.LENGTH_SHORT).show();
            return;
        }
        if (callback != null) {
            callback.onFilterApplied(buildFilterParams());
        }
        // Saved before the drawer closes, because the close listener restores the screen from
        // filterParams.
        filterParams = params;
        closeDrawer();
    }

    // 选中的筛选项改变了
    private void onGroupChanged(FilterGroupAdapter adapter, int groupPosition, int optionPosition) {
        // The adapter has already toggled the tapped option. Only the category group, position 0,
        // changes which attribute groups are listed.
        switch (groupPosition) {
            case 0:
                selectFilterItem(optionPosition);
                break;

            default:
                break;
        }

        // A full refresh, because the list of rows and the selected-name summaries may both have
        // changed.
        adapter.notifyDataSetChanged();
    }

    // 抽屉关闭时调用，把选择状态恢复为已保存的筛选参数
    private void restoreSelections() {
        // Runs on every drawer close. Selections and prices that were edited but not applied are
        // replaced with the saved filterParams.
        if (filterData == null) return;

        // 恢复价格
        if (filterParams.getHigherPrice() != null) {
            // Saved prices are in fen and are turned back into yuan with a scale of two: 1200
            // becomes "12" and 1250 "12.5".
            filterData.sortGroup.setEndPrice(MoneyUtils.fenToYuanTrimmed(filterParams.getHigherPrice()));
        } else {
            filterData.sortGroup.setEndPrice("");
        }
        // A missing saved price writes an empty string, so the field shows its hint again.
        if (filterParams.getLowerPrice() != null) {
            filterData.sortGroup.setStartPrice(MoneyUtils.fenToYuanTrimmed(filterParams.getLowerPrice()));
        } else {
            filterData.sortGroup.setStartPrice("");
        }

        // Without a category group there are no selection flags to restore; only prices are
        // restored.
        if (filterData.filterGroup == null) return;

        // 恢复分类选择
        clearAllSelections();
        // Everything is cleared first, so only the saved category and its saved attribute values
        // end up selected.
        applySavedSelections();
    }

    // 恢复保存的筛选参数
    private void applySavedSelections() {
        // 恢复分类选择
        if (filterParams.getGrandChildCid() != null) {
            // Counts options until the one whose id matches the saved category. That index then
            // picks the same category's attributes in filterSource.
            int selectedIndex = 0;
            for (FilterGroup.FilterOption option : filterData.filterGroup.getValues()) {
                if (option.getId() == filterParams.getGrandChildCid()) {
                    option.setSelected(true);
                    break;
                }
                selectedIndex++;
            }

            // 恢复选择的二级属性
            for (PriceRangeFilter.AttrFilter savedFilter : filterParams.getAttrs()) {
                // Saved attributes are matched to groups by name, and each matching group's values
                // are matched by name as well.
                for (FilterGroup group : filterData.filterSource.getCategories().get(selectedIndex).getAttrs()) {
                    if (savedFilter.getName().equals(group.getName())) {
                        markSelectedNames(savedFilter, group);
                    }
                }
            }
        }
    }

    /**
     * Clears every category flag and every attribute option of every category, not only those of
     * the shown category.
     */
    private void clearAllSelections() {
        // 所有分类都不选择
        for (FilterGroup.FilterOption option : filterData.filterGroup.getValues()) {
            option.setSelected(false);
        }
        // 所有的附加选型都不选择
        for (CategoryGroup2.CategoryItem item : filterData.filterSource.getCategories()) {
            for (FilterGroup group : item.getAttrs()) {
                for (FilterGroup.FilterOption option : group.getValues()) {
                    option.setSelected(false);
                }
            }
        }
    }

    // 选中保存的选择
    private void markSelectedNames(PriceRangeFilter.AttrFilter savedFilter, FilterGroup group) {
        // Every option whose name appears in the saved values is selected. Example: saved ["Red",
        // "Blue"] selects both, and any other options keep their current flags.
        List<FilterGroup.FilterOption> options = group.getValues();
        for (FilterGroup.FilterOption option : options) {
            for (String name : savedFilter.getValues()) {
                if (option.getName().equals(name)) {
                    option.setSelected(true);
                }
            }
        }


    }

    // 将筛选数据转换为参数对象，方便筛选
    private PriceRangeFilter buildFilterParams() {
        // Prices are entered in yuan and stored in fen. Example: "12.5" × 100 = 1250, and "12.345"
        // gives 1234.5, which longValue truncates to 1234. A string that is not a number makes new
        // BigDecimal throw NumberFormatException.
        PriceRangeFilter params = new PriceRangeFilter();
        // 价格, 单位元
        if (EmptyUtils.isNotEmpty(filterData.sortGroup.getStartPrice())) {
            params.setLowerPrice(new BigDecimal(filterData.sortGroup.getStartPrice())
                    .multiply(new BigDecimal(100)).longValue());
        }
        if (EmptyUtils.isNotEmpty(filterData.sortGroup.getEndPrice())) {
            params.setHigherPrice(new BigDecimal(filterData.sortGroup.getEndPrice())
                    .multiply(new BigDecimal(100)).longValue());
        }

        int selectedCid = findSelectedIndex(filterData.filterGroup);
        // With no category selected, the result carries only prices, and attrs is left at the
        // value PriceRangeFilter starts with.
        if (selectedCid == -1) return params;
        params.setGrandChildCid(filterData.filterGroup.getValues().get(selectedCid).getId());

        // Only groups with at least one selected option are added, each as its group name plus the
        // selected option names.
        List<PriceRangeFilter.AttrFilter> attrFilters = new ArrayList<>();
        // 属性
        for (FilterGroup group : filterData.filterSource.getCategories().get(selectedCid).getAttrs()) {
            List<String> names = selectedNames(group);
            if (EmptyUtils.isNotEmpty(names)) {
                PriceRangeFilter.AttrFilter attrFilter = new PriceRangeFilter.AttrFilter();
                attrFilter.setName(group.getName());
                attrFilter.setValues(names);
                attrFilters.add(attrFilter);
            }
        }
        params.setAttrs(attrFilters);


        return params;
    }

    /**
     * Returns the first selected index, or -1 for a null group, an empty group or one with nothing
     * selected.
     */
    private int findSelectedIndex(FilterGroup group) {
        if (group == null || !EmptyUtils.isNotEmpty(group.getValues())) return -1;
        for (int i = 0; i < group.getValues().size(); i++) {
            if (group.getValues().get(i).isSelected()) {
                return i;
            }
        }

        return -1;
    }

    // 某一组选中的项名字
    private List<String> selectedNames(FilterGroup group) {
        // Never returns null. A null or empty group gives an empty list, which callers treat as
        // nothing selected.
        List<String> results = new ArrayList<>();
        if (group == null || !EmptyUtils.isNotEmpty(group.getValues())) return results;
        for (FilterGroup.FilterOption option : group.getValues()) {
            if (option.isSelected()) {
                results.add(option.getName());
            }
        }
        return results;
    }

    /**
     * The drawer opens on every resume, not only the first one.
     */
    @Override
    public void onResume() {
        super.onResume();
        openDrawer();
    }

    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {

    }

    /**
     * 下拉过滤器
     */
    class FilterGroupAdapter extends RecyclerView.Adapter<FilterGroupHolder> {

        /**
         * Positions 0 and 1 hold the category and sort/price groups, and any attribute or extra
         * groups come after them. The list object is shared, and appendGroups and resetGroups
         * change it in place.
         */
        private List<FilterGroup> groups;
        private ItemClickListener itemClickListener;
        public FilterGroupAdapter(GoodsFilterFragment fragment) {
        }

        public void setItemClickListener(ItemClickListener clickListener) {
            this.itemClickListener = clickListener;
        }

        public void setGroups(List<FilterGroup> groups) {
            this.groups = groups;
            notifyDataSetChanged();
        }

        @Override
        public FilterGroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(FilterGroupHolder holder, int position) {
            bindHolder(holder, position);
        }

        public FilterGroupHolder createHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_item_goods_filter,
                    parent, false);
            return new FilterGroupHolder(view, groups);

        }

        /**
         * Each bind creates a fresh child adapter for the group and puts it on both option lists,
         * so the two lists show the same options and share their selection state.
         */
        public void bindHolder(@NonNull FilterGroupHolder holder, int position) {
            FilterGroup group = getGroup(position);
            holder.childAdapter = new ChildFilterAdapter(group.isMutilPick());
            holder.filtersRecycler.setAdapter(holder.childAdapter);
            holder.singleLineRecycler.setAdapter(holder.childAdapter);
            // 价格
            if (group.isPriceField()) {
                holder.normalLayout.setVisibility(View.GONE);
                holder.priceLayout.setVisibility(View.VISIBLE);
                holder.noticeLayout.setVisibility(View.GONE);
                // The text is set before the new watcher is attached below.
                holder.priceStartEdit.setText(group.getStartPrice());
                holder.priceEndEdit.setText(group.getEndPrice());

                // Typing writes straight into the group's start/end price strings, which
                // buildFilterParams reads later.
                bindPriceWatcher(holder.priceStartEdit, group, true);
                bindPriceWatcher(holder.priceEndEdit, group, false);

                // The hint is empty while a field has focus and comes back when it loses focus.
                holder.priceStartEdit.setOnFocusChangeListener((v, hasFocus) -> {
                    holder.priceStartEdit.setHint(hasFocus ? "" : "最低价");
                });
                holder.priceEndEdit.setOnFocusChangeListener((v, hasFocus) -> {
                    holder.priceEndEdit.setHint(hasFocus ? "" : "最高价");
                });
            } else if (group.isNoticeItem()) {
                holder.normalLayout.setVisibility(View.GONE);
                holder.priceLayout.setVisibility(View.GONE);
                holder.noticeLayout.setVisibility(View.VISIBLE);
            } else {
                holder.normalLayout.setVisibility(View.VISIBLE);
                holder.priceLayout.setVisibility(View.GONE);
                holder.noticeLayout.setVisibility(View.GONE); //公告

                holder.labelText.setText(group.getName());
                // Comma-joined names of the selected options, or "" when nothing is selected.
                String currentText = joinSelectedNames(group.getValues());
                holder.expandLayout.setOnClickListener((v) -> toggleExpand(holder, group, v));

                holder.childAdapter.setItems(group.getValues());
                holder.childAdapter.notifyDataSetChanged();
                // The outer row position is captured here, so a child tap reports which group it
                // came from.
                holder.childAdapter.setItemListener((childAdapter, childHolder, pos) -> onChildClick(position, childAdapter, childHolder, pos));

                if (EmptyUtils.isNotEmpty(currentText)) {
                    // Summaries longer than 15 characters are cut to their first 15 plus "...".
                    holder.checkedText.setText(currentText.length() > 15
                            ? currentText.substring(0, 15) + "..." : currentText);
                    holder.checkedText.setTextColor(Color.parseColor("#F24646"));
                } else {
                    holder.checkedText.setText("全部");
                    holder.checkedText.setTextColor(Color.parseColor("#A1A1A1"));
                }

                // showAll is stored on the group, so the expanded state survives rebinding and
                // recycling.
                if (group.isShowAll()) {
                    holder.filtersRecycler.setVisibility(View.VISIBLE);
                } else {
                    holder.filtersRecycler.setVisibility(View.GONE);
                }

                // 是否显示箭头
                float width = estimateWidth(group);
                // The arrow and the summary appear only when the options are estimated to be wider
                // than 301dp. Otherwise the summary is disabled, and the "全部" placeholder is
                // blanked, though a summary of real selections stays.
                if (width > DensityUtils.dp2px(301)) {
                    holder.checkedText.setEnabled(true);
                    holder.arrowView.setVisibility(View.VISIBLE);
                } else {
                    if (holder.checkedText.getText().toString().equals("全部")) {
                        holder.checkedText.setText("");
                    }
                    holder.checkedText.setEnabled(false);
                    holder.arrowView.setVisibility(View.INVISIBLE);
                }
            }
        }

        /**
         * The state is written both to the view and to the group, so a later bind reproduces it.
         * The arrow is rotated to 270 when open and to 90 when closed.
         */
        private void toggleExpand(FilterGroupHolder holder, FilterGroup group, View v) {
                if (holder.filtersRecycler.getVisibility() != View.VISIBLE) {
                    holder.filtersRecycler.setVisibility(View.VISIBLE);
                    group.setShowAll(true);
                    holder.arrowView.setRotation(270);
                } else {
                    group.setShowAll(false);
                    holder.filtersRecycler.setVisibility(View.GONE);
                    holder.arrowView.setRotation(90);
                }
        }

        /**
         * Forwards the group position and the option index to the fragment's listener. The child
         * adapter and holder are not passed on.
         */
        private void onChildClick(int parentPosition, ChildFilterAdapter adapter, SearchWordHolder holder, int position) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(this, parentPosition, position);
            }
        }

        /**
         * Rough total width of all option chips. Example, taking 1sp as 1dp: a 2-character name
         * costs 2×12 + 2×11 + 12 = 58dp, so five such options come to 290dp, which is under the
         * 301dp threshold.
         */
        private float estimateWidth(FilterGroup group) {
            float width = 0.0F;
            float sp = DensityUtils.sp2px(12);
            float pad = DensityUtils.dp2px(11);
            float margin = DensityUtils.dp2px(12);
            for (FilterGroup.FilterOption option : group.getValues()) {
                width += option.getName().length() * sp + 2 * pad + margin;
            }
            return width;
        }

        private void bindPriceWatcher(EditText priceStartEdit, FilterGroup group,
                                      boolean start) {
            // The current watcher is kept in the view's tag, so a recycled holder drops the
            // watcher from its previous bind. Without this, each edit would also write into
            // earlier groups and watchers would pile up.
            Object oldWatcher = priceStartEdit.getTag();
            if (oldWatcher instanceof TextWatcher) {
                priceStartEdit.removeTextChangedListener((TextWatcher) oldWatcher);
            }
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (start) {
                        group.setStartPrice(charSequence.toString());
                    } else {
                        group.setEndPrice(charSequence.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            };
            priceStartEdit.setTag(watcher);
            priceStartEdit.addTextChangedListener(watcher);
        }

        private String joinSelectedNames(List<FilterGroup.FilterOption> options) {
            StringBuilder builder = new StringBuilder();
            for (FilterGroup.FilterOption option : options) {
                if (option.isSelected()) {
                    builder.append(option.getName());
                    builder.append(",");
                }
            }

            // Removes the trailing comma. Example: "A,B," becomes "A,B"; with no selection the
            // string stays empty and nothing is removed.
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

        // 添加新的分类信息
        public void appendGroups(List<FilterGroup> newGroups) {
            // 清空之前显示的分类信息
            if (groups.size() > 2) {
                // Keeps the first two rows and drops any attribute or extra groups shown before.
                groups.subList(2, groups.size()).clear();
            }
            // Attribute groups are flagged multi-pick, so tapping one option does not clear the
            // others in its group.
            for (FilterGroup group : newGroups) {
                group.setMutilPick(true);
            }
            groups.addAll(newGroups);

            notifyDataSetChanged();
        }

        // 全部重置
        public void resetGroups() {
            // 清空之前显示的分类信息
            if (groups.size() > 2) {
                groups.subList(2, groups.size()).clear();
            }

            // After the trim, the extra group is added back, so reset shows it in place of
            // category attributes.
            if (filterData.extraGroup != null) {
                groups.add(filterData.extraGroup);
            }

            notifyDataSetChanged();
        }
    }

    static class FilterGroupHolder extends RecyclerView.ViewHolder {
        private TextView labelText;
        private ImageView arrowView;
        private RecyclerView filtersRecycler;
        private RecyclerView singleLineRecycler;
        private TextView checkedText;
        private View normalLayout;
        private View priceLayout;
        private View expandLayout;
        private View noticeLayout;
        private ChildFilterAdapter childAdapter;
        private FlexboxLayoutManager layoutManager;
        private EditText priceStartEdit;
        private EditText priceEndEdit;

        public FilterGroupHolder(View itemView, List<FilterGroup> groups) {
            super(itemView);
            expandLayout = itemView.findViewById(R.id.layout_expand);
            priceLayout = itemView.findViewById(R.id.layout_price);
            noticeLayout = itemView.findViewById(R.id.layout_notice);
            priceStartEdit = itemView.findViewById(R.id.etPriceStart);
            priceEndEdit = itemView.findViewById(R.id.etPriceEnd);
            normalLayout = itemView.findViewById(R.id.layout_normal);
            labelText = itemView.findViewById(R.id.tvLabel);
            arrowView = itemView.findViewById(R.id.arrow);
            filtersRecycler = itemView.findViewById(R.id.rlFilters);
            singleLineRecycler = itemView.findViewById(R.id.rlFilters_singleLine);
            checkedText = itemView.findViewById(R.id.tv_checked);
            // Both option lists use a flexbox layout, so the chips wrap across lines.
            filtersRecycler.setLayoutManager(new FlexboxLayoutManager(itemView.getContext()));
            filtersRecycler.addItemDecoration(createSpacingDecoration());
            singleLineRecycler.setLayoutManager(new FlexboxLayoutManager(itemView.getContext()));
            singleLineRecycler.addItemDecoration(createSpacingDecoration());
        }

        /**
         * Gives each chip 6dp left and right and 7.5dp top and bottom, so neighbouring chips sit
         * 12dp apart across and 15dp apart down.
         */
        private RecyclerView.ItemDecoration createSpacingDecoration() {
            return new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.left = DensityUtils.dp2px(6);
                    outRect.right = DensityUtils.dp2px(6);
                    outRect.top = DensityUtils.dp2px(7.5F);
                    outRect.bottom = DensityUtils.dp2px(7.5F);
                }
            };
        }
    }

    private static class ChildFilterAdapter extends RecyclerView.Adapter<SearchWordHolder> {
        private List<FilterGroup.FilterOption> items;
        private ItemClickCallback<ChildFilterAdapter, SearchWordHolder> listener;
        /**
         * Filled from the group's multi-pick flag. When false, a tap first clears the other
         * options, so at most one stays selected.
         */
        private boolean singleSelect;
        /**
         * Zero means no cap; any other value is returned as the item count. Example: a limit of 4
         * with 10 options shows 4.
         */
        private int itemLimit = 0;

        public ChildFilterAdapter(boolean singleSelect) {
            this.singleSelect = singleSelect;
        }

        public void setItems(List<FilterGroup.FilterOption> items) {
            this.items = items;
        }

        public void setItemListener(ItemClickCallback<ChildFilterAdapter, SearchWordHolder> listener) {
            this.listener = listener;
        }

        @Override
        public SearchWordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(SearchWordHolder holder, int position) {
            bindHolder(holder, position);
        }

        public SearchWordHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_item_search_result_goods_filter_child,
                    parent, false);
            return new SearchWordHolder(view);
        }

        public void bindHolder(SearchWordHolder holder, int position) {
            FilterGroup.FilterOption option = items.get(position);
            holder.wordText.setText(option.getName());
            holder.wordText.setOnClickListener((v) -> onItemTapped(option, holder, position, v));

            // 更新选中状态
            if (option.isSelected()) {
                holder.wordText.setBackgroundResource(R.drawable.homepage_bg_search_result_goods_filter_child_item_selected);
                holder.wordText.setTextColor(Color.parseColor("#F24646"));
            } else {
                holder.wordText.setBackgroundResource(R.drawable.homepage_bg_search_result_goods_filter_child_item_normal);
                holder.wordText.setTextColor(Color.parseColor("#333333"));
            }
        }


        /**
         * Flips the tapped option. Because other options may be cleared first, the fragment's
         * listener then refreshes the whole list, since notifyItemChanged alone would redraw only
         * this chip.
         */
        private void onItemTapped(FilterGroup.FilterOption option, SearchWordHolder holder, int position, View view) {
            // 标记为 false 时只能单选，先取消同组其它选项
            if (!singleSelect) {
                clearOtherSelection(option);
            }

            // The toggle happens before the callback, so selectFilterItem sees the new state.
            option.setSelected(!option.isSelected());

            // 回调到Adapter刷新数据
            if (listener != null) {
                // The single-chip redraw also runs only when a listener is set.
                listener.onItemClickListener(this, holder, position);
                notifyItemChanged(position);
            }
        }

        // 取消同组已经选择了的选项
        private void clearOtherSelection(FilterGroup.FilterOption option) {
            // Compares by reference, so only the tapped option object keeps its flag.
            for (FilterGroup.FilterOption item : items) {
                if (item != option) {
                    item.setSelected(false);
                }
            }
        }

        public FilterGroup.FilterOption getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getItemCount() {
            return itemLimit != 0 ? itemLimit : (items != null ? items.size() : 0);
        }

        public void setItemLimit(int limit) {
            itemLimit = limit;
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the single text view that shows one option's name and its selected style.
     */
    private static class SearchWordHolder extends RecyclerView.ViewHolder {
        public TextView wordText;

        public SearchWordHolder(View itemView) {
            super(itemView);
            wordText = itemView.findViewById(R.id.tvSearchWord);
        }
    }

    /**
     * 筛选项被选中
     */
    interface ItemClickListener {

        // 选中的分类和选中的项目
        void onItemClick(FilterGroupAdapter groupAdapter, int groupPosition, int selectedPosition);
    }

    // 筛选回调
    public interface FilterCallback {
        /**
         * Prices in the argument are in fen. Example: an entry of "12" arrives as 1200.
         */
        void onFilterApplied(@NonNull PriceRangeFilter param);

        /**
         * Called on Reset before the saved filter is cleared and the drawer closes.
         */
        void onFilterReset();
    }
}
