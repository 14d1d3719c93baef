/*
 * Shows one community post with its image cover, author, group, tags, linked goods, like and
 * collect counts, and below them a paged comment list followed by the author's other posts. The
 * view model drives the sequence: bindData registers observers, initViewEvents wires the adapters
 * and requests the detail, and a successful detail runs renderDetail. renderDetail asks for the
 * author's posts, and that result in turn starts the comment load. Comments, a footer state
 * object, a label marker and related posts are merged into one items list that the recycler
 * adapter reads directly, so every change to those lists must be followed by refreshItems or a
 * matching notify call. Like, collect, comment and follow taps go through the login service first,
 * and like and collect change their cached flags and counters only when the result reports
 * success.
 */
package cc.zenbefen.dongjia.community.view.activity;

import android.animation.ArgbEvaluator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.account.datamodel.UserInfo;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.basenew.result.Result2;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.api.ArticleRepository;
import cc.zenbefen.dongjia.community.datamodel.CommentItemModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.CommonImageModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.GoodsItemModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.MedalModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostDetailModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.TagItemModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.TopicItemModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.UserItemModel;
import cc.zenbefen.dongjia.community.util.DateUtil;
import cc.zenbefen.dongjia.community.util.StatusBarUtils;
import cc.zenbefen.dongjia.community.viewmodel.PostDetailViewModel2;
import cc.zenbefen.dongjia.community.widget.CommentInputDialog;
import cc.zenbefen.dongjia.community.widget.CommentViewHolder;
import cc.zenbefen.dongjia.community.widget.DrawableImageTarget;
import cc.zenbefen.dongjia.community.widget.GroupCombineImageView;
import cc.zenbefen.dongjia.community.widget.ArticlePostHolder;
import cc.zenbefen.dongjia.community.widget.PostCoverHolder;
import cc.zenbefen.dongjia.community.widget.PostImagesViewHolder;
import cc.zenbefen.dongjia.community.widget.PostViewHolder;
import cc.zenbefen.dongjia.community.widget.SafeAreaToolbar;
import cc.zenbefen.dongjia.djshare.ShareManager;
import cc.zenbefen.dongjia.djshare.model.ApiResult;
import cc.zenbefen.dongjia.djshare.view.dialog.BottomMenuDialog;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.LoginService;
import cc.zenbefen.dongjia.service.UserService;
import cc.zenbefen.dongjia.share.ShareParams;
import cc.zenbefen.dongjia.uitoy.widget.RoundBackgroundSpan;
import cc.zenbefen.dongjia.uitoy.widget.UserMedalNickNameView;
import cc.zenbefen.dongjia.widgets.ChipGroup;
import cc.zenbefen.dongjia.widgets.StatusLayout;
import cc.zenbefen.dongjia.widgets.recyclerview.ItemTypeResolver;
import cc.zenbefen.dongjia.widgets.recyclerview.MultiTypeAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Reached through this router path; the launching intent is handed to the view model in bindData,
 * which later supplies getPostId and isScrollToComment.
 */
@Route(path = "dj://app/community/dynamic/detail")
public class DynamicDetailActivity extends BaseActivity {
    /**
     * A comment page with fewer entries than this is taken as the last one. For example, a page of
     * 7 sets commentsEnd and shows the end text, while a page of exactly 10 leaves the footer
     * tappable even if nothing follows.
     */
    private static final int COMMENT_PAGE_SIZE = 10;

    /**
     * Set to status 3 before the detail request, then to 1 when the detail arrives or 2 when it
     * fails.
     */
    private StatusLayout statusLayout;

    /**
     * Its scroll offset drives the toolbar colour fade through CoverOffsetListener or
     * ToolbarOffsetListener, and it is collapsed when the screen opens in scroll-to-comment mode.
     */
    private AppBarLayout appBar;

    private SafeAreaToolbar toolbar;

    private AppCompatImageButton backButton;

    /**
     * Visibility is written both by updateFollowView and by the offset listeners, and whichever
     * runs last wins; the offset listeners show it only when the bar is fully collapsed and the
     * author is not followed.
     */
    private AppCompatImageButton toolbarFollowButton;

    private AppCompatImageButton toolbarShareButton;

    private View toolbarAvatarLayout;

    private ImageView toolbarAvatar;

    private TextView toolbarUserName;

    /**
     * Set VISIBLE in renderDetail only after the null and type checks have passed.
     */
    private View contentLayout;

    /**
     * Its height is rewritten to screen width times the image's height-to-width ratio, first from
     * the first image and then blended while paging.
     */
    private View coverContainer;

    private ViewPager coverPager;

    /**
     * Shows current page over total, for example 2/5. It is INVISIBLE rather than GONE for a
     * single image, so it keeps its space in the layout.
     */
    private TextView imageCountView;

    /**
     * Shown instead of the cover when the post has no images; its height is then the scroll
     * distance ToolbarOffsetListener fades over.
     */
    private View toolbarPlaceholder;

    private ImageView avatarView;

    private TextView userNameView;

    private TextView timeView;

    private ImageView craftsmanIcon;

    private ImageView groupHighlightIcon;

    private TextView identityView;

    private Button followButton;

    private TextView contentView;

    private View groupLayout;

    private ImageView groupCover;

    private TextView groupTitle;

    private TextView groupMemberCount;

    private GroupCombineImageView groupAvatars;

    private TextView commentCount;

    private View tagLayout;

    private ChipGroup tagGroup;

    private RecyclerView recyclerView;

    private Button commentInputButton;

    private View likeLayout;

    private AppCompatImageView likeIcon;

    private TextView likeCountView;

    private View favoriteLayout;

    private AppCompatImageView favoriteIcon;

    private TextView favoriteCountView;

    private View goodsLayout;

    private ImageView goodsCover;

    private TextView goodsTitleView;

    private TextView goodsDescView;

    private TextView goodsPriceView;

    private TextView priceUnitView;

    private View medalLayout;

    private UserMedalNickNameView nickNameView;

    private FrameLayout medalImageContainer;
    private ImageView medalIcon;

    private TextView medalNameView;

    private TextView priceTagView;

    /**
     * Medal of the author from the last render; null hides the medal row.
     */
    private MedalModel medal;


    /**
     * Reads items directly through getItem and getDataCount, so it holds no copy of the data.
     */
    private ItemAdapter itemAdapter;
    private CoverPagerAdapter coverPagerAdapter;

    private PostDetailViewModel2 viewModel;

    /**
     * Parallel lists: imageModels backs the cover pager and the height math, while imageUrls feeds
     * the full-screen preview by index.
     */
    private List<CommonImageModel> imageModels = new ArrayList<>();
    private List<String> imageUrls = new ArrayList<>();

    /**
     * Shared by both offset listeners to blend ARGB colours; for example, a fraction of 0.5
     * between #00FFFFFF and #FFFFFFFF gives white at roughly half alpha.
     */
    private ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    /**
     * Accumulates every loaded page in the order received, with comments sent from this screen
     * pushed to the front.
     */
    private List<CommentItemModel> comments = new ArrayList<>();
    /**
     * Replaced as a whole each time the author's-posts result arrives; a failed result leaves it
     * empty.
     */
    private List<PostItemModel> relatedPosts = new ArrayList<>();
    /**
     * Flat adapter data rebuilt by refreshItems: comments, then the footer, then the label and
     * related posts when there are any.
     */
    private List<Object> items = new ArrayList<>();

    // cache data
    private boolean followed = false;
    /**
     * Cached flags mirrored into the bottom bar by updateLikeView and updateCollectView; the
     * toggles read them to choose which request to send.
     */
    private boolean liked = false;
    private boolean collected = false;

