/*
 * One presenter serves two views: filterView, the drawer showing filter groups, and listView, the
 * goods list. Each load builds a SearchRequest from the fixed query fields plus the current filter
 * and merges the response into a shared ProductListData; a first page replaces the goods and
 * filter groups, while a later page appends only goods. Either view may be absent, so each
 * callback checks for null. stop disposes pending requests through the shared CompositeDisposable.
 */
package cc.zenbefen.dongjia.homepage.presenter;

import cc.zenbefen.dongjia.homepage.FilterOption;
import cc.zenbefen.dongjia.homepage.HomePageContract;
import cc.zenbefen.dongjia.homepage.HomepageData;
import cc.zenbefen.dongjia.homepage.SearchFilter;
import cc.zenbefen.dongjia.homepage.api.HomePageApi;
import cc.zenbefen.dongjia.homepage.datamodel.FilterGroup;
import cc.zenbefen.dongjia.homepage.datamodel.FilterTag;
import cc.zenbefen.dongjia.homepage.datamodel.ProductItem;
import cc.zenbefen.dongjia.homepage.datamodel.ProductListData;
import cc.zenbefen.dongjia.homepage.datamodel.ReqSearch;
import cc.zenbefen.dongjia.homepage.datamodel.SearchRequest;
import cc.zenbefen.dongjia.homepage.datamodel.SimpleGoodsBean;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the goods of a category search (v4/recommend/item/newproduct) for the goods list and
 * hands the filter groups of the result to the filter drawer. A filter from the drawer restarts
 * the list at page 1.
 */
public class ProductListRequest implements HomePageContract.Presenter {

    /**
     * Passed to the api, so the clear in stop reaches the requests the api registers there.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final HomePageApi api = HomePageApi.create(disposables);
    private final String queryStr;
    private final String logPid;
    private final String queryKey;
    private final Long categoryId;
    private final ProductListData data = new ProductListData();
    private HomePageContract.View filterView;
    private HomePageContract.View2 listView;
    private ReqSearch filter;

    public ProductListRequest(String queryStr, String logPid, String queryKey, Long categoryId) {
        this.queryStr = queryStr;
        this.logPid = logPid;
        this.queryKey = queryKey;
        this.categoryId = categoryId;
    }

    @Override
    public void attachView(HomePageContract.View view) {
        filterView = view;
        if (view != null) {
            view.setPresenter(this);
        }
    }

    @Override
    public void attachView(HomePageContract.View2 view) {
        listView = view;
        if (view != null) {
            view.setPresenter(this);
        }
    }

    /**
     * Unlike attachView, replaces the drawer view without calling setPresenter on it.
     */
    @Override
    public void setView(HomePageContract.View view) {
        filterView = view;
    }

    @Override
    public void applyFilter(ReqSearch request) {
        filter = request;
        if (listView != null) {
            listView.scrollToTop(0);
        }
        load(1);
    }

    @Override
    public void start() {
        // Loads only when no goods are held, so returning to a filled list does not refetch;
        // reload always restarts at page 1.
        if (data.getProducts().isEmpty()) {
            load(1);
        }
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    @Override
    public void reload() {
        load(1);
    }

    private void load(final int page) {
        // With no filter applied, the filter string and both price bounds are sent as null.
        SearchRequest request = new SearchRequest(queryKey, queryStr, categoryId, page,
                filter == null ? null : filter.getSearchFilterStr(),
                filter == null ? null : filter.getBottomPrice(),
                filter == null ? null : filter.getTopPrice());
        api.fetchNewProducts(request, logPid, result -> {
                if (!result.success) {
                if (listView != null) {
                    listView.showNetworkError();
                }
                if (filterView != null) {
                    filterView.onLoadFailed();
                }
                return;
            }
            // Filter groups are taken only from a first page, and the drawer is refreshed only
            // then, so later pages leave the groups shown in the drawer as they were.
            if (page <= 1) {
                data.getProducts().clear();
                data.getFilters().clear();
                data.getFilters().addAll(toGroups(result.data));
            }
            data.getProducts().addAll(toProducts(result.data));
            if (listView != null) {
                listView.bindListData(data);
            }
            if (filterView != null && page <= 1) {
                filterView.showFilterData(data);
            }
        });
    }

    private static List<ProductItem> toProducts(HomepageData homepageData) {
        List<ProductItem> products = new ArrayList<>();
        if (homepageData == null || homepageData.getItems() == null) {
            return products;
        }
        for (SimpleGoodsBean goods : homepageData.getItems()) {
            // The id falls back from itemId to goodsId to 0: itemId null and goodsId 88 give 88,
            // and both null give 0. A null sale type becomes 0.
            long id = goods.getItemId() != null ? goods.getItemId() : goods.getGoodsId() != null ? goods.getGoodsId() : 0;
            products.add(new ProductItem(id, goods.getTitle(), goods.getCover(), goods.getUsername(), goods.getPrice(),
                    goods.getSaleType() == null ? 0 : goods.getSaleType()));
        }
        return products;
    }

    private static List<FilterGroup> toGroups(HomepageData homepageData) {
        List<FilterGroup> groups = new ArrayList<>();
        // Null data or null filters give an empty list, which still clears the old groups on a
        // first page.
        if (homepageData == null || homepageData.getSearchFilters() == null) {
            return groups;
        }
        for (SearchFilter searchFilter : homepageData.getSearchFilters()) {
            List<FilterTag> tags = new ArrayList<>();
            if (searchFilter.getFilters() != null) {
                for (FilterOption option : searchFilter.getFilters()) {
                    // A filter option with no id is kept with id 0.
                    tags.add(new FilterTag(option.getId() == null ? 0 : option.getId(), option.getName()));
                }
            }
            groups.add(new FilterGroup(searchFilter.getField(), searchFilter.getName(), tags));
        }
        return groups;
    }
}
