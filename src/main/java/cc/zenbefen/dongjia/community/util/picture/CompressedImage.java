/*
 * Immutable result of one compression: the four values are set once in the constructor and never
 * change afterwards.
 */
package cc.zenbefen.dongjia.community.util.picture;

/**
 * 压缩后的图片: 原图路径, 压缩文件路径与压缩后的尺寸
 */
public class CompressedImage {

    private final String sourcePath;
    private final String targetPath;
    private final int width;
    private final int height;

    public CompressedImage(String sourcePath, String targetPath, int width, int height) {
        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
        this.width = width;
        this.height = height;
    }
}
