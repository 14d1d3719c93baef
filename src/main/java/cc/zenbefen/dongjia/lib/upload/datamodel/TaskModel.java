/*
 * Plain mutable holder for an upload task's state, with no constructor. Every field starts at its
 * Java default, so a new task reads status 0 (the running value), progress 0, and a null id, error
 * message and file list until setters fill them.
 */
package cc.zenbefen.dongjia.lib.upload.datamodel;

import java.util.List;

/**
 * 上传任务：一组待上传的文件，由 UploadTaskManager 逐个上传。
 * Status is 0 while running, 1 when finished and 2 when failed; progress runs from 0 to 100.
 */
public class TaskModel {

    public static final int STATUS_RUNNING = 0;
    public static final int STATUS_FINISHED = 1;
    public static final int STATUS_FAILED = 2;

    /**
     * Unique within one UploadTaskManager; callers usually use the local file path.
     */
    private String taskId;

    private int status;

    private int progress;

    private String errorMessage;

    /**
     * Stored as given rather than copied, so later changes the caller makes to the list show
     * through getContentUploadList.
     */
    private List<ContentUploadModel> contentUploadList;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public List<ContentUploadModel> getContentUploadList() {
        return contentUploadList;
    }

    public void setContentUploadList(List<ContentUploadModel> contentUploadList) {
        this.contentUploadList = contentUploadList;
    }
}
