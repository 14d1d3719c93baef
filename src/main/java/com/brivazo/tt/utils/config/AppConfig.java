package com.brivazo.tt.utils.config;

/**
 * Settings of the old IM's views.
 */
public class AppConfig {

    /**
     * Whether GifView plays a GIF again after its last frame.
     */
    public static boolean gifLoopEnabled = true;

    /**
     * Keys (followed by the user's IM id) of the chat panel's red dots in SystemConfigSp: 1 once
     * the entry was tapped.
     */
    public static final String KEY_ADD_CLICKED = "im_add_clicked_";
    public static final String KEY_VIDEO_CLICKED = "im_video_clicked_";
    public static final String KEY_SHAKE_CLICKED = "im_shake_clicked_";

    /**
     * The peer's user types that get a badge beside the chat title.
     */
    public static final int TYPE_ARTISAN = 2;
    public static final int TYPE_CERTIFIED_SELLER = 3;
    public static final int TYPE_OFFICIAL = 4;

    /**
     * Taps on the connection hint since the last successful login (reconnect is offered after two).
     */
    public static int reconnectClickCount = 0;

    /**
     * Whether a chat screen was opened in this process, and whether it is in the foreground.
     */
    public static boolean chatOpened = false;
    public static boolean chatVisible = false;
}
