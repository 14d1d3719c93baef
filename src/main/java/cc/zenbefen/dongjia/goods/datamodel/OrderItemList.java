/*
 * Holds one page of evaluations that Gson reads from JSON: a total count and a list of
 * OrderEvaluation. Each OrderEvaluation has all the fields of Evaluate, plus a nested Item
 * describing the evaluated work and a remark that callers set after loading.
 */
package cc.zenbefen.dongjia.goods.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of evaluations of the seller's other works (v4/item/other/evaluate/list); count is the
 * total.
 */
public class OrderItemList {
    @SerializedName("count")
    private int count;

    @SerializedName("items")
    private List<OrderEvaluation> items;

    public int getCount() {
        return count;
    }

    public List<OrderEvaluation> getItems() {
        return items;
    }

    /**
     * Gson also fills the inherited Evaluate fields, so one JSON entry covers both the evaluation
     * and its item.
     */
    public static class OrderEvaluation extends Evaluate {
        // The page's pvid, kept for click tracking.
        private String remark;

        @SerializedName("item")
        private Item item;

        public String getRemark() {
            return remark;
        }

        /**
         * Stores the value as given, with no check; the page code calls this once the page has
         * loaded.
         */
        public void setRemark(String remark) {
            this.remark = remark;
        }

        public Item getItem() {
            return item;
        }
    }

    public static class Item {
        /**
         * The JSON key is itemId but the field and getter are named goodsId.
         */
        @SerializedName("itemId")
        private long goodsId;

        @SerializedName("title")
        private String title;

        @SerializedName("cover")
        private String cover;

        @SerializedName("price")
        private long price;

        /**
         * saleType and crowdId are taken as sent; crowdId stays 0 when the key is absent.
         */
        @SerializedName("saleType")
        private int saleType;

        @SerializedName("crowdId")
        private long crowdId;

        public long getGoodsId() {
            return goodsId;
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

        public int getSaleType() {
            return saleType;
        }

        public long getCrowdId() {
            return crowdId;
        }
    }
}
