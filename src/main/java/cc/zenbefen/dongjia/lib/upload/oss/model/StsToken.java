/*
 * Read-only holder: it has getters but no setters or constructor, so its fields can only be filled
 * reflectively, for example by JSON parsing, and each one stays null when the source lacks it.
 */
package cc.zenbefen.dongjia.lib.upload.oss.model;

/**
 * OSS 临时凭证（STS），以及上传目标：bucket、目录和文件名前缀。
 */
public class StsToken {

    private String endpoint;

    private String keyId;

    private String keySecret;

    private String token;

    /**
     * Kept as the raw string; nothing here parses or checks it.
     */
    private String expiration;

    private String bucket;

    private String dir;

    private String fileNamePrefix;

    public String getEndpoint() {
        return endpoint;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getKeySecret() {
        return keySecret;
    }

    public String getToken() {
        return token;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getBucket() {
        return bucket;
    }

    public String getDir() {
        return dir;
    }

    public String getFileNamePrefix() {
        return fileNamePrefix;
    }
}
