/*
 * Each constant carries an integer code, read through get(): DEFAULT 0, DATE 1, PRICE 2.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

/**
 * 商品列表的排序规则：默认、最新、价格（价格时另带升降序）。
 */
public enum OrderBy {
    DEFAULT(0), //默认
    DATE(1), //最新
    PRICE(2), //价格
    ;
    private Integer code;

    OrderBy(Integer code) {
        this.code = code;
    }

    public Integer get() {
        return code;
    }
}
