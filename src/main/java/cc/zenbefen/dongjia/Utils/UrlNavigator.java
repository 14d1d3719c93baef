/*
 * Keeps a context and opens each given URL through a new WebLauncher built on that context.
 */
package cc.zenbefen.dongjia.Utils;

import android.content.Context;

/**
 * 在应用内网页中打开地址。
 */
public class UrlNavigator {

    private final Context context;

    public UrlNavigator(Context context) {
        this.context = context;
    }

    public void open(String url) {
        new WebLauncher(context).openPage(url);
    }
}
