/*
 * Gson model for the top of the page: a header image and a list of header entries, each with a
 * link target given by addr and addrType. The outer fields and every nested field carry @Expose
 * and @SerializedName. CubeHeaderItem and HeaderImageData are non-static inner classes, so
 * creating one in code needs an enclosing CubeHeaderData instance, as in data.new
 * HeaderImageData().
 */
package cc.zenbefen.dongjia.cube.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 注：顶部数据
 */
public class CubeHeaderData {


    /**
     * Null when the key is missing; nothing here substitutes an empty list.
     */
    @Expose @SerializedName("items")
    private List<CubeHeaderItem> items;

    /**
     * A single object, not a list, and null when absent.
     */
    @Expose @SerializedName("headerImage")
    private HeaderImageData headerImage;


    public HeaderImageData getHeaderImage() {
        return headerImage;
    }

    public void setHeaderImage(HeaderImageData headerImage) {
        this.headerImage = headerImage;
    }

    public List<CubeHeaderItem> getItems() {
        return items;
    }

    public void setItems(List<CubeHeaderItem> items) {
        this.items = items;
    }

    /**
     * One header entry with an id, name, desc, avatar and link target. The primitives id and
     * addrType read 0 when their keys are absent.
     */
    public class CubeHeaderItem {
        @Expose
        @SerializedName("id")
        private int id;

        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("desc")
        private String desc;

        @Expose
        @SerializedName("avatar")
        private String avatar;

        @Expose @SerializedName("addr")
        private String addr;

        @Expose @SerializedName("addrType")
        private int addrType;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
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
     * The header picture's imageUrl and its link target. Unlike the entries, it has no id or text.
     */
    public class HeaderImageData {
        @Expose @SerializedName("addr")
        private String addr;

        @Expose @SerializedName("addrType")
        private int addrType;

        @Expose @SerializedName("imageUrl")
        private String imageUrl;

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

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
