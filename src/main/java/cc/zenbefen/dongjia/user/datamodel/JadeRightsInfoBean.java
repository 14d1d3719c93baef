package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 鉴定权益: the pictures that describe the rights (imageList), the options to choose from
 * (list) and the price of one check in fen (price).
 */
public class JadeRightsInfoBean implements Serializable {

    @SerializedName("imageList")
    private List<ImageBean> imageList;

    @SerializedName("list")
    private List<ImageBean> list;

    @SerializedName("price")
    private long price;

    public List<ImageBean> getImageList() {
        return imageList;
    }

    public List<ImageBean> getList() {
        return list;
    }

    /**
     * Price of one jade check, in fen.
     */
    public long getPrice() {
        return price;
    }

    /**
     * width and height are null when the server does not know them.
     */
    public static class ImageBean implements Serializable {

        @SerializedName("url")
        private String url;

        @SerializedName("width")
        private Integer width;

        @SerializedName("height")
        private Integer height;

        public String getUrl() {
            return url;
        }

        public Integer getWidth() {
            return width;
        }

        public Integer getHeight() {
            return height;
        }
    }
}
