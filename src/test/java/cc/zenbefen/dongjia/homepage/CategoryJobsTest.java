package cc.zenbefen.dongjia.homepage;

import static cc.zenbefen.dongjia.testing.Screen.awaitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.google.gson.JsonObject;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.homepage.view.activity.CategorySearchActivity;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Job: the user browses the category tree (dj://app/search/classification, as Router.toCategory
 * opens it): the parent categories, and the sub-categories of the first one; the search box shows
 * the default word, and a category's top items above its rows; tapping a sub-category opens the
 * goods of that sub-category under its name, whose filter drawer (筛选) narrows them by the server's
 * groups.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryJobsTest {

    private StandInServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
    }

    @After
    public void close() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theCategoryScreenListsTheParentsAndTheFirstOnesChildren() throws Exception {
        ActivityController<?> controller = StandIn.route("dj://app/search/classification", null);
        opened.add(controller);
        Activity categories = (Activity) controller.get();

        awaitText(categories, "木作");
        awaitText(categories, "玉石");
        awaitText(categories, "茶盘");
        awaitText(categories, server.store().list("goods").get(0).get("title").getAsString());
        // 木作's top items (its record's topItems) stand whole above its rows.
        awaitText(categories, "木雕精选");
        View top = Screen.findText(categories.getWindow().getDecorView(), "木雕精选");
        View row = Screen.findText(categories.getWindow().getDecorView(), "茶盘");
        assertTrue(Screen.inSight(top));
        assertTrue(Screen.inSight(Screen.findText(categories.getWindow().getDecorView(), "茶盘专场")));
        assertTrue(Screen.inSight(row));
        int[] topAt = new int[2];
        int[] rowAt = new int[2];
        top.getLocationInWindow(topAt);
        row.getLocationInWindow(rowAt);
        assertTrue(topAt[1] < rowAt[1]);
    }

    @Test
    public void aTappedSubCategoryOpensItsGoodsAndTheirFilterDrawer() throws Exception {
        JsonObject tray = server.store().list("goods").get(0).deepCopy();
        tray.addProperty("id", 20093);
        tray.addProperty("title", "黄杨木茶盘");
        tray.addProperty("categoryId", 503);
        server.store().insert("goods", tray);
        JsonObject carving = tray.deepCopy();
        carving.addProperty("id", 20094);
        carving.addProperty("title", "黄杨木摆件");
        carving.addProperty("categoryId", 502);
        server.store().insert("goods", carving);
        ActivityController<?> controller = StandIn.route("dj://app/search/classification", null);
        opened.add(controller);
        Activity categories = (Activity) controller.get();
        Screen.awaitRow(categories, "茶盘");

        Screen.tapRow(categories, "茶盘");
        Activity goods = Screen.openStarted(categories, CategorySearchActivity.class);

        awaitText(goods, "黄杨木茶盘");
        assertFalse(Screen.texts(goods).contains("黄杨木摆件"));
        assertEquals("茶盘", ((TextView) goods.findViewById(R.id.tvToolbarTitle)).getText().toString());

        // 筛选 opens the drawer: each group with its options, and one 完成 and one 重置 for all.
        Screen.tap(goods.findViewById(R.id.btn_right));
        awaitDrawer(goods, true);
        awaitText(goods, "出售方式");
        assertEquals(1, Collections.frequency(Screen.texts(goods), "完成"));
        assertEquals(1, Collections.frequency(Screen.texts(goods), "重置"));
        View drawer = goods.findViewById(R.id.fragment_navi);
        Screen.tap(Screen.findText(drawer, "一口价"));
        Screen.tap(Screen.findText(drawer, "完成"));
        awaitDrawer(goods, false);
        awaitText(goods, "黄杨木茶盘");
    }

    /** A lone "." as the lowest price beside a highest one is refused: the drawer stays open over the goods. */
    @Test
    public void aLonePointAsTheLowestPriceKeepsTheFilterDrawerOpen() throws Exception {
        ActivityController<?> controller = StandIn.route("dj://app/search/classification", null);
        opened.add(controller);
        Activity categories = (Activity) controller.get();
        Screen.awaitRow(categories, "茶盘");
        Screen.tapRow(categories, "茶盘");
        Activity goods = Screen.openStarted(categories, CategorySearchActivity.class);
        Screen.tap(goods.findViewById(R.id.btn_right));
        awaitDrawer(goods, true);

        View drawer = goods.findViewById(R.id.fragment_navi);
        ((TextView) drawer.findViewById(R.id.et_price_1)).setText(".");
        ((TextView) drawer.findViewById(R.id.et_price_2)).setText("100");
        Screen.tap(Screen.findText(drawer, "完成"));

        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(((DrawerLayout) goods.findViewById(R.id.drawerLayout)).isDrawerOpen(Gravity.END));
    }

    /** Lets the screen's drawer slide as a phone draws it, frame by frame, until it is open (or closed). */
    private static void awaitDrawer(Activity activity, boolean open) throws InterruptedException {
        DrawerLayout drawers = activity.findViewById(R.id.drawerLayout);
        Canvas frame = new Canvas(Bitmap.createBitmap(Screen.PHONE_WIDTH, Screen.PHONE_HEIGHT, Bitmap.Config.ARGB_8888));
        StandIn.await(() -> {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            activity.getWindow().getDecorView().draw(frame);
            return drawers.isDrawerOpen(Gravity.END) == open;
        });
    }
}
