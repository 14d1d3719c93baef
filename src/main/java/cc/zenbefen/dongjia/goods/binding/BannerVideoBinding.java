/*
 * Bundles the views of the goods_layout_banner_video layout. It has a FrameLayout root holding a
 * TXCloudVideoView for playback, a cover image, play, mute and expand buttons, and a control row
 * with a seek bar, a progress bar and current and total time texts. inflate creates the tree
 * unattached and optionally adds it to a parent, then bind resolves all ten children by id in
 * declaration order. A missing child aborts the whole binding with a NullPointerException naming
 * that id, so a returned instance always has every field set.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

import com.tencent.rtmp.ui.TXCloudVideoView;

public final class BannerVideoBinding implements ViewBinding {
    /**
     * The FrameLayout root. It is the view passed to bind rather than a child found by id, so bind
     * runs no id check for it.
     */
    private final FrameLayout rootLayout;
    @NonNull
    public final ImageView cover;
    @NonNull
    public final ImageView expand;
    @NonNull
    public final ImageView mute;
    @NonNull
    public final ImageView play;
    @NonNull
    public final LinearLayout controlLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final TextView currentTime;
    @NonNull
    public final TextView totalTime;
    /**
     * Typed as TXCloudVideoView, so the view with id video_view must be of that class or a
     * subclass for the assignment in bind to succeed.
     */
    @NonNull
    public final TXCloudVideoView videoView;

    /**
     * Private, so the only way in is bind, which guarantees every argument is non-null.
     */
    private BannerVideoBinding(FrameLayout rootLayout, @NonNull ImageView cover,
            @NonNull ImageView expand, @NonNull ImageView mute, @NonNull ImageView play,
            @NonNull LinearLayout controlLayout, @NonNull ProgressBar progressBar,
            @NonNull SeekBar seekBar, @NonNull TextView currentTime, @NonNull TextView totalTime,
            @NonNull TXCloudVideoView videoView) {
        this.rootLayout = rootLayout;
        this.cover = cover;
        this.expand = expand;
        this.mute = mute;
        this.play = play;
        this.controlLayout = controlLayout;
        this.progressBar = progressBar;
        this.seekBar = seekBar;
        this.currentTime = currentTime;
        this.totalTime = totalTime;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    public FrameLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static BannerVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BannerVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when a parent is supplied. The parent only informs layout
        // params, and the explicit addView below does the attaching.
        View root = inflater.inflate(R.layout.goods_layout_banner_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BannerVideoBinding bind(@NonNull View rootView) {
        // Tracks the current lookup, so the message after the block reports the id that failed.
        int id;
        // Lookups run in the order iv_cover, iv_expand, iv_mute, iv_play, ll_control,
        // progress_bar, seek_bar, tv_current_time, tv_total_time, video_view. The first null
        // breaks out, so later ids go unchecked.
        missingId: {
            id = R.id.iv_cover;
            ImageView cover = rootView.findViewById(id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.iv_expand;
            ImageView expand = rootView.findViewById(id);
            if (expand == null) {
                break missingId;
            }

            id = R.id.iv_mute;
            ImageView mute = rootView.findViewById(id);
            if (mute == null) {
                break missingId;
            }

            id = R.id.iv_play;
            ImageView play = rootView.findViewById(id);
            if (play == null) {
                break missingId;
            }

            id = R.id.ll_control;
            LinearLayout controlLayout = rootView.findViewById(id);
            if (controlLayout == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.seek_bar;
            SeekBar seekBar = rootView.findViewById(id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.tv_current_time;
            TextView currentTime = rootView.findViewById(id);
            if (currentTime == null) {
                break missingId;
            }

            id = R.id.tv_total_time;
            TextView totalTime = rootView.findViewById(id);
            if (totalTime == null) {
                break missingId;
            }

            id = R.id.video_view;
            // The video view is resolved last, so a layout missing both it and an earlier view
            // reports the earlier one.
            TXCloudVideoView videoView = rootView.findViewById(id);
            if (videoView == null) {
                break missingId;
            }

            // This cast requires a FrameLayout root; any other root type throws ClassCastException
            // even after every child was found.
            return new BannerVideoBinding((FrameLayout) rootView, cover, expand, mute, play,
                    controlLayout, progressBar, seekBar, currentTime, totalTime, videoView);
        }
        // getResourceName turns the integer id back into its package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
