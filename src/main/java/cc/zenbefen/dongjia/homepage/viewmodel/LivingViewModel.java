/*
 * Loads the paged live list for one tab and handles like and unlike actions on its items.
 * setTabModel must be called first, because refresh and loadMore read the tab id and title from
 * it. refresh fetches page 1 into firstPageData, while loadMore fetches later pages into pageData,
 * so observers can tell a reload from an append. like and unlike report through itemActionResult,
 * pairing each response with its item.
 */
package cc.zenbefen.dongjia.homepage.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.homepage.api.HomePageApi;
import cc.zenbefen.dongjia.homepage.datamodel.LiveItem;
import cc.zenbefen.dongjia.homepage.datamodel.LivingTabModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.rose.EventTracker;

import java.util.ArrayList;
import java.util.List;

public class LivingViewModel extends DisposableViewModel {
  public CallbackLiveData<Result2<List<LiveItem>>> firstPageData = new CallbackLiveData<>();
  public CallbackLiveData<Result2<List<LiveItem>>> pageData = new CallbackLiveData<>();
  public CallbackLiveData<ItemResult> itemActionResult = new CallbackLiveData<>();

  private LivingTabModel tabModel;

  /**
   * Last page requested; it starts at 0 and refresh sets it to 1.
   */
  private int pageNo;

  private HomePageApi repository;

  public LivingViewModel() {
    repository = HomePageApi.create(disposables);
  }


  public void setTabModel(LivingTabModel tabModel) {
    this.tabModel = tabModel;
  }

  public LivingTabModel getTabModel() {
    return tabModel;
  }

  public void loadMore(List<Long> filterLiveIds) {
    // The page advances before the request whatever its outcome, so after refresh the first
    // loadMore asks for page 2 and each later call asks for the next one.
    ++pageNo;
    EventTracker.create().setPageName("request")
        .addProperty("pn", pageNo)
        .addProperty("tabid", tabModel.getTabId())
        .addProperty("tabname", tabModel.getTitle())
        .send();
    // filterLiveIds goes with the request as given; refresh sends an empty list in its place.
    repository.fetchLiveList("dynamic.live.index", pageNo, tabModel.getTabId(), filterLiveIds, new ResultCallback<List<LiveItem>>() {
      @Override
      public void callback(Result2<List<LiveItem>> data) {
        pageData.setValue(data);
      }
    });
  }

  public void refresh() {
    pageNo = 1;
    EventTracker.create().setPageName("request")
        .addProperty("pn", pageNo)
        .addProperty("tabid", tabModel.getTabId())
        .addProperty("tabname", tabModel.getTitle())
        .send();
    repository.fetchLiveList("dynamic.live.index", pageNo, tabModel.getTabId(), new ArrayList<>(), new ResultCallback<List<LiveItem>>() {
      @Override
      public void callback(Result2<List<LiveItem>> data) {
        firstPageData.setValue(data);
      }
    });
  }

  /**
   * Needed because like and unlike publish on the same itemActionResult, and observers must know
   * which item a response is for.
   */
  public static class ItemResult {
    public Result2<EmptyResult> response;
    public LiveItem item;

    ItemResult(Result2<EmptyResult> res, LiveItem h) {
      response = res;
      item = h;
    }
  }

  private void onLikeResult(LiveItem item, Result2<EmptyResult> result) {
    itemActionResult.setValue(new ItemResult(result, item));
  }

  public void like(LiveItem item) {
    // The item is captured in the lambda so onLikeResult can pair it with the response.
    repository.startLive(item.getLiveId(), result -> onLikeResult(item, result));
  }


  private void onUnlikeResult(LiveItem item, Result2<EmptyResult> result) {
    itemActionResult.setValue(new ItemResult(result, item));
  }

  public void unlike(LiveItem item) {
    repository.stopLive(item.getLiveId(), result -> onUnlikeResult(item, result));
  }
}
