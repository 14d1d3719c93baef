/*
 * Holds six service addresses in static fields shared across the app; setEnvironment picks a fixed
 * set by matching buildType, or the saved custom set, and apply overwrites all six together. The
 * fields are null until it first runs.
 */
package cc.zenbefen.dongjia.lib.config;

import android.content.Context;

/**
 * 各环境的服务地址。ConfigInitializer.initConfig 按当前环境填充这些静态字段，
 * 自定义环境（custom）的地址来自 ConfigPrefs。
 */
public class ServerUrls {

    /**
     * 接口服务
     */
    public static String apiServerUrl;
    /**
     * 文件（图片）服务
     */
    public static String fileServerUrl;
    /**
     * 日志上报服务
     */
    public static String dataTraceServerUrl;
    /**
     * 拍卖长链接
     */
    public static String auctionSocketUrl;
    /**
     * 全局长链接
     */
    public static String commonSocketUrl;
    /**
     * H5 页面域名
     */
    public static String wxWebUrl;

    /**
     * Unknown build types fall back to release. "custom" takes every address from ConfigPrefs as
     * stored, so all six must be saved before the app starts.
     */
    public static void setEnvironment(Context context, String buildType) {
        // The constant goes first in equals, so a null buildType matches nothing and ends in the
        // release branch.
        if ("test".equals(buildType)) {
            // Arguments are positional: api, file, data trace, auction socket, common socket, H5;
            // every branch keeps this order.
            apply("https://app-test.appvendor.example/",
                    "http://file-test.appvendor.example/",
                    "https://log-app-test.appvendor.example/",
                    "ws://app-test.appvendor.example/zoo/websocket",
                    "wss://app-test.appvendor.example/dynamic/juno",
                    "https://weixin-test.shopvendor.example/");
        } else if ("regress".equals(buildType)) {
            // Each fixed set differs only in the host label: test, regress, develop, regress2, or
            // none for release.
            apply("https://app-regress.appvendor.example/",
                    "http://file-regress.appvendor.example/",
                    "https://log-app-regress.appvendor.example/",
                    "ws://app-regress.appvendor.example/zoo/websocket",
                    "wss://app-regress.appvendor.example/dynamic/juno",
                    "https://weixin-regress.shopvendor.example/");
        } else if ("develop".equals(buildType)) {
            apply("https://app-develop.appvendor.example/",
                    "http://file-develop.appvendor.example/",
                    "https://log-app-develop.appvendor.example/",
                    "ws://app-develop.appvendor.example/zoo/websocket",
                    "wss://app-develop.appvendor.example/dynamic/juno",
                    "https://weixin-develop.shopvendor.example/");
        } else if ("regress2".equals(buildType)) {
            apply("https://app-regress2.appvendor.example/",
                    "http://file-regress2.appvendor.example/",
                    "https://log-app-regress2.appvendor.example/",
                    "ws://app-regress2.appvendor.example/zoo/websocket",
                    "wss://app-regress2.appvendor.example/dynamic/juno",
                    "https://weixin-regress2.shopvendor.example/");
        } else if ("custom".equals(buildType)) {
            // Reads the six saved addresses; any never saved comes back empty and is applied as
            // is.
            ConfigPrefs prefs = ConfigPrefs.getInstance(context);
            apply(prefs.getApiServerBaseUrl(),
                    prefs.getFileServerBaseUrl(),
                    prefs.getDataTraceServerBaseUrl(),
                    prefs.getAuctionSocketBaseUrl(),
                    prefs.getCommonSocketBaseUrl(),
                    prefs.getWxWebBaseUrl());
        } else {
            // Covers release, null and any name not matched above.
            apply("https://app.appvendor.example/",
                    "http://file.appvendor.example/",
                    "https://log-app.appvendor.example/",
                    "ws://app.appvendor.example/zoo/websocket",
                    "wss://app.appvendor.example/dynamic/juno",
                    "https://weixin.shopvendor.example/");
        }
    }

    /**
     * Assigns every field in one call, so no field keeps a value from an earlier environment.
     */
    private static void apply(String api, String file, String dataTrace, String auctionSocket, String commonSocket, String wxWeb) {
        apiServerUrl = api;
        fileServerUrl = file;
        dataTraceServerUrl = dataTrace;
        auctionSocketUrl = auctionSocket;
        commonSocketUrl = commonSocket;
        wxWebUrl = wxWeb;
    }
}
