/*
 * Read-only Gson model of a collected item with cover, title, price, status and id. routeUrl and
 * routeData are stored as two plain strings; any reading of routeData is left to the caller.
 * Missing numeric keys read as 0 and missing strings as null.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CollectItem implements Serializable {

    @SerializedName("cover")
    private String cover;

    @SerializedName("title")
    private String title;

    @SerializedName("price")
    private long price;

    @SerializedName("status")
    private int status;

    @SerializedName("routeUrl")
    private String routeUrl;

    @SerializedName("routeData")
    private String routeData;

    @SerializedName("id")
    private long id;

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public long getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }

    public String getRouteUrl() {
        return routeUrl;
    }

    public String getRouteData() {
        return routeData;
    }

    public long getId() {
        return id;
    }
}
