/*
 * Lists the followers of one user, chosen by the host activity's "uid" extra or else the logged-in
 * user, and each row has follow and unfollow actions. onCreateView inflates a new view each time,
 * registers with EventBus, resolves mUID, sets up the RecyclerView with an end-of-list listener
 * and calls sync. sync loads the first 20 fans into a new adapter. loadMore appends further pages
 * keyed by the tm of the last shown row. When the list belongs to the logged-in user, the first
 * page is copied into the "fans" local database, and follow and unfollow results add or delete
 * rows in its FollowIds table. While a follow or unfollow request is pending, follow clicks are
 * switched off on the adapter.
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
import cc.zenbefen.dongjia.adapter.RecycleViewFansAdapter;
import cc.zenbefen.dongjia.database.DatabaseManager;
import cc.zenbefen.dongjia.database.greendao.DaoSession;
import cc.zenbefen.dongjia.database.greendao.Fans;
import cc.zenbefen.dongjia.database.greendao.FansDao;
import cc.zenbefen.dongjia.database.greendao.FollowIds;
import cc.zenbefen.dongjia.database.greendao.FollowIdsDao;
import cc.zenbefen.dongjia.eventbus.RefreshTagFollows;
import cc.zenbefen.dongjia.eventbus.UpdateAccountPage;
import cc.zenbefen.dongjia.manager.AccountHelper;
import cc.zenbefen.dongjia.network.ApiUser;
import cc.zenbefen.dongjia.network.NetUtils;
import cc.zenbefen.dongjia.network.response.BaseResponse;
import cc.zenbefen.dongjia.network.response.FansResponse;
import cc.zenbefen.dongjia.ui.activity.MySpaceActivity;
import cc.zenbefen.dongjia.ui.activity.UserSpaceActivty;
import cc.zenbefen.dongjia.widget.EndlessRecyclerLisenter;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FansListFragment extends TabFragment {
    private View mView;

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;

    private TextView mTextView;
    private RecycleViewFansAdapter mRecycleViewAdapter;
    /**
     * Uid whose fans are listed. It is set by initData before sync and loadMore read it.
     */
    private String mUID;
    private String mGender;
    /**
     * Context of the inflated view, used to open database sessions. Each database helper returns
     * early while it is null.
     */
    private Context mContext;

    public static FansListFragment newInstance(int position) {
        Bundle b = new Bundle();
        b.putInt("position", position);
        FansListFragment f = new FansListFragment();
        f.setArguments(b);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.activity_fans_list, null);
        mContext = mView.getContext();
        // The guard is needed because a new view can be created for the same instance while it is
        // still registered, since unregistering only happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initData must run before sync because sync sends mUID. initViews must also come first
        // because updateUI sets the adapter on mRecyclerView.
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
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * This is the class's only onEvent-style method, so it is the one EventBus registration binds
     * to. Its body does nothing with the event.
     */
    public void onEventMainThread(RefreshTagFollows refreshTagFollows) {

    }

    private void initData() {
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
        mRecyclerView.setOnScrollListener(new EndlessRecyclerLisenter(mLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // The page number is ignored, because loadMore pages by the last row's tm instead.
                loadMore();
            }
        });
    }

    @Override
    public void sync() {
        HashMap<String, String> parmas = NetUtils.getVersionedParams();
        parmas.put("uid", mUID);
        // No maxtm is sent, so this request is the first page. The list is shown only when code is
        // 0 and res is present.
        parmas.put("ps", "20");
        ApiUser.getUsersFansTask.getUserFans(NetUtils.getLoginedSignedMap(parmas), new Callback<FansResponse>() {
            @Override
            public void success(FansResponse fansResponse, Response response) {
                if (fansResponse.code == 0 && fansResponse.res != null) {
                    updateUI(fansResponse.res);
                    // Only the logged-in user's own fans are cached locally.
                    if (mUID.equals(AccountHelper.getInstance().getUser().uid)) {
                        operateDateBase(fansResponse.res);
                    }

                }

            }

            @Override
            public void failure(RetrofitError error) {
                showShortToast(getString(R.string.network_error));
            }
        });
    }


    public void loadMore() {
        // An empty list has no last row to take maxtm from. The adapter itself exists only after a
        // successful sync has called updateUI.
        if (mRecycleViewAdapter.getItemCount() == 0) {

            return;
        }

        HashMap<String, String> parmas = NetUtils.getVersionedParams();
        parmas.put("uid", mUID);
        parmas.put("ps", "20");
        // Pages are keyed by the tm of the last shown fan rather than by a page number. Each
        // successful loadMore appends rows, so the key moves to the new last row.
        parmas.put("maxtm", mRecycleViewAdapter.getLastItem().getTm());
        ApiUser.getUsersFansTask.getUserFans(NetUtils.getLoginedSignedMap(parmas), new Callback<FansResponse>() {
            @Override
            public void success(FansResponse fansResponse, Response response) {
                if (fansResponse.code == 0 && fansResponse.res != null) {
                    loadMoreUI(fansResponse.res);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                showShortToast(getString(R.string.network_error));

            }
        });

    }

    private void loadMoreUI(List<Fans> res) {
        mRecycleViewAdapter.loadMore(res);
    }

    private void updateUI(final List<Fans> fans) {
        // Each sync builds a new adapter, so the click, follow and avatar listeners must be set
        // again on it every time.
        mRecycleViewAdapter = new RecycleViewFansAdapter(getActivity(), fans);
        mRecycleViewAdapter.setOnItemClickListener(new RecycleViewFansAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View convertView) {//主人他跳转到他自己的空间
                // Tapping your own row opens MySpaceActivity with no extras. Any other row opens
                // UserSpaceActivty with that row's uid.
                if (fans.get(position).getUid().equals(AccountHelper.getInstance().getUser().uid)) {
                    turnToActivity(MySpaceActivity.class, null);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", fans.get(position).getUid());
                    turnToActivity(UserSpaceActivty.class, bundle);
                }

            }
        });
        // mOnfollowListener is held in a field so doFollow and doUnFollow can detach it and attach
        // it again.
        mRecycleViewAdapter.setfolowClick(mOnfollowListener);
        mRecycleViewAdapter.seAvatarClcik(new RecycleViewFansAdapter.OnAvatarClickLisenter() {
            @Override
            public void onAvatarClick(String id) {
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

    private void operateDateBase(List<Fans> fans) {
        if (mContext == null) {
            return;
        }
        DaoSession daoSession = DatabaseManager.getSession(mContext, "fans");
        FansDao fansDao = daoSession.getFansDao();
        // The table is cleared before inserting, so it holds only the latest first page. The
        // inserts run in one transaction, while deleteAll runs separately.
        fansDao.deleteAll();
        fansDao.insertInTx(fans);
    }

    private void insertFollowsDateBase(Fans fans) {
        if (mContext == null) {
            return;
        }
        DaoSession daoSession = DatabaseManager.getSession(mContext, "fans");
        FollowIdsDao followIdsDao = daoSession.getFollowIdsDao();
        // The record is keyed by uid, as deleteData deletes by that key, so following the same fan
        // twice leaves a single row.
        followIdsDao.insertOrReplace(new FollowIds(fans.getUid()));
    }

    private RecycleViewFansAdapter.OnfollowLisenter mOnfollowListener = new RecycleViewFansAdapter.OnfollowLisenter() {
        @Override
        public void followClick(int postion, String id) {
            doFollow(id, postion);
        }

        @Override
        public void unFollowClick(int postion, String id) {
            doUnFollow(id, postion);
        }
    };

    private void doFollow(String uid, final int position) {
        // Passing null blocks further follow and unfollow clicks until this request ends. Both
        // success and failure restore the listener.
        mRecycleViewAdapter.setfolowClick(null);
        HashMap<String, String> params = NetUtils.getVersionedParams();
        params.put("id", uid);
        ApiUser.followTask.follow(NetUtils.getLoginedSignedMap(params), new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                mRecycleViewAdapter.setfolowClick(mOnfollowListener);
                if (baseResponse != null && baseResponse.code == 0) {
                    // Posts +1 in the third slot of UpdateAccountPage, while doUnFollow posts -1
                    // in the same slot. The row is then recorded and redrawn.
                    EventBus.getDefault().post(new UpdateAccountPage(0, 0, 1, 0));
                    insertFollowsDateBase(mRecycleViewAdapter.getItem(position));
                    mRecycleViewAdapter.notifyItemChanged(position);

                }
            }

            @Override
            public void failure(RetrofitError error) {
                showShortToast(getString(R.string.follow_failed));
                mRecycleViewAdapter.setfolowClick(mOnfollowListener);

            }
        });
    }

    private void doUnFollow(String uid, final int postion) {
        mRecycleViewAdapter.setfolowClick(null);
        HashMap<String, String> params = NetUtils.getVersionedParams();
        params.put("id", uid);
        ApiUser.unfollowTask.unfollow(NetUtils.getLoginedSignedMap(params), new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                mRecycleViewAdapter.setfolowClick(mOnfollowListener);
                // Unfollow counts as done on code 0, the same as doFollow.
                if (baseResponse != null && baseResponse.code == 0) {
                    EventBus.getDefault().post(new UpdateAccountPage(0, 0, -1, 0));
                    // Removes the FollowIds record for the fan now at this position, then redraws
                    // that row.
                    deleteData(mRecycleViewAdapter.getItem(postion));
                    mRecycleViewAdapter.notifyItemChanged(postion);
                    showShortToast(getString(R.string.unfollow_sucees));

                } else {
                    // A response with a non-zero code shows the follow_failed text, while a
                    // network failure below shows unfollow_failed.
                    showShortToast(getString(R.string.follow_failed));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showShortToast(getString(R.string.unfollow_failed));
                mRecycleViewAdapter.setfolowClick(mOnfollowListener);

            }
        });
    }

    private void deleteData(Fans fans) {
        if (mContext == null) {
            return;
        }
        DaoSession daoSession = DatabaseManager.getSession(mContext, "fans");
        FollowIdsDao followIdsDao = daoSession.getFollowIdsDao();
        // Deleting by uid removes that fan's follow record. If no such record exists, nothing is
        // deleted.
        followIdsDao.deleteByKey(fans.getUid());
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Returns false until the RecyclerView has been created.
        return mRecyclerView != null && mRecyclerView.canScrollVertically(direction);
    }
}
