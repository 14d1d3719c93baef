/*
 * Maps emoji message text to a raw resource id by stripping the brackets, trimming and
 * lower-casing the name, then asking Resources for a raw entry with that name.
 */
package com.brivazo.tt.ui.helper;

import android.content.Context;

/**
 * 表情消息的文字（比如 "[dj01]"）对应的 GIF 资源（res/raw 下同名的 dj01）；没有对应资源时返回 0
 */
public class EmojiManager {

    private static EmojiManager instance;

    private final Context context;

    private EmojiManager(Context context) {
        // Keeps the application context so the shared singleton does not hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized EmojiManager getInstance(Context context) {
        if (instance == null) {
            instance = new EmojiManager(context);
        }
        return instance;
    }

    public int getResIdByText(String text) {
        if (text == null) {
            return 0;
        }
        String name = text.replace("[", "").replace("]", "").trim().toLowerCase();
        return context.getResources().getIdentifier(name, "raw", context.getPackageName());
    }
}
