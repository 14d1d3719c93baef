package cc.zenbefen.dongjia.custom;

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
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.address.repository.AddressRepository;
import cc.zenbefen.dongjia.custom.api.CustomApi;
import cc.zenbefen.dongjia.custom.datamodel.CostItem;
import cc.zenbefen.dongjia.custom.datamodel.CustomizationData;
import cc.zenbefen.dongjia.custom.datamodel.MediaInfo;
import cc.zenbefen.dongjia.custom.datamodel.SubmitCustomParam;
import cc.zenbefen.dongjia.custom.datamodel.SubmitResult;
import cc.zenbefen.dongjia.custom.view.Buyer.BuyerCustomFormActivity;
import cc.zenbefen.dongjia.custom.view.Buyer.BuyerCustomManagerActivity;
import cc.zenbefen.dongjia.custom.view.Buyer.BuyerCustomOrderFragment;
import cc.zenbefen.dongjia.custom.view.Buyer.proccess.BuyerCustomProcessActivity;
import cc.zenbefen.dongjia.custom.view.Buyer.reply.BuyerApplyReplyActivity;
import cc.zenbefen.dongjia.custom.view.Seller.SellerCustomManagerActivity;
import cc.zenbefen.dongjia.custom.view.Seller.SellerCustomProcessActivity;
import cc.zenbefen.dongjia.custom.view.Seller.SellerCustomRefuseActivity;
import cc.zenbefen.dongjia.custom.view.Seller.SellerUploadProcessActivity;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.mediacenter.view.MediaCenterActivity;
import cc.zenbefen.dongjia.paycenter.view.PayDialogFragment;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.standin.Store;
import cc.zenbefen.dongjia.testing.DeviceGallery;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Jobs: a buyer follows the custom requests (the lists of "我的定制", the craftsman's answer on
 * the reply page, taking the quote, the progress page) and a craftsman handles them (the lists
 * of "定制管理", the request's detail, refusing, uploading progress); the quoted order is paid from
 * the buyer's order list (dj://app/trade/order/list/buyer). The request and the quote are
 * made through the app's own API calls; CustomJobsTest covers making them on their screens.
 * Nothing in the app starts the buyer's "我的定制" page (no route, no user-centre entry), so the
 * tests open it by its class; the craftsman's list is opened from the request's detail, the one
 * place that starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomRequestListsJobsTest {

    /** The seeded craftsman who takes custom work in category 102. */
    private static final String CRAFTSMAN_PHONE = "13800000002";
    /**
     * Signing in with CRAFTSMAN_PHONE gives this uid, the craftsmanId every request is addressed
     * to.
     */
    private static final long CRAFTSMAN_ID = 10002;
    private static final long TAG = 102;

    private StandInServer server;
    /**
     * Shared by every API call the helpers make in one test instance.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Before
    public void setUp() {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
    }

    /** Makes one of the app's API calls and waits for its successful answer. */
    private static <T> Result2<T> call(Consumer<ResultCallback<T>> request) throws InterruptedException {
        // The request is started with result::set as its callback, and the test then polls until
        // that callback has run.
        AtomicReference<Result2<T>> result = new AtomicReference<>();
        request.accept(result::set);
        StandIn.await(() -> result.get() != null);
        // A failed answer stops the test with the server's own error message, so callers read data
        // only from successful answers.
        if (!result.get().success) {
            throw new AssertionError(result.get().error.message);
        }
        return result.get();
    }

    /** The signed-in buyer asks the craftsman for a walnut work with a budget. */
    private long request() throws InterruptedException {
        // Needs a buyer signed in, since the request is stored for whoever makes the call.
        SubmitCustomParam param = new SubmitCustomParam();
        param.setCraftsmanId(CRAFTSMAN_ID);
        param.setTagId(TAG);
        List<SubmitCustomParam.Attributes> attributes = new ArrayList<>();
        attributes.add(attr(1, "材质", "胡桃木"));
        attributes.add(attr(3, "预算", "1000"));
        param.setAttributes(attributes);
        // The returned id is the stored request's id, which the later helpers use to look up the
        // request and its order.
        Result2<SubmitResult> made = call((ResultCallback<SubmitResult> cb) -> CustomApi.create(disposables).createCustomization(param, cb));
        return made.data.getCustomizationId();
    }

    private static SubmitCustomParam.Attributes attr(long id, String name, String value) {
        SubmitCustomParam.Attributes a = new SubmitCustomParam.Attributes();
        a.setId(id);
        a.setName(name);
        a.setValue(value);
        return a;
    }

    /** The craftsman (signed in) quotes the request: material 800 yuan, making 400 yuan. */
    private void quote(long customizationId) throws InterruptedException {
        // Needs the craftsman signed in; an empty MediaInfo sends the quote without pictures.
        CustomizationData data = new CustomizationData();
        data.setCustomizationId(customizationId);
        data.setMedia(new MediaInfo());
        List<CostItem> costs = new ArrayList<>();
        // Prices are in fen: 80000 + 40000 = 120000 fen, shown to the buyer as a total of ¥1200.
        costs.add(cost(1, "材料费", 80000));
        costs.add(cost(3, "加工费", 40000));
        data.setCosts(costs);
        call((ResultCallback<EmptyResult> cb) ->
                CustomApi.create(disposables).submitReply(data, cb));
    }

    /** A new buyer's request, quoted by the craftsman; the buyer is signed in again. */
    private long quotedRequest() throws InterruptedException {
        // The buyer's phone is kept so the buyer can sign in again after the craftsman has quoted;
        // the method returns with the buyer signed in.
        String buyerPhone = StandIn.newPhone();
        StandIn.signIn(server, buyerPhone);
        long id = request();
        StandIn.signIn(server, CRAFTSMAN_PHONE);
        quote(id);
        StandIn.signIn(server, buyerPhone);
        return id;
    }

    private static CostItem cost(long id, String name, long price) {
        CostItem item = new CostItem();
        item.setId(id);
        item.setName(name);
        item.setPrice(price);
        return item;
    }

    /** The signed-in user's default delivery address, added through the app. */
    private void defaultAddress() throws InterruptedException {
        // The name and phone given here are what the shipping test later expects the shipping page
        // to receive.
        call((ResultCallback<Address> cb) ->
                AddressRepository.create(disposables).addAddress("330106", "张三", "13900001111", "文三路1号", 1, cb));
    }

    /** The payment outcome a pay channel would report for the request's order. */
    private void channelPays(long customizationId) throws Exception {
        Method markPaid = Class.forName("cc.zenbefen.dongjia.standin.CustomEndpoints")
                .getDeclaredMethod("markPaid", Store.class, String.class);
        // setAccessible lets the call reach markPaid even when it is not public.
        markPaid.setAccessible(true);
        // The receiver is null because markPaid is static; it gets the store and the request id as
        // a string.
        markPaid.invoke(null, server.store(), String.valueOf(customizationId));
    }

    private JsonObject stored(long customizationId) {
        return server.store().first("customizations", "id", String.valueOf(customizationId));
    }

    private JsonObject order(long customizationId) {
        // Follows the request's orderId, so it works only after the request has been quoted.
        return server.store().first("orders", "id", stored(customizationId).get("orderId").getAsString());
    }

    private static FragmentActivity buyerManager() {
        return buyerManagerPage().get();
    }

    /**
     * Returns the controller rather than the activity so a test can recreate the page.
     */
    private static ActivityController<BuyerCustomManagerActivity> buyerManagerPage() {
        return Robolectric.buildActivity(BuyerCustomManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BuyerCustomManagerActivity.class)).setup();
    }

    private static void showTab(Activity manager, int tab) {
        ((ViewPager) manager.findViewById(R.id.view_pager)).setCurrentItem(tab, false);
    }

    @Test
    public void theBuyerFindsTheQuoteInTheListAndTakesItButTheOrderStaysUnpaid() throws Exception {
        String buyerPhone = StandIn.newPhone();
        StandIn.signIn(server, buyerPhone);
        long id = request();
        defaultAddress();
        StandIn.signIn(server, CRAFTSMAN_PHONE);
        quote(id);
        StandIn.signIn(server, buyerPhone);

        ActivityController<BuyerCustomManagerActivity> page = buyerManagerPage();
        Screen.awaitRow(page.get(), "待支付");
        // Turning the phone re-creates 我的定制 and then the reply page, each showing what it showed.
        FragmentActivity manager = page.recreate().get();
        Screen.awaitRow(manager, "待支付");
        // The row's total is the sum of both cost lines, 120000 fen shown as ¥1200.
        Screen.awaitRow(manager, "合计费用：¥1200");
        Screen.tapRow(manager, "待支付");
        // The reply page is built from the intent the list started.
        ActivityController<BuyerApplyReplyActivity> replyPage = Robolectric.buildActivity(BuyerApplyReplyActivity.class,
                Screen.startedIntent(manager, BuyerApplyReplyActivity.class)).setup();
        Screen.awaitText(replyPage.get(), "¥1200");
        BuyerApplyReplyActivity reply = replyPage.recreate().get();
        Screen.awaitText(reply, "¥1200");
        Screen.tapRow(reply, "去支付");

        // 去支付 attaches the default address to the order, so the appearing addressId marks the tap
        // as handled.
        StandIn.await(() -> order(id).has("addressId"));
        // The order stays unpaid (status 1) and the request stays quoted (status 3) because no
        // channel has paid.
        assertEquals(1, order(id).get("status").getAsInt());
        assertEquals(3, stored(id).get("status").getAsInt());
        // No pay channel has paid: the list still asks for the payment.
        Screen.awaitRow(buyerManager(), "待支付");
    }

    @Test
    public void withoutADefaultAddressPayingFromTheListOpensTheAddressEditor() throws Exception {
        long id = quotedRequest();

        FragmentActivity manager = buyerManager();
        // Tab 1 of 我的定制 holds the 去支付 row.
        showTab(manager, 1);
        Screen.awaitRow(manager, "去支付");
        Screen.tapRow(manager, "去支付");

        // Without a default address, paying starts the address editor with classify 2, and the
        // order gets no address and keeps status 1.
        StandIn.await(() -> shadowOf(manager).peekNextStartedActivity() != null);
        Intent editor = shadowOf(manager).getNextStartedActivity();
        assertEquals(2, editor.getIntExtra("classify", 0));
        assertEquals("cc.zenbefen.dongjia.address.view.activity.EditAddressActivity", editor.getComponent().getClassName());
        assertFalse(order(id).has("addressId"));
        assertEquals(1, order(id).get("status").getAsInt());
    }

    @Test
    public void theBuyerPaysTheQuotedOrderFromTheOrderList() throws Exception {
        long id = quotedRequest();

        FragmentActivity list = (FragmentActivity) StandIn.route("dj://app/trade/order/list/buyer", null).get();
        // The pay label comes from the order-manager module's resources, so the test matches the
        // text the list actually shows.
        String pay = list.getString(cc.zenbefen.dongjia.ordermanager.R.string.order_text_pay);
        Screen.awaitRow(list, "茶盘定制");
        Screen.awaitRow(list, "¥ 1200");
        Screen.awaitRow(list, pay);
        // The tap opens the pay dialog fragment; the order itself stays unpaid.
        Screen.tapRow(list, pay);

        // The pay centre finds the order's balance and offers its channels.
        StandIn.await(() -> Screen.findFragment(list, PayDialogFragment.class) != null);
        assertEquals(1, order(id).get("status").getAsInt());
    }

    /** The craftsman opens the request's detail by its route, as a message's link does. */
    private static Activity sellerDetail(long customizationId) {
        return StandIn.route("dj://app/custom/seller/customdetails", r -> r.putLong("customizationId", customizationId)).get();
    }

    @Test
    public void theCraftsmanRefusesARequestAndTheBuyerReadsWhy() throws Exception {
        String buyerPhone = StandIn.newPhone();
        StandIn.signIn(server, buyerPhone);
        long id = request();
        StandIn.signIn(server, CRAFTSMAN_PHONE);

        Activity detail = sellerDetail(id);
        Screen.awaitText(detail, "用户向您发起了定制需求");
        Screen.tap(Screen.findOwn(detail.getWindow().getDecorView(), R.id.tv_refuse));
        // The detail starts the refusal page for a result.
        Activity refuse = Screen.openNext(detail);
        assertTrue(refuse instanceof SellerCustomRefuseActivity);
        ((EditText) refuse.findViewById(R.id.ed_input)).setText("近期档期已满");
        Screen.tap(refuse.findViewById(R.id.btn_submit));

        StandIn.await(refuse::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(refuse).getResultCode());
        // A refusal sets status -1 and keeps the reason.
        assertEquals(-1, stored(id).get("status").getAsInt());
        assertEquals("近期档期已满", stored(id).get("reason").getAsString());
        // The test hands the refusal page's OK result back to the detail, which then shows the
        // refused state.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        Screen.awaitText(detail, "您已拒绝用户的定制");

        StandIn.signIn(server, buyerPhone);
        FragmentActivity manager = buyerManager();
        // Refused requests are listed on tab 3.
        showTab(manager, 3);
        Screen.awaitRow(manager, "定制拒绝已取消");
        Activity reply = Screen.tapAndOpen(manager, "定制拒绝已取消");
        Screen.awaitText(reply, "匠人拒绝了您的定制");
        Screen.awaitText(reply, "近期档期已满");
    }

    @Test
    public void aRefusalWithoutAReasonIsNotSent() throws Exception {
        StandIn.signIn(server, StandIn.newPhone());
        long id = request();
        StandIn.signIn(server, CRAFTSMAN_PHONE);
        Activity detail = sellerDetail(id);
        Screen.awaitText(detail, "用户向您发起了定制需求");
        Screen.tap(Screen.findOwn(detail.getWindow().getDecorView(), R.id.tv_refuse));
        Activity refuse = Screen.openNext(detail);

        ((EditText) refuse.findViewById(R.id.ed_input)).setText("   ");
        Screen.tap(refuse.findViewById(R.id.btn_submit));

        assertEquals("请填写原因", ShadowToast.getTextOfLatestToast());
        assertFalse(refuse.isFinishing());
        assertEquals(0, stored(id).get("status").getAsInt());
    }

    @Test
    public void theCraftsmanUploadsProgressFromHisListAndTheBuyerFollowsIt() throws Exception {
        // A photo of 400 by 300 is placed in the device gallery, so the picker has an item to
        // choose.
        DeviceGallery.install();
        DeviceGallery.takePhoto("walnut-rough-cut", 400, 300);
        String buyerPhone = StandIn.newPhone();
        StandIn.signIn(server, buyerPhone);
        long id = request();
        StandIn.signIn(server, CRAFTSMAN_PHONE);
        quote(id);

        // Before payment the craftsman's list shows the request as 已回复待支付; upload becomes possible
        // only after payment.
        Activity manager = sellerManager(id);
        Screen.awaitRow(manager, "已回复待支付");

        // Once the order is paid, tab 1 of the craftsman's list offers 上传进程.
        channelPays(id);
        showTab(manager, 1);
        Screen.awaitRow(manager, "上传进程");
        Screen.tapRow(manager, "上传进程");
        FragmentActivity upload = Screen.openNext(manager);
        assertTrue(upload instanceof SellerUploadProcessActivity);
        ((EditText) upload.findViewById(R.id.ed_input)).setText("开料完成，开始粗雕");
        RecyclerView tiles = upload.findViewById(R.id.rl_images);
        Screen.layOut(tiles);
        // The first image tile starts the media picker, checked through the started intent.
        Screen.tap(tiles.findViewHolderForAdapterPosition(0).itemView);
        Intent pick = shadowOf(upload).getNextStartedActivity();
        assertEquals(MediaCenterActivity.class.getName(), pick.getComponent().getClassName());
        FragmentActivity gallery = Robolectric.buildActivity(MediaCenterActivity.class, pick).setup().get();
        RecyclerView photos = gallery.findViewById(cc.zenbefen.dongjia.R.id.mediaRecyclerView);
        // The gallery is ready once it lists two items; the one at position 1 is selected.
        StandIn.await(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() == 2);
        Screen.layOut(photos);
        Screen.tap(photos.findViewHolderForAdapterPosition(1).itemView.findViewById(cc.zenbefen.dongjia.R.id.btnCountable));
        Screen.tap(Screen.findOwn(gallery.getWindow().getDecorView(), cc.zenbefen.dongjia.R.id.btnComplete));
        // The picker's result is handed back to the upload page by hand, as the system would.
        shadowOf(upload).receiveResult(pick, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        // The photo's tile shows its upload's progress until the upload is done.
        StandIn.await(() -> {
            Screen.layOut(tiles);
            return tiles.getAdapter().getItemCount() == 2
                    && Screen.texts(tiles.findViewHolderForAdapterPosition(0).itemView).equals(Arrays.asList("", "×"));
        });
        Screen.tap(upload.findViewById(R.id.btn_submit));

        StandIn.await(upload::isFinishing);
        // After submitting, the upload page opens the craftsman's progress page, which lists the
        // new entry.
        Activity own = Screen.openNext(upload);
        assertTrue(own instanceof SellerCustomProcessActivity);
        Screen.awaitRow(own, "开料完成，开始粗雕");
        // The stored progress entry keeps the text and exactly one image.
        JsonObject entry = stored(id).getAsJsonArray("process").get(0).getAsJsonObject();
        assertEquals("开料完成，开始粗雕", entry.get("text").getAsString());
        assertEquals(1, entry.getAsJsonArray("images").size());

        StandIn.signIn(server, buyerPhone);
        // Signed in as the buyer, the progress route opens the buyer's progress page, which shows
        // the same entry.
        Activity progress = StandIn.route("dj://app/custom/buyer/process", r -> r.putLong("customizationId", id)).get();
        assertTrue(progress instanceof BuyerCustomProcessActivity);
        Screen.awaitText(progress, "定制订单已开始");
        Screen.awaitRow(progress, "开料完成，开始粗雕");
    }

    @Test
    public void onceTheOrderIsPaidTheBuyerFollowsTheProgressInsteadOfTheQuote() throws Exception {
        long id = quotedRequest();
        // With the order paid, the buyer's tab 2 lists the request as 您已付款.
        channelPays(id);

        FragmentActivity manager = buyerManager();
        showTab(manager, 2);
        Screen.awaitRow(manager, "您已付款");
        Activity progress = Screen.tapAndOpen(manager, "您已付款");
        assertTrue(progress instanceof BuyerCustomProcessActivity);
        Screen.awaitText(progress, "定制订单已开始");

        // The quote's page (a message's link) hands over to the progress page.
        Activity reply = StandIn.route("dj://app/custom/buyer/reply", r -> r.putLong("customizationId", id)).get();
        // Opened for a paid request, the reply page finishes at once and starts the progress page
        // with the same id.
        StandIn.await(reply::isFinishing);
        Intent next = shadowOf(reply).getNextStartedActivity();
        assertEquals(BuyerCustomProcessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getLongExtra("customizationId", -1));
    }

    @Test
    public void theCraftsmanAsksForChangesAndTheBuyerIsAskedToModify() throws Exception {
        String buyerPhone = StandIn.newPhone();
        StandIn.signIn(server, buyerPhone);
        long id = request();
        StandIn.signIn(server, CRAFTSMAN_PHONE);

        Activity detail = sellerDetail(id);
        Screen.awaitText(detail, "用户向您发起了定制需求");
        Screen.tap(Screen.findOwn(detail.getWindow().getDecorView(), R.id.tv_modify));
        Activity modify = Screen.openNext(detail);
        ((EditText) modify.findViewById(R.id.ed_input)).setText("胡桃木缺货，请改用樱桃木");
        Screen.tap(modify.findViewById(R.id.btn_submit));

        StandIn.await(modify::isFinishing);
        // Asking for changes sets status 2, which the buyer's list shows as 待修改.
        assertEquals(2, stored(id).get("status").getAsInt());

        StandIn.signIn(server, buyerPhone);
        FragmentActivity manager = buyerManager();
        Screen.awaitRow(manager, "待修改");
        Activity reply = Screen.tapAndOpen(manager, "待修改");
        Screen.awaitText(reply, "匠人希望您修改定制需求");
        Screen.awaitText(reply, "胡桃木缺货，请改用樱桃木");

        // "去修改" opens the form without a category: it shows the request's own answers, and
        // the changed budget goes back to the craftsman.
        Screen.tap(Screen.findText(reply.getWindow().getDecorView(), "去修改"));
        Activity form = Screen.openNext(reply);
        assertTrue(form instanceof BuyerCustomFormActivity);
        RecyclerView answers = form.findViewById(R.id.rlContent);
        // The form fills its rows from the request's stored answers, so the test waits until the
        // material answer appears.
        StandIn.await(() -> {
            Screen.layOut(answers);
            return Screen.findText(answers, "胡桃木") != null;
        });
        // The budget is the second answer's row.
        answers.scrollToPosition(1);
        Screen.layOut(answers);
        ((EditText) Screen.findText(answers.findViewHolderForAdapterPosition(1).itemView, "1000")).setText("1200");
        // The rows hold a view of the same id as the form's button: the button is the form's own.
        Screen.tap(Screen.findOwn(form.getWindow().getDecorView(), R.id.tv_next));
        StandIn.await(form::isFinishing);
        // A modified request is stored with status 5 and the changed budget among its answers.
        assertEquals(5, stored(id).get("status").getAsInt());
        assertTrue(stored(id).get("attributes").toString().contains("\"1200\""));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theBuyerUrgesTheCraftsmanOnce() throws Exception {
        StandIn.signIn(server, StandIn.newPhone());
        long id = request();

        FragmentActivity manager = buyerManager();
        Screen.awaitRow(manager, "去催促");
        assertTrue(Screen.readable(Screen.findText(manager.getWindow().getDecorView(), "去催促")));
        Activity reply = Screen.tapAndOpen(manager, "去催促");
        Screen.awaitText(reply, "提交成功，请等待匠人回复");
        TextView urge = (TextView) Screen.findOwn(reply.getWindow().getDecorView(), R.id.btn_action);
        assertTrue(Screen.readable(urge));
        Screen.tap(urge);
        // Urging asks for confirmation first; the dialog's positive button sends it.
        Screen.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        StandIn.await(() -> "催促成功！".equals(ShadowToast.getTextOfLatestToast()));
        // An urged request is stored with status 1; the button then reads 已催促 and is disabled.
        assertEquals(1, stored(id).get("status").getAsInt());
        assertEquals("已催促", urge.getText().toString());
        assertFalse(urge.isEnabled());

        // Opened again, the page and the list show the request as urged, and offer no second urge.
        Activity again = StandIn.route("dj://app/custom/buyer/reply", r -> r.putLong("customizationId", id)).get();
        Screen.awaitText(again, "已催促");
        assertFalse(Screen.findOwn(again.getWindow().getDecorView(), R.id.btn_action).isEnabled());
        Screen.awaitRow(buyerManager(), "已催促");
    }

    @Test
    public void theBuyerResubmitsARequestTheCraftsmanLeftUnanswered() throws Exception {
        StandIn.signIn(server, StandIn.newPhone());
        long id = request();
        JsonObject expired = new JsonObject();
        // Setting replyDeadline to 1 makes the lists show the request as awaiting resubmission.
        expired.addProperty("replyDeadline", 1);
        server.store().update("customizations", "id", String.valueOf(id), expired);

        // The list's row opens the reply page twice; the one opened first is left behind.
        FragmentActivity manager = buyerManager();
        Screen.awaitRow(manager, "待重新提交");
        // Two reply pages are opened for the same request; the first is kept to try a second
        // resubmission later.
        Activity stale = Screen.tapAndOpen(manager, "待重新提交");
        Activity reply = Screen.tapAndOpen(manager, "待重新提交");
        Screen.awaitText(stale, "匠人未回复，订单已自动取消");
        Screen.awaitText(reply, "匠人未回复，订单已自动取消");
        Screen.tap(Screen.findText(reply.getWindow().getDecorView(), "重新提交"));

        Screen.awaitText(reply, "提交成功，请等待匠人回复");
        assertEquals("催促回复", ((TextView) Screen.findOwn(reply.getWindow().getDecorView(), R.id.btn_action)).getText().toString());
        // Resubmitting puts the request back to status 0, and the page offers urging again.
        assertEquals(0, stored(id).get("status").getAsInt());

        // The page left behind still offers it; the server refuses, and the page says why.
        Screen.tap(Screen.findText(stale.getWindow().getDecorView(), "重新提交"));
        // The stale page still shows the button, but the server refuses because the status has
        // changed, and the page shows the server's message as a toast.
        StandIn.await(() -> "当前状态不能重新提交".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theBuyersListLoadsItsNextPageAtTheEnd() throws Exception {
        StandIn.signIn(server, StandIn.newPhone());
        // Eleven requests make one more than a first page of ten.
        for (int i = 0; i < 11; i++) {
            request();
        }

        FragmentActivity manager = buyerManager();
        Screen.awaitRow(manager, "去催促");
        RecyclerView rows = Screen.findFragment(manager, BuyerCustomOrderFragment.class).getView().findViewById(R.id.rlContent);
        // A page of ten requests and the footer; scrolled to its end, the list asks for the next page.
        assertEquals(11, rows.getAdapter().getItemCount());
        Screen.layOut(rows);
        rows.smoothScrollToPosition(10);
        StandIn.await(() -> rows.getAdapter().getItemCount() == 12);
    }

    /**
     * The quoted request's detail (waiting for the payment) leads the craftsman to his list, which
     * opens on its "沟通中" tab.
     */
    private static Activity sellerManager(long customizationId) throws InterruptedException {
        // The detail shows 等待用户支付 only for a quoted, unpaid request, and only then is its link to
        // the list used here.
        Activity detail = sellerDetail(customizationId);
        Screen.awaitText(detail, "等待用户支付");
        Screen.tap(Screen.findOwn(detail.getWindow().getDecorView(), R.id.tv_to_manager));
        Activity manager = Screen.openNext(detail);
        assertTrue(manager instanceof SellerCustomManagerActivity);
        return manager;
    }

    @Test
    public void aPaidRequestIsShippedFromTheCraftsmansListToTheBuyersAddress() throws Exception {
        String buyerPhone = StandIn.newPhone();
        StandIn.signIn(server, buyerPhone);
        long id = request();
        defaultAddress();
        StandIn.signIn(server, CRAFTSMAN_PHONE);
        quote(id);
        StandIn.signIn(server, buyerPhone);
        // The buyer reads the default address back and creates the order with its uaid, so the
        // order carries the address used for shipping.
        Address address = call((ResultCallback<Address> cb) -> AddressRepository.create(disposables).getDefaultAddress(1, cb)).data;
        call((ResultCallback<EmptyResult> cb) -> CustomApi.create(disposables).createOrder(id, String.valueOf(address.uaid), cb));
        StandIn.signIn(server, CRAFTSMAN_PHONE);
        Activity manager = sellerManager(id);

        channelPays(id);
        showTab(manager, 1);
        // After payment, the craftsman's tab 1 offers 去发货 for this request.
        Screen.awaitRow(manager, "去发货");
        Screen.tapRow(manager, "去发货");

        StandIn.await(() -> shadowOf(manager).peekNextStartedActivity() != null);
        Intent ship = shadowOf(manager).getNextStartedActivity();
        // The shipping page gets the order id and the receiver's name and phone from the address
        // added earlier.
        assertEquals("cc.zenbefen.dongjia.ordermanager.view.activity.ShippingActivity", ship.getComponent().getClassName());
        assertEquals(order(id).get("id").getAsString(), ship.getStringExtra("oid"));
        assertEquals("张三", ship.getStringExtra("receiver_name"));
        assertEquals("13900001111", ship.getStringExtra("receiver_phone"));
    }
}
