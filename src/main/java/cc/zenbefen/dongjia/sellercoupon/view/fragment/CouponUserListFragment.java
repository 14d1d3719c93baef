/*
 * Shows one tab of the user's coupons as a paged list, chosen by the "index" argument, with
 * pull-to-refresh, load-more paging and a dialog for redeeming an exchange code. Requests go
 * through CouponViewModel, and the answers come back to three observers: the list observer fills
 * the shared items list, the entry observer shows the exchange button, and the exchange observer
 * reloads the list after a successful redeem. The page field holds the next page to request:
 * refreshList resets it to 1, and each successful list result moves it forward by one.
 */
package cc.zenbefen.dongjia.sellercoupon.view.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.lib.livedata.LiveDataObserver;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.DialogUtil;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.sellercoupon.R;
import cc.zenbefen.dongjia.sellercoupon.viewmodel.CouponViewModel;
import cc.zenbefen.dongjia.coupon.datamodel.CouponExchangeWrapper;
import cc.zenbefen.dongjia.coupon.datamodel.CouponPage;
import cc.zenbefen.dongjia.coupon.view.adapter.CouponUserListAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;
import cc.zenbefen.dongjia.widgets.recyclerview.MultiTypeAdapter;

import com.growingio.android.sdk.autoburry.VdsAgent;

import me.drakeet.multitype.Items;

public class CouponUserListFragment extends BaseFragmentX {
    private View rootView;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LoadMoreHelper2 pageLoader;
    private View exchangeButton;
    private AlertDialog exchangeDialog;

    private CouponViewModel viewModel;
    /**
     * Backing list for UserListAdapter, filled only by the couponList observer and emptied when a
     * first-page result arrives.
     */
    private Items items;

    /**
     * Created in initAdapter during initViewModel; initRecyclerView later passes it to the
     * RecyclerView and the page loader, so it must exist by then.
     */
    private UserListAdapter adapter;

    /** 优惠券列表索引值 */
    private int index;
    /** 当前优惠券列表请求到第几页 */
    private int page = 1;

    /**
     * @param bundle
     *            从外部传入的参数
     */
    public static CouponUserListFragment newInstance(Bundle bundle) {
        CouponUserListFragment uf = new CouponUserListFragment();
        uf.setArguments(bundle);
        return uf;
    }

    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {
        // Tab index: 0 means usable, 1 used and 2 expired coupons, judging by the empty-state
        // texts below. It also selects the row provider and whether the exchange entry is loaded.
        index = getArguments().getInt("index");

        viewModel = viewModelProvider.get(CouponViewModel.class);

        initAdapter();

        // This observer touches refreshLayout and pageLoader, which initViews creates, so results
        // must not arrive before the views are set up.
        viewModel.couponList(index).subscribe(this, new LiveDataObserver<CouponViewModel.Result>() {
            @Override
            public void onChanged(@NonNull CouponViewModel.Result result) {
                refreshLayout.setRefreshing(false);
                if (result.response.success) {
                    // The clearing decision uses the page carried by the result, not the page
                    // field, so a late first-page answer still replaces the old rows.
                    if (result.page <= 1) {
                        items.clear();
                    }
                    if (EmptyUtils.isNotEmpty(result.response.data.getItems())) {
                        items.addAll(result.response.data.getItems());
                    }
                    adapter.notifyDataSetChanged();

                    // A successful first page triggers the second one at once. For example,
                    // refresh sets page to 1, its result raises page to 2 and requests page 2, and
                    // that result raises page to 3 for the next scroll. A failed result leaves
                    // page unchanged.
                    if (page == 1) {
                        page++;
                        loadNextPage();
                    } else {
                        page++;
                    }
                } else {
                    ToastUtils.showToast(getActivity(), result.response.error.message);
                }


                // An empty page from a successful request marks the end of the list. A failure or
                // missing data keeps load-more enabled. If there are no rows at all, the empty
                // state is shown instead, and indices other than 0 to 2 get the image without text
                // or showEmpty.
                if (EmptyUtils.isNotEmpty(items)) {
                    if (result.response.success && result.response.data.getItems() != null) {
                        pageLoader.finishLoadMore(result.response.data.getItems().size() == 0);
                    } else {
                        pageLoader.finishLoadMore(false);
                    }
                } else {
                    pageLoader.setStateCode(R.drawable.widgets_bg_content_empty);
                    if (index == 0) {
                        pageLoader.setEmptyText("您没有可使用的优惠券");
                        pageLoader.showEmpty();
                    } else if (index == 1) {
                        pageLoader.setEmptyText("您没有已使用的优惠券");
                        pageLoader.showEmpty();
                    } else if (index == 2) {
                        pageLoader.setEmptyText("您没有已过期的优惠券");
                        pageLoader.showEmpty();
                    }

                }
            }
        });

        // The button stays hidden unless showStatus is 1. It is never hidden again here, so a
        // later result with another status leaves it as it was.
        viewModel.entryResult().observe(this, new LiveDataObserver<Result2<CouponExchangeWrapper>>() {
            @Override
            public void onChanged(@NonNull Result2<CouponExchangeWrapper> response) {
                if (response.success && response.data.getCouponExchange() != null) {
                    CouponExchangeWrapper.ExchangeStatus action = response.data.getCouponExchange();
                    if (action.getShowStatus() == 1) {
                        exchangeButton.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(exchangeButton, View.VISIBLE);
                        exchangeButton.setOnClickListener(v -> onEntryClick(action, v));
                    }
                }
            }

            /** 当兑换入口被点击 */
            private void onEntryClick(CouponExchangeWrapper.ExchangeStatus action, View view) {
                VdsAgent.lambdaOnClick(view);
                // useStatus decides whether the button opens the dialog; any other value shows the
                // server's tip message instead.
                if (action.getUseStatus() == 1) {
                    showExchangeDialog();
                } else {
                    ToastUtils.showToast(getContext(), action.getTipMessage());
                }
            }
        });

        viewModel.exchangeResult().observe(this, new LiveDataObserver<Result2<EmptyResult>>() {
            @Override
            public void onChanged(@NonNull Result2<EmptyResult> response) {
                if (response.success) {
                    // The dialog may already be gone, because exchangeCoupon dismisses it before
                    // sending the request.
                    if (exchangeDialog != null) exchangeDialog.dismiss();
                    ToastUtils.showToast(getContext(), "兑换成功！");
                    refreshList();
                } else {
                    ToastUtils.showToast(getContext(), response.error.message);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.coupon_user_list;
    }

    @Override
    protected void initViews(View rootView) {
        this.rootView = rootView;
        initRefreshLayout();
        initRecyclerView();
        initExchangeButton();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only loads when there are no rows yet, so returning to the fragment keeps the existing
        // list; only tab 0 also asks for the exchange entry.
        if (EmptyUtils.isEmpty(items)) {
            refreshList();
            if (index == 0) reloadData();
        }
    }

    /** 初始化刷新布局 */
    private void initRefreshLayout() {
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });
    }

    /** 初始化列表视图 */
    private void initRecyclerView() {
        recyclerView = rootView.findViewById(R.id.list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Sets a 15dp gap above every row, the first one included.
                outRect.top = DensityUtils.dpToPx(15.0F);
            }
        });

        recyclerView.setAdapter(adapter);

        // 初始化分页加载的工具
        pageLoader = LoadMoreHelper2.create(recyclerView, layoutManager, adapter);
        // The listener ignores its page argument and relies on the fragment's own page counter
        // through loadNextPage.
        pageLoader.setOnPageLoadListener(new LoadMoreHelper2.OnPageLoadListener() {
            @Override
            public void onPageLoad(int page) {
                loadNextPage();
            }
        });
    }

