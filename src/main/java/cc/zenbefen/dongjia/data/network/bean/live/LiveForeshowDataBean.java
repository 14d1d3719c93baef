/*
 * One group of foreshow entries. Gson fills starttm from the JSON "title" key and lives from the
 * "data" key.
 */
package cc.zenbefen.dongjia.data.network.bean.live;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveForeshowDataBean {

    @SerializedName("title")
    public String starttm;

    @SerializedName("data")
    public List<LiveForeshowDataLiveBean> lives;
}
