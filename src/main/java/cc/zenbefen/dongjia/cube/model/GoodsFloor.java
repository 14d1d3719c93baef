/*
 * Gson model for a goods sub-floor: a header picture with its link target, and a list of goods,
 * each carrying a cover, name, id, link and price text. The outer fields and every nested field
 * carry @Expose. GoodsFloorHeader is a non-static inner class, so building one in code needs a
 * GoodsFloor instance.
 */
package cc.zenbefen.dongjia.cube.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 活动楼层里的商品子楼层
 */
public class GoodsFloor {


    /**
     * A single header object, and null when the key is absent.
     */
    @Expose
    @SerializedName("header")
    private GoodsFloorHeader header;
    /**
     * Null when the items key is missing.
     */
    @Expose
    @SerializedName("items")
    private List<GoodsFloorItem> items;

    public GoodsFloorHeader getHeader() {
        return header;
    }

    public void setHeader(GoodsFloorHeader header) {
        this.header = header;
    }

    public List<GoodsFloorItem> getItems() {
        return items;
    }

    public void setItems(List<GoodsFloorItem> items) {
        this.items = items;
    }

    /**
     * The picture url and link target for the sub-floor heading.
     */
    public class GoodsFloorHeader {

        /**
         * When constructed, the header fields start as an empty string, an empty string and 0.
         */
        @Expose
        @SerializedName("url")
        private String url = "";

        @Expose
        @SerializedName("addr")
        private String addr = "";

        @Expose
        @SerializedName("addrType")
        private int addrType = 0;


        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public int getAddrType() {
            return addrType;
        }

        public void setAddrType(int addrType) {
            this.addrType = addrType;
        }
    }


    /**
     * One product in the sub-floor, also a non-static inner class. goodsPrice is kept as text, so
     * any formatting comes from the payload. addrType is a float here, unlike the int addrType in
     * the other models.
     */
    public class GoodsFloorItem {

        @Expose
        @SerializedName("goodsCover")
        private String goodsCover;

        @Expose
        @SerializedName("goodsName")
        private String goodsName;

        /**
         * goodsId is long, so ids beyond int range fit.
         */
        @Expose
        @SerializedName("goodsId")
        private long goodsId;

        @Expose
        @SerializedName("addr")
        private String addr;

        @Expose
        @SerializedName("goodsPrice")
        private String goodsPrice;

        /**
         * A JSON 3 reads as 3.0f, and comparing this field with an int widens the int to float.
         */
        @Expose
        @SerializedName("addrType")
        private float addrType;

        public String getGoodsCover() {
            return goodsCover;
        }

        public void setGoodsCover(String goodsCover) {
            this.goodsCover = goodsCover;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public long getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(long goodsId) {
            this.goodsId = goodsId;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(String goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public float getAddrType() {
            return addrType;
        }

        public void setAddrType(float addrType) {
            this.addrType = addrType;
        }
    }


}
