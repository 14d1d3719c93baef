/*
 * Displays images in an ImageView by building a Glide request and layering settings read from
 * layout attributes onto it. The constructors parse the XML attributes once into fields:
 * placeholder, error image, animation flag, and one bitmap transformation chosen by an integer
 * type. If an imageResource attribute exists, loading starts at once. Each source setter replaces
 * imageRequest with a fresh Glide load and calls showImage, which runs applyRequestOptions before
 * handing the builder to into(this). Scale and size setters only store options, so they take
 * effect on the next load call.
 */
package cc.zenbefen.dongjia.imageloadernew.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import cc.zenbefen.dongjia.imageloadernew.R;
import cc.zenbefen.dongjia.imageloadernew.transform.RoundedCornersTransform;
import cc.zenbefen.dongjia.imageloadernew.transform.RoundedBorderTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * An ImageView that loads its image through Glide and applies the placeholder, error image,
 * animation and transformation settings given as XML attributes.
 * <p>
 * Sample in xml layout:
 * <p>
 * <cc.zenbefen.dongjia.imageloadernew.widget.GlideImageView
 * android:id="@+id/image_view"
 * app:imageResource="@drawable/default_image"
 * app:placeholderImageResource="@drawable/default_image"
 * app:errorImageResource="@drawable/error_image"
 * app:noAnimation="true"
 * app:roundedCornerRadius="6dp"
 * app:borderWidth="2dp"
 * app:borderColor="@color/colorAccent"
 * app:blurRadius="4"
 * app:blurSampling="4"
 * android:layout_width="wrap_content"
 * android:layout_height="wrap_content" />
 */
public class GlideImageView extends ImageView {
    /**
     * Current Glide builder; null until a source is set by attribute or setter, and while null
     * showImage does nothing.
     */
    private RequestBuilder<Drawable> imageRequest;
    /**
     * Zero means unset, the value getResourceId returns for a missing reference; only ids above
     * zero are applied.
     */
    private int placeholderResId = 0;
    private int errorResId = 0;
    /**
     * When true the request gets no animation; otherwise a cross-fade transition is added on every
     * load.
     */
    private boolean noAnimation = false;
    /**
     * Attribute value choosing the transformation: 0 none, 1 rounded corners with border, 2 circle
     * with border, 3 built from the blur values; any other value leaves transformation null.
     */
    private int transformationType = 0;

    /**
     * Built once in parseAttributes and reused for every later load; null means no bitmap
     * transformation.
     */
    private BitmapTransformation transformation = null;
    /**
     * Pixel radius, read only for transformation type 1.
     */
    private int roundedCornerRadius = 0;
    /**
     * Pixel width, read for types 1 and 2 and kept at 0 otherwise.
     */
    private int borderWidth = 0;
    /**
     * Border colour for types 1 and 2, white unless the borderColor attribute gives another.
     */
    private int borderColor = Color.parseColor("#FFFFFF");

    /**
     * Both blur values default to 1 and are read only for type 3.
     */
    private int blurRadius = 1;
    private int blurSampling = 1;

    /**
     * Scale option stored by setCenterCrop and the similar setters; it stays for every later load
     * until another setter replaces it.
     */
    private RequestOptions requestOptions = null;//change image layout
    /**
     * Fixed target size from setOverrideSize, applied after the scale option on every later load.
     */
    private RequestOptions sizeOptions = null;

    /**
     * Code-created views have no attributes, so parseAttributes returns at once: nothing loads and
     * all settings keep their defaults.
     */
    public GlideImageView(Context context) {
        super(context);
        parseAttributes(context, null);
    }

