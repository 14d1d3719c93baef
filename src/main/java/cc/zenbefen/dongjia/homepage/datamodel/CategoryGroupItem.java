/*
 * Holds a collapsible group of sub-categories: its parent category, its items and whether it is
 * expanded.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 收起的子类目（匠人分组超过 6 个时其余部分）
 */
public class CategoryGroupItem {

    /**
     * expanded is the only field with a setter, so it is the one piece of state that changes after
     * creation.
     */
    @SerializedName("expanded")
    private boolean expanded;

    @SerializedName("category")
    private SubCategoryResBean.Category category;

    @SerializedName("items")
    private List<SimpleCategoryBean> items;

    /**
     * The no-arg constructor lets Gson create instances; fields then come from the JSON or keep
     * their defaults.
     */
    public CategoryGroupItem() {
    }

    public CategoryGroupItem(boolean expanded, SubCategoryResBean.Category category, List<SimpleCategoryBean> items) {
        this.expanded = expanded;
        this.category = category;
        this.items = items;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public SubCategoryResBean.Category getCategory() {
        return category;
    }

    public List<SimpleCategoryBean> getItems() {
        return items;
    }
}
