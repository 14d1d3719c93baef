/*
 * Serializable holder for one media store image: its id, full path and thumbnail path, plus a
 * selected flag that the loader leaves false.
 */
package com.brivazo.tt.utils.album;

import java.io.Serializable;

/**
 * 相册里的一张图片
 */
public class ImageItem implements Serializable {

    private String imageId;
    private String imagePath;
    private String thumbnailPath;
    /**
     * Selection lives on the item, and AlbumHelper's cache shares items between calls, so a
     * selection persists across calls until a refresh builds new items.
     */
    private boolean selected;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
