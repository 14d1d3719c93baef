/*
 * Mutable Gson model pairing an address with an int type. When the JSON lacks them, addr stays
 * null and addrType zero.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 文章关联的作品跳转地址
 */
public class AddrModel {

    @Expose
    @SerializedName("addrType")
    private int addrType;

    @Expose
    @SerializedName("addr")
    private String addr;

    public int getAddrType() {
        return addrType;
    }

    public void setAddrType(int addrType) {
        this.addrType = addrType;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }
}
