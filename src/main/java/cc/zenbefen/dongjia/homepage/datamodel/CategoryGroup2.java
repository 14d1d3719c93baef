/*
 * Gson-mapped category filter data, read-only once parsed: a list of categories, each with its id,
 * name and attribute filter groups.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 类目筛选数据：各子类目及其属性筛选组
 */
public class CategoryGroup2 {

    @SerializedName("categories")
    private List<CategoryItem> categories;

    public List<CategoryItem> getCategories() {
        return categories;
    }

    public static class CategoryItem {

        @SerializedName("id")
        private long id;

        @SerializedName("name")
        private String name;

        /**
         * attrs is null, not empty, when the key is absent.
         */
        @SerializedName("attrs")
        private List<FilterGroup> attrs;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<FilterGroup> getAttrs() {
            return attrs;
        }
    }
}
