package cc.zenbefen.dongjia.homepage.datamodel;

/**
 * 直播首页宫格里的一格：点击按 linkType/linkValue 跳转
 */
public class BlockItem {
    private long id;
    private String title;
    private String cover;
    private int linkType;
    private String linkValue;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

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

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getLinkValue() {
        return linkValue;
    }

    public void setLinkValue(String linkValue) {
        this.linkValue = linkValue;
    }
}
