/*
 * Shows one community group: a collapsing header with cover, member avatars and description, a
 * two-tab pager of post lists, a list of pending publish tasks, and follow, publish and share
 * actions. bindData chains the loads: the authority result, success or not, triggers loadDetail,
 * and a successful detail result binds the header and only then builds the pager, so the fragments
 * receive the authority type already stored. initViews finds the views, and initViewEvents wires
 * clicks, the app bar offset listener and the task adapter. The view model's status stream moves
 * the publish button, and TaskManager's task stream is diffed into the adapter.
 */
package cc.zenbefen.dongjia.community.view.activity;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.basenew.result.Result2;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.GroupDetailModel;
import cc.zenbefen.dongjia.community.datamodel.PublishInfoBean;
import cc.zenbefen.dongjia.community.datamodel.UserGroupAuthorityModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.CommonImageModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.TopicItemModel;
import cc.zenbefen.dongjia.community.util.StatusBarUtils;
import cc.zenbefen.dongjia.community.util.task.PublishTask;
import cc.zenbefen.dongjia.community.util.task.TaskManager;
import cc.zenbefen.dongjia.community.util.task.TaskViewHolder;
import cc.zenbefen.dongjia.community.view.fragment.GroupPostListFragment;
import cc.zenbefen.dongjia.community.viewmodel.GroupDetailViewModel2;
import cc.zenbefen.dongjia.community.viewmodel.GroupReadCache;
import cc.zenbefen.dongjia.community.widget.CommunityPublishDialog;
import cc.zenbefen.dongjia.community.widget.DrawableImageTarget;
import cc.zenbefen.dongjia.community.widget.GroupCombineImageView;
import cc.zenbefen.dongjia.djshare.ShareManager;
import cc.zenbefen.dongjia.djshare.view.dialog.BottomMenuDialog;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.FragmentUtils;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.LoginService;
import cc.zenbefen.dongjia.share.ShareParams;
import cc.zenbefen.dongjia.widgets.ExpandableTextView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under a router path so other screens can open it by path; the group id is read from
 * the launching intent by the view model.
 */
@Route(path = "dj://app/app/shequ/group/detail")
public class GroupActivity extends BaseActivity {
    private AppBarLayout appBarLayout;
    private View toolbar;
    private AppCompatImageButton backButton;
    private AppCompatImageButton shareButton;
    private View headerLayout;
    private ImageView coverBackground;
    private GroupCombineImageView combineAvatar;
    private ImageView cover;
    private TextView nameText;
    private TextView userCountText;
    private ExpandableTextView descText;
    private MaterialButton joinButton;
    private TabLayout tabLayout;
    private RecyclerView taskRecyclerView;
    private ViewPager viewPager;
    private ConstraintLayout constraintLayout;
    private AppCompatImageButton publishButton;
    private View publishView;

    /**
     * Owns the group id, group key and the live data streams observed in bindData.
     */
    private GroupDetailViewModel2 viewModel;
    /**
     * Null until the first successful detail result, so the share, publish and follow paths check
     * it before use.
     */
    private GroupDetailModel groupDetail;

    /**
     * Not referenced by the animations below, which run with the animator's default duration.
     */
    private static final long animDuration = 400;
    private ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    /**
     * Last status value from the view model. It starts at 0, so an initial status of 0 does not
     * re-run the show animation.
     */
    private int currentTab = 0;
    /**
     * Group title, shown in the toolbar only once the header is fully collapsed.
     */
    private String title = "";
    /**
     * Overwritten only when the authority request succeeds, so a failed request leaves this
     * default for the pager fragments.
     */
    private int userAuthorityType = 3;
    private PublishTaskAdapter taskAdapter;
    /**
     * Backing list read directly by PublishTaskAdapter; it is replaced in place so the adapter
     * keeps the same reference.
     */
    private List<PublishTask> tasks = new ArrayList<>();
    /**
     * Page id reported to EventTracker. It starts as the newest-posts key because the pager opens
     * on tab 1.
     */
    private String trackingKey = "";

