/*
 * Keeps a synchronized list of upload tasks and publishes it through live data whenever a task is
 * added, removed or changes progress or status. addTask rejects a duplicate id, sets status 0,
 * appends the task and uploads whatever the ContentProvider2 returns for it through
 * ContentUploader. The uploader's callbacks set status 1 on finish or 2 on error, and allFinished
 * is true only when every task has status 1. Each post passes the same list object, not a copy.
 */
package cc.zenbefen.dongjia.lib.upload;

import androidx.lifecycle.LifecycleOwner;

import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.upload.datamodel.ContentUploadModel;
import cc.zenbefen.dongjia.lib.upload.datamodel.TaskModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 任务管理器。
 */
public class UploadTaskManager {

    /**
     * Iterating a synchronized list requires holding its own lock, which allFinished, provide and
     * addTask take explicitly.
     */
    private List<TaskModel> tasks = Collections.synchronizedList(new ArrayList<>());

    /**
     * Observers registered through observe or observeForever receive every list posted here.
     */
    private CallbackLiveData<List<TaskModel>> tasksLiveData = new CallbackLiveData<>();

    private ContentProvider2 contentProvider = new DefaultContentProvider();

    public UploadTaskManager() {

    }

    public void observe(LifecycleOwner owner, NonNullObserver<List<TaskModel>> observer) {
        tasksLiveData.observe(owner, observer);
    }

    public void observeForever(NonNullObserver<List<TaskModel>> observer) {
        tasksLiveData.observeForever(observer);
    }


    public void setContentProvider(ContentProvider2 contentProvider) {
        assert contentProvider != null;
        this.contentProvider = contentProvider;
    }


    /**
     * postValue may be called from any thread, and LiveData delivers only the latest value when
     * posts arrive faster than the main thread dispatches them.
     */
    private void postTasks(List<TaskModel> tasks) {
        tasksLiveData.postValue(tasks);
    }


    /**
     * An empty list counts as all finished.
     */
    public boolean allFinished() {
        synchronized (tasks) {
            for (TaskModel task : tasks) {
                if (task.getStatus() != 1) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * 判断任务是否存在。
     */
    public boolean containsTask(String taskId) {
        // Takes no lock itself; when called from addTask, the caller already holds the list lock.
        for (TaskModel task : tasks) {
            if (taskId.equals(task.getTaskId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes by equals and posts the list even if the task was not in it.
     */
    public void provide(TaskModel task) {
        synchronized (tasks) {
            tasks.remove(task);
            postTasks(tasks);
        }
    }

    protected void notifyTasksChanged() {
        postTasks(tasks);
    }

    public void addTask(TaskModel task) {
        synchronized (tasks) {
            if (containsTask(task.getTaskId())) {
                throw new IllegalArgumentException("该任务已经存在，不允许重复添加");
            }
            task.setStatus(0);
            tasks.add(task);
            postTasks(tasks);
        }
        // startTask runs after the lock is released, so loading contents and starting the upload
        // do not hold the list lock.
        startTask(task);
    }


    private void startTask(TaskModel task) {
        List<ContentUploadModel> contentList = loadContents(task);
        // With nothing to upload, progress 99 is posted and then markFinished posts 100 with
        // status 1, the same two steps as a normal completion.
        if (contentList == null || contentList.size() == 0) {
            // 没有需要上传的内容
            task.setProgress(99);
            notifyTasksChanged();
            markFinished(task);
            return;
        }
        uploadContents(task, contentList);
    }


    protected void uploadContents(TaskModel task, List<ContentUploadModel> contentList) {
        // 上传内容列表
        ContentUploader.create(contentList).start(new ContentUploader.UploadCallback() {
            // Progress is stored on every call but posted at most once per 500 ms. Because the
            // field starts at 0, the first update always posts. Example: updates at 0, 200 and 600
            // ms post at 0 and 600 only.
            long lastProgressTime = 0;

            @Override
            public void onProgress(int progress) {
                task.setProgress(progress);
                if (System.currentTimeMillis() - lastProgressTime > 500) {
                    lastProgressTime = System.currentTimeMillis();
                    notifyTasksChanged();
                }
            }

            @Override
            public void onComplete(ArrayList<ContentUploadModel> contentUploadModels) {
                task.setProgress(99);
                task.setContentUploadList(contentUploadModels);
                notifyTasksChanged();
                markFinished(task);
            }

            @Override
            public void onError(String msg) {
                // On error the task stays in the list with progress 0, status 2 and the message.
                // It can be restarted by removing it with provide and adding it again.
                task.setProgress(0);
                task.setStatus(2);
                task.setErrorMessage(msg);
                notifyTasksChanged();
            }
        });
    }


    protected void markFinished(TaskModel task) {
        task.setProgress(100);
        task.setStatus(1);
        notifyTasksChanged();
    }

    /**
     * A protected hook, so a subclass can override it instead of replacing the provider.
     */
    protected List<ContentUploadModel> loadContents(TaskModel task) {
        return contentProvider.provide(task);
    }

    public static class DefaultContentProvider implements ContentProvider2 {
        @Override
        public List<ContentUploadModel> provide(TaskModel task) {
            // The default provider uploads the list already stored on the task.
            return task.getContentUploadList();
        }
    }

    public interface ContentProvider2 {

        List<ContentUploadModel> provide(TaskModel task);
    }

}
