/*
 * Builds a Glide request for animated GIFs as a fluent chain. A static with picks the Glide
 * request manager tied to a view, context, activity or fragment. The load methods and setListener
 * then swap the held builder for the one Glide returns. into starts the request on an ImageView.
 * Listener callbacks are bridged to ImageListener, with each decoded GifDrawable wrapped in a
 * GifWrapper so callers can set the loop count or start it.
 */
package cc.zenbefen.dongjia.imageloadernew;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

/**
 * A Gif Loader, which is a wrapper of {@link com.bumptech.glide.RequestBuilder} for gif resources.
 *
 * Use this method like this for a gif image:
 *
 * <pre>
 *     GifLoader.with(imageView)
 *          .load(url)
 *          .into(imageView)
 * </pre>
 */
public class GifLoader {

    /**
     * Reassigned by every chained call because Glide builder methods return the builder to use
     * next, so a result that is not stored back would be lost.
     */
    private com.bumptech.glide.RequestBuilder<com.bumptech.glide.load.resource.gif.GifDrawable> requestBuilder;

    private GifLoader(com.bumptech.glide.RequestManager requestManager) {
        // asGif makes the request produce a GifDrawable, the type the listener bridge and
        // GifWrapper expect.
        this.requestBuilder = requestManager.asGif();
    }

    public static GifLoader with(View view) {
        return new GifLoader(com.bumptech.glide.Glide.with(view));
    }

    public static GifLoader with(Context context) {
        return new GifLoader(com.bumptech.glide.Glide.with(context));
    }

    public static GifLoader with(Activity activity) {
        return new GifLoader(com.bumptech.glide.Glide.with(activity));
    }

    public static GifLoader with(FragmentActivity fragmentActivity) {
        return new GifLoader(com.bumptech.glide.Glide.with(fragmentActivity));
    }

    public static GifLoader with(Fragment fragment) {
        return new GifLoader(com.bumptech.glide.Glide.with(fragment));
    }

    public GifLoader load(String string){
        // Glide keeps only the last model, so a later load call on the same loader replaces this
        // one.
        requestBuilder = requestBuilder.load(string); //加载图片的URL：
        return this;
    }

    public GifLoader load(int drawableId){
        requestBuilder = requestBuilder.load(drawableId);
        return this;
    }

    public GifLoader load(Uri uri){
        requestBuilder = requestBuilder.load(uri);
        return this;
    }

    /**
     * Glide's listener() replaces any listener set before, so only the last setListener call takes
     * effect.
     */
    public GifLoader setListener(ImageListener<GifWrapper> imageListener){
        requestBuilder = requestBuilder.listener(new com.bumptech.glide.request.RequestListener<com.bumptech.glide.load.resource.gif.GifDrawable>() {
            @Override
            public boolean onLoadFailed(GlideException e,
                                        Object model,
                                        Target<com.bumptech.glide.load.resource.gif.GifDrawable> target,
                                        boolean isFirstResource) {
                // The boolean passes straight through; returning true tells Glide the failure is
                // handled, so the target does not get the error drawable.
                return imageListener.onLoadFailed(e, model, isFirstResource);
            }

            @Override
            public boolean onResourceReady(com.bumptech.glide.load.resource.gif.GifDrawable resource,
                                           Object model,
                                           Target<com.bumptech.glide.load.resource.gif.GifDrawable> target,
                                           DataSource dataSource,
                                           boolean isFirstResource) {
                // A fresh wrapper is made for each ready callback; returning true keeps Glide from
                // setting the GIF on the ImageView.
                return imageListener.onResourceReady(new GifWrapper(resource), model, isFirstResource);
            }
        });

        return this;
    }

    /**
     * Nothing is requested before this call; the request then follows the lifecycle of whatever
     * was passed to with.
     */
    public void into(ImageView image){
        requestBuilder.into(image);
    }

}
