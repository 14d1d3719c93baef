/*
 * Wraps a Glide drawable request in a fluent builder. A static with returns a shared
 * EmptyImageLoader when the owning activity is destroyed or a fragment is detached, and that
 * loader never starts a load. String loads resolve or resize the URL against the configured base
 * URL before Glide sees it. Option methods store back the builder Glide returns, while shape
 * transformations are only kept in fields. Every into combines those fields in
 * applyTransformations before it starts the request. Static helpers block for a drawable, file or
 * bitmap, and the cache methods clear Glide's memory and disk caches on the threads Glide
 * requires.
 */
package cc.zenbefen.dongjia.imageloadernew;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.concurrent.ExecutionException;

import cc.zenbefen.dongjia.imageloadernew.target.ImageTarget;
import cc.zenbefen.dongjia.imageloadernew.transform.RoundedBorderTransformation;
import cc.zenbefen.dongjia.imageloadernew.transform.RoundedCornersTransform;

/**
 * A wrapper of {@link com.bumptech.glide.RequestBuilder}, which provide
 * the resized delegate for the image url string.
 *
 * @see com.bumptech.glide.RequestManager
 */
public class ImageLoader {

    /**
     * Application context when built from a view, otherwise the context given; read only by
     * loadThumbnail for dp conversion, and null in EmptyImageLoader.
     */
    private Context context;

    // normal request builder.
    // actual working builder
    private com.bumptech.glide.RequestBuilder<Drawable> requestBuilder;
    // 变形
    private com.bumptech.glide.load.Transformation<Bitmap> transformation;
    // 额外变形
    private com.bumptech.glide.load.Transformation<Bitmap> extraTransformation;

    /**
     * A null request manager leaves requestBuilder null, as in EmptyImageLoader. The request
     * starts without an image (a later load sets it), so a loader given only a placeholder shows
     * that placeholder.
     */
    private ImageLoader(Context context, com.bumptech.glide.RequestManager requestManager) {
        this.context = context;
        if (requestManager != null) {
            this.requestBuilder = requestManager.asDrawable().load((Object) null);
        }
    }

    public static ImageLoader with(View view) {
        // Glide.with rejects destroyed activities, so the view's context is checked first and the
        // no-op loader is returned in that case.
        if (view.getContext() instanceof Activity && ((Activity) view.getContext()).isDestroyed()) return EmptyImageLoader.EMPTY;
        // The stored context is the application context, so the loader does not hold the view's
        // activity; Glide still binds the request to the view's lifecycle.
        return new ImageLoader(view.getContext().getApplicationContext(), com.bumptech.glide.Glide.with(view));
    }

    public static ImageLoader with(Context context) {
        // A context that is not an activity, such as the application context, skips the check.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) return EmptyImageLoader.EMPTY;
        return new ImageLoader(context, com.bumptech.glide.Glide.with(context));
    }

    public static ImageLoader with(Activity activity) {
        if (activity.isDestroyed()) return EmptyImageLoader.EMPTY;
        return new ImageLoader(activity, com.bumptech.glide.Glide.with(activity));
    }

    public static ImageLoader with(FragmentActivity fragmentActivity) {
        if (fragmentActivity.isDestroyed()) return EmptyImageLoader.EMPTY;
        return new ImageLoader(fragmentActivity, com.bumptech.glide.Glide.with(fragmentActivity));
    }

    public static ImageLoader with(Fragment fragment) {
        FragmentActivity fragmentActivity = fragment.getActivity();
        // Also rejects a fragment with no activity, or one whose activity is finishing; the host
        // activity becomes the stored context, while the request follows the fragment.
        if (fragmentActivity == null || fragmentActivity.isDestroyed() || fragmentActivity.isFinishing()) return EmptyImageLoader.EMPTY;
        return new ImageLoader(fragmentActivity, com.bumptech.glide.Glide.with(fragment));
    }

    public static Drawable loadDrawable(Context context, String url) throws ExecutionException, InterruptedException {
        // get() waits for the load, so these helpers belong on a background thread and report
        // failures as ExecutionException; the URL is used as given, with no base-URL resolution.
        return com.bumptech.glide.Glide.with(context).asDrawable().load(url).submit().get();
    }

    public static File loadFile(Context context, String url) throws ExecutionException, InterruptedException {
        return com.bumptech.glide.Glide.with(context).asFile().load(url).submit().get();
    }

    public static Bitmap loadBitmap(Fragment fragment, String url) throws ExecutionException, InterruptedException {
        return com.bumptech.glide.Glide.with(fragment).asBitmap().load(url).submit().get();
    }

    public static Bitmap loadBitmap(Context context, String url) throws ExecutionException, InterruptedException {
        return com.bumptech.glide.Glide.with(context).asBitmap().load(url).submit().get();
    }

