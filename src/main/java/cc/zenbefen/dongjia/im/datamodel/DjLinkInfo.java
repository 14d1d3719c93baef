/*
 * Holds a link type and address parsed by Gson.
 */
package cc.zenbefen.dongjia.im.datamodel;

import com.google.gson.annotations.SerializedName;

public class DjLinkInfo {

    /**
     * The JSON keys are all lowercase, djtype and djaddr, unlike the camel-case field names.
     */
    @SerializedName("djtype")
    private int djType;
    @SerializedName("djaddr")
    private String djAddr;

    public int getDjType() {
        return djType;
    }

    public void setDjType(final int djType) {
        this.djType = djType;
    }

    public String getDjAddr() {
        return djAddr;
    }

    public void setDjAddr(final String djAddr) {
        this.djAddr = djAddr;
    }
}
