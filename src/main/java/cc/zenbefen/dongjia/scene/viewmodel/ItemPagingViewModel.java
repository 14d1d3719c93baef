/*
 * Loads live categories page by page for a refresh-and-load-more list. refresh restarts at page 1,
 * and loadMore continues from pageIndex. Each reply advances pageIndex only on success and goes to
 * the LiveData matching the call that started it.
 */
package cc.zenbefen.dongjia.scene.viewmodel;

import androidx.lifecycle.LiveData;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.scene.datamodel.AuctionItem2;
import cc.zenbefen.dongjia.scene.repository.SceneApiRepository;

import java.util.List;

public class ItemPagingViewModel extends DisposableViewModel {

  /**
   * The next page to request. It stays 0 until refresh runs, so refresh must come before the first
   * loadMore.
   */
  private int pageIndex;

  private CallbackLiveData<Result2<List<AuctionItem2>>> refreshResult = new CallbackLiveData<>();
  private CallbackLiveData<Result2<List<AuctionItem2>>> loadMoreResult = new CallbackLiveData<>();

  private SceneApiRepository repository = SceneApiRepository.create(disposables);

  public ItemPagingViewModel() {

  }

  public LiveData<Result2<List<AuctionItem2>>> getRefreshResult() {
    return refreshResult;
  }

  public LiveData<Result2<List<AuctionItem2>>> getLoadMoreResult() {
    return loadMoreResult;
  }

  public void refresh() {
    pageIndex = 1;
    repository.loadLiveCategories(pageIndex, this::onRefreshResult);
  }

  /**
   * Example: refresh requests page 1, and on success pageIndex becomes 2. A failed loadMore leaves
   * it at 2, so the next loadMore retries page 2.
   */
  private void onRefreshResult(Result2 result2) {
    if (result2.success) {
      pageIndex++;
    }
    refreshResult.setValue(result2);
  }

  public void loadMore() {
    repository.loadLiveCategories(pageIndex, this::onLoadMoreResult);
  }

  private void onLoadMoreResult(Result2 result2) {
    if (result2.success) {
      pageIndex++;
    }
    loadMoreResult.setValue(result2);
  }
}
