/*
 * Plain mutable models for the live-auction list. A LiveItem is one session row and keeps that
 * row's lots as Auction.AuctionItem objects in its items list. Both types only store and return
 * values: nothing here checks the status or state codes or formats prices, so code that reads them
 * must branch on the codes itself.
 */
package cc.zenbefen.dongjia.auction.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Models of the live-auction list: a live row and the auction lots shown in its strip.
 */
public class AuctionLiveModels {

    /**
     * One live session row. Status 1 is a preview (previewTime shows when it starts), 2 is
     * living, anything else is neither.
     */
    public static class LiveItem {
        private long id;
        private String cover;
        private String avatar;
        private String username;
        private String title;
        private int status;
        /**
         * A display string, not a timestamp; per the status rules it matters only for status 1.
         */
        private String previewTime;
        /**
         * Starts as an empty list, so a new row has no lots instead of null. setItems can still
         * store null.
         */
        private List<Auction.AuctionItem> items = new ArrayList<>();

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getPreviewTime() {
            return previewTime;
        }

        public void setPreviewTime(String previewTime) {
            this.previewTime = previewTime;
        }

        public List<Auction.AuctionItem> getItems() {
            return items;
        }

        /**
         * Keeps the given list itself, not a copy, so later changes to that list show up in this
         * row.
         */
        public void setItems(List<Auction.AuctionItem> items) {
            this.items = items;
        }
    }

    /**
     * Only a namespace for AuctionItem; it has no members of its own. Because AuctionItem is a
     * static nested class, it needs no Auction instance.
     */
    public static class Auction {

        /**
         * One lot. State 0 is preview, 1 is in auction, anything else is finished. currentPrice
         * is null until someone has bid.
         */
        public static class AuctionItem {
            private long id;
            private String cover;
            private int state;
            /**
             * Prices are kept as strings, so no arithmetic and no currency unit are applied here.
             */
            private String startPrice;
            private String currentPrice;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public String getStartPrice() {
                return startPrice;
            }

            public void setStartPrice(String startPrice) {
                this.startPrice = startPrice;
            }

            /**
             * Returns null until a bid exists, so a caller that shows a price has to handle that
             * case, for example by showing getStartPrice instead.
             */
            public String getCurrentPrice() {
                return currentPrice;
            }

            public void setCurrentPrice(String currentPrice) {
                this.currentPrice = currentPrice;
            }
        }
    }
}
