/*
 * Records one past holding, decoded by Gson from JSON: the holder, the location, the start and end
 * dates, and the hammer price. Each field has a plain getter and setter, and toString prints every
 * field.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

public class HoldRecord {

    /**
     * 历史持有期限 结束
     */
    @SerializedName("dateTo")
    private String dateTo;

    /**
     * 落槌价格
     */
    @SerializedName("hammerPrice")
    private long hammerPrice;

    /**
     * 持有人
     */
    @SerializedName("holder")
    private String holder;

    /**
     * 地点
     */
    @SerializedName("location")
    private String location;

    /**
     * 历史持有期限 开始
     */
    @SerializedName("dateFrom")
    private String dateFrom;

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    public String getDateTo() {
        return dateTo;
    }

    public void setHammerPrice(long hammerPrice) {
        this.hammerPrice = hammerPrice;
    }

    public long getHammerPrice() {
        return hammerPrice;
    }

    public void setHolder(String holder) {
        this.holder = holder;
    }

    public String getHolder() {
        return holder;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    @Override
    public String toString() {
        // Each value is printed inside single quotes, so a null holder shows as holder = 'null'.
        return
                "HoldRecord{" +
                        "dateTo = '" + dateTo + '\'' +
                        ",hammerPrice = '" + hammerPrice + '\'' +
                        ",holder = '" + holder + '\'' +
                        ",location = '" + location + '\'' +
                        ",dateFrom = '" + dateFrom + '\'' +
                        "}";
    }
}
