/*
 * Carries one billboard entry: its rank, title, cover image, avatar and name, view and paid
 * counters, and the route in addrType and addr that a tap follows. Each field has a plain getter
 * and setter with no checks. It implements Serializable so that it can be serialized inside
 * RankPageItemModel's tops list.
 */
package cc.zenbefen.dongjia.search.datamodel;

import java.io.Serializable;

/**
 * 热门排行榜中的一项（商品、匠人或众筹），点击按 addrType/addr 跳转。
 */
public class RankTopItemModel implements Serializable {
    private long id;
    /**
     * This is the position as delivered; nothing here checks that ranks are unique or in order.
     */
    private int rank;
    private String title;
    private String cover;
    private String avatar;
    private String name;
    /**
     * Both counters are long so that large totals do not overflow, and each stays 0 when never
     * set.
     */
    private long viewNumber;
    private long paidNumber;
    private int addrType;
    private String addr;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getViewNumber() {
        return viewNumber;
    }

    public void setViewNumber(long viewNumber) {
        this.viewNumber = viewNumber;
    }

    public long getPaidNumber() {
        return paidNumber;
    }

    public void setPaidNumber(long paidNumber) {
        this.paidNumber = paidNumber;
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
}
