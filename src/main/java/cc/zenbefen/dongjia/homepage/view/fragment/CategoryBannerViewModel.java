/*
 * Holds a page index and one banner request. loadBanners asks HomePageApi for the home
 * configuration and puts the returned Result2 into bannerData for observers, whether it succeeded
 * or failed. The API object is built from the inherited disposables container.
 */
package cc.zenbefen.dongjia.homepage.view.fragment;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.homepage.api.HomePageApi;
import cc.zenbefen.dongjia.homepage.datamodel.HomePageConfigurationModel;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

public class CategoryBannerViewModel extends DisposableViewModel {
    /**
     * Stays -1 until setPageIndex is called.
     */
    private int pageIndex = -1;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public CallbackLiveData<Result2<HomePageConfigurationModel>> bannerData = new CallbackLiveData<>();

    private HomePageApi repository = HomePageApi.create(disposables);

    public void loadBanners() {
        repository.fetchHomeInfo(new ResultCallback<HomePageConfigurationModel>() {
            @Override
            public void callback(Result2<HomePageConfigurationModel> result) {
                bannerData.setValue(result);
            }
        });

    }


}
