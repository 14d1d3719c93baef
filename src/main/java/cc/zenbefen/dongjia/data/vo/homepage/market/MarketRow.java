package cc.zenbefen.dongjia.data.vo.homepage.market;

/**
 * 市场列表的一行：点击按 type/target 跳转
 */
public class MarketRow {
    private String title;
    private String cover;
    private int type;
    private String target;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
