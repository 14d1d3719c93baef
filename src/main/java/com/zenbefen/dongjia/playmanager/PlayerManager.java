/*
 * Holds one MediaPlayer, created lazily by get(), and forwards its events to whichever player view
 * is stored in listener. prepare releases any earlier player, builds a new one with this object as
 * every callback, attaches the known surface and prepares asynchronously. When preparation
 * finishes, onPrepared starts playback and then tells the listener. setSurfaceTexture can be
 * called before or after prepare, and in either order the player ends up with a Surface. Each
 * replacement releases the Surface it supersedes.
 */
package com.zenbefen.dongjia.playmanager;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

/**
 * Holds the one MediaPlayer all players share and passes its events to the player view that
 * started it ({@link #listener}).
 */
public class PlayerManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener {

    private static PlayerManager instance;

    public MediaPlayer mediaPlayer;

    /** The player view that shows the current playback, null when nothing plays. */
    public JCVideoPlayer listener;

    /**
     * Read only in prepare, so a change takes effect from the next prepare.
     */
    public boolean loop;

    /**
     * Reset to 0 by prepare and set by onVideoSizeChanged, so 0 means no size has been reported
     * yet.
     */
    public int videoWidth;
    public int videoHeight;

    /**
     * Remembered so that a prepare called after the texture arrived can attach it straight away.
     */
    private SurfaceTexture surfaceTexture;

    /**
     * Owned here and released whenever replaceSurface swaps in a new one.
     */
    private Surface surface;

    public static PlayerManager get() {
        if (instance == null) {
            instance = new PlayerManager();
        }
        return instance;
    }

    /**
     * Drops any earlier playback and prepares the url; the listener hears onPrepared when it can
     * start.
     */
    public void prepare(Context context, String url) {
        // Releasing first stops the previous playback and its callbacks before the new player
        // takes over.
        releaseMediaPlayer();
        videoWidth = 0;
        videoHeight = 0;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setLooping(loop);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        try {
            mediaPlayer.setDataSource(context, Uri.parse(url));
            // With no texture yet, the surface is attached later by setSurfaceTexture.
            if (surfaceTexture != null) {
                mediaPlayer.setSurface(replaceSurface(surfaceTexture));
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // mediaPlayer stays non-null but unprepared, and the getters then answer 0 through
            // their IllegalStateException catch.
            e.printStackTrace();
            if (listener != null) {
                listener.onError();
            }
        }
    }

    public void setSurfaceTexture(SurfaceTexture texture) {
        surfaceTexture = texture;
        // A null texture gives a null Surface, which detaches the player's video output.
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(replaceSurface(texture));
        }
    }

    private Surface replaceSurface(SurfaceTexture texture) {
        Surface old = surface;
        // Creates the new Surface, then releases the old one and returns the new one for the
        // caller to set on the player.
        surface = texture == null ? null : new Surface(texture);
        if (old != null) {
            old.release();
        }
        return surface;
    }

    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Set to null so that the getters return 0 and setSurfaceTexture skips the player.
            mediaPlayer = null;
        }
    }

    public int getCurrentPosition() {
        try {
            return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            // Covers player states in which MediaPlayer refuses the query, so callers always get a
            // number.
            return 0;
        }
    }

    public int getDuration() {
        try {
            return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback has already started by the time the listener hears onPrepared.
        mp.start();
        if (listener != null) {
            listener.onPrepared();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (listener != null) {
            listener.onAutoCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (listener != null) {
            listener.onError();
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (listener != null) {
            // Only the info code is forwarded, and extra is dropped.
            listener.onInfo(what);
        }
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Stored before the listener is notified, so the listener can read videoWidth and
        // videoHeight.
        videoWidth = width;
        videoHeight = height;
        if (listener != null) {
            listener.onVideoSizeChanged();
        }
    }
}
