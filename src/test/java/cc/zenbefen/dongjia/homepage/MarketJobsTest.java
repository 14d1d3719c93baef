package cc.zenbefen.dongjia.homepage;

import static cc.zenbefen.dongjia.testing.Screen.awaitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.homepage.view.fragment.CategroyProductFragment;
import cc.zenbefen.dongjia.homepage.view.fragment.GoodsFilterFragment;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Job: the user opens a market sub-category (dj://app/homepage/subcategory, as a server link opens
 * it, the category id as a string): its tabs are the sale types and the first tab's goods of that
 * category and its children fill the grid. Its 筛选 drawer offers the tabs' sale types and a price
 * range; the choice confirmed reloads the grid with it.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketJobsTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    private StandInServer server;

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
    public void aSubCategoryShowsItsTabsAndTheFirstTabsGoodsOfThatCategory() throws Exception {
        // A work of a child of 木作 (501), and one of 玉石's.
        for (String[] work : new String[][]{{"20095", "黄杨木摆件", "502"}, {"20096", "和田玉手串", "505"}}) {
            JsonObject goods = server.store().list("goods").get(0).deepCopy();
            goods.addProperty("id", Long.parseLong(work[0]));
            goods.addProperty("title", work[1]);
            goods.addProperty("categoryId", Long.parseLong(work[2]));
            server.store().insert("goods", goods);
        }
        Activity market = openWoodMarket();

        awaitText(market, "一口价");
        // The market page is titled with the category's name.
        TextView title = market.findViewById(R.id.tvToolbarTitle);
        Screen.layOut(title);
        assertEquals("木作", title.getText().toString());
        assertTrue(Screen.hasRoom(title));
        awaitText(market, "小木雕摆件");
        awaitText(market, "竹编茶盘");
        Screen.awaitRow(market, "黄杨木摆件");
        assertFalse(Screen.showsRow(market.getWindow().getDecorView(), "和田玉手串"));
    }

    @Test
    public void priceListsTheTabsGoodsCheapestFirst() throws Exception {
        // A work cheaper than the seeded two, stored after them.
        JsonObject goods = server.store().list("goods").get(0).deepCopy();
        goods.addProperty("id", 20095L);
        goods.addProperty("title", "黄杨木摆件");
        goods.addProperty("price", 9900);
        server.store().insert("goods", goods);
        FragmentActivity market = openWoodMarket();
        Screen.awaitRow(market, "黄杨木摆件");
        View page = Screen.findFragment(market, CategroyProductFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.rlContent);
        assertEquals(Arrays.asList("小木雕摆件", "竹编茶盘", "黄杨木摆件"), titles(list));

        Screen.tap(page.findViewById(R.id.tv_sort_price));

        StandIn.await(() -> Arrays.asList("黄杨木摆件", "小木雕摆件", "竹编茶盘").equals(titles(list)));
    }

    /** The works' titles in the order the grid lists them, scrolled row by row. */
    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        Screen.layOut(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = Screen.scrollTo(list, i);
            for (String title : new String[]{"小木雕摆件", "竹编茶盘", "黄杨木摆件"}) {
                if (row != null && Screen.findText(row.itemView, title) != null) {
                    out.add(title);
                }
            }
        }
        return out;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theFilterReloadsTheGridWithTheChosenSaleTypeAndPrice() throws Exception {
        FragmentActivity market = openWoodMarket();
        Screen.awaitRow(market, "小木雕摆件");
        Screen.awaitRow(market, "竹编茶盘");

        Screen.tap(Screen.findText(market.getWindow().getDecorView(), "筛选"));
        StandIn.await(() -> Screen.findFragment(market, GoodsFilterFragment.class) != null
                && Screen.texts(Screen.findFragment(market, GoodsFilterFragment.class).requireView()).contains("全部类目"));
        View filter = Screen.findFragment(market, GoodsFilterFragment.class).requireView();
        Screen.tap(Screen.findText(filter, "一口价"));
        // The chosen option (its chip, not the group's summary of chosen names) reads on its fill.
        Screen.layOut(filter);
        TextView chosen = (TextView) Screen.findById(filter, R.id.tvSearchWord);
        assertTrue("一口价".contentEquals(chosen.getText()) && Screen.readable(chosen));
        // 竹编茶盘 costs 450 yuan, 小木雕摆件 199.
        EditText lowest = (EditText) Screen.findById(filter, R.id.etPriceStart);
        Screen.tap(lowest);
        lowest.setText("300");
        Screen.tap(filter.findViewById(R.id.btnDone));

        StandIn.await(() -> !Screen.showsRow(market.getWindow().getDecorView(), "小木雕摆件"));
        Screen.awaitRow(market, "竹编茶盘");
    }

    /** A lone "." as the only price is refused with a toast; the drawer and the grid stay. */
    @Test
    public void aLonePointAsTheOnlyPriceIsRefusedAndTheGridStays() throws Exception {
        FragmentActivity market = openWoodMarket();
        Screen.awaitRow(market, "小木雕摆件");

        Screen.tap(Screen.findText(market.getWindow().getDecorView(), "筛选"));
        StandIn.await(() -> Screen.findFragment(market, GoodsFilterFragment.class) != null
                && Screen.texts(Screen.findFragment(market, GoodsFilterFragment.class).requireView()).contains("全部类目"));
        View filter = Screen.findFragment(market, GoodsFilterFragment.class).requireView();
        EditText lowest = (EditText) Screen.findById(filter, R.id.etPriceStart);
        Screen.tap(lowest);
        lowest.setText(".");
        Screen.tap(filter.findViewById(R.id.btnDone));

        assertEquals("价格输入有误", ShadowToast.getTextOfLatestToast());
        assertTrue(Screen.findFragment(market, GoodsFilterFragment.class) != null);
        Screen.awaitRow(market, "小木雕摆件");
    }

    /** The market page of 木作 (501), opened by its route as a server link opens it. */
    private FragmentActivity openWoodMarket() throws Exception {
        ActivityController<?> controller = StandIn.route("dj://app/homepage/subcategory", r -> r
                .putString("intent_key_cid", "501")
                .putString("intent_key_title", "木作"));
        opened.add(controller);
        return (FragmentActivity) controller.get();
    }
}
