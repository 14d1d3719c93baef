/*
 * Read-only collected entry filled by Gson: id, cover, user name, status and title, plus a
 * routeKey string paired with an int routeValue, each exposed by a getter.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class YaYaoCollectItem implements Serializable {

    @SerializedName("id")
    private long id;

    @SerializedName("cover")
    private String cover;

    @SerializedName("userName")
    private String userName;

    @SerializedName("status")
    private int status;

    @SerializedName("title")
    private String title;

    /**
     * A missing routeKey reads as null and a missing routeValue reads as 0.
     */
    @SerializedName("routeKey")
    private String routeKey;

    @SerializedName("routeValue")
    private int routeValue;

    public long getId() {
        return id;
    }

    public String getCover() {
        return cover;
    }

    public String getUserName() {
        return userName;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getRouteKey() {
        return routeKey;
    }

    public int getRouteValue() {
        return routeValue;
    }
}
