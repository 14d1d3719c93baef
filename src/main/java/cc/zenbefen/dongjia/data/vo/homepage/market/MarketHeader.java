/*
 * Holds a market group's title, an int type and a long targetId, each with a getter and a setter.
 * Nothing is validated, so an unset targetId stays 0 and an unset title stays null.
 */
package cc.zenbefen.dongjia.data.vo.homepage.market;

/**
 * 市场分组的标题：targetId 为 0 时打开整个市场，否则按 type/targetId 跳转
 */
public class MarketHeader {
    private String title;
    private int type;
    private long targetId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTargetId() {
        return targetId;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }
}
