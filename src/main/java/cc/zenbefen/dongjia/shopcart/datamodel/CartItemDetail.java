/*
 * Gson model answering a work's detail request. ItemInfo holds the work with its seller, services
 * and SKUs, Board holds the board's price strings, and onSale is exposed as isBoardOnSale. Prices
 * come in two forms here: the work's and the board's prices are Strings, while each SkuInfo price
 * is a long. There are no setters, so every value is as deserialized; missing primitive fields
 * read 0 or false, and the rest read null.
 */
package cc.zenbefen.dongjia.shopcart.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the item detail asked for before buying one work, and the board it belongs to.
 */
public class CartItemDetail {

    @SerializedName("item")
    private ItemInfo item;

    @SerializedName("board")
    private Board board;

    /**
     * onSale is primitive, so an answer without the key reads as not on sale through
     * isBoardOnSale.
     */
    @SerializedName("onSale")
    private boolean onSale;

    public ItemInfo getItem() {
        return item;
    }

    public Board getBoard() {
        return board;
    }

    /**
     * False when the board is over or its work is gone.
     */
    public boolean isBoardOnSale() {
        // The value comes straight from the onSale key; nothing here checks the board or item
        // fields.
        return onSale;
    }

    public static class Board {

        /**
         * Both board prices are kept as the strings the answer sends, and nothing here parses
         * them.
         */
        @SerializedName("price")
        private String price;

        @SerializedName("couponPrice")
        private String couponPrice;

        public String getPrice() {
            return price;
        }

        public String getCouponPrice() {
            return couponPrice;
        }
    }

    public static class ItemInfo {

        @SerializedName("itemId")
        private long itemId;

        @SerializedName("userId")
        private long userId;

        @SerializedName("userName")
        private String userName;

        @SerializedName("avatar")
        private String avatar;

        @SerializedName("certificate")
        private String certificate;

        @SerializedName("title")
        private String title;

        @SerializedName("cover")
        private String cover;

        /**
         * price is a String here while SkuInfo.price is a long, so comparing the two needs a
         * conversion done by the caller.
         */
        @SerializedName("price")
        private String price;

        @SerializedName("updateTime")
        private long updateTime;

        /**
         * type and status are primitive ints, so a missing key reads 0, which cannot be told apart
         * from a sent 0.
         */
        @SerializedName("type")
        private int type;

        @SerializedName("status")
        private int status;

        /**
         * rights is null rather than empty when the key is absent.
         */
        @SerializedName("rights")
        private List<Integer> rights;

        /**
         * This is the stock for the whole work; each SkuInfo has its own stock field as well.
         */
        @SerializedName("stock")
        private int stock;

        @SerializedName("extraText")
        private String extraText;

        /**
         * services and skus read null when the answer omits them, so callers that iterate them
         * must check first.
         */
        @SerializedName("services")
        private List<ServiceInfo> services;

        @SerializedName("skus")
        private List<SkuInfo> skus;

        public long getItemId() {
            return itemId;
        }

        public long getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCertificate() {
            return certificate;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getPrice() {
            return price;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public List<Integer> getRights() {
            return rights;
        }

        public int getStock() {
            return stock;
        }

        public String getExtraText() {
            return extraText;
        }

        public List<ServiceInfo> getServices() {
            return services;
        }

        public List<SkuInfo> getSkus() {
            return skus;
        }

        public static class ServiceInfo {

            @SerializedName("id")
            private long id;

            /**
             * isid and createtm are boxed and read null when absent, unlike the primitive id
             * beside them.
             */
            @SerializedName("isid")
            private Long isid;

            @SerializedName("name")
            private String name;

            @SerializedName("desc")
            private String desc;

            @SerializedName("icon")
            private String icon;

            @SerializedName("createtm")
            private Long createtm;

            /**
             * status is boxed here, unlike ItemInfo's primitive status, so it can be null.
             */
            @SerializedName("status")
            private Integer status;

            public long getId() {
                return id;
            }

            public Long getIsid() {
                return isid;
            }

            public String getName() {
                return name;
            }

            public String getDesc() {
                return desc;
            }

            public String getIcon() {
                return icon;
            }

            public Long getCreatetm() {
                return createtm;
            }

            public Integer getStatus() {
                return status;
            }
        }

        /**
         * One SKU with its own long price and int stock; both read 0 when the key is missing.
         */
        public static class SkuInfo {

            @SerializedName("id")
            private long id;

            @SerializedName("name")
            private String name;

            @SerializedName("desc")
            private String desc;

            @SerializedName("cover")
            private String cover;

            @SerializedName("price")
            private long price;

            @SerializedName("stock")
            private int stock;

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getDesc() {
                return desc;
            }

            public String getCover() {
                return cover;
            }

            public long getPrice() {
                return price;
            }

            public int getStock() {
                return stock;
            }
        }
    }
}
