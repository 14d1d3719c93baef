/*
 * Shows a bottom sheet of one user's orders and hands a tapped goods line back as a card.
 * newInstance stores a menu type and a target uid in the arguments. onCreate reads them, sets the
 * adapter's order type and asks OrderDetailViewModel for the first page. That page and each later
 * one arrive through two LiveData observers. A successful non-empty first page at once requests
 * the next one, and further pages are requested when LoadMoreHelper2 calls loadMore. A tap on a
 * goods row inside an order reaches onOrderItemClick, which builds a CardSource and passes it with
 * this dialog to the listener.
 */
package cc.zenbefen.dongjia.im.view.dialog;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.im.datamodel.CardSource;
import cc.zenbefen.dongjia.im.datamodel.IMOrderDetail;
import cc.zenbefen.dongjia.im.datamodel.IMOrderItems;
import cc.zenbefen.dongjia.im.viewmodel.OrderDetailViewModel;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

public class IMOrderListDialog extends BottomSheetDialogFragment {

    private static final String KEY_MENU_TYPE = "menuType";
    private static final String KEY_TARGET_UID = "targetUid";

    /**
     * Optional; while it is null, taps on goods rows do nothing.
     */
    private OrderDialogClickListener listener;

    private OrderListAdapter orderListAdapter;
    /**
     * Set in onCreateView, so it stays null until the view exists, yet both LiveData handlers call
     * it.
     */
    private LoadMoreHelper2 loadMoreAdapter;
    private RecyclerView recyclerView;
    private OrderDetailViewModel viewModel;

    public static IMOrderListDialog newInstance(int menuType, long targetUid) {
        Bundle args = new Bundle();
        args.putInt(KEY_MENU_TYPE, menuType);
        args.putLong(KEY_TARGET_UID, targetUid);

        IMOrderListDialog instance = new IMOrderListDialog();
        instance.setArguments(args);

        return instance;
    }

    /**
     * Returns this so it can be chained after newInstance. The listener is a plain field and is
     * not put in the arguments, so an instance the system recreates has none until it is set
     * again.
     */
    public IMOrderListDialog setListener(OrderDialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.Base_Dialog_Bottom);
        // ViewModelProvider(this) scopes the view model to this fragment rather than to its
        // activity.
        viewModel = new ViewModelProvider(this).get(OrderDetailViewModel.class);
        orderListAdapter = new OrderListAdapter();

        // The fragment itself is the lifecycle owner, so values reach the handlers only once it is
        // started. That happens after onCreateView has set loadMoreAdapter, which both handlers
        // use.
        viewModel.getFirstPage().observe(this, this::handleRefreshResult);
        viewModel.getNextPage().observe(this, this::handleLoadMoreResult);

        if (getArguments() != null) {
            // Missing keys read as -1, which the check below rejects. In that case nothing is
            // requested and the sheet stays empty.
            int menuType = getArguments().getInt(KEY_MENU_TYPE, -1);
            long targetUid = getArguments().getLong(KEY_TARGET_UID, -1);
            if (menuType < 0 || targetUid < 0) {
                return;
            }

            // OrderListAdapter uses this value to choose between buyer and seller rows; type 4
            // shows the buyer.
            orderListAdapter.setOrderType(menuType);
            viewModel.loadFirstPage(menuType, targetUid);
        }
    }

    /**
     * On success it replaces the list with the first page. setItems copies the data into the
     * adapter's own list, and later pages are appended to that copy.
     */
    private void handleRefreshResult(Result2<List<IMOrderDetail>> result2) {
        if (result2.success) {
            orderListAdapter.setItems(result2.data);
            loadMoreAdapter.finishLoad(true);

            if (EmptyUtils.isNotEmpty(result2.data)) {
                // A non-empty first page triggers the second page straight away, without waiting
                // for a scroll. An empty first page requests nothing more.
                viewModel.loadNextPage();
            }
        } else {
            // On failure the adapter keeps whatever items it already had, and only the helper is
            // told that the data changed.
            loadMoreAdapter.onDataChanged();
        }

        orderListAdapter.notifyDataSetChanged();
    }

    private void handleLoadMoreResult(Result2<List<IMOrderDetail>> result2) {
        if (result2.success) {
            // This appends to the adapter's copy made in setItems, not to the list inside the
            // LiveData result.
            orderListAdapter.getItems().addAll(result2.data);
            // Passes true when EmptyUtils.isEmpty3 finds the returned page empty, and false
            // otherwise.
            loadMoreAdapter.finishLoad(EmptyUtils.isEmpty3(result2.data));
        } else {
            // On failure, false is passed so that the next page can still be requested.
            loadMoreAdapter.finishLoad(false);
        }

        orderListAdapter.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.im_fragment_dialog_order_list, container, false);
        view.findViewById(R.id.btnClose).setOnClickListener(this::onCloseClick);

        recyclerView = view.findViewById(R.id.recycleView);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 12dp gap, converted to pixels, under every row.
                outRect.bottom = DensityUtils.dpToPx(12);
            }
        });
        // Wires the list, a vertical linear layout manager and the adapter together.
        // orderListAdapter already exists here because onCreate created it.
        loadMoreAdapter = LoadMoreHelper2.create(recyclerView, new LinearLayoutManager(inflater.getContext()), orderListAdapter);
        loadMoreAdapter.setLoadingText("暂无数据");
        loadMoreAdapter.setErrorText("没有更多");
        loadMoreAdapter.setOnPageLoadListener(this::loadMore);

        orderListAdapter.setOnOrderItemClickListener(this::onOrderItemClick);

        return view;
    }

    private void onCloseClick(View view) {
        this.dismiss();
    }

    /**
     * The page number from the helper is ignored; which page comes next is left to the view model.
     */
    private void loadMore(int page) {
        viewModel.loadNextPage();
    }

    private void onOrderItemClick(IMOrderDetail orderDetail, IMOrderItems orderItems) {
        if (listener != null) {
            // The card takes title, sku name, cover, order id and buyer id, then getRealpay()
            // divided by getQuantity(), then the quantity. For example, 3000 with quantity 3 gives
            // 1000.
            listener.onOrderDialogClickListener(this,
                    CardSource.create(orderItems.getTitle(), orderItems.getSkuName(), orderItems.getGoodsCover(), orderDetail.getOrderId(), orderDetail.getBuyerId(), orderItems.getRealpay() / orderItems.getQuantity(), orderItems.getQuantity()));
        }
    }

}
