package cc.zenbefen.dongjia.data.vo.homepage;

import com.google.gson.annotations.SerializedName;

/**
 * A festival the home page counts down to: its name, the colours of its label and of the
 * count-down numbers, and when it starts and ends (milliseconds on the since-boot clock, as the
 * count-down view reads them).
 */
public class FestivalInfo {

    @SerializedName("name")
    private String name;

    @SerializedName("textColor")
    private String textColor;

    @SerializedName("numberColor")
    private String numberColor;

    @SerializedName("startTime")
    private long startTime;

    @SerializedName("endTime")
    private long endTime;

    public String getName() {
        return name;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getNumberColor() {
        return numberColor;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
