/*
 * MediaPlayer that records its own playback state and keeps the device awake and Wi-Fi on while
 * playing. setDataSource sets a partial wake lock and creates a Wi-Fi lock, start acquires that
 * lock, and reset or release give it up. Each state change is recorded only after the platform
 * call returns, so a call that throws leaves the recorded state unchanged.
 */
package cc.zenbefen.dongjia.community.util;

import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 记录播放状态的MediaPlayer
 * 播放时持有WifiLock
 */
public class WifiMediaPlayer extends MediaPlayer implements MediaPlayer.OnCompletionListener {

    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayerState {

    }
    /**
     * 播放器状态
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_INITIALIZED = 1;
    public static final int STATE_STARTED = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_STOPPED = 4;
    public static final int STATE_COMPLETED = 5;

    private Application application;

    /**
     * Holds one of the STATE_ constants. release does not change it.
     */
    private int state;

    private WifiManager.WifiLock wifiLock;

    /**
     * The caller's completion listener. The platform's listener stays this object, so completion
     * is always recorded before the caller is told.
     */
    private MediaPlayer.OnCompletionListener listener;

    public WifiMediaPlayer(Application application) {
        super();
        this.application = application;
        // Calls super directly because the overridden setOnCompletionListener only stores the
        // caller's listener.
        super.setOnCompletionListener(this);
        state = STATE_IDLE;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        state = STATE_COMPLETED;
        if(listener != null) {
            listener.onCompletion(mp);
        }
    }

    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, IllegalStateException, SecurityException {
        super.setDataSource(path);
        setWakeMode(application, PowerManager.PARTIAL_WAKE_LOCK);
        Object wifiMgr = application.getSystemService(Context.WIFI_SERVICE);
        // When no Wi-Fi service is returned, the lock stays null and playback runs without it.
        if (wifiMgr != null) {
            wifiLock = ((WifiManager) wifiMgr).createWifiLock(WifiManager.WIFI_MODE_FULL, "MusicMediaPlayerWifiLock");
        }
        state = STATE_INITIALIZED;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        this.listener = listener;

    }

    @Override
    public void start() throws IllegalStateException {
        super.start();
        state = STATE_STARTED;
        // The isHeld check keeps a start after pause from acquiring the lock a second time.
        if (wifiLock != null && !wifiLock.isHeld()) {
            wifiLock.acquire();
        }
    }

    @Override
    public void stop() throws IllegalStateException {
        super.stop();
        state = STATE_STOPPED;
    }

    @Override
    public void pause() throws IllegalStateException {
        super.pause();
        state = STATE_PAUSED;
    }

    @Override
    public void reset() {
        super.reset();
        state = STATE_IDLE;
        // The lock is released here and in release(). Stop, pause and completion keep holding it.
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
        }
    }


    @Override
    public void release() {
        super.release();
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    public int getState() {
        return state;
    }

    /**
     * True only after playback ended on its own. A later start, stop, pause or reset moves the
     * state away from it.
     */
    public boolean isCompleted() {
        return state == STATE_COMPLETED;
    }

}
