package cc.zenbefen.dongjia.refund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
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
import java.util.concurrent.atomic.AtomicReference;

import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.address.repository.AddressRepository;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.ordermanager.view.activity.ExpressCompanySelectActivity;
import cc.zenbefen.dongjia.refund.repository.RefundRepository;
import cc.zenbefen.dongjia.refund.view.RefundDetailsActivity;
import cc.zenbefen.dongjia.refund.view.buyer.FillPostalActivity;
import cc.zenbefen.dongjia.refund.view.buyer.fragment.BuyerRefundGoodsFragment;
import cc.zenbefen.dongjia.refund.view.seller.fragment.SellerRefundConfirmDeliveredFragment;
import cc.zenbefen.dongjia.refund.view.seller.fragment.SellerRefundGoodsFragment;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.StandIn;
import io.reactivex.disposables.CompositeDisposable;
import cc.zenbefen.dongjia.testing.Screen;

/**
 * Job: once the seller has agreed to take the work back, the buyer enters the return
 * waybill (dj://app/refund/fill_postal, from the refund's details): a carrier picked from the
 * carrier list and a plain waybill number, which the server keeps with the refund.
 */
@RunWith(RobolectricTestRunner.class)
public class ReturnGoodsJobsTest {

    /** The seeded craftsman who sells the works StandIn.placeOrder buys. */
    private static final String SELLER_PHONE = "13800000002";

    private StandInServer server;
    /**
     * Id returned by applyRefund in setUp; every test and helper reads this refund.
     */
    private long refundId;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        String buyerPhone = StandIn.newPhone();
        StandIn.signIn(server, buyerPhone);
        String orderId = StandIn.placeOrder(server, "小木雕摆件", 19900, true).get("id").getAsString();
        CompositeDisposable disposables = new CompositeDisposable();
        AtomicReference<Result2<Long>> applied = new AtomicReference<>();
        // The goods row id follows the orderId × 100 + 1 rule, and the type argument 1 asks for a
        // return instead of a refund only.
        RefundRepository.create(disposables).applyRefund(19900, "有裂纹", Long.parseLong(orderId) * 100 + 1,
                new ArrayList<>(), "质量问题", 1, applied::set);
        StandIn.await(() -> applied.get() != null);
        refundId = applied.get().data;

