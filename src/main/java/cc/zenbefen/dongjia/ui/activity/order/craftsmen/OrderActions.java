/*
 * Each action takes the calling screen and one Order. Actions that change the order ask for
 * confirmation first, then call the order helpers with the activity's support fragment manager. A
 * failed result shows the server's message as a toast. Navigation actions only start the target
 * screen. Only the price change and the delete report back through the listener interfaces.
 * Extending, cancelling and confirming receipt tell other screens through broadcasts alone.
 */
package cc.zenbefen.dongjia.ui.activity.order.craftsmen;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.PriceUtils;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.model.Order;
import cc.zenbefen.dongjia.model.Postal;
import cc.zenbefen.dongjia.observer.OrderObserver;
import cc.zenbefen.dongjia.ordermanager.view.dialog.OrderPriceDialog;
import cc.zenbefen.dongjia.ordermanager.viewmodel.PriceHelper;
import cc.zenbefen.dongjia.refund.view.seller.activity.SellerRefundManagerActivity;
import cc.zenbefen.dongjia.ui.activity.order.PostalDetailActivity;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.OrderActionHelper;
import cc.zenbefen.dongjia.ui.activity.shop.ShippingActivity;

import java.math.BigDecimal;

/**
 * 旧订单页（卖家订单详情、订单搜索结果）上的订单操作，交给现在的订单接口与页面：改价、退款、发货、
 * 删除、延长收货、查看物流、联系买家，以及列表上的取消、核实交易、付款和确认收货。
 * 改变了订单的操作发出 OrderObserver 广播，显示这个订单的页面据此刷新。
 */
public class OrderActions {

    public interface OnPriceChangedListener {
        void onPriceChanged(Order order);
    }

    public interface OnOrderDeletedListener {
        void onOrderDeleted(Order order);
    }

    /**
     * 改价：作品价从实付（元）算起，旧订单没有运费，按 0。改好后实付写回订单再交给 listener。
     */
    public void showPriceDialog(final FragmentActivity activity, FragmentManager fragmentManager, final Order order, final OnPriceChangedListener listener) {
        // The ViewModelProvider scopes the PriceHelper to the activity, so repeated price dialogs
        // on the same screen share one instance.
        final PriceHelper priceHelper = new ViewModelProvider(activity).get(PriceHelper.class);
        OrderPriceDialog dialog = new OrderPriceDialog(activity)
                .setGoodsPrice(toFen(order.getRealpay()))
                .setFreight(0)
                .setOnConfirmListener(priceDialog -> {
                    // Both amounts come back from the dialog in fen, matching the `toFen` value it
                    // was opened with.
                    final long goods = priceDialog.getGoodsPrice();
                    final long freight = priceDialog.getFreight();
                    // A non-null result is an error message. The dialog stays open showing it, and
                    // no request is sent.
                    String error = priceHelper.checkWorksPrice(goods);
                    if (error != null) {
                        priceDialog.showGoodsPriceError(error);
                        return;
                    }
                    // The dialog is dismissed before the request goes out, so on a failure only a
                    // toast remains and the seller must reopen the dialog to try again.
                    priceDialog.dismiss();
                    priceHelper.modifyPrice(order.getOid(), goods, freight, true, result -> {
                        if (result.success) {
                            // The new paid amount is the sum of goods and freight in fen,
                            // formatted by PriceUtils. The listener is told before the broadcast,
                            // so the calling screen updates from the order object already changed
                            // here.
                            order.setRealpay(PriceUtils.formatPrice(goods + freight));
                            listener.onPriceChanged(order);
                            OrderObserver.sendOrderUpdate(activity, order);
                        } else {
                            ToastUtils.show(activity, result.error.message);
                        }
                    });
                });
        dialog.show();
    }

    public void modifyPrice(FragmentActivity activity, FragmentManager fragmentManager, Order order, OnPriceChangedListener listener) {
        showPriceDialog(activity, fragmentManager, order, listener);
    }

    /**
     * 退款在店铺的退款/售后管理里处理。
     */
    public void showRefundDialog(FragmentActivity activity, Order order) {
        // The intent carries no order data, so this opens the shop's whole refund list, not this
        // order's refund.
        activity.startActivity(new Intent(activity, SellerRefundManagerActivity.class));
    }

    /**
     * 发货页，带上收货人和地址。
     */
    public void showSendDialog(FragmentActivity activity, Order order, int state) {
        Postal postal = order.getPostal();
        Intent intent = new Intent(activity, ShippingActivity.class);
        // With no postal info only the order id goes along, and the shipping screen gets no
        // receiver fields.
        if (postal != null) {
            intent.putExtra(ShippingActivity.INTENT_KEY_RECEIVER_NAME, postal.getUsername());
            intent.putExtra(ShippingActivity.INTENT_KEY_RECEIVER_PHONE, postal.getMobile());
            intent.putExtra(ShippingActivity.INTENT_KEY_RECEIVER_ADDRESS, postal.getAddress());
        }
        intent.putExtra(ShippingActivity.INTENT_KEY_OID, order.getOid());
        activity.startActivity(intent);
    }

