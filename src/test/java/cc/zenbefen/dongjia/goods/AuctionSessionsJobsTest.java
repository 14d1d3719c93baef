package cc.zenbefen.dongjia.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicLong;

import cc.zenbefen.dongjia.goods.view.activity.PublishSessionManagerListActivity;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.GoodsService;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Job J42 (trade): the craftsman manages his auction sessions (the seller centre's "sessions",
 * through GoodsService.toPublishSessionList): the list shows his own sessions with the number of
 * lots each holds; deleting one removes it and frees its lots; a rejected one shows the review's
 * opinion.
 */
@RunWith(RobolectricTestRunner.class)
public class AuctionSessionsJobsTest {

    /** The seeded craftsman 10002. */
    private static final String SELLER_PHONE = "13800000002";

    private static final AtomicLong IDS = new AtomicLong(42000);

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        StandIn.signIn(server, SELLER_PHONE);
    }

    private String addSession(long uid, String title, int status, JsonArray audits) {
        long id = IDS.incrementAndGet();
        JsonObject session = new JsonObject();
        session.addProperty("id", id);
        session.addProperty("uid", String.valueOf(uid));
        session.addProperty("title", title);
        session.addProperty("cover", "");
        session.addProperty("status", status);
        session.add("audits", audits);
        server.store().insert("craftSessions", session);
        return String.valueOf(id);
    }

    private String addLot(String asid, String title) {
        long id = IDS.incrementAndGet();
        JsonObject lot = new JsonObject();
        lot.addProperty("id", id);
        lot.addProperty("uid", "10002");
        lot.addProperty("title", title);
        lot.addProperty("originPrice", 10000);
        lot.addProperty("intentionPrice", 1000);
        lot.addProperty("status", 2);
        lot.addProperty("asid", Long.parseLong(asid));
        lot.addProperty("createTime", System.currentTimeMillis());
        server.store().insert("auctionCrafts", lot);
        return String.valueOf(id);
    }

    private static Activity openSessions() {
        AppCompatActivity seller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ServiceFactory.create(GoodsService.class).toPublishSessionList(seller);
        Intent next = shadowOf(seller).getNextStartedActivity();
        assertEquals(PublishSessionManagerListActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PublishSessionManagerListActivity.class, next).setup().get();
    }

    /** The row of the list that shows the title, laid out one at a time (each row is a screen tall), or null. */
    private static View row(Activity activity, String title) {
        RecyclerView list = (RecyclerView) Screen.findById(activity.getWindow().getDecorView(), R.id.recyclerView);
        if (list == null || list.getAdapter() == null) {
            return null;
        }
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Screen.layOut(list);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && Screen.findText(holder.itemView, title) != null) {
                return holder.itemView;
            }
        }
        return null;
    }

    private static boolean shows(Activity activity, String title) {
        return row(activity, title) != null;
    }

    /** The message of the latest dialog while it shows one. */
    private static TextView message() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null || message.getText().length() == 0 ? null : message;
    }

    @Test
    public void deletingASessionRemovesItAndFreesItsLots() throws Exception {
        String spring = addSession(10002, "春季木作专场", 1, new JsonArray());
        String lot = addLot(spring, "黄杨木雕");
        addLot(spring, "竹编花篮");
        addSession(10002, "秋季瓷器专场", 1, new JsonArray());
        addSession(10003, "别人的专场", 1, new JsonArray());

        Activity activity = openSessions();
        StandIn.await(() -> shows(activity, "春季木作专场"));
        assertTrue(shows(activity, "秋季瓷器专场"));
        assertFalse(shows(activity, "别人的专场"));
        TextView count = row(activity, "春季木作专场").findViewById(R.id.tvAuctionNumber);
        assertEquals("拍品数量: 2", count.getText().toString());

        row(activity, "春季木作专场").findViewById(R.id.btnDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        StandIn.await(() -> server.store().first("craftSessions", "id", spring) == null);
        StandIn.await(() -> !shows(activity, "春季木作专场"));
        assertTrue(shows(activity, "秋季瓷器专场"));
        assertFalse(server.store().first("auctionCrafts", "id", lot).get("asid").isJsonPrimitive());
    }

    @Test
    public void aRejectedSessionShowsTheLatestReviewOpinion() throws Exception {
        JsonArray audits = new JsonArray();
        JsonObject older = new JsonObject();
        older.addProperty("opinion", "标题过长");
        older.addProperty("time", 1000);
        audits.add(older);
        JsonObject newer = new JsonObject();
        newer.addProperty("opinion", "封面不符合要求");
        newer.addProperty("time", 2000);
        audits.add(newer);
        addSession(10002, "被拒的专场", 3, audits);

        Activity activity = openSessions();
        StandIn.await(() -> shows(activity, "被拒的专场"));
        Screen.tap(Screen.findText(row(activity, "被拒的专场"), "查看审核意见"));

        // the loading dialog shows first, then the opinion
        StandIn.await(() -> message() != null);
        TextView message = message();
        assertEquals("封面不符合要求", message.getText().toString());
    }
}
