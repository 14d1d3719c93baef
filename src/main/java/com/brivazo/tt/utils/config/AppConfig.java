package com.brivazo.tt.utils.config;

/**
 * Settings of the old IM's views.
 */
public class AppConfig {

    /**
     * Whether GifView plays a GIF again after its last frame.
     */
    public static boolean gifLoopEnabled = true;
}
