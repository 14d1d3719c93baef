/*
 * Shows a pull-to-refresh list of the users that one user follows, falling back to the signed-in
 * user when no uid is passed in. onCreate builds the title from the intent's count, routes
 * pull-down to loadFirstPage and pull-up to loadNextPage, and then loads the first page. The first
 * page fills UserAdapter through setItems, and later pages append through addItems using the
 * creation time of the last row as the cursor. The refresh mode carries the state: REFRESH until
 * rows arrive, BOTH while more pages may follow, and REFRESH again after an empty or failed page.
 */
package cc.zenbefen.dongjia.ui.activity.usercenter;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.model.UserItem;
import cc.zenbefen.dongjia.network.api.ApiClient;
import cc.zenbefen.dongjia.network.response.UsersFollowsResponse;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.widget.RefreshLayout;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;
import cc.zenbefen.dongjia.widget.RefreshBinder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FollowManagerActivity extends BaseActivity {

    /**
     * Extra keys written by start and read by onCreate and both loaders.
     */
    public static final String INTENT_KEY_UID = "INTENT_KEY_UID";
    public static final String INTENT_KEY_NUM = "NUM";

    @Bind(R.id.title_layout)
    View mTitleLayout;

    @Bind(R.id.ptr_frame_layout)
    RefreshLayout refreshLayout;

    @Bind(R.id.list)
    RecyclerView list;

    /**
     * Built in onCreate; loadNextPage reads its item count and last item to page.
     */
    UserAdapter adapter;

    /**
     * An empty uid makes both loaders use the signed-in user's uid instead.
     */
    public static void start(Context context, String uid, int num) {
        ActivityRouter.with(context).target(FollowManagerActivity.class)
                .putString(INTENT_KEY_UID, uid)
                .putInt(INTENT_KEY_NUM, num)
                .start();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Reuses the fans screen's layout, which provides the same three view ids.
        setContentView(R.layout.activity_user_fans);

        bindViews();

        String title = getString(R.string.text_follow);
        // With no count extra the title ends in "(0)"; a count of 7 gives "(7)".
        int num = getIntent().getIntExtra(INTENT_KEY_NUM, 0);

        new TitleBarHolder(mTitleLayout).setTitle(title + "(" + num + ")")
                .setOnBackClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        finish();
                    }
                });

        refreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadFirstPage();
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                loadNextPage();
            }
        });
        // There are no rows to page from yet, so only pull-down is allowed.
        resetRefreshMode();

        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        list.setAdapter(adapter = new UserAdapter(this));

        new RefreshBinder(refreshLayout, list);

        // The loading view is replaced once the first response shows content or an empty view.
        showLoading();
        loadFirstPage();
    }

    /**
     * Fetches the first page with no cursor, both paging arguments null, and loads its rows
     * through setItems.
     */
    public void loadFirstPage() {
        String arg = getIntent().getStringExtra(INTENT_KEY_UID);

        // Without a uid, show who the signed-in user follows
        if (StringUtils.isEmpty(arg)) {
            arg = String.valueOf(UserManager.getInstance().getCurrentUser().uid);
        }

        new ApiClient(this).getFollows(arg, null, null, new Callback<UsersFollowsResponse>() {
            @Override
            public void success(UsersFollowsResponse usersFollowsResponse, Response response) {
                handleSuccess(usersFollowsResponse, response);
            }

            public void handleSuccess(UsersFollowsResponse response, Response raw) {
                // The callback is dropped if the activity is already finishing, so no views are
                // touched.
                if (isFinishing()) {
                    return;
                }

                // Stops the pull indicator regardless of which branch follows.
                refreshLayout.refreshComplete();

                if (response.isSuccess()) {
                    if (!StringUtils.isEmptyList(response.getRes())) {
                        showContent();
                        // Rows were returned, so pull-up is enabled for loadNextPage.
                        refreshLayout.setMode(PtrFrameLayout.Mode.BOTH);
                        adapter.setItems(response.getRes());
                    } else {
                        // With no rows, only pull-down stays enabled and a refresh prompt is
                        // shown.
                        resetRefreshMode();
                        showEmptyView(R.string.text_click_refresh);
                    }
                } else {
                    resetRefreshMode();
                    showEmptyView(R.string.text_click_refresh);
                    showToast(response.msg);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (isFinishing()) {
                    return;
                }

                refreshLayout.refreshComplete();
                // On network failure the error empty view is shown and the mode is left unchanged.
                showEmptyView(R.string.network_error);
            }
        });
    }

    /**
     * Pull-down only, which keeps loadNextPage from firing.
     */
    private void resetRefreshMode() {
        refreshLayout.setMode(PtrFrameLayout.Mode.REFRESH);
    }

    public void loadNextPage() {

        // An empty adapter has no last row and getItem(-1) would be requested below, so the
        // indicator is ended and pull-up is turned off.
        if (adapter.getItemCount() <= 0) {
            refreshLayout.refreshComplete();
            resetRefreshMode();
            return;
        }

        // For rows A, B, C, the next request starts from C's creation time.
        UserItem lastEntry = adapter.getItem(adapter.getItemCount() - 1);

        String arg = getIntent().getStringExtra(INTENT_KEY_UID);

        // Uses the same fallback as loadFirstPage, so every page belongs to the same user.
        if (StringUtils.isEmpty(arg)) {
            arg = String.valueOf(UserManager.getInstance().getCurrentUser().uid);
        }

        // Pages continue after the creation time of the last loaded entry
        new ApiClient(this).getFollows(arg, lastEntry.getCreatetm(), null, new Callback<UsersFollowsResponse>() {
            @Override
            public void success(UsersFollowsResponse usersFollowsResponse, Response response) {
                handleSuccess(usersFollowsResponse, response);
            }

            public void handleSuccess(UsersFollowsResponse response, Response raw) {

                // Unlike loadFirstPage, this callback is skipped only when refreshLayout is null
                // and does not check isFinishing.
                if (refreshLayout != null) {
                    refreshLayout.refreshComplete();

                    if (response.isSuccess()) {
                        if (!StringUtils.isEmptyList(response.getRes())) {
                            refreshLayout.setMode(PtrFrameLayout.Mode.BOTH);
                            // Rows keep pull-up enabled so the next page can follow.
                            adapter.addItems(response.getRes());
                        } else {
                            // An empty page ends paging until a later pull-down returns rows.
                            resetRefreshMode();
                        }
                    } else {
                        resetRefreshMode();
                        showToast(response.msg);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // The same null check guards the failure path, which turns pull-up off and stops
                // the indicator while keeping the loaded rows.
                if (refreshLayout != null) {
                    resetRefreshMode();
                    refreshLayout.refreshComplete();
                }
            }
        });
    }
}
