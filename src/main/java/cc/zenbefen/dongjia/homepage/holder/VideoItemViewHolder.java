/*
 * Shows one recommended video post in a list row, with cover, title, up to three tags, author
 * avatar and name, and like count, and can play the video muted and looping in place. bindVideo
 * sets the content and returns any player left from the previous post. startPlayback borrows a
 * VideoPlayer2 from VideoViewPool, and pausePlayback, releasePlayer, onRecycled or the next bind
 * give it back. Playback needs Wi-Fi and a non-empty video URL, both checked at start. Once the
 * player reports it is prepared, the cover is reloaded with rounded corners.
 */
package cc.zenbefen.dongjia.homepage.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.ImageInfo;
import cc.zenbefen.dongjia.homepage.datamodel.UserInfo2;
import cc.zenbefen.dongjia.homepage.datamodel.VideoPost;
import cc.zenbefen.dongjia.homepage.image.ImagePreloadProvider;
import cc.zenbefen.dongjia.homepage.image.ImageSizeCalculator;
import cc.zenbefen.dongjia.homepage.util.VideoViewPool;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.transform.RoundedCornersTransform;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.NetworkUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.video.PreparedListener;
import cc.zenbefen.dongjia.video.VideoPlayer2;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;

public class VideoItemViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private Fragment fragment;
    /**
     * Radius in pixels for the avatar corners, converted from 8dp once per holder.
     */
    private int cornerRadius;

    private ImageView coverImage;
    private TXCloudVideoView videoView;
    private ImageView playIcon;
    private TextView titleText;
    private TextView tag1Text;
    private TextView tag2Text;
    private TextView tag3Text;
    private LinearLayout tagLayout;
    private ImageView avatarImage;
    private TextView workroomNameText;
    private TextView hotText;
    private ImageView praiseIcon;

    /**
     * Non-null only while this holder has a player out of the pool; every path that gives it back
     * recycles it and sets it back to null.
     */
    private VideoPlayer2 player;

    private String videoUrl;
    private VideoPost videoItem;
    private ImageInfo videoInfo;
    private List<String> tags;
    private boolean videoPrepared = false;

    public VideoItemViewHolder(View itemView, Fragment fragment) {
        super(itemView);
        context = itemView.getContext();
        this.fragment = fragment;
        cornerRadius = DensityUtils.dpToPx(8.0F);

        coverImage = itemView.findViewById(R.id.iv_cover);
        coverImage.setBackgroundColor(Color.parseColor(""));
        videoView = itemView.findViewById(R.id.list_video_view);
        playIcon = itemView.findViewById(R.id.iv_play);
        titleText = itemView.findViewById(R.id.tv_title);
        tag1Text = itemView.findViewById(R.id.tv_tag_1);
        tag2Text = itemView.findViewById(R.id.tv_tag_2);
        tag3Text = itemView.findViewById(R.id.tv_tag_3);
        tagLayout = itemView.findViewById(R.id.ll_tag);
        avatarImage = itemView.findViewById(R.id.iv_avatar);
        workroomNameText = itemView.findViewById(R.id.tv_workroom_name);
        hotText = itemView.findViewById(R.id.tv_hot);
        praiseIcon = itemView.findViewById(R.id.iv_praise);

        itemView.setOnClickListener(clickListener);
    }

    /**
     * Tracks the tap with fixed recommend type 8 and a 1-based position, then routes to the post's
     * target. It reads videoItem, so the holder must be bound first.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EventTracker.create()
                    .setPageName("click_recommend_item")
                    .addProperty("", videoItem.getPostId())
                    .addProperty("recommendType", 8)
                    .addProperty("pos", getAdapterPosition() + 1)
                    .send();
            Router.getInstance().route(videoItem.getDjType(), videoItem.getDjAddr()).start(fragment.getActivity());
        }
    };

    public void onRecycled() {
        pausePlayback();
    }

    public void bindVideo(VideoPost videoItem) {
        this.videoItem = videoItem;
        this.videoInfo = videoItem.getCover();
        // The same ratio goes to both the cover and the video view, so both take the same shape.
        final String ratio = ImageSizeCalculator.calculateRatio(this.videoItem);

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) coverImage.getLayoutParams();
        params.dimensionRatio = ratio;
        coverImage.setLayoutParams(params);
        params = (ConstraintLayout.LayoutParams) videoView.getLayoutParams();
        params.dimensionRatio = ratio;
        videoView.setLayoutParams(params);

        // Without cover info no load starts, and the cover keeps whatever it last showed.
        if (videoInfo != null) {
            RequestBuilder<Drawable> supplier = ImagePreloadProvider.loadBannerImage(this.videoItem, fragment);
            if (supplier != null) {
                supplier.into(coverImage);
            }
        }

        UserInfo2 desi = videoItem.getUser();
        titleText.setText(videoItem.getContent());

        String workroomName = desi != null ? desi.getName() : "";
        workroomNameText.setText(workroomName);
        if (desi != null) {
            avatarImage.setVisibility(View.VISIBLE);
            ImageLoader.with(fragment).loadThumbnail(desi.getAvatar(),16).roundCorners(cornerRadius).fitCenter().into(avatarImage);
        } else {
            avatarImage.setVisibility(View.VISIBLE);
        }

        hotText.setText(String.valueOf(videoItem.getLikeCount()));

        bindTags();

        // A player still held from the previous post loses its listener before going back to the
        // pool, so its prepared callback can no longer reach this holder.
        if (player != null) {
            player.setPreparedListener(null);
            VideoViewPool.recycle(player);
            player = null;
        }

        // Clearing the last frame and hiding the video view keeps the previous post's frame from
        // showing; the play icon comes back only when the new post has a URL.
        videoView.clearLastFrame(true);
        videoView.setVisibility(View.INVISIBLE);
        playIcon.setVisibility(View.INVISIBLE);

        videoUrl = videoItem.getVideoUrl();
        if (!TextUtils.isEmpty(videoUrl)) {
            playIcon.setVisibility(View.VISIBLE);
        }
    }

    private void bindTags() {
        // Cancels a width check still queued from an earlier bind, so it can't run against this
        // post's tags.
        tag2Text.removeCallbacks(tagRunnable);
        tag1Text.setVisibility(View.GONE);
        tag2Text.setVisibility(View.GONE);
        tag3Text.setVisibility(View.GONE);

        tags = videoItem.getTag();
        if (tags != null && !tags.isEmpty()) {
            String t1 = tags.get(0);
            tag1Text.setText(truncateTag(t1));
            tag1Text.setVisibility(View.VISIBLE);
            if (tags.size() >= 2) {
                tag2Text.setText(truncateTag(tags.get(1)));
                tag2Text.setVisibility(View.VISIBLE);
            }
            // The third tag is never set directly; a posted check decides later whether it fits.
            if (tags.size() >= 3) {
                tag2Text.post(tagRunnable);
            }
        }
    }

    /**
     * Tags of up to five characters stay as they are, and longer ones are cut to five plus an
     * ellipsis, so "abcdefg" becomes "abcde...". A null tag passes through unchanged.
     */
    private String truncateTag(String tag) {
        if (tag != null && !tag.isEmpty() && tag.length() > 5) {
            tag = tag.substring(0, 5) + "...";
        }
        return tag;
    }

    // Shows the third tag only if it fits in the space left after the second one
    private final Runnable tagRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Space left is the tag row's measured width minus the second tag's right edge and
                // a 6dp gap; the third tag needs its text width plus 10dp. With a 300px row, a
                // right edge of 200px and 6dp at 18px, 82px remain, so a tag needing 90px stays
                // hidden.
                int leftW = tagLayout.getMeasuredWidth() - (tag2Text.getRight() + DensityUtils.dpToPx(6.0F));
                String tt = tags.get(2);
                float neededW = tag3Text.getPaint().measureText(tt) + DensityUtils.dpToPx(10.0F);
                if (leftW >= neededW) {
                    tag3Text.setText(tt);
                    tag3Text.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Takes a pooled player only when none is held, and sets it muted, looping and with autoplay
     * on.
     */
    private void initPlayer() {
        if (player == null) {
            player = VideoViewPool.obtain();
            player.setMuted(true);
            player.setLoop(true);
            player.setAutoPlay(true);
            player.setCacheConfig("homeMovies", 50);
        }
    }

    /**
     * Gives the player back without touching the play icon or the prepared listener, unlike
     * pausePlayback and bindVideo.
     */
    public void releasePlayer() {
        if (player != null) {
            VideoViewPool.recycle(player);
            player = null;
        }
    }

    /**
     * Returns false and does nothing when off Wi-Fi or when the bound post has no video URL.
     * Otherwise it shows the video view, attaches the player to it, plays the URL and hides the
     * play icon before returning true.
     */
    public boolean startPlayback() {
        if (!NetworkUtils.isWifiConnected(AppContext.getApplication())) return false;
        if (TextUtils.isEmpty(videoUrl)) return false;

        initPlayer();
        videoView.clearLastFrame(true);
        videoView.setVisibility(View.VISIBLE);
        player.setVideoView(videoView);
        player.setAutoPlay(true);
        player.setPreparedListener(playerListener);
        player.play(videoUrl);

        playIcon.setVisibility(View.INVISIBLE);
        return true;
    }

    /**
     * The play icon comes back only if a player was actually held and the post has a URL; with no
     * player this does nothing.
     */
    public void pausePlayback() {
        if (player != null) {
            VideoViewPool.recycle(player);
            player = null;

            if (!TextUtils.isEmpty(videoUrl)) {
                playIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs once the player is prepared: if the post has cover info, it marks videoPrepared and
     * reloads the cover through a rounded-corner transform.
     */
    private final PreparedListener playerListener = new PreparedListener() {
        @Override
        public void onPrepared() {
            if (videoInfo != null) {
                videoPrepared = true;
                RequestBuilder<Drawable> supplier = ImagePreloadProvider.loadBannerImage(videoItem, fragment);
                if (supplier != null) {
                    supplier.apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(context, 6, 6))).into(coverImage);
                }
            }
        }
    };

    public void onAttached() {
    }

}