    public ImageLoader loadThumbnail(String url, int sizeDp) {
        // The one size is used for both width and height.
        return loadThumbnail(url, sizeDp, sizeDp, true);
    }

    public ImageLoader loadThumbnail(String url, int widthDp, int heightDp) {
        return loadThumbnail(url, widthDp, heightDp, true);
    }

    public ImageLoader loadThumbnail(String url, int width, int height, boolean isDp) {
        // Relative paths ending in a known image extension get the base URL and a resize query on
        // the larger side. With isDp false, width 200 and height 120 turn "img/a.jpg" into base +
        // "img/a.jpg?x-oss-process=image/resize,s_200", and 1500 would be cut to s_1000 at the
        // default maxSize. http URLs and root paths pass through unchanged.
        url = ImageUrlHelper.resizeUrl(context, url, width, height, isDp);
        return setUrl(url);
    }

    public ImageLoader load(String url) {
        // null or empty gives ""; a relative path gets the base URL prepended, which throws if
        // BaseUrlConfig.init has not run.
        url = ImageUrlHelper.resolveUrl(url);
        return setUrl(url);
    }

    /**
     * Package-private hook that both string loads funnel through; EmptyImageLoader overrides it so
     * they do nothing there.
     */
    ImageLoader setUrl(String url) {
        Log.d("image", "image#url -> " + url);
        requestBuilder = requestBuilder.load(url); //加载图片的URL：
        return this;
    }

    public ImageLoader placeholder(int drawableId){
        // apply merges options into the builder; a later placeholder call replaces an earlier one,
        // whether it was given an id or a drawable.
        requestBuilder = requestBuilder.apply(com.bumptech.glide.request.RequestOptions.placeholderOf(drawableId));
        return this;
    }

    public ImageLoader load(int drawableId){
        requestBuilder = requestBuilder.load(drawableId);
        return this;
    }

    public ImageLoader load(Uri uri){
        requestBuilder = requestBuilder.load(uri);
        return this;
    }

    public ImageLoader error(int drawableId) {
        requestBuilder = requestBuilder.apply(com.bumptech.glide.request.RequestOptions.errorOf(drawableId));
        return this;
    }

    public ImageLoader placeholderColor(String color) {
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for text it cannot parse.
        ColorDrawable drawable = new ColorDrawable(Color.parseColor(color));
        requestBuilder = requestBuilder.apply(com.bumptech.glide.request.RequestOptions.placeholderOf(drawable));
        return this;
    }

    public ImageLoader placeholder(Drawable drawable){
        requestBuilder = requestBuilder.apply(com.bumptech.glide.request.RequestOptions.placeholderOf(drawable));
        return this;
    }

    public ImageLoader fallback(int drawableId) {
        // Glide shows the fallback for a null model; load(String) turns null into "", so a null
        // string URL does not reach this case.
        requestBuilder = requestBuilder.apply(new com.bumptech.glide.request.RequestOptions().fallback(drawableId));
        return this;
    }

    public ImageLoader error(Drawable drawable) {
        requestBuilder = requestBuilder.apply(com.bumptech.glide.request.RequestOptions.errorOf(drawable));
        return this;
    }

    /**
     * 若需要裁剪请使用这一行代码
     *
     * @return this
     */
    public ImageLoader centerCrop() {
        // Only stored until into. centerCrop, fitCenter, centerInside and circleCrop share this
        // field, so the last one called wins.
        this.transformation = new CenterCrop();
        return this;
    }

    public ImageLoader fitCenter() {
        this.transformation = new FitCenter();
        return this;
    }

    public ImageLoader centerInside() {
        this.transformation = new CenterInside();
        return this;
    }

    public ImageLoader circleCrop() {
        this.transformation = new CircleCrop();
        return this;
    }

    // 设置宽高
    public ImageLoader override(int width, int height) {
        // Sizes are in pixels and fix the decoded size instead of the view's measured size.
        requestBuilder = requestBuilder.apply(com.bumptech.glide.request.RequestOptions.overrideOf(width, height));
        return this;
    }

    public ImageLoader blur(Context context, int radius, int sampling) {
        // Stores a RoundedCornersTransform from radius and sampling as the extra transformation,
        // replacing any roundCorners or other blur choice made before.
        this.extraTransformation = new RoundedCornersTransform(context, radius, sampling);
        return this;
    }

    /*
    可以使视图圆角
     ------------------------------------------
            /                         \       |
           |                           |      |
           |                           |      |
            \                         /       |
             ---------------------------------
     */
    public ImageLoader roundCorners(int radiusDP) {
        // Same radius on every corner, with border color -1 and border width 0.
        return roundCorners(-1, 0.0F, radiusDP);
    }

    public ImageLoader roundCorners(int borderColor, int borderWidthDP, int radiusDP) {
        return roundCorners(borderColor, (float) borderWidthDP, (float) radiusDP);
    }

