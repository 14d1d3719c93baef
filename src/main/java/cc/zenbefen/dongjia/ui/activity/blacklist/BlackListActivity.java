/*
 * Shows the blacklist as a paged pull-to-refresh list and lets the user open an entry's profile or
 * unblock it. refreshData fetches the first page, wipes the Black table of the "fans" database
 * session and stores the page there and in the adapter. loadMoreData asks for the page after the
 * last shown item's createtm and appends it to both. The refresh layout's mode serves as the "more
 * pages" switch: BOTH after a non-empty page, and REFRESH only after an empty page, an error on
 * refresh, or when unblocking empties the list. A successful unblock removes the entry from the
 * adapter and the database.
 */
package cc.zenbefen.dongjia.ui.activity.blacklist;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.adapter.BlackListAdapter;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.database.DatabaseManager;
import cc.zenbefen.dongjia.database.greendao.Black;
import cc.zenbefen.dongjia.network.api.ApiCallback;
import cc.zenbefen.dongjia.network.api.ApiClient;
import cc.zenbefen.dongjia.network.response.BaseResponse;
import cc.zenbefen.dongjia.network.response.BlacklistResponse;
import cc.zenbefen.dongjia.ui.activity.PersonalInformationActivity;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.widget.RefreshLayout;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;
import cc.zenbefen.dongjia.widget.RefreshBinder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.Collection;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 功能描述: 黑名单管理
 */
public class BlackListActivity extends BaseActivity {
    @Bind(R.id.title_layout)
    View mTitleLayout;
    @Bind(R.id.ptr_frame_layout)
    RefreshLayout refreshLayout;
    @Bind(R.id.list)
    RecyclerView list;

    private BlackListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the fans-list layout, which must contain title_layout, ptr_frame_layout and list
        // for the binder.
        setContentView(R.layout.activity_user_fans);
        bindViews();

        TitleBarHolder titleBarHolder = new TitleBarHolder(mTitleLayout);
        titleBarHolder.setTitle(getString(R.string.black_item)).setBackListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        refreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                loadMoreData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshData();
            }
        });
        // Pull-up paging stays off until a page arrives, because loadMoreData reads the adapter's
        // last item.
        setRefreshOnly();

        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new BlackListAdapter(this);
        list.setAdapter(adapter);

        adapter.setOnItemActionListener(new BlackListAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped position is turned into that entry's uid for the profile screen.
                ActivityRouter.from(BlackListActivity.this).to(PersonalInformationActivity.class)
                        .putExtra("uid", adapter.getItem(position).getUid()).start();
            }

            @Override
            public void onUnblockClick(final int position) {
                // The item is captured when the tap happens and used again when the reply
                // arrives.
                final Black bl = adapter.getItem(position);
                new ApiClient(BlackListActivity.this).userApi().unblock(bl.getUid(), new ApiCallback<BaseResponse>() {
                    @Override
                    public void success(BaseResponse baseResponse, Response response) {
                        // When the reply reports failure, the list and cache stay unchanged and
                        // nothing is shown.
                        if (baseResponse.isSuccess()) {
                            adapter.remove(bl);
                            removeFromCache(bl);
                            // Once the last entry is gone, paging is switched off, since
                            // loadMoreData would have no last item to page from.
                            if (adapter.getItemCount() == 0) {
                                setRefreshOnly();
                            }
                            showToastRes(R.string.toast_unblock_success);
                        }
                    }
                });
            }
        });

        new RefreshBinder(refreshLayout, list);

        // Loads the first page as soon as the screen is built.
        refreshData();
    }

    public void setRefreshOnly() {
        refreshLayout.setMode(PtrFrameLayout.Mode.REFRESH);
    }

    private void cacheBlacklist(List<Black> everyone) {
        // Inserts the whole page in one transaction. A refresh clears the cache first.
        DatabaseManager.getSession(this, "fans").getBlackDao().insertInTx(everyone);
    }

    @Override
    public void refreshData() {
        // A null first argument means no paging cursor; loadMoreData passes the last item's
        // createtm there instead.
        new ApiClient(BlackListActivity.this).restApi().blacklistApi().getBlacklist(null, null, new Callback<BlacklistResponse>() {
            @Override
            public void success(BlacklistResponse blacklistResponse, Response response) {
                // The reply can arrive after the activity has begun closing; in that case no view
                // is touched.
                if (!isFinishing()) {
                    refreshLayout.refreshComplete();
                    if (blacklistResponse.isSuccess()) {
                        // Clearing first means the cache holds only the pages loaded since this
                        // refresh.
                        DatabaseManager.getSession(BlackListActivity.this, "fans").getBlackDao().deleteAll();
                        if (!StringUtils.isEmpty(blacklistResponse.res)) {
                            // A non-empty page hides the empty view, is stored, turns on pull-up
                            // paging and replaces the adapter's items.
                            hideEmptyView();
                            cacheBlacklist(blacklistResponse.res);
                            refreshLayout.setMode(PtrFrameLayout.Mode.BOTH);
                            adapter.setItems(blacklistResponse.res);
                        } else {
                            setRefreshOnly();
                            showEmptyView(R.string.text_empty_black_list);
                        }
                    } else {
                        // A server-side error shows its message both in the empty view and as a
                        // toast.
                        setRefreshOnly();
                        showEmptyMessage(blacklistResponse.msg);
                        showToast(blacklistResponse.msg);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (!isFinishing()) {
                    refreshLayout.refreshComplete();
                    // A network failure on refresh disables paging and shows the network-error
                    // empty view.
                    setRefreshOnly();
                    showEmptyView(R.string.network_error);
                }
            }
        });
    }

    private void removeFromCache(Black bl) {
        DatabaseManager.getSession(this, "fans").getBlackDao().delete(bl);
    }

    @Override
    public void loadMoreData() {
        // The last shown item's createtm is the cursor for the next page; an item created at T
        // asks for the page after T.
        Black last = adapter.getItem(adapter.getItemCount() - 1);
        new ApiClient(BlackListActivity.this).restApi().blacklistApi().getBlacklist(last.createtm, null, new Callback<BlacklistResponse>() {
            @Override
            public void success(BlacklistResponse blacklistResponse, Response response) {
                if (!isFinishing()) {
                    refreshLayout.refreshComplete();
                    if (blacklistResponse.isSuccess()) {
                        // An empty page marks the end, so paging is switched off; otherwise the
                        // page is appended and added to the cache.
                        if (!StringUtils.isEmpty(blacklistResponse.res)) {
                            refreshLayout.setMode(PtrFrameLayout.Mode.BOTH);
                            adapter.addItems((Collection<Black>) blacklistResponse.res);
                            cacheBlacklist(blacklistResponse.res);
                        } else {
                            setRefreshOnly();
                        }
                    } else {
                        // On a server-side error the mode is left as it was, so the user can pull
                        // up again to retry.
                        showToast(blacklistResponse.msg);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (!isFinishing()) {
                    // A network failure keeps the loaded items and the current mode and only shows
                    // a toast.
                    refreshLayout.refreshComplete();
                    showToastRes(R.string.network_error);
                }
            }
        });
    }
}
