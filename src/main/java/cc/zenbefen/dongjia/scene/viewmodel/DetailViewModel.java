/*
 * Loads an auction overview and a paged live history for a detail screen and publishes each
 * through its own CallbackLiveData. load and loadPage are independent and can be called in any
 * order. Each page response is paired with the page number that was requested.
 */
package cc.zenbefen.dongjia.scene.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.scene.datamodel.CoverGroupDto;
import cc.zenbefen.dongjia.scene.datamodel.CreditResponse;
import cc.zenbefen.dongjia.scene.repository.SceneApiRepository;

import java.util.List;

public class DetailViewModel extends DisposableViewModel {
  public CallbackLiveData<PageResult> pageState = new CallbackLiveData<>();
  public CallbackLiveData<CreditResponse> detailState = new CallbackLiveData<>();
  private SceneApiRepository repository = SceneApiRepository.create(disposables);

  public DetailViewModel() {
  }

  public void load() {
    repository.loadAuctionOverview(this::onDetailResponse);
  }

  /**
   * Only successful overview responses reach detailState; failures are dropped without any event.
   */
  private void onDetailResponse(Result2<CreditResponse> result2) {
    if (result2.success) {
      detailState.setValue(result2.data);
    }
  }

  private void onPageResponse(int page, Result2<List<CoverGroupDto>> result2) {
    // Publishes failures too, so the observer must check response.success.
    pageState.setValue(new PageResult(result2, page));
  }

  public void loadPage(int page) {
    // The page size is fixed at 10, and the requested page is captured in the lambda rather than
    // read from shared state.
    repository.loadLiveHistory(page, 10, (result2) -> onPageResponse(page, result2));
  }

  /**
   * Pairs a page response with the page it answers, so a late reply to page 2 is still known to be
   * page 2.
   */
  public static class PageResult {
    public Result2<List<CoverGroupDto>> response;
    public int page;

    PageResult(Result2<List<CoverGroupDto>> response, int page) {
      this.response = response;
      this.page = page;
    }
  }
}
