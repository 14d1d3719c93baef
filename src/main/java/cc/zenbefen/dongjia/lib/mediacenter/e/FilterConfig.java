/*
 * Holds the filter choices for editing, and the output paths for the edited video and its cover.
 * Three parallel arrays map a filter position to its name, icon resource and sample-photo
 * resource. The selected position is stored as a plain index into them. The constructor builds one
 * date, time and UUID stem, as CaptureConfig does, but adds an "_edit" suffix. Edited files
 * therefore land in the same DJVideo and DJCover folders without sharing a name with captured
 * ones.
 */
package cc.zenbefen.dongjia.lib.mediacenter.e;

import android.os.Environment;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.basenew.FileUtils;
import cc.zenbefen.dongjia.lib.mediacenter.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class FilterConfig extends DisposableViewModel {
    // 滤镜名称配置
    private final String[] filterNames = new String[]{"原图", "美白", "粉嫩", "怀旧", "蓝调", "浪漫", "清凉", "清新", "日系", "唯美"};
    // 滤镜图标配置
    private final int[] filterIcons = new int[]{R.drawable.media_center_ic_filter_original, R.drawable.media_center_ic_filter_white,
            R.drawable.media_center_ic_filter_fennen, R.drawable.media_center_ic_filter_huaijiu, R.drawable.media_center_ic_filter_landiao,
            R.drawable.media_center_ic_filter_langman, R.drawable.media_center_ic_filter_qingliang, R.drawable.media_center_ic_filter_qingxin, R.drawable.media_center_ic_filter_rixi, R.drawable.media_center_ic_filter_weimei};
    // 滤镜实拍配置
    private final int[] filterThumbs = new int[]{R.drawable.media_center_filter_white, R.drawable.media_center_filter_fennen,
            R.drawable.media_center_filter_huaijiu, R.drawable.media_center_filter_landiao, R.drawable.media_center_filter_langman, R.drawable.media_center_filter_qingliang, R.drawable.media_center_filter_qingxin, R.drawable.media_center_filter_rixi,
            R.drawable.media_center_filter_weimei};

    /**
     * Index into the filter arrays. 0 picks the first entry of filterNames and filterIcons.
     */
    private int selectedFilter = 0;
    private String videoPath;
    private String coverPath;

    /**
     * For a stem S, the paths end in S_edit.mp4 and S_edit.jpg, so the video and its cover share a
     * stem and differ only in folder and extension.
     */
    public FilterConfig() {
        String fileName = new SimpleDateFormat("yyyyMMdd-HHmmss-", Locale.CHINA)
                .format(new Date()) + UUID.randomUUID().toString();

        String video = fileName + "_edit.mp4";
        String cover = fileName + "_edit.jpg";

        videoPath = buildVideoPath(video);
        coverPath = buildCoverPath(cover);
    }

    /**
     * Plain array lookup with no bounds check. A position outside the array throws
     * ArrayIndexOutOfBoundsException, and the same holds for getFilterName and getFilterThumb.
     */
    public int getFilterIcon(int position) {
        return filterIcons[position];
    }

    public String getFilterName(int position) {
        return filterNames[position];
    }

    /**
     * Indexes filterThumbs, which is its own array with its own length.
     */
    public int getFilterThumb(int position) {
        return filterThumbs[position];
    }

    /**
     * The count comes from filterIcons, which has ten entries, the same as filterNames.
     */
    public int getFilterCount() {
        return filterIcons.length;
    }

    public int getSelectedFilter() {
        return selectedFilter;
    }

    /**
     * Stored as given. A bad index only fails later, when it is used to read one of the arrays.
     */
    public void setSelectedFilter(int selectedFilter) {
        this.selectedFilter = selectedFilter;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    private String buildVideoPath(String dateName) {
        File dir = FileUtils.getPublicDirOfSub(Environment.DIRECTORY_DCIM, "DJVideo");
        return new File(dir, dateName).toString();
    }

    /**
     * Same DJCover folder as CaptureConfig. FileUtils.createNoMediaFile is called on it each time
     * a path is built.
     */
    private String buildCoverPath(String dateName) {
        File dir = FileUtils.getPublicDirOfSub(Environment.DIRECTORY_DCIM, "DJCover");
        FileUtils.createNoMediaFile(dir);

        return new File(dir, dateName).toString();
    }
}
