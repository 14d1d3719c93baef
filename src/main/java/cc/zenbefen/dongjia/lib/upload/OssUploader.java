/*
 * Uploads one local file to Alibaba Cloud OSS using temporary STS credentials from a StsToken.
 * uploadFile creates a client and derives the object key from the token's directory, its file name
 * prefix and the file's extension. It adds an MD5 header and an overwrite-forbid header, enables
 * CRC64 checking and starts an asynchronous put. Progress is forwarded as a percentage directly
 * from the SDK callback, while success and failure are posted to the main thread through
 * MainThreadPoster. Exceptions thrown during setup are reported to the callback on the caller's
 * thread.
 */
package cc.zenbefen.dongjia.lib.upload;

import android.text.TextUtils;
import android.util.Log;

import cc.zenbefen.dongjia.lib.upload.oss.model.StsToken;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.DebugLog;
import cc.zenbefen.dongjia.lib.util.MainThreadPoster;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.util.Arrays;

class OssUploader {
    private static final String LOG_TAG = "Dongjia";

    /**
     * Only MODE_PLAIN changes behaviour here: it reports the endpoint joined with the object key.
     * Every other value reports the bare key.
     */
    public static final int MODE_PLAIN = 0;
    public static final int MODE_WITH_ENDPOINT = 1;
    public static final int MODE_REMOTE = 2;

