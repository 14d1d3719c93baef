/*
 * Robolectric tests of the buyer's order search page, reached by route. The first test places two
 * paid orders, submits a title fragment and checks the result list. listed scrolls through every
 * row in turn, and holds searches each row's view tree for a substring match. The second test
 * checks that the toolbar back button finishes the page.
 */
package cc.zenbefen.dongjia.ordermanager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.testing.Screen;

/**
 * Job: the buyer searches their orders (dj://app/order/buyer/search, from the order
 * list's search button) by a work's title and sees only the matching orders.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyerOrderSearchJobsTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        StandIn.signIn(server, StandIn.newPhone());
    }

    /** True when a text view of any row shows text; each row is scrolled into view in turn. */
    private static boolean listed(RecyclerView list, String text) {
        // The list is laid out before the loop, so scrollTo can bind rows; the adapter is checked
        // on every pass because results arrive after the search.
        Screen.layOut(list);
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = Screen.scrollTo(list, i);
            if (holder != null && holds(holder.itemView, text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks the view tree depth-first and stops at the first TextView whose text contains the
     * given text; for example, a row showing 竹编茶盘 matches 竹编.
     */
    private static boolean holds(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void searchingByTitleListsOnlyTheMatchingOrder() throws Exception {
        StandIn.placeOrder(server, "小木雕摆件", 19900, true);
        StandIn.placeOrder(server, "竹编茶盘", 45000, true);

        Activity activity = StandIn.route("dj://app/order/buyer/search", null).get();
        EditText box = activity.findViewById(R.id.editToolbar);
        // The query only takes effect when the action key is pressed, as a keyboard's search key
        // would submit it.
        box.setText("竹编");
        Screen.pressActionKey(box);

        RecyclerView list = activity.findViewById(R.id.list);
        // Results load asynchronously, so the matching title is awaited; the non-matching one is
        // checked only after the list has been filled.
        StandIn.await(() -> listed(list, "竹编茶盘"));
        assertFalse(listed(list, "小木雕摆件"));
    }

    @Test
    public void theSearchPagesBackButtonLeavesIt() {
        Activity activity = StandIn.route("dj://app/order/buyer/search", null).get();

        Screen.tap(activity.findViewById(R.id.btnToolbarBack));

        assertTrue(activity.isFinishing());
    }
}
