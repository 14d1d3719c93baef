/*
 * Mutable holder for one card: an id, a title and subtitle, a cover and a link given by type and
 * addr, each field with a getter and a setter.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

/**
 * 块列表中的一块，由 SubjectItem 复制而来
 */
public class CardItem {

    /**
     * unid is a long id that defaults to 0.
     */
    private long unid;

    private String title;

    private String subTitle;

    private String cover;

    /**
     * type and addr together form the card's link target, as in BannerItem.
     */
    private int type;

    private String addr;

    public long getUnid() {
        return unid;
    }

    public void setUnid(long unid) {
        this.unid = unid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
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

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }
}
