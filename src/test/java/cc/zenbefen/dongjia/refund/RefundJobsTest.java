package cc.zenbefen.dongjia.refund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.refund.repository.RefundRepository;
import cc.zenbefen.dongjia.refund.view.RefundDetailsActivity;
import cc.zenbefen.dongjia.refund.view.buyer.fragment.BuyerRefundOnlyFragment;
import cc.zenbefen.dongjia.refund.view.buyer.activity.RefundApplyActivity;
import cc.zenbefen.dongjia.refund.view.reason.RefundReasonDialog;
import cc.zenbefen.dongjia.refund.view.seller.fragment.SellerRefundConfirmFragment;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.StandIn;
import io.reactivex.disposables.CompositeDisposable;
import cc.zenbefen.dongjia.testing.Screen;

/**
 * Job: the buyer applies for a refund on a paid order (dj://app/refund/apply from the order's
 * goods row): picks the kind of refund, a reason and an explanation, and the server stores the
 * refund, after which its details open. Job: buyer and seller view the refund
 * (dj://app/refund/details), each on the page of their role.
 */
@RunWith(RobolectricTestRunner.class)
public class RefundJobsTest {

    private StandInServer server;
    private String orderId;
    /**
     * Goods-row id derived from the order id as orderId × 100 + 1, so order 42 gives 4201; it is
     * sent to the apply route and comes back as the stored refund's orderItemId.
     */
    private long orderItemId;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        StandIn.signIn(server, StandIn.newPhone());
        // The last argument true gives the order the other tests refund; the unpaid-order test
        // passes false and gets the server's refusal instead.
        orderId = StandIn.placeOrder(server, "小木雕摆件", 19900, true).get("id").getAsString();
        // The order's first goods row, as the order detail lists it.
        orderItemId = Long.parseLong(orderId) * 100 + 1;
    }

    /** Opens the type choice the way the order's goods row does and picks one kind of refund. */
    private Activity openForm(boolean refundOnly) throws InterruptedException {
        // Unlike startForm alone, this returns only after the refund hint is filled, which means
        // the order the form reads has arrived.
        Activity activity = startForm(refundOnly);
        TextView hint = activity.findViewById(R.id.tvRefundHint);
        StandIn.await(() -> hint.getText().length() > 0);
        return activity;
    }

    /** The form as it opens, before the order it reads has come. */
    private Activity startForm(boolean refundOnly) {
        // The choice page reads orderItemId and orderId from the fields, so both must already
        // describe the order under test.
        Activity choice = StandIn.route("dj://app/refund/apply", r -> r
                .putLong("order_item_id", orderItemId)
                .putString("oid", orderId)
                .putBoolean("canRefundOnly", refundOnly)).get();
        // Picking a kind closes the choice page and starts the real form.
        Screen.tap(choice.findViewById(refundOnly ? R.id.layout_type_refund_only : R.id.layout_type_refund_with_goods));
        assertTrue(choice.isFinishing());
        Intent form = shadowOf(choice).getNextStartedActivity();
        // Robolectric only records a started activity, so the recorded intent is launched by hand
        // to get a live form.
        return Robolectric.buildActivity(RefundApplyActivity.class, form).setup().get();
    }

    private static void pickReason(Activity activity, int position) {
        Screen.tap(activity.findViewById(R.id.layoutReason));
        // The reason picker is the latest dialog shown, so no other dialog may open between the
        // tap and this line.
        RefundReasonDialog dialog = (RefundReasonDialog) ShadowDialog.getLatestDialog();
        RecyclerView reasons = dialog.findViewById(R.id.recycleView);
        // The list is laid out before scrolling so that the row at the position has a view holder
        // to tap; position 4 gives 我不想要了, as the first test shows.
        Screen.layOut(reasons);
        Screen.tap(Screen.scrollTo(reasons, position).itemView);
        // The choice is copied into the form only when OK is tapped, not when the row is tapped.
        Screen.tap(dialog.findViewById(R.id.btnOk));
    }

    /**
     * Returns null while no holder is bound yet, so callers can poll it inside StandIn.await.
     */
    private static View firstRow(RecyclerView list) {
        Screen.layOut(list);
        RecyclerView.ViewHolder first = Screen.scrollTo(list, 0);
        return first == null ? null : first.itemView;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private List<JsonObject> refunds() {
        // The store is queried by the order id string; with no refund stored the list is empty,
        // which the refusal tests rely on.
        return server.store().where("refunds", "orderId", orderId);
    }

    @Test
    public void aRefundOnlyIsStoredForTheWholeAmountAndItsDetailsOpen() throws Exception {
        Activity activity = openForm(true);
        assertEquals("测试匠人", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        // The 19900 order shows as a maximum of ¥199 (19900 / 100) with no shipping added.
        assertEquals("最多¥199, 含运费¥0", ((TextView) activity.findViewById(R.id.tvRefundHint)).getText().toString());

        pickReason(activity, 4);
        assertEquals("我不想要了", ((TextView) activity.findViewById(R.id.tvReason)).getText().toString());
        type(activity, R.id.edit_input, "买重了");
        // No amount is typed, so the refund is sent for the whole maximum.
        Screen.tap(activity.findViewById(R.id.btn_submit_bottom));

        // The form finishes only after the server has stored the refund, so the store can be read
        // right after.
        StandIn.await(activity::isFinishing);
        JsonObject refund = refunds().get(0);
        assertEquals(orderItemId, refund.get("orderItemId").getAsLong());
        assertEquals(19900, refund.get("amount").getAsLong());
        assertEquals("我不想要了", refund.get("reason").getAsString());
        assertEquals("买重了", refund.get("comment").getAsString());
        // A refund-only application is stored as refundType 0 with status 1, unlike the return in
        // the next test.
        assertEquals(0, refund.get("refundType").getAsInt());
        assertEquals(1, refund.get("status").getAsInt());
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(RefundDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the comparison instead of matching by
        // chance.
        assertEquals(refund.get("id").getAsLong(), details.getLongExtra("refund_id", -1));
    }

    @Test
    public void aReturnAndRefundForPartOfThePriceIsStoredAsAReturn() throws Exception {
        Activity activity = openForm(false);
        pickReason(activity, 3);
        type(activity, R.id.edit_input, "有裂纹");
        // The amount is typed in yuan and stored in fen: 50.5 × 100 = 5050.
        type(activity, R.id.edit_real_pay, "50.5");
        Screen.tap(activity.findViewById(R.id.btn_submit_bottom));

        StandIn.await(activity::isFinishing);
        JsonObject refund = refunds().get(0);
        assertEquals(5050, refund.get("amount").getAsLong());
        assertEquals(1, refund.get("refundType").getAsInt());
        // A return is stored with status 6, whereas a refund only gets status 1.
        assertEquals(6, refund.get("status").getAsInt());
    }

    @Test
    public void theFormRefusesAMissingReasonOrExplanationAndTooLargeAnAmount() throws Exception {
        Activity activity = openForm(true);
        View submit = activity.findViewById(R.id.btn_submit_bottom);

        // The checks run in a fixed order, and each tap shows the toast for the first check that
        // fails; nothing is filled yet, so the reason check fails first.
        Screen.tap(submit);
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());

        pickReason(activity, 1);
        Screen.tap(submit);
        assertEquals("请填写退款说明", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.edit_input, "没收到");
        // 199.01 is one fen over the ¥199 maximum shown in the hint.
        type(activity, R.id.edit_real_pay, "199.01");
        Screen.tap(submit);
        assertEquals("退款金额大于最大退款金额，请修改", ShadowToast.getTextOfLatestToast());

        // Zero is refused with its own message instead of passing the maximum check.
        type(activity, R.id.edit_real_pay, "0");
        Screen.tap(submit);
        assertEquals("退款金额输入有误", ShadowToast.getTextOfLatestToast());

        // None of the four refusals may close the form or reach the server.
        assertFalse(activity.isFinishing());
        assertTrue(refunds().isEmpty());
    }

    @Test
    public void aTapOnSubmitBeforeTheOrderHasComeDoesNothing() throws Exception {
        // The order detail reply is held back until the returned Runnable runs, so the submit tap
        // lands on a form that has no order yet.
        Runnable order = server.hold("v4/order/detail");
        Activity activity = startForm(true);
        Screen.tap(activity.findViewById(R.id.btn_submit_bottom));
        order.run();

        TextView hint = activity.findViewById(R.id.tvRefundHint);
        // This waits until the held order has loaded, so the checks below see the state after the
        // late reply and not just before it.
        StandIn.await(() -> hint.getText().length() > 0);
        assertFalse(activity.isFinishing());
        assertTrue(refunds().isEmpty());
    }

    @Test
    public void aSecondRefundOfTheSameWorkShowsTheServersRefusal() throws Exception {
        Activity first = openForm(true);
        pickReason(first, 4);
        type(first, R.id.edit_input, "买重了");
        Screen.tap(first.findViewById(R.id.btn_submit_bottom));
        StandIn.await(first::isFinishing);
        // This clears the details intent the first submit recorded.
        shadowOf(first).getNextStartedActivity();

        Activity second = openForm(true);
        pickReason(second, 4);
        type(second, R.id.edit_input, "再退一次");
        Screen.tap(second.findViewById(R.id.btn_submit_bottom));

        // The server refuses the second refund for the same goods row, and the form shows the
        // server's message as a toast.
        StandIn.await(() -> "该作品已申请过退款".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(second.isFinishing());
        // Only the first refund is stored.
        assertEquals(1, refunds().size());
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void aRefundOnAnUnpaidOrderShowsTheServersRefusal() throws Exception {
        orderId = StandIn.placeOrder(server, "竹编茶盘", 45000, false).get("id").getAsString();
        // Both fields are reset because openForm and refunds read them, and a stale item id would
        // point at the paid order from setUp.
        orderItemId = Long.parseLong(orderId) * 100 + 1;

        Activity activity = openForm(true);
        pickReason(activity, 4);
        type(activity, R.id.edit_input, "不想要了");
        Screen.tap(activity.findViewById(R.id.btn_submit_bottom));

        StandIn.await(() -> "订单未付款，不能申请退款".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertTrue(refunds().isEmpty());
    }

    @Test
    public void theDetailsShowTheBuyersPageToTheBuyerAndTheConfirmPageToTheSeller() throws Exception {
        AtomicReference<Result2<Long>> applied = new AtomicReference<>();
        // The refund is created straight through the repository with the same values the form
        // stores in the first test: amount 19900, an empty picture list and type 0.
        RefundRepository.create(new CompositeDisposable()).applyRefund(19900, "买重了", orderItemId,
                new ArrayList<>(), "我不想要了", 0, applied::set);
        StandIn.await(() -> applied.get() != null);
        // On success, data holds the new refund's id.
        long refundId = applied.get().data;

        AppCompatActivity buyerView = (AppCompatActivity) StandIn.route("dj://app/refund/details",
                r -> r.putLong(RefundDetailsActivity.INTENT_KEY_REFUND_ID, refundId)).get();
        StandIn.await(() -> buyerView.getSupportFragmentManager().findFragmentById(R.id.container) != null);
        assertTrue(buyerView.getSupportFragmentManager().findFragmentById(R.id.container) instanceof BuyerRefundOnlyFragment);

        // Signing in with the seeded seller's number switches the user, so the same refund id now
        // opens the seller's page.
        StandIn.signIn(server, "13800000002");
        AppCompatActivity sellerView = (AppCompatActivity) StandIn.route("dj://app/refund/details",
                r -> r.putLong(RefundDetailsActivity.INTENT_KEY_REFUND_ID, refundId)).get();
        StandIn.await(() -> sellerView.getSupportFragmentManager().findFragmentById(R.id.container) != null);
        assertTrue(sellerView.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SellerRefundConfirmFragment);
    }

    @Test
    public void theBuyersRefundListShowsTheRefundAndCancellingItAsksFirst() throws Exception {
        AtomicReference<Result2<Long>> applied = new AtomicReference<>();
        RefundRepository.create(new CompositeDisposable()).applyRefund(19900, "买重了", orderItemId,
                new ArrayList<>(), "我不想要了", 0, applied::set);
        StandIn.await(() -> applied.get() != null);

        Activity activity = StandIn.route("dj://app/refund/manager/list/buyer", null).get();
        RecyclerView list = activity.findViewById(R.id.recycleView);
        // Rows bind after the list loads, so the test polls until the first row shows a goods
        // title.
        StandIn.await(() -> firstRow(list) != null && firstRow(list).findViewById(R.id.goodsTitle) != null);
        View row = firstRow(list);
        assertEquals("测试匠人", ((TextView) row.findViewById(R.id.buyerUsername)).getText().toString());
        assertEquals("小木雕摆件", ((TextView) row.findViewById(R.id.goodsTitle)).getText().toString());

        Screen.tap(row.findViewById(R.id.btnCancel));
        // Cancelling first asks in an alert dialog, and tapping the positive button confirms it.
        Screen.tap(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE));

        // A cancelled refund is stored with status 0.
        StandIn.await(() -> refunds().get(0).get("status").getAsInt() == 0);
        // The refund cancelled is the one created above, not a new record.
        assertEquals(applied.get().data.longValue(), refunds().get(0).get("id").getAsLong());
    }
}
