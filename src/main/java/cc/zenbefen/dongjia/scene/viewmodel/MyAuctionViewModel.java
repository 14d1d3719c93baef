/*
 * Keeps one list of auction entries for the chosen auctionType, filled page by page from the
 * repository and patched by server pushes. Each push handler looks up an entry by item id. Direct
 * 1 updates the entry or inserts a new one at the top, and direct 0 removes it; the index involved
 * is then posted to listChanges so a list adapter can animate it. First-page loads replace
 * entries, and later pages are appended. Ids inserted by pushes since the last successful load are
 * tracked so that a later page containing them drops the pushed copy first. auctionType must be
 * set before refresh or loadMore.
 */
package cc.zenbefen.dongjia.scene.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.scene.datamodel.MyAuctionEntry;
import cc.zenbefen.dongjia.scene.repository.SceneApiRepository;
import cc.zenbefen.dongjia.scene.utils.MyAuctionType;

import cn.privafen.proto.AppProto;

import java.util.ArrayList;
import java.util.List;

public class MyAuctionViewModel extends DisposableViewModel {

  /**
   * Selects which repository loader loadPage calls. The asserts in refresh and loadMore run only
   * when assertions are enabled; otherwise a null here throws at getValue.
   */
  public MyAuctionType auctionType;
  /**
   * Receives one event per page response, successful or not.
   */
  public CallbackLiveData<MyAuctionLoadResult> loadState = new CallbackLiveData<>();
  public CallbackLiveData<Integer> badgeCount = new CallbackLiveData<>();
  /**
   * Receives one event per push-driven change, whose position is the index in entries at the
   * moment of the change.
   */
  public CallbackLiveData<MyAuctionChange> listChanges = new CallbackLiveData<>();
  /**
   * Public and mutated in place; observers of listChanges read it directly to apply each reported
   * position.
   */
  public List<MyAuctionEntry> entries = new ArrayList<>();
  /**
   * Ids of entries inserted by pushes since the last successful page load. onPageLoaded clears it,
   * and a push removal does not take an id out.
   */
  private List<String> iids = new ArrayList<>();
  private final SceneApiRepository repository = SceneApiRepository.create(disposables);

  /**
   * The next page to request. It is set to 1 by refresh and advanced only on a successful load.
   */
  private int pageIndex;

  public MyAuctionViewModel() {
  }

  /**
   * Unlike the other two handlers it proceeds on an empty list, so an ended push can insert the
   * first entry.
   */
  public void handleEndedPush(AppProto.MyAuctionEndedPush endedPush) {

    if (entries == null) {
      return;
    }

    MyAuctionEntry endedAuction = findEntry(endedPush.getIid());
    // 增加/删除
    int actionType = endedPush.getDirect();
    // Direct 1 means update or insert, direct 0 means remove, and any other value is ignored.
    if (actionType == 1) {

      // 更新条目
      if (endedAuction != null) {

        endedAuction.cover = endedPush.getCover();
        endedAuction.title = endedPush.getTitle();
        endedAuction.price = endedPush.getPrice();
        endedAuction.endtm = endedPush.getEndtm();

        // The entry object is changed in place, so indexOf still finds it after the field updates.
        int index = entries.indexOf(endedAuction);
        listChanges.setValue(MyAuctionChange.update(index));
      } else {

        // 新纪录插入
        MyAuctionEntry endedEntry = new MyAuctionEntry();
        endedEntry.cover = endedPush.getCover();
        endedEntry.title = endedPush.getTitle();
        endedEntry.price = endedPush.getPrice();
        endedEntry.endtm = endedPush.getEndtm();

        // 添加公共字段
        endedEntry.iid = String.valueOf(endedPush.getIid());
        endedEntry.uid = String.valueOf(endedPush.getUid());

        // Inserted at the head and recorded in iids, so a later page holding the same id makes
        // removeDuplicateEntries drop this copy.
        entries.add(0, endedEntry);
        iids.add(endedEntry.iid);
        listChanges.setValue(MyAuctionChange.insert(0));
      }
    } else if (actionType == 0) {
      if (endedAuction != null) {
        // The index is read before removal, because afterwards the entry is gone. remove reports
        // its old position.
        int index = entries.indexOf(endedAuction);
        entries.remove(endedAuction);
        listChanges.setValue(MyAuctionChange.remove(index));
      }
    }
  }



