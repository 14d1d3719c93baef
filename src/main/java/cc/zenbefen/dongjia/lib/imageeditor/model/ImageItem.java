package cc.zenbefen.dongjia.lib.imageeditor.model;

/**
 * 编辑器中的一张图片：原图路径，编辑（裁剪）后的输出路径及其宽高。
 * Passed to and from the editor as JSON, so the field names are the keys.
 */
public class ImageItem {

    private String path;

    /**
     * Null until the editor hands the image back (the crop, or the source left uncropped).
     */
    private String outputPath;

    private int width;

    private int height;

    public ImageItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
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
