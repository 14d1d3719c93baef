package cc.zenbefen.dongjia.user;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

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
 * Job J4: a user opens their fans list (dj://app/user/fansmanager with their uid, from the mine
 * tab) and sees who follows them, newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class FansJobsTest {

    private StandInServer server;
    private long uid;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        uid = StandIn.signIn(server, StandIn.newPhone()).getUid();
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
}
