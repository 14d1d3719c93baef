package cc.zenbefen.dongjia.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.account.AccountDispatcher;
import cc.zenbefen.dongjia.account.AccountInitializer;
import cc.zenbefen.dongjia.account.datamodel.UserInfo;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.app.AccountStateListener;
import cc.zenbefen.dongjia.database.FollowDaoUtils;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.login.api.LoginApi;
import cc.zenbefen.dongjia.login.viewmodel.LoginViewModel;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Jobs: the user picks a dialling code (dj://app/login/choosecountrycode, opened for a result by
 * the login forms) and signs in with an SMS code or a password through the login forms' view
 * model. Job: after a sign-in the users the account follows are kept on this device (the start
 * registers AccountInitializer and AccountStateListener; the test registers them the same way),
 * so the people search shows them as followed.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
    }

    @Test
    public void theCodeListComesFromTheServerAndTheTappedCodeGoesBack() throws Exception {
        Activity activity = StandIn.route("dj://app/login/choosecountrycode", null).get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The expected row count is the server's own countrycodes list, so the test follows
        // whatever the store holds.
        int codes = server.store().list("countrycodes").size();
        StandIn.await(() -> list.getAdapter().getItemCount() == codes);

        Screen.layOut(list);
        // Hong Kong is at position 1 in the list's order.
        View hongKong = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("中国香港（Hong Kong）", ((TextView) hongKong.findViewById(R.id.tv_local)).getText().toString());
        assertEquals("+852", ((TextView) hongKong.findViewById(R.id.tv_simplify)).getText().toString());
        // A code shows in its row only: the screen itself holds no empty copies of them.
        assertNull(Screen.findOwn(activity.getWindow().getDecorView(), R.id.tv_local));
        assertNull(Screen.findOwn(activity.getWindow().getDecorView(), R.id.tv_simplify));

        // Tapping a row finishes the picker with RESULT_OK and an intent carrying the row's
        // incode, local name and dialling code.
        Screen.tap(hongKong);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(2, result.getIntExtra("incode", 0));
        assertEquals("Hong Kong", result.getStringExtra("local"));
        assertEquals("+852", result.getStringExtra("code"));
    }

    /**
     * SMS sign-in with no password.
     */
    private LoginViewModel.LoginResult login(String phone, String code) throws Exception {
        return login(phone, code, null);
    }

    private LoginViewModel.LoginResult login(String phone, String code, String password) throws Exception {
        AtomicReference<LoginViewModel.LoginResult> result = new AtomicReference<>();
        // Every call passes 1 as the first argument; the callback stores the result, and the await
        // blocks until it arrives. A null code with a password signs in by password.
        new LoginViewModel(new CompositeDisposable(), result::set).loginWithSms(1, phone, code, password);
        StandIn.await(() -> result.get() != null);
        return result.get();
    }

    private String sendCode(String phone) throws Exception {
        AtomicReference<Result2<?>> sent = new AtomicReference<>();
        // The success check fails the test early if the server refused to send, before the store
        // is read.
        LoginApi.create(new CompositeDisposable()).sendCheckCode(1, phone, "1", sent::set);
        StandIn.await(() -> sent.get() != null);
        assertTrue(sent.get().success);
        return server.store().first("smsCodes", "mobile", phone).get("code").getAsString();
    }

    @Test
    public void theTextedCodeSignsInANewUserAndTheSessionKeepsTheServersToken() throws Exception {
        String phone = StandIn.newPhone();
        String code = sendCode(phone);

        LoginViewModel.LoginResult result = login(phone, code);

        assertTrue(result.getResponse().success);
        // Type 1 for a code sign-in with no password; a sign-in that also sets a password reports
        // type 2.
        assertEquals(1, result.getType());
        JsonObject stored = server.store().first("users", "mobile", phone);
        UserInfo session = UserSession.INSTANCE.getUserInfo();
        assertTrue(UserSession.INSTANCE.isLoggedIn());
        assertEquals(stored.get("uid").getAsLong(), session.getUid());
        // The session keeps the token stored on the server for this user.
        assertEquals(stored.get("token").getAsString(), session.getToken());
    }

    @Test
    public void aWrongCodeCreatesNoUserAndACodeSignsInOnlyOnce() throws Exception {
        String phone = StandIn.newPhone();
        String code = sendCode(phone);
        // The wrong code can never match the real one: if the real code is 000000, 111111 is used
        // instead.
        String wrong = code.equals("000000") ? "111111" : "000000";

        LoginViewModel.LoginResult refused = login(phone, wrong);
        assertFalse(refused.getResponse().success);
        assertEquals("验证码错误", refused.getResponse().error.message);
        // The refused attempt created no user.
        assertNull(server.store().first("users", "mobile", phone));

        assertTrue(login(phone, code).getResponse().success);
        // The same code sent a second time is refused, so a code signs in once only.
        assertFalse(login(phone, code).getResponse().success);
    }

    /**
     * PasswordLoginFragment shows the message under the password field for code -711 and under
     * the phone field for -710; other codes show nothing there.
     */
    @Test
    public void aPasswordSignsInOnlyWhenItIsTheOneSetAndAWrongOneIsAnsweredForThePasswordField() throws Exception {
        String phone = StandIn.newPhone();
        AtomicReference<LoginViewModel.LoginResult> registered = new AtomicReference<>();
        // Signing up with the code and a password sets the password the later sign-ins check; this
        // yields type 2.
        new LoginViewModel(new CompositeDisposable(), registered::set).loginWithSms(1, phone, sendCode(phone), "secret123");
        StandIn.await(() -> registered.get() != null);
        assertTrue(registered.get().getResponse().success);
        assertEquals(2, registered.get().getType());

        // A null code with a password takes the password path; the server answers -711 for a wrong
        // password.
        LoginViewModel.LoginResult wrong = login(phone, null, "wrong-pass");
        assertFalse(wrong.getResponse().success);
        assertEquals(-711, wrong.getResponse().error.code);
        assertEquals("手机号或密码错误", wrong.getResponse().error.message);

        // The phone "12" is answered with -710, the code PasswordLoginFragment shows under the
        // phone field.
        LoginViewModel.LoginResult badPhone = login("12", null, "secret123");
        assertEquals(-710, badPhone.getResponse().error.code);

        LoginViewModel.LoginResult right = login(phone, null, "secret123");
        assertTrue(right.getResponse().success);
        assertEquals(server.store().first("users", "mobile", phone).get("uid").getAsLong(),
                UserSession.INSTANCE.getUserInfo().getUid());
    }

    @Test
    public void aSignInBringsTheAccountsFollowsToThisDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountInitializer.init(app);
        AccountStateListener listener = new AccountStateListener();
        AccountDispatcher.getInstance().addListener(listener);
        try {
            String phone = StandIn.newPhone();
            // The first sign-in creates the user and gives the uid the follow row needs.
            long uid = StandIn.signIn(server, phone).getUid();
            JsonObject craftsman = new JsonObject();
            craftsman.addProperty("uid", 10078);
            craftsman.addProperty("username", "漆器匠人老周");
            craftsman.addProperty("avatar", "img/sample.png");
            craftsman.addProperty("brief", "髹漆的");
            craftsman.addProperty("roleType", 1);
            // The followed user exists only in the server's store.
            server.store().insert("users", craftsman);
            // Followed from another phone.
            JsonObject follow = new JsonObject();
            follow.addProperty("uid", uid);
            follow.addProperty("followUid", 10078);
            follow.addProperty("time", System.currentTimeMillis());
            // The follow row goes straight into the store, so the device knows nothing of it until
            // the next sign-in.
            server.store().insert("follows", follow);

            // Signing in again lets the registered listener bring the follows down; the await
            // polls the local database until uid 10078 shows as followed.
            StandIn.signIn(server, phone);
            StandIn.await(() -> FollowDaoUtils.isFollowed(app, 10078));

            Activity search = StandIn.route("dj://app/search/users", null).get();
            ((EditText) search.findViewById(R.id.etSearchInput)).setText("老周");
            Screen.tap(search.findViewById(R.id.btnToolbarSearch));
            Screen.awaitText(search, "漆器匠人老周");
            View row = Screen.findText(search.getWindow().getDecorView(), "漆器匠人老周");
            // Walks up from the matched text to the view that is a direct child of the
            // RecyclerView, so the follow label is looked up in that row only.
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            assertEquals("已关注", ((TextView) row.findViewById(R.id.tvFollow)).getText().toString());
        } finally {
            // The listener is removed even when an assertion fails, so the AccountDispatcher
            // instance does not keep it for later tests.
            AccountDispatcher.getInstance().removeListener(listener);
        }
    }
}
