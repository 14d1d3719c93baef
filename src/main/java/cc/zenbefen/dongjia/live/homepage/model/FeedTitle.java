package cc.zenbefen.dongjia.live.homepage.model;

/**
 * A section title row in the live home lists.
 */
public class FeedTitle {
    private String title;

    public FeedTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
