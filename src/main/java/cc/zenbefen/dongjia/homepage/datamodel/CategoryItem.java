/*
 * Holds one selectable category entry with an id and a name, built either directly or from a
 * FilterOption. It also has a cover and an action pair that are filled only through setters. The
 * static fromList turns a FilterOption list into items in the same order.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import cc.zenbefen.dongjia.homepage.FilterOption;

import java.util.ArrayList;
import java.util.List;

public class CategoryItem {
    Long id;
    String name;
    /** 旧分类页：封面与点击跳转（actionType/actionValue） */
    String cover;
    int actionType;
    String actionValue;

    public CategoryItem(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public CategoryItem(FilterOption filterOption) {
        // Only id and name are copied from the option, so cover and actionValue stay null and
        // actionType stays 0 until their setters are called.
        this(filterOption.getId(), filterOption.getName());
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name == null? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A null list gives an empty, mutable list, so callers can iterate over it or add to it
     * without a null check.
     */
    public static List<CategoryItem> fromList(List<FilterOption> list) {
        List<CategoryItem> result = new ArrayList<>();
        if (list != null) {
            for (FilterOption filterOption :
                    list) {
                result.add(new CategoryItem(filterOption));
            }
        }
        return result;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getActionValue() {
        return actionValue;
    }

    public void setActionValue(String actionValue) {
        this.actionValue = actionValue;
    }
}
