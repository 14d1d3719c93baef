package cc.zenbefen.dongjia.live.homepage.model;

/**
 * A craftsman in the subscribed-craftsmen tab. subscribeState 1 shows the followed style; status
 * 0 means a tap books the craftsman, any other value cancels.
 */
public class SubscribeCraftModel {
    private long uid;
    private String avatar;
    private String name;
    private String desc;
    private int fans;
    private int subscribeState;
    private int status;

    public long getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public int getFans() {
        return fans;
    }

    public int getSubscribeState() {
        return subscribeState;
    }

    public void setSubscribeState(int subscribeState) {
        this.subscribeState = subscribeState;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
