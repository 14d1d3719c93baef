/*
 * Describes one entry in a scene's item list as Gson reads it: a type code plus an auctionInfo
 * block and an itemInfo block. Each block holds a cover, an item id and a price, and the auction
 * block adds a current price and an auction state. isAuction and isDirectSale classify the entry
 * from the type code alone and do not check which block is present.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

public class SceneAuction {

    @SerializedName("auctionInfo")
    private AuctionInfo auctionInfo;

    @SerializedName("itemInfo")
    private ItemInfo itemInfo;

    @SerializedName("type")
    private int type;

    public AuctionInfo getAuctionInfo() {
        return auctionInfo;
    }

    public void setAuctionInfo(AuctionInfo auctionInfo) {
        this.auctionInfo = auctionInfo;
    }

    public ItemInfo getItemInfo() {
        return itemInfo;
    }

    public void setItemInfo(ItemInfo itemInfo) {
        this.itemInfo = itemInfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * True only for type 1; a missing type stays 0, so such an entry is neither an auction nor a
     * direct sale.
     */
    public boolean isAuction() {
        return type == 1;
    }

    /**
     * True only for type 2, so at most one of isAuction and isDirectSale holds for any entry.
     */
    public boolean isDirectSale() {
        return type == 2;
    }

    public class AuctionInfo {

        @SerializedName("cover")
        private String cover;

        /**
         * currentPrice and price are separate JSON values; nothing here derives one from the
         * other.
         */
        @SerializedName("currentPrice")
        private long currentPrice;

        @SerializedName("itemId")
        private long itemId;

        @SerializedName("price")
        private long price;

        /**
         * A missing auctionState key leaves the state at 0.
         */
        @SerializedName("auctionState")
        private int auctionState = 0;

        public int getAuctionState() {
            return auctionState;
        }

        public void setAuctionState(int auctionState) {
            this.auctionState = auctionState;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public long getCurrentPrice() {
            return currentPrice;
        }

        public void setCurrentPrice(long currentPrice) {
            this.currentPrice = currentPrice;
        }

        public long getItemId() {
            return itemId;
        }

        public void setItemId(long itemId) {
            this.itemId = itemId;
        }

        public long getPrice() {
            return price;
        }

        public void setPrice(long price) {
            this.price = price;
        }
    }

    /**
     * Carries the same cover, itemId and price keys as AuctionInfo, without the auction-only
     * fields.
     */
    public class ItemInfo {

        @SerializedName("cover")
        private String cover;

        @SerializedName("itemId")
        private long itemId;

        @SerializedName("price")
        private long price;

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public long getItemId() {
            return itemId;
        }

        public void setItemId(long itemId) {
            this.itemId = itemId;
        }

        public long getPrice() {
            return price;
        }

        public void setPrice(long price) {
            this.price = price;
        }
    }
}
