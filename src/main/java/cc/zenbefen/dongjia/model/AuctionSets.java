package cc.zenbefen.dongjia.model;

import java.util.List;

/**
 * The older auction home: its tabs (AuctionData, with banners) and its frame.
 */
public class AuctionSets {

    public static class AuctionData {

        public List<BannerEntity> banners;

        public static class BannerEntity {
            public String img;
            public String type;
            public String addr;
        }
    }

    public static class AuctionFrame {
    }
}
