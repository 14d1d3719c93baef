/*
 * Read-only Gson model of a craft item card: itemId, cover, title, itemPrice, the userName shown
 * with it and itemStatus. With no setters, every value comes from parsing; absent numeric keys
 * read as 0 and absent strings as null.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CraftItemInfo implements Serializable {

    @SerializedName("itemId")
    private long itemId;

    @SerializedName("cover")
    private String cover;

    @SerializedName("title")
    private String title;

    @SerializedName("itemPrice")
    private long itemPrice;

    @SerializedName("userName")
    private String userName;

    @SerializedName("itemStatus")
    private int itemStatus;

    public long getItemId() {
        return itemId;
    }

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public long getItemPrice() {
        return itemPrice;
    }

    public String getUserName() {
        return userName;
    }

    public int getItemStatus() {
        return itemStatus;
    }
}
