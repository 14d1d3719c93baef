/*
 * Holds one process-wide base URL that the first init call sets; later init calls change nothing,
 * and getBaseUrl throws until init has run.
 */
package cc.zenbefen.dongjia.imageloadernew;

import android.app.Application;

public class BaseUrlConfig {

    /**
     * Upper bound in pixels for the resize parameter that ImageUrlHelper.resizeUrl appends; a
     * larger computed size is cut down to it.
     */
    public static int maxSize = 1000;

    private static String baseUrl;

    private static BaseUrlConfig instance;

    private BaseUrlConfig(String baseUrl) {
        BaseUrlConfig.baseUrl = baseUrl;
    }

    public static void init(Application application, String baseUrl) {
        if (instance == null) {
            synchronized (BaseUrlConfig.class) {
                if (instance == null) {
                    instance = new BaseUrlConfig(baseUrl);
                }
            }
        }
    }

    public static String getBaseUrl() {
        if (baseUrl == null) throw new NullPointerException("u should init first");
        return baseUrl;
    }
}
