package cc.zenbefen.dongjia.cube.widget;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.target.CustomViewTarget;

/**
 * 设置为view的背景
 */
public class ViewBackgroundTarget extends CustomViewTarget<View, Drawable> implements com.bumptech.glide.request.transition.Transition.ViewAdapter {
    /**
     * Holds the drawable started by startAnimatable so that onStart() and onStop() can start and stop it.
     * Null when the last resource was not Animatable.
     */
    private Animatable animatable;

    public ViewBackgroundTarget(View view) {
        super(view);
    }

    @Override
    protected void onResourceCleared(Drawable placeholder) {
        view.setBackground(placeholder);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        view.setBackground(errorDrawable);
    }

    @Override
    public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
        // When transition is null or transition(...) returns false, the background is set here. Otherwise
        // only the animation is started.
        if (transition == null || !transition.transition(resource, this)) {
            applyResource(resource);
        } else {
            startAnimatable(resource);
        }
    }

    @Override
    public Drawable getCurrentDrawable() {
        return view.getBackground();
    }

    @Override
    public void setDrawable(Drawable placeholder) {
        view.setBackground(placeholder);
    }

    @Override
    public void onStart() {
        if (animatable != null) animatable.start();
    }

    @Override
    public void onStop() {
        if (animatable != null) animatable.stop();
    }

    @Override
    protected void onResourceLoading(Drawable errorDrawable) {
        view.setBackground(errorDrawable);
    }

    private void applyResource(Drawable resource) {
        view.setBackground(resource);
        startAnimatable(resource);
    }

    private void startAnimatable(Drawable resource) {
        if (resource instanceof Animatable) {
            animatable = (Animatable) resource;
            animatable.start();
        } else {
            // Clearing the field keeps onStart() and onStop() from acting on a previous resource.
            animatable = null;
        }
    }
}
