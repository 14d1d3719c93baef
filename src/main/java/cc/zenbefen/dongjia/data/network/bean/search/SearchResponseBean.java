/*
 * Search result payload: filter sets plus matching goods, decoded from the searchFilterList and
 * itemList keys, with the goods as SimpleGoodsBean entries.
 */
package cc.zenbefen.dongjia.data.network.bean.search;

import cc.zenbefen.dongjia.data.network.bean.homepage.SimpleGoodsBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchResponseBean {

    /**
     * The fields have package access, so code in this package can bypass the accessors; both lists
     * stay null if their keys are absent.
     */
    @SerializedName("searchFilterList")
    List<SearchFilterSetBean> mSearchFilterList;

    @SerializedName("itemList")
    List<SimpleGoodsBean> mSearchResultList;

    public List<SearchFilterSetBean> getSearchFilterList() {
        return mSearchFilterList;
    }

    public void setSearchFilterList(List<SearchFilterSetBean> searchFilterLit) {
        this.mSearchFilterList = searchFilterLit;
    }

    public List<SimpleGoodsBean> getSearchResultList() {
        return mSearchResultList;
    }

    public void setSearchResultList(List<SimpleGoodsBean> searchResultList) {
        this.mSearchResultList = searchResultList;
    }
}
