/*
 * New listings from a followed craftsman, parsed by Gson into a Craftsman summary and a list of
 * Goods groups. Each Goods group carries its post time and a list of ConcernItemList entries. Each
 * entry has an id, title, cover, price, type code and string address. The types have getters and
 * no setters, so all values come from the parsed JSON.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 关注匠人的上新详情
 */
public class NewestDetail {

    @Expose
    @SerializedName("craftsman")
    private NewestDetail.Craftsman craftsman;

    /**
     * Stays null when the key is absent, so a missing list and an empty list are different cases
     * for the caller.
     */
    @Expose
    @SerializedName("goodsList")
    private List<NewestDetail.Goods> goodsList;

    public NewestDetail.Craftsman getCraftsman() {
        return craftsman;
    }

    public List<NewestDetail.Goods> getGoodsList() {
        return goodsList;
    }

    public static class Craftsman {

        @Expose
        @SerializedName("cuid")
        private long cuid;

        /**
         * The text fields default to empty strings when their keys are absent; cuid and onTableNum
         * read 0.
         */
        @Expose
        @SerializedName("name")
        private String name = "";

        @Expose
        @SerializedName("avatar")
        private String avatar = "";

        @Expose
        @SerializedName("city")
        private String city = "";

        @Expose
        @SerializedName("title")
        private String title = "";

        @Expose
        @SerializedName("onTableNum")
        private long onTableNum;

        public long getCuid() {
            return cuid;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCity() {
            return city;
        }

        public String getTitle() {
            return title;
        }

        public long getOnTableNum() {
            return onTableNum;
        }
    }

    public static class Goods {

        @Expose
        @SerializedName("postTm")
        private long postTm;

        /**
         * No list is created here, so this stays null when the key is absent.
         */
        @Expose
        @SerializedName("concernItemList")
        private List<ConcernItemList> concernItemList;

        public long getPostTm() {
            return postTm;
        }

        public List<ConcernItemList> getConcernItemList() {
            return concernItemList;
        }

        public static class ConcernItemList {

            /**
             * This is a boxed Long, so it is null when the key is absent, and unboxing the result
             * of getId then throws a NullPointerException; the other numeric fields are primitives
             * that read 0.
             */
            @Expose
            @SerializedName("id")
            private Long id;

            @Expose
            @SerializedName("title")
            private String title;

            @Expose
            @SerializedName("cover")
            private String cover;

            @Expose
            @SerializedName("price")
            private long price;

            @Expose
            @SerializedName("type")
            private int type;

            @Expose
            @SerializedName("addr")
            private String addr;

            public Long getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getCover() {
                return cover;
            }

            public long getPrice() {
                return price;
            }

            public int getType() {
                return type;
            }

            public String getAddr() {
                return addr;
            }
        }
    }
}
