package cc.zenbefen.dongjia.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.privafen.proto.AppProto;

import cc.zenbefen.dongjia.lib.socket.AuctionPushManager;
import cc.zenbefen.dongjia.scene.datamodel.MyAuctionEntry;
import cc.zenbefen.dongjia.scene.view.activity.AuctionActivity;
import cc.zenbefen.dongjia.scene.view.adapter.MyAuctionAdapter;
import cc.zenbefen.dongjia.scene.view.fragment.AuctionAttentionFragment;
import cc.zenbefen.dongjia.scene.view.fragment.MyAuctionEndFragment;
import cc.zenbefen.dongjia.scene.view.fragment.MyAuctionFragment;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.SocketPeer;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.user.CollectJobsTest;

/**
 * Jobs: a buyer pays a lot's deposit (dj://app/auction/deposit), lists their deposits
 * (dj://app/trade/myDeposit), tracks the lots they bid on (dj://app/trade/auction/myauction),
 * running, won and waiting for payment (paid to the confirmed address), and ended, and the lots
 * they follow (the auction tab of their collections, dj://app/user/collect, and my auctions' 我的关注).
 */
@RunWith(RobolectricTestRunner.class)
public class MyAuctionJobsTest {

    /**
     * The lot that the deposit page is opened for; it is also the running seeded lot whose title
     * and copies several tests use.
     */
    private static final long ITEM = 40001;

    private StandInServer server;
    private JsonObject buyer;

    @Before
    public void setUp() {
        // The app is pointed at the server before the reset and before the buyer signs in, so the
        // new user and the session belong to that server.
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        buyer = SocketPeer.newUser(server, "保证金买家");
        SocketPeer.signIn(buyer);
    }

    private List<JsonObject> deposits() {
        // Matches on the buyer's uid as a string. The insert-side tests store it as a long, so the
        // store is expected to compare the two forms as equal.
        return server.store().where("deposits", "uid", buyer.get("uid").getAsString());
    }

    private Activity openDepositPage() throws InterruptedException {
        // The needPayAmount of 50000 is the deposit that the confirm tap should record, as the
        // first deposit test asserts.
        Activity page = StandIn.route("dj://app/auction/deposit",
                r -> r.putLong("itemId", ITEM).putLong("needPayAmount", 50000L)).get();
        // The page is only used once this line appears, which shows its data has loaded; tapping
        // confirm before then could act on an empty page.
        StandIn.await(() -> AuctionJobsTest.shows(page, "您当前可用的免保额：0元"));
        return page;
    }

    @Test
    public void confirmingADepositStartsItsPaymentWhichStaysUnpaid() throws Exception {
        Activity page = openDepositPage();
        Screen.tap(page.findViewById(R.id.btn_confirm));

        // The deposit record is written by the server after the tap, so the test polls the store
        // instead of checking it at once.
        StandIn.await(() -> !deposits().isEmpty());
        JsonObject deposit = deposits().get(0);
        assertEquals(50000, deposit.get("amount").getAsLong());
        assertEquals(ITEM, deposit.get("itemId").getAsLong());
        // The record exists but is unpaid, and the page stays open: confirming starts a payment
        // and does not finish the flow.
        assertFalse(deposit.get("paid").getAsBoolean());
        assertFalse(page.isFinishing());
    }

