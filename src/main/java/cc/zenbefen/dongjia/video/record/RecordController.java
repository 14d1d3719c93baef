package cc.zenbefen.dongjia.video.record;

import android.hardware.Camera;

import java.io.File;

/**
 * The recorder screen and the writer that records its segments.
 */
public class RecordController {

    /**
     * What the screen hears from the writer.
     */
    public interface RecordListener {

        void onRecordStart();

        void onRecordStop();

        void onError(String reason);
    }

    /**
     * Records one segment at a time from an opened camera into a file, and joins the recorded
     * segments into one video at the end.
     */
    public interface RecordWriter {

        void start(Camera camera, File file);

        /**
         * Stops the running segment (kept) and frees the recorder.
         */
        void release();

        /**
         * Stops the running segment and drops it.
         */
        void cancel();

        /**
         * Joins the kept segments into file; null when that fails.
         */
        File complete(File file);
    }
}
