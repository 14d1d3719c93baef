package cc.zenbefen.dongjia.live.homepage.model;

/**
 * An image tile of the live home lists; half a row wide in the subscribe grid. A tap opens its
 * link (type and addr, as the recommended banners).
 */
public class FeedBanner {
    private String pic;
    private String title;
    private int type;
    private String addr;

    public FeedBanner(String pic, String title, int type, String addr) {
        this.pic = pic;
        this.title = title;
        this.type = type;
        this.addr = addr;
    }

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getAddr() {
        return addr;
    }
}
