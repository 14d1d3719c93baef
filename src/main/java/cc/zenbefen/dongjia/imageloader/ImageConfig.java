/*
 * Holds image-loading options in package-visible fields that chained builder setters fill in and
 * getters read back. BaseBuilder is generic in the config type C and in its own type B. Subclasses
 * such as ImageRequest therefore get setters that return their own builder and a build() typed to
 * their own config. Each builder creates one config in its constructor and mutates it, and build()
 * returns that same object. Setter calls made after build() therefore change the config already
 * handed out.
 */
package cc.zenbefen.dongjia.imageloader;

import android.graphics.drawable.ColorDrawable;

/**
 * 图片加载配置，交给 {@link cc.zenbefen.dongjia.imageloader.view.ImageLoadView#setImageWithConfig}。
 * Built with {@link Builder}; a resource id above 0 counts as set. Radius and border width are in
 * dp. Drawables given instead of resources are plain colours.
 */
public class ImageConfig {

    String url;
    int placeholderResId;
    ColorDrawable placeholderDrawable;
    int failureResId;
    ColorDrawable failureDrawable;
    int progressResId;
    ColorDrawable progressDrawable;
    boolean centerCrop;
    boolean fitCenter;
    boolean showProgress;
    /**
     * Defaults are animation on and NORMAL style, with zero for every number and flag, so an
     * untouched resource id stays 0 and counts as unset.
     */
    boolean animate = true;
    ImageStyle imageStyle = ImageStyle.NORMAL;
    float radius;
    int borderColor;
    float borderWidth;
    /**
     * Width and height are stored as given by thumbnail(width, height); 0 for both means the
     * thumbnail was never set.
     */
    int thumbnailWidth;
    int thumbnailHeight;

    /**
     * Returns a plain ImageConfig builder. The wildcard return type hides the concrete Builder, so
     * callers chain through BaseBuilder's methods.
     */
    public static BaseBuilder<? extends ImageConfig, ?> builder() {
        return new Builder();
    }

    public String getUrl() {
        return url;
    }

    public int getPlaceholderResId() {
        return placeholderResId;
    }

    public ColorDrawable getPlaceholderDrawable() {
        return placeholderDrawable;
    }

    public int getFailureResId() {
        return failureResId;
    }

    public ColorDrawable getFailureDrawable() {
        return failureDrawable;
    }

    public int getProgressResId() {
        return progressResId;
    }

    public ColorDrawable getProgressDrawable() {
        return progressDrawable;
    }

    public boolean isCenterCrop() {
        return centerCrop;
    }

    public boolean isFitCenter() {
        return fitCenter;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public boolean isAnimate() {
        return animate;
    }

    public ImageStyle getImageStyle() {
        return imageStyle;
    }

    public float getRadius() {
        return radius;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public int getThumbnailWidth() {
        return thumbnailWidth;
    }

    public int getThumbnailHeight() {
        return thumbnailHeight;
    }

    /**
     * Chained setters over one config object of type C; build() hands it out.
     */
    @SuppressWarnings("unchecked")
    public abstract static class BaseBuilder<C extends ImageConfig, B extends BaseBuilder<C, B>> {

        /**
         * Every setter writes into this one instance. Subclass builders pass their own config
         * subtype in through the constructor.
         */
        protected final C config;

        protected BaseBuilder(C config) {
            this.config = config;
        }

        /**
         * The unchecked cast to B holds only when each subclass names itself as B, as Builder,
         * ImageConfigBuilder and ImageRequest.Builder do.
         */
        private B self() {
            return (B) this;
        }

        public B url(String url) {
            ((ImageConfig) config).url = url;
            return self();
        }

        public B setUrl(String url) {
            return url(url);
        }

        /**
         * The resource placeholder and the drawable placeholder are separate fields. Setting one
         * leaves the other untouched, and the code that reads the config decides between them.
         * error(...) works the same way.
         */
        public B placeholder(int resId) {
            ((ImageConfig) config).placeholderResId = resId;
            return self();
        }

        public B placeholder(ColorDrawable drawable) {
            ((ImageConfig) config).placeholderDrawable = drawable;
            return self();
        }

        public B error(int resId) {
            ((ImageConfig) config).failureResId = resId;
            return self();
        }

        public B error(ColorDrawable drawable) {
            ((ImageConfig) config).failureDrawable = drawable;
            return self();
        }

        public B centerCrop() {
            ((ImageConfig) config).centerCrop = true;
            return self();
        }

        public B fitCenter() {
            ((ImageConfig) config).fitCenter = true;
            return self();
        }

        public B style(ImageStyle style) {
            ((ImageConfig) config).imageStyle = style;
            return self();
        }

        public B radius(float radiusDp) {
            ((ImageConfig) config).radius = radiusDp;
            return self();
        }

        public B border(int color, float widthDp) {
            ((ImageConfig) config).borderColor = color;
            ((ImageConfig) config).borderWidth = widthDp;
            return self();
        }

        public B showProgress(boolean showProgress) {
            ((ImageConfig) config).showProgress = showProgress;
            return self();
        }

        public B animate(boolean animate) {
            ((ImageConfig) config).animate = animate;
            return self();
        }

        public B thumbnail(int width, int height) {
            ((ImageConfig) config).thumbnailWidth = width;
            ((ImageConfig) config).thumbnailHeight = height;
            return self();
        }

        /**
         * The usual list-cover settings: center-cropped, plain shape.
         */
        public B applyDefaults() {
            ((ImageConfig) config).centerCrop = true;
            ((ImageConfig) config).imageStyle = ImageStyle.NORMAL;
            return self();
        }

        /**
         * Same as applyDefaults: turns centerCrop on and style to NORMAL, leaving fitCenter and
         * the rest as they are. A fitCenter set earlier therefore stays on alongside centerCrop.
         */
        public B defaultStyle() {
            return applyDefaults();
        }

        /**
         * Returns the builder's own instance rather than a copy.
         */
        public C build() {
            return config;
        }
    }

    /**
     * Builder and ImageConfigBuilder are built the same way; each new builder wraps a fresh
     * ImageConfig.
     */
    public static class Builder extends BaseBuilder<ImageConfig, Builder> {
        public Builder() {
            super(new ImageConfig());
        }
    }

    public static class ImageConfigBuilder extends BaseBuilder<ImageConfig, ImageConfigBuilder> {
        public ImageConfigBuilder() {
            super(new ImageConfig());
        }
    }
}
