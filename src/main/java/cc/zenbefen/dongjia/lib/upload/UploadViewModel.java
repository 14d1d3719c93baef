package cc.zenbefen.dongjia.lib.upload;

import androidx.lifecycle.ViewModel;

import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.upload.datamodel.TaskModel;
import cc.zenbefen.dongjia.lib.upload.model.UploadTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传任务列表 ViewModel：添加、取消、重试任务，任务列表变化通过 tasks 通知。
 * Tasks are looked up by their id, which callers set to the local file path.
 */
public class UploadViewModel extends ViewModel {

    public CallbackLiveData<List<UploadTask>> tasks = new CallbackLiveData<>();

    /**
     * The same LiveData as tasks.
     */
    public CallbackLiveData<List<UploadTask>> uploadResults = tasks;

    private final UploadTaskManager uploadManager = new UploadTaskManager();

    private final Map<String, UploadTask> taskMap = new HashMap<>();

    private final NonNullObserver<List<TaskModel>> managerObserver = new NonNullObserver<List<TaskModel>>() {
        @Override
        public void onValue(List<TaskModel> list) {
            List<UploadTask> uploadTasks = new ArrayList<>();
            for (TaskModel task : list) {
                uploadTasks.add((UploadTask) task);
            }
            tasks.setValue(uploadTasks);
        }
    };

    public UploadViewModel() {
        uploadManager.observeForever(managerObserver);
    }

    /**
     * Starts uploading the task. A task whose id is already listed throws IllegalArgumentException.
     */
    public void addTask(UploadTask task) {
        uploadManager.addTask(task);
        taskMap.put(task.getTaskId(), task);
    }

    public void enqueueUpload(UploadTask task) {
        addTask(task);
    }

    /**
     * Drops the task from the list; an upload already running is not interrupted.
     */
    public void removeTask(UploadTask task) {
        taskMap.remove(task.getTaskId());
        uploadManager.provide(task);
    }

    public void cancelUpload(UploadTask task) {
        removeTask(task);
    }

    /**
     * Uploads a failed task again from the start.
     */
    public void retryTask(UploadTask task) {
        uploadManager.provide(task);
        uploadManager.addTask(task);
    }

    public void retryUpload(UploadTask task) {
        retryTask(task);
    }

    /**
     * The listed task with this id, or null.
     */
    public UploadTask getTask(String taskId) {
        return taskMap.get(taskId);
    }

    public UploadTask findTask(String taskId) {
        return getTask(taskId);
    }

    public UploadTask findUpload(String taskId) {
        return getTask(taskId);
    }

}
