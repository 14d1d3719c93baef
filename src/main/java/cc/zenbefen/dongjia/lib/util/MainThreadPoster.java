/*
 * Singleton that hands runnables to the main looper, so a post from any thread runs later on the
 * main thread.
 */
package cc.zenbefen.dongjia.lib.util;

import android.os.Handler;
import android.os.Looper;

public class MainThreadPoster {
    public static MainThreadPoster instance = new MainThreadPoster();
    private Handler handler = new Handler(Looper.getMainLooper());

    private MainThreadPoster() {
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}
