/*
 * Builds the result Intent for a recorded or edited video. The video and cover paths always go in.
 * Size and duration are added only when editor info is given. Width and height are read from the
 * file with MediaMetadataRetriever, and a failure there only leaves them out, so the intent is
 * still returned.
 */
package cc.zenbefen.dongjia.lib.mediacenter.common;

import android.content.Intent;
import android.media.MediaMetadataRetriever;

import com.tencent.ugc.TXVideoEditConstants;

/**
 * 录制或剪辑完成后的结果 Intent，经 VideoResultBus 发给媒体列表。
 */
public final class VideoRecordIntent {

    public static final String ACTION_VIDEO_RECORD = "cc.zenbefen.dongjia.action.video.record";

    private VideoRecordIntent() {
    }

    /**
     * Size and duration come from the video info when given; width and height are read from the
     * file itself and left out when it cannot be read.
     */
    public static Intent buildVideoRecordIntent(String videoPath, String coverPath,
                                                TXVideoEditConstants.TXVideoInfo videoInfo) {
        Intent intent = new Intent(ACTION_VIDEO_RECORD);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("videoCoverPath", coverPath);
        if (videoInfo != null) {
            intent.putExtra("videoSize", videoInfo.fileSize);
            intent.putExtra("videoDuration", videoInfo.duration);
        }
        // A fresh retriever is used for each call and released in the finally block, whether or
        // not reading succeeds.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // setDataSource throws a RuntimeException such as IllegalArgumentException for an
            // unreadable path; the catch below turns that into an intent without dimensions rather
            // than a crash.
            retriever.setDataSource(videoPath);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            // Both values must be present, or neither extra is put. For example "1280" and "720"
            // become the ints 1280 and 720. Non-numeric text makes parseInt throw
            // NumberFormatException, which is also caught below.
            if (width != null && height != null) {
                intent.putExtra("videoWidth", Integer.parseInt(width));
                intent.putExtra("videoHeight", Integer.parseInt(height));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                // release() is wrapped on its own so that an error while releasing cannot replace
                // the intent already built with an exception.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return intent;
    }
}
