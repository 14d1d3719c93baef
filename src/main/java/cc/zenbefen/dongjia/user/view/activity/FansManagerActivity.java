/*
 * Lists a user's fans page by page and lets the viewer open a fan's home page or follow and
 * unfollow them. The uid extra picks whose fans are shown and whether they are the signed-in
 * user's own. UserItemListViewModel holds the items, FanAdapter reads them directly, and
 * LoadMoreHelper2 drives paging, retry and the empty and no-more states from each page result. A
 * group-message entry is shown only to a craftsman viewing their own non-empty list.
 */
package cc.zenbefen.dongjia.user.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.UserService;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.UserItem;
import cc.zenbefen.dongjia.user.settings.UserItemListViewModel;
import cc.zenbefen.dongjia.user.view.adapter.provider.FansManagerProvider;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;
import cc.zenbefen.dongjia.widgets.recyclerview.MultiTypeAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.OnClickCallback;

@Route(path = "dj://app/user/fansmanager")
public class FansManagerActivity extends BaseActivity {

    /**匠人*/
    public static final int ROLE_TYPE_CRAFTSMAN = 1;

    /**
     * Page size used to detect the last page: a non-empty page shorter than this ends paging, so
     * 20 items keeps loading and 7 stops.
     */
    public static final int PAGE_LIMIT = 20;


    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private MultiTypeAdapter adapter;

    private long userId;
    //是否是自己
    private boolean isSelf;

    private LoadMoreHelper2 loadMoreHelper;

    private UserItemListViewModel viewModel;

    private ConstraintLayout groupMsgLayout;

