/*
 * Holds five nullable strings, uid, un, avt, tm and brf, each with a getter and setter; DaoSession
 * registers the class with FollowsDao.
 */
package cc.zenbefen.dongjia.database.greendao;

public class Follows {

    private String uid;
    private String un;
    private String avt;
    private String tm;
    private String brf;

    public Follows() {
    }

    /**
     * Sets only uid and leaves the other four fields null.
     */
    public Follows(String uid) {
        this.uid = uid;
    }

    public Follows(String uid, String un, String avt, String tm, String brf) {
        this.uid = uid;
        this.un = un;
        this.avt = avt;
        this.tm = tm;
        this.brf = brf;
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
