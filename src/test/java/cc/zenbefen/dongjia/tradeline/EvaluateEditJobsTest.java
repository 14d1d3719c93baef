/*
 * Three tests cover the buyer's review form: a full review with two gallery photos, a submit
 * without stars together with the guard on back, and a second review of the same order. setUp
 * installs a device gallery and signs in a new buyer. shippedOrder creates a shipped order and
 * signs that buyer in again; confirmReceiptAndOpenReview then confirms receipt on the order page
 * and builds the form from the intent it started. workRow, rate and submit act on the form's first
 * row and its submit button. stored reads the order back from the server store so each test can
 * follow its status.
 */
package cc.zenbefen.dongjia.tradeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

import cc.zenbefen.dongjia.lib.mediacenter.view.MediaCenterActivity;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.DeviceGallery;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.tradeline.view.activity.EvaluateEditActivity;

/**
 * Job: the buyer confirms receipt on the order's page (dj://app/trade/order/detail),
 * which opens the review form (dj://app/evaluation/edit); he rates the work, writes a few words and
 * adds two photos from the phone's gallery through the media picker; the photos are uploaded to
 * the file store and the review is stored with them, and it shows among the work's evaluations
 * (dj://app/evaluation/view).
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluateEditJobsTest {

    /**
     * Read after each submit to check the evaluations table and the order's status.
     */
    private StandInServer server;
    /**
     * Kept so that shippedOrder can sign the same buyer in again.
     */
    private String buyerPhone;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        // The gallery is installed before any test calls takePhoto on it.
        DeviceGallery.install();
        buyerPhone = StandIn.newPhone();
        StandIn.signIn(server, buyerPhone);
    }

    /** A paid order the seller has shipped. */
    private JsonObject shippedOrder(String title) throws Exception {
        JsonObject order = StandIn.shippedOrder(server, title, 12800);
        // The buyer signs in again after the order is made, so the pages opened next act as this
        // buyer.
        StandIn.signIn(server, buyerPhone);
        return order;
    }

    private static void tapButton(Activity page, String text) throws InterruptedException {
        View root = page.getWindow().getDecorView();
        // Layout runs on each poll until the text is present; then Screen.findText's first
        // matching view is tapped.
        StandIn.await(() -> {
            Screen.layOut(root);
            return Screen.findText(root, text) != null;
        });
        Screen.tap(Screen.findText(root, text));
    }

    /** The review form's row of the work, once the form has loaded. */
    private static View workRow(FragmentActivity editor) throws InterruptedException {
        RecyclerView rows = editor.findViewById(R.id.recycler_view);
        // The form is ready once its list holds exactly two rows; callers use the row at position
        // 0, the work.
        StandIn.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        Screen.layOut(rows);
        // Without this layout pass, findViewHolderForAdapterPosition could return null for
        // position 0.
        return rows.findViewHolderForAdapterPosition(0).itemView;
    }

    /** Opens the review form of a shipped order by confirming its receipt on the order's page. */
    private FragmentActivity confirmReceiptAndOpenReview(JsonObject order) throws InterruptedException {
        Activity page = StandIn.route("dj://app/trade/order/detail", r -> r.putString("oid", order.get("id").getAsString())).get();
        // The confirm button is found by its text from the app's string resources, not by an id.
        tapButton(page, page.getString(cc.zenbefen.dongjia.R.string.order_text_confirm_receive_good));
        // Receipt is confirmed only through the dialog's positive button.
        Screen.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // openStarted builds the review form from the intent the order page started.
        return Screen.openStarted(page, EvaluateEditActivity.class);
    }

    /** The buyer taps the stars (a user's tap, not the form setting them). */
    private static void rate(View row, int stars) {
        RatingBar bar = row.findViewById(R.id.rating_bar);
        bar.setRating(stars);
        // The change listener is called by hand with fromUser true, as a tap would report it;
        // setRating alone is the case the doc excludes.
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, stars, true);
    }

    /** The form's own submit button (beside its list). */
    private static void submit(FragmentActivity editor) {
        // findOwn looks up tv_submit starting from the window's decor view, the button the doc
        // places beside the list.
        Screen.tap(Screen.findOwn(editor.getWindow().getDecorView(), R.id.tv_submit));
    }

    private JsonObject stored(JsonObject order) {
        // Each call reads the current record, so status checks see the value after the last server
        // action.
        return server.store().first("orders", "id", order.get("id").getAsString());
    }

    @Test
    public void aReviewWithGalleryPhotosIsStoredWithTheUploadsAndShowsUnderTheWork() throws Exception {
        JsonObject order = shippedOrder("青瓷茶杯");
        long itemId = server.store().first("goods", "title", "青瓷茶杯").get("id").getAsLong();
        // Two photos, one wide and one tall, so the gallery holds exactly two photo tiles for the
        // await below.
        DeviceGallery.takePhoto("teacup-front", 400, 300);
        DeviceGallery.takePhoto("teacup-side", 300, 400);

        FragmentActivity editor = confirmReceiptAndOpenReview(order);
        // Right after receipt is confirmed the order's status is 5; after the review is stored it
        // becomes 6, as checked further down.
        assertEquals(5, stored(order).get("status").getAsInt());
        View row = workRow(editor);
        rate(row, 5);
        ((EditText) row.findViewById(R.id.et_evaluation)).setText("釉色温润，手感很好，值得收藏");

        // The empty slot opens the phone's gallery; the buyer ticks both photos.
        Screen.tap(row.findViewById(R.id.layout0));
        // The gallery is not launched by the test runner; the test builds it from the intent the
        // slot tap recorded.
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(MediaCenterActivity.class.getName(), pick.getComponent().getClassName());
        FragmentActivity gallery = Robolectric.buildActivity(MediaCenterActivity.class, pick).setup().get();
        RecyclerView photos = gallery.findViewById(cc.zenbefen.dongjia.R.id.mediaRecyclerView);
        // The photos, after the camera tile (view type 51).
        try {
            StandIn.await(() -> DeviceGallery.photoPositions(photos).size() == 2);
        } catch (AssertionError e) {
            // The failure is rethrown with the tile count so a wrong gallery shows what it
            // actually listed.
            throw new AssertionError("gallery shows " + photos.getAdapter().getItemCount() + " tiles");
        }
        Screen.layOut(photos);
        for (int position : DeviceGallery.photoPositions(photos)) {
            // Each photo is ticked through its btnCountable control, in adapter order.
            Screen.tap(photos.findViewHolderForAdapterPosition(position).itemView.findViewById(cc.zenbefen.dongjia.R.id.btnCountable));
        }
        Screen.tap(Screen.findOwn(gallery.getWindow().getDecorView(), cc.zenbefen.dongjia.R.id.btnComplete));
        // btnComplete finishes the gallery at once, so its result can be read straight away.
        assertTrue(gallery.isFinishing());
        // The gallery's result reaches the form as an activity result, with the pick intent as the
        // request.
        shadowOf(editor).receiveResult(pick, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        // Both photos fill their slots, the third slot offers to add more.
        RecyclerView rows = editor.findViewById(R.id.recycler_view);
        StandIn.await(() -> {
            Screen.layOut(rows);
            View shown = rows.findViewHolderForAdapterPosition(0).itemView;
            return shown.findViewById(R.id.layout2).getVisibility() == View.VISIBLE
                    && shown.findViewById(R.id.layout3).getVisibility() != View.VISIBLE;
        });

        submit(editor);

        StandIn.await(editor::isFinishing);
        // A finished form, the success toast and RESULT_OK are all expected together.
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        JsonObject review = server.store().first("evaluations", "orderId", order.get("id").getAsString());
        assertEquals(5, review.get("star").getAsInt());
        assertEquals("釉色温润，手感很好，值得收藏", review.get("content").getAsString());
        JsonArray pictures = review.getAsJsonArray("pictures");
        assertEquals(2, pictures.size());
        for (int i = 0; i < pictures.size(); i++) {
            String url = pictures.get(i).getAsJsonObject().get("mediaUrl").getAsString();
            // Stored URLs are relative paths under upload/image/, with the URL as the assertion
            // message.
            assertTrue(url, url.startsWith("upload/image/"));
            // The upload is in the file store, served under the app's file server address.
            try (InputStream in = new URL(server.fileBaseUrl() + url).openStream()) {
                // Any non-empty body shows that the upload reached the file store.
                assertTrue(in.readAllBytes().length > 0);
            }
        }
        assertEquals(6, stored(order).get("status").getAsInt());

        // The work's evaluations show the review.
        Activity evaluations = StandIn.route("dj://app/evaluation/view", r -> r.putLong("itemId", itemId)).get();
        Screen.awaitRow(evaluations, "釉色温润，手感很好，值得收藏");
        // The count line expects exactly one review for the work.
        Screen.awaitRow(evaluations, "共1条评价");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void withoutStarsTheReviewIsNotSentAndBackAsksBeforeDroppingTheWords() throws Exception {
        JsonObject order = shippedOrder("竹编果盘");
        FragmentActivity editor = confirmReceiptAndOpenReview(order);
        View row = workRow(editor);
        ((EditText) row.findViewById(R.id.et_evaluation)).setText("还没想好打几分");

        // Submitted with words typed but no stars.
        submit(editor);

        assertEquals("请勾选商品评分和购物体验评分，才可以提交评价哦", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        // The refused submit stores nothing and leaves the status at 5.
        assertEquals(null, server.store().first("evaluations", "orderId", order.get("id").getAsString()));
        assertEquals(5, stored(order).get("status").getAsInt());

        // Back asks before the typed words are dropped; 取消 keeps the form as it was.
        Screen.pressBack(editor);
        assertFalse("back closed the typed form without asking", editor.isFinishing());
        AlertDialog leave = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(leave.isShowing());
        assertEquals("放弃后，您编辑的将会丢失，确认离开吗？", ((TextView) leave.findViewById(android.R.id.message)).getText().toString());
        // Positive is 取消, which keeps the form, and negative is 确认, which drops it, so each button
        // is picked by role and then checked by its text.
        Button keep = leave.getButton(DialogInterface.BUTTON_POSITIVE);
        Button discard = leave.getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("取消", keep.getText().toString());
        assertEquals("确认", discard.getText().toString());
        assertTrue("取消 can't be read", Screen.readable(keep));
        assertTrue("确认 can't be read", Screen.readable(discard));
        Screen.tap(keep);
        StandIn.await(() -> !leave.isShowing());
        assertFalse(editor.isFinishing());
        // The typed text survives the cancel; workRow reads row 0 again from the same form.
        assertEquals("还没想好打几分", ((EditText) workRow(editor).findViewById(R.id.et_evaluation)).getText().toString());

        // Asked again, 确认 closes the form.
        Screen.pressBack(editor);
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        assertFalse(editor.isFinishing());
        // The negative button, 确认, is the one that closes the form.
        Screen.tap(again.getButton(DialogInterface.BUTTON_NEGATIVE));
        StandIn.await(editor::isFinishing);
        assertEquals(null, server.store().first("evaluations", "orderId", order.get("id").getAsString()));

        // The form opened again (the order's review link) is empty: back closes it without asking.
        FragmentActivity empty = (FragmentActivity) StandIn.route("dj://app/evaluation/edit", r -> r
                .putString("orderId", order.get("id").getAsString())
                .putString("itemList", editor.getIntent().getStringExtra("itemList"))).get();
        workRow(empty);
        Screen.pressBack(empty);
        StandIn.await(empty::isFinishing);
        // The latest dialog is still the one from before, which shows that back on the empty form
        // opened none.
        assertEquals("the empty form asked", again, ShadowDialog.getLatestDialog());
    }

    @Test
    public void anOrderIsReviewedOnlyOnce() throws Exception {
        JsonObject order = shippedOrder("木雕小鸟");
        FragmentActivity first = confirmReceiptAndOpenReview(order);
        View row = workRow(first);
        rate(row, 5);
        ((EditText) row.findViewById(R.id.et_evaluation)).setText("雕得很灵动");
        submit(first);
        StandIn.await(first::isFinishing);

        // The form opened again (the order's old review link) is refused by the server.
        String itemList = first.getIntent().getStringExtra("itemList");
        // Routed with the first form's orderId and itemList, so it is a second review of the same
        // order.
        FragmentActivity again = (FragmentActivity) StandIn.route("dj://app/evaluation/edit", r -> r
                .putString("orderId", order.get("id").getAsString())
                .putString("itemList", itemList)).get();
        View againRow = workRow(again);
        rate(againRow, 5);
        ((EditText) againRow.findViewById(R.id.et_evaluation)).setText("再评一次");
        submit(again);

        // The refusal arrives asynchronously as a toast, so the test polls for it, and the form
        // stays open.
        StandIn.await(() -> "该订单已评价".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        // Exactly one review exists for the order, and it keeps the first review's content.
        assertEquals(1, server.store().where("evaluations", "orderId", order.get("id").getAsString()).size());
        assertEquals("雕得很灵动", server.store().first("evaluations", "orderId", order.get("id").getAsString()).get("content").getAsString());
    }
}
