package cc.zenbefen.dongjia.goods.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * The new-user popup of a work (v4/popup/newcomer/item/detail): an image and where it leads.
 */
public class NewComerGoodsPopup {
    @SerializedName("addrType")
    private int addrType;

    @SerializedName("addr")
    private String addr;

    @SerializedName("image")
    private ImageBean image;

    public int getAddrType() {
        return addrType;
    }

    public String getAddr() {
        return addr;
    }

    public ImageBean getImage() {
        return image;
    }

    public static class ImageBean {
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
