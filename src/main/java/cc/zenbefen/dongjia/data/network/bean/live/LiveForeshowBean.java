/*
 * Top level of the foreshow response: a title plus a list of LiveForeshowDataBean groups, both
 * null when their keys are missing.
 */
package cc.zenbefen.dongjia.data.network.bean.live;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 直播 - 预告页面 - 直播预告
 *
 */
public class LiveForeshowBean {

    @SerializedName("title")
    public String title;

    @SerializedName("data")
    public List<LiveForeshowDataBean> data;
}
