/*
 * Plays videos inline in a RecyclerView, one at a time, and picks an item that is visible enough
 * once scrolling stops. attach() stores the host, creates a fresh player and registers a scroll
 * listener. On each idle scroll state, loadPlaylist asks the host for candidate items, and
 * playItems tries the first one by letting the host place a shared LiveVideoView into that item.
 * When the player reports a state other than prepare, playing, loading or retry, the head of the
 * list is dropped and the next item is tried. release() removes the listener and frees the view
 * and the player.
 */
package cc.zenbefen.dongjia.scene.utils;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.NetworkUtils;
import cc.zenbefen.dongjia.scene.widget.LiveVideoView;
import cc.zenbefen.dongjia.video.VideoPlayState;
import cc.zenbefen.dongjia.video.VideoPlayer;
import cc.zenbefen.dongjia.video.VideoSource;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频滚动控制
 */
public class ScrollVideoController {

    /**
     * Recreated on each attach and set to null by release().
     */
    private VideoPlayer player;
    private VideoHost host;
    /**
     * The candidates from the last loadPlaylist. playNext removes entries from its front, so the
     * list the host returns must be mutable.
     */
    private List<VideoItem> playlist;
    /**
     * One view is reused for every item. It is detached from its old parent before the host
     * attaches it to the next item.
     */
    private LiveVideoView videoView;
    /**
     * The item now playing. Its URL is compared with the next candidate's so that the same video
     * is not restarted.
     */
    private VideoItem currentItem;
    private Rect visibleRect = new Rect();

    public static class VideoItem {
        public int position;
        public String videoUrl;
        public boolean isLive;
        public String cover;

        public VideoItem(int position, String videoUrl, boolean isLive) {
            this.position = position;
            this.videoUrl = videoUrl;
            this.isLive = isLive;
        }

        public VideoItem(int position, String videoUrl, boolean isLive, String cover) {
            this.position = position;
            this.videoUrl = videoUrl;
            this.isLive = isLive;
            this.cover = cover;
        }

    }

    public interface VideoHost {
        RecyclerView getRecyclerView();

        void setCurrentItem(VideoItem item);

        /**
         * Returns true once the host has placed the view in the item and it may play. False makes
         * the controller stop the player and detach the view.
         */
        boolean prepareItem(LiveVideoView videoView, VideoItem item);

        List<VideoItem> getPlaylist();

        AppCompatActivity getActivity();

        VideoPlayOptions getPlayOptions();
    }

    public static class VideoPlayOptions {
        public boolean keepPlaying = true;
        public boolean autoPlay = true;
        /**
         * When true, playItems stops playback unless Wi-Fi is connected.
         */
        public boolean requireWifi = true;
    }

    public abstract static class BaseVideoProvider implements VideoHost {

        RecyclerView recyclerView;
        LinearLayoutManager layoutManager;
        AppCompatActivity activity;
        /**
         * The item last reported through setCurrentItem. getPlaylist starts from it while it is
         * still inside the visible range.
         */
        public VideoItem pendingItem;
        /**
         * The share of the first and of the last visible item's height that must be on screen for
         * that item to count, as used by getVisibleRange.
         */
        float topRatio = 0.5f;
        float bottomRatio = 0.5f;

        public BaseVideoProvider(AppCompatActivity activity, RecyclerView recyclerView, LinearLayoutManager layoutManager) {
            this.activity = activity;
            this.recyclerView = recyclerView;
            this.layoutManager = layoutManager;
        }

        public BaseVideoProvider(AppCompatActivity activity, RecyclerView recyclerView, LinearLayoutManager layoutManager, float topRatio, float bottomRatio) {
            this.activity = activity;
            this.recyclerView = recyclerView;
            this.layoutManager = layoutManager;
            this.topRatio = topRatio;
            this.bottomRatio = bottomRatio;
        }

        @Override
        public RecyclerView getRecyclerView() {
            return recyclerView;
        }

