package cc.zenbefen.dongjia.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.app.boot.BootActivity;
import cc.zenbefen.dongjia.lib.config.AppExitActivity;
import cc.zenbefen.dongjia.lib.config.ConfigCenterActivity;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.login.utils.LoginSession;
import cc.zenbefen.dongjia.login.view.fragment.EditUserInfoFragment;
import cc.zenbefen.dongjia.lib.imageeditor.photoview.PhotoView;
import cc.zenbefen.dongjia.lib.imageeditor.view.activity.ImageEditActivity;
import cc.zenbefen.dongjia.lib.imageeditor.view.fragment.ImageCropFragment;
import cc.zenbefen.dongjia.lib.mediacenter.view.MediaCenterActivity;
import cc.zenbefen.dongjia.login.view.fragment.ResetPasswordFragment;
import cc.zenbefen.dongjia.share.AuthActivity;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.DeviceGallery;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Jobs on the login screen (dj://app/account/login, where LoginServiceImpl sends a user who must
 * sign in): signing in with a texted code, after which a new user is offered the first-profile
 * form and may skip it; resetting a forgotten password from the password form;
 * signing in with WeChat, whose stand-in SDK refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenJobsTest {

    /**
     * Reassigned in setUp before every test; its store() is where the tests read texted codes and
     * user rows.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        // Runs before each test, so every test starts from the state StandIn.reset leaves, with
        // the server reference re-read.
        server = StandIn.pointAppAtServer();
        StandIn.reset();
    }

    private FragmentActivity openLogin() {
        // The cast assumes the login route opens a FragmentActivity; any other screen fails the
        // test with a ClassCastException.
        return (FragmentActivity) StandIn.route("dj://app/account/login", null).get();
    }

    /** The form LoginFragment shows under the given tag (PhoneCodeLoginFragment, PasswordLoginFragment, ...). */
    private static View form(FragmentActivity login, String tag) {
        // The forms are children of LoginFragment, so they are found through its child fragment
        // manager, not the activity's.
        Fragment host = login.getSupportFragmentManager().findFragmentByTag("LoginFragment");
        // Fails the test rather than returning null: a missing tag throws a NullPointerException,
        // and a form without a view makes requireView throw.
        return host.getChildFragmentManager().findFragmentByTag(tag).requireView();
    }

    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /** Whether the field shows dots for what is typed in it, not the letters, as a password field does. */
    public static boolean hidesWhatIsTyped(EditText field) {
        Screen.layOut(field);
        // Lays out first so getLayout() is not null. An empty field counts as not hiding, because
        // allMatch over no characters would be true. Example: "abc" in a password field lays out
        // as three U+2022 bullets and gives true; in a plain field it gives false.
        return field.length() > 0 && field.getLayout().getText().toString().chars().allMatch(c -> c == '\u2022');
    }

    private String fetchCode(View form, String phone) throws InterruptedException {
        // The phone must be typed before the fetch button is tapped, since the tap sends the code
        // for the phone in the field.
        type(form, R.id.etPhone, phone);
        Screen.tap(form.findViewById(R.id.btnFetchCode));
        // Sending is asynchronous, so the store is polled until an smsCodes row for this phone
        // exists; the next line reads that row's code as text.
        StandIn.await(() -> server.store().first("smsCodes", "mobile", phone) != null);
        return server.store().first("smsCodes", "mobile", phone).get("code").getAsString();
    }

    private JsonObject user(String phone) {
        // Null when no user row has this phone, which several tests use to assert that nobody was
        // signed up.
        return server.store().first("users", "mobile", phone);
    }

    /** A minute passes on the phone: the last code's countdown on 获取验证码 has run out. */
    static void aMinutePasses() {
        // Moves the saved send time back by 60,000 ms; for example, a send at time T is stored as
        // T − 60000. Call it before fetching a second code for the same phone.
        LoginSession.saveSmsSendTime(LoginSession.getSmsSendTime() - 60_000);
    }

    @Test
    public void aNewUserSignsInWithTheTextedCodeAndMaySkipTheFirstProfile() throws Exception {
        String phone = StandIn.newPhone();

        // A full four-digit code signs in by itself.
        FragmentActivity login = signInByCode(phone);

        // Sign-in finishes asynchronously. The profile form is looked up in the activity's own
        // fragment manager, not among LoginFragment's children.
        StandIn.await(() -> login.getSupportFragmentManager().findFragmentByTag("EditUserInfoFragment") != null);
        assertTrue(UserSession.INSTANCE.isLoggedIn());
        // The session's uid must be the one the server gave the new user row.
        assertEquals(user(phone).get("uid").getAsLong(), UserSession.INSTANCE.getUserInfo().getUid());
        // The form's country, kept at its default.
        assertEquals("+86", user(phone).get("countryCode").getAsString());
        // The cast is needed because findFragmentByTag returns a plain Fragment.
        EditUserInfoFragment fill = (EditUserInfoFragment) login.getSupportFragmentManager().findFragmentByTag("EditUserInfoFragment");

        Screen.tap(Screen.findText(fill.requireView(), "跳过"));

        // Skipping ends the login screen with RESULT_OK.
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // Polled because the server's resetInfo flag may turn false after the activity has already
        // finished.
        StandIn.await(() -> !user(phone).get("resetInfo").getAsBoolean());
    }

    /** Signs the phone in with its texted code from the code form. */
    private FragmentActivity signInByCode(String phone) throws InterruptedException {
        FragmentActivity login = openLogin();
        // The privacy box is ticked before the code is typed, because typing the full code is what
        // submits, and an unticked box refuses the sign-in.
        View form = form(login, "PhoneCodeLoginFragment");
        ((CheckBox) form.findViewById(R.id.checkPrivacy)).setChecked(true);
        type(form, R.id.etCode, fetchCode(form, phone));
        return login;
    }

    @Test
    public void aNewUsersFirstProfileIsKeptAndNotAskedForAgain() throws Exception {
        // The 400×300 photo is not square, so the crop step has something to cut.
        DeviceGallery.install();
        DeviceGallery.takePhoto("face", 400, 300);
        String phone = StandIn.newPhone();
        FragmentActivity login = signInByCode(phone);
        StandIn.await(() -> login.getSupportFragmentManager().findFragmentByTag("EditUserInfoFragment") != null);
        View fill = login.getSupportFragmentManager().findFragmentByTag("EditUserInfoFragment").requireView();

        // The avatar: a gallery photo cropped square.
        Screen.tap(fill.findViewById(R.id.ivAvatar));
        // Ticks one photo in the picker opened by the avatar tap, and the picker then starts the
        // image editor.
        MediaCenterActivity gallery = DeviceGallery.tickPhotos(login, 1);
        ImageEditActivity editor = Screen.openStarted(gallery, ImageEditActivity.class);
        Screen.tap(Screen.findText(editor.getWindow().getDecorView(), "裁剪"));
        // Waits for both the crop fragment and its view, since the view is read right after.
        StandIn.await(() -> Screen.findFragment(editor, ImageCropFragment.class) != null
                && Screen.findFragment(editor, ImageCropFragment.class).getView() != null);
        View crop = Screen.findFragment(editor, ImageCropFragment.class).getView();
        PhotoView photo = crop.findViewById(cc.zenbefen.dongjia.lib.imageeditor.R.id.photoView);
        // The crop button needs the photo loaded into the PhotoView, so the test waits for its
        // drawable first.
        StandIn.await(() -> photo.getDrawable() != null);
        Screen.tap(crop.findViewById(cc.zenbefen.dongjia.lib.imageeditor.R.id.btnCrop));
        // The crop fragment is removed once the crop is done, which marks the step as finished.
        StandIn.await(() -> Screen.findFragment(editor, ImageCropFragment.class) == null);
        Screen.tap(Screen.findText(editor.getWindow().getDecorView(), "完成"));
        // Results go back one screen at a time, in the order the screens were started: editor to
        // picker, then picker to login.
        Screen.returnResult(gallery, editor);
        Screen.returnResult(login, gallery);
        type(fill, R.id.etName, "竹编阿秀");
        Screen.tap(fill.findViewById(R.id.btnGenderFemale));
        // The picked photo reaches the form once the picker's result is read.
        StandIn.await(() -> fill.findViewById(R.id.btnComplete).isEnabled());

        Screen.tap(fill.findViewById(R.id.btnComplete));

        // Submitting the profile finishes the login screen asynchronously.
        StandIn.await(login::isFinishing);
        // The profile screen shows the name and gender the session keeps, and its avatar is the uploaded one.
        Activity profile = StandIn.route("dj://app/user/editinfo", null).get();
        List<String> shown = Screen.texts(profile);
        assertTrue(shown.toString(), shown.contains("竹编阿秀") && shown.contains("女"));
        // The avatar field must be non-empty after the upload, and the session must hold the same
        // value.
        assertFalse(user(phone).toString(), user(phone).get("avatar").getAsString().isEmpty());
        assertEquals(user(phone).get("avatar").getAsString(), UserSession.INSTANCE.getUserInfo().getAvatar());

        // The next sign-in by code, a minute on, does not ask for the first profile again.
        UserSession.INSTANCE.logout();
        // Needed because signInByCode fetches a second code for the same phone.
        aMinutePasses();
        FragmentActivity again = signInByCode(phone);
        StandIn.await(again::isFinishing);
        // A returning user gets only the toast; the next line checks that no first-profile form is
        // added.
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertNull(again.getSupportFragmentManager().findFragmentByTag("EditUserInfoFragment"));
    }

    @Test
    public void theNetworkNoticeShowsOnlyWhileThePhoneIsOffline() throws Exception {
        // The first pass, while online, is the baseline: the notice and its settings link must be
        // absent.
        List<String> online = Screen.texts(openLogin());
        assertFalse(online.toString(), online.contains("网络异常") || online.contains("设置"));

        android.net.ConnectivityManager connectivity = RuntimeEnvironment.getApplication()
                .getSystemService(android.net.ConnectivityManager.class);
        // Saves the current network so the finally block can restore it; otherwise later tests
        // would run offline.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network is what makes the screen treat the phone as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        try {
            List<String> offline = Screen.texts(openLogin());
            assertTrue(offline.toString(), offline.contains("网络异常") && offline.contains("设置"));
        } finally {
            shadowOf(connectivity).setActiveNetworkInfo(network);
        }
    }

    @Test
    public void aBannedUsersCodeSignsNobodyIn() throws Exception {
        // The user exists and is signed out before being banned in the store.
        String phone = existingUser();
        JsonObject ban = new JsonObject();
        ban.addProperty("banned", true);
        // Merges banned=true into the user row found by mobile.
        server.store().update("users", "mobile", phone, ban);

        signInByCode(phone);

        // The server's refusal arrives asynchronously, so the test polls until the latest toast is
        // the ban message.
        StandIn.await(() -> "您的账号已被封禁，若有疑问请联系平台客服".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserSession.INSTANCE.isLoggedIn());
    }

    @Test
    public void withoutAgreeingToTheTermsTheCodeSignsNobodyInAndOnceAgreedTheKeyboardsActionKeySignsIn() throws Exception {
        FragmentActivity login = openLogin();
        View form = form(login, "PhoneCodeLoginFragment");
        String phone = StandIn.newPhone();
        String code = fetchCode(form, phone);

        // The privacy box is still unticked here, so typing the full code submits and is refused
        // at once.
        type(form, R.id.etCode, code);

        // Checked without waiting: the refusal toast is shown synchronously, before any request.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_privacy_unagree),
                ShadowToast.getTextOfLatestToast());
        assertNull(user(phone));
        assertFalse(UserSession.INSTANCE.isLoggedIn());
        // The code was not used up.
        assertEquals(code, server.store().first("smsCodes", "mobile", phone).get("code").getAsString());

        ((CheckBox) form.findViewById(R.id.checkPrivacy)).setChecked(true);
        // The action key on the code field submits the same code a second time.
        Screen.pressActionKey(form.findViewById(R.id.etCode));
        StandIn.await(UserSession.INSTANCE::isLoggedIn);
        assertEquals(user(phone).get("uid").getAsLong(), UserSession.INSTANCE.getUserInfo().getUid());
    }

    @Test
    public void aWrongCodeIsShownUnderTheCodeField() throws Exception {
        FragmentActivity login = openLogin();
        View form = form(login, "PhoneCodeLoginFragment");
        ((CheckBox) form.findViewById(R.id.checkPrivacy)).setChecked(true);
        String phone = StandIn.newPhone();
        String code = fetchCode(form, phone);

        // Always types a code that differs from the real one. If the real code is "4821", it types
        // "0000"; if the real code is "0000", it types "1111".
        type(form, R.id.etCode, code.equals("0000") ? "1111" : "0000");

        TextView error = form.findViewById(R.id.tvCodeError);
        // The verification answer is asynchronous, so the test waits for the error line to show.
        StandIn.await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("验证码错误", error.getText().toString());
        assertNull(user(phone));
        // A wrong code leaves the screen open and creates no user row.
        assertFalse(login.isFinishing());
    }

    /** Signs up a user and leaves the app signed out, as on a phone where they signed out. */
    private String existingUser() throws Exception {
        String phone = StandIn.newPhone();
        // Creates the user through StandIn and then logs out, so the user row exists but the
        // session is empty.
        StandIn.signIn(server, phone);
        UserSession.INSTANCE.logout();
        return phone;
    }

    /** Login screen → "密码登录" → "忘记密码". */
    private View openReset(FragmentActivity login) {
        // tvRight on the host switches the host to the password form.
        Screen.tap(login.getSupportFragmentManager().findFragmentByTag("LoginFragment").requireView()
                .findViewById(R.id.tvRight));
        View passwordForm = form(login, "PasswordLoginFragment");
        Screen.tap(Screen.findText(passwordForm, "忘记密码"));
        // Lets the transaction that adds the reset form commit before the fragments are listed.
        ShadowLooper.idleMainLooper();
        // Searches the activity's own fragments, not LoginFragment's children, and fails with an
        // AssertionError if no reset form is found.
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof ResetPasswordFragment) {
                return f.requireView();
            }
        }
        throw new AssertionError("no reset form");
    }

    @Test
    public void aForgottenPasswordIsResetWithTheTextedCodeAndThenSignsIn() throws Exception {
        String phone = existingUser();
        FragmentActivity login = openLogin();
        View reset = openReset(login);
        // The code comes from the same fetch path, using the reset form's phone field and fetch
        // button.
        type(reset, R.id.etCode, fetchCode(reset, phone));
        type(reset, R.id.etNewPassword, "forgot2024");
        type(reset, R.id.etNewPasswordConfirm, "forgot2024");
        // Both new-password fields must mask their input.
        assertTrue(hidesWhatIsTyped(reset.findViewById(R.id.etNewPassword)));
        assertTrue(hidesWhatIsTyped(reset.findViewById(R.id.etNewPasswordConfirm)));

        // The keyboard's action key submits, as 确定 does.
        Screen.pressActionKey(reset.findViewById(R.id.etNewPasswordConfirm));

        // Polled until the success toast appears; the server's user row then holds the new
        // password.
        StandIn.await(() -> "密码修改成功，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("forgot2024", user(phone).get("password").getAsString());
        // Back on the password form, the new password signs in.
        ShadowLooper.idleMainLooper();
        View passwordForm = form(login, "PasswordLoginFragment");
        ((CheckBox) passwordForm.findViewById(R.id.checkPrivacy)).setChecked(true);
        type(passwordForm, R.id.etPhone, phone);
        // The old password, by 登录, is refused; the new one, by the keyboard's action key, signs in.
        type(passwordForm, R.id.etPassword, "forgot2023");
        Screen.tap(passwordForm.findViewById(R.id.btnLogin));
        StandIn.await(() -> passwordForm.findViewById(R.id.tvPasswordError).getVisibility() == View.VISIBLE);
        assertFalse(UserSession.INSTANCE.isLoggedIn());
        type(passwordForm, R.id.etPassword, "forgot2024");
        // The password field must mask its input, like the reset fields.
        assertTrue(hidesWhatIsTyped(passwordForm.findViewById(R.id.etPassword)));
        Screen.pressActionKey(passwordForm.findViewById(R.id.etPassword));
        StandIn.await(UserSession.INSTANCE::isLoggedIn);
        assertEquals(user(phone).get("uid").getAsLong(), UserSession.INSTANCE.getUserInfo().getUid());
    }

    /** Whether nothing of the view shows on its window: the window draws the same with it hidden. */
    private static boolean coveredUp(View view) {
        Screen.layOut(view);
        // Draws the whole window twice, once with the view visible and once hidden, into ARGB_8888
        // bitmaps the size of the root.
        View root = view.getRootView();
        Bitmap shown = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shown));
        // INVISIBLE keeps the view's space, so no other view moves and only its own pixels can
        // differ between the two drawings.
        view.setVisibility(View.INVISIBLE);
        Bitmap without = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(without));
        // The view is made visible again before the bitmaps are compared, so the check leaves the
        // screen as it was.
        view.setVisibility(View.VISIBLE);
        // Equal bitmaps mean no pixel of the view reaches the window, so the view counts as
        // covered.
        return shown.sameAs(without);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTooShortNewPasswordIsRefusedUnderItsField() throws Exception {
        String phone = existingUser();
        FragmentActivity login = openLogin();
        View reset = openReset(login);
        // The reset page shows alone: nothing of the sign-in form under it shows, and its words read.
        assertTrue(coveredUp(login.getSupportFragmentManager().findFragmentByTag("LoginFragment").requireView()));
        assertTrue(Screen.readable(reset.findViewById(R.id.etPhone)));
        type(reset, R.id.etCode, fetchCode(reset, phone));
        // "abc" has three characters, fewer than the six the error names, so submitting is
        // refused.
        type(reset, R.id.etNewPassword, "abc");
        type(reset, R.id.etNewPasswordConfirm, "abc");

        Screen.tap(reset.findViewById(R.id.btnSubmit));

        TextView error = reset.findViewById(R.id.tvNewPasswordError);
        StandIn.await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("密码至少6位", error.getText().toString());
        // The user was created without a password, so after the refused reset the row still has no
        // password field.
        assertFalse(user(phone).has("password"));
    }

    @Test
    public void theSignInFormsBarShowsItsBackButtonBesideItsTitleAndLeaves() {
        FragmentActivity login = openLogin();
        // The toolbar with the back button and title is inside OAuthLoginFragment's view.
        View bar = form(login, "OAuthLoginFragment");
        View back = bar.findViewById(R.id.btnToolbarBack);
        View title = bar.findViewById(R.id.tvToolbarTitle);

        // One row: the button its own width, the title on its right at the same height.
        assertTrue(Screen.inSight(back) && Screen.inSight(title));
        // The back button's right edge is at or left of the title's left edge, and their vertical
        // ranges overlap, so the two sit in one row.
        assertTrue(back.getRight() <= title.getLeft() && title.getTop() < back.getBottom() && back.getTop() < title.getBottom());
        Screen.tap(back);
        assertTrue(login.isFinishing());
    }

    @Test
    public void aWeChatSignInTheSdkRefusesSaysSoAndSignsNobodyIn() throws Exception {
        FragmentActivity login = openLogin();
        ((CheckBox) form(login, "PhoneCodeLoginFragment").findViewById(R.id.checkPrivacy)).setChecked(true);

        Screen.tap(form(login, "OAuthLoginFragment").findViewById(R.id.ivWechat));

        // The tap only starts AuthActivity. The test builds that activity by hand and feeds its
        // result back to the login screen.
        Intent auth = shadowOf(login).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), auth.getComponent().getClassName());
        AuthActivity authScreen = Robolectric.buildActivity(AuthActivity.class, auth).setup().get();
        shadowOf(login).receiveResult(auth, shadowOf(authScreen).getResultCode(), shadowOf(authScreen).getResultIntent());

        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.INSTANCE.isLoggedIn());
        // A refused authorization leaves the login screen open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void theConfigCentreSavesATokenLifetimeTypedWithATrailingSpace() throws Exception {
        AppContext.setDebug(true);
        try {
            FragmentActivity centre = Robolectric.buildActivity(ConfigCenterActivity.class).setup().get();
            View custom = centre.getSupportFragmentManager().findFragmentByTag("CustomFragment").requireView();
            ((EditText) custom.findViewById(R.id.edtTokenExpiredTime)).setText("600 ");

            Screen.tap(custom.findViewById(R.id.btnRebootAPP));
            // Advances the main looper by one second so the delayed save and restart run.
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

            assertEquals(600, cc.zenbefen.dongjia.lib.config.ConfigPrefs.getInstance(centre).getHttpTokenExpiredTime());
            // Saving starts AppExitActivity, which is the restart path.
            assertEquals(AppExitActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        } finally {
            AppContext.setDebug(false);
            StandIn.pointAppAtServer();
        }
    }

    @Test
    public void inDebugModeTheLoginLabelOpensTheConfigCentreWhereTheEnvironmentSwitches() throws Exception {
        // The developer switch the app keeps among its settings.
        AppContext.setDebug(true);
        try {
            FragmentActivity login = openLogin();
            Screen.tap(login.getSupportFragmentManager().findFragmentByTag("LoginFragment").requireView()
                    .findViewById(R.id.tvRight));
            // With debug on, tapping the label on the password form starts the config centre.
            Screen.tap(form(login, "PasswordLoginFragment").findViewById(R.id.tvLoginLabel));

            Intent config = shadowOf(login).getNextStartedActivity();
            FragmentActivity centre = Robolectric.buildActivity(ConfigCenterActivity.class, config).setup().get();
            // The stand-in is the stored custom environment: the editor shows its address.
            View custom = centre.getSupportFragmentManager().findFragmentByTag("CustomFragment").requireView();
            // The custom-environment editor shows the address the app was pointed at in setUp.
            assertEquals(server.baseUrl(), ((EditText) custom.findViewById(R.id.etApiServer)).getText().toString());

            Screen.tap(custom.findViewById(R.id.btnSwitchEnvironment));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
            // Lets the switch and the summary update run before the summary is read.
            ShadowLooper.idleMainLooper();

            View summary = centre.getSupportFragmentManager().findFragmentByTag("ConfigFragment").requireView();
            assertEquals("当前环境:test", ((TextView) summary.findViewById(R.id.tvEnvironment)).getText().toString());
            assertEquals("https://app-test.appvendor.example/", ((TextView) summary.findViewById(R.id.tvApiServer)).getText().toString());

            // 重启APP: a new process starts from the launcher in the chosen environment.
            Screen.tap(summary.findViewById(R.id.btnRebootAPP));
            // Builds the exit screen from the intent the reboot button started, then reads the
            // alarm it scheduled.
            Activity exit = Robolectric.buildActivity(AppExitActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
            PendingIntent relaunch = shadowOf(exit.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation;
            // The alarm's PendingIntent must open BootActivity, so the app starts again from its
            // launcher screen.
            assertEquals(BootActivity.class.getName(), shadowOf(relaunch).getSavedIntent().getComponent().getClassName());
        } finally {
            // Restores debug mode and the server address even if an assertion fails, because the
            // environment switch changed where the app points.
            AppContext.setDebug(false);
            StandIn.pointAppAtServer();
        }
    }
}
