package cc.zenbefen.dongjia.data.network.bean.pay;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the "paytype" list: a pay type (see data.enums.PayType) and the text shown under
 * it.
 */
public class PayTypeBean {
    @SerializedName("type")
    private Integer type;

    @SerializedName("desc")
    private String desc;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
