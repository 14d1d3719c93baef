package cc.zenbefen.dongjia.model;

/**
 * A web page's share-or-report board: the page url (carrying the share picture, title and text
 * as query parameters), the board type and its tips.
 */
public class ShareBoard {
    private String url;
    private int type;
    private String tips;

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public String getTips() {
        return tips;
    }
}
