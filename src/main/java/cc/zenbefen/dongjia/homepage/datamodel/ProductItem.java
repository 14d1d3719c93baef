/*
 * Once built, an instance does not change: every field is set in the constructor and only read
 * afterwards, since there are no setters.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

/**
 * 旧版分类搜索的一件作品：价格为元（字符串），saleType 为出售方式
 */
public class ProductItem {
    private long id;
    private String title;
    private String cover;
    private String username;
    /**
     * The price stays a string as received, so no parsing, rounding or number formatting happens
     * here.
     */
    private String price;
    /**
     * Kept as a raw int, with no mapping to named sale types in this class.
     */
    private int saleType;

    public ProductItem(long id, String title, String cover, String username, String price, int saleType) {
        this.id = id;
        this.title = title;
        this.cover = cover;
        this.username = username;
        this.price = price;
        this.saleType = saleType;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getUsername() {
        return username;
    }

    public String getPrice() {
        return price;
    }

    public int getSaleType() {
        return saleType;
    }
}
