/*
 * Shows a paged list of the accounts a user follows and lets the viewer follow, unfollow or open
 * each one's profile. onCreateView registers with EventBus, takes the uid from the host activity's
 * intent (falling back to the logged-in user), builds the RecyclerView and calls sync(). sync()
 * fetches the first page of 20 and has updateUI() build a new adapter, while scrolling calls
 * loadMore(), which appends the page after the last item's tm. A successful follow or unfollow
 * writes or deletes that uid in the local "fans" database, and a RefreshTagFollows event with its
 * flag set runs sync() again.
 */
package cc.zenbefen.dongjia.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.adapter.RecycleViewFollowsAdapter;
import cc.zenbefen.dongjia.database.DatabaseManager;
import cc.zenbefen.dongjia.database.greendao.DaoSession;
import cc.zenbefen.dongjia.database.greendao.FollowIds;
import cc.zenbefen.dongjia.database.greendao.FollowIdsDao;
import cc.zenbefen.dongjia.database.greendao.Follows;
import cc.zenbefen.dongjia.eventbus.RefreshTagFollows;
import cc.zenbefen.dongjia.eventbus.UpdateAccountPage;
import cc.zenbefen.dongjia.manager.AccountHelper;
import cc.zenbefen.dongjia.network.ApiUser;
import cc.zenbefen.dongjia.network.NetUtils;
import cc.zenbefen.dongjia.network.response.BaseResponse;
import cc.zenbefen.dongjia.network.response.FollowsResponse;
import cc.zenbefen.dongjia.ui.activity.MySpaceActivity;
import cc.zenbefen.dongjia.ui.activity.UserSpaceActivty;
import cc.zenbefen.dongjia.widget.EndlessRecyclerLisenter;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FollowsListFragment extends TabFragment {

    private TextView mTextView;
    private View mView;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private RecycleViewFollowsAdapter mRecycleViewAdapter;

    /**
     * User whose follows are listed; set once in initData before any request and compared with the
     * logged-in uid to tell the viewer's own list apart.
     */
    private String mUID;
    private String mGender;

    /**
     * Taken from the inflated view; both database helpers skip their work while it is null.
     */
    private Context mContext;

    /**
     * The tab position is stored under "position" in the arguments; nothing in this class reads it
     * back.
     */
    public static FollowsListFragment newInstance(int position){
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        FollowsListFragment fragment = new FollowsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.activity_fans_list, null);
        mContext = mView.getContext();

        // The isRegistered check stops a repeated onCreateView from registering the same
        // subscriber twice, which greenrobot EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Order matters: initData sets mUID and initViews creates mRecyclerView, and sync and its
        // callback read both.
        initData();
        initViews();
        sync();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreateView; after this, RefreshTagFollows events no
        // longer reach the fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus finds this by its onEventMainThread name and runs it on the main thread; an event
     * whose refresh flag is false does nothing.
     */
    public void onEventMainThread(RefreshTagFollows event) {
        if (event.isRefresh()) {
            sync();
        }
    }

    private void initData() {
        // The logged-in user's id is the fallback when the host activity's intent has no "uid"
        // extra, so the fragment then lists the viewer's own follows.
        String defaultId = String.valueOf(AccountHelper.getInstance().getUser().uid);
        mUID = getActivity().getIntent().getStringExtra("uid");
        if (mUID == null) {
            mUID = defaultId;
        }
    }

    private void initViews() {
        initRecycleView();
    }

    private void initRecycleView() {
        mRecyclerView = mView.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // EndlessRecyclerLisenter decides when more rows are needed; its page counter is ignored,
        // because loadMore works from the last loaded item instead.
        mRecyclerView.setOnScrollListener(new EndlessRecyclerLisenter(mLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                loadMore();
            }
        });
    }

    @Override
    public void sync() {
        // Requests the first page: uid and a page size of 20 go into the versioned params, which
        // are then signed for a logged-in call. On code 0 with a non-null list, updateUI swaps in
        // a new adapter, so a refresh drops any pages added by loadMore. A failed request changes
        // nothing on screen.
        HashMap<String, String> parmas = NetUtils.getVersionedParams();
        parmas.put("uid", mUID);
        parmas.put("ps", "20");
        ApiUser.getUsersFollowsTask.getUserFollows(NetUtils.getLoginedSignedMap(parmas), new Callback<FollowsResponse>() {
            @Override
            public void success(FollowsResponse followsResponse, Response response) {
                if (followsResponse.code == 0) {
                    if (mUID.equals(AccountHelper.getInstance().getUser().uid)) {
                    }
                    if (followsResponse != null && followsResponse.res != null) {
                        updateUI(followsResponse.res);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    public void loadMore() {
        // An empty adapter has no last item to take maxtm from, so no request is sent.
        if (mRecycleViewAdapter.getItemCount() != 0) {
            HashMap<String, String> parmas = NetUtils.getVersionedParams();
            parmas.put("uid", mUID);
            parmas.put("ps", "20");
            // The tm of the last loaded follow acts as the cursor: if the bottom row has tm T, the
            // server is asked for the next 20 entries from T.
            parmas.put("maxtm", mRecycleViewAdapter.getLastItem().getTm());
            ApiUser.getUsersFollowsTask.getUserFollows(NetUtils.getLoginedSignedMap(parmas), new Callback<FollowsResponse>() {
                @Override
                public void success(FollowsResponse followsResponse, Response response) {
                    if (followsResponse.code == 0) {
                        if (mUID.equals(AccountHelper.getInstance().getUser().uid)) {
                        }
                        if (followsResponse != null && followsResponse.res != null) {
                            // Appends to the current adapter rather than replacing it as sync
                            // does.
                            mRecycleViewAdapter.loadMore(followsResponse.res);
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                }
            });
        }
    }

    private void updateUI(List<Follows> users) {
        // A fresh adapter is built for each first-page load, so all three listeners are attached
        // again every time.
        mRecycleViewAdapter = new RecycleViewFollowsAdapter(getActivity(), users);

        mRecycleViewAdapter.setOnItemClickListener(new RecycleViewFollowsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View convertView) {
                showShortToast("click: " + position);
            }
        });

        mRecycleViewAdapter.setUnfolow(new RecycleViewFollowsAdapter.OnUnfollowLisenter() {
            @Override
            public void unfollowClick(int position, String uid) {
                doUnFollow(uid,position);
            }

            @Override
            public void followClick(int position, String uid) {
                doFollow(uid,position);
            }
        });

        mRecycleViewAdapter.seAvatarClcik(new RecycleViewFollowsAdapter.OnAvatarClickLisenter() {
            @Override
            public void onAvatarClick(String id) {
                // Tapping one's own avatar opens MySpaceActivity with no extras; any other uid
                // goes to UserSpaceActivty under "uid", the same key name initData reads.
                if (id.equals(AccountHelper.getInstance().getUser().uid)) {
                    turnToActivity(MySpaceActivity.class, null);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", id);
                    turnToActivity(UserSpaceActivty.class, bundle);
                }
            }
        });
        mRecyclerView.setAdapter(mRecycleViewAdapter);
    }

    /**
     * position is captured at click time and read again in the callback, so it must still point at
     * the same row when the response arrives. On code 0 the row's uid is stored locally and only
     * that row is redrawn. A network failure shows the follow_failed toast.
     */
    private void doFollow(String uid,final int position){
        HashMap<String,String> params = NetUtils.getVersionedParams();
        params.put("id",uid);
        ApiUser.followTask.follow(NetUtils.getLoginedSignedMap(params), new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                if(baseResponse!=null && baseResponse.code == 0){
                    insertFollowsDateBase(mRecycleViewAdapter.getItem(position));
                    mRecycleViewAdapter.notifyItemChanged(position);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showShortToast(getString(R.string.follow_failed));
            }
        });
    }

    /**
     * An unfollow counts as done only when the response carries code 0.
     */
    private void doUnFollow(String uid,final int position){
        HashMap<String,String> params = NetUtils.getVersionedParams();
        params.put("id",uid);
        ApiUser.unfollowTask.unfollow(NetUtils.getLoginedSignedMap(params), new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                if(baseResponse!=null && baseResponse.code == 0){
                    // Posted before the list changes, so subscribers hear of the unfollow even
                    // when the row stays visible.
                    EventBus.getDefault().post(new UpdateAccountPage(0,0,-1,0));
                    // The local row is deleted before removeUsers runs, while position still
                    // points at the unfollowed entry.
                    deleteData(mRecycleViewAdapter.getItem(position));
                    // Only on the viewer's own list does the row disappear; on another user's list
                    // it stays, and the whole list is redrawn either way.
                    if (mUID.equals(AccountHelper.getInstance().getUser().uid)) {
                        mRecycleViewAdapter.removeUsers(position);
                    }
                    mRecycleViewAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }


    /**
     * Writes into the "fans" database session; insertOrReplace keyed on the uid means a repeated
     * follow still leaves a single row.
     */
    private void insertFollowsDateBase(Follows follows){
        if(mContext!=null){
            DaoSession daoSession = DatabaseManager.getSession(mContext, "fans");
            FollowIdsDao followIdsDao = daoSession.getFollowIdsDao();
            followIdsDao.insertOrReplace(new FollowIds(follows.getUid()));
        }
    }

    /**
     * Deletes by the same uid key that insertFollowsDateBase writes, so a follow followed by an
     * unfollow leaves no row behind.
     */
    private void deleteData(Follows follows){
        if(mContext!=null){
            DaoSession daoSession = DatabaseManager.getSession(mContext, "fans");
            FollowIdsDao followIdsDao = daoSession.getFollowIdsDao();
            followIdsDao.deleteByKey(follows.getUid());
        }
    }

    private void operateDateBase(List<FollowIds> follows){

    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Returns false before the RecyclerView exists; otherwise it passes on the list's own
        // answer for that direction.
        return (mRecyclerView != null) && mRecyclerView.canScrollVertically(direction);
    }
}
