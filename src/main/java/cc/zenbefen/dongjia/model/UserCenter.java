/*
 * Builds the user centre's profile as a snapshot of a UserInfoBean. The constructor copies every
 * field once, and from then on the object is read through getters. Only background has a setter,
 * so it is the one value that can change after construction; the counts, balance and status keep
 * what the bean held at that moment.
 */
package cc.zenbefen.dongjia.model;

import cc.zenbefen.dongjia.data.network.bean.user.UserInfoBean;

/**
 * The user centre's profile: who the user is, their craftsman status and their counts.
 */
public class UserCenter {

    private String uid;
    private String username;
    private String avatar;
    private String background;
    private String brief;
    private String city;
    private String title;
    private String code;
    private int incode;
    private String local;
    /**
     * A boxed Integer, unlike the int counts, so it can hold null; unboxing getCraftsmanStatus()
     * into an int without a null check would throw.
     */
    private Integer craftsmanStatus;
    private long balance;
    private int itemcnt;
    private int postcnt;
    private int collectcnt;
    private int followcnt;
    private int fanscnt;
    private boolean showCategory;
    private UserInfoBean.Pgc pgc;

    /**
     * info must not be null, since the first getter call would throw NullPointerException. Fields
     * are assigned from the bean's getters, so reassigning a bean field later does not change this
     * object.
     */
    public UserCenter(UserInfoBean info) {
        uid = info.getUid();
        username = info.getUsername();
        avatar = info.getAvatar();
        background = info.getBackground();
        brief = info.getBrief();
        city = info.getCity();
        title = info.getTitle();
        code = info.getCode();
        incode = info.getIncode();
        local = info.getLocal();
        craftsmanStatus = info.getCraftsmanStatus();
        balance = info.getBalance();
        itemcnt = info.getItemcnt();
        postcnt = info.getPostcnt();
        collectcnt = info.getCollectcnt();
        followcnt = info.getFollowcnt();
        fanscnt = info.getFanscnt();
        showCategory = info.getShowCategory();
        pgc = info.getPgc();
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBackground() {
        return background;
    }

    /**
     * Lets the background be replaced in place without rebuilding the profile from a new
     * UserInfoBean.
     */
    public void setBackground(String background) {
        this.background = background;
    }

    public String getBrief() {
        return brief;
    }

    public String getCity() {
        return city;
    }

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public int getIncode() {
        return incode;
    }

    public String getLocal() {
        return local;
    }

    public Integer getCraftsmanStatus() {
        return craftsmanStatus;
    }

    public long getBalance() {
        return balance;
    }

    public int getItemcnt() {
        return itemcnt;
    }

    public int getPostcnt() {
        return postcnt;
    }

    public int getCollectcnt() {
        return collectcnt;
    }

    public int getFollowcnt() {
        return followcnt;
    }

    public int getFanscnt() {
        return fanscnt;
    }

    public boolean getShowCategory() {
        return showCategory;
    }

    public UserInfoBean.Pgc getPgc() {
        return pgc;
    }
}
