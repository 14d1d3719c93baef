package cc.zenbefen.dongjia.live.homepage.model;

/**
 * The date row that heads one day of live trailers.
 */
public class ForeshowDateItem {
    private String date;

    public ForeshowDateItem(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }
}
