/*
 * Shows one community post in one of two layouts, chosen by whether the post carries a tasting
 * item. The article layout has a collapsing cover header, comments, a topic row and
 * recommendations; the tasting layout has a fixed white toolbar, an item bar at the bottom and a
 * list of recent tastings. bindData wires view-model observers that chain the loads: the post
 * detail first, then either comments, recommended articles and recommended categories, or the
 * recent tastings, and each step after the detail continues even when the previous one failed.
 * Every list row lives in the shared items list, which rebuildItems recreates from the separate
 * content, comment and recommendation lists before each notifyDataSetChanged. Like, favourite and
 * comment actions pass the login service first, follow goes through the user service, and local
 * counters change only after a request reports success; a draft disables these actions and hides
 * sharing.
 */
package cc.zenbefen.dongjia.community.view.activity;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.account.datamodel.UserInfo;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.basenew.result.Result2;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.CommentItemModel;
import cc.zenbefen.dongjia.community.datamodel.RecommendArticleModel;
import cc.zenbefen.dongjia.community.datamodel.RecommendCategoryModel;
import cc.zenbefen.dongjia.community.datamodel.Selection;
import cc.zenbefen.dongjia.community.datamodel.optimize.ArticleContentGoods;
import cc.zenbefen.dongjia.community.datamodel.optimize.ArticleContentItemModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.ArticleTastingItemBean;
import cc.zenbefen.dongjia.community.datamodel.optimize.CommonImageModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.MedalModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostDetailModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.TagItemModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.TastingArticleBean;
import cc.zenbefen.dongjia.community.datamodel.optimize.TopicItemModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.UserItemModel;
import cc.zenbefen.dongjia.community.api.ArticleRepository;
import cc.zenbefen.dongjia.community.util.DateUtil;
import cc.zenbefen.dongjia.community.util.StatusBarUtils;
import cc.zenbefen.dongjia.community.viewmodel.PostDetailViewModel;
import cc.zenbefen.dongjia.community.widget.CommentInputDialog;
import cc.zenbefen.dongjia.community.widget.CommentViewHolder;
import cc.zenbefen.dongjia.community.widget.DrawableImageTarget;
import cc.zenbefen.dongjia.community.widget.GroupCombineImageView;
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

import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.zenbefen.dongjia.playmanager.JCVideoPlayer;
import com.zenbefen.dongjia.playmanager.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Registered with the router under this path; the activity does not read extras itself but hands
 * the intent to viewModel.parseIntent in bindData.
 */
@Route(path = "dj://app/community/article/detail")
public class ArticleDetailActivity extends BaseActivity {
    /**
     * Comment page size, used only to decide whether more pages exist: a page with fewer than 10
     * entries ends paging. For example, 10 returned comments leave the footer idle and tappable,
     * while 7 set it to the end state.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Its RelativeLayout params get a BELOW-toolbar rule for tasting posts, so the content starts
     * under the opaque toolbar instead of running behind it as it does under the article cover.
     */
    private View coordinatorLayout;
    private AppBarLayout appBar;
    private SafeAreaToolbar toolbar;
    /**
     * Shown by ToolbarOffsetListener only once the app bar has fully collapsed over the cover, and
     * kept invisible at any smaller progress.
     */
    private View toolbarAvatarLayout;
    private ImageView toolbarAvatar;
    private TextView toolbarUserNameView;
    private AppCompatImageButton toolbarBackButton;
    private AppCompatImageButton toolbarShareButton;
    private AppCompatImageButton toolbarFollowButton;

    /**
     * Exactly one of headerLayout and tastingHeaderLayout is made visible in bindHeader, depending
     * on whether the post has a tasting item.
     */
    private View headerLayout;
    private ImageView coverImage;
    private TextView titleView;
    private ImageView avatarImage;
    private TextView userNameView;
    private TextView timeView;
    private ImageView craftsmanIcon;
    private TextView identityView;
    private Button followButton;
    private ImageView groupHighlightImage;
    private RecyclerView recyclerView;

    private View bottomBar;
    /**
     * commentBottomBar and tastingItemBottomBar are switched against each other in bindBottomBar;
     * article posts get the comment, like and favourite bar, tasting posts the item bar.
     */
    private View commentBottomBar;
    private Button commentInputButton;
    private View likeLayout;
    private AppCompatImageView likeIcon;
    private TextView likeCountView;
    private View favoriteLayout;
    private AppCompatImageView favoriteIcon;
    private TextView favoriteCountView;

    private View tastingHeaderLayout;
    private ImageView tastingAvatar;
    private ImageView tastingIcon;
    private TextView tastingUserName;
    private TextView tastingBrief;
    private Button tastingFollowButton;
    private TextView tastingFollowCount;
    private TextView tastingTitle;

    private View tastingItemBottomBar;
    private ImageView tastingItemCover;
    private TextView tastingItemType;
    private TextView tastingItemTitle;
    private TextView tastingItemPrice;
    private TextView tastingItemDetail;

    /**
     * Set to status 3 before the first non-draft load, then to 1 or 2 by the post detail observer
     * depending on success; drafts never set it here.
     */
    private StatusLayout statusLayout;

    /**
     * Parsed body blocks of the post, replaced on each bindPost; besides feeding the list they are
     * scanned by the image preview to build its picture list.
     */
    private List<ArticleContentItemModel> contentItems = new ArrayList<>();
    /**
     * Comments gathered across all loaded pages: each new page is appended, while a comment just
     * posted by the viewer is put at the front.
     */
    private List<CommentItemModel> comments = new ArrayList<>();
    private List<RecommendArticleModel.Item> relevantArticles = new ArrayList<>();
    private List<RecommendCategoryModel.Item> relevantCategories = new ArrayList<>();
    /**
     * Replaced wholesale by the tasting observer rather than filled, so it can become null if a
     * successful response carries no list; rebuildItems checks for null before using it.
     */
    private List<TastingArticleBean> recentTastings = new ArrayList<>();

    private ContentAdapter adapter;

    /**
     * Backing list of the adapter, holding model objects of many classes in display order. It is
     * recreated by rebuildItems and edited directly only when a comment holder reports a removal;
     * every change must be followed by an adapter notify call.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Shared by the header binding and the offset listener to blend two colours by a fraction; it
     * keeps no state between calls, so one instance serves both.
     */
    private ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    private PostDetailViewModel viewModel;
    /**
     * Set by bindPost; most click handlers and rebuildItems dereference it, so they rely on the
     * detail having loaded first.
     */
    private PostDetailModel post;

    /**
     * Holds the post's topic only when its type is 1; otherwise it stays null and no group row is
     * added to the list.
     */
    private TopicItemModel topic;
    /**
     * Single long-lived row models: the same instances are re-added on every rebuild, so changing
     * their fields and notifying the adapter is enough to refresh their rows.
     */
    private CreateTimeModel createTimeModel = new CreateTimeModel();
    private TagGroupModel tagGroup = new TagGroupModel();
    private CommentLabelModel commentLabel = new CommentLabelModel();
    private LoadFooterModel commentFooter = new LoadFooterModel();
    /**
     * Heading rows placed before their sections; the first and third appear only in the article
     * layout, recentTastingLabel only in the tasting layout.
     */
    private LabelModel2 relevantTopicLabel = new LabelModel2("相关主题");
    private LabelModel2 recentTastingLabel = new LabelModel2("近期品鉴");
    private LabelModel2 relatedCollectionLabel = new LabelModel2("相关专题");

    /**
     * Local copies of the post's like and favourite state, seeded in bindPost and moved by one
     * only after a request succeeds; the bottom bar and the in-list tasting bar both render from
     * them.
     */
    private boolean liked = false;
    private boolean collected = false;
    private int replyCount = 0;
    private int likeNum = 0;
    private int collectNum = 0;
    /**
     * Comment page number, starting at 1 for the first request and incremented by the footer
     * before each further request.
     */
    private int commentPage = 1;
    /**
     * Adapter position of the first comment, recorded by rebuildItems right after the comment
     * label is added; scrollToComments jumps there. Example: three body blocks, the time row, a
     * tag row and the label give index 6.
     */
    private int commentsStartIndex = 0;

    /**
     * Receives the comment returned by the input dialog and inserts it locally, so the new comment
     * shows without reloading any page.
     */
    private CommentInputDialog.CommentSendListener commentSubmitListener = (comment) -> addComment(comment);

    /**
     * Handed to every comment holder so it can report in-place edits and removals by adapter
     * position.
     */
    private CommentViewHolder.CommentActionListener commentActionListener =
            new CommentViewHolder.CommentActionListener() {
                @Override
                public void onItemChanged(int position) {
                    // Only the one row is redrawn; the comment object itself was already changed
                    // by the holder.
                    adapter.notifyItemChanged(position);
                }

                @Override
                public void onItemRemoved(int position) {
                    // The position indexes items, so the object is fetched before removal;
                    // dropping it from comments as well keeps the next rebuildItems from bringing
                    // the row back.
                    Object object = items.get(position);
                    if (object instanceof CommentItemModel) {
                        comments.remove(object);
                    }
                    items.remove(position);
                    adapter.notifyItemRemoved(position);
                }
            };

    /**
     * Inflates the layout under a transparent status bar and caches every view; listeners that
     * depend on post data are attached later, when bindPost runs.
     */
    @Override
    protected void initViews() {
        StatusBarUtils.setTransparentStatusBar(getWindow());
        setContentView(R.layout.community_activity_article_detail);

        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        appBar = findViewById(R.id.layoutAppbar);
        toolbar = findViewById(R.id.toolbar);
        toolbarAvatarLayout = findViewById(R.id.layoutToolbarAvatar);
        toolbarBackButton = findViewById(R.id.btnToolbarBack);
        toolbarShareButton = findViewById(R.id.btnToolbarShare);
        toolbarFollowButton = findViewById(R.id.btnToolbarFollow);

        headerLayout = findViewById(R.id.layoutHeader);
        tastingHeaderLayout = findViewById(R.id.layoutTastingHeader);
        coverImage = findViewById(R.id.ivCover);
        titleView = findViewById(R.id.tvTitle);
        toolbarAvatar = findViewById(R.id.ivToolbarAvatar);
        avatarImage = findViewById(R.id.ivAvatar);
        toolbarUserNameView = findViewById(R.id.tvToolbarUserName);
        userNameView = findViewById(R.id.tvUserName);
        timeView = findViewById(R.id.tvTime);
        craftsmanIcon = findViewById(R.id.ivCraftsman);
        identityView = findViewById(R.id.tvIdentity);
        followButton = findViewById(R.id.btnFollow);
        groupHighlightImage = findViewById(R.id.ivGroupHighlight);
        recyclerView = findViewById(R.id.recyclerView);

        bottomBar = findViewById(R.id.bottomBar);
        tastingItemBottomBar = findViewById(R.id.tastingItemBottomBar);
        commentBottomBar = findViewById(R.id.commentBottomBar);
        commentInputButton = findViewById(R.id.btnCommentInput);
        likeLayout = findViewById(R.id.layoutLike);
        likeIcon = findViewById(R.id.ivLike);
        likeCountView = findViewById(R.id.tvLikeCount);
        favoriteLayout = findViewById(R.id.layoutFavorite);
        favoriteIcon = findViewById(R.id.ivFavorite);
        favoriteCountView = findViewById(R.id.tvFavoriteCount);

        // The medal row, its image and its name all share one listener, so a tap anywhere on the
        // medal opens the author's profile.
        medalLayout = findViewById(R.id.cl_medal);
        userNickNameView = findViewById(R.id.user_nick_name);
        medalImageLayout = findViewById(R.id.fl_medal_img);
        medalImage = findViewById(R.id.iv_medal);
        medalNameView = findViewById(R.id.tv_medal_name);
        medalLayout.setOnClickListener(medalClickListener);
        medalImage.setOnClickListener(medalClickListener);
        medalNameView.setOnClickListener(medalClickListener);

        // viewModel is assigned only in bindData, so this line needs bindData to have run before
        // initViews. Drafts get no share entry in the toolbar.
        toolbarShareButton.setVisibility(viewModel.hasDraft() ? View.GONE : View.VISIBLE);

        tastingAvatar = findViewById(R.id.ivTastingAvatar);
        tastingIcon = findViewById(R.id.iv_tasting_icon);
        tastingUserName = findViewById(R.id.tv_tasting_username);
        tastingBrief = findViewById(R.id.tv_tasting_brief);
        tastingFollowCount = findViewById(R.id.tv_tasting_followCount);
        tastingFollowButton = findViewById(R.id.btn_tasting_follow);
        tastingTitle = findViewById(R.id.tv_tasting_title);

        tastingItemCover = findViewById(R.id.iv_tasting_item_cover);
        tastingItemType = findViewById(R.id.tv_tasting_item_type);
        tastingItemTitle = findViewById(R.id.tv_tasting_item_title);
        tastingItemPrice = findViewById(R.id.tv_tasting_item_price);
        tastingItemDetail = findViewById(R.id.tv_tasting_item_detail);

        statusLayout = findViewById(R.id.status_layout);
    }

