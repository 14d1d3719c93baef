/*
 * Static entry point that shares the task list with the UI and starts, retries and deletes publish
 * tasks. TaskQueue pushes copies of its list through postTasks into one CallbackLiveData that
 * observers watch, either in full or filtered by subject. New tasks go straight to
 * ArticleTaskManager or DynamicTaskManager, while startTask first asks PublishApi for the publish
 * status and dispatches only when that check succeeds.
 */
package cc.zenbefen.dongjia.community.util.task;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import cc.zenbefen.dongjia.community.api.PublishApi;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 发布任务管理器
 */
public class TaskManager {

    /**
     * One list holder shared by every observer; each value posted to it is a copy made by
     * TaskQueue.
     */
    private static final CallbackLiveData<List<PublishTask>> tasks = new CallbackLiveData<>();

    public synchronized static void observeTasks(LifecycleOwner owner,
                                                 final NonNullObserver<List<PublishTask>> observer) {
        tasks.observeNonNull(owner, observer);
    }

    public static synchronized void observeTasksBySubject(final String subject,
                                                          LifecycleOwner owner,
                                                          final NonNullObserver<List<PublishTask>> observer) {
        // The filter runs on every posted list; tasks with an empty subject never match, and the
        // observer gets an empty list when nothing does.
        tasks.observeNonNull(owner, new NonNullObserver<List<PublishTask>>() {

            @Override
            public void onValue(List<PublishTask> taskList) {
                List<PublishTask> subscribeTasks = new ArrayList<>();
                for (PublishTask task : taskList) {
                    if (!TextUtils.isEmpty(task.getSubject()) && task.getSubject().equals(subject)) {
                        subscribeTasks.add(task);
                    }
                }
                observer.onValue(subscribeTasks);
            }
        });
    }

    public static synchronized void postTasks(final List<PublishTask> taskList) {
        // Called by TaskQueue after each change, with a copy of the queue.
        tasks.postValue(taskList);
    }

    public static synchronized void publishArticle(PublishTask task) {
        // A fresh manager per call; the managers keep no per-task fields, so nothing is shared
        // between runs.
        ArticleTaskManager articleTaskManager = new ArticleTaskManager();
        articleTaskManager.publishArticle(task);
    }

    public static synchronized void editArticle(PublishTask task) {
        ArticleTaskManager articleTaskManager = new ArticleTaskManager();
        articleTaskManager.editArticle(task);
    }

    public static synchronized void publishDynamic(PublishTask task) {
        DynamicTaskManager dynamicTaskManager = new DynamicTaskManager();
        dynamicTaskManager.publishDynamic(task);
    }

    /**
     * 重试发布任务
     */
    public static synchronized void startTask(PublishTask task) {
        // The task shows as running before the status check, so the retry button hides at once.
        task.setStatus(PublishTask.STATE_RUNNING);
        TaskQueue.INSTANCE.update(task);

        PublishApi.create(new CompositeDisposable()).getPublishStatus(
                result -> onPrecheck(task, result)
        );
    }

    private static void onPrecheck(PublishTask task, Result2 result) {
        if (result.success) {
           dispatchTask(task);
        } else {
            // If the check fails the upload is never started, and the task goes back to failed
            // with the check's error code and message.
            task.setStatus(PublishTask.STATE_FAILED);
            task.setErrorCode(result.error.code);
            task.setErrorMessage(result.error.message);
            TaskQueue.INSTANCE.update(task);
        }
    }

    private synchronized static void dispatchTask(PublishTask task) {
        // Articles go to edit or publish by articleId above zero; every other type is treated as a
        // dynamic post.
        if (task.getType() == PublishTask.TYPE_ARTICLE){
            if (task.getArticleId() > 0) {
                ArticleTaskManager articleTaskManager = new ArticleTaskManager();
                articleTaskManager.editArticle(task);
            } else {
                ArticleTaskManager articleTaskManager = new ArticleTaskManager();
                articleTaskManager.publishArticle(task);
            }
        } else {
            DynamicTaskManager dynamicTaskManager = new DynamicTaskManager();
            dynamicTaskManager.publishDynamic(task);
        }
    }

    public synchronized static void deleteTask(PublishTask task) {
        TaskQueue.INSTANCE.delete(task);
    }

}
