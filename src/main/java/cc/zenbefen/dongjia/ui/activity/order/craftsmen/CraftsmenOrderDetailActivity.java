/*
 * Shows the detail of one order, fetched by the id in the intent: status text, a list of time
 * lines, action buttons, buyer name and comment, goods, postal address and an editable note.
 * onCreate binds views, builds the holder objects, registers an order status receiver and starts
 * sync. sync fetches the order; board sale orders also query board info to set the order's board
 * status before showOrder renders. showOrder rebuilds the time lines, then showStatus picks a
 * method by status code that adds lines, sets the status text, hint and statusColor, and fills
 * buttonBar slots whose clicks go to OrderActions. The note is saved when its field loses focus,
 * on pause, and before the price and delay dialogs.
 */
package cc.zenbefen.dongjia.ui.activity.order.craftsmen;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.Utils.PriceUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.base.util.DateUtils2;
import cc.zenbefen.dongjia.http.subscriber.SimpleSubscriber;
import cc.zenbefen.dongjia.model.BoardInfo;
import cc.zenbefen.dongjia.model.Order;
import cc.zenbefen.dongjia.model.utils.OrderHelper;
import cc.zenbefen.dongjia.network.OrderApi;
import cc.zenbefen.dongjia.network.requester.AddressRequester;
import cc.zenbefen.dongjia.network.response.BaseResponse;
import cc.zenbefen.dongjia.network.response.OrderDetailResponse;
import cc.zenbefen.dongjia.network.rx.transformer.RxBoardInfoTransformer;
import cc.zenbefen.dongjia.network.rx.transformer.RxResultTransformer;
import cc.zenbefen.dongjia.receiver.OrderStatusReceiver;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.ui.activity.shop.PlatformChargeDetailActivity;
import cc.zenbefen.dongjia.widget.MenuDialog;
import cc.zenbefen.dongjia.widget.holder.ActionBar;
import cc.zenbefen.dongjia.widget.holder.GoodsListView;
import cc.zenbefen.dongjia.widget.holder.PostalView;
import cc.zenbefen.dongjia.widget.holder.TitleBar;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class CraftsmenOrderDetailActivity extends BaseActivity {
    /**
     * Intent extra key for the order id that sync passes to getOrderDetail and the service rate
     * screen receives.
     */
    public static final String EXTRA_OID = "oid";
    /**
     * Passed unchanged to OrderActions.showSendDialog.
     */
    private static final int DEFAULT_STATE = 1;
    TitleBar titleBar;
    @Bind(R.id.title_layout)
    View mTitleLayout;
    @Bind(R.id.layout_status)
    View layoutStatus;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.layout_sub_status_container)
    LinearLayout layoutSubStatusContainer;
    @Bind(R.id.iv_expand)
    ImageView ivExpand;
    @Bind(R.id.layout_goods_item)
    View layoutGoodItems;
    @Bind(R.id.edit_note)
    EditText editNote;
    @Bind(R.id.layout_postal)
    View layoutPostal;
    @Bind(R.id.layout_buttons)
    View layoutButtons;
    @Bind(R.id.tv_hint)
    TextView tvHint;
    @Bind(R.id.tv_username_buyer)
    TextView tvUserNameBuyer;
    @Bind(R.id.tv_user_comment)
    TextView tvUserComment;
    @Bind(R.id.iv_otype)
    View ivOtype;
    @Bind(R.id.scrollview)
    View scrollView;
    ActionBar buttonBar;
    GoodsListView goodsView;
    PostalView postalView;
    /**
     * Whether the time lines after the second are shown; kept across re-renders so a sync does not
     * collapse an expanded list.
     */
    boolean expanded = false;
    /**
     * Background of the status area; the status methods reassign it and showOrder applies it only
     * after showStatus, so the last assignment wins.
     */
    int statusColor = COLOR_GRAY;
    static final int COLOR_GOLD = Color.parseColor("#FFC6B37F");
    static final int COLOR_GRAY = Color.parseColor("#FF999999");
    static final int COLOR_PINK = Color.parseColor("#FFD2A0A0");
    /**
     * Latest order from sync, null until the first successful detail response; saveNote checks for
     * that, and updateBoardStatus writes board status into it in place.
     */
    private Order order;
    private BoardInfo boardInfo;
    private OrderActions orderActions;
    private String orderId;
    private OrderStatusReceiver orderReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null when the extra is missing, and sync is still called with
        // that value.
        orderId = getIntent().getStringExtra(EXTRA_OID);
        setContentView(R.layout.activity_craftsmen_order_detail);
        bindViews();

        // The title bar and the three holders wrap bound views, so they must be created after
        // binding.
        initTitleBar();
        buttonBar = new ActionBar(layoutButtons);
        goodsView = new GoodsListView(layoutGoodItems);
        postalView = new PostalView(layoutPostal);
        // Long press on the address offers to copy it; returning true consumes the press so no
        // click follows.
        layoutPostal.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showPostalMenu();
                return true;
            }
        });
        // Returning false lets the scroll view keep scrolling; handleTouch only acts on
        // ACTION_DOWN.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                handleTouch(motionEvent);
                return false;
            }
        });

        orderActions = new OrderActions();
        // On a new instance the field is null, so one receiver is created and registered here and
        // released in onDestroy.
        if (orderReceiver == null) {
            orderReceiver = new OrderStatusReceiver() {
                @Override
                public void onOrderUpdated(Order order) {
                    // Any order update refetches this screen's order by orderId; the broadcast
                    // order itself is not used.
                    sync();
                }

                @Override
                public void onOrderClosed(Order order) {
                    finish();
                }

                @Override
                public void onMessage(String message, int messageId) {

                }
            };
            orderReceiver.register(this);
        }

        // Starts the first load; sync's callbacks end it with refreshSuccess or refreshFailed.
        doRefresh();
        sync();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches outside the scroll view also drop note focus and hide the keyboard.
        handleTouch(ev);
        return super.onTouchEvent(ev);
    }

    /**
     * On ACTION_DOWN, clearing focus fires the listener from setupNoteSaving, which saves the
     * note, and then hideSoftware is called. Other actions do nothing.
     */
    public void handleTouch(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (editNote.hasFocus()) {
                editNote.clearFocus();
            }
            hideSoftware();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the note each time the screen leaves the foreground, so edits survive without a
        // focus change.
        saveNote();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (orderReceiver != null) {
            orderReceiver.unregister(this);
            orderReceiver = null;
        }
    }

    /**
     * Does nothing before an order has loaded, since the save needs the order's oid.
     */
    public void saveNote() {
        if (order != null) {
            String notes = editNote.getText().toString();
            saveOrderNote(order, notes);
        }
    }

    @Override
    public void sync() {
        new AddressRequester(this)
                .getOrderDetail(orderId, new retrofit.Callback<OrderDetailResponse>() {
                    @Override
                    public void success(OrderDetailResponse resp, Response response) {
                        handleResponse(resp, response);
                    }

                    public void handleResponse(OrderDetailResponse resp, Response response) {
                        if (isFinishing()) return;
                        if (resp.code == 0 && !StringUtils.isEmpty(resp.res)) {
                            if (StringUtils.isEmpty(resp.res)) {
                                finishWithToast(R.string.od_notice_delete);
                            } else {
                                order = resp.res.get(0);
                                if (OrderHelper.isDeleted(order)) {
                                    finishWithToast(R.string.od_notice_delete);
                                } else {
                                    // Board sale orders render only after loadBoardInfo, so
                                    // showStatus sees their board status.
                                    if (order.getItem().getSaletype() == Order.SaleType.BOARD.get()) {
                                        loadBoardInfo(order.getOid());
                                    } else {
                                        refreshSuccess();
                                        showOrder(order);
                                    }
                                }
                            }
                        } else {
                            refreshFailed(R.string.loading_failure);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (isFinishing()) return;
                        refreshFailed(R.string.loading_failure);
                    }
                });
    }

    protected void finishWithToast(int resId) {
        showShortToast(resId);
        finish();
    }

    private void initTitleBar() {
        titleBar = new TitleBar(mTitleLayout)
                .setTitle(getString(R.string.title_activity_craftsmen_order_detail))
                .setOnBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @OnClick(R.id.btn_service_rate_detail)
    public void toServiceRateDetail() {
        ActivityRouter.from(this)
                .putExtra("ooid", orderId)
                .to(PlatformChargeDetailActivity.class)
                .start();
    }

    /**
     * Rebuilds the whole view from the given order and runs again on every sync and price change.
     * The order id line is added first, so it is always among the two lines updateExpandState
     * never hides, and its long press offers to copy the id.
     */
    public void showOrder(final Order order) {
        clearSubStatusViews();
        addSubStatusHint(getString(R.string.text_craftsmen_status_orderid, order.getOid())).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showOrderIdMenu();
                return true;
            }
        });
        // Old buttons are dropped before showStatus fills the slots for the current state.
        buttonBar.clear();

        tvUserNameBuyer.setText(getString(R.string.text_craftsmen_order_buyer_name, order.getUsername()));
        tvUserComment.setText(getString(R.string.text_craftsmen_order_comment, order.getComment()));
        ivOtype.setVisibility(order.isWebOrder() ? View.VISIBLE : View.GONE);

        goodsView.bindOrder(order);
        goodsView.bindItems(order);
        postalView.bindPostal(order.getPostal());

        editNote.setText(PriceUtils.nullToEmpty(order.getNotes()));
        // The focus listener captures this order, so a later focus loss saves the note to it.
        setupNoteSaving(order);

        // showStatus sets statusColor and adds time lines, so the expand state and the color are
        // applied after it.
        showStatus(order);
        updateExpandState(expanded);
        ivExpand.setRotation(expanded ? 0 : 90);
        layoutStatus.setBackgroundColor(statusColor);
    }

    /**
     * Queries board info for this order id. On success the result sets the board status, the order
     * renders, the board is bound to the goods view when present, and refresh ends. On error the
     * order renders with the board status it already had.
     */
    private void loadBoardInfo(String oid) {
        new AddressRequester(this)
                .queryBoard(null, null, oid, null)
                .transform(new RxBoardInfoTransformer())
                .transform(new RxResultTransformer())
                .subscribe(new SimpleSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The cast relies on the two transformers emitting BoardInfo.
                        handleBoardInfo((BoardInfo) o);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showOrder(order);
                        refreshSuccess();
                    }

                    public void handleBoardInfo(BoardInfo info) {
                        boardInfo = info;
                        updateBoardStatus(boardInfo);
                        showOrder(order);
                        // A null result has already set the board status to FAILURE and has no
                        // board to bind.
                        if (info != null) {
                            goodsView.bindBoard(info.getBoard());
                        }
                        refreshSuccess();
                    }
                });

    }

    /**
     * Maps board info to the order's board status: null gives FAILURE, a BOARDED order gives
     * SUCCESS, otherwise a FINISH flag gives FAILURE, and anything else OPEN. BOARDED is checked
     * first, so an order that is both finished and boarded counts as SUCCESS. Needs order to be
     * non-null.
     */
    private void updateBoardStatus(BoardInfo info) {
        if (info == null) {
            order.setBoardstatus(Order.BoardStatus.FAILURE.get());
            return;
        }
        if (info.getOrder().getStatus() == BoardInfo.BoardFinishStatus.BOARDED.get()) {
            order.setBoardstatus(Order.BoardStatus.SUCCESS.get());
        } else if (info.getOrder().getOrderFinish() == BoardInfo.BoardStatus.FINISH.get()) {
            order.setBoardstatus(Order.BoardStatus.FAILURE.get());
        } else {
            order.setBoardstatus(Order.BoardStatus.OPEN.get());
        }
    }

    /**
     * Resets hint, color and buttons, then dispatches: status 1 to showUnpaid, 0 to showCancelled,
     * 2 to showPaymentPending, 3 to showWaitDelivery, 4 to showShipped, 5 to showCompleted, 6 to
     * showFinished. Any other code leaves pink, no hint, no buttons and the previous status text.
     */
    private void showStatus(Order order) {
        showHint("");
        statusColor = COLOR_PINK;
        buttonBar.clear();
        if (order.getStatus() == 1) {
            showUnpaid(order);
        } else if (order.getStatus() == 0) {
            showCancelled(order);
        } else if (order.getStatus() == 2) {
            showPaymentPending(order);
        } else if (order.getStatus() == 3) {
            showWaitDelivery(order);
        } else if (order.getStatus() == 4) {
            showShipped(order);
        } else if (order.getStatus() == 5) {
            showCompleted(order);
        } else if (order.getStatus() == 6) {
            showFinished(order);
        }
    }

    private void showUnpaid(Order order) {
        statusColor = COLOR_PINK;
        showCreateTime(order);
        // Only NORMAL sale items get the modify price button.
        if (order.getItem().getSaletype() == Order.SaleType.NORMAL.get()) {
            addModifyPriceButton(buttonBar.rightButton);
        }
        tvStatus.setText(R.string.text_status_craftsmen_wait_pay);
    }

    private void showCancelled(Order order) {
        statusColor = COLOR_GRAY;
        showCreateTime(order);
        showCancelTime(order);
        tvStatus.setText(R.string.order_item_status_cancled);
        addDeleteOrderButton(buttonBar.rightButton);
    }

    private void showPaymentPending(Order order) {
        showCreateTime(order);
        tvStatus.setText(R.string.text_status_craftsmen_wait_pay);
        // NORMAL sale items get a modify price button whose click only shows a toast that the
        // price can't be changed.
        if (order.getItem().getSaletype() == Order.SaleType.NORMAL.get()) {
            addUnmodifiableButton(buttonBar.rightButton);
        }
        // Runs last, so for board orders its text and right button replace those set above.
        showBoardStatus(order);
    }

    /**
     * Builds the view for status 3 in stages: a default text and countdown hint, an override for
     * NORMAL items of type 2, a branch on refund state, and finally showBoardStatus, whose later
     * writes win.
     */
    private void showWaitDelivery(Order order) {
        showCreateTime(order);
        tvStatus.setText(R.string.text_status_craftsmen_wait_deliverd);
        showHint(getString(R.string.text_hint_craftsmen_status_payd, DateUtils2.formatElapsed(this, order.left)));

        if (order.getItem().getSaletype() == Order.SaleType.NORMAL.get() && order.getItem().getType() == 2) {
            tvStatus.setText(R.string.text_status_craftsmen_wait_deliverd_custom);
            showHint("");
        }
        if (order.getRefund() == Order.RefundStatus.REFUND_STATUS_IDLE.get()) {
            addSendGoodsButton(buttonBar.rightButton);
            showPayTime(order);
            // Zero or less means the time is up: the hint shows the overdue time by negating left,
            // so left of -3600 is formatted as 3600.
            if (order.getLeft() <= 0) {
                if (order.getItem().getSaletype() == Order.SaleType.NORMAL.get() && order.getItem().getType() == 2) {
                    tvStatus.setText(R.string.text_status_craftsmen_wait_deliverd_custom);
                    showHint("");
                } else {
                    showHint(getString(R.string.text_hint_craftsmen_status_wait_delivered_timeout, DateUtils2.formatElapsed(this, -order.getLeft())));
                    tvStatus.setText(R.string.text_status_craftsmen_wait_confirm_timeout);
                }
            }
        } else if (order.getRefund() == Order.RefundStatus.REFUND_STATUS_APPLYING.get()) {
            showPayTime(order);
            addRefundHandleButton(buttonBar.rightButton);
            tvStatus.setText(R.string.text_status_craftsmen_refund_wait_deliver);
            showHint(getString(R.string.text_hint_craftsmen_wait_confitm_refund_delivered, DateUtils2.formatElapsed(this, order.refund_left)));
        } else if (order.getRefund() == Order.RefundStatus.REFUND_STATUS_SUCCESS_MONEY_REACHED.get()
                || order.getRefund() == Order.RefundStatus.REFUND_STATUS_CONFIRMED.get()) {
            addRefundedButton(buttonBar.rightButton);
            tvStatus.setText(R.string.order_item_status_refund_success);
            statusColor = COLOR_GRAY;
            showPayTime(order);
            showRefundTime(order);
            showHint("");
        } else if (order.getRefund() == Order.RefundStatus.REFUND_STATUS_FAILURE.get()) {
            showPayTime(order);
            addRefuseRefundButton(buttonBar.centerButton);
            addSendGoodsButton(buttonBar.rightButton);
            tvStatus.setText(R.string.refund_result_goods_status_failure_unship);
            if (order.getLeft() <= 0) {
                showHint(getString(R.string.text_hint_craftsmen_status_wait_delivered_timeout, DateUtils2.formatElapsed(this, -order.getLeft())));
                tvStatus.setText(R.string.text_status_craftsmen_wait_confirm_refuse_refund_timeout);
            }
        }
        showBoardStatus(order);
    }

    /**
     * Applies board state on top of the status view. OPEN shows the group text with an empty right
     * button; FAILURE shows the cancel time, a delete button and the failure text in gray. For any
     * other board status, only a refund that reached the money turns gray and adds the refund time
     * outside status 3.
     */
    private void showBoardStatus(Order order) {
        if (order.getBoardstatus() == Order.BoardStatus.OPEN.get()) {
            // Status 3 orders have already listed the pay time in showWaitDelivery.
            if (order.getStatus() != 3) {
                showPayTime(order);
            }
            tvStatus.setText(R.string.order_details_status_un_group);
            showHint("");
            addGroupButton(buttonBar.rightButton);
        } else if (order.getBoardstatus() == Order.BoardStatus.FAILURE.get()) {
            statusColor = COLOR_GRAY;
            showCancelTime(order);
            addDeleteOrderButton(buttonBar.rightButton);
            tvStatus.setText(R.string.my_order_status_failed_group);
            showHint("");
        } else if (order.getRefund() == Order.RefundStatus.REFUND_STATUS_SUCCESS_MONEY_REACHED.get()) {
            statusColor = COLOR_GRAY;
            // Status 3 orders have already listed the refund time in showWaitDelivery.
            if (order.getStatus() != 3) {
                showRefundTime(order);
            }
        }
    }

    // Shows the button with no text and no click action while the group is still open
    private void addGroupButton(ActionBar.ButtonBuilder optionButton) {
        optionButton.setText(null)
                .setOnClickListener(null)
                .show();
    }

    /**
     * Status 4 adds create, pay and send times and a countdown hint, then places buttons by refund
     * state; a second refund check below sets the hint again, so it replaces the first one.
     */
    private void showShipped(Order order) {
        showCreateTime(order);
        showPayTime(order);
        showSendTime(order);
        showHint(getString(R.string.text_hint_craftsmen_refund_good_status_wait_conform, DateUtils2.formatElapsed(this, order.left)));
        if (order.getRefund() == Order.RefundStatus.REFUND_STATUS_IDLE.get()) {
            addDelayPostalButton(buttonBar.centerButton);
            addCheckPostalButton(buttonBar.rightButton);
            tvStatus.setText(R.string.order_item_status_shipped);
        } else if (order.getRefund() == Order.RefundStatus.REFUND_STATUS_FAILURE.get()
                || order.getRefund() == Order.RefundStatus.REFUND_GOODS_STATUS_REFUSE_APPLY.get()) {
            addDelayPostalButton(buttonBar.leftButton);
            addRefuseRefundButton(buttonBar.rightButton);
            addCheckPostalButton(buttonBar.centerButton);
            tvStatus.setText(R.string.order_item_status_shipped);
        } else if (order.getRefund() == Order.RefundStatus.REFUND_STATUS_CONFIRMED.get()
                || order.getRefund() == Order.RefundStatus.REFUND_GOODS_STATUS_CONFIRMED.get()
                || order.getRefund() == Order.RefundStatus.REFUND_STATUS_SUCCESS_MONEY_REACHED.get()
                || order.getRefund() == Order.RefundStatus.REFUND_GOODS_SUCCESS_MONEY_REACHED.get()) {
            addCheckPostalButton(buttonBar.centerButton);
            addRefundedButton(buttonBar.rightButton);
            showRefundTime(order);
            statusColor = COLOR_GRAY;
            tvStatus.setText(R.string.order_item_status_refund_success);
            showHint("");
        } else {
            addDelayPostalButton(buttonBar.leftButton);
            addCheckPostalButton(buttonBar.centerButton);
            addRefundHandleButton(buttonBar.rightButton);
            if (order.getRefund()==Order.RefundStatus.REFUND_GOODS_STATUS_APPLYING.get()) {
                tvStatus.setText(R.string.text_status_craftsmen_refund_goods);
            } else if (order.getRefund() == Order.RefundStatus.REFUND_GOODS_STATUS_AGREE_APPLY.get()) {
                tvStatus.setText(R.string.text_status_craftsmen_wait_return_goods);
            } else if (order.getRefund()==Order.RefundStatus.REFUND_STATUS_APPLYING.get()) {
                tvStatus.setText(R.string.text_status_craftsmen_refund_wait_confirm);
            } else if (order.getRefund() == Order.RefundStatus.REFUND_GOODS_STATUS_DELIVERED.get()) {
                tvStatus.setText(R.string.text_status_craftsmen_wait_confirm_goods_returning);
            }
        }


        // In the applying states, a refund_left of zero or less switches to a timeout hint that
        // carries no time.
        if (order.getRefund() == Order.RefundStatus.REFUND_STATUS_APPLYING.get()) {
            showHint(getString(R.string.text_hint_craftsmen_wait_confitm_refund_delivered, DateUtils2.formatElapsed(this, order.refund_left)));
            if (order.getRefund_left() <= 0) {
                showHint(getString(R.string.text_hint_craftsmen_wait_confirm_refund_timeout));
            }
        } else if (order.getRefund()== Order.RefundStatus.REFUND_GOODS_STATUS_APPLYING.get()) {
            showHint(getString(R.string.text_hint_craftsmen_refund_good_status_payd, DateUtils2.formatElapsed(this, order.refund_left)));
            if (order.getRefund_left() <= 0) {
                showHint(getString(R.string.refund_result_hint_goods_status_applying_return_timeout));
            }
        } else if (order.getRefund() == Order.RefundStatus.REFUND_GOODS_STATUS_DELIVERED.get()) {
            showHint(getString(R.string.text_hint_craftsmen_wait_confitm_refund_goods_delivered, DateUtils2.formatElapsed(this, order.refund_left)));
        } else if (order.getRefund() == Order.RefundStatus.REFUND_GOODS_STATUS_AGREE_APPLY.get()) {
            showHint(getString(R.string.text_hint_craftsmen_wait_confitm_refund_wait_deliver, DateUtils2.formatElapsed(this, order.refund_left)));
        }
    }

    /**
     * Status 5 shows the full time list in gold with a fixed hint. With any refund state other
     * than idle, check postal moves to the center and refuse refund takes the right slot.
     */
    private void showCompleted(Order order) {
        statusColor = COLOR_GOLD;
        showCreateTime(order);
        showPayTime(order);
        showSendTime(order);
        showReceiveTime(order);
        tvStatus.setText(R.string.order_item_status_success);
        showHint(getString(R.string.text_hint_craftsmen_ask_for_rate));
        if (order.getRefund() == Order.RefundStatus.REFUND_STATUS_IDLE.get()) {
            addCheckPostalButton(buttonBar.rightButton);
        } else {
            addCheckPostalButton(buttonBar.centerButton);
            addRefuseRefundButton(buttonBar.rightButton);
        }
    }

    /**
     * Same as showCompleted but without the hint, which stays hidden after the reset in
     * showStatus.
     */
    private void showFinished(Order order) {
        statusColor = COLOR_GOLD;
        showCreateTime(order);
        showPayTime(order);
        showSendTime(order);
        showReceiveTime(order);
        tvStatus.setText(R.string.order_item_status_success);
        if (order.getRefund() == Order.RefundStatus.REFUND_STATUS_IDLE.get()) {
            addCheckPostalButton(buttonBar.rightButton);
        } else {
            addCheckPostalButton(buttonBar.centerButton);
            addRefuseRefundButton(buttonBar.rightButton);
        }
    }

    /**
     * Copies the oid of the order field as read at click time, so the latest synced order is used.
     */
    private void showOrderIdMenu() {
        new MenuDialog(this)
                .addItem(R.string.menu_copy, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PriceUtils.copy(view.getContext(), order.getOid());
                        ToastUtils.show(view.getContext(), getString(R.string.toast_order_id_copied));
                    }
                })
                .build()
                .show();
    }

    /**
     * Offers the menu only when a postal address exists; the copy puts name, mobile and address on
     * three lines.
     */
    private void showPostalMenu() {
        if (order.postal != null) {
            new MenuDialog(this)
                    .addItem(R.string.menu_copy, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PriceUtils.copy(view.getContext(), String.format("%s\n%s\n%s",
                                    order.getPostal().getUsername(),
                                    order.getPostal().getMobile(),
                                    order.getPostal().getAddress()));
                            ToastUtils.show(view.getContext(), getString(R.string.toast_postal_copied));
                        }
                    })
                    .build()
                    .show();
        }
    }

    /**
     * Replaces any earlier focus listener, so only the order from the latest showOrder receives
     * the note; losing focus, as when handleTouch clears it, saves the text.
     */
    public void setupNoteSaving(final Order order) {
        editNote.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focused) {
                if (!focused) {
                    String notes = editNote.getText().toString();
                    saveOrderNote(order, notes);
                }
            }
        });
    }

    /**
     * Sends the note under the order's oid; both callback bodies are empty, so the screen does not
     * change after a save.
     */
    private void saveOrderNote(Order order, String notes) {
        OrderApi.updateNotes(order.oid, notes, new retrofit.Callback<BaseResponse>() {

            @Override
            public void success(BaseResponse baseResponse, Response response) {
                handleNoteSaved(baseResponse, response);
            }

            public void handleNoteSaved(BaseResponse baseResponse, Response response) {

            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Each time line formats one timestamp and appends it to the container. refundtm goes through
     * String.valueOf before parsing, as updatetm does in showCancelTime.
     */
    public void showRefundTime(Order order) {
        addSubStatusHint(getString(R.string.text_craftsmen_status_refundtm,
                DateUtils2.formatDateTime(
                        DateUtils2.parseTimestamp(
                                String.valueOf(order.getRefundtm())))));
    }

    public void showReceiveTime(Order order) {
        addSubStatusHint(getString(R.string.text_craftsmen_status_successtm,
                DateUtils2.formatDateTime(
                        DateUtils2.parseTimestamp(
                                order.getReceivetm()))));
    }

    /**
     * The cancel line is built from the order's updatetm value.
     */
    public void showCancelTime(Order order) {
        addSubStatusHint(getString(R.string.text_craftsmen_status_canceltm,
                DateUtils2.formatDateTime(
                        DateUtils2.parseTimestamp(
                                String.valueOf(order.getUpdatetm())))));
    }

    public void showSendTime(Order order) {
        addSubStatusHint(getString(R.string.text_craftsmen_status_sendtm,
                DateUtils2.formatDateTime(
                        DateUtils2.parseTimestamp(order.getSendtm()))));
    }

    public void showPayTime(Order order) {
        addSubStatusHint(getString(R.string.text_craftsmen_status_paytm,
                DateUtils2.formatDateTime(
                        DateUtils2.parseTimestamp(order.getPaytm()))));
    }

    public void showCreateTime(Order order) {
        addSubStatusHint(getString(R.string.text_craftsmen_status_createtm,
                DateUtils2.formatDateTime(
                        DateUtils2.parseTimestamp(order.getCreatetm()))));
    }

    /**
     * Sets an empty status text, appends a create time line without removing earlier lines,
     * reapplies the expand state and hides the hint.
     */
    public void resetStatus(Order order) {
        tvStatus.setText("");
        showCreateTime(order);
        updateExpandState(expanded);
        ivExpand.setRotation(expanded ? 0 : 90);
        showHint("");
    }

    /**
     * Each add...Button method fills the given buttonBar slot with text, a bordered or solid style
     * and a click handler, then shows it.
     */
    public void addModifyPriceButton(ActionBar.ButtonBuilder optionButton) {
        optionButton.setText(getString(R.string.btn_craftsmen_modify_price))
                .bordered()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPriceDialog();
                    }
                })
                .show();
    }

    /**
     * Same text style as modify price, but a click only shows a toast.
     */
    private void addUnmodifiableButton(ActionBar.ButtonBuilder optionButton) {
        optionButton.bordered()
                .setText(getString(R.string.om_btn_modify_price))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToastUtils.show(CraftsmenOrderDetailActivity.this, R.string.order_item_tips_unable_modify);
                    }
                }).show();
    }

    public void addRefuseRefundButton(ActionBar.ButtonBuilder optionButton) {
        optionButton.setText(getString(R.string.btn_craftsmen_refund_refuse))
                .bordered()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openRefundDialog();
                    }
                })
                .show();
    }

    public void addSendGoodsButton(ActionBar.ButtonBuilder optionButton) {
        optionButton.setText(getString(R.string.btn_craftsmen_send_goods))
                .solid()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openSendDialog();
                    }
                })
                .show();
    }

    public void addDeleteOrderButton(ActionBar.ButtonBuilder optionButton) {
        optionButton.setText(getString(R.string.btn_craftsmen_delete_order))
                .bordered()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDeleteDialog();
                    }
                })
                .show();
    }

    public void addDelayPostalButton(ActionBar.ButtonBuilder optionButton) {
        optionButton.setText(getString(R.string.btn_craftsmen_delay_postal))
                .bordered()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDelayDialog();
                    }
                })
                .show();
    }

    /**
     * The refunded, refund handle and refuse refund buttons all open the same refund dialog.
     */
    public void addRefundedButton(ActionBar.ButtonBuilder optionButton) {
        optionButton.setText(getString(R.string.btn_craftsmen_refunded))
                .bordered()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openRefundDialog();
                    }
                })
                .show();
    }

    public void addCheckPostalButton(ActionBar.ButtonBuilder optionButton) {
        optionButton.setText(getString(R.string.btn_craftsmen_check_postal))
                .bordered()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPostalCheck();
                    }
                })
                .show();
    }

    public void addRefundHandleButton(ActionBar.ButtonBuilder optionButton) {
        optionButton.setText(getString(R.string.btn_craftsmen_refund_handle))
                .solid()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openRefundDialog();
                    }
                })
                .show();
    }

    /**
     * Saves the note first; a changed price re-renders the returned order unless the screen is
     * finishing.
     */
    void openPriceDialog() {
        saveNote();
        orderActions.showPriceDialog(this, getSupportFragmentManager(), order, new OrderActions.OnPriceChangedListener() {
            @Override
            public void onPriceChanged(Order order) {
                if (isFinishing()) return;
                showOrder(order);
            }
        });
    }

    void openRefundDialog() {
        orderActions.showRefundDialog(this, order);
    }

    void openSendDialog() {
        orderActions.showSendDialog(this, order, DEFAULT_STATE);
    }

    /**
     * A deleted order closes the screen.
     */
    void openDeleteDialog() {
        orderActions.showDeleteDialog(this, order, new OrderActions.OnOrderDeletedListener() {
            @Override
            public void onOrderDeleted(Order order) {
                finish();
            }
        });
    }

    /**
     * Saves the note before the delay dialog takes focus.
     */
    void openDelayDialog() {
        saveNote();
        orderActions.showDelayDialog(this, order);
    }

    void openPostalCheck() {
        orderActions.checkPostal(this, order);
    }

    @OnClick(R.id.btn_contact_buyer)
    public void contactBuyer() {
        orderActions.contactBuyer(this, order);
    }

    /**
     * Blank text hides the hint line; other text is rendered as HTML, so markup in the formatted
     * strings takes effect.
     */
    public void showHint(String hint) {
        if (StringUtils.isBlank(hint)) {
            tvHint.setVisibility(View.GONE);
        } else {
            tvHint.setVisibility(View.VISIBLE);
            tvHint.setText(Html.fromHtml(hint));
        }
    }

    // Highlights every number of the remaining time in red
    public String formatCountdown(long countdown) {
        // A result such as 2d5h becomes <font color='#ff0000'>2</font>d<font
        // color='#ff0000'>5</font>h, ready for showHint's HTML rendering.
        return DateUtils2.formatElapsed(this, countdown).replaceAll("(\\d+)", "<font color='#ff0000'>$1</font>");
    }

    @OnClick(R.id.iv_expand)
    public void toggleExpand() {
        expanded = !expanded;
        updateExpandState(expanded);
    }


    // The first two sub-status lines always stay visible; the rest follow the expand state
    public void updateExpandState(boolean expand) {
        int count = layoutSubStatusContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = layoutSubStatusContainer.getChildAt(i);
            if (i > 1) {
                view.setVisibility(expand ? View.VISIBLE : View.GONE);
            }
        }
        // With two lines or fewer there is nothing to hide, so the toggle is hidden; with three,
        // it shows and the third line follows the expand state.
        if (layoutSubStatusContainer.getChildCount() <= 2) {
            ivExpand.setVisibility(View.GONE);
        } else {
            ivExpand.setVisibility(View.VISIBLE);
        }
        // A zero duration turns the icon at once: 180 degrees when expanded, 0 when collapsed.
        ivExpand.animate().rotation(expand ? 180 : 0).setDuration(0).start();
    }


    public void clearSubStatusViews() {
        layoutSubStatusContainer.removeAllViews();
    }

    /**
     * Inflates one hint line into the container and returns it. Blank text adds nothing and
     * returns null, so callers that chain on the result, as showOrder does for the order id line,
     * rely on non-blank text.
     */
    public View addSubStatusHint(String hint) {
        TextView view;
        if (StringUtils.isBlank(hint)) {
            view = null;
        } else {
            view = (TextView) getLayoutInflater().inflate(R.layout.include_craftsmen_order_hint_text, layoutSubStatusContainer, false);
            view.setText(hint);
            layoutSubStatusContainer.addView(view);
        }
        return view;
    }
}
