package cc.zenbefen.dongjia.model;

/**
 * A goods item linked to a rich post: status -1 deleted, 0 off the shelf, 1 on sale; price in cents.
 */
public class LinkedGoods {

    private String iid;
    private String title;
    private String cover;
    private long price;
    private int stock;
    private int status;

    public String getIid() {
        return iid;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public long getPrice() {
        return price;
    }

    public int getStock() {
        return stock;
    }

    public int getStatus() {
        return status;
    }
}
