/*
 * Related categories on a post detail page, parsed into a list of Item entries that each hold a
 * title, a description, a cover and a jump target given as an address type and an address string.
 * The list starts empty, so a missing key yields an empty list rather than null.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子详情页的相关分类
 */
public class RecommendCategoryModel {

    @Expose
    @SerializedName("relevantVOList")
    private List<RecommendCategoryModel.Item> relevantVOList = new ArrayList<>();

    public List<RecommendCategoryModel.Item> getRelevantVOList() {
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

        public int getAddrType() {
            return addrType;
        }

        public String getAddr() {
            return addr;
        }
    }
}
