/*
 * Tests the seller's refund search. setUp signs in a fresh buyer, files refunds on two works, then
 * signs in as the seller, so both refunds are his. Each test types a word into the search
 * activity's toolbar box and presses the action key. It then polls titles() until the result list
 * reads exactly the expected titles, each followed by a semicolon.
 */
package cc.zenbefen.dongjia.refund;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.refund.repository.RefundRepository;
import cc.zenbefen.dongjia.refund.view.seller.activity.SellerSearchRefundManagerActivity;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.StandIn;
import io.reactivex.disposables.CompositeDisposable;
import cc.zenbefen.dongjia.testing.Screen;

/**
 * Job: the seller searches his refunds (the search button of his refund
 * list, dj://app/refund/manager/list/seller, opens dj://app/refund/list/search/seller) by a word
 * of the work's title and sees only the refunds of the works that hold it.
 */
@RunWith(RobolectricTestRunner.class)
public class SellerRefundSearchJobsTest {

    /** The seeded craftsman who sells the works StandIn.placeOrder buys. */
    private static final String SELLER_PHONE = "13800000002";

    /**
     * Set once per test; askRefund places its orders on it.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        StandIn.signIn(server, StandIn.newPhone());
        askRefund("小木雕摆件");
        askRefund("青瓷小杯");
        StandIn.signIn(server, SELLER_PHONE);
    }

    private void askRefund(String title) throws Exception {
        // Places the order as the buyer signed in by setUp.
        String orderId = StandIn.placeOrder(server, title, 19900, true).get("id").getAsString();
        AtomicReference<Result2<Long>> applied = new AtomicReference<>();
        // The fourth argument is derived from the order id as id × 100 + 1, so order 42 gives
        // 4201.
        RefundRepository.create(new CompositeDisposable()).applyRefund(19900, "买重了",
                Long.parseLong(orderId) * 100 + 1, new ArrayList<>(), "我不想要了", 0, applied::set);
        StandIn.await(() -> applied.get() != null);
        // A failed apply stops setUp here rather than surfacing later as a missing row.
        assertEquals(true, applied.get().success);
    }

    /** The titles of the list's rows, each scrolled into view at phone size. */
    private static String titles(RecyclerView list) {
        // A list not yet inflated or bound reads as "", the same string an empty result gives.
        if (list == null || list.getAdapter() == null) {
            return "";
        }
        Screen.layOut(list);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolling binds the row; rows that do not bind or lack a title add nothing.
            RecyclerView.ViewHolder row = Screen.scrollTo(list, i);
            TextView title = row == null ? null : row.itemView.findViewById(R.id.goodsTitle);
            if (title != null) {
                out.append(title.getText()).append(';');
            }
        }
        return out.toString();
    }

    @Test
    public void searchingByAWordOfTheTitleListsOnlyThatWorksRefund() throws Exception {
        AppCompatActivity refunds = (AppCompatActivity) StandIn.route("dj://app/refund/manager/list/seller", null).get();
        Screen.tap(refunds.findViewById(R.id.btnToolbarSearch));
        // The search button starts the search activity, and the test builds that activity from the
        // started intent.
        Intent started = shadowOf(refunds).getNextStartedActivity();
        assertEquals(SellerSearchRefundManagerActivity.class.getName(), started.getComponent().getClassName());

        AppCompatActivity search = Robolectric.buildActivity(SellerSearchRefundManagerActivity.class, started).setup().get();
        EditText box = search.findViewById(R.id.editToolbar);
        box.setText("青瓷");
        // The search runs on the keyboard action, not while typing.
        Screen.pressActionKey(box);

        StandIn.await(() -> "青瓷小杯;".equals(titles(search.findViewById(R.id.recycleView))));
    }

    @Test
    public void aSecondSearchWithNoMatchClearsTheFormerResults() throws Exception {
        // Built directly without the list's intent; the search still works on its own.
        AppCompatActivity search = Robolectric.buildActivity(SellerSearchRefundManagerActivity.class).setup().get();
        EditText box = search.findViewById(R.id.editToolbar);
        box.setText("青瓷");
        Screen.pressActionKey(box);
        StandIn.await(() -> "青瓷小杯;".equals(titles(search.findViewById(R.id.recycleView))));

        // A word no title holds must empty the list, not leave 青瓷小杯 from the first search on
        // screen.
        box.setText("紫砂");
        Screen.pressActionKey(box);
        StandIn.await(() -> "".equals(titles(search.findViewById(R.id.recycleView))));
    }
}
