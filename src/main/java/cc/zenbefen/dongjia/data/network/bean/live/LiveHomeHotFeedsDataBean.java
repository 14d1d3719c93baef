/*
 * One item inside a feed section. It carries stream fields (id, plid, state, url, duration,
 * userCount) and profile fields (htitle, fans, name). Each is filled from whichever keys the item
 * has, and the rest stay null or 0.
 */
package cc.zenbefen.dongjia.data.network.bean.live;

import com.google.gson.annotations.SerializedName;

public class LiveHomeHotFeedsDataBean {

    /**
     * This field is a boxed Long, so it is null, not 0, when "id" is missing.
     */
    @SerializedName("id")
    public Long id;

    @SerializedName("title")
    public String title;

    @SerializedName("desc")
    public String desc;

    @SerializedName("plid")
    public long plid;

    @SerializedName("state")
    public int state;

    @SerializedName("url")
    public String url;

    @SerializedName("husername")
    public String husername;

    @SerializedName("huid")
    public long huid;

    @SerializedName("htitle")
    public String htitle;

    @SerializedName("userCount")
    public int userCount;

    @SerializedName("duration")
    public String duration;

    @SerializedName("fans")
    public int fans;

    @SerializedName("pic")
    public String pic;

    @SerializedName("havatar")
    public String havatar;

    @SerializedName("starttmStr")
    public String starttmStr;

    @SerializedName("isBooked")
    public int isBooked;

    @SerializedName("name")
    public String name;
}