    @Override
    protected void bindData(ViewModelProvider provider) {
        viewModel = provider.get(GroupDetailViewModel2.class);
        // Must run before getGroupId and getGroupKey below, which read what the intent supplied.
        viewModel.readIntent(getIntent());

        // For group id 42 this gives "shequ.consume.topic.topic_42.new".
        trackingKey = "shequ.consume.topic.topic_" + viewModel.getGroupId() + ".new";

        viewModel.getAuthorityLiveData().observe(this, new NonNullObserver<Result2<UserGroupAuthorityModel>>() {
            @Override
            public void onValue(cc.zenbefen.dongjia.basenew.result.Result2<UserGroupAuthorityModel> result) {
                if (result.success) {
                    userAuthorityType = result.data.getType();
                }

                // Called on both success and failure, so the detail still loads when authority
                // cannot be fetched.
                viewModel.loadDetail();
            }
        });

        // 加载小组详情
        viewModel.getDetailLiveData().observe(this, new NonNullObserver<Result2<GroupDetailModel>>() {
            @Override
            public void onValue(cc.zenbefen.dongjia.basenew.result.Result2<GroupDetailModel> result) {
                if (result.success) {
                    // Stored before binding so later clicks (share, follow, publish) see a
                    // non-null detail.
                    groupDetail = result.data;
                    bindGroupDetail();
                    // Built here, not in initViews, because each fragment is created with
                    // userAuthorityType, which is settled before loadDetail is requested.
                    setupViewPager();
                } else {
                    Toast.makeText(GroupActivity.this, result.error.message, Toast.LENGTH_SHORT).show();
                }
            }
        });

        viewModel.getStatusLiveData().observe(this, new NonNullObserver<Integer>() {
            @Override
            public void onValue(Integer status) {
                // Ignores repeats so the translate animation is not restarted for the same status.
                if (currentTab == status) return;

                currentTab = status;

                // Status 0 slides the publish button back into place; any other value slides it
                // down out of view.
                if (status == 0)
                    showPublishButton();
                else
                    hidePublishButton();
            }
        });

        // Starts the chain: authority result, then detail, then header and pager.
        viewModel.loadAuthority();

        // Tasks are scoped by the group key, so only publish tasks for this group are listed here.
        TaskManager.observeTasksBySubject(viewModel.getGroupKey(), this, new NonNullObserver<List<PublishTask>>() {
            @Override
            public void onValue(List<PublishTask> taskList) {
                // A drop from some tasks to none means the pending uploads have finished, so the
                // view model is told to emit its action result.
                if (tasks.size() > 0 && taskList.size() == 0) {
                    viewModel.emitActionResult();
                }

                // The diff must be computed while tasks still holds the old contents; clearing
                // first would compare the new list against itself. Arguments are new list, then
                // old list, matching TaskDiffCallback's constructor.
                DiffUtil.DiffResult result = DiffUtil.calculateDiff(new TaskDiffCallback(taskList, tasks));

                tasks.clear();
                tasks.addAll(taskList);

                // Dispatched after tasks already holds the new list, because the adapter reads
                // counts and items from that same list.
                result.dispatchUpdatesTo(taskAdapter);
            }
        });
    }

    @Override
    protected void initViews() {
        // Set before the layout is inflated so the header can draw under the status bar.
        StatusBarUtils.setTransparentStatusBar(getWindow());

        setContentView(R.layout.community_activity_group);
        appBarLayout = findViewById(R.id.layoutAppbar);
        toolbar = findViewById(R.id.toolbar);
        backButton = findViewById(R.id.btnToolbarBack);
        shareButton =   findViewById(R.id.btnToolbarShare);
        headerLayout = findViewById(R.id.layoutHeader);
        coverBackground = findViewById(R.id.ivCoverBackground);
        combineAvatar = findViewById(R.id.ivCombineAvatar);
        cover = findViewById(R.id.ivCover);
        nameText = findViewById(R.id.tvName);
        userCountText = findViewById(R.id.tvUserCount);
        descText = findViewById(R.id.tvDesc);
        joinButton = findViewById(R.id.btnJoin);
        tabLayout = findViewById(R.id.tabLayout);
        taskRecyclerView = findViewById(R.id.taskRecyclerView);
        viewPager = findViewById(R.id.viewPager);
        constraintLayout = findViewById(R.id.constraintLayout);
        publishButton = findViewById(R.id.btnPublish);
        publishView = findViewById(R.id.viewPublish);
    }

