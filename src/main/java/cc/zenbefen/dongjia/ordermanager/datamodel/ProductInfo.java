/*
 * Models a product payload read by Gson: an ItemInfo, a SellerInfo and a list of tags. Each
 * TagItem carries a type and a FloatCard, and a FloatCard can hold a nested JumpTarget under
 * "floatWindow". A tag can therefore describe both the card's own jump and a separate float-window
 * jump. All the classes are plain beans, and nothing here picks which jump applies.
 */
package cc.zenbefen.dongjia.ordermanager.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductInfo {

    @SerializedName("item")
    private ItemInfo item;

    @SerializedName("seller")
    private SellerInfo seller;

    /**
     * Null when the "tags" key is missing, so callers check it before iterating.
     */
    @SerializedName("tags")
    private List<TagItem> tags;

    public List<TagItem> getTags() {
        return tags;
    }

    public void setTags(List<TagItem> tags) {
        this.tags = tags;
    }

    public ItemInfo getItem() {
        return item;
    }

    public void setItem(ItemInfo item) {
        this.item = item;
    }

    public SellerInfo getSeller() {
        return seller;
    }

    public void setSeller(SellerInfo seller) {
        this.seller = seller;
    }

    /**
     * Static nested, so Gson can build it on its own; type is a primitive int and reads as 0 when
     * absent.
     */
    public static class TagItem {
        @SerializedName("type")
        private int type;
        /**
         * Read from the key "tagVo" and typed as FloatCard.
         */
        @SerializedName("tagVo")
        private FloatCard tagVo;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public FloatCard getTagVo() {
            return tagVo;
        }

        public void setTagVo(FloatCard tagVo) {
            this.tagVo = tagVo;
        }
    }

    public static class FloatCard {
        /**
         * An optional nested target, null when "floatWindow" is absent, so callers must check it
         * before reading its jump fields.
         */
        @SerializedName("floatWindow")
        private JumpTarget floatWindow;
        @SerializedName("title")
        private String title;
        /**
         * cardPic and detailPic are separate picture strings, each kept as given.
         */
        @SerializedName("cardPic")
        private String cardPic;
        @SerializedName("detailPic")
        private String detailPic;
        /**
         * A boxed Integer here, unlike JumpTarget.jumpType, which is a primitive int: a missing
         * key leaves this one null but leaves JumpTarget's at 0.
         */
        @SerializedName("jumpType")
        private Integer jumpType;
        @SerializedName("jumpUrl")
        private String jumpUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCardPic() {
            return cardPic;
        }

        public void setCardPic(String cardPic) {
            this.cardPic = cardPic;
        }

        public String getDetailPic() {
            return detailPic;
        }

        public void setDetailPic(String detailPic) {
            this.detailPic = detailPic;
        }

        public Integer getJumpType() {
            return jumpType;
        }

        public void setJumpType(Integer jumpType) {
            this.jumpType = jumpType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public JumpTarget getFloatWindow() {
            return floatWindow;
        }

        public void setFloatWindow(JumpTarget floatWindow) {
            this.floatWindow = floatWindow;
        }
    }

    /**
     * The smallest jump description, holding a jump type, a URL and a picture, and used as a
     * FloatCard's float window.
     */
    public static class JumpTarget {
        @SerializedName("jumpType")
        private int jumpType;
        @SerializedName("jumpUrl")
        private String jumpUrl;
        @SerializedName("pic")
        private String pic;

        public int getJumpType() {
            return jumpType;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
