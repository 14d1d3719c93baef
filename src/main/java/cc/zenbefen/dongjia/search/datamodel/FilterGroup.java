/*
 * Holds one filter group as parsed by Gson, plus local UI state. Server fields come from the
 * annotated keys. minPrice and maxPrice start as empty strings, so a fresh group shows blank price
 * boxes. The transient flags are skipped by Gson, so they reset on every parse.
 */
package cc.zenbefen.dongjia.search.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果筛选抽屉里的一组：分类（单选）、属性（可多选）、价格输入或提示行。
 * minPrice/maxPrice 为价格输入框里的文字（元）；expanded 与 appended 只在本地使用。
 */
public class FilterGroup {

    /**
     * 一组里的一个选项（字段同首页筛选的 FilterOption）。
     */
    public static class FilterItem extends cc.zenbefen.dongjia.homepage.datamodel.FilterGroup.FilterOption {
    }

    @SerializedName("name")
    private String name;
    @SerializedName("items")
    private List<FilterItem> items = new ArrayList<>();
    @SerializedName("multiSelect")
    private boolean multiSelect;
    @SerializedName("priceInput")
    private boolean priceInput;
    @SerializedName("notice")
    private boolean notice;
    /**
     * Kept as text rather than numbers, so partial input survives; with no transient modifier,
     * Gson still maps these by field name.
     */
    private String minPrice = "";
    private String maxPrice = "";
    /**
     * transient excludes the field from Gson in both directions, so this view state never comes
     * from or goes to the server.
     */
    private transient boolean expanded;
    private transient boolean appended;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<FilterItem> getItems() {
        return items;
    }

    public void setItems(List<FilterItem> items) {
        this.items = items;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public boolean isPriceInput() {
        return priceInput;
    }

    public boolean isNotice() {
        return notice;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isAppended() {
        return appended;
    }

    public void setAppended(boolean appended) {
        this.appended = appended;
    }
}
