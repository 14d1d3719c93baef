package cc.zenbefen.dongjia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.UserService;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;

/**
 * Job: the user follows a craftsman (UserService.followUser, as the search, post and user pages
 * call it) and finds them in the follow list (dj://app/user/followmanager from the user centre).
 */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {

    private StandInServer server;
    private long uid;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        // The uid is kept so that tests can query the follows collection and pass it to the follow
        // list page.
        uid = StandIn.signIn(server, StandIn.newPhone()).getUid();
    }

    /**
     * A true value for on follows target and false unfollows it; the call returns only after one
     * of the callbacks has set the outcome.
     */
    private String follow(long target, boolean on) throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<String> outcome = new AtomicReference<>();
        // Failure text is prefixed with "failed: ", so an assertEquals against "ok" prints the
        // server's reason.
        ServiceFactory.create(UserService.class).followUser(caller, target, on,
                ok -> outcome.set("ok"),
                failed -> outcome.set("failed: " + failed.getString("errorMsg")));
        StandIn.await(() -> outcome.get() != null);
        return outcome.get();
    }

    @Test
    public void aFollowedCraftsmanIsStoredAndListedWithTheirTitle() throws Exception {
        assertEquals("ok", follow(10002, true));
        // Store lookups compare the uid as a string, hence String.valueOf.
        assertNotNull(server.store().first("follows", "uid", String.valueOf(uid)));

        Activity activity = StandIn.route("dj://app/user/followmanager",
                r -> r.putString("INTENT_KEY_UID", String.valueOf(uid))).get();
        RecyclerView list = activity.findViewById(R.id.list);
        // Row 0 is the followed users' news card; the users follow it.
        StandIn.await(() -> list.getAdapter().getItemCount() > 1);
        // The list is laid out before scrollTo so that a view holder exists for position 1.
        Screen.layOut(list);
        View row = Screen.scrollTo(list, 1).itemView;
        assertEquals("测试匠人", ((TextView) row.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("木雕匠人", ((TextView) row.findViewById(R.id.tv_ctf)).getText().toString());
        // The refresh layout holds the list, not its empty-content notice.
        assertFalse(Screen.texts(activity).toString().contains("SmartRefreshLayout"));
    }

    @Test
    public void unfollowingRemovesTheFollowOnTheServer() throws Exception {
        follow(10002, true);

        assertEquals("ok", follow(10002, false));

        // After the unfollow, no follows record is left for this uid.
        assertNull(server.store().first("follows", "uid", String.valueOf(uid)));
    }

    @Test
    public void followingTwiceCountsOnceInBothListsAndInTheFansCount() throws Exception {
        assertEquals("ok", follow(10002, true));
        // A second follow (from a page still showing 关注) is answered as already followed (-210),
        // which the app takes as followed.
        assertEquals("ok", follow(10002, true));
        // Two follow calls still leave exactly one follows record for the user.
        assertEquals(1, server.store().where("follows", "uid", String.valueOf(uid)).size());

        // The user's follow list: the news card, then the craftsman once, with one fan.
        Activity follows = StandIn.route("dj://app/user/followmanager",
                r -> r.putString("INTENT_KEY_UID", String.valueOf(uid))).get();
        RecyclerView list = follows.findViewById(R.id.list);
        // The test waits for more than one item, then requires exactly 2: the news card plus the
        // craftsman once. A duplicate row would make the count 3.
        StandIn.await(() -> ((LoadMoreAdapter<?>) list.getAdapter()).getDataCount() > 1);
        assertEquals(2, ((LoadMoreAdapter<?>) list.getAdapter()).getDataCount());
        Screen.layOut(list);
        View row = Screen.scrollTo(list, 1).itemView;
        assertEquals("测试匠人", ((TextView) row.findViewById(R.id.tv_username)).getText().toString());
        // tv_num reads the fans label, then the count, then four spaces; for one fan that is label
        // + "1    ".
        assertEquals(follows.getString(R.string.user_select_fans_counts) + "1    ",
                ((TextView) row.findViewById(R.id.tv_num)).getText().toString());

        // The craftsman's fans list holds the user once.
        String name = server.store().first("users", "uid", String.valueOf(uid)).get("username").getAsString();
        // The fans page takes the craftsman's uid, passed as the string "10002".
        Activity fans = StandIn.route("dj://app/user/fansmanager",
                r -> r.putString("INTENT_KEY_UID", "10002")).get();
        RecyclerView fansList = fans.findViewById(R.id.list);
        StandIn.await(() -> ((LoadMoreAdapter<?>) fansList.getAdapter()).getDataCount() > 0);
        // The craftsman has exactly one fan, and that fan's row shows the user's name from the
        // server record.
        assertEquals(1, ((LoadMoreAdapter<?>) fansList.getAdapter()).getDataCount());
        assertNotNull(Screen.rowWith(fansList, name));
    }
}
