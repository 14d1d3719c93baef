/*
 * Gson-mapped pair of a "cover" string and an "iid" number; both fields are package-private and
 * stay null when their key is missing.
 */
package cc.zenbefen.dongjia.data.network.bean.homepage;

import com.google.gson.annotations.SerializedName;

public class ConcernGoodsItemBean {
    @SerializedName("cover")
    String cover;
    @SerializedName("iid")
    Long iid;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public Long getIid() {
        return iid;
    }

    public void setIid(Long iid) {
        this.iid = iid;
    }
}
