/*
 * Shows an ItemDetail as a video card: cover, owner avatar and nickname, description, an mm:ss
 * length label and, on Wi-Fi, a muted looping preview. Each holder creates its own VideoPlayer2
 * tied to its video view. onBindViewHolder resets the visible state, fills the texts and images,
 * then calls bindVideo, which decides whether to play. The holder's release, onPause and onStop
 * are for its owner to call, and taps on the card go to the VideoClickListener.
 */
package cc.zenbefen.dongjia.user.view.adapter.provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.NetworkUtils;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.ItemDetail;
import cc.zenbefen.dongjia.video.PreparedListener;
import cc.zenbefen.dongjia.video.VideoPlayer2;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.concurrent.TimeUnit;

/**
 * 元素
 */
public class RecommendVideoProvider extends ViewHolderProvider<ItemDetail, RecommendVideoProvider.RecommendVideoViewHolder> {
    public interface VideoClickListener {
        void onVideoClick(ItemDetail video);
    }

    private VideoClickListener listener;

    public RecommendVideoProvider(VideoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                                        .inflate(R.layout.user_item_center_recommend_video, parent, false);
        return new RecommendVideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendVideoViewHolder holder, @NonNull ItemDetail video) {
        // Hidden until bindVideo starts playback, so a recycled card does not show the previous
        // video's surface.
        holder.videoView.setVisibility(View.INVISIBLE);
        ImageLoader.with(holder.cover)
                .loadThumbnail(video.getCover(), holder.width, holder.height, false)
                   .error(R.drawable.user_ic_default)
                   .fallback(R.drawable.user_ic_default)
                   .fitCenter()
                .into(holder.cover);

        // The avatar is loaded as a thumbnail of size 16 and cropped to a circle.
        ImageLoader.with(holder.avatar)
                .loadThumbnail(video.getBitVideoOwner().getAvatar(), 16)
                .circleCrop()
                .into(holder.avatar);

        holder.nameText.setText(video.getBitVideoOwner().getNickname());

        holder.desText.setText(video.getVideoDesc());
        // Shown by default; bindVideo hides it only when playback starts.
        holder.playIcon.setVisibility(View.VISIBLE);
        // splitDuration reads the length as seconds. A length of zero or less hides the label but
        // keeps its space.
        if (video.getVideoTimeLength() > 0) {
            holder.timeText.setVisibility(View.VISIBLE);
            long[] ls = splitDuration(video.getVideoTimeLength());
            // Minutes and seconds are padded to two digits: 125 seconds splits into 0, 2 and 5 and
            // shows "02" and "05". The hours part is not displayed.
            String mString = String.valueOf(ls[1]);
            if(mString.length() == 1) {
                mString = "0" + mString;
            }
            String sString = String.valueOf(ls[2]);
            if(sString.length() == 1) {
                sString = "0" + sString;
            }
            holder.timeText.setText(holder.context.getString(R.string.user_video_time, mString, sString));
        } else {
            holder.timeText.setVisibility(View.INVISIBLE);
        }
        // Runs after the play icon and the video view are reset above, so it can override both.
        holder.bindVideo(video);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onVideoClick(video);
                }
            }
        });
    }

    /**
     * Splits a length in seconds into hours, minutes and seconds: 3725 gives 1 hour with 125
     * seconds left, then 2 minutes and 5 seconds.
     */
    public long[] splitDuration(long duration) {
        long hours = TimeUnit.SECONDS.toHours(duration);
        long remainingSecs = duration - TimeUnit.HOURS.toSeconds(hours);
        long minutes = TimeUnit.SECONDS.toMinutes(remainingSecs);
        remainingSecs = remainingSecs - TimeUnit.MINUTES.toSeconds(minutes);
        return new long[]{hours, minutes, remainingSecs};
    }


    public class RecommendVideoViewHolder extends RecyclerView.ViewHolder {
        /**
         * The item view's context, used for the length string and the blurred cover load.
         */
        private Context context;

        private ImageView cover;
        private TXCloudVideoView videoView;
        private ImageView avatar;
        private TextView nameText;
        private TextView timeText;
        private ImageView playIcon;
        private TextView desText;

        private int halfScreenWidth = ScreenUtil.getScreenWidth() / 2;
        private int width;
        private int height;

        private VideoPlayer2 player;

        public RecommendVideoViewHolder(View itemView) {
            super(itemView);
            this.width = halfScreenWidth;
            // The same half-screen width and 1.57 height ratio as the image card.
            this.height = (int) (width * 1.57);

            context = itemView.getContext();
            cover = itemView.findViewById(R.id.videoCover);
            videoView = itemView.findViewById(R.id.list_video_view);
            avatar = itemView.findViewById(R.id.iv_header_avatar);
            nameText = itemView.findViewById(R.id.tv_username);
            timeText = itemView.findViewById(R.id.tv_time);
            playIcon = itemView.findViewById(R.id.iv_play);
            desText = itemView.findViewById(R.id.tv_des);

            // Each holder owns one player for its lifetime, set to loop and to play muted.
            player = new VideoPlayer2(itemView.getContext());
            player.setVideoView(videoView);
            player.setLoop(true);
            player.setMuted(true);
        }

        /**
         * Stops playback and destroys the video view.
         */
        public void release() {
            player.stop();
            videoView.onDestroy();
        }

        public void onPause() {
            pausePlayer();
        }

        public void pausePlayer() {
            player.pause();
        }

        /**
         * Pauses rather than stops, the same as onPause.
         */
        public void onStop() {
            player.pause();
        }


        // 仅在 WiFi 下自动播放
        public boolean bindVideo(final ItemDetail video) {
            // When nothing will play, the video this holder played before is stopped and its
            // prepared listener dropped. A playable url keeps the player, so the same video
            // resumes where it was paused.
            if (video == null || TextUtils.isEmpty(video.getVideoUrl())
                    || !NetworkUtils.isWifiConnected(AppContext.getApplication())) {
                // Clearing the prepared listener keeps a callback from an earlier bind from
                // reloading this card's cover.
                player.stop();
                player.setPreparedListener(null);
            }
            // Off Wi-Fi nothing plays, and the card keeps its cover and play icon.
            if (!NetworkUtils.isWifiConnected(AppContext.getApplication())) {
                return false;
            }
            if (video == null) {
                return false;
            }
            String url = video.getVideoUrl();
            // Reached only on Wi-Fi with a non-null video, so the method returns true only when
            // the url is also non-empty and has been handed to the player.
            if (!TextUtils.isEmpty(url)) {
                playIcon.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                // Once the player is ready, the cover behind the video is reloaded in blurred
                // form.
                player.setPreparedListener(new PreparedListener() {
                    @Override
                    public void onPrepared() {
                        ImageLoader.with(context)
                                .loadThumbnail(video.getCover(), width, height, false)
                                   .fitCenter()
                                 .blur(context, 6, 6)
                                   .into(cover);
                    }
                });
                player.play(url);
                return true;
            } else {
                return false;
            }

        }
    }
}
