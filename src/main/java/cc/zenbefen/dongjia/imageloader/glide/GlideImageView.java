/*
 * Loads images into this view through one ImageLoader request object created for the view.
 * setImageWithConfig checks the config, starts a request with its URL, and adds scale,
 * placeholder, failure, shape, animation, progress and thumbnail options before into(this) runs
 * last. The stored config, the attached flag and a handler made on the constructing thread let the
 * shared progress listener turn download byte counts into indicator updates for the current URL.
 * For ROUND and CIRCLE styles, placeholder, failure and progress images are reshaped by the same
 * styling helpers.
 */
package cc.zenbefen.dongjia.imageloader.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import cc.zenbefen.dongjia.imageloader.ImageConfig;
import cc.zenbefen.dongjia.imageloader.ImageStyle;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.imageloader.glide.drawable.ColorDrawableConverter;
import cc.zenbefen.dongjia.imageloader.glide.drawable.StyledDrawable;
import cc.zenbefen.dongjia.imageloader.glide.drawable.StyledDrawableFactory;
import cc.zenbefen.dongjia.imageloader.glide.progress.ProgressListener;
import cc.zenbefen.dongjia.imageloader.glide.progress.ProgressListenerRegistry;
import cc.zenbefen.dongjia.imageloader.progress.indicator.ProgressIndicator;
import cc.zenbefen.dongjia.imageloader.progress.ProgressIndicatorFactory;
import cc.zenbefen.dongjia.imageloader.progress.enums.ProgressStyle;
import cc.zenbefen.dongjia.imageloader.view.ImageLoadView;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;

/**
 * Glide imageView.
 */

public abstract class GlideImageView extends AppCompatImageView implements ImageLoadView {
    private Context context;
    private Resources resources;

    /**
     * Created once per view and reused by every load, so all requests from this view go through
     * this one object.
     */
    private ImageLoader requestManager;

    /**
     * Created lazily the first time a config asks for progress and kept afterwards; its drawable
     * is set only at that creation, so later configs do not change it.
     */
    private ProgressIndicator progressIndicator;
    private ImageConfig imageConfig;

    /**
     * Tracks window attachment so progress callbacks that arrive while the view is detached are
     * dropped.
     */
    private boolean attached;
    /**
     * Built in initialize, so it posts to the looper of the thread that constructed the view.
     */
    private Handler handler;
    private ProgressRunnable progressRunnable;

    /**
     * Scale type the view had before being switched to FIT_XY; null means nothing is saved.
     */
    private ScaleType savedScaleType;

    public GlideImageView(Context context) {
        super(context);
        initialize(context);
    }

