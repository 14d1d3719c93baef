/*
 * Holds one live-stream entry that Gson parses by the key on each field. A missing key leaves
 * strings null and primitive numbers 0.
 */
package cc.zenbefen.dongjia.data.network.bean.live;

import com.google.gson.annotations.SerializedName;

public class LiveHomeBookLiveBean {

    /**
     * This field is a boxed Long, so it stays null rather than 0 when "id" is missing.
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

    @SerializedName("userCount")
    public int userCount;

    @SerializedName("duration")
    public String duration;

    @SerializedName("liveType")
    public int liveType;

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
}
