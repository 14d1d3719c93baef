/*
 * One foreshow entry in the hot-live home, filled by key. Here starttm is read as a JSON number
 * into a long, while sibling beans hold start times as strings.
 */
package cc.zenbefen.dongjia.data.network.bean.live;

import com.google.gson.annotations.SerializedName;

public class LiveHomeHotForeshowBean {

    @SerializedName("title")
    public String title;
    @SerializedName("desc")
    public String desc;
    @SerializedName("starttm")
    public long starttm;
    @SerializedName("havatar")
    public String havatar;
    @SerializedName("husername")
    public String husername;
    @SerializedName("htitle")
    public String htitle;
}
