package cc.zenbefen.dongjia.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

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
import cc.zenbefen.dongjia.login.view.activity.ChangePhoneActivity;
import cc.zenbefen.dongjia.login.view.activity.ChooseCountryCodeActivity;
import cc.zenbefen.dongjia.login.view.activity.ThirdBindListActivity;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.SettingService;
import cc.zenbefen.dongjia.setting.manager.SettingManager;
import cc.zenbefen.dongjia.share.AuthActivity;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Jobs: the signed-in user opens account security from Settings
 * (dj://app/user/setting, "账号安全"); from there changes the bound phone
 * (dj://app/account/changephone: the new phone's SMS code, server's hotline under the form) and
 * opens the third-party account list (dj://app/login/manage/thirdbind), whose bind button asks the
 * platform's sign-in, which the stand-in SDK refuses unless a test grants it (a Weibo account
 * another user holds is then merged when the user agrees).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityJobsTest {

    /**
     * Tests read and edit this server's store directly to set up and check state.
     */
    private StandInServer server;
    /**
     * The signed-in user's phone; the change tests compare the session's mobile against it.
     */
    private String phone;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        phone = StandIn.newPhone();
        StandIn.signIn(server, phone);
    }

    @After
    public void tearDown() {
        // A grant from grantNextSignIn is cleared here, so the next test's SDK sign-in starts
        // refused again.
        UMShareAPI.clearGrant();
    }

    private Activity openAccountSecurity() {
        Activity settings = StandIn.route("dj://app/user/setting", null).get();
        return Screen.tapAndOpen(settings, "账号安全");
    }

    private ChangePhoneActivity openChangePhone() {
        // The change-phone form is reached through Settings and account security, not routed to
        // directly.
        return Screen.tapAndOpen(openAccountSecurity(), "手机号码修改");
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Asks the server to text the new phone a code from the form, and reads it where the server keeps it. */
    private String fetchCode(ChangePhoneActivity form, String newPhone) throws InterruptedException {
        // The form sends the code to whatever is in the phone field, so the new phone must be
        // typed before the fetch tap.
        type(form, R.id.et_phone, newPhone);
        Screen.tap(form.findViewById(R.id.btnFetchCode));
        // The code shows up in the store's smsCodes collection once the request reaches the
        // server, and the test reads it from there.
        StandIn.await(() -> server.store().first("smsCodes", "mobile", newPhone) != null);
        // Waiting for the fetch button to disable lets the form finish handling the send before
        // the test goes on.
        StandIn.await(() -> !form.findViewById(R.id.btnFetchCode).isEnabled());
        // The row is read again after both waits; the first wait only proved that it existed.
        return server.store().first("smsCodes", "mobile", newPhone).get("code").getAsString();
    }

    /**
     * The full change: the hotline and masked old phone are shown, a country is picked, a wrong
     * password is refused, and then the right one moves the phone on both the server and the
     * session.
     */
    @Test
    public void theNewPhoneWithItsCodeAndCountryBecomesTheAccountsPhone() throws Exception {
        // The start loads the global configuration (UserModule); the form names its hotline.
        ServiceFactory.create(SettingService.class).requestGlobalConfiguration();
        // The hotline the form should show is the first configuration row's phone; the wait makes
        // sure SettingManager holds it before the form opens.
        String hotline = server.store().list("configuration").get(0).get("phone").getAsString();
        StandIn.await(() -> hotline.equals(SettingManager.getInstance().getServicePhone()));

        ChangePhoneActivity form = openChangePhone();
        // The old phone is masked as its first three characters, four stars, then everything from
        // the eighth character on; for an 11-digit number, the middle four digits are hidden.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7),
                ((TextView) form.findViewById(R.id.tv_old_phone)).getText().toString());
        assertEquals("遇到问题请拨打：" + hotline, ((TextView) form.findViewById(R.id.tvService)).getText().toString());
        // A Hong Kong number: its country picked from the code list.
        Screen.tap(form.findViewById(R.id.ll_choose_country));
        // openStarted builds the activity the form started for a result, and returnResult later
        // hands that activity's result back to the form.
        ChooseCountryCodeActivity countries = Screen.openStarted(form, ChooseCountryCodeActivity.class);
        // The code list loads from the server, so the +852 row must appear before it can be
        // tapped.
        Screen.awaitRow(countries, "+852");
        Screen.tapRow(countries, "+852");
        Screen.returnResult(form, countries);
        assertEquals("+852", ((TextView) form.findViewById(R.id.tv_country_code)).getText().toString());
        String newPhone = StandIn.newPhone();
        JsonObject password = new JsonObject();
        password.addProperty("password", "any-pass");
        // The server's password for this user is set here, so the test knows the right one; the
        // form's first try uses a different password.
        server.store().update("users", "mobile", phone, password);
        type(form, R.id.et_password, "wrong-pass");
        // The account's password, which the server checks, shows as dots.
        assertTrue(LoginScreenJobsTest.hidesWhatIsTyped(form.findViewById(R.id.et_password)));
        // fetchCode types the new phone itself, so after this line phone, password and code are
        // all filled.
        type(form, R.id.et_auth_code, fetchCode(form, newPhone));

        // A wrong password is refused and the phone stays; the right one moves it.
        Screen.tap(form.findViewById(R.id.btnConfirm));
        // The refusal comes from the server's password check, after the code and phone passed the
        // form's own checks.
        StandIn.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        // No user holds the new phone, so the refusal changed nothing on the server.
        assertNull(server.store().first("users", "mobile", newPhone));
        type(form, R.id.et_password, "any-pass");
        Screen.tap(form.findViewById(R.id.btnConfirm));

        StandIn.await(() -> "更换手机号成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(form.isFinishing());
        // The user is looked up by uid because the mobile has changed; both the new mobile and the
        // chosen country code are stored, and the session's user info follows.
        long uid = UserSession.INSTANCE.getUserInfo().getUid();
        JsonObject stored = server.store().first("users", "uid", String.valueOf(uid));
        assertEquals(newPhone, stored.get("mobile").getAsString());
        assertEquals("+852", stored.get("countryCode").getAsString());
        assertEquals(newPhone, UserSession.INSTANCE.getUserInfo().getMobile());
    }

    /**
     * A phone that another account holds is refused with a toast; the form stays open and neither
     * account changes.
     */
    @Test
    public void aPhoneAnotherAccountHoldsIsRefused() throws Exception {
        String taken = StandIn.newPhone();
        // Another person signed up with that phone; then this user signs in again.
        StandIn.signIn(server, taken);
        StandIn.signIn(server, phone);
        ChangePhoneActivity form = openChangePhone();
        type(form, R.id.et_password, "any-pass");
        // The code is valid for the taken number, so only the server's ownership check can refuse
        // the change.
        type(form, R.id.et_auth_code, fetchCode(form, taken));

        Screen.tap(form.findViewById(R.id.btnConfirm));

        StandIn.await(() -> "该手机号已绑定其他账号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        assertEquals(phone, UserSession.INSTANCE.getUserInfo().getMobile());
        // Exactly one user still holds the taken phone, the one who signed up with it.
        assertEquals(1, server.store().where("users", "mobile", taken).size());
    }

    /**
     * The form checks the code's length on the tap itself: there is no await before the toast, and
     * the server never sees the code.
     */
    @Test
    public void aCodeThatIsNotFourDigitsIsRefusedBeforeTheServer() throws Exception {
        ChangePhoneActivity form = openChangePhone();
        String newPhone = StandIn.newPhone();
        String code = fetchCode(form, newPhone);
        type(form, R.id.et_password, "any-pass");
        // One digit longer than the code the server sent.
        type(form, R.id.et_auth_code, code + "1");

        Screen.tap(form.findViewById(R.id.btnConfirm));

        assertEquals("验证码必须为4位数字", ShadowToast.getTextOfLatestToast());
        // The code was not sent, so it still works.
        assertEquals(code, server.store().first("smsCodes", "mobile", newPhone).get("code").getAsString());
        assertEquals(phone, UserSession.INSTANCE.getUserInfo().getMobile());
    }

    /**
     * Five digits fail the form's own phone check, which shows a toast without finishing the form.
     */
    @Test
    public void aTooShortNewPhoneIsRefusedWithAPlainToast() throws Exception {
        ChangePhoneActivity form = openChangePhone();
        type(form, R.id.et_password, "any-pass");
        type(form, R.id.et_phone, "13912");
        // This code was never fetched; the phone check answers first.
        type(form, R.id.et_auth_code, "1234");

        Screen.tap(form.findViewById(R.id.btnConfirm));

        assertEquals("请输入正确的新手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    /**
     * A Weibo account already bound to another uid (10001) is offered for merging, and once the
     * user agrees, the binding moves to this user.
     */
    @Test
    public void aWeiboAccountAnotherUserHoldsIsMergedWhenTheUserAgrees() throws Exception {
        long uid = UserSession.INSTANCE.getUserInfo().getUid();
        JsonObject held = new JsonObject();
        held.addProperty("uid", "10001");
        held.addProperty("type", 2);
        held.addProperty("token", "uid:weibo-7");
        held.addProperty("authName", "微博用户");
        // The stored token names the same Weibo uid that the grant below returns, so the server
        // finds that account already bound to uid 10001.
        server.store().insert("oauthBindings", held);
        ThirdBindListActivity list = Screen.tapAndOpen(openAccountSecurity(), "第三方登录账户管理");
        RecyclerView rows = list.findViewById(R.id.list);
        // The list holds three rows once loaded; Weibo is the third, at position 2.
        StandIn.await(() -> rows.getAdapter().getItemCount() == 3);
        rows.scrollToPosition(2);
        // Scrolling and laying out first binds the row, since findViewHolderForAdapterPosition
        // returns null for a row that is not laid out.
        Screen.layOut(rows);
        View weibo = rows.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("微博", ((TextView) weibo.findViewById(R.id.platform)).getText().toString());
        Map<String, String> auth = new HashMap<>();
        auth.put("uid", "weibo-7");
        // nanoTime gives each run its own access token.
        auth.put("access_token", "token-" + System.nanoTime());
        Map<String, String> profile = new HashMap<>(auth);
        profile.put("screen_name", "山间听雨");
        profile.put("gender", "m");
        UMShareAPI.grantNextSignIn(SHARE_MEDIA.SINA, auth, profile);

        Screen.tap(weibo.findViewById(R.id.status));
        Intent signIn = shadowOf(list).getNextStartedActivity();
        // Robolectric does not run a started activity by itself, so the test builds AuthActivity
        // from the started intent and passes its result back to the list.
        AuthActivity authScreen = Robolectric.buildActivity(AuthActivity.class, signIn).setup().get();
        shadowOf(list).receiveResult(signIn, shadowOf(authScreen).getResultCode(), shadowOf(authScreen).getResultIntent());

        // The account is another user's: the list offers to merge, and the user agrees.
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog merge = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("该账号已注册，是否开始合并账号？", ((TextView) merge.findViewById(android.R.id.message)).getText().toString());
        // Before the user agrees, this uid has no bindings; the merge waits for the positive
        // button.
        assertTrue(server.store().where("oauthBindings", "uid", String.valueOf(uid)).isEmpty());
        Screen.tap(merge.getButton(DialogInterface.BUTTON_POSITIVE));

        // After the merge, one binding belongs to this uid and none is left for 10001.
        StandIn.await(() -> server.store().where("oauthBindings", "uid", String.valueOf(uid)).size() == 1);
        assertTrue(server.store().where("oauthBindings", "uid", "10001").isEmpty());
    }

    /**
     * Without a grant the SDK refuses, so the bind attempt ends in a toast, with no binding and no
     * further screen.
     */
    @Test
    public void theThirdPartyListShowsEachPlatformAndARefusedSignInBindsNothing() throws Exception {
        ThirdBindListActivity list = Screen.tapAndOpen(openAccountSecurity(), "第三方登录账户管理");
        RecyclerView rows = list.findViewById(R.id.list);
        StandIn.await(() -> rows.getAdapter().getItemCount() == 3);
        Screen.layOut(rows);
        // Position 0 is WeChat, shown as unbound, with a button that offers to bind.
        View weChat = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("微信", ((TextView) weChat.findViewById(R.id.platform)).getText().toString());
        assertEquals("未绑定", ((TextView) weChat.findViewById(R.id.auth_name)).getText().toString());
        TextView bind = weChat.findViewById(R.id.status);
        assertEquals("去绑定", bind.getText().toString());

        Screen.tap(bind);

        // The sign-in runs in AuthActivity, which hands its outcome back to the list.
        Intent auth = shadowOf(list).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), auth.getComponent().getClassName());
        // The SocialType extra names the platform to sign in with.
        assertEquals("WeChat", auth.getStringExtra("SocialType"));
        AuthActivity authScreen = Robolectric.buildActivity(AuthActivity.class, auth).setup().get();
        // With no grant, AuthActivity finishes during setup, so its result is already set when
        // read below.
        assertTrue(authScreen.isFinishing());
        shadowOf(list).receiveResult(auth, shadowOf(authScreen).getResultCode(), shadowOf(authScreen).getResultIntent());

        // The refused sign-in reaches the list as the toast text authFailed.
        assertEquals("authFailed", ShadowToast.getTextOfLatestToast());
        long uid = UserSession.INSTANCE.getUserInfo().getUid();
        assertTrue(server.store().where("oauthBindings", "uid", String.valueOf(uid)).isEmpty());
        // The AuthActivity intent was already taken from the queue, so null means the list started
        // nothing further.
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    /** Closing the account opens the web page that tells what cancelling means, which the server serves. */
    @Test
    public void closingTheAccountOpensTheCancellationPage() throws Exception {
        Activity security = openAccountSecurity();
        Screen.tapRow(security, "注销账号");
        Intent web = shadowOf(security).getNextStartedActivity();
        String url = null;
        // No extra key is assumed: any extra whose value contains cancellationRemind is taken, and
        // the last match wins.
        for (String key : web.getExtras().keySet()) {
            if (String.valueOf(web.getExtras().get(key)).contains("cancellationRemind")) {
                url = String.valueOf(web.getExtras().get(key));
            }
        }
        assertTrue(url, url != null && url.endsWith("/h5/cancellationRemind"));
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(url).openConnection()).getResponseCode());
    }
}
