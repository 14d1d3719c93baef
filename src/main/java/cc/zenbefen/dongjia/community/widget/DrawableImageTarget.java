/*
 * A Glide CustomTarget with a fixed requested size. It puts each drawable Glide hands over
 * straight into the wrapped ImageView: the loaded image, the drawable given on clear or start, and
 * the error drawable on failure.
 */
package cc.zenbefen.dongjia.community.widget;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class DrawableImageTarget extends CustomTarget<Drawable> {
    private ImageView imageView;

    public DrawableImageTarget(ImageView imageView, int width, int height) {
        // Glide loads the image at this width and height, not at the view's measured size.
        super(width, height);
        this.imageView = imageView;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        imageView.setImageDrawable(resource);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        imageView.setImageDrawable(placeholder);
    }

    @Override
    public void onLoadStarted(Drawable errorDrawable) {
        super.onLoadStarted(errorDrawable);
        // Glide passes the placeholder, which may be null, to onLoadStarted, so the view shows it
        // while loading.
        imageView.setImageDrawable(errorDrawable);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        imageView.setImageDrawable(errorDrawable);
    }
}
