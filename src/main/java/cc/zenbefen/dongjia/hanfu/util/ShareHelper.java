/*
 * Opens the system share sheet with fixed text, then calls the listener.
 */
package cc.zenbefen.dongjia.hanfu.util;

import android.content.Context;
import android.content.Intent;

import cc.zenbefen.dongjia.hanfu.listener.OnItemClickListener;

/**
 * 分享汉服百科: 打开系统分享面板后回调 (平台序号 0)
 */
public class ShareHelper {

    private static final String SHARE_TEXT = "汉服百科";

    public static void share(Context context, OnItemClickListener listener) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, SHARE_TEXT);
        Intent chooser = Intent.createChooser(intent, SHARE_TEXT);
        // A context that is not an Activity needs NEW_TASK to start the chooser.
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
        // Runs right after the chooser starts, not after a target is picked, always with a null
        // view and 0.
        if (listener != null) {
            listener.onItemClick(null, 0);
        }
    }
}
