package cc.zenbefen.dongjia.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicLong;

import cc.zenbefen.dongjia.goods.view.activity.GoodsManagerActivity;
import cc.zenbefen.dongjia.goods.view.activity.GoodsSearchInputActivity;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.testing.Screen;

/**
 * Job: the seller manages their works (dj://app/goods/manager, from the seller's
 * centre): the on-sale tab lists the works the server has on shelf, and taking one off shelf moves
 * it off the shelf on the server and out of the list.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsManagerJobsTest {

    /** The seeded craftsman 10002. */
    private static final String SELLER_PHONE = "13800000002";

    private static final AtomicLong IDS = new AtomicLong(39000);

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        StandIn.signIn(server, SELLER_PHONE);
    }

    /** A work of the seller, on shelf, in the server's store. */
    private String addWork(String title) {
        return addWork(title, 1);
    }

    /** A work of the seller in the server's store, on shelf (itemStatus 1) or off (2). */
    private String addWork(String title, int itemStatus) {
        long id = IDS.incrementAndGet();
        JsonObject goods = new JsonObject();
        goods.addProperty("id", id);
        goods.addProperty("craftsmanId", 10002);
        goods.addProperty("title", title);
        goods.addProperty("type", 1);
        goods.addProperty("saleType", 1);
        goods.addProperty("stock", 2);
        goods.addProperty("price", 12800);
        goods.addProperty("itemStatus", itemStatus);
        goods.add("coverPictureList", new JsonArray());
        goods.addProperty("createTime", System.currentTimeMillis());
        server.store().insert("goods", goods);
        return String.valueOf(id);
    }

    private static RecyclerView onSaleList(AppCompatActivity activity) {
        return tabList(activity, "StatusOnGoodsManagerFragment");
    }

    private static RecyclerView tabList(AppCompatActivity activity, String fragment) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals(fragment) && f.getView() != null) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    /** The title of the list's first row (the plain rows are a screen tall), or null. */
    private static String firstTitle(AppCompatActivity activity) {
        return firstTitle(onSaleList(activity));
    }

    private static String firstTitle(RecyclerView list) {
        if (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() == 0) {
            return null;
        }
        View row = firstRow(list);
        TextView title = row == null ? null : row.findViewById(R.id.tvTitle);
        return title == null ? null : title.getText().toString();
    }

    private static View firstRow(RecyclerView list) {
        Screen.layOut(list);
        RecyclerView.ViewHolder holder = Screen.scrollTo(list, 0);
        return holder == null ? null : holder.itemView;
    }

    @Test
    public void takingAWorkOffShelfMovesItOffTheServersShelfAndOutOfTheList() throws Exception {
        addWork("紫砂壶");
        Thread.sleep(5);
        String id = addWork("青瓷茶盏");

        AppCompatActivity activity = (AppCompatActivity) StandIn.route("dj://app/goods/manager", null).get();
        assertTrue(activity instanceof GoodsManagerActivity);
        // Newest first.
        StandIn.await(() -> "青瓷茶盏".equals(firstTitle(activity)));
        RecyclerView list = onSaleList(activity);
        View row = firstRow(list);
        assertEquals("库存：2件", ((TextView) row.findViewById(R.id.tvStock)).getText().toString());

        Screen.tap(row.findViewById(R.id.tvOff));
        Screen.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        StandIn.await(() -> server.store().first("goods", "id", id).get("itemStatus").getAsInt() == 2);
        StandIn.await(() -> "紫砂壶".equals(firstTitle(activity)));
    }

    /** Pinning ("置顶") the older work puts it first on the server's shelf and in the list. */
    @Test
    public void pinningAWorkPutsItFirstInTheList() throws Exception {
        String older = addWork("紫砂壶");
        Thread.sleep(5);
        addWork("青瓷茶盏");

        AppCompatActivity activity = (AppCompatActivity) StandIn.route("dj://app/goods/manager", null).get();
        StandIn.await(() -> "青瓷茶盏".equals(firstTitle(activity)));
        RecyclerView list = onSaleList(activity);
        list.scrollToPosition(1);
        firstRow(list);
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("紫砂壶", ((TextView) second.findViewById(R.id.tvTitle)).getText().toString());

        Screen.tap(second.findViewById(R.id.tvTop));
        StandIn.await(() -> server.store().first("goods", "id", older).has("top")
                && server.store().first("goods", "id", older).get("top").getAsBoolean());
        StandIn.await(() -> "紫砂壶".equals(firstTitle(activity)));

        // A word typed on the search page is searched by the keyboard's key: only its work is listed.
        Screen.tap(activity.findViewById(R.id.etSearch));
        GoodsSearchInputActivity search = Screen.openStarted(activity, GoodsSearchInputActivity.class);
        EditText box = search.findViewById(R.id.etSearch);
        box.setText("青瓷");
        Screen.pressActionKey(box);
        Screen.returnResult(activity, search);
        StandIn.await(() -> "青瓷茶盏".equals(firstTitle(activity)));
    }

    /** The works manager on its off-shelf tab, listing the given work first. */
    private AppCompatActivity offShelfTab(String firstTitle) throws Exception {
        AppCompatActivity activity = (AppCompatActivity) StandIn.route("dj://app/goods/manager", null).get();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        StandIn.await(() -> firstTitle.equals(firstTitle(tabList(activity, "StatusOffGoodsManagerFragment"))));
        return activity;
    }

    /** Relisting ("上架") an off-shelf work, once the seller has a return address, puts it on shelf. */
    @Test
    public void relistingAnOffShelfWorkPutsItBackOnTheServersShelf() throws Exception {
        StandIn.defaultAddress(server, "10002", 3901);
        String id = addWork("青瓷茶盏", 2);

        AppCompatActivity activity = offShelfTab("青瓷茶盏");
        Screen.tap(firstRow(tabList(activity, "StatusOffGoodsManagerFragment")).findViewById(R.id.tvOn));
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Screen.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        StandIn.await(() -> server.store().first("goods", "id", id).get("itemStatus").getAsInt() == 1);
        StandIn.await(() -> tabList(activity, "StatusOffGoodsManagerFragment").getAdapter().getItemCount() <= 1
                && firstTitle(tabList(activity, "StatusOffGoodsManagerFragment")) == null);
    }

    /** Deleting ("删除") an off-shelf work takes it out of the server's store and the list. */
    @Test
    public void deletingAnOffShelfWorkTakesItOffTheServer() throws Exception {
        addWork("紫砂壶", 2);
        Thread.sleep(5);
        String id = addWork("青瓷茶盏", 2);

        AppCompatActivity activity = offShelfTab("青瓷茶盏");
        Screen.tap(firstRow(tabList(activity, "StatusOffGoodsManagerFragment")).findViewById(R.id.tvDelete));

        StandIn.await(() -> server.store().first("goods", "id", id) == null);
        StandIn.await(() -> "紫砂壶".equals(firstTitle(tabList(activity, "StatusOffGoodsManagerFragment"))));
    }
}