    @Override
    protected void initArguments(Intent intent) {
        super.initArguments(intent);
        // Without extras the method returns early, leaving userId 0 and isSelf false.
        if(getIntent() == null || getIntent().getExtras() == null || getIntent().getExtras().isEmpty()) {
            return;
        }
        Object uid = getIntent().getExtras().get("INTENT_KEY_UID");
        // A given uid is parsed as a long and compared with the signed-in user. With no uid, the
        // signed-in user's own list is shown and isSelf is true.
        if(EmptyUtils.isNotEmpty(uid)) {
            // Long.parseLong throws NumberFormatException when the extra's text is not a number.
            userId = Long.parseLong(String.valueOf(uid));
            isSelf = userId == UserSession.INSTANCE.getUserInfo().getUid();
        } else {
            userId = UserSession.INSTANCE.getUserInfo().getUid();
            isSelf = true;
        }

    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(UserItemListViewModel.class);
        viewModel.pagerResult.observeNonNull(this, new NonNullObserver<UserItemListViewModel.UserItemPageResult>() {
            @Override
            public void onValue(@NonNull UserItemListViewModel.UserItemPageResult userItemPageResult) {

                // The refresh spinner is cleared for every result, whatever triggered it.
                refreshLayout.setRefreshing(false);

                if(userItemPageResult.response.success) {
                    if(!StringUtils.isEmpty(userItemPageResult.response.data)) {
                        loadMoreHelper.finishLoad(userItemPageResult.response.data.size() < PAGE_LIMIT);
                    } else if(userItemPageResult.firstPage){
                        loadMoreHelper.showEmpty();
                    } else {
                        loadMoreHelper.finishLoad(true);
                    }
                    if(userItemPageResult.firstPage){
                        // The group-message entry's visibility is decided from the first page
                        // only.
                        updateGroupMsgVisibility(StringUtils.isEmpty(userItemPageResult.response.data));
                    }
                } else {

                    // A failed first page with nothing loaded shows the empty state; any other
                    // failure shows no-more.
                    if(userItemPageResult.firstPage && viewModel.getItems().size() == 0) {
                        loadMoreHelper.showEmpty();
                    } else {
                        loadMoreHelper.showNoMore();
                    }

                    ToastUtils.showToast(FansManagerActivity.this, userItemPageResult.response.error.message);
                }

                // FanAdapter reads straight from the view model, so this redraw is what makes new
                // items appear.
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.user_activity_follow_list);

        setupToolbar();

        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.list);

        // FanAdapter holds no data of its own; its count and items come from viewModel, set in
        // bindData.
        adapter = new FanAdapter();
        adapter.registerProvider(UserItem.class, new FansManagerProvider(new FanItemListener()));
        recyclerView.setAdapter(adapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        loadMoreHelper = LoadMoreHelper2.create(recyclerView, linearLayoutManager, adapter);
        loadMoreHelper.setThreshold(2);
        loadMoreHelper.setOnPageLoadListener(new LoadMoreHelper2.OnPageLoadListener() {
            @Override
            public void onPageLoad(int page) {
                // The page number passed in is ignored; loadMore receives only userId.
                load();
            }
        });

        // Retry reloads from the first page, while the error listener below requests only the next
        // page.
        loadMoreHelper.setRetryListener(new OnClickCallback() {
            @Override
            public void onClick() {
                viewModel.refresh(userId);
            }
        });

        loadMoreHelper.setErrorListener(new OnClickCallback() {
            @Override
            public void onClick() {
                load();
            }
        });

        groupMsgLayout = findViewById(R.id.cl_create_group_msg);
        groupMsgLayout.setOnClickListener(this::onGroupMsgClick);

        // The first request is made here, using the userId set in initArguments.
        viewModel.refresh(userId);
    }

    private void onGroupMsgClick(View view) {
        openGroupSendRule();
    }

    private void setupToolbar() {
        // The count in the title comes from the NUM extra, defaults to 0 and is not updated from
        // loaded data.
        setToolbarTitle("粉丝(" + getIntent().getIntExtra("NUM", 0) + ")");
    }

    private void onRefresh() {
        request();
    }

    @Override
    protected void initViewEvents() {
        refreshLayout.setOnRefreshListener(this::onRefresh);
    }

    public void request() {
        viewModel.refresh(userId);
    }

    public void load() {
        viewModel.loadMore(userId);
    }

    class FanAdapter extends MultiTypeAdapter {
        @Override
        public Object getItem(int position) {
            return viewModel.getItems().get(position);
        }

        @Override
        public int getDataCount() {
            return viewModel.getItems().size();
        }
    }

    class FanItemListener implements FansManagerProvider.FansClickListener {
        @Override
        public void onItemClick(UserItem userItem) {
            Router.getInstance().toUserHome(userItem.getUid()).navigate(FansManagerActivity.this);
        }

        @Override
        public void onUserClick(final UserItem userItem) {
            // followed is captured before the request, which asks for the opposite; for example, a
            // followed fan gets false, and on success the flag is flipped to false to match.
            final boolean followed = userItem.isFollowedBySessionUser();
            ServiceFactory.create(UserService.class).followUser(FansManagerActivity.this, userItem.getUid(), !followed, new Callback2() {
                @Override
                public void callback(Object o) {
                    // Both callbacks cast their payload to Bundle, so any other payload type
                    // throws ClassCastException.
                    onSuccess((Bundle) o);
                }

                public void onSuccess(Bundle bundle) {
                    userItem.setFollowedBySessionUser(!followed);
                    adapter.notifyDataSetChanged();
                }
            }, new Callback2() {
                @Override
                public void callback(Object o) {
                    onError((Bundle) o);
                }

                public void onError(Bundle bundle) {
                    // The toast text is the errorMsg string from the error bundle.
                    ToastUtils.showToast(FansManagerActivity.this, bundle.getString("errorMsg"));
                }
            });
        }
    }

    private void updateGroupMsgVisibility(boolean isEmpty) {
        // For any other role the entry's visibility is left as it is.
        if(UserSession.INSTANCE.getUserInfo().getRoleType() == ROLE_TYPE_CRAFTSMAN) {
            if(isEmpty || !isSelf) {
                groupMsgLayout.setVisibility(View.GONE);
            } else {
                groupMsgLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void openGroupSendRule() {
        Router2.from(this).go("dj://app/user/groupSendRule");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The page id and view event are sent on every resume, not only the first.
        EventTracker.setPageId("personal.my-fans");
        EventTracker.create().setPageName("view").send();
    }
}
