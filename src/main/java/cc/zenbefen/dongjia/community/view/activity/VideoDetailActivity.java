/*
 * Shows posts as a vertical stack of swipeable video pages. The view model loads either one post
 * or a choice-video feed around a given post id, and each feed result refreshes the adapter, whose
 * page count and fragments come straight from the view model. Selecting a page tells the view
 * model which post is current, records a view and, near either end, requests another page of
 * posts, with loadingMore allowing one request at a time. The string channel
 * getToastLiveData/postToast carries commands: this activity acts on scrollToNext and posts
 * pauseVideo and resumeVideo around its dialogs.
 */
package cc.zenbefen.dongjia.community.view.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.basenew.result.Result2;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.api.ArticleRepository;
import cc.zenbefen.dongjia.community.api.CommunityRepository;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.UserItemModel;
import cc.zenbefen.dongjia.community.viewmodel.PostDetailViewModel3;
import cc.zenbefen.dongjia.community.util.StatusBarUtils;
import cc.zenbefen.dongjia.community.view.fragment.VideoDetailFragment;
import cc.zenbefen.dongjia.djshare.ShareManager;
import cc.zenbefen.dongjia.djshare.model.ApiResult;
import cc.zenbefen.dongjia.djshare.view.dialog.BottomMenuDialog;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.LoginService;
import cc.zenbefen.dongjia.share.ShareParams;

import io.reactivex.disposables.CompositeDisposable;

@Route(path = "dj://app/community/video/detail")
public class VideoDetailActivity extends BaseActivity {

    private AppCompatImageButton backButton;
    private AppCompatImageButton shareButton;
    private ViewPager2 viewPager;
    /**
     * True while a page request is in flight; every feed result resets it, success or failure.
     */
    private boolean loadingMore = false;
    /**
     * Makes the jump to the opening post in a choice-video feed happen only on the first
     * successful result.
     */
    private boolean needsInitialScroll = true;
    private VideoPagerAdapter adapter;

    private PostDetailViewModel3 viewModel;

