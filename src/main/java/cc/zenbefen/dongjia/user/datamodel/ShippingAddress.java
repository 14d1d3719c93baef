package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Carries an address entry (addr, addrType, title, desc) that is filled through setters and read
 * only when it is serialized, since it has no getters.
 */
public class ShippingAddress implements Serializable {

    @Expose
    @SerializedName("addr")
    private String addr;


    @Expose
    @SerializedName("addrType")
    private int addrType;


    @Expose
    @SerializedName("title")
    private String title;


    @Expose
    @SerializedName("desc")
    private String desc;

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setAddrType(int addrType) {
        this.addrType = addrType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
