/*
 * Shows a dialog anchored at the bottom of the screen that lists either orders (orderType 1) or
 * refunds (any other value) in a RecyclerView. onCreate restores the settings from the arguments.
 * onCreateView then binds the views, builds the presenter and an adapter whose item providers
 * depend on orderType, and asks for page 1 through a query chosen by actionType. The presenter
 * answers through the OrderPageView callbacks: the first page shows a short preview plus a
 * check-more button, and tapping that button expands to the whole first page and turns on scroll
 * paging. The shared items list is the adapter's data, so each callback edits it and then calls
 * notifyDataSetChanged, while page and canLoadMore track paging.
 */
package cc.zenbefen.dongjia.im.orderpage;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.base.adapter.SectionedList;
import cc.zenbefen.dongjia.data.source.remote.DataRepository;
import cc.zenbefen.dongjia.data.source.remote.api.ServiceProvider;
import cc.zenbefen.dongjia.ordermanager.datamodel.ListOrderDetail;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderItems;
import cc.zenbefen.dongjia.data.network.bean.order.RefundOrder;
import cc.zenbefen.dongjia.im.orderpage.provider.HeaderProvider;
import cc.zenbefen.dongjia.im.orderpage.provider.OrderFooterProvider;
import cc.zenbefen.dongjia.im.orderpage.provider.OrderGoodsItemProvider;
import cc.zenbefen.dongjia.im.orderpage.provider.RefundGoodsItemProvider;
import cc.zenbefen.dongjia.live.homepage.adapter.itemprovider.SpacingItemDecoration;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderlist.adapter.model.OrderListFooter;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderlist.adapter.model.OrderListRow;
import cc.zenbefen.dongjia.widget.common.ErrorRefreshView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brivazo.tt.ui.callback.OrderPageCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import me.drakeet.multitype.Items;

public class OrderPageDialog extends DialogFragment implements OrderPageContract.OrderPageView {

    /**
     * Size of the collapsed preview: at most two goods or refund entries are shown before
     * expanding, and having more than two is what makes the check-more button appear.
     */
    private static final int MAX_PREVIEW_COUNT = 2;


    @Bind(R.id.list)
    RecyclerView                mRecyclerView;
    @Bind(R.id.errorRefreshLayout)
    ErrorRefreshView            errorRefreshView;
    @Bind(R.id.btn_check_more)
    View                        btnCheckoutMore;

    @Bind(R.id.icon)
    View                        iconArrow;
    @Bind(R.id.tv_close)
    View                        tvClose;
    @Bind(R.id.keyboard_space)
    View                        keyBoardSpaceView;

    @Bind(R.id.space_top)
    View                        spaceTopView;
    @Bind(R.id.title_diver)
    View                        titleDiver;

    @Bind(R.id.title_dialog)
    TextView                    titleDialog;


    private View                     rootView;
    private int keyboardHeight;
    private Items                    items;
    private SectionedList              adapter;
    private OrderPagePresenter       presenter;


    /**
     * Raw first page from onOrdersLoaded or onRefundsLoaded, holding ListOrderDetail or
     * RefundOrder objects to match orderType; expandOrderList rebuilds the full list from it.
     */
    private List                     orders;
    /**
     * Number of the last page whose data arrived; set to 1 before the first request and increased
     * only when a later page is non-empty, so the scroll listener always asks for page + 1.
     */
    private int                      page;

    private int                      orderType;              //  1 order    other refund
    private int                      actionType;             //  selects the presenter query used to load pages
    /**
     * Stays false until the user expands the list, which keeps scroll paging off while only the
     * preview is shown.
     */
    private boolean                  isLoaded;
    /**
     * Cleared while a next-page request is pending so repeated idle scroll events start only one
     * request; set again by onMoreOrdersLoaded, onMoreRefundsLoaded or onError.
     */
    private boolean                  canLoadMore = true;
    private OrderPageCallback        listener;

    private long                    targetId;


    /**
     * Values are stored in fields by setters; all but the callback are also kept in the arguments Bundle.
     */
    public static OrderPageDialog newInstance(int keyboardHeight, int type, int actionType, long targetId, OrderPageCallback callback) {

        OrderPageDialog dialog = new OrderPageDialog();
        dialog.setKeyboardHeight(keyboardHeight);
        dialog.setListener(callback);
        dialog.setOrderType(type);
        dialog.setActionType(actionType);
        dialog.setTargetId(targetId);
        Bundle args = new Bundle();
        args.putInt("keyboardHeight", keyboardHeight);
        args.putInt("orderType", type);
        args.putInt("actionType", actionType);
        args.putLong("targetId", targetId);
        dialog.setArguments(args);
        return dialog;
    }

    private void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    private void setActionType(int actionType) {
        this.actionType = actionType;
    }

