/*
 * Runs the WeChat sign-in for an account with no phone. signInWithWeChat primes UMShareAPI with an
 * agreeing answer, taps the icon, builds the AuthActivity that was started and hands its result
 * back to the login screen. awaitBindForm then waits for the phone-binding form, and bindPhone
 * fills it with the code the StandInServer stored. Results are checked in the server's users and
 * oauthBindings collections and in UserSession. Unlike the other login test, form here returns
 * null for a missing or hidden form, so tests can wait for one form to appear and assert that
 * another is gone.
 */
package cc.zenbefen.dongjia.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.login.view.fragment.EditUserInfoFragment;
import cc.zenbefen.dongjia.share.AuthActivity;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Job: a user signs in with WeChat (the login screen's WeChat icon, dj://app/account/login)
 * whose account has no phone yet; the server says so (-706), the login screen turns to phone
 * binding, and the texted code binds the WeChat account to the phone and signs in. The sign-in
 * SDK's stand-in answers as WeChat would when its user agrees (UMShareAPI.grantNextSignIn).
 */
@RunWith(RobolectricTestRunner.class)
public class OAuthBindPhoneJobsTest {

    /**
     * Reassigned in setUp before every test; its store() holds the texted codes, users and OAuth
     * bindings.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
    }

    @After
    public void tearDown() {
        // Clears the primed answer so a grant left over from one test cannot answer the next
        // test's sign-in.
        UMShareAPI.clearGrant();
    }

    private static Fragment loginHost(FragmentActivity login) {
        return login.getSupportFragmentManager().findFragmentByTag("LoginFragment");
    }

    private static View form(FragmentActivity login, String tag) {
        Fragment f = loginHost(login).getChildFragmentManager().findFragmentByTag(tag);
        // A hidden form counts as absent, so assertNull passes for a form the host has hidden but
        // not removed.
        return f == null || f.isHidden() ? null : f.getView();
    }

    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /** WeChat's answer for the account: its ids and token, and the profile WeChat shows. */
    private static void weChatAgrees(String openId) {
        Map<String, String> auth = new HashMap<>();
        auth.put("openid", openId);
        // The unionid is derived from the openid: "wx-openid-first" gives "union-wx-openid-first",
        // which the conflict test later finds in the store.
        auth.put("unionid", "union-" + openId);
        // nanoTime makes each grant's token differ, even for the same openid.
        auth.put("access_token", "token-" + System.nanoTime());
        // The profile answer copies the auth map, so it also carries the ids and token.
        Map<String, String> profile = new HashMap<>(auth);
        profile.put("screen_name", "竹林听雨");
        profile.put("profile_image_url", "");
        profile.put("country", "中国");
        profile.put("province", "浙江");
        profile.put("city", "杭州");
        UMShareAPI.grantNextSignIn(SHARE_MEDIA.WEIXIN, auth, profile);
    }

    /** Opens the login screen, agrees to the terms and signs in with WeChat, which agrees. */
    private FragmentActivity signInWithWeChat(String openId) {
        FragmentActivity login = (FragmentActivity) StandIn.route("dj://app/account/login", null).get();
        ((CheckBox) form(login, "PhoneCodeLoginFragment").findViewById(R.id.checkPrivacy)).setChecked(true);
        weChatAgrees(openId);
        Screen.tap(form(login, "OAuthLoginFragment").findViewById(R.id.ivWechat));
        Intent auth = shadowOf(login).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), auth.getComponent().getClassName());
        AuthActivity authScreen = Robolectric.buildActivity(AuthActivity.class, auth).setup().get();
        // AuthActivity must finish during setup, as the primed SDK answers at once.
        assertTrue(authScreen.isFinishing());
        shadowOf(login).receiveResult(auth, shadowOf(authScreen).getResultCode(), shadowOf(authScreen).getResultIntent());
        return login;
    }

    private View awaitBindForm(FragmentActivity login) throws InterruptedException {
        // The bind form appears only after the server's answer, so the test polls; the second
        // lookup returns the form it found.
        StandIn.await(() -> form(login, "OAuthBindPhoneFragment") != null);
        return form(login, "OAuthBindPhoneFragment");
    }

    /** Binds the phone with its texted code, by 登录 or by the keyboard's action key on the code field. */
    private void bindPhone(View bind, String phone, boolean byKeyboard) throws InterruptedException {
        type(bind, R.id.etPhone, phone);
        Screen.tap(bind.findViewById(R.id.btnFetchCode));
        // Polled until the server has stored a code for this phone; that stored code is then
        // typed.
        StandIn.await(() -> server.store().first("smsCodes", "mobile", phone) != null);
        type(bind, R.id.etCode, server.store().first("smsCodes", "mobile", phone).get("code").getAsString());
        if (byKeyboard) {
            Screen.pressActionKey(bind.findViewById(R.id.etCode));
        } else {
            Screen.tap(bind.findViewById(R.id.btnLogin));
        }
    }

    /** The dialog that tells the phone is bound to another account of the platform, once shown. */
    private static AlertDialog conflictDialog() {
        // Scans every dialog shown so far and returns the first showing AlertDialog whose message
        // starts with the conflict text, or null, which the await loop polls.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView message = d.findViewById(android.R.id.message);
            if (d instanceof AlertDialog && d.isShowing() && message != null
                    && message.getText().toString().startsWith("该手机帐号已绑定同类型的第三方帐号")) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    private JsonObject user(String phone) {
        return server.store().first("users", "mobile", phone);
    }

    @Test
    public void aWeChatAccountWithoutAPhoneIsBoundToTheTextedPhoneAndSignsIn() throws Exception {
        FragmentActivity login = signInWithWeChat("wx-openid-1");

        View bind = awaitBindForm(login);
        assertFalse(UserSession.INSTANCE.isLoggedIn());
        // While binding, the host's right-hand link reads 更换登录方式.
        assertEquals("更换登录方式", ((TextView) loginHost(login).requireView().findViewById(R.id.tvRight)).getText().toString());
        String phone = StandIn.newPhone();
        bindPhone(bind, phone, false);

        // A new user: signed in, then offered the first profile.
        StandIn.await(() -> login.getSupportFragmentManager().findFragmentByTag("EditUserInfoFragment") != null);
        assertTrue(UserSession.INSTANCE.isLoggedIn());
        long uid = user(phone).get("uid").getAsLong();
        assertEquals(uid, UserSession.INSTANCE.getUserInfo().getUid());
        // Binding rows store the uid as text, so the lookup converts it; type 1 is the value
        // recorded for this WeChat binding.
        JsonObject binding = server.store().first("oauthBindings", "uid", String.valueOf(uid));
        assertEquals(1, binding.get("type").getAsInt());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        Screen.tap(Screen.findText(((EditUserInfoFragment) login.getSupportFragmentManager().findFragmentByTag("EditUserInfoFragment"))
                .requireView(), "跳过"));
        assertTrue(login.isFinishing());
        // The server clears resetInfo after the skip, possibly after the screen has finished, so
        // it is polled.
        StandIn.await(() -> !user(phone).get("resetInfo").getAsBoolean());

        // Next time the same WeChat account signs in at once.
        UserSession.INSTANCE.logout();
        FragmentActivity again = signInWithWeChat("wx-openid-1");
        StandIn.await(again::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The second sign-in never shows the bind form, and the session has the same uid as
        // before.
        assertNull(form(again, "OAuthBindPhoneFragment"));
        assertEquals(uid, UserSession.INSTANCE.getUserInfo().getUid());
    }

    @Test
    public void aPhoneWhoseUserHasAnotherWeChatAccountIsRefusedAndOffersItsOwnSignIn() throws Exception {
        // The phone's user bound one WeChat account already.
        String phone = StandIn.newPhone();
        // The first binding goes through the keyboard path, so both submit routes are covered.
        bindPhone(awaitBindForm(signInWithWeChat("wx-openid-first")), phone, true);
        StandIn.await(() -> user(phone) != null && UserSession.INSTANCE.isLoggedIn());
        UserSession.INSTANCE.logout();
        // Clears the dialogs from the first sign-in so conflictDialog sees only new ones.
        // aMinutePasses lets the same phone fetch a second code.
        ShadowDialog.reset();
        LoginScreenJobsTest.aMinutePasses();

        FragmentActivity login = signInWithWeChat("wx-openid-second");
        bindPhone(awaitBindForm(login), phone, false);

        StandIn.await(() -> conflictDialog() != null);
        AlertDialog dialog = conflictDialog();
        assertTrue(dialog.isShowing());
        assertFalse(UserSession.INSTANCE.isLoggedIn());
        String uid = user(phone).get("uid").getAsString();
        // The refused attempt adds no binding: the uid still has one, and it is the first
        // account's unionid.
        assertEquals(1, server.store().where("oauthBindings", "uid", uid).size());
        assertNotNull(server.store().first("oauthBindings", "token", "unionid:union-wx-openid-first"));

        // "登录手机账户" leaves binding for the phone's password sign-in.
        Screen.tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // The host switches to the password form and the bind form is hidden or gone.
        StandIn.await(() -> form(login, "PasswordLoginFragment") != null);
        assertNull(form(login, "OAuthBindPhoneFragment"));
    }
}
