/*
 * Stacks a TXCloudVideoView surface and a cover image from one inflated layout. setCover hides the
 * surface and shows a plain cover, while showBlurCover shows the surface and loads a blurred
 * cover. Both fall back to a default drawable when loading fails. Callers reach the surface
 * through getVideoView and call releaseVideo when they are done with it.
 */
package cc.zenbefen.dongjia.scene.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.scene.R;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class LiveVideoView extends FrameLayout {

    private ImageView coverView;
    private TXCloudVideoView videoView;


    public LiveVideoView(@NonNull Context context) {
        this(context, null);
    }

    public LiveVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveVideoView(@NonNull Context context, @Nullable AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View inflate = LayoutInflater.from(getContext())
            .inflate(R.layout.scene_layout_video_view, this, true);
        videoView = inflate.findViewById(R.id.video_view);
        coverView = inflate.findViewById(R.id.iv_cover);

    }


    public void setCover(String url) {
        // Hiding the surface leaves only the cover image visible.
        videoView.setVisibility(GONE);
        ImageLoader.with(getContext())
            .error(R.drawable.scene_ic_default)
            .load(ImageUrlHelper.resolveUrl(url))
            .into(coverView);
    }

    public void showBlurCover(String url) {
        // The surface is made visible while the blurred cover loads into the image view.
        videoView.setVisibility(VISIBLE);
        ImageLoader.with(getContext())
            .error(R.drawable.scene_ic_default)
            .blur(getContext(),25,10)
            .load(ImageUrlHelper.resolveUrl(url))
            .into(coverView);
    }

    public void releaseVideo(){
        // Only calls the surface's onDestroy; the view is not removed, and getVideoView still
        // returns it.
        videoView.onDestroy();
    }

    public TXCloudVideoView getVideoView() {
        return videoView;
    }

}
