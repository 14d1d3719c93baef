/*
 * Singleton view over the "app_info" preferences file, the same file UserInfoStore uses, storing
 * the app version code and a coupon dialog value through BasePrefs helpers. Clearing it through
 * BasePrefs would also erase the stored profile.
 */
package cc.zenbefen.dongjia.prefs;

@Deprecated
public class AppInfoPrefs extends BasePrefs {

    private static volatile AppInfoPrefs sInstance;

    private static final String PREFS_NAME = "app_info";

    private static final String KEY_APP_VERSION = "appVersion";
    private static final String KEY_COUPON_DIALOG = "coupon_dialog";

    private AppInfoPrefs() {
        super(PREFS_NAME);
    }

    public static AppInfoPrefs getInstance() {
        if (sInstance == null) {
            synchronized (AppInfoPrefs.class) {
                if (sInstance == null) {
                    sInstance = new AppInfoPrefs();
                }
            }
        }

        return sInstance;
    }

    /**
     * Passing null removes the key, after which getAppVersion returns 0.
     */
    public void setAppVersion(Integer version) {
        putValue(KEY_APP_VERSION, version);
    }

    public Integer getAppVersion() {
        return getInt2(KEY_APP_VERSION, 0);
    }

    public long getCouponDialog() {
        return getLong2(KEY_COUPON_DIALOG, 0L);
    }

    public void setCouponDialog(long state) {
        putValue(KEY_COUPON_DIALOG, state);
    }
}
