/*
 * Holds the share card's showcase and shop, read only through getters; nothing in these classes
 * sets them. ShowCase.status is kept as text, not as a numeric code, and the id fields are
 * primitive longs that stay 0 when unset.
 */
package cc.zenbefen.dongjia.ordermanager.datamodel;

/**
 * The share card of a group-buy order: the showcase (work) and the shop page it links to.
 */
public class OrderShareInfo {

    /**
     * Either part is null until something sets it, so check it before reading its fields.
     */
    private ShowCase showCase;
    private Shop shop;

    public ShowCase getShowCase() {
        return showCase;
    }

    public Shop getShop() {
        return shop;
    }

    public static class ShowCase {
        private long id;
        private String cover;
        private String title;
        private String status;

        public long getId() {
            return id;
        }

        public String getCover() {
            return cover;
        }

        public String getTitle() {
            return title;
        }

        public String getStatus() {
            return status;
        }
    }

    public static class Shop {
        private long id;
        private String url;

        public long getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }
    }
}
