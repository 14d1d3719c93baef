/*
 * Loads the live tab configuration into tabsLiveData and keeps the id of a tab the page picked.
 * Both live in the view model, so they outlast the page's view being rebuilt.
 */
package cc.zenbefen.dongjia.homepage.view.fragment;

import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.homepage.api2.HomePageApi;
import cc.zenbefen.dongjia.homepage.datamodel.LivingTabsResponse;
import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.response.Result2;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The live tab: its tabs and waistbands, and the tab the user picked last.
 */
public class LivingViewModel extends DisposableViewModel {

    public final MutableLiveData<Result2<LivingTabsResponse>> tabsLiveData = new MutableLiveData<>();
    /**
     * Stays -1 until selectTab is first called.
     */
    private int selectedTabId = -1;

    public void fetchTabs() {
        // Each call builds a fresh Api on the view model's disposables, so its request is disposed
        // together with the view model.
        new Api(disposables).fetch(tabsLiveData);
    }

    public int getSelectedTabId() {
        return selectedTabId;
    }

    public void selectTab(int tabId) {
        selectedTabId = tabId;
    }

    private static class Api extends BaseApi {
        private final HomePageApi service = create2(HomePageApi.class);

        Api(CompositeDisposable disposables) {
            super(disposables);
        }

        void fetch(MutableLiveData<Result2<LivingTabsResponse>> target) {
            subscribe3(service.fetchLiveConfiguration(), LivingTabsResponse.class, target::setValue);
        }
    }
}