    public ImageLoader roundCorners(int leftRadiusDP, int topRadiusDP, int rightRadiusDP, int bottomRadiusDP) {
        // Goes to the six-argument form, keeping the left, top, right, bottom order.
        return roundCorners(-1, 0, leftRadiusDP, topRadiusDP, rightRadiusDP, bottomRadiusDP);
    }

    // 圆角
    public ImageLoader roundCorners(float radiusDP) {
        return roundCorners(-1, 0, radiusDP);
    }

    public ImageLoader roundCorners(int borderColor, float borderWidthDp, float radiusDP) {
        return roundCorners(borderColor, borderWidthDp, radiusDP, radiusDP, radiusDP, radiusDP);
    }

    public ImageLoader roundCorners(int borderColor, float borderWidthDp, float leftRadiusDP, float topRadiusDP, float rightRadiusDP, float bottomRadiusDP) {
        RoundedBorderTransformation transformation = new RoundedBorderTransformation();
        transformation.setBorderColor(borderColor);
        transformation.setBorderWidth(borderWidthDp);
        // The four radii are stored at indexes 0, 1, 3 and 2 for left, top, right and bottom, in
        // that order.
        transformation.setCornerRadius(0, leftRadiusDP);
        transformation.setCornerRadius(1, topRadiusDP);
        transformation.setCornerRadius(3, rightRadiusDP);
        transformation.setCornerRadius(2, bottomRadiusDP);
        transformation.setOval(false);
        // Replaces any extra transformation set earlier by blur or another roundCorners call.
        this.extraTransformation = transformation;
        return this;
    }

    public ImageLoader blur(int color, float width) {
        RoundedBorderTransformation transformation = new RoundedBorderTransformation();
        transformation.setBorderColor(color);
        transformation.setBorderWidth(width);
        // Border color and width only, with the oval flag on and no corner radii set.
        transformation.setOval(true);
        this.extraTransformation = transformation;
        return this;
    }

    public com.bumptech.glide.RequestBuilder<Drawable> getRequestBuilder() {
        // Transformations are not in this builder yet; applyTransformations adds them only when
        // into runs.
        return requestBuilder;
    }

    public void into(ImageView image){
        // Must come before the request starts; shape methods called after into do not affect it.
        applyTransformations();
        requestBuilder.into(image);
    }

    @Deprecated
    public void into(com.bumptech.glide.request.target.CustomTarget target){
        applyTransformations();
        requestBuilder.into(target);
    }

