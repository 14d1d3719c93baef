package cc.zenbefen.dongjia.auction.view.adapter.section;

import cc.zenbefen.dongjia.auction.data.model.AuctionThemeItem;

import java.util.List;

/**
 * Header of an auction theme on the auction home: title, the link its "more" opens, the session
 * it belongs to and its items, which follow it in the list.
 */
public class AuctionThemeBlock {
    private long sessionId;
    private String title;
    private String link;
    private List<AuctionThemeItem> items;

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public List<AuctionThemeItem> getItems() {
        return items;
    }

    public void setItems(List<AuctionThemeItem> items) {
        this.items = items;
    }
}
