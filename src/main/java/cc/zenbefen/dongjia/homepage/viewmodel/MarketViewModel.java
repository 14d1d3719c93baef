/*
 * Multi-category version of the market list state. Goods, filter, sort and chosen price filter are
 * each kept per category id in LongSparseArray maps, so several category pages can share one view
 * model. getGoodsLive creates goods live data on demand. getFilterLive does the same for filter
 * live data and must be called for an id before loadFilter, clearFilter or onFilterLoaded touch
 * it. Goods loads read sort settings and remember the chosen filter under the root category id,
 * which reloadGoods later uses to repeat the same kind of request.
 */
package cc.zenbefen.dongjia.homepage.viewmodel;

import android.util.LongSparseArray;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.homepage.api.HomePageApi;
import cc.zenbefen.dongjia.homepage.datamodel.CategoryGroup2;
import cc.zenbefen.dongjia.homepage.datamodel.FilterGroup;
import cc.zenbefen.dongjia.homepage.datamodel.GoodsItem;
import cc.zenbefen.dongjia.homepage.datamodel.OrderBy;
import cc.zenbefen.dongjia.homepage.datamodel.PriceRangeFilter;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 市场
 */
public class MarketViewModel extends DisposableViewModel {

    /**
     * The goods callbacks key this map by root category id.
     */
    private LongSparseArray<CallbackLiveData<MarketGoodsResult>> goodsLive;
    private LongSparseArray<CallbackLiveData<MarketFilterResult>> filterLive;
    private LongSparseArray<MarketSortConfig> sortConfigs;
    /**
     * Holds the last filter passed to loadGoodsWithFilter for each root category; no entry means
     * unfiltered.
     */
    private LongSparseArray<PriceRangeFilter> selectedFilters;
    private final HomePageApi repository;

    {
        goodsLive = new LongSparseArray<>();
        filterLive = new LongSparseArray<>();
        sortConfigs = new LongSparseArray<>();
        selectedFilters = new LongSparseArray<>();
        repository = HomePageApi.create(disposables);
    }

    /**
     * Creates and stores the live data on first request, so the observer and the later callback
     * for the same id share one instance.
     */
    public CallbackLiveData<MarketGoodsResult> getGoodsLive(long categoryId) {
        CallbackLiveData<MarketGoodsResult> liveData = goodsLive.get(categoryId);
        if (liveData == null) {
            liveData = new CallbackLiveData<>();
            goodsLive.put(categoryId, liveData);
        }
        return liveData;
    }

    public CallbackLiveData<MarketFilterResult> getFilterLive(long categoryId) {
        CallbackLiveData<MarketFilterResult> liveData = filterLive.get(categoryId);
        if (liveData == null) {
            liveData = new CallbackLiveData<>();
            filterLive.put(categoryId, liveData);
        }
        return liveData;
    }

    /**
     * 保存排序状态
     */
    public void setSortOrder(long categoryId, int sortType, int orderBy) {
        MarketSortConfig config = new MarketSortConfig();
        config.sortType = sortType;
        config.orderBy = orderBy;
        sortConfigs.put(categoryId, config);
    }

    /**
     * 获取排序状态
     */
    public MarketSortConfig getSortConfig(long categoryId) {
        // Unlike the load methods, this stores the default config it creates (sortType 0, default
        // order), so later loads for the same id use it.
        MarketSortConfig config = sortConfigs.get(categoryId);
        if (config == null) {
            config = new MarketSortConfig();
            config.sortType = 0;
            config.orderBy = OrderBy.DEFAULT.get();
            sortConfigs.put(categoryId, config);
        }
        return config;
    }

    /**
     * 带价格筛选条件加载商品
     */
    public void loadGoodsWithFilter(long rootCategoryId, long categoryId, int pageIndex, PriceRangeFilter filter) {
        // Sort config is looked up under the root category id; without a stored entry, a default
        // is used for this call only.
        MarketSortConfig config = sortConfigs.get(rootCategoryId);
        if (config == null) {
            config = new MarketSortConfig();
            config.sortType = 0;
            config.orderBy = OrderBy.DEFAULT.get();
        }
        // Remembered before the request, so reloadGoods repeats it even if this load fails.
        selectedFilters.put(rootCategoryId, filter);
        repository.fetchFilteredProductList(
                "index.market",
                rootCategoryId,
                categoryId,
                config.sortType,
                config.orderBy,
                pageIndex,
                filter,
                result -> onGoodsLoaded2(pageIndex, rootCategoryId, result)
        );
    }

