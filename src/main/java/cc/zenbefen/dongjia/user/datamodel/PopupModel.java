/*
 * Popup description read by Gson: a string bizType, an int type and a list of ItemsBean entries,
 * each with text, image, size and jump target.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PopupModel implements Serializable {

    @SerializedName("bizType")
    private String bizType;

    /**
     * type is a primitive int and reads as 0 when missing, unlike bizType, which reads as null.
     */
    @SerializedName("type")
    private int type;

    @SerializedName("items")
    private List<PopupModel.ItemsBean> items;

    public String getBizType() {
        return bizType;
    }

    public int getType() {
        return type;
    }

    public List<PopupModel.ItemsBean> getItems() {
        return items;
    }

    /**
     * width, height and jumpType are Integer, so each is null when its key is missing, and
     * unboxing one into an int without a check throws NullPointerException.
     */
    public static class ItemsBean implements Serializable {

        @SerializedName("desc")
        private String desc;

        @SerializedName("width")
        private Integer width;

        @SerializedName("height")
        private Integer height;

        @SerializedName("image")
        private String image;

        @SerializedName("jumpType")
        private Integer jumpType;

        @SerializedName("jumpAddr")
        private String jumpAddr;

        public String getDesc() {
            return desc;
        }

        public Integer getWidth() {
            return width;
        }

        public Integer getHeight() {
            return height;
        }

        public String getImage() {
            return image;
        }

        public Integer getJumpType() {
            return jumpType;
        }

        public String getJumpAddr() {
            return jumpAddr;
        }
    }
}
