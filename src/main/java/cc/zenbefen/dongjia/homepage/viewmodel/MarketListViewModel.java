/*
 * Backs one market list screen. It pages goods for a category, optionally with a price-range
 * filter, and loads the child-category filter once. Goods pages and filter data each go to their
 * own CallbackLiveData, wrapped with the raw response so observers can check success. Goods
 * results carry the page index they were requested for, and each item is stamped with the
 * response's pvid before publishing.
 */
package cc.zenbefen.dongjia.homepage.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.homepage.api.HomePageApi;
import cc.zenbefen.dongjia.homepage.datamodel.CategoryGroup2;
import cc.zenbefen.dongjia.homepage.datamodel.FilterGroup;
import cc.zenbefen.dongjia.homepage.datamodel.GoodsItem;
import cc.zenbefen.dongjia.homepage.datamodel.PriceRangeFilter;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 市场列表
 */
public class MarketListViewModel extends DisposableViewModel {
    private CallbackLiveData<ListGoodsResult> goodsLive;
    private CallbackLiveData<ListFilterResult> filterLive;
    private final HomePageApi repository;

    {
        goodsLive = new CallbackLiveData<>();
        filterLive = new CallbackLiveData<>();
        repository = HomePageApi.create(disposables);
    }

    public CallbackLiveData<ListGoodsResult> getGoodsLive() {
        return goodsLive;
    }

    public CallbackLiveData<ListFilterResult> getFilterLive() {
        return filterLive;
    }

    /**
     * 加载商品（带筛选条件）
     */
    public void loadGoodsWithFilter(long rootCategoryId, long categoryId, int pageIndex, PriceRangeFilter filter, int orderBy, int sortType) {
        // The repository takes sortType before orderBy, the reverse of this method's parameter
        // order; "index.market" is the fixed source string for both goods calls.
        repository.fetchFilteredProductList(
                "index.market",
                rootCategoryId,
                categoryId,
                sortType,
                orderBy,
                pageIndex,
                filter,
                result -> onGoodsLoaded2(pageIndex, result)
        );
    }

    private void onGoodsLoaded2(int pageIndex, Result2 response) {
        ListGoodsResult goodsResult = new ListGoodsResult();
        goodsResult.response = response;
        // The page index is captured from the request, so the observer knows which page this
        // response answers even if responses arrive out of order.
        goodsResult.pageIndex = pageIndex;
        applyItemExtras(goodsResult.response);
        goodsLive.setValue(goodsResult);
    }

    /**
     * 加载商品列表
     */
    public void loadGoodsPage(long rootCategoryId, long categoryId, int pageIndex, int orderBy, int sortType) {
        repository.fetchProductList(
                "index.market",
                rootCategoryId,
                categoryId,
                sortType,
                orderBy,
                pageIndex,
                result -> onGoodsLoaded(pageIndex, result)
        );
    }

    private void onGoodsLoaded(int pageIndex, Result2 response) {
        ListGoodsResult goodsResult = new ListGoodsResult();
        goodsResult.response = response;
        goodsResult.pageIndex = pageIndex;
        applyItemExtras(goodsResult.response);
        goodsLive.setValue(goodsResult);
    }

    /**
     * 加载子分类筛选
     */
    public void loadFilter(long rootCategoryId, long categoryId) {
        // Fetches only while no filter result is held. After a success or a failure the value
        // stays set until clearFilter or resetFilter nulls it.
        if (filterLive.getValue() == null) {
            repository.fetchChildCategory(rootCategoryId, categoryId, result -> onFilterLoaded(result));
        }
    }

    private void onFilterLoaded(Result2 response) {
        ListFilterResult filterResult = new ListFilterResult();
        // buildFilterGroup returns null when there is no data or no child categories, so
        // filterGroup may be null while sortGroup is always set.
        filterResult.filterGroup = buildFilterGroup((CategoryGroup2) response.data);
        filterResult.filterSource = (CategoryGroup2) response.data;
        filterResult.sortGroup = FilterGroup.createPriceFilter();
        filterResult.response = response;
        filterLive.setValue(filterResult);
    }

    /**
     * Maps each child category to an option with its name and id, keeping order, under one group
     * with a fixed label.
     */
    private FilterGroup buildFilterGroup(CategoryGroup2 group) {
        if (group == null || !EmptyUtils.isNotEmpty(group.getCategories())) return null;
        List<FilterGroup.FilterOption> list = new ArrayList<>();
        for (CategoryGroup2.CategoryItem item : group.getCategories()) {
            FilterGroup.FilterOption option = new FilterGroup.FilterOption();
            option.setName(item.getName());
            option.setId(item.getId());
            list.add(option);
        }
        FilterGroup filterGroup = new FilterGroup();
        filterGroup.setValues(list);
        filterGroup.setName("全部类目");
        return filterGroup;
    }

    /**
     * Stamps every goods item with the response-level pvid so each item carries it on its own;
     * null or empty data is left alone.
     */
    private void applyItemExtras(Result2<List<GoodsItem>> response) {
        if (EmptyUtils.isEmpty(response.data)) return;
        for (GoodsItem item : response.data) {
            item.setPvid(response.pvid);
        }
    }

    /**
     * 清除筛选
     */
    public void clearFilter() {
        // Nulling the value makes the next loadFilter fetch again.
        filterLive.setValue(null);
    }

    /**
     * 重置筛选
     */
    public void resetFilter() {
        filterLive.setValue(null);
    }

    public static class ListFilterResult {
        public Result2 response;
        public FilterGroup filterGroup;
        public FilterGroup sortGroup;
        public FilterGroup extraGroup;
        public CategoryGroup2 filterSource;
    }

    public static class ListSortConfig {
        public int sortType;
        public int orderBy;
    }

    public class ListGoodsResult {
        public Result2<List<GoodsItem>> response;
        public int pageIndex;
    }

}
