/*
 * Holds the completion count returned after a task report; with no setter or constructor, the
 * value comes only from deserialization.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 任务完成上报结果
 */
public class ListingType {
    @SerializedName("completeCount")
    private int completeCount;

    public int getCompleteCount() {
        return completeCount;
    }
}
