/*
 * Tracks which home-page tabs are checked and loads the tab list, showing a cached copy until the
 * network answer arrives. loadTabs reads the MMKV cache only while tabsResult is still empty, then
 * fetches from HomePageApi. A successful fetch replaces the value and rewrites the cache, while a
 * failed fetch changes nothing. Check states live in a SparseBooleanArray that is republished
 * through checkedTabsData on each change.
 */
package cc.zenbefen.dongjia.homepage.viewmodel;

import android.util.SparseBooleanArray;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.homepage.api.HomePageApi;
import cc.zenbefen.dongjia.homepage.datamodel.AuctionUnPayModel;
import cc.zenbefen.dongjia.homepage.datamodel.HomePageTabItemModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class TabListViewModel extends DisposableViewModel {
  private SparseBooleanArray checkedTabs = new SparseBooleanArray();
  private CallbackLiveData<SparseBooleanArray> checkedTabsData = new CallbackLiveData<>();
  private CallbackLiveData<Result2<List<HomePageTabItemModel>>> tabsResult = new CallbackLiveData<>();
  private CallbackLiveData<Result2<AuctionUnPayModel>> unPayResult = new CallbackLiveData<>();

  private HomePageApi repository;

  public TabListViewModel() {
    repository = HomePageApi.create(disposables);
  }

  public void setTabChecked(int tab, boolean checked) {
    // tabs count as checked until set otherwise
    boolean  value = checkedTabs.get(tab, true);
    // Only a real change updates the array and notifies, so setting a never-touched tab to true
    // does nothing.
    if (value != checked) {
      // append acts as put for any key and is fastest when keys come in ascending order.
      checkedTabs.append(tab, checked);
      // The same array instance is published each time, so observers hold a live reference rather
      // than a snapshot.
      checkedTabsData.setValue(checkedTabs);
    }
  }

  public void loadTabs(){
    // Only before the first value arrives, so later reloads keep the current list on screen
    // instead of the cache.
    if(tabsResult.getValue() == null){
      loadTabsFromCache();
    }
    repository.fetchHomeTabs(new ResultCallback<List<HomePageTabItemModel>>() {
      @Override
      public void callback(Result2<List<HomePageTabItemModel>> data) {
        if(data.success){
          tabsResult.setValue(data);
          // saveTabs calls isEmpty on the list, so a successful result must carry non-null data.
          saveTabs(data.data);
        }
      }
    });
  }

  private static final String TAB_LIST_KEY = "KEY_TABLIST";
  private void saveTabs(List<HomePageTabItemModel> list){
    // An empty list is not cached, which keeps the previously saved tabs.
    if(list.isEmpty()){
      return;
    }
    Gson gson = new Gson();
    String json = gson.toJson(list);
    MMKV mkKV = MMKV.mmkvWithID("HomepageTabMMKV");
    mkKV.putString(TAB_LIST_KEY, json);
  }

  private void loadTabsFromCache(){
    MMKV mkKV = MMKV.mmkvWithID("HomepageTabMMKV");
    String json = mkKV.getString(TAB_LIST_KEY, null);
    if (EmptyUtils.isEmpty3(json)) {
      return;
    }
    try{
      Gson gson = new Gson();
      List<HomePageTabItemModel> list = gson.fromJson(json, new TypeToken<List<HomePageTabItemModel>>(){}.getType());
      // Wrapped in a Result2 so cached tabs reach observers the same way fetched ones do.
      Result2<List<HomePageTabItemModel>> cachedResult = new Result2<>(true, list, null, "");
      tabsResult.setValue(cachedResult);
    }catch (Exception e){
      // Unreadable cache is logged and skipped; the network fetch in loadTabs still runs.
      e.printStackTrace();
    }
  }

}
