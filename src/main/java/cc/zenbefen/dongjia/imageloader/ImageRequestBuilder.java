/*
 * ImageConfig subtype with three static factories, newBuilder, builder and create. Each returns a
 * new nested ImageConfigBuilder whose build() yields an ImageRequestBuilder. This nested builder
 * is a different class from ImageConfig.ImageConfigBuilder.
 */
package cc.zenbefen.dongjia.imageloader;

/**
 * 图片加载配置（{@link ImageConfig}），由 {@link ImageConfigBuilder} 链式构建。
 */
public class ImageRequestBuilder extends ImageConfig {

    public static ImageConfigBuilder newBuilder() {
        return new ImageConfigBuilder();
    }

    public static ImageConfigBuilder builder() {
        return new ImageConfigBuilder();
    }

    public static ImageConfigBuilder create() {
        return new ImageConfigBuilder();
    }

    public static class ImageConfigBuilder extends ImageConfig.BaseBuilder<ImageRequestBuilder, ImageConfigBuilder> {
        public ImageConfigBuilder() {
            super(new ImageRequestBuilder());
        }
    }
}
