/*
 * Holds when a set of held rights expires and the media shown for them.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Rights the craftsman already holds, valid until expireTime (milliseconds).
 */
public class RightsPeriodBean implements Serializable {

    /**
     * Stays 0 when the key is missing, and 0 is earlier than any current time in milliseconds.
     */
    @SerializedName("expireTime")
    private long expireTime;

    @SerializedName("media")
    private MediaInfo media;

    public long getExpireTime() {
        return expireTime;
    }

    public MediaInfo getMedia() {
        return media;
    }
}
