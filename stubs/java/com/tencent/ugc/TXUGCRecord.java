// Stand-in for LiteAV UGC's com.tencent.ugc.TXUGCRecord, the camera recorder. There is no camera
// on the JVM: the recorder keeps its state (preview, recording, paused), records no segment, and
// stopping reports on the main thread that no video was made.
package com.tencent.ugc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXUGCRecord {
    private static TXUGCRecord instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TXUGCPartsManager partsManager = new TXUGCPartsManager();
    /**
     * Only onRecordComplete is ever called here, from stopRecord, unlike the SDK's recorder, which
     * also reports onRecordProgress while recording and sends onRecordEvent.
     */
    private TXRecordCommon.ITXVideoRecordListener listener;
    private TXRecordCommon.TXUGCCustomConfig config;
    private TXCloudVideoView previewView;
    private boolean previewing;
    private boolean frontCamera;
    private boolean recording;
    private boolean started;
    private String videoPath;
    private String coverPath;
    /**
     * Aspect ratio, home orientation and render rotation are kept but never read, so they change
     * nothing here, whereas the SDK applies them to the preview and the recorded video.
     */
    private int aspectRatio;
    private int homeOrientation;
    private int renderRotation;

    private TXUGCRecord() {
    }

    public static synchronized TXUGCRecord getInstance(Context context) {
        if (instance == null) {
            instance = new TXUGCRecord();
        }
        return instance;
    }

    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
        this.listener = listener;
    }

    public TXUGCPartsManager getPartsManager() {
        return partsManager;
    }

    public void startCameraCustomPreview(TXRecordCommon.TXUGCCustomConfig config, TXCloudVideoView view) {
        this.config = config;
        this.previewView = view;
        this.frontCamera = config != null && config.isFront;
        previewing = true;
    }

    public void stopCameraPreview() {
        previewing = false;
        previewView = null;
    }

    public void switchCamera(boolean isFront) {
        frontCamera = isFront;
    }

    public void setAspectRatio(int ratio) {
        aspectRatio = ratio;
    }

    public void setHomeOrientation(int orientation) {
        homeOrientation = orientation;
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    /** Returns 0 when recording starts, -1 when it already runs, -2 when no preview is open. */
    public int startRecord(String videoPath, String coverPath) {
        if (!previewing) {
            return -2;
        }
        if (started) {
            return -1;
        }
        this.videoPath = videoPath;
        this.coverPath = coverPath;
        started = true;
        recording = true;
        return 0;
    }

    public int pauseRecord() {
        recording = false;
        return 0;
    }

    public int resumeRecord() {
        if (!started) {
            return -1;
        }
        if (!previewing) {
            return -2;
        }
        recording = true;
        return 0;
    }

    public int stopRecord() {
        if (!started) {
            return -1;
        }
        started = false;
        recording = false;
        final TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();
        result.retCode = -1;
        result.videoPath = videoPath;
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onRecordComplete(result);
            }
        });
        return 0;
    }

    public void pauseBGM() {
    }

    public void resumeBGM() {
    }

    public void stopBGM() {
    }

    public void release() {
        stopCameraPreview();
        started = false;
        recording = false;
        listener = null;
    }
}
