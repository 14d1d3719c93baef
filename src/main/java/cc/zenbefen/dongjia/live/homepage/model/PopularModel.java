package cc.zenbefen.dongjia.live.homepage.model;

import java.util.List;

/**
 * The popular-columns section of the live home.
 */
public class PopularModel {
    private List<PopularItem> items;

    public PopularModel(List<PopularItem> items) {
        this.items = items;
    }

    public List<PopularItem> getItems() {
        return items;
    }

    /**
     * One popular entry: a cover, its title and column, and the page it opens.
     */
    public static class PopularItem {
        private long id;
        private String cover;
        private String title;
        private String column;
        private String link;

        public long getId() {
            return id;
        }

        public String getCover() {
            return cover;
        }

        public String getTitle() {
            return title;
        }

        public String getColumn() {
            return column;
        }

        public String getLink() {
            return link;
        }
    }
}
