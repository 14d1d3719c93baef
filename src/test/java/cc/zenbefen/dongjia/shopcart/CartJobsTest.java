package cc.zenbefen.dongjia.shopcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static cc.zenbefen.dongjia.testing.Screen.rowWith;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cc.zenbefen.dongjia.app.boot.lib.RouterInitializer;
import cc.zenbefen.dongjia.goods.view.activity.GoodsDetailsActivity;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.ShopCartModuleService;
import cc.zenbefen.dongjia.shopcart.datamodel.ShopCartWorksModel;
import cc.zenbefen.dongjia.shopcart.util.CartBadgeCount;
import cc.zenbefen.dongjia.shopcart.view.activity.ShopCartActivity;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.widgets.recyclerview.ListTypeAdapter;
import cc.zenbefen.dongjia.testing.Screen;

/**
 * Job: another module (the goods SKU sheet, live rooms) adds a work to the cart through
 * ShopCartModuleService, and the buyer's cart (dj://app/trade/shopcart) lists it. Job: the buyer
 * edits the cart: deletes a work, adds one more of it in its row, moves it to the favourites.
 * Adding from where the buyer starts it: a work's details (dj://app/goods/detail) add it through their
 * sheet, and the details' cart badge counts it. The cart's recommendations: works on sale show below the
 * cart, and a tap opens the work's details. A 伙拼 line says it is bought on its goods page.
 */
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {

    private StandInServer server;
    private String uid;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        uid = String.valueOf(StandIn.signIn(server, StandIn.newPhone()).getUid());
    }

    /** Adds through the service the way other modules do; returns the error text, or null. */
    private static String addToCart(long itemId, int quantity) throws Exception {
        AtomicReference<Object> answer = new AtomicReference<>();
        ServiceFactory.create(ShopCartModuleService.class)
                .addToShopCart(itemId, 0, quantity, bundle -> answer.set("ok"), answer::set);
        StandIn.await(() -> answer.get() != null);
        return "ok".equals(answer.get()) ? null : (String) answer.get();
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays the cart out at phone size, so the rows the list has room for are bound. */
    private static RecyclerView layOut(RecyclerView list) {
        Screen.layOut(list);
        return list;
    }

    @Test
    public void aWorkAddedByAnotherModuleIsListedInTheCart() throws Exception {
        assertEquals(null, addToCart(20001, 2));
        List<JsonObject> lines = server.store().where("carts", "uid", uid);
        assertEquals(1, lines.size());
        assertEquals(2, lines.get(0).get("quantity").getAsInt());

        Activity cart = StandIn.route("dj://app/trade/shopcart", null).get();
        assertTrue(cart instanceof ShopCartActivity);
        RecyclerView list = cart.findViewById(R.id.recyclerView);
        StandIn.await(() -> findText(layOut(list), "小木雕摆件") != null);
        assertNotNull(findText(list, "测试匠人"));
        // The title counts the lines; the back button closes the cart.
        Screen.awaitText(cart, "购物车（1）");
        Screen.tap(cart.findViewById(cc.zenbefen.dongjia.R.id.btnToolbarBack));
        assertTrue(cart.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aGroupBuyLineSaysItIsBoughtOnItsGoodsPage() throws Exception {
        // A 伙拼 work (sale type 2) has no count in the cart: its line says where it is bought.
        JsonObject groupBuy = new JsonObject();
        groupBuy.addProperty("saleType", 2);
        server.store().update("goods", "id", "20001", groupBuy);
        assertEquals(null, addToCart(20001, 1));

        Activity cart = StandIn.route("dj://app/trade/shopcart", null).get();
        RecyclerView list = cart.findViewById(R.id.recyclerView);
        StandIn.await(() -> rowWith(list, "小木雕摆件") != null);
        TextView word = rowWith(list, "小木雕摆件").findViewById(R.id.tv_detail_buy);
        assertEquals("去详情页购买", word.getText().toString());
        assertTrue(Screen.inSight(word) && Screen.readable(word));
    }

    @Test
    public void addingMoreThanTheStockIsRefusedAndNothingIsStored() throws Exception {
        // Work 20001 has five in stock: three, then three more, is one too many.
        assertEquals(null, addToCart(20001, 3));
        assertEquals("库存不足", addToCart(20001, 3));
        assertEquals(3, server.store().where("carts", "uid", uid).get(0).get("quantity").getAsInt());
    }

    @Test
    public void aWorkDeletedFromTheCartLeavesTheServersCartAndTheList() throws Exception {
        assertEquals(null, addToCart(20001, 1));

        Activity cart = StandIn.route("dj://app/trade/shopcart", null).get();
        RecyclerView list = cart.findViewById(R.id.recyclerView);
        StandIn.await(() -> findText(layOut(list), "小木雕摆件") != null);
        View row = findText(list, "小木雕摆件");
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        // Long-press: the menu's second entry asks before deleting.
        row.performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        menu.getListView().performItemClick(null, 1, 1);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        Screen.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));

        StandIn.await(() -> server.store().where("carts", "uid", uid).isEmpty());
        // The cart's rows hold no work any more (the recommendations below may show the same one).
        StandIn.await(() -> ((ListTypeAdapter<?>) list.getAdapter()).getItemList().stream()
                .noneMatch(r -> r instanceof ShopCartWorksModel));
    }

    /** A plain work (sale type 0: the cart lets the buyer select and count only those) of the seeded craftsman. */
    private long newWork(String title, long price, int stock) {
        JsonObject goods = new JsonObject();
        goods.addProperty("id", 21951L);
        goods.addProperty("craftsmanId", 10002);
        goods.addProperty("craftsmenName", "测试匠人");
        goods.addProperty("title", title);
        goods.addProperty("type", 1);
        goods.addProperty("saleType", 0);
        goods.addProperty("stock", stock);
        goods.addProperty("price", price);
        goods.addProperty("itemStatus", 1);
        goods.add("coverPictureList", new JsonArray());
        server.store().insert("goods", goods);
        return 21951L;
    }

    @Test
    public void oneMoreInARowIsStoredAndCountedInTheSelectedTotal() throws Exception {
        long itemId = newWork("竹丝小灯", 6800, 3);
        assertEquals(null, addToCart(itemId, 1));

        Activity cart = StandIn.route("dj://app/trade/shopcart", null).get();
        RecyclerView list = cart.findViewById(R.id.recyclerView);
        StandIn.await(() -> rowWith(list, "竹丝小灯") != null);
        View bar = cart.findViewById(R.id.bottom_container);
        Screen.tap(bar.findViewById(R.id.iv_choose));
        TextView total = cart.findViewById(R.id.tv_total_price);
        StandIn.await(() -> total.getText().toString().equals("¥68"));
        // The settle button reads the cart's checkout word and how many are selected.
        TextView settle = bar.findViewById(R.id.tv_settle_accounts);
        StandIn.await(() -> "结算（1）".equals(settle.getText().toString()));
        assertTrue(Screen.texts(cart).contains("结算（1）"));
        // 全选 is done when its loading window closes, once the cart reloaded after it answers: a
        // user taps + only then (tapped sooner, that reload could answer after the one + asks for).
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());

        Screen.tap(rowWith(list, "竹丝小灯").findViewById(R.id.tv_quantity_add));

        StandIn.await(() -> server.store().where("carts", "uid", uid).get(0).get("quantity").getAsInt() == 2);
        StandIn.await(() -> "2".equals(((TextView) rowWith(list, "竹丝小灯").findViewById(R.id.tv_quantity_num)).getText().toString()));
        StandIn.await(() -> total.getText().toString().equals("¥136"));
    }

    @Test
    public void aWorkMovedToTheFavouritesLeavesTheCartAndIsCollected() throws Exception {
        assertEquals(null, addToCart(20001, 1));

        Activity cart = StandIn.route("dj://app/trade/shopcart", null).get();
        RecyclerView list = cart.findViewById(R.id.recyclerView);
        StandIn.await(() -> rowWith(list, "小木雕摆件") != null);
        // Long-press: the menu's first entry moves the work to the favourites.
        rowWith(list, "小木雕摆件").performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);

        StandIn.await(() -> server.store().where("carts", "uid", uid).isEmpty());
        List<JsonObject> collected = server.store().where("collects", "uid", uid);
        assertEquals(1, collected.size());
        assertEquals(20001, collected.get(0).get("targetId").getAsLong());
        StandIn.await(() -> ((ListTypeAdapter<?>) list.getAdapter()).getItemList().stream()
                .noneMatch(r -> r instanceof ShopCartWorksModel));
    }

    @Test
    public void aWorkAddedFromItsDetailsSheetIsInTheCartAndOnTheBadge() throws Exception {
        StandIn.workWithOneSku(server, 21952L, "竹丝花瓶", 12500);
        // Its one sku costs more than the work's own price, and the cart line is priced at the sku.
        JsonObject work = server.store().first("goods", "id", "21952");
        work.getAsJsonArray("itemSkuList").get(0).getAsJsonObject().addProperty("price", 16850);
        JsonObject skus = new JsonObject();
        skus.add("itemSkuList", work.getAsJsonArray("itemSkuList"));
        server.store().update("goods", "id", "21952", skus);
        Activity detail = StandIn.route("dj://app/goods/detail", r -> r.putLong("iid", 21952L)).get();
        StandIn.await(() -> "竹丝花瓶".equals(((TextView) detail.findViewById(cc.zenbefen.dongjia.R.id.tvToolbarTitle)).getText().toString()));
        Screen.tap(detail.findViewById(R.id.tv_add_shop_cart));
        StandIn.await(() -> ((FragmentActivity) detail).getSupportFragmentManager().findFragmentByTag("sku") != null);
        TextView add = ((FragmentActivity) detail).getSupportFragmentManager().findFragmentByTag("sku")
                .getView().findViewById(cc.zenbefen.dongjia.R.id.btn_buy);
        StandIn.await(add::isEnabled);
        // The badge is the app's one count for the process: one more than it was.
        int before = CartBadgeCount.getCount();
        Screen.tap(add);

        StandIn.await(() -> !server.store().where("carts", "uid", uid).isEmpty());
        JsonObject line = server.store().where("carts", "uid", uid).get(0);
        assertEquals(21952L, line.get("itemId").getAsLong());
        assertEquals(2195201L, line.get("skuId").getAsLong());
        TextView badge = detail.findViewById(cc.zenbefen.dongjia.R.id.tvCartCount);
        StandIn.await(() -> badge.getVisibility() == View.VISIBLE && String.valueOf(before + 1).equals(badge.getText().toString()));

        Activity cart = StandIn.route("dj://app/trade/shopcart", null).get();
        RecyclerView list = cart.findViewById(R.id.recyclerView);
        StandIn.await(() -> findText(layOut(list), "竹丝花瓶") != null);
        assertNotNull(findText(list, "168.5"));
    }

    @Test
    public void aRecommendedWorkShowsBelowTheCartAndOpensItsDetails() throws Exception {
        // The app's start registers the link types a recommendation opens.
        RouterInitializer.init(RuntimeEnvironment.getApplication());
        assertEquals(null, addToCart(20001, 1));

        Activity cart = StandIn.route("dj://app/trade/shopcart", null).get();
        Screen.awaitRow(cart, "竹编茶盘");
        Screen.tapRow(cart, "竹编茶盘");

        Activity detail = Screen.openStarted(cart, GoodsDetailsActivity.class);
        StandIn.await(() -> "竹编茶盘".equals(((TextView) detail.findViewById(cc.zenbefen.dongjia.R.id.tvToolbarTitle)).getText().toString()));
    }

    @Test
    public void theCartScrolledToItsEndStopsWithTheFooterInSight() throws Exception {
        assertEquals(null, addToCart(20001, 1));

        Activity cart = StandIn.route("dj://app/trade/shopcart", null).get();
        RecyclerView list = cart.findViewById(R.id.recyclerView);
        Screen.awaitRow(cart, "竹编茶盘");
        // Drawn slowly up and lifted at rest until the list stops with its last row, the footer, in sight.
        StandIn.await(() -> {
            Screen.dragUp(list);
            return ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition()
                    == list.getAdapter().getItemCount() - 1;
        });
    }
}
