/*
 * Holds a profile's avatar, title, username, id, fan count and booked flag from the annotated JSON
 * keys. Missing numbers read 0 and missing strings read null.
 */
package cc.zenbefen.dongjia.data.network.bean.live;

import com.google.gson.annotations.SerializedName;

public class LiveHomeBookCraftsmenBean {

    @SerializedName("havatar")
    public String havatar;

    @SerializedName("htitle")
    public String htitle;

    @SerializedName("husername")
    public String husername;

    @SerializedName("huid")
    public long huid;

    @SerializedName("fans")
    public int fans;

    @SerializedName("isBooked")
    public int isBooked;
}