    /**
     * Inflation path: layout attributes are parsed and, if an image resource is given, loading
     * starts right away.
     */
    public GlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
    }

    public GlideImageView(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(context, attrs);
    }

    public GlideImageView(Context context, AttributeSet attrs,
                          int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr,
                defStyleRes);
        parseAttributes(context, attrs);
    }

    /**
     * Reads each attribute only when hasValue reports it present, so absent ones keep field
     * defaults. Radius is read only for type 1, border values for types 1 and 2, blur values for
     * type 3; for example type 2 with roundedCornerRadius set ignores the radius. An exception
     * stops reading the rest, is printed, and the array is still recycled and showImage still
     * runs.
     */
    private void parseAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.GlideImageView);
            try {
                // get use glide.load options
                if (typedArray.hasValue(R.styleable.GlideImageView_imageResource)) {
                    int resId = typedArray.getResourceId(R.styleable.GlideImageView_imageResource, 0);
                    // The request is only built here; the load itself starts in showImage after
                    // parsing finishes.
                    imageRequest = Glide.with(getContext()).load(resId);
                }

                // check placeholder for imageView
                if (typedArray.hasValue(R.styleable.GlideImageView_placeholderImageResource)) {
                    placeholderResId = typedArray.getResourceId(R.styleable.GlideImageView_placeholderImageResource, 0);
                }

                // check error images for imageView
                if (typedArray.hasValue(R.styleable.GlideImageView_errorImageResource)) {
                    errorResId = typedArray.getResourceId(R.styleable.GlideImageView_errorImageResource, 0);
                }

                // check dontAnimation for imageview
                if (typedArray.hasValue(R.styleable.GlideImageView_noAnimation)) {
                    noAnimation = typedArray.getBoolean(R.styleable.GlideImageView_noAnimation, false);
                }

                // check transformation type
                if (typedArray.hasValue(R.styleable.GlideImageView_transformation)) {
                    transformationType = typedArray.getInt(R.styleable.GlideImageView_transformation, 0);
                }
                if (transformationType == 0) {//default
                    transformation = null;
                }
                // rounded transformation
                if (transformationType == 1) {
                    if (typedArray.hasValue(R.styleable.GlideImageView_roundedCornerRadius)) {
                        // getDimensionPixelSize converts to whole pixels, e.g. 6dp at density 2
                        // gives 12.
                        roundedCornerRadius = typedArray.getDimensionPixelSize(R.styleable.GlideImageView_roundedCornerRadius, 0);
                    }

                    if (typedArray.hasValue(R.styleable.GlideImageView_borderWidth)) {
                        borderWidth = typedArray.getDimensionPixelSize(R.styleable.GlideImageView_borderWidth, 0);
                    }

                    if (typedArray.hasValue(R.styleable.GlideImageView_borderColor)) {
                        borderColor = typedArray.getColor(R.styleable.GlideImageView_borderColor, Color.parseColor("#FFFFFF"));
                    }

                    RoundedBorderTransformation t = new RoundedBorderTransformation();
                    t.setBorderColor(borderColor);
                    t.setBorderWidth(borderWidth);
                    // The same radius is set whether or not a border width was given; with width 0
                    // only the corners are rounded.
                    t.setCornerRadius((float) roundedCornerRadius);
                    t.setCircle(false);
                    transformation = t;
                }

                // circle transformation
                if (transformationType == 2) {
                    if (typedArray.hasValue(R.styleable.GlideImageView_borderWidth)) {
                        borderWidth = typedArray.getDimensionPixelSize(R.styleable.GlideImageView_borderWidth, 0);
                    }

                    if (typedArray.hasValue(R.styleable.GlideImageView_borderColor)) {
                        borderColor = typedArray.getColor(R.styleable.GlideImageView_borderColor, Color.parseColor("#FFFFFF"));
                    }

                    RoundedBorderTransformation t = new RoundedBorderTransformation();
                    t.setBorderColor(borderColor);
                    t.setBorderWidth(borderWidth);
                    // Circle mode sets no corner radius, so roundedCornerRadius plays no part
                    // here.
                    t.setCircle(true);
                    transformation = t;
                }

                // blur transformation
                if (transformationType == 3) {
                    if (typedArray.hasValue(R.styleable.GlideImageView_blurRadius)) {
                        blurRadius = typedArray.getInt(R.styleable.GlideImageView_blurRadius, 1);
                    }
                    if (typedArray.hasValue(R.styleable.GlideImageView_blurSampling)) {
                        blurSampling = typedArray.getInt(R.styleable.GlideImageView_blurSampling, 1);
                    }
                    // With no blur attributes this is built with radius 1 and sampling 1.
                    transformation = new RoundedCornersTransform(getContext(), blurRadius, blurSampling);
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Recycling in finally returns the TypedArray even when reading failed; it must
                // not be touched after this.
                typedArray.recycle();
            }

            // show image
            showImage();
        }
    }

    /**
     * Each source setter discards the previous builder and starts a fresh request, so the stored
     * options are applied exactly once to each new load.
     */
    public void setImageUrl(String url) {
        imageRequest = Glide.with(getContext()).load(url);
        showImage();
    }

    @Override
    public void setImageResource(int resId) {
        // Overrides ImageView's own method, so resource images also go through Glide and get the
        // placeholder, transformation and animation settings.
        imageRequest = Glide.with(getContext()).load(resId);
        showImage();
    }

    public void setImageFile(File file) {
        imageRequest = Glide.with(getContext()).load(file);
        showImage();
    }

    public void setImageUri(Uri uri) {
        imageRequest = Glide.with(getContext()).load(uri);
        showImage();
    }

    // scale options applied to the next request
    public void setCenterCrop() {
      requestOptions = RequestOptions.centerCropTransform();
    }

    public void setFitCenter() {
      requestOptions = RequestOptions.fitCenterTransform();
    }

    public void setCircleCrop() {
      requestOptions = RequestOptions.circleCropTransform();
    }

    public void setCenterInside() {
      requestOptions = RequestOptions.centerInsideTransform();
    }

    /**
     * Width and height are in pixels and apply from the next load onward, not to the image already
     * shown.
     */
    public void setOverrideSize(int width, int hight) {
      sizeOptions = RequestOptions.overrideOf(width, hight);
    }

    /**
     * Options must be applied before into, because into starts the load with whatever the builder
     * holds at that moment.
     */
    private void showImage() {
        applyRequestOptions();

        if (imageRequest != null) {
            imageRequest.into(this);
        }
    }

    //config images request build according the attributes and loader configuration
    private void applyRequestOptions() {
        // Without a source there is nothing to configure.
        if (imageRequest == null) {
            return;
        }

        // apply animation
        if (noAnimation) {
            // Each apply or transition returns a builder that is stored back, so the steps below
            // accumulate on the same request.
            imageRequest = imageRequest.apply(RequestOptions.noAnimation());
        } else {
            imageRequest = imageRequest.transition(DrawableTransitionOptions.withCrossFade());
        }

        // apply transformation
        if (transformation != null) {
            // Once a transformation is set, Glide's into(ImageView) no longer adds its own
            // transform for the view's scale type.
            imageRequest = imageRequest.apply(RequestOptions.bitmapTransform(transformation));
        }

        //placeholder
        if (placeholderResId > 0) {
            // Placeholder and error ids below 1 are treated as unset and skipped.
            imageRequest = imageRequest.apply(RequestOptions.placeholderOf(placeholderResId));
        }

        // apply error image
        if (errorResId > 0) {
            imageRequest = imageRequest.apply(RequestOptions.errorOf(errorResId));
        }

        //apply changed layout
        if (requestOptions != null) {
            // Applied last so the scale and size options are merged on top of the attribute-driven
            // ones.
            imageRequest = imageRequest.apply(requestOptions);
        }
        if (sizeOptions != null) {
            imageRequest = imageRequest.apply(sizeOptions);
        }
    }
}
