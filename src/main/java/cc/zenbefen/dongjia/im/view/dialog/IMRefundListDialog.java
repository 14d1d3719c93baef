/*
 * Shows a bottom sheet of refund entries and hands the tapped one back as a card. The caller
 * supplies a RefundDataSource through newInstance. onCreate observes that source's refresh and
 * load-more LiveData and calls refresh, and a non-empty first page at once triggers loadMore.
 * Later pages are requested whenever LoadMoreHelper2 calls loadMore, and the two handlers merge
 * each result into RefundListAdapter. A row tap reads the OrderInfo at that position and passes a
 * CardSource built from it to the listener.
 */
package cc.zenbefen.dongjia.im.view.dialog;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.im.datamodel.CardSource;
import cc.zenbefen.dongjia.im.datamodel.OrderInfo;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

public class IMRefundListDialog extends BottomSheetDialogFragment {

    /**
     * Optional; while it is null, row taps do nothing.
     */
    private OrderDialogCallback listener;
    private RefundDataSource dataSource;

    private RefundListAdapter refundListAdapter;
    private LoadMoreHelper2 loadMoreAdapter;
    private RecyclerView recyclerView;

    /**
     * The data source is kept only in a field, not in the arguments. onCreate needs it set through
     * this method; a dialog the system recreates has none and closes.
     */
    public static IMRefundListDialog newInstance(RefundDataSource dataSource) {
        IMRefundListDialog instance = new IMRefundListDialog();
        instance.dataSource = dataSource;

        return instance;
    }

    /**
     * Returns this for chaining. Like the data source, it is held only in a field.
     */
    public IMRefundListDialog setListener(OrderDialogCallback listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.Base_Dialog_Bottom);

        // The adapter is created before the null check, so it is non-null for onCreateView
        // whichever branch runs.
        refundListAdapter = new RefundListAdapter();
        if (dataSource == null) {
            dismissAllowingStateLoss();
            return;
        }
        // With the fragment as lifecycle owner, results arrive only after it is started. By then
        // onCreateView has set loadMoreAdapter, which both handlers call.
        dataSource.getRefreshLiveData().observe(this, this::handleRefreshResult);
        dataSource.getLoadMoreLiveData().observe(this, this::handleLoadMoreResult);

        // Starts paging from the first page; RefundDataSourceImpl, for one, resets its counter to
        // 1 here.
        dataSource.refresh();
    }

    private void handleRefreshResult(Result2<List<OrderInfo>> result2) {
        if (result2.success) {
            // setItems copies the list, so later pages are appended to the adapter's own copy.
            refundListAdapter.setItems(result2.data);
            loadMoreAdapter.finishLoad(true);

            if (EmptyUtils.isNotEmpty(result2.data)) {
                // A non-empty first page asks for the next page at once. An empty first page stops
                // here.
                dataSource.loadMore();
            }
        } else {
            // On failure the previous items stay in place.
            loadMoreAdapter.onDataChanged();
        }

        refundListAdapter.notifyDataSetChanged();
    }

    private void handleLoadMoreResult(Result2<List<OrderInfo>> result2) {
        if (result2.success) {
            refundListAdapter.getItems().addAll(result2.data);
            // Passes true when the returned page is empty by EmptyUtils.isEmpty3, and false
            // otherwise.
            loadMoreAdapter.finishLoad(EmptyUtils.isEmpty3(result2.data));
        } else {
            // On failure, false is passed so that the next page can still be requested.
            loadMoreAdapter.finishLoad(false);
        }

        refundListAdapter.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.im_fragment_dialog_refund_list, container, false);
        view.findViewById(R.id.btnClose).setOnClickListener(this::onCloseClick);

        recyclerView = view.findViewById(R.id.recycleView);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 12dp gap, converted to pixels, below each row.
                outRect.bottom = DensityUtils.dpToPx(12);
            }
        });
        // Needs refundListAdapter, which onCreate creates before any early return.
        loadMoreAdapter = LoadMoreHelper2.create(recyclerView, new LinearLayoutManager(inflater.getContext()), refundListAdapter);
        loadMoreAdapter.setLoadingText("暂无数据");
        loadMoreAdapter.setErrorText("没有更多");
        loadMoreAdapter.setOnPageLoadListener(this::loadMore);

        refundListAdapter.setItemClickListener(this::onRefundItemClick);

        return view;
    }

    private void onCloseClick(View view) {
        this.dismiss();
    }

    /**
     * The page argument is ignored; the data source keeps its own page counter.
     */
    private void loadMore(int page) {
        dataSource.loadMore();
    }

    private void onRefundItemClick(RefundListAdapter refundListAdapter, int position) {
        if (listener != null) {
            // The position is the one captured when the row was bound, and it indexes the
            // adapter's current list.
            OrderInfo orderInfo = refundListAdapter.getItems().get(position);
            listener.onOrderDialogClickListener(this,
                    CardSource.create(orderInfo.getItemTitle(), orderInfo.getItemCover(), orderInfo.getRefundId(), orderInfo.getBuyerId(), orderInfo.getRefundAmount(), orderInfo.getQuantity(), orderInfo.getRefundAmount()));
        }
    }

}
