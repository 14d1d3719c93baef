package cc.zenbefen.dongjia.homepage.video;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.view.ViewGroup;
import android.view.ViewParent;

import cc.zenbefen.dongjia.homepage.widget.LiveVideoView;
import cc.zenbefen.dongjia.scene.player.VideoPlayer;

import java.util.List;

/**
 * Plays the first playable row of a list in place: the screen's VideoHelper names the rows with a
 * video in the visible range and puts the video view into the chosen row. Rows are looked up
 * again whenever the list comes to rest.
 */
public class LiveVideoPlayManager {

    private static final LiveVideoPlayManager INSTANCE = new LiveVideoPlayManager();

    private VideoHelper helper;
    private VideoPlayer player;
    private LiveVideoView videoView;
    private VideoItem current;

    public static LiveVideoPlayManager getInstance() {
        return INSTANCE;
    }

    public void setVideoHelper(VideoHelper helper) {
        if (this.helper != helper) {
            release();
        }
        this.helper = helper;
    }

    /**
     * Starts (or keeps) the video of the first visible playable row.
     */
    public void resume() {
        if (helper == null || helper.activity.isFinishing()) {
            return;
        }
        int first = helper.layoutManager.findFirstVisibleItemPosition();
        int last = helper.layoutManager.findLastVisibleItemPosition();
        List<VideoItem> items = first < 0 ? null : helper.getVideoItems(first, last);
        if (items == null || items.isEmpty()) {
            stop();
            return;
        }
        VideoItem item = items.get(0);
        if (current != null && current.position == item.position && current.url.equals(item.url)
                && player != null && player.isPlaying()) {
            return;
        }
        stop();
        if (videoView == null) {
            videoView = new LiveVideoView(helper.activity);
        }
        if (helper.attachVideoView(videoView, item)) {
            current = item;
            if (player == null) {
                player = new VideoPlayer(helper.activity);
            }
            player.setVideoView(videoView.getVideoView());
            player.play(item.url);
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void release() {
        stop();
        if (videoView != null) {
            videoView.releaseVideo();
            videoView = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
        helper = null;
    }

    private void stop() {
        if (player != null) {
            player.pause();
        }
        current = null;
        if (videoView != null) {
            ViewParent parent = videoView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(videoView);
            }
        }
    }

    /**
     * A row with a video: its position, the video url (taken from the row's media when
     * fromMedia) and the cover shown until it plays.
     */
    public static class VideoItem {
        public int position;
        public String url;
        public boolean fromMedia;
        public String cover;

        public VideoItem(int position, String url, boolean fromMedia, String cover) {
            this.position = position;
            this.url = url;
            this.fromMedia = fromMedia;
            this.cover = cover;
        }
    }

    /**
     * The screen side: which visible rows have a video, and where the video view goes. The list
     * is looked at again each time a scroll comes to rest.
     */
    public abstract static class VideoHelper {
        final Activity activity;
        final RecyclerView recyclerView;
        final LinearLayoutManager layoutManager;

        public VideoHelper(Activity activity, RecyclerView recyclerView, LinearLayoutManager layoutManager) {
            this.activity = activity;
            this.recyclerView = recyclerView;
            this.layoutManager = layoutManager;
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && getInstance().helper == VideoHelper.this) {
                        getInstance().resume();
                    }
                }
            });
        }

        public abstract List<VideoItem> getVideoItems(int startPosition, int endPosition);

        public abstract boolean attachVideoView(LiveVideoView videoView, VideoItem params);
    }
}