        @Override
        public List<VideoItem> getPlaylist() {
            // Example: items 3 to 7 qualify and the pending item is 5, which gives queryItems(5,
            // 7). The item already playing stays first, and playItems then leaves it running.
            Point range = getVisibleRange(layoutManager, topRatio, bottomRatio);
            List<VideoItem> items = null;
            // A negative start means the layout manager found no visible item, so an empty list is
            // returned.
            if (range.x >= 0) {
                if (pendingItem != null && pendingItem.position >= range.x && pendingItem.position <= range.y) {
                    range.x = pendingItem.position;
                }
                items = queryItems(range.x, range.y);
            }

            // Never returns null, so playItems and playNext always work on a real list.
            return items != null ? items : new ArrayList<>();
        }

        public abstract List<VideoItem> queryItems(int start, int end);

        @Override
        public void setCurrentItem(VideoItem item) {
            pendingItem = item;
        }

        @Override
        public AppCompatActivity getActivity() {
            return activity;
        }

        @Override
        public VideoPlayOptions getPlayOptions() {
            // A new default object is returned on each call, so changing the result has no lasting
            // effect.
            return new VideoPlayOptions();
        }
    }

    private ScrollVideoController() {

    }

    public static ScrollVideoController create() {
        return new ScrollVideoController();
    }

    /**
     * The current item is cleared on both sides before the old player is released and replaced.
     */
    public void attach(@NonNull VideoHost videoHost) {
        this.host = videoHost;
        this.currentItem = null;
        videoHost.setCurrentItem(null);
        this.initPlayer(videoHost);
        this.bindScrollListener();
    }

    private void bindScrollListener() {
        RecyclerView recyclerView = host.getRecyclerView();
        if (recyclerView != null) {
            // Removing the listener first keeps a repeated attach from registering it twice.
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    /**
     * Any previous player is released before it is replaced, so reattaching does not leave an old
     * player running.
     */
    private void initPlayer(VideoHost videoHost) {
        if (player != null) {
            player.release();
        }
        player = new VideoPlayer();
    }

    private void observePlayState() {
        if (host == null || host.getActivity() == null) {
            return;
        }

        VideoPlayOptions options = host.getPlayOptions();
        // Missing options are treated as keepPlaying being false.
        if (options != null && options.keepPlaying) {
            player.setKeepPlaying(true);
        } else {
            player.setKeepPlaying(false);
        }

        // Old observers are cleared first because this runs for every new item. Without the
        // removal, each state change would be handled once per earlier call.
        player.getPlayState().removeObservers(host.getActivity());
        player.getPlayState().observe(host.getActivity(), new Observer<VideoPlayState>() {
            @Override
            public void onChanged(@Nullable VideoPlayState videoPlayState) {
                handlePlayState(videoPlayState);
            }


            public void handlePlayState(@Nullable VideoPlayState videoPlayState) {
                // Any state other than the four listed moves on to the next candidate.
                switch (videoPlayState) {
                    case PREPARE:
                        showVideoView();
                        break;
                    case PLAYING:
                        break;
                    case LOADING:
                        break;
                    case RETRY:
                        break;
                    default:
                        playNext();
                        break;
                }
            }
        });
    }

    private void showVideoView() {
        if (currentItem != null && videoView != null) {
            // On PREPARE, the item's cover is shown blurred in the video view.
            videoView.showBlurCover(currentItem.cover);
        }

    }

    private void playNext() {
        if (playlist != null && !playlist.isEmpty()) {
            // Drops the item that just stopped and retries with the new head. Once the list is
            // empty, playItems stops the player and detaches the view.
            playlist.remove(0);
            playItems(playlist);
        }

    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // A video is chosen only when scrolling settles, not on each scroll step.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                loadPlaylist();
            }
        }
    };

    /**
     * Can be called directly to choose and play a video without waiting for a scroll to settle.
     */
    public void loadPlaylist() {
        if (host != null) {
            playlist = host.getPlaylist();
            playItems(playlist);
        }
    }

