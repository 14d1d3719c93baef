/*
 * Holds one profile in the hot-live home: avatar, title, username, fan count, booked flag and id,
 * filled from the annotated keys. Missing numbers stay 0.
 */
package cc.zenbefen.dongjia.data.network.bean.live;

import com.google.gson.annotations.SerializedName;

public class LiveHomeHotCraftsmenBean {

    @SerializedName("havatar")
    public String havatar;
    @SerializedName("htitle")
    public String htitle;
    @SerializedName("husername")
    public String husername;
    @SerializedName("fans")
    public int fans;

    @SerializedName("isBooked")
    public int isBooked;
    @SerializedName("huid")
    public long huid;
}
