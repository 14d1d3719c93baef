/*
 * Runs one article publish or edit task from media upload through the server call to its final
 * queue state. upload hands the task's model to ArticlePublisher and mirrors each progress report
 * into TaskQueue. When the upload succeeds, the task's articleId picks the edit API (above zero)
 * or the publish API. A failed call marks the task failed and keeps it in the queue, while a
 * successful one waits DELAY_MILLIS, removes the task from the queue and deletes its draft. Each
 * API outcome is reported to EventTracker with type 1.
 */
package cc.zenbefen.dongjia.community.util.task;

import android.os.Handler;
import android.util.Log;

import cc.zenbefen.dongjia.community.api.ArticleRepository;
import cc.zenbefen.dongjia.community.datamodel.ArticlePublishModel;
import cc.zenbefen.dongjia.community.datamodel.ArticlePublishResponseModel;
import cc.zenbefen.dongjia.community.util.DraftsManager;
import cc.zenbefen.dongjia.community.util.upload.ArticlePublisher;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.config.AppConfig;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.rose.EventTracker;

import com.google.gson.Gson;

import io.reactivex.disposables.CompositeDisposable;

class ArticleTaskManager {
    /**
     * Wait in milliseconds between a successful API response and the task leaving the queue, so
     * the task stays listed at 99% for that time.
     */
    private static final long DELAY_MILLIS = 1500;

    void publishArticle(PublishTask task) {
        Log.e("ArticleTaskManager--->","开始发布文章");
        upload(task);
    }

    /**
     * Both entry points run the same upload; whether the edit or the publish API is called later
     * depends only on the task's articleId, not on which of the two was invoked.
     */
    void editArticle(PublishTask task) {
        Log.e("ArticleTaskManager--->","开始编辑文章");
        upload(task);
    }

    private void upload(PublishTask task) {
        // Marking the task running first also inserts a new task into the queue, so observers see
        // it before any upload callback arrives.
        task.setStatus(PublishTask.STATE_RUNNING);
        TaskQueue.INSTANCE.update(task);

        ArticlePublisher.create(task.getArticleModel()).publish(new ArticlePublisher.PublishListener() {
            @Override
            public void onProgress(int progress) {
                Log.e("ArticleUploader", progress + "");
                // setProgress caps at 99, so an upload that reports 100 still shows 99 until the
                // server call succeeds.
                task.setProgress(progress);
                TaskQueue.INSTANCE.update(task);
            }

            @Override
            public void onSuccess(ArticlePublishModel model) {
                // Progress is held at 99 while the server call runs, and the model handed back by
                // the publisher replaces the task's own, so the API call below sends that returned
                // model.
                task.setProgress(99);
                task.setArticleModel(model);
                TaskQueue.INSTANCE.update(task);
                // An articleId above zero means an existing article: a task built from a model
                // with id 57 goes to the edit API, while the default -1 goes to publish.
                if (task.getArticleId() > 0) {
                    callEditApi(task);
                } else {
                    callPublishApi(task);
                }
            }

            @Override
            public void onError(String info) {
                Log.e("onFail", info);
                // An upload failure resets progress and marks the task failed without setting an
                // error code or reporting to EventTracker; a retry from the list starts again from
                // the upload.
                task.setProgress(0);
                task.setStatus(PublishTask.STATE_FAILED);
                TaskQueue.INSTANCE.update(task);
            }
        });
    }

    private void callPublishApi(PublishTask task) {
        Log.e("ArticleTaskManager--->","调用发布接口" + new Gson().toJson(task.getArticleModel()));
        // The response arrives through the lambda, and onPublishResult chooses between the delayed
        // success path and the failure path.
        ArticleRepository.create(new CompositeDisposable()).publishArticle(task.getArticleModel(),
                result -> onPublishResult(task, result));
    }

    private void onPublishResult(PublishTask task, Result2 result) {
        if (result.success) {
            // 文章发布成功，延迟处理
            delayPublishSuccess(task, (Result2<ArticlePublishResponseModel>) result);
        } else {
            // 发布失败，记录错误信息并提示
            int errorCode = result.error.code;
            // When success is false, result.error is read without a check, so it must be present
            // on every failed result.
            String errorMessage = result.error.message;
            Log.e("ArticleTaskManager--->","发布失败"+errorCode + errorMessage);

            // setStatus(STATE_FAILED) has to run before getDurationMillis, because it is the call
            // that fills in the time elapsed since the task was created.
            task.setStatus(PublishTask.STATE_FAILED);
            long durationMillis = task.getDurationMillis();
            task.setErrorCode(errorCode);
            task.setErrorMessage(errorMessage);
            // A failed publish has no article yet, so -1 is reported as the article id.
            reportPublishResult(errorCode, durationMillis, -1);

            // The failed task stays in the queue so the list can offer cancel and retry for it.
            TaskQueue.INSTANCE.update(task);

            ToastUtils.showToast(AppConfig.getAppContext(), errorMessage);
        }
    }

