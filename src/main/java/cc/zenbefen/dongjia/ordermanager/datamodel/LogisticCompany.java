/*
 * Holds one carrier read from JSON: the numeric id, which stays 0 when absent, and the display
 * name and picture, both null when absent.
 */
package cc.zenbefen.dongjia.ordermanager.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * A carrier as v4/logistics/shipCompanies lists it.
 */
public class LogisticCompany {
    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;
    @SerializedName("picture")
    private String picture;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }
}