    /** 初始化“兑换优惠券”的入口按钮 */
    private void initExchangeButton() {
        exchangeButton = rootView.findViewById(R.id.btn_exchange_coupon);
    }

    /** 加载兑换入口 */
    private void reloadData() {
        viewModel.loadEntry();
    }

    private void showExchangeDialog() {
        // A new dialog is built on every open, replacing the previous reference.
        exchangeDialog = new AlertDialog.Builder(getActivity(), R.style.Base_Dialog_Center)
                .setView(R.layout.coupon_dialog_user_exchage)
                .create();
        exchangeDialog.show();
        VdsAgent.showDialog(exchangeDialog);

        // The views are looked up after show(), because an AlertDialog only inflates the layout
        // given to setView once it is shown.
        EditText inputCode = exchangeDialog.findViewById(R.id.code_input);
        inputCode.setOnFocusChangeListener((v, hasFocus) -> updateHint(inputCode, v, hasFocus));

        exchangeDialog.findViewById(R.id.tv_cancel).setOnClickListener(this::dismissExchangeDialog);
        exchangeDialog.findViewById(R.id.tv_ok).setOnClickListener(v -> onExchangeClick(inputCode, v));
    }

    /**
     * Hides the hint while the field has focus and puts it back when focus leaves.
     */
    private static void updateHint(EditText inputCode, View v, boolean hasFocus) {
        if (hasFocus) {
            inputCode.setHint("");
        } else {
            inputCode.setHint("请输入优惠券兑换码");
        }
    }

    private void dismissExchangeDialog(View v) {
        VdsAgent.lambdaOnClick(v);
        exchangeDialog.dismiss();
    }

    private void onExchangeClick(EditText inputCode, View v) {
        VdsAgent.lambdaOnClick(v);
        exchangeCoupon(exchangeDialog, inputCode.getText().toString());
    }

    /** 兑换优惠券 */
    private void exchangeCoupon(AlertDialog dialog, String code) {
        // The dialog closes before the code is checked, so an empty code means the user has to
        // open the dialog again.
        DialogUtil.dismiss(dialog);
        // Whitespace-only codes are rejected, but the untrimmed text is what gets sent to the
        // ViewModel.
        if (EmptyUtils.isEmpty(code.trim())) {
            ToastUtils.showToast(getContext(), "兑换码不能为空!");
            return;
        }

        viewModel.exchange(code);
    }

    // 上拉加载下一页
    public void loadNextPage() {
        // Requests the page stored in the field; the field is advanced only when the result
        // arrives, not here.
        viewModel.loadPage(index, page);
    }

    // 下拉刷新
    public void refreshList() {
        // Resetting to 1 makes the result observer clear the old rows and then fetch page 2
        // automatically.
        page = 1;
        viewModel.loadPage(index, page);
    }

    // 初始化用户优惠券列表适配器
    private void initAdapter() {
        adapter = new UserListAdapter();
        items = new Items();
        // Only CouponRecord items have a provider, and the provider receives the tab index so rows
        // can differ per tab.
        adapter.registerProvider(CouponPage.CouponRecord.class, new CouponUserListAdapter(index));
    }

    // 优惠券适配器
    class UserListAdapter extends MultiTypeAdapter {
        @Override
        public Object getItem(int position) {
            // Reads straight from the fragment's items list, so every change to it must be
            // followed by notifyDataSetChanged, as the list observer does.
            return items.get(position);
        }

        @Override
        public int getDataCount() {
            return items.size();
        }
    }
}
