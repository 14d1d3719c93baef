package cc.zenbefen.dongjia.tradeline.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of v4/theme/giftCard/detail: the share picture of a gift card and the address its code opens.
 */
public class TicketInfo {

    @SerializedName("imgUrl")
    private String imgUrl;

    @SerializedName("codeAddr")
    private String codeAddr;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getCodeAddr() {
        return codeAddr;
    }
}
