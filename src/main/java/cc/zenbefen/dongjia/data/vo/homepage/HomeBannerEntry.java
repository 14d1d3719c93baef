/*
 * Holds one banner picture as an int id, a link and a cover string. The no-argument constructor
 * leaves the strings null and id 0, and the three-argument constructor sets all three fields in
 * that order.
 */
package cc.zenbefen.dongjia.data.vo.homepage;

/**
 * 横幅里的一张图：点击按 id（跳转类型）和 link 打开
 */
public class HomeBannerEntry {
    private int id;
    private String link;
    private String cover;

    public HomeBannerEntry() {
    }

    public HomeBannerEntry(int id, String link, String cover) {
        this.id = id;
        this.link = link;
        this.cover = cover;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
