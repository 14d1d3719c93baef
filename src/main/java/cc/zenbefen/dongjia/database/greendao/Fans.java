package cc.zenbefen.dongjia.database.greendao;

/**
 * Entity mapped to table "FANS".
 */
public class Fans {

    /** Not-null value. */
    private String uid;
    /** Not-null value. */
    private String un;
    /** Not-null value. */
    private String avt;
    /**
     * tm and brf may be null; they are stored as SQL NULL in TEXT columns.
     */
    private String tm;
    private String brf;

    public Fans() {
    }

    /**
     * This leaves un and avt null. Both must be set before saving, because FansDao binds them
     * without a null check and the columns are NOT NULL.
     */
    public Fans(String uid) {
        this.uid = uid;
    }

    public Fans(String uid, String un, String avt, String tm, String brf) {
        this.uid = uid;
        this.un = un;
        this.avt = avt;
        this.tm = tm;
        this.brf = brf;
    }

    /** Not-null value. */
    public String getUid() {
        return uid;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setUid(String uid) {
        this.uid = uid;
    }

    /** Not-null value. */
    public String getUn() {
        return un;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setUn(String un) {
        this.un = un;
    }

    /** Not-null value. */
    public String getAvt() {
        return avt;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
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
