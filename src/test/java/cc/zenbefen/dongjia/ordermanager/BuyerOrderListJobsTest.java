package cc.zenbefen.dongjia.ordermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.address.repository.AddressRepository;
import cc.zenbefen.dongjia.address.view.activity.DeliverAddressManagerActivity;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.ordermanager.repository.OrderRepository;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Job: the buyer lists their orders (dj://app/trade/order/list/buyer, from the mine
 * tab) and acts on one: a shipped order offers to confirm receipt, which the server moves on to
 * received; a cancelled one offers to delete it, which takes it off the buyer's list; a paid one
 * offers to remind the craftsman to ship it; an unpaid one is paid to an address the buyer changes
 * to before paying. Above the orders, the list recommends the group of a paid order's craftsman.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyerOrderListJobsTest {

    private StandInServer server;
    private String buyerPhone;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        buyerPhone = StandIn.newPhone();
        StandIn.signIn(server, buyerPhone);
    }

    /** The "all orders" page's list. */
    private static RecyclerView allOrders(AppCompatActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getBoolean("is_first") && f.getView() != null) {
                return f.getView().findViewById(R.id.list);
            }
        }
        return null;
    }

    /**
     * The first button among the list's rows that shows text, or null; each row is scrolled into
     * view at phone size.
     */
    private static TextView button(RecyclerView list, String text) {
        if (list == null || list.getAdapter() == null) {
            return null;
        }
        Screen.layOut(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = Screen.scrollTo(list, i);
            if (holder == null) {
                continue;
            }
            for (int id : new int[]{R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4}) {
                View v = holder.itemView.findViewById(id);
                if (v instanceof TextView && v.getVisibility() == View.VISIBLE
                        && text.equals(((TextView) v).getText().toString())) {
                    return (TextView) v;
                }
            }
        }
        return null;
    }

    /** Waits for a row of the "all orders" page to offer the button; the pages load once shown. */
    private static void awaitButton(AppCompatActivity activity, String text) throws InterruptedException {
        View screen = activity.getWindow().getDecorView();
        StandIn.await(() -> {
            Screen.layOut(screen);
            return button(allOrders(activity), text) != null;
        });
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theBuyerConfirmsReceiptOfAShippedOrderFromTheList() throws Exception {
        String orderId = StandIn.shippedOrder(server, "小木雕摆件", 19900).get("id").getAsString();
        StandIn.signIn(server, buyerPhone);

        AppCompatActivity activity = (AppCompatActivity) StandIn.route("dj://app/trade/order/list/buyer", null).get();
        String confirm = activity.getString(R.string.order_text_confirm_receive_good);
        awaitButton(activity, confirm);
        assertTrue(Screen.readable(button(allOrders(activity), confirm)));

        Screen.tap(button(allOrders(activity), confirm));
        Screen.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        StandIn.await(() -> server.store().first("orders", "id", orderId).get("status").getAsInt() == 5);
        // The list tells the buyer once the server's answer is in (and it lands in this test).
        StandIn.await(() -> "已确认收货".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theBuyerDeletesACancelledOrderFromTheList() throws Exception {
        String orderId = StandIn.placeOrder(server, "竹编茶盘", 45000, false).get("id").getAsString();
        AtomicReference<Result2<?>> closed = new AtomicReference<>();
        OrderRepository.create(new CompositeDisposable()).closeOrder(orderId, closed::set);
        StandIn.await(() -> closed.get() != null);

        AppCompatActivity activity = (AppCompatActivity) StandIn.route("dj://app/trade/order/list/buyer", null).get();
        String delete = activity.getString(R.string.order_text_delete_order);
        awaitButton(activity, delete);
        Screen.tap(button(allOrders(activity), delete));
        Screen.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        StandIn.await(() -> server.store().first("orders", "id", orderId).has("buyerDeleted"));
        // The list drops the row once the server's answer is in.
        StandIn.await(() -> button(allOrders(activity), delete) == null);
    }

    @Test
    public void theBuyerRemindsTheCraftsmanToShipAPaidOrder() throws Exception {
        String orderId = StandIn.placeOrder(server, "青瓷小杯", 12800, true).get("id").getAsString();

        AppCompatActivity activity = (AppCompatActivity) StandIn.route("dj://app/trade/order/list/buyer", null).get();
        String remind = activity.getString(R.string.order_text_remain_shipping);
        awaitButton(activity, remind);
        Screen.tap(button(allOrders(activity), remind));

        StandIn.await(() -> "已提醒匠人发货".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store().first("orders", "id", orderId).has("remindTime"));
    }

    @Test
    public void theBuyerClosesTheRecommendedGroupThenRemindsTheCraftsmanToShip() throws Exception {
        String orderId = StandIn.placeOrder(server, "青瓷小杯", 12800, true).get("id").getAsString();

        AppCompatActivity activity = (AppCompatActivity) StandIn.route("dj://app/trade/order/list/buyer", null).get();
        Screen.awaitRow(activity, "木作交流");
        String remind = activity.getString(R.string.order_text_remain_shipping);
        awaitButton(activity, remind);
        // The group's card above the order is closed first; the order's rows move up.
        Screen.tap(Screen.findById(allOrders(activity), R.id.btnGroupClose));
        Screen.tap(button(allOrders(activity), remind));

        StandIn.await(() -> "已提醒匠人发货".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store().first("orders", "id", orderId).has("remindTime"));
    }

    @Test
    public void theBuyerChangesAnUnpaidOrdersAddressBeforePaying() throws Exception {
        String orderId = StandIn.placeOrder(server, "竹编茶盘", 45000, false).get("id").getAsString();
        AtomicReference<Result2<Address>> added = new AtomicReference<>();
        AddressRepository.create(new CompositeDisposable())
                .addAddress("330106", "李四", "13900002222", "文二路8号", 0, added::set);
        StandIn.await(() -> added.get() != null);
        long other = added.get().data.uaid;

        AppCompatActivity activity = (AppCompatActivity) StandIn.route("dj://app/trade/order/list/buyer", null).get();
        String pay = activity.getString(R.string.order_text_pay);
        awaitButton(activity, pay);
        Screen.tap(button(allOrders(activity), pay));
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(cc.zenbefen.dongjia.address.R.id.tv_change) != null);
        Screen.tap(ShadowDialog.getLatestDialog().findViewById(cc.zenbefen.dongjia.address.R.id.tv_change));

        Activity chooser = Screen.openStarted(activity, DeliverAddressManagerActivity.class);
        Screen.awaitRow(chooser, "李四");
        Screen.tapRow(chooser, "李四");
        Screen.returnResult(activity, chooser);

        // The dialog comes back with the chosen address; confirming it moves the order there.
        StandIn.await(() -> ShadowDialog.getLatestDialog().isShowing() && "李四".equals(((TextView) ShadowDialog.getLatestDialog()
                .findViewById(cc.zenbefen.dongjia.address.R.id.tv_name)).getText().toString()));
        Screen.tap(ShadowDialog.getLatestDialog().findViewById(cc.zenbefen.dongjia.address.R.id.tv_ok));
        StandIn.await(() -> server.store().first("orders", "id", orderId).get("addressId").getAsLong() == other);
        assertEquals(1, server.store().first("orders", "id", orderId).get("status").getAsInt());
    }

    @Test
    public void theListRecommendsTheGroupOfAPaidOrdersCraftsman() throws Exception {
        StandIn.placeOrder(server, "青瓷小杯", 12800, true);

        Activity activity = StandIn.route("dj://app/trade/order/list/buyer", null).get();
        Screen.awaitRow(activity, "木作交流");
    }
}
