/*
 * Opens older screens through their routes and drives them as a user would. Each test taps save,
 * confirm or back and then checks one of four things: whether the screen finishes, the result it
 * hands back, the latest toast, or the URL its WebView loaded. systemWebView finds the platform
 * WebView in a window's view tree. closesByItsBackButton is the shared check for titled screens:
 * it waits for the title, taps back, asserts the screen is finishing and destroys it through its
 * controller. The ending-soon tests destroy their screens, and the empty-list test opens and then
 * closes the app's socket, so pushes do not reach later tests.
 */
package cc.zenbefen.dongjia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.lib.socket.AuctionPushManager;
import cc.zenbefen.dongjia.message.MessageManager;
import cc.zenbefen.dongjia.shopcart.view.activity.SimilarWorksActivity;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.SocketPeer;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.user.view.activity.UserSellerPlayBackActivity;

/**
 * Older screens the running app reaches by their routes (H5 pages and pushes hand the app dj://
 * links): the date picker (dj://app/widget/datepicker), the merchant entry agreement
 * (dj://app/login/register/men/licence) and the lots ending soon (dj://app/auction/ending); the
 * titled screens of other areas that links and their callers open leave by their back button.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensJobsTest {

    /**
     * Set before each test; some tests read seeded rows from its store, remove them or change
     * them.
     */
    private StandInServer server;

    /**
     * Runs before every test: the server handle is taken first, then StandIn.reset() is called.
     */
    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
    }

    /**
     * Returns the first android.webkit.WebView met depth-first in child order, subclasses
     * included, or null when the tree has none; it searches by type because the tests hold no id
     * for the view.
     */
    private static android.webkit.WebView systemWebView(View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.webkit.WebView found = systemWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theDatePickerHandsBackTheChosenDateInTheFormItWasGiven() {
        // The date goes in as a "date" extra in yyyy-MM-dd form, the same form the result must
        // come back in.
        Activity picker = StandIn.route("dj://app/widget/datepicker", r -> r.putString("date", "2000-05-20")).get();

        // Saved without touching the wheels, so the picker must return exactly the date it was
        // opened with.
        Screen.tap(picker.findViewById(R.id.btn_save));

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("2000-05-20", shadowOf(picker).getResultIntent().getStringExtra("date"));
    }

    @Test
    public void theDatePickerRefusesADateLaterThanToday() {
        // Tomorrow is built by adding one day to the current date and formatting it with the same
        // pattern the picker receives.
        java.util.Calendar later = java.util.Calendar.getInstance();
        later.add(java.util.Calendar.DAY_OF_MONTH, 1);
        String date = new java.text.SimpleDateFormat("yyyy-MM-dd").format(later.getTime());
        Activity picker = StandIn.route("dj://app/widget/datepicker", r -> r.putString("date", date)).get();

        Screen.tap(picker.findViewById(R.id.btn_save));

        // A refused date keeps the picker open and only shows the toast; no result is set.
        assertFalse(picker.isFinishing());
        assertEquals(picker.getString(R.string.toast_choose_correct_time), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLotsEndingSoonScreenOpensWithItsListUnderPullToRefreshAndClosesByItsBackButton() {
        // The controller is kept so the screen can be driven through destroy at the end.
        ActivityController<Activity> screen = StandIn.route("dj://app/auction/ending", null);
        Activity ending = screen.get();

        assertFalse(ending.isFinishing());
        // The list's direct parent must be the pull-to-refresh frame, not merely some ancestor.
        assertTrue(ending.findViewById(R.id.recycler_view).getParent() instanceof in.srain.cube.views.ptr.PtrFrameLayout);
        // The title is looked up only inside the toolbar, and inSight requires it to be shown as
        // well as present.
        android.widget.TextView title = Screen.findText(ending.findViewById(R.id.toolbar), "即将截拍");
        assertTrue(title != null && Screen.inSight(title));
        Screen.tap(ending.findViewById(R.id.btnToolbarBack));
        assertTrue(ending.isFinishing());
        // Closed, so it no longer observes the app's ending pushes in later tests.
        screen.pause().stop().destroy();
    }

    /** The screen shows its title and its back button closes it; closed, it is destroyed as the system does. */
    private static void closesByItsBackButton(ActivityController<? extends Activity> screen, String title) throws InterruptedException {
        // Waits rather than reading at once, because several titles carry counts or names that
        // arrive after the screen opens.
        Activity page = screen.get();
        Screen.awaitText(page, title);

        Screen.tap(page.findViewById(R.id.btnToolbarBack));

        // The title doubles as the failure message, so a failing screen in the long list below
        // names itself.
        assertTrue(title, page.isFinishing());
        screen.pause().stop().destroy();
    }

    /**
     * The titled screens of other areas, opened as their links and callers open them (the user
     * centre's 关注 and 粉丝, privacy's 黑名单, the menu's 我的奖品 and 群发私信 with its steps, the
     * shop's replays, the cart's similar works, a category, a market, a live type's rooms): each
     * shows its title and leaves by its back button.
     */
    @Test
    public void titledScreensShowTheirTitleAndCloseByTheirBackButton() throws Exception {
        // The uid is passed to the user-centre screens, which are opened for this signed-in user.
        long uid = StandIn.signIn(server, "13800000002").getUid();
        // A plain activity used only as the context for the explicit intents of the two screens
        // not opened by route.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        // The count in the title comes from the NUM extra: NUM 3 gives "关注(3)" and NUM 2 gives
        // "粉丝(2)".
        closesByItsBackButton(StandIn.route("dj://app/user/followmanager", r -> r.putLong("INTENT_KEY_UID", uid).putInt("NUM", 3)), "关注(3)");
        closesByItsBackButton(StandIn.route("dj://app/user/fansmanager", r -> r.putLong("INTENT_KEY_UID", uid).putInt("NUM", 2)), "粉丝(2)");
        closesByItsBackButton(StandIn.route("dj://app/user/blacklist", null), "黑名单");
        closesByItsBackButton(StandIn.route("dj://app/user/awards", null), "我的奖品");
        closesByItsBackButton(StandIn.route("dj://app/user/groupSendRule", null), "群发信息");
        closesByItsBackButton(StandIn.route("dj://app/user/selectFans", r -> r.putInt("fansCounts", 2)), "选择粉丝(2)");
        closesByItsBackButton(StandIn.route("dj://app/user/groupSend", r -> r.putInt("selectedCounts", 2)), "粉丝群发");
        closesByItsBackButton(StandIn.route("dj://app/user/groupSendHistory", null), "群发记录");
        // This user has no replays, so the title carries a count of zero.
        closesByItsBackButton(Robolectric.buildActivity(UserSellerPlayBackActivity.class,
                new Intent(caller, UserSellerPlayBackActivity.class).putExtra("INTENT_KEY_UID", uid)).setup(), "全部直播回放（0）");
        closesByItsBackButton(Robolectric.buildActivity(SimilarWorksActivity.class,
                new Intent(caller, SimilarWorksActivity.class).putExtra("ITEM_ID", 20002L)).setup(), "相似作品");
        // The category screen takes its title from the "title" extra, not from the category id.
        closesByItsBackButton(StandIn.route("dj://app/trade/goods/category/newgoods", r -> r.putString("title", "木作").putLong("categoryId", 7L)), "木作");
        closesByItsBackButton(StandIn.route("dj://app/homepage/subcategory", r -> r.putString("intent_key_cid", "501").putString("intent_key_title", "木作")), "木作");
        // This title is not passed in; the screen derives it from live_type 3.
        closesByItsBackButton(StandIn.route("dj://app/trade/liveauction/secondary/list", r -> r.putInt("live_type", 3)), "木雕");
    }

    @Test
    public void theLotsEndingSoonScreenSaysSoWhenNoLotIsInAuction() throws Exception {
        // The one lot in auction has ended.
        com.google.gson.JsonObject ended = new com.google.gson.JsonObject();
        // One millisecond before now, so the only lot in auction counts as ended.
        ended.addProperty("planEndTime", System.currentTimeMillis() - 1);
        server.store().update("auctions", "itemId", "40001", ended);
        // The start opens the app's common socket, on which the server sends the lots ending soon.
        if (MessageManager.getInstance().isConnected()) {
            SocketPeer.disconnectApp();
        }
        SocketPeer.connectApp();
        // The screen is opened only once the push manager holds that list, so it has data to read
        // when it starts.
        StandIn.await(() -> AuctionPushManager.getInstance().endingPush.getValue() != null);

        ActivityController<Activity> screen = StandIn.route("dj://app/auction/ending", null);
        Activity ending = screen.get();

        android.widget.TextView message = ending.findViewById(R.id.tv_error_refresh);
        // Waits until the error view carries the empty-auction message, which depends on the push
        // received above.
        StandIn.await(() -> ending.getString(R.string.toast_auction_finishing_empty).equals(message.getText().toString()));
        assertTrue(Screen.inSight(message));
        // The screen is destroyed and the socket closed, so neither observes pushes in later
        // tests.
        screen.pause().stop().destroy();
        SocketPeer.disconnectApp();
    }

    @Test
    public void theMerchantAgreementShowsThePageTheServerNames() throws Exception {
        // The expected page is the URL the server's store holds for the merchant licence.
        String page = server.store().first("licences", "type", "men").get("url").getAsString();

        Activity licence = StandIn.route("dj://app/login/register/men/licence", null).get();

        // Searched from the window's decor view, because the WebView is found by type rather than
        // by id.
        android.webkit.WebView webView = systemWebView(licence.getWindow().getDecorView());
        assertNotNull(webView);
        // The URL comes from the server's answer, so the test waits until the shadow reports it as
        // the last one loaded.
        StandIn.await(() -> page.equals(shadowOf(webView).getLastLoadedUrl()));
        // Confirming the agreement closes the screen.
        Screen.tap(licence.findViewById(R.id.tv_confirm));
        assertTrue(licence.isFinishing());
    }

    @Test
    public void theMerchantAgreementClosesByItsBackButton() {
        Activity licence = StandIn.route("dj://app/login/register/men/licence", null).get();

        Screen.tap(licence.findViewById(R.id.btnToolbarBack));

        assertTrue(licence.isFinishing());
    }

    @Test
    public void withoutAnAgreementTheScreenShowsTheErrorAndTheServerMessage() throws Exception {
        // Without a merchant licence row, the server answers with an error message instead of a
        // URL.
        server.store().remove("licences", "type", "men");

        Activity licence = StandIn.route("dj://app/login/register/men/licence", null).get();

        // The toast shows the server's own message text.
        StandIn.await(() -> "no merchant agreement".equals(ShadowToast.getTextOfLatestToast()));
        // A null last-loaded URL means the WebView was never given any page.
        assertNull(shadowOf(systemWebView(licence.getWindow().getDecorView())).getLastLoadedUrl());
    }
}
