package cc.zenbefen.dongjia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;



import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import com.google.gson.JsonObject;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.UserService;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Job: the signed-in user (who follows a craftsman) opens the mine tab of the main screen and sees
 * their own profile, with the follows, fans and collections the server counts.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCentreJobsTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
    }

    /**
     * Filled by openMain, one controller per main screen opened; closeMain walks it after each
     * test.
     */
    private final List<ActivityController<?>> mains = new ArrayList<>();

    /** The main screen, as the start opens it; closed after the test, like the app closes it. */
    private Activity openMain() {
        // Routed with null extras, which is how the start opens the main screen.
        ActivityController<?> main = StandIn.route("dj://app/main/index", null);
        mains.add(main);
        return (Activity) main.get();
    }

    @After
    public void closeMain() {
        for (ActivityController<?> main : mains) {
            // Each screen is taken through pause, stop and destroy in lifecycle order.
            main.pause().stop().destroy();
        }
    }

    /** Signs in and follows the seeded craftsman, as the search and post pages do. */
    private long signInFollowing() throws Exception {
        long uid = StandIn.signIn(server, StandIn.newPhone()).getUid();
        // followUser needs an activity, so a bare built Activity serves as its caller.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Success stores "ok" and failure stores the server's errorMsg, so a failed follow shows
        // its reason in the assertion below.
        AtomicReference<Object> followed = new AtomicReference<>();
        ServiceFactory.create(UserService.class).followUser(caller, 10002, true,
                ok -> followed.set("ok"), failed -> followed.set(failed.getString("errorMsg")));
        StandIn.await(() -> followed.get() != null);
        assertEquals("ok", followed.get());
        return uid;
    }

    private Activity openMineTab() throws InterruptedException {
        Activity main = openMain();
        Screen.tap(main.findViewById(R.id.action_page_account));
        StandIn.await(() -> {
            // Each poll lays out the window before looking up tvUsername, which can be null until
            // the account tab's content is in place.
            Screen.layOut(main.getWindow().getDecorView());
            TextView name = main.findViewById(R.id.tvUsername);
            return name != null && name.getText().length() > 0;
        });
        return main;
    }

    @Test
    public void theMineTabShowsTheSignedInUsersName() throws Exception {
        long uid = signInFollowing();

        Activity main = openMineTab();

        // The expected name comes from the server's users record for this uid, not from a fixed
        // string.
        String name = server.store().first("users", "uid", String.valueOf(uid)).get("username").getAsString();
        assertEquals(name, ((TextView) main.findViewById(R.id.tvUsername)).getText().toString());
        // The refresh layout's empty-content text must not be on screen once the profile has
        // loaded.
        assertFalse(Screen.texts(main).contains(main.getString(R.string.srl_content_empty)));
    }

    /**
     * Stores a record with two long fields; for example, insert("follows", "uid", uid,
     * "followUid", 10002) records that the user follows 10002.
     */
    private void insert(String collection, String key, long value, String otherKey, long other) {
        JsonObject record = new JsonObject();
        record.addProperty(key, value);
        record.addProperty(otherKey, other);
        server.store().insert(collection, record);
    }

    @Test
    public void theMineTabsHeaderCountsWhatTheServerCounts() throws Exception {
        long uid = StandIn.signIn(server, StandIn.newPhone()).getUid();
        // Done from other phones: two follows each way and two works collected.
        for (long other : new long[]{10001, 10002}) {
            insert("follows", "uid", uid, "followUid", other);
            insert("follows", "uid", other, "followUid", uid);
        }
        for (long work : new long[]{20001, 20002}) {
            insert("collects", "uid", uid, "targetId", work);
        }

        Activity main = openMineTab();

        // For each header item, the test waits until its tvActionNumber reads exactly "2".
        for (int item : new int[]{R.id.layout_follow, R.id.layout_fans, R.id.layout_collect}) {
            TextView count = main.findViewById(item).findViewById(R.id.tvActionNumber);
            StandIn.await(() -> "2".equals(count.getText().toString()));
        }
    }
}
