package cc.zenbefen.dongjia.shopcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.ShopCartModuleService;
import cc.zenbefen.dongjia.shopcart.view.activity.AddOnItemsActivity;
import cc.zenbefen.dongjia.shopcart.view.activity.SimilarWorksActivity;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Two jobs, both started from the buyer's cart (dj://app/trade/shopcart): a shop
 * whose held coupon the cart has not reached yet offers add-on items (AddOnItemsActivity,
 * v4/coupon/user/detail and v4/search/makeup), and a work no longer sold offers similar works
 * (SimilarWorksActivity, v4/recommend/item/cart/similar).
 */
@RunWith(RobolectricTestRunner.class)
public class CartAddOnJobsTest {

    private StandInServer server;
    private String uid;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        uid = String.valueOf(StandIn.signIn(server, StandIn.newPhone()).getUid());
    }

    private static void addToCart(long itemId) throws Exception {
        AtomicReference<Object> answer = new AtomicReference<>();
        ServiceFactory.create(ShopCartModuleService.class)
                .addToShopCart(itemId, 0, 1, bundle -> answer.set("ok"), answer::set);
        StandIn.await(() -> answer.get() != null);
        assertEquals("ok", answer.get());
    }

    /** A plain work (sale type 0; 1 is an auction lot) of the seller, on sale. */
    private void newWork(long id, long sellerId, String title, long price) {
        JsonObject goods = new JsonObject();
        goods.addProperty("id", id);
        goods.addProperty("craftsmanId", sellerId);
        goods.addProperty("craftsmenName", "测试匠人");
        goods.addProperty("title", title);
        goods.addProperty("type", 1);
        goods.addProperty("saleType", 0);
        goods.addProperty("stock", 3);
        goods.addProperty("price", price);
        goods.addProperty("itemStatus", 1);
        goods.add("coverPictureList", new JsonArray());
        server.store().insert("goods", goods);
    }

    private void holdCoupon(long couponId) {
        JsonObject held = new JsonObject();
        held.addProperty("uid", uid);
        held.addProperty("couponId", couponId);
        held.addProperty("used", false);
        server.store().insert("userCoupons", held);
    }

    /** The list's row that shows the text or holds a view with the id, scrolled into view; or null. */
    private static View row(RecyclerView list, String text, int id) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Screen.layOut(list);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && (text != null && Screen.findText(holder.itemView, text) != null
                    || id != 0 && holder.itemView.findViewById(id) != null)) {
                return holder.itemView;
            }
        }
        return null;
    }

    private static View row(RecyclerView list, String text) {
        return row(list, text, 0);
    }

    @Test
    public void aShopShortOfItsCouponOffersAddOnWorksThatGoToTheCart() throws Exception {
        // The shop coupon 30002 of seller 10002 takes 10 yuan off from 100 yuan.
        holdCoupon(30002);
        newWork(21801L, 10002, "小竹篮", 3000);
        newWork(21802L, 10002, "木刻书签", 8000);
        newWork(21803L, 10001, "别家的陶杯", 2000);
        addToCart(21801L);

        Activity cart = StandIn.route("dj://app/trade/shopcart", null).get();
        RecyclerView list = cart.findViewById(R.id.recyclerView);
        StandIn.await(() -> row(list, "店铺满100减10，还差¥70.00") != null);
        View addOn = row(list, "店铺满100减10，还差¥70.00").findViewById(R.id.tv_to_add_on_item);
        assertEquals(View.VISIBLE, addOn.getVisibility());
        Screen.tap(addOn);

        AddOnItemsActivity page = Screen.openNext(cart);
        Screen.awaitRow(page, "木刻书签");
        Screen.awaitRow(page, "店铺满100减10");
        // Only the coupon's seller's works are offered.
        assertNull(Screen.findText(page.getWindow().getDecorView(), "别家的陶杯"));
        // A word typed in the search box is searched by the keyboard's key.
        Screen.awaitRow(page, "小竹篮");
        EditText box = page.findViewById(R.id.et_search_input);
        box.setText("书签");
        Screen.pressActionKey(box);
        StandIn.await(() -> !Screen.showsRow(page.getWindow().getDecorView(), "小竹篮"));
        Screen.awaitRow(page, "木刻书签");

        Screen.tap(row(page.findViewById(R.id.recyclerView), "木刻书签").findViewById(R.id.tv_add_shop_cart));
        StandIn.await(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, server.store().where("carts", "uid", uid).size());
        // 30 + 80 yuan reach the threshold: nothing is missing any more.
        assertTrue(Screen.texts(page.getWindow().getDecorView()).toString(),
                Screen.texts(page.getWindow().getDecorView()).contains("下单使用该券可立减：¥ 10"));
    }

    @Test
    public void aShopThatReachedItsCouponOffersNoAddOn() throws Exception {
        holdCoupon(30002);
        newWork(21801L, 10002, "小竹篮", 12000);
        addToCart(21801L);

        Activity cart = StandIn.route("dj://app/trade/shopcart", null).get();
        RecyclerView list = cart.findViewById(R.id.recyclerView);
        StandIn.await(() -> row(list, "小竹篮") != null);
        assertEquals(View.GONE, row(list, "小竹篮").findViewById(R.id.tv_to_add_on_item).getVisibility());
    }

    @Test
    public void aWorkNoLongerSoldFindsSimilarWorksOnSale() throws Exception {
        SimilarWorksActivity similar = findSimilarToAnOffShelfWork(0);
        Screen.awaitRow(similar, "竹编茶盘");
        Screen.awaitRow(similar, "小木雕摆件");
        // The work itself, off shelf, is not among them.
        assertTrue(Screen.texts(similar).stream().noneMatch(t -> t.contains("小竹篮")));
    }

    @Test
    public void similarWorksPastTheFirstPageLoadAsTheListScrolls() throws Exception {
        // With the two seeded works, twelve are similar: a page holds ten, the last two are on the second.
        SimilarWorksActivity similar = findSimilarToAnOffShelfWork(10);
        Screen.awaitRow(similar, "相似作品8");
        // Scrolled to its end, the list asks for the second page.
        RecyclerView works = similar.findViewById(R.id.recyclerView);
        Screen.layOut(works);
        int firstPage = works.getAdapter().getItemCount();
        works.smoothScrollToPosition(firstPage - 1);
        StandIn.await(() -> works.getAdapter().getItemCount() != firstPage);
        Screen.awaitRow(similar, "相似作品10");
    }

    /** Puts an off-shelf work in the cart, adds {@code more} similar works on sale, and taps 找相似 on its row. */
    private SimilarWorksActivity findSimilarToAnOffShelfWork(int more) throws Exception {
        newWork(21801L, 10002, "小竹篮", 3000);
        addToCart(21801L);
        JsonObject offShelf = new JsonObject();
        offShelf.addProperty("itemStatus", 0);
        server.store().update("goods", "id", "21801", offShelf);
        for (int i = 1; i <= more; i++) {
            newWork(21810L + i, 10002, "相似作品" + i, 1000L + i);
        }

        Activity cart = StandIn.route("dj://app/trade/shopcart", null).get();
        RecyclerView list = cart.findViewById(R.id.recyclerView);
        StandIn.await(() -> row(list, null, R.id.tv_find_similar) != null);
        Screen.tap(row(list, null, R.id.tv_find_similar).findViewById(R.id.tv_find_similar));
        return Screen.openNext(cart);
    }
}
