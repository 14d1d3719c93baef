package cc.zenbefen.dongjia.login.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * One third-party platform in v4/user/oauth/list: name is the platform key the bind request
 * takes, url its icon, authName the bound account's nickname and binded whether it is bound.
 */
public class ThirdBindBean {
    @SerializedName("name")
    private String name;
    @SerializedName("url")
    private String url;
    @SerializedName("authName")
    private String authName;
    @SerializedName("binded")
    private boolean binded;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getAuthName() {
        return authName;
    }

    public boolean isBinded() {
        return binded;
    }
}
