/*
 * Singleton that plays voice chat messages through AudioPlayer2 one at a time. play checks the
 * busy state, the audio content, audio focus and the file, then starts the player, registers the
 * proximity sensor and reports start. When the player finishes, onPlayComplete reports completion,
 * releases the wake lock, focus and sensor, and plays the one message held back while busy.
 * currentMessage is the shared playing flag: non-null from the start of play until stopPlayback.
 */
package cc.zenbefen.dongjia.im.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;

import java.io.File;

import cc.zenbefen.dongjia.im.manager.LocalMessageCache;
import cc.zenbefen.dongjia.im.datamodel.AudioContent;
import cc.zenbefen.dongjia.im.datamodel.ChatMessage;
import cc.zenbefen.dongjia.lib.util.AppContext;

public class AudioPlayer {
    /**
     * volatile so the double-checked locking in getInstance never sees a half-built instance.
     */
    private static volatile AudioPlayer instance;

    public static AudioPlayer getInstance() {
        if(instance == null) {
            synchronized (AudioPlayer.class) {
                if(instance == null) {
                    instance = new AudioPlayer();
                }
            }
        }
        return instance;
    }

    private AudioPlayer2 player;
    /**
     * Field initializers run before the constructor body, so both services exist when it uses
     * them.
     */
    private AudioManager audioManager = (AudioManager) AppContext.getApplication().getSystemService(Context.AUDIO_SERVICE);
    private PowerManager powerManager = (PowerManager) AppContext.getApplication().getSystemService(Context.POWER_SERVICE);
    private PowerManager.WakeLock wakeLock;
    private SensorManager sensorManager;
    private Sensor proximitySensor;
    private SensorEventListener proximityListener;
    private AudioManager.OnAudioFocusChangeListener focusListener;
    private PlayListener listener;
    // 正在播放的消息
    private ChatMessage currentMessage;
    /**
     * One slot only: a second play while busy replaces the earlier pending message.
     */
    private ChatMessage pendingMessage;

    private AudioPlayer() {
        if(powerManager != null) {
            // Holding this lock lets the system turn the screen off while the proximity sensor is
            // covered.
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, this.getClass().getCanonicalName());
        }
        sensorManager = (SensorManager) AppContext.getApplication().getSystemService(Context.SENSOR_SERVICE);
        if(sensorManager != null) {
            proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        }

        proximityListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // 如果有线耳机开启，则忽略
                if(audioManager.isWiredHeadsetOn()) {
                    return;
                }
                // 如果距离过近，熄灭屏幕
                if(event.values[0] > 0) {
                    releaseWakeLock();
                } else {
                    acquireWakeLock();
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };
        // Focus changes go to the empty static onFocusChange, so losing focus does not stop
        // playback.
        focusListener = focusChange -> AudioPlayer.onFocusChange(focusChange);

        // On API 26+ focus goes through this request object, which abandonFocus must pass back;
        // older versions use focusListener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            request = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build())
                    .setOnAudioFocusChangeListener(focusListener)
                    .build();
        }
    }

    private static void onFocusChange(int focusChange) {
    }

    /**
     * true routes to the speaker in normal mode and re-applies the current music volume; false
     * switches to communication mode with voice-call volume at its maximum.
     */
    public void setSpeakerOn(boolean on) {
        if(on) {
            audioManager.setSpeakerphoneOn(true);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC), 0);
        } else {
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
        }
    }


    private void releaseWakeLock() {
        if(wakeLock == null) return;
        // Without reference counting, one release frees the lock however many times acquire ran.
        wakeLock.setReferenceCounted(false);
        wakeLock.release();
    }

    /**
     * 获取WAKE_LOCK，令屏幕息屏
     */
    private void acquireWakeLock() {
        if(wakeLock == null) return;
        // The 60 s timeout frees the lock even if no far reading arrives.
        wakeLock.acquire(60 * 1000);
    }

    public void setListener(PlayListener listener) {
        this.listener = listener;
    }

    public void play(ChatMessage message) {
        // currentMessage is set before any check below, so a call arriving during those checks is
        // also queued.
        if(isPlaying()) {
            pendingMessage = message;
            return;
        }

        currentMessage = message;

        AudioContent content = message.getAudioMessage();
        // Fails before focus is taken, so only currentMessage needs clearing.
        if(content == null) {
            currentMessage = null;
            if(listener != null) {
                listener.onPlayError(message, "语音消息解析失败");
            }
            return;
        }

        // 获得焦点
        if(requestFocus() != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            currentMessage = null;
            return;
        }

        setSpeakerOn(true);

        //  获取文件
        String filePath = content.getLocalPath();
        if(TextUtils.isEmpty(filePath)) {
            filePath = LocalMessageCache.getInstance().getFile(content.getAudioUrl());
        }
        if(TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            // stopPlayback here gives back focus already taken and clears currentMessage.
            stopPlayback();
            if(listener != null) {
                listener.onPlayError(message, "语音文件丢失");
            }
            return;
        }

        player = new AudioPlayer2(filePath);
        player.setListener(this::onPlayComplete);
        player.start();
        // The proximity sensor is registered only if no wired headset is on at start.
        if(!audioManager.isWiredHeadsetOn()) {
            registerProximity();
        }
        if(listener != null) {
            listener.onPlayStart(message);
        }
    }

    private void onPlayComplete(AudioPlayer2 audioPlayer2) {
        // notifyComplete clears currentMessage first, so play(pendingMessage) is not refused as
        // busy.
        notifyComplete();
        if(pendingMessage != null) {
            play(pendingMessage);
            pendingMessage = null;
        }
    }

    /**
     * Stops only the AudioPlayer2; this method does not clear currentMessage, focus or the sensor
     * itself.
     */
    public void stop() {
        if(player != null) {
            player.stop();
        }
    }

    public boolean isPlaying() {
        return currentMessage != null;
    }

    private void notifyComplete() {
        if(listener != null) {
            // Called before stopPlayback, so the listener still gets the finished message rather
            // than null.
            listener.onPlayComplete(currentMessage);
        }
        stopPlayback();
    }

    private void stopPlayback() {
        if(wakeLock != null && wakeLock.isHeld()) {
            wakeLock.setReferenceCounted(false);
            wakeLock.release();
        }
        abandonFocus();
        unregisterProximity();
        currentMessage = null;
    }

    private void registerProximity() {
        if(sensorManager != null) {
            sensorManager.registerListener(proximityListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    private void unregisterProximity() {
        if(sensorManager != null) {
            sensorManager.unregisterListener(proximityListener);
        }
    }

    /**
     * Null below API 26, where only the listener-based focus calls are used.
     */
    private AudioFocusRequest request;

    private int requestFocus() {
        // Abandoning first keeps repeated requests from stacking.
        abandonFocus();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return audioManager.requestAudioFocus(request);
        } else {
            return audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    private void abandonFocus() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.abandonAudioFocusRequest(request);
        } else {
            audioManager.abandonAudioFocus(focusListener);
        }
    }

    public interface PlayListener {
        void onPlayStart(ChatMessage message);
        void onPlayComplete(ChatMessage message);
        void onPlayError(ChatMessage message, String message2);
    }
}