    public GlideImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public GlideImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }


    private void initialize(Context context) {
        this.context = context;
        this.resources = context.getResources();
        handler = new Handler();
        progressRunnable = new ProgressRunnable();
        requestManager = ImageLoader.with((View) this);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    public void setImageUrl(String url) {
        // Applies fitCenter only and leaves imageConfig unchanged, so progress matching still uses
        // the URL of the last config.
        requestManager.load(url).fitCenter().into(this);
    }

    @Override
    public void setImageWithConfig(ImageConfig imageConfig) {
        // Validation runs before the config is stored, so a rejected config leaves the previous
        // one in place for progress matching.
        validateImageConfig(imageConfig);
        this.imageConfig = imageConfig;
        // The steps below add options to the request begun here, and into(this) comes after all of
        // them.
        requestManager.load(imageConfig.getUrl());
        setScaleType(imageConfig);
        setPlaceholderImage(imageConfig);
        setFailureImage(imageConfig);

        setImageShape(imageConfig);

        setImageAnim(imageConfig);

        setImageProgress(imageConfig);
        setImageThumbnail(imageConfig);
        requestManager.into(this);
    }

    private void setImageThumbnail(ImageConfig imageConfig) {
        // Both dimensions must be positive; zero or a negative value in either skips the
        // thumbnail.
        if (imageConfig.getThumbnailWidth() > 0 && imageConfig.getThumbnailHeight() > 0) {
            requestManager.thumbnail(imageConfig.getThumbnailWidth(), imageConfig.getThumbnailHeight());
        }
    }

    private void validateImageConfig(ImageConfig imageConfig) {
        // A resource id counts as set only when positive; any pair with both sources set throws a
        // RuntimeException before anything is loaded.
        if (imageConfig.getPlaceholderResId() > 0 && imageConfig.getPlaceholderDrawable() != null) {
            throw new RuntimeException("Don't set both resId and drawable!");
        }
        if (imageConfig.getFailureResId() > 0 && imageConfig.getFailureDrawable() != null) {
            throw new RuntimeException("Don't set both resId and drawable!");
        }
        if (imageConfig.getProgressResId() > 0 && imageConfig.getProgressDrawable() != null) {
            throw new RuntimeException("Don't set both resId and drawable!");
        }
    }

    private void setScaleType(ImageConfig imageConfig) {
        // centerCrop wins when both flags are set; with neither, no scale option is added.
        if (imageConfig.isCenterCrop()) {
            requestManager.centerCrop();
        } else if (imageConfig.isFitCenter()) {
            requestManager.fitCenter();
        }

        // This method switches to FIT_XY only when progress or a rounded/circular style meets a
        // placeholder or failure resource id; drawables alone do not trigger it. Example: a ROUND
        // config with a placeholder id switches to FIT_XY, and a later NORMAL config without
        // progress restores the saved type.
        if ((imageConfig.isShowProgress()
                || imageConfig.getImageStyle() == ImageStyle.ROUND
                || imageConfig.getImageStyle() == ImageStyle.CIRCLE)
                && (imageConfig.getPlaceholderResId() > 0 || imageConfig.getFailureResId() > 0)) {
            // 有占位图/失败图资源时使用FIT_XY，并保存原始的scaleType
            if (savedScaleType == null) {
                // Saving only when nothing is saved keeps the original type across repeated FIT_XY
                // configs instead of recording FIT_XY itself.
                savedScaleType = getScaleType();
            }
            setScaleType(ScaleType.FIT_XY);
        } else {
            // 恢复原始的scaleType
            if (savedScaleType != null) {
                setScaleType(savedScaleType);
                savedScaleType = null;
            }
        }
    }

    private void setPlaceholderImage(ImageConfig imageConfig) {
        // Resource ids take precedence over drawables. For rounded or circular styles only a
        // resource that decodes to a BitmapDrawable is reshaped; any other resource type is passed
        // by id and drawn unstyled.
        if (imageConfig.getImageStyle() == ImageStyle.ROUND || imageConfig.getImageStyle() == ImageStyle.CIRCLE) {
            if (imageConfig.getPlaceholderResId() > 0) {
                Drawable drawable = resources.getDrawable(imageConfig.getPlaceholderResId());
                if (drawable instanceof BitmapDrawable) {
                    Drawable styledDrawable = createStyledDrawable(imageConfig.getImageStyle() == ImageStyle.CIRCLE, (BitmapDrawable) drawable, imageConfig.getRadius(), imageConfig.getBorderColor(), imageConfig.getBorderWidth());
                    requestManager.placeholder(styledDrawable);
                } else {
                    requestManager.placeholder(imageConfig.getPlaceholderResId());
                }
            } else if (imageConfig.getPlaceholderDrawable() != null) {
                Drawable drawable = createStyledDrawable(imageConfig.getImageStyle() == ImageStyle.CIRCLE, imageConfig.getPlaceholderDrawable(), imageConfig.getRadius(), imageConfig.getBorderColor(), imageConfig.getBorderWidth());
                requestManager.placeholder(drawable);
            }
        } else {
            if (imageConfig.getPlaceholderResId() > 0) {
                requestManager.placeholder(imageConfig.getPlaceholderResId());
            } else if (imageConfig.getPlaceholderDrawable() != null) {
                requestManager.placeholder(imageConfig.getPlaceholderDrawable());
            }
        }
    }

    private void setFailureImage(ImageConfig imageConfig) {
        // Follows the same rules as the placeholder, filling the error slot instead.
        if (imageConfig.getImageStyle() == ImageStyle.ROUND || imageConfig.getImageStyle() == ImageStyle.CIRCLE) {
            if (imageConfig.getFailureResId() > 0) {
                Drawable drawable = resources.getDrawable(imageConfig.getFailureResId());

                if (drawable instanceof BitmapDrawable) {
                    Drawable styledDrawable = createStyledDrawable(imageConfig.getImageStyle() == ImageStyle.CIRCLE, (BitmapDrawable) drawable, imageConfig.getRadius(), imageConfig.getBorderColor(), imageConfig.getBorderWidth());
                    requestManager.error(styledDrawable);
                } else {
                    requestManager.error(imageConfig.getFailureResId());
                }
            } else if (imageConfig.getFailureDrawable() != null) {
                Drawable drawable = createStyledDrawable(imageConfig.getImageStyle() == ImageStyle.CIRCLE, imageConfig.getFailureDrawable(), imageConfig.getRadius(), imageConfig.getBorderColor(), imageConfig.getBorderWidth());
                requestManager.error(drawable);
            }
        } else {
            if (imageConfig.getFailureResId() > 0) {
                requestManager.error(imageConfig.getFailureResId());
            } else if (imageConfig.getFailureDrawable() != null) {
                requestManager.error(imageConfig.getFailureDrawable());
            }
        }
    }

    private void setImageShape(ImageConfig imageConfig) {
        // ROUND passes border colour, border width and radius to roundCorners; NORMAL adds no
        // shape option.
        switch (imageConfig.getImageStyle()) {
            case ROUND:
                requestManager.roundCorners(imageConfig.getBorderColor(), imageConfig.getBorderWidth(), imageConfig.getRadius());
                break;
            case CIRCLE:
                requestManager.blur(imageConfig.getBorderColor(), imageConfig.getBorderWidth());
                break;
            default:
                break;
        }
    }

    private void setImageAnim(ImageConfig imageConfig) {
        if (imageConfig.isAnimate()) {
            requestManager.animate();
        } else {
            requestManager.dontAnimate();
        }
    }

    private void setImageProgress(ImageConfig imageConfig) {
        // The same listener instance is added or removed on each call, so turning progress off in
        // a later config stops updates reaching this view.
        if (imageConfig.isShowProgress()) {
            if (progressIndicator == null) {
                progressIndicator = ProgressIndicatorFactory.create(context, ProgressStyle.STYLE_RING);
                progressIndicator.attachTo(this);

                applyProgressDrawable(progressIndicator, imageConfig);
            }

            ProgressListenerRegistry.addListener(progressListener);
        } else {
            ProgressListenerRegistry.removeListener(progressListener);
        }
    }

    private void applyProgressDrawable(ProgressIndicator progressIndicator, ImageConfig imageConfig) {
        // Follows the placeholder rules: bitmap resources and config drawables are reshaped, while
        // other resources are used unchanged; with no source at all the indicator receives a null
        // drawable.
        if (imageConfig.getImageStyle() == ImageStyle.ROUND || imageConfig.getImageStyle() == ImageStyle.CIRCLE) {
            Drawable drawable = null;

            if (imageConfig.getProgressResId() > 0) {
                Drawable originDrawable = resources.getDrawable(imageConfig.getProgressResId());
                if (originDrawable instanceof BitmapDrawable) {
                    Drawable progressDrawable = createStyledDrawable(imageConfig.getImageStyle() == ImageStyle.CIRCLE, (BitmapDrawable) originDrawable, imageConfig.getRadius(), imageConfig.getBorderColor(), imageConfig.getBorderWidth());
                    drawable = progressDrawable;
                } else {
                    drawable = getResources().getDrawable(imageConfig.getProgressResId());
                }
            } else if (imageConfig.getProgressDrawable() != null) {
                Drawable progressDrawable = createStyledDrawable(imageConfig.getImageStyle() == ImageStyle.CIRCLE, imageConfig.getProgressDrawable(), imageConfig.getRadius(), imageConfig.getBorderColor(), imageConfig.getBorderWidth());
                drawable = progressDrawable;
            }

            progressIndicator.setDrawable(drawable);
            return;
        }
        Drawable drawable = null;

        if (imageConfig.getProgressResId() > 0) {
            drawable = getResources().getDrawable(imageConfig.getProgressResId());
        } else if (imageConfig.getProgressDrawable() != null) {
            drawable = imageConfig.getProgressDrawable();
        }

        progressIndicator.setDrawable(drawable);
    }

    /**
     * The factory result is cast to StyledDrawable, so the factory has to produce one for a bitmap
     * input.
     */
    private Drawable createStyledDrawable(boolean isCircle, BitmapDrawable drawable, float borderRadius, @ColorInt int color, float borderWidth) {
        StyledDrawable styledDrawable = (StyledDrawable) StyledDrawableFactory.create(resources, drawable);
        applyStyle(isCircle, styledDrawable, borderRadius, color, borderWidth);

        return (Drawable) styledDrawable;
    }

    /**
     * Colour drawables are converted rather than wrapped by the factory, then styled the same way.
     */
    private Drawable createStyledDrawable(boolean isCircle, ColorDrawable drawable, float borderRadius, @ColorInt int color, float borderWidth) {
        StyledDrawable colorDrawable = ColorDrawableConverter.convert(drawable);
        applyStyle(isCircle, colorDrawable, borderRadius, color, borderWidth);

        return (Drawable) colorDrawable;
    }

    private StyledDrawable applyStyle(boolean isCircle, final StyledDrawable styledDrawable, float borderRadius, @ColorInt int color, float borderWidth) {
        styledDrawable.setCircle(isCircle);
        // Border width and corner radius arrive in dp and are converted to pixels with the view's
        // context.
        styledDrawable.setBorder(color, DensityUtils.dp2px(context, borderWidth));
        styledDrawable.setCornerRadius(DensityUtils.dp2px(context, borderRadius));

        return styledDrawable;
    }

    /**
     * One instance is reused for every post; each run reads the latest stored value, so quick
     * successive posts may show only the newest progress.
     */
    private class ProgressRunnable implements Runnable {
        private float progress;

        public void setProgress(float progress) {
            this.progress = progress;
        }

        @Override
        public void run() {
            if (progressIndicator != null) {
                progressIndicator.setProgress(progress);
            }
        }
    }

    /**
     * Held in a single final field so the registry add and remove calls in setImageProgress refer
     * to the same object.
     */
    private final ProgressListener progressListener = new ProgressListener() {
        @Override
        public void onProgress(String url, final long bytesRead, final long contentLength) {
            if (!attached) {
                return;
            }

            // Guards the division below; a zero length posts no update.
            if (contentLength == 0) {
                return;
            }

            // Only downloads for the URL of the stored config update the indicator; callbacks for
            // any other URL are ignored.
            if (imageConfig != null
                    && imageConfig.getUrl() != null
                    && imageConfig.getUrl().equals(url)
                    && progressRunnable != null
                    && handler != null) {
                // Byte counts become a fraction, so 2048 of 8192 bytes gives 0.25, which the
                // runnable applies on the handler's thread.
                float progress = (float) bytesRead / contentLength;
                progressRunnable.setProgress(progress);
                handler.post(progressRunnable);
            }
        }
    };
}
