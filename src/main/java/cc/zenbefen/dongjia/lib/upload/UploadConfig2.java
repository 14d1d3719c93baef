/*
 * Holds a key that init stores once and getKey returns. Double-checked locking on the volatile
 * instance means only the first init stores its key; later calls change nothing.
 */
package cc.zenbefen.dongjia.lib.upload;

import android.app.Application;

public class UploadConfig2 {
    private static volatile UploadConfig2 instance;

    private static String key;

    private UploadConfig2(Application app, String key) {
        UploadConfig2.key = key;
    }

    public static void init(Application app, String key) {
        if (instance == null) {
            synchronized (UploadConfig2.class) {
                if (instance == null) {
                    instance = new UploadConfig2(app, key);
                }
            }
        }
    }


    public static String getKey() {
        // Calling getKey before init throws NullPointerException.
        if (key == null) throw new NullPointerException("u should init first");
        return key;
    }
}
