/*
 * Gson model of a viewing task with read-only getters: the task id, the viewing time needed, how
 * many times it has been completed, its cap and a route.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 直播浏览任务信息
 */
public class BrowseTaskInfo {
    @SerializedName("taskId")
    private long taskId;
    @SerializedName("viewTime")
    private int viewTime;// 需要观看的秒数
    /**
     * Comparing this count with maxCount tells whether more completions are possible.
     */
    @SerializedName("completeCount")
    private int completeCount;
    @SerializedName("maxCount")
    private int maxCount;
    @SerializedName("route")
    private String route;// 任务页地址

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

    public String getRoute() {
        return route;
    }
}
