package cc.zenbefen.dongjia.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import cc.zenbefen.dongjia.account.AccountInitializer;
import cc.zenbefen.dongjia.account.datamodel.UserInfo;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.app.AppLifecycleCallbacks;
import cc.zenbefen.dongjia.httpnew.RetrofitClientUtil;
import cc.zenbefen.dongjia.login.utils.LoginServiceImpl;
import cc.zenbefen.dongjia.login.view.activity.LoginActivity;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.ui.activity.MainActivity;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * Job: a user the platform bans is signed out at the next request and told so. The server
 * answers a banned user's request with code 4001; the app's LogoutInterceptor keeps the code and
 * message and posts the forced re-login (portal 10000), which AccountInitializer handles from the
 * top activity of ActivityStack: it signs out and opens the login page, where LoginServiceImpl
 * shows the ban notice. The start registers both (LibUgly: AccountInitializer.init and
 * AppLifecycleCallbacks.register); the test registers them the same way on its application.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountBanJobsTest {

    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        app = RuntimeEnvironment.getApplication();
        AccountInitializer.init(app);
        AppLifecycleCallbacks.register(app);
        // A new process finds no earlier login click. Robolectric's clock starts each test at the
        // same time, so a click an earlier test made would fall inside LoginServiceImpl's 1 s guard.
        Field last = LoginServiceImpl.class.getDeclaredField("lastLoginClickTime");
        last.setAccessible(true);
        last.set(null, 0L);
    }

    private ActivityController<MainActivity> mainScreen;

    /**
     * The requests that were out when the ban came are answered 4001 too, and each posts the
     * re-login again (handled on the main thread, where the session is already gone). Let them
     * all arrive in this test, not sign out the next test's user, and close the main screen.
     */
    @After
    public void settle() throws Exception {
        Dispatcher calls = ((OkHttpClient) RetrofitClientUtil.INSTANCE.getRetrofit().callFactory()).dispatcher();
        StandIn.await(() -> calls.runningCallsCount() == 0);
        Thread.sleep(300);
        StandIn.await(() -> true);
        if (mainScreen != null) {
            mainScreen.pause().stop().destroy();
        }
    }

    @Test
    public void aBannedUsersNextRequestSignsThemOutAndTheLoginPageShowsTheNotice() throws Exception {
        UserInfo user = StandIn.signIn(server, StandIn.newPhone());
        mainScreen = StandIn.route("dj://app/main/index", null);
        MainActivity main = mainScreen.get();
        assertTrue(UserSession.INSTANCE.isLoggedIn());

        JsonObject ban = new JsonObject();
        ban.addProperty("banned", true);
        assertEquals(1, server.store().update("users", "uid", String.valueOf(user.getUid()), ban));

        // The user's next request: the mine tab, which loads the signed-in user's page.
        BottomNavigationView tabs = main.findViewById(cc.zenbefen.dongjia.R.id.bottomNavigation);
        tabs.setSelectedItemId(cc.zenbefen.dongjia.R.id.action_page_account);

        Intent login = awaitStarted(LoginActivity.class);
        assertFalse(UserSession.INSTANCE.isLoggedIn());
        assertFalse(main.isFinishing());
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        TextView message = notice.findViewById(android.R.id.message);
        assertEquals("您的账号已被封禁，若有疑问请联系平台客服", message.getText().toString());
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    /** Waits for the app to start the given activity, skipping others it starts on the way. */
    private Intent awaitStarted(Class<?> target) throws InterruptedException {
        ShadowApplication shadow = shadowOf(app);
        AtomicReference<Intent> started = new AtomicReference<>();
        StandIn.await(() -> {
            Intent next = shadow.getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && target.getName().equals(next.getComponent().getClassName())) {
                started.set(next);
            }
            return started.get() != null;
        });
        return started.get();
    }
}
