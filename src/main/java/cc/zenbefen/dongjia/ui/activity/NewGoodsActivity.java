/*
 * Shows new goods in a two-column, pull-to-refresh grid loaded page by page from
 * PostDetailApi.getNewGoods, with a share panel behind the title-bar icon. loadFirstPage requests
 * page 1 and replaces goodsList. loadNextPage requests the current page and appends to it.
 * Load-more is switched off while a request is pending and switched on again only after a
 * successful, non-empty page, which also advances page. Every callback ends in onDataLoaded, which
 * stops the refresh indicator, hands goodsList to the adapter and toggles the empty layout.
 * trackPage then logs the requested page number.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.graphics.Rect;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ListDialogUtils;
import cc.zenbefen.dongjia.Utils.ShareHelper;
import cc.zenbefen.dongjia.adapter.NewGoodsAdapter;
import cc.zenbefen.dongjia.app.AppConfig;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.database.greendao.Goods;
import cc.zenbefen.dongjia.http.ParamBuilder;
import cc.zenbefen.dongjia.log.event.LogHub;
import cc.zenbefen.dongjia.model.ShareContent;
import cc.zenbefen.dongjia.network.PostDetailApi;
import cc.zenbefen.dongjia.network.ShareLinks;
import cc.zenbefen.dongjia.network.response.NewGoodsResponse;
import cc.zenbefen.dongjia.widget.EmptyLayout;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NewGoodsActivity extends BaseActivity {

    @Bind(R.id.title_layout)
    View mTitleLayout;

    private TitleBarHolder titleBar;

    private PullToRefreshRecyclerView recyclerView;

    private NewGoodsAdapter adapter;

    private EmptyLayout emptyLayout;

    private List<Goods> goodsList = new ArrayList<>();

    /**
     * The next page to request. It is reset to 1 by loadFirstPage and goes up by one for each
     * non-empty page, so after the first page loads it is 2.
     */
    private int page;

    public int getPage() {
        return page;
    }

    /**
     * Shows the empty layout when there is no adapter or its data is empty. It does nothing before
     * emptyLayout has been found.
     */
    public void updateEmptyState() {
        if (emptyLayout != null) {
            if (adapter == null || StringUtils.isEmpty(adapter.getData())) {
                emptyLayout.show();
            } else {
                emptyLayout.hide();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_goods);
        bindViews();
        // The right icon starts with a listener that does nothing; loadFirstPage replaces it with
        // the share handler once a response arrives.
        titleBar = new TitleBarHolder(mTitleLayout)
                .setBackListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        onNavigateBack();
                        finish();
                    }
                }).setRightIcon(R.drawable.icon_share_h5, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                    }
                });
        emptyLayout = (EmptyLayout) findView(R.id.empty_layout);
        recyclerView = (PullToRefreshRecyclerView) findView(R.id.recyclerView);
        initPullToRefresh(recyclerView, true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.getRefreshableView().setLayoutManager(layoutManager);
        // Insets cells so the outer edges get the full dp_3 margin and each inner edge gets half
        // of it. If dp_3 were 9 px, the left column gets left 9 and right 4, because (int) 4.5 is
        // 4. The right column gets left 4 and right 9, so the gap between columns is 8 px.
        recyclerView.getRefreshableView().addItemDecoration(new RecyclerView.ItemDecoration() {
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                int midMargin = (int) getResources().getDimension(R.dimen.dp_10);
                int bottomMargin = (int) getResources().getDimension(R.dimen.dp_12);
                int margin = (int) getResources().getDimension(R.dimen.dp_3);
                outRect.top = 0;
                outRect.bottom = bottomMargin;
                // mod picks the column and curItem the row; only the first row gets the dp_10 top
                // margin. A view with no adapter position (-1) gets mod -1 and curItem 0, so it
                // receives the top margin and right-column insets.
                int mod = position % 2;
                int curItem = position / 2;
                if (curItem == 0) {
                    outRect.top = midMargin;
                }
                outRect.left = mod == 0 ? margin : (int) (margin * 0.5f);
                outRect.right = mod == 0 ? (int) (margin * 0.5f) : margin;
            }
        });
        adapter = new NewGoodsAdapter(this);
        recyclerView.getRefreshableView().setAdapter(adapter);
        // Renders the still-empty list first, so the empty layout shows until the first page
        // arrives.
        onDataLoaded();
        loadFirstPage();
    }

    @Override
    public void loadFirstPage() {
        // Load-more stays off so that no next-page request starts while page 1 is pending.
        page = 1;
        setLoadMoreEnabled(false);
        HashMap<String, String> params = ParamBuilder
                .create()
                .addParam("page", page)
                .build(true);

        PostDetailApi.service.getNewGoods(params, new Callback<NewGoodsResponse>() {
            @Override
            public void success(final NewGoodsResponse response, Response response2) {

                // A non-zero code on the first page shows nothing; the callback just refreshes the
                // current list.
                if (response.code == 0) {

                    if (!StringUtils.isEmpty(response.res.goods)) {
                        // goodsList now refers to the response's own list, which loadNextPage
                        // later appends to.
                        goodsList = response.res.goods;
                        page++;
                        // An empty first page leaves page at 1 and load-more off.
                        setLoadMoreEnabled(true);
                    }

                    // The share listener captures this response, so sharing uses its first item's
                    // picture and its num. With no goods, a tap does nothing.
                    titleBar.setTitle(response.res.title).setRightIcon(R.drawable.icon_share_h5, new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            if (StringUtils.isEmpty(response.res.goods)) {
                                return;
                            }
                            showSharePanel(getString(R.string.new_goods_share_titile),
                                    getString(R.string.new_goods_share_desc, String.valueOf(response.res.num)),
                                    response.res.goods.get(0).getPic(), ShareLinks.getNewGoodsLink());
                        }
                    });
                }
                onDataLoaded();
            }

            @Override
            public void failure(RetrofitError error) {
                showToastRes(R.string.network_error);
                onDataLoaded();
            }
        });

        // Runs before the callback can deliver, so the logged page is the one just requested, not
        // the incremented value.
        trackPage();
    }

    private void bindShareButton(final String title, final String desc, final String pic, final String link) {
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showSharePanel(title, desc, pic, ShareLinks.getNewGoodsLink());
            }
        });
    }

    /**
     * Dismisses the panel before sharing; the tapped row's position chooses the target in shareTo.
     */
    private void showSharePanel(final String title, final String desc, final String pic, final String link) {
        ListDialogUtils.create(this, getResources().getStringArray(R.array.share_panel_report_5), 7, new OnItemClickListener() {
            @Override
            public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                dialog.dismiss();
                shareTo(position, pic, title, desc, link);
            }
        }).show();
    }

    /**
     * Positions 0 to 4 map to SHARE_MEDIA WEIXIN, WEIXIN_CIRCLE, QQ, SINA and QZONE in that order;
     * any other position shares nothing. An empty description is replaced with fixed text. A
     * relative picture path gets AppConfig.IMAGE_HOST prefixed, so "/a.jpg" becomes IMAGE_HOST +
     * "/a.jpg".
     */
    private void shareTo(int position, String pic, String title, String desc, String link) {
        if (StringUtils.isEmptyText(desc)) {
            desc = "示例商城";
        }

        if (!StringUtils.isFullUrl(pic)) {
            pic = AppConfig.IMAGE_HOST + pic;
        }

        ShareContent content = new ShareContent(title, desc, pic, link);
        if (position == 0) {
            ShareHelper.share(NewGoodsActivity.this, SHARE_MEDIA.WEIXIN, content);
        } else if (position == 1) {
            ShareHelper.share(NewGoodsActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE, content);
        } else if (position == 2) {
            ShareHelper.share(NewGoodsActivity.this, SHARE_MEDIA.QQ, content);
        } else if (position == 3) {
            ShareHelper.share(NewGoodsActivity.this, SHARE_MEDIA.SINA, content);
        } else if (position == 4) {
            ShareHelper.share(NewGoodsActivity.this, SHARE_MEDIA.QZONE, content);
        }
    }

    /**
     * Passes the same goodsList reference each time, so the adapter sees the result of both
     * replacing and appending.
     */
    void onDataLoaded() {
        completeRefresh();
        if (adapter != null) {
            adapter.setData(goodsList);
        }
        updateEmptyState();
    }

    @Override
    public void loadNextPage() {
        super.loadNextPage();
        setLoadMoreEnabled(false);
        HashMap<String, String> params = ParamBuilder
                .create()
                .addParam("page", page)
                .build(true);

        PostDetailApi.service.getNewGoods(params, new Callback<NewGoodsResponse>() {
            @Override
            public void success(NewGoodsResponse activityNearbyListResponse, Response response) {

                if (activityNearbyListResponse.code == 0) {
                    if (!StringUtils.isEmpty(activityNearbyListResponse.res.goods)) {
                        page++;
                        goodsList.addAll(activityNearbyListResponse.res.goods);
                        setLoadMoreEnabled(true);
                    } else {
                        showToastRes(R.string.no_more_data);
                    }
                } else {
                    // This branch and failure also leave load-more off, since only a non-empty
                    // page turns it back on.
                    showToast(activityNearbyListResponse.msg);
                }
                onDataLoaded();
            }

            @Override
            public void failure(RetrofitError error) {
                showToastRes(R.string.network_error);
                onDataLoaded();
            }
        });
        trackPage();
    }

    public void trackPage() {
        // Starts a new log session only when the current logged page is not "new_goods". Every
        // call then logs the page number as a string.
        if(!StringUtils.isEqual((CharSequence) LogHub.getInstance().getCurrentPage(), (CharSequence) "new_goods")) {
            LogHub.NewGoodsLog.INSTANCE.newSession();
        }
        LogHub.NewGoodsLog.INSTANCE.onPageLoaded(this, String.valueOf(page));
    }

    @Override
    public void trackPageView() {
        // Unlike trackPage, this always starts a new session before logging the view.
        LogHub.NewGoodsLog.INSTANCE.newSession();
        LogHub.NewGoodsLog.INSTANCE.onPageView(this);
    }
}
