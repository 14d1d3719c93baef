/*
 * Wraps a Tencent TXCloudVideoView in a FrameLayout and drives it through a VideoPlayerHelper.
 * Construction inflates the layout and binds the helper to the view. After that, callers set a URL
 * and then call play; pause, loop and mute are forwarded to the helper.
 */
package cc.zenbefen.dongjia.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 干净的视频播放器.
 */
public class ListCleanVideoView extends FrameLayout {
    private String mediaUrl;
    private TXCloudVideoView videoView;
    private VideoPlayerHelper player;

    public ListCleanVideoView(@NonNull Context context) {
        // Both shorter constructors chain to the three-argument one, so initView runs once
        // whichever is used.
        this(context, null);
    }

    public ListCleanVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListCleanVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }

    private void initView() {
        View rootView = LayoutInflater.from(getContext())
                .inflate(R.layout.video_widgets_list_clean_video_view, this, true);
        videoView = rootView.findViewById(R.id.video_view);
        player = new VideoPlayerHelper(getContext());
        // The helper is initialised before setPlayerView hands it the view to render into.
        player.init();
        player.setPlayerView(videoView);
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void play() {
        // Plays whatever URL was last given to setMediaUrl, which is null if it was never called.
        player.startPlay(mediaUrl);
    }

    public void setMute(boolean isMute) {
        player.setMute(true);
    }

    public void setLoop(boolean isLoop) {
        player.setLoop(isLoop);
    }

    public void pause() {
        // Pausing only while playing makes repeated pause calls no-ops.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    @SuppressLint("MissingPermission")
    private boolean isWifiConnected() {
        boolean result = true;
        ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        try {
            if (manager.getActiveNetworkInfo() != null) {
                return manager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI;
            }
            result = false;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }
}