    /**
     * Counters moved by one only after a successful like or collect response, then redrawn. For
     * example, 12 likes followed by a successful unlike shows 11.
     */
    private int likeTotal = 0;
    private int collectTotal = 0;

    /**
     * Seeded from the detail and then moved locally: up by one for each sent comment, and down by
     * one for each removed comment, never below zero.
     */
    private int replyCount = 0;

    /**
     * Set from the size of the last successful comment page.
     */
    private boolean commentsEnd = false;

    /**
     * Single shared marker placed before the related posts; its delegate binds nothing.
     */
    private DetailLabelModel labelItem = new DetailLabelModel();
    /**
     * Single footer state shared by the list and the footer holder, so a state change shows on the
     * next bind.
     */
    private FooterState footerState = new FooterState();

    /**
     * Page number of the last requested comment page, starting at 1. It is raised before each
     * footer load and stepped back on failure.
     */
    private int commentPage = 1;

    /**
     * Registers the three observers that chain the loading sequence but sends no request itself;
     * initViewEvents starts the chain with loadPostDetail.
     */
    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(PostDetailViewModel2.class);
        viewModel.readIntent(getIntent());

        viewModel.getPostDetailLiveData().observeNonNull(this, new NonNullObserver<Result2<PostDetailModel>>() {
            @Override
            public void onValue(Result2<PostDetailModel> detailModelResult2) {
                // A failed detail leaves the content unrendered and shows the server message;
                // error is read only in this branch.
                if (detailModelResult2.success) {
                    statusLayout.setStatus(1);
                    renderDetail(detailModelResult2.data);
                } else {
                    statusLayout.setStatus(2);
                    Toast.makeText(DynamicDetailActivity.this, detailModelResult2.error.message, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The author's posts arrive before comments are requested, so the related block is already
        // in place on the first rebuild. The comment request is sent whether or not this result
        // succeeded.
        viewModel.getPostListLiveData().observeNonNull(this, new NonNullObserver<Result2<List<PostItemModel>>>() {
            @Override
            public void onValue(Result2<List<PostItemModel>> listResult2) {
                // Cleared before the success check, so a failed result leaves no posts from an
                // earlier result behind.
                relatedPosts.clear();
                if (listResult2.success) {
                    relatedPosts.addAll(listResult2.data);
                }
                // 加载评论
                viewModel.loadComments(0, commentPage);
            }
        });

        viewModel.getCommentListLiveData().observeNonNull(this, new NonNullObserver<Result2<List<CommentItemModel>>>() {
            @Override
            public void onValue(Result2<List<CommentItemModel>> listResult2) {
                if (listResult2.success) {
                    commentsEnd = listResult2.data.size() < COMMENT_PAGE_SIZE;
                    // Pages are appended rather than replaced, so each arriving page extends what
                    // is already shown.
                    comments.addAll(listResult2.data);
                    if (commentsEnd) {
                        footerState.setState(FooterState.STATE_END);
                    } else {
                        footerState.setState(FooterState.STATE_NORMAL);
                    }
                } else {
                    // On failure the footer goes back to NORMAL and the page counter steps back,
                    // so tapping it requests the same page again.
                    commentPage = Math.max(commentPage - 1, 0);
                    footerState.setState(FooterState.STATE_NORMAL);
                }
                // Rebuilds the flat list and redraws the whole adapter, since comments, the footer
                // and the related posts may all have shifted.
                refreshItems();
                itemAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Must run before initViewEvents and any render: every view field is looked up here, and the
     * offset listeners and CoverPageListener read these fields when they are built.
     */
    @Override
    protected void initViews() {

        // Set before the layout is inflated so the window has a transparent status bar;
        // SafeAreaToolbar's status bar colour is then set by the offset listeners.
        StatusBarUtils.setTransparentStatusBar(getWindow());

        setContentView(R.layout.community_activity_dynamic_detail);

        statusLayout = findViewById(R.id.status_layout);
        appBar = findViewById(R.id.layoutAppbar);
        toolbar = findViewById(R.id.toolbar);
        backButton = findViewById(R.id.btnToolbarBack);
        toolbarFollowButton = findViewById(R.id.btnToolbarFollow);
        toolbarShareButton = findViewById(R.id.btnToolbarShare);
        toolbarAvatarLayout = findViewById(R.id.layoutToolbarAvatar);
        toolbarAvatar = findViewById(R.id.ivToolbarAvatar);
        toolbarUserName = findViewById(R.id.tvToolbarUserName);
        contentLayout = findViewById(R.id.layoutContent);
        coverContainer = findViewById(R.id.layoutViewPager);
        coverPager = findViewById(R.id.viewPager);
        imageCountView = findViewById(R.id.tvImageCount);
        toolbarPlaceholder = findViewById(R.id.toolbarPlaceholder);
        avatarView = findViewById(R.id.ivAvatar);
        userNameView = findViewById(R.id.tvUserName);
        timeView = findViewById(R.id.tvTime);
        craftsmanIcon = findViewById(R.id.ivCraftsman);
        groupHighlightIcon = findViewById(R.id.ivGroupHighlight);
        identityView = findViewById(R.id.tvIdentity);
        followButton = findViewById(R.id.btnFollow);
        contentView = findViewById(R.id.tvContent);
        groupLayout = findViewById(R.id.layoutGroup);
        groupCover = findViewById(R.id.ivGroupCover);
        groupTitle = findViewById(R.id.tvGroupTitle);
        groupMemberCount = findViewById(R.id.tvGroupMemberCount);
        groupAvatars = findViewById(R.id.ivGroupCombineAvatar);
        commentCount = findViewById(R.id.tvCommentCount);
        tagLayout = findViewById(R.id.layoutChipGroup);
        tagGroup = findViewById(R.id.chipGroup);
        recyclerView = findViewById(R.id.recycleView);
        commentInputButton = findViewById(R.id.btnCommentInput);
        likeLayout = findViewById(R.id.layoutLike);
        likeIcon = findViewById(R.id.ivLike);
        likeCountView = findViewById(R.id.tvLikeCount);
        favoriteLayout = findViewById(R.id.layoutFavorite);
        favoriteIcon = findViewById(R.id.ivFavorite);
        favoriteCountView = findViewById(R.id.tvFavoriteCount);
        goodsLayout = findViewById(R.id.layoutGoods);
        goodsCover = findViewById(R.id.ivGoodsCover);
        goodsDescView = findViewById(R.id.tv_item_desc);
        goodsPriceView = findViewById(R.id.tv_price);
        priceUnitView = findViewById(R.id.tv_rmb);
        goodsTitleView = findViewById(R.id.tvGoodsTitle);
        medalLayout = findViewById(R.id.cl_medal);
        nickNameView = findViewById(R.id.user_nick_name);
        medalImageContainer = findViewById(R.id.fl_medal_img);
        medalIcon = findViewById(R.id.iv_medal);
        medalNameView = findViewById(R.id.tv_medal_name);
        priceTagView = findViewById(R.id.tv_price_tag);

        // All three medal views share one listener, so a tap anywhere on the medal row opens the
        // medal page.
        medalLayout.setOnClickListener(onClickListener);
        medalIcon.setOnClickListener(onClickListener);
        medalNameView.setOnClickListener(onClickListener);

        // The decoration looks up items by adapter position, so it relies on items staying in step
        // with the adapter.
        addItemDecoration();
    }

    /**
     * Reads the current detail from the LiveData rather than from a field, so taps before a detail
     * has loaded are ignored. A viewer who is not logged in, or whose uid differs from the
     * author's id, goes to the author's medal list; the author goes to their own medals.
     */
    private void onMedalClick(View view) {
        Result2<PostDetailModel> result2 = viewModel.getPostDetailLiveData().getValue();
        if (result2 == null || result2.data == null) {
            return;
        }
        EventTracker.create().setPageName("click").addProperty("position", "medal").send();
        UserInfo userInfo = UserSession.INSTANCE.getUserInfo();
        UserItemModel userModel = result2.data.getUser();
        boolean visitor = userInfo == null || userInfo.getUid() != userModel.getId();
        if (visitor) {
            Router.get().userMedals(userModel.getId(), userModel.getUsername()).navigate(this);
        } else {
            Router.get().myMedals().navigate(this);
        }
    }
    /**
     * As a field initialiser it is assigned at construction, before initViews attaches it to the
     * medal views.
     */
    private final View.OnClickListener onClickListener = this::onMedalClick;

    /**
     * Builds both adapters, registers the row types, shows status 3 and starts the load chain. The
     * detail request comes last, so every adapter the observers touch exists when data returns.
     */
    @Override
    protected void initViewEvents() {
        coverPagerAdapter = new CoverPagerAdapter();
        coverPager.setAdapter(coverPagerAdapter);
        coverPager.addOnPageChangeListener(new CoverPageListener());

        itemAdapter = new ItemAdapter();

        // PostItemModel rows pick their holder by type: 1 is shown as an article, 4 as a dynamic,
        // and any other value as a video.
        itemAdapter.registerLinkedProviders(PostItemModel.class, new ItemTypeResolver<PostItemModel>() {
            @Override
            protected Class<? extends ViewHolderProvider> mapToViewClass(PostItemModel model) {
                if (model.getType() == 1) {
                    return ArticleItemDelegate.class;
                } else if (model.getType() == 4) {
                    return DynamicItemDelegate.class;
                } else {
                    return VideoItemDelegate.class;
                }
            }
        }, new ArticleItemDelegate(), new DynamicItemDelegate(), new VideoItemDelegate());
        itemAdapter.registerProvider(CommentItemModel.class, new CommentDelegate());
        itemAdapter.registerProvider(DetailLabelModel.class, new DetailLabelDelegate());
        itemAdapter.registerProvider(FooterState.class, new FooterDelegate());

        // Adapter-driven load more stays off; comments are paged only by tapping the comment
        // footer.
        itemAdapter.setLoadMoreEnabled(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(itemAdapter);

        statusLayout.setStatus(3);

        viewModel.loadPostDetail();
    }

    /**
     * The page id joins a fixed prefix with the post id, and a view event is sent on every resume,
     * including returns from screens opened here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.setPageId("shequ.consume.detail.moment_" + viewModel.getPostId());
        EventTracker.create().setPageName("view").send();
    }

    /**
     * Fills the whole header from one detail and wires every click handler. It runs once per
     * detail emission and returns early on a null model or a null user.
     */
    private void renderDetail(PostDetailModel postDetailModel) {

        if (postDetailModel == null) {
            return;
        }

        // 跳转到文章详情
        if (postDetailModel.getType() == 1) {
            // Type 1 posts are shown by the article screen instead: the post id is forwarded there
            // and this screen closes before anything is drawn or requested.
            Router2.from(this)
                    .putLong("postId", postDetailModel.getId())
                    .go("dj://app/community/article/detail");
            finish();
            return;
        }

        UserItemModel userItemModel = postDetailModel.getUser();

        if (userItemModel == null) {
            return;
        }

        if (postDetailModel.getType() == 1) {
            Router2.from(this)
                    .putLong("postId", postDetailModel.getId())
                    .go("dj://app/community/article/detail");
            finish();
            return;
        }

        // 设置用户相关动态
        viewModel.loadUserPosts(userItemModel.getId());

        // render cover
        List<CommonImageModel> imageList = CollectionUtils.emptyIfNull(postDetailModel.getImageList());

        // With images, the cover pager replaces the placeholder. Without images, the placeholder
        // stays and the toolbar icons are tinted dark grey from the start, whereas with a cover
        // CoverOffsetListener fades them from white.
        if (imageList.size() > 0) {
            toolbarPlaceholder.setVisibility(View.GONE);
            coverContainer.setVisibility(View.VISIBLE);

            imageModels.clear();
            imageModels.addAll(imageList);

            for (CommonImageModel image : imageList) {
                imageUrls.add(image.getMediaUrl());
            }

            imageCountView.setVisibility(imageList.size() > 1 ? View.VISIBLE : View.INVISIBLE);


            // The cover height is fixed from the first image before any paging. For example, on a
            // 1080px-wide screen a 1080x1440 first image gives 1440px, while an image with a zero
            // dimension falls back to the 0.75 ratio, giving 810px.
            CommonImageModel firstModel = imageList.get(0);
            ViewGroup.LayoutParams layoutParams = coverContainer.getLayoutParams();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int widthPixels = displayMetrics.widthPixels;
            int coverHeight = (int) (getImageRatio(firstModel) * widthPixels);
            layoutParams.height = coverHeight;
            coverContainer.setLayoutParams(layoutParams);

            // Notified after imageModels is refilled so the pager asks for the new pages.
            coverPagerAdapter.notifyDataSetChanged();

            // Attached here, once a detail with images has rendered.
            appBar.addOnOffsetChangedListener(new CoverOffsetListener());

            // Starts at 1 of the total, for example 1/5; CoverPageListener updates it on each page
            // change.
            imageCountView.setText(String.format(Locale.CHINESE, "%d/%d", 1, imageModels.size()));
        } else {
            toolbarPlaceholder.setVisibility(View.VISIBLE);
            coverContainer.setVisibility(View.GONE);

            int tintColor = Color.parseColor("#333333");
            ImageViewCompat.setImageTintMode(backButton, PorterDuff.Mode.SRC_IN);
            ImageViewCompat.setImageTintList(backButton, ColorStateList.valueOf(tintColor));

            ImageViewCompat.setImageTintMode(toolbarShareButton, PorterDuff.Mode.SRC_IN);
            ImageViewCompat.setImageTintList(toolbarShareButton, ColorStateList.valueOf(tintColor));

            appBar.addOnOffsetChangedListener(new ToolbarOffsetListener());
        }


        // render user
        ImageLoader.with(avatarView).load(ImageUrlHelper.resolveUrl(userItemModel.getAvatar())).circleCrop().into(avatarView);
        ImageLoader.with(toolbarAvatar).load(ImageUrlHelper.resolveUrl(userItemModel.getAvatar())).circleCrop().into(toolbarAvatar);

        // Both avatars open the author's home page and send the same tracking event.
        avatarView.setOnClickListener(v -> onUserAvatarClick(userItemModel, v));
        toolbarAvatar.setOnClickListener(v -> onToolbarAvatarClick(userItemModel, v));

        userNameView.setText(userItemModel.getUsername());

        // When a craftsman title is present, it is appended after the relative time, joined by a
        // middle dot.
        if (TextUtils.isEmpty(userItemModel.getCraftsmanTitle())) {
            timeView.setText(DateUtil.formatTimeAgoMillis(postDetailModel.getCreateTime()));
        } else {
            timeView.setText(String.format(Locale.CHINA, "%s·%s", DateUtil.formatTimeAgoMillis(postDetailModel.getCreateTime()), userItemModel.getCraftsmanTitle()));
        }

        toolbarUserName.setText(userItemModel.getUsername());

        // The viewer's own post counts as followed, so no follow button is offered on it.
        if (UserSession.INSTANCE.isCurrentUser(userItemModel.getId())) {
            followed = true;
        } else {
            followed = userItemModel.isFollowed();
        }

        updateFollowView();

        craftsmanIcon.setVisibility(userItemModel.isCraftsman() ? View.VISIBLE : View.GONE);

        // Topic user types 1 and 2 show the same identity label; any other value hides it.
        if (userItemModel.getTopicUserType() == 1) {
            identityView.setVisibility(View.VISIBLE);
            identityView.setText("管理员");
        } else if (userItemModel.getTopicUserType() == 2) {
            identityView.setVisibility(View.VISIBLE);
            identityView.setText("管理员");
        } else {
            identityView.setVisibility(View.GONE);
        }

        medal = userItemModel.getMedal();
        // Hidden first, so an author without a medal never shows a row left from an earlier
        // render.
        medalLayout.setVisibility(View.GONE);
        if (medal != null) {
            medalLayout.setVisibility(View.VISIBLE);
            ImageLoader.with(medalIcon)
                    .loadThumbnail(medal.getImage(), 16, 16)
                    .circleCrop()
                    .into(medalIcon);
            medalNameView.setText(medal.getName());
        }

        if (postDetailModel.getTopicPostOperationType() == 1) {
            groupHighlightIcon.setVisibility(View.VISIBLE);
        } else {
            groupHighlightIcon.setVisibility(View.GONE);
        }

        // TextUtils.isEmpty also covers null, so missing text hides the content view entirely.
        if (TextUtils.isEmpty(postDetailModel.getContent())) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(postDetailModel.getContent());
        }

        // Only a topic of type 1 shows the group card; a null topic or any other type hides it.
        TopicItemModel topic = postDetailModel.getTopic();

        List<TagItemModel> tags = CollectionUtils.emptyIfNull(postDetailModel.getTagList());

        if (topic != null) {
            if (topic.getType() == 1) {
                groupLayout.setVisibility(View.VISIBLE);
                CommonImageModel image = topic.getImage();

                if (image != null) {
                    ImageLoader.with(groupCover).fitCenter().load(ImageUrlHelper.resolveUrl(image.getMediaUrl())).into(groupCover);
                }

                List<TopicItemModel.Member> members = CollectionUtils.emptyIfNull(topic.getUserList());

                List<String> avatars = new ArrayList<>();
                for (TopicItemModel.Member member : members) {
                    avatars.add(ImageUrlHelper.resolveUrl(member.getAvatar()));
                }

                groupAvatars.setRadius(11);

                // At most three member avatars are passed on; for example, five members show the
                // first three.
                if (avatars.size() > 3) {
                    groupAvatars.setImageUrls(avatars.subList(0, 3));
                } else {
                    groupAvatars.setImageUrls(avatars);
                }

                groupTitle.setText(topic.getTitle());
                groupMemberCount.setText(String.format(Locale.CHINA, "%s人参与", topic.getTalkCount()));

                groupLayout.setOnClickListener(v -> onGroupClick(topic, v));
            } else {
                groupLayout.setVisibility(View.GONE);
            }
        } else {
            groupLayout.setVisibility(View.GONE);
        }

        // Each tag becomes an unselected chip in list order, so a chip position indexes straight
        // back into tags in onTagClick.
        if (tags.size() > 0) {
            List<ChipGroup.ChipItem> chips = new ArrayList<>();
            tagLayout.setVisibility(View.VISIBLE);

            for (TagItemModel tag : tags) {
                ChipGroup.ChipItem chipItem = new ChipGroup.ChipItem(tag.getTitle());
                chipItem.setSelected(false);
                chips.add(chipItem);
            }

            tagGroup.setChips(chips);
            tagGroup.setOnChipClickListener((position, chip) -> onTagClick(tags, position, chip));
        } else {
            tagLayout.setVisibility(View.GONE);
        }

        // The reply count seeds the header text and decides the scroll-to-comment branch below.
        replyCount = postDetailModel.getReplyCount();

        commentCount.setText(String.format(Locale.CHINA, "全部评论（%s）", replyCount));

        contentLayout.setVisibility(View.VISIBLE);

        likeCountView.setText(String.valueOf(postDetailModel.getLikeCount()));
        favoriteCountView.setText(String.valueOf(postDetailModel.getLikeCount()));

        // The cached flags and totals are loaded before the update calls, which redraw colour and
        // count from them.
        liked = postDetailModel.isLiked();
        likeTotal = postDetailModel.getLikeCount();
        updateLikeView();

        collected = postDetailModel.isCollected();
        collectTotal = postDetailModel.getCollectCount();
        updateCollectView();

        // One listener serves both follow buttons; the follow request is sent only from the login
        // service callback.
        View.OnClickListener followListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceFactory.create(LoginService.class).login(
                        DynamicDetailActivity.this,
                        new Callback2() {
                            @Override
                            public void callback(Object data) {
                                handleLoginResult((Bundle) data);
                            }

                            public void handleLoginResult(Bundle data) {
                                followUser(userItemModel.getId());
                            }
                        },
                        null,
                        null
                );
            }
        };

        followButton.setOnClickListener(followListener);
        toolbarFollowButton.setOnClickListener(followListener);
        toolbarShareButton.setOnClickListener(v -> onShareClick(postDetailModel, v));

        commentInputButton.setOnClickListener(v -> onCommentClick(postDetailModel, v));
        likeLayout.setOnClickListener(v -> onLikeClick(postDetailModel, v));
        favoriteLayout.setOnClickListener(v -> onFavoriteClick(postDetailModel, v));

        // In scroll-to-comment mode, a post with replies collapses the app bar with animation. A
        // post with no replies opens the comment box instead, but only for a logged-in viewer.
        if (viewModel.isScrollToComment()) {
            if (replyCount > 0) {
                appBar.setExpanded(false, true);
            } else if (UserSession.INSTANCE.isLoggedIn()) {
                showCommentInput(postDetailModel.getId());
            }
        }

        // Only the first linked goods item is shown.
        List<GoodsItemModel> goodsList = CollectionUtils.emptyIfNull(postDetailModel.getItemList());

        if (goodsList.size() > 0) {
            GoodsItemModel goods = goodsList.get(0);

            goodsLayout.setVisibility(View.VISIBLE);

            int radius = DensityUtils.dp2px(2);

            ImageLoader.with(goodsCover)
                    .loadThumbnail(goods.getImage(), 720)
                    .fitCenter()
                    .roundCorners(radius)
                    .into(goodsCover);

            // Goods type 2 shows the price tag view; every other type hides it.
            if (2 == goods.getType()) {
                priceTagView.setVisibility(View.VISIBLE);
            } else {
                priceTagView.setVisibility(View.GONE);
            }

            // 价格非空则清空描述，否则显示描述
            goodsPriceView.setText(goods.getPrice());
            if (!TextUtils.isEmpty(goods.getPrice())) {
                goodsPriceView.setVisibility(View.VISIBLE);
                priceUnitView.setVisibility(View.VISIBLE);
                goodsDescView.setText("");
            } else {
                // INVISIBLE rather than GONE, so the price row keeps its space when there is no
                // price.
                goodsPriceView.setVisibility(View.INVISIBLE);
                priceUnitView.setVisibility(View.INVISIBLE);
                goodsDescView.setText(goods.getDesc());
            }

            // The label from map() is drawn as a rounded badge. The span covers only the label's
            // characters, and the title follows after a single space.
            String label = goods.map();

            RoundBackgroundSpan span = new RoundBackgroundSpan(
                    Color.parseColor("#FFC73737"),
                    ContextCompat.getColor(AppContext.getApplication(), R.color.neutralColor6),
                    DensityUtils.dp2px(2),
                    DensityUtils.sp2px(11)
            );

            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(label);
            builder.setSpan(span, 0, label.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(" ");
            builder.append(goods.getTitle());

            goodsTitleView.setText(builder);

            goodsLayout.setOnClickListener(v -> onGoodsClick(goods, v));
        } else {
            goodsLayout.setVisibility(View.GONE);
        }
    }

    private void onUserAvatarClick(UserItemModel userItemModel, View view) {
        EventTracker.create().setPageName("click_user_avatar").send();
        Router.get().userHome(userItemModel.getId()).navigate(this);
    }

    /**
     * Same behaviour as onUserAvatarClick, for the avatar shown in the collapsed toolbar.
     */
    private void onToolbarAvatarClick(UserItemModel userItemModel, View view) {
        EventTracker.create().setPageName("click_user_avatar").send();
        Router.get().userHome(userItemModel.getId()).navigate(this);
    }

    /**
     * Opens the group page with the topic's id as groupId.
     */
    private void onGroupClick(TopicItemModel topicItemModel, View view) {
        Router2.from(this)
                .putLong("groupId", topicItemModel.getId())
                .go("dj://app/app/shequ/group/detail");
    }

    /**
     * position comes from the chip group and indexes tags directly, which relies on the one-to-one
     * chip order built in renderDetail.
     */
    private void onTagClick(List<TagItemModel> tags, int position, ChipGroup.ChipItem chip) {
        TagItemModel tagItemModel = tags.get(position);
        Router2.from(this)
                .putLong("tagId", tagItemModel.getId())
                .putString("tagName", tagItemModel.getTitle())
                .go("dj://app/shequ/chiptag/dynamic");
    }

    /**
     * Navigates using the goods item's address type and address.
     */
    private void onGoodsClick(GoodsItemModel goodsItemModel, View view) {
        Router.get().address(Integer.valueOf(goodsItemModel.getAddrType()), goodsItemModel.getAddr()).navigate(this);
    }

    /**
     * Builds the share menu from the default items plus one extra: delete for the viewer's own
     * post, report for anyone else's. Each overriding listener first lets ShareManager handle the
     * tap, then acts only when the tapped item carries the extra item's key.
     */
    private void showShareDialog(PostDetailModel postItemModel) {

        ShareParams shareInfo = buildShareInfo(postItemModel);

        BottomMenuDialog dialog = BottomMenuDialog.create(this)
                .setItems(ShareManager.defaultItems());

        // Ownership is decided by comparing the post's author id with the session user.
        boolean mine = UserSession.INSTANCE.isCurrentUser(postItemModel.getUser().getId());

        if (mine) {
            dialog
                    .addItem(new ApiResult("delete", R.drawable.djshare_icon_delete, "删除"))
                    .setMenuListener(new ShareManager(this, shareInfo) {
                        @Override
                        public void onItemClick(Dialog dialog, ApiResult o) {
                            super.onItemClick(dialog, o);
                            if ("delete".equals(o.data)) {
                                confirmDelete(postItemModel.getId());
                            }
                        }
                    });
        } else {
            dialog
                    .addItem(new ApiResult("report", R.drawable.djshare_icon_report, "举报"))
                    .setMenuListener(new ShareManager(this, shareInfo) {
                        @Override
                        public void onItemClick(Dialog dialog, ApiResult o) {
                            super.onItemClick(dialog, o);
                            if ("report".equals(o.data)) {
                                reportDynamic(postItemModel.getId());
                            }
                        }
                    });
        }

        dialog.show();

    }

    /**
     * Asks for confirmation first; the negative button has no listener, so it only closes the
     * dialog.
     */
    private void confirmDelete(long postId) {
        new AlertDialog.Builder(this)
                .setMessage("您确定要删除这条分享吗?")
                .setPositiveButton("确定", (dialog, which) -> onDeleteConfirmed(postId, dialog, which))
                .setNegativeButton("取消", null)
                .create().show();
    }

    private void onDeleteConfirmed(long postId, DialogInterface dialog, int which) {
        deleteDynamic(postId);
    }

    /**
     * Passes the post id to the view model; the screen closes on success, and on failure the error
     * message is toasted.
     */
    private void deleteDynamic(long postId) {
        viewModel.collectPost(postId, result2 -> onDeleteResult(result2));
    }

    private void onDeleteResult(Result2 result2) {
        if (result2.success) {
            finish();
        } else {
            Toast.makeText(this, result2.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * After login, the post is first queried with the number 3. Only a successful answer opens the
     * report form, which receives the post id as a string and type "3"; a failure toasts the error
     * message.
     */
    private void reportDynamic(final long postId) {

        ServiceFactory.create(LoginService.class).login(
                DynamicDetailActivity.this,
                new Callback2() {
                    @Override
                    public void callback(Object data) {
                        handleLoginResult((Bundle) data);
                    }

                    public void handleLoginResult(Bundle data) {
                        ArticleRepository.create(new io.reactivex.disposables.CompositeDisposable())
                                .queryArticleTarget(
                                        postId,
                                        3,
                                        result2 -> this.handleReportResult(postId, result2));
                    }

                    private void handleReportResult(long postId, cc.zenbefen.dongjia.httpnew.response.Result2 result2) {
                        if (result2.success) {
                            Router2.from(DynamicDetailActivity.this)
                                    .putString("pid", String.valueOf(postId))
                                    .putString("type", "3")
                                    .go("dj://app/report/report");
                        } else {
                            ToastUtils.showToast(DynamicDetailActivity.this, result2.error.message);
                        }
                    }
                },
                null,
                null
        );

    }

    /**
     * Each page is one inflated ImageView that is also returned as its key object, so
     * isViewFromObject compares by identity and destroyItem removes that same view.
     */
    class CoverPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageModels.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            final CommonImageModel model = imageModels.get(position);
            ImageView view = (ImageView) LayoutInflater.from(container.getContext()).inflate(R.layout.community_item_cover_pager_image, container, false);
            loadCoverImage(view, model);
            // Tapping a page opens the preview at that page's index over the full URL list.
            view.setOnClickListener(v -> openPreview(position, v));
            container.addView(view);
            return view;
        }

        /**
         * Each URL is wrapped in a one-entry map under the key "cover", in the same order as the
         * pages.
         */
        private void openPreview(int startIndex, View view) {
            ArrayList<HashMap<String, String>> images = new ArrayList<>();

            for (String url : imageUrls) {
                HashMap<String, String> map = new HashMap<>(1);
                map.put("cover", url);
                images.add(map);
            }

            Router.get().imagePreview(images, startIndex).navigate(DynamicDetailActivity.this);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    /**
     * Resizes the cover during a swipe by blending the heights of the page being left and the page
     * arriving.
     */
    class CoverPageListener implements ViewPager.OnPageChangeListener {

        /**
         * Captured once when the listener is built, which needs coverContainer to be set by
         * initViews; the same params object is changed and reapplied on every scroll.
         */
        private ViewGroup.LayoutParams coverLayoutParams = coverContainer.getLayoutParams();

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The last page has no following page to blend with, so a scroll reported on it keeps
            // the current height and never reads past the end of imageModels.
            if (position == imageModels.size() - 1) {
                return;
            }

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            float widthPixels = displayMetrics.widthPixels;

            float startImageHeight = getImageRatio(imageModels.get(position)) * widthPixels;
            float endImageHeight = widthPixels * getImageRatio(imageModels.get(position + 1));

            // Linear blend by positionOffset. For example, on a 1080px screen, a 3:4 page (810px)
            // halfway toward a square page (1080px) gives 810*0.5 + 1080*0.5 = 945px.
            coverLayoutParams.height = (int) (startImageHeight * (1 - positionOffset) + endImageHeight * positionOffset);

            coverContainer.setLayoutParams(coverLayoutParams);
        }

        @Override
        public void onPageSelected(int position) {
            Log.e("DynamicDetailActivity", "" + position);
            // position starts at zero, so the second page shows 2 over the total.
            imageCountView.setText(String.format(Locale.CHINESE, "%d/%d", position + 1, imageModels.size()));
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Turns how far the app bar has scrolled over the cover into a fraction from 0 to 1. It fades
     * the toolbar from transparent to white while the back and share icons go from white to dark
     * grey.
     */
    class CoverOffsetListener implements AppBarLayout.OnOffsetChangedListener {

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            int coverHeight = coverContainer.getHeight();

            // The height is zero before layout, and this guard keeps that zero out of the
            // division.
            if (coverHeight > 0) {
                // For example, an 800px cover at offset -400 gives 0.5; any scroll past 800px is
                // clamped to 1.
                float offsetRatio = Math.min((float) Math.abs(verticalOffset) / coverHeight, 1);

                int toolbarBgColor = (int) argbEvaluator.evaluate(offsetRatio, Color.parseColor("#00FFFFFF"), Color.parseColor("#FFFFFFFF"));

                int tintColor = (int) argbEvaluator.evaluate(offsetRatio, Color.parseColor("#FFFFFF"), Color.parseColor("#333333"));

                ImageViewCompat.setImageTintMode(backButton, PorterDuff.Mode.SRC_IN);
                ImageViewCompat.setImageTintList(backButton, ColorStateList.valueOf(tintColor));

                ImageViewCompat.setImageTintMode(toolbarShareButton, PorterDuff.Mode.SRC_IN);
                ImageViewCompat.setImageTintList(toolbarShareButton, ColorStateList.valueOf(tintColor));

                toolbar.setContentBackgroundColor(toolbarBgColor);

                // Below API 23 the status bar strip fades to opaque grey instead of white; from
                // API 23 on it takes the toolbar's colour.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    int tipsBarColor = (int) argbEvaluator.evaluate(offsetRatio, Color.parseColor("#00C7C7C7"), Color.parseColor("#FFC7C7C7"));
                    toolbar.setStatusBarBackgroundColor(tipsBarColor);
                } else {
                    toolbar.setStatusBarBackgroundColor(toolbarBgColor);
                }

                // The clamp makes exactly 1 reachable. Only a fully collapsed cover reveals the
                // toolbar avatar, and the follow button as well unless the author is already
                // followed.
                if (offsetRatio == 1) {
                    toolbarAvatarLayout.setVisibility(View.VISIBLE);
                    toolbarFollowButton.setVisibility(followed ? View.INVISIBLE : View.VISIBLE);
                } else {
                    toolbarAvatarLayout.setVisibility(View.INVISIBLE);
                    toolbarFollowButton.setVisibility(View.INVISIBLE);
                }

            }

        }
    }

    /**
     * Same fade as CoverOffsetListener, but measured against the placeholder height and without
     * retinting the icons, which renderDetail already set to dark grey.
     */
    class ToolbarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            int placeholderHeight = toolbarPlaceholder.getHeight();

            if (placeholderHeight > 0) {
                float offsetRatio = Math.min((float) Math.abs(verticalOffset) / placeholderHeight, 1);

                int toolbarBgColor = (int) argbEvaluator.evaluate(offsetRatio, Color.parseColor("#00FFFFFF"), Color.parseColor("#FFFFFFFF"));

                toolbar.setContentBackgroundColor(toolbarBgColor);

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    int tipsBarColor = (int) argbEvaluator.evaluate(offsetRatio, Color.parseColor("#00C7C7C7"), Color.parseColor("#FFC7C7C7"));
                    toolbar.setStatusBarBackgroundColor(tipsBarColor);
                } else {
                    toolbar.setStatusBarBackgroundColor(toolbarBgColor);
                }

                if (offsetRatio == 1) {
                    toolbarAvatarLayout.setVisibility(View.VISIBLE);
                    toolbarFollowButton.setVisibility(followed ? View.INVISIBLE : View.VISIBLE);
                } else {
                    toolbarAvatarLayout.setVisibility(View.INVISIBLE);
                    toolbarFollowButton.setVisibility(View.INVISIBLE);
                }

            }

        }
    }

    /**
     * Spaces related posts only. Each post gets 16dp below it, plus 16dp above when it starts the
     * post block unless it is marked top. For example, with 3 comments and 2 posts, the post at
     * position 5 follows the label and gets the top gap, and the one at 6 does not. Other rows get
     * no offsets.
     */
    private void addItemDecoration() {
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                int pos = parent.getChildAdapterPosition(view);

                // Positions can be -1 (NO_POSITION) or past the end while the list changes; such
                // rows are left without offsets.
                if (pos < 0 || pos >= items.size()) {
                    return;
                }

                Object model = items.get(pos);

                outRect.top = outRect.left = outRect.right = outRect.bottom = 0;

                if (model instanceof PostItemModel) {
                    PostItemModel postItemModel = (PostItemModel) model;

                    int prePost = pos - 1;

                    if (prePost >= 0) {
                        Object item = items.get(prePost);
                        if (!(item instanceof PostItemModel)) {

                            if (!postItemModel.isTop()) {
                                outRect.top = DensityUtils.dp2px(16);
                            }
                        }
                    } else {
                        if (!postItemModel.isTop()) {
                            outRect.top = DensityUtils.dp2px(16);
                        }
                    }
                    outRect.bottom = DensityUtils.dp2px(16);

                }

            }
        });
    }

    /**
     * Returns height divided by width; for example, 1080x1440 gives about 1.333. A zero width or
     * height falls back to 0.75, a 4:3 landscape box.
     */
    private float getImageRatio(CommonImageModel imageModel) {
        if (imageModel.getWidth() == 0 || imageModel.getHeight() == 0) {
            return 3f / 4f;
        }

        return (float) imageModel.getHeight() / (float) imageModel.getWidth();
    }

    /**
     * Requests the image at screen width and width-times-ratio height, the same box the container
     * is sized to, with a light placeholder colour until the image arrives.
     */
    private void loadCoverImage(ImageView view, CommonImageModel model) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;

        int heightPixels = (int) (widthPixels * getImageRatio(model));

        ImageLoader.with(view)
                .placeholderColor("#F9F9FC")
                .fitCenter()
                .load(ImageUrlHelper.resolveUrl(model.getMediaUrl()))
                .into(new DrawableImageTarget(view, widthPixels, heightPixels));
    }

    /**
     * Holders from all three post delegates share postActionListener, so removals and updates from
     * any post row land in the same items list.
     */
    class DynamicItemDelegate extends ViewHolderProvider<PostItemModel, PostImagesViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
            PostImagesViewHolder postImagesViewHolder = new PostImagesViewHolder(inflateItemView(parent, R.layout.community_item_dynamic));
            postImagesViewHolder.setActionListener(postActionListener);
            return postImagesViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull PostImagesViewHolder viewHolder2, @NonNull PostItemModel postItemModel) {
            viewHolder2.bind(DynamicDetailActivity.this, postItemModel, 7);
        }
    }

