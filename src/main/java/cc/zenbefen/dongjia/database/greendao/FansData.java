package cc.zenbefen.dongjia.database.greendao;

import java.io.Serializable;

/**
 * Entity mapped to table "FANS_DATA".
 */
public class FansData implements Serializable {

    /** Not-null value. */
    private String uid;
    /**
     * tm is an optional Long. It is stored in an INTEGER column, and null is stored as SQL NULL.
     */
    private Long tm;

    public FansData() {
    }

    /**
     * Leaves tm null. uid must be set before saving, because the UID column is NOT NULL.
     */
    public FansData(String uid) {
        this.uid = uid;
    }

    public FansData(String uid, Long tm) {
        this.uid = uid;
        this.tm = tm;
    }

    /** Not-null value. */
    public String getUid() {
        return uid;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public Long getTm() {
        return tm;
    }

    public void setTm(Long tm) {
        this.tm = tm;
    }

}