    @Override
    protected void initViewEvents() {
        // Tapping the blurred header background opens the full group detail screen.
        coverBackground.setOnClickListener(this::openGroupDetail);
        publishButton.setOnClickListener(this::onPublishClick);
        joinButton.setOnClickListener(this::onJoinClick);
        // Cast picks the offset-changed listener overload for the method reference.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::onOffsetChanged);
        taskRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is kept in a field because the task observer dispatches diff results to it.
        taskRecyclerView.setAdapter(taskAdapter = new PublishTaskAdapter());
        shareButton.setOnClickListener(this::onShareClick);

        // A missing "groupId" extra marks id 0 as read.
        GroupReadCache.markRead(getIntent().getLongExtra("groupId", 0));
    }

    private void openGroupDetail(View view) {
        Intent intent = new Intent(this, GroupDetailActivity.class);
        // Forwards the id the view model parsed, not the raw intent extra.
        intent.putExtra("groupId", viewModel.getGroupId());
        startActivity(intent);
    }

    private void onPublishClick(View view) {
        checkPublishPermission();
    }

    private void onJoinClick(View view) {
        toggleFollow();
    }

    private void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Distance the header can scroll before it sits fully behind the toolbar. With a 600px
        // header and 150px toolbar this is 450px.
        int maxSlideDistance = headerLayout.getHeight() - toolbar.getHeight();
        // verticalOffset is zero or negative as the bar collapses. With max 450, an offset of -225
        // gives 0.5 and -450 gives 1.
        float percent = (float) Math.abs(verticalOffset) / maxSlideDistance;
        // At full collapse the title appears and the toolbar switches to its fixed final colours;
        // below that the title is hidden and colours are interpolated by percent.
        if (percent >= 1) {
            setToolbarTitle(title);
            setToolbarDark();
        } else {
            setToolbarTitle("");
            updateToolbarAlpha(percent);
        }
    }

    private void onShareClick(View view) {
        // Does nothing until the detail has loaded, since the share URL comes from it.
        if (groupDetail != null)
            shareGroup(this, groupDetail.getShareUrl());
    }

    private void setupViewPager() {
        // Uses the support fragment manager so the post list fragments follow this activity's
        // lifecycle.
        viewPager.setAdapter(new GroupPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        // Set before the listener is added, so opening on tab 1 fires no tracking event here;
        // onResume reports the initial page instead.
        viewPager.setCurrentItem(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tab 0 is the hot list and tab 1 the newest list; the key suffix follows the tab
                // so later onResume calls report the selected page.
                if (position == 0)
                    trackingKey = "shequ.consume.topic.topic_" + viewModel.getGroupId() + ".hot";
                else
                    trackingKey = "shequ.consume.topic.topic_" + viewModel.getGroupId() + ".new";

                EventTracker.setPageId(trackingKey);
                EventTracker.create().setPageName("view").send();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reports the current page whenever the screen comes back to the foreground, using
        // whichever tab key was last set.
        EventTracker.setPageId(trackingKey);
        EventTracker.create().setPageName("view").send();
    }

    private void checkPublishPermission() {
        // Publishing requires login; the callback runs with the login result bundle, which is cast
        // but not otherwise used.
        ServiceFactory.create(LoginService.class).login(this, new Callback2() {
            @Override
            public void callback(Object data) {
                handleLogin((Bundle) data);
            }

            public void handleLogin(Bundle data) {
                // Aborts silently if login finishes before the detail has loaded.
                if (groupDetail == null)
                    return;

                // Shown before the request and dismissed first in handleResult, on both success
                // and failure.
                LoadingDialog.show(GroupActivity.this);

                viewModel.fetchPublishInfo(result -> {
                    handleResult(result);
                });
            }

            private void handleResult(cc.zenbefen.dongjia.httpnew.response.Result2<PublishInfoBean> result) {
                LoadingDialog.dismiss();
                if (result.success) {
                    showPublishDialog(result.data.getContent(), result.data.isCanPublishArticle());
                } else {
                    // On failure the dialog still opens, with no subject and article publishing
                    // disabled.
                    showPublishDialog(null, false);
                }
            }
        }, null, null);
    }

    private void toggleFollow() {
        // Following also requires login; the current followed flag decides whether this call joins
        // or leaves.
        ServiceFactory.create(LoginService.class).login(this, new Callback2() {
            @Override
            public void callback(Object data) {
                handleLogin((Bundle) data);
            }

            public void handleLogin(Bundle data) {
                if (groupDetail == null)
                    return;

                if (groupDetail.isFollowed())
                    unfollow();
                else
                    follow();
            }
        }, null, null);
    }

    private void refreshFollowButton() {
        // Tint mode and colour are set on both branches so the button fully reflects the followed
        // flag after each toggle.
        if (groupDetail.isFollowed()) {
            joinButton.setText("已关注");
            joinButton.setBackgroundTintMode(PorterDuff.Mode.SRC_IN);
            joinButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
            joinButton.setTextColor(Color.parseColor("#666666"));
        } else {
            joinButton.setText("关注");
            joinButton.setBackgroundTintMode(PorterDuff.Mode.SRC_IN);
            joinButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#EE4343")));
            joinButton.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    private void bindGroupDetail() {
        // The activity list and notice are handed to the view model for other consumers; a null
        // list becomes empty.
        viewModel.setActivities(CollectionUtils.emptyIfNull(groupDetail.getRefActivityList()));
        viewModel.setNotice(groupDetail.getNotice());
        this.title = groupDetail.getTitle();

        // The follow button becomes visible only once detail data exists to drive it.
        joinButton.setVisibility(View.VISIBLE);
        nameText.setText(title);

        // 群内用户
        List<GroupDetailModel.Member> userList = CollectionUtils.emptyIfNull(groupDetail.getUserList());
        // Avatar URLs are resolved through ImageUrlHelper before display.
        List<String> imageUrls = new ArrayList<>();
        for (GroupDetailModel.Member member : userList) {
            imageUrls.add(ImageUrlHelper.resolveUrl(member.getAvatar()));
        }
        // Caps the combined avatar at three images: with five members only the first three are
        // shown.
        if (imageUrls.size() > 3) {
            combineAvatar.setImageUrls(imageUrls.subList(0, 3));
        } else {
            combineAvatar.setImageUrls(imageUrls);
        }

        // The count label shows the group's talk count.
        userCountText.setText(String.valueOf(groupDetail.getTalkCount()));
        descText.setTailColor(Color.parseColor("#B3FFFFFF"));
        // Description collapses to two lines, with a tail link appended to expand it.
        descText.setVisibleLines(2);
        descText.setContent(groupDetail.getDesc(), "查看详情>");

        // 背景模糊
        CommonImageModel imageModel = groupDetail.getImage();
        if (imageModel != null) {
            String url = ImageUrlHelper.resolveUrl(imageModel.getMediaUrl());

            DisplayMetrics metric = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metric);
            final int width = metric.widthPixels;
            // Target height is 0.512 of the screen width: a 1080px-wide screen gives 552px (552.96
            // truncated).
            final int height = (int) (width * 0.512f);

            // The same image is loaded twice: blurred and sized to the screen width for the
            // background, then with rounded corners for the cover.
            ImageLoader
                    .with(coverBackground)
                    .fitCenter()
                    .blur(this, 25, 10)
                    .load(url)
                    .into(new DrawableImageTarget(coverBackground, width, height));

            // 封面
            int corner = DensityUtils.dpToPx(6);
            ImageLoader
                    .with(cover)
                    .fitCenter()
                    .roundCorners(corner)
                    .load(url)
                    .into(cover);
        }

        // Runs even without an image so the follow button always matches the detail.
        refreshFollowButton();
    }

    private void follow() {
        // Joining goes through the view model; the button only changes after a successful result.
        viewModel.joinGroup(result -> onFollowResult(result));
    }

    private void onFollowResult(Result2<EmptyResult> result) {
        if (result.success) {
            // Local state is flipped here rather than reloading the detail, then the button is
            // redrawn from it.
            groupDetail.setFollowed(true);

            TopicItemModel topicItemModel = new TopicItemModel();
            topicItemModel.setId(groupDetail.getId());
            topicItemModel.setImage(groupDetail.getImage());
            topicItemModel.setTalkCount(groupDetail.getTalkCount());
            topicItemModel.setTitle(groupDetail.getTitle());

            refreshFollowButton();
        } else {
            // On failure the followed flag is untouched and only the server message is shown.
            Toast.makeText(GroupActivity.this, result.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    private void unfollow() {
        viewModel.leaveGroup(result -> onUnfollowResult(result));
    }

    private void onUnfollowResult(Result2<EmptyResult> result) {
        if (result.success) {
            // Mirror of onFollowResult: the flag is cleared and the button redrawn only on
            // success.
            groupDetail.setFollowed(false);

            TopicItemModel topicItemModel = new TopicItemModel();
            topicItemModel.setId(groupDetail.getId());
            topicItemModel.setImage(groupDetail.getImage());
            topicItemModel.setTalkCount(groupDetail.getTalkCount());
            topicItemModel.setTitle(groupDetail.getTitle());

            refreshFollowButton();
        } else {
            Toast.makeText(GroupActivity.this, result.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Translation 0 restores the button and its backing view to their laid-out positions.
     */
    private void showPublishButton() {
        publishButton.animate()
                .translationY(0)
                .setInterpolator(new LinearInterpolator())
                .start();

        publishView.animate()
                .translationY(0)
                .setInterpolator(new LinearInterpolator())
                .start();
    }

    private void hidePublishButton() {
        // Both views slide down by 71dp together so the button and its backing view stay aligned.
        int distance = DensityUtils.dpToPx(71);

        publishButton.animate()
                .translationY(distance)
                .setInterpolator(new LinearInterpolator())
                .start();

        publishView.animate()
                .translationY(distance)
                .setInterpolator(new LinearInterpolator())
                .start();
    }

    /**
     * Interpolates from transparent white to opaque white for the toolbar, and icon tint from
     * white to dark grey. At percent 0.5 both are halfway between.
     */
    private void updateToolbarAlpha(float percent) {
        int backgroundColor = (int) argbEvaluator.evaluate(percent, Color.parseColor("#00FFFFFF"), Color.parseColor("#FFFFFFFF"));
        int textColor = (int) argbEvaluator.evaluate(percent, Color.parseColor("#FFFFFF"), Color.parseColor("#333333"));

        ImageViewCompat.setImageTintMode(backButton, PorterDuff.Mode.SRC_IN);
        ImageViewCompat.setImageTintList(backButton, ColorStateList.valueOf(textColor));

        ImageViewCompat.setImageTintMode(shareButton, PorterDuff.Mode.SRC_IN);
        ImageViewCompat.setImageTintList(shareButton, ColorStateList.valueOf(textColor));

        toolbar.setBackgroundColor(backgroundColor);

        // Only on API levels below M is the status bar colour also interpolated.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            int statusBarColor = (int) argbEvaluator.evaluate(percent, Color.parseColor("#00C7C7C7"), Color.parseColor("#FFC7C7C7"));
            StatusBarUtils.setStatusBarColor(getWindow(), statusBarColor);
        }
    }

    /**
     * Final colours for the fully collapsed toolbar; they equal updateToolbarAlpha's end values at
     * percent 1.
     */
    private void setToolbarDark() {
        ImageViewCompat.setImageTintMode(backButton, PorterDuff.Mode.SRC_IN);
        ImageViewCompat.setImageTintList(backButton, ColorStateList.valueOf(Color.parseColor("#333333")));

        ImageViewCompat.setImageTintMode(shareButton, PorterDuff.Mode.SRC_IN);
        ImageViewCompat.setImageTintList(shareButton, ColorStateList.valueOf(Color.parseColor("#333333")));

        toolbar.setBackgroundColor(Color.parseColor("#FFFFFFFF"));

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            StatusBarUtils.setStatusBarColor(getWindow(), Color.parseColor("#FFC7C7C7"));
        }
    }

    private void showPublishDialog(String subject, boolean canPublishArticle) {
        // Passes the group id, title and key so a task started from the dialog belongs to this
        // group's task stream.
        CommunityPublishDialog dialog = CommunityPublishDialog.newInstance(subject, canPublishArticle, 1, groupDetail.getId(), groupDetail.getTitle(), viewModel.getGroupKey());

        FragmentUtils.show(getSupportFragmentManager(), dialog, CommunityPublishDialog.class.getSimpleName());
    }

    private void shareGroup(Activity activity, String url) {
        Uri uri = Uri.parse(url);
        if (uri == null) return;
        // The shared link has its query removed, while title, description and thumbnail are read
        // from the original query. For "…/g?djtitle=A&djdesc=B" the link becomes "…/g" with title
        // A and description B.
        url = uri.buildUpon().clearQuery().toString();
        String title = uri.getQueryParameter("djtitle");
        String desc = uri.getQueryParameter("djdesc");
        String thumb = ImageUrlHelper.resolveUrl(uri.getQueryParameter("djpic"));

        ShareParams shareParams = new ShareParams.ShareParamsBuilder()
                .setUrl(url)
                .setTitle(title)
                .setDescription(desc)
                .setThumb(thumb)
                .build();

        // The bottom menu lists the default share targets, and ShareManager handles the chosen one
        // with these parameters.
        BottomMenuDialog.create(activity)
                .setItems(ShareManager.defaultItems())
                .setMenuListener(new ShareManager(activity, shareParams))
                .show();
    }

    /**
     * Two fixed tabs over the same group: position 0 builds the default (hot) list, position 1 the
     * date-ordered list. Both receive the authority type current when the fragment is first
     * created.
     */
    class GroupPagerAdapter extends FragmentPagerAdapter {
        public GroupPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return GroupPostListFragment.newInstance(viewModel.getGroupId(), userAuthorityType);
            } else {
                return GroupPostListFragment.newInstanceOrderByDate(viewModel.getGroupId(), userAuthorityType);
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "热门" : "最新";
        }
    }

    /**
     * Reads the activity's tasks list directly, so that list must be updated before any change is
     * dispatched.
     */
    class PublishTaskAdapter extends RecyclerView.Adapter {
        @Override
        public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The viewType argument is ignored; every row uses the same task item layout.
            return createTaskViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindTaskViewHolder((TaskViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return tasks.size();
        }

        public TaskViewHolder createTaskViewHolder(ViewGroup parent, int viewType) {
            return new TaskViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item_publish_task, parent, false));
        }

        public void bindTaskViewHolder(TaskViewHolder holder, int position) {
            holder.bind(tasks.get(position));
        }
    }

    /**
     * Matches tasks by task id. Because areContentsTheSame is always false, every task present in
     * both lists is reported as changed and rebound on each emission.
     */
    private class TaskDiffCallback extends DiffUtil.Callback {
        private List<PublishTask> oldTasks;
        private List<PublishTask> newTasks;

        TaskDiffCallback(List<PublishTask> newList, List<PublishTask> oldList) {
            this.newTasks = newList;
            this.oldTasks = oldList;
        }

        @Override
        public int getOldListSize() {
            // A null list is treated as empty, so the diff reports only inserts or only removals.
            return oldTasks != null ? oldTasks.size() : 0;
        }

        @Override
        public int getNewListSize() {
            return newTasks != null ? newTasks.size() : 0;
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            PublishTask newTask = newTasks.get(newItemPosition);
            PublishTask oldTask = oldTasks.get(oldItemPosition);
            // getTaskId is compared with equals, so each task is expected to have a non-null id.
            return newTask.getTaskId().equals(oldTask.getTaskId());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return false;
        }
    }
}
