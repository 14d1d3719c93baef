/*
 * Wraps a message in an ApiException whose code argument is always 1000, so callers pass only the
 * message.
 */
package cc.zenbefen.dongjia.network.rx;

/**
 * 上传视频失败时抛出的 API 异常，错误码固定为 1000
 */
public class UploadVideoException extends ApiException {

    public UploadVideoException(String message) {
        super(1000, message);
    }
}
