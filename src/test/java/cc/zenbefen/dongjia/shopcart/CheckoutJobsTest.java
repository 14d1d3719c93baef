package cc.zenbefen.dongjia.shopcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.address.repository.AddressRepository;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.paycenter.view.PayDialogFragment;
import cc.zenbefen.dongjia.shopcart.view.activity.PrepayActivity;
import cc.zenbefen.dongjia.shopcart.view.dialog.AddressConfirmDialog;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.StandIn;
import io.reactivex.disposables.CompositeDisposable;
import cc.zenbefen.dongjia.testing.Screen;

/**
 * Job: the buyer buys one work now (the SKU sheet's Router.toBuyNow, dj://app/trade/order/order):
 * the confirm page loads the work and the default address, places the order the server stores,
 * and hands the balance to the pay centre, whose channels never pay here. The coupons the order
 * reaches are matched for it (v4/coupon/user/storePlatform/matchItemCoupon) and used once.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutJobsTest {

    private static final AtomicLong ITEMS = new AtomicLong(21000);

    private StandInServer server;
    private String uid;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        uid = String.valueOf(StandIn.signIn(server, StandIn.newPhone()).getUid());
    }

    private long newWork(String title, long price, int stock) {
        long itemId = ITEMS.incrementAndGet();
        JsonObject goods = new JsonObject();
        goods.addProperty("id", itemId);
        goods.addProperty("craftsmanId", 10002);
        goods.addProperty("craftsmenName", "测试匠人");
        goods.addProperty("title", title);
        goods.addProperty("type", 1);
        goods.addProperty("saleType", 1);
        goods.addProperty("stock", stock);
        goods.addProperty("price", price);
        goods.addProperty("itemStatus", 1);
        goods.add("coverPictureList", new JsonArray());
        server.store().insert("goods", goods);
        return itemId;
    }

    /** A work of two sizes of one spec: the first at its price, the second at twice that. */
    private long sizedWork(String title, long price, String first, String second) {
        long itemId = newWork(title, price, 3);
        JsonArray values = new JsonArray();
        JsonArray skus = new JsonArray();
        String[] names = {first, second};
        for (int i = 0; i < names.length; i++) {
            JsonObject value = new JsonObject();
            value.addProperty("id", itemId * 10 + i);
            value.addProperty("specValue", names[i]);
            values.add(value);
            JsonObject sku = new JsonObject();
            sku.addProperty("id", itemId * 10 + i);
            sku.addProperty("title", names[i]);
            sku.addProperty("skuSpecValues", "[" + (itemId * 10 + i) + "]");
            sku.addProperty("stock", 3);
            sku.addProperty("price", price * (i + 1));
            sku.addProperty("status", 2);
            skus.add(sku);
        }
        JsonObject spec = new JsonObject();
        spec.addProperty("specId", itemId);
        spec.addProperty("showName", "规格");
        spec.add("valueList", values);
        JsonObject sizes = new JsonObject();
        sizes.add("specList", new JsonArray());
        sizes.getAsJsonArray("specList").add(spec);
        sizes.add("itemSkuList", skus);
        server.store().update("goods", "id", String.valueOf(itemId), sizes);
        return itemId;
    }

    private static void addDefaultAddress() throws Exception {
        AtomicReference<Result2<Address>> added = new AtomicReference<>();
        AddressRepository.create(new CompositeDisposable())
                .addAddress("330106", "张三", "13900001111", "文三路1号", 1, added::set);
        StandIn.await(() -> added.get() != null);
        assertTrue(added.get().success);
    }

    /** Starts the confirm page the way the SKU sheet does. */
    private static FragmentActivity buyNow(long itemId, int quantity) {
        Activity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.get().toBuyNow(itemId, 0, quantity).start(caller);
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertNotNull("toBuyNow started nothing", started);
        assertEquals(PrepayActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(PrepayActivity.class, started).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The work's title in the goods card (the toolbar has a title of its own). */
    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.layout_goods_info).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void buyingNowPlacesAnOrderAndPaysItFromThePaySheet() throws Exception {
        long itemId = newWork("青瓷小杯", 12800, 3);
        addDefaultAddress();

        FragmentActivity confirm = buyNow(itemId, 2);
        StandIn.await(() -> "青瓷小杯".equals(title(confirm)) && "包邮".equals(text(confirm, R.id.tv_freight)));
        ((EditText) confirm.findViewById(R.id.edit_input)).setText("请用木盒包装");
        Screen.tap(confirm.findViewById(R.id.tv_submit_order));

        StandIn.await(() -> !server.store().where("orders", "uid", uid).isEmpty());
        List<JsonObject> orders = server.store().where("orders", "uid", uid);
        assertEquals(1, orders.size());
        JsonObject order = orders.get(0);
        assertEquals(1, order.get("status").getAsInt());
        assertEquals(25600, order.get("realpay").getAsLong());
        assertEquals("请用木盒包装", order.get("comment").getAsString());
        assertEquals(1, server.store().first("goods", "id", String.valueOf(itemId)).get("stock").getAsInt());

        // The pay centre asks for channels and shows them in a sheet across the foot of the screen.
        AtomicReference<View> sheet = new AtomicReference<>();
        StandIn.await(() -> {
            for (Fragment f : confirm.getSupportFragmentManager().getFragments()) {
                if (f.getClass().getSimpleName().equals("PayDialogFragment") && f.getView() != null) {
                    sheet.set(f.getView());
                    return true;
                }
            }
            return false;
        });
        // 确认支付 as the window shows it, before any tap lays the window out again.
        View pay = sheet.get().findViewById(cc.zenbefen.dongjia.R.id.tv_pay);
        int[] at = new int[2];
        pay.getLocationOnScreen(at);
        assertTrue(Screen.hasRoom(pay));
        assertEquals(Screen.PHONE_WIDTH, sheet.get().getWidth());
        assertEquals(Screen.PHONE_HEIGHT, at[1] + pay.getHeight());
        // Paying opens a trade of the order's amount with the channel shown; the channel never pays here.
        Screen.tap(pay);
        String balanceId = order.get("balanceId").getAsString();
        StandIn.await(() -> !server.store().where("trades", "balanceId", balanceId).isEmpty());
        assertEquals(25600, server.store().where("trades", "balanceId", balanceId).get(0).get("amount").getAsLong());
        assertEquals(0, server.store().first("balances", "balanceId", balanceId).get("status").getAsInt());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSizeChosenOnTheWorksSheetIsChargedAndStoredAtItsPrice() throws Exception {
        addDefaultAddress();
        // Two works, each bought at its second size from its page's sheet.
        for (String[] work : new String[][]{{"竹编拖鞋", "一双", "两双"}, {"草编坐垫", "小号", "大号"}}) {
            long itemId = sizedWork(work[0], 11800, work[1], work[2]);
            FragmentActivity detail = (FragmentActivity) StandIn.route("dj://app/goods/detail", r -> r.putLong("iid", itemId)).get();
            StandIn.await(() -> work[0].equals(text(detail, cc.zenbefen.dongjia.R.id.tvToolbarTitle)));
            Screen.tap(detail.findViewById(cc.zenbefen.dongjia.R.id.tv_buy));
            StandIn.await(() -> detail.getSupportFragmentManager().findFragmentByTag("sku") != null);
            View sheet = detail.getSupportFragmentManager().findFragmentByTag("sku").getView();
            StandIn.await(() -> Screen.showsRow(sheet, work[2]));
            assertTrue(work[2], Screen.readable(Screen.findText(sheet, work[2])));
            Screen.tap(Screen.findText(sheet, work[2]));
            // The chosen size and the one left read on their fills.
            assertTrue(work[2], Screen.readable(Screen.findText(sheet, work[2])));
            assertTrue(work[1], Screen.readable(Screen.findText(sheet, work[1])));
            Screen.tap(sheet.findViewById(cc.zenbefen.dongjia.R.id.btn_buy));

            FragmentActivity confirm = Screen.openStarted(detail, PrepayActivity.class);
            StandIn.await(() -> work[2].equals(text(confirm, R.id.tv_sku)) && "包邮".equals(text(confirm, R.id.tv_freight)));
            Screen.tap(confirm.findViewById(R.id.tv_submit_order));

            // The pay sheet asks for the size's price, and the order is stored with its sku at that price.
            StandIn.await(() -> Screen.findFragment(confirm, PayDialogFragment.class) != null
                    && Screen.findFragment(confirm, PayDialogFragment.class).getView() != null);
            assertEquals("¥236.00", ((TextView) Screen.findFragment(confirm, PayDialogFragment.class).getView()
                    .findViewById(cc.zenbefen.dongjia.R.id.tv_balance)).getText().toString());
            List<JsonObject> orders = server.store().where("orders", "uid", uid);
            JsonObject order = orders.get(orders.size() - 1);
            assertEquals(itemId * 10 + 1, order.getAsJsonArray("items").get(0).getAsJsonObject().get("skuId").getAsLong());
            assertEquals(23600, order.get("realpay").getAsLong());
        }
    }

    /** How many of the page's prompts to pick an address are shown. */
    private static long addressPrompts(FragmentActivity page) {
        return page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AddressConfirmDialog && f.isAdded()).count();
    }

    @Test
    public void withoutAnAddressNoOrderIsPlaced() throws Exception {
        long itemId = newWork("竹编小篮", 5600, 3);

        FragmentActivity confirm = buyNow(itemId, 1);
        StandIn.await(() -> "竹编小篮".equals(title(confirm)));
        // The address answer may come after the work's: wait for the page to ask for one.
        StandIn.await(() -> "请填写收货地址".equals(text(confirm, R.id.tv_freight)));
        // Submitting without an address asks for one again (the page asked once on its own).
        long asked = addressPrompts(confirm);
        Screen.tap(confirm.findViewById(R.id.tv_submit_order));
        StandIn.await(() -> addressPrompts(confirm) == asked + 1);

        assertTrue(server.store().where("orders", "uid", uid).isEmpty());
        assertEquals(3, server.store().first("goods", "id", String.valueOf(itemId)).get("stock").getAsInt());
    }

    @Test
    public void aHeldPlatformCouponTheOrderReachesIsTakenOffOnce() throws Exception {
        // The platform coupon 30001 takes 30 yuan off from 300 yuan.
        JsonObject held = new JsonObject();
        held.addProperty("uid", uid);
        held.addProperty("couponId", 30001);
        held.addProperty("used", false);
        server.store().insert("userCoupons", held);
        long itemId = newWork("红木茶盘", 45000, 3);
        addDefaultAddress();

        FragmentActivity confirm = buyNow(itemId, 1);
        StandIn.await(() -> "包邮".equals(text(confirm, R.id.tv_freight)) && "420".equals(text(confirm, R.id.tv_total_price)));
        Screen.tap(confirm.findViewById(R.id.tv_submit_order));

        StandIn.await(() -> !server.store().where("orders", "uid", uid).isEmpty());
        JsonObject order = server.store().where("orders", "uid", uid).get(0);
        assertEquals(42000, server.store().first("balances", "balanceId", order.get("balanceId").getAsString())
                .get("amount").getAsLong());
        assertTrue(server.store().where("userCoupons", "uid", uid).get(0).get("used").getAsBoolean());

        // The coupon is used up: the next order of the same work finds none and pays the whole price.
        FragmentActivity again = buyNow(itemId, 1);
        StandIn.await(() -> "暂无可用平台优惠".equals(text(again, R.id.coupon_platform_text)));
        assertEquals("450", text(again, R.id.tv_total_price));
    }
}
