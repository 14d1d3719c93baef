/*
 * Serializable, Gson-mapped user entry in search results. The getters for username, desc, ctf and
 * city turn a null field into an empty string, so callers can use them without null checks. The
 * avatar getter has no such guard.
 */
package cc.zenbefen.dongjia.search.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SearchUserItem implements Serializable {
    @SerializedName("username")
    private String username;
    @SerializedName("uid")
    private long uid;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("crafts")
    private boolean crafts;
    @SerializedName("desc")
    private String desc;
    @SerializedName("ctf")
    private String ctf;
    @SerializedName("city")
    private String city;

    public String getUsername() {
        // A response without a username key yields "" here, not null.
        return username == null ? "" : username;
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
        // Unlike the text getters, this returns null unchanged when no avatar was sent.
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
        return desc == null ? "" : desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCtf() {
        return ctf == null ? "" : ctf;
    }

    public void setCtf(String ctf) {
        this.ctf = ctf;
    }

    public String getCity() {
        return city == null ? "" : city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
