/*
 * Holds one page of the billboard: its id, a type that picks the page layout, a title, the route
 * given by addrType and addr, and the ranked entries in tops. Being Serializable, it can travel in
 * a Bundle or Intent. Serializing tops works because RankTopItemModel is Serializable too,
 * provided the list object itself is.
 */
package cc.zenbefen.dongjia.search.datamodel;

import java.util.List;
import java.io.Serializable;

/**
 * 热门排行榜的一页（v4/search/billboard/group/list），type 决定用哪个榜单页展示。
 */
public class RankPageItemModel implements Serializable {
    private long id;
    private int type;
    private String title;
    private int addrType;
    private String addr;
    /**
     * Stays null until setTops is called or a parser fills it, so readers check it before
     * iterating.
     */
    private List<RankTopItemModel> tops;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAddrType() {
        return addrType;
    }

    public void setAddrType(int addrType) {
        this.addrType = addrType;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public List<RankTopItemModel> getTops() {
        return tops;
    }

    public void setTops(List<RankTopItemModel> tops) {
        this.tops = tops;
    }
}