    private void playItems(List<VideoItem> items) {
        if (items != null && ! items.isEmpty()) {
            boolean hasNet = true;
            // Example: with requireWifi true on mobile data, hasNet is false and playback stops
            // even though a network is available.
            if (host.getPlayOptions().requireWifi && !NetworkUtils.isWifiConnected(AppContext.getApplication())) {
                hasNet = false;
            }

            if (hasNet) {
                final VideoItem item = items.get(0);
                // 已经在播放该视频
                boolean playing = currentItem != null && currentItem.videoUrl.equals(item.videoUrl) && player != null && player.isPlaying();
                if (!playing) {
                    // 准备播放视频
                    createVideoView();
                    removeVideoView();
                    if (host.prepareItem(videoView, item)) {
                        // 准备好了播放器
                        currentItem = item;
                        host.setCurrentItem(currentItem);
                        if (player != null && host != null && host.getActivity() != null) {
                            // The second argument is true for on-demand videos and false for live
                            // ones.
                            player.setup(host.getActivity(), !item.isLive);
                            observePlayState();
                            // The player renders into the inner video view of the shared
                            // LiveVideoView.
                            player.setVideoView(videoView.getVideoView());
                            if (item.isLive) {
                                // Live items are played through a VideoSource with empty extra
                                // fields, and on-demand items by their URL.
                                player.setSource(new VideoSource(item.videoUrl, "", "", ""));
                            } else {
                                player.setUrl(item.videoUrl);
                            }
                            player.start();
                        }
                    } else {
                        if (player != null) {
                            player.stop();
                        }
                        removeVideoView();
                    }
                }
            } else {
                if (player != null) {
                    player.stop();
                }
                removeVideoView();
            }
        } else {
            if (player != null) {
                player.stop();
            }
            removeVideoView();
        }
    }

    private void createVideoView() {
        // Built lazily and reused for later items. release() sets it back to null, so the next use
        // builds a new one.
        if (videoView == null
                && host != null
                && host.getActivity() != null
                && !host.getActivity().isFinishing()) {
            videoView = new LiveVideoView(host.getActivity());
        }
    }

    private void removeVideoView() {
        if (videoView != null) {
            ViewParent parent = videoView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(videoView);
            }
        }
    }

    /**
     * Stops playback and detaches the view but keeps the player and the scroll listener, so a
     * later idle scroll or loadPlaylist can play again.
     */
    public void stop() {
        if (player != null) {
            player.stop();
        }
        removeVideoView();
    }

    public void resume() {
        if (player != null) {
            player.resume();
        }

    }

    public void onStart() {

    }

    public void release() {
        if (host != null && host.getRecyclerView() != null) {
            host.getRecyclerView().removeOnScrollListener(scrollListener);
        }

        if (videoView != null) {
            // After the release, player and view are null, so playItems skips player setup until
            // attach() creates a new player.
            videoView.releaseVideo();
            videoView = null;
        }

        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * A missing view counts as visible. Example: a height of 400 with a ratio of 0.5 needs at
     * least 200 px inside the local visible rect.
     */
    private static boolean isViewVisible(Rect rect, View view, float ratio) {
        if (view != null) {
            view.getLocalVisibleRect(rect);
            return rect.height() >= view.getHeight() * ratio;
        }
        return true;
    }

    /**
     * 获取可见范围
     */
    public static Point getVisibleRange(LinearLayoutManager lm, float topRatio, float bottomRatio) {
        Point range = new Point();
        int startPos= lm.findFirstVisibleItemPosition();
        View view = lm.findViewByPosition(startPos);
        // A first item showing less than topRatio of its height is skipped, and the last item is
        // skipped in the same way with bottomRatio. With a single partly visible item, x can end
        // up greater than y.
        if (!isViewVisible(new Rect(), view, topRatio)) startPos++;

        int endPos= lm.findLastVisibleItemPosition();
        view = lm.findViewByPosition(endPos);
        if (!isViewVisible(new Rect(), view, bottomRatio)) endPos--;

        range.x = startPos;
        range.y = endPos;
        return range;
    }
}
