/*
 * Plain mutable holder pairing a tab's numeric id with its display name, filled through setters
 * rather than a constructor.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

/**
 * 直播首页列表上方的一个标签
 */
public class LiveTab {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
