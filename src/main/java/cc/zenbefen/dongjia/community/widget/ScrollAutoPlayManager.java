/*
 * Plays videos in a RecyclerView of VideoPageHolder rows, one row at a time. When scrolling stops
 * and either auto-play or a pending play request is on, it starts the first fully visible video
 * row from the top and pauses the row that was playing. During scrolling it pauses the playing row
 * as soon as that row is no longer fully visible. playingPosition holds the playing row's layout
 * position, or -1, and links these steps. Rows are looked up by layout position, so only rows
 * currently laid out can be played, paused or released. Recycled video rows are released.
 */
package cc.zenbefen.dongjia.community.widget;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.community.view.activity.VideoPageHolder;

public class ScrollAutoPlayManager {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    private boolean pendingPlay = false;
    private boolean autoPlayEnabled = false;
    /**
     * Layout position of the row started last, or -1. releaseIfHidden resets it, but pauseCurrent
     * and releaseCurrent leave it as it is.
     */
    private int playingPosition = -1;

    public ScrollAutoPlayManager(RecyclerView rv, LinearLayoutManager layoutManager) {
        this.recyclerView = rv;
        this.layoutManager = layoutManager;
        // Replaces any recycler listener set earlier. A video row going back to the pool is
        // released.
        this.recyclerView.setRecyclerListener(ScrollAutoPlayManager::stopHolder);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // pendingPlay is never cleared here, so it keeps allowing playback on idle until
                // setPendingPlay(false) is called.
                if (!autoPlayEnabled && !pendingPlay) {
                    return;
                }

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        onScrollIdle();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                releaseIfHidden();
            }
        });
    }


    private static void stopHolder(RecyclerView.ViewHolder holder) {
        if (holder instanceof VideoPageHolder) {
            ((VideoPageHolder) holder).release();
        }
    }

    private VideoPageHolder findPlayableHolder() {
        int start = layoutManager.findFirstVisibleItemPosition();
        int stop = layoutManager.findLastVisibleItemPosition();
        // Scans from the top, so when two rows are fully visible the upper one is chosen.
        for (int i = start; i <= stop; i++) {
            VideoPageHolder holder = holderAt(i);
            if (holder == null) {
                continue;
            }
            if (holder.isFullyVisible()) {
                return holder;
            }
        }
        return null;
    }

    private void releaseIfHidden() {
        if (playingPosition >= 0) {
            VideoPageHolder holder = holderAt(playingPosition);
            if (holder != null) {
                // After playingPosition becomes -1, the row is no longer counted as current.
                // Starting it again goes through startPlayback rather than resume.
                if (!holder.isFullyVisible()) {
                    playingPosition = -1;
                    holder.pausePlayback();
                }
            }


        }
    }

    private void startHolder(VideoPageHolder holder) {
        // Starting the current row again resumes it. A different row pauses the previous one if it
        // is still playing, then starts. For example, with row 2 playing and idle finding row 3,
        // row 2 is paused and playingPosition becomes 3.
        if (holder.getLayoutPosition() != playingPosition) {
            VideoPageHolder last = holderAt(playingPosition);
            if (last != null && last.isPlaying()) {
                pauseHolder(last);
            }

            playingPosition = holder.getLayoutPosition();
            holder.startPlayback();
        } else {
            resumeHolder(holder);
        }
    }

    private void onScrollIdle() {
        VideoPageHolder holder = findPlayableHolder();
        if (holder != null) {
            startHolder(holder);
        }
    }

    public void pauseCurrent() {
        VideoPageHolder holder = holderAt(playingPosition);
        if (holder != null) {
            pauseHolder(holder);
        }
    }

    public void playHolder(VideoPageHolder holder) {
        if (holder != null) {
            startHolder(holder);
        }
    }

    public void playAt(int position) {
        // A position that is not laid out, or not a video row, gives null, and nothing plays.
        playHolder(holderAt(position));
    }

    private void pauseHolder(VideoPageHolder holder) {
        holder.pausePlayback();
    }

    private void resumeHolder(VideoPageHolder holder) {
        holder.resumePlayback();
    }


    /**
     * playingPosition is kept after release, so a later start of the same row takes the resume
     * path.
     */
    public void releaseCurrent() {
        VideoPageHolder holder = holderAt(playingPosition);
        if (holder != null) {
            holder.release();
        }
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    public void setPendingPlay(boolean pendingPlay) {
        this.pendingPlay = pendingPlay;
    }

    public void setAutoPlayEnabled(boolean autoPlayEnabled) {
        this.autoPlayEnabled = autoPlayEnabled;
    }

    private VideoPageHolder holderAt(int position) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position);
        if (holder instanceof VideoPageHolder) {
            return (VideoPageHolder) holder;
        }
        return null;
    }


}
