/*
 * Gson model of one entry in a recommendation feed. Both briefs share the Brief type, and type
 * says which kind the entry is. Every field has a getter and also a short alias, and the aliases
 * return exactly the same values.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 拍品详情页底部推荐流：type 1 拍品，2 专场
 */
public class AuctionItemBrief2 {
    @SerializedName("type")
    private int type;
    @SerializedName("itemBrief")
    private Brief itemBrief;
    /**
     * This is the same Brief class as itemBrief, so a caller tells the two apart by type and not
     * by structure.
     */
    @SerializedName("sessionBrief")
    private Brief sessionBrief;

    public int getType() {
        return type;
    }

    public Brief getItemBrief() {
        return itemBrief;
    }

    public Brief getSessionBrief() {
        return sessionBrief;
    }

    public int type() {
        return type;
    }

    public Brief item() {
        return itemBrief;
    }

    /**
     * The alias is named auction but returns sessionBrief.
     */
    public Brief auction() {
        return sessionBrief;
    }
    public static class Brief {
        @SerializedName("id")
        private long id;
        @SerializedName("title")
        private String title;
        @SerializedName("cover")
        private String cover;
        /**
         * Unlike the string amounts in the bid code, price is parsed as a whole number here.
         */
        @SerializedName("price")
        private long price;

        public long getId() {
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

            /**
             * This is an alias of getId and returns the same field.
             */
            public long id() {
                return id;
            }
    }
}
