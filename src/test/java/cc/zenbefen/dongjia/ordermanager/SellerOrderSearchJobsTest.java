/*
 * Drives the seller's order search page against a StandInServer. Each test signs in as the seeded
 * seller before routing, either into the sold-order list or straight into the search page. One
 * test checks that a title search narrows the rows. Another checks that declining the
 * more-time-to-pay prompt leaves no dialog showing. A third checks that the toolbar back button
 * finishes the page. Rows are checked through listed, which brings each adapter position into
 * view, because a row that has not been laid out has no view holder to read.
 */
package cc.zenbefen.dongjia.ordermanager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cc.zenbefen.dongjia.ordermanager.view.activity.SearchSellerOrderListActivity;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Job: the seller searches their sold orders (dj://app/order/seller/search, from the
 * seller order list's search button) by a work's title and sees only the matching orders.
 */
@RunWith(RobolectricTestRunner.class)
public class SellerOrderSearchJobsTest {

    /** The seeded craftsman who sells the works StandIn.placeOrder buys. */
    private static final String SELLER_PHONE = "13800000002";

    private StandInServer server;

    /**
     * Each test starts in the same order: the app is pointed at the server, the store is emptied,
     * and a newly generated phone signs in.
     */
    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        StandIn.signIn(server, StandIn.newPhone());
    }

    /** True when a text view of any row shows text; each row is scrolled into view in turn. */
    private static boolean listed(RecyclerView list, String text) {
        // The adapter check sits in the loop condition, so a list not yet bound gives false
        // instead of throwing. An empty adapter also gives false.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            // Scrolling to the row and then laying the list out is what gives position i a view
            // holder. Without the layout pass, findViewHolderForAdapterPosition can return null.
            list.scrollToPosition(i);
            Screen.layOut(list);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && Screen.texts(holder.itemView).contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theSellerSearchesSoldOrdersByTitle() throws Exception {
        StandIn.placeOrder(server, "小木雕摆件", 19900, true);
        StandIn.placeOrder(server, "竹编茶盘", 45000, true);
        // Both orders exist before the seller signs in, so the search page has two sold orders to
        // start from.
        StandIn.signIn(server, SELLER_PHONE);

        Activity list = StandIn.route("dj://app/trade/order/list/seller", null).get();
        Screen.tap(Screen.findOwn(list.getWindow().getDecorView(), R.id.btnToolbarSearch));
        Activity search = Screen.openStarted(list, SearchSellerOrderListActivity.class);
        RecyclerView rows = (RecyclerView) Screen.findOwn(search.getWindow().getDecorView(), R.id.list);
        // The page opens on all sold orders.
        StandIn.await(() -> listed(rows, "小木雕摆件") && listed(rows, "竹编茶盘"));

        EditText box = (EditText) Screen.findOwn(search.getWindow().getDecorView(), R.id.editToolbar);
        box.setText("竹编");
        // The await waits for the non-matching title to drop out of the rows. The matching title
        // must then still be listed.
        Screen.pressActionKey(box);

        StandIn.await(() -> !listed(rows, "小木雕摆件"));
        assertTrue(listed(rows, "竹编茶盘"));
    }

    @Test
    public void theSellerThinksBetterOfMoreTimeToPayAndNoLoadingIsLeftOnThePage() throws Exception {
        // Placed with false, as the list tests do for the order whose price or time to pay the
        // seller changes.
        StandIn.placeOrder(server, "竹编茶盘", 45000, false);
        StandIn.signIn(server, SELLER_PHONE);
        Activity search = StandIn.route("dj://app/order/seller/search", null).get();
        String label = search.getString(R.string.order_text_delay_pay);
        Screen.awaitRow(search, label);

        Screen.tapRow(search, label);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // After the prompt closes, every dialog shown during the test is checked. A dialog still
        // open from the declined action fails the test.
        Screen.tap(prompt.getButton(DialogInterface.BUTTON_NEGATIVE));
        StandIn.await(() -> !prompt.isShowing());

        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void theSearchPagesBackButtonLeavesIt() throws Exception {
        StandIn.signIn(server, SELLER_PHONE);
        Activity search = StandIn.route("dj://app/order/seller/search", null).get();

        Screen.tap(Screen.findOwn(search.getWindow().getDecorView(), R.id.btnToolbarBack));

        assertTrue(search.isFinishing());
    }
}
