/*
 * Small chat helpers: one builds a per-user audio file path under external storage, one tells
 * whether an activity is the root of its task, and one turns a voice message's length into a
 * bubble width in pixels.
 */
package com.brivazo.tt.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CommonUtils {

    /**
     * 每个账号的语音放在自己的目录，文件名为当前时间
     */
    public static String getAudioSavePath(int userId) {
        // The directory is created on demand, so the returned path's parent normally exists.
        File dir = new File(Environment.getExternalStorageDirectory(), "dongjia/audio/" + userId);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name is the current time in milliseconds, so two calls for one user within the same
        // millisecond give the same path.
        return new File(dir, System.currentTimeMillis() + ".amr").getAbsolutePath();
    }

    /**
     * 聊天页是任务里唯一的页面时（比如从通知打开），返回时要先打开主页
     */
    public static boolean shouldStartMain(Context context) {
        // A context that is not an activity, such as the application context, gives false.
        if (context instanceof Activity) {
            return ((Activity) context).isTaskRoot();
        }
        return false;
    }

    /**
     * 语音气泡的宽度：60dp 起，每秒加 4dp，最宽 200dp
     */
    public static int getAudioBubbleWidth(int seconds, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Negative seconds count as 0. For example, 10 s gives 60 + 40 = 100 dp, and 35 s or more
        // reaches the 200 dp cap (60 + 140); at density 2.0, 100 dp becomes 200 px, truncated by
        // the int cast.
        int dp = Math.min(200, 60 + Math.max(0, seconds) * 4);
        return (int) (dp * density);
    }
}
