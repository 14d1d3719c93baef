package cc.zenbefen.dongjia.Utils;

import android.app.Application;
import android.content.Context;

import cc.zenbefen.dongjia.app.boot.lib.LibUgly;

/**
 * Start of the older launcher (FirstPageActivity): starts the app's libraries and modules.
 */
public class AppStartUtils {

    public static void init(Context context) {
        LibUgly.init((Application) context.getApplicationContext());
    }
}
