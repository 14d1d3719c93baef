package cc.zenbefen.dongjia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.SocketPeer;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.user.view.activity.ShopGoodsSearchActivity;
import cc.zenbefen.dongjia.user.view.activity.UserHomeActivity;
import cc.zenbefen.dongjia.user.view.activity.UserShopAdActivity;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;

/**
 * Job: the craftsman edits his shop's banner ad (dj://app/user/shop/ad): a live ad is taken
 * down before it can be edited, its linked work is changed through his shop's works
 * (ShopGoodsSearchActivity) and the ad is put up again; the server keeps one ad a shop, and the
 * shop's homepage shows it and opens its work. The
 * craftsman is the seeded 10002 with his works of data/goods.json.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopAdJobsTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        SocketPeer.signIn(server.store().first("users", "uid", "10002"));
    }

    private JsonObject storedAd() {
        // Returns null once the ad has been taken down or was never put up.
        return server.store().first("shopBanners", "uid", "10002");
    }

    /** The craftsman's ad as the server holds it once put up; returns its picture. */
    private String putUp(long itemId) {
        // The returned picture URL lets a caller check that a later edit kept the same image.
        String image = server.fileBaseUrl() + "img/sample.png";
        JsonObject ad = new JsonObject();
        ad.addProperty("uid", 10002);
        ad.addProperty("bannerImg", image);
        ad.addProperty("itemId", itemId);
        ad.addProperty("time", System.currentTimeMillis());
        server.store().insert("shopBanners", ad);
        return image;
    }

    private Activity openEditor(String button) throws InterruptedException {
        Activity page = StandIn.route("dj://app/user/shop/ad", null).get();
        assertTrue(page instanceof UserShopAdActivity);
        TextView submit = page.findViewById(R.id.tv_submit);
        // The label is the page's state marker: "下架" once a live ad has loaded, "完成" when there is
        // none. Waiting on it also waits for the load.
        StandIn.await(() -> button.equals(submit.getText().toString()));
        return page;
    }

    @Test
    public void aLiveAdIsTakenDownAndPutUpAgainWithAnotherWork() throws Exception {
        String image = putUp(20001);

        Activity page = openEditor("下架");
        // While the ad is up its work cannot be changed.
        Screen.tap(page.findViewById(R.id.iv_goods));
        assertEquals("请下架后再进行编辑", ShadowToast.getTextOfLatestToast());
        // Peeking does not consume the queue, and null shows the refused tap started no picker.
        assertNull(shadowOf(page).peekNextStartedActivity());

        Screen.tap(page.findViewById(R.id.tv_submit));
        // Taking down asks for confirmation first, and only the positive button goes on to the
        // server.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        Screen.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        TextView submit = page.findViewById(R.id.tv_submit);
        StandIn.await(() -> "完成".equals(submit.getText().toString()));
        assertEquals("下架成功, 可重新编辑", ShadowToast.getTextOfLatestToast());
        // After the take-down the server holds no ad, so the earlier label change reflects a real
        // removal.
        assertNull(storedAd());

        // The picture stays; the work is changed to the tea tray.
        Screen.tap(page.findViewById(R.id.iv_goods));
        // The picker is started for a result. The same intent is needed later to hand the result
        // back under its request code.
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(ShopGoodsSearchActivity.class.getName(), pick.getComponent().getClassName());
        Activity works = Robolectric.buildActivity(ShopGoodsSearchActivity.class, pick).setup().get();
        RecyclerView list = works.findViewById(R.id.recyclerView);
        // 10002 has two seeded works; the adapter's data count excludes the load-more row.
        StandIn.await(() -> list.getAdapter() != null && ((LoadMoreAdapter<?>) list.getAdapter()).getDataCount() == 2);
        // A word typed in the search box is searched by the keyboard's key.
        EditText box = works.findViewById(R.id.et_searchInput);
        box.setText("茶盘");
        Screen.pressActionKey(box);
        // Searching "茶盘" narrows the list to the one tea tray.
        StandIn.await(() -> ((LoadMoreAdapter<?>) list.getAdapter()).getDataCount() == 1);
        // Tapping a row picks it, and the picker finishes with the pick as its result.
        Screen.tapRow(works, "竹编茶盘");
        assertTrue(works.isFinishing());
        shadowOf(page).receiveResult(pick, shadowOf(works).getResultCode(), shadowOf(works).getResultIntent());

        // The submit view is the same one that now reads "完成", so this tap puts the ad up.
        Screen.tap(submit);
        StandIn.await(page::isFinishing);
        assertEquals("上架成功", ShadowToast.getTextOfLatestToast());
        JsonObject stored = storedAd();
        // 20002 is the tea tray picked above; the ad started on 20001.
        assertEquals(20002, stored.get("itemId").getAsLong());
        assertEquals(image, stored.get("bannerImg").getAsString());
    }

    @Test
    public void theShopsAdShowsOnItsHomepageAndOpensItsWork() throws Exception {
        putUp(20001);
        // A bare activity only serves as the router's caller, so the intent the router builds can
        // be captured and replayed into UserHomeActivity.
        Activity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.getInstance().toUserHome(10002).navigate(caller);
        Activity home = Robolectric.buildActivity(UserHomeActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();

        // A holder is needed because the wait's lambda cannot assign a local variable.
        AtomicReference<View> banner = new AtomicReference<>();
        try {
            awaitBanner(home, banner);
        } catch (AssertionError e) {
            // On a timeout the failure reports the header's card count, the last toast and the
            // screen's texts, so a missing banner can be told from an empty or failed load.
            ViewGroup header = home.findViewById(R.id.layoutHeaderStuff);
            throw new AssertionError("header " + (header == null ? "none" : header.getChildCount() + " cards")
                    + ", toast " + ShadowToast.getTextOfLatestToast() + ", " + Screen.texts(home));
        }
        Screen.tap(banner.get());
        Intent detail = shadowOf(home).getNextStartedActivity();
        // The detail page gets the ad's item id as a string, matching the 20001 put up.
        assertEquals("20001", detail.getStringExtra("iid"));
    }

    private static void awaitBanner(Activity home, AtomicReference<View> banner) throws InterruptedException {
        StandIn.await(() -> {
            ViewGroup header = home.findViewById(R.id.layoutHeaderStuff);
            for (int i = 0; header != null && i < header.getChildCount(); i++) {
                View card = header.getChildAt(i);
                // A card with a cover image but no status button counts as the banner. The loop
                // keeps the last such card it finds.
                if (card.findViewById(R.id.iv_cover) != null && card.findViewById(R.id.btn_status) == null) {
                    banner.set(card);
                }
            }
            return banner.get() != null;
        });
    }

    @Test
    public void anAdWithoutAPictureIsNotSent() throws Exception {
        // Nothing is seeded, so the editor opens empty with the "完成" label.
        Activity page = openEditor("完成");

        Screen.tap(page.findViewById(R.id.tv_submit));

        assertEquals("请上传1张图片", ShadowToast.getTextOfLatestToast());
        // The check runs before any request is sent: the page stays open and the store gets no
        // row.
        assertFalse(page.isFinishing());
        assertNull(storedAd());
    }
}
