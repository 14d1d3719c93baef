/*
 * Raw Gson record of one live item with public fields under short JSON keys (lid, desc, msg);
 * LiveStatusInfo.fromResponses copies it and parses its data string.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

public class LiveResponse {
    @SerializedName("lid")
    public long liveId;
    @SerializedName("title")
    public String title;
    @SerializedName("desc")
    public String description;
    @SerializedName("msg")
    public String message;
    @SerializedName("status")
    public int status;
    @SerializedName("data")
    public String data;
}
