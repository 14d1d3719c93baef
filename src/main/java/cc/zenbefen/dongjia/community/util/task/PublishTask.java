/*
 * Holds the state of one publish job, article or dynamic post, that the task managers change and
 * TaskQueue stores for the list. The factory methods fix the type, a random taskId and a cover
 * taken from the first picture; after that, progress and status change as the upload and the API
 * call run. setStatus records how long the task took once it reaches success or failure, which the
 * managers read when reporting, and setProgress keeps progress at 99 or below so only the view's
 * success state shows a full bar.
 */
package cc.zenbefen.dongjia.community.util.task;

import android.text.TextUtils;

import cc.zenbefen.dongjia.community.datamodel.ArticlePublishModel;
import cc.zenbefen.dongjia.community.datamodel.DynamicPublishModel;
import cc.zenbefen.dongjia.community.datamodel.PicModel;

import java.util.List;
import java.util.UUID;

public class PublishTask {

    /**
     * Lifecycle status: running while uploading or calling the API, then success or failed; a
     * failed task can be run again through TaskManager.startTask.
     */
    public static final int STATE_RUNNING = 0x00;
    public static final int STATE_SUCCESS = 0x01;
    public static final int STATE_FAILED  = 0x02;

    /**
     * Task kinds; the three dynamic kinds differ by which media the post carries and decide the
     * thumbnail and video icon in the list.
     */
    public static final int TYPE_ARTICLE = 0x11;
    public static final int TYPE_DYNAMIC_PICTURE = 0x22;
    public static final int TYPE_DYNAMIC_VIDEO = 0x33;
    public static final int TYPE_DYNAMIC_TEXT = 0x44;

    /**
     * taskId is the key TaskQueue matches on; each factory fills it with a random UUID.
     */
    private String taskId = "";
    private String coverUrl;
    private String subject = "";
    /**
     * -1 means no existing article; the managers treat only values above zero as an edit.
     */
    private long articleId = -1;

    private ArticlePublishModel articleModel;
    private DynamicPublishModel dynamicModel;
    /**
     * Key of the draft deleted after success; of the factories, only createArticleEditTask sets
     * it.
     */
    private String userKey = "";
    private int progress = 0;

    private int status = STATE_RUNNING;
    private int errorCode = 0;
    private String errorMessage = "";
    /**
     * Zero until setStatus reaches a final state, then the milliseconds from createdTime to that
     * moment.
     */
    private long durationMillis = 0;
    /**
     * Set at construction; setCreatedTime moves it, which changes the duration computed later.
     */
    private long createdTime = System.currentTimeMillis();

    private int type = TYPE_ARTICLE;

    /**
     * Private, so tasks are built only through the factory methods.
     */
    private PublishTask(){};

    /**
     * The caller's model is changed in place: its type becomes 1, the same value reported for
     * articles, and its articleId is copied so the managers take the edit path when it is above
     * zero.
     */
    public static PublishTask createArticleEditTask(String userKey, ArticlePublishModel model) {
        PublishTask publishTask = new PublishTask();
        publishTask.setTaskId(UUID.randomUUID().toString());
        publishTask.setUserKey(userKey);
        publishTask.setArticleId(model.getArticleId());
        publishTask.setType(TYPE_ARTICLE);
        publishTask.setStatus(PublishTask.STATE_RUNNING);
        model.setType(1);
        publishTask.setArticleModel(model);
        List<PicModel> pics = model.getCover();
        // The cover is the first cover picture's URL; with no cover pictures coverUrl stays null.
        if (pics != null && pics.size() > 0) {
            publishTask.setCoverUrl(pics.get(0).getMediaUrl());
        }
        return publishTask;
    }

    /**
     * Same as the edit factory but without a userKey; articleId is still copied from the model, so
     * a model carrying an id above zero is sent to the edit API.
     */
    public static PublishTask createArticlePublishTask(ArticlePublishModel model) {
        PublishTask publishTask = new PublishTask();
        publishTask.setTaskId(UUID.randomUUID().toString());
        publishTask.setArticleId(model.getArticleId());
        publishTask.setType(TYPE_ARTICLE);
        publishTask.setStatus(PublishTask.STATE_RUNNING);
        model.setType(1);
        publishTask.setArticleModel(model);
        List<PicModel> pics = model.getCover();
        if (pics != null && pics.size() > 0) {
            publishTask.setCoverUrl(pics.get(0).getMediaUrl());
        }
        return publishTask;
    }

    /**
     * The type follows the media: a non-empty video gives TYPE_DYNAMIC_VIDEO, otherwise any
     * pictures give TYPE_DYNAMIC_PICTURE, otherwise TYPE_DYNAMIC_TEXT. Example: no video and three
     * pictures gives a picture task with the first picture as cover. getPic() must not return
     * null, as its size is read directly.
     */
    public static PublishTask createDynamicPublishTask(DynamicPublishModel model) {
        PublishTask publishTask = new PublishTask();
        publishTask.setTaskId(UUID.randomUUID().toString());
        publishTask.setStatus(PublishTask.STATE_RUNNING);
        // The model's type is set to 4, the value reported for dynamic posts.
        model.setType(4);
        publishTask.setDynamicModel(model);
        List<PicModel> pics = model.getPic();
        if (!TextUtils.isEmpty(model.getVideo())) {
            publishTask.setType(TYPE_DYNAMIC_VIDEO);
            if (pics.size() > 0) {
                publishTask.setCoverUrl(pics.get(0).getMediaUrl());
            }
        } else if (pics.size() > 0) {
            publishTask.setType(TYPE_DYNAMIC_PICTURE);
            publishTask.setCoverUrl(pics.get(0).getMediaUrl());
        } else {
            publishTask.setType(TYPE_DYNAMIC_TEXT);
        }
        return publishTask;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public long getArticleId() {
        return articleId;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Example: 100 is stored as 99; values of 99 or less, negatives included, are stored
        // unchanged.
        if (progress > 99) {
            this.progress = 99;
        } else {
            this.progress = progress;
        }
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
        // Only final states set the duration, and each such call recomputes it, so a task marked
        // failed twice keeps the later time.
        if (status == STATE_SUCCESS || status == STATE_FAILED)
            this.durationMillis = System.currentTimeMillis() - createdTime;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArticlePublishModel getArticleModel() {
        return articleModel;
    }

    public void setArticleModel(ArticlePublishModel articleModel) {
        this.articleModel = articleModel;
    }

    public DynamicPublishModel getDynamicModel() {
        return dynamicModel;
    }

    public void setDynamicModel(DynamicPublishModel dynamicModel) {
        this.dynamicModel = dynamicModel;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public long getDurationMillis() {
        return durationMillis;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }
}
