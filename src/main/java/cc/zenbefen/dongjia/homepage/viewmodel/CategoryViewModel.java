/*
 * Holds the state of a paged, filterable product list for one category. applyFilter builds a
 * SearchRequest from the category id, the optional price bounds and the filter string, stores it,
 * and restarts at page one. refresh and loadPage reuse that stored request with the current page
 * number. Each response goes through onPageLoaded, which fills the list and publishes the result
 * on resultLiveData. queryBuilder starts out null, so applyFilter must run before refresh or
 * loadPage.
 */
package cc.zenbefen.dongjia.homepage.viewmodel;

import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.homepage.HomepageData;
import cc.zenbefen.dongjia.homepage.SearchFilter;
import cc.zenbefen.dongjia.homepage.api.HomePageApi;
import cc.zenbefen.dongjia.homepage.datamodel.SearchRequest;
import cc.zenbefen.dongjia.homepage.datamodel.SimpleGoodsBean;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.rose.EventTracker;

import java.util.ArrayList;
import java.util.List;

public class CategoryViewModel extends DisposableViewModel {

  private SearchRequest queryBuilder;
  private HomePageApi repository;
  /**
   * Next page to request, starting at 1; it advances only after a successful load, so a failed
   * page is asked for again with the same number.
   */
  private int pageNo = 1;

  public String categoryType = "category";

  public Long categoryId;

  public List<SearchFilter> categoryTabs = new ArrayList<>();
  public List<SimpleGoodsBean> goods = new ArrayList<>();

  private MutableLiveData<Result2<HomepageData>> resultLiveData = new MutableLiveData<>();

  public CategoryViewModel() {
    repository = HomePageApi.create(disposables);
  }

  public void applyFilter(String topPrice, String bottomPrice, String category) {

    SearchRequest.SearchRequestBuilder builder =
            SearchRequest.newBuilder()
                    .withQueryKey(categoryType)
                    .withCategoryId(categoryId);

    // Empty price or filter strings are left off the request instead of being sent as blank
    // values.
    if (EmptyUtils.isNotEmpty(topPrice)) {
      builder.withTopPrice(topPrice);
    }

    if (EmptyUtils.isNotEmpty(bottomPrice)) {
      builder.withBottomPrice(bottomPrice);
    }

    if (EmptyUtils.isNotEmpty(category)) {
      builder.withSearchFilterStr(category);
    }

    queryBuilder = builder.build();

    // A new filter makes the old paging meaningless, so loading restarts from the first page.
    pageNo = 1;
    loadPage();
  }

  public void refresh() {
    pageNo = 1;
    loadPage();
  }

  public void loadPage() {
    // Captures the page now so the callback knows which page it answers, even if pageNo changes
    // before the response arrives.
    final int blkPageNum = pageNo;
    EventTracker.create().setPageName("request")
            .addProperty("pn", blkPageNum)
            .send();

    // The stored request is rebuilt with the page added, so queryBuilder keeps only the filters;
    // the second argument joins type and id, for example "category" and 42 give "category_42".
    repository.fetchNewProducts(queryBuilder.toBuilder().withPage(blkPageNum).build(), categoryType + "_" + categoryId, result -> onPageLoaded(blkPageNum, result));
  }

  private void onPageLoaded(int blkPageNum, Result2<HomepageData> result) {
    if (result.success) {
      // the first page replaces the current list
      if (blkPageNum == 1) {
        goods.clear();
      }
      goods.addAll(result.data.getItems());
      // The filter tabs are replaced by those of the latest page, not merged.
      categoryTabs = result.data.getSearchFilters();
      ++pageNo;
    }

    // Failed results are published as well, leaving goods and pageNo as they were.
    resultLiveData.setValue(result);
  }

  public MutableLiveData<Result2<HomepageData>> getResultLiveData() {
    return resultLiveData;
  }
}
