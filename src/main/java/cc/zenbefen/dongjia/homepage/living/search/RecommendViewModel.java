/*
 * Fetches the home search configuration at most once per hour and publishes its default search
 * word when one is present.
 */
package cc.zenbefen.dongjia.homepage.living.search;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.homepage.api.HomePageApi;
import cc.zenbefen.dongjia.search.datamodel.DefaultWord;
import cc.zenbefen.dongjia.homepage.datamodel.SearchConfig;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

public class RecommendViewModel extends DisposableViewModel {
    private final CallbackLiveData<DefaultWord> resultLive;
    private final HomePageApi repository;
    private final static long CACHE_DURATION = 60 * 60 * 1000;
    private long lastLoadTime;

    {
        resultLive = new CallbackLiveData<>();
        repository = HomePageApi.create(disposables);
    }

    public CallbackLiveData<DefaultWord> getResult() {
        return resultLive;
    }

    public void refresh() {
        // lastLoadTime starts at 0, so the first call always fetches. It is set before the
        // request, so calls within the next 3,600,000 ms are skipped even while that request is
        // pending.
        if (System.currentTimeMillis() - lastLoadTime > CACHE_DURATION) {
            lastLoadTime = System.currentTimeMillis();
            repository.fetchHomeConfig((this::onLoaded));
        }
    }

    private void onLoaded(Result2 result) {
        if (!result.success) {
            // Resetting to 0 lets the next refresh retry at once instead of waiting out the hour.
            lastLoadTime = 0;
        } else {
            if (((SearchConfig) result.data).getDefaultWord() != null)
                resultLive.setValue(((SearchConfig) result.data).getDefaultWord());
        }
    }
}
