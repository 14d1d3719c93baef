/*
 * Gson model of one banner: a cover image with a type and addr pair, held in lists by BannerList
 * and HomeConfig and not writable after parsing.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Banner implements Serializable {

    @SerializedName("type")
    private int type;

    @SerializedName("addr")
    private String addr;

    @SerializedName("cover")
    private String cover;

    public int getType() {
        return type;
    }

    public String getAddr() {
        return addr;
    }

    public String getCover() {
        return cover;
    }
}
