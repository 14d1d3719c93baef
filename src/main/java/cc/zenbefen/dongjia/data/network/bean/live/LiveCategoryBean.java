/*
 * Holds one live-stream entry that Gson parses from the JSON key named on each field. A missing
 * key leaves string fields null and numeric fields 0.
 */
package cc.zenbefen.dongjia.data.network.bean.live;

import com.google.gson.annotations.SerializedName;

public class LiveCategoryBean {

    /**
     * This field is a boxed Long, so a missing id stays null and can be told apart from an id of
     * 0. The primitive long fields below read 0 either way.
     */
    @SerializedName("id")
    public Long id;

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

    @SerializedName("title")
    public String title;
}
