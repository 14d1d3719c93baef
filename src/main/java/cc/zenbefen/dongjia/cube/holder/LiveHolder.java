/*
 * Hosts a live-streaming floor: a header with a "more" link, a featured large card with an inline
 * video view, and a looping BannerRecycleView with a page indicator. Rendering is delegated to
 * LiveFloorView, which receives this holder in bind and works with its public views and its player
 * field. Clicks on the big card, on carousel items and on "more" resolve to an address type and
 * id, then go to the listener given through bindListener. Playback state is controlled from
 * outside through pausePlayer, resumePlayer, releasePlayer, setPlayerReady and the auto-scroll
 * methods, and a network observer pauses playback when Wi-Fi is lost.
 */
package cc.zenbefen.dongjia.cube.holder;

import android.content.Context;
import android.graphics.Outline;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.cube.R;
import cc.zenbefen.dongjia.cube.config.SloganCarouselConfig;
import cc.zenbefen.dongjia.cube.model.CubeItem;
import cc.zenbefen.dongjia.cube.model.FloorData;
import cc.zenbefen.dongjia.cube.parser.BaseFloorView;
import cc.zenbefen.dongjia.cube.parser.LiveFloorView;
import cc.zenbefen.dongjia.cube.util.HomeCubeItemLog;
import cc.zenbefen.dongjia.cube.util.OnCubeItemClickListener;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.uitoy.widget.BouncingView;
import cc.zenbefen.dongjia.uitoy.widget.RoundRectIndicatorView;
import cc.zenbefen.dongjia.video.VideoPlayer2;
import cc.zenbefen.dongjia.widgets.recyclerview.BannerRecycleView;

import com.tencent.rtmp.ui.TXCloudVideoView;

@SuppressWarnings("unchecked")
public class LiveHolder extends CubeViewHolder {

    private OnCubeItemClickListener clickListener;

    private Context context;

    public ConstraintLayout layout;

    private SloganCarouselConfig liveConfig;

    private FloorData live;

    /* 直播部分 Start */

    public BannerRecycleView recyclerView;
    public TextView nameView;
    public TextView moreView;
    public View titleLayout;
    public ImageView arrowView;

    public ImageView coverView;
    public ImageView avatarView;
    public TextView headerNameView;
    public ImageView goldMedalView;
    public TextView roomNameView;
    public TextView liveStateView;

    public View bigModeLayout;

    public TXCloudVideoView videoView;
    public ImageView statusView;
    public BouncingView jumpView;
    public View progressLayout;

    public ImageView couponView;
    public RoundRectIndicatorView indicator;

    /* 直播部分 End */


    public VideoPlayer2 player;
    /**
     * Reset to false on every bind and on release; only setPlayerReady can raise it. Both
     * resumePlayer and the Wi-Fi path refuse to play while it is false.
     */
    public boolean playerReady;

    private int cornerRadius;

    public LiveHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        layout = itemView.findViewById(R.id.constraintLayout);
        recyclerView = itemView.findViewById(R.id.recyclerView);
        nameView = itemView.findViewById(R.id.tv_live_name);
        moreView = itemView.findViewById(R.id.tv_more);
        titleLayout = itemView.findViewById(R.id.cl_title);
        arrowView = itemView.findViewById(R.id.iv_more_arrow);

        coverView = itemView.findViewById(R.id.iv_header_cover);
        avatarView = itemView.findViewById(R.id.iv_header_avatar);
        headerNameView = itemView.findViewById(R.id.tv_header_name);
        goldMedalView = itemView.findViewById(R.id.iv_gold_medal);
        roomNameView = itemView.findViewById(R.id.tv_room_name);
        liveStateView = itemView.findViewById(R.id.tv_live_state);
        bigModeLayout = itemView.findViewById(R.id.cl_big_mode_live);

        videoView = itemView.findViewById(R.id.list_video_view);
        statusView = itemView.findViewById(R.id.ivStatus);
        jumpView = itemView.findViewById(R.id.radio_jump_view);
        progressLayout = itemView.findViewById(R.id.ll_progress);

        couponView = itemView.findViewById(R.id.iv_coupon);

        indicator = itemView.findViewById(R.id.cube_indicator);

