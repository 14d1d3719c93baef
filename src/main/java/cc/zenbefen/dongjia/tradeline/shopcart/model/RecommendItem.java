package cc.zenbefen.dongjia.tradeline.shopcart.model;

import cc.zenbefen.dongjia.data.network.bean.shopcart.CartItemBean;
import cc.zenbefen.dongjia.data.network.bean.shopcart.CartItemSellerBean;
import cc.zenbefen.dongjia.data.network.bean.shopcart.RecommendBean;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;

import java.io.Serializable;

/**
 * A recommended work as the older lists show it: id, title, cover, display price, and the
 * craftsman's name and city.
 */
public class RecommendItem implements Serializable {

    private Long id;
    private String title;
    private String cover;
    private String price;
    private String username;
    private String city;

    /**
     * The work and the seller must both be present; the price (fen) becomes display text.
     */
    public RecommendItem(RecommendBean bean) {
        CartItemBean item = bean.getItem();
        CartItemSellerBean seller = bean.getSeller();
        this.id = item.getItemId();
        this.title = item.getTitle();
        this.cover = item.getCover();
        this.price = MoneyUtils.formatPrice(item.getPrice() == null ? 0L : item.getPrice());
        this.username = seller.getUserName();
        this.city = seller.getCity();
    }

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getPrice() {
        return price;
    }

    public String getUsername() {
        return username;
    }

    public String getUserName() {
        return username;
    }

    public String getCity() {
        return city;
    }
}
