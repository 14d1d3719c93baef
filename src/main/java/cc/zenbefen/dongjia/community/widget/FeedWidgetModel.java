package cc.zenbefen.dongjia.community.widget;

/**
 * A widget floor of the older recommended feed: a picture with a title leading to addr (opened
 * by its addrType as the router reads it).
 */
public class FeedWidgetModel {

    private String image;
    private String title;
    private int addrType;
    private String addr;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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
}
