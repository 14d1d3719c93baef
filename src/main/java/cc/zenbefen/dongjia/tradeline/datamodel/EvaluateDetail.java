/*
 * Gson-mapped view of one evaluation together with the item it belongs to. EvaluateContent holds a
 * star value and its name, tags, text, a reply and attached pictures, while SaleItem holds the
 * item id, cover, title and sale type. Both nested classes are plain storage with paired getters
 * and setters.
 */
package cc.zenbefen.dongjia.tradeline.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EvaluateDetail {

    /**
     * Either part is null when its JSON object is missing, so readers must check evaluate and item
     * separately.
     */
    @SerializedName("evaluate")
    private EvaluateContent evaluate;
    @SerializedName("item")
    private SaleItem item;

    public EvaluateContent getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(EvaluateContent evaluate) {
        this.evaluate = evaluate;
    }

    public SaleItem getItem() {
        return item;
    }

    public void setItem(SaleItem item) {
        this.item = item;
    }

    /**
     * Static nested class, so it holds no reference to an EvaluateDetail.
     */
    public static class EvaluateContent {
        /**
         * Tags arrive as a plain string list; a missing key leaves tag null rather than empty.
         */
        @SerializedName("tag")
        private List<String> tag;
        /**
         * star and starName are stored independently, and neither is derived from the other here.
         */
        @SerializedName("star")
        private int star;
        @SerializedName("starName")
        private String starName;
        @SerializedName("content")
        private String content;
        @SerializedName("replyContent")
        private String replyContent;
        /**
         * Null when the JSON omits pictures; otherwise the elements are MediaInfo objects parsed
         * by Gson.
         */
        @SerializedName("pictures")
        private List<MediaInfo> pictures;

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public String getStarName() {
            return starName;
        }

        public void setStarName(String starName) {
            this.starName = starName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setReplyContent(String replyContent) {
            this.replyContent = replyContent;
        }

        public List<String> getTag() {
            return tag;
        }

        public void setTag(List<String> tag) {
            this.tag = tag;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public List<MediaInfo> getPictures() {
            return pictures;
        }

        public void setPictures(List<MediaInfo> pictures) {
            this.pictures = pictures;
        }
    }

    /**
     * Lightweight item summary holding an id, cover, title and a sale type code, with no logic.
     */
    public static class SaleItem {
        @SerializedName("id")
        private long id;
        @SerializedName("cover")
        private String cover;
        @SerializedName("title")
        private String title;
        @SerializedName("saleType")
        private int saleType;

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getSaleType() {
            return saleType;
        }

        public void setSaleType(int saleType) {
            this.saleType = saleType;
        }
    }
}
