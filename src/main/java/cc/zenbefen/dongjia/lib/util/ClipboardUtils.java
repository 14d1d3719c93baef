/*
 * Puts text on the system clipboard as a plain-text clip labelled "plain text". copyText is an
 * instance method, so callers create a ClipboardUtils first. A null context makes it return
 * without touching the clipboard.
 */
package cc.zenbefen.dongjia.lib.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {


    /**
     * 复制文字到黏贴板
     */
    public void copyText(Context context, String text) {
        if (context == null) {
            return;
        }

        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData data = ClipData.newPlainText("plain text", text);
        cm.setPrimaryClip(data);
    }

}
