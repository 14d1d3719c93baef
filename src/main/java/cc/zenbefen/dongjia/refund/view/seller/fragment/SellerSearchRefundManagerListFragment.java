/*
 * Runs a paged, searchable list of seller refunds for one of two list types, 0 or 1, fixed at
 * construction and kept in the arguments. Each change of the search text in the shared
 * RefundTextViewModel, and each pull-to-refresh, calls loadData, which starts viewModel.refresh
 * unless one is already in flight. A successful refresh replaces the adapter's items and, when it
 * brought data, immediately asks for the next page. Later pages arrive through loadMoreResult and
 * are appended until an empty page marks the end. Taps on items open chat or the refund detail
 * screen.
 */
package cc.zenbefen.dongjia.refund.view.seller.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.KeyboardUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.refund.R;
import cc.zenbefen.dongjia.refund.util.RefundFormatter;
import cc.zenbefen.dongjia.refund.viewmodel.b.RefundListViewModel2;
import cc.zenbefen.dongjia.refund.datamodel.RefundDetailV2;
import cc.zenbefen.dongjia.refund.view.adapter.SellerRefundListAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;
import cc.zenbefen.dongjia.refund.viewmodel2.RefundTextViewModel;

import java.util.Collection;

public class SellerSearchRefundManagerListFragment extends BaseFragment {

    /**
     * Private so callers go through the two typed factories. listType is set on the field and
     * stored in the arguments, where initViewModel reads it back after the fragment is recreated;
     * the assert only runs when assertions are enabled.
     */
    private static SellerSearchRefundManagerListFragment newInstance(int listType) {
        assert listType == 1 || listType == 0;

        SellerSearchRefundManagerListFragment fragment = new SellerSearchRefundManagerListFragment();
        fragment.listType = listType;
        Bundle args = new Bundle();
        args.putInt("listType", listType);
        fragment.setArguments(args);
        return fragment;
    }

    public static SellerSearchRefundManagerListFragment newInstanceType1() {
        return newInstance(1);
    }

    public static SellerSearchRefundManagerListFragment newInstanceType0() {
        return newInstance(0);
    }

    private RefundListViewModel2 viewModel;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private SellerRefundListAdapter adapter = new SellerRefundListAdapter();
    /**
     * Set by loadData and cleared only when a refreshResult arrives, success or failure; loadMore
     * requests neither check nor change it.
     */
    private boolean loading = false;
    private int listType;
    private LoadMoreHelper2 loadMoreHelper;
    private RefundTextViewModel textViewModel;

    @Override
    public int getLayoutId() {
        return R.layout.refund_fragment_seller_refund_manager_list;
    }

    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {
        if (getArguments() != null) {
            // The current field value is the fallback when the key is absent.
            listType = getArguments().getInt("listType", listType);
        }
        viewModel = viewModelProvider.get(RefundListViewModel2.class);

        viewModel.refreshResult.observe(this, result -> {
            // Cleared on both outcomes so that a failed refresh does not block later ones.
            loading = false;
            refreshLayout.setRefreshing(false);
            if (result.success) {
                // The result replaces the current items; an empty one clears them.
                adapter.items.clear();
                if (!EmptyUtils.isEmpty3(result.data)) {
                    adapter.items.addAll((Collection) result.data);
                }

                // An empty refresh means there is nothing more to load.
                boolean loadMoreCompleted = EmptyUtils.isEmpty3(result.data);

                loadMoreHelper.finishLoad(true);

                adapter.notifyDataSetChanged();

                //数据不为空时继续加载下一页
                if (!loadMoreCompleted) {
                    // Chains one loadMore with the same type and search text; pages after that
                    // come through the helper's page-load listener.
                    viewModel.loadMore(listType, textViewModel.getText());
                }
            } else {
                // Error code 0 is treated like the end of data and shown without a toast.
                if (result.error.code == 0) {
                    loadMoreHelper.finishLoad(true);
                } else {
                    ToastUtils.showToast(getActivity(), result.error.message);
                    loadMoreHelper.showError();
                }
            }
        });


        viewModel.loadMoreResult.observe(this, result -> {
            if (result.success) {
                // An empty page is not appended and is passed to finishLoad as the end-of-data
                // flag.
                boolean loadMoreCompleted = EmptyUtils.isEmpty3(result.data);
                if (!loadMoreCompleted) {
                    adapter.items.addAll((Collection) result.data);
                }


                adapter.notifyDataSetChanged();

                loadMoreHelper.finishLoad(loadMoreCompleted);
            } else {
                if (result.error.code == 0) {
                    loadMoreHelper.finishLoad(true);
                } else {
                    ToastUtils.showToast(getActivity(), result.error.message);
                    loadMoreHelper.showError();
                }
            }
        });

    }

