/*
 * Gson-mapped pair of strings, an image URL under imgUrl and a code address under codeAddr, stored
 * and returned unchanged, with null for a missing key.
 */
package cc.zenbefen.dongjia.coupon.datamodel;

import com.google.gson.annotations.SerializedName;

public class QrCodeInfo {

    @SerializedName("imgUrl")
    private String imgUrl;

    @SerializedName("codeAddr")
    private String codeAddr;

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setCodeAddr(String codeAddr) {
        this.codeAddr = codeAddr;
    }

    public String getCodeAddr() {
        return codeAddr;
    }

}
