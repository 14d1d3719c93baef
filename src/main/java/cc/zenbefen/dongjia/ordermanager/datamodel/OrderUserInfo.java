/*
 * Holds a user's avatar, numeric id and name as Gson reads them; OrderDetailBundle uses this type
 * for both buyer and seller.
 */
package cc.zenbefen.dongjia.ordermanager.datamodel;

import com.google.gson.annotations.SerializedName;

public class OrderUserInfo {
    @SerializedName("avatar")
    private String avatar;
    /**
     * id is a primitive long, so a missing key gives 0 rather than null.
     */
    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
