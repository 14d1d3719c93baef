package cc.zenbefen.dongjia.im;

/**
 * Goods card carried as JSON in a chat message, as GoodsRenderView reads it.
 */
public class GoodsInfo {
    public String iid;
    public String title;
    public String cover;
    public String price;
}
