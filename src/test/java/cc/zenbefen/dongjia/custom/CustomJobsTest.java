package cc.zenbefen.dongjia.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cc.zenbefen.dongjia.app.boot.lib.RouterInitializer;
import cc.zenbefen.dongjia.custom.datamodel.SubmitCustomParam;
import cc.zenbefen.dongjia.custom.view.CustomizeMainPageActivity;
import cc.zenbefen.dongjia.custom.view.MenListFragment;
import cc.zenbefen.dongjia.custom.view.Buyer.BuyerCustomManagerActivity;
import cc.zenbefen.dongjia.custom.view.Buyer.BuyerCustomFormActivity;
import cc.zenbefen.dongjia.custom.view.MenPageActivity;
import cc.zenbefen.dongjia.custom.view.Buyer.reply.BuyerApplyReplyActivity;
import cc.zenbefen.dongjia.custom.view.Seller.SellerCustomSetPriceActivity;
import cc.zenbefen.dongjia.scene.view.activity.LiveSceneActivity;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Job: a buyer asks a craftsman for a custom-made work (the request form, opened from the
 * craftsman's custom page with the craftsman and the category), and the craftsman answers with a
 * quote (the set-price page, opened from the request's detail), which turns into an order to pay.
 * Job: the craftsman's custom main page (dj://app/custom/mainpage, from server links) lists
 * the custom categories; a craftsman's tile opens his custom page, whose live badge opens his live.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomJobsTest {

    /** The seeded craftsman who takes custom work in category 102 (no pictures required). */
    private static final String CRAFTSMAN_PHONE = "13800000002";
    /**
     * Signing in with CRAFTSMAN_PHONE yields this uid, which is why the self-request test can look
     * up requests whose buyerId is this id.
     */
    private static final long CRAFTSMAN_ID = 10002;
    /**
     * The main-page test expects its first tile to carry tag 101, so this category is not the
     * first tab.
     */
    private static final long TAG = 102;

    /**
     * Replaced before every test by setUp, so each test signs in and stores against its own
     * reference.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
    }

    /**
     * Builds one answer of the form. Ids 1 and 3 are the ids this category's material and budget
     * questions are stored under; the stored request keeps the answers in this order, and the
     * first test reads the material back at index 0.
     */
    private static SubmitCustomParam.Attributes attr(long id, String name, String value) {
        SubmitCustomParam.Attributes a = new SubmitCustomParam.Attributes();
        a.setId(id);
        a.setName(name);
        a.setValue(value);
        return a;
    }

    /**
     * Opens the form the way the craftsman's page does (BuyerDialog), with the choices the buyer
     * made there: material and budget, both required in category 102.
     */
    private static Activity openForm() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyerCustomFormActivity.class);
        intent.putExtra(MenPageActivity.INTENT_KEY_UID, CRAFTSMAN_ID);
        intent.putExtra(MenPageActivity.INTENT_KEY_TAG, TAG);
        // The request is opened with -1 as an existing request id, and the tests then expect
        // exactly one freshly stored request for the buyer.
        intent.putExtra(MenPageActivity.INTENT_KEY_CUSTOM_ID, -1L);
        ArrayList<SubmitCustomParam.Attributes> attrs = new ArrayList<>();
        attrs.add(attr(1, "材质", "胡桃木"));
        attrs.add(attr(3, "预算", "1000"));
        intent.putExtra(MenPageActivity.INTENT_KEY_ATTRS, attrs);
        // setup() takes the activity through create, start and resume, so its views exist and its
        // loading has begun before the caller looks at them.
        return Robolectric.buildActivity(BuyerCustomFormActivity.class, intent).setup().get();
    }

    /** Opens the set-price page the way the request's detail does. */
    private static Activity openQuote(long customizationId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SellerCustomSetPriceActivity.class);
        intent.putExtra("customizationId", customizationId);
        return Robolectric.buildActivity(SellerCustomSetPriceActivity.class, intent).setup().get();
    }

    /** The buyer sends the form; returns the stored request. */
    private JsonObject request(String buyerUid) throws Exception {
        Activity form = openForm();
        RecyclerView attributes = form.findViewById(R.id.rlContent);
        // Tapping before the category's questions have loaded would send the form with no rows
        // bound, so the test waits for at least one adapter item.
        StandIn.await(() -> attributes.getAdapter() != null && attributes.getAdapter().getItemCount() > 0);
        // findOwn is used because rows of the form can hold a view with the same id as the form's
        // own next button.
        Screen.tap(Screen.findOwn(form.getWindow().getDecorView(), R.id.tv_next));

        // Sending finishes the form and starts the reply page, whose intent must carry the id the
        // server gave the stored request.
        StandIn.await(form::isFinishing);
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(BuyerApplyReplyActivity.class.getName(), next.getComponent().getClassName());
        // Querying by buyerId also proves only one request was stored per send; buyerUid is a
        // string because the store compares field values as strings.
        List<JsonObject> stored = server.store().where("customizations", "buyerId", buyerUid);
        assertEquals(1, stored.size());
        assertEquals(stored.get(0).get("id").getAsLong(), next.getLongExtra("customizationId", -1));
        return stored.get(0);
    }

    /**
     * Waits for the request's detail (the buyer's expected price is shown), lays the cost list out
     * until its rows are bound, and returns the first row's price field.
     */
    private static EditText firstCost(Activity quote) throws Exception {
        TextView expected = quote.findViewById(R.id.tvExceptPrice);
        // The expected-price line is filled only once the request's detail has arrived, so its
        // prefix marks the page as loaded.
        StandIn.await(() -> expected.getText().toString().startsWith("用户提交的预估定制费用为"));
        RecyclerView costs = quote.findViewById(R.id.rv_costs);
        // Rows are bound only when the list is laid out, so each polling pass lays it out again
        // until at least one child exists.
        StandIn.await(() -> {
            Screen.layOut(costs);
            return costs.getChildCount() > 0;
        });
        return costs.getChildAt(0).findViewById(R.id.ed_cost_value);
    }

    @Test
    public void theBuyersRequestIsStoredAndTheCraftsmansQuoteBecomesAnOrder() throws Exception {
        // A fresh phone gives a new buyer per test, so the single-request assertion in request()
        // is not disturbed by earlier tests.
        String buyerUid = String.valueOf(StandIn.signIn(server, StandIn.newPhone()).getUid());
        JsonObject request = request(buyerUid);
        assertEquals(CRAFTSMAN_ID, request.get("craftsmanId").getAsLong());
        assertEquals(TAG, request.get("tagId").getAsLong());
        // Status 0 is a new request that the craftsman has not yet answered.
        assertEquals(0, request.get("status").getAsInt());
        assertEquals("胡桃木", request.getAsJsonArray("attributes").get(0).getAsJsonObject().get("value").getAsString());

        // The quote is the craftsman's action, so he is signed in before the set-price page is
        // opened.
        StandIn.signIn(server, CRAFTSMAN_PHONE);
        Activity quote = openQuote(request.get("id").getAsLong());
        // The price is typed in yuan: 1200 here becomes realpay 120000 below, that is 1200 × 100
        // fen.
        firstCost(quote).setText("1200");
        Screen.tap(quote.findViewById(R.id.btn_submit));

        StandIn.await(quote::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(quote).getResultCode());
        JsonObject quoted = server.store().first("customizations", "id", request.get("id").getAsString());
        // Status 3 marks a quoted request; the quote also writes orderId, which leads to the
        // order.
        assertEquals(3, quoted.get("status").getAsInt());
        JsonObject order = server.store().first("orders", "id", quoted.get("orderId").getAsString());
        assertEquals(120000, order.get("realpay").getAsLong());
        // Order status 1 is the unpaid order; the order belongs to the buyer, not the craftsman
        // who made it.
        assertEquals(1, order.get("status").getAsInt());
        assertEquals(buyerUid, order.get("uid").getAsString());
    }

    @Test
    public void aQuoteWithoutAPriceIsNotSent() throws Exception {
        String buyerUid = String.valueOf(StandIn.signIn(server, StandIn.newPhone()).getUid());
        JsonObject request = request(buyerUid);

        StandIn.signIn(server, CRAFTSMAN_PHONE);
        Activity quote = openQuote(request.get("id").getAsLong());
        // Called only to wait until the page and its cost row are ready; the price field stays
        // empty.
        firstCost(quote);
        Screen.tap(quote.findViewById(R.id.btn_submit));

        // An empty price is rejected on the page with a toast, the page stays open, and the stored
        // request keeps status 0.
        assertEquals("请填写价格", ShadowToast.getTextOfLatestToast());
        assertTrue(!quote.isFinishing());
        assertEquals(0, server.store().first("customizations", "id", request.get("id").getAsString())
                .get("status").getAsInt());
    }

    @Test
    public void aQuoteWithFenIsStoredToTheFen() throws Exception {
        String buyerUid = String.valueOf(StandIn.signIn(server, StandIn.newPhone()).getUid());
        JsonObject request = request(buyerUid);

        StandIn.signIn(server, CRAFTSMAN_PHONE);
        Activity quote = openQuote(request.get("id").getAsLong());
        // 19.99 yuan is stored as 1999 fen, so the conversion keeps both decimal places without
        // rounding.
        firstCost(quote).setText("19.99");
        Screen.tap(quote.findViewById(R.id.btn_submit));

        StandIn.await(quote::isFinishing);
        JsonObject quoted = server.store().first("customizations", "id", request.get("id").getAsString());
        assertEquals(1999, server.store().first("orders", "id", quoted.get("orderId").getAsString()).get("realpay").getAsLong());
    }

    @Test
    public void aCraftsmanCannotAskHimselfForCustomWork() throws Exception {
        // With the craftsman signed in, the form's buyer and craftsman are the same user.
        StandIn.signIn(server, CRAFTSMAN_PHONE);
        Activity form = openForm();
        RecyclerView attributes = form.findViewById(R.id.rlContent);
        StandIn.await(() -> attributes.getAdapter() != null && attributes.getAdapter().getItemCount() > 0);
        Screen.tap(Screen.findOwn(form.getWindow().getDecorView(), R.id.tv_next));

        // The refusal comes back as a toast, the form stays open, and no request is stored under
        // the craftsman's own id.
        StandIn.await(() -> "不能向自己发起定制哦".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!form.isFinishing());
        assertTrue(server.store().where("customizations", "buyerId", String.valueOf(CRAFTSMAN_ID)).isEmpty());
    }

    @Test
    public void theCustomMainPageListsTheCategoriesAndATileOpensItsCraftsman() throws Exception {
        // The start registers the link types, as LibUgly does.
        RouterInitializer.init(RuntimeEnvironment.getApplication());
        // The route carries the craftsman's id as a long extra; the page is cast to
        // FragmentActivity because its tabs are fragments.
        FragmentActivity page = (FragmentActivity) StandIn.route("dj://app/custom/mainpage", r -> r.putLong("craftsmanId", CRAFTSMAN_ID)).get();
        Screen.awaitRow(page, "陶瓷");

        // The craftsman's tile of his tab (link type 67) opens his custom page for that tab.
        AtomicReference<RecyclerView.ViewHolder> tile = new AtomicReference<>();
        // The tab fragment, its view and its list appear at different times, so each pass checks
        // for null, lays the list out and stops once position 0 has a bound holder.
        StandIn.await(() -> {
            MenListFragment tab = Screen.findFragment(page, MenListFragment.class);
            RecyclerView tiles = tab == null || tab.getView() == null ? null : tab.getView().findViewById(R.id.rlContent);
            if (tiles != null) {
                Screen.layOut(tiles);
                tile.set(tiles.findViewHolderForAdapterPosition(0));
            }
            return tile.get() != null;
        });
        Screen.tap(tile.get().itemView);
        MenPageActivity craftsman = Screen.openStarted(page, MenPageActivity.class);
        assertEquals(CRAFTSMAN_ID, craftsman.getIntent().getLongExtra(MenPageActivity.INTENT_KEY_UID, 0));
        // The tile opens the craftsman's page for the tab it sits in, here tag 101, not the 102
        // used by the form.
        assertEquals(101, craftsman.getIntent().getLongExtra(MenPageActivity.INTENT_KEY_TAG, 0));

        // His page shows his name, and the badge of his live (lives.json) opens the live room.
        Screen.awaitText(craftsman, "测试匠人");
        ImageView live = craftsman.findViewById(R.id.iv_live);
        // The live badge gets its image only after the page learns the craftsman is live, so the
        // test waits for a drawable before tapping.
        StandIn.await(() -> live.getDrawable() != null);
        Screen.tap(live);
        assertEquals(30001, Screen.startedIntent(craftsman, LiveSceneActivity.class).getLongExtra("lid", 0));
    }

    @Test
    public void theCustomMainPageOpenedFromTheBuyersListShowsTheFirstCategorysCraftsmen() throws Exception {
        StandIn.signIn(server, StandIn.newPhone());
        FragmentActivity manager = Robolectric.buildActivity(BuyerCustomManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BuyerCustomManagerActivity.class)).setup().get();
        // The buyer's list's action button starts the custom main page.
        Screen.tap(manager.findViewById(R.id.btn_action));
        CustomizeMainPageActivity page = Screen.openStarted(manager, CustomizeMainPageActivity.class);

        // Passes once the first category's tab has bound its first craftsman tile.
        StandIn.await(() -> {
            MenListFragment tab = Screen.findFragment(page, MenListFragment.class);
            RecyclerView tiles = tab == null || tab.getView() == null ? null : tab.getView().findViewById(R.id.rlContent);
            if (tiles == null) {
                return false;
            }
            Screen.layOut(tiles);
            return tiles.findViewHolderForAdapterPosition(0) != null;
        });
    }
}
