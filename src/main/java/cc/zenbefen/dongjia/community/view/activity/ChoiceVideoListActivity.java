/*
 * Shows a vertical, paged list of short-video posts, each with a player, author info, like,
 * comment and share counts and an optional goods panel. Pages are requested from
 * ChoiceVideoViewModel, and the feed LiveData observer finishes the loader's page and refreshes
 * the adapter, which reads every post from the view model by position. Like, unlike, delete and
 * follow actions update PostListCache, and this activity observes that cache: "sync" changes
 * become payload notifications that only refresh counts, while "delete" removes a row. A
 * connectivity receiver tracks Wi-Fi state, which sets each holder's initial mute state, whether
 * the first item auto-plays, and the auto-play manager's pending-play flag.
 */
package cc.zenbefen.dongjia.community.view.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ImageViewCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.basenew.result.Result2;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.optimize.ChoiceVideoFeedModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.CommonImageModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.GoodsItemModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.UserItemModel;
import cc.zenbefen.dongjia.community.util.PostListCache;
import cc.zenbefen.dongjia.community.viewmodel.ChoiceVideoViewModel;
import cc.zenbefen.dongjia.community.widget.ListDialog;
import cc.zenbefen.dongjia.community.widget.ScrollAutoPlayManager;
import cc.zenbefen.dongjia.djshare.ShareManager;
import cc.zenbefen.dongjia.djshare.view.dialog.BottomMenuDialog;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.account.follow.LoginGuard;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.UserService;
import cc.zenbefen.dongjia.share.ShareParams;
import cc.zenbefen.dongjia.video.ProgressListener;
import cc.zenbefen.dongjia.video.VideoPlayer2;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import com.google.android.material.circularreveal.CircularRevealCompat;
import com.google.android.material.circularreveal.CircularRevealLinearLayout;
import com.google.android.material.circularreveal.CircularRevealWidget;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 心选小视频列表页
 */
@Route(path = "dj://app/community/choiceVideoList")
public class ChoiceVideoListActivity extends BaseActivity {

    /**
     * List of video posts; it is also passed to the page loader and the auto-play manager, which
     * both attach to it.
     */
    private RecyclerView recyclerView;
    /**
     * Paging helper wrapped around the adapter; its listener asks for further pages, and the feed
     * observer calls finishLoad or onDataChanged on it once a page result arrives.
     */
    private LoadMoreHelper2 pageLoader;
    /**
     * Tracks which list position is playing; holders compare their layout position with
     * getPlayingPosition when playback starts.
     */
    private ScrollAutoPlayManager scrollAutoPlayManager;
    private VideoAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Holds the loaded posts, the notice text and the like, unlike and delete requests; the
     * adapter has no list of its own and reads everything from here.
     */
    private ChoiceVideoViewModel viewModel;

    /**
     * Written only by ConnectivityReceiver and read when binding holders; it stays false until the
     * first connectivity broadcast arrives.
     */
    private boolean wifiConnected;

    /**
     * Registered on the application context in bindData and unregistered in onDestroy, where it is
     * set to null so it is never unregistered twice.
     */
    private ConnectivityReceiver receiver;

    @Override
    protected void bindData(@NonNull ViewModelProvider viewModelProvider) {
        // 监听网络变化
        IntentFilter intentFilter = new IntentFilter();
        // Legacy connectivity broadcast action; ConnectivityReceiver checks for the same string
        // before acting.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        receiver = new ConnectivityReceiver();
        // Registered on the application context rather than the activity, so it keeps receiving
        // until onDestroy unregisters it.
        AppContext.getApplication().registerReceiver(receiver, intentFilter);

        // 初始化 viewModel
        viewModel = viewModelProvider.get(ChoiceVideoViewModel.class);
        // Bound to this activity's lifecycle, so results are delivered only while the activity is
        // active; the callback uses pageLoader and adapter, which initViewEvents creates.
        viewModel.getFeedLiveData().observe(this, new NonNullObserver<Result2<ChoiceVideoFeedModel>>() {
            @Override
            public void onValue(@NonNull Result2<ChoiceVideoFeedModel> feedModelResult) {
                // A successful page with zero posts is passed as true to finishLoad to end paging;
                // for example, a page of 10 posts passes false, so further pages can still be
                // requested.
                if (feedModelResult.success) {
                    List<PostItemModel> feeds = feedModelResult.data.getPostList();
                    pageLoader.finishLoad(feeds.size() == 0);
                } else {
                    // A failed load does not call finishLoad; it only tells the loader that the
                    // data changed.
                    pageLoader.onDataChanged();
                }
                // A full refresh is done in both cases, because the adapter's count and items come
                // straight from the view model.
                adapter.notifyDataSetChanged();
            }
        });

        // 监听数据变化
        PostListCache.observe(this, new NonNullObserver<PostListCache.PostListChange>() {
            @Override
            public void onValue(@NonNull PostListCache.PostListChange postListChange) {
                // Only the "sync" and "delete" actions are handled; any other action is ignored.
                switch (postListChange.getAction()) {
                    case "sync":
                        // The change object is passed as a payload, so bindItem takes the partial
                        // path through updateLikeState and does not rebuild the player, which a
                        // full bind would stop and recreate.
                        adapter.notifyItemRangeChanged(0, PostListCache.getSize(), postListChange);
                        break;
                    case "delete":
                        // Removes only the row at the change's position; remaining rows shift
                        // without being rebound.
                        adapter.notifyItemRemoved(postListChange.getPosition());
                        break;
                }
            }
        });

        // 加载 feeds
        viewModel.loadPage(1);

    }