    @Test
    public void aSessionsDepositPaidBeforeIsNotAskedAgain() throws Exception {
        // Seeds a deposit that is already paid for session 31001 and this lot. Confirming should
        // then finish the page with RESULT_OK and add no second record, so the count stays at 1.
        JsonObject paid = new JsonObject();
        paid.addProperty("uid", buyer.get("uid").getAsLong());
        paid.addProperty("sessionId", 31001);
        paid.addProperty("itemId", ITEM);
        paid.addProperty("amount", 50000);
        paid.addProperty("paid", true);
        paid.addProperty("balanceId", "paid-before");
        paid.addProperty("createTime", System.currentTimeMillis());
        server.store().insert("deposits", paid);

        Activity page = openDepositPage();
        Screen.tap(page.findViewById(R.id.btn_confirm));

        StandIn.await(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(1, deposits().size());
    }

    @Test
    public void myDepositsListTheSessionsDepositAndWhatIsFrozen() throws Exception {
        // An unpaid deposit of 50000 is expected to be listed as ￥500.00 with the status 缴纳中, and
        // also to count toward the frozen total of 500.00.
        JsonObject unpaid = new JsonObject();
        unpaid.addProperty("uid", buyer.get("uid").getAsLong());
        unpaid.addProperty("sessionId", 31001);
        unpaid.addProperty("itemId", ITEM);
        unpaid.addProperty("amount", 50000);
        unpaid.addProperty("paid", false);
        unpaid.addProperty("balanceId", "unpaid");
        unpaid.addProperty("createTime", System.currentTimeMillis());
        server.store().insert("deposits", unpaid);

        Activity page = StandIn.route("dj://app/trade/myDeposit", null).get();
        // The list and the frozen total come from two answers: wait for both.
        StandIn.await(() -> AuctionJobsTest.shows(page, "木雕专场") && AuctionJobsTest.shows(page, "500.00"));
        assertTrue(AuctionJobsTest.shows(page, "缴纳中"));
        assertTrue(AuctionJobsTest.shows(page, "￥500.00"));
        assertTrue(AuctionJobsTest.shows(page, "500.00"));
    }

    @Test
    public void myAuctionsListTheLotIBidOnWhileItRuns() throws Exception {
        // A 1-unit bid on the running lot is enough for it to appear in the running tab of my
        // auctions.
        JsonObject offer = new JsonObject();
        offer.addProperty("itemId", ITEM);
        offer.addProperty("uid", buyer.get("uid").getAsLong());
        offer.addProperty("username", buyer.get("username").getAsString());
        offer.addProperty("avatar", buyer.get("avatar").getAsString());
        offer.addProperty("price", 1);
        offer.addProperty("time", System.currentTimeMillis());
        server.store().insert("auction_offers", offer);

        Activity page = StandIn.route("dj://app/trade/auction/myauction", null).get();
        // The title is read from the seeded lot, so the test does not depend on what the seed data
        // calls it.
        String title = server.store().first("auctions", "itemId", String.valueOf(ITEM)).get("title").getAsString();
        StandIn.await(() -> AuctionJobsTest.shows(page, title));
    }

    @Test
    public void myAuctionsEndedTabShowsEachLotsClosingPriceAndWhetherIWonIt() throws Exception {
        // The seeded 紫檀手串 (40002) has ended; a copy of it ended too, under its own title.
        JsonObject lost = server.store().first("auctions", "itemId", "40002").deepCopy();
        // The id is removed so that the copy is stored as a new row instead of clashing with the
        // original's.
        lost.remove("id");
        lost.addProperty("itemId", 40092);
        lost.addProperty("title", "紫檀笔筒");
        server.store().insert("auctions", lost);
        // The buyer leads 40002 at 60000 and so won it. On 40092 the buyer is outbid at 70000, so
        // the closing price shown for that row is ¥ 700 and the icon is the failure one.
        bid(buyer, 40002, 60000);
        bid(buyer, 40092, 60000);
        bid(SocketPeer.newUser(server, "出价更高的人"), 40092, 70000);

        Activity page = StandIn.route("dj://app/trade/auction/myauction", null).get();
        ((TabLayout) page.findViewById(R.id.tabs)).getTabAt(2).select();
        Screen.awaitRow(page, "紫檀笔筒");
        Screen.awaitRow(page, "紫檀手串");

        View won = endedRow(page, "紫檀手串");
        assertEquals("¥ 600", ((TextView) won.findViewById(R.id.tvCurrentPrice)).getText().toString());
        long end = server.store().first("auctions", "itemId", "40002").get("planEndTime").getAsLong();
        // Expects the lot's planEndTime formatted with this pattern in the JVM's default time
        // zone, prefixed by 结拍时间.
        assertEquals("结拍时间: " + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(end)),
                ((TextView) won.findViewById(R.id.tvFinishTime)).getText().toString());
        // The row's result icon is compared by the drawable resource it was created from, through
        // resultIcon.
        assertEquals(R.drawable.ui_toy_ic_offer_success, resultIcon(won));
        View outbid = endedRow(page, "紫檀笔筒");
        assertEquals("¥ 700", ((TextView) outbid.findViewById(R.id.tvCurrentPrice)).getText().toString());
        assertEquals(R.drawable.ui_toy_ic_offer_failure, resultIcon(outbid));
    }

