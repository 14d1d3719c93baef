/*
 * Holds one friend entry with a nullable Long id and string fields for uid, name, avatar, time and
 * brief. The three constructors create an empty entry, an entry with only the id, or a fully set
 * entry. Each field has a plain getter and setter.
 */
package cc.zenbefen.dongjia.model;

public class Friends {
    private Long id;
    private String uid;
    private String un;
    private String avt;
    private String tm;
    private String brf;

    public Friends() {
    }

    /**
     * Sets only the id. Every string field stays null.
     */
    public Friends(Long id) {
        this.id = id;
    }

    /**
     * The argument order must match uid, un, avt, tm, brf, because all five are strings and the
     * compiler cannot catch a swap.
     */
    public Friends(Long id, String uid, String un, String avt, String tm, String brf) {
        this.id = id;
        this.uid = uid;
        this.un = un;
        this.avt = avt;
        this.tm = tm;
        this.brf = brf;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUn() {
        return un;
    }

    public void setUn(String un) {
        this.un = un;
    }

    public String getAvt() {
        return avt;
    }

    public void setAvt(String avt) {
        this.avt = avt;
    }

    public String getTm() {
        return tm;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    public String getBrf() {
        return brf;
    }

    public void setBrf(String brf) {
        this.brf = brf;
    }
}
