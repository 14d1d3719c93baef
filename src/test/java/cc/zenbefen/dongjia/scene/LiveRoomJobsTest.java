package cc.zenbefen.dongjia.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cc.zenbefen.dongjia.scene.datamodel.PlaybackBean;
import cc.zenbefen.dongjia.scene.video.LivePlayManager;
import cc.zenbefen.dongjia.scene.view.activity.AuctionLivePreActivity;
import cc.zenbefen.dongjia.scene.view.activity.LiveSceneActivity;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.SocketPeer;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Job: a viewer opens an auction session by id (dj://app/auction/scene with asid, as the home
 * and category lists route it); a session that has not started opens its preview, a started one
 * its live room, which the forwarding screen hands the same extras. Job: a viewer replays
 * an ended session from its replay link (dj://app/auction/live/playback with sessionId) and closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomJobsTest {

    private static final long STARTED_SESSION = 31001;

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        SocketPeer.signIn(SocketPeer.newUser(server, "直播观众"));
    }

    /** Follows the session route and returns what the forwarding screen started once it loaded. */
    private static Intent openSession(long sessionId) throws InterruptedException {
        Activity forwarder = StandIn.route("dj://app/auction/scene", r -> r.putLong("asid", sessionId)).get();
        StandIn.await(() -> forwarder.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return shadowOf(forwarder).getNextStartedActivity();
    }

    @Test
    public void aSessionOpensItsPreviewBeforeItStartsAndItsLiveRoomAfter() throws Exception {
        long upcoming = newUpcomingSession();
        Intent preview = openSession(upcoming);
        assertEquals(AuctionLivePreActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(upcoming, preview.getLongExtra("asid", 0));

        Intent live = openSession(STARTED_SESSION);
        assertEquals(LiveSceneActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(STARTED_SESSION, live.getLongExtra("asid", 0));
    }

    @Test
    public void anUnknownSessionStaysWithTheServersReason() throws Exception {
        assertNull(openSession(39999));
        assertEquals("拍场不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEndedSessionsReplayShowsItsHostPlaysItsRecordingAndCloses() throws Exception {
        long ended = newEndedSession();
        Activity page = StandIn.route("dj://app/auction/live/playback",
                r -> r.putString("sessionId", String.valueOf(ended))).get();
        StandIn.await(() -> AuctionJobsTest.shows(page, "测试匠人"));
        assertTrue(AuctionJobsTest.shows(page, "关注"));
        // The player is handed the session's recordings.
        StandIn.await(() -> LivePlayManager.getInstance().getResourceReadyLiveData().getValue() instanceof List);
        List<?> recordings = (List<?>) LivePlayManager.getInstance().getResourceReadyLiveData().getValue();
        assertTrue(((PlaybackBean) recordings.get(0)).getUrl().endsWith("files/playback/ended.mp4"));
        // Its close control shows and closes the replay.
        Screen.tap(page.findViewById(R.id.iv_close));
        assertTrue(page.isFinishing());
    }

    /** A session of one lot that started and ended an hour ago, with one recording. */
    private long newEndedSession() {
        long sessionId = ++nextSession;
        JsonObject live = server.store().first("lives", "sessionId", String.valueOf(STARTED_SESSION)).deepCopy();
        live.remove("id");
        live.addProperty("liveId", sessionId);
        live.addProperty("sessionId", sessionId);
        live.addProperty("startTime", System.currentTimeMillis() - 7_200_000L);
        JsonObject playback = new JsonObject();
        playback.addProperty("url", server.baseUrl() + "files/playback/ended.mp4");
        playback.addProperty("duration", 3600);
        JsonArray playBacks = new JsonArray();
        playBacks.add(playback);
        live.add("playBacks", playBacks);
        server.store().insert("lives", live);
        JsonObject item = server.store().first("auctions", "itemId", "40001").deepCopy();
        item.remove("id");
        item.addProperty("itemId", sessionId * 10);
        item.addProperty("sessionId", sessionId);
        item.addProperty("planStartTime", System.currentTimeMillis() - 7_200_000L);
        item.addProperty("planEndTime", System.currentTimeMillis() - 3_600_000L);
        server.store().insert("auctions", item);
        return sessionId;
    }

    private static long nextSession = 32000;

    /** A session of one lot whose live room starts in an hour. */
    private long newUpcomingSession() {
        long sessionId = ++nextSession;
        JsonObject live = server.store().first("lives", "sessionId", String.valueOf(STARTED_SESSION)).deepCopy();
        live.remove("id");
        live.addProperty("liveId", sessionId);
        live.addProperty("sessionId", sessionId);
        live.addProperty("startTime", System.currentTimeMillis() + 3_600_000L);
        server.store().insert("lives", live);
        JsonObject item = server.store().first("auctions", "itemId", "40001").deepCopy();
        item.remove("id");
        item.addProperty("itemId", sessionId * 10);
        item.addProperty("sessionId", sessionId);
        item.addProperty("planStartTime", System.currentTimeMillis() + 3_600_000L);
        server.store().insert("auctions", item);
        return sessionId;
    }
}