    @Test
    public void aWonLotsRowInTheEndedTabOpensItsOrderWithTheLotAndItsPrice() throws Exception {
        // The seeded 紫檀手串 (40002) has ended with my bid leading.
        bid(buyer, 40002, 60000);

        Activity page = StandIn.route("dj://app/trade/auction/myauction", null).get();
        // Tapping the tab's view goes through the same path a user's touch does, unlike select()
        // above.
        Screen.tap(((TabLayout) page.findViewById(R.id.tabs)).getTabAt(2).view);
        Screen.awaitRow(page, "紫檀手串");
        Screen.tapRow(page, "紫檀手串");

        // Its order shows the lot at my winning bid.
        Activity order = Screen.openNext(page);
        Screen.awaitText(order, "紫檀手串");
        assertTrue(Screen.texts(order).toString(), Screen.texts(order).contains("¥ 600"));
    }

    @Test
    public void aWonLotWaitsForPaymentAndItsPayButtonConfirmsTheAddressThenOpensThePayment() throws Exception {
        // Gives the buyer default address 7301, which the confirm dialog shows and the order is
        // expected to take.
        StandIn.defaultAddress(server, buyer.get("uid").getAsString(), 7301);
        // A lot of the seeded session that ended an hour ago, with my bid leading.
        JsonObject won = server.store().first("auctions", "itemId", "40002").deepCopy();
        won.remove("id");
        won.addProperty("itemId", 40093);
        won.addProperty("title", "紫檀香盒");
        // Ended an hour ago, so the lot falls inside the payment window and is listed in the
        // pay-waiting tab (tab 1).
        won.addProperty("planEndTime", System.currentTimeMillis() - 3_600_000L);
        server.store().insert("auctions", won);
        bid(buyer, 40093, 60000);

        Activity page = StandIn.route("dj://app/trade/auction/myauction", null).get();
        ((TabLayout) page.findViewById(R.id.tabs)).getTabAt(1).select();
        Screen.awaitRow(page, "紫檀香盒");
        View row = payRow(page, "紫檀香盒");
        // The price text comes from the same string resource that the app formats, filled with 600
        // for the 60000 bid.
        assertEquals(page.getString(R.string.scene_auction_current_price_2, "600"), ((TextView) row.findViewById(R.id.tv_goods_price)).getText().toString());
        assertTrue(Screen.texts(row).toString(), ((TextView) row.findViewById(R.id.tvPayTimeLeft)).getText().toString().startsWith("付款剩余时间:"));

        Screen.tap(Screen.findText(row, "付款"));
        // The wait is for a showing dialog that holds the address module's OK view, so the test
        // does not pick up some other dialog.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(cc.zenbefen.dongjia.address.R.id.tv_ok) != null);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only the street part is compared; the province, city and district prefix is stripped
        // first.
        assertEquals("文三路1号", ((TextView) confirm.findViewById(cc.zenbefen.dongjia.address.R.id.tv_address)).getText().toString()
                .replace("浙江省杭州市西湖区", ""));
        Screen.tap(confirm.findViewById(cc.zenbefen.dongjia.address.R.id.tv_ok));

        // The lot's order now goes to that address, and the pay centre offers its balance.
        String orderId = server.store().first("auction_wins", "itemId", "40093").get("orderId").getAsString();
        StandIn.await(() -> server.store().first("orders", "id", orderId).get("addressId").getAsLong() == 7301);
        StandIn.await(() -> payDialog((FragmentActivity) page) != null);
        // Status 1 is asserted after the pay dialog appears: confirming the address and opening
        // the payment leave the order at that status.
        assertEquals(1, server.store().first("orders", "id", orderId).get("status").getAsInt());
    }

