package cc.zenbefen.dongjia.search.viewmodel.common;

import androidx.lifecycle.ViewModel;

/**
 * 搜索结果各标签页共用的搜索词（由结果页设置）。
 */
public class SearchParamsViewModel extends ViewModel {

    private String query;

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    /**
     * Same as getQuery; the auction tab reads the word under this name.
     */
    public String getKeyword() {
        return query;
    }
}
