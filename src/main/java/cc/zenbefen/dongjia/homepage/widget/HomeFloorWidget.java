package cc.zenbefen.dongjia.homepage.widget;

/**
 * A page under the discover tabs that can go back to its top.
 */
public interface HomeFloorWidget {
    void scrollToTop();
}
