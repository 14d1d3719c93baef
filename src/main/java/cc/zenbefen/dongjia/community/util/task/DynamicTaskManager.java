/*
 * Runs one dynamic-post publish task: DynamicPublisher uploads the task's media while progress
 * flows into TaskQueue, then the returned model is sent to the publish API. On success the user's
 * added tags go to LabelHistory at once, and after DELAY_MILLIS the task is marked successful,
 * reported with type 4, removed from the queue and its draft is removed from DynamicDraftStore. A
 * failed API call marks the task failed, reports the server error code with article id -1 and
 * shows the message as a toast.
 */
package cc.zenbefen.dongjia.community.util.task;

import android.os.Handler;
import android.util.Log;

import cc.zenbefen.dongjia.community.api.DynamicPublishApi;
import cc.zenbefen.dongjia.community.datamodel.DynamicPublishModel;
import cc.zenbefen.dongjia.community.datamodel.DynamicPublishResponseModel;
import cc.zenbefen.dongjia.community.util.DynamicDraftStore;
import cc.zenbefen.dongjia.community.util.LabelHistory;
import cc.zenbefen.dongjia.community.util.upload.DynamicPublisher;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.config.AppConfig;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.rose.EventTracker;

import com.google.gson.Gson;

import io.reactivex.disposables.CompositeDisposable;

class DynamicTaskManager {
    /**
     * Same 1.5 second hold as for articles: the task stays listed at 99% before it is deleted.
     */
    private static final long DELAY_MILLIS = 1500;

    public void publishDynamic(PublishTask task) {
        Log.e("DynamicTaskManager--->","开始发布动态");
        upload(task);
    }

    private void upload(PublishTask task) {
        Log.e("DynamicTaskManager--->","开始上传");
        // Setting running and updating the queue first adds a new task to the list before any
        // upload callback arrives.
        task.setStatus(PublishTask.STATE_RUNNING);
        TaskQueue.INSTANCE.update(task);

        DynamicPublisher.create(task.getDynamicModel()).publish(new DynamicPublisher.DynamicPublishListener() {
            @Override
            public void onProgress(int progress) {
                Log.e("DynamicUploader", progress + "");
                task.setProgress(progress);
                TaskQueue.INSTANCE.update(task);
            }

            @Override
            public void onSuccess(DynamicPublishModel model) {
                // The uploaded model replaces the task's own, and callPublishApi reads it back
                // from the task, so the API receives the post-upload model.
                task.setProgress(99);
                task.setDynamicModel(model);
                TaskQueue.INSTANCE.update(task);
                callPublishApi(task);
            }

            @Override
            public void onError(String info) {
                // An upload failure leaves errorCode unchanged and sends no report; the task stays
                // failed in the queue for a retry.
                task.setProgress(0);
                task.setStatus(PublishTask.STATE_FAILED);
                TaskQueue.INSTANCE.update(task);
            }
        });
    }

    private void callPublishApi(PublishTask task) {
        DynamicPublishModel model = task.getDynamicModel();
        Log.e("DynamicTaskManager--->","调用发布接口" + new Gson().toJson(model));
        // model is captured here and passed on to onPublishResult, so the tags pushed on success
        // come from the same model that was sent.
        DynamicPublishApi.create(new CompositeDisposable()).publishDynamic(model,
                result -> onPublishResult(task, model, result));
    }

    private void onPublishResult(PublishTask task, DynamicPublishModel model, Result2 result) {
        if (result.success) {
            // Success handling is split: the queue change is delayed, while the label history
            // below is written immediately.
            delaySuccess(task, (Result2<DynamicPublishResponseModel>) result);

            // push label history
            LabelHistory.getInstance().pushLabels(model.getUserAddTags());
        } else {
            // 发布失败，记录错误信息并提示
            int errorCode = result.error.code;
            String errorMessage = result.error.message;
            Log.e("DynamicTaskManager--->","发布失败" + errorMessage + errorCode);

            // Status first, so getDurationMillis returns the time elapsed up to this failure.
            task.setStatus(PublishTask.STATE_FAILED);
            long durationMillis = task.getDurationMillis();
            task.setErrorCode(errorCode);
            task.setErrorMessage(errorMessage);

            reportPublishResult(errorCode, durationMillis, -1);

            TaskQueue.INSTANCE.update(task);

            ToastUtils.showToast(AppConfig.getAppContext(), errorMessage);
        }
    }

    private void delaySuccess(PublishTask task, Result2<DynamicPublishResponseModel> result) {
        Log.e("DynamicTaskManager--->","delaySuccess");
        // The no-argument Handler uses the calling thread's Looper to run publishSuccess after the
        // delay.
        new Handler().postDelayed(() -> publishSuccess(task, result), DELAY_MILLIS);
    }

    private void publishSuccess(PublishTask task, Result2 result) {
        Log.e("DynamicTaskManager--->","发布成功");
        task.setStatus(PublishTask.STATE_SUCCESS);
        long durationMillis = task.getDurationMillis();
        // The response's article id is what gets reported; result.data must be non-null on
        // success.
        long articleId = ((DynamicPublishResponseModel) result.data).getArticleId();
        task.setErrorCode(0);
        task.setErrorMessage("");
        reportPublishResult(0, durationMillis,articleId);
        TaskQueue.INSTANCE.delete(task);

        // The draft is removed by the task's userKey only after the task has left the queue.
        DynamicDraftStore.getInstance().removeDraft(task.getUserKey());
    }

    /**
     * Same event shape as the article report; code is 0 on success and the server error code on
     * failure, and failures send -1 as the article id.
     */
    private void reportPublishResult(int code, long duration, long articleId) {
        // 埋点上报发布结果
        EventTracker.setPageId("shequ.consume.focus-index");
        EventTracker.create()
                .setPageName("publish_result")
                .addProperty("article_id", articleId)
                .addProperty("code", code)
                .addProperty("duration", duration)
                .addProperty("type", 4) //4为动态
                .send();
    }
}
