/*
 * Holds one grid block as four fields: an int id, and link, cover and title strings, each with a
 * getter and a setter. No value is validated, so the strings stay null and id stays 0 until set.
 */
package cc.zenbefen.dongjia.data.vo.homepage;

/**
 * 宫格里的一块：封面、标题；点击按 id（跳转类型）和 link 打开
 */
public class HomeBlockEntry {
    private int id;
    private String link;
    private String cover;
    private String title;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
