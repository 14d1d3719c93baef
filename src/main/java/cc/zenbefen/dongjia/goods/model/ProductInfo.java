package cc.zenbefen.dongjia.goods.model;

/**
 * Pairs a title with a PriceInfo detail object. Both are plain mutable properties with no checks,
 * and either may be null.
 */
public class ProductInfo {
    private PriceInfo detail;
    private String title;

    public PriceInfo getDetail() {
        return detail;
    }

    public void setDetail(PriceInfo detail) {
        this.detail = detail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
