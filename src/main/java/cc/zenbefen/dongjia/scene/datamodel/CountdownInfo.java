/*
 * Model of a viewing task's progress that has the same fields as BrowseTaskInfo but no route.
 * Unlike that class, the constructor lets it be built in code as well as parsed by Gson.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 直播间浏览任务：看满 viewTime 秒完成一次，最多 maxCount 次
 */
public class CountdownInfo {
    @SerializedName("taskId")
    private long taskId;
    @SerializedName("viewTime")
    private int viewTime;
    @SerializedName("completeCount")
    private int completeCount;
    @SerializedName("maxCount")
    private int maxCount;

    public long getTaskId() {
        return taskId;
    }

    public int getViewTime() {
        return viewTime;
    }

    public int getCompleteCount() {
        return completeCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * The constructor fills every field, so a locally built instance has no default values left.
     */
    public CountdownInfo(long taskId, int viewTime, int completeCount, int maxCount) {
        this.taskId = taskId;
        this.viewTime = viewTime;
        this.completeCount = completeCount;
        this.maxCount = maxCount;
    }
}
