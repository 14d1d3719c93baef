/*
 * Reference-counts upload tasks by task id on top of one UploadTaskManager, so several callers can
 * share a single upload. upload() hands a task to the manager only on the first request for its id
 * and increments the count. cancel() decrements the count and, when the last reference goes,
 * removes the task from the local map and from the manager. The manager's task list is mirrored
 * into the public tasks live data through an observer registered in the constructor.
 */
package cc.zenbefen.dongjia.lib.upload;

import android.util.Log;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.upload.datamodel.TaskModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 上传内容ViewModel。
 */

public class MediaUploadViewModel extends DisposableViewModel {
    private static final String TAG = "MediaContentUploadViewM";

    /**
     * Receives every list the manager posts, via the observer set up in the constructor.
     */
    public CallbackLiveData<List<TaskModel>> tasks = new CallbackLiveData<>();

    private UploadTaskManager uploadManager = new UploadTaskManager();
    /**
     * Lookup by task id for getTask. Entries are added and removed together with the manager's
     * list, except through restart().
     */
    private Map<String, TaskModel> taskMap = new HashMap<>();

    /**
     * Number of outstanding upload() calls per task id.
     */
    private Map<String, Integer> refCounts = new HashMap<>();

    public MediaUploadViewModel() {
        // 上传管理器 处理。
        uploadManager.observeForever(new NonNullObserver<List<TaskModel>>() {
            @Override
            public void onValue(List<TaskModel> tasks) {
                MediaUploadViewModel.this.tasks.setValue(tasks);
            }
        });
    }

    private void addTask(TaskModel task) {
        taskMap.put(task.getTaskId(), task);
        uploadManager.addTask(task);
    }

    private void removeTask(TaskModel task) {
        taskMap.remove(task.getTaskId());
        uploadManager.provide(task);
    }

    /**
     * A missing id counts as 0 and is stored as 0, so even a lookup creates an entry.
     */
    private int getRefCount(String taskId) {
        Integer count = refCounts.get(taskId);
        if (count == null) {
            count = 0;
            refCounts.put(taskId, 0);
        }
        return count;
    }

    private void setRefCount(String taskId, int count) {
        refCounts.put(taskId, count);
    }

    public TaskModel getTask(String taskId) {
        return taskMap.get(taskId);
    }

    /**
     * Example: after two upload() calls the count is 2. The first cancel sets it to 1 and the
     * second removes the task. An id with count 0 or 1 takes the removal path directly.
     */
    public void cancel(TaskModel task) {
        assert task != null;
        assert task.getTaskId() != null;
        int count = getRefCount(task.getTaskId());

        if (count > 1) {
            Log.d(TAG, "cancel: " + task.getTaskId() + " count " + count);
            // 仅仅计数
            setRefCount(task.getTaskId(), count - 1);
        } else {
            // 删除task。
            Log.d(TAG, "cancel: " + task.getTaskId() + " removed");
            refCounts.remove(task.getTaskId());
            removeTask(task);
        }
    }

    /**
     * provide() takes this task out of the manager's list first, so the following addTask() passes
     * its duplicate check. addTask() then resets the status to 0 and starts the upload again.
     * Reference counts and taskMap are left unchanged.
     */
    public void restart(TaskModel task) {
        assert task != null;
        uploadManager.provide(task);
        uploadManager.addTask(task);
    }

    public void upload(TaskModel task) {
        assert task != null;
        assert task.getTaskId() != null;
        int count = getRefCount(task.getTaskId());

        // Only the first reference starts the upload; later calls just raise the count.
        if (count == 0) {
            Log.d(TAG, "upload: " + task.getTaskId() + " add");
            // 新增
            addTask(task);
        } else {
            Log.d(TAG, "upload: " + task.getTaskId() + " count " + count);
        }
        // 计数 ++
        setRefCount(task.getTaskId(), count + 1);
    }
}