    @Override
    protected void initViews() {
        StatusBarUtils.setTransparentStatusBar(getWindow());
        setContentView(R.layout.community_activity_video_detail);
        backButton = findViewById(R.id.btnToolbarBack);
        shareButton = findViewById(R.id.btnShare);
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(PostDetailViewModel3.class);
        viewModel.loadFromIntent(getIntent());
        viewModel.getToastLiveData().observe(this, new NonNullObserver<String>() {
            @Override
            public void onValue(String s) {
                // Treated as a command: moves one page down unless already on the last page.
                if (s.equals("scrollToNext")) {
                    int next = viewPager.getCurrentItem() + 1;
                    if (next < adapter.getItemCount()) {
                        viewPager.setCurrentItem(next);
                    }
                }
            }
        });
        viewModel.getFeedLiveData().observe(this, new NonNullObserver<Result2>() {
            @Override
            public void onValue(Result2 result) {
                if (result.success) {
                    // Refreshes every page; the page count is reread from the view model.
                    adapter.notifyDataSetChanged();
                    if (viewModel.isChoiceVideo() && needsInitialScroll) {
                        needsInitialScroll = false;
                        // Jumps without animation to the launching post's index in the loaded
                        // feed, since its position there need not be 0.
                        viewPager.setCurrentItem(viewModel.indexOfPost(viewModel.getPostId()), false);
                    }
                } else {
                    Toast.makeText(VideoDetailActivity.this, result.error.message, Toast.LENGTH_SHORT).show();
                }
                // Cleared even on failure, so the next page selection may retry.
                loadingMore = false;
            }
        });
        // The launch mode decides the first request; both answers arrive through the feed observer
        // above.
        if (viewModel.isChoiceVideo()) {
            viewModel.loadChoiceVideoFeed(viewModel.getPostId());
        } else {
            viewModel.loadPost(viewModel.getPostId());
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    protected void initViewEvents() {
        backButton.setOnClickListener(this::onBackClicked);
        shareButton.setOnClickListener(this::onShareClicked);
        setupViewPager();
    }

    private void onShareClicked(View view) {
        showShareDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setupViewPager() {
        adapter = new VideoPagerAdapter(this);
        // Vertical orientation gives one full-page video per swipe.
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        viewPager.setAdapter(adapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // selectPost runs first so that recordView reads the newly selected post as
                // current.
                viewModel.selectPost(position);
                recordView();
                loadAdjacentPages(position);
            }
        });
    }

    private void loadAdjacentPages(int position) {
        if (loadingMore) {
            return;
        }
        if (viewModel.isChoiceVideo()) {
            // In a choice-video feed, positions 0 and 1 ask for the previous page. Other positions
            // ask for the next page once fewer than two posts remain from the current one: with 10
            // posts, position 9 gives 1 and loads, while position 8 gives 2 and does not.
            if (position < 2) {
                if (viewModel.hasPrevPage()) {
                    loadingMore = true;
                    viewModel.loadPrevFeedPage(viewModel.getPostId());
                }
            } else {
                if (viewModel.getPostCount() - position < 2) {
                    if (viewModel.hasNextPage()) {
                        loadingMore = true;
                        viewModel.loadNextFeedPage(viewModel.getPostId());
                    }
                }
            }
        } else {
            // A single post's list only grows forward and never from position 0, so the first page
            // shown does not request more.
            if (position > 0 && viewModel.getPostCount() - position < 2) {
                loadingMore = true;
                viewModel.loadPostItemsPage();
            }
        }
    }

    private ShareParams buildShareModel(PostItemModel post) {
        // The share URL carries the picture, title and description as query parameters. They are
        // read off, and the URL is shared without any query.
        Uri uri = Uri.parse(post.getShareUrl());
        String djpic = uri.getQueryParameter("djpic");
        String djtitle = uri.getQueryParameter("djtitle");
        String djdesc = uri.getQueryParameter("djdesc");
        String url = uri.buildUpon().clearQuery().toString();
        return new ShareParams.ShareParamsBuilder()
                .setUrl(url)
                .setTitle(djtitle)
                .setDescription(djdesc)
                .setThumb(EmptyUtils.isEmpty3(djpic) ? null : ImageUrlHelper.resolveUrl(djpic))
                .setThumbResource(EmptyUtils.isEmpty3(djpic) ? R.drawable.djshare_icon_about_logo : 0)
                .build();
    }

    private void showShareDialog() {
        PostItemModel post = viewModel.getCurrentPost();
        // No menu is shown without a current post or its author.
        if (post == null) {
            return;
        }
        ShareParams shareParams = buildShareModel(post);
        UserItemModel user = post.getUser();
        if (user == null) {
            return;
        }
        long userId = user.getId();
        BottomMenuDialog menu = BottomMenuDialog.create(this).setItems(ShareManager.defaultItems());
        // The author gets a delete item and everyone else a report item. In both cases
        // ShareManager handles the default share items first.
        if (UserSession.INSTANCE.isCurrentUser(userId)) {
            menu.addItem(new ApiResult("delete", R.drawable.djshare_icon_delete, "删除"))
                    .setMenuListener(new ShareManager(this, shareParams) {
                        @Override
                        public void onItemClick(Dialog dialog, ApiResult item) {
                            super.onItemClick(dialog, item);
                            if ("delete".equals(item.data)) {
                                confirmDelete(post);
                            }
                        }
                    });
        } else {
            menu.addItem(new ApiResult("report", R.drawable.djshare_icon_report, "举报"))
                    .setMenuListener(new ShareManager(this, shareParams) {
                        @Override
                        public void onItemClick(Dialog dialog, ApiResult item) {
                            super.onItemClick(dialog, item);
                            if ("report".equals(item.data)) {
                                reportPost(post.getId());
                            }
                        }
                    });
        }
        menu.setOnDismissListener(this::onShareMenuDismissed);
        menu.show();
        // Playback is paused through the command channel while the menu is open and resumed when
        // it is dismissed.
        viewModel.postToast("pauseVideo");
    }

    private void onShareMenuDismissed(DialogInterface dialogInterface) {
        viewModel.postToast("resumeVideo");
    }

    private void confirmDelete(PostItemModel post) {
        // Pauses again because the confirmation dialog outlives the share menu; its dismissal
        // posts resumeVideo.
        viewModel.postToast("pauseVideo");
        new AlertDialog.Builder(this)
                .setMessage("您确定要删除这条分享吗?")
                .setPositiveButton("确定", (dialog, which) -> onDeleteConfirmed(post, dialog, which))
                .setNegativeButton("取消", null)
                .setOnDismissListener(this::onDeleteDialogDismissed)
                .create()
                .show();
    }

    private void onDeleteConfirmed(PostItemModel post, DialogInterface dialog, int which) {
        deletePost(post.getId());
    }

    private void onDeleteDialogDismissed(DialogInterface dialogInterface) {
        viewModel.postToast("resumeVideo");
    }

    private void deletePost(long id) {
        viewModel.deleteArticle(id, this::onDeleteResult);
    }

    private void onDeleteResult(Result2 result) {
        if (result.success) {
            // A deleted post closes the whole screen rather than removing its page.
            finish();
        } else {
            Toast.makeText(this, result.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    private void reportPost(long postId) {
        // The report flow runs only inside the login callback, which receives a Bundle that this
        // code does not read.
        ServiceFactory.create(LoginService.class).login(this, new Callback2() {
            @Override
            public void callback(Object o) {
                queryReportTarget((Bundle) o);
            }

            public void queryReportTarget(Bundle bundle) {
                CompositeDisposable disposable = new CompositeDisposable();
                final long pid = postId;
                ArticleRepository commentRepository = ArticleRepository.create(disposable);
                // The query uses type 3, the same value passed as "3" to the report route. Only a
                // successful query opens the report page.
                commentRepository.queryArticleTarget(pid, 3, result -> onQueryTargetResult(pid, result));
            }

            private void onQueryTargetResult(long pid, cc.zenbefen.dongjia.httpnew.response.Result2 result) {
                if (result.success) {
                    Router2.from(VideoDetailActivity.this)
                            .putString("pid", String.valueOf(pid))
                            .putString("type", "3")
                            .go("dj://app/report/report");
                } else {
                    ToastUtils.showToast(VideoDetailActivity.this, result.error.message);
                }
            }
        }, null, null);
    }

    private void recordView() {
        PostItemModel post = viewModel.getCurrentPost();
        if (post == null) {
            return;
        }
        // Each selection sends one view-count increment for the selected post, including a
        // reselection after swiping back.
        CommunityRepository repository = CommunityRepository.create(new CompositeDisposable());
        repository.addViewCount(post.getId());
    }

    class VideoPagerAdapter extends FragmentStateAdapter {

        public VideoPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public Fragment createFragment(int position) {
            // Each page's fragment is built from the post at its position and is given its own
            // index.
            PostItemModel post = viewModel.getPostAt(position);
            VideoDetailFragment fragment = VideoDetailFragment.newInstance(position);
            fragment.setPostItem(post);
            return fragment;
        }

        @Override
        public int getItemCount() {
            // The page count comes live from the view model, so notifyDataSetChanged after a feed
            // update picks up added posts.
            return viewModel.getPostCount();
        }
    }

}
