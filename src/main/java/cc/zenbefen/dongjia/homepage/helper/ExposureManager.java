package cc.zenbefen.dongjia.homepage.helper;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.homepage.widget.LiveVideoView;
import cc.zenbefen.dongjia.video.LivePlayer;
import cc.zenbefen.dongjia.video.VideoSource;

import java.util.List;

/**
 * Plays, muted, the first live room (or replay) a list shows: each time the list stops scrolling the
 * listener names the playable rows in view, and the first gets a video view and a player.
 */
public class ExposureManager {

    /**
     * A playable row: its position, the stream (or replay) address and the cover shown meanwhile.
     */
    public static class ExposureItem {
        public final int position;
        public final String url;
        public final boolean replay;
        public final String cover;

        public ExposureItem(int position, String url, boolean replay, String cover) {
            this.position = position;
            this.url = url;
            this.replay = replay;
            this.cover = cover;
        }
    }

    /**
     * The list side: which rows can play, and putting the video view into a row.
     */
    public abstract static class ExposureListener {
        final Activity activity;
        final RecyclerView recyclerView;
        final LinearLayoutManager layoutManager;

        public ExposureListener(Activity activity, RecyclerView recyclerView, LinearLayoutManager layoutManager) {
            this.activity = activity;
            this.recyclerView = recyclerView;
            this.layoutManager = layoutManager;
        }

        public abstract List<ExposureItem> getExposureItems(int firstVisibleItem, int lastVisibleItem);

        /**
         * True when the view was put into the row.
         */
        public abstract boolean attachVideoView(LiveVideoView liveVideoView, ExposureItem exposureItem);
    }

    private static final ExposureManager instance = new ExposureManager();

    private ExposureListener listener;
    private ExposureItem playing;
    private LiveVideoView videoView;
    private LivePlayer player;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                start();
            }
        }
    };

    public static ExposureManager getInstance() {
        return instance;
    }

    public void setListener(ExposureListener listener) {
        if (this.listener != null && this.listener != listener) {
            this.listener.recyclerView.removeOnScrollListener(scrollListener);
            release();
        }
        this.listener = listener;
        listener.recyclerView.removeOnScrollListener(scrollListener);
        listener.recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Plays the first playable row in view; keeps playing when that is already the one.
     */
    public void start() {
        if (listener == null) {
            return;
        }
        int first = listener.layoutManager.findFirstVisibleItemPosition();
        int last = listener.layoutManager.findLastVisibleItemPosition();
        List<ExposureItem> items = first < 0 ? null : listener.getExposureItems(first, last);
        if (items == null || items.isEmpty()) {
            stopPlaying();
            return;
        }
        ExposureItem item = items.get(0);
        if (playing != null && playing.position == item.position && playing.url.equals(item.url) && player != null) {
            player.resume();
            return;
        }
        stopPlaying();
        videoView = new LiveVideoView(listener.activity);
        if (!listener.attachVideoView(videoView, item)) {
            videoView = null;
            return;
        }
        playing = item;
        player = new LivePlayer(listener.activity);
        player.setVideoSource(new VideoSource(null, item.cover, item.url, null));
        player.setPlayerView(videoView.getVideoView());
        player.setMute(true);
        player.startPlay();
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Stops the current video; the next start picks a row again.
     */
    public void reset() {
        stopPlaying();
    }

    public void release() {
        stopPlaying();
        if (listener != null) {
            listener.recyclerView.removeOnScrollListener(scrollListener);
        }
        listener = null;
    }

    private void stopPlaying() {
        if (player != null) {
            player.destroy();
            player = null;
        }
        if (videoView != null) {
            videoView.releaseVideo();
            if (videoView.getParent() instanceof ViewGroup) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
            videoView = null;
        }
        playing = null;
    }
}