    private void callEditApi(PublishTask task) {
        Log.e("ArticleTaskManager--->","调用编辑接口" + new Gson().toJson(task.getArticleModel()));
        ArticleRepository.create(new CompositeDisposable()).updateArticle(task.getArticleModel(),
                result -> onEditResult(task, result));
    }

    private void onEditResult(PublishTask task, Result2 result) {
        if (result.success) {
            // 文章编辑成功，延迟处理
            delayEditSuccess(task);
        } else {
            // 编辑失败，记录错误信息
            int errorCode = result.error.code;
            String errorMessage = result.error.message;
            Log.e("ArticleTaskManager--->","编辑失败"+errorMessage + errorCode);

            // As in the publish path, the status is set first so the duration read next is the
            // time up to this failure.
            task.setStatus(PublishTask.STATE_FAILED);
            long durationMillis = task.getDurationMillis();
            long articleId = task.getArticleId();
            task.setErrorCode(errorCode);
            task.setErrorMessage(errorMessage);

            // An edit already has its article id, so the failure report carries that id instead of
            // -1.
            reportPublishResult(errorCode, durationMillis, articleId);

            TaskQueue.INSTANCE.update(task);
        }
    }

    private void delayPublishSuccess(PublishTask task, Result2<ArticlePublishResponseModel> result) {
        Log.e("ArticleTaskManager--->","delayPublishSuccess");
        // The no-argument Handler binds to the Looper of the calling thread, so publishSuccess
        // runs on that thread after DELAY_MILLIS.
        new Handler().postDelayed(() -> publishSuccess(task, result), DELAY_MILLIS);
    }

    private void publishSuccess(PublishTask task, Result2 result) {
        Log.e("ArticleTaskManager--->","发布成功");
        // data must be non-null on success, since getArticleId is called on it directly and that
        // id is what gets reported.
        ArticlePublishResponseModel articlePublishResponseModel = (ArticlePublishResponseModel) result.data;
        task.setStatus(PublishTask.STATE_SUCCESS);
        long durationMillis = task.getDurationMillis();
        long articleId = articlePublishResponseModel.getArticleId();
        reportPublishResult(0, durationMillis, articleId);
        task.setErrorCode(0);
        task.setErrorMessage("");
        // Deleting from the queue removes the task from the list; the draft stored under the
        // task's userKey is removed afterwards.
        TaskQueue.INSTANCE.delete(task);

        String draftKey = task.getUserKey();
        DraftsManager.getInstance().deleteDraft(draftKey);
    }

    private void delayEditSuccess(PublishTask task) {
        Log.e("ArticleTaskManager--->","delayUpdateSuccess");
        new Handler().postDelayed(() -> editSuccess(task), DELAY_MILLIS);
    }

    private void editSuccess(PublishTask task) {
        Log.e("ArticleTaskManager--->","编辑成功");
        task.setStatus(PublishTask.STATE_SUCCESS);
        task.setErrorCode(0);
        task.setErrorMessage("");

        TaskQueue.INSTANCE.delete(task);
        // Here the task is deleted before reporting, but the duration was already fixed by
        // setStatus above, so this order does not change the reported value.
        reportPublishResult(0, task.getDurationMillis(), task.getArticleId());

        String draftKey = task.getUserKey();
        DraftsManager.getInstance().deleteDraft(draftKey);
    }

    /**
     * Sends one publish_result event with the code (0 on success, the server error code
     * otherwise), the duration in milliseconds and the article id; the page id is set on
     * EventTracker before the event is created.
     */
    private void reportPublishResult(int code, long duration, long articleId) {
        // 埋点上报发布结果
        EventTracker.setPageId("shequ.consume.focus-index");
        EventTracker.create()
                .setPageName("publish_result")
                .addProperty("article_id", articleId)
                .addProperty("code", code)
                .addProperty("duration", duration)
                .addProperty("type", 1) // 1为文章
                .send();
    }
}
