/*
 * Puts collection records straight into the server store, opens the collections page and checks
 * what its lists show and how a long press removes an entry from both the list and the store.
 * Works are checked on the first list; crowdfunding and 押窑 entries are checked on their own tabs,
 * reached through openTab. labelReads and findText are shared helpers: findText locates rows and
 * texts in view trees, and labelReads draws a title and measures the contrast of its leading tag
 * against its fill, which is why those tests run with native graphics.
 */
package cc.zenbefen.dongjia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cc.zenbefen.dongjia.app.boot.lib.RouterInitializer;
import cc.zenbefen.dongjia.goods.view.activity.GoodsDetailsActivity;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Job: the user opens their collections (dj://app/user/collect, from the mine tab), sees the
 * works they collected, and removes one with a long press.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectJobsTest {

    private StandInServer server;
    private String uid;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        uid = String.valueOf(StandIn.signIn(server, StandIn.newPhone()).getUid());
    }

    /** A work collected as the goods detail page stores it. */
    private void collected(long itemId) {
        // Only the collect record is stored; the title and maker a row shows are expected to come
        // from the server's work with this id.
        JsonObject c = new JsonObject();
        c.addProperty("uid", uid);
        c.addProperty("targetId", itemId);
        c.addProperty("type", 3);
        server.store().insert("collects", c);
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals the given string,
     * checking a view before its children, or null when none matches; other tests in the package
     * use it too.
     */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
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
    public void collectedWorksAreListedAndALongPressRemovesOne() throws Exception {
        collected(20001);

        Activity page = StandIn.route("dj://app/user/collect", null).get();
        RecyclerView list = page.findViewById(R.id.recycleView);
        StandIn.await(() -> Screen.rowWith(list, "小木雕摆件") != null);
        // Besides the title, the row must show the maker's name in brackets.
        assertNotNull(findText(Screen.rowWith(list, "小木雕摆件"), "[测试匠人]"));

        Screen.rowWith(list, "小木雕摆件").performLongClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        Screen.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));

        StandIn.await(() -> server.store().where("collects", "uid", uid).isEmpty());
        // With no item animator, a removed row is detached at once instead of staying attached for
        // its removal animation, where rowWith could still find it.
        list.setItemAnimator(null);
        StandIn.await(() -> Screen.rowWith(list, "小木雕摆件") == null);
    }

    @Test
    public void aRowLeftAfterARemovalOpensAndRemoves() throws Exception {
        // A second work is made so that one row is left after the first removal; the test then
        // checks that this remaining row still opens its own work (iid 20001) and can still be
        // removed.
        StandIn.workWithOneSku(server, 20901, "竹编茶盘", 8800);
        collected(20001);
        collected(20901);

        Activity page = StandIn.route("dj://app/user/collect", null).get();
        RecyclerView list = page.findViewById(R.id.recycleView);
        // The animator is turned off before loading, so the first removal's row is gone as soon as
        // the await sees it.
        list.setItemAnimator(null);
        StandIn.await(() -> Screen.rowWith(list, "小木雕摆件") != null);
        Screen.rowWith(list, "竹编茶盘").performLongClick();
        Screen.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        StandIn.await(() -> Screen.rowWith(list, "竹编茶盘") == null);

        Screen.tap(Screen.rowWith(list, "小木雕摆件"));
        assertEquals("20001", Screen.startedIntent(page, GoodsDetailsActivity.class).getExtras().get("iid").toString());
        Screen.rowWith(list, "小木雕摆件").performLongClick();
        Screen.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        StandIn.await(() -> server.store().where("collects", "uid", uid).isEmpty());
    }

    /**
     * Whether a user reads the label a title starts with (its first characters, drawn on a fill of
     * their own): the title's first line is drawn (the test runs with native graphics), the colour
     * drawn most in the label's box is its fill, and the colour drawn there most unlike it, its
     * words, differs from it by WCAG's 4.5 to 1.
     */
    public static boolean labelReads(TextView title, int length) {
        Bitmap frame = Bitmap.createBitmap(title.getWidth(), title.getHeight(), Bitmap.Config.ARGB_8888);
        title.draw(new Canvas(frame));
        Layout layout = title.getLayout();
        int left = title.getTotalPaddingLeft();
        int right = left + Math.round(layout.getPrimaryHorizontal(length));
        int top = title.getTotalPaddingTop() + layout.getLineTop(0);
        int bottom = title.getTotalPaddingTop() + layout.getLineBottom(0);
        Map<Integer, Integer> drawn = new HashMap<>();
        int fill = Color.TRANSPARENT;
        for (int x = left; x < Math.min(right, frame.getWidth()); x++) {
            for (int y = top; y < Math.min(bottom, frame.getHeight()); y++) {
                int pixel = frame.getPixel(x, y);
                // Only fully opaque pixels are counted. fill follows the most counted colour so
                // far, changing only when a colour's count goes above the current fill's count, so
                // on a tie the earlier colour stays. With 300 red pixels and 120 white ones, fill
                // ends red.
                if (Color.alpha(pixel) == 255 && drawn.merge(pixel, 1, Integer::sum) > drawn.getOrDefault(fill, 0)) {
                    fill = pixel;
                }
            }
        }
        // The best contrast of any drawn colour against the fill must reach 4.5. If no opaque
        // pixel was drawn, nothing is compared, most stays 0 and the label fails. Because only
        // opaque colours are counted, fill is opaque whenever it is compared, which
        // ColorUtils.calculateContrast requires of its background.
        double most = 0;
        for (int pixel : drawn.keySet()) {
            most = Math.max(most, ColorUtils.calculateContrast(pixel, fill));
        }
        return most >= 4.5;
    }

    /** Taps the collections page's tab that shows the name; gives the tab. */
    private static View openTab(Activity page, String name) {
        // Climbs from the tab's text to the enclosing TabLayout.TabView and taps that, so name
        // must be the text of a tab on the page.
        View tab = findText(page.getWindow().getDecorView(), name);
        while (!(tab instanceof TabLayout.TabView)) {
            tab = (View) tab.getParent();
        }
        Screen.tap(tab);
        return tab;
    }

    /**
     * A crowdfunding (crowdfundCollects, as CollectRecord) or 押窑 (yayaoCollects, as ActivityInfo3)
     * the user collected, as its tab reads it.
     */
    private void collected(String collection, long activityId, String title, int state) {
        // Every entry gets the same maker text and cover; only the collection, id, title and state
        // differ between calls.
        JsonObject c = new JsonObject();
        c.addProperty("uid", uid);
        c.addProperty("activityId", activityId);
        c.addProperty("title", title);
        c.addProperty("desc", "测试匠人");
        c.addProperty("cover", "img/sample.png");
        c.addProperty("state", state);
        server.store().insert(collection, c);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theCrowdfundingTabListsTheCollectedOnesAndALongPressRemovesOne() throws Exception {
        collected("crowdfundCollects", 50001, "竹编茶盘众筹", 2);
        collected("crowdfundCollects", 50002, "紫砂壶众筹", 1);
        collected("crowdfundCollects", 50003, "漆器众筹", 3);

        Activity page = StandIn.route("dj://app/user/collect", null).get();
        // The tab's own text must be readable before its list is awaited.
        View tab = openTab(page, "众筹");
        assertTrue(Screen.readable(tab.findViewById(R.id.tv_tab)));
        // The expected titles put a three-character tag in front of the stored title, which is the
        // length labelReads checks on each row.
        Screen.awaitRow(page, "众筹中 竹编茶盘众筹");

        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Each row's tag reads on its fill, and the words of the red buttons (点击支持, 去看看) on theirs.
        for (String title : new String[]{"众筹中 竹编茶盘众筹", "预展中 紫砂壶众筹", "发货中 漆器众筹"}) {
            assertTrue(title, labelReads(findText(Screen.rowWith(list, title), title), 3));
        }
        for (String title : new String[]{"众筹中 竹编茶盘众筹", "预展中 紫砂壶众筹"}) {
            assertTrue(title, Screen.readable(Screen.rowWith(list, title).findViewById(R.id.tv_notice)));
        }
        Screen.rowWith(list, "众筹中 竹编茶盘众筹").performLongClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        Screen.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));

        // Of the three stored entries, two are left once the removal has reached the server.
        StandIn.await(() -> server.store().where("crowdfundCollects", "uid", uid).size() == 2);
        StandIn.await(() -> Screen.rowWith(list, "众筹中 竹编茶盘众筹") == null);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theYaYaoTabShowsTheCollectedOnesOnOneScreen() throws Exception {
        collected("yayaoCollects", 60001, "青瓷押窑", 2);
        collected("yayaoCollects", 60002, "柴烧押窑", 0);
        collected("yayaoCollects", 60003, "汝窑押窑", 3);

        Activity page = StandIn.route("dj://app/user/collect", null).get();
        openTab(page, "押窑");
        Screen.awaitRow(page, "押窑中 青瓷押窑");

        View first = findText(page.getWindow().getDecorView(), "押窑中 青瓷押窑");
        // The list is found by climbing from a row's text up to the RecyclerView that holds it.
        while (!(first.getParent() instanceof RecyclerView)) {
            first = (View) first.getParent();
        }
        RecyclerView list = (RecyclerView) first.getParent();
        // Scrolling to the top first means inSight checks that all three rows fit on one screen
        // from the start of the list.
        Screen.scrollTo(list, 0);
        // The three rows show on one screen, each with its tag, title, maker and 去押窑/去看看 readable.
        for (String title : new String[]{"押窑中 青瓷押窑", "预展中 柴烧押窑", "押窑中 汝窑押窑"}) {
            TextView shown = findText(list, title);
            assertTrue(title, shown != null && Screen.inSight(shown) && labelReads(shown, 3));
            View row = shown;
            // Climbs to the row view, the direct child of the list, so that the id lookups stay
            // within this row.
            while (row.getParent() != list) {
                row = (View) row.getParent();
            }
            for (int id : new int[]{R.id.tv_item_title, R.id.tv_item_username, R.id.tv_notice}) {
                TextView words = row.findViewById(id);
                assertTrue(title + " " + words.getText(), Screen.inSight(words) && Screen.readable(words));
            }
        }
    }

    @Test
    public void holdingAYaYaoRowAsksToRemoveItAndOpensNothing() throws Exception {
        // This entry carries an address type and an address, so a tap would have something to
        // open.
        JsonObject c = new JsonObject();
        c.addProperty("uid", uid);
        c.addProperty("activityId", 60001);
        c.addProperty("title", "青瓷押窑");
        c.addProperty("desc", "测试匠人");
        c.addProperty("cover", "img/sample.png");
        c.addProperty("state", 2);
        c.addProperty("addrType", 5);
        c.addProperty("addr", "https://m.zenbefen.cc/yayao/60001");
        server.store().insert("yayaoCollects", c);
        // The router is initialised so that an opened address would show up as a started activity,
        // which gives meaning to the final check.
        RouterInitializer.init(RuntimeEnvironment.getApplication());

        Activity page = StandIn.route("dj://app/user/collect", null).get();
        openTab(page, "押窑");
        Screen.awaitRow(page, "押窑中 青瓷押窑");
        View row = findText(page.getWindow().getDecorView(), "押窑中 青瓷押窑");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        // Clears any starts from opening the page, so only the gesture's effects are checked.
        shadowOf(page).clearNextStartedActivities();

        // The finger stays down past the long-press time, then lifts.
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Idling the main looper 200 ms past the long-press timeout lets the long press fire while
        // the finger is still down.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 200, TimeUnit.MILLISECONDS);
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The hold shows the removal dialog and starts nothing, so lifting the finger after a long
        // press does not also count as a tap.
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
