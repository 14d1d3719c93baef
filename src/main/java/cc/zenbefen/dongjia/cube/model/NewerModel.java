/*
 * Gson model of the newcomer floor, produced by CubeItem.newerModel. The floor-level getters drop
 * the get prefix while Item keeps it. Each Item carries its own jump, separate from the floor's
 * addrType and addr, and its type is a plain string that callers compare.
 */
package cc.zenbefen.dongjia.cube.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 新人专享楼层：头图、整体跳转和券/商品列表。
 */
public class NewerModel {

    /**
     * Matches the coupon value of Item.type; compare with equals, since type is a plain string and
     * may be null.
     */
    public static final String ITEM_COUPON = "coupon";

    @SerializedName("cover")
    private String cover;

    @SerializedName("addrType")
    private int addrType;

    @SerializedName("addr")
    private String addr;

    @SerializedName("items")
    private List<Item> items;

    public String cover() {
        return cover;
    }

    public int addrType() {
        return addrType;
    }

    public String addr() {
        return addr;
    }

    public List<Item> items() {
        return items;
    }

    public static class Item {

        /**
         * "coupon" 或 "goods"
         */
        @SerializedName("type")
        private String type;

        @SerializedName("image")
        private String image;

        /**
         * Kept as text exactly as sent.
         */
        @SerializedName("price")
        private String price;

        @SerializedName("addrType")
        private int addrType;

        @SerializedName("addr")
        private String addr;

        public String getType() {
            return type;
        }

        public String getImage() {
            return image;
        }

        public String getPrice() {
            return price;
        }

        public int getAddrType() {
            return addrType;
        }

        public String getAddr() {
            return addr;
        }
    }
}
