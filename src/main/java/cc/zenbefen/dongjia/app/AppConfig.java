package cc.zenbefen.dongjia.app;

import cc.zenbefen.dongjia.lib.config.ServerUrls;

/**
 * Settings the older screens read: the image host that relative picture paths are appended to, the
 * server addresses and the version name. The addresses are those of lib.config.ServerUrls for the
 * current environment, taken when this class is first read (after ConfigInitializer has run).
 */
public class AppConfig {

    public static final String VERSION_NAME = cc.zenbefen.dongjia.lib.config.AppConfig.VERSION_NAME;

    /**
     * File (image) server; ends with "/", a relative picture path is appended without a separator.
     */
    public static final String IMAGE_HOST = ServerUrls.fileServerUrl;

    /**
     * Prefix of the picture paths the older chat cards carry (the image server).
     */
    public static final String IMAGE_URL_PREFIX = ServerUrls.fileServerUrl;

    /**
     * API server, ends with "/".
     */
    public static final String BASE_URL = ServerUrls.apiServerUrl;

    /**
     * The client description the older IM sends when it logs in (platform and app version).
     */
    public static final String IM_CONFIG = "android/" + VERSION_NAME;

    /**
     * H5 pages, ends with "/".
     */
    public static final String H5_BASE_URL = ServerUrls.wxWebUrl;

    /**
     * Version of the start guide; the guide shows while the stored version is lower.
     */
    public static final int GUIDE_VERSION = 1;

    /**
     * Token lifetime in seconds (4 days) when none is stored.
     */
    public static final int DEFAULT_TOKEN_EXPIRE_TIME = 4 * 24 * 60 * 60;
}
