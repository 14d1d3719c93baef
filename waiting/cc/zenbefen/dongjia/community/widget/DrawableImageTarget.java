package cc.zenbefen.dongjia.community.widget;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.a.e_2;
import com.bumptech.glide.request.b.f_2;

/**
 * Every overridden callback below puts the drawable it receives onto the single ImageView given
 * here. Width and height go unchanged to the superclass constructor.
 */
public class DrawableImageTarget extends e_2<Drawable> {
    private ImageView imageView;

    public DrawableImageTarget(ImageView imageView, int width, int height) {
        super(width, height);
        this.imageView = imageView;
    }

    @Override
    public void a(Drawable resource, f_2<? super Drawable> transition) {
        imageView.setImageDrawable(resource);
    }

    @Override
    public void c(Drawable placeholder) {
        imageView.setImageDrawable(placeholder);
    }

    @Override
    public void a(Drawable errorDrawable) {
        super.a(errorDrawable);
        imageView.setImageDrawable(errorDrawable);
    }

    @Override
    public void b(Drawable errorDrawable) {
        super.b(errorDrawable);
        imageView.setImageDrawable(errorDrawable);
    }
}
