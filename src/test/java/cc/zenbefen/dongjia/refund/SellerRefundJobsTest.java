/*
 * Robolectric tests of the refund flow, run against a StandIn server. Before each test, setUp
 * points the app at the server, resets it, signs in a fresh buyer and files one refund-only
 * request, keeping its id in refundId. Tests then switch the signed-in user between buyer and
 * seller with StandIn.signIn. They drive screens opened by route or by Robolectric.buildActivity,
 * and check each outcome both on screen and in the server's refunds and customers tables.
 * Repository callbacks and page loads arrive asynchronously, so every wait is a StandIn.await poll
 * rather than a direct assertion.
 */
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
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.refund.repository.RefundRepository;
import cc.zenbefen.dongjia.refund.view.buyer.CustomerSevrveEditActivity;
import cc.zenbefen.dongjia.refund.view.buyer.CustomerSevrverResultActivity;
import cc.zenbefen.dongjia.refund.view.buyer.fragment.BuyerRefundOnlyFragment;
import cc.zenbefen.dongjia.refund.view.RefundDetailsActivity;
import cc.zenbefen.dongjia.refund.view.seller.fragment.SellerRefundConfirmFragment;
import cc.zenbefen.dongjia.refund.view.seller.fragment.SellerRefundOnlyFragment;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.StandIn;
import io.reactivex.disposables.CompositeDisposable;
import cc.zenbefen.dongjia.testing.Screen;

/**
 * Job: the seller opens a refund the buyer asked for (dj://app/refund/details,
 * from the seller's refund list and the order screens) and agrees or rejects it; the buyer's page
 * then shows the outcome. Job: the seller's refund list (dj://app/refund/manager/list/seller,
 * from the seller's centre) lists what waits for the seller under 未处理 and what he has answered
 * under 已处理. Job: after a rejection the buyer
 * asks the platform to step in (the details' after-sale button) and follows the request
 * (dj://app/trade/order/refund/customerresult).
 */
@RunWith(RobolectricTestRunner.class)
public class SellerRefundJobsTest {

    /** The seeded craftsman who sells the works StandIn.placeOrder buys. */
    private static final String SELLER_PHONE = "13800000002";

