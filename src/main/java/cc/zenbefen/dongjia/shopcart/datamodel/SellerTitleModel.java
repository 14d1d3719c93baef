package cc.zenbefen.dongjia.shopcart.datamodel;

/**
 * 为你推荐的作品 (older name of CartRecommendBeanV2), two to a row.
 */
public class SellerTitleModel extends CartRecommendBeanV2 {

    public long getId() {
        return getItemId();
    }
}
