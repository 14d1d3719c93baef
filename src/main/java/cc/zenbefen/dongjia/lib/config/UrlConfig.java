package cc.zenbefen.dongjia.lib.config;

/**
 * Addresses the older screens prefix to relative paths. The image host is the file server of the
 * current environment and ends with "/", so a relative picture path is appended without a
 * separator.
 */
public class UrlConfig {

    public static final String IMAGE_HOST = ServerUrls.fileServerUrl;
}
