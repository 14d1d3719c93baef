package cc.zenbefen.dongjia.homepage.viewmodel.home;

import android.util.SparseBooleanArray;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.homepage.api.HomePageApi;
import cc.zenbefen.dongjia.homepage.datamodel.HomePageTabItemModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

import java.util.List;

/**
 * Shared by the older home and its tab pages: the tab list (v4/homepage/home/tab) and, per tab
 * page, whether its app bar is expanded (the home's title bar shows only then).
 */
public class HomePageViewModel extends DisposableViewModel {

    private final CallbackLiveData<Result2<List<HomePageTabItemModel>>> tabs = new CallbackLiveData<>();
    private final CallbackLiveData<SparseBooleanArray> pageVisibility = new CallbackLiveData<>();
    private final SparseBooleanArray expanded = new SparseBooleanArray();

    public CallbackLiveData<Result2<List<HomePageTabItemModel>>> getTabs() {
        return tabs;
    }

    public CallbackLiveData<SparseBooleanArray> getPageVisibility() {
        return pageVisibility;
    }

    public void loadTabs() {
        HomePageApi.create(disposables).fetchHomeTabs(tabs::setValue);
    }

    /**
     * A page counts as visible until its app bar reports collapsed.
     */
    public boolean isPageVisible(int pagerIndex) {
        return expanded.get(pagerIndex, true);
    }

    public void setAppBarExpanded(int pagerIndex, boolean appBarExpanded) {
        expanded.put(pagerIndex, appBarExpanded);
        pageVisibility.setValue(expanded);
    }
}
