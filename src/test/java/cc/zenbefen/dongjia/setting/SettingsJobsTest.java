/*
 * Drives the signed-in user's account jobs through the app's routes and screens, and checks each
 * outcome both on screen (toasts, dialogs, fields) and in the server's store. Before each test the
 * app is pointed at the server, the state is reset, account channels are registered and a fresh
 * phone is signed in. user() reads that phone's record back from the store. openChangePassword
 * returns the change-password form only after the form shows the signed-in phone. For the
 * nickname, startNicknameEditor builds the editor from the intent the profile screen started, and
 * openNicknameEditor additionally waits until saving is offered.
 */
package cc.zenbefen.dongjia.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.account.AccountInitializer;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.login.LoginScreenJobsTest;
import cc.zenbefen.dongjia.login.viewmodel.LoginViewModel;
import cc.zenbefen.dongjia.setting.view.activity.EditNicknameActivity;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Jobs: the signed-in user logs out from Settings (dj://app/user/setting, as the user centre
 * opens it); clears the cache there through its confirm dialog; changes the password
 * (dj://app/login/modify/password, from account security), after which the app signs the session out (the forced re-login) and the new password signs in; edits
 * the nickname from the profile screen (dj://app/user/editinfo, from Settings).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Replaced in setUp for each test.
     */
    private StandInServer server;
    /**
     * Key by which user() and the SMS code lookup find this test's records.
     */
    private String phone;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        // The start registers the account channels (re-login, login) that logout and password
        // change post to.
        AccountInitializer.init(RuntimeEnvironment.getApplication());
        // Kept in a field so later lookups by mobile reach the record of this sign-in.
        phone = StandIn.newPhone();
        StandIn.signIn(server, phone);
    }

    /**
     * First users record whose mobile is this test's phone.
     */
    private JsonObject user() {
        return server.store().first("users", "mobile", phone);
    }

    @Test
    public void loggingOutFromSettingsEndsTheSessionHereAndOnTheServer() throws Exception {
        // Read before logging out so it can be compared with the server's token afterwards.
        String token = UserSession.INSTANCE.getUserInfo().getToken();
        Activity settings = StandIn.route("dj://app/user/setting", null).get();

        // The last row of a signed-in user's settings is the logout button.
        Screen.tapRow(settings, "退出登录");

        StandIn.await(() -> "退出成功！".equals(ShadowToast.getTextOfLatestToast()));
        StandIn.await(() -> !UserSession.INSTANCE.isLoggedIn());
        // The server's token of that session no longer signs anyone in.
        assertNotEquals(token, user().get("token").getAsString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void clearingTheCacheAsksWithButtonsThatReadAndConfirmingEmptiesIt() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.jpg");
        // A 2048-byte file gives the clear something to delete; the final exists check proves it
        // is gone.
        Files.write(cached.toPath(), new byte[2048]);
        Activity settings = StandIn.route("dj://app/user/setting", null).get();

        Screen.tapRow(settings, "清除缓存");

        // Cast to the androidx AlertDialog; any other latest dialog type would fail here with a
        // ClassCastException.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        Button cancel = ask.getButton(DialogInterface.BUTTON_NEGATIVE);
        Button confirm = ask.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("取消", cancel.getText().toString());
        assertTrue(Screen.inSight(cancel) && Screen.readable(cancel));
        assertTrue(Screen.inSight(confirm) && Screen.readable(confirm));
        Screen.tap(confirm);

        StandIn.await(() -> "清除缓存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cached.exists());
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * Looks up the form fragment by its tag; requireView throws if that fragment has no view yet.
     */
    private View openChangePassword() throws InterruptedException {
        FragmentActivity activity = (FragmentActivity) StandIn.route("dj://app/login/modify/password", null).get();
        View form = activity.getSupportFragmentManager().findFragmentByTag("ResetPasswordFragment").requireView();
        // The phone is the signed-in user's.
        EditText phoneBox = form.findViewById(R.id.etPhone);
        // Spaces are stripped before comparing, so a box showing "123 4567 8901" matches
        // "12345678901".
        StandIn.await(() -> phoneBox.getText().toString().replace(" ", "").equals(phone));
        return form;
    }

    @Test
    public void aChangedPasswordSignsInAndTheAppAsksToSignInAgain() throws Exception {
        View form = openChangePassword();
        Screen.tap(form.findViewById(R.id.btnFetchCode));
        // The code is read from the store only after the fetch has created it, then typed into the
        // form.
        StandIn.await(() -> server.store().first("smsCodes", "mobile", phone) != null);
        type(form, R.id.etCode, server.store().first("smsCodes", "mobile", phone).get("code").getAsString());
        type(form, R.id.etNewPassword, "newpass88");
        type(form, R.id.etNewPasswordConfirm, "newpass88");
        // Both new-password boxes must mask their input.
        assertTrue(LoginScreenJobsTest.hidesWhatIsTyped(form.findViewById(R.id.etNewPassword)));
        assertTrue(LoginScreenJobsTest.hidesWhatIsTyped(form.findViewById(R.id.etNewPasswordConfirm)));

        Screen.tap(form.findViewById(R.id.btnSubmit));

        StandIn.await(() -> "密码修改成功，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // The store keeps the password as a plain string, so it is compared directly.
        assertEquals("newpass88", user().get("password").getAsString());
        // The forced re-login signs the old session out.
        StandIn.await(() -> !UserSession.INSTANCE.isLoggedIn());

        AtomicReference<LoginViewModel.LoginResult> login = new AtomicReference<>();
        // The result comes back through the callback into login, and the wait below holds until it
        // is set.
        new LoginViewModel(new CompositeDisposable(), login::set).loginWithSms(1, phone, null, "newpass88");
        StandIn.await(() -> login.get() != null);
        assertTrue(login.get().getResponse().success);
    }

    @Test
    public void aConfirmationThatDiffersIsRefusedBeforeTheServer() throws Exception {
        View form = openChangePassword();
        // This code was never fetched; the mismatch must stop the submit before the code matters.
        type(form, R.id.etCode, "123456");
        type(form, R.id.etNewPassword, "newpass88");
        type(form, R.id.etNewPasswordConfirm, "newpass99");

        Screen.tap(form.findViewById(R.id.btnSubmit));

        TextView error = form.findViewById(R.id.tvNewPasswordConfirmError);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("密码不一致，请确认", error.getText().toString());
        // Passes when the store has no password at all, or one other than the new one.
        assertFalse(user().has("password") && "newpass88".equals(user().get("password").getAsString()));
        // The session survives a refused submit.
        assertTrue(UserSession.INSTANCE.isLoggedIn());
    }

    /** The profile's nickname editor, opened from its row on the profile screen. */
    private Activity startNicknameEditor() {
        Activity profile = StandIn.route("dj://app/user/editinfo", null).get();
        Screen.tapRow(profile, "昵称");
        // The profile's start is only recorded, not run; the recorded intent is checked and then
        // used to build the editor, so the editor gets the same extras.
        Intent editor = shadowOf(profile).getNextStartedActivity();
        assertEquals(EditNicknameActivity.class.getName(), editor.getComponent().getClassName());
        return Robolectric.buildActivity(EditNicknameActivity.class, editor).setup().get();
    }

    private Activity openNicknameEditor() throws InterruptedException {
        Activity activity = startNicknameEditor();
        // The name can be changed once the server says so.
        StandIn.await(() -> Screen.findText(activity.getWindow().getDecorView(), "保存") != null);
        return activity;
    }

    @Test
    public void aNewNicknameIsStoredAndTheNextWaitsThirtyDays() throws Exception {
        Activity editor = openNicknameEditor();
        ((EditText) editor.findViewById(R.id.et_username)).setText("木头人小张");

        Screen.tap(Screen.findText(editor.getWindow().getDecorView(), "保存"));

        StandIn.await(() -> "修改成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("木头人小张", user().get("username").getAsString());
        assertTrue(editor.isFinishing());
        // Opened again, the editor says when and offers no save.
        Activity again = startNicknameEditor();
        // startNicknameEditor is used rather than openNicknameEditor, because the latter would
        // wait for a save button this page no longer shows.
        TextView tip = again.findViewById(R.id.tv_tips_modify);
        StandIn.await(() -> "昵称修改时间需间隔至少30天".equals(tip.getText().toString()));
        assertEquals(null, Screen.findText(again.getWindow().getDecorView(), "保存"));
    }

    @Test
    public void aOneCharacterNicknameIsRefusedBeforeTheServer() throws Exception {
        // Captured before editing, to prove afterwards that the stored name did not change.
        String before = user().get("username").getAsString();
        Activity editor = openNicknameEditor();
        ((EditText) editor.findViewById(R.id.et_username)).setText("张");

        Screen.tap(Screen.findText(editor.getWindow().getDecorView(), "保存"));

        // Read right after the tap, with no wait.
        assertEquals("昵称须由2-16位汉字、字符或数字组成", ShadowToast.getTextOfLatestToast());
        assertEquals(before, user().get("username").getAsString());
        // The editor stays open after the refusal.
        assertFalse(editor.isFinishing());
    }
}
