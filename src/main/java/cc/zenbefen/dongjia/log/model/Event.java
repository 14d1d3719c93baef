/*
 * Represents one analytics event. The constructors set the identity fields (page, referrer, event
 * id, extra data, position), and build(context) fills in the user, network and timestamp just
 * before the event is queued. The @SerializedName keys control the JSON that Gson writes both when
 * the event is uploaded inside a LogRecord and when it is stored as a database row. Serializable
 * lets an event travel in an Intent extra.
 */
package cc.zenbefen.dongjia.log.model;

import android.content.Context;

import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.model.User;

import com.device.info.util.NetworkInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Event implements Serializable {
    @SerializedName("pid")
    public String pid;

    @SerializedName("referer_id")
    public String referer_id;

    @SerializedName("eid")
    public String eid;
    @SerializedName("additional")
    public Object additional;

    @SerializedName("position")
    public int position;

    @SerializedName("network")
    public String network;
    @SerializedName("time")
    public long time;

    @SerializedName("uid")
    public String uid;


    /**
     * The shorter constructors delegate here with additional set to null and position defaulting
     * to 0.
     */
    public Event(String pid, String referer_id, String eid, Object additional, int position) {
        this.pid = pid;
        this.referer_id = referer_id;
        this.eid = eid;
        this.additional = additional;
        this.position = position;
    }

    public Event(String pid, String referer_id, String eid) {
        this(pid, referer_id, eid, null, 0);
    }

    public Event(String pid, String referer_id, String eid, int position) {
        this(pid, referer_id, eid, null, position);
    }

    /**
     * A no-argument constructor, which Gson uses when it rebuilds events from stored JSON.
     */
    public Event() {
        this(null, null, null, 0);
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setReferer_id(String referer_id) {
        this.referer_id = referer_id;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setPosition(int position) {
        this.position = position;
    }


    public Event build(Context context) {
        // Both page identifiers pass through StringUtils.truncate with a limit of 100.
        this.pid = StringUtils.truncate(pid, 100);
        this.referer_id = StringUtils.truncate(referer_id, 100);
        User user = UserManager.getInstance().getUser();
        // uid is replaced only for a logged-in user; otherwise it keeps the value it already held
        // before safeString is applied.
        if (user != null && UserManager.getInstance().isLogin()) {
            uid = String.valueOf(user.uid);
        }
        this.uid = StringUtils.safeString((Object) uid);
        this.network = NetworkInfo.getNetworkType(context);
        // Converts to whole seconds; for example, 5500 ms becomes 5.
        this.time = System.currentTimeMillis() / 1000;
        return this;
    }

    @Override
    public String toString() {
        return "pid:" + pid + " eid:" + eid + " position:" + position + " uid:" + uid +
                " network:" + network + " time:" + time;
    }
}
