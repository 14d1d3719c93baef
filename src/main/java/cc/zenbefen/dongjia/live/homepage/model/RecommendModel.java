package cc.zenbefen.dongjia.live.homepage.model;

import java.util.List;

/**
 * The recommended banners at the top of the live home.
 */
public class RecommendModel {
    private List<RecommendBanner> banners;

    public RecommendModel(List<RecommendBanner> banners) {
        this.banners = banners;
    }

    public List<RecommendBanner> getBanners() {
        return banners;
    }

    /**
     * One banner: its picture and the page it opens (type and address as WebLauncher takes them).
     */
    public static class RecommendBanner {
        private long id;
        private String cover;
        private Integer type;
        private String link;

        public long getId() {
            return id;
        }

        public String getCover() {
            return cover;
        }

        public Integer getType() {
            return type;
        }

        public String getLink() {
            return link;
        }
    }
}
