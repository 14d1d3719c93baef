/*
 * Checks the buyer's prize list against the server the app is pointed at. Setup signs the app in
 * over the socket as buyer 10001, whose seeded prizes are a coupon and an old work. Some tests
 * first add a prize won today with wonToday and an address through the address repository. Each
 * test then opens the list and waits for a given number of bound rows. It reads a row's title,
 * receiver and button, or taps the button and feeds the address screen's result straight back
 * through the activity's shadow. The server's store is checked afterwards to show whether the
 * address was kept or refused.
 */
package cc.zenbefen.dongjia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.address.repository.AddressRepository;
import cc.zenbefen.dongjia.address.view.activity.DeliverAddressManagerActivity;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.SocketPeer;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.user.view.activity.UserAwardsActivity;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Job: the winner of a craftsman's lucky draw opens their prizes (dj://app/user/awards), sees
 * each prize with its shop, and gives a work won the delivery address picked from their addresses
 * (dj://app/user/address/choose), which the server keeps for the prize. The buyer 10001 holds the
 * prizes of data/drawAwards.json: a shop coupon and a work won long ago whose address was never
 * given.
 */
@RunWith(RobolectricTestRunner.class)
public class AwardsJobsTest {

    /**
     * Read in tests to seed prizes and to check what the server kept for them.
     */
    private StandInServer server;

    /**
     * Runs before every test: the server handle is taken first, then StandIn.reset() is called,
     * and only then is the app signed in as buyer 10001.
     */
    @Before
    public void setUp() {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        SocketPeer.signIn(server.store().first("users", "uid", "10001"));
    }

    /**
     * Adds a prize for buyer 10001 from craftsman 10002, created now and not yet shipped, and
     * returns the stored object so callers can use its generated id. The tests expect grade 3 to
     * show as "三等奖" and the row to use the work-title format.
     */
    private JsonObject wonToday(String title) {
        JsonObject award = new JsonObject();
        award.addProperty("uid", 10001);
        award.addProperty("craftsmanId", 10002);
        award.addProperty("awardType", 1);
        award.addProperty("grade", 3);
        award.addProperty("awardTitle", title);
        award.addProperty("cover", "img/sample.png");
        award.addProperty("createTime", System.currentTimeMillis());
        award.addProperty("unshipped", true);
        return server.store().insert("drawAwards", award);
    }

    private static RecyclerView list(Activity page) {
        return page.findViewById(R.id.recycler_view);
    }

    /** The row at the position, scrolled to: a placeholder row takes the whole list's height. */
    private static View row(Activity page, int position) {
        // Scrolling first makes the row at that position bound after layout; a position that is
        // still unbound would give a null holder here and a NullPointerException.
        RecyclerView list = list(page);
        list.scrollToPosition(position);
        Screen.layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Opens the prize list and checks its activity type. If the expected rows never arrive, it
     * rethrows with what the page did hold: the adapter's data count or its absence, the latest
     * toast and the screen's texts.
     */
    private Activity openAwards(int rows) throws InterruptedException {
        Activity page = StandIn.route("dj://app/user/awards", null).get();
        assertTrue(page instanceof UserAwardsActivity);
        try {
            awaitRows(page, rows);
        } catch (AssertionError e) {
            RecyclerView list = list(page);
            throw new AssertionError("awards: " + (list.getAdapter() == null ? "no adapter"
                    : ((LoadMoreAdapter<?>) list.getAdapter()).getDataCount() + " rows") + ", toast "
                    + ShadowToast.getTextOfLatestToast() + ", " + Screen.texts(page));
        }
        return page;
    }

    /**
     * Waits until the adapter holds at least the given number of data items and the last of them
     * has a bound holder. For rows of 3, position 2 is scrolled to and must be laid out.
     */
    private static void awaitRows(Activity page, int rows) throws InterruptedException {
        StandIn.await(() -> {
            RecyclerView list = list(page);
            if (list.getAdapter() == null || ((LoadMoreAdapter<?>) list.getAdapter()).getDataCount() < rows) {
                return false;
            }
            list.scrollToPosition(rows - 1);
            Screen.layOut(list);
            return list.findViewHolderForAdapterPosition(rows - 1) != null;
        });
    }

    @Test
    public void aWorkWonTodayTakesTheAddressPickedFromTheAddressBook() throws Exception {
        // Today's prize plus the two seeded ones makes three rows.
        JsonObject award = wonToday("竹编茶盘");
        AtomicReference<Result2<Address>> added = new AtomicReference<>();
        // The address is created through the repository so the server assigns it and fills in its
        // area, which the stored address is later compared against.
        AddressRepository.create(new CompositeDisposable())
                .addAddress("330106", "张三", "13900001111", "文三路1号", 1, added::set);
        StandIn.await(() -> added.get() != null);
        Address address = added.get().data;

        Activity page = openAwards(3);
        // The newest prize comes first: the work won today, with its shop and no address yet.
        View first = row(page, 0);
        assertEquals(page.getString(R.string.user_awards_name_entity, "三等奖", "测试匠人", "竹编茶盘"),
                ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        // A prize without an address hides the receiver line.
        assertEquals(View.GONE, first.findViewById(R.id.tv_receiver_name).getVisibility());
        Button edit = first.findViewById(R.id.btn_use);
        assertEquals(page.getString(R.string.user_awards_edit), edit.getText().toString());

        Screen.tap(edit);
        // Tapping edit starts the address manager for a result; the intent is read from the
        // shadow, and no screen is launched.
        Intent choose = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(DeliverAddressManagerActivity.class.getName(), choose.getComponent().getClassName());
        // The picked address is handed back under the "result" key, as if the address manager had
        // returned it.
        Intent picked = new Intent().putExtra("result", address);
        shadowOf(page).receiveResult(choose, Activity.RESULT_OK, picked);

        // The row changes only after the server has accepted the address, so the test waits for
        // the receiver line to show.
        StandIn.await(() -> row(page, 0).findViewById(R.id.tv_receiver_name).getVisibility() == View.VISIBLE);
        assertEquals(page.getString(R.string.user_awards_receiver_name, "张三", "13900001111"),
                ((TextView) row(page, 0).findViewById(R.id.tv_receiver_name)).getText().toString());
        JsonObject stored = server.store().first("drawAwards", "id", award.get("id").getAsString());
        assertEquals("张三", stored.get("receiverName").getAsString());
        assertEquals("13900001111", stored.get("receiverMobile").getAsString());
        // The server stores the address's area followed by its street line.
        assertEquals(address.area + "文三路1号", stored.get("receiverAddress").getAsString());
    }

    @Test
    public void aWorkWonMoreThanADayAgoWithoutAnAddressCanNoLongerTakeOne() throws Exception {
        // With no prize added, only the two seeded prizes are listed.
        Activity page = openAwards(2);
        // The coupon (data/drawAwards.json, id 1) is older than the work (id 2): the work is first.
        View work = row(page, 0);
        Button button = work.findViewById(R.id.btn_use);
        assertEquals(page.getString(R.string.user_awards_invalid), button.getText().toString());
        // The button both says the prize is invalid and is disabled, so the old work can no longer
        // take an address.
        assertFalse(button.isEnabled());
        assertEquals(page.getString(R.string.user_awards_deliver_number_empty),
                ((TextView) work.findViewById(R.id.tv_deliver_number)).getText().toString());
        View coupon = row(page, 1);
        // The coupon's title format takes the grade label, the shop and the coupon value "20".
        assertEquals(page.getString(R.string.user_awards_name_coupon, "二等奖", "测试匠人", "20"),
                ((TextView) coupon.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(page.getString(R.string.user_awards_use), ((Button) coupon.findViewById(R.id.btn_use)).getText().toString());
    }

    @Test
    public void aPrizeWithoutAGradeIsListedWithItsShop() throws Exception {
        JsonObject award = wonToday("竹编茶盘");
        // Grade 0 is written over the stored prize, and the list is expected to render an empty
        // grade label in its place.
        JsonObject noGrade = new JsonObject();
        noGrade.addProperty("grade", 0);
        server.store().update("drawAwards", "id", award.get("id").getAsString(), noGrade);

        Activity page = openAwards(3);
        // The grade label argument is the empty string, while the shop and the work title are
        // still shown.
        assertEquals(page.getString(R.string.user_awards_name_entity, "", "测试匠人", "竹编茶盘"),
                ((TextView) row(page, 0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void theServerRefusesAnAddressForAShippedPrizeAndTheRowKeepsNone() throws Exception {
        // The address is created before the list opens, so it can be returned as the picker's
        // result later.
        JsonObject award = wonToday("黄杨木雕摆件");
        AtomicReference<Result2<Address>> added = new AtomicReference<>();
        AddressRepository.create(new CompositeDisposable())
                .addAddress("330106", "张三", "13900001111", "文三路1号", 1, added::set);
        StandIn.await(() -> added.get() != null);
        Activity page = openAwards(3);
        // Shipped while the list was open.
        JsonObject shipped = new JsonObject();
        shipped.addProperty("unshipped", false);
        server.store().update("drawAwards", "id", award.get("id").getAsString(), shipped);

        // The same edit-and-pick flow as above, but the server now holds the prize as shipped.
        Screen.tap(row(page, 0).findViewById(R.id.btn_use));
        Intent choose = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("result", added.get().data));

        // The server's refusal arrives as this toast.
        StandIn.await(() -> "奖品已发货，不能修改地址".equals(ShadowToast.getTextOfLatestToast()));
        // The row keeps its receiver line hidden after the refusal.
        assertEquals(View.GONE, row(page, 0).findViewById(R.id.tv_receiver_name).getVisibility());
        // The stored prize has no receiverName field at all, so nothing was written for it.
        assertFalse(server.store().first("drawAwards", "id", award.get("id").getAsString()).has("receiverName"));
    }
}
