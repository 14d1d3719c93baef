/*
 * Plays one voice clip at a time through a single shared instance: startPlay first stops whatever
 * is playing, then prepares and starts a fresh MediaPlayer for the new path. Completion, a setup
 * failure, an explicit stop and a new play all end in stopPlaying, which releases the player and
 * notifies the AudioListener. Methods touching the player are synchronized, so the completion
 * callback and UI calls do not interleave.
 */
package com.brivazo.tt.ui.helper;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * 语音消息的播放：同一时间只播一条。听筒模式（0）和外放（2）由距离传感器切换
 */
public class AudioPlayerHandler {

    private static final AudioPlayerHandler INSTANCE = new AudioPlayerHandler();

    private MediaPlayer player;
    private String currentPlayPath;
    private AudioListener audioListener;

    public static AudioPlayerHandler getInstance() {
        return INSTANCE;
    }

    public synchronized void startPlay(String path) {
        // Fires onStop, when a listener is set, even if nothing was playing.
        stopPlaying();
        try {
            player = new MediaPlayer();
            player.setDataSource(path);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlaying();
                }
            });
            // prepare blocks the calling thread until the file is ready.
            player.prepare();
            player.start();
            // Set only after start succeeds, so isPlaying stays false when setup throws.
            currentPlayPath = path;
        } catch (Exception e) {
            stopPlaying();
        }
    }

    public synchronized boolean isPlaying() {
        return player != null && currentPlayPath != null;
    }

    public synchronized String getCurrentPlayPath() {
        return currentPlayPath;
    }

    public synchronized void stopPlaying() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                // 未开始播放
            }
            // Released even when stop threw, so a player that never started is still freed.
            player.release();
            player = null;
        }
        currentPlayPath = null;
        if (audioListener != null) {
            audioListener.onStop();
        }
    }

    public void setAudioListener(AudioListener audioListener) {
        this.audioListener = audioListener;
    }

    /**
     * @param mode 0 听筒，2 外放
     */
    public void setAudioMode(int mode, Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        // Only 0 selects the earpiece; every other value turns the speaker on.
        if (mode == 0) {
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            audioManager.setSpeakerphoneOn(true);
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    public void release() {
        stopPlaying();
        audioListener = null;
    }

    public interface AudioListener {
        void onStop();
    }
}
