/*
 * Describes one pending upload for the publishers: its kind, its local file path and the list
 * position its result is written back to.
 */
package cc.zenbefen.dongjia.community.util.upload;

public class UploadItem {
    public static final int TYPE_COVER = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_VIDEO = 3;

    private int type;
    private String path;
    /**
     * Position in the content or picture list, or -1 for the article cover and the post video.
     */
    private int index;
    private String tag;

    private int spareIndex;
    private int spare;

    UploadItem(int type, String path, int index) {
        this.type = type;
        this.path = path;
        this.index = index;
    }

    public String getPath() {
        return path;
    }

    public int getIndex() {
        return index;
    }

    public boolean isVideo() {
        return type == TYPE_VIDEO;
    }

    public boolean isCover() {
        return type == TYPE_COVER;
    }
}
