/*
 * Holds one picture's local path, optional size, list index and the URL it received after upload;
 * equality and hashing use the path alone.
 */
package cc.zenbefen.dongjia.community.util.picture;

import android.text.TextUtils;

public class PicItem {
    private int index = 0;
    private int width = 0;
    private int height = 0;
    /**
     * Must be non-null, because equals and hashCode call methods on it directly.
     */
    private String path;
    private String uploadedUrl;

    public PicItem(String path) {
        this.path = path;
    }

    public PicItem(String path, int width, int height) {
        this.width = width;
        this.height = height;
        this.path = path;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getPath() {
        return path;
    }

    public String getUploadedUrl() {
        return uploadedUrl;
    }

    public void setUploadedUrl(String uploadedUrl) {
        this.uploadedUrl = uploadedUrl;
    }

    public boolean isUrlEmpty() {
        // True for both a null and an empty URL, that is, before setUploadedUrl gives it a value.
        return TextUtils.isEmpty(uploadedUrl);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PicItem) {
            // Index, size and URL are ignored, so two items for the same file are equal.
            return this.path.equals(((PicItem) obj).path);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.path.hashCode();
    }
}
