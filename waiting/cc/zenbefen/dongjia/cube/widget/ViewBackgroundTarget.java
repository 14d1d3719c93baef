package cc.zenbefen.dongjia.cube.widget;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.a.f_2;

/**
 * 设置为view的背景
 */
public class ViewBackgroundTarget extends f_2<View, Drawable> implements com.bumptech.glide.request.b.f_2.a_2 {
    /**
     * Holds the drawable started by startAnimatable so that b() and c() can start and stop it.
     * Null when the last resource was not Animatable.
     */
    private Animatable animatable;

    public ViewBackgroundTarget(View view) {
        super(view);
    }

    @Override
    protected void d(Drawable placeholder) {
        a.setBackground(placeholder);
    }

    @Override
    public void b(Drawable errorDrawable) {
        a.setBackground(errorDrawable);
    }

    @Override
    public void a(Drawable resource, com.bumptech.glide.request.b.f_2<? super Drawable> transition) {
        // When transition is null or a(...) returns false, the background is set here. Otherwise
        // only the animation is started.
        if (transition == null || !transition.a(resource, this)) {
            applyResource(resource);
        } else {
            startAnimatable(resource);
        }
    }

    @Override
    public Drawable a() {
        return a.getBackground();
    }

    @Override
    public void e(Drawable placeholder) {
        a.setBackground(placeholder);
    }

    @Override
    public void b() {
        if (animatable != null) animatable.start();
    }

    @Override
    public void c() {
        if (animatable != null) animatable.stop();
    }

    @Override
    protected void f(Drawable errorDrawable) {
        a.setBackground(errorDrawable);
    }

    private void applyResource(Drawable resource) {
        a.setBackground(resource);
        startAnimatable(resource);
    }

    private void startAnimatable(Drawable resource) {
        if (resource instanceof Animatable) {
            animatable = (Animatable) resource;
            animatable.start();
        } else {
            // Clearing the field keeps b() and c() from acting on a previous resource.
            animatable = null;
        }
    }
}