    @Override
    protected void initSharedViewModel(ViewModelProvider viewModelProvider) {
        super.initSharedViewModel(viewModelProvider);
        textViewModel = viewModelProvider.get(RefundTextViewModel.class);
        // Any text change reloads from the first page; observing also delivers the current value
        // if the LiveData already holds one.
        textViewModel.getTextLiveData().observe(this, text -> {
            loadData();
        });
    }

    @Override
    protected void initView(View contentView) {
        recyclerView = contentView.findViewById(R.id.recycleView);
        refreshLayout = contentView.findViewById(R.id.refreshLayout);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 10dp gap below every item.
                outRect.bottom = DensityUtils.dpToPx(10.0F);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        loadMoreHelper = LoadMoreHelper2.create(recyclerView, layoutManager, adapter);

        // The page-load listener fetches the next page, while the retry listener reruns the full
        // refresh through loadData.
        loadMoreHelper.setOnPageLoadListener(this::onRetry);
        loadMoreHelper.setStateCode(R.drawable.widgets_bg_dialog_error);
        loadMoreHelper.setRetryListener(this::onLoadMore);
        // Passed to the helper as how close to the end a scroll must get before the next page is
        // requested.
        loadMoreHelper.setThreshold(2);
        loadMoreHelper.setLoadingText("暂无退款订单");

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The keyboard from the search field is hidden once scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    KeyboardUtils.hideKeyboard(getActivity());
                }
            }
        });
    }

    private void onLoadMore() {
        loadData();
    }

    private void onRetry(int page) {
        viewModel.loadMore(listType, textViewModel.getText());
    }

    @Override
    protected void initListener() {
        adapter.setListener(new SellerRefundListAdapter.OnSellerRefundActionListener() {
            @Override
            public void onContact(SellerRefundListAdapter sender, int index) {
                // The item for the tapped index is taken from the adapter through onItemRemoved
                // and used for the chat request.
                RefundDetailV2 refundDetail = sender.onItemRemoved(index);

                RefundDetailV2.OrderItem orderItem = refundDetail.getOrderItem();
                RefundDetailV2.Refund refund = refundDetail.getRefund();


                long buyerId = refundDetail.getBuyer().getUserId();
                String goodName = orderItem.getTitle();
                long refundId = refund.getId();
                String state = RefundFormatter.getStatusText(refund.getStatus());
                // The per-unit value is derived from the order item's real pay and quantity by
                // RefundFormatter.divideAverage.
                long money = RefundFormatter.divideAverage(refundDetail.getOrderItem().getRealPay(), refundDetail.getOrderItem().getQuantity());
                int number = orderItem.getQuantity();
                long amounts = refund.getAmount();

                Router.getInstance()
                        .toChat(buyerId,
                                goodName,
                                RefundFormatter.getTitle(refundDetail),
                                refundId,
                                money,
                                amounts,
                                number,
                                state)
                        .start(getActivity());
            }

            @Override
            public void onItemClick(SellerRefundListAdapter sender, int index) {
                RefundDetailV2 refundDetail = sender.onItemRemoved(index);
                Router.getInstance().toRefundDetail(refundDetail.getRefund().getId()).start(getActivity());
            }

            @Override
            public void onHandleRefund(SellerRefundListAdapter sender, int index) {
                RefundDetailV2 refundDetail = sender.onItemRemoved(index);
                Router.getInstance().toRefundDetail(refundDetail.getRefund().getId()).start(getActivity());
            }
        });
        // A pull during an in-flight refresh is dropped by the loading guard; the spinner stops
        // when that refresh's result arrives.
        refreshLayout.setOnRefreshListener(this::loadData);
    }


    private void loadData() {
        if (loading) return;
        loading = true;
        // The refund id and search text are both read from the shared text view model at call
        // time.
        viewModel.refresh(textViewModel.getRefundId(), listType, textViewModel.getText());
    }
}
