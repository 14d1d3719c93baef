/*
 * Adds a long id to the title, cover, type and target inherited from HotPlayBackItem.
 */
package cc.zenbefen.dongjia.data.vo.homepage;

/**
 * 市场轮播/宫格里的一项：点击按 type/target 跳转
 */
public class MarketItem extends HotPlayBackItem {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
