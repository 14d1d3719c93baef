/*
 * Maps one favorited activity entry as read-only Gson fields. It holds display data, a state code,
 * and a target address paired with its address type.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 收藏的雅窑
 */
public class FavoriteYaYaoItemBean {

    @Expose
    @SerializedName("activityId")
    private long activityId;

    @Expose
    @SerializedName("title")
    private String title = "";

    @Expose
    @SerializedName("cover")
    private String cover = "";

    @Expose
    @SerializedName("desc")
    private String desc = "";

    /**
     * 6: 已结束
     */
    @Expose
    @SerializedName("state")
    private int state;

    /**
     * The only string without a default, so it is null when the key is missing.
     */
    @Expose
    @SerializedName("addr")
    private String addr;

    @Expose
    @SerializedName("addrType")
    private int addrType;

    public long getActivityId() {
        return activityId;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getDesc() {
        return desc;
    }

    public int getState() {
        return state;
    }

    public String getAddr() {
        return addr;
    }

    public int getAddrType() {
        return addrType;
    }
}
