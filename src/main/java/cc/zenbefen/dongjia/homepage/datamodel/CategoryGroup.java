/*
 * Builds display groups from SearchFilter data: a filter's field becomes the group title, its name
 * becomes the subtitle, and its options become CategoryItem entries through CategoryItem.fromList.
 * The static fromList maps a list of filters into groups, and the title and subtitle getters
 * return an empty string in place of null.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import cc.zenbefen.dongjia.homepage.SearchFilter;

import java.util.ArrayList;
import java.util.List;

public class CategoryGroup {
    String title;
    String subtitle;
    List<CategoryItem> items;

    public CategoryGroup(String title, String subtitle, List<CategoryItem> items) {
        this.title = title;
        this.subtitle = subtitle;
        this.items = items;
    }

    public CategoryGroup(SearchFilter searchFilter){
        // The options pass through CategoryItem.fromList, so a filter whose getFilters returns
        // null produces a group with an empty item list rather than a null one.
        this(searchFilter.getField(), searchFilter.getName(), CategoryItem.fromList(searchFilter.getFilters()));

    }

    public List<CategoryItem> getItems() {
        return items;
    }

    public void setItems(List<CategoryItem> items) {
        this.items = items;
    }

    public String getTitle() {
        return title == null? "": title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * A null input gives an empty list; otherwise each filter becomes one group, in the same
     * order.
     */
    public static List<CategoryGroup> fromList(List<SearchFilter> list){
        List<CategoryGroup> result = new ArrayList<>();
        if (list != null){
            for (SearchFilter searchFilter :
                    list) {
                result.add(new CategoryGroup(searchFilter));
            }
        }
        return result;
    }

    public String getSubtitle() {
        return subtitle == null ? "":subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