    class VideoItemDelegate extends ViewHolderProvider<PostItemModel, PostCoverHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
            PostCoverHolder viewHolder = new PostCoverHolder(inflateItemView(parent, R.layout.community_item_video));
            viewHolder.setActionListener(postActionListener);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull PostCoverHolder viewHolder2, @NonNull PostItemModel postItemModel) {
            viewHolder2.bind(DynamicDetailActivity.this, postItemModel, 7);
        }
    }

    class ArticleItemDelegate extends ViewHolderProvider<PostItemModel, ArticlePostHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
            ArticlePostHolder viewHolder = new ArticlePostHolder(inflateItemView(parent, R.layout.community_item_article));
            viewHolder.setActionListener(postActionListener);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ArticlePostHolder viewHolder2, @NonNull PostItemModel postItemModel) {
            viewHolder2.bind(DynamicDetailActivity.this, postItemModel, 7);
        }
    }

    /**
     * Comment rows report their changes and removals through commentActionListener.
     */
    class CommentDelegate extends ViewHolderProvider<CommentItemModel, CommentViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
            CommentViewHolder commentViewHolder = new CommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item_comment, parent, false));
            commentViewHolder.setActionListener(commentActionListener);
            return commentViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull CommentViewHolder viewHolder2, @NonNull CommentItemModel commentItemModel) {
            viewHolder2.bind(DynamicDetailActivity.this, commentItemModel);
        }
    }

    /**
     * Binds nothing, because the label row is static layout.
     */
    class DetailLabelDelegate extends ViewHolderProvider<DetailLabelModel, DetailLabelDelegate.DetailLabelViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
            return new DetailLabelViewHolder(inflateItemView(parent, R.layout.community_item_dynamic_detail_label));
        }

        @Override
        public void onBindViewHolder(@NonNull DetailLabelViewHolder viewHolder2, @NonNull DetailLabelModel detailLabelModel) {
        }

        class DetailLabelViewHolder extends RecyclerView.ViewHolder {

            DetailLabelViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Empty type used only as a marker, so the adapter can map the label row to
     * DetailLabelDelegate.
     */
    class DetailLabelModel {

    }

    /**
     * Called by the comment dialog after a send. The new comment goes to the front of comments,
     * the count rises by one and the list is rebuilt. The scroll is posted so it runs after the
     * adapter has laid out the new row.
     */
    private void addComment(CommentItemModel commentItemModel) {
        replyCount += 1;

        commentCount.setText(String.format(Locale.CHINA, "评论（%s）", replyCount));

        comments.add(0, commentItemModel);

        refreshItems();
        itemAdapter.notifyDataSetChanged();

        recyclerView.post(this::scrollToTop);
    }

    private void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    /**
     * For example, 3 comments and 2 related posts give comment, comment, comment, footer, label,
     * post, post. With no related posts the label is left out too, but the footer is always
     * present.
     */
    private void refreshItems() {
        items.clear();
        items.addAll(comments);
        items.add(footerState);

        if (relatedPosts.size() > 0) {
            items.add(labelItem);
            items.addAll(relatedPosts);
        }
    }

    /**
     * Reads the activity's items list live, so any change to items must be followed by a notify
     * call before the next layout.
     */
    class ItemAdapter extends MultiTypeAdapter {

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getDataCount() {
            return items.size();
        }
    }

    class FooterDelegate extends ViewHolderProvider<FooterState, FooterViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
            return new FooterViewHolder(
                    inflateItemView(parent, R.layout.community_item_comment_load_footer)
            );
        }

        @Override
        public void onBindViewHolder(@NonNull FooterViewHolder viewHolder2, @NonNull FooterState footerState) {
            viewHolder2.bind(footerState);
        }
    }

    /**
     * Shows one of three footer looks for the shared FooterState and turns a tap into a request
     * for the next comment page.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {

        private TextView endText;
        private View loadingView;
        private View footerView;

        FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            endText = itemView.findViewById(R.id.tvFooterEnd);
            loadingView = itemView.findViewById(R.id.layoutFooterLoading);
            footerView = itemView.findViewById(R.id.layoutFooter);
        }

        /**
         * NORMAL shows the tappable footer, LOADING shows the spinner, and END or any other value
         * shows the end text.
         */
        void bind(FooterState footerState2) {
            if (footerState2.getState() == FooterState.STATE_NORMAL) {
                endText.setVisibility(View.GONE);
                footerView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
            } else if (footerState2.getState() == FooterState.STATE_LOADING) {
                endText.setVisibility(View.GONE);
                footerView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
            } else {
                endText.setVisibility(View.VISIBLE);
                footerView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
            }

            // Set again on every bind; it captures the state object passed in, which is the single
            // shared footerState.
            footerView.setOnClickListener(v -> loadMore(footerState2, v));
        }

        /**
         * Switches this holder to the loading look at once, without waiting for a rebind, then
         * requests the next page; for example, after page 1 a tap requests page 2. The comment
         * observer later sets NORMAL or END and redraws.
         */
        private void loadMore(FooterState footerState2, View view) {
            footerState2.setState(FooterState.STATE_LOADING);

            endText.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);

            commentPage += 1;
            viewModel.loadComments(0, commentPage);
        }
    }

    /**
     * Starts as END; the comment observer sets NORMAL or END after each page.
     */
    class FooterState {
        static final int STATE_NORMAL = 0;
        static final int STATE_LOADING = 1;
        static final int STATE_END = 2;

        private int state = STATE_END;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }

    /**
     * Keeps items and the adapter in step by hand instead of calling refreshItems.
     */
    private CommentViewHolder.CommentActionListener commentActionListener = new CommentViewHolder.CommentActionListener() {
        @Override
        public void onItemChanged(int position) {
            itemAdapter.notifyItemChanged(position);
        }

        @Override
        public void onItemRemoved(int position) {

            // Floored at zero, so repeated removals never show a negative count.
            replyCount -= 1;
            replyCount = Math.max(replyCount, 0);
            commentCount.setText(String.format(Locale.CHINA, "评论（%s）", replyCount));


            // The row is read from items before it is removed. Only a comment row is also dropped
            // from comments, so a later rebuild does not bring it back.
            Object model = items.get(position);

            if (model instanceof CommentItemModel) {
                comments.remove(model);
            }

            // Removing from items and notifying the same position keeps the adapter aligned; this
            // needs position to be the row's current adapter position.
            items.remove(position);
            itemAdapter.notifyItemRemoved(position);

        }
    };

    /**
     * Mirrors the comment listener for related posts: a removed post row is dropped from both
     * items and relatedPosts.
     */
    private PostViewHolder.OnPostActionListener postActionListener = new PostViewHolder.OnPostActionListener() {
        @Override
        public void onItemClicked(PostItemModel postItemModel) {

        }

        @Override
        public void onItemRemoved(int position) {
            Object model = items.get(position);

            if (model instanceof PostItemModel) {
                relatedPosts.remove(model);
            }

            items.remove(position);
            itemAdapter.notifyItemRemoved(position);
        }

        @Override
        public void onItemUpdated(int position) {
            itemAdapter.notifyItemChanged(position);
        }
    };

    /**
     * Both follow buttons are hidden with INVISIBLE, so they keep their space; the offset
     * listeners may change the toolbar button again on the next scroll.
     */
    private void updateFollowView() {
        if (followed) {
            followButton.setVisibility(View.INVISIBLE);
            toolbarFollowButton.setVisibility(View.INVISIBLE);
        } else {
            followButton.setVisibility(View.VISIBLE);
            toolbarFollowButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Liked draws the icon and count in #F24646, otherwise #333333; the count always comes from
     * likeTotal.
     */
    private void updateLikeView() {
        ImageViewCompat.setImageTintMode(likeIcon, PorterDuff.Mode.SRC_IN);
        if (liked) {
            ImageViewCompat.setImageTintList(likeIcon, ColorStateList.valueOf(Color.parseColor("#F24646")));
            likeCountView.setTextColor(Color.parseColor("#F24646"));
        } else {
            ImageViewCompat.setImageTintList(likeIcon, ColorStateList.valueOf(Color.parseColor("#333333")));
            likeCountView.setTextColor(Color.parseColor("#333333"));
        }

        likeCountView.setText(String.valueOf(likeTotal));
    }

    /**
     * Also swaps the drawable between a filled and an outline heart, whereas updateLikeView only
     * retints.
     */
    private void updateCollectView() {
        ImageViewCompat.setImageTintMode(favoriteIcon, PorterDuff.Mode.SRC_IN);
        if (collected) {
            favoriteIcon.setImageResource(R.drawable.svg_ic_heart_fill);
            ImageViewCompat.setImageTintList(favoriteIcon, ColorStateList.valueOf(Color.parseColor("#F24646")));
            favoriteCountView.setTextColor(Color.parseColor("#F24646"));
        } else {
            favoriteIcon.setImageResource(R.drawable.svg_ic_heart);
            ImageViewCompat.setImageTintList(favoriteIcon, ColorStateList.valueOf(Color.parseColor("#333333")));
            favoriteCountView.setTextColor(Color.parseColor("#333333"));
        }

        favoriteCountView.setText(String.valueOf(collectTotal));
    }

    /**
     * Share title, description and thumbnail are carried in the share URL's djtitle, djdesc and
     * djpic query parameters. They are read out, and the whole query is dropped to form the shared
     * link. For example, a URL with djtitle=A and djpic=p shares the bare path with title A and a
     * thumbnail resolved from p; without djpic the built-in logo resource is used instead.
     */
    private ShareParams buildShareInfo(PostDetailModel postItemModel) {

        Uri uri = Uri.parse(postItemModel.getShareUrl());

        String thumbString = uri.getQueryParameter("djpic");
        String shareTitle = uri.getQueryParameter("djtitle");
        String shareDesc = uri.getQueryParameter("djdesc");

        Uri.Builder uriBuilder = uri.buildUpon();
        uriBuilder.clearQuery();
        String shareUrl = uriBuilder.toString();

        return new ShareParams.ShareParamsBuilder()
                .setUrl(shareUrl)
                .setTitle(shareTitle)
                .setDescription(shareDesc)
                .setThumb(EmptyUtils.isEmpty(thumbString) ? null : ImageUrlHelper.resolveUrl(thumbString))
                .setThumbResource(EmptyUtils.isEmpty(thumbString) ? R.drawable.djshare_icon_about_logo : 0)
                .build();

    }

    /**
     * The toggle runs only from the login service callback, so the like flag is read when that
     * callback fires.
     */
    private void onLikeClick(PostDetailModel postItemModel, View view) {
        ServiceFactory.create(LoginService.class).login(
                this,
                new Callback2() {
                    @Override
                    public void callback(Object data) {
                        handleLoginResult((Bundle) data);
                    }

                    public void handleLoginResult(Bundle data) {
                        toggleLike(postItemModel.getId());
                    }
                },
                null,
                null
        );
    }

    /**
     * Same login gate as onLikeClick, leading to toggleCollect.
     */
    private void onFavoriteClick(PostDetailModel postItemModel, View view) {
        ServiceFactory.create(LoginService.class).login(
                this,
                new Callback2() {
                    @Override
                    public void callback(Object data) {
                        handleLoginResult((Bundle) data);
                    }

                    public void handleLoginResult(Bundle data) {
                        toggleCollect(postItemModel.getId());
                    }
                },
                null,
                null
        );
    }

    /**
     * Same login gate, leading to the comment dialog for this post.
     */
    private void onCommentClick(PostDetailModel postItemModel, View view) {
        ServiceFactory.create(LoginService.class).login(
                this,
                new Callback2() {
                    @Override
                    public void callback(Object data) {
                        handleLoginResult((Bundle) data);
                    }

                    public void handleLoginResult(Bundle data) {
                        showCommentInput(postItemModel.getId());
                    }
                },
                null,
                null
        );
    }

    private void onShareClick(PostDetailModel postItemModel, View view) {
        showShareDialog(postItemModel);
    }

    /**
     * Opens the comment dialog for this post; a sent comment reaches addComment through
     * commentSubmitListener.
     */
    private void showCommentInput(long postId) {
        CommentInputDialog commentInputDialog = CommentInputDialog.newInstance(8, postId);

        commentInputDialog.setOnCommentSendListener(commentSubmitListener);

        commentInputDialog.showDialog(getSupportFragmentManager());
    }

    private CommentInputDialog.CommentSendListener commentSubmitListener = this::addComment;

    /**
     * Sends a tracking event, then asks the user service to follow the author. Its callback shows
     * a toast, marks the author followed and hides both follow buttons.
     */
    private void followUser(final long userId) {

        EventTracker.create().setPageName("click_follow_user")
                .addProperty("follow_uid", userId)
                .send();

        ServiceFactory.create(UserService.class).followUser(
                this,
                userId,
                true,
                new Callback2() {
                    @Override
                    public void callback(Object data) {
                        handleFollowResult((Bundle) data);
                    }

                    public void handleFollowResult(Bundle data) {
                        Toast.makeText(DynamicDetailActivity.this, "关注成功", Toast.LENGTH_SHORT).show();
                        DynamicDetailActivity.this.followed = true;
                        updateFollowView();
                    }
                },
                null
        );
    }


    /**
     * The cached flag picks the request: liked sends unlike, otherwise like. Nothing changes on
     * screen until the result arrives.
     */
    private void toggleLike(long postId) {
        if (liked) {
            viewModel.unlikeArticle(postId, result2 -> onUnlikeResult(result2));
        } else {
            viewModel.likeArticle(postId, result2 -> onLikeResult(result2));
        }
    }

    /**
     * On success, clears the flag and lowers the total by one, so 12 becomes 11. On failure the
     * server message is toasted and the state is kept.
     */
    private void onUnlikeResult(Result2 result2) {
        if (result2.success) {
            liked = false;
            likeTotal -= 1;
            updateLikeView();
        } else {
            Toast.makeText(this, result2.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On success, sets the flag and raises the total by one, so 12 becomes 13; on failure the
     * state is kept.
     */
    private void onLikeResult(Result2 result2) {
        if (result2.success) {
            liked = true;
            likeTotal += 1;
            updateLikeView();
        } else {
            Toast.makeText(this, result2.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Collect uses the view model's likeTarget and unlikeTarget calls, chosen by the cached
     * collected flag.
     */
    private void toggleCollect(long postId) {
        if (collected) {
            viewModel.unlikeTarget(postId, result2 -> onUncollectResult(result2));
        } else {
            viewModel.likeTarget(postId, result2 -> onCollectResult(result2));
        }
    }

    /**
     * On success, clears collected and lowers collectTotal by one before redrawing; on failure
     * only a toast is shown.
     */
    private void onUncollectResult(Result2 result2) {
        if (result2.success) {
            collected = false;
            collectTotal -= 1;
            updateCollectView();
        } else {
            Toast.makeText(this, result2.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On success, sets collected and raises collectTotal by one before redrawing; on failure only
     * a toast is shown.
     */
    private void onCollectResult(Result2 result2) {
        if (result2.success) {
            collected = true;
            collectTotal += 1;
            updateCollectView();
        } else {
            Toast.makeText(this, result2.error.message, Toast.LENGTH_SHORT).show();
        }
    }

}
