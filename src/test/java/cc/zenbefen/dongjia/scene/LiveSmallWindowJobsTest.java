package cc.zenbefen.dongjia.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import cc.zenbefen.dongjia.app.AppLifecycleCallbacks;
import cc.zenbefen.dongjia.homepage.util.SessionManager;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.message.MessageManager;
import cc.zenbefen.dongjia.scene.socket.SocketMessenger;
import cc.zenbefen.dongjia.scene.video.LivePlayManager;
import cc.zenbefen.dongjia.scene.view.activity.LiveSceneActivity;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.SocketPeer;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.testing.Screen;

/**
 * Job: a viewer who leaves a live room for the home screen keeps watching it in a floating
 * small window (the overlay permission granted, as the user does in the system settings), and a
 * tap on the window brings the room back. The player is the LiteAV stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveSmallWindowJobsTest {

    private StandInServer server;
    private ActivityController<LiveSceneActivity> screen;
    private final RoomSocket socket = new RoomSocket();
    /** The app's common socket, which the app opens in the foreground and closes in the background. */
    private final AtomicInteger common = new AtomicInteger();
    private final cc.zenbefen.dongjia.message.StatusListener commonStatus = (s, code, reason, t) -> common.set(s);

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        SocketPeer.signIn(SocketPeer.newUser(server, "小窗观众"));
        socket.watch();
        MessageManager.getInstance().addStatusListener(commonStatus);
        // The app's session counts this test's activities from now on (one per process).
        setStatic(SessionManager.class, "instance", null);
    }

    @After
    public void tearDown() throws Exception {
        LivePlayManager.getInstance().closeSmallVideoAndLive();
        if (screen != null) {
            screen.destroy();
        }
        socket.close();
        // Gone to the background, the app closed its common socket: wait until it is closed.
        if (MessageManager.getInstance().isConnected()) {
            MessageManager.getInstance().disconnect();
        }
        StandIn.await(() -> common.get() == 0 || common.get() == 4 || common.get() == 99);
        MessageManager.getInstance().removeStatusListener(commonStatus);
        setStatic(SessionManager.class, "instance", null);
        ShadowLooper.idleMainLooper();
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Opens the room from the home list as the app, started, has its activity hooks in place. */
    private FragmentActivity openRoom() throws InterruptedException {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        AppLifecycleCallbacks.register(app);
        Router2.from(home).putLong("asid", 31001).go("dj://app/live/scene");
        Intent started = shadowOf(home).getNextStartedActivity();
        screen = Robolectric.buildActivity(LiveSceneActivity.class, started).setup();
        FragmentActivity room = screen.get();
        Screen.holdAsTheManifestAsks(room);
        StandIn.await(() -> AuctionJobsTest.shows(room, "木雕专场") && socket.get() == SocketMessenger.STATE_CONNECTED);
        return room;
    }

    private static View floatWindow() {
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (view instanceof CardView && view.getParent() != null) {
                return view;
            }
        }
        return null;
    }

    @Test
    public void leavingTheRoomKeepsItInASmallWindowWhoseTapReopensIt() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        FragmentActivity room = openRoom();

        // The viewer goes to the home screen: the room keeps playing in a small window.
        screen.pause().stop();
        StandIn.await(() -> floatWindow() != null);
        assertTrue(LivePlayManager.getInstance().isSmallMode());

        // A tap on the window closes it and opens the same room again.
        Screen.tap(floatWindow());
        assertFalse(LivePlayManager.getInstance().isSmallMode());
        assertNull(floatWindow());
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(back);
        assertEquals(LiveSceneActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(31001, back.getLongExtra("asid", 0));
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void withoutTheOverlayPermissionLeavingTheRoomShowsNoWindow() throws Exception {
        ShadowSettings.setCanDrawOverlays(false);
        openRoom();
        screen.pause().stop();
        ShadowLooper.idleMainLooper();
        assertEquals("获取悬浮窗权限失败，请到设置中打开悬浮窗权限", ShadowToast.getTextOfLatestToast());
        assertNull(floatWindow());
        assertFalse(LivePlayManager.getInstance().isSmallMode());
    }
}