    @Test
    public void aWonLotsOrderGivesTheTimeLeftToPayThatItsRowGives() throws Exception {
        // A lot of the seeded session that ended half an hour ago, with my bid leading: 71 and a half hours are left to pay.
        JsonObject won = server.store().first("auctions", "itemId", "40002").deepCopy();
        won.remove("id");
        won.addProperty("itemId", 40095);
        won.addProperty("title", "紫檀茶则");
        won.addProperty("planEndTime", System.currentTimeMillis() - 1_800_000L);
        server.store().insert("auctions", won);
        bid(buyer, 40095, 60000);
        // Another that ended just under two hours ago: 70 hours and under a minute are left.
        JsonObject wholeHours = won.deepCopy();
        wholeHours.addProperty("itemId", 40096);
        wholeHours.addProperty("title", "紫檀镇纸");
        // Ended 2 hours minus 55 seconds ago, this leaves 70:00:55 at the start. The minutes stay
        // 00 as long as the test runs for under 55 seconds.
        wholeHours.addProperty("planEndTime", System.currentTimeMillis() - 7_200_000L + 55_000L);
        server.store().insert("auctions", wholeHours);
        bid(buyer, 40096, 60000);

        Activity page = StandIn.route("dj://app/trade/auction/myauction", null).get();
        ((TabLayout) page.findViewById(R.id.tabs)).getTabAt(1).select();
        Screen.awaitRow(page, "紫檀镇纸");
        String wholeLeft = ((TextView) payRow(page, "紫檀镇纸").findViewById(R.id.tvPayTimeLeft)).getText().toString();
        assertTrue(wholeLeft, wholeLeft.startsWith("付款剩余时间:70 : 00 : "));
        Screen.awaitRow(page, "紫檀茶则");
        View row = payRow(page, "紫檀茶则");
        String left = ((TextView) row.findViewById(R.id.tvPayTimeLeft)).getText().toString();
        assertTrue(left, left.startsWith("付款剩余时间:71 : 29 : "));

        Screen.tap(row);
        Activity order = Screen.openNext(page);
        Screen.awaitText(order, "紫檀茶则");
        // The same 71.5 hours left is shown on the order as 2 days and 23 hours, so the remaining
        // half hour is dropped.
        assertTrue(Screen.texts(order).toString(), Screen.texts(order).contains("剩余2天23小时自动关闭"));
    }

