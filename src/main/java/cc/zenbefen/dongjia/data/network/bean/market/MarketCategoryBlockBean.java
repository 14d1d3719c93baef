/*
 * Wraps the "categories" JSON array as a list of SimpleCategoryBean.
 */
package cc.zenbefen.dongjia.data.network.bean.market;

import cc.zenbefen.dongjia.homepage.datamodel.SimpleCategoryBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MarketCategoryBlockBean {
    @SerializedName("categories")
    List<SimpleCategoryBean> subCategoryList;

    /**
     * Returns the stored list itself, so a caller's changes show in this bean. It returns null if
     * the key was missing.
     */
    public List<SimpleCategoryBean> getSubCategoryList() {
        return subCategoryList;
    }

    public void setSubCategoryList(List<SimpleCategoryBean> subCategoryList) {
        this.subCategoryList = subCategoryList;
    }
}
