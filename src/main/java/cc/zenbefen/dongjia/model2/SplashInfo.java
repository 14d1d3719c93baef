/*
 * Gson target for one splash record, with plain public fields and no logic.
 */
package cc.zenbefen.dongjia.model2;

import com.google.gson.annotations.SerializedName;

public class SplashInfo {

    @SerializedName("pic")
    public String pic;

    @SerializedName("addr")
    public String addr;

    @SerializedName("type")
    public int type;
    /**
     * Gson reads the annotation, not the field name, so expiry_start and expiry_end can be renamed
     * without breaking parsing.
     */
    @SerializedName("expiryStart")
    public long expiry_start;
    @SerializedName("expiryEnd")
    public long expiry_end;
    @SerializedName("countdown")
    public String countdown;
    @SerializedName("animation")
    public int animation;
    @SerializedName("duration")
    public int duration;

    @SerializedName("bid")
    public String bid;

}
