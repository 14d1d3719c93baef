/*
 * Drives a paged search result list. refresh builds a first-page query from the keyword view
 * model, the selected category and the active filter; loadMore advances the page and sets a paging
 * cursor from the last loaded item. Both paths go through requestItems, which merges results into
 * loadedItems and publishes them on itemsResponse for a refresh or moreItemsResponse for later
 * pages. A successful refresh also replaces the category list and points the filter's chosen
 * category and subcategory at the new instances. subscribe and unsubscribe turn auction push on or
 * off and report the outcome through detailResult.
 */
package cc.zenbefen.dongjia.search.viewmodel2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.RequestViewModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.search.datamodel.AuctionSession;
import cc.zenbefen.dongjia.search.datamodel.SearchFilter;
import cc.zenbefen.dongjia.search.datamodel.SearchPageResult;
import cc.zenbefen.dongjia.search.datamodel.SearchResultItem;
import cc.zenbefen.dongjia.search.datamodel.query.SearchRequest;
import cc.zenbefen.dongjia.search.repository.SearchRepository;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SearchResultViewModel extends RequestViewModel {
    private final MutableLiveData<Result2<SearchPageResult>> itemsResponse = new MutableLiveData<>();
    private final MutableLiveData<Result2<SearchPageResult>> moreItemsResponse = new MutableLiveData<>();
    /**
     * Carries the outcome of subscribe or unsubscribe together with the lot involved and which of
     * the two actions ran.
     */
    private final MutableLiveData<ResultState> detailResult = new MutableLiveData<>();
    /**
     * Items from every page so far, in load order; its last element is where loadMore takes its
     * cursor.
     */
    private final List<SearchResultItem> loadedItems = new ArrayList<>();
    private final SearchRepository repository;
    private final SearchRequest queryParams;
    /**
     * Public sort codes. Cursor selection in this class compares keyword.getSortType() directly
     * against 1, which equals SORT_ASC.
     */
    public static final int SORT_NONE = 0;
    public static final int SORT_ASC = 1;
    public static final int SORT_DESC = 2;
    public static final int SORT_POPULAR = 3;
    /**
     * refresh dereferences this without a null check, so setKeyword must be called before the
     * first refresh.
     */
    private SearchResultFilterViewModel2 keyword;
    /**
     * Data of the most recent response, whether it came from a refresh or a later page.
     */
    private SearchPageResult lastResult;
    public final MutableLiveData<SearchPageResult> result = new MutableLiveData<>();

    public void setSortType(int sortType) {
        // Uses LiveData.setValue, so it must be called on the main thread.
        this.sortType.setValue(sortType);
    }

    public int getSortType() {
        // An unset LiveData holds null, which is reported as 0 (SORT_NONE).
        return sortType.getValue() == null ? 0 : sortType.getValue();
    }

    public String getMinPriceText() {
        // Returns the filter's text unchanged; an empty string comes only from having no filter at
        // all.
        if (filter != null) {
            return filter.getMinPrice();
        }
        return "";
    }

    public String getMaxPriceText() {
        if (filter != null) {
            return filter.getMaxPrice();
        }
        return "";
    }

    public SearchFilter.SearchFilterChild getSubCategory() {
        if (filter != null) {
            return filter.getCategoryChildFilter();
        }
        return null;
    }

    public void setKeyword(SearchResultFilterViewModel2 keyword) {
        this.keyword = keyword;
    }

    public LiveData<Result2<SearchPageResult>> getItemsLiveData() {
        return itemsResponse;
    }

    public LiveData<Result2<SearchPageResult>> getMoreItemsLiveData() {
        return moreItemsResponse;
    }

    public LiveData<ResultState> getDetailLiveData() {
        return detailResult;
    }

    public List<SearchResultItem> getLoadedItems() {
        return loadedItems;
    }

    public SearchRequest getQueryParams() {
        return queryParams;
    }

    /**
     * Clears the price range, the cursor id and price, the attributes, the categories, the
     * recommended category and the tab id. Page, sort, query string and last update time keep
     * their values.
     */
    public void resetQueryParams() {
        queryParams.setStartPrice((Long) null);
        queryParams.setEndPrice((Long) null);
        queryParams.setLastId(null);
        queryParams.setLastPrice(null);
        queryParams.setAttrs((List) null);
        queryParams.setCategoryList((List) null);
        queryParams.setRecommendCategoryId((Long) null);
        queryParams.setTabId((Integer) null);
    }

    public void setSearchFilter(FilterResult filter) {
        this.filter = filter;
    }

    /**
     * Categories and attributes are stored as given, null included. Price examples: "12.5" becomes
     * 1250, and "12.345" becomes 1234 because longValue drops the fraction. A non-numeric string
     * makes BigDecimal throw NumberFormatException.
     */
    public void applyFilters(String minPrice, String maxPrice, List<SearchRequest.CategoryItem> categoryList, List<SearchRequest.Attribute> attrs) {
        queryParams.setCategoryList(categoryList);
        queryParams.setAttrs(attrs);
        // prices are sent multiplied by 100
        if (EmptyUtils.isNotEmpty(minPrice)) {
            queryParams.setStartPrice(new BigDecimal(minPrice).multiply(new BigDecimal(100)).longValue());
        } else {
            // A null or empty min price clears the lower bound.
            queryParams.setStartPrice((Long) null);
        }

        if (EmptyUtils.isNotEmpty(maxPrice)) {
            queryParams.setEndPrice(new BigDecimal(maxPrice).multiply(new BigDecimal(100)).longValue());
        } else {
            queryParams.setEndPrice((Long) null);
        }

    }

    // paging cursor taken from the last loaded item
    private void applyLastItemCursor() {
        // With nothing loaded, the cursor fields keep whatever refresh or an earlier call left in
        // them.
        if (EmptyUtils.isNotEmpty(this.loadedItems)) {
            SearchResultItem item = this.loadedItems.get(this.loadedItems.size() - 1);
            // Each of the four item kinds has its own cursor rule; an item matching none of them
            // leaves the cursor unchanged.
            if (item.isFixedPrice()) {
                queryParams.setLastId(item.getItemInfo().getItemId());
                // Sort type 1 pages by creation time, so the price cursor is cleared. Any other
                // sort type pages by price and clears the time cursor.
                if (keyword.getSortType() == 1) {
                    queryParams.setLastPrice(null);
                    queryParams.setLastUpdateTime(item.getItemInfo().getCreateTime());
                } else {
                    queryParams.setLastUpdateTime((String) null);
                    queryParams.setLastPrice(item.getItemInfo().getPrice());
                }
            } else if (item.isAuction()) {
                queryParams.setLastId(item.getAuctionItemInfo().getItemId());
                // A pending lot uses its price and any other state uses currentPrice. This branch
                // leaves lastUpdateTime as it was.
                if (item.getAuctionItemInfo().isPending()) {
                    queryParams.setLastPrice(item.getAuctionItemInfo().getPrice());
                } else {
                    queryParams.setLastPrice(item.getAuctionItemInfo().getCurrentPrice());
                }
            } else if (item.isLive()) {
                // Live items set only the id; the price and time cursors keep their earlier
                // values.
                queryParams.setLastId(item.getLiveInfo().getId());
            } else if (item.isCrowdfunding()) {
                queryParams.setLastId(item.getCrowdInfo().getItemId());
                // Same rule as for fixed-price items: sort type 1 pages by creation time, any
                // other sort type pages by price.
                if (keyword.getSortType() == 1) {
                    queryParams.setLastPrice(null);
                    queryParams.setLastUpdateTime(item.getCrowdInfo().getCreateTime());
                } else {
                    queryParams.setLastUpdateTime((String) null);
                    queryParams.setLastPrice(item.getCrowdInfo().getPrice());
                }
            }
        }

    }

    public void refresh(boolean showLoading) {
        // Page 1 with the cursor cleared makes the request start from the top of the results, not
        // from where the last loadMore stopped.
        queryParams.setPage(1);
        queryParams.setLastUpdateTime((String) null);
        queryParams.setLastId(null);
        queryParams.setLastPrice(null);
        queryParams.setTabType(keyword.getSortType());
        // Tab id precedence: the selected category comes first, then the filter's category filter,
        // then none.
        if (this.selectedCategory != null) {
            queryParams.setTabId(selectedCategory.getTabId());
        } else {
            if (filter != null && filter.getCategoryFilter() != null) {
                queryParams.setTabId(filter.getCategoryFilter().getTabId());
            } else {
                queryParams.setTabId((Integer) null);
            }
        }
        // Without a filter, the price bounds and the recommended category stay as applyFilters or
        // resetQueryParams left them.
        if (filter != null) {
            if (EmptyUtils.isNotEmpty(filter.getMinPrice())) {
                // Same conversion as in applyFilters: for example, "8.9" becomes 890.
                queryParams.setStartPrice(new BigDecimal(filter.getMinPrice()).multiply(new BigDecimal(100)).longValue());
            } else {
                queryParams.setStartPrice((Long) null);
            }
            if (EmptyUtils.isNotEmpty(filter.getMaxPrice())) {
                queryParams.setEndPrice(new BigDecimal(filter.getMaxPrice()).multiply(new BigDecimal(100)).longValue());
            } else {
                queryParams.setEndPrice((Long) null);
            }
            // The recommended category id is sent only while a subcategory is chosen.
            if (filter.getCategoryChildFilter() != null) {
                queryParams.setRecommendCategoryId(filter.getRecommendCategoryId());
            } else {
                queryParams.setRecommendCategoryId((Long) null);
            }
        }
        queryParams.setSortType(keyword.getTabType());
        queryParams.setQueryStr(keyword.getQueryStr());
        // true marks a refresh, so a successful response replaces loadedItems and is posted to
        // itemsResponse.
        this.requestItems(true, showLoading);
    }

    /**
     * The page is advanced before the cursor is read, and both go out in the same request. For
     * example, after a refresh that loaded 20 items on page 1, this asks for page 2 with the 20th
     * item's id plus its price or time.
     */
    public void loadMore() {
        this.queryParams.setPage(this.queryParams.getPage() + 1);
        this.applyLastItemCursor();
        this.requestItems(false, false);
    }

    private void requestItems(final boolean refresh, boolean showLoading) {
        repository.searchHomepage(queryParams, new ResultCallback<SearchPageResult>() {
            @Override
            public void callback(Result2<SearchPageResult> result) {
                // Overwritten by every response, successful or not.
                lastResult = result.data;
                if (result.success && refresh) {
                    // Replaced wholesale by the server's filter list, which the null and empty
                    // checks below allow to be null.
                    categories = lastResult.getSearchFilterList();
                    // re-bind the selected filters to the freshly loaded instances
                    if (filter != null) {
                        if (categories != null) {
                            if (!categories.isEmpty()) {
                                try {
                                    if (filter.getCategoryFilter() != null) {
                                        // indexOf relies on SearchFilter's equals to find the old
                                        // selection in the new list. When it is not found, the
                                        // filter keeps the instance it had.
                                        int oldCatIndex = categories.indexOf(filter.getCategoryFilter());
                                        if (oldCatIndex >= 0) {
                                            SearchFilter latestCatFilter = categories.get(oldCatIndex);
                                            filter.setCategoryFilter(latestCatFilter);
                                            if (filter.getCategoryChildFilter() != null) {
                                                if (latestCatFilter.getFilters() != null) {
                                                    if (!latestCatFilter.getFilters().isEmpty()) {
                                                        int oldSubCatIndex = latestCatFilter.getFilters().indexOf(filter.getCategoryChildFilter());
                                                        // Checks the index against the new list's size
                                                        // before using it.
                                                        if (oldSubCatIndex >= 0 && oldSubCatIndex < latestCatFilter.getFilters().size()) {
                                                            filter.setCategoryChildFilter(latestCatFilter.getFilters().get(oldSubCatIndex));
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    // A failure while re-binding is only printed, and the refresh
                                    // still goes on to clear and reload the items.
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // Cleared only when a refresh succeeds, so a failed refresh keeps the previous
                    // items in loadedItems.
                    loadedItems.clear();
                }
                if (result.success && EmptyUtils.isNotEmpty(lastResult) && EmptyUtils.isNotEmpty(lastResult.getItemList())) {
                    for (SearchResultItem item : result.data.getItemList()) {
                        // Each item is stamped with the request id of the response it arrived in.
                        item.setPvid(result.pvid);
                    }
                    loadedItems.addAll(result.data.getItemList());
                }

                // Observers get the result even when it failed; the refresh flag only decides
                // which stream carries it.
                if (refresh) {
                    itemsResponse.setValue(result);
                } else {
                    moreItemsResponse.setValue(result);
                }
            }
        });
    }

    /**
     * Starts empty and is replaced on every successful refresh.
     */
    private List<SearchFilter> categories = new ArrayList();

    public List<SearchFilter> getCategories() {
        return this.categories;
    }

    private List<SearchFilter> allCategories = new ArrayList();
    private boolean loading = false;
    /**
     * Null until set; getSortType maps that null to 0.
     */
    public MutableLiveData<Integer> sortType = new MutableLiveData<>();
    /**
     * Public, and also assigned through setSearchFilter; refresh reads prices, category and
     * subcategory from it.
     */
    public FilterResult filter = null;
    /**
     * When set, its tab id takes precedence over the filter's category in refresh.
     */
    private SearchFilter selectedCategory;

    public SearchResultViewModel() {
        // The repository is given the disposables container inherited from RequestViewModel.
        repository = SearchRepository.newInstance(disposables);
        queryParams = new SearchRequest();
    }

    private void postUnsubscribeResult(AuctionSession item, Result2<EmptyResult> response) {
        detailResult.setValue(new ResultState(response, item, false));
    }

    /**
     * Asks the repository to enable push for the lot's itemId. The callback posts a ResultState
     * with subscribed set to true whatever the response holds, so observers must check response
     * for success.
     */
    public void subscribe(AuctionSession item) {
        repository.setAuctionPush(item.getItemId(), result -> {
            postSubscribeResult(item, result);
        });
    }

    private void postSubscribeResult(AuctionSession item, Result2<EmptyResult> response) {
        detailResult.setValue(new ResultState(response, item, true));
    }

    /**
     * Mirror of subscribe: it reports through detailResult with subscribed set to false.
     */
    public void unsubscribe(AuctionSession item) {
        repository.cancelAuctionPush(item.getItemId(), result -> {
            postUnsubscribeResult(item, result);
        });
    }

    public SearchFilter getSelectedCategory() {
        return selectedCategory;
    }

    public void setSelectedCategory(SearchFilter selectedCategory) {
        this.selectedCategory = selectedCategory;
    }

    /**
     * subscribed records which action produced response, not whether the lot is now subscribed.
     */
    public static class ResultState {
        public Result2<EmptyResult> response;
        public AuctionSession item;
        public boolean subscribed;

        public ResultState(Result2<EmptyResult> response, AuctionSession item, boolean subscribed) {
            this.response = response;
            this.item = item;
            this.subscribed = subscribed;
        }
    }
}
