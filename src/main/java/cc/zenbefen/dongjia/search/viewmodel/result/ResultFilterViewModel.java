/*
 * Keeps one tab's filter state in LiveData for the filter drawer to observe. setFilterData and
 * updateFilters replace the value only with a non-null state, so a page that brings none keeps the
 * drawer's current filters. reset edits the held state in place and sets it again so observers
 * redraw.
 */
package cc.zenbefen.dongjia.search.viewmodel.result;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cc.zenbefen.dongjia.search.datamodel.FilterGroup;
import cc.zenbefen.dongjia.search.datamodel.FilterSection;
import cc.zenbefen.dongjia.search.datamodel.SearchState;

/**
 * 一个结果标签页的筛选状态，由该页的首页结果给出，筛选抽屉读取并修改。
 */
public class ResultFilterViewModel extends ViewModel {

    private final MutableLiveData<SearchState> filterState = new MutableLiveData<>();

    public LiveData<SearchState> getFilterState() {
        return filterState;
    }

    /**
     * 首页结果带回的筛选状态；null 不替换已有的状态。
     */
    public void setFilterData(SearchState state) {
        if (state != null) {
            // setValue is the main-thread LiveData setter, so the state must be delivered on the
            // main thread.
            filterState.setValue(state);
        }
    }

    /**
     * Same as setFilterData; the goods tab hands the state over under this name.
     */
    public void updateFilters(SearchState state) {
        setFilterData(state);
    }

    /**
     * 清空价格与所有选中项，状态本身保留。
     */
    public void reset() {
        SearchState state = filterState.getValue();
        if (state == null) {
            return;
        }
        if (state.priceGroup != null) {
            state.priceGroup.setMinPrice("");
            state.priceGroup.setMaxPrice("");
        }
        clear(state.categoryGroup);
        if (state.sections != null) {
            for (FilterSection section : state.sections) {
                // Entries and their groups are walked without null checks, so each section must
                // carry non-null lists.
                for (FilterSection.Entry entry : section.getEntries()) {
                    for (FilterGroup group : entry.getGroups()) {
                        clear(group);
                    }
                }
            }
        }
        // The same object is set again, because without this call observers would not learn of the
        // cleared selections.
        filterState.setValue(state);
    }

    private static void clear(FilterGroup group) {
        if (group != null && group.getItems() != null) {
            for (FilterGroup.FilterItem item : group.getItems()) {
                item.setSelected(false);
            }
        }
    }
}
