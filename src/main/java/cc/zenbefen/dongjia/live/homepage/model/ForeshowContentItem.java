/*
 * Mutable holder for one trailer row. booked is the only field that the presenter changes after
 * loading; book and cancelBook flip it once the server accepts the request.
 */
package cc.zenbefen.dongjia.live.homepage.model;

/**
 * One live trailer: who goes live, the title, and whether the user has booked a reminder.
 */
public class ForeshowContentItem {
    private long id;
    private String avatar;
    private String title;
    private String desc;
    private String tag;
    /**
     * Drives the reminder state of the row. It is set only after a successful book or cancel, and
     * the view is then asked to redraw.
     */
    private boolean booked;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isBooked() {
        return booked;
    }

    public void setBooked(boolean booked) {
        this.booked = booked;
    }
}
