/*
 * Shows one post of a swipeable video feed, one fragment per position, and binds the post's
 * author, text, topic, first goods item, counts and video into the layout. Every observer of the
 * PostDetailViewModel3 LiveData compares the fragment's position with getCurrentIndex(), so only
 * the current page plays, requests the post detail or reacts to actions. Like, collect, comment
 * and follow taps go through the login or user service and the view model, and their callbacks
 * keep the liked/collected fields and the PostItemModel in step. Playback state is shared through
 * the paused and dialogShowing flags, which keep the video paused while a dialog is open.
 * setPostItem must be called before initData, because initData binds whatever post is set at that
 * moment.
 */
package cc.zenbefen.dongjia.community.view.fragment;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.basenew.result.Result2;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.viewmodel.PostDetailViewModel3;
import cc.zenbefen.dongjia.community.datamodel.CommentItemModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.CommonImageModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.GoodsItemModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostDetailModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.TopicItemModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.UserItemModel;
import cc.zenbefen.dongjia.community.widget.CommentInputDialog;
import cc.zenbefen.dongjia.community.widget.VideoDetailDialog;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.LoginService;
import cc.zenbefen.dongjia.service.UserService;
import cc.zenbefen.dongjia.uitoy.widget.RoundBackgroundSpan;
import cc.zenbefen.dongjia.video.ProgressListener;
import cc.zenbefen.dongjia.video.VideoPlayer2;
import cc.zenbefen.dongjia.widgets.ExpandableTextView;
import cc.zenbefen.dongjia.widgets.circularprogressbar.CircularProgressBar;
import cc.zenbefen.dongjia.widgets.DebouncedClickListener;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.rose.EventTracker;

import com.google.android.material.button.MaterialButton;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;
import java.util.Locale;

public class VideoDetailFragment extends BaseFragmentX {
	/**
	 * Post shown by this page, supplied from outside through setPostItem. While it is null,
	 * bindPost binds nothing, onResume sends no page view and the detail observer drops every
	 * result.
	 */
	private PostItemModel postItem;

