package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Goods shown in the shop's goods feed. Prices are in fen; with specs the first spec's price is
 * shown and originalPrice is struck through.
 */
public class ItemInfo implements Serializable {

    @SerializedName("id")
    private Long id;

    @SerializedName("title")
    private String title;

    @SerializedName("picture")
    private String picture;

    @SerializedName("type")
    private int type;

    @SerializedName("originalPrice")
    private Long originalPrice;

    @SerializedName("specs")
    private List<ItemPromotionCard> specs;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPicture() {
        return picture;
    }

    public int getType() {
        return type;
    }

    public Long getOriginalPrice() {
        return originalPrice;
    }

    public List<ItemPromotionCard> getSpecs() {
        return specs;
    }

    /**
     * A promotional price of the goods, with its tag text.
     */
    public static class ItemPromotionCard implements Serializable {

        @SerializedName("tag")
        private String tag;

        @SerializedName("price")
        private long price;

        public String getTag() {
            return tag;
        }

        public long getPrice() {
            return price;
        }
    }
}
