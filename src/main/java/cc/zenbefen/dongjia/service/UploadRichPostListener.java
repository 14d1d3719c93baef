package cc.zenbefen.dongjia.service;

/**
 * What an UploadRichPostTask reports to PublishRichPostService; called on the upload thread.
 */
public interface UploadRichPostListener {

    void onFailure(UploadRichPostTask task);

    void onSuccess(UploadRichPostTask task);

    void onUploading(UploadRichPostTask task);
}
