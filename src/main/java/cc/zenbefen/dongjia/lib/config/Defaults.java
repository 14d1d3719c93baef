package cc.zenbefen.dongjia.lib.config;

/**
 * 添加缺省值
 */
public class Defaults {
    /**
     * 单位为秒
     */
    public static final int DEFAULT_TOKEN_EXPIRE_SECONDS = 4 * 24 * 60 * 60; // 4天过期
    /**
     * 默认常量
     */
    public static final String DEFAULT_BUILD_TYPE = "release";
}
