/*
 * ImageConfig subtype whose Builder's build() returns an ImageRequest. Each newBuilder call gives
 * a fresh builder with its own config.
 */
package cc.zenbefen.dongjia.imageloader;

/**
 * 图片加载配置（{@link ImageConfig}），由 {@link Builder} 链式构建。
 */
public class ImageRequest extends ImageConfig {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder extends ImageConfig.BaseBuilder<ImageRequest, Builder> {
        public Builder() {
            super(new ImageRequest());
        }
    }
}
