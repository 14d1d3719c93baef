/*
 * Groups goods entries with image and video lists; CustomDetailInfo parses two instances of it,
 * from orderGoods and orderGroup, and any of the three lists is null when its key is absent.
 */
package cc.zenbefen.dongjia.custom.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 定制需求引用的已购订单商品和用户上传的原料
 */
public class OrderGoodsGroup implements Serializable {
    @SerializedName("goods")
    private List<OrderGoods> goods;
    @SerializedName("images")
    private List<CustomImage> images;
    @SerializedName("videos")
    private List<CustomVideo> videos;

    public List<OrderGoods> getGoods() {
        return goods;
    }

    public List<CustomImage> getImages() {
        return images;
    }

    public List<CustomVideo> getVideos() {
        return videos;
    }

    /**
     * One goods entry with a numeric goodsId, name, cover and long price, each left at 0 or null
     * when its key is missing.
     */
    public static class OrderGoods implements Serializable {
        @SerializedName("goodsId")
        private long goodsId;
        @SerializedName("name")
        private String name;
        @SerializedName("cover")
        private String cover;
        @SerializedName("price")
        private long price;

        public long getGoodsId() {
            return goodsId;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public long getPrice() {
            return price;
        }
    }
}
