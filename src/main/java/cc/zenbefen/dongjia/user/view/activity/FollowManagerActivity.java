/*
 * Shows a paged list of the accounts a user follows, with pull-to-refresh, follow and unfollow
 * toggles, and impression reporting. initArguments picks the user id, and initViews builds the
 * adapter and paging helper and starts the first refresh. Because initViews calls the view model,
 * bindData must have run before it. Every page result arrives through the observer set in
 * bindData, which settles the paging state and redraws the list. The adapter keeps no list of its
 * own and reads the view model's items, so the view model owns the rows. Visible rows' cover ids
 * go to EventTracker after a first page loads and whenever scrolling stops outside a refresh
 * gesture.
 */
package cc.zenbefen.dongjia.user.view.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.base.util.RecyclerViewUtils;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.UserService;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.UserItem;
import cc.zenbefen.dongjia.user.view.adapter.provider.FansManagerProvider;
import cc.zenbefen.dongjia.user.view.adapter.provider.FollowDynamicProvider;
import cc.zenbefen.dongjia.user.viewmodel.UserItemListViewModel;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;
import cc.zenbefen.dongjia.widgets.recyclerview.MultiTypeAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.OnClickCallback;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.Collection;
import java.util.List;

@Route(path = "dj://app/user/followmanager")
public class FollowManagerActivity extends BaseActivity {

    private UserItemListViewModel viewModel;
    private long                  userId;
    private FollowListAdapter     adapter;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView       recyclerView;
    private LoadMoreHelper2    pageHelper;

    @Override
    protected void initArguments( Intent intent ) {
        super.initArguments( intent );
        // userId is only assigned when extras exist and are non-empty; otherwise it keeps its
        // default of 0. A uid extra of any type is parsed from its string form, so a Long 42 or a
        // String "42" both give 42, while a non-numeric string makes Long.valueOf throw
        // NumberFormatException.
        if ( getIntent() != null && getIntent().getExtras() != null && !getIntent().getExtras().isEmpty() ) {
            Object uid = getIntent().getExtras().get( "INTENT_KEY_UID" );
            if ( EmptyUtils.isNotEmpty( uid ) ) {
                userId = Long.valueOf( String.valueOf( uid ) );
            } else {
                //空则查询个人的关注列表
                userId = UserSession.INSTANCE.getUserInfo().getUid();
            }
        }
    }

