/*
 * Holds one rights package parsed by Gson: its id, remark, media and two prices.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 匠人权益包: prices are in fen; price 0 means it is sold at originalPrice.
 */
public class RightsPackageBean implements Serializable {

    @SerializedName("id")
    private long id;

    @SerializedName("remark")
    private String remark;

    /**
     * Fen amounts are whole longs, so divide by 100 for display: 9900 reads as 99.00 yuan.
     */
    @SerializedName("price")
    private long price;

    @SerializedName("originalPrice")
    private long originalPrice;

    /**
     * Java serialization of this bean also writes the MediaInfo, so that type has to stay
     * Serializable.
     */
    @SerializedName("media")
    private MediaInfo media;

    public long getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }

    public long getPrice() {
        return price;
    }

    public long getOriginalPrice() {
        return originalPrice;
    }

    public MediaInfo getMedia() {
        return media;
    }
}
