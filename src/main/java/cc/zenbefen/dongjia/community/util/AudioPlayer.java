/*
 * Wraps a WifiMediaPlayer that plays one audio source at a time, reports lifecycle and progress to
 * a single AudioPlayerListener, and reacts to system audio-focus changes. load resets the player
 * and prepares it asynchronously. onPrepared then notifies the listener, starts playback and
 * submits a progress loop to a single-thread executor, which posts an update to the main looper
 * about once a second. pause, resume, seekTo and the getters act only in certain numeric states
 * from getState. release shuts down the executor, drops the handler and nulls the player, which
 * ends the progress loop and turns the player-dependent methods into no-ops.
 */
package cc.zenbefen.dongjia.community.util;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AudioPlayer implements AudioManager.OnAudioFocusChangeListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener  {

    /**
     * Null after release; each public method checks it first.
     */
    private WifiMediaPlayer mediaPlayer;
    /**
     * Created lazily by startProgressTimer and nulled by release; a new one is made if the current
     * one is already shut down.
     */
    private ExecutorService executor;
    /**
     * Main-looper handler, created lazily on the executor thread by postProgress and nulled by
     * release.
     */
    private Handler handler;
    private AudioPlayerListener listener;
    /**
     * True from a transient focus loss until the next focus gain. While set, a focus gain resumes
     * playback and pause keeps the focus listener registered.
     */
    private boolean pausedByFocus;
    private AudioManager audioManager;

    /**
     * onProgress is always posted to the main looper; the other callbacks run synchronously inside
     * the method or MediaPlayer callback that triggers them.
     */
    public interface AudioPlayerListener {
        void onPrepared2();
        void onProgress(int progress, int duration);
        void onPaused();
        void onResumed();
        void onCompleted();
        void onFailed();
    }

    /**
     * Registers this object for completion, prepared, buffering and error events, so every player
     * event passes through the overrides below.
     */
    private AudioPlayer(Application app) {
        mediaPlayer = new WifiMediaPlayer(app);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnErrorListener(this);

        audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    }

    public static AudioPlayer create(Application app) {
        return new AudioPlayer(app);
    }

    /**
     * Resetting first lets a new source be set whatever the previous state. Playback starts later
     * from onPrepared, not here, and an IOException only prints a stack trace without telling the
     * listener.
     */
    public void load(String path) {
        if (mediaPlayer == null) return;

        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync(); // 进行缓冲
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始或恢复播放
     */
    public void play() {
        if (mediaPlayer == null) return;

        // Playback starts even when focus is refused; the failure is only logged.
        if (!requestFocus()) {
            Log.e("AudioPlayer", "获取音频焦点失败");
        }

        mediaPlayer.start();
    }

    /**
     * 暂停播放
     */
    public void pause() {
        if (mediaPlayer == null) return;

        // state 2: playing
        if (mediaPlayer.getState() == 2) {
            // The listener hears onPaused before the player actually pauses.
            if (listener != null) listener.onPaused();
            mediaPlayer.pause();
        }
        // Focus is abandoned on every pause, even when nothing was playing, except a pause caused
        // by a transient focus loss, which keeps the listener registered for the focus gain.
        if (!pausedByFocus) audioManager.abandonAudioFocus(this);
    }

    /**
     * 恢复播放
     */
    public void resume() {
        if (mediaPlayer == null) return;

        // state 3: paused
        if (mediaPlayer.getState() == 3) {
            if (listener != null) listener.onResumed();
            // Goes through play so that audio focus is requested again, since pause may have
            // abandoned it.
            play();
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // shutdown lets the running task finish. The progress loop then stops itself, because it
        // polls mediaPlayer, which becomes null below.
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }

        if (handler != null) {
            handler = null;
        }

        if (mediaPlayer == null) return;

        mediaPlayer.release();
        mediaPlayer = null;

        // Reached only on the first release; a second call returns above without touching focus.
        audioManager.abandonAudioFocus(this);
    }

    /**
     * 设置播放进度
     */
    public void seekTo(int progress) {
        if (mediaPlayer == null) return;

        // Seeks only in states 2, 3 and 5; in any other state the request is dropped.
        if (mediaPlayer.getState() == 2 || mediaPlayer.getState() == 3 ||
                mediaPlayer.getState() == 5) {
            mediaPlayer.seekTo(progress);
        }
    }

    /**
     * 声音文件的当前播放位置（单位：毫秒）
     */
    public int getCurrentPosition() {
        if (mediaPlayer == null) return 0;

        // Outside states 2 and 3 this returns 0, so the progress loop reports 0 for both position
        // and duration.
        if (mediaPlayer.getState() == 2 || mediaPlayer.getState() == 3) {
            return mediaPlayer.getCurrentPosition();
        }

        return 0;
    }

    /**
     * 声音文件的总时长（单位：毫秒）
     */
    public int getDuration() {
        if (mediaPlayer == null) return 0;

        if (mediaPlayer.getState() == 2 || mediaPlayer.getState() == 3) {
            return mediaPlayer.getDuration();
        }

        return 0;
    }

    /**
     * 设置播放音量
     */
    public void setVolume(float left, float right) {
        if (mediaPlayer == null) return;

        mediaPlayer.setVolume(left, right);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (listener != null) listener.onPrepared2();

        // Playback starts automatically once preparation finishes, and each prepare submits
        // another progress loop.
        play();

        startProgressTimer();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (listener != null) listener.onCompleted();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (listener != null) listener.onFailed();
        // Returning false makes MediaPlayer also call the completion listener, so onFailed is
        // followed by onCompleted.
        return false;
    }

    private void startProgressTimer() {
        // The Thread is used only as a Runnable; the executor's own thread runs it.
        Thread executeThread = new Thread(() -> progressLoop());

        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }

        executor.execute(executeThread);
    }

    private void progressLoop() {
        try {
            // Loops until release nulls mediaPlayer, posting one update and then sleeping for 1000
            // ms.
            while (mediaPlayer != null) {
                postProgress();
                Thread.sleep(1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void postProgress() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        if (listener != null) {
            // Nothing is posted while no listener is set, but the loop keeps ticking.
            handler.post(() -> dispatchProgress());
        }
    }

    private void dispatchProgress() {
        // Position and duration are read on the main thread at delivery time, not when the tick
        // was posted.
        listener.onProgress(getCurrentPosition(), getDuration());
    }

    public void setListener(AudioPlayerListener listener) {
        this.listener = listener;
    }

    private boolean requestFocus() {
        // Requests lasting focus for the music stream, the same stream type set in the
        // constructor.
        int r = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        return r == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // Only playback paused by a transient loss resumes. Every gain restores full
                // volume, which undoes the 0.5 duck level.
                if (pausedByFocus) resume();
                setVolume(1.0f, 1.0f);
                pausedByFocus = false;
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // A permanent loss releases the player entirely, so this object cannot play again.
                release();
                audioManager.abandonAudioFocus(this);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Set before pause so that pause keeps the focus listener registered for the
                // coming gain.
                pausedByFocus = true;
                pause();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Playback continues at half volume.
                setVolume(0.5f, 0.5f);
                break;
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public boolean isPaused() {
        // State 3 is the same state that resume checks for.
        return mediaPlayer != null && mediaPlayer.getState() == 3;
    }
}
