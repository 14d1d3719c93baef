/*
 * Gson model of the auction recommend page header: four top-level arrays, each mapped by its
 * @SerializedName key onto a nested class. Banners hold overlaid auction thumbnails, block groups
 * hold blocks with their own auction previews, and tabs and filters carry ids sent back with list
 * requests. Any array absent from the response stays null rather than empty, so readers must check
 * before iterating.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 拍卖推荐页头部（v4/auction/home/v202004/header）：轮播、推荐块、分类 tab 与筛选
 */
public class HomeData {

    @SerializedName("banners")
    private List<BannerItem> banners;

    @SerializedName("blocks")
    private List<BlockGroup> blocks;

    @SerializedName("tabs")
    private List<TabItem> tabs;

    @SerializedName("filters")
    private List<FilterItem> filters;

    public List<BannerItem> getBanners() {
        return banners;
    }

    public List<BlockGroup> getBlocks() {
        return blocks;
    }

    /**
     * The only setter here; it lets a caller replace the parsed block groups, and the new list is
     * stored as given.
     */
    public void setBlocks(List<BlockGroup> blocks) {
        this.blocks = blocks;
    }

    public List<TabItem> getTabs() {
        return tabs;
    }

    public List<FilterItem> getFilters() {
        return filters;
    }

    /**
     * 轮播图：picture 为背景，auctions 为叠加的拍品
     */
    public static class BannerItem {

        @SerializedName("picture")
        private String picture;

        /**
         * jumpType and jumpAddr are a pair that is only carried here; how they are followed is
         * decided by the code that reads them.
         */
        @SerializedName("jumpType")
        private int jumpType;

        @SerializedName("jumpAddr")
        private String jumpAddr;

        /**
         * Null when the key is absent.
         */
        @SerializedName("auctions")
        private List<BannerAuction> auctions;

        public String getPicture() {
            return picture;
        }

        public int getJumpType() {
            return jumpType;
        }

        public String getJumpAddr() {
            return jumpAddr;
        }

        public List<BannerAuction> getAuctions() {
            return auctions;
        }

        /**
         * 轮播上的拍品缩略图，点击按 jumpType/jumpAddr 跳转
         */
        public static class BannerAuction {

            /**
             * BannerAuction has its own jump pair, so a thumbnail can link somewhere other than
             * its banner.
             */
            @SerializedName("cover")
            private String cover;

            @SerializedName("jumpType")
            private int jumpType;

            @SerializedName("jumpAddr")
            private String jumpAddr;

            public String getCover() {
                return cover;
            }

            public int getJumpType() {
                return jumpType;
            }

            public String getJumpAddr() {
                return jumpAddr;
            }
        }
    }

    /**
     * 推荐块组，style 决定排版（页面只显示 style 1 与 3）
     */
    public static class BlockGroup {

        /**
         * Every style received is kept; filtering down to the displayed styles is left to the
         * reader.
         */
        @SerializedName("style")
        private int style;

        /**
         * Shares the JSON key "blocks" with the outer HomeData field but maps to BlockItem, not
         * BlockGroup.
         */
        @SerializedName("blocks")
        private List<BlockItem> blocks;

        public int getStyle() {
            return style;
        }

        public List<BlockItem> getBlocks() {
            return blocks;
        }

        /**
         * 推荐块中的一格：liveState 1 预展、2 直播中，count 为匠人数
         */
        public static class BlockItem {

            @SerializedName("title")
            private String title;

            @SerializedName("subtitle")
            private String subtitle;

            @SerializedName("icon")
            private String icon;

            /**
             * 0 when missing, which matches neither 1 nor 2.
             */
            @SerializedName("liveState")
            private int liveState;

            /**
             * Counted separately from avatarList, so the two sizes need not match.
             */
            @SerializedName("count")
            private int count;

            @SerializedName("avatarList")
            private List<String> avatarList;

            @SerializedName("jumpType")
            private int jumpType;

            @SerializedName("jumpAddr")
            private String jumpAddr;

            @SerializedName("auctions")
            private List<BlockAuction> auctions;

            public String getTitle() {
                return title;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public String getIcon() {
                return icon;
            }

            public int getLiveState() {
                return liveState;
            }

            public int getCount() {
                return count;
            }

            public List<String> getAvatarList() {
                return avatarList;
            }

            public int getJumpType() {
                return jumpType;
            }

            public String getJumpAddr() {
                return jumpAddr;
            }

            public List<BlockAuction> getAuctions() {
                return auctions;
            }

            /**
             * Preview of one auction inside a block: its cover image and current price.
             */
            public static class BlockAuction {

                @SerializedName("cover")
                private String cover;

                @SerializedName("currentPrice")
                private long currentPrice;

                public String getCover() {
                    return cover;
                }

                public long getCurrentPrice() {
                    return currentPrice;
                }
            }
        }
    }

    /**
     * 分类 tab，id 用于请求 tab 下的拍品列表
     */
    public static class TabItem {

        /**
         * Sent back when requesting the tab's auction list, so a tab parsed without an id carries
         * 0.
         */
        @SerializedName("id")
        private long id;

        @SerializedName("title")
        private String title;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * 筛选项，id 随 tab 列表请求发送
     */
    public static class FilterItem {

        /**
         * This FilterItem is separate from FilterGroup.FilterItem in the same package; it holds
         * only an id and a display name.
         */
        @SerializedName("id")
        private long id;

        @SerializedName("name")
        private String name;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