    /**
     * Built from a method reference when the instance is constructed, so it already exists when
     * initViews attaches it to the medal views.
     */
    private final View.OnClickListener medalClickListener = this::onMedalClick;
    private View medalLayout;
    private UserMedalNickNameView userNickNameView;
    private FrameLayout medalImageLayout;
    private ImageView medalImage;
    private TextView medalNameView;
    /**
     * Author's medal from the last bindHeader; a null medal leaves the medal row hidden.
     */
    private MedalModel medal;

    /**
     * Registers one view provider per row model class, attaches the adapter with a vertical layout
     * manager and starts either the draft load or the network detail load.
     */
    @Override
    protected void initViewEvents() {
        adapter = new ContentAdapter();
        // Body blocks share one model class, so a resolver picks the delegate per item. Goods is
        // tested first, so a block that reports goods renders as goods whatever else it reports; a
        // block that is none of goods, text, image or video falls back to a divider.
        adapter.registerLinkedProviders(ArticleContentItemModel.class,
                new ItemTypeResolver<ArticleContentItemModel>() {
                    @Override
                    protected Class<? extends ViewHolderProvider> mapToViewClass(ArticleContentItemModel data) {
                        if (data.isGoods()) {
                            return GoodsDelegate.class;
                        }
                        if (data.isText()) {
                            return TextDelegate.class;
                        } else if (data.isImage()) {
                            return ImageDelegate.class;
                        } else if (data.isVideo()) {
                            return VideoDelegate.class;
                        }
                        return DividerDelegate.class;
                    }
                },
                new TextDelegate(),
                new ImageDelegate(),
                new VideoDelegate(),
                new DividerDelegate(),
                new GoodsDelegate());

        // Every other row type has its own model class and maps to exactly one delegate.
        adapter.registerProvider(CommentItemModel.class, new CommentDelegate());
        adapter.registerProvider(CommentLabelModel.class, new CommentLabelDelegate());
        adapter.registerProvider(LoadFooterModel.class, new FooterDelegate());
        adapter.registerProvider(CreateTimeModel.class, new CreateTimeDelegate());
        adapter.registerProvider(TopicItemModel.class, new GroupDelegate());
        adapter.registerProvider(TagGroupModel.class, new TagDelegate());
        adapter.registerProvider(LabelModel2.class, new LabelDelegate());
        adapter.registerProvider(RecommendArticleModel.Item.class, new RecommendArticleDelegate());
        adapter.registerProvider(RecommendCategoryModel.Item.class, new CategoryDelegate());

        // The tasting bar row carries no data; its placeholder class exists only so the adapter
        // can route it to TastingBarDelegate.
        adapter.registerProvider(TastingPlaceholder.class, new TastingBarDelegate());
        adapter.registerProvider(TastingArticleBean.class, new RecentTastingDelegate());
        // Comment paging is driven by the footer row's tap, not by the adapter's built-in
        // load-more.
        adapter.setLoadMoreEnabled(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Drafts skip the status layout and the detail request; in that case the detail observer
        // below is what receives the draft, if loadDraft posts to it.
        if (viewModel.hasDraft()) {
            viewModel.loadDraft();
        } else {
            statusLayout.setStatus(3);
            viewModel.loadPostDetail();
        }
    }

    /**
     * Obtains the view model, lets it read the intent, then observes each result stream. The
     * observers form a chain in which each one starts the next load, so the list is rebuilt only
     * at the end of a chain rather than after every response.
     */
    @Override
    protected void bindData(ViewModelProvider provider) {
        viewModel = provider.get(PostDetailViewModel.class);
        viewModel.parseIntent(getIntent());
        viewModel.getPostDetail().observe(this, new NonNullObserver<Result2<PostDetailModel>>() {
            @Override
            public void onValue(Result2<PostDetailModel> result) {
                if (result.success) {
                    bindPost(result.data);
                    // Article posts request comments with page commentPage, which is 1 on first
                    // load; tasting posts load recent tastings instead, and their chain ends
                    // there.
                    if(result.data.getTastingItem() == null) {
                        viewModel.loadComments(0, commentPage);
                    } else {
                        viewModel.loadTastingArticles();
                    }
                    // Status 1 is set after binding succeeds; a failed detail sets status 2 and
                    // starts no further loads.
                    statusLayout.setStatus(1);

                } else {
                    statusLayout.setStatus(2);
                }
            }
        });
        viewModel.getComments().observe(this, new NonNullObserver<Result2<List<CommentItemModel>>>() {
            @Override
            public void onValue(Result2<List<CommentItemModel>> result) {
                if (result.success) {
                    // A null page is treated as empty, which also ends paging on the next line.
                    List<CommentItemModel> data = CollectionUtils.emptyIfNull(result.data);
                    comments.addAll(data);
                    // Example: with commentPage 2 and 4 comments returned, 4 is below 10 so the
                    // footer turns to its end state.
                    boolean noMore = data.size() < PAGE_SIZE;
                    if (noMore) {
                        commentFooter.setState(LoadFooterModel.STATE_END);
                    } else {
                        commentFooter.setState(LoadFooterModel.STATE_IDLE);
                    }
                } else {
                    // A failed page stops paging; comments already loaded stay in the list.
                    commentFooter.setState(LoadFooterModel.STATE_END);
                }

                // Runs after every comment page, including pages requested from the footer, so
                // loading more comments also refetches the recommendations before the list is
                // redrawn.
                viewModel.loadRecommendArticle();
            }
        });

        viewModel.getRecommendArticle().observe(this, new NonNullObserver<Result2<RecommendArticleModel>>() {
            @Override
            public void onValue(Result2<RecommendArticleModel> result) {
                if (result.success) {
                    // Cleared before refilling so a repeated chain does not duplicate the related
                    // rows.
                    relevantArticles.clear();
                    relevantArticles.addAll(result.data.getRelevantVOList());
                }
                // Called whether or not recommendations arrived, so one failing request does not
                // block the rebuild.
                viewModel.loadRecommendCategory();
            }
        });

        viewModel.getRecommendCategory().observe(this, new NonNullObserver<Result2<RecommendCategoryModel>>() {
            @Override
            public void onValue(Result2<RecommendCategoryModel> result) {
                if (result.success) {
                    relevantCategories.clear();
                    relevantCategories.addAll(result.data.getRelevantVOList());
                }
                // End of the article chain: the whole list is recreated and redrawn at once.
                rebuildItems();
                adapter.notifyDataSetChanged();
            }
        });

        viewModel.getTastingArticles().observe(this, new NonNullObserver<Result2<List<TastingArticleBean>>>() {
            @Override
            public void onValue(Result2<List<TastingArticleBean>> result) {
                if(result.success) {
                    // The field is pointed at the response list itself; nothing is copied.
                    recentTastings = result.data;
                }
                // End of the tasting chain; on failure recentTastings keeps its previous value and
                // the list is still rebuilt.
                rebuildItems();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Each resume reports a page view under an id built from the post id, for example
     * shequ.consume.detail.article_42 for post 42, so returning from another page counts again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.setPageId("shequ.consume.detail.article_" + viewModel.getPostId());
        EventTracker.create().setPageName("view").send();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing all players on pause stops any body video while the page is covered or being
        // left.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onBackPressedCompat() {
        super.onBackPressedCompat();

        // JCVideoPlayer.backPress() is asked first; the activity finishes only when that call
        // returns false.
        if (!JCVideoPlayer.backPress()) {
            finish();
        }

    }

    /**
     * Does nothing until the detail result holds data, and reads the author from that live result
     * rather than from the post field.
     */
    private void onMedalClick(View view) {
        Result2<PostDetailModel> result = viewModel.getPostDetail().getValue();
        if (result == null || result.data == null) {
            return;
        }
        EventTracker.create().setPageName("click").addProperty("position", "medal").send();
        UserInfo userInfo = UserSession.INSTANCE.getUserInfo();
        UserItemModel user = result.data.getUser();
        // The session uid is compared with the author id, and equality opens the viewer's own
        // profile instead of the author's.
        if (userInfo != null && userInfo.getUid() == user.getId()) {
            // 当前用户
            Router.getInstance().openMyProfile().from(this);
        } else {
            Router.getInstance().openUserProfile(user.getId(), user.getUsername()).from(this);
        }
    }

    /**
     * Builds share parameters from the post's share URL, then adds post actions by ownership: the
     * author gets delete and edit, any other viewer gets report. Each listener first calls the
     * ShareManager implementation and then checks the extra item keys.
     */
    private void showShareDialog(PostDetailModel post) {
        ShareParams shareParams = buildShareInfo(post);
        BottomMenuDialog dialog = BottomMenuDialog.create(this)
                .setItems(ShareManager.defaultItems());
        // Ownership is decided by the session's current user against the post author id.
        if (UserSession.INSTANCE.isCurrentUser(post.getUser().getId())) {
            dialog.addItem(new ApiResult("delete", R.drawable.djshare_icon_delete, "删除"))
                    .addItem(new ApiResult("edit", R.drawable.dj_share_icon_edit, "编辑"))
                    .setMenuListener(new ShareManager(this, shareParams) {
                        @Override
                        public void onItemClick(Dialog dialog, ApiResult data) {
                            super.onItemClick(dialog, data);
                            if ("delete".equals(data.data)) {
                                // Deletion only asks for confirmation here; the request is sent
                                // from the dialog's positive button.
                                showDeleteConfirm(post.getId());
                            } else if ("edit".equals(data.data)) {
                                // Edit opens the article editor, passing the post id under the key
                                // articleId.
                                Router2.from(ArticleDetailActivity.this)
                                        .putLong("articleId", post.getId())
                                        .go("dj://app/community/article/edit");
                            }
                        }
                    });
        } else {
            dialog.addItem(new ApiResult("report", R.drawable.djshare_icon_report, "举报"))
                    .setMenuListener(new ShareManager(this, shareParams) {
                        @Override
                        public void onItemClick(Dialog dialog, ApiResult data) {
                            super.onItemClick(dialog, data);

                            if ("report".equals(data.data)) {
                                // Reporting needs a login and a target check before the report
                                // page opens.
                                requireLoginAndReport(post.getId());
                            }
                        }
                    });
        }
        dialog.show();
    }

    /**
     * Only the positive button proceeds; the negative button has no listener and just closes the
     * dialog.
     */
    private void showDeleteConfirm(long articleId) {
        new AlertDialog.Builder(this)
                .setMessage("您确定要删除这条分享吗?")
                .setPositiveButton("确定", (dia, which) -> onDeleteConfirmed(articleId, dia, which))
                .setNegativeButton("取消", null)
                .create().show();
    }

    /**
     * The dialog and button arguments are unused; only the captured article id matters.
     */
    private void onDeleteConfirmed(long articleId, DialogInterface dia, int which) {
        deleteArticle(articleId);
    }

    /**
     * Sends the request through the view model and passes the reply to onDeleteResult.
     */
    private void deleteArticle(long articleId) {
        viewModel.favoriteArticle(articleId, this::onDeleteResult);
    }

    /**
     * On success the activity finishes since the post is gone; on failure the server's error
     * message is toasted and the page stays.
     */
    private void onDeleteResult(Result2 result) {
        if (result.success) {
            finish();
        } else {
            Toast.makeText(this, result.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The share URL carries title, description and thumbnail as the query parameters djtitle,
     * djdesc and djpic. They are read out, and the URL itself is shared with its whole query
     * removed. Example: a share URL ending in ?djtitle=T&djdesc=D yields title T, description D
     * and the bare path.
     */
    private ShareParams buildShareInfo(PostDetailModel data) {
        Uri uri = Uri.parse(data.getShareUrl());
        String thumb = uri.getQueryParameter("djpic");
        String title = uri.getQueryParameter("djtitle");
        String description = uri.getQueryParameter("djdesc");
        String url = uri.buildUpon().clearQuery().toString();

        // A missing or empty djpic gives a null remote thumb and the bundled logo resource;
        // otherwise the resolved URL is used and the resource id is 0.
        return new ShareParams.ShareParamsBuilder()
                .setUrl(url)
                .setTitle(title)
                .setDescription(description)
                .setThumb(EmptyUtils.isEmpty(thumb) ? null : ImageUrlHelper.resolveUrl(thumb))
                .setThumbResource(EmptyUtils.isEmpty(thumb) ? R.drawable.djshare_icon_about_logo : 0)
                .build();

    }

    /**
     * Login first; after it the article target is queried with type 2, and only a successful
     * answer opens the report page with the id as a string and type "2". The CompositeDisposable
     * is created for this one query and not stored.
     */
    private void requireLoginAndReport(long articleId) {
        ServiceFactory.create(LoginService.class).login(this, new Callback2() {
            @Override
            public void callback(Object result) {
                handleLogin((Bundle) result);
            }

            public void handleLogin(Bundle bundle) {
                ArticleRepository.create(new io.reactivex.disposables.CompositeDisposable())
                        .queryArticleTarget(articleId, 2, result -> {
                            onReportResult(articleId, result);
                        });
            }

            // Uses the network layer's own Result2 type, written with its full name to tell it
            // apart from the imported one.
            private void onReportResult(long articleId, cc.zenbefen.dongjia.httpnew.response.Result2 result) {
                if (result.success) {
                    Router2.from(ArticleDetailActivity.this)
                            .putString("pid", String.valueOf(articleId))
                            .putString("type", "2")
                            .go("dj://app/report/report");
                } else {
                    ToastUtils.showToast(ArticleDetailActivity.this, result.error.message);
                }
            }
        }, null, null);
    }

    /**
     * Stores the post and copies out everything the list and bars need: formatted creation time,
     * tags, the kept topic, parsed body blocks and like/favourite state. It then binds toolbar,
     * header and bottom bar; the list itself is built later by rebuildItems at the end of a load
     * chain.
     */
    private void bindPost(PostDetailModel post) {
        this.post = post;

        // The numeric create time is turned into a string because the formatter takes text.
        createTimeModel.setCreateTime(DateUtil.formatChineseDateTime(String.valueOf(post.getCreateTime())));

        TopicItemModel topic = post.getTopic();
        List<TagItemModel> tags = CollectionUtils.emptyIfNull(post.getTagList());
        // A topic of any other type, or none, leaves this.topic as it was, so it stays null on the
        // first bind.
        if (topic != null && topic.getType() == 1) {
            this.topic = topic;
        }
        tagGroup.setTags(tags);

        // Cleared first so rebinding does not duplicate the body blocks.
        contentItems.clear();
        List<ArticleContentItemModel> contents = ArticleContentItemModel.parseContentList(post.getContent());
        contentItems.addAll(contents);

        // The local flags and counts are taken from the post here and from then on change only
        // through the like and favourite result handlers.
        liked = this.post.isLiked();
        collected = this.post.isCollected();
        likeNum = this.post.getLikeCount();
        collectNum = this.post.getCollectCount();

        // Order matters only in that all three read this.post, which is set at the top of this
        // method.
        bindUserInfo();
        bindHeader();
        bindBottomBar();
    }

    /**
     * 绑定用户信息
     */
    private void bindUserInfo() {
        // The share listener is attached before the null check so sharing works even for a post
        // without an author.
        UserItemModel user = this.post.getUser();
        toolbarShareButton.setOnClickListener(this::onShareClick);
        if (user == null) {
            return;
        }

        ImageLoader.with(toolbarAvatar)
                .circleCrop()
                .error(R.drawable.community_ic_avatar_normal_new)
                .load(ImageUrlHelper.resolveUrl(user.getAvatar()))
                .into(toolbarAvatar);
        toolbarUserNameView.setText(user.getUsername());
        // The toolbar follow button captures this author's id; it is visible only when the header
        // logic allows it.
        toolbarFollowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followUser2(user.getId());
            }
        });
        // Tasting posts show a fixed title text in place of the author name, hide avatar and
        // follow, and paint the toolbar white at once since there is no cover to scroll over.
        if(this.post.getTastingItem() != null) {
            toolbarAvatar.setVisibility(View.GONE);
            toolbarFollowButton.setVisibility(View.GONE);
            toolbarUserNameView.setText("青禾·品鉴官");
            toolbar.setBackgroundColor(Color.WHITE);
        } else {
            // Article posts start with a transparent toolbar; ToolbarOffsetListener fades it in as
            // the cover collapses.
            toolbarAvatar.setVisibility(View.VISIBLE);
            toolbarFollowButton.setVisibility(View.VISIBLE);
            toolbarFollowButton.setVisibility(View.VISIBLE);
            toolbar.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    private void onShareClick(View view) {
        showShareDialog(post);
    }

    /**
     * 绑定头部。
     */
    private void bindHeader() {
        // The content's layout params are changed only in the tasting branch.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) coordinatorLayout.getLayoutParams();
        if (this.post.getTastingItem() != null) {

            // 品鉴的
            ImageViewCompat.setImageTintMode(toolbarBackButton, PorterDuff.Mode.SRC_IN);
            // Back and share icons are tinted dark because the tasting toolbar is white from the
            // start and never animates.
            ImageViewCompat.setImageTintList(toolbarBackButton, ColorStateList.valueOf(Color.parseColor("#333333")));

            ImageViewCompat.setImageTintMode(toolbarShareButton, PorterDuff.Mode.SRC_IN);
            ImageViewCompat.setImageTintList(toolbarShareButton, ColorStateList.valueOf(Color.parseColor("#333333")));

            // Evaluating at fraction 1 returns the end colour, so below Marshmallow the status bar
            // gets the opaque gray the article listener reaches when fully collapsed, and white
            // from Marshmallow on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                int statusBarColor = (int) argbEvaluator.evaluate(
                        1,
                        Color.parseColor("#00C7C7C7"),
                        Color.parseColor("#FFC7C7C7"));
                toolbar.setStatusBarBackgroundColor(statusBarColor);
            } else {
                toolbar.setStatusBarBackgroundColor(Color.WHITE);
            }

            // The tasting header replaces the article header entirely.
            headerLayout.setVisibility(View.GONE);
            tastingHeaderLayout.setVisibility(View.VISIBLE);

            // Places the scrolling content under the toolbar so the fixed toolbar does not cover
            // the first rows.
            params.addRule(RelativeLayout.BELOW, toolbar.getId());
            coordinatorLayout.setLayoutParams(params);

            UserItemModel user = this.post.getUser();

            ImageLoader.with(tastingAvatar)
                    .circleCrop()
                    .error(R.drawable.community_ic_avatar_normal_new)
                    .load(ImageUrlHelper.resolveUrl(user.getAvatar()))
                    .into(tastingAvatar);
            tastingAvatar.setOnClickListener((view) -> onTastingAvatarClick(user, view));
            tastingUserName.setText(user.getUsername());
            tastingBrief.setText(user.getDesc());

            // Follower count shown with a prefix; it changes after a follow because followUser2
            // increments the count and calls bindHeader again.
            tastingFollowCount.setText("粉丝：" + user.getFollowCount());
            // Sets all follow buttons from the author's followed state and ownership; for tasting
            // posts the toolbar one ends up GONE.
            updateFollowVisibility();
            tastingFollowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    followUser2(user.getId());
                }
            });
            // The craftsman icon uses GONE here, unlike the article header which keeps its space
            // with INVISIBLE.
            tastingIcon.setVisibility(user.isCraftsman() ? View.VISIBLE : View.GONE);

            tastingTitle.setText(this.post.getTitle());

        } else {
            // 文章的
            appBar.addOnOffsetChangedListener(new ToolbarOffsetListener());

            // Article branch: the toolbar colour is driven by the app bar offset through a
            // ToolbarOffsetListener added above.
            headerLayout.setVisibility(View.VISIBLE);
            tastingHeaderLayout.setVisibility(View.GONE);

            // Only the first image of the post's image list becomes the cover; with no images the
            // cover image is left unloaded.
            List<CommonImageModel> images = CollectionUtils.emptyIfNull(this.post.getImageList());
            if (images.size() > 0) {
                CommonImageModel image = images.get(0);
                ImageLoader.with(coverImage)
                        .load(ImageUrlHelper.resolveUrl(image.getMediaUrl()))
                        .into(coverImage);
            }

            titleView.setText(this.post.getTitle());

            UserItemModel user = this.post.getUser();
            // Without an author, the avatar, name, time, follow, identity and medal parts of the
            // header are all left unbound.
            if (user != null) {
                ImageLoader.with(avatarImage)
                        .circleCrop()
                        .error(R.drawable.community_ic_avatar_normal_new)
                        .load(ImageUrlHelper.resolveUrl(user.getAvatar()))
                        .into(avatarImage);
                avatarImage.setOnClickListener((view) -> onHeaderAvatarClick(user, view));
                userNameView.setText(user.getUsername());
                // INVISIBLE keeps the icon's space so the name does not shift between authors.
                craftsmanIcon.setVisibility(user.isCraftsman() ? View.VISIBLE : View.INVISIBLE);

                // Same formatting as the creation-time row, derived again here from the post.
                String date = DateUtil.formatChineseDateTime(String.valueOf(post.getCreateTime()));

                // With a craftsman title the line reads the date, a middle dot and the title; with
                // none it shows just the date.
                if (TextUtils.isEmpty(user.getCraftsmanTitle())) {
                    timeView.setText(date);
                } else {
                    timeView.setText(String.format(Locale.CHINA, "%s·%s", date, user.getCraftsmanTitle()));
                }
                updateFollowVisibility();
                followButton.setOnClickListener((view) -> onUserFollowClick(user, view));

                // 显示管理员标识
                if (user.getTopicUserType() == 1) {
                    // Topic user types 1 and 2 both show the same identity text; any other value
                    // hides it.
                    identityView.setVisibility(View.VISIBLE);
                    identityView.setText("管理员");
                } else if (user.getTopicUserType() == 2) {
                    identityView.setVisibility(View.VISIBLE);
                    identityView.setText("管理员");
                } else {
                    identityView.setVisibility(View.GONE);
                }

                // 绑定勋章
                medal = user.getMedal();
                // Hidden first so a rebind for an author without a medal clears a medal shown
                // earlier.
                medalLayout.setVisibility(View.GONE);
                if (medal != null) {
                    medalLayout.setVisibility(View.VISIBLE);
                    // The medal icon loads as a 16 by 16 thumbnail cropped to a circle.
                    ImageLoader.with(medalImage)
                            .loadThumbnail(medal.getImage(), 16, 16)
                            .circleCrop()
                            .into(medalImage);
                    medalNameView.setText(medal.getName());
                }
            }

            // Operation type 1 shows the highlight image in the header; any other value hides it.
            if (post.getTopicPostOperationType() == 1) {
                groupHighlightImage.setVisibility(View.VISIBLE);
            } else {
                groupHighlightImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends a click event before opening the author's home page; the article header avatar does
     * the same.
     */
    private void onTastingAvatarClick(UserItemModel user, View view) {
        EventTracker.create().setPageName("click_user_avatar").send();
        Router.getInstance().openUserHome(user.getId()).from(this);
    }

    private void onHeaderAvatarClick(UserItemModel user, View view) {
        EventTracker.create().setPageName("click_user_avatar").send();
        Router.getInstance().openUserHome(user.getId()).from(this);
    }

    /**
     * Follows the header's author through the shared follow path.
     */
    private void onUserFollowClick(UserItemModel user, View view) {
        followUser2(user.getId());
    }

    /**
     * Tasting posts get the item bar and no comment bar; article posts the reverse, plus the
     * comment count, like and favourite state and the subscription flag for the comment label.
     */
    private void bindBottomBar() {
        if (this.post.getTastingItem() != null) {
            // 品鉴
            final ArticleTastingItemBean tastingItem = this.post.getTastingItem();

            // The item bar is bound from the post's tasting item, which is non-null on this
            // branch.
            tastingItemBottomBar.setVisibility(View.VISIBLE);
            commentBottomBar.setVisibility(View.GONE);

            // The item cover loads as a 50 by 50 thumbnail with 2-pixel rounded corners, using the
            // avatar drawable on error.
            ImageLoader.with(tastingItemCover)
                    .roundCorners(2.0F)
                    .error(R.drawable.community_ic_avatar_normal_new)
                    .loadThumbnail(ImageUrlHelper.resolveUrl(tastingItem.getCover()), 50, 50)
                    .into(tastingItemCover);
            tastingItemTitle.setText(tastingItem.getTitle());
            tastingItemPrice.setText(tastingItem.getPrice());
            // Tapping anywhere on the item bar opens the item's address through the router.
            tastingItemBottomBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.getInstance().openAddress(tastingItem.getAddrType(), tastingItem.getAddr())
                            .from(ArticleDetailActivity.this);
                }
            });

            // Both labels are made visible before the switch so a GONE set by an earlier bind does
            // not stick.
            tastingItemType.setVisibility(View.VISIBLE);
            tastingItemDetail.setVisibility(View.VISIBLE);

            // The sale type picks the type label and the action text: 2, 1 and 4 each have their
            // own pair, and any other value hides both labels.
            switch (tastingItem.getSaleType()) {
                case 2:
                    tastingItemType.setText("拍卖");
                    tastingItemDetail.setText("立即出价");
                    break;
                case 1:
                    tastingItemType.setText("一口价");
                    // For type 1 the action text is hidden when the viewer owns the item.
                    if(!UserSession.INSTANCE.isCurrentUser(tastingItem.getUserId())) {
                        tastingItemDetail.setText("立即购买");
                    } else {
                        tastingItemDetail.setVisibility(View.GONE);
                    }
                    break;
                case 4:
                    tastingItemType.setText("众筹");
                    tastingItemDetail.setText("去支持");
                    break;
                default:
                    tastingItemType.setVisibility(View.GONE);
                    tastingItemDetail.setVisibility(View.GONE);
            }

        } else {
            // 文章
            tastingItemBottomBar.setVisibility(View.GONE);
            // Article posts: the item bar is hidden and the comment bar shown.
            commentBottomBar.setVisibility(View.VISIBLE);

            // The server's reply count seeds both the local counter and the comment label, so
            // addComment can raise it by one.
            replyCount = this.post.getReplyCount();
            commentLabel.setCommentCount(replyCount);
            refreshLikeState();
            refreshFavoriteState();
            // Subscription state lives in commentLabel, which the comment label holder reads and
            // writes.
            commentLabel.setSubscribed(this.post.isSubscribe());

            // All three bottom bar actions go through the login gate before doing anything.
            likeLayout.setOnClickListener(this::onLikeClick);
            favoriteLayout.setOnClickListener(this::onFavoriteClick);
            commentInputButton.setOnClickListener(this::onCommentInputClick);
        }
    }

    /**
     * Login gate: toggleLike runs only from the login service's callback, which hands back a
     * Bundle.
     */
    private void onLikeClick(View view) {
        ServiceFactory.create(LoginService.class).login(this, new Callback2() {
            @Override
            public void callback(Object result) {
                handleLogin((Bundle) result);
            }

            public void handleLogin(Bundle bundle) {
                toggleLike(post.getId());
            }
        }, null, null);
    }

    /**
     * Same login gate as the like button, leading to toggleFavorite.
     */
    private void onFavoriteClick(View view) {
        ServiceFactory.create(LoginService.class).login(this, new Callback2() {
            @Override
            public void callback(Object result) {
                handleLogin((Bundle) result);
            }

            public void handleLogin(Bundle bundle) {
                toggleFavorite(post.getId());
            }
        }, null, null);
    }

    /**
     * Same login gate, leading to the comment input dialog.
     */
    private void onCommentInputClick(View view) {
        ServiceFactory.create(LoginService.class).login(this, new Callback2() {
            @Override
            public void callback(Object result) {
                handleLogin((Bundle) result);
            }

            public void handleLogin(Bundle bundle) {
                openCommentInput(post.getId());
            }
        }, null, null);
    }

    /**
     * Drafts cannot be commented on, so nothing opens for them.
     */
    private void openCommentInput(long articleId) {
        if (viewModel.hasDraft()) {
            return;
        }
        // The dialog is created with 1 and the article id, and sends a finished comment to
        // commentSubmitListener.
        CommentInputDialog dialog = CommentInputDialog.newInstance(1, articleId);
        dialog.setOnCommentSendListener(commentSubmitListener);
        dialog.showDialog(getSupportFragmentManager());
    }

    /**
     * Local insert after a comment is sent: the count goes up by one, the comment goes first, the
     * whole list is rebuilt, then the view scrolls to the comment section.
     */
    private void addComment(CommentItemModel comment) {
        replyCount++;
        commentLabel.setCommentCount(replyCount);
        comments.add(0, comment);
        rebuildItems();
        adapter.notifyDataSetChanged();
        // The scroll is posted so it runs after the adapter has handled the rebuilt list and
        // commentsStartIndex points at a laid-out row.
        recyclerView.post(() -> scrollToComments());
    }

    /**
     * Jumps to the first comment row rather than the comment label, using the index saved by the
     * last rebuild.
     */
    private void scrollToComments() {
        recyclerView.scrollToPosition(commentsStartIndex);
    }

    /**
     * All three follow buttons hide together when the author is the viewer or already followed;
     * INVISIBLE keeps their space in the layout.
     */
    private void updateFollowVisibility() {
        if (UserSession.INSTANCE.isCurrentUser(post.getUser().getId()) || post.getUser().isFollowed()) {
            followButton.setVisibility(View.INVISIBLE);
            toolbarFollowButton.setVisibility(View.INVISIBLE);
            tastingFollowButton.setVisibility(View.INVISIBLE);
        } else {
            followButton.setVisibility(View.VISIBLE);
            toolbarFollowButton.setVisibility(View.VISIBLE);
            tastingFollowButton.setVisibility(View.VISIBLE);
        }

        // For tasting posts the toolbar follow button is then forced GONE, whatever the first part
        // decided.
        if(post.getTastingItem() != null) {
            toolbarFollowButton.setVisibility(View.GONE);
        }
    }

    /**
     * 点赞刷新
     */
    private void refreshLikeState() {
        // Liked tints the icon and count red, otherwise dark gray; the count text comes from
        // likeNum.
        ImageViewCompat.setImageTintMode(likeIcon, PorterDuff.Mode.SRC_IN);
        if (liked) {
            ImageViewCompat.setImageTintList(likeIcon,
                    ColorStateList.valueOf(Color.parseColor("#F24646")));
            likeCountView.setTextColor(Color.parseColor("#F24646"));
        } else {
            ImageViewCompat.setImageTintList(likeIcon,
                    ColorStateList.valueOf(Color.parseColor("#333333")));
            likeCountView.setTextColor(Color.parseColor("#333333"));
        }
        likeCountView.setText(String.valueOf(likeNum));

        // For tasting posts the like state also shows in the list's tasting bar, which reads the
        // same fields, so every placeholder row is redrawn by position.
        if(post.getTastingItem() != null) {
            for(int i = 0; i < items.size(); i++) {
                Object item = items.get(i);
                if(item instanceof TastingPlaceholder) {
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Works like refreshLikeState but also swaps between the outline and filled heart drawables,
     * then redraws the tasting bar rows for tasting posts.
     */
    private void refreshFavoriteState() {
        ImageViewCompat.setImageTintMode(favoriteIcon, PorterDuff.Mode.SRC_IN);
        if (collected) {
            favoriteIcon.setImageResource(R.drawable.svg_ic_heart_fill);
            ImageViewCompat.setImageTintList(favoriteIcon,
                    ColorStateList.valueOf(Color.parseColor("#F24646")));
            favoriteCountView.setTextColor(Color.parseColor("#F24646"));
        } else {
            favoriteIcon.setImageResource(R.drawable.svg_ic_heart);
            ImageViewCompat.setImageTintList(favoriteIcon,
                    ColorStateList.valueOf(Color.parseColor("#333333")));
            favoriteCountView.setTextColor(Color.parseColor("#333333"));
        }
        favoriteCountView.setText(String.valueOf(collectNum));

        if(post.getTastingItem() != null) {
            for(int i = 0; i < items.size(); i++) {
                Object item = items.get(i);
                if(item instanceof TastingPlaceholder) {
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Skipped for drafts. A tracking event with the followed uid is sent before the request, so it
     * records the tap rather than the outcome.
     */
    private void followUser2(long userId) {
        if (viewModel.hasDraft()) {
            return;
        }
        EventTracker.create()
                .setPageName("click_follow_user")
                .addProperty("follow_uid", userId)
                .send();

        // The third argument asks to follow; the first callback handles success, the second
        // handles errors.
        ServiceFactory.create(UserService.class).followUser(this, userId, true, new Callback2() {
            @Override
            public void callback(Object result) {
                handleLogin((Bundle) result);
            }

            public void handleLogin(Bundle bundle) {
                Toast.makeText(ArticleDetailActivity.this, "关注成功", Toast.LENGTH_SHORT).show();
                // Success marks the author followed and raises the follower count by one, then
                // bindHeader redraws the count text and updateFollowVisibility hides the follow
                // buttons.
                post.getUser().setIsFollowed(true);
                post.getUser().setFollowCount(post.getUser().getFollowCount() + 1);
                bindHeader();
                updateFollowVisibility();
            }

        }, new Callback2() {
            @Override
            public void callback(Object result) {
                handleError((Bundle) result);
            }

            // The error callback shows the string stored under errorMsg in its Bundle.
            public void handleError(Bundle bundle) {
                ToastUtils.showToast(ArticleDetailActivity.this, bundle.getString("errorMsg"));
            }
        });
    }

    /**
     * Skipped for drafts. The request is chosen by the current liked flag; its success handler
     * flips the flag, moves likeNum by one and repaints, while a failure only shows the error.
     */
    private void toggleLike(long articleId) {
        if (viewModel.hasDraft()) {
            return;
        }
        // A like, as opposed to an unlike, also sends a click event right after issuing the
        // request, before the result is known.
        if (liked) {
            viewModel.likeArticle(articleId, (result) -> onUnlikeResult(result));
        } else {
            viewModel.unfavoriteArticle(articleId, (result) -> onLikeResult(result));
            EventTracker.create().setPageName("click_zan").send();
        }
    }

    /**
     * Example: likeNum 12 while liked becomes 11, liked turns false and the icon goes gray.
     */
    private void onUnlikeResult(Result2 result) {
        if (result.success) {
            liked = false;
            likeNum--;
            refreshLikeState();
        } else {
            Toast.makeText(this, result.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Example: likeNum 11 while not liked becomes 12, liked turns true and the icon goes red.
     */
    private void onLikeResult(Result2 result) {
        if (result.success) {
            liked = true;
            likeNum++;
            refreshLikeState();
        } else {
            Toast.makeText(this, result.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Skipped for drafts. Mirrors toggleLike for the favourite state, chosen by the collected
     * flag, but sends no tracking event.
     */
    private void toggleFavorite(long articleId) {
        if (viewModel.hasDraft()) {
            return;
        }
        if (collected) {
            viewModel.unlikeComment(articleId, (result) -> onUncollectResult(result));
        } else {
            viewModel.likeComment(articleId, (result) -> onCollectResult(result));
        }
    }

    /**
     * Example: collectNum 5 while collected becomes 4 and the outline heart returns.
     */
    private void onUncollectResult(Result2 result) {
        if (result.success) {
            collected = false;
            collectNum--;
            refreshFavoriteState();
        } else {
            Toast.makeText(this, result.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Example: collectNum 4 while not collected becomes 5 and the filled red heart is shown.
     */
    private void onCollectResult(Result2 result) {
        if (result.success) {
            collected = true;
            collectNum++;
            refreshFavoriteState();
        } else {
            Toast.makeText(this, result.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Recreates the whole row list in display order from the current data; post must already be
     * set by bindPost.
     */
    private void rebuildItems() {
        items.clear();
        items.addAll(contentItems);

        // Article posts: body blocks, creation time, tags if any, the kept topic, the comment
        // label, the comments and the footer, then related topics and related collections, each
        // with its heading when non-empty.
        if(post.getTastingItem() == null) {
            items.add(createTimeModel);

            if (this.tagGroup.hasTags()) {
                items.add(tagGroup);
            }

            if (this.topic != null) {
                items.add(this.topic);
            }

            items.add(commentLabel);
            // Recorded after the label so it points at the first comment, or at the footer when
            // there are no comments.
            commentsStartIndex = items.size();

            items.addAll(comments);
            // The footer follows the comments even after paging has ended, where it shows the end
            // text.
            items.add(commentFooter);


            // A section and its heading appear only together, so an empty recommendation list
            // leaves no orphan heading.
            if (this.relevantArticles.size() > 0) {
                items.add(relevantTopicLabel);
                items.addAll(relevantArticles);
            }

            if (this.relevantCategories.size() > 0) {
                items.add(relatedCollectionLabel);
                items.addAll(relevantCategories);
            }
        } else {
            // Tasting posts: body blocks, the tasting bar, tags, and recent tastings with their
            // heading. A fresh placeholder is made each rebuild; refreshLikeState finds it by
            // class, not by identity.
            TastingPlaceholder placeholder = new TastingPlaceholder();
            items.add(placeholder);
            if (this.tagGroup.hasTags()) {
                items.add(tagGroup);
            }

            // Guards against the null list the tasting observer may have stored.
            if(recentTastings != null && recentTastings.size() > 0) {
                items.add(recentTastingLabel);
                items.addAll(recentTastings);
            }
        }
    }

    /**
     * Sizes an image to the screen width minus 32 dp of margin and keeps the source aspect ratio,
     * then loads it into a target of exactly that size. The caller passes positive dimensions.
     */
    private void loadSizedImage(ImageView target, int width, int height, String src) {
        DisplayMetrics metrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Example: density 3 gives (int)(96 + 0.5) = 96 pixels of margin; adding 0.5 before the
        // cast rounds to the nearest pixel.
        int margin = (int) (metrics.density * 32.0F + 0.5F);
        int imageWidth = metrics.widthPixels - margin;
        // Example: a 1080-pixel screen leaves 984 pixels; an 800 by 600 source gives (int)(0.75 *
        // 984) = 738.
        int imageHeight = (int) (((float) height / width) * imageWidth);

        ImageLoader.with(target)
                .placeholderColor("#F9F9FC")
                .load(ImageUrlHelper.resolveUrl(src))
                .into(new DrawableImageTarget(target, imageWidth, imageHeight));
    }

    /**
     * Blends toolbar and status bar colours by how far the app bar has scrolled relative to the
     * cover height, and shows the avatar and follow button only when fully collapsed.
     */
    class ToolbarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            int coverHeight = coverImage.getHeight();
            // Skipped while the cover has no height yet, which would otherwise divide by zero.
            if (coverHeight > 0) {
                // Example: cover 600 px and offset -300 give progress 0.5 and colours halfway;
                // offset -900 gives 1.5, capped at 1.
                float progress = Math.min((float) Math.abs(verticalOffset) / coverHeight, 1);

                int background = (int) argbEvaluator.evaluate(progress,
                        Color.parseColor("#00FFFFFF"),
                        Color.parseColor("#FFFFFFFF"));
                // Icon colour runs from white over the cover to dark gray on the white bar.
                int content = (int) argbEvaluator.evaluate(progress,
                        Color.parseColor("#FFFFFF"),
                        Color.parseColor("#333333"));

                // 文字和图标的颜色
                ImageViewCompat.setImageTintMode(toolbarBackButton, PorterDuff.Mode.SRC_IN);
                ImageViewCompat.setImageTintList(toolbarBackButton, ColorStateList.valueOf(content));

                ImageViewCompat.setImageTintMode(toolbarShareButton, PorterDuff.Mode.SRC_IN);
                ImageViewCompat.setImageTintList(toolbarShareButton, ColorStateList.valueOf(content));

                // The toolbar's own content area fades from transparent to opaque white.
                toolbar.setContentBackgroundColor(background);

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // Android 6.0 以下状态栏背景过渡为灰色
                    int statusBarColor = (int) argbEvaluator.evaluate(
                            progress,
                            Color.parseColor("#00C7C7C7"),
                            Color.parseColor("#FFC7C7C7"));
                    toolbar.setStatusBarBackgroundColor(statusBarColor);
                } else {
                    // From Marshmallow on the status bar simply follows the toolbar background.
                    toolbar.setStatusBarBackgroundColor(background);
                }
                // Progress reaches exactly 1 only once the scroll distance is at least the cover
                // height, because of the cap above.
                if (progress == 1) {
                    toolbarAvatarLayout.setVisibility(View.VISIBLE);
                    toolbarFollowButton.setVisibility(post.getUser().isFollowed() ? View.INVISIBLE : View.VISIBLE);
                } else {
                    toolbarAvatarLayout.setVisibility(View.INVISIBLE);
                    toolbarFollowButton.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Reads straight from the activity's items list and keeps no copy, so it always shows the last
     * rebuild once notified.
     */
    class ContentAdapter extends MultiTypeAdapter {

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getDataCount() {
            return items.size();
        }
    }

    class TextDelegate extends ViewHolderProvider<ArticleContentItemModel, TextHolder> {

        @Override
        public TextHolder onCreateViewHolder(ViewGroup parent) {
            return new TextHolder(inflateItemView(parent, R.layout.community_item_article_detail_text));
        }

        @Override
        public void onBindViewHolder(TextHolder holder, ArticleContentItemModel data) {
            // Exceptions from binding are caught and printed, so one malformed block does not
            // crash the list.
            try {
                holder.bind(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds one text view styled per block kind, plus a quote marker shown only for quotes.
     */
    class TextHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private View quoteTag;

        TextHolder(View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.tvText);
            quoteTag = itemView.findViewById(R.id.quoteTag);
        }

        /**
         * Headings and quotes get fixed styles and plain text; body text also gets bold, darker
         * spans from its bold selections. Colour, size and typeface are set on every branch
         * because holders are reused across kinds.
         */
        void bind(ArticleContentItemModel item) {

            if (item.isH1Text()) {
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                textView.setTypeface(Typeface.DEFAULT_BOLD);

                quoteTag.setVisibility(View.GONE);
                textView.setText(item.getContent());
            } else if (item.isH2Text()) {
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                textView.setTypeface(Typeface.DEFAULT_BOLD);

                quoteTag.setVisibility(View.GONE);
                textView.setText(item.getContent());
            } else if (item.isQuoteText()) {
                textView.setTextColor(Color.parseColor("#A1A1A1"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setTypeface(Typeface.DEFAULT);

                quoteTag.setVisibility(View.VISIBLE);
                textView.setText(item.getContent());
            } else {
                textView.setTextColor(Color.parseColor("#535353"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setTypeface(Typeface.DEFAULT);

                quoteTag.setVisibility(View.GONE);

                // A new SpannableString per bind, so spans from a previous block never carry over.
                SpannableString str = new SpannableString(item.getContent());
                List<Selection> selections = CollectionUtils.emptyIfNull(item.getBoldSelection());

                int textLength = str.length();
                // Each selection is clamped: a start below 0 becomes 0 and an end past the text
                // becomes its length. Example: text length 5 with selection (-2, 8) spans 0 to 5.
                for (Selection s : selections) {
                    int start = s.getStart() < 0 ? 0 : s.getStart();

                    // A selection starting at or beyond the text end is skipped; with length 5,
                    // (6, 9) is ignored.
                    if (start < textLength) {
                        int end = s.getEnd() > textLength ? textLength : s.getEnd();

                        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                        str.setSpan(styleSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        // A second span over the same range gives the bold part a darker colour
                        // than the body text.
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#232323"));
                        str.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }
                textView.setText(str);
            }
        }
    }

    class ImageDelegate extends ViewHolderProvider<ArticleContentItemModel, ImageHolder> {

        @Override
        public ImageHolder onCreateViewHolder(ViewGroup parent) {
            return new ImageHolder(inflateItemView(parent, R.layout.community_item_article_detail_image));
        }

        @Override
        public void onBindViewHolder(ImageHolder holder, ArticleContentItemModel data) {
            try {
                holder.bind(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Image rows size themselves through the container's ConstraintSet and may carry a goods
     * button.
     */
    class ImageHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout container;
        private ImageView image;
        private MaterialButton goodsButton;

        ImageHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.constraintLayout);
            image = itemView.findViewById(R.id.imageView);
            goodsButton = itemView.findViewById(R.id.btnGoods);
        }

        /**
         * The goods button uses INVISIBLE rather than GONE so the image layout does not shift. Its
         * listener is set every bind even when it is hidden.
         */
        void bind(final ArticleContentItemModel data) {
            goodsButton.setVisibility(data.hasGoods() ? View.VISIBLE : View.INVISIBLE);
            goodsButton.setOnClickListener((view) -> onGoodsClick(data, view));

            // With no source the method returns here, before the image click listener is set.
            final String src = data.getSrc();
            if (TextUtils.isEmpty(src)) {
                return;
            }

            // One ConstraintSet cloned from the container is either applied at once or captured by
            // the load callback and applied later.
            final ConstraintSet set = new ConstraintSet();
            set.clone(container);
            final int width = data.getWidth();
            final int height = data.getHeight();
            // With known dimensions the ratio is fixed before loading, so the row gets its final
            // height at once; 800 by 600 becomes the ratio 800:600.
            if (width > 0 && height > 0) {
                // 按比例优先加载
                set.setDimensionRatio(image.getId(), width + ":" + height);
                // The ratio is applied before loadSizedImage so the view already has its final
                // proportions when the image arrives.
                set.applyTo(container);
                loadSizedImage(image, width, height, src);
            } else {
                // Without dimensions the ratio comes from the loaded drawable's intrinsic size, so
                // the row resizes when the image arrives.
                ImageLoader.with(image)
                        .placeholderColor("#F9F9FC")
                        .load(ImageUrlHelper.resolveUrl(src))
                        .into(new com.bumptech.glide.request.target.CustomTarget<Drawable>() {
                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                                image.setImageDrawable(placeholder);
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                image.setImageDrawable(errorDrawable);
                            }

                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                // These local width and height shadow the outer ones and come from
                                // the decoded drawable.
                                int width = resource.getIntrinsicWidth();
                                int height = resource.getIntrinsicHeight();

                                set.setDimensionRatio(image.getId(), width + ":" + height);
                                set.applyTo(container);
                                image.setImageDrawable(resource);
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                                image.setImageDrawable(placeholder);
                            }
                        });
            }
            image.setOnClickListener((view) -> onImageClick(data, view));
        }

        private void onGoodsClick(ArticleContentItemModel data, View view) {
            Router.getInstance().openAddress(data.getAddrType(), data.getAddr()).from(ArticleDetailActivity.this);
        }

        /**
         * Builds the preview list from every image block in order and finds the clicked one by
         * source. position counts images before the match and is not advanced on the match itself.
         */
        private void onImageClick(ArticleContentItemModel data, View view) {
            ArrayList<HashMap<String, String>> pictures = new ArrayList<>();
            int index = 0;
            int position = 0;
            for (ArticleContentItemModel item : contentItems) {
                if (item.isImage()) {
                    HashMap<String, String> value = new HashMap<>(1);
                    value.put("cover", item.getSrc());
                    pictures.add(value);

                    // Example: images A, B, C with B clicked: A raises position to 1, B sets index
                    // 1, C raises position to 2, so the preview opens on B at index 1.
                    if (data.getSrc().equals(item.getSrc())) {
                        index = position;
                        continue;
                    } else {
                        position++;
                    }
                }
            }
            Router.getInstance().openImagePreview(pictures, index).from(ArticleDetailActivity.this);
        }
    }

    /**
     * Static, so neither it nor GoodsHolder holds the activity; the holder routes through the item
     * view's context.
     */
    private static class GoodsDelegate extends ViewHolderProvider<ArticleContentItemModel, GoodsHolder> {

        @Override
        public GoodsHolder onCreateViewHolder(ViewGroup parent) {
            return new GoodsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item_article_detail_goods, parent, false));
        }

        @Override
        public void onBindViewHolder(GoodsHolder holder, ArticleContentItemModel data) {
            holder.bind(data);
        }
    }

    /**
     * Shows one goods card: image, labelled title, price or description, view count view and an
     * optional price tag.
     */
    private static class GoodsHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout container;
        private ImageView image;
        private TextView titleView;
        private TextView priceSymbolView;
        private TextView priceView;
        private TextView viewCountView;
        private TextView descView;
        private TextView priceTagView;

        public GoodsHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.constraintLayout);
            image = itemView.findViewById(R.id.imageView);
            titleView = itemView.findViewById(R.id.tv_title);
            priceSymbolView = itemView.findViewById(R.id.tv_rmb);
            priceView = itemView.findViewById(R.id.tv_price);
            viewCountView = itemView.findViewById(R.id.tv_view);
            descView = itemView.findViewById(R.id.tv_item_desc);
            priceTagView = itemView.findViewById(R.id.tv_price_tag);
        }

        /**
         * An empty price shows the description without a currency symbol; otherwise the price with
         * the symbol and the description cleared.
         */
        public void bind(ArticleContentItemModel data) {
            ArticleContentGoods goods = data.getGoods();
            ImageLoader.with(itemView.getContext())
                    .roundCorners(DensityUtils.dp2px(2))
                    .load(data.getSrc())
                    .into(image);

            // A null description becomes an empty string before it is shown.
            String desc = TextUtils.isEmpty(goods.getDesc()) ? "" : goods.getDesc();
            String price = goods.getPrice();

            // Goods type 2 shows the price tag; any other type hides it.
            if(2 == goods.getType()) {
                priceTagView.setVisibility(View.VISIBLE);
            } else {
                priceTagView.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(price)) {
                priceView.setText("");
                priceSymbolView.setText("");
                descView.setText(desc);
            } else {
                priceView.setText(price);
                priceSymbolView.setText("¥");
                descView.setText("");
            }

            // A non-empty label from goods.map() is drawn with a rounded background span in front
            // of the title.
            String labelText = goods.map();
            SpannableStringBuilder spanTxt = new SpannableStringBuilder();

            if (!TextUtils.isEmpty(labelText)) {
                RoundBackgroundSpan span = new RoundBackgroundSpan(
                        Color.parseColor("#FFC73737"),
                        ContextCompat.getColor(AppContext.getApplication(), R.color.neutralColor6),
                        DensityUtils.dp2px(2),
                        DensityUtils.sp2px(11));
                spanTxt.append(labelText);
                spanTxt.setSpan(span, 0, labelText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // The plain space after the label keeps the span's background off the title text.
                spanTxt.append(" "); // 占位处理
            }
            spanTxt.append(goods.getTitle());
            titleView.setText(spanTxt);


            itemView.setOnClickListener((view) -> onGoodsClick(goods, view));
        }

        /**
         * The cast to Activity needs the item view to have been inflated with an activity context.
         */
        private void onGoodsClick(ArticleContentGoods goods, View view) {
            Router.getInstance().openAddress(goods.getAddrType(), goods.getAddr())
                    .from((Activity) itemView.getContext());
        }
    }

    class VideoDelegate extends ViewHolderProvider<ArticleContentItemModel, VideoHolder> {

        @Override
        public VideoHolder onCreateViewHolder(ViewGroup parent) {
            return new VideoHolder(inflateItemView(parent, R.layout.community_item_article_detail_video));
        }

        @Override
        public void onBindViewHolder(VideoHolder holder, ArticleContentItemModel data) {
            try {
                holder.bind(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class VideoHolder extends RecyclerView.ViewHolder {
        ConstraintLayout container;
        JCVideoPlayerStandard videoPlayer;

        VideoHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.constraintLayout);
            videoPlayer = itemView.findViewById(R.id.videoView);
        }

        /**
         * mp4 falls back to the address when empty; with neither, the player is not set up with a
         * URL.
         */
        void bind(ArticleContentItemModel data) {
            String mp4 = data.getMp4();
            if (TextUtils.isEmpty(mp4)) {
                mp4 = data.getAddr();
            }
            String src = data.getSrc();
            if (!TextUtils.isEmpty(mp4)) {
                videoPlayer.setUp(mp4, 0);
            }

            // Only with a poster source are the size ratio and thumbnail set.
            if (!TextUtils.isEmpty(src)) {
                ConstraintSet set = new ConstraintSet();
                set.clone(container);
                ConstraintLayout.LayoutParams params =
                        (ConstraintLayout.LayoutParams) videoPlayer.getLayoutParams();
                // Landscape and square videos keep their own ratio, portrait ones show at 9:16.
                // Example: 1920 by 1080 gives 1920:1080, 720 by 1280 gives 9:16.
                if (data.getWidth() >= data.getHeight()) {
                    params.dimensionRatio = data.getWidth() + ":" + data.getHeight();
                } else {
                    params.dimensionRatio = "9:16";
                }
                videoPlayer.setLayoutParams(params);
                // The poster goes into the player's thumbnail view and is loaded with the activity
                // as context.
                ImageLoader.with(ArticleDetailActivity.this)
                        .placeholderColor("#F9F9FC")
                        .load(ImageUrlHelper.resolveUrl(src))
                        .into(new com.bumptech.glide.request.target.CustomTarget<Drawable>() {
                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                                videoPlayer.thumbImageView.setImageDrawable(placeholder);
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                videoPlayer.thumbImageView.setImageDrawable(errorDrawable);
                            }

                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                int width = resource.getIntrinsicWidth();
                                int height = resource.getIntrinsicHeight();
                                videoPlayer.thumbImageView.setImageDrawable(resource);
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                                videoPlayer.thumbImageView.setImageDrawable(placeholder);
                            }
                        });
            }
        }
    }

    class DividerDelegate extends ViewHolderProvider<ArticleContentItemModel, DividerHolder> {

        @Override
        public DividerHolder onCreateViewHolder(ViewGroup parent) {
            return new DividerHolder(inflateItemView(parent, R.layout.community_item_article_detail_divider));
        }

        /**
         * The divider row has nothing to bind; its layout alone draws it.
         */
        @Override
        public void onBindViewHolder(DividerHolder holder, ArticleContentItemModel data) {
            // nothing
        }
    }

    class DividerHolder extends RecyclerView.ViewHolder {

        DividerHolder(View itemView) {
            super(itemView);
        }
    }

    class CreateTimeDelegate extends ViewHolderProvider<CreateTimeModel, CreateTimeHolder> {

        @Override
        public CreateTimeHolder onCreateViewHolder(ViewGroup parent) {
            return new CreateTimeHolder(inflateItemView(parent, R.layout.community_item_article_detail_create_time));
        }

        @Override
        public void onBindViewHolder(CreateTimeHolder holder, CreateTimeModel data) {
            holder.bind(data);
        }
    }

    class CreateTimeHolder extends RecyclerView.ViewHolder {

        private TextView createTimeView;

        CreateTimeHolder(View itemView) {
            super(itemView);

            createTimeView = itemView.findViewById(R.id.tvCreateTime);
        }

        /**
         * Prefixes the preformatted time kept in CreateTimeModel, which bindPost fills.
         */
        void bind(CreateTimeModel model) {
            createTimeView.setText(String.format(Locale.CHINESE, "创建于 %s", model.getCreateTime()));
        }
    }

    /**
     * Binds the kept topic as a group card that opens the group detail page.
     */
    class GroupDelegate extends ViewHolderProvider<TopicItemModel, GroupHolder> {

        @Override
        public GroupHolder onCreateViewHolder(ViewGroup parent) {
            return new GroupHolder(inflateItemView(parent, R.layout.community_item_article_detail_group));
        }

        @Override
        public void onBindViewHolder(GroupHolder holder, TopicItemModel data) {
            holder.bind(data);
        }
    }

    class GroupHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView titleView;
        TextView countView;
        GroupCombineImageView avatarsView;

        GroupHolder(View itemView) {
            super(itemView);

            coverImage = itemView.findViewById(R.id.ivCover);
            titleView = itemView.findViewById(R.id.tvTitle);
            countView = itemView.findViewById(R.id.tvCount);
            avatarsView = itemView.findViewById(R.id.ivCombineAvatar);
        }

        /**
         * Shows cover, title, participant count and up to three member avatars; tapping opens the
         * group.
         */
        void bind(TopicItemModel data) {
            // 图片区域
            int radius = DensityUtils.dp2px(2);
            // Without an image, no cover load is started for this bind.
            CommonImageModel image = data.getImage();
            if (image != null) {
                ImageLoader.with(coverImage)
                        .roundCorners(radius)
                        .fitCenter()
                        .placeholderColor("#F9F9FC")
                        .load(ImageUrlHelper.resolveUrl(image.getMediaUrl()))
                        .into(coverImage);
            }

            titleView.setText(data.getTitle());
            itemView.setOnClickListener((view) -> onItemClick(data, view));

            // The talk count is formatted with %s, so any value type prints as its text.
            countView.setText(String.format(Locale.CHINA, "%s人参与", data.getTalkCount()));

            List<TopicItemModel.Member> members = CollectionUtils.emptyIfNull(data.getUserList());
            List<String> urls = new ArrayList<>();
            for (TopicItemModel.Member member : members) {
                urls.add(ImageUrlHelper.resolveUrl(member.getAvatar()));
            }
            // The avatar radius is passed as the raw number 11.
            avatarsView.setRadius(11);
            // At most the first three member avatars are shown; five members yield three, two
            // yield two.
            if (urls.size() > 3) {
                avatarsView.setImageUrls(urls.subList(0, 3));
            } else {
                avatarsView.setImageUrls(urls);
            }
        }

        /**
         * Opens the group detail page with the topic id under groupId.
         */
        private void onItemClick(TopicItemModel data, View view) {
            Router2.from(ArticleDetailActivity.this)
                    .putLong("groupId", data.getId())
                    .go("dj://app/app/shequ/group/detail");
        }
    }


    class TagDelegate extends ViewHolderProvider<TagGroupModel, TagHolder> {

        @Override
        public TagHolder onCreateViewHolder(ViewGroup parent) {
            return new TagHolder(inflateItemView(parent, R.layout.community_item_article_detail_tag_group));
        }

        @Override
        public void onBindViewHolder(TagHolder holder, TagGroupModel data) {
            holder.bind(data);
        }
    }

    class TagHolder extends RecyclerView.ViewHolder {

        private ChipGroup chipGroup;

        TagHolder(View itemView) {
            super(itemView);

            chipGroup = itemView.findViewById(R.id.chipGroup);
        }

        /**
         * Chips are built in tag order and all unselected, so a chip index maps straight back to
         * tagList.
         */
        void bind(TagGroupModel data) {
            List<ChipGroup.ChipItem> chips = new ArrayList<>();
            List<TagItemModel> tagList = data.getTags();
            for (TagItemModel m : tagList) {
                ChipGroup.ChipItem chip = new ChipGroup.ChipItem(m.getTitle());
                chip.setSelected(false);
                chips.add(chip);
            }
            chipGroup.setChips(chips);

            // The listener captures this bind's tag list, which is the group model's own list.
            chipGroup.setOnChipClickListener((pos, item) -> onChipClick(tagList, pos, item));
        }

        /**
         * Opens the tag's page with its id and title.
         */
        private void onChipClick(List<TagItemModel> tagList, int pos, ChipGroup.ChipItem item) {
            TagItemModel model = tagList.get(pos);
            Router2.from(ArticleDetailActivity.this)
                    .putLong("tagId", model.getId())
                    .putString("tagName", model.getTitle())
                    .go("dj://app/shequ/chiptag/dynamic");
        }
    }

    class CommentLabelDelegate extends ViewHolderProvider<CommentLabelModel, CommentLabelHolder> {

        @Override
        public CommentLabelHolder onCreateViewHolder(ViewGroup parent) {
            return new CommentLabelHolder(inflateItemView(parent, R.layout.community_item_article_detail_comment_label));
        }

        @Override
        public void onBindViewHolder(CommentLabelHolder holder, CommentLabelModel data) {
            holder.bind(data);
        }
    }

    class CommentLabelHolder extends RecyclerView.ViewHolder {

        private TextView countView;
        private MaterialButton subscribeButton;

        CommentLabelHolder(View itemView) {
            super(itemView);

            countView = itemView.findViewById(R.id.tvCommentCount);
            subscribeButton = itemView.findViewById(R.id.btnSubscribeComment);
        }

        /**
         * Shows the count and one of two subscription looks; bind and the result handlers set the
         * same look, so the button is right with or without a rebind.
         */
        void bind(CommentLabelModel data) {
            countView.setText(String.format(Locale.CHINESE, "全部讨论（ %d ）", data.getCommentCount()));

            if (data.isSubscribed()) {
                subscribeButton.setTextColor(Color.parseColor("#999999"));

                subscribeButton.setIconTintMode(PorterDuff.Mode.SRC_IN);
                subscribeButton.setIconTint(ColorStateList.valueOf(Color.parseColor("#999999")));

                subscribeButton.setBackgroundTintMode(PorterDuff.Mode.SRC_IN);
                subscribeButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#F9F9FC")));
                subscribeButton.setText("已设置提醒");
            } else {
                subscribeButton.setTextColor(Color.parseColor("#3377FF"));

                subscribeButton.setIconTintMode(PorterDuff.Mode.SRC_IN);
                subscribeButton.setIconTint(ColorStateList.valueOf(Color.parseColor("#3377FF")));

                subscribeButton.setBackgroundTintMode(PorterDuff.Mode.SRC_IN);
                subscribeButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#F0F5FF")));
                subscribeButton.setText("新讨论提醒我");
            }
            subscribeButton.setOnClickListener((view) -> onSubscribeClick(view));
        }

        /**
         * Chooses the request by the shared commentLabel flag; on success the flag is updated,
         * this holder's button restyled in place and a toast shown, while failures toast the
         * server message.
         */
        private void onSubscribeClick(View view) {
            if (commentLabel.isSubscribed()) {
                viewModel.deleteComment(viewModel.getPostId(), (result) -> onUnsubscribeResult(result));
            } else {
                viewModel.deleteArticle(viewModel.getPostId(), (result) -> onSubscribeResult(result));
            }
        }

        /**
         * Switches back to the unsubscribed look without rebinding the row.
         */
        private void onUnsubscribeResult(Result2 result) {
            if (result.success) {
                commentLabel.setSubscribed(false);

                subscribeButton.setTextColor(Color.parseColor("#3377FF"));

                subscribeButton.setIconTintMode(PorterDuff.Mode.SRC_IN);
                subscribeButton.setIconTint(ColorStateList.valueOf(Color.parseColor("#3377FF")));

                subscribeButton.setBackgroundTintMode(PorterDuff.Mode.SRC_IN);
                subscribeButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#F0F5FF")));
                subscribeButton.setText("新讨论提醒我");

                Toast.makeText(ArticleDetailActivity.this, "已取消提醒", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ArticleDetailActivity.this, result.error.message, Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Switches to the subscribed look without rebinding the row.
         */
        private void onSubscribeResult(Result2 result) {
            if (result.success) {
                commentLabel.setSubscribed(true);

                subscribeButton.setTextColor(Color.parseColor("#999999"));

                subscribeButton.setIconTintMode(PorterDuff.Mode.SRC_IN);
                subscribeButton.setIconTint(ColorStateList.valueOf(Color.parseColor("#999999")));

                subscribeButton.setBackgroundTintMode(PorterDuff.Mode.SRC_IN);
                subscribeButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#F9F9FC")));
                subscribeButton.setText("已设置提醒");

                Toast.makeText(ArticleDetailActivity.this, "已设置提醒", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ArticleDetailActivity.this, result.error.message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    class CommentDelegate extends ViewHolderProvider<CommentItemModel, CommentViewHolder> {


        @Override
        public CommentViewHolder onCreateViewHolder(ViewGroup parent) {
            return new CommentViewHolder(inflateItemView(parent, R.layout.community_item_comment));
        }

        /**
         * The action listener is set on every bind since holders are reused between comments.
         */
        @Override
        public void onBindViewHolder(CommentViewHolder holder, CommentItemModel data) {
            holder.bind(ArticleDetailActivity.this, data);
            holder.setActionListener(commentActionListener);
        }
    }

    class FooterDelegate extends ViewHolderProvider<LoadFooterModel, FooterHolder> {

        @Override
        public FooterHolder onCreateViewHolder(ViewGroup parent) {
            return new FooterHolder(inflateItemView(parent, R.layout.community_item_comment_load_footer));
        }

        @Override
        public void onBindViewHolder(FooterHolder holder, LoadFooterModel data) {
            holder.bind(data);
        }
    }

    class FooterHolder extends RecyclerView.ViewHolder {

        private TextView endView;
        private View loadingView;
        private View footerView;

        FooterHolder(View itemView) {
            super(itemView);

            endView = itemView.findViewById(R.id.tvFooterEnd);
            loadingView = itemView.findViewById(R.id.layoutFooterLoading);
            footerView = itemView.findViewById(R.id.layoutFooter);
        }

        /**
         * Idle shows the tappable more layout, loading shows the progress layout, and any other
         * state shows the end text.
         */
        void bind(LoadFooterModel data) {
            if (data.getState() == LoadFooterModel.STATE_IDLE) {
                endView.setVisibility(View.GONE);
                footerView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
            } else if (data.getState() == LoadFooterModel.STATE_LOADING) {
                endView.setVisibility(View.GONE);
                footerView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
            } else {
                endView.setVisibility(View.VISIBLE);
                footerView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
            }

            // The listener is attached every bind, but the footer layout is visible only in the
            // idle state.
            footerView.setOnClickListener((view) -> onFooterClick(data, view));
        }

        /**
         * Switches to loading at once without a rebuild, then requests the next page; the comments
         * observer later sets idle or end, and the list is redrawn after the recommendation chain.
         */
        private void onFooterClick(LoadFooterModel data, View view) {
            data.setState(LoadFooterModel.STATE_LOADING);

            endView.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);

            // The page number advances before the request, so the second tap asks for page 2.
            commentPage++;
            viewModel.loadComments(0, commentPage);
        }
    }

    class LabelDelegate extends ViewHolderProvider<LabelModel2, LabelHolder> {

        @Override
        public LabelHolder onCreateViewHolder(ViewGroup parent) {
            return new LabelHolder(inflateItemView(parent, R.layout.community_item_article_detail_label));
        }

        @Override
        public void onBindViewHolder(LabelHolder holder, LabelModel2 data) {
            holder.bind(data);
        }
    }


    class LabelHolder extends RecyclerView.ViewHolder {

        private TextView labelView;

        LabelHolder(View itemView) {
            super(itemView);

            labelView = itemView.findViewById(R.id.tvLabel);
        }

        void bind(LabelModel2 data) {
            labelView.setText(data.getText());
        }
    }

    class CategoryDelegate extends ViewHolderProvider<RecommendCategoryModel.Item, CategoryHolder> {

        @Override
        public CategoryHolder onCreateViewHolder(ViewGroup parent) {
            return new CategoryHolder(inflateItemView(parent, R.layout.community_item_article_detail_recommend_category));
        }

        @Override
        public void onBindViewHolder(CategoryHolder holder, RecommendCategoryModel.Item data) {
            holder.bind(data);
        }
    }

    class CategoryHolder extends RecyclerView.ViewHolder {

        ImageView coverImage;
        TextView subtitleView;
        TextView titleView;

        CategoryHolder(View itemView) {
            super(itemView);

            coverImage = itemView.findViewById(R.id.ivCover);
            subtitleView = itemView.findViewById(R.id.tvSubtitle);
            titleView = itemView.findViewById(R.id.tvTitle);
        }

        void bind(RecommendCategoryModel.Item data) {
            titleView.setText(data.getTitle());

            if (TextUtils.isEmpty(data.getDesc())) {
                subtitleView.setVisibility(View.GONE);
            } else {
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setText(data.getDesc());
            }

            ImageLoader.with(coverImage)
                    .placeholderColor("#F9F9FC")
                    .load(ImageUrlHelper.resolveUrl(data.getCover()))
                    .fitCenter()
                    .into(coverImage);
            itemView.setOnClickListener((view) -> onItemClick(data, view));
        }

        private void onItemClick(RecommendCategoryModel.Item data, View view) {
            Router.getInstance().openAddress(data.getAddrType(), data.getAddr()).from(ArticleDetailActivity.this);
        }
    }

    class RecommendArticleDelegate extends ViewHolderProvider<RecommendArticleModel.Item, RecommendArticleHolder> {

        @Override
        public RecommendArticleHolder onCreateViewHolder(ViewGroup parent) {
            return new RecommendArticleHolder(inflateItemView(parent, R.layout.community_item_article_detail_reccomend_article));
        }

        @Override
        public void onBindViewHolder(RecommendArticleHolder holder, RecommendArticleModel.Item data) {
            holder.bind(data);
        }
    }

    class RecommendArticleHolder extends RecyclerView.ViewHolder {

        private ImageView coverImage;
        private ImageView goodsIcon;
        private TextView titleView;
        private TextView subtitleView;
        private TextView authorView;

        RecommendArticleHolder(View itemView) {
            super(itemView);

            coverImage = itemView.findViewById(R.id.ivCover);
            goodsIcon = itemView.findViewById(R.id.ivGoods);
            titleView = itemView.findViewById(R.id.tvTitle);
            subtitleView = itemView.findViewById(R.id.tvSubtitle);
            authorView = itemView.findViewById(R.id.tvAuthor);

        }

        void bind(RecommendArticleModel.Item data) {
            titleView.setText(data.getTitle());
            if (TextUtils.isEmpty(data.getDesc())) {
                subtitleView.setVisibility(View.GONE);
            } else {
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setText(data.getDesc());
            }

            RecommendArticleModel.Customer customer = data.getCustomer();
            if (customer != null) {
                authorView.setText(String.format(Locale.CHINESE, "来自 %s", customer.getName()));
            }

            ImageLoader.with(coverImage)
                    .placeholderColor("#F9F9FC")
                    .load(ImageUrlHelper.resolveUrl(data.getCover()))
                    .fitCenter()
                    .into(coverImage);

            goodsIcon.setVisibility(data.isHasItems() ? View.VISIBLE : View.INVISIBLE);

            itemView.setOnClickListener((view) -> onItemClick(data, view));
        }

        private void onItemClick(RecommendArticleModel.Item data, View view) {
            Router.getInstance().openAddress(data.getAddrType(), data.getAddr()).from(ArticleDetailActivity.this);
        }
    }

    /**
     * Footer state shared between the comments observer and the footer holder.
     */
    class LoadFooterModel {
        static final int STATE_IDLE = 0;
        static final int STATE_LOADING = 1;
        static final int STATE_END = 2;

        /**
         * Starts at STATE_END, so before the first comment page arrives the footer shows the end
         * text.
         */
        private int state = STATE_END;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }

    /**
     * Holds the comment count and subscription flag for the comment label row; the activity and
     * the holder both write to it.
     */
    class CommentLabelModel {
        private int commentCount;
        private boolean subscribed = false;

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public boolean isSubscribed() {
            return subscribed;
        }

        public void setSubscribed(boolean subscribed) {
            this.subscribed = subscribed;
        }
    }

    /**
     * Heading text row placed before a related or recent section.
     */
    class LabelModel2 {
        private String text;

        public LabelModel2(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Holds the already formatted creation time for its row.
     */
    class CreateTimeModel {
        private String createTime;

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateTime() {
            return createTime;
        }
    }

    /**
     * Tag row model whose list instance never changes.
     */
    class TagGroupModel {
        private List<TagItemModel> tags = new ArrayList<>();

        public List<TagItemModel> getTags() {
            return tags;
        }

        /**
         * Copies into its own list, so later changes to the post's list do not reach the row.
         */
        public void setTags(List<TagItemModel> tags) {
            this.tags.clear();
            this.tags.addAll(tags);
        }

        public boolean hasTags() {
            return tags.size() > 0;
        }
    }

    /**
     * Marker type for the tasting bar row; it has no fields.
     */
    class TastingPlaceholder {


    }

    class TastingBarDelegate extends ViewHolderProvider<TastingPlaceholder, TastingBarHolder> {

        @Override
        public TastingBarHolder onCreateViewHolder(ViewGroup parent) {
            return new TastingBarHolder(inflateItemView(parent, R.layout.community_item_article_detail_collect_like));
        }

        @Override
        public void onBindViewHolder(TastingBarHolder holder, TastingPlaceholder data) {
            holder.bind();
        }
    }


    /**
     * Renders like and favourite from the activity fields rather than from its data, so
     * refreshLikeState and refreshFavoriteState redraw it by position after every change.
     */
    class TastingBarHolder extends RecyclerView.ViewHolder {

        private final TextView likeCountView;
        private final TextView collectCountView;

        private final View likeLayout;
        private final View collectLayout;

        private final ImageView shareIcon;
        private final ImageView likeIcon;
        private final ImageView collectIcon;

        public TastingBarHolder(View itemView) {
            super(itemView);

            likeCountView = itemView.findViewById(R.id.tv_tasting_like_count);
            collectCountView = itemView.findViewById(R.id.tv_tasting_collect_count);

            likeLayout = itemView.findViewById(R.id.layout_tasting_like);
            collectLayout = itemView.findViewById(R.id.layout_tasting_collect);

            shareIcon = itemView.findViewById(R.id.iv_tasting_share);
            likeIcon = itemView.findViewById(R.id.iv_tasting_like);
            collectIcon = itemView.findViewById(R.id.iv_tasting_collect);
        }

        /**
         * Counts and tints are read from likeNum, collectNum, liked and collected at bind time.
         */
        void bind() {
            likeCountView.setText(String.valueOf(likeNum));
            collectCountView.setText(String.valueOf(collectNum));

            // Sharing uses the same dialog as the toolbar share button.
            shareIcon.setOnClickListener(this::onShareClick);
            likeLayout.setOnClickListener(this::onLikeClick);
            collectLayout.setOnClickListener(this::onCollectClick);

            // Same red and dark-gray tints as the bottom bar, so both places show the same state.
            if(liked) {
                ImageViewCompat.setImageTintList(likeIcon, ColorStateList.valueOf(Color.parseColor("#F24646")));
                likeCountView.setTextColor(Color.parseColor("#F24646"));
            } else {
                ImageViewCompat.setImageTintList(likeIcon, ColorStateList.valueOf(Color.parseColor("#333333")));
                likeCountView.setTextColor(Color.parseColor("#333333"));
            }

            if(collected) {
                ImageViewCompat.setImageTintList(collectIcon, ColorStateList.valueOf(Color.parseColor("#F24646")));
                collectCountView.setTextColor(Color.parseColor("#F24646"));
            } else {
                ImageViewCompat.setImageTintList(collectIcon, ColorStateList.valueOf(Color.parseColor("#333333")));
                collectCountView.setTextColor(Color.parseColor("#333333"));
            }
        }

        private void onShareClick(View view) {
            showShareDialog(post);
        }

        /**
         * Taps reuse the bottom bar's login gate and toggle methods, so both bars change the same
         * state.
         */
        private void onLikeClick(View view) {
            ServiceFactory.create(LoginService.class).login(ArticleDetailActivity.this, new Callback2() {
                @Override
                public void callback(Object result) {
                    handleLogin((Bundle) result);
                }

                public void handleLogin(Bundle bundle) {
                    toggleLike(post.getId());
                }
            }, null, null);
        }

        private void onCollectClick(View view) {
            ServiceFactory.create(LoginService.class).login(ArticleDetailActivity.this, new Callback2() {
                @Override
                public void callback(Object result) {
                    handleLogin((Bundle) result);
                }

                public void handleLogin(Bundle bundle) {
                    toggleFavorite(post.getId());
                }
            }, null, null);
        }
    }

    /**
     * Binds each recent tasting as a card that opens that post's detail.
     */
    class RecentTastingDelegate extends ViewHolderProvider<TastingArticleBean, RecentTastingHolder> {

        @Override
        public RecentTastingHolder onCreateViewHolder(ViewGroup parent) {
            return new RecentTastingHolder(inflateItemView(parent, R.layout.community_item_article_detail_recent_tasting));
        }

        @Override
        public void onBindViewHolder(RecentTastingHolder holder, TastingArticleBean data) {
            holder.bind(data);
        }
    }

    class RecentTastingHolder extends RecyclerView.ViewHolder {

        private final ImageView coverImage;
        private final TextView titleView;
        private final TextView usernameView;
        private final TextView timeView;

        public RecentTastingHolder(View itemView) {
            super(itemView);

            coverImage = itemView.findViewById(R.id.iv_cover);
            titleView = itemView.findViewById(R.id.tv_title);
            usernameView = itemView.findViewById(R.id.tv_username);
            timeView = itemView.findViewById(R.id.tv_time);
        }

        /**
         * Shows cover, title, the author's name and formatted creation time of a recent tasting.
         */
        void bind(TastingArticleBean article) {
            ImageLoader.with(coverImage)
                    .placeholderColor("#F9F9FC")
                    .load(ImageUrlHelper.resolveUrl(article.getCover()))
                    .fitCenter()
                    .into(coverImage);

            titleView.setText(article.getTitle());

            // Dereferences the tasting's user without a check.
            usernameView.setText(article.getUser().getName());
            timeView.setText(DateUtil.formatChineseDateTime(String.valueOf(article.getCreateTime())));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the tasting's own detail page by its post id, which starts a new
                    // instance of this route.
                    Router.getInstance().openPostDetail(article.getPostId()).from(ArticleDetailActivity.this);
                }
            });
        }
    }
}
