package cc.zenbefen.dongjia.goods.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An auction ground a lot can be entered in (v4/auction/crafts/ground/list). type 1 is the stop
 * session; status 1 is open for lots. startTime is in milliseconds.
 */
public class AuctionSessionBean implements Serializable {
    @SerializedName("type")
    private Integer type;

    @SerializedName("gid")
    private Long gid;

    @SerializedName("status")
    private Integer status;

    @SerializedName("startTime")
    private Long startTime;

    @SerializedName("count")
    private Integer count;

    @SerializedName("desc")
    private String desc;

    public AuctionSessionBean(Integer type, Long gid, Integer status, Long startTime, Integer count) {
        this.type = type;
        this.gid = gid;
        this.status = status;
        this.startTime = startTime;
        this.count = count;
    }

    public Integer getType() {
        return type;
    }

    public Long getGid() {
        return gid;
    }

    public Integer getStatus() {
        return status;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Integer getCount() {
        return count;
    }

    /**
     * The text the session list shows for this ground.
     */
    public String getDesc() {
        return desc;
    }
}
