/*
 * Shows the author, text, group, tags and first linked goods item of one video post, and handles
 * taps on them. The host sets the post with setPostItem, and observeViewModel then subscribes to
 * PostDetailViewModel3 and asks it to load that post's detail. Each successful result is rendered
 * by bindPostDetail, which also attaches the click handlers. Taps open profile, group, tag or
 * goods pages. The follow button calls UserService, and on its callback the button hides and
 * postItem's user is marked as followed.
 */
package cc.zenbefen.dongjia.community.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.basenew.result.Result2;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.viewmodel.PostDetailViewModel3;
import cc.zenbefen.dongjia.community.datamodel.optimize.CommonImageModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.GoodsItemModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostDetailModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.TagItemModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.TopicItemModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.UserItemModel;
import cc.zenbefen.dongjia.community.util.DateTimeUtil;
import cc.zenbefen.dongjia.community.widget.GroupCombineImageView;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.UserService;
import cc.zenbefen.dongjia.widgets.ChipGroup;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * @description 视频详情页面信息模块
 */
public class VideoDetailInfoFragment extends BaseFragment {

	/**
	 * Fetched in observeViewModel. Its post-detail LiveData drives all rendering here.
	 */
	private PostDetailViewModel3 viewModel;
	private View contentLayout;
	private ImageView avatarView;
	private ImageView craftsmanIcon;
	private MaterialButton followButton;
	private TextView userNameView;
	private TextView identityView;
	private TextView timeView;
	private TextView contentView;
	private TextView placeholderView;
	private ImageView groupHighlightIcon;
	private View groupLayout;
	private ImageView groupCoverView;
	private TextView groupTitleView;
	private TextView groupCountView;
	private GroupCombineImageView combineAvatarView;
	private ChipGroup chipGroup;
	private View goodsLayout;
	private ImageView goodsCoverView;
	private TextView goodsNameView;

	/**
	 * Only its id is read, to request the detail, and its user's follow flag is set after a follow
	 * succeeds.
	 */
	private PostItemModel postItem;

