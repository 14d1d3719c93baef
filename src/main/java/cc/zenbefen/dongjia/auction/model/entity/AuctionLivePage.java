/*
 * Turns one AuctionPageData reply into the flat row list that a multi-type list shows, mixing
 * Header and AuctionLiveItem objects. parseFirstPage and parseNextPage each build a fresh page,
 * and both send every row through add. add remembers the last day seen in lastDate and inserts a
 * Header when a row's local start of day differs from it. Because each new page starts with
 * lastDate at -1, every page begins with a Header for its first row's day.
 */
package cc.zenbefen.dongjia.auction.model.entity;

import cc.zenbefen.dongjia.auction.data.model.AuctionLiveModels;
import cc.zenbefen.dongjia.auction.view.adapter.model.AuctionLiveItem;
import cc.zenbefen.dongjia.scene.datamodel.AuctionPageData;
import cc.zenbefen.dongjia.scene.datamodel.SceneResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One page of the live-auction list as rows: a Header before the first session of each day, then
 * the sessions of that day. The first page lists the previews (status 1) before the lives
 * (status 2); later pages hold lives only.
 */
public class AuctionLivePage {

    private final List<Object> items = new ArrayList<>();

    /**
     * A value of -1 means no row has been added yet, so the first add always emits a Header.
     */
    private long lastDate = -1;

    public List<Object> getItems() {
        return items;
    }

    public static AuctionLivePage parseFirstPage(AuctionPageData data) {
        AuctionLivePage page = new AuctionLivePage();
        // A null data or a null previews list skips the previews. addLives then checks for null
        // data on its own.
        if (data != null && data.previews != null) {
            for (SceneResponse.PreviewSessionDto dto : data.previews) {
                AuctionLiveItem item = new AuctionLiveItem();
                item.setId(dto.sessionId);
                item.setTitle(dto.title);
                item.setAvatar(dto.avatar);
                item.setUsername(dto.subtitle);
                item.setStatus(1);
                // The Header day comes from startTime, while the row's preview text comes from the
                // separate time field.
                item.setPreviewTime(dto.time);
                page.add(dto.startTime, item);
            }
        }
        // Lives are added after all previews, so a day can get a second Header. Example: previews
        // on the 14th and 15th followed by lives on the 14th give Header 14, Header 15, then
        // Header 14 again.
        page.addLives(data);
        return page;
    }

    public static AuctionLivePage parseNextPage(AuctionPageData data) {
        AuctionLivePage page = new AuctionLivePage();
        page.addLives(data);
        return page;
    }

    private void addLives(AuctionPageData data) {
        if (data == null || data.lives == null) {
            return;
        }
        for (SceneResponse.LiveSessionDto dto : data.lives) {
            AuctionLiveItem item = new AuctionLiveItem();
            item.setId(dto.sessionId);
            item.setTitle(dto.title);
            item.setCover(dto.cover);
            item.setAvatar(dto.avatar);
            item.setUsername(dto.username);
            item.setStatus(2);
            // A null details list still gives the row an empty lot list, never null.
            List<AuctionLiveModels.Auction.AuctionItem> lots = new ArrayList<>();
            if (dto.details != null) {
                for (SceneResponse.LiveSessionDto.LiveProductDto product : dto.details) {
                    AuctionLiveModels.Auction.AuctionItem lot = new AuctionLiveModels.Auction.AuctionItem();
                    lot.setId(product.productId);
                    lot.setCover(product.picture);
                    lot.setState(product.state);
                    lot.setStartPrice(product.price);
                    lot.setCurrentPrice(product.currentPrice);
                    lots.add(lot);
                }
            }
            item.setItems(lots);
            add(dto.startTime, item);
        }
    }

    /**
     * Adds a Header first when the session starts on another day than the row before it.
     */
    private void add(long startTime, AuctionLiveItem item) {
        // Example: start times of 09:00 and 21:30 on the same local day both map to that day's
        // midnight, so only the first adds a Header. A session at 00:10 the next day maps to a new
        // midnight and gets its own Header.
        long date = startOfDay(startTime);
        if (date != lastDate) {
            items.add(new Header(date));
            lastDate = date;
        }
        items.add(item);
    }

    private static long startOfDay(long time) {
        // Calendar.getInstance uses the device's default time zone, so the day boundaries, and
        // with them where Headers fall, follow the phone's zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * A day row; date is the start of that day in milliseconds.
     */
    public static class Header {
        private final long date;

        public Header(long date) {
            this.date = date;
        }

        public long getDate() {
            return date;
        }
    }
}
