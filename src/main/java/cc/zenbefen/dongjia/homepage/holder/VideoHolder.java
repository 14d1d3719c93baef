/*
 * Binds a video home item into a card that shows a cover, the owner's avatar and name, a
 * description and a mm:ss length, and plays the clip muted and looped inline when asked. play()
 * borrows a player from VideoViewPool, attaches it to the cloud video view and, once the player
 * reports prepared, reloads the cover with rounded corners. recycle, releasePlayer, stopPlayer and
 * destroyPlayer each hand any player back to the pool and clear the field, so a later play()
 * obtains a fresh one; destroyPlayer also destroys the video view. bind must run before play(),
 * which refuses to start without a bound item.
 */
package cc.zenbefen.dongjia.homepage.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.HomeItem;
import cc.zenbefen.dongjia.homepage.image.ItemPreloadProvider;
import cc.zenbefen.dongjia.homepage.util.VideoViewPool;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.transform.RoundedCornersTransform;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.NetworkUtils;
import cc.zenbefen.dongjia.video.PreparedListener;
import cc.zenbefen.dongjia.video.VideoPlayer2;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.concurrent.TimeUnit;

public class VideoHolder extends BaseHolder<HomeItem> {

    /**
     * Taken from the item view in the constructor; used to format the time string and to build the
     * rounded-corner transform.
     */
    private Context context;
    private Fragment fragment;
    private ImageView coverImage;
    private TXCloudVideoView videoView;
    private ImageView avatarImage;
    private TextView nameText;
    private TextView timeText;
    private ImageView playIcon;
    private TextView descText;

    /**
     * Null whenever no player is held; play() sets it from the pool and every release path clears
     * it.
     */
    private VideoPlayer2 player;
    private boolean prepared = false;
    /**
     * Set by bind and read by play() and by the prepared listener for the URL and cover.
     */
    private HomeItem item;

    /**
     * One listener, reattached on each play(). When the player is prepared it reloads the bound
     * item's cover into the cover image with a RoundedCornersTransform of 6 and 6.
     */
    private final PreparedListener playerListener = new PreparedListener() {
        @Override
        public void onPrepared() {
            prepared = true;
            RequestBuilder<Drawable> requestBuilder = ItemPreloadProvider.loadBanner(item.getCover(), fragment);
            if (requestBuilder != null) {
                requestBuilder.apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(context, 6, 6)))
                        .into(coverImage);
            }
        }
    };

    public VideoHolder(@NonNull View itemView, Fragment fragment) {
        super(itemView);
        this.fragment = fragment;
        context = itemView.getContext();

        coverImage = itemView.findViewById(R.id.videoCover);
        videoView = itemView.findViewById(R.id.list_video_view);
        avatarImage = itemView.findViewById(R.id.iv_header_avatar);
        nameText = itemView.findViewById(R.id.tv_username);
        timeText = itemView.findViewById(R.id.tv_time);
        playIcon = itemView.findViewById(R.id.iv_play);
        descText = itemView.findViewById(R.id.tv_des);
    }

    @Override
    public void bind(Context context, HomeItem data) {
        super.bind(context, data);
        this.item = data;

        // The video view is hidden on each bind, so a reused holder shows the new cover and play
        // icon rather than the previous clip's surface.
        videoView.setVisibility(View.INVISIBLE);
        RequestBuilder<Drawable> requestBuilder = ItemPreloadProvider.loadBanner(item.getCover(), fragment);
        if (requestBuilder != null) {
            requestBuilder.into(coverImage);
        }
        // The avatar is loaded as a circle-cropped thumbnail; getBitVideoOwner must be non-null
        // for bind to complete.
        ImageLoader.with(fragment)
                .loadThumbnail(data.getBitVideoOwner().getAvatar(), 16)
                .circleCrop()
                .into(avatarImage);
        nameText.setText(data.getBitVideoOwner().getName());
        descText.setText(data.getVideoDesc());

        playIcon.setVisibility(View.VISIBLE);
        // Example: 3725 seconds splits into 1 h, 2 min and 5 s, and only the minute "02" and
        // second "05" are passed to the format string. A length of zero or less hides the time
        // text.
        if (data.getVideoTimeLength() > 0) {
            timeText.setVisibility(View.VISIBLE);
            long[] time = splitDuration(data.getVideoTimeLength());
            String minute = String.valueOf(time[1]);
            minute = minute.length() == 1 ? "0" + minute : minute;
            String second = String.valueOf(time[2]);
            second = second.length() == 1 ? "0" + second : second;
            timeText.setText(this.context.getString(R.string.homepage_video_time, minute, second));
        } else {
            timeText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Splits seconds into hours, minutes and seconds by subtracting each larger unit in turn, e.g.
     * 125 gives {0, 2, 5}.
     */
    public long[] splitDuration(long totalSeconds) {
        long[] time = new long[3];
        time[0] = TimeUnit.SECONDS.toHours(totalSeconds);
        totalSeconds -= TimeUnit.HOURS.toSeconds(time[0]);
        time[1] = TimeUnit.SECONDS.toMinutes(totalSeconds);
        totalSeconds -= TimeUnit.MINUTES.toSeconds(time[1]);
        time[2] = totalSeconds;
        return time;
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        super.setClickListener(clickListener);
        // The listener is set on the whole item view; the base implementation does nothing.
        itemView.setOnClickListener(clickListener);
    }

    @Override
    public void recycle() {
        super.recycle();
        // Returns the player to the pool so a reused holder does not keep the previous video.
        releasePlayer();
    }

    public void releasePlayer() {
        if (player != null) {
            VideoViewPool.recycle(player);
            player = null;
        }
    }

    public void destroyPlayer() {
        // Destroys the video view first, then returns any player to the pool; the field is cleared
        // even when no player was held.
        videoView.onDestroy();
        if (player != null)
            VideoViewPool.recycle(player);
        player = null;
    }

    public boolean play() {
        // Playback starts only on Wi-Fi. It returns false without touching any view when off
        // Wi-Fi, unbound or without a URL.
        if(!NetworkUtils.isWifiConnected(AppContext.getApplication()))
            return false;
        if (item == null)
            return false;
        String url = item.getVideoUrl();
        if (TextUtils.isEmpty(url))
            return false;

        playIcon.setVisibility(View.GONE);

        // A pooled player is set up once, when obtained: looping, muted, autoplay and a cache
        // setting of homeMovies with 50. Later calls reuse it.
        if (player == null) {
            player = VideoViewPool.obtain();
            player.setLoop(true);
            player.setMuted(true);
            player.setAutoPlay(true);
            player.setCacheConfig("homeMovies", 50);
        }
        // The view, its visibility and the listener are set on every call, so a repeated play()
        // restarts with this holder's view and URL.
        player.setVideoView(videoView);
        videoView.setVisibility(View.VISIBLE);
        player.setPreparedListener(playerListener);
        player.play(url);
        return true;
    }

    public void stopPlayer() {
        if (player != null)
            VideoViewPool.recycle(player);
        player = null;
    }

    @Override
    public void detach() {
        super.detach();
    }

}