    @Override
    protected void bindData( ViewModelProvider provider ) {
        viewModel = provider.get( UserItemListViewModel.class );

        // One PageState arrives per refresh or loadMore, and firstPage tells which of the two it
        // answers, so this one handler settles both the pull-to-refresh spinner and the load-more
        // footer.
        viewModel.result.observeNonNull( this, new NonNullObserver<UserItemListViewModel.PageState>() {
            @Override
            public void onValue( UserItemListViewModel.PageState state ) {
                // finishRefresh runs on every result, including load-more ones and failures, so a
                // pull gesture never stays spinning once any reply has come back.
                refreshLayout.finishRefresh();
                if ( state.response.success ) {
                    if ( !StringUtils.isEmpty( ( Collection ) state.response.data ) ) {
                        if ( state.firstPage ) {
                            // A short first page is the whole list (the view model asks for 50).
                            pageHelper.finishLoadMore( state.response.data.size() < 50 );
                        } else {
                            pageHelper.finishLoadMore( false );
                        }
                    } else {
                        // An empty first page means the list has no rows at all, while an empty
                        // later page only means the end was reached, so finishLoadMore(true) stops
                        // further paging.
                        if ( state.firstPage ) {
                            pageHelper.showEmpty();
                        } else {
                            pageHelper.finishLoadMore( true );
                        }
                    }
                } else {
                    // 加载这一页出错
                    if ( state.firstPage && viewModel.getItems().size() == 0 ) {
                        pageHelper.showEmpty();
                    } else {
                        pageHelper.showLoadMoreError();
                    }
                    ToastUtils.showToast(FollowManagerActivity.this, state.response.error.message);
                }

                adapter.notifyDataSetChanged();
                // The report is posted rather than called directly so it runs after the
                // RecyclerView lays out the new rows; called at once, the visible positions would
                // still describe the old layout.
                if ( state.response.success && state.firstPage ) {
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            reportVisibleItems();
                        }
                    });
                }
            }
        } );
    }

    @Override
    protected void initViews() {
        setContentView( R.layout.user_activity_fans_list );
        setTitleWithCount();
        refreshLayout = findViewById( R.id.refreshLayout );
        recyclerView = findViewById( R.id.list );
        adapter = new FollowListAdapter();
        adapter.registerProvider( EmptyResult.class, new FollowDynamicProvider() );
        // EmptyResult rows and UserItem rows share the view model's list, and only UserItem rows
        // get the follow and open-profile actions.
        adapter.registerProvider( UserItem.class, new FansManagerProvider( new FollowItemActionListener() ) );
        recyclerView.setAdapter( adapter );
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged( RecyclerView recyclerView , int newState ) {
                super.onScrollStateChanged( recyclerView, newState );
                // Reports only once scrolling has stopped and the refresh layout is in none of the
                // listed pull, release or refreshing states, so rows about to be replaced by a
                // refresh are not reported; after a refresh the observer reports instead.
                if ( newState == RecyclerView.SCROLL_STATE_IDLE ) {
                    RefreshState state = refreshLayout.getState();
                    if ( state != RefreshState.RefreshReleased &&
                            state != RefreshState.PullDownToRefresh &&
                            state != RefreshState.ReleaseToRefresh &&
                            state != RefreshState.RefreshFinish &&
                            state != RefreshState.PullDownCanceled &&
                            state != RefreshState.ReleaseToTwoLevel &&
                            state != RefreshState.Refreshing &&
                            state != RefreshState.PullUpCanceled
                    ) {
                        reportVisibleItems();
                    }
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager( this );
        pageHelper = LoadMoreHelper2.create( recyclerView, manager, adapter );
        pageHelper.setThreshold( 2 );
        // The helper's page number is ignored because the view model tracks paging itself through
        // loadMore.
        pageHelper.setOnPageLoadListener( new LoadMoreHelper2.OnPageLoadListener() {
            @Override
            public void onPageLoad( int page ) {
                load();
            }
        } );

        // Retry restarts from the first page, while the error listener only asks for the next page
        // again.
        pageHelper.setRetryListener( new OnClickCallback() {
            @Override
            public void onClick() {
                viewModel.refresh( userId );
            }
        } );
        pageHelper.setErrorListener( new OnClickCallback() {
            @Override
            public void onClick() {
                load();
            }
        } );
        // 载入
        viewModel.refresh( userId );
    }

    /**
     * Builds a comma-joined list of cover item ids for every visible UserItem and sends it as one
     * display event; other row types and users without covers add nothing. For example, visible
     * users with covers 5 and 7, and 9, give "5,7,9", and if nothing is collected no event is
     * sent.
     */
    private void reportVisibleItems() {
        // 已经上报但是没有更新的内容会被重复上报
        int[] positions = RecyclerViewUtils.getVisibleItemPositions( recyclerView );
        // A -1 at either end means there is no visible position, so there is nothing to report.
        if ( positions[0] == -1 || positions[1] == -1 ) {
            return;
        }
        List<Object> list = adapter.notifyFooterChanged();
        if ( list == null ) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for ( int i = positions[0]; i <= positions[1]; i++ ) {
            // Positions outside the item list are skipped, so a visible range wider than the data
            // cannot throw.
            if ( i >= 0 && i < list.size() && list.get( i ) instanceof UserItem ) {
                List<UserItem.UserItemCover> itemList = ( ( UserItem ) list.get( i ) ).getItemList();
                for ( int j = 0; itemList != null && j < itemList.size(); j++ ) {
                    builder.append( itemList.get( j ).getIid() ).append( "," );
                }
            }
        }
        String visibles = builder.toString();
        // Drops the trailing comma the loop leaves after the last id.
        if ( builder.length() > 0 ) {
            visibles = builder.substring( 0, builder.length() - 1 );
        }
        if ( visibles != null && visibles.length() > 0 ) {
            EventTracker.create()
                    .setPageName( "display" )
                    .addProperty( "iid", visibles )
                    .send();
        }
    }

    private void setTitleWithCount() {
        // The count in the title comes from the caller's NUM extra, or 0 if it is absent, and it
        // is not updated as the list loads or as follows are toggled.
        int num = getIntent().getIntExtra( "NUM", 0 );
        setToolbarTitle("关注(" + num + ")");
    }

    @Override
    protected void initViewEvents() {
        // A pull-to-refresh restarts from the first page, and its result comes back through the
        // observer in bindData.
        refreshLayout.setOnRefreshListener( new OnRefreshListener() {
            @Override
            public void onRefresh( RefreshLayout refreshLayout ) {
                request();
            }
        } );
    }

    public void request() {
        viewModel.refresh( userId );
    }

    public void load() {
        viewModel.loadMore( userId );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page id is set before the view event so the event is attributed to this page; this
        // runs on every resume, including the return from a user's home page.
        EventTracker.setPageId( "personal.my-focus" );
        EventTracker.create()
                .setPageName( "view" )
                .send();
    }

    /**
     * Reads straight from the view model's item list, so notifyDataSetChanged after any change to
     * that list is enough to redraw it; notifyFooterChanged only hands that same list to
     * reportVisibleItems.
     */
    class FollowListAdapter extends MultiTypeAdapter {

        @Override
        public Object getItem( int position ) {
            return viewModel.getItems().get( position );
        }

        @Override
        public int getDataCount() {
            return viewModel.getItems().size();
        }

        public List<Object> notifyFooterChanged() {
            return viewModel.getItems();
        }
    }


    class FollowItemActionListener implements FansManagerProvider.FansClickListener {

        @Override
        public void onItemClick( UserItem item ) {
            Router.getInstance().toUserHome( item.getUid() ).start( FollowManagerActivity.this );
        }

        @Override
        public void onUserClick( UserItem item ) {
            // The follow state is read once before the request, and the request asks for the
            // opposite state; on success the row is flipped locally instead of reloading the list.
            final boolean following = item.isFollowedBySessionUser();
            ServiceFactory.create( UserService.class ).followUser(FollowManagerActivity.this, item.getUid(), !following, new Callback2() {
                @Override
                public void callback( Object arg ) {
                    onFollowSuccess( ( Bundle ) arg );
                }

                public void onFollowSuccess( Bundle successBundle ) {
                    item.setFollowedBySessionUser( !following );
                    adapter.notifyDataSetChanged();
                }
            }, new Callback2() {
                @Override
                public void callback( Object arg ) {
                    onFollowFailure( ( Bundle ) arg );
                }

                public void onFollowFailure( Bundle failureBundle ) {
                    // The failure bundle carries its message under the "errorMsg" key.
                    ToastUtils.showToast(FollowManagerActivity.this, failureBundle.getString("errorMsg"));
                }
            } );
        }
    }

}
