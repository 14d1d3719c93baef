/*
 * Related articles on a post detail page, parsed into a list of Item entries. Each Item carries a
 * title, a description, a cover, a hasItems flag, an author in Customer and a jump target given as
 * an address type and an address string. The list starts empty, so the getter returns an empty
 * list rather than null when the key is absent.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子详情页的相关文章
 */
public class RecommendArticleModel {

    /**
     * An explicit null in the JSON still replaces this empty list with null.
     */
    @Expose
    @SerializedName("relevantVOList")
    private List<RecommendArticleModel.Item> relevantVOList = new ArrayList<>();

    public List<RecommendArticleModel.Item> getRelevantVOList() {
        return relevantVOList;
    }

    public static class Item {

        /**
         * title and cover default to empty strings when absent, while desc and addr stay null.
         */
        @Expose
        @SerializedName("title")
        private String title = "";

        @Expose
        @SerializedName("desc")
        private String desc;

        @Expose
        @SerializedName("cover")
        private String cover = "";

        @Expose
        @SerializedName("hasItems")
        private boolean hasItems;

        /**
         * Stays null when the key is absent, so getCustomer can return null.
         */
        @Expose
        @SerializedName("customer")
        private RecommendArticleModel.Customer customer;

        @Expose
        @SerializedName("addrType")
        private int addrType;

        @Expose
        @SerializedName("addr")
        private String addr;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getCover() {
            return cover;
        }

        public boolean isHasItems() {
            return hasItems;
        }

        public RecommendArticleModel.Customer getCustomer() {
            return customer;
        }

        public int getAddrType() {
            return addrType;
        }

        public String getAddr() {
            return addr;
        }
    }

    public static class Customer {

        @Expose
        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }
    }
}
