/*
 * Builds the recommendation feed for one channel, from either a cursor fetch or a versioned fetch
 * backed by an MMKV cache. load picks the source by hasCursor; on the cache path it first fills
 * items from cached JSON and publishes them on mainData. onRecommendLoaded then rebuilds items
 * from the network result, publishes a copy through refreshResult and writes the raw data back to
 * the cache. loadPage fetches single pages separately and reports each on loadMoreResult with its
 * page number. getTabs reads the tab list from settings JSON and falls back to three built-in
 * tabs.
 */
package cc.zenbefen.dongjia.homepage.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.cube.model.CubeItem;
import cc.zenbefen.dongjia.cube.util.ItemConverter;
import cc.zenbefen.dongjia.homepage.CategoryTag;
import cc.zenbefen.dongjia.homepage.api.HomePageApi;
import cc.zenbefen.dongjia.homepage.datamodel.EmptyModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.config.ConfigPrefs;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.SettingService;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class RecommendViewModel extends DisposableViewModel {

  public CallbackLiveData<List<Object>> mainData = new CallbackLiveData<>();
  public CallbackLiveData<ListResult> refreshResult = new CallbackLiveData<>();
  public CallbackLiveData<PageResult> loadMoreResult = new CallbackLiveData<>();
  private final List<Object> items = new ArrayList<>();
  private int channel;
  /**
   * Fixed at 0 and passed as the start offset to both list fetches.
   */
  private final int start = 0;
  private boolean hasMoreData = true;
  private boolean hasCursor = false;
  /**
   * Read only when hasCursor is true; -1 until setCursor is called.
   */
  private long cursor = -1;

  private List<CategoryTag> tabs = new ArrayList<>();

  private final HomePageApi repository;

  public RecommendViewModel() {
    repository = HomePageApi.create(disposables);
  }


  public void setChannel(int ch) {
    channel = ch;
  }

  public void setHasCursor(boolean hasCursor) {
    this.hasCursor = hasCursor;
  }

  public void setCursor(long cursor) {
    this.cursor = cursor;
  }

  public void load() {
    ResultCallback<List<CubeItem>> callback = this::onRecommendLoaded;

    if (hasCursor) {
      repository.fetchPageData(start, cursor, -1L, callback);
    } else {
      // show cached data first while the network request runs
      if (items.size() == 0) {
        loadFromCache();
      }
      repository.fetchVersionedPageData(start, callback);
    }
  }


  private void onRecommendLoaded(Result2<List<CubeItem>> res) {
    if (res.success) {
      // The fresh result replaces everything, cached items included.
      items.clear();
      insertHeader();
      List<Object> convertedList = ItemConverter.convertList(res.data);
      items.addAll(convertedList);
      // On channel 0 the header is already in items, so an empty response still leaves hasMoreData
      // true; it is false only when items ends up fully empty.
      hasMoreData = !items.isEmpty();
      // A copy is published because items keeps being cleared and refilled; the offset is always 0
      // here.
      refreshResult.setValue(new ListResult(new ArrayList<>(items), res, 0));
      // saveToCache skips null or empty data, so an empty response leaves the previous cache in
      // place.
      saveToCache(res.data);
    } else {
      // A failed load keeps the current items, reports them with the error and sets hasMoreData
      // back to true.
      hasMoreData = true;
      refreshResult.setValue(new ListResult(new ArrayList<>(items), res, 0));
    }
  }

  public List<CategoryTag> getTabs() {
    // Once tabs hold entries, later calls return that same list without reading settings again.
    if (tabs != null && tabs.size() > 0) {
      return tabs;
    }
    String tabList = ServiceFactory.create(SettingService.class).getDiscoverTabList();
    tabs.clear();
    if (tabList != null && tabList.length() > 0) {
      try {
        TypeToken<List<CategoryTag>> token = new TypeToken<List<CategoryTag>>() {};
        // fromJson can yield null, which the fallback below handles.
        tabs = new Gson().fromJson(tabList, token.getType());
      } catch (Exception e) {
        // Besides logging, a parse failure resets the AB-test toggle in ConfigPrefs.
        ConfigPrefs.getInstance(AppContext.getApplication()).setAbTestToggle("");
        e.printStackTrace();
      }
    }
    // fall back to the built-in tabs
    if (tabs == null || tabs.size() == 0) {
      tabs = new ArrayList<>();
      tabs.add(new CategoryTag("优选", "猜你喜欢", 0));
      tabs.add(new CategoryTag("新品", "精品上新", 3));
      tabs.add(new CategoryTag("热拍", "推荐拍卖", 4));
    }
    return tabs;
  }


  public void loadPage(final int page) {
    ResultCallback<CubeItem> callback = new ResultCallback<CubeItem>() {
      @Override
      public void callback(Result2<CubeItem> result) {
        // Only a response that carries data is published.
        if (result.data != null) {
          CubeItem item = result.data;
          // The response's data is overwritten in place with ItemConverter's output before it is
          // posted.
          result.data = ItemConverter.convert(item);
          loadMoreResult.setValue(new PageResult(result, page));
        }
      }
    };
    // page is carried through to the callback so the observer knows which page the item belongs
    // to.
    repository.fetchPageDataById(callback, page);
  }


  public int getItemCount() {
    return items.size();
  }

  public boolean hasMore() {
    return hasMoreData;
  }

  /**
   * Snapshot of the whole list after a load, together with the response it came from.
   */
  public static class ListResult {
    public List<Object> items;
    public Result2<List<CubeItem>> response;
    public int offset;

    public ListResult(List<Object> list, Result2<List<CubeItem>> resp, int offset) {
      this.items = list;
      this.response = resp;
      this.offset = offset;
    }
  }

  public static class PageResult {
    public Result2<CubeItem> response;
    public int page;

    public PageResult(Result2<CubeItem> resp, int page) {
      this.response = resp;
      this.page = page;
    }
  }

  /**
   * On channel 0 the list starts with an EmptyModel placeholder, so converted items sit one
   * position later there.
   */
  private void insertHeader() {
    if (channel == 0) {
      EmptyModel model = new EmptyModel();
      items.add(model);
    }
  }

  private static final String CACHE_KEY = "KEY_RECOMMEND_MAIN_DATA";
  public static final String CACHE_ID = "HomepageRecommendMMKV";

  /**
   * Static so it can run without an instance; any failure opening or clearing the store is
   * ignored.
   */
  public static void clearCache() {
    try {
      MMKV mkKV = MMKV.mmkvWithID(CACHE_ID);
      mkKV.clearAll();
    } catch (Exception ignored) {
    }
  }

  private void loadFromCache() {
    MMKV mkKV = MMKV.mmkvWithID(CACHE_ID);
    String json = mkKV.getString(CACHE_KEY, null);
    if (EmptyUtils.isEmpty3(json)) {
      return;
    }
    try {
      items.clear();
      Gson gson = new Gson();
      // If the JSON fails to parse, the exception is swallowed and mainData is not set; load then
      // relies on the network result.
      List<CubeItem> data = gson.fromJson(json, new TypeToken<List<CubeItem>>() {}.getType());
      insertHeader();
      List<Object> convertedList = ItemConverter.convertList(data);
      items.addAll(convertedList);
      // Publishes the list itself, not a copy as refreshResult gets.
      mainData.setValue(items);
    } catch (Exception ignored) {
    }

  }

  private void saveToCache(List<CubeItem> data) {
    if (data == null || data.isEmpty()) {
      return;
    }
    Gson gson = new Gson();
    // Stores the raw CubeItem list, not the converted items, so loadFromCache converts again on
    // read.
    String json = gson.toJson(data);
    MMKV mkKV = MMKV.mmkvWithID(CACHE_ID);
    mkKV.putString(CACHE_KEY, json);
  }
}
