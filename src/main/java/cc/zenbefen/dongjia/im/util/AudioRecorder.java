/*
 * Singleton that records a voice message into a new .spx file under a given directory, running
 * AudioRecorder2 on its own thread. startRecording takes audio focus, names the file, starts the
 * recorder thread, begins 100 ms amplitude polling and listens for incoming calls. stopRecording
 * tears these down and tells the recorder to stop; AudioRecorder2 then calls onRecordStop, which
 * reports the file and its duration unless cancelled is set. Focus loss and a ringing phone both
 * go through cancelRecording, which sets cancelled, deletes the file and reports onRecordCancel.
 */
package cc.zenbefen.dongjia.im.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.io.File;

import cc.zenbefen.dongjia.lib.util.AppContext;

public class AudioRecorder {
    /**
     * Recordings shorter than this are deleted in onRecordStop but still reported.
     */
    public static final int MIN_DURATION_MS = 1000;
    public static final int MAX_DURATION_MS = 60000;
    private static volatile AudioRecorder instance;
    private static final int PROGRESS_INTERVAL_MS = 100;

    // 起始录音时间
    private long startTime = 0L;

    public static AudioRecorder getInstance() {
        if(instance == null) {
            synchronized (AudioRecorder.class) {
                if(instance == null) {
                    instance = new AudioRecorder();
                }
            }
        }
        return instance;
    }
    private RecordListener listener;
    private AudioRecorder2 recorder;
    private Uri outputUri;
    // 标记是否取消录制
    private boolean cancelled = false;
    /**
     * The no-argument Handler binds to the Looper of the thread that first calls getInstance, so
     * that thread needs one; progress callbacks run there.
     */
    private Handler handler = new Handler();
    /**
     * Kept in one field so postDelayed always schedules the same Runnable.
     */
    private Runnable progressTask = () -> updateProgress();
    private AudioManager audioManager;
    private TelephonyManager telephonyManager;
    private PhoneStateListener phoneListener;
    private AudioManager.OnAudioFocusChangeListener focusListener;
    private AudioFocusRequest focusRequest;

    private AudioRecorder() {
        audioManager = (AudioManager) AppContext.getApplication().getSystemService(Context.AUDIO_SERVICE);
        telephonyManager = (TelephonyManager) AppContext.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        focusListener = focusChange -> AudioRecorder.this.onFocusChange(focusChange);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build())
                    .setOnAudioFocusChangeListener(focusListener)
                    .build();
        }
    }

    /**
     * 处理焦点丢失的情况。这里给出的处理是：只处理焦点丢失的情况
     * @param focusChange 焦点变化
     */
    private void onFocusChange(int focusChange) {
        // Only a permanent AUDIOFOCUS_LOSS cancels; transient losses are ignored, as is any loss
        // before a listener is set.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS && listener != null) {
            // 删除文件，通知取消录制
            cancelRecording();
        }
    }

    /**
     * 开始录制音频消息
     *
     * @param outDir      录制文件生成目录
     * @param listener    录制对象监听器
     */
    public void startRecording(String outDir, RecordListener listener) {
        // Reset first so a cancel from an earlier recording does not hide this one's result.
        cancelled = false;
        try {
            this.listener = listener;
            // On refusal the listener is already stored but gets no callback.
            if(requestFocus() != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                return;
            }
            audioManager.setMode(AudioManager.MODE_NORMAL);

            // The name is the current millis plus "temp.spx", e.g. 12345temp.spx in outDir.
            outputUri = Uri.fromFile(new File(outDir, System.currentTimeMillis() + "temp.spx"));
            recorder = new AudioRecorder2(outputUri.getPath());
            recorder.setListener(this::onRecordStop);
            recorder.setRecording(true);
            // Recording runs on this new thread, so startRecording returns at once.
            new Thread(recorder).start();

            // elapsedRealtime is monotonic, so the duration is unaffected by clock changes.
            startTime = SystemClock.elapsedRealtime();
            // Reports the first amplitude at once and schedules the rest.
            updateProgress();
            listenPhoneState();
        } catch (Exception e) {
            // Any failure deletes the file and reports onRecordCancel.
            cancelRecording();
        }
    }

    private void onRecordStop(String recorder) {
        // A cancelled recording was already reported through onRecordCancel.
        if(this.isCancelled()) {
            return;
        }
        if(this.listener != null) {
            long duration = SystemClock.elapsedRealtime() - startTime;
            // e.g. 800 ms is under 1000, so the file is deleted yet onRecordFinish still gets the
            // URI and 800; listeners must check duration.
            if(duration < AudioRecorder.MIN_DURATION_MS) {
                deleteOutputFile();
            }
            this.listener.onRecordFinish(outputUri, duration);
        }
    }


    public void stop() {
        stopRecording();
    }

    public void cancelRecording() {
        // Set before stopping, so onRecordStop skips its finish report.
        cancelled = true;
        stopRecording();
        deleteOutputFile();
        if(listener != null) {
            listener.onRecordCancel();
        }
    }

    /**
     * 停止录制
     */
    public void stopRecording() {
        stopPhoneListener();
        abandonFocus();
        // A null token removes every pending callback, ending the progress loop.
        handler.removeCallbacksAndMessages(null);
        try {
            if(recorder != null) {
                recorder.setRecording(false);
            }
        } catch (Exception e) {
            // If stopping fails, the partial file is deleted.
            deleteOutputFile();
        }
    }

    private boolean isCancelled() {
        return cancelled;
    }

    /**
     * 监听电话状态。如果有新电话来，取消录音
     */
    private void listenPhoneState() {
        if (telephonyManager != null) {
            // Kept in phoneListener so stopPhoneListener can unregister it.
            telephonyManager.listen(phoneListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String phoneNumber) {
                    super.onCallStateChanged(state, phoneNumber);
                    switch (state) {
                        case TelephonyManager.CALL_STATE_RINGING:
                            // cancelRecording already unregisters through stopRecording, so the
                            // next call finds phoneListener null and does nothing.
                            cancelRecording();
                            stopPhoneListener();
                            break;
                        default:
                            break;
                    }
                }
            }, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * 停止监听电话状态
     */
    private void stopPhoneListener() {
        if (telephonyManager != null && phoneListener != null) {
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
            phoneListener = null;
        }
    }

    private void deleteOutputFile() {
        // Nothing to delete before a recording has started.
        if(outputUri == null || outputUri.getPath() == null) return;
        File file = new File(outputUri.getPath());
        if(file.exists()) {
            file.delete();
        }
    }

    private void updateProgress() {
        if (recorder != null) {
            int normalVolume = recorder.getMaxAmplitude();
            if(listener != null) {
                listener.onAmplitude(normalVolume);
            }
            // Reschedules itself every 100 ms while recorder is set; only stopRecording's callback
            // removal ends the loop.
            handler.postDelayed(progressTask, PROGRESS_INTERVAL_MS);
        }
    }

    public interface RecordListener {
        void onRecordFinish(Uri uri, long duration);
        void onRecordCancel();
        void onRecordError(String errorMsg);
        void onAmplitude(int amplitude);
    }

    /**
     * 请求获取播放焦点
     */
    private int requestFocus() {
        // Abandoning first keeps repeated requests from stacking.
        abandonFocus();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return audioManager.requestAudioFocus(focusRequest);
        } else {
            return audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    /**
     * 释放播放焦点
     */
    private void abandonFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.abandonAudioFocusRequest(focusRequest);
        } else {
            audioManager.abandonAudioFocus(focusListener);
        }
    }
}
