/*
 * Immutable holder for a local file path or a resource id; SubsamplingScaleImageView.setImage
 * treats a null path as the resource case.
 */
package cc.zenbefen.dongjia.preview.widgets.subscaleview;

/**
 * 图片来源: 本地文件路径 (可带 file:// 前缀) 或资源 id
 */
public final class ImageSource {

    private static final String FILE_SCHEME = "file://";

    private final String path;
    private final int resource;

    private ImageSource(String path, int resource) {
        this.path = path;
        this.resource = resource;
    }

    public static ImageSource uri(String uri) {
        if (uri != null && uri.startsWith(FILE_SCHEME)) {
            uri = uri.substring(FILE_SCHEME.length());
        }
        // A null uri yields a source with no path and resource 0, which setImage handles as a
        // resource.
        return new ImageSource(uri, 0);
    }

    public static ImageSource resource(int resId) {
        return new ImageSource(null, resId);
    }

    String getPath() {
        return path;
    }

    int getResource() {
        return resource;
    }
}
