/*
 * Signs in a fresh user, has them block a second user through BlackListManager, then opens the
 * blacklist page and taps the listed row's remove control. Each step is checked both on screen and
 * in the server store's blocks rows keyed by the signed-in uid, so the count there goes from one
 * to zero.
 */
package cc.zenbefen.dongjia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.SocketPeer;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.testing.Screen;

/**
 * Job: a user blocks another (BlackListManager, as the user pages do), finds them in the
 * blacklist (dj://app/user/blacklist, from the privacy settings) and lifts the block there.
 */
@RunWith(RobolectricTestRunner.class)
public class BlacklistJobsTest {

    private StandInServer server;
    private String uid;

    @Before
    public void setUp() throws Exception {
        // The app is pointed at the server before the reset and the sign-in, so the sign-in's
        // requests reach it; uid is kept as a string, the form the store queries below take it in.
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        uid = String.valueOf(StandIn.signIn(server, StandIn.newPhone()).getUid());
    }

    /**
     * Runs BlackListManager.show on a throwaway FragmentActivity, whose fragment manager it needs,
     * then polls until the callback has set a Result2; the reference stays null until the answer
     * arrives, and that answer is returned.
     */
    private static Result2 blackList(long target, boolean block) throws Exception {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AtomicReference<Result2> answer = new AtomicReference<>();
        BlackListManager.create(caller.getSupportFragmentManager()).show(target, block, answer::set);
        StandIn.await(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void aBlockedUserIsListedAndTheBlockCanBeLifted() throws Exception {
        JsonObject other = SocketPeer.newUser(server, "被屏蔽的人");
        long otherUid = other.get("uid").getAsLong();
        assertTrue(blackList(otherUid, true).success);
        // Blocking writes one blocks row for the signed-in uid.
        assertEquals(1, server.store().where("blocks", "uid", uid).size());

        Activity page = StandIn.route("dj://app/user/blacklist", null).get();
        RecyclerView list = page.findViewById(R.id.list);
        StandIn.await(() -> Screen.rowWith(list, "被屏蔽的人") != null);

        // Position 0 is the blocked user's row, the only one listed.
        Screen.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_remove));
        StandIn.await(() -> "屏蔽已解除".equals(ShadowToast.getTextOfLatestToast()));
        // Lifting the block removes the row on the server, and the list's adapter empties as well.
        assertTrue(server.store().where("blocks", "uid", uid).isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