  /**
   * Returns early when entries is empty, so pay-waiting pushes that arrive before the first page
   * loads cannot insert anything.
   */
  public void handlePayWaitingPush(AppProto.MyAuctionPayWaitingPush waitingPush) {

    if (entries.isEmpty()) {
      return;
    }

    MyAuctionEntry waitingEntry = findEntry(waitingPush.getIid());
    int actionType = waitingPush.getDirect();
    if (actionType == 1) {
      // 更新条目
      if (waitingEntry != null) {
        waitingEntry.cavatar = waitingPush.getCavatar();
        waitingEntry.cname = waitingPush.getCname();
        // Count is stored as its String form, matching the String fields the page loaders fill.
        waitingEntry.count = String.valueOf(waitingPush.getCount());
        waitingEntry.cover = waitingPush.getCover();
        waitingEntry.orderprice = waitingPush.getOrderprice();
        waitingEntry.orderstatus = waitingPush.getOrderstatus();
        waitingEntry.price = waitingPush.getPrice();
        waitingEntry.title = waitingPush.getTitle();

        int index = entries.indexOf(waitingEntry);
        listChanges.setValue(MyAuctionChange.update(index));
      } else {

        // 新纪录插入
        waitingEntry = new MyAuctionEntry();
        waitingEntry.cavatar = waitingPush.getCavatar();
        waitingEntry.cname = waitingPush.getCname();
        waitingEntry.count = String.valueOf(waitingPush.getCount());
        waitingEntry.cover = waitingPush.getCover();
        waitingEntry.orderprice = waitingPush.getOrderprice();
        waitingEntry.orderstatus = waitingPush.getOrderstatus();
        waitingEntry.price = waitingPush.getPrice();
        waitingEntry.title = waitingPush.getTitle();
        waitingEntry.iid = String.valueOf(waitingPush.getIid());
        entries.add(0, waitingEntry);
        iids.add(waitingEntry.iid);
        listChanges.setValue(MyAuctionChange.insert(0));
      }
    }else if(actionType == 0) {
      if (waitingEntry != null) {
        int index = entries.indexOf(waitingEntry);
        entries.remove(waitingEntry);
        listChanges.setValue(MyAuctionChange.remove(index));
      }
    }
  }

  /**
   * Same update, insert and remove flow as the pay-waiting handler, with the running-auction
   * fields. It is also ignored while entries is empty.
   */
  public void handleRunningPush(AppProto.MyAuctionRunningPush runningPush) {

    if (entries.isEmpty()) {
      return;
    }

    MyAuctionEntry runningEntry = findEntry(runningPush.getIid());
    int actionType = runningPush.getDirect();
    if (actionType == 1) {
      // 更新条目
      if (runningEntry != null) {
        runningEntry.currentprice = runningPush.getCurrentprice();
        runningEntry.offercount = runningPush.getOffercount();
        runningEntry.price = runningPush.getPrice();
        runningEntry.cover = runningPush.getCover();
        runningEntry.title = runningPush.getTitle();
        runningEntry.uid = String.valueOf(runningPush.getUid());
        runningEntry.planetime = runningPush.getPlanetime();

        int index = entries.indexOf(runningEntry);
        listChanges.setValue(MyAuctionChange.update(index));
      } else {
        // 新纪录插入
        runningEntry = new MyAuctionEntry();
        runningEntry.currentprice = runningPush.getCurrentprice();
        runningEntry.offercount = runningPush.getOffercount();
        runningEntry.price = runningPush.getPrice();
        runningEntry.cover = runningPush.getCover();
        runningEntry.title = runningPush.getTitle();
        runningEntry.uid = String.valueOf(runningPush.getUid());
        runningEntry.planetime = runningPush.getPlanetime();
        runningEntry.iid = String.valueOf(runningPush.getIid());
        entries.add(0, runningEntry);
        iids.add(runningEntry.iid);
        listChanges.setValue(MyAuctionChange.insert(0));
      }
    }else if (actionType == 0) {
      if (runningEntry != null) {
        int index = entries.indexOf(runningEntry);
        entries.remove(runningEntry);
        listChanges.setValue(MyAuctionChange.remove(index));
      }
    }
  }

  /**
   * Compares entry.iid with the decimal String form of the numeric id and returns the first match,
   * or null. For example, id 42 matches an entry whose iid is "42".
   */
  private MyAuctionEntry findEntry(long iid) {
    if (entries.isEmpty()) {
      return null;
    }

    MyAuctionEntry requestEntry = null;
    for (MyAuctionEntry entry : entries) {
      if (entry.iid.equals(String.valueOf(iid))) {
        requestEntry = entry;
        break;
      }
    }
    return requestEntry;
  }

  /**
   * Resetting to 1 makes loadPage mark the request as the first page, so its result replaces
   * entries instead of appending.
   */
  public void refresh() {
    assert auctionType != null;
    pageIndex = 1;
    int type = auctionType.getValue();
    loadPage(pageIndex, type);
  }

  /**
   * Requests whatever pageIndex the last successful load left, so after a failure the same page is
   * requested again.
   */
  public void loadMore() {
    assert auctionType != null;
    int type = auctionType.getValue();
    loadPage(pageIndex, type);
  }

