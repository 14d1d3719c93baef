/*
 * Writes a review straight into the server's evaluations table for an order the signed-in buyer
 * placed. It then routes to the review detail page with that order id and waits until the review
 * text and the work's title appear anywhere in its window. findText searches the whole view tree,
 * so the test does not depend on the page's view ids.
 */
package cc.zenbefen.dongjia.tradeline;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Job: the buyer views their own review of an order (dj://app/evaluate/detail with
 * the order id, from the buyer's order screens): the page lists the review with the work.
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluateDetailJobsTest {

    private StandInServer server;
    private String uid;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        // The uid is kept as a string and parsed back to a number where the review stores it.
        uid = String.valueOf(StandIn.signIn(server, StandIn.newPhone()).getUid());
    }

    /**
     * Depth-first search that returns the first TextView whose text contains the string (a
     * substring, not an equal match), or null when none does.
     */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theBuyerSeesTheirReviewOfTheOrder() throws Exception {
        // The goods row titled 白瓷茶盏 is read back below for its id, so that title must be the first
        // match in the store.
        JsonObject order = StandIn.placeOrder(server, "白瓷茶盏", 9900, true);
        // The review as v4/evaluate/add stores it.
        JsonObject review = new JsonObject();
        // The review is keyed by the same order id the page is routed with; otherwise the page
        // would find nothing.
        review.addProperty("orderId", order.get("id").getAsString());
        review.addProperty("uid", Long.parseLong(uid));
        review.addProperty("sellerId", 10002);
        review.addProperty("itemId", server.store().first("goods", "title", "白瓷茶盏").get("id").getAsLong());
        review.addProperty("star", 5);
        review.addProperty("content", "釉色温润，做工很好");
        review.add("pictures", new JsonArray());
        review.addProperty("time", System.currentTimeMillis());
        server.store().insert("evaluations", review);

        Activity page = StandIn.route("dj://app/evaluate/detail", r -> r.putString("orderId", order.get("id").getAsString())).get();
        View root = page.getWindow().getDecorView();
        // Each poll lays the tree out again so that rows bound since the last poll are measured
        // before the search.
        StandIn.await(() -> {
            Screen.layOut(root);
            return findText(root, "釉色温润，做工很好") != null;
        });
        // The title is checked once, without waiting, after the review text has appeared.
        assertNotNull(findText(root, "白瓷茶盏"));
    }
}
