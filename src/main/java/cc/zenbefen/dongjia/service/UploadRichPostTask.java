package cc.zenbefen.dongjia.service;

import android.content.Context;
import android.content.Intent;

import cc.zenbefen.dongjia.base.util.LogUtils;
import cc.zenbefen.dongjia.database.greendao.RichPostDraft;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.model.RichPost;
import cc.zenbefen.dongjia.model.RichPostItem;
import cc.zenbefen.dongjia.network.NetUtils;
import cc.zenbefen.dongjia.network.ProgressTypedFile;
import cc.zenbefen.dongjia.network.RichPostApi;
import cc.zenbefen.dongjia.network.UploadApi;
import cc.zenbefen.dongjia.network.response.RichPostResponse;
import cc.zenbefen.dongjia.network.response.UploadResponse;
import cc.zenbefen.dongjia.task.PublishTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Publishes one rich post draft whose post record already exists (the draft has its pid): uploads
 * the local image and video files of its items one after another, puts the uploaded names in
 * place of the local paths and stores the content on the post. Runs on PublishRichPostService's
 * upload thread. Serializable, so a list of paused tasks can travel in an Intent; the draft goes
 * along as JSON.
 */
public class UploadRichPostTask implements Runnable, Serializable, PublishTask {

    private final String draftJson;
    private transient RichPostDraft draft;
    private transient UploadRichPostListener listener;
    private transient RichPost post;
    private volatile boolean cancelled;

    /** Index of the file being uploaded, -1 while none is. */
    private volatile int uploadingIndex = -1;
    private volatile int uploadCount;
    /** Progress of the file being uploaded, 0 to 100. */
    private volatile int progress;

    public UploadRichPostTask(RichPostDraft draft) {
        this.draftJson = new Gson().toJson(draft);
        this.draft = draft;
    }

    /**
     * A fresh task for the same draft, used to resume a paused or failed one.
     */
    public UploadRichPostTask(UploadRichPostTask task) {
        this(task.getDraft());
    }

    public RichPostDraft getDraft() {
        if (draft == null) {
            draft = new Gson().fromJson(draftJson, RichPostDraft.class);
        }
        return draft;
    }

    /**
     * The published post; set once the upload succeeded.
     */
    public RichPost getPost() {
        return post;
    }

    public void setListener(UploadRichPostListener listener) {
        this.listener = listener;
    }

    public int getUploadingIndex() {
        return uploadingIndex;
    }

    public int getUploadCount() {
        return uploadCount;
    }

    public int getProgress() {
        return progress;
    }

    public void log(String message) {
        LogUtils.debug(message + " cid:" + getDraft().getCid());
    }

    /**
     * Stops the task at its next step; it reports nothing more after that.
     */
    public void cancel() {
        cancelled = true;
    }

    /**
     * Stores the service state (PublishRichPostService.STATE_*) with the draft: uploading is
     * publishing, paused is failed, so the draft list offers to publish it again.
     */
    public void updateState(Context context, int state) {
        RichPostDraft d = getDraft();
        if (state == PublishRichPostService.STATE_UPLOADING) {
            d.setState(RichPostDraft.STATE_PUBLISHING);
        } else if (state == PublishRichPostService.STATE_PAUSED) {
            d.setState(RichPostDraft.STATE_FAILED);
        } else if (state == PublishRichPostService.STATE_DONE) {
            d.setState(RichPostDraft.STATE_SUCCESS);
            return;
        } else {
            return;
        }
        RichPostDraft.insertOrReplace(context, String.valueOf(UserManager.getInstance().getUser().uid), d);
    }

    /**
     * Hands the draft back to PublishRichPostService, which starts a fresh task for it.
     */
    @Override
    public void resume() {
        Context context = AppContext.getApplication();
        Intent intent = new Intent(context, PublishRichPostService.class);
        intent.putExtra(PublishRichPostService.KEY_DRAFT, getDraft());
        context.startService(intent);
    }

    @Override
    public void pause() {
        cancel();
    }

    @Override
    public void run() {
        if (cancelled) {
            return;
        }
        if (listener != null) {
            listener.onUploading(this);
        }
        try {
            RichPostDraft d = getDraft();
            List<RichPostItem> items = d.getContent() == null ? new ArrayList<RichPostItem>()
                    : (List<RichPostItem>) new Gson().fromJson(d.getContent(), new TypeToken<List<RichPostItem>>() {
            }.getType());
            List<RichPostItem> localItems = new ArrayList<>();
            for (RichPostItem item : items) {
                if (!RichPostItem.TYPE_TXT.equals(item.getType()) && item.getSrc() != null
                        && new File(item.getSrc()).exists()) {
                    localItems.add(item);
                }
            }
            uploadCount = localItems.size();
            for (int i = 0; i < localItems.size(); i++) {
                if (cancelled) {
                    reportFailure();
                    return;
                }
                RichPostItem item = localItems.get(i);
                uploadingIndex = i;
                progress = 0;
                String mime = RichPostItem.TYPE_VIDEO.equals(item.getType()) ? "video/mp4" : "image/jpeg";
                UploadResponse uploaded = UploadApi.service.uploadFile(new ProgressTypedFile(mime,
                        new File(item.getSrc()), new ProgressTypedFile.ProgressListener() {
                    @Override
                    public void onProgress(long p) {
                        progress = (int) p;
                    }
                }));
                if (uploaded == null || uploaded.TFS_FILE_NAME == null) {
                    reportFailure();
                    return;
                }
                item.setSrc(uploaded.TFS_FILE_NAME);
                // The uploaded name is kept in the draft, so a resumed task skips this file.
                d.setContent(new Gson().toJson(items));
            }
            uploadingIndex = -1;
            if (cancelled) {
                reportFailure();
                return;
            }
            HashMap<String, String> params = NetUtils.getVersionedParams();
            params.put("pid", d.getPid());
            params.put("content", d.getContent() == null ? "" : d.getContent());
            RichPostResponse response = RichPostApi.api.updatePost(NetUtils.getLoginedSignedMap(params));
            if (response == null || response.code != 0) {
                reportFailure();
                return;
            }
            post = response.res != null ? response.res : new RichPost(d);
            if (!cancelled && listener != null) {
                listener.onSuccess(this);
            }
        } catch (Exception e) {
            log("上传失败 " + e.getMessage());
            reportFailure();
        }
    }

    private void reportFailure() {
        uploadingIndex = -1;
        if (listener != null) {
            listener.onFailure(this);
        }
    }
}
