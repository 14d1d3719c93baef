/*
 * Wraps one MarketHeader as the group's title row; it is null until set.
 */
package cc.zenbefen.dongjia.data.vo.homepage.market;

/**
 * 市场的一个分组的标题行
 */
public class MarketSection {
    private MarketHeader header;

    public MarketHeader getHeader() {
        return header;
    }

    public void setHeader(MarketHeader header) {
        this.header = header;
    }
}
