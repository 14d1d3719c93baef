/*
 * Request body for checking a label, carrying its id and type; both stay 0 unless the setters are
 * called.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 标签校验的请求
 */
public class LabelVerifyRequestModel {

    @Expose
    @SerializedName("tid")
    private long tid;

    @Expose
    @SerializedName("type")
    private int type;

    public void setTid(long tid) {
        this.tid = tid;
    }

    public void setType(int type) {
        this.type = type;
    }
}