        // The seller agrees to the return, to their return address.
        StandIn.signIn(server, SELLER_PHONE);
        AtomicReference<Result2<Address>> address = new AtomicReference<>();
        // The address is added while signed in as the seller, and its uaid is what allowRefund
        // receives below.
        AddressRepository.create(disposables).addAddress("330106", "测试匠人", "13800000002", "工坊路8号", 1, address::set);
        StandIn.await(() -> address.get() != null);
        AtomicReference<Result2<?>> allowed = new AtomicReference<>();
        // The refund is allowed while signed in as the seller, which moves it to status 7 as the
        // later tests check.
        RefundRepository.create(disposables).allowRefund(refundId, address.get().data.uaid, allowed::set);
        StandIn.await(() -> allowed.get() != null);
        // Setup fails here if the allow is refused, instead of failing later in the tests.
        assertTrue(allowed.get().success);
        // The tests start from the buyer's side; the seller tests sign in again themselves.
        StandIn.signIn(server, buyerPhone);
    }

    private JsonObject refund() {
        // The store matches ids as strings, so the long id is converted first.
        return server.store().first("refunds", "id", String.valueOf(refundId));
    }

    /** Opens the refund's details and, from there, the waybill form. */
    private Activity openForm() throws InterruptedException {
        AppCompatActivity details = (AppCompatActivity) StandIn.route("dj://app/refund/details",
                r -> r.putLong(RefundDetailsActivity.INTENT_KEY_REFUND_ID, refundId)).get();
        // This waits until the buyer's return page is shown and its edit entry is visible, since
        // the waybill form can only be opened from there.
        StandIn.await(() -> {
            Fragment page = details.getSupportFragmentManager().findFragmentById(R.id.container);
            return page instanceof BuyerRefundGoodsFragment && page.getView() != null
                    && page.getView().findViewById(R.id.layout_edit).getVisibility() == View.VISIBLE;
        });
        Screen.tap(details.getSupportFragmentManager().findFragmentById(R.id.container).getView()
                .findViewById(R.id.layout_edit));
        // The details page starts the form after the tap, so the test polls for the recorded
        // intent.
        StandIn.await(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent form = shadowOf(details).getNextStartedActivity();
        assertEquals(FillPostalActivity.class.getName(), form.getComponent().getClassName());
        // The recorded intent is launched by hand, because Robolectric does not start activities
        // itself.
        return Robolectric.buildActivity(FillPostalActivity.class, form).setup().get();
    }

    @Test
    public void theBuyerSendsTheWorkBackWithACarrierAndAWaybill() throws Exception {
        Activity form = openForm();
        Screen.tap(form.findViewById(R.id.layout_choose_express_company));
        Intent choose = shadowOf(form).getNextStartedActivity();
        assertEquals(ExpressCompanySelectActivity.class.getName(), choose.getComponent().getClassName());

        // The carrier list comes from the server; the first is picked.
        Activity carriers = Robolectric.buildActivity(ExpressCompanySelectActivity.class, choose).setup().get();
        RecyclerView list = carriers.findViewById(R.id.recycleView);
        // This polls until the server's carriers have reached the adapter and the first row has a
        // holder.
        StandIn.await(() -> {
            if (list.getAdapter() == null || list.getAdapter().getItemCount() == 0) {
                return false;
            }
            Screen.layOut(list);
            return Screen.scrollTo(list, 0) != null;
        });
        // The first carrier's name is read before the tap, so the form's label can be compared
        // with it.
        String carrier = ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(cc.zenbefen.dongjia.R.id.tv_title)).getText().toString();
        Screen.tap(list.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(carriers.isFinishing());
        // The chooser's result is handed back to the form by hand with its code and intent, which
        // the form needs in order to show the carrier.
        shadowOf(form).receiveResult(choose, shadowOf(carriers).getResultCode(), shadowOf(carriers).getResultIntent());
        assertEquals(carrier, ((TextView) form.findViewById(R.id.tv_express_company)).getText().toString());

        ((EditText) form.findViewById(R.id.edit_input)).setText("SF9876543210");
        // The waybill number is typed as plain text before submitting.
        Screen.tap(form.findViewById(R.id.btn_bottom));

        StandIn.await(form::isFinishing);
        // The form reports RESULT_OK to its caller only after the server has accepted the waybill.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // Sending a waybill moves the refund from status 7 to status 9.
        assertEquals(9, refund().get("status").getAsInt());
        assertEquals("SF9876543210", refund().get("logisticsNo").getAsString());
    }

    @Test
    public void cancellingAnAgreedReturnShowsTheServersRefusalAndKeepsThePage() throws Exception {
        AppCompatActivity details = (AppCompatActivity) StandIn.route("dj://app/refund/details",
                r -> r.putLong(RefundDetailsActivity.INTENT_KEY_REFUND_ID, refundId)).get();
        StandIn.await(() -> {
            Fragment page = details.getSupportFragmentManager().findFragmentById(R.id.container);
            // This waits until the buyer page's button reads 取消申请, because the tap below is meant
            // for that button.
            return page instanceof BuyerRefundGoodsFragment && page.getView() != null
                    && "取消申请".equals(((TextView) page.getView().findViewById(R.id.button)).getText().toString());
        });
        Screen.tap(details.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.button));
        // The positive button of the confirm dialog sends the cancel request.
        Screen.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        // The server refuses to cancel a return that was already agreed and sends back a message,
        // which the page shows as a toast.
        StandIn.await(() -> "退款当前状态不能进行该操作".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(details.isFinishing());
        // The refund keeps its agreed status 7.
        assertEquals(7, refund().get("status").getAsInt());
    }

    @Test
    public void anEmptyWaybillIsNotSent() throws Exception {
        Activity form = openForm();
        // The waybill number is checked before the carrier, so with both missing its toast shows
        // first.
        Screen.tap(form.findViewById(R.id.btn_bottom));
        assertEquals("运单编号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edit_input)).setText("SF9876543210");
        Screen.tap(form.findViewById(R.id.btn_bottom));
        // With a number but no carrier chosen, the carrier check fails next.
        assertEquals("请选择物流服务商", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // Neither refusal reaches the server, so the status stays at 7.
        assertEquals(7, refund().get("status").getAsInt());
    }

    @Test
    public void theSellerSeesTheAgreedReturnAndTheTimeTheBuyerHasToSendItBack() throws Exception {
        StandIn.signIn(server, SELLER_PHONE);
        AppCompatActivity details = (AppCompatActivity) StandIn.route("dj://app/refund/details",
                r -> r.putLong(RefundDetailsActivity.INTENT_KEY_REFUND_ID, refundId)).get();
        StandIn.await(() -> details.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SellerRefundGoodsFragment);
        TextView hint = details.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.tv_hint_subtitle);
        // Three days from the seller's agreement.
        String expected = details.getString(R.string.refund_result_hint_goods_status_agree_apply_seller, "2天23小时");
        // This polls, because the hint is only set after the refund loads; with three days counted
        // from the agreement and a moment already gone, the remaining time reads 2天23小时.
        StandIn.await(() -> expected.equals(hint.getText().toString()));
    }

    @Test
    public void theSellerConfirmsTheReturnedWork() throws Exception {
        // The buyer has sent the work back (what the waybill form sends).
        AtomicReference<Result2<?>> sent = new AtomicReference<>();
        // The repository is called directly instead of through the form, and the status check
        // below ties it to the result of the form test.
        RefundRepository.create(new CompositeDisposable()).submitReturnLogistics(refundId, 1, "SF9876543210", new ArrayList<>(), sent::set);
        StandIn.await(() -> sent.get() != null);
        assertEquals(9, refund().get("status").getAsInt());

        StandIn.signIn(server, SELLER_PHONE);
        AppCompatActivity details = (AppCompatActivity) StandIn.route("dj://app/refund/details",
                r -> r.putLong(RefundDetailsActivity.INTENT_KEY_REFUND_ID, refundId)).get();
        // With a waybill sent, the seller's details show the confirm-delivered page instead of the
        // agreed-return page.
        StandIn.await(() -> {
            Fragment page = details.getSupportFragmentManager().findFragmentById(R.id.container);
            return page instanceof SellerRefundConfirmDeliveredFragment && page.getView() != null;
        });
        View page = details.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        // layout_ok is tapped before the button, and the button press is what the store is checked
        // against.
        Screen.tap(page.findViewById(R.id.layout_ok));
        Screen.tap(page.findViewById(R.id.button));

        // The has() check runs first because successTime is absent until the server finishes the
        // refund.
        StandIn.await(() -> refund().has("successTime") && refund().get("successTime").getAsLong() > 0);
    }
}
