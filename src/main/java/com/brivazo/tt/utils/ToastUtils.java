/*
 * Shows short toasts from a resource id or a text, and an error toast that falls back to a generic
 * string resource when the text is empty. It also sets a level-list image's level from a volume.
 * show with a String and showShort behave the same.
 */
package com.brivazo.tt.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.brivazo.tt.R;

public class ToastUtils {

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 空文字时显示通用的失败提示
     */
    public static void showError(Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            // Both null and "" take this branch.
            Toast.makeText(context, R.string.message_send_failed, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 录音时按音量切换话筒图片：图片是按 level 分档的 level-list
     */
    public static void updateVolumeImage(ImageView imageView, int volume) {
        // The volume is used directly as the drawable level, so its range must match the
        // level-list's ranges; a level that matches no item shows no image.
        imageView.setImageLevel(volume);
    }
}
