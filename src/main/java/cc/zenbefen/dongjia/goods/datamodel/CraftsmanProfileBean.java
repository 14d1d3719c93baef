/*
 * Holds a craftsman card read from JSON by Gson through the SerializedName keys, with getters
 * only, so nothing in the app writes these fields. The nested Work type carries each listed work's
 * id and cover. A key missing from the JSON leaves its field at the Java default: 0 for
 * craftsmanId and itemCount, null for the strings and for items.
 */
package cc.zenbefen.dongjia.goods.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A craftsman's card (v4/item/craftsman/card): profile, follow button text and a few works.
 */
public class CraftsmanProfileBean {
    @SerializedName("craftsmanId")
    private long craftsmanId;

    @SerializedName("craftsmanName")
    private String craftsmanName;

    @SerializedName("avatar")
    private String avatar;

    /**
     * backgroundPictures is one String, kept whole and never split here, even though the name is
     * plural.
     */
    @SerializedName("backgroundPictures")
    private String backgroundPictures;

    @SerializedName("label")
    private String label;

    @SerializedName("brief")
    private String brief;

    @SerializedName("city")
    private String city;

    /**
     * itemCount is taken as sent and is not derived from items, so it need not equal items.size().
     */
    @SerializedName("itemCount")
    private int itemCount;

    @SerializedName("buttonText")
    private String buttonText;

    @SerializedName("items")
    private List<Work> items;

    public long getCraftsmanId() {
        return craftsmanId;
    }

    public String getCraftsmanName() {
        return craftsmanName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBackgroundPictures() {
        return backgroundPictures;
    }

    public String getLabel() {
        return label;
    }

    public String getBrief() {
        return brief;
    }

    public String getCity() {
        return city;
    }

    public int getItemCount() {
        return itemCount;
    }

    public String getButtonText() {
        return buttonText;
    }

    /**
     * Returns the stored list itself, or null when the JSON had no items key.
     */
    public List<Work> getItems() {
        return items;
    }

    /**
     * Work has no setters, so its id and cover come only from deserialization; id is 0 when the
     * key is absent.
     */
    public static class Work {
        @SerializedName("id")
        private long id;

        @SerializedName("cover")
        private String cover;

        public long getId() {
            return id;
        }

        public String getCover() {
            return cover;
        }
    }
}
