/*
 * Holds the stream settings and the play state in plain fields; start, pause, stopPlayback and
 * release change only the playing flag and, on release, the path, while the settings stay as set
 * until overwritten.
 */
package cc.zenbefen.dongjia.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

import com.netease.neliveplayer.NELivePlayer;

/**
 * The live yard's video view over the NetEase live player. The player (native) is not in this
 * build: the view keeps the stream settings and the play state it is given and decodes nothing.
 */
public class NEVideoView extends SurfaceView {

    /**
     * Set only through setIsFullScreen and read back by isFullScreen; the view does not resize
     * itself when it changes.
     */
    private boolean fullScreen;
    private int scalingMode;
    private int bufferStrategy;
    private View bufferPrompt;
    private String mediaType;
    private boolean hardwareDecoder;
    private boolean pauseInBackground;
    private NELivePlayer.OnErrorListener onErrorListener;
    private String videoPath;
    /**
     * True only after start with a non-null path, and cleared by pause, stopPlayback and release
     * alike.
     */
    private boolean playing;

    public NEVideoView(Context context) {
        super(context);
    }

    public NEVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setVideoScalingMode(int scalingMode) {
        this.scalingMode = scalingMode;
    }

    public void setBufferStrategy(int bufferStrategy) {
        this.bufferStrategy = bufferStrategy;
    }

    public void setBufferPrompt(View bufferPrompt) {
        this.bufferPrompt = bufferPrompt;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setHardwareDecoder(boolean hardwareDecoder) {
        this.hardwareDecoder = hardwareDecoder;
    }

    public void setPauseInBackground(boolean pauseInBackground) {
        this.pauseInBackground = pauseInBackground;
    }

    public void setOnErrorListener(NELivePlayer.OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void start() {
        // A start before setVideoPath, or after release, leaves playing false, so callers must set
        // the path first.
        playing = videoPath != null;
    }

    public void pause() {
        playing = false;
    }

    public void stopPlayback() {
        playing = false;
    }

    public void release() {
        playing = false;
        // Clearing the path means a later start reports not playing until setVideoPath is called
        // again.
        videoPath = null;
    }

    public boolean isPlaying() {
        return playing;
    }
}
