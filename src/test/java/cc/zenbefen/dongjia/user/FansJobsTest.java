package cc.zenbefen.dongjia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.SocketPeer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Job: a user opens their fans list (dj://app/user/fansmanager with their uid, from the mine
 * tab) and sees who follows them, newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class FansJobsTest {

    private StandInServer server;
    private long uid;
    private String phone;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        phone = StandIn.newPhone();
        uid = StandIn.signIn(server, phone).getUid();
    }

    /** Another member followed the signed-in user at time (what their follow button stores). */
    private void followedBy(String name, long time) {
        JsonObject fan = SocketPeer.newUser(server, name);
        JsonObject follow = new JsonObject();
        follow.addProperty("uid", fan.get("uid").getAsLong());
        follow.addProperty("followUid", uid);
        follow.addProperty("time", time);
        server.store().insert("follows", follow);
    }

    /** The row at position, scrolled to in the list at phone size. */
    private static android.view.View row(RecyclerView list, int position) {
        Screen.layOut(list);
        return Screen.scrollTo(list, position).itemView;
    }

    @Test
    public void theFansListShowsWhoFollowsTheUserNewestFirst() throws Exception {
        followedBy("老粉丝", System.currentTimeMillis() - 60_000);
        followedBy("新粉丝", System.currentTimeMillis());

        Activity page = StandIn.route("dj://app/user/fansmanager",
                r -> r.putString("INTENT_KEY_UID", String.valueOf(uid))).get();
        RecyclerView list = page.findViewById(R.id.list);
        // Laid out only once loaded: an empty list's footer in view asks for the next page.
        StandIn.await(() -> list.getAdapter().getItemCount() > 2);
        assertNotNull(CollectJobsTest.findText(row(list, 0), "新粉丝"));
        assertNotNull(CollectJobsTest.findText(row(list, 1), "老粉丝"));
    }

    @Test
    public void aCraftsmanOpeningHisOwnFansListWithoutAUidIsOfferedTheGroupMessage() throws Exception {
        JsonObject craftsman = new JsonObject();
        craftsman.addProperty("roleType", 1);
        server.store().update("users", "uid", String.valueOf(uid), craftsman);
        StandIn.signIn(server, phone);
        followedBy("老粉丝", System.currentTimeMillis());

        // Opened with the count only: the list is the signed-in craftsman's own.
        Activity page = StandIn.route("dj://app/user/fansmanager", r -> r.putInt("NUM", 1)).get();
        RecyclerView list = page.findViewById(R.id.list);
        StandIn.await(() -> list.getAdapter().getItemCount() > 1);
        assertNotNull(CollectJobsTest.findText(row(list, 0), "老粉丝"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.cl_create_group_msg).getVisibility());
    }
}
