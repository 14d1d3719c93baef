/*
 * Holds optional event attributes that are serialized as JSON. Every field starts null, and Gson
 * by default omits null fields, so toString only emits the attributes a caller actually set. The
 * class is Serializable, so an instance stored in Event.additional can travel inside an Intent
 * extra.
 */
package cc.zenbefen.dongjia.log.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class Additional implements Serializable {
    /**
     * Fields typed Object accept any value; Gson serializes them according to the runtime type of
     * that value.
     */
    public Object suid = null;

    public Boolean switchBack = null;

    public String loginMethod = null;
    public String loginFailReason = null;

    public Integer pn = null;

    public Long iid = null;

    public String shareId = null;
    public Integer shareType = null;

    public Long timsOFVideoPlay = null;

    public Integer auctiondetail = null;
    public Integer location = null;
    public Long related_iid = null;
    public Object position = null;
    public String block_type = null;
    public String addr = null;
    public Integer type = null;
    public Integer tab = null;
    public Object push_id = null;

    public Integer source = null;

    public String serialnumber = null;
    public Integer paymethod = null;

    public Object tabid = null;

    public Object column_id = null;
    public Object banner_id = null;
    public Object live_id = null;
    public Long click_id = null;

    @Override
    public String toString() {
        // A new Gson is created on each call, and the field names become the JSON keys.
        return new Gson().toJson(this);
    }
}