    public void ship(FragmentActivity activity, Order order) {
        showSendDialog(activity, order, 0);
    }

    public void showDeleteDialog(final FragmentActivity activity, final Order order, final OnOrderDeletedListener listener) {
        // Nothing is sent until the positive button is pressed; the negative button only closes
        // the dialog. On success only the listener learns of the deletion, and no broadcast is
        // sent.
        new AlertDialog.Builder(activity, R.style.Base_Dialog_Center_DimEnabled)
                .setMessage("您确定要删除订单?")
                .setPositiveButton(R.string.dialog_ok, (dialog, which) ->
                        OrderActionHelper.deleteOrder(activity.getSupportFragmentManager(), order.getOid(), result -> {
                            if (result.success) {
                                listener.onOrderDeleted(order);
                            } else {
                                ToastUtils.show(activity, result.error.message);
                            }
                        }))
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }

    /**
     * 延长买家确认收货的时限。
     */
    public void showDelayDialog(final FragmentActivity activity, final Order order) {
        new AlertDialog.Builder(activity, R.style.Base_Dialog_Center_DimEnabled)
                .setMessage("是否延长本订单'确认收货'时限")
                .setPositiveButton(R.string.dialog_ok, (dialog, which) ->
                        OrderActionHelper.extendReceiveTime(activity.getSupportFragmentManager(), order.getOid(), result -> {
                            if (result.success) {
                                ToastUtils.show(activity, "延长收货成功");
                                // The update broadcast lets screens showing this order reload its
                                // new receipt deadline. The order object itself is not changed
                                // here.
                                OrderObserver.sendOrderUpdate(activity, order);
                            } else {
                                ToastUtils.show(activity, result.error.message);
                            }
                        }))
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }

    public void checkPostal(FragmentActivity activity, Order order) {
        Intent intent = new Intent(activity, PostalDetailActivity.class);
        intent.putExtra("", order.getOid());
        activity.startActivity(intent);
    }

    public void contactBuyer(FragmentActivity activity, Order order) {
        // The buyer's uid is held as text and parsed to a long for the chat route. A non-numeric
        // uid throws NumberFormatException here.
        Router.getInstance().toChat(Long.parseLong(order.getUid())).start(activity);
    }

    /**
     * Cancelling goes through the buyer order list's OrderActions, written with its full name
     * because it shares this class's simple name. Success sends a cancel broadcast, not an update.
     */
    public void cancelOrder(final FragmentActivity activity, final Order order) {
        new AlertDialog.Builder(activity, R.style.Base_Dialog_Center_DimEnabled)
                .setMessage("您确定要取消订单?")
                .setPositiveButton(R.string.dialog_ok, (dialog, which) ->
                        cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.OrderActions.cancelOrder(
                                activity.getSupportFragmentManager(), order.getOid(), result -> {
                                    if (result.success) {
                                        OrderObserver.sendOrderCancel(activity, order);
                                    } else {
                                        ToastUtils.show(activity, result.error.message);
                                    }
                                }))
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }

    /**
     * 核实交易在卖家的订单详情里进行。
     */
    public void verifyTransaction(FragmentActivity activity, Order order) {
        Router2.from(activity).putString("", order.getOid()).go("dj://app/order/detail/seller");
    }

    /**
     * 付款在买家的订单详情里进行（OrderDetailActivity 按买家/卖家打开对应详情）；回来时 requestCode 交给 activity 的 onActivityResult。
     */
    public void pay(Activity activity, Order order, int requestCode) {
        Intent intent = new Intent(activity, cc.zenbefen.dongjia.ui.activity.order.OrderDetailActivity.class);
        intent.putExtra("orderId", order.getOid());
        activity.startActivityForResult(intent, requestCode);
    }

    public void confirmReceipt(final FragmentActivity activity, final Order order) {
        new AlertDialog.Builder(activity, R.style.Base_Dialog_Center_DimEnabled)
                .setMessage("确认已收到作品?")
                .setPositiveButton(R.string.dialog_ok, (dialog, which) ->
                        cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.OrderActions.confirmReceive(
                                activity.getSupportFragmentManager(), order.getOid(), result -> {
                                    if (result.success) {
                                        // Confirming receipt sends a status-change broadcast, the
                                        // third kind used here besides update and cancel.
                                        OrderObserver.sendOrderStatusChange(activity, order);
                                    } else {
                                        ToastUtils.show(activity, result.error.message);
                                    }
                                }))
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }

    /**
     * 元的文字换成分，如 "12.5" 得 1250；不是数字得 0。
     */
    private static long toFen(String yuan) {
        // `movePointRight(2)` followed by `longValue` drops any digits below a fen, so "12.345"
        // gives 1234. A null string fails in `trim`, and that is caught like a bad number, giving
        // 0.
        try {
            return new BigDecimal(yuan.trim()).movePointRight(2).longValue();
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