    private void setOrderType(int orderType) {
        // 判断参数进行不同类型的加载
        this.orderType = orderType;
    }

    private void setListener(OrderPageCallback listener) {
        this.listener = listener;
    }


    /**
     * Click handler for check-more: switches to the expanded layout, notifies the callback, and
     * replaces the preview with every entry of the stored first page. Orders get header and footer
     * rows, while refunds are added as raw objects. Setting isLoaded here is what lets the scroll
     * listener start paging.
     */
    void expandOrderList(View v) {

        isLoaded = true;

        showExpandedViews();
        tvClose.setOnClickListener(this::onCloseClick);

        if (listener != null) {
            listener.onShow();
        }

        items.clear();
        if (orderType == 1) {
            items.addAll(buildOrderRows(orders));
        } else {
            items.addAll(orders);
        }

        adapter.notifyDataSetChanged();
    }

    void onKeyboardSpaceClick(View v) {
        dismiss();
    }

    void onSpaceTopClick(View v) {
        dismiss();
    }

    void onCloseClick(View v) {
        dismiss();
    }


    /**
     * The order matters: views must be bound before the window, adapter and listeners use them,
     * and the presenter and adapter must exist before the first load, whose result arrives through
     * the callbacks below. orderType was already restored from the arguments in onCreate.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_dialog_order_container, container, false);
        ButterKnife.bind(this, rootView);

        setupWindow();

        presenter = new OrderPagePresenter(this, DataRepository.create(ServiceProvider.getService(), null));
        setupAdapter();
        setupRecyclerView();

        bindIconArrowClick();
        bindCheckMore();
        bindListeners();
        updateTitle();
        // Both kinds start at page 1; the type decides which family of presenter queries is used.
        if (orderType == 1) {
            page = 1;
            loadOrderPage(page, targetId);
        }else {
            page = 1;
            loadRefundPage(page, targetId);
        }

        return rootView;
    }

    private void updateTitle() {
        if (orderType == 1) {
            titleDialog.setText(R.string.chat_order_title_order);
        }else {
            page = 1;
            titleDialog.setText(R.string.chat_order_title_refund);
        }
    }

    private void bindIconArrowClick() {
        iconArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }

    /**
     * spaceTopView is checked because the view fields are cleared once the view is destroyed; the
     * callback is then told the dialog is gone.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (spaceTopView != null) {
            spaceTopView.setVisibility(View.GONE);
        }

        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * Reads the arguments back over the fields, falling back to the current field values when a
     * key is absent, so a recreated fragment regains its settings. The callback is not stored in
     * the arguments and stays null after recreation.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.OrderDialog);
        Bundle args = getArguments();
        if (args != null) {
            keyboardHeight = args.getInt("keyboardHeight", keyboardHeight);
            orderType = args.getInt("orderType", orderType);
            actionType = args.getInt("actionType", actionType);
            targetId = args.getLong("targetId", targetId);
        }
    }

    /**
     * Anchors the dialog window at the bottom, stretches it to match the parent with a fully
     * transparent background, and lets a touch outside cancel it.
     */
    private void setupWindow() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams d = window.getAttributes();

