/*
 * Serializable Gson model for one suggested user: name, numeric uid, avatar, a boolean crafts
 * flag, a description, a ctf string and a city. Gson fills the fields directly from the annotated
 * keys; the accessors only serve callers.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SheQuFollowSuggestUser implements Serializable {

    @SerializedName("username")
    private String username;
    /**
     * uid is a long, so ids beyond the int range still parse; a missing key leaves 0.
     */
    @SerializedName("uid")
    private long uid;
    @SerializedName("avatar")
    private String avatar;
    /**
     * A missing key and an explicit false both leave crafts false, so the two cases look the same.
     */
    @SerializedName("crafts")
    private boolean crafts;
    @SerializedName("desc")
    private String desc;
    @SerializedName("ctf")
    private String ctf;
    @SerializedName("city")
    private String city;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isCrafts() {
        return crafts;
    }

    public void setCrafts(boolean crafts) {
        this.crafts = crafts;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCtf() {
        return ctf;
    }

    public void setCtf(String ctf) {
        this.ctf = ctf;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
