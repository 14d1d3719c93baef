/*
 * Gson target for a response with a "craftsman" object, an "id" and a "recommend" object; every
 * field is a reference type, so any missing key leaves null for callers to check.
 */
package cc.zenbefen.dongjia.data.network.bean.homepage;

import com.google.gson.annotations.SerializedName;

public class CraftsmenResponseBean {
    /**
     * The JSON key is singular while the field and its accessors use the plural name.
     */
    @SerializedName("craftsman")
    CraftsmenItemBean craftsmen;
    @SerializedName("id")
    Long id;
    @SerializedName("recommend")
    CraftsmenRecommendBean recommend;

    public CraftsmenItemBean getCraftsmen() {
        return craftsmen;
    }

    public void setCraftsmen(CraftsmenItemBean craftsmen) {
        this.craftsmen = craftsmen;
    }

    public CraftsmenRecommendBean getRecommend() {
        return recommend;
    }

    public void setRecommend(CraftsmenRecommendBean recommend) {
        this.recommend = recommend;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