    @Test
    public void aWonLotPushedOnTopIsListedOnceWhenTheNextPageBringsIt() throws Exception {
        // Eleven won lots wait for payment: ten on the first page, the eleventh on the next.
        for (int i = 0; i < 11; i++) {
            JsonObject won = server.store().first("auctions", "itemId", "40002").deepCopy();
            won.remove("id");
            won.addProperty("itemId", 40200 + i);
            won.addProperty("title", "紫檀小件" + i);
            won.addProperty("planEndTime", System.currentTimeMillis() - 3_600_000L);
            server.store().insert("auctions", won);
            bid(buyer, 40200 + i, 60000);
        }
        Activity page = StandIn.route("dj://app/trade/auction/myauction", null).get();
        ((TabLayout) page.findViewById(R.id.tabs)).getTabAt(1).select();
        // The pay-waiting tab's list is taken from MyAuctionFragment's view, which requireView
        // makes fail loudly if the fragment has no view.
        RecyclerView list = Screen.findFragment((FragmentActivity) page, MyAuctionFragment.class).requireView().findViewById(R.id.recycler_view);
        // Waits until the tenth row (position 9) is bound, so the first page is fully loaded
        // before the push arrives.
        StandIn.await(() -> showsAt(list, 9, "紫檀小件9"));
        // The server's pay-waiting push for the eleventh lot, as the socket hands it on, puts it on top.
        AuctionPushManager.getInstance().payWaitingPush.postValue(AppProto.MyAuctionPayWaitingPush.newBuilder()
                .setIid(40210).setDirect(1).setTitle("紫檀小件10").setPrice("600").setOrderprice("600").setOrderstatus(1).setCount(1).build());
        StandIn.await(() -> showsAt(list, 0, "紫檀小件10"));

        // Scrolling to the last row is what asks for the next page, and that page holds 40210
        // again.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // The next page has come once the lot is the list's last row.
        List<MyAuctionEntry> rows = ((MyAuctionAdapter) list.getAdapter()).getItems();
        StandIn.await(() -> "紫檀小件10".equals(rows.get(rows.size() - 1).title));
        // Counts each position that shows 40210. Exactly one means the pushed row and the paged
        // row were not both kept.
        int shown = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            shown += showsAt(list, i, "紫檀小件10") ? 1 : 0;
        }
        assertEquals(1, shown);
    }

    @Test
    public void aLotOfNoSessionTappedInMyRunningAuctionsOpensItsLotPage() throws Exception {
        // A lot put up on its own (a lot of a running session opens its session instead).
        JsonObject lot = server.store().first("auctions", "itemId", String.valueOf(ITEM)).deepCopy();
        lot.remove("id");
        // Without a session id and with sessionType 0, the lot stands alone, so tapping it opens
        // AuctionActivity for the lot itself.
        lot.remove("sessionId");
        lot.addProperty("itemId", 40094);
        lot.addProperty("title", "黄杨木雕·笔筒");
        lot.addProperty("sessionType", 0);
        server.store().insert("auctions", lot);
        bid(buyer, 40094, 110000);

        Activity page = StandIn.route("dj://app/trade/auction/myauction", null).get();
        Screen.awaitRow(page, "黄杨木雕·笔筒");
        Screen.tapRow(page, "黄杨木雕·笔筒");

        // The iid extra of the started intent identifies which lot page would open.
        assertEquals(40094, Screen.startedIntent(page, AuctionActivity.class).getLongExtra("iid", 0));
    }

    @Test
    public void aLostLotTappedInMyEndedAuctionsOpensItsLotPage() throws Exception {
        bid(buyer, 40002, 60000);
        // A higher bid by another user makes 40002 a lost lot for the buyer, and a lost row opens
        // the lot page, not an order.
        bid(SocketPeer.newUser(server, "出价更高的人"), 40002, 70000);

        Activity page = StandIn.route("dj://app/trade/auction/myauction", null).get();
        Screen.tap(((TabLayout) page.findViewById(R.id.tabs)).getTabAt(2).view);
        Screen.awaitRow(page, "紫檀手串");
        Screen.tapRow(page, "紫檀手串");

        assertEquals(40002, Screen.startedIntent(page, AuctionActivity.class).getLongExtra("iid", 0));
    }

    /**
     * Matches the fragment by simple class name instead of by class. A non-null view means the
     * fragment has been created and laid out, not just added.
     */
    private static androidx.fragment.app.Fragment payDialog(FragmentActivity page) {
        for (androidx.fragment.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals("PayDialogFragment") && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    /** The pay-waiting tab's row that shows the title, laid out. */
    private static View payRow(Activity page, String title) {
        // getView is not null-checked here; this helper is only called after awaitRow has seen the
        // row, when the fragment's view exists.
        RecyclerView list = (RecyclerView) Screen.findFragment((FragmentActivity) page, MyAuctionFragment.class)
                .getView().findViewById(R.id.recycler_view);
        return rowOf(list, title);
    }

    private void bid(JsonObject user, long itemId, long price) {
        // A minimal offer with no avatar, unlike the one built in
        // myAuctionsListTheLotIBidOnWhileItRuns.
        JsonObject offer = new JsonObject();
        offer.addProperty("itemId", itemId);
        offer.addProperty("uid", user.get("uid").getAsLong());
        offer.addProperty("username", user.get("username").getAsString());
        offer.addProperty("price", price);
        offer.addProperty("time", System.currentTimeMillis());
        server.store().insert("auction_offers", offer);
    }

    /** The ended tab's row that shows the title, laid out. */
    private static View endedRow(Activity page, String title) {
        // This fragment's list id is recycleView, not recycler_view as in the other fragments.
        RecyclerView list = (RecyclerView) Screen.findFragment((FragmentActivity) page, MyAuctionEndFragment.class)
                .getView().findViewById(R.id.recycleView);
        return rowOf(list, title);
    }

    /**
     * RecyclerView binds only rows near the visible area, so each position is scrolled to and laid
     * out before asking for its holder. The first row whose view tree contains the title is
     * returned; if none does, the test fails with the title in the message.
     */
    private static View rowOf(RecyclerView list, String title) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Screen.layOut(list);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && Screen.findText(holder.itemView, title) != null) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static boolean showsAt(RecyclerView list, int position, String title) {
        // The same scroll-and-lay-out step as rowOf, used inside waits because it returns false
        // instead of throwing when the row is absent or not yet bound.
        list.scrollToPosition(position);
        Screen.layOut(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder != null && Screen.findText(holder.itemView, title) != null;
    }

    private static int resultIcon(View row) {
        // Robolectric's shadow records the resource id a drawable was created from, which lets the
        // test compare icons without comparing bitmaps.
        return shadowOf(((ImageView) row.findViewById(R.id.ivAuctionResult)).getDrawable()).getCreatedFromResId();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myCollectionsAuctionTabListsTheLotIFollowAndALongPressUnfollowsIt() throws Exception {
        // The reminder key joins the uid and the lot id with a colon. The test later checks that
        // the row with this key is deleted on unfollow.
        String key = buyer.get("uid").getAsString() + ":" + ITEM;
        JsonObject reminder = new JsonObject();
        reminder.addProperty("key", key);
        reminder.addProperty("userId", buyer.get("uid").getAsLong());
        reminder.addProperty("iid", ITEM);
        server.store().insert("auction_reminders", reminder);
        // A lot that starts in an hour, followed too.
        JsonObject later = server.store().first("auctions", "itemId", String.valueOf(ITEM)).deepCopy();
        later.remove("id");
        later.addProperty("itemId", 40901);
        later.addProperty("title", "青花小罐");
        // Starting in an hour, this copy is still in preview, so its row carries the 预展中 tag
        // instead of 拍卖中.
        later.addProperty("planStartTime", System.currentTimeMillis() + 3_600_000L);
        server.store().insert("auctions", later);
        JsonObject laterReminder = reminder.deepCopy();
        laterReminder.addProperty("key", buyer.get("uid").getAsString() + ":40901");
        laterReminder.addProperty("iid", 40901);
        server.store().insert("auction_reminders", laterReminder);

        Activity page = StandIn.route("dj://app/user/collect", null).get();
        TabLayout tabs = page.findViewById(cc.zenbefen.dongjia.user.R.id.tab_layout);
        // Tab 1 of the collections page is the auction tab.
        tabs.getTabAt(1).select();
        // The lot runs until its plan end, so its row tags it as in auction.
        String title = "拍卖中 " + server.store().first("auctions", "itemId", String.valueOf(ITEM)).get("title").getAsString();
        StandIn.await(() -> AuctionJobsTest.shows(page, title));

        RecyclerView list = page.findViewById(R.id.recycler_view);
        // The search finds the title's TextView; the loop then walks up its parents until it
        // reaches the list's direct child, the whole row.
        View row = text(list, title);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        // Not bid on yet, it shows its ¥1000 start price, and when it ends (Beijing time).
        assertEquals("1000", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("01月01日 08:00起结拍", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        // Its tag and 去出价 read on their fills, as the upcoming lot's tag and 去看看 do.
        assertTrue(CollectJobsTest.labelReads(text(row, title), 3));
        assertEquals("去出价", ((TextView) row.findViewById(R.id.tv_notice)).getText().toString());
        assertTrue(Screen.readable(row.findViewById(R.id.tv_notice)));
        StandIn.await(() -> AuctionJobsTest.shows(page, "预展中 青花小罐"));
        View upcoming = Screen.rowWith(list, "预展中 青花小罐");
        assertTrue(CollectJobsTest.labelReads(text(upcoming, "预展中 青花小罐"), 3));
        assertEquals("去看看", ((TextView) upcoming.findViewById(R.id.tv_notice)).getText().toString());
        assertTrue(Screen.readable(upcoming.findViewById(R.id.tv_notice)));
        // A long press asks to unfollow and the positive button confirms. Both the reminder row in
        // the store and the row on screen must go.
        row.performLongClick();
        Screen.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        StandIn.await(() -> server.store().first("auction_reminders", "key", key) == null
                && !AuctionJobsTest.shows(page, title));
    }

    @Test
    public void anEndedLotIFollowOffersALookNotABid() throws Exception {
        JsonObject reminder = new JsonObject();
        // 40002 is a seeded lot that has ended, so the row shows the 已结束 tag and a 去看看 button.
        reminder.addProperty("key", buyer.get("uid").getAsString() + ":40002");
        reminder.addProperty("userId", buyer.get("uid").getAsLong());
        reminder.addProperty("iid", 40002);
        server.store().insert("auction_reminders", reminder);

        Activity page = StandIn.route("dj://app/user/collect", null).get();
        ((TabLayout) page.findViewById(cc.zenbefen.dongjia.user.R.id.tab_layout)).getTabAt(1).select();
        StandIn.await(() -> AuctionJobsTest.shows(page, "已结束 紫檀手串"));

        // 紫檀手串 has ended, so its button no longer asks for a bid.
        View row = Screen.rowWith(page.findViewById(R.id.recycler_view), "已结束 紫檀手串");
        assertEquals("去看看", ((TextView) row.findViewById(R.id.tv_notice)).getText().toString());
    }

    /**
     * A depth-first search that returns the first view whose whole text equals the given string,
     * or null if none does. A partial match does not count.
     */
    private static TextView text(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The buyer follows the lots and opens my auctions' 我的关注 tab. */
    private Activity openMyFollows(long... itemIds) {
        // One reminder is stored for each lot id given, with the same key form that the
        // collections tests use.
        for (long itemId : itemIds) {
            JsonObject reminder = new JsonObject();
            reminder.addProperty("key", buyer.get("uid").getAsString() + ":" + itemId);
            reminder.addProperty("userId", buyer.get("uid").getAsLong());
            reminder.addProperty("iid", itemId);
            server.store().insert("auction_reminders", reminder);
        }
        Activity page = StandIn.route("dj://app/trade/auction/myauction", null).get();
        // Tab 3 of my auctions is 我的关注, backed by AuctionAttentionFragment.
        Screen.tap(((TabLayout) page.findViewById(R.id.tabs)).getTabAt(3).view);
        return page;
    }

    @Test
    public void myAuctionsFollowTabListsTheLotsIFollowWithTheirCovers() throws Exception {
        Activity page = openMyFollows(ITEM, 40002);
        Screen.awaitRow(page, "紫檀手串");

        // Both lots show at once, each cover loaded at the 142 dp it is asked for.
        RecyclerView list = Screen.findFragment((FragmentActivity) page, AuctionAttentionFragment.class).requireView().findViewById(R.id.recycler_view);
        Screen.scrollTo(list, 0);
        // Both lots must be in sight together once the list is at its top, not just present in the
        // adapter.
        assertTrue(Screen.inSight(Screen.findText(list, "黄杨木雕·松鹤")) && Screen.inSight(Screen.findText(list, "紫檀手串")));
        ImageView cover = list.getChildAt(0).findViewById(R.id.iv_cover);
        // The cover is loaded after layout, so its size is checked only after the drawable
        // arrives.
        StandIn.await(() -> cover.getDrawable() != null);
        // 142 dp in pixels at the test display's density, for example 142x142 at density 1 or
        // 284x284 at density 2.
        int size = Math.round(142 * page.getResources().getDisplayMetrics().density);
        assertEquals(size + "x" + size, cover.getWidth() + "x" + cover.getHeight());
    }

    @Test
    public void aLotTappedInMyFollowsOpensItsLotPage() throws Exception {
        Activity page = openMyFollows(ITEM);
        Screen.awaitRow(page, "黄杨木雕·松鹤");
        // Tapping a followed lot starts AuctionActivity with that lot's id as the iid extra.
        Screen.tapRow(page, "黄杨木雕·松鹤");

        assertEquals(ITEM, Screen.startedIntent(page, AuctionActivity.class).getLongExtra("iid", 0));
    }
}
