/*
 * Holds an item draft that is filled through setters and read only by Gson, which writes each
 * field under the JSON key in its @SerializedName, since the class has no getters. The @Expose
 * marks matter when the Gson instance is built with excludeFieldsWithoutExposeAnnotation.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ItemDraft implements Serializable {

    @Expose
    @SerializedName("addrType")
    private int addrType;


    @Expose
    @SerializedName("coverUrl")
    private String coverUrl;


    @Expose
    @SerializedName("title")
    private String title;


    /**
     * Fields never set keep Java defaults: addrType and unitPrice are written as 0, while a
     * default Gson leaves out null strings.
     */
    @Expose
    @SerializedName("unitPrice")
    private long unitPrice;


    @Expose
    @SerializedName("addr")
    private String addr;

    public void setAddrType(int addrType) {
        this.addrType = addrType;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnitPrice(long unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }
}