    /**
     * Set in setUp and used by every helper; its store() is read to check what the app wrote.
     */
    private StandInServer server;
    /**
     * Kept so a test can sign back in as the buyer after acting as the seller.
     */
    private String buyerPhone;
    /**
     * Id of the refund filed in setUp; openDetails, refund() and rejectThroughTheApp all key on
     * it.
     */
    private long refundId;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        buyerPhone = StandIn.newPhone();
        StandIn.signIn(server, buyerPhone);
        // Every test therefore begins with this one refund waiting on the seller.
        refundId = askRefund("小木雕摆件");
    }

    /** The signed-in buyer buys the work and asks for a refund only; the refund's id. */
    private long askRefund(String title) throws Exception {
        // Places the order as whoever is signed in and reads its id from the returned JSON as a
        // string.
        String orderId = StandIn.placeOrder(server, title, 19900, true).get("id").getAsString();
        AtomicReference<Result2<Long>> applied = new AtomicReference<>();
        // The fourth argument is derived from the order id as id × 100 + 1, so order 42 gives
        // 4201. The repository answers through a callback, so the result is caught in an
        // AtomicReference.
        RefundRepository.create(new CompositeDisposable()).applyRefund(19900, "买重了",
                Long.parseLong(orderId) * 100 + 1, new ArrayList<>(), "我不想要了", 0, applied::set);
        // Polls until the callback has fired; the returned id is read without checking success.
        StandIn.await(() -> applied.get() != null);
        return applied.get().data;
    }

    /** The page of the seller's refund list that its tabs show now, once one of its rows shows the title. */
    private static View shownPage(AppCompatActivity activity, String title) throws InterruptedException {
        // Asks the pager's adapter for the fragment at the current index, so a tab switch changes
        // which page is read.
        ViewPager pager = activity.findViewById(R.id.viewPager);
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).requireView();
        // The page's list loads asynchronously, so the view is returned only once a row shows the
        // title.
        StandIn.await(() -> Screen.showsRow(page, title));
        return page;
    }

    private JsonObject refund() {
        // Reads the refund row fresh from the store on each call, so every assertion sees the
        // state after the latest action.
        return server.store().first("refunds", "id", String.valueOf(refundId));
    }

    private AppCompatActivity openDetails() throws InterruptedException {
        // Which fragment the container then holds depends on who is signed in and on the refund's
        // state. The wait only guarantees that some fragment is there.
        AppCompatActivity activity = (AppCompatActivity) StandIn.route("dj://app/refund/details",
                r -> r.putLong(RefundDetailsActivity.INTENT_KEY_REFUND_ID, refundId)).get();
        StandIn.await(() -> page(activity) != null);
        return activity;
    }

    /** The buyer's page once it shows the rejection (the after-sale button is bound then). */
    private AppCompatActivity openRejectedForBuyer() throws InterruptedException {
        AppCompatActivity buyer = openDetails();
        // The reason text is filled only after the refund loads, so a non-empty text marks the
        // rejected state as shown.
        StandIn.await(() -> ((TextView) page(buyer).getView().findViewById(R.id.tv_refuse_reason)).getText().length() > 0);
        return buyer;
    }

    private static Fragment page(AppCompatActivity activity) {
        // Null until the details page has added its fragment.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The seller's decision on the confirm page: agree, or reject with a reason; his page, showing the new state. */
    private AppCompatActivity decide(boolean agree, String reason) throws InterruptedException {
        // Acting as the seller is what makes the details page show the confirm fragment asserted
        // next.
        StandIn.signIn(server, SELLER_PHONE);
        AppCompatActivity seller = openDetails();
        assertTrue(page(seller) instanceof SellerRefundConfirmFragment);
        View view = page(seller).getView();
        // The choice is tapped before any reason is typed; decide(true, null) leaves the input
        // empty.
        Screen.tap(view.findViewById(agree ? R.id.check_ok : R.id.check_no));
        if (reason != null) {
            ((EditText) view.findViewById(R.id.edit_input)).setText(reason);
        }
        Screen.tap(view.findViewById(R.id.button));
        // The page loads the refund again and shows the page of its new state.
        StandIn.await(() -> page(seller) instanceof SellerRefundOnlyFragment);
        return seller;
    }

    /**
     * Rejects through the repository instead of the confirm page, then signs the buyer back in so
     * the following steps act as him.
     */
    private void rejectThroughTheApp() throws InterruptedException {
        StandIn.signIn(server, SELLER_PHONE);
        AtomicReference<Result2<?>> rejected = new AtomicReference<>();
        RefundRepository.create(new CompositeDisposable()).rejectRefund(refundId, Collections.emptyList(), "有使用痕迹", rejected::set);
        StandIn.await(() -> rejected.get() != null);
        assertTrue(rejected.get().success);
        StandIn.signIn(server, buyerPhone);
    }

    @Test
    public void theSellerRejectsAndTheBuyerSeesTheReason() throws Exception {
        // Rejects through the confirm page; the store then holds status 3 and the reason as typed.
        decide(false, "有使用痕迹");
        assertEquals(3, refund().get("status").getAsInt());
        assertEquals("有使用痕迹", refund().get("rejectReason").getAsString());

        StandIn.signIn(server, buyerPhone);
        // As the buyer, the same route shows BuyerRefundOnlyFragment, whose reason text carries
        // the 拒绝理由: prefix.
        AppCompatActivity buyer = openDetails();
        assertTrue(page(buyer) instanceof BuyerRefundOnlyFragment);
        View view = page(buyer).getView();
        TextView reason = view.findViewById(R.id.tv_refuse_reason);
        StandIn.await(() -> "拒绝理由:有使用痕迹".equals(reason.getText().toString()));
        // The right button, later used to ask the platform to step in, is shown once the refund is
        // rejected.
        assertEquals(View.VISIBLE, view.findViewById(R.id.buttonRight).getVisibility());
    }

    @Test
    public void aRejectionNeedsAReason() throws Exception {
        StandIn.signIn(server, SELLER_PHONE);
        AppCompatActivity seller = openDetails();
        View view = page(seller).getView();
        // With no choice made the page toasts 请选择处理选项; choosing reject with an empty reason toasts
        // 拒绝理由不能为空.
        Screen.tap(view.findViewById(R.id.button));
        assertEquals("请选择处理选项", ShadowToast.getTextOfLatestToast());
        Screen.tap(view.findViewById(R.id.check_no));
        Screen.tap(view.findViewById(R.id.button));
        assertEquals("拒绝理由不能为空", ShadowToast.getTextOfLatestToast());
        // Neither refused submit reached the server, so the status is still the 1 it was filed
        // with.
        assertEquals(1, refund().get("status").getAsInt());
    }

    @Test
    public void theSellerAgreesToARefundOnlyAndItIsPaid() throws Exception {
        // Agreeing needs no reason; the store then holds status 5 and a positive successTime.
        AppCompatActivity seller = decide(true, null);
        assertEquals(5, refund().get("status").getAsInt());
        assertTrue(refund().get("successTime").getAsLong() > 0);
        // His page shows when he agreed.
        String agreed = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(refund().get("approveTime").getAsLong()));
        Screen.awaitText(seller, "退款时间");
        Screen.awaitText(seller, agreed);
    }

    @Test
    public void theSellersListShowsTheRefundWaitingForThem() throws Exception {
        StandIn.signIn(server, SELLER_PHONE);
        AppCompatActivity activity = (AppCompatActivity) StandIn.route("dj://app/refund/manager/list/seller", null).get();
        // The poll returns false until the adapter has rows, then lays the list out and binds row
        // 0 to read its goodsTitle.
        StandIn.await(() -> {
            RecyclerView list = activity.findViewById(R.id.recycleView);
            if (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() == 0) {
                return false;
            }
            Screen.layOut(list);
            RecyclerView.ViewHolder first = Screen.scrollTo(list, 0);
            return first != null && first.itemView.findViewById(R.id.goodsTitle) != null
                    && "小木雕摆件".equals(((TextView) first.itemView.findViewById(R.id.goodsTitle)).getText().toString());
        });
    }

    @Test
    public void anAnsweredRefundIsListedUnderHandledAndAWaitingOneUnderUnhandled() throws Exception {
        // Answers the setUp refund and files a second one on another work, so one refund is
        // handled and one is waiting.
        rejectThroughTheApp();
        askRefund("青瓷小杯");
        StandIn.signIn(server, SELLER_PHONE);
        AppCompatActivity activity = (AppCompatActivity) StandIn.route("dj://app/refund/manager/list/seller", null).get();

        // The list opens on 未处理, where only the waiting refund may appear.
        View unhandled = shownPage(activity, "青瓷小杯");
        assertFalse(Screen.showsRow(unhandled, "小木雕摆件"));

        // Tapping the tab moves the pager, so shownPage now reads the 已处理 page.
        Screen.tapRow(activity, "已处理");
        View handled = shownPage(activity, "小木雕摆件");
        assertFalse(Screen.showsRow(handled, "青瓷小杯"));
    }

    @Test
    public void afterARejectionTheBuyerAsksThePlatformAndCanWithdrawTheRequest() throws Exception {
        rejectThroughTheApp();
        AppCompatActivity buyer = openRejectedForBuyer();
        // The tap starts the edit activity. The test takes its intent from the shadow and builds
        // that activity itself.
        Screen.tap(page(buyer).getView().findViewById(R.id.buttonRight));
        StandIn.await(() -> shadowOf(buyer).peekNextStartedActivity() != null);
        Intent edit = shadowOf(buyer).getNextStartedActivity();
        assertEquals(CustomerSevrveEditActivity.class.getName(), edit.getComponent().getClassName());
        // The refund id travels in the INTENT_KEY_RID extra; the -1 default would reveal a missing
        // extra.
        assertEquals(refundId, edit.getLongExtra(CustomerSevrveEditActivity.INTENT_KEY_RID, -1));

        // The form wants an amount within the refund, a reason of ten characters and a voucher.
        Activity form = Robolectric.buildActivity(CustomerSevrveEditActivity.class, edit).setup().get();
        ((EditText) form.findViewById(R.id.et_price)).setText("199");
        ((EditText) form.findViewById(R.id.et_reason)).setText("东西没问题");
        // A reason shorter than ten characters is refused before anything else is checked.
        Screen.tap(form.findViewById(R.id.id_btn));
        assertEquals("输入详细理由，至少10个字", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_reason)).setText("卖家拒绝了，可作品从未用过");
        // With a long enough reason, the missing voucher is refused, and nothing reaches the
        // store.
        Screen.tap(form.findViewById(R.id.id_btn));
        assertEquals("请至少上传一张凭证", ShadowToast.getTextOfLatestToast());
        assertEquals(0, refund().get("customerStatus").getAsInt());

        // With a voucher uploaded (the picker is a device screen), the request is stored.
        AtomicReference<Result2<?>> applied = new AtomicReference<>();
        // The voucher path goes straight to the repository, bypassing the picker.
        RefundRepository.create(new CompositeDisposable()).applyCustomerService(19900,
                Collections.singletonList("files/voucher.png"), "卖家拒绝了，可作品从未用过", refundId, applied::set);
        StandIn.await(() -> applied.get() != null);
        assertTrue(applied.get().success);

        AppCompatActivity again = openRejectedForBuyer();
        TextView button = page(again).getView().findViewById(R.id.buttonRight);
        // After the request, the button is bound again once the page reloads, so the test waits
        // for both the stored flag and non-empty text before tapping.
        StandIn.await(() -> refund().get("customerStatus").getAsInt() == 1 && !button.getText().toString().isEmpty());
        // With a request stored, the same button opens the result page instead of the edit form.
        Screen.tap(button);
        StandIn.await(() -> shadowOf(again).peekNextStartedActivity() != null);
        Intent result = shadowOf(again).getNextStartedActivity();
        assertEquals(CustomerSevrverResultActivity.class.getName(), result.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(CustomerSevrverResultActivity.class, result).setup().get();
        TextView reason = page.findViewById(R.id.tv_refund_reason);
        StandIn.await(() -> "卖家拒绝了，可作品从未用过".equals(reason.getText().toString()));

        // Withdrawing asks for confirmation first; the dialog's positive button cancels the
        // request and finishes the page.
        Screen.tap(page.findViewById(R.id.id_btn));
        Screen.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        StandIn.await(page::isFinishing);
        assertEquals("客服介入已取消", ShadowToast.getTextOfLatestToast());
        // Cancelling puts customerStatus back to 0 but leaves the customers row in place.
        assertEquals(0, refund().get("customerStatus").getAsInt());
        assertFalse(server.store().where("customers", "refundId", String.valueOf(refundId)).isEmpty());
    }

    @Test
    public void tappingTheSecondVoucherOfTheRequestOpensTheViewerAtIt() throws Exception {
        rejectThroughTheApp();
        // Two vouchers give the result page two pictures, so index 1 exists to tap.
        AtomicReference<Result2<?>> applied = new AtomicReference<>();
        RefundRepository.create(new CompositeDisposable()).applyCustomerService(19900,
                Arrays.asList("files/voucher.png", "files/receipt.png"), "卖家拒绝了，可作品从未用过", refundId, applied::set);
        StandIn.await(() -> applied.get() != null);

        Activity page = StandIn.route("dj://app/trade/order/refund/customerresult",
                r -> r.putLong(CustomerSevrverResultActivity.INTENT_KEY_CID, refund().get("customerId").getAsLong())).get();
        RecyclerView pictures = page.findViewById(R.id.rv_refund_pics);
        StandIn.await(() -> pictures.getAdapter() != null && pictures.getAdapter().getItemCount() == 2);
        Screen.layOut(pictures);
        // Row 1 must be laid out and scrolled to before its itemView exists to tap; the viewer
        // must then start at index 1.
        Screen.tap(Screen.scrollTo(pictures, 1).itemView);
        StandIn.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(1, shadowOf(page).getNextStartedActivity().getIntExtra("media_info_list_index", -1));
    }

    @Test
    public void aRequestThatFailsToLoadShowsTheErrorState() throws Exception {
        // An id with no stored record: the error must reach both a toast and the status layout's
        // error image.
        Activity page = StandIn.route("dj://app/trade/order/refund/customerresult",
                r -> r.putLong(CustomerSevrverResultActivity.INTENT_KEY_CID, 424242L)).get();
        StandIn.await(() -> "客服介入记录不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.statusLayout).findViewById(cc.zenbefen.dongjia.R.id.ivStatusError).getVisibility());
    }
}