        d.gravity = Gravity.BOTTOM;
        d.width = ViewGroup.LayoutParams.MATCH_PARENT;
        d.height = ViewGroup.LayoutParams.MATCH_PARENT;

        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setAttributes(d);
        window.getAttributes().windowAnimations = R.style.BottomToTopAnim;
        getDialog().setCanceledOnTouchOutside(true);
    }

    /**
     * Registers an item provider for each type the chosen mode puts into items: header rows, goods
     * items and footers for orders, or refund objects alone. The adapter is given the items list
     * itself, so later edits to that list only need a notify call.
     */
    private void setupAdapter() {
        adapter = new SectionedList();
        items = new Items();

        if (orderType == 1) {
            adapter.register(OrderListRow.class, new HeaderProvider());
            adapter.register(OrderItems.class, new OrderGoodsItemProvider(this, listener));
            adapter.register(OrderListFooter.class, new OrderFooterProvider());
        } else {
            adapter.register(RefundOrder.class, new RefundGoodsItemProvider(this, listener));
        }

        adapter.setItems(items);
    }

    private void setupRecyclerView() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        mRecyclerView.addItemDecoration(new SpacingItemDecoration());
        mRecyclerView.setAdapter(adapter);


        // Requests the next page when scrolling stops with the last adapter position visible, at
        // least one child on screen, the list expanded, and no other page request pending. For
        // example, with 8 entries the request fires on an idle state once position 7 is the last
        // visible one.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                int lastCompletelyVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
                int visibleItemCount = recyclerView.getChildCount();
                int totalItemCount = recyclerView.getAdapter().getItemCount();

                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastCompletelyVisibleItemPosition == totalItemCount - 1
                        && visibleItemCount > 0
                        && isLoaded
                        && canLoadMore) {

                    canLoadMore = false;
                    // page is advanced once the next page has arrived
                    if (orderType == 1)
                        loadOrderPage(page + 1, targetId);
                    else
                        loadRefundPage(page + 1, targetId);

                }
            }
        });
    }

    /**
     * Expanded state: the divider and close button are shown, the arrow and check-more are hidden,
     * the keyboard spacer is collapsed and the top spacer is shown, which dismisses the dialog
     * when tapped.
     */
    private void showExpandedViews() {


        titleDiver.setVisibility(View.VISIBLE);
        tvClose.setVisibility(View.VISIBLE);

        iconArrow.setVisibility(View.INVISIBLE);
        btnCheckoutMore.setVisibility(View.GONE);

        keyBoardSpaceView.setVisibility(View.GONE);
        spaceTopView.setVisibility(View.VISIBLE);
    }

    private void bindCheckMore() {
        btnCheckoutMore.setOnClickListener(this::expandOrderList);
    }

    /**
     * Sets the keyboard spacer's height to keyboardHeight and makes a tap on either spacer view
     * dismiss the dialog.
     */
    private void bindListeners() {
        RelativeLayout.LayoutParams keyBoardLayout = (RelativeLayout.LayoutParams) keyBoardSpaceView.getLayoutParams();
        keyBoardLayout.height = keyboardHeight;
        keyBoardSpaceView.setLayoutParams(keyBoardLayout);

        keyBoardSpaceView.setOnClickListener(this::onKeyboardSpaceClick);
        spaceTopView.setOnClickListener(this::onSpaceTopClick);
    }



    /**
     * First page of orders: the list is kept for expansion and the preview shows a few goods
     * items. An empty result shows the empty view instead and leaves the button's visibility
     * unchanged.
     */
    @Override
    public void onOrdersLoaded(List<ListOrderDetail> orders) {

        this.orders =orders;

        if (!StringUtils.isEmpty(orders)) {
            btnCheckoutMore.setVisibility(hasMoreOrders(orders)? View.VISIBLE : View.GONE);
            items.clear();
            items.addAll(buildPreviewRows(orders));
            adapter.notifyDataSetChanged();
            errorRefreshView.hide();
        } else {
            showEmptyView();
        }
    }

    /**
     * Counts goods items across all orders rather than the orders themselves; for orders holding 1
     * and 2 items the total of 3 exceeds 2, so check-more is shown.
     */
    private boolean hasMoreOrders(List<ListOrderDetail> orders) {
        int priview = 0;
        for (ListOrderDetail order : orders) {
            priview += order.getOrderItems().size();
        }

        return priview > MAX_PREVIEW_COUNT;
    }

    /**
     * Each refund is one entry, so the list size is the count.
     */
    private boolean hasMoreRefunds(List<RefundOrder> data) {
        return data.size() > MAX_PREVIEW_COUNT;
    }

    /**
     * Appends the page as grouped rows. page advances only for a non-empty result, but canLoadMore
     * is reset either way, so after an empty page the next scroll to the end asks for the same
     * page number again.
     */
    @Override
    public void onMoreOrdersLoaded(List<ListOrderDetail> orders) {
        if (!StringUtils.isEmpty(orders)) {
            items.addAll(buildOrderRows(orders));
            adapter.notifyDataSetChanged();
            page++;
        }
        canLoadMore = true;
    }

    /**
     * Expands each order into a header row, its goods items and a footer. Two orders with 3 and 1
     * items give 1+3+1 plus 1+1+1, eight entries. The row index counts from 0 within this batch,
     * so it restarts for every page.
     */
    private Collection<?> buildOrderRows(List<ListOrderDetail> orders) {

        List<Object> dataList = new ArrayList<>();

        for (int i = 0; i < orders.size(); i++) {
            ListOrderDetail order = orders.get(i);
            OrderListRow row = new OrderListRow();
            // When the current user is the buyer the header shows the seller, otherwise the buyer.
            if (UserManager.getInstance().getUser().getUid() == order.getBuyer().getUserId()) {
                row.setUserId(String.valueOf(order.getSeller().getUid()));
                row.setAvatar(order.getSeller().getAvatar());
                row.setName(order.getSeller().getName());
            } else {
                row.setUserId(String.valueOf(order.getBuyer().getUserId()));
                row.setAvatar(order.getBuyer().getAvatar());
                row.setName(order.getBuyer().getName());
            }

            row.setStatus(order.getOrder().getStatus());
            row.setIndex(i);

            row.setOrigin(order.getOrder().getOrigin());
            if (order.getBoard() != null) {
                row.setBoardStatus(order.getBoard().getBoardStatus());
            }

            dataList.add(row);

            List<OrderItems> items = order.getOrderItems();

            // Each goods item is stamped with its order's buyer id, order id, status and, when a
            // board exists, board status, so its provider can render it without the parent order.
            for (OrderItems item : items) {
                item.setBuyerId(order.getBuyer().getUserId());
                item.setOid(order.getOrder().getId());
                item.setStatus(order.getOrder().getStatus());
                if (order.getBoard() != null) {
                    item.setBoardStatus(order.getBoard().getBoardStatus());
                }
            }

            dataList.addAll(items);

            dataList.add(new OrderListFooter());
        }

        return dataList;
    }

    /**
     * Collects goods items only, with no headers or footers, taking at most the first two items of
     * each order. Once the list holds more than one entry it is cut to MAX_PREVIEW_COUNT and the
     * loop stops. For orders with 3 and 1 items, the first pass adds two items and the second pass
     * cuts and stops, leaving two.
     */
    private Collection<?> buildPreviewRows(List<ListOrderDetail> orders) {
        List<Object> dataList = new ArrayList<>();

        for (int i = 0; i < orders.size(); i++) {
            ListOrderDetail order = orders.get(i);
            List<OrderItems> items = order.getOrderItems();

            for (OrderItems item : items) {
                item.setBuyerId(order.getBuyer().getUserId());
                item.setOid(order.getOrder().getId());
                item.setStatus(order.getOrder().getStatus());
                if (order.getBoard() != null) {
                    item.setBoardStatus(order.getBoard().getBoardStatus());
                }
            }

            // The check runs before adding, so on the pass that stops the loop the current order's
            // items have been stamped but are not added.
            if (dataList.size() > 1) {
                dataList = dataList.subList(0, MAX_PREVIEW_COUNT);
                break;
            }

            dataList.addAll(items.subList(0, items.size() > 1 ? 2 : items.size()));
        }

        return dataList;
    }

    /**
     * actionType picks the presenter query: values 1 and 2 pass the id, 3 and 4 page without it,
     * and any other value sends no request, so no callback arrives.
     */
    private void loadOrderPage(int page, long id) {

        switch (actionType) {
            case 1 :
                presenter.loadOrders(page, id);
                break;
            case 2 :
                presenter.loadOrdersByTarget(page, id);
                break;
            case 3 :
                presenter.loadOrdersByPage(page);
                break;
            case 4 :
                presenter.loadAllOrders(page);
                break;
        }
    }

    /**
     * Same actionType mapping as loadOrderPage, applied to the refund queries.
     */
    private void loadRefundPage(int page, long id) {
        switch (actionType) {
            case 1 :
                presenter.loadRefunds(page, id);
                break;
            case 2 :
                presenter.loadRefundsByTarget(page, id);
                break;
            case 3 :
                presenter.loadRefundsByPage(page);
                break;
            case 4 :
                presenter.loadAllRefunds(page);
                break;
        }
    }


    /**
     * Re-enables paging so a failed next-page request can be retried by scrolling to the end
     * again; nothing else is shown.
     */
    @Override
    public void onError(String reason) {
        canLoadMore = true;
    }


    /**
     * In this mode the shared orders field holds refunds. The preview shows the first min(size, 2)
     * refunds; for 5 refunds two are shown and check-more appears.
     */
    @Override
    public void onRefundsLoaded(List<RefundOrder> data) {
        orders = data;
        if (!StringUtils.isEmpty(data)) {
            btnCheckoutMore.setVisibility(hasMoreRefunds(data)? View.VISIBLE : View.GONE);
            items.clear();
            items.addAll(data.subList(0, data.size() > MAX_PREVIEW_COUNT ? MAX_PREVIEW_COUNT : data.size()));
            adapter.notifyDataSetChanged();
            errorRefreshView.hide();
        }else {
            showEmptyView();
        }
    }

    /**
     * Refunds are appended as they are, with the same page and canLoadMore handling as
     * onMoreOrdersLoaded.
     */
    @Override
    public void onMoreRefundsLoaded(List<RefundOrder> data) {
        if (!StringUtils.isEmpty(data)) {
            items.addAll(data);
            adapter.notifyDataSetChanged();
            page++;
        }
        canLoadMore = true;
    }

    /**
     * Unlike the empty branch of the first-page callbacks, this also hides check-more.
     */
    @Override
    public void onEmpty() {
        showEmptyView();
        btnCheckoutMore.setVisibility(View.GONE);
    }

    private void showEmptyView() {
        errorRefreshView.showEmpty(new String[]{"暂无数据"});
    }

    @Override
    public void onFailure(Object data) {

    }

    /**
     * The null check skips unbinding when onCreateView never produced a view; unbinding sets every
     * bound view field to null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView != null) {
            ButterKnife.unbind(this);
        }
    }

    private void setKeyboardHeight(int keyboardHeight) {
        this.keyboardHeight = keyboardHeight;
    }
}
