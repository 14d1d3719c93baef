/*
 * Drives a native ffmpeg library to transcode a video. doCompress reads the source's metadata,
 * builds an ffmpeg command line scaled to fit 480x480, and passes its space-split tokens to the
 * native command method. Log lines arriving through logcat are parsed for two things: the total
 * duration, taken from the message after a "Duration:" message, and each "dongjia__progress"
 * timestamp, which becomes a percentage passed to onProgress. The duration flag and the total stay
 * on the instance between logcat calls, so the total must be seen before any progress is reported.
 */
package cc.zenbefen.dongjia.ffmpeg;

import android.media.MediaMetadataRetriever;
import android.util.Log;

import cc.zenbefen.dongjia.base.util.StringUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpegApi {
    private static final String TAG = "FFmpegApi";

    static {
        // Runs when the class initializes; if the library can't be loaded, the first use of the
        // class fails with UnsatisfiedLinkError.
        System.loadLibrary("djffmpeg");
    }
    /**
     * Filled by doCompress when non-null; once the three-argument overload sets it, it stays set
     * for later calls on this instance.
     */
    public VideoInfo videoInfo;
    /**
     * The greedy leading .* makes find() match the last hh:mm:ss.xx timestamp in a message; groups
     * 1 to 3 are hours, minutes and seconds.
     */
    private Pattern pattern = Pattern.compile(".*(\\d{2}):(\\d{2}):(\\d{2})\\.(\\d{2})");
    /**
     * Set by a "Duration:" message so that the next other message is parsed as the total length.
     */
    private boolean durationTrick;
    /**
     * Total length in whole seconds; while it is 0, no progress is reported.
     */
    private long finalDuration;


    /**
     * 压缩
     */
    public void doCompress(File in, File out) {
        int rotate = 0;
        // Fallback command with no scaling options, kept if the metadata can't be read or the
        // width or height is empty.
        String cmdline = String.format("ffmpeg -i %s %s", in.getAbsolutePath(), out.getAbsolutePath());
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(in.getAbsolutePath());
            // 宽度
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            // 高度
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            // 旋转角度
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // 标题
            String title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            // 专辑
            String album = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
            // 类型
            String mimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            // 时长
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // 比特
            String bitrate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            // 创建时间
            String date = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DATE);

            if (StringUtils.isNotEmpty(rotation)) {
                rotate = Integer.valueOf(rotation);
            }

            if (StringUtils.isNotEmpty(width) && StringUtils.isNotEmpty(height)) {
                // The target fits inside 480x480 and keeps the aspect ratio; the rotation decides
                // which side is written first.
                String size = calculateSize(rotate, Integer.valueOf(width), Integer.valueOf(height), 480, 480);
                int threads = Runtime.getRuntime().availableProcessors();
                // The size comes from calculateSize, and the thread count equals the available
                // processors.
                cmdline = String.format("ffmpeg -i %s -strict experimental -s %s -c:v libx264 -x264opts keyint=25:min-keyint=20 -preset ultrafast -ab 96k -ac 2 -ar 22050 -threads %d %s",
                        in.getAbsolutePath(), size, threads, out.getAbsolutePath());
            }
            // Any parse failure here goes to the empty catch; the command already built is kept,
            // and fields assigned before the failure stay set.
            if (videoInfo != null) {
                videoInfo.width = Integer.parseInt(width);
                videoInfo.height = Integer.parseInt(height);
                // METADATA_KEY_DURATION is in milliseconds.
                videoInfo.duration = Integer.parseInt(duration);
                videoInfo.bitrate = bitrate;
            }
        } catch (Exception e) {
        } finally {
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (Exception e) {
                }
            }
        }
        Log.d(TAG, "cmdline:" + cmdline);
        // Splits on single spaces to form the argument array; its length is passed as cmdlen.
        String[] split = cmdline.split(" ");
        command(split.length, split);
    }

    public void doCompress(File in, File out, VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
        this.doCompress(in, out);
    }


    /**
     * Takes one log message as UTF-8 bytes, logs it, then updates the duration and progress state;
     * parse errors are logged, not thrown.
     */
    public void logcat(byte[] msg2) {
        String msg = "";
        try {
            msg = new String(msg2, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.d(TAG, msg);
        try {
            if (msg.trim().startsWith("dongjia__progress")) {
                Matcher matcher = pattern.matcher(msg.toString());
                if (matcher.find()) {
                    Long h = Long.valueOf(matcher.group(1));
                    Long m = Long.valueOf(matcher.group(2));
                    Long s = Long.valueOf(matcher.group(3));
                    Long ms = Long.valueOf(matcher.group(4));

                    // Converts to whole seconds and drops the hundredths: 00:01:30.50 gives 90.
                    long ss = h * 60 + m;
                    ss *= 60;
                    ss += s;

                    if (finalDuration != 0) {
                        // With finalDuration 180 and ss 90, progress is 50; the cap at 99 means
                        // this path never reports 100.
                        int progress = ((int) (ss * 100.0f / finalDuration));
                        if (progress > 99) {
                            progress = 99;
                        }
                        onProgress(progress);
                    }
                }
            } else if (msg.trim().startsWith("Duration:")) {
                // The timestamp is expected in the following message, not in this one.
                durationTrick = true;
            } else {
                if (durationTrick) {
                    // Cleared first, so only the one message after "Duration:" is tried, even if
                    // it holds no timestamp.
                    durationTrick = false;
                    Matcher matcher = pattern.matcher(msg);
                    if (matcher.find()) {
                        Long h = Long.valueOf(matcher.group(1));
                        Long m = Long.valueOf(matcher.group(2));
                        Long s = Long.valueOf(matcher.group(3));
                        Long ms = Long.valueOf(matcher.group(4));

                        long ss = h * 60 + m;
                        ss *= 60;
                        ss += s;
                        // For example, 00:03:00.00 stores 180.
                        this.finalDuration = ss;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "dongjia__progress:", e);
        }
    }

    /**
     * Only logs here; a subclass can override it to receive values from 0 to 99.
     */
    public void onProgress(int progress) {
        Log.d(TAG, "progress:" + progress + "%");
    }


    /**
     * Fits the source into maxX by maxY with integer division. For example, 1920x1080 at rotation
     * 0 sets maxY = 480*1080/1920 = 270, and the swap then returns "480x270"; at rotation 90 there
     * is no swap, so it returns "270x480". If origin_x is not larger and origin_y is 0, it throws
     * ArithmeticException.
     */
    public static String calculateSize(int rotate, int origin_x, int origin_y, int maxX,
                                       int maxY) {
        if (origin_x > origin_y) {
            maxY = maxX * origin_y / origin_x;
        } else {
            maxX = maxY * origin_x / origin_y;
        }
        // Swaps for 0 and 180 but not for 90, 270 or -90, because the result writes maxY first.
        if (Math.abs(rotate) % 180 != 90) {
            int temp = maxY;
            maxY = maxX;
            maxX = temp;
        }
        return maxY + "x" + maxX;
    }

    /**
     * Runs the ffmpeg argument array natively, with cmdlen as its length; doCompress ignores the
     * int it returns.
     */
    public native int command(int cmdlen, String[] cmd);

    public native void compress(String md_file, String x2);
}
