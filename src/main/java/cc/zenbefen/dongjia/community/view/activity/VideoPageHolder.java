/*
 * Base for pager pages that own a video: subclasses provide playback control and the video view,
 * and isFullyVisible judges visibility from that view.
 */
package cc.zenbefen.dongjia.community.view.activity;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class VideoPageHolder extends RecyclerView.ViewHolder {

    VideoPageHolder(View view) {
        super(view);
    }

    public abstract void startPlayback();
    public abstract void pausePlayback();
    public abstract void resumePlayback();
    public abstract void release();
    public abstract View getVideoView();
    public abstract boolean isPlaying();

    /**
     * True only when the video view's visible part spans its full height, so a page cut off at the
     * top or bottom counts as not visible; a missing video view gives false.
     */
    public final boolean isFullyVisible() {
        boolean fullyVisible = false;
        View videoView = getVideoView();
        if (videoView != null) {
            Rect r = new Rect();
            getVideoView().getLocalVisibleRect(r);
            fullyVisible = r.top == 0 && r.bottom == getVideoView().getHeight();
        }
        return fullyVisible;
    }
}
