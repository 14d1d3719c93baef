package cc.zenbefen.dongjia.search.datamodel;

/**
 * What the home offers a user who just logged in: a page to open (the new-customer float's link),
 * or none.
 */
public class SearchResultModel {
    private final String jumpUrl;

    public SearchResultModel(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    /**
     * The new-customer red pack shown on the discover page: its image and where a tap goes.
     */
    public static class RedPackInfo {
        private final String imageUrl;
        private final int jumpType;
        private final String jumpAddress;
        private final String tag;

        public RedPackInfo(String imageUrl, int jumpType, String jumpAddress, String tag) {
            this.imageUrl = imageUrl;
            this.jumpType = jumpType;
            this.jumpAddress = jumpAddress;
            this.tag = tag;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getJumpType() {
            return jumpType;
        }

        public String getJumpAddress() {
            return jumpAddress;
        }

        public String getTag() {
            return tag;
        }
    }
}
