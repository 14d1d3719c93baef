/*
 * Records microphone audio as AMR-NB into voicePath on whatever thread runs it, polling every
 * 100ms while the recording flag stays true. The UI controls it only through the volatile
 * recording flag and reads the elapsed seconds from getRecordTime. setRecording(true) must be
 * called before the thread starts, or the loop is skipped; setRecording(false) ends the loop and
 * stops the recorder so the file is finished.
 */
package com.brivazo.tt.ui.helper;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;

/**
 * 录音线程：录到 voicePath，录音时每 100ms 把音量（what 3，0~7 档）发给 handler，
 * 录满 60 秒时发 what 4 让界面结束录音。录音时长由界面读取 getRecordTime 后发送
 */
public class AudioRecordHandler implements Runnable {

    public static final float MAX_RECORD_TIME = 60;

    private final String voicePath;
    private final Handler handler;
    private volatile boolean recording;
    private volatile float recordTime;

    public AudioRecordHandler(String voicePath, Handler handler) {
        this.voicePath = voicePath;
        this.handler = handler;
    }

    @Override
    public void run() {
        MediaRecorder recorder = new MediaRecorder();
        long start = System.currentTimeMillis();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(voicePath);
            recorder.prepare();
            recorder.start();
            while (recording) {
                // Elapsed seconds as a float, e.g. 2500ms gives 2.5.
                recordTime = (System.currentTimeMillis() - start) / 1000f;
                if (recordTime >= MAX_RECORD_TIME) {
                    handler.sendEmptyMessage(4);
                    break;
                }
                // Divides the peak amplitude by 4000 with integer division and caps the result at
                // 7, e.g. 10000 gives level 2 and 32767 gives 8, capped to 7.
                Message volume = Message.obtain(handler, 3, Math.min(7, recorder.getMaxAmplitude() / 4000));
                volume.sendToTarget();
                Thread.sleep(100);
            }
            recorder.stop();
        } catch (Exception e) {
            // Any failure in setup, recording or stop clears the flag, so isRecording reports
            // false.
            recording = false;
        } finally {
            recorder.release();
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public float getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(float recordTime) {
        this.recordTime = recordTime;
    }
}
