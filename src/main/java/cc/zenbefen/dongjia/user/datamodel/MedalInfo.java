/*
 * Describes one medal as Gson maps it from JSON: a name, an int medalId, an image string and an
 * int level, each reached through a plain getter and setter. Missing numbers stay at 0.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

public class MedalInfo {

    @SerializedName("name")
    private String name;

    @SerializedName("medalId")
    private int medalId;

    @SerializedName("image")
    private String image;

    @SerializedName("level")
    private int level;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMedalId() {
        return medalId;
    }

    public void setMedalId(int medalId) {
        this.medalId = medalId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
