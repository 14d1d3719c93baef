package cc.zenbefen.dongjia.video.record;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Names of the recorder's files: the joined video named after its start time, and its numbered
 * segments beside it.
 */
public class VideoFileUtil {

    public static File createFile(String dir, Date date) {
        String name = "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(date) + ".mp4";
        return new File(dir, name);
    }

    /**
     * Null when the folder of the base file cannot be made.
     */
    public static File createSegmentFile(File base, int index) {
        File dir = base.getParentFile();
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return null;
        }
        String name = base.getName();
        int dot = name.lastIndexOf('.');
        String stem = dot < 0 ? name : name.substring(0, dot);
        return new File(dir, stem + "_" + index + ".mp4");
    }
}
