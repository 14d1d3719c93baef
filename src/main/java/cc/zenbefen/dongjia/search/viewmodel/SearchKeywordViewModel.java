/*
 * Holds the current search keyword in a CallbackLiveData: setKeyword stores a value, getKeyword
 * reads the stored value back, and getKeywordLiveData exposes the holder for observing. The page
 * and pageSize ints start at 0 and are only stored and returned, with no logic attached.
 */
package cc.zenbefen.dongjia.search.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

public class SearchKeywordViewModel extends DisposableViewModel {
    private CallbackLiveData<String> keywordLiveData = new CallbackLiveData<>();
    private int page = 0;
    private int pageSize = 0;

    public void setKeyword(String keyword) {
        keywordLiveData.setValue(keyword);
    }

    public CallbackLiveData<String> getKeywordLiveData() {
        return keywordLiveData;
    }

    public String getKeyword() {
        return keywordLiveData.getValue();
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
