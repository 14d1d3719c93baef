/*
 * Gson model of one project on the second-version crowdfunding card; progress is boxed, so an
 * absent value reads as null rather than 0.
 */
package cc.zenbefen.dongjia.cube.model;

import com.google.gson.annotations.SerializedName;

/**
 * 众筹项目：标题、封面与众筹进度（百分比）。
 */
public class CrowdfundingItem {

    @SerializedName("title")
    private String title;

    @SerializedName("image")
    private String image;

    @SerializedName("progress")
    private Integer progress;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public Integer getProgress() {
        return progress;
    }
}
