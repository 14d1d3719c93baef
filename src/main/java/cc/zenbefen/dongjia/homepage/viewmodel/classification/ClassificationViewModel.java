/*
 * Fetches the home configuration and publishes its default word as the category page's search
 * hint.
 */
package cc.zenbefen.dongjia.homepage.viewmodel.classification;

import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.homepage.api.HomePageApi;
import cc.zenbefen.dongjia.homepage.datamodel.SearchHint;
import cc.zenbefen.dongjia.search.datamodel.DefaultWord;

/**
 * 分类页搜索框里的默认词（v4/word/homepage/default）。
 */
public class ClassificationViewModel extends DisposableViewModel {

    /**
     * Holds no value until a load succeeds.
     */
    private final CallbackLiveData<SearchHint> searchHint = new CallbackLiveData<>();

    public CallbackLiveData<SearchHint> getSearchHint() {
        return searchHint;
    }

    public void loadSearchHint() {
        HomePageApi.create(disposables).fetchHomeConfig(result -> {
            // A failed call, missing data or a missing default word leaves the last hint in place.
            // Both SearchHint fields receive the word's title.
            if (result.success && result.data != null && result.data.getDefaultWord() != null) {
                DefaultWord word = result.data.getDefaultWord();
                searchHint.setValue(new SearchHint(word.getTitle(), word.getTitle()));
            }
        });
    }

    /**
     * Same as loadSearchHint; the home asks again each time it binds.
     */
    public void refresh() {
        loadSearchHint();
    }
}
