package cc.zenbefen.dongjia.live.homepage.model;

/**
 * A title row above a part of the foreshow list.
 */
public class ForeshowHeaderItem {
    private String title;

    public ForeshowHeaderItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
