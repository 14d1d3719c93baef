// Stand-in for LiteAV UGC's com.tencent.ugc.TXVideoEditer. There is no codec on the JVM: the
// thumbnails are frames read through the platform MediaMetadataRetriever, processing only reads
// the file, and generating writes the source video unchanged to the output path. Preview playback
// keeps its state only. Results reach the listeners on the main thread.
package com.tencent.ugc;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TXVideoEditer {

    public interface TXThumbnailListener {
        void onThumbnail(int index, long timeMs, Bitmap bitmap);
    }

    public interface TXVideoGenerateListener {
        void onGenerateProgress(float progress);

        void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    public interface TXVideoPreviewListener {
        void onPreviewProgress(int timeMs);

        void onPreviewFinished();
    }

    public interface TXVideoProcessListener {
        void onProcessProgress(float progress);

        void onProcessComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String videoPath;
    private TXVideoEditConstants.TXThumbnail thumbnail;
    private TXThumbnailListener thumbnailListener;
    private TXVideoGenerateListener generateListener;
    /**
     * Never called: no preview plays here, so onPreviewProgress and onPreviewFinished never
     * arrive, unlike the SDK's editor, which reports them as its preview plays.
     */
    private TXVideoPreviewListener previewListener;
    private TXVideoProcessListener processListener;
    private TXVideoEditConstants.TXPreviewParam previewParam;
    /**
     * The filter bitmap is kept but never applied to thumbnails or to the generated file, whereas
     * the SDK's editor renders it into the preview and the output.
     */
    private Bitmap filter;
    private long cutStartMs;
    private long cutEndMs;
    private long previewStartMs;
    private long previewEndMs;
    private boolean previewPlaying;
    private volatile boolean cancelled;

    public TXVideoEditer(android.content.Context context) {
    }

    public int setVideoPath(String path) {
        if (path == null || !new File(path).isFile()) {
            return -1;
        }
        videoPath = path;
        return 0;
    }

    public void setThumbnail(TXVideoEditConstants.TXThumbnail thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setThumbnailListener(TXThumbnailListener listener) {
        this.thumbnailListener = listener;
    }

    public void setVideoGenerateListener(TXVideoGenerateListener listener) {
        this.generateListener = listener;
    }

    public void setTXVideoPreviewListener(TXVideoPreviewListener listener) {
        this.previewListener = listener;
    }

    public void setVideoProcessListener(TXVideoProcessListener listener) {
        this.processListener = listener;
    }

    public void setFilter(Bitmap bitmap) {
        this.filter = bitmap;
    }

    public void setCutFromTime(long startMs, long endMs) {
        cutStartMs = startMs;
        cutEndMs = endMs;
    }

    /**
     * Reads the thumbnails the set TXThumbnail asks for, spread evenly over the video, then
     * reports the processing as complete.
     */
    public void processVideo() {
        cancelled = false;
        final String path = videoPath;
        final TXVideoEditConstants.TXThumbnail wanted = thumbnail;
        new Thread(() -> {
            if (path != null && wanted != null && wanted.count > 0) {
                readThumbnails(path, wanted);
            }
            final TXVideoEditConstants.TXGenerateResult result = new TXVideoEditConstants.TXGenerateResult();
            result.retCode = path == null ? -1 : 0;
            mainHandler.post(() -> {
                if (processListener != null) {
                    // Progress comes once, as 1, just before completion, while the SDK reports it
                    // in steps as processing runs.
                    processListener.onProcessProgress(1f);
                    processListener.onProcessComplete(result);
                }
            });
        }).start();
    }

    private void readThumbnails(String path, TXVideoEditConstants.TXThumbnail wanted) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long duration = durationText == null ? 0 : Long.parseLong(durationText);
            for (int i = 0; i < wanted.count && !cancelled; i++) {
                long timeMs = duration * i / wanted.count;
                Bitmap frame = retriever.getFrameAtTime(timeMs * 1000);
                if (frame != null && wanted.width > 0 && wanted.height > 0) {
                    frame = Bitmap.createScaledBitmap(frame, wanted.width, wanted.height, true);
                }
                TXThumbnailListener listener = thumbnailListener;
                if (listener != null) {
                    listener.onThumbnail(i, timeMs, frame);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            TXVideoInfoReader.release(retriever);
        }
    }

    public void initWithPreview(TXVideoEditConstants.TXPreviewParam param) {
        this.previewParam = param;
    }

    public void startPlayFromTime(long startMs, long endMs) {
        previewStartMs = startMs;
        previewEndMs = endMs;
        previewPlaying = true;
    }

    public void previewAtTime(long timeMs) {
        previewPlaying = false;
        previewStartMs = timeMs;
    }

    public void pausePlay() {
        previewPlaying = false;
    }

    public void stopPlay() {
        previewPlaying = false;
    }

    /**
     * Writes the source video to outputPath unchanged (the quality argument is not applied,
     * nor the cut range: nothing is re-encoded on the JVM).
     */
    public void generateVideo(int videoCompressed, final String outputPath) {
        cancelled = false;
        final String path = videoPath;
        new Thread(() -> {
            final TXVideoEditConstants.TXGenerateResult result = new TXVideoEditConstants.TXGenerateResult();
            try {
                if (path == null) {
                    throw new IOException("no video path set");
                }
                copy(new File(path), new File(outputPath));
                result.retCode = cancelled ? -1 : 0;
                result.descMsg = cancelled ? "cancelled" : "";
            } catch (IOException e) {
                result.retCode = -1;
                result.descMsg = e.getMessage();
            }
            mainHandler.post(() -> {
                if (generateListener != null) {
                    // Progress comes once, as 1, just before completion, while the SDK's editor
                    // reports it in steps as it generates.
                    generateListener.onGenerateProgress(1f);
                    generateListener.onGenerateComplete(result);
                }
            });
        }).start();
    }

    private void copy(File from, File to) throws IOException {
        File parent = to.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while (!cancelled && (n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    public void cancel() {
        cancelled = true;
    }

    public void release() {
        cancelled = true;
        previewPlaying = false;
        thumbnailListener = null;
        generateListener = null;
        previewListener = null;
        processListener = null;
    }
}
