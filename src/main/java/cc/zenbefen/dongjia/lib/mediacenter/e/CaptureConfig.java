/*
 * Holds the settings and output file locations for one capture session. The constructor builds a
 * single file stem from the current date and time plus a random UUID, and uses it for both a video
 * path in the DJVideo folder and a cover path in the DJCover folder under DCIM. Because both paths
 * are fixed once per instance, each new instance yields a fresh pair of names. The ready and
 * completed flags are plain state that callers set.
 */
package cc.zenbefen.dongjia.lib.mediacenter.e;

import android.os.Environment;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.basenew.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class CaptureConfig extends DisposableViewModel {

    /**
     * Defaults to 1 until setMaxCount changes it. The setter does not check the range.
     */
    private int maxCount = 1;
    private boolean ready = false;

    private String videoPath;
    private String coverPath;

    /**
     * One-way flag: markCompleted sets it and nothing in this class clears it.
     */
    private boolean completed = false;

    public CaptureConfig() {
        // The stem is the date, a dash, the time, a dash, then a UUID. The UUID keeps two
        // instances made in the same second from sharing file names.
        String fileName = new SimpleDateFormat("yyyyMMdd-HHmmss-", Locale.CHINA)
                .format(new Date()) + UUID.randomUUID().toString();

        String video = fileName + ".mp4";
        String cover = fileName + ".jpg";

        videoPath = buildVideoPath(video);
        coverPath = buildCoverPath(cover);
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void markCompleted() {
        this.completed = true;
    }

    private String buildVideoPath(String dateName) {
        File dir = FileUtils.getPublicDirOfSub(Environment.DIRECTORY_DCIM, "DJVideo");
        return new File(dir, dateName).toString();
    }

    /**
     * Unlike the video folder, the cover folder is also passed to FileUtils.createNoMediaFile
     * before the path is joined.
     */
    private String buildCoverPath(String dateName) {
        File dir = FileUtils.getPublicDirOfSub(Environment.DIRECTORY_DCIM, "DJCover");
        FileUtils.createNoMediaFile(dir);

        return new File(dir, dateName).toString();
    }
}