    @Override
    protected void initViews() {
        // The layout must provide the recyclerView id that is looked up next.
        setContentView(R.layout.community_activity_choice_video_list);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    protected void initViewEvents() {
        // The same layout manager is shared by the page loader, the auto-play manager and
        // trackVisibleItems, so all of them read the same visible positions.
        layoutManager = new LinearLayoutManager(this);
        adapter = new VideoAdapter();
        pageLoader = LoadMoreHelper2.create(recyclerView, layoutManager, adapter);
        // The value 2 is handed to the loader's own load-more trigger.
        pageLoader.setThreshold(2);
        scrollAutoPlayManager = new ScrollAutoPlayManager(recyclerView, layoutManager);
        // Sends exposure events each time scrolling comes to rest.
        recyclerView.addOnScrollListener(new ScrollListener());

        setToolbarTitle("心选小视频");

        // 同步 wifi 连接状态
        scrollAutoPlayManager.setPendingPlay(wifiConnected);

        // 关闭自动播放
        scrollAutoPlayManager.setAutoPlayEnabled(false);

        // Page numbers for later pages come from the loader; page 1 is requested directly in
        // bindData.
        pageLoader.setOnPageLoadListener(page -> loadPage(page));
    }

    /**
     * The result is not returned; it arrives through the feed LiveData observed in bindData.
     */
    private void loadPage(int page) {
        viewModel.loadPage(page);
    }

    @Override
    protected void onResume() {
        // The page id is set before super.onResume, so anything the base class tracks on resume
        // already sees it.
        EventTracker.setPageId("shequ.consume.shopping-video-index");
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the playing video whenever the activity leaves the foreground.
        scrollAutoPlayManager.pauseCurrent();
    }

    @Override
    protected void onDestroy() {
        // Clears the shared post cache, releases the current player and unregisters the
        // connectivity receiver.
        super.onDestroy();
        // 页面销毁清除缓存
        PostListCache.clear();
        scrollAutoPlayManager.releaseCurrent();
        if (receiver != null) {
            AppContext.getApplication().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Adapter whose item count and items come from the view model by position, so the view model's
     * list and the notifications sent here must stay in step.
     */
    class VideoAdapter extends LoadMoreAdapter<VideoViewHolder> {

        @Override
        public int getDataCount() {
            return viewModel.getPostCount();
        }

        @Override
        public void bindItem(@NonNull VideoViewHolder holder, int position) {
            // Full bind; this replaces the holder's player and resets all of its views.
            holder.bind(viewModel.getPost(position));
        }

        @Override
        public void bindItem(@NonNull VideoViewHolder holder, int position, @NonNull List<Object> payloads) {
            // Any non-empty payload, such as the PostListCache change sent on "sync", selects the
            // light update that leaves playback running.
            if (payloads.size() > 0) {
                holder.updateLikeState(viewModel.getPost(position));
            } else {
                // Without payloads, control falls back to the full binding path.
                onBindViewHolder(holder, position);
            }
        }

        @NonNull
        @Override
        public VideoViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            // 加载item视图
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item_choice_video, parent, false);
            // Inflated without attaching, so that RecyclerView can add the view itself.
            return new VideoViewHolder(itemView);
        }
    }

    /**
     * Binds one post and owns a VideoPlayer2 for it. It carries out the play, pause, resume and
     * release hooks called through VideoPageHolder, and reveals or hides the goods panel with a
     * circular animation.
     */
    class VideoViewHolder extends VideoPageHolder {

        private TextView remindView;
        private ImageView avatarView;
        private Button followButton;
        private ImageButton optionButton;
        private TextView userNameView;
        private TextView userTitleView;

        private TXCloudVideoView videoView;
        private ImageView coverView;
        private ImageButton playButton;
        private AppCompatImageButton muteButton;
        private TextView descriptionView;

        private View likeLayout;
        private View commentLayout;
        private View shareLayout;

        private AppCompatImageView likeIcon;
        private TextView likeCountView;
        private TextView commentCountView;
        private TextView shareCountView;

        private CircularRevealLinearLayout goodsLayout;
        private ImageView goodsImage;
        private ImageButton goodsCloseButton;
        private TextView goodsNameView;

        private ImageButton cartButton;

        /**
         * Set true on each bind and cleared by showGoodsPanel, so the progress callback opens the
         * panel at most once per bind.
         */
        private boolean shouldShowGoods = false;
        /**
         * A new player is created on each bind, and the previous one is stopped first.
         */
        private VideoPlayer2 videoPlayer;
        /**
         * Mirrors the player's mute state and the mute button icon; bind sets it from the Wi-Fi
         * flag and onMuteClick flips it.
         */
        private boolean muted = true;

        /**
         * Latest post for this holder; startPlayback reads its video URL and id, and
         * updateLikeState replaces it.
         */
        private PostItemModel post;

        VideoViewHolder(View itemView) {
            super(itemView);
            remindView = itemView.findViewById(R.id.tvRemind);
            avatarView = itemView.findViewById(R.id.ivAvatar);
            followButton =  itemView.findViewById(R.id.btnFollow);
            optionButton =  itemView.findViewById(R.id.btnOption);
            userNameView = itemView.findViewById(R.id.tvUserName);
            userTitleView =  itemView.findViewById(R.id.tvUserTitle);

            videoView = itemView.findViewById(R.id.videoView);
            coverView = itemView.findViewById(R.id.ivCover);
            playButton = itemView.findViewById(R.id.btnPlay);
            muteButton = itemView.findViewById(R.id.btnMute);
            descriptionView =  itemView.findViewById(R.id.tvDescription);

            likeLayout = itemView.findViewById(R.id.layoutLike);
            commentLayout = itemView.findViewById(R.id.layoutComment);
            shareLayout = itemView.findViewById(R.id.layoutShare);

            likeIcon = itemView.findViewById(R.id.ivLike);
            likeCountView = itemView.findViewById(R.id.tvLikeCount);
            commentCountView = itemView.findViewById(R.id.tvCommentCount);
            shareCountView = itemView.findViewById(R.id.tvShareCount);

            goodsLayout = itemView.findViewById(R.id.layoutGoods);
            goodsImage = itemView.findViewById(R.id.ivGoods);
            goodsCloseButton = itemView.findViewById(R.id.btnGoodsClose);
            goodsNameView = itemView.findViewById(R.id.tvGoodsName);

            cartButton = itemView.findViewById(R.id.btnCart);
        }

        @SuppressLint("SetTextI18n")
        void bind(PostItemModel data) {
            // Stored before anything else, so later playback hooks use the post being bound now.
            post = data;

            // 初始化状态
            shouldShowGoods = true;

            // 配置 item 视图
            List<CommonImageModel> images = CollectionUtils.emptyIfNull(data.getImageList());
            // emptyIfNull lets the size checks below work when the post has no image or goods
            // list.
            final List<GoodsItemModel> goods = CollectionUtils.emptyIfNull(data.getItemList());

            // Only the first image is used as the cover.
            if (images.size() > 0) {
                CommonImageModel cover = images.get(0);
                ImageLoader.with(coverView).load(cover.getMediaUrl()).fitCenter().into(coverView);
            }

            // Cover and play button are shown on every bind; onPlayStarted hides them only when
            // this holder is the manager's playing position.
            coverView.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);

            final UserItemModel user = data.getUser();
            // When the author is missing, the avatar, name, title and follow views are left
            // untouched.
            if(user != null) {
                ImageLoader.with(avatarView).load(user.getAvatar()).circleCrop().into(avatarView);
                userNameView.setText(user.getUsername());
                if (user.isCraftsman()) {
                    userTitleView.setVisibility(View.VISIBLE);
                    userTitleView.setText(user.getCraftsmanTitle());
                } else {
                    userTitleView.setVisibility(View.GONE);
                }
                // The follow button is hidden for the viewer's own posts and for authors already
                // followed, and shown otherwise.
                if(isSelf(user.getId())) {
                    followButton.setVisibility(View.INVISIBLE);
                } else {
                    followButton.setVisibility(user.isFollowed() ? View.INVISIBLE : View.VISIBLE);
                }
                // The listeners capture this bind's author, so a recycled holder acts on the newly
                // bound post.
                followButton.setOnClickListener(view -> onFollowClick(user, view));
                avatarView.setOnClickListener(view -> onAvatarClick(user, view));
            }

            descriptionView.setText(data.getContentFormat());

            // like
            if (data.getLikeCount() > 0) {
                // A positive count is shown as a number, so 12 likes shows "12", while 0 shows a
                // fixed text label instead.
                likeCountView.setText(String.valueOf(data.getLikeCount()));
            } else {
                likeCountView.setText("赞");
            }

            // comment
            if (data.getReplyCount() > 0) {
                commentCountView.setText(String.valueOf(data.getReplyCount()));
            } else {
                commentCountView.setText("评论");
            }

            // like icon
            if (data.isLiked()) {
                // Both states use SRC_IN tinting and differ only in colour, so the icon's shape
                // keeps the same look.
                ImageViewCompat.setImageTintMode(likeIcon, PorterDuff.Mode.SRC_IN);
                ImageViewCompat.setImageTintList(likeIcon, ColorStateList.valueOf(Color.parseColor("#F24646")));
            } else {
                ImageViewCompat.setImageTintMode(likeIcon, PorterDuff.Mode.SRC_IN);
                ImageViewCompat.setImageTintList(likeIcon, ColorStateList.valueOf(Color.parseColor("#999999")));
            }

            // Only the first goods item is shown, and tapping the panel opens its route using its
            // addrType and addr.
            if (goods.size() > 0) {
                final GoodsItemModel g = goods.get(0);
                ImageLoader.with(goodsImage).load(g.getImage()).into(goodsImage);
                goodsNameView.setText(g.getTitle());
                cartButton.setVisibility(View.VISIBLE);
                goodsLayout.setOnClickListener(view -> onGoodsClick(g, view));
            } else {
                // With no goods the cart button is hidden, and the progress listener also checks
                // goods.size(), so the panel never auto-opens.
                cartButton.setVisibility(View.INVISIBLE);
            }

            // The panel always starts hidden and is shown only through showGoodsPanel.
            goodsLayout.setVisibility(View.INVISIBLE);

            // 配置视图事件
            optionButton.setOnClickListener(view -> onOptionClick(data, view));
            commentLayout.setOnClickListener(view -> onCommentClick(data, view));
            muteButton.setOnClickListener(view -> onMuteClick(view));
            coverView.setOnClickListener(view -> onCoverClick(data, view));
            videoView.setOnClickListener(view -> onVideoClick(data, view));
            descriptionView.setOnClickListener(view -> onTitleClick(data, view));
            playButton.setOnClickListener(view -> onPlayClick(view));
            likeLayout.setOnClickListener(view -> onLikeClick(data, view));
            shareLayout.setOnClickListener(view -> onShareClick(data, view));

            goodsCloseButton.setOnClickListener(view -> onGoodsCloseClick(view));
            cartButton.setOnClickListener(view -> onCartClick(view));

            // 播放器组件初始化
            if (videoPlayer != null) {
                // Stops the player from the previous bind, so a recycled holder does not keep
                // playing the old video.
                videoPlayer.stop();
            }
            videoPlayer = new VideoPlayer2(itemView.getContext());
            videoPlayer.setVideoView(videoView);
            // Loops, so a video keeps playing until paused, released or replaced.
            videoPlayer.setLoop(true);
            videoPlayer.setPlaybackListener(new VideoPlayer2.PlaybackListener() {
                @Override
                public void onPlayStarted() {
                    // Playback can begin after the manager has moved on; for example, if this
                    // holder is at position 3 but the playing position is 4, the cover returns and
                    // playback pauses.
                    if (getLayoutPosition() != scrollAutoPlayManager.getPlayingPosition()) {
                        // 播放 item 并非当前应该播放的 item
                        coverView.setVisibility(View.VISIBLE);
                        playButton.setVisibility(View.VISIBLE);
                        pausePlayback();
                    } else {
                        // 播放 item 是当前应该播放的 item

                        // 视频播放当中，隐藏播放按钮
                        playButton.setVisibility(View.INVISIBLE);
                        // 视频播放当中，取消封面图展示
                        coverView.setVisibility(View.INVISIBLE);
                    }
                }

                // Reports the end event with the id of the post captured at bind time.
                @Override
                public void onPlayEnded() {
                    // 上报视频播放结束
                    EventTracker.create()
                            .setPageName("video_end")
                            .addProperty("bizpara", data.getId())
                            .send();
                }
            });

            // Progress callbacks drive the automatic opening of the goods panel.
            videoPlayer.setProgressListener(new ProgressListener() {
                @Override
                public void onProgress(int duration, int playable, int current) {
                    // 播放进度回调
                    if (shouldShowGoods & playable == 3 && goods.size() > 0) {
                        showGoodsPanel();
                    }
                }
            });

            // On Wi-Fi the video starts muted with the mute icon; otherwise it starts with sound
            // and the voice icon, and muted is set to match either way.
            if (wifiConnected) {
                muted = true;
                videoPlayer.setMuted(true);
                muteButton.setImageResource(R.drawable.svg_ic_mute);
            } else {
                muted = false;
                videoPlayer.setMuted(false);
                muteButton.setImageResource(R.drawable.svg_ic_voice);
            }

            // 处理第一条数据的额外配置
            if (getLayoutPosition() == 0) {
                // The notice is shown only on the row at position 0, and only when the view model
                // has non-empty notice text.
                if (TextUtils.isEmpty(viewModel.getNotice())) {
                    remindView.setVisibility(View.GONE);
                } else {
                    remindView.setVisibility(View.VISIBLE);
                    remindView.setText(viewModel.getNotice());
                }

                // firstLoad belongs to the activity, so this block runs only on the first bind of
                // position 0; it is cleared even without Wi-Fi, so it never retries later.
                if (firstLoad) {
                    firstLoad = false; // 第一次加载并自动播放视频

                    // 连接wifi才进行自动播放
                    if (wifiConnected) {
                        // Asks the manager to play this holder rather than starting the player
                        // directly, so the manager knows which position is playing.
                        scrollAutoPlayManager.playHolder(this);
                    }
                }
            } else {
                // Hides the notice on every other row, because a recycled holder may have shown it
                // at position 0.
                remindView.setVisibility(View.GONE);
            }
        }

        private void onFollowClick(UserItemModel user, View view) {
            followUser(user.getId());
        }

        private void onAvatarClick(UserItemModel user, View view) {
            openUserProfile(user.getId());
        }

        private void onGoodsClick(GoodsItemModel g, View view) {
            openRoute(g.getAddrType(), g.getAddr());
        }

        private void onOptionClick(PostItemModel data, View view) {
            showMoreMenu(data);
        }

        private void onCommentClick(PostItemModel data, View view) {
            // 点击评论上报点击统计事件
            Map<String, Object> params = new HashMap<>();
            // Records the row's layout position at the moment of the click.
            params.put("pos", getLayoutPosition());
            EventTracker.create()
                    .setPageName("click_comment")
                    .addProperties(params)
                    .send();

            // true asks the detail page to scroll to the comments; the cover, video and title taps
            // pass false.
            openVideoDetail(data.getId(), true);
        }

        private void onMuteClick(View view) {
            // 点击静音按钮
            if (videoPlayer != null) {
                // The icon shows the state the tap moves to, and the flag flips only when a player
                // exists.
                if (muted) {
                    muteButton.setImageResource(R.drawable.svg_ic_voice);
                    // 开启声音
                    videoPlayer.setMuted(false);
                } else {
                    muteButton.setImageResource(R.drawable.svg_ic_mute);
                    // 关闭声音
                    videoPlayer.setMuted(true);
                }
                // 切换标志位
                muted = !muted;
            }
        }

        /**
         * Cover, video and description taps all open the same detail page without scrolling to
         * comments.
         */
        private void onCoverClick(PostItemModel data, View view) {
            openVideoDetail(data.getId(), false);
        }

        private void onVideoClick(PostItemModel data, View view) {
            openVideoDetail(data.getId(), false);
        }

        private void onTitleClick(PostItemModel data, View view) {
            openVideoDetail(data.getId(), false);
        }

        private void onPlayClick(View view) {
            // 点击播放按钮
            scrollAutoPlayManager.pauseCurrent();
            scrollAutoPlayManager.playAt(getLayoutPosition());
        }

        private void onLikeClick(PostItemModel data, View view) {
            // Chooses between like and unlike by the isLiked value of the post captured at bind
            // time.
            if (data.isLiked()) {
                unlikeVideo(data.getId());
            } else {
                // The position is used only for the tracking event sent in likeVideo.
                likeVideo(data.getId(), getLayoutPosition());
            }
        }

        private void onShareClick(PostItemModel data, View view) {
            // Share fields are parsed from the post's share URL by buildShareContent.
            final ShareParams sharePayload = buildShareContent(data.getShareUrl());
            BottomMenuDialog.create(ChoiceVideoListActivity.this)
                    .setItems(ShareManager.defaultItems())
                    .setMenuListener(new ShareManager(ChoiceVideoListActivity.this, sharePayload))
                    .show();
        }

        private void onGoodsCloseClick(View view) {
            hideGoodsPanel();
        }

        /**
         * The cart button reopens the panel; showGoodsPanel hides the cart while the panel is
         * visible.
         */
        private void onCartClick(View view) {
            showGoodsPanel();
        }

        /**
         * Light update for payload binds: it refreshes the counts, the follow button and the like
         * tint but leaves the player, cover and goods panel alone, so playback continues.
         */
        @SuppressLint("SetTextI18n")
        void updateLikeState(PostItemModel data) {
            post = data;
            if (data.getLikeCount() > 0) {
                likeCountView.setText(String.valueOf(data.getLikeCount()));
            } else {
                likeCountView.setText("赞");
            }

            if (data.getReplyCount() > 0) {
                commentCountView.setText(String.valueOf(data.getReplyCount()));
            } else {
                commentCountView.setText("评论");
            }

            final UserItemModel user = data.getUser();
            if(user != null) {
                // Produces the same visibility as bind: hidden when the author is followed or is
                // the current user.
                if (user.isFollowed()) {
                    followButton.setVisibility(View.INVISIBLE);
                } else if (isSelf(user.getId())) {
                    followButton.setVisibility(View.INVISIBLE);
                } else {
                    followButton.setVisibility(View.VISIBLE);
                }
            }

            if (data.isLiked()) {
                ImageViewCompat.setImageTintMode(likeIcon, PorterDuff.Mode.SRC_IN);
                ImageViewCompat.setImageTintList(likeIcon, ColorStateList.valueOf(Color.parseColor("#F24646")));
            } else {
                ImageViewCompat.setImageTintMode(likeIcon, PorterDuff.Mode.SRC_IN);
                ImageViewCompat.setImageTintList(likeIcon, ColorStateList.valueOf(Color.parseColor("#999999")));
            }
        }

        @Override
        public View getVideoView() {
            return videoView;
        }

        @Override
        public boolean isPlaying() {
            // Returns false when no player has been created yet.
            return videoPlayer != null && videoPlayer.isPlaying();
        }

        /**
         * Starts from the beginning of the post's video URL, sends a start event and hides the
         * play button; the cover is hidden later in onPlayStarted.
         */
        @Override
        public void startPlayback() {
            if (videoPlayer != null) {
                Log.e("VideoAutoPlayer", "play：" + getLayoutPosition());

                EventTracker.create()
                        .setPageName("video_start")
                        .addProperty("bizpara", post.getId())
                        .send();

                playButton.setVisibility(View.GONE);
                videoPlayer.play(post.getVideoUrl());
            }
        }

        @Override
        public void pausePlayback() {
            if (videoPlayer != null) {
                // Acts only while the player is actually playing, so an idle player does not bring
                // back the play button.
                if (videoPlayer.isPlaying()) {
                    Log.e("VideoAutoPlayer", "pause：" + getLayoutPosition());

                    playButton.setVisibility(View.VISIBLE);
                    videoPlayer.pause();
                }
            }
        }

        @Override
        public void resumePlayback() {
            if (videoPlayer != null) {
                Log.e("VideoAutoPlayer", "resume：" + getLayoutPosition());

                playButton.setVisibility(View.GONE);
                // Continues the same player instead of replaying the URL, so the position is kept.
                videoPlayer.resume();
            }
        }

        @Override
        public void release() {
            // Stops the player and destroys its video view; the holder needs a new bind to play
            // again.
            if (videoPlayer != null) {
                Log.e("VideoAutoPlayer", "release：" + getLayoutPosition());
                videoPlayer.stop();
                videoView.onDestroy();
            }
        }

        /**
         * Reveals the panel from a circle centred at its right end. For a 300 by 60 panel, the
         * centre is (270, 30) and the radius grows from 30 to 300, which covers the farthest
         * corner at about 272.
         */
        private void showGoodsPanel() {
            // Cleared before the null check, so the progress callback will not try again even when
            // nothing is shown.
            shouldShowGoods = false;

            if (goodsLayout == null) {
                return;
            }

            if (cartButton != null) {
                cartButton.setVisibility(View.INVISIBLE);
            }

            // Any failure while building or starting the animation is printed, and the panel stays
            // as it was.
            try {
                float startRadius = goodsLayout.getHeight() / 2f;
                float endRadius = goodsLayout.getWidth();

                float centerX = goodsLayout.getWidth() - goodsLayout.getHeight() / 2f;
                float centerY = goodsLayout.getHeight() / 2f;

                // Reveal info is set on the widget before the animator is created from the same
                // centre and radius.
                CircularRevealWidget.RevealInfo mRevealInfo = new CircularRevealWidget.RevealInfo(centerX, centerY, endRadius);
                goodsLayout.setRevealInfo(mRevealInfo);
                Animator animator = CircularRevealCompat.createCircularReveal(goodsLayout, centerX, centerY, startRadius, endRadius);

                animator.setInterpolator(new AccelerateInterpolator());

                // Made visible before starting, so the growing circle is drawn from its first
                // frame; no duration is set here.
                goodsLayout.setVisibility(View.VISIBLE);
                animator.start();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Reverses the reveal, shrinking the circle from the panel width to half its height at the
         * right end. When the animation ends, the cart button returns and the panel is hidden.
         */
        private void hideGoodsPanel() {
            if (goodsLayout == null) {
                return;
            }

            try {
                float startRadius = goodsLayout.getWidth();
                float endRadius = goodsLayout.getHeight() / 2f;

                float centerX = goodsLayout.getWidth() - goodsLayout.getHeight() / 2f;
                float centerY = goodsLayout.getHeight() / 2f;

                CircularRevealWidget.RevealInfo mRevealInfo = new CircularRevealWidget.RevealInfo(centerX, centerY, endRadius);
                goodsLayout.setRevealInfo(mRevealInfo);
                Animator animator = CircularRevealCompat.createCircularReveal(goodsLayout, centerX, centerY, startRadius, endRadius);

                // The hide animation runs for 300 ms, while showing uses the animator's default
                // duration.
                animator.setDuration(300);
                animator.setInterpolator(new AccelerateInterpolator());
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (cartButton != null) {
                            cartButton.setVisibility(View.VISIBLE);
                        }
                        if (goodsLayout != null) {
                            goodsLayout.setVisibility(View.INVISIBLE);
                        }
                    }
                });

                animator.start();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void openActivityDetail(long id) {
        // Routes to the activity detail page with the id as a long extra.
        Router2.from(this).putLong("id", id).go("dj://app/shequ/activity/detail");
    }

    private void openUserProfile(long userId) {
        Router.getInstance().userProfile(userId).from(ChoiceVideoListActivity.this);
    }

    private void openVideoDetail(long postId, boolean scrollToComment) {
        // The extra flag tells the detail page that it was opened from this list.
        Router2.from(this)
                .putBoolean("isChoiceVideo", true) // 标志路由打开为心选小视频
                .putBoolean("scrollToComment", scrollToComment)
                .putLong("postId", postId)
                .go("dj://app/community/video/detail");
    }

    private void openRoute(int addrType, String addr) {
        // addrType and addr come from the goods item and are interpreted by the router.
        Router.getInstance().route(addrType, addr).from(this);
    }

    private boolean isSelf(long userId) {
        // Compares against the logged-in user held by UserSession.
        return UserSession.INSTANCE.isCurrentUser(userId);
    }

    /**
     * Builds share data from query parameters of the share URL. For example,
     * path?djtitle=A&djdesc=B gives a URL with no query, title A, description B and a null
     * thumbnail, because djpic is absent.
     */
    private ShareParams buildShareContent(String shareUrl)
    {
        Uri uri = Uri.parse(shareUrl);

        String shareImg = uri.getQueryParameter("djpic");
        String shareTitle = uri.getQueryParameter("djtitle");
        String desc = uri.getQueryParameter("djdesc");

        // clearQuery drops every parameter, including any that are not read above.
        String url = uri.buildUpon().clearQuery().toString();

        return new ShareParams.ShareParamsBuilder()
                .setUrl(url)
                .setTitle(shareTitle)
                .setDescription(desc)
                .setThumb(EmptyUtils.isEmpty(shareImg) ? null : ImageUrlHelper.resolveUrl(shareImg))
                .build();
    }

    /**
     * A followed author gets report and unfollow, the viewer's own post gets delete, and anyone
     * else gets report. The follow check comes first, so a followed own post would show no delete
     * option.
     */
    private void showMoreMenu(PostItemModel post) {
        UserItemModel user = post.getUser();

        // No menu is shown for a post without an author.
        if (user == null) {
            return;
        }

        final String[] items;
        if (user.isFollowed()) {
            items = new String[] {"举报", "取消关注"};
        } else {
            if (isSelf(user.getId())) {
                items = new String[] {"删除"};
            } else {
                items = new String[] {"举报"};
            }
        }

        ListDialog listDialog = new ListDialog(this);
        listDialog.setItems(items);
        // The lambda captures the same array, so the clicked position maps back to its label.
        listDialog.setItemClickListener(position -> this.onMenuItemSelected(items, post, position));
        listDialog.show();
    }

    /**
     * Dispatches on the label text, so these strings must match the ones built in showMoreMenu
     * exactly; it always returns true.
     */
    private boolean onMenuItemSelected(String[] items, PostItemModel post, int position) {
        String selectedItem = items[position];

        switch (selectedItem) {
            case "举报":
                openReport(post.getId());
                break;

            case "删除":
                confirmDelete(post.getId());
                break;

            case "取消关注":
                unfollowUser(post.getUser().getId());
                break;
        }

        return true;
    }

    private void openReport(long postId) {
        // Passes the post id as a string together with a fixed type value.
        Router2.from(this)
                .putString("pid", String.valueOf(postId))
                .putString("type", "3")
                .go("dj://app/report/report");
    }

    /**
     * The click event is sent before the login check, so it is recorded even when the user then
     * does not log in.
     */
    private void likeVideo(final long postId, final int pos) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("pos", pos);
        dataMap.put("article_id", postId);
        dataMap.put("article_type", 5);

        EventTracker.create()
                .setPageName("click_zan")
                .addProperties(dataMap)
                .send();
        // The like request runs only once LoginGuard confirms the user is logged in.
        LoginGuard.create(ChoiceVideoListActivity.this).requireLogin(() -> performLike(postId));
    }

    private void performLike(final long postId) {
        // The result arrives through the callback, not as a return value.
        viewModel.likeArticle(postId, result -> onLikeResult(postId, result));
    }

    private void onLikeResult(long postId, Result2 result) {
        if (result.success) {
            // Updates the shared cache, which this activity observes in bindData.
            PostListCache.updateLiked(postId, true);
        } else {
            // On failure a toast shows the error message and the cache is left unchanged.
            Toast.makeText(this, result.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    private void unlikeVideo(long postId) {
        // Unlike sends no tracking event, unlike likeVideo.
        LoginGuard.create(ChoiceVideoListActivity.this).requireLogin(() -> performUnlike(postId));
    }

    private void performUnlike(final long postId) {
        viewModel.cancelLikeArticle(postId, result -> onUnlikeResult(postId, result));
    }

    private void onUnlikeResult(long postId, Result2 result) {
        if (result.success) {
            PostListCache.updateLiked(postId, false);
        } else {
            Toast.makeText(this, result.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    private void confirmDelete(long postId) {
        // Once the user is logged in, deletion runs straight away; no confirmation dialog is shown
        // here.
        LoginGuard.create(ChoiceVideoListActivity.this).requireLogin(() -> performDelete(postId));
    }

    private void performDelete(final long postId) {
        viewModel.deleteArticle(postId, result -> onDeleteResult(postId, result));
    }

    private void onDeleteResult(long postId, Result2 result) {
        if (result.success) {
            // Removes the post from the cache by id; the observer's "delete" case then removes the
            // row.
            PostListCache.removeItem(postId);
        } else {
            Toast.makeText(this, result.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    private void followUser(final long userId) {
        // true requests a follow; the first callback handles success and the second handles
        // failure.
        ServiceFactory.create(UserService.class).followUser(this, userId, true,
                new Callback2<Bundle>() {
                    @Override
                    public void callback(@NonNull Bundle bundle) {
                        // The cache is updated by user id, so posts by the same author can reflect
                        // the new follow state.
                        PostListCache.updateFollowed(userId, true);
                        Toast.makeText(ChoiceVideoListActivity.this, "关注成功", Toast.LENGTH_SHORT).show();
                    }
                },
                new Callback2<Bundle>() {
                    @Override
                    public void callback(@NonNull Bundle bundle) {
                        // The failure text is read from the bundle's errorMsg entry.
                        Toast.makeText(ChoiceVideoListActivity.this, bundle.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void unfollowUser(final long userId) {
        // Same service call as followUser with false, which requests an unfollow.
        ServiceFactory.create(UserService.class).followUser(this, userId, false,
                new Callback2<Bundle>() {
                    @Override
                    public void callback(@NonNull Bundle bundle) {
                        PostListCache.updateFollowed(userId, false);
                        Toast.makeText(ChoiceVideoListActivity.this, "关注已取消", Toast.LENGTH_SHORT).show();
                    }
                },
                new Callback2<Bundle>() {
                    @Override
                    public void callback(@NonNull Bundle bundle) {
                        Toast.makeText(ChoiceVideoListActivity.this, bundle.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Sends a display event for each row that is fully visible between the first and last visible
     * positions. Exceptions are caught by the scroll listener that calls it.
     */
    private void trackVisibleItems() {
        // 取定位的位置
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        // 遍历取值进行打点统计
        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
            VideoPageHolder holder = (VideoPageHolder) recyclerView.findViewHolderForLayoutPosition(i);
            if (holder != null && holder.isFullyVisible()) {
                // The post is read from PostListCache at the same position, not from the view
                // model.
                PostItemModel data = PostListCache.getItem(i);
                // Rows with no cached item are skipped.
                if(data!= null) {
                    EventTracker.create()
                            .setPageName("display")
                            .addProperty("bizpara", data.getId())
                            .send();
                }
            }
        }
    }

    /**
     * Shared by all holders, so only the first bind of position 0 can start automatic playback.
     */
    private boolean firstLoad = true;

    class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Exposure is tracked only once scrolling stops, not on every scroll frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                try {
                    trackVisibleItems();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Recomputes Wi-Fi state on each connectivity broadcast and passes it on to the auto-play
     * manager.
     */
    private class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                    ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (mConnectivityManager != null) {
                        // Counts as connected only when the active network is connected and is
                        // Wi-Fi; mobile data gives false.
                        final NetworkInfo network = mConnectivityManager.getActiveNetworkInfo();
                        final boolean connected = network != null
                                && network.isConnected()
                                && network.getType() == ConnectivityManager.TYPE_WIFI;
                        if (wifiConnected != connected) {
                            wifiConnected = connected;
                        }
                        // The manager may still be null if a broadcast arrives before
                        // initViewEvents has created it.
                        if (scrollAutoPlayManager != null) {
                            // Already bound holders keep their mute state; the new Wi-Fi value
                            // affects them only on their next bind.
                            scrollAutoPlayManager.setPendingPlay(wifiConnected);
                        }
                    }
                }
            }
        }
    }
}
