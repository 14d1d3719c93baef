/*
 * Wraps one on-demand player set to portrait rotation and full-fill rendering. init must run
 * before any other method, since each of them uses the player it builds.
 */
package cc.zenbefen.dongjia.video;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 点播播放器的简单封装
 */
public class VideoPlayerHelper {

    private final Context context;
    private TXVodPlayer player;

    public VideoPlayerHelper(Context context) {
        this.context = context;
    }

    public void init() {
        player = new TXVodPlayer(context);
        player.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        player.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
    }

    public void setPlayerView(TXCloudVideoView view) {
        player.setPlayerView(view);
    }

    public void startPlay(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A null or empty address is ignored and the current video keeps playing. Any other
        // address first stops the current video, then starts the new one.
        player.stopPlay(true);
        player.startVodPlay(url);
    }

    public void setMute(boolean mute) {
        player.setMute(mute);
    }

    public void setLoop(boolean loop) {
        player.setLoop(loop);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void pause() {
        player.pause();
    }
}
