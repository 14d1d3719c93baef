/*
 * One medal with image, name, time obtained, id and level, filled by Gson; it is the element type
 * of MedalGroup's medalList and MedalSummary's recent list.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Medal2 implements Serializable {

    @SerializedName("image")
    private String image;

    @SerializedName("name")
    private String name;

    /**
     * A long that reads as 0 when the key is missing.
     */
    @SerializedName("obtainTime")
    private long obtainTime;

    @SerializedName("medalId")
    private int medalId;

    @SerializedName("level")
    private int level;

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public long getObtainTime() {
        return obtainTime;
    }

    public int getMedalId() {
        return medalId;
    }

    public int getLevel() {
        return level;
    }
}