    public void into(ImageTarget<Drawable> target){
        applyTransformations();
        // Adapter that forwards each Glide callback to the ImageTarget; the transition argument is
        // dropped.
        requestBuilder.into(new com.bumptech.glide.request.target.CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                target.onResourceReady(resource);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                target.onLoadCleared(placeholder);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // The super calls keep CustomTarget's own handling before the caller is told.
                super.onLoadFailed(errorDrawable);
                target.onLoadFailed(errorDrawable);
            }

            @Override
            public void onLoadStarted(Drawable placeholderDrawable) {
                super.onLoadStarted(placeholderDrawable);
                target.onLoadStarted(placeholderDrawable);
            }
        });
    }

    public ImageLoader setListener(ImageListener<Drawable> imageListener){
        // Replaces any earlier listener; returning true from a callback stops Glide from
        // delivering the resource or the error drawable to the target.
        requestBuilder = requestBuilder.listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e,
                                        Object model,
                                        Target<Drawable> target,
                                        boolean isFirstResource) {
                return imageListener.onLoadFailed(e, model, isFirstResource);
            }

            @Override
            public boolean onResourceReady(Drawable resource,
                                           Object model,
                                           Target<Drawable> target,
                                           DataSource dataSource,
                                           boolean isFirstResource) {
                return imageListener.onResourceReady(resource, model, isFirstResource);
            }
        });

        return this;
    }

    private void applyTransformations() {
        // With both fields set, the shape runs first and the extra one works on its output; for
        // example, a centerCrop bitmap then gets rounded corners.
        if (transformation != null && extraTransformation != null) {
            com.bumptech.glide.load.MultiTransformation<Bitmap> multi = new com.bumptech.glide.load.MultiTransformation<>(transformation, extraTransformation);
            requestBuilder = requestBuilder.apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(multi));
        } else if (transformation != null) {
            requestBuilder = requestBuilder.apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(transformation));
        } else if (extraTransformation != null) {
            requestBuilder = requestBuilder.apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(extraTransformation));
        }
    }

    public ImageLoader circleCropImage() {
        // Sets only a cross-fade transition; no crop or transformation is added.
        requestBuilder = requestBuilder.transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade());
        return this;
    }

    public ImageLoader noAnimation() {
        // Glide's dontAnimate option: animated sources decode as still images and no transition is
        // played.
        requestBuilder = requestBuilder.apply(com.bumptech.glide.request.RequestOptions.noAnimation());
        return this;
    }

    public ImageLoader dontAnimate() {
        return noAnimation();
    }

    public ImageLoader animate() {
        // Cross-fade from the placeholder to the loaded image, using Glide's default duration.
        requestBuilder = requestBuilder.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade());
        return this;
    }

    /**
     * Decodes a still bitmap (a gif shows its first frame); the result still reaches the target
     * as a drawable.
     */
    public ImageLoader asBitmap() {
        requestBuilder = requestBuilder.apply(com.bumptech.glide.request.RequestOptions.decodeTypeOf(Bitmap.class));
        return this;
    }

    public ImageLoader asDrawable() {
        // The constructor already made the builder produce drawables, so nothing changes.
        return this;
    }

    /**
     * Shows the same model at width x height pixels while the full image loads; call it after
     * load.
     */
    public ImageLoader thumbnail(int width, int height) {
        // The clone copies the model and options set so far and only overrides the size. Shape
        // transformations are added to the main request later, at into time, so the thumbnail does
        // not have them. For example, thumbnail(100, 100) after load(url) first shows the same URL
        // decoded at 100x100 pixels.
        requestBuilder = requestBuilder.thumbnail(requestBuilder.clone().apply(com.bumptech.glide.request.RequestOptions.overrideOf(width, height)));
        return this;
    }

    /**
     * The memory clear always runs on the main thread, posted there when called off it. The disk
     * clear runs inline off the main looper, but on a new thread when called from the main
     * looper. Any exception is printed and swallowed.
     */
    public void clearCache(Context context) {
        // on the main thread the disk cache is cleared in a separate thread
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                com.bumptech.glide.Glide.get(context).clearMemory();
                new Thread(() -> {
                    clearDiskCacheInBackground(context);
                }).start();
            } else {
                // Glide requires clearMemory on the main thread and clearDiskCache off it, which
                // is why each branch splits the work this way.
                new Handler(Looper.getMainLooper()).post(() -> com.bumptech.glide.Glide.get(context).clearMemory());
                com.bumptech.glide.Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void clearDiskCacheInBackground(Context context) {
        com.bumptech.glide.Glide.get(context).clearDiskCache();
    }

    public void clearDiskCache(Context context) {
        // Returns at once; the clear finishes later on its own thread, whatever thread called
        // this.
        new Thread(() -> clearDiskCacheInBackground(context)).start();
    }

    public void clearMemory(Context context) {
        // Glide's clearMemory must run on the main thread; clearCache handles callers on other
        // threads.
        com.bumptech.glide.Glide.get(context).clearMemory();
    }

    /**
     * The builder is null here, so every inherited method that would touch it is overridden to
     * return this or do nothing; any new builder method needs an override too. getRequestBuilder
     * returns null on this loader.
     */
    protected static class EmptyImageLoader extends ImageLoader {

        /**
         * One instance shared by every caller; shape fields set on it through centerCrop or
         * roundCorners persist but are never applied.
         */
        final static EmptyImageLoader EMPTY = new EmptyImageLoader(null);

        private EmptyImageLoader(com.bumptech.glide.RequestManager requestManager) {
            super(null, requestManager);
        }

        @Override
        public ImageLoader placeholder(int drawableId) {
            return this;
        }

        @Override
        public ImageLoader override(int width, int height) {
            return this;
        }

        @Override
        public ImageLoader blur(Context context, int radius, int sampling) {
            return this;
        }

        @Override
        public ImageLoader placeholder(Drawable drawable) {
            return this;
        }

        @Override
        public ImageLoader load(Uri uri) {
            return this;
        }

        @Override
        public ImageLoader setListener(ImageListener<Drawable> imageListener) {
            return this;
        }

        @Override
        public void into(ImageView image) {}

        @Override
        public void into(com.bumptech.glide.request.target.CustomTarget target) {}

        @Override
        public void into(ImageTarget<Drawable> target) {}

        @Override
        public ImageLoader error(int drawableId) {
            return this;
        }

        @Override
        public ImageLoader error(Drawable drawable) {
            return this;
        }

        @Override
        ImageLoader setUrl(String url) {
            return this;
        }

        @Override
        public ImageLoader fallback(int drawableId) {
            return this;
        }

        @Override
        public ImageLoader placeholderColor(String color) {
            return this;
        }

        @Override
        public ImageLoader circleCropImage() {
            return this;
        }

        @Override
        public ImageLoader noAnimation() {
            return this;
        }

        @Override
        public ImageLoader load(int drawableId) {
            return this;
        }

        @Override
        public ImageLoader animate() {
            return this;
        }

        @Override
        public ImageLoader asBitmap() {
            return this;
        }

        @Override
        public ImageLoader thumbnail(int width, int height) {
            return this;
        }
    }
}
