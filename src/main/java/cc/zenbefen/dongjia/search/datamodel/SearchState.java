/*
 * Gson fills these public fields directly and there are no getters. Any group missing from the
 * JSON stays null, so readers check each one before use.
 */
package cc.zenbefen.dongjia.search.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 搜索结果的筛选状态：分类组、价格组、未选分类时的提示组，以及各分类下的属性组（sections 第一项）。
 */
public class SearchState {
    @SerializedName("categoryGroup")
    public FilterGroup categoryGroup;
    @SerializedName("priceGroup")
    public FilterGroup priceGroup;
    @SerializedName("noticeGroup")
    public FilterGroup noticeGroup;
    @SerializedName("sections")
    public List<FilterSection> sections;
}