    private void onGoodsLoaded2(int pageIndex, long rootCategoryId, Result2 response) {
        MarketGoodsResult goodsResult = new MarketGoodsResult();
        goodsResult.response = response;
        goodsResult.pageIndex = pageIndex;
        applyItemExtras(goodsResult.response);
        // getGoodsLive creates the live data if nothing asked for it yet, so a result for a new id
        // is kept as its value.
        getGoodsLive(rootCategoryId).setValue(goodsResult);
    }

    /**
     * 加载商品列表
     */
    public void loadGoods(long rootCategoryId, long categoryId, int pageIndex) {
        MarketSortConfig config = sortConfigs.get(rootCategoryId);
        if (config == null) {
            config = new MarketSortConfig();
            config.sortType = 0;
            config.orderBy = OrderBy.DEFAULT.get();
        }
        repository.fetchProductList(
                "index.market",
                rootCategoryId,
                categoryId,
                config.sortType,
                config.orderBy,
                pageIndex,
                result -> onGoodsLoaded(pageIndex, rootCategoryId, result)
        );
    }

    private void onGoodsLoaded(int pageIndex, long rootCategoryId, Result2 response) {
        MarketGoodsResult goodsResult = new MarketGoodsResult();
        goodsResult.response = response;
        goodsResult.pageIndex = pageIndex;
        applyItemExtras(goodsResult.response);
        getGoodsLive(rootCategoryId).setValue(goodsResult);
    }

    /**
     * 加载子分类筛选
     */
    public void loadFilter(long rootCategoryId, long categoryId) {
        // Reads the map entry directly, so getFilterLive(categoryId) must have run first. Fetches
        // only while that id holds no filter result; filter results are keyed by categoryId, not
        // the root id.
        if (filterLive.get(categoryId).getValue() == null) {
            repository.fetchChildCategory(rootCategoryId, categoryId, result -> onFilterLoaded(categoryId, result));
        }
    }

    private void onFilterLoaded(long categoryId, Result2 response) {
        MarketFilterResult filterResult = new MarketFilterResult();
        filterResult.filterGroup = buildFilterGroup((CategoryGroup2) response.data);
        filterResult.filterSource = (CategoryGroup2) response.data;
        filterResult.sortGroup = FilterGroup.createPriceFilter();
        filterResult.response = response;
        // Same precondition: the entry for categoryId must exist when the response arrives.
        filterLive.get(categoryId).setValue(filterResult);
    }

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

    private void applyItemExtras(Result2<List<GoodsItem>> response) {
        if (EmptyUtils.isEmpty(response.data)) return;
        for (GoodsItem item : response.data) {
            item.setPvid(response.pvid);
        }
    }

    /**
     * 强制刷新商品列表
     */
    public void reloadGoods(long rootCategoryId, long categoryId, int pageIndex) {
        // A stored filter means the last load for this root was filtered, so the reload keeps it;
        // e.g. after loadGoodsWithFilter(9, 12, 1, f), reloadGoods(9, 12, 1) sends f again.
        if (selectedFilters.get(rootCategoryId) != null) {
            loadGoodsWithFilter(rootCategoryId, categoryId, pageIndex, selectedFilters.get(rootCategoryId));
        } else {
            loadGoods(rootCategoryId, categoryId, pageIndex);
        }
    }

    /**
     * 清除筛选
     */
    public void clearFilter(long rootCategoryId) {
        selectedFilters.remove(rootCategoryId);
        // Uses the root id as the filter key, so getFilterLive(rootCategoryId) must already have
        // created that entry.
        filterLive.get(rootCategoryId).setValue(null);
    }

    /**
     * 清除全部筛选
     */
    public void clearAll() {
        // Drops every remembered price filter and nulls every filter value, so the next loadFilter
        // for any category fetches again.
        selectedFilters.clear();
        for (int i = 0; i < filterLive.size(); i++) {
            filterLive.valueAt(i).setValue(null);
        }
    }

    public class MarketSortConfig {
        public int sortType;
        public int orderBy;
    }

    public class MarketGoodsResult {
        public Result2<List<GoodsItem>> response;
        public int pageIndex;
    }

    public static class MarketFilterResult {
        public Result2 response;
        public FilterGroup filterGroup;
        public FilterGroup sortGroup;
        public FilterGroup extraGroup;
        public CategoryGroup2 filterSource;
    }

}
