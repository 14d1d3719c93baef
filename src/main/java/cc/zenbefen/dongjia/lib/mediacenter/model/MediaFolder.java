/*
 * Describes one album: a bucket id, a display name, a cover path, and separate image and video
 * counts that the scanners raise one at a time. Equality and hashing use only the bucket id. That
 * lets the scanners find an existing folder with List.indexOf on a throwaway probe.
 */
package cc.zenbefen.dongjia.lib.mediacenter.model;

/**
 * description 媒体文件夹
 */
public class MediaFolder {

    /**
     * Made-up bucket ids for the all-media and video-only folders; they follow the same equality
     * rule as real bucket ids.
     */
    public static final String TYPE_ALL = "ALL";
    public static final String TYPE_VIDEO = "VIDEO";

    /**
     * Starts as an empty string so hashCode and equals work on a new folder; setting it to null
     * makes both throw.
     */
    private String bucketId = "";
    private String name = "";
    private String coverPath = "";
    private int imageCount = 0;
    private int videoCount = 0;

    public MediaFolder() { }

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public void incrementImageCount() {
        this.imageCount += 1;
    }

    public void incrementVideoCount() {
        this.videoCount += 1;
    }

    @Override
    public int hashCode() {
        return bucketId.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MediaFolder) {
            MediaFolder other = (MediaFolder) obj;
            return bucketId.equals(other.getBucketId());
        }
        return super.equals(obj);
    }
}
