package cc.zenbefen.dongjia.homepage.datamodel;

import java.util.List;

/**
 * Top of the older live home (v4/homepage/live): banners, blocks and the tabs over the room list.
 */
public class LiveHomeHeader {
    private List<BannerItem> banners;
    private List<BlockItem> blocks;
    private List<LiveTab> tabs;

    public List<BannerItem> getBanners() {
        return banners;
    }

    public List<BlockItem> getBlocks() {
        return blocks;
    }

    public List<LiveTab> getTabs() {
        return tabs;
    }
}
