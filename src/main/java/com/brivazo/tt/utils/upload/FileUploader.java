/*
 * Each upload starts from the previous one's success callback, so at most one request is in flight
 * at a time. Before each request the listener gets onStart; after a success it gets onProgress at
 * 100 and then onFinished; a failed request gets onError or onCancel. cancel only sets a flag,
 * which is checked before the next file is sent.
 */
package com.brivazo.tt.utils.upload;

import cc.zenbefen.dongjia.network.TfsUploader;
import cc.zenbefen.dongjia.network.response.UploadResponse;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/**
 * 按顺序把文件传到文件服务器，每个文件传完后把地址写进它的 UploadModel.file_url。
 * 一个文件失败就停止，后面的不再上传
 */
public class FileUploader {

    /**
     * The list is used in place: file_url on its models is filled in as each upload succeeds.
     */
    private final List<UploadModel> uploadModels;
    private final UploadListener listener;
    private final boolean cancelOnError;
    /**
     * Checked only between files, so a request already sent still completes and is reported.
     */
    private boolean cancelled;

    /**
     * @param cancelOnError 失败时按取消回调（onCancel），否则按出错回调（onError）
     */
    public FileUploader(List<UploadModel> uploadModels, UploadListener listener, boolean cancelOnError) {
        this.uploadModels = uploadModels;
        this.listener = listener;
        this.cancelOnError = cancelOnError;
    }

    public void start() {
        upload(0);
    }

    public void cancel() {
        cancelled = true;
    }

    private void upload(final int index) {
        // Past the end nothing is reported, so start on an empty list calls no listener method.
        if (index >= uploadModels.size()) {
            return;
        }
        // onCancel gets the index of the next unsent file: a cancel during file 1 of three reports
        // onFinished(1) and then onCancel(2), but a cancel during the last file reports no
        // onCancel.
        if (cancelled) {
            listener.onCancel(index);
            return;
        }
        final UploadModel model = uploadModels.get(index);
        listener.onStart(index);
        TfsUploader.api.upload(new TypedFile("application/octet-stream", model.file), new Callback<UploadResponse>() {
            @Override
            public void success(UploadResponse uploadResponse, Response response) {
                // A missing response or file name counts as a failure.
                if (uploadResponse == null || uploadResponse.TFS_FILE_NAME == null) {
                    failed(index);
                    return;
                }
                model.file_url = uploadResponse.TFS_FILE_NAME;
                // Progress is reported only once, after the upload, with the file length as both
                // the current and the total size.
                long size = model.file.length();
                listener.onProgress(index, size, size, 100);
                // For example, with three files only index 2 is reported as last.
                boolean isLast = index == uploadModels.size() - 1;
                listener.onFinished(index, model.file_url, isLast, uploadModels);
                // The next file starts only after this one has been reported finished.
                upload(index + 1);
            }

            @Override
            public void failure(RetrofitError error) {
                failed(index);
            }
        });
    }

    /**
     * The constructor flag decides whether a failure is reported as a cancel or an error; in both
     * cases no further file is uploaded.
     */
    private void failed(int index) {
        if (cancelOnError) {
            listener.onCancel(index);
        } else {
            listener.onError(index);
        }
    }

    public interface UploadListener {
        void onStart(int index);

        void onProgress(int index, long curSize, long totalSize, int progress);

        void onFinished(int index, String key, boolean isLast, List<UploadModel> uploadModels);

        void onError(int index);

        void onCancel(int index);
    }
}
