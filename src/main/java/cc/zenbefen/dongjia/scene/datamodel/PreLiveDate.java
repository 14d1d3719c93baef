/*
 * Date header row in the pre-live list, holding only the date text set by the constructor or by
 * Gson.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 预告列表日期分组
 */
public class PreLiveDate {
    @SerializedName("date")
    private String date;

    public String getDate() {
        return date;
    }

    public PreLiveDate(String date) {
        this.date = date;
    }
}
