/*
 * One announced live inside a foreshow group, filled by Gson from the annotated JSON keys.
 */
package cc.zenbefen.dongjia.data.network.bean.live;

import com.google.gson.annotations.SerializedName;

public class LiveForeshowDataLiveBean {

    @SerializedName("title")
    public String title;

    @SerializedName("havatar")
    public String havatar;

    @SerializedName("desc")
    public String desc;

    @SerializedName("husername")
    public String husername;

    @SerializedName("htitle")
    public String htitle;

    /**
     * Gson reads either "isBooked" or "subscribed" into this field. If both keys appear, the one
     * that comes later in the JSON wins, and serializing writes "isBooked".
     */
    @SerializedName(value = "isBooked", alternate = "subscribed")
    public int isBooked;

    @SerializedName("lid")
    public long lid;

    @SerializedName("startDate")
    public String startDate;
}
