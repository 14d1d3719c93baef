/*
 * Holds one scanned image or video row, or a camera or recorder placeholder, along with a
 * selection flag and an optional crop path. Identity rests on the path alone. equals and hashCode
 * compare path, so two entities for the same file are equal whatever their type or selection.
 */
package cc.zenbefen.dongjia.lib.mediacenter.model;

public class MediaEntity {


    /**
     * isImage and isVideo match only the two scanned types; both return false for the camera
     * types.
     */
    public static final int TYPE_IMAGE = 0x0011;
    public static final int TYPE_VIDEO = 0x0022;
    public static final int TYPE_CAMERA_IMAGE = 0x0033;
    public static final int TYPE_CAMERA_VIDEO = 0x0044;

    /**
     * Fixed placeholder paths, so any two camera-image placeholders are equal under equals.
     */
    private static final String SOURCE_CAMERA = "camera";
    private static final String SOURCE_RECORDER = "recorder";

    private int type;
    private String bucketId;
    private String path;
    private String mimeType;
    private int width;
    private int height;
    private long dateModified;
    private long duration;
    private long size;
    private boolean selected = false;
    private String cropPath;

    /**
     * The placeholder has only a type and a path; bucket, size and dimensions stay at their
     * defaults.
     */
    public static MediaEntity createCameraImage() {
        MediaEntity entity = new MediaEntity(MediaEntity.TYPE_CAMERA_IMAGE);
        entity.setPath(SOURCE_CAMERA);
        return entity;
    }

    public static MediaEntity createCameraVideo() {
        MediaEntity entity = new MediaEntity(MediaEntity.TYPE_CAMERA_VIDEO);
        entity.setPath(SOURCE_RECORDER);
        return entity;
    }

    public MediaEntity(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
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

    public long getDateModified() {
        return dateModified;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isImage() {
        return type == TYPE_IMAGE;
    }

    public boolean isVideo() {
        return type == TYPE_VIDEO;
    }

    /**
     * path must be set before hashing or comparing; a null path throws NullPointerException here
     * and in equals.
     */
    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MediaEntity) {
            MediaEntity other = (MediaEntity) obj;
            return path.equals(other.getPath());
        }
        // For an object that is not a MediaEntity, this falls back to reference identity, which
        // gives false.
        return super.equals(obj);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getCropPath() {
        return cropPath;
    }

    public void setCropPath(String cropPath) {
        this.cropPath = cropPath;
    }
}