	/**
	 * Must be called before observeViewModel runs, or no detail load is requested.
	 */
	public void setPostItem(PostItemModel postItem) {
		this.postItem = postItem;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.community_fragment_video_detail_info, container, false);
	}

	@Override
	protected void onViewModelCreated(ViewModelProvider provider) {
	}

	@Override
	protected void observeViewModel(ViewModelProvider provider) {
		super.observeViewModel(provider);
		viewModel = provider.get(PostDetailViewModel3.class);
		// Failed results are ignored, so the views keep whatever they showed before.
		viewModel.getPostDetailLiveData().observe(this, new NonNullObserver<Result2<PostDetailModel>>() {
			@Override
			public void onValue(Result2<PostDetailModel> result) {
				if (result.success) {
					bindPostDetail(result.data);
				}
			}
		});

		// The subscription comes before this check, so results posted to the LiveData still bind
		// even when postItem is null.
		if (postItem == null) return;
		long postId = postItem.getId();
		// A non-positive id requests nothing.
		if (postId > 0) {
			viewModel.loadPostDetail(postId);
		}
	}

	@Override
	protected void onFirstVisible() {
	}

	/**
	 * bindPostDetail uses each of these views without checks, so the layout must contain all these
	 * ids.
	 */
	@Override
	protected void initViews(View rootView) {
		contentLayout = rootView.findViewById(R.id.layoutContent);
		avatarView = rootView.findViewById(R.id.ivAvatar);
		craftsmanIcon = rootView.findViewById(R.id.ivCraftsman);
		followButton = rootView.findViewById(R.id.btnFollow);
		userNameView = rootView.findViewById(R.id.tvUserName);
		identityView = rootView.findViewById(R.id.tvIdentity);
		timeView = rootView.findViewById(R.id.tvTime);
		contentView = rootView.findViewById(R.id.tvContent);
		placeholderView = rootView.findViewById(R.id.tvPlaceholder);
		groupHighlightIcon = rootView.findViewById(R.id.ivGroupHighlight);
		groupLayout = rootView.findViewById(R.id.layoutGroup);
		groupCoverView = rootView.findViewById(R.id.ivGroupCover);
		groupTitleView = rootView.findViewById(R.id.tvGroupTitle);
		groupCountView = rootView.findViewById(R.id.tvGroupCount);
		combineAvatarView = rootView.findViewById(R.id.ivCombineAvatar);
		chipGroup = rootView.findViewById(R.id.chipGroup);
		goodsLayout = rootView.findViewById(R.id.layoutGoods);
		goodsCoverView = rootView.findViewById(R.id.ivGoodsCover);
		goodsNameView = rootView.findViewById(R.id.tvGoodsName);
	}

	/**
	 * Without a user nothing is bound and the content layout keeps its earlier visibility. Each
	 * section sets both its shown and hidden branch, so binding a new detail replaces what an
	 * earlier one showed.
	 */
	private void bindPostDetail(PostDetailModel postDetail) {
		UserItemModel user = postDetail.getUser();
		if (user == null) return;

		// 头像
		ImageLoader
				.with((View) avatarView)
				.load(ImageUrlHelper.resolveUrl(user.getAvatar()))
				.error(R.drawable.community_icon_avatar_normal_new)
				.circleCrop()
				.into(avatarView);
		avatarView.setOnClickListener((view) -> onAvatarClick(user, view));
		// 达人标志
		craftsmanIcon.setVisibility(user.isCraftsman() ? View.VISIBLE : View.INVISIBLE);
		userNameView.setText(user.getUsername());
		// For a craftsman, the title follows the relative time after a middle dot, as in "<time
		// ago>·<title>".
		if (user.isCraftsman()) {
			String craftsman = user.getCraftsmanTitle();
			timeView.setText(String.format("%s·%s", DateTimeUtil.formatTimeAgoMillis(postDetail.getCreateTime()), craftsman));
		} else {
			timeView.setText(DateTimeUtil.formatTimeAgoMillis(postDetail.getCreateTime()));
		}
		// role
		if (user.getTopicUserType() == 1) {
			identityView.setVisibility(View.VISIBLE);
			identityView.setText("管理员");
		} else if (user.getTopicUserType() == 2) {
			identityView.setVisibility(View.VISIBLE);
			identityView.setText("管理员");
		} else {
			identityView.setVisibility(View.GONE);
		}
		String content = postDetail.getContent();
		// Operation type 1 shows the placeholder and highlight icon and prefixes the text with
		// three ideographic spaces (U+3000), which indents the first line. Other values hide both
		// views.
		if (postDetail.getTopicPostOperationType() == 1) {
			content = "\u3000\u3000\u3000" + content;
			placeholderView.setVisibility(View.VISIBLE);
			groupHighlightIcon.setVisibility(View.VISIBLE);
		} else {
			placeholderView.setVisibility(View.GONE);
			groupHighlightIcon.setVisibility(View.GONE);
		}
		contentView.setText(content);
		TopicItemModel topic = postDetail.getTopic();
		// A null tag list becomes empty, so the chip section falls through to GONE.
		List<TagItemModel> tags = CollectionUtils.emptyIfNull(postDetail.getTagList());
		if (topic != null) {
			// Only topic type 1 shows the group card. Any other type, or a null topic, hides it.
			if (topic.getType() == 1) {
				CommonImageModel image = topic.getImage();
				if (image != null) {
					ImageLoader
							.with((View) groupCoverView)
							.fitCenter()
							.load(ImageUrlHelper.resolveUrl(image.getMediaUrl()))
							.into(groupCoverView);
				}
				// Every member avatar is resolved, then at most the first three are shown. Five
				// members give three avatars; two members give two.
				List<TopicItemModel.Member> topicMembers = CollectionUtils.emptyIfNull(topic.getUserList());
				List<String> topicMemberUrls = new ArrayList<>();
				for (TopicItemModel.Member member : topicMembers) {
					topicMemberUrls.add(ImageUrlHelper.resolveUrl(member.getAvatar()));
				}
				combineAvatarView.setRadius(11);
				if (topicMemberUrls.size() > 3) {
					combineAvatarView.setImageUrls(topicMemberUrls.subList(0, 3));
				} else {
					combineAvatarView.setImageUrls(topicMemberUrls);
				}
				groupTitleView.setText(topic.getTitle());
				// The talk count is formatted with %s, so it appears exactly as the getter returns
				// it.
				groupCountView.setText(String.format(Locale.CHINA, "%s人参与", topic.getTalkCount()));
				groupLayout.setOnClickListener((view) -> onGroupClick(topic, view));

				groupLayout.setVisibility(View.VISIBLE);
			} else {
				groupLayout.setVisibility(View.GONE);
			}
		} else {
			groupLayout.setVisibility(View.GONE);
		}
		if (tags.size() > 0) {
			List<ChipGroup.ChipItem> chips = new ArrayList<>();
			chipGroup.setVisibility(View.VISIBLE);
			// Chips are added in tag order, so the position a chip click reports indexes the same
			// tags list.
			for (TagItemModel tag : tags) {
				ChipGroup.ChipItem chipItem = new ChipGroup.ChipItem(tag.getTitle());
				chipItem.setSelected(false);
				// chip tag颜色
				chipItem.setTextColor(Color.WHITE);
				chipItem.setBackgroundRes(R.drawable.community_bg_chip_video_detail);
				chips.add(chipItem);
			}
			chipGroup.setChips(chips);
			chipGroup.setOnChipClickListener((position, chip) -> onTagClick(tags, position, chip));
		} else {
			chipGroup.setVisibility(View.GONE);
		}
		List<GoodsItemModel> itemList = CollectionUtils.emptyIfNull(postDetail.getItemList());
		// Only the first goods item is shown; any others are ignored.
		if (itemList.size() > 0) {
			GoodsItemModel goods = itemList.get(0);
			goodsNameView.setText(goods.getTitle());
			ImageLoader
					.with((View) goodsCoverView)
					.fitCenter()
					.load(ImageUrlHelper.resolveUrl(goods.getImage()))
					.into(goodsCoverView);
			goodsLayout.setOnClickListener((view) -> onGoodsClick(goods, view));
			goodsLayout.setVisibility(View.VISIBLE);
		} else {
			goodsLayout.setVisibility(View.GONE);
		}
		// Hidden for the signed-in user's own post, which is detected by comparing the session uid
		// to the author id, and for an author already followed.
		if (UserSession.INSTANCE.getUserInfo().getUid() == user.getId()) {
			followButton.setVisibility(View.GONE);
		} else if (!postDetail.getUser().isFollowed()) {
			followButton.setVisibility(View.VISIBLE);
		} else {
			followButton.setVisibility(View.GONE);
		}
		// Attached in every case, but it can only be tapped while the button is visible.
		followButton.setOnClickListener((view) -> onFollowClick(postDetail, view));
		// The content becomes visible only here, at the end of a full bind.
		contentLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Sends the avatar-click event first, then opens the author's profile from the activity.
	 */
	private void onAvatarClick(UserItemModel user, View view) {
		EventTracker
				.create()
				.setPageName("click_user_avatar")
				.send();
		Router
				.getInstance()
				.openUserProfile(user.getId())
				.from(getActivity());
	}

	/**
	 * Passes the topic id under the key "groupId" to the group detail route.
	 */
	private void onGroupClick(TopicItemModel topic, View view) {
		Router2.from(getHostActivity())
			.putLong("groupId", topic.getId())
			.go("dj://app/app/shequ/group/detail");
	}

	/**
	 * The position comes from ChipGroup and indexes the tags list captured when the chips were
	 * bound.
	 */
	private void onTagClick(List<TagItemModel> tags, int position, ChipGroup.ChipItem item) {
		TagItemModel tag = tags.get(position);

		Router2.from(getHostActivity())
				.putLong("tagId", tag.getId())
				.putString("tagName", tag.getTitle())
				.go("dj://app/shequ/chiptag/dynamic");
	}

	/**
	 * Logs a click with position "click_item", then opens the goods address using its address
	 * type.
	 */
	private void onGoodsClick(GoodsItemModel goods, View view) {
		EventTracker
				.create()
				.setPageName("click")
				.addProperty("position", "click_item")
				.send();
		Router
				.getInstance()
				.openAddress(goods.getAddrType(), goods.getAddr())
				.from(getHostActivity());
	}

	// 关注处理
	private void onFollowClick(PostDetailModel postDetail, View view) {
		followUser6(postDetail);
	}

	/**
	 * Returns early when the post has no user. Otherwise it passes true as the follow flag and
	 * null as the last argument, and handles the result in the callback.
	 */
	private void followUser6(PostDetailModel postDetail) {
		UserItemModel user = postDetail.getUser();
		if (user == null) {
			return;
		}
		ServiceFactory.create(UserService.class).followUser(getActivity(), user.getId(), true, new Callback2() {
			@Override
			public void callback(Object o) {
				// The callback's object is cast to a Bundle, whose contents onFollowed does not
				// read.
				onFollowed((Bundle) o);
			}

			public void onFollowed(Bundle params) {
				// Only postItem's user is updated; the PostDetailModel that was bound keeps its
				// own follow flag.
				if (postItem != null && postItem.getUser() != null) {
					postItem.getUser().setIsFollowed(true);
				}
				followButton.setVisibility(View.GONE);
			}
		}, null);
	}
}
