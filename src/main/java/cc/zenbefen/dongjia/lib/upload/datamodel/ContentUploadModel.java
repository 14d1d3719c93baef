/*
 * Plain mutable holder for one file of an upload. The static image and video factories set id 0
 * and the matching type constant. The online path stays null, and width and height stay 0, until a
 * setter fills them.
 */
package cc.zenbefen.dongjia.lib.upload.datamodel;

/**
 * 一个待上传的文件：本地路径、类型，以及上传完成后的线上路径和图片宽高。
 * Type 2 is a video; every other type is uploaded as an image (1 for an image, 0 for a cover).
 */
public class ContentUploadModel {

    public static final int TYPE_COVER = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    /**
     * Free for the caller, e.g. the position of the file within its task.
     */
    private int id;

    /**
     * Compared against the TYPE_ constants, but neither the constructor nor setType checks the
     * range, so any int is accepted.
     */
    private int type;

    private String localPath;

    /**
     * Null from both constructors and both factories until setOnlinePath is called.
     */
    private String onlinePath;

    /**
     * 0 until set, as is height, so a file that has not been uploaded reads as 0 by 0.
     */
    private int width;

    private int height;

    public ContentUploadModel() {
    }

    public ContentUploadModel(int id, int type, String localPath) {
        this.id = id;
        this.type = type;
        this.localPath = localPath;
    }

    /**
     * Both factories pass id 0, so a caller that needs a distinct position per file must call
     * setId afterwards.
     */
    public static ContentUploadModel image(String localPath) {
        return new ContentUploadModel(0, TYPE_IMAGE, localPath);
    }

    public static ContentUploadModel video(String localPath) {
        return new ContentUploadModel(0, TYPE_VIDEO, localPath);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getOnlinePath() {
        return onlinePath;
    }

    public void setOnlinePath(String onlinePath) {
        this.onlinePath = onlinePath;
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
}
