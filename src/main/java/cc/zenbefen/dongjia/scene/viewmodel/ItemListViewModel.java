/*
 * Fetches one list of auction item briefs in a single request and exposes the raw result, success
 * or failure, through a read-only LiveData. There is no paging and no filtering.
 */
package cc.zenbefen.dongjia.scene.viewmodel;

import androidx.lifecycle.LiveData;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.scene.datamodel.AuctionItemBrief;
import cc.zenbefen.dongjia.scene.repository.SceneApiRepository;

import java.util.List;

public class ItemListViewModel extends DisposableViewModel {

  private CallbackLiveData<Result2<List<AuctionItemBrief>>> result = new CallbackLiveData<>();
  private SceneApiRepository repository = SceneApiRepository.create(disposables);

  public LiveData<Result2<List<AuctionItemBrief>>> getResult() {
    return result;
  }

  public void load() {
    repository.loadLiveBanners(this::onResult);
  }

  /**
   * Every result is forwarded unchanged, including failures, so observers must check success
   * themselves.
   */
  private void onResult(Result2<List<AuctionItemBrief>> result2) {
    result.setValue(result2);
  }
}