        // Converts 6dp to whole pixels using the application's display metrics; at a density of
        // 2.0, this gives 12px.
        cornerRadius = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, AppContext.getApplication().getResources().getDisplayMetrics()));

        // Moves the indicator to the current real page each time the carousel loops.
        recyclerView.setOnRecycleListener(new BannerRecycleView.OnLoopListener() {
            @Override
            public void onLoop(BannerRecycleView bannerRecycleView, int current) {
                indicator.setSelectPosition(current);
            }
        });

        // Rounds the corners of the cover to the 6dp radius, based on the view's current size.
        coverView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, coverView.getMeasuredWidth(), coverView.getHeight(), cornerRadius);
            }
        });

        videoView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getMeasuredWidth(), view.getHeight(), cornerRadius);
            }
        });

        recyclerView.setHasFixedSize(true);
        // Without clipping to the outline, the rounded outlines would only shape shadows, and the
        // video and cover would still draw square corners.
        videoView.setClipToOutline(true);
        coverView.setClipToOutline(true);

        // The big card opens whichever item the renderer currently shows, not a fixed item.
        bigModeLayout.setOnClickListener(liveClickListener);

        moreView.setOnClickListener(moreClickListener);
    }

    @Override
    public BaseFloorView createPresenter(Context context) {
        return createRenderer(context);
    }

    @Override
    public void bindListener(OnCubeItemClickListener listener) {
        clickListener = listener;
    }

    private View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onMoreClick();
        }
    };

    private View.OnClickListener liveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onLiveItemClick(((LiveFloorView) presenter).getCurrentItem());
        }
    };

    private void onMoreClick() {
        // Reads the head of the last bound floor data, so bindData must have run with non-null
        // data before "more" can be used. The click is logged with the fixed child position 10001.
        int type = live.getHead().getAddrType();
        String address = live.getHead().getAddr();
        if (clickListener != null) {
            clickListener.onCubeItemClick(type, address, HomeCubeItemLog.newInstance().putChildPosition(10001));
        }
    }

    private OnLiveItemClickListener liveItemListener = new OnLiveItemClickListener() {
        @Override
        public void onLiveItemClick(FloorData.Item item) {
            LiveHolder.this.onLiveItemClick(item);
        }
    };

    private void onLiveItemClick(FloorData.Item item) {
        // The position is the item's index in the bound list, or -1 when no data is bound or the
        // item is not in that list.
        int position = live != null ? live.getItems().indexOf(item) : -1;

        long idLong = item.getId();
        long asidLong = item.getAsid();

        int type = 0;
        String idString = "";
        // A positive asid takes precedence over id: asid 7 with id 42 sends type 19 and "7", while
        // asid 0 with id 42 sends type 31 and "42". If neither is positive, type 0 and an empty id
        // are sent.
        if (asidLong > 0) {
            type = 19;
            idString = String.valueOf(asidLong);
        } else if (idLong > 0) {
            type = 31;
            idString = String.valueOf(idLong);
        }

        if (clickListener != null) {
            clickListener.onCubeItemClick(type, idString, HomeCubeItemLog.newInstance().putChildPosition(position));
        }
    }

    private Observer<NetworkInfo> networkObserver = new Observer<NetworkInfo>() {
        @Override
        public void onChanged(NetworkInfo networkInfo) {
            onNetworkChanged(networkInfo);
        }

        public void onNetworkChanged(NetworkInfo networkInfo) {
            // Any state other than a connected Wi-Fi network pauses playback, and a null
            // NetworkInfo counts as offline.
            if (networkInfo == null
                    || !networkInfo.isConnected()
                    || networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                // not on Wi-Fi
                pausePlayer();
            } else {
                // On Wi-Fi, playback restarts only if the floor is featured, has a top action, the
                // player is ready, and the current item has a video URL.
                LiveFloorView live = (LiveFloorView) presenter;

                if (!live.isFeatured()) {
                    return;
                }

                if (!live.hasTopAction()) {
                    return;
                }

                if (!playerReady) {
                    return;
                }

                FloorData.Item first = (((LiveFloorView) presenter).getCurrentItem());
                if (first != null && !TextUtils.isEmpty(first.getVideo()) && player != null) {
                    player.play(first.getVideo());
                }
            }
        }
    };

    public LiveFloorView createRenderer(Context context) {
        return new LiveFloorView(context);
    }

    @Override
    public void bindData(Context context, CubeItem cubeItem) {
        try {
            live = cubeItem.getFloorData();
            liveConfig = cubeItem.getLiveConfig();

            // Cleared before rebinding, so a player prepared for the previous data is not resumed
            // until the renderer calls setPlayerReady(true) again.
            playerReady = false;

            ((LiveFloorView) presenter).setClickListener(liveItemListener);

            // Without floor data, the renderer is not bound and the views keep their previous
            // content.
            if (live != null) {
                ((LiveFloorView) presenter).bind(this, cubeItem.getLiveConfig(), live);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setRecycledPool(RecyclerView.RecycledViewPool recycledPool) {
        super.setRecycledPool(recycledPool);
    }

    @Override
    public void onAttach() {
        super.onAttach();

        // Attaching pauses any playing video and stops auto-scroll; updateAutoScroll must be
        // called to start it again.
        pausePlayer();
        recyclerView.setAutoScroll(false);
    }

    public void pausePlayer() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * Stops the player, destroys the video view if it is present, and drops the player reference,
     * so later pause and resume calls do nothing until a new player is assigned.
     */
    public void releasePlayer() {
        if (player == null) {
            return;
        }

        playerReady = false;
        player.stop();
        if (videoView != null) {
            videoView.onDestroy();
        }
        player = null;
    }

    /**
     * Does nothing when there is no player. Otherwise it stops playback and destroys and drops the
     * video view, but keeps the player reference.
     */
    public void releaseVideoView() {
        if (player == null) {
            return;
        }

        playerReady = false;
        player.stop();
        videoView.onDestroy();
        videoView = null;
    }

    public void stopAutoScroll() {
        recyclerView.setAutoScroll(false);
    }

    /**
     * A single-item floor never auto-scrolls. Otherwise the config's auto-play flag decides, so
     * liveConfig must already be set by bindData.
     */
    public void updateAutoScroll() {
        if (((LiveFloorView) presenter).isSingle()) {
            recyclerView.setAutoScroll(false);
        } else {
            recyclerView.setAutoScroll(liveConfig.isAutoPlay());
        }
    }

    public void onShow() { }

    public void resumePlayer() {
        if (player == null) {
            return;
        }

        // Resumes only once the player has been marked ready; otherwise the call is ignored.
        if (playerReady) {
            player.resume();
        }
    }

    public void setPlayerReady(boolean playerReady) {
        this.playerReady = playerReady;
    }

    public void onHide() {
    }

    public interface OnLiveItemClickListener {
        void onLiveItemClick(FloorData.Item item);
    }
}
