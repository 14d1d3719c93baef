/*
 * Gson model tying an address to an aid and its name, with the JSON keys djaddr and djtype mapped
 * to clearer field names.
 */
package cc.zenbefen.dongjia.model;

import com.google.gson.annotations.SerializedName;

public class AddressBinding {

    @SerializedName(value = "djaddr")
    private String address;

    @SerializedName(value = "djtype")
    private Integer type;

    @SerializedName(value = "aid")
    private String aid;

    @SerializedName(value = "aidName")
    private String aidName;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getAidName() {
        return aidName;
    }

    public void setAidName(String aidName) {
        this.aidName = aidName;
    }
}
