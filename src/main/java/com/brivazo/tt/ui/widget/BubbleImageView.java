/*
 * Loads an image URL into this view with Glide as a Bitmap, reporting start, success, failure and
 * cancellation to an optional ImageLoadingCallback. Each new load first clears the previous
 * target, so a slow earlier request cannot overwrite a newer image when the view is reused in a
 * list. Clearing can fire onLoadCleared on the old target and, with it, a cancel callback for the
 * old URL. Both public entry points end in load, which chooses between the original image size and
 * a fixed target size.
 */
package com.brivazo.tt.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 聊天气泡里的图片，加载过程通过 ImageLoadingCallback 回调
 */
public class BubbleImageView extends AppCompatImageView {

    private ImageLoadingCallback callback;

    /**
     * The target of the latest load, kept so the next load can cancel it.
     */
    private CustomTarget<Bitmap> currentTarget;

    public BubbleImageView(Context context) {
        super(context);
    }

    public BubbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageLoaddingCallback(ImageLoadingCallback callback) {
        this.callback = callback;
    }

    public void setImageUrl(String url) {
        // 0x0 makes load use the unsized target, which loads at Glide's original image size.
        load(url, 0, 0);
    }

    public void loadImage(String url, int width, int height) {
        load(url, width, height);
    }

    private void load(final String url, int width, int height) {
        if (currentTarget != null) {
            Glide.with(getContext()).clear(currentTarget);
        }
        if (callback != null) {
            callback.onLoadingStarted(url, this);
        }
        // Both sizes must be positive for the sized target; e.g. 200x0 falls back to the original
        // size.
        CustomTarget<Bitmap> target = width > 0 && height > 0 ? new BubbleTarget(url, width, height) : new BubbleTarget(url);
        currentTarget = target;
        Glide.with(getContext()).asBitmap().load(url).into(target);
    }

    private class BubbleTarget extends CustomTarget<Bitmap> {
        private final String url;

        BubbleTarget(String url) {
            this.url = url;
        }

        BubbleTarget(String url, int width, int height) {
            super(width, height);
            this.url = url;
        }

        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            setImageBitmap(resource);
            if (callback != null) {
                callback.onLoadingComplete(url, BubbleImageView.this, resource);
            }
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            if (callback != null) {
                callback.onLoadingFailed(url, BubbleImageView.this);
            }
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
            // Drops the old bitmap, since Glide may reuse it once the target is cleared.
            setImageDrawable(placeholder);
            if (callback != null) {
                callback.onLoadingCancelled(url, BubbleImageView.this);
            }
        }
    }

    public interface ImageLoadingCallback {
        void onLoadingStarted(String imageUri, View view);

        void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

        void onLoadingCancelled(String imageUri, View view);

        void onLoadingFailed(String imageUri, View view);
    }
}