	/**
	 * Stores the page position under the "position" key, which initArguments reads back into the
	 * position field.
	 */
	public static VideoDetailFragment newInstance(int position) {
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		VideoDetailFragment fragment = new VideoDetailFragment();
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	protected void initArguments(Bundle args) {
		super.initArguments(args);
		if (args != null) {
			// A missing key yields 0. With no arguments at all, the field keeps its initial -1.
			position = args.getInt("position", 0);
		}
	}

	/**
	 * Only stores the reference and does not rebind the views. Later like, collect and reply
	 * results write into this same object.
	 */
	public void setPostItem(PostItemModel postItem) {
		this.postItem = postItem;
	}

	@Override
	protected void initViewModel(ViewModelProvider viewModelX) {
		super.initViewModel(viewModelX);
		viewModel = viewModelX.get(PostDetailViewModel3.class);
		// The three observers share one view model. Each one checks position against
		// getCurrentIndex(), so all pages can listen while only the matching page acts.
		viewModel.getPostDetailLiveData().observe(this, new NonNullObserver< Result2<PostDetailModel> >() {
			@Override
			public void onValue(Result2<PostDetailModel> detailModelResult2) {
				// Failed or empty detail results are dropped without any message.
				if (!detailModelResult2.success || detailModelResult2.data == null) {
					return;
				}
				// Only the current page that has asked for its detail takes the result.
				if (position != viewModel.getCurrentIndex() || !detailRequested || postItem == null) {
					return;
				}

				// Server values replace both the fragment fields and the model. onLikeClick and
				// onFavoriteClick read isLiked()/isCollected() from the model, so those taps then
				// toggle from the fresh state.
				PostDetailModel postDetailModel = detailModelResult2.data;
				liked = postDetailModel.isLiked();
				likeCount = postDetailModel.getLikeCount();
				postItem.setIsLiked(liked);
				postItem.setLikeCount(likeCount);
				refreshLikeState();

				collected = postDetailModel.isCollected();
				collectCount = postDetailModel.getCollectCount();
				postItem.setIsCollected(collected);
				postItem.setCollectCount(collectCount);
				refreshCollectState();
			}
		});
		viewModel.getCurrentPostLiveData().observe(this, new NonNullObserver<PostItemModel>() {
			@Override
			public void onValue(PostItemModel postItemModel) {
				// On each emission, the page matching the index plays and requests the detail, and
				// every other page clears detailRequested and pauses. Swiping to another index
				// therefore pauses the page that was playing.
				if (position == viewModel.getCurrentIndex()) {
					onDetailLoaded(postItemModel);
				} else {
					onNotCurrentDetail();
				}
			}
		});
		viewModel.getToastLiveData().observe(this, new NonNullObserver<String>() {
			@Override
			public void onValue(String action) {
				// Actions are plain strings, and handleVideoAction acts only on "pauseVideo" and
				// "resumeVideo". Any other string, such as "scrollToNext" from onPlaybackComplete,
				// falls through its switch.
				if (position == viewModel.getCurrentIndex()) {
					handleVideoAction(action);
				}
			}
		});
	}

	@Override
	protected void initSharedViewModel(ViewModelProvider viewModelX) {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without attaching, so the container only supplies the layout params.
		return inflater.inflate(R.layout.community_fragment_video_detail, container, false);
	}

	@Override
	protected void initView(View view) {
		// findViewById returns a generic type, so the cast happens at each assignment. A view
		// whose class does not match its field's declared type throws ClassCastException here.
		layoutRoot = view.findViewById(R.id.constraintLayout);
		videoView = view.findViewById(R.id.txVideoView);
		progressBar = view.findViewById(R.id.progressBar);
		infoLayout = view.findViewById(R.id.layoutInfo);
		playButton = view.findViewById(R.id.ivPlay);
		avatar = view.findViewById(R.id.ivAvatar);
		userName = view.findViewById(R.id.tvUserName);
		identity = view.findViewById(R.id.tvIdentity);
		content = view.findViewById(R.id.tvContent);
		groupLayout = view.findViewById(R.id.layoutGroup);
		groupCover = view.findViewById(R.id.ivGroupCover);
		priceRmb = view.findViewById(R.id.tv_rmb);
		groupTitle = view.findViewById(R.id.tvGroupTitle);
		groupTail = view.findViewById(R.id.ivGroupTail);
		goodsLayout = view.findViewById(R.id.layoutGoods);
		goodsImage = view.findViewById(R.id.ivGoods);
		goodsName = view.findViewById(R.id.tvGoods);
		itemDesc = view.findViewById(R.id.tv_item_desc);
		price = view.findViewById(R.id.tv_price);
		placeholder = view.findViewById(R.id.tvPlaceholder);
		groupHighlight = view.findViewById(R.id.ivGroupHighlight);
		followButton = view.findViewById(R.id.btnFollow);
		commentInputButton = view.findViewById(R.id.btnCommentInput);
		commentButton = view.findViewById(R.id.btnComment);
		btnLike = view.findViewById(R.id.btnLike);
		btnFavorite = view.findViewById(R.id.btnFavorite);
		viewScrollNotice = view.findViewById(R.id.viewScrollNotice);
		tvPriceTag = view.findViewById(R.id.tv_price_tag);
	}

	@Override
	protected void initData() {
		// One player per fragment. onDestroy stops it and nulls it, and the null checks in the
		// playback helpers depend on that.
		videoPlayer = new VideoPlayer2(getContext());
		videoPlayer.setVideoView(videoView);
		videoPlayer.setRenderMode(1);
		videoPlayer.setPlaybackListener(new VideoPlayer2.PlaybackListener() {
			@Override
			public void onPlayStarted() {
				// Runs once playback has started, so adjustPlayerLayout can read the video's width
				// and height.
				adjustPlayerLayout();
			}

			@Override
			public void onPlayEnded() {
				onPlaybackComplete();
			}
		});
		videoPlayer.setProgressListener(new ProgressListener() {
			@Override
			public void onProgress(int duration, int progress, int bufferingProgress) {

				// Only duration and progress are used, by the scroll notice check in
				// onVideoProgress.
				onVideoProgress(duration, progress, bufferingProgress);
			}
		});

		// Binds the field as set by setPostItem; a null post leaves the views in their inflated
		// state.
		bindPost(postItem);
	}

	private void handleVideoAction(String action) {
		switch (action) {
			case "pauseVideo":
				pausePlayback();
				break;
			case "resumeVideo":
				resumePlayback();
				break;
		}
	}

	/**
	 * The parameter shadows the postItem field, and every click lambda captures this parameter.
	 * getUser() is used here without a null check, so the post must carry a user.
	 */
	private void bindPost(PostItemModel postItem) {
		if (postItem == null) {
			return;
		}

		ImageLoader.with(avatar)
				.load(ImageUrlHelper.resolveUrl(postItem.getUser().getAvatar()))
				.error(R.drawable.community_icon_avatar_normal_new)
				.circleCrop()
				.into(avatar);
		avatar.setOnClickListener(v -> onAvatarClick(postItem, v));


		userName.setText(postItem.getUser().getUsername());
		// Topic user types 1 and 2 both show the identity label with the same text. Every other
		// type hides it.
		if (postItem.getUser().getTopicUserType() == 1) {
			identity.setVisibility(View.VISIBLE);
			identity.setText("管理员");
		} else if (postItem.getUser().getTopicUserType() == 2) {
			identity.setVisibility(View.VISIBLE);
			identity.setText("管理员");
		} else {
			identity.setVisibility(View.GONE);
		}

		// The text is collapsed to two lines, with the "查看更多" tail passed to setContent for
		// expanding it.
		content.setBoldTail(true);
		content.setVisibleLines(2);
		String informationText = postItem.getContentFormat();
		if (postItem.getTopicPostOperationType() == 1) {
			// For operation type 1, three U+3000 ideographic spaces are put at the start of the
			// text, leaving room at the front of the first line where placeholder and
			// groupHighlight are made visible.
			informationText = "\u3000\u3000\u3000" + informationText;
			placeholder.setVisibility(View.VISIBLE);
			groupHighlight.setVisibility(View.VISIBLE);
		} else {
			placeholder.setVisibility(View.GONE);
			groupHighlight.setVisibility(View.GONE);
		}
		content.setContent(informationText, "查看更多");
		content.setOnClickListener(v -> onContentClick(postItem, v));

		TopicItemModel topic = postItem.getTopic();
		if(topic != null) {
			// Only topic type 1 shows the group row. The click listener is still set for other
			// types, but the row is GONE and onTopicClick routes only type 1.
			if(topic.getType() == 1) {
				groupLayout.setVisibility(View.VISIBLE);
				groupTitle.setText(String.format(Locale.CHINA, "来自%s", topic.getTitle()));
				ImageViewCompat.setImageTintMode(groupTail, PorterDuff.Mode.SRC_IN);
				groupTitle.setTextColor(Color.parseColor("#FFFFFF"));
				groupCover.setVisibility(View.VISIBLE);
				CommonImageModel topicImage = topic.getImage();
				// Without a topic image, the cover stays visible and no new image is loaded into
				// it.
				if(topicImage != null) {
					int dp2 = DensityUtils.dp(2.0F);
					ImageLoader.with(groupCover)
							.roundCorners(dp2)
							.fitCenter()
							.load(ImageUrlHelper.resolveUrl(topicImage.getMediaUrl()))
							.into(groupCover);
				}
				// Combined with the SRC_IN mode set above, this paints the tail icon fully white.
				ImageViewCompat.setImageTintList(groupTail, ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
			} else {
				groupLayout.setVisibility(View.GONE);
			}
			groupLayout.setOnClickListener(v -> onTopicClick(topic, v));
		} else {
			groupLayout.setVisibility(View.GONE);
		}

		// emptyIfNull turns a null list into an empty one. Only the first goods item is ever
		// shown.
		List< GoodsItemModel > itemList = CollectionUtils.emptyIfNull(postItem.getItemList());
		if (itemList.size() > 0) {
			GoodsItemModel goodsItem = itemList.get(0);
			ImageLoader.with(goodsImage).fitCenter().load(ImageUrlHelper.resolveUrl(goodsItem.getImage())).into(goodsImage);
			// The span covers exactly the map() text, and SPAN_INCLUSIVE_EXCLUSIVE keeps it from
			// growing over text appended at its end. For a three-character map() the badge spans
			// 0..3, and the space and title appended after it keep the plain style.
			String map = goodsItem.map();
			RoundBackgroundSpan span = new RoundBackgroundSpan(Color.parseColor("#FFC73737"),
					ContextCompat.getColor(AppContext.getApplication(), R.color.neutralColor6), DensityUtils.dp(2.0F),
					DensityUtils.sp(11.0F));
			SpannableStringBuilder sp = new SpannableStringBuilder();
			sp.append(map);
			sp.setSpan(span, 0, map.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			sp.append(" ");
			sp.append(goodsItem.getTitle());
			goodsName.setText(sp);

			// Goods type 2 shows the price tag; any other type hides it.
			if (2 == goodsItem.getType()) {
				tvPriceTag.setVisibility(View.VISIBLE);
			} else {
				tvPriceTag.setVisibility(View.GONE);
			}

			price.setText(goodsItem.getPrice());
			// With a price, the price and currency views show and the description is cleared.
			// Without one, the description shows instead and the price views become INVISIBLE, so
			// they still hold their layout space.
			if (!TextUtils.isEmpty(goodsItem.getPrice())) {
				price.setVisibility(View.VISIBLE);
				priceRmb.setVisibility(View.VISIBLE);
				itemDesc.setText("");
			} else {
				itemDesc.setText(goodsItem.getDesc());
				price.setVisibility(View.INVISIBLE);
				priceRmb.setVisibility(View.INVISIBLE);
			}
			goodsLayout.setOnClickListener(v -> onGoodsClick(goodsItem, v));
			goodsLayout.setVisibility(View.VISIBLE);
		} else {
			goodsLayout.setVisibility(View.GONE);
		}

		// 关注按钮
		if (UserSession.INSTANCE.getUserInfo().getUid() == postItem.getUser().getId()) {
			// 如果是当前用户的，不显示关注
			followButton.setVisibility(View.GONE);
		} else if (postItem.getUser().isFollowed()) {
			// 如果以关注，则不显示关注按钮
			followButton.setVisibility(View.GONE);
		} else {
			// Shown only when the author is neither the signed-in user nor already followed.
			// onFollowSuccess hides it again once a follow succeeds.
			followButton.setVisibility(View.VISIBLE);
		}

		// 评论按钮
		commentButton.setText(String.valueOf(postItem.getReplyCount()));

		// Starting values come from the list item, and the detail observer replaces them once the
		// server detail arrives.
		liked = postItem.isLiked();
		likeCount = postItem.getLikeCount();
		refreshLikeState();

		collected = postItem.isCollected();
		collectCount = postItem.getCollectCount();
		refreshCollectState();

		infoLayout.setVisibility(View.VISIBLE);

		followButton.setOnClickListener(v -> onFollowClick(postItem, v));
		commentInputButton.setOnClickListener(v -> onCommentInputClick(postItem, v));
		commentButton.setOnClickListener(v -> onCommentClick(postItem, v));
		// Only the like button is attached through DebouncedClickListener. The favorite and other
		// buttons use plain click listeners.
		DebouncedClickListener.attach(btnLike).setClickListener(v -> onLikeClick(postItem, v));
		btnFavorite.setOnClickListener(v -> onFavoriteClick(postItem, v));
		// Tapping the video only pauses it. The play button then either resumes or starts over,
		// depending on paused.
		videoView.setOnClickListener(this::onVideoClick);
		playButton.setOnClickListener(v -> onPlayClick(postItem, v));
	}

	private void onAvatarClick(PostItemModel postItem, View view) {
		EventTracker.create()
				.setPageName("click_user_avatar")
				.send();

		Router.getInstance()
				.openUserProfile(postItem.getUser().getId())
				.start(getActivity());
	}

	private void onContentClick(PostItemModel postItem, View view) {
		showDetailDialog(postItem, 0);
	}

	private void onTopicClick(TopicItemModel topic, View v) {
		// Only group topics (type 1) navigate, passing the topic id as "groupId".
		if(topic.getType() == 1) {
			Router2.from(getHostActivity())
					.putLong("groupId", topic.getId())
					.go("dj://app/app/shequ/group/detail");
		}
	}

    private void onGoodsClick(GoodsItemModel goodsItem, View v) {
        EventTracker.create()
                .setPageName("click")
                .addProperty("position", "click_item")
                .send();

        // The goods item's address type and address decide the destination opened by the router.
        Router.getInstance()
                .openAddress(goodsItem.getAddrType(), goodsItem.getAddr())
                .start(getHostActivity());
    }

	private void onFollowClick(PostItemModel postItem, View view) {
		followUser5(postItem);
	}

	private void onCommentInputClick(PostItemModel postItem, View view) {
		EventTracker.create()
				.setPageName("click_comment_box")
				.send();

		LoginService loginService = ServiceFactory.create(LoginService.class);
		// The comment input opens from the callback passed to login, so it appears only when the
		// login service calls back. The argument is cast to Bundle but not used, and any other
		// object type would throw ClassCastException.
		loginService.login(getHostActivity(), new Callback2() {
			@Override
			public void callback(Object o) {
				onLoggedIn((Bundle) o);
			}

			public void onLoggedIn(Bundle bundle) {
				showCommentInput(postItem);
			}
		}, null, null);
	}

	private void onCommentClick(PostItemModel postItem, View view) {
		EventTracker.create()
				.setPageName("click_comment_buttom")
				.send();

		// Same dialog type 1 that onDetailLoaded uses for scroll-to-comment; onContentClick opens
		// type 0.
		showDetailDialog(postItem, 1);
	}

	private void onLikeClick(PostItemModel postItem, View view) {
		LoginService loginService = ServiceFactory.create(LoginService.class);
		loginService.login(getHostActivity(), new Callback2() {
			@Override
			public void callback(Object o) {
				onLoggedIn((Bundle) o);
			}

			public void onLoggedIn(Bundle bundle) {
				// Reads the model's flag rather than the liked field. onLikeResult, onUnlikeResult
				// and the detail observer keep the two equal.
				if (postItem.isLiked()) {
					unlikePost(postItem);
				} else {
					likePost(postItem);
				}
			}
		}, null, null);
	}

	private void onFavoriteClick(PostItemModel postItem, View view) {
		LoginService loginService = ServiceFactory.create(LoginService.class);
		loginService.login(getHostActivity(), new Callback2() {
			@Override
			public void callback(Object o) {
				onLoggedIn((Bundle) o);
			}

			public void onLoggedIn(Bundle bundle) {
				// Same toggle as for likes, reading isCollected() from the model, which
				// onCollectResult, onUncollectResult and the detail observer update.
				if (postItem.isCollected()) {
					uncollectPost(postItem);
				} else {
					collectPost(postItem);
				}
			}
		}, null, null);
	}

	private void onVideoClick(View view) {
		pausePlayback();
	}

	private void onPlayClick(PostItemModel data, View view) {
		// paused is true only after pausePlayback actually paused a playing video. After a video
		// ends, paused is false, so the button plays the URL again from the start.
		if (paused) {
			resumePlayback();
		} else {
			playVideo(data);
		}
	}

	/**
	 * Liked shows a red icon and text, not liked shows white, and the button text is always the
	 * current likeCount.
	 */
	private void refreshLikeState() {
		btnLike.setIconTintMode(PorterDuff.Mode.SRC_IN);
		if (liked) {
			btnLike.setIconTint(ColorStateList.valueOf(Color.parseColor("#F24646")));
			btnLike.setTextColor(Color.parseColor("#F24646"));
		} else {
			btnLike.setIconTint(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
			btnLike.setTextColor(Color.parseColor("#FFFFFF"));
		}
		btnLike.setText(String.valueOf(likeCount));
	}

	private void refreshCollectState() {
		btnFavorite.setIconTintMode(PorterDuff.Mode.SRC_IN);
		if (collected) {
			btnFavorite.setIconTint(ColorStateList.valueOf(Color.parseColor("#F24646")));
			btnFavorite.setTextColor(Color.parseColor("#F24646"));
		} else {
			btnFavorite.setIconTint(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
			btnFavorite.setTextColor(Color.parseColor("#FFFFFF"));
		}
		btnFavorite.setText(String.valueOf(collectCount));
	}

	private void onDetailLoaded(PostItemModel postItemModel) {
		// The flag is reset before opening anything, so later emissions do not open the dialog
		// again. A post with zero replies gets the comment input instead of the comment list.
		if (viewModel.shouldScrollToComment()) {
			viewModel.resetScrollToComment();
			if (postItemModel.getReplyCount() == 0) {
				showCommentInput(postItemModel);
			} else {
				showDetailDialog(postItemModel, 1);
			}
		}

		// detailRequested is set before loadPostDetail, so the detail observer accepts the result
		// that this request produces.
		playVideo(postItemModel);
		detailRequested = true;
		viewModel.loadPostDetail(postItemModel.getId());
	}

	private void onNotCurrentDetail() {
		// Clearing the flag makes this page ignore detail results that arrive after it stops being
		// current.
		detailRequested = false;
		pausePlayback();
	}

	private void playVideo(PostItemModel data) {
		if (data == null) {
			return;
		}

		if(videoPlayer == null) {
			return;
		}

		String videoUrl = data.getVideoUrl();
		videoPlayer.play(videoUrl);
		// The progress bar stays visible until onPlayStarted hides it in adjustPlayerLayout.
		playButton.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		paused = false;
	}

	private void resumePlayback() {
		// Acts only after pausePlayback has set paused. Calling it while the video plays, or
		// before any pause, does nothing.
		if(paused && videoPlayer != null) {
			videoPlayer.resume();
			playButton.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			paused = false;
		}
	}

	private void pausePlayback() {
		// Pauses only a video that is playing. Otherwise paused keeps its old value, and the next
		// resumePlayback does nothing.
		if(videoPlayer != null && videoPlayer.isPlaying()) {
			videoPlayer.pause();
			playButton.setVisibility(View.VISIBLE);
			paused = true;
		}
	}

	private void startScrollNoticeAnimation() {
		// Set first so that later progress callbacks do not start another animator.
		scrollNoticeShown = true;
		final int movePx = DensityUtils.dp(40.0F);
		ValueAnimator valueAnimator = ValueAnimator.ofInt(0, movePx);
		valueAnimator.setDuration(800);
		valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		// The animated value rises from 0 to movePx (40 dp) over 800 ms.
		valueAnimator.addUpdateListener(animation -> updateScrollNoticeOffset(movePx, animation));
		valueAnimator.start();
	}

	private void updateScrollNoticeOffset(int movePx, ValueAnimator animation) {
		int value = (int) animation.getAnimatedValue();
		if (viewScrollNotice != null) {
			// The notice starts movePx below its place and rises as the root moves up by the same
			// amount. With movePx 120 and value 60, the notice is at +60 and the root at -60. At
			// the end the notice is at 0 and the root at -120.
			viewScrollNotice.setTranslationY(movePx - value);
		}
		if (layoutRoot != null) {
			layoutRoot.setTranslationY(0 - value);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Resume runs first, and an open dialog then pauses again. pausePlayback acts only on a
		// playing video, so this order leaves the video paused while a dialog is showing.
		resumePlayback();

		if (dialogShowing) {
			pausePlayback();
		}

		if (postItem != null) {
			// The page id carries the post id, so each video post is tracked as its own page.
			EventTracker.setPageId("shequ.consume.detail.video_" + postItem.getId());
			EventTracker.create()
					.trackView()
					.send();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// Sets paused, so the resumePlayback in onResume can restart the video.
		pausePlayback();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Stopping, detaching the view and nulling the field make any later playback helper return
		// at its null check.
		if(videoPlayer != null) {
			videoPlayer.stop();
			videoPlayer.setVideoView(null);
			videoPlayer = null;
		}
	}

	/**
	 * 关注指定用户
	 *
	 * @param postItem 帖子
	 */
	private void followUser5(PostItemModel postItem) {
		// Returns before tracking when the post or its user is missing.
		if (postItem == null) {
			return;
		}
		UserItemModel userItem = postItem.getUser();
		if (userItem == null) {
			return;
		}

		EventTracker.create()
				.setPageName("click_follow_user")
				.addProperty("follow_uid", userItem.getId())
				.send();

		// The success callback marks the user as followed on the model and hides the button, so a
		// later bindPost of this model also hides it.
		ServiceFactory.create(UserService.class).followUser(getActivity(), userItem.getId(), true, new Callback2() {
			@Override
			public void callback(Object o) {
				onFollowSuccess((Bundle) o);
			}

			public void onFollowSuccess(Bundle bundle) {
				userItem.setIsFollowed(true);
				followButton.setVisibility(View.GONE);
			}
		}, null);
	}

	private void showDetailDialog(PostItemModel postItem, int type) {
		// Pauses before opening, and onDetailDialogDismiss resumes after it closes.
		pausePlayback();

		VideoDetailDialog dialog = VideoDetailDialog.newInstance(type);
		dialog.setPostItem(postItem);

		if (getChildFragmentManager() != null) {
			// The info layout is hidden while the dialog is open. Because the dialog is not
			// cancelable, back and outside taps do not dismiss it.
			infoLayout.setVisibility(View.INVISIBLE);
			dialog.setOnDismissListener(this::onDetailDialogDismiss);
			dialog.setCancelable(false);
			dialog.show(getChildFragmentManager(), "VideoDetailDialog");
			// While the flag is set, adjustPlayerLayout and onResume keep the video paused.
			dialogShowing = true;
		}
	}

	private void onDetailDialogDismiss(DialogInterface dialog1) {
		dialogShowing = false;
		resumePlayback();
		infoLayout.setVisibility(View.VISIBLE);
	}

	private void likePost(PostItemModel postItem) {
		// The view model makes the request and reports through onLikeResult.
		viewModel.likePost(postItem.getId(), result -> onLikeResult(postItem, result));
	}

	private void onLikeResult(PostItemModel postItem, Result2 result) {
		// The count moves by one locally instead of being fetched again, so 5 becomes 6. On
		// failure, the toast shows result.error.message, which must be present when success is
		// false.
		if (result.success) {
			liked = true;
			likeCount++;
			postItem.setIsLiked(true);
			postItem.setLikeCount(likeCount);
			refreshLikeState();
		} else {
			if (getActivity() != null) {
				Toast.makeText(getActivity(), result.error.message, Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void unlikePost(PostItemModel postItem) {
		viewModel.unlikePost(postItem.getId(), result -> onUnlikeResult(postItem, result));
	}

	private void onUnlikeResult(PostItemModel postItem, Result2 result) {
		if (result.success) {
			liked = false;
			// The count drops by one, so 6 becomes 5, and no floor at zero is applied.
			likeCount--;
			postItem.setIsLiked(false);
			postItem.setLikeCount(likeCount);
			refreshLikeState();
		} else {
			if (getActivity() != null) {
				Toast.makeText(getActivity(), result.error.message, Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void collectPost(PostItemModel postItem) {
		// likeTarget sends the collection (v4/mk/collect/post, type 6) and cancelLikeTarget takes
		// it back, as on the short post's page.
		viewModel.likeTarget(postItem.getId(), result -> onCollectResult(postItem, result));
	}

	private void onCollectResult(PostItemModel postItem, Result2 result) {
		if (result.success) {
			collected = true;
			// Collect counts follow the same local plus or minus one as likes.
			collectCount++;
			postItem.setIsCollected(true);
			postItem.setCollectCount(collectCount);
			refreshCollectState();
		} else {
			if (getActivity() != null) {
				Toast.makeText(getActivity(), result.error.message, Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void uncollectPost(PostItemModel postItem) {
		viewModel.cancelLikeTarget(postItem.getId(), result -> onUncollectResult(postItem, result));
	}

	private void onUncollectResult(PostItemModel postItem, Result2 result) {
		if (result.success) {
			collected = false;
			collectCount--;
			postItem.setIsCollected(false);
			postItem.setCollectCount(collectCount);
			refreshCollectState();
		} else {
			if (getActivity() != null) {
				Toast.makeText(getActivity(), result.error.message, Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void showCommentInput(PostItemModel postItem) {
		if (postItem == null) {
			return;
		}

		// Pauses before the input opens, and onCommentDialogDismiss resumes playback.
		pausePlayback();
		final CommentInputDialog commentInputDialog = CommentInputDialog.newInstance(10, postItem.getId());
		commentInputDialog.setOnCommentSendListener(comment -> onCommentPosted(postItem, comment));
		commentInputDialog.setOnDismissListener(dialog -> onCommentDialogDismiss(dialog));
		commentInputDialog.showDialog(getChildFragmentManager());
		dialogShowing = true;
	}

	private void onCommentPosted(PostItemModel postItem, CommentItemModel comment) {
		if (getActivity() != null) {
			Toast.makeText(getActivity(), "评论成功", Toast.LENGTH_SHORT).show();
		}
		// Raises the model's reply count by one and shows it. dialogShowing is cleared here, but
		// playback resumes only on dismiss.
		postItem.setReplyCount(postItem.getReplyCount() + 1);
		commentButton.setText(String.valueOf(postItem.getReplyCount()));
		dialogShowing = false;
	}

	private void onCommentDialogDismiss(DialogInterface dialog1) {
		// showCommentInput does not hide the info layout, so this dismiss has nothing to restore
		// beyond the flag and playback.
		dialogShowing = false;
		resumePlayback();
	}

	private void adjustPlayerLayout() {

		if(videoPlayer == null) {
			return;
		}

		// When a dialog opened before playback started, the video that just started is paused at
		// once.
		if (dialogShowing) {
			pausePlayback();
		}
		progressBar.setVisibility(View.GONE);
		ConstraintSet constraintSet = new ConstraintSet();
		constraintSet.clone(layoutRoot);
		constraintSet.clear(videoView.getId());
		// A landscape or square video is pinned to the top and full width with a 5:6 ratio. A
		// portrait video is pinned to all four parent edges.
		if (videoPlayer.getVideoWidth() >= videoPlayer.getVideoHeight()) {
			constraintSet.connect(videoView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
			constraintSet.connect(videoView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
			constraintSet.connect(videoView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
			constraintSet.setDimensionRatio(videoView.getId(), "5:6");
		} else {
			constraintSet.connect(videoView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
			constraintSet.connect(videoView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
			constraintSet.connect(videoView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
			constraintSet.connect(videoView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
		}
		// Because the set was cloned from layoutRoot, only the video view's constraints change;
		// all other views keep theirs.
		constraintSet.applyTo(layoutRoot);
	}

	private void onPlaybackComplete() {
		playButton.setVisibility(View.VISIBLE);
		// "scrollToNext" is posted only when no dialog is open and the user did not pause. This
		// fragment's own toast observer ignores that action.
		if (!dialogShowing && !paused) {
			viewModel.postToast("scrollToNext");
		}
	}

	private void onVideoProgress(int duration, int progress, int bufferingProgress) {
		// Show the scroll notice once, within the last three seconds of a video longer than three seconds
		if (!scrollNoticeShown && duration > 3000 && duration - progress <= 3000) {
			startScrollNoticeAnimation();
		}
	}

	private PostDetailViewModel3 viewModel;
	/**
	 * -1 until initArguments reads the "position" argument.
	 */
	private int position = -1;
	private ConstraintLayout layoutRoot;
	private TXCloudVideoView videoView;
	private CircularProgressBar progressBar;
	private ImageView playButton;
	private View infoLayout;
	private ImageView avatar;
	private TextView userName;
	private TextView identity;
	private ExpandableTextView content;
	private View groupLayout;
	private ImageView groupCover;
	private TextView priceRmb;
	private TextView groupTitle;
	private AppCompatImageView groupTail;
	private View goodsLayout;
	private ImageView goodsImage;
	private TextView goodsName;
	private TextView itemDesc;
	private TextView price;
	private TextView placeholder;
	private ImageView groupHighlight;
	private MaterialButton followButton;
	private MaterialButton commentInputButton;
	private MaterialButton commentButton;
	private MaterialButton btnLike;
	private MaterialButton btnFavorite;
	private View viewScrollNotice;
	private TextView tvPriceTag;
	/**
	 * True only after pausePlayback paused a playing video. playVideo and resumePlayback set it
	 * back to false.
	 */
	private boolean paused = false;
	private boolean scrollNoticeShown = false;
	/**
	 * Set while the detail or comment dialog is open. It keeps playback paused and stops
	 * "scrollToNext" from being posted.
	 */
	private boolean dialogShowing = false;
	/**
	 * True only between onDetailLoaded and onNotCurrentDetail. While false, the detail observer
	 * drops results.
	 */
	private boolean detailRequested = false;
	private VideoPlayer2 videoPlayer;
	/**
	 * Fragment copies of the like and collect state, kept equal to the model by the result
	 * handlers and the detail observer.
	 */
	private boolean liked = false;
	private boolean collected = false;
	private int likeCount = 0;
	private int collectCount = 0;
}
