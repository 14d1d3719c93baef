package cc.zenbefen.dongjia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.SocketPeer;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.user.view.activity.UserHomeActivity;

/**
 * The live block of a craftsman's shop homepage (v4/shop/homepage/live): with no room on
 * air it shows his next live as a preview card with its start, and its reminder button books the
 * live (v4/live/book/live) and says so.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopLiveJobsTest {

    private StandInServer server;
    private JsonObject viewer;

    @Before
    public void setUp() {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        viewer = SocketPeer.newUser(server, "看直播的人");
        SocketPeer.signIn(viewer);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theNextLiveIsPreviewedAndItsReminderIsBooked() throws Exception {
        // The craftsman's seeded room (data/lives.json) has ended; his next live starts in two hours.
        JsonObject ended = new JsonObject();
        ended.addProperty("endTime", System.currentTimeMillis() - 60_000L);
        server.store().update("lives", "liveId", "30001", ended);
        JsonObject next = server.store().first("lives", "liveId", "30001");
        next.remove("id");
        next.remove("endTime");
        next.addProperty("liveId", 30002);
        next.addProperty("title", "竹编专场");
        next.addProperty("startTime", System.currentTimeMillis() + 7_200_000L);
        server.store().insert("lives", next);

        Activity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.getInstance().toUserHome(10002).navigate(caller);
        Intent started = shadowOf(caller).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(UserHomeActivity.class, started).setup().get();

        Screen.awaitText(home, "竹编专场");
        View card = (View) Screen.findText(home.getWindow().getDecorView(), "竹编专场").getParent();
        while (card.findViewById(R.id.btn_status) == null) {
            card = (View) card.getParent();
        }
        assertEquals("预展中", ((TextView) card.findViewById(R.id.tv_status)).getText().toString());
        TextView remind = card.findViewById(R.id.btn_status);
        assertEquals("提醒", remind.getText().toString());
        assertTrue(Screen.readable(remind));

        Screen.tap(remind);
        // the header cards are drawn again as each of its answers (live, coupons) arrives: read the screen
        StandIn.await(() -> Screen.texts(home).contains("已提醒"));
        assertTrue(Screen.readable(Screen.findText(home.getWindow().getDecorView(), "已提醒")));
        assertNotNull(server.store().first("live_bookings", "key", viewer.get("uid").getAsString() + ":30002"));
    }
}
