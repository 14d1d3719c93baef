/*
 * One entry icon of the recommended feed: a label, an icon image and a jump target made of
 * addrType and addr, filled by Gson and read back through getters. An absent addrType stays 0.
 */
package cc.zenbefen.dongjia.community.datamodel.optimize;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 推荐流的入口图标
 */
public class RecommendIconBean {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("icon")
    private String icon;

    @Expose
    @SerializedName("addrType")
    private int addrType;

    @Expose
    @SerializedName("addr")
    private String addr;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getAddrType() {
        return addrType;
    }

    public String getAddr() {
        return addr;
    }
}
