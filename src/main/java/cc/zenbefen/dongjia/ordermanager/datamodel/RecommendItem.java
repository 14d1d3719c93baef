/*
 * Holds one recommended work and its seller, read from JSON through getters. Several fields accept
 * two key names through alternate. The same class therefore reads answers that call the seller
 * user or seller, the id id or itemId, and the name nickname or name.
 */
package cc.zenbefen.dongjia.ordermanager.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * A work recommended after a payment, with its seller.
 */
public class RecommendItem {

    @SerializedName("item")
    private Item item;

    /**
     * When both user and seller appear in one answer, Gson keeps the one that comes last in the
     * JSON.
     */
    @SerializedName(value = "user", alternate = {"seller"})
    private User user;

    public Item getItem() {
        return item;
    }

    public User getUser() {
        return user;
    }

    public static class Item {
        /**
         * A boxed Long, so it is null when neither key is present, unlike price and type, which
         * stay 0.
         */
        @SerializedName(value = "id", alternate = {"itemId"})
        private Long id;
        @SerializedName("price")
        private long price;
        @SerializedName("cover")
        private String cover;
        @SerializedName("type")
        private int type;
        @SerializedName("title")
        private String title;

        public Long getId() {
            return id;
        }

        public long getPrice() {
            return price;
        }

        public String getCover() {
            return cover;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class User {
        @SerializedName("city")
        private String city;
        @SerializedName(value = "nickname", alternate = {"name"})
        private String nickname;

        public String getCity() {
            return city;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
