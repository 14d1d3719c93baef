package com.zenbefen.dongjia.playmanager;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

/**
 * Player view base whose play button is {@link #playButton}, with the static calls the screens use
 * to pause, release and hand back to the shared player.
 */
public abstract class AudioPlayerHelper extends JCVideoPlayer {

    /** Play mode the screens set; 0 is the normal one. */
    public static int mode = 0;

    public android.widget.ImageView playButton;

    public AudioPlayerHelper(Context context) {
        super(context);
    }

    public AudioPlayerHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        playButton = startButton;
    }

    /**
     * Notes a user action (101 tap on the thumbnail, 102 tap on the picture).
     */
    public void setState(int action) {
        Log.i("AudioPlayerHelper", "user action " + action + " [" + hashCode() + "] state " + currentState);
    }

    public static void pause() {
        pauseCurrent();
    }

    public static void pauseAll() {
        pauseCurrent();
    }

    public static void release() {
        releaseAllVideos();
    }

    public static void releaseAll() {
        releaseAllVideos();
    }

    public static void stopPlay() {
        releaseAllVideos();
    }

    public static boolean handleBack() {
        return backPress();
    }

    public static boolean handleBackPress() {
        return backPress();
    }

    public static boolean interceptBackPressed() {
        return backPress();
    }
}
