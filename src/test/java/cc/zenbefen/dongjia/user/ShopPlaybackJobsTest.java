package cc.zenbefen.dongjia.user;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.user.view.activity.UserHomeActivity;
import cc.zenbefen.dongjia.user.view.activity.UserSellerPlayBackActivity;

/**
 * Job: on a craftsman's homepage the story tab shows his live replays
 * (v4/shop/live/playback) under a "all N" link; the link opens the list of all his replays
 * (UserSellerPlayBackActivity), newest first with their length. A live that ended without a
 * recording is no replay.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopPlaybackJobsTest {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        StandIn.signIn(server, StandIn.newPhone());
    }

    /** An ended live of the seeded craftsman, with a recording of that many seconds (or none). */
    private void endedLive(long liveId, String title, long daysAgo, long recordedSeconds) {
        JsonObject live = server.store().first("lives", "liveId", "30001");
        live.remove("id");
        live.addProperty("liveId", liveId);
        live.addProperty("title", title);
        live.addProperty("startTime", System.currentTimeMillis() - daysAgo * DAY);
        live.addProperty("endTime", System.currentTimeMillis() - daysAgo * DAY + 7_200_000L);
        JsonArray playBacks = new JsonArray();
        if (recordedSeconds > 0) {
            JsonObject playback = new JsonObject();
            playback.addProperty("url", server.baseUrl() + "files/playback/" + liveId + ".mp4");
            playback.addProperty("duration", recordedSeconds);
            playBacks.add(playback);
        }
        live.add("playBacks", playBacks);
        server.store().insert("lives", live);
    }

    @Test
    public void theStoryTabLinksToAllOfTheCraftsmansReplays() throws Exception {
        endedLive(30011, "春季木雕专场", 30, 5400);
        endedLive(30012, "冬季木雕专场", 2, 3661);
        endedLive(30013, "没录下来的专场", 1, 0);

        Activity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.getInstance().toUserHome(10002).navigate(caller);
        Intent started = shadowOf(caller).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(UserHomeActivity.class, started).setup().get();
        StandIn.await(() -> home.findViewById(R.id.user_action_story) != null);
        Screen.tap(home.findViewById(R.id.user_action_story));

        Screen.awaitRow(home, "全部2");
        Screen.tapRow(home, "全部2");
        Activity replays = Screen.openNext(home);
        assertTrue(replays instanceof UserSellerPlayBackActivity);

        // The unrecorded live is left out of the count and the list.
        Screen.awaitText(replays, "全部直播回放（2）");
        Screen.awaitRow(replays, "冬季木雕专场");
        Screen.awaitRow(replays, "春季木雕专场");
        Screen.awaitRow(replays, "01:01:01");
    }

    @Test
    public void openedWithNoExtrasTheListIsTheSignedInUsersOwn() throws Exception {
        Activity replays = Robolectric.buildActivity(UserSellerPlayBackActivity.class).setup().get();
        Screen.awaitText(replays, "全部直播回放（0）");
    }
}
