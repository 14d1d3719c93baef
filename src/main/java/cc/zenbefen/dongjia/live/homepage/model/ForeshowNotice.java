package cc.zenbefen.dongjia.live.homepage.model;

/**
 * One line of the scrolling trailer notice on the live home.
 */
public class ForeshowNotice {
    private long id;
    private String title;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
