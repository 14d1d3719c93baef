/*
 * Gson model of one top-level category's detail: a list of featured entries and a list of titled
 * groups, each holding SimpleCategoryBean children. Either list stays null when its key is absent,
 * so callers must check before iterating.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 一级类目详情：置顶推荐与分组的子类目
 */
public class SubCategoryResBean {

    @SerializedName("topItems")
    private List<TopItemsBean> topItems;

    @SerializedName("categories")
    private List<Category> categories;

    public List<TopItemsBean> getTopItems() {
        return topItems;
    }

    public List<Category> getCategories() {
        return categories;
    }

    /**
     * 置顶推荐
     */
    public static class TopItemsBean {

        @SerializedName("cover")
        private String cover;

        @SerializedName("title")
        private String title;

        /**
         * A primitive int read together with addr. A missing key gives 0, with addr null.
         */
        @SerializedName("type")
        private int type;

        @SerializedName("addr")
        private String addr;

        public String getCover() {
            return cover;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getAddr() {
            return addr;
        }
    }

    /**
     * 子类目分组
     */
    public static class Category {

        @SerializedName("title")
        private String title;

        /**
         * The children reuse SimpleCategoryBean, so they carry the same addrType and addrUrl
         * fields as top-level entries.
         */
        @SerializedName("subcategories")
        private List<SimpleCategoryBean> subcategories;

        public String getTitle() {
            return title;
        }

        public List<SimpleCategoryBean> getSubcategories() {
            return subcategories;
        }
    }
}
