/*
 * Describes a media item passed between the picker and its caller. Type and original path are
 * fixed at construction; compressed and edited paths and size data can be set later. MediaPicker
 * sends preselected items as Gson JSON, so the field names become the JSON keys.
 */
package cc.zenbefen.dongjia.lib.mediacenter.model;

import android.text.TextUtils;

public class MediaItem {

    /**
     * These values differ from MediaEntity's type constants, so the two kinds of type code can't
     * be compared directly.
     */
    public static final int TYPE_IMAGE = 0x1111;
    public static final int TYPE_VIDEO = 0x2222;

    /**
     * The constructor replaces this default. A value other than the two constants makes isImage
     * and isVideo both false.
     */
    private int type = TYPE_IMAGE;
    private String path;
    private String compressedPath;
    private String editedPath;

    private int width;
    private int height;
    private long size;
    private long duration;

    public MediaItem(int type, String path) {
        this.type = type;
        this.path = path;
    }

    public boolean isImage() {
        return type == TYPE_IMAGE;
    }

    public boolean isVideo() {
        return type == TYPE_VIDEO;
    }

    /**
     * False for both null and the empty string.
     */
    public boolean hasCompressedPath() {
        return !TextUtils.isEmpty(compressedPath);
    }

    public String getPath() {
        return path;
    }

    public String getCompressedPath() {
        return compressedPath;
    }

    public void setCompressedPath(String compressedPath) {
        this.compressedPath = compressedPath;
    }

    public String getEditedPath() {
        return editedPath;
    }

    public void setEditedPath(String editedPath) {
        this.editedPath = editedPath;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }


}