    public static void uploadFile(int mode, String path, final MediaUploader.MediaUploadCallback callback, StsToken model) {
        OSS oss;
        try {
            Log.d(LOG_TAG, "oss#start...");
            // 创建client
            oss = createClient(model.getEndpoint(),
                    model.getKeyId(),
                    model.getKeySecret(),
                    model.getToken(),
                    model.getExpiration());
            // Example: dir "img", prefix "abc", path "/sdcard/a.jpg" gives "img/abc.jpg".
            String objectKey = buildObjectKey(model, path);
            DebugLog.debug(LOG_TAG, "oss#upload :" + objectKey);
            // 创建put请求
            PutObjectRequest put = new PutObjectRequest(model.getBucket(), objectKey, path);
            // 元数据：MD5校验，禁止覆盖已有对象
            ObjectMetadata metadata = new ObjectMetadata();
            // The Base64 MD5 of the file lets OSS reject a body that does not match. The
            // forbid-overwrite header makes the put fail when an object with the same key already
            // exists, and that failure comes back through onFailure.
            metadata.setContentMD5(BinaryUtil.calculateBase64Md5(path));
            metadata.setHeader("x-oss-forbid-overwrite", "true");
            put.setMetadata(metadata);
            // 设置是否启用crc校验
            put.setCRC64(OSSRequest.CRC64Config.YES);
            // 进度监听器
            put.setProgressCallback((request1, currentSize, totalSize) -> reportProgress(callback, request1, currentSize, totalSize));
            // 异步上传
            oss.asyncPutObject(put, new OSSCompletedCallback() {
                @Override
                public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
                    // The request handed back is the PutObjectRequest submitted above, so the
                    // casts hold.
                    reportFailure((PutObjectRequest) request, clientException, serviceException);
                }

                @Override
                public void onSuccess(OSSRequest request, OSSResult result) {
                    reportSuccess((PutObjectRequest) request, (PutObjectResult) result);

                }

                public void reportSuccess(PutObjectRequest request, PutObjectResult result) {
                    String uploadPath;
                    String endpoint = model.getEndpoint();
                    // Example: endpoint "host/" and key "img/abc.jpg" give "host/img/abc.jpg" in
                    // MODE_PLAIN, and just "img/abc.jpg" otherwise.
                    if (mode == MODE_PLAIN) {
                        uploadPath = joinPath(endpoint, request.getObjectKey());
                    } else {
                        uploadPath = request.getObjectKey();
                    }

                    Log.d(LOG_TAG, "oss#success : " + uploadPath + " endpoint:" + endpoint);
                    // Posting moves the success notification off the SDK callback thread onto the
                    // main thread.
                    MainThreadPoster.instance.post(() -> notifySuccess(callback, uploadPath));
                }

                private void notifySuccess(MediaUploader.MediaUploadCallback callback, final String uploadPath) {
                    callback.onSuccess(uploadPath);
                }

                public void reportFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    // If both exceptions are present, the service message wins because it is
                    // assigned second. With neither present, the message is empty.
                    String msg = "";
                    if (clientException != null) {
                        msg = clientException.toString();
                    }

                    if (serviceException != null) {
                        msg = serviceException.toString();
                    }

                    Log.d(LOG_TAG, "oss#failure:" + msg);
                    final String finalMsg = msg;
                    MainThreadPoster.instance.post(() -> notifyFailure(callback, finalMsg));
                }

                private void notifyFailure(MediaUploader.MediaUploadCallback callback, String msg) {
                    callback.onError(msg);
                }
            });
        } catch (Exception e) {
            // Covers client creation, key building, MD5 reading and the asyncPutObject call
            // itself; failures after the put is started arrive through onFailure instead. The
            // message may be null.
            Log.d(LOG_TAG, "oss#exception :" + e.getMessage());
            callback.onError(e.getMessage());
        }
    }

    private static void reportProgress(MediaUploader.MediaUploadCallback callback, PutObjectRequest request1, long currentSize, long totalSize) {
        // Multiplying before dividing keeps an integer percentage, and the long arithmetic keeps
        // the product from overflowing for large files. Example: 512 of 2048 bytes gives 25.
        int progress = (int) (currentSize * 100 / totalSize);
        Log.d(LOG_TAG, "oss#progress:" + progress);
        callback.onProgress(progress);
    }

    /**
     * An empty endpoint yields the key alone. Otherwise exactly one slash separates the two parts,
     * whether or not the endpoint already ends with one.
     */
    private static String joinPath(String endpoint, String objectKey) {
        if (TextUtils.isEmpty(endpoint)) {
            return objectKey;
        }

        if (endpoint.endsWith("/")) {
            return endpoint + objectKey;
        } else {
            return endpoint + '/' + objectKey;
        }
    }

    /*
     * 使用STS临时凭证创建OSSClient实例
     */
    private static OSS createClient(String endpoint, String keyId, String keySecret, String token, String expiration) {
        // The secret and token are masked in the log; only the endpoint, key id and expiration are
        // printed.
        Log.d(LOG_TAG, "oss#endpoint = [" + endpoint + "], keyId = [" + keyId + "], keySecret = [***], token = [***], expiration = [" + expiration + "]");
        StsCredentialProvider stsCredentialProvider = new StsCredentialProvider(keyId, keySecret, token, expiration);
        ClientConfiguration configuration = new ClientConfiguration();
        // Timeouts are in milliseconds, so 15 * 1000 is 15 seconds.
        configuration.setConnectionTimeout(15 * 1000); // 连接超时15秒
        configuration.setSocketTimeout(15 * 1000); // socket超时15秒
        configuration.setMaxConcurrentRequest(5); // 最大并发请求数
        configuration.setMaxErrorRetry(2); // 失败后最大重试次数

        // Putting the endpoint on the CNAME exclude list keeps the SDK from treating it as a
        // custom domain.
        configuration.setCustomCnameExcludeList(Arrays.asList(endpoint));

        // oss为阿里云的对象存储服务
        OSS oss = new OSSClient(AppContext.getApplication(), endpoint, stsCredentialProvider, configuration);
        // 日志，测试使用
        if (AppContext.isDebug()) {
            // SDK logging is turned on only in debug builds.
            OSSLog.enableLog();
        }
        return oss;
    }

    /**
     * The directory gets a trailing slash only when it lacks one. The prefix is appended as given,
     * followed by the extension taken from the local path.
     */
    private static String buildObjectKey(StsToken model, String path) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(model.getDir())) {
            sb.append(model.getDir());
            if (!model.getDir().endsWith("/")) {
                sb.append("/");
            }
        }
        sb.append(model.getFileNamePrefix());
        String ext = getExtension(path);
        sb.append(ext);
        return sb.toString();
    }

    private static String getExtension(String path) {
        if (path != null && path.contains(".")) {
            // The extension keeps its leading dot and comes from the last dot, so "a.tar.gz" gives
            // ".gz"; with no dot it is empty.
            return path.substring(path.lastIndexOf("."));
        }
        return "";
    }


    /**
     * Returns a token built from the four fixed values it was given on every call, so the
     * credentials never change for the life of the client.
     */
    private static class StsCredentialProvider extends OSSFederationCredentialProvider {
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;
        private String expiration;

        public StsCredentialProvider(String accessKeyId, String accessKeySecret, String securityToken, String expiration) {
            this.accessKeyId = accessKeyId;
            this.accessKeySecret = accessKeySecret;
            this.securityToken = securityToken;
            this.expiration = expiration;
        }

        @Override
        public OSSFederationToken getFederationToken() throws ClientException {
            return new OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expiration);
        }
    }
}
