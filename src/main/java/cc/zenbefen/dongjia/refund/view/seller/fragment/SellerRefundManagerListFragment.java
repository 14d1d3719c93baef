/*
 * Shows a seller's refund list for one list type, 0 or 1, loaded in pages through
 * RefundListViewModel. Loading starts with refresh in initViewModel. A non-empty refresh result
 * replaces the adapter items and at once asks for the next page with loadMore. Load-more results
 * are appended, and LoadMoreHelper2 is told whether the end was reached. The loading flag keeps a
 * pull-to-refresh from starting a second refresh while one is pending.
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
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.refund.R;
import cc.zenbefen.dongjia.refund.util.RefundFormatter;
import cc.zenbefen.dongjia.refund.viewmodel.b.RefundListViewModel;
import cc.zenbefen.dongjia.refund.datamodel.RefundDetail2;
import cc.zenbefen.dongjia.refund.view.adapter.BuyerRefundListAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import java.util.Collection;

/**
 * 商家退款管理列表
 */
public class SellerRefundManagerListFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Created with the fragment and shared by the RecyclerView, LoadMoreHelper2 and the result
     * handlers, which edit its items list directly.
     */
    private BuyerRefundListAdapter adapter = new BuyerRefundListAdapter();

    private LoadMoreHelper2 listHelper;
    /**
     * Set only by requestNextPage and cleared only by onRefreshResult. The initial refresh in
     * initViewModel and loadMore calls do not touch it.
     */
    private boolean loading = false;
    private RefundListViewModel viewModel;
    /**
     * Sent to every refresh and loadMore call, so it selects which list the view model returns.
     */
    private int listType;

    private static SellerRefundManagerListFragment createInstance(int listType) {
        // A Java assert is checked only when assertions are enabled; otherwise any value is
        // accepted.
        assert listType == 1 || listType == 0;
        SellerRefundManagerListFragment fragment = new SellerRefundManagerListFragment();
        // The value is stored both in the field and in the arguments Bundle. initViewModel
        // re-reads it from the arguments, with the field as the fallback.
        fragment.listType = listType;
        Bundle args = new Bundle();
        args.putInt("listType", listType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets the list type (0 or 1) on a fragment its host created by class, before it is created.
     */
    protected void setListType(int listType) {
        this.listType = listType;
    }

    public static SellerRefundManagerListFragment newInstanceOfTypeOne() {
        return createInstance(1);
    }

    public static SellerRefundManagerListFragment newInstanceOfTypeZero() {
        return createInstance(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.refund_fragment_seller_refund_manager_list;
    }

    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {

        // Without arguments, listType keeps whatever was set directly, for example through
        // setListType, or 0 by default.
        if (getArguments() != null) {
            listType = getArguments().getInt("listType", listType);
        }
        viewModel = viewModelProvider.get(RefundListViewModel.class);
        // Both observers must be attached before refresh is called so that its result is received.
        viewModel.refreshResult.observe(this, this::onRefreshResult);
        viewModel.loadMoreResult.observe(this, this::onLoadMoreResult);
        viewModel.refresh(listType);
    }

    /**
     * Clears the loading flag and the spinner on success and on failure, so a new pull-to-refresh
     * can start.
     */
    private void onRefreshResult(Result2 result) {
        loading = false;
        refreshLayout.setRefreshing(false);
        if (result.success) {
            adapter.items.clear();
            if (!EmptyUtils.isEmpty3(result.data)) {
                adapter.items.addAll((Collection) result.data);
            }
            // An empty first page marks the end, and no loadMore follows. A non-empty page
            // triggers an immediate loadMore for the next one.
            boolean isEndPage = EmptyUtils.isEmpty3(result.data);
            listHelper.finishLoad(true);
            adapter.notifyDataSetChanged();

            if (!isEndPage) {
                viewModel.loadMore(listType);
            }
        } else {
            // An error with code 0 is treated as the end of the list. Any other code shows its
            // message and lets the helper show its retry state through onDataChanged.
            if (result.error.code == 0) {
                listHelper.finishLoad(true);
            } else {
                ToastUtils.showToast(getActivity(), result.error.message);
                listHelper.onDataChanged();
            }
        }
    }

    /**
     * Items are never cleared here. A non-empty page is appended, and an empty one marks the end.
     */
    private void onLoadMoreResult(Result2 result) {
        if (result.success) {
            boolean isEndPage = EmptyUtils.isEmpty3(result.data);
            if (!isEndPage) {
                adapter.items.addAll((Collection) result.data);
            }
            adapter.notifyDataSetChanged();
            // Passes true only for an empty page. For example, three new items give
            // finishLoad(false), so further loading stays possible.
            listHelper.finishLoad(isEndPage);
        } else {
            if (result.error.code == 0) {
                listHelper.finishLoad(true);
            } else {
                ToastUtils.showToast(getActivity(), result.error.message);
                listHelper.onDataChanged();
            }
        }
    }

    @Override
    protected void bindViewModel(ViewModelProvider viewModelProvider) {
        super.bindViewModel(viewModelProvider);
    }

    @Override
    protected void initViews(View contentView) {
        recyclerView = contentView.findViewById(R.id.recycleView);
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        // Adds a 10dp bottom gap under every item.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = DensityUtils.dpToPx(10.0F);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        // The helper is built on the same adapter whose items the result handlers change.
        listHelper = LoadMoreHelper2.create(recyclerView, layoutManager, adapter);
        // The page-load callback ignores the page number and calls loadMore with only listType.
        listHelper.setOnPageLoadListener(this::onRetry);
        listHelper.setStateCode(R.drawable.widgets_bg_dialog_error);
        // The retry callback goes through requestNextPage, which calls refresh and is skipped
        // while loading is true.
        listHelper.setRetryListener(this::onLoadMore);
        // Sets a threshold of 2 and an empty-list text on the helper.
        listHelper.setThreshold(2);
        listHelper.setLoadingText("您暂无相关退款订单");
    }

    private void onLoadMore() {
        requestNextPage();
    }

    private void onRetry(int page) {
        viewModel.loadMore(listType);
    }

    @Override
    protected void initListeners() {

        // Each callback gets its row's RefundDetail2 from adapter.onItemRemoved(position) before
        // acting.
        adapter.setListener(new BuyerRefundListAdapter.OnBuyerRefundActionListener() {
            @Override
            public void onContact(BuyerRefundListAdapter adapter, int position) {
                RefundDetail2 refundDetail2 = adapter.onItemRemoved(position);
                refundDetail2.getOrder();
                RefundDetail2.OrderItem orderItem = refundDetail2.getOrderItem();
                RefundDetail2.Refund refund = refundDetail2.getRefund();

                // Unlike the detail screen, the status is passed as RefundFormatter.getStatusText
                // output rather than as the numeric code.
                Router.getInstance()
                        .refundChat(
                                refundDetail2.getBuyer().getUserId()
                                , orderItem.getTitle()
                                , RefundFormatter.getTitle(refundDetail2)
                                , refund.getId()
                                , RefundFormatter.divideAverage(refundDetail2.getOrderItem()
                                        .getRealPay(), refundDetail2.getOrderItem()
                                        .getQuantity())//REALPAY / 数量
                                , refund.getAmount()
                                , orderItem.getQuantity()
                                , RefundFormatter.getStatusText(refund.getStatus()))
                        .navigate(getActivity());


            }

            // A row click and the handle-refund action both open the refund detail by refund id.
            @Override
            public void onItemClick(BuyerRefundListAdapter adapter, int position) {
                RefundDetail2 refundDetail2 = adapter.onItemRemoved(position);
                Router.getInstance().refundDetail(refundDetail2.getRefund().getId())
                        .navigate(getActivity());
            }

            @Override
            public void onHandleRefund(BuyerRefundListAdapter adapter, int position) {
                RefundDetail2 refundDetail2 = adapter.onItemRemoved(position);
                Router.getInstance().refundDetail(refundDetail2.getRefund().getId())
                        .navigate(getActivity());
            }
        });

        // Pull-to-refresh and load-more both call refresh through requestNextPage, sharing the
        // loading guard.
        refreshLayout.setOnRefreshListener(this::requestNextPage);
    }

    /**
     * Drops the call while a refresh started here is still pending. Its result goes through
     * onRefreshResult, which clears the flag again.
     */
    private void requestNextPage() {
        if (loading) {
            return;
        }
        loading = true;
        viewModel.refresh(listType);
    }
}
