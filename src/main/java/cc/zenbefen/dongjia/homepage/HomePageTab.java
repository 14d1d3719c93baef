package cc.zenbefen.dongjia.homepage;

/**
 * A tab of the older discover page: title, the line under it and its tag (which feed it shows), as
 * CategoryTag.
 */
public class HomePageTab extends CategoryTag {

    public HomePageTab(String title, String name, int tagId) {
        super(title, name, tagId);
    }

    public String getName() {
        return getSubtitle();
    }

    public int getTagId() {
        return getType();
    }
}