  private void loadPage(int page, int type) {
    boolean isFirstPage = page == 1;
    // isFirstPage is fixed when the request starts, not read from pageIndex when the response
    // arrives.
    ResultCallback<List<MyAuctionEntry>> callback = result -> onPageLoaded(isFirstPage, result);

    // A type that matches none of the three values sends no request, and no loadState event
    // follows.
    if (type == MyAuctionType.MYAUCTION_RUNNING.getValue()) {
      repository.loadMyAuctionsB(page, callback);
    } else if (type == MyAuctionType.MYAUCTION_ENDED.getValue()) {
      repository.loadMyAuctionsC(page, callback);
    } else if (type == MyAuctionType.MYAUCTION_PAY_WAITING.getValue()) {
      repository.loadMyAuctionsA(page, callback);
    }
  }

  /**
   * Example: refresh requests page 1, success replaces entries and pageIndex becomes 2, and the
   * next loadMore appends page 2.
   */
  private void onPageLoaded(boolean isFirstPage, Result2<List<MyAuctionEntry>> result) {
    if (result.success) {
      pageIndex++;
      List<MyAuctionEntry> pageData = result.data;
      if (isFirstPage) {
        entries.clear();
        entries.addAll(pageData);
      } else {
        removeDuplicateEntries(pageData);
        entries.addAll(pageData);
      }
      // Cleared after every successful load, so only push inserts made after this point are
      // checked against the next page.
      iids.clear();
    }
    // Failures are published too, and isFirstPage lets the observer tell a failed refresh from a
    // failed load-more.
    loadState.setValue(new MyAuctionLoadResult(isFirstPage, result));
  }


  /**
   * For each tracked push id that also appears in the page, removes the first entry with that id
   * from entries. Example: a push inserts "7" at the top, page 2 contains "7", so the pushed copy
   * is removed and the page copy is appended. No listChanges event is posted for these removals.
   */
  private void removeDuplicateEntries(List<MyAuctionEntry> pageData) {
    if (iids.size() > 0 && pageData.size() > 0) {
      List<String> duplicates = new ArrayList<>();
      for (int i = 0; i < iids.size(); i++) {
        for (int j = 0; j < pageData.size(); j++) {
          if (iids.get(i).equals(pageData.get(j).iid)) {
            duplicates.add(iids.get(i));
            break;
          }
        }
      }

      if (!duplicates.isEmpty()) {
        for (int i = 0; i < duplicates.size(); i++) {
          for (int j = 0; j < entries.size(); j++) {
            if (entries.get(j).iid.equals(duplicates.get(i))) {
              entries.remove(j);
              break;
            }
          }
        }
      }
    }
  }

  public void updateEntryOrder(MyAuctionEntry entry, String orderId, ResultCallback<MyAuctionEntry> result) {
    // Sends the order id with the entry's ooid. The reply is rewrapped so the caller gets the
    // entry back.
    repository.updateOrderAddress(orderId, entry.ooid, (response) -> forwardEntryResponse(result, entry, response));
  }

  private static void forwardEntryResponse(ResultCallback<MyAuctionEntry> callback, MyAuctionEntry entry, Result2 response) {
    // Keeps the response's success flag, error and pvid, but substitutes the given entry as the
    // data.
    callback.callback(new Result2<>(response.success, entry, response.error, response.pvid));
  }

  /**
   * Describes one list change for an adapter as a type and an index into entries.
   */
  public static class MyAuctionChange {
    static final int TYPE_INSERT = 1;
    static final int TYPE_UPDATE = 2;
    static final int TYPE_REMOVE = 3;

    public final int type;
    public final int position;

    private MyAuctionChange(int type, int position) {
      this.type = type;
      this.position = position;
    }

    public static MyAuctionChange insert(int position) {
      return new MyAuctionChange(TYPE_INSERT, position);
    }
    public static MyAuctionChange update(int position) {
      return new MyAuctionChange(TYPE_UPDATE, position);
    }

    public static MyAuctionChange remove(int position) {
      return new MyAuctionChange(TYPE_REMOVE, position);
    }

    public boolean isInsert() {
      return type == TYPE_INSERT;
    }

    public boolean isUpdate() {
      return type == TYPE_UPDATE;
    }

    public boolean isRemove() {
      return type == TYPE_REMOVE;
    }
  }

  /**
   * Pairs a page response with whether it was a first-page load, so the observer knows whether to
   * replace the list or append to it.
   */
  public static class MyAuctionLoadResult {
    public final boolean isFirstPage;
    public final Result2<List<MyAuctionEntry>> response;

    public MyAuctionLoadResult(boolean isFirstPage, Result2<List<MyAuctionEntry>> response) {
      this.isFirstPage = isFirstPage;
      this.response = response;
    }
  }
}
