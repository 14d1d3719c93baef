/*
 * Carries two counts from the JSON keys "live" and "anchors". Either count reads 0 when its key is
 * missing.
 */
package cc.zenbefen.dongjia.data.network.bean.live;

import com.google.gson.annotations.SerializedName;

public class LiveHomeBookCountBean {

    @SerializedName("live")
    public int live;

    @SerializedName("anchors")
    public int anchors;
}
