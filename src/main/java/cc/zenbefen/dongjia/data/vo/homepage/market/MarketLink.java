/*
 * Holds the MarketBlock list of one link area, stored as passed to the setter and null until then.
 */
package cc.zenbefen.dongjia.data.vo.homepage.market;

import java.util.List;

/**
 * 市场的链接区：若干块
 */
public class MarketLink {
    private List<MarketBlock> blocks;

    public List<MarketBlock> getBlocks() {
        return blocks;
    }

    public void setBlocks(List<MarketBlock> blocks) {
        this.blocks = blocks;
    }
}
