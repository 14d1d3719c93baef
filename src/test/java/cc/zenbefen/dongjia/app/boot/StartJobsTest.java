/*
 * Robolectric tests of a cold start through BootActivity. They cover consent, declining into the
 * guest feed or the exit, app links, push payloads and tray notifications, clipboard tokens,
 * splash ads, update offers, server skins and analytics. Before each test, coldProcess clears the
 * start-once statics by reflection, points settings at the test server and resets the session.
 * Every test then starts BootActivity through launch, which queues a destroy for cleanUp, and
 * reads each next screen with awaitStarted. Tests that skip the consent dialog first write the
 * stored flag with agreedOnAnEarlierRun, and any data the start should fetch is inserted into the
 * server's store before launching.
 */
package cc.zenbefen.dongjia.app.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import cn.jpush.android.api.CustomMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.app.boot.lib.LibUgly;
import cc.zenbefen.dongjia.app.boot.lib.PushInitializer;
import cc.zenbefen.dongjia.goods.view.activity.GoodsRecommendExperienceActivity;
import cc.zenbefen.dongjia.homepage.view.fragment.HomepageFragmentNew;
import cc.zenbefen.dongjia.lib.config.AppConfig;
import cc.zenbefen.dongjia.lib.config.AppExitActivity;
import cc.zenbefen.dongjia.lib.config.ConfigPrefs;
import cc.zenbefen.dongjia.lib.config.ServerUrls;
import cc.zenbefen.dongjia.login.view.activity.LoginActivity;
import cc.zenbefen.dongjia.push.receiver.DongJiaJPushMessageService;
import cc.zenbefen.dongjia.skin.manager.SkinManager;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.ui.activity.MainActivity;
import cc.zenbefen.dongjia.web.view.WebExActivity;
import cc.zenbefen.dongjia.testing.Screen;

/**
 * Jobs: the app's own start from its launcher. The manifest's application (DongjiaTinkerApplication
 * → DongjiaApplicationLike → LibUgly.init by name) has already run when a test begins; on a first
 * run it starts no module, because LibUgly waits for privacy consent. The tests store the stand-in
 * server as the app's custom environment in ConfigPrefs (what LibUgly reads once consent is given)
 * and then start BootActivity with the launcher intent the manifest declares. A test that starts
 * as "consent given on an earlier run" writes the consent flag where the app keeps it; BootActivity
 * itself calls LibUgly.init again, which then starts the modules.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    private StandInServer server;
    private Application app;

    /**
     * Robolectric keeps class statics between tests, while a cold start is a new process: the
     * start-once guards (LibUgly's instance, BootActivity's first-launch flag, the splash
     * manager, the config store) and the in-memory session are put back to how a new process
     * finds them.
     */
    @Before
    public void coldProcess() throws Exception {
        // Each name must match the declared field exactly: getDeclaredField throws
        // NoSuchFieldException for a renamed field, and that would fail every test here.
        setStatic(LibUgly.class, "ugly", null);
        setStatic(PushInitializer.class, "instance", null);
        // Field.set unboxes true into the flag, so BootActivity again behaves as on the first
        // launch in a process.
        setStatic(BootActivity.class, "firstLaunch", true);
        setStatic(SplashManager.class, "instance", null);
        setStatic(ConfigPrefs.class, "instance", null);
        app = RuntimeEnvironment.getApplication();
        server = StandIn.pointSettingsAtServer();
        // Nobody is signed in: the session is loaded from the new process's (empty) store.
        StandIn.reset();
    }

    /**
     * Filled during a test and run after it, in the order added. JUnit makes a new instance for
     * each test method, so each test starts with an empty list.
     */
    private final java.util.List<Runnable> cleanups = new java.util.ArrayList<>();

    @After
    public void cleanUp() {
        cleanups.forEach(Runnable::run);
    }

    @Test
    public void firstStartAsksConsentThenStartsTheModulesAndLandsOnTheMainTabs() throws Exception {
        // The launcher intent with no consent stored, so BootActivity shows the consent dialog.
        ActivityController<BootActivity> boot = launch(launcherIntent());
        DialogFragment consent = shownDialog(boot.get(), "protocolDialog");
        // Nothing is started before the user answers.
        assertEquals(0, ConfigPrefs.getInstance(app).getChannelStartCount());
        assertNull(shadowOf(app).peekNextStartedActivity());

        // Agreeing stores the consent and leads on to the main screen, which the checks below
        // observe.
        Screen.tap(consent.requireView().findViewById(R.id.tvAgree));

        Intent main = awaitStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // BootActivity finishes once it has handed over to the main screen.
        assertTrue(boot.get().isFinishing());
        // LibUgly ran once, with the settings it read (the stand-in server).
        assertTrue(AppConfig.isPrivacyProtocolAgreed(app));
        assertEquals(1, ConfigPrefs.getInstance(app).getChannelStartCount());
        // The API base URL the app now uses is the test server's, taken from the settings
        // coldProcess wrote.
        assertEquals(server.baseUrl(), ServerUrls.apiServerUrl);
        // The version check handed out a device id, which the app keeps as its access token.
        assertNotNull(server.store().first("devices", "deviceUuid", AppConfig.getAccessToken()));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Held as the manifest asks, the main screen stands in portrait, as the pages' code expects;
        // so does every full-screen page, while a translucent or floating one follows the one beneath.
        Screen.holdAsTheManifestAsks(activity);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // Walks every activity the manifest declares. A full-screen page must declare portrait,
        // and a page whose theme is floating or translucent must leave its orientation
        // unspecified.
        for (ActivityInfo page : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            Resources.Theme theme = app.getResources().newTheme();
            theme.applyStyle(page.getThemeResource(), true);
            // The attributes are read from each page's own theme in array order: index 0 is
            // windowIsFloating and index 1 is windowIsTranslucent.
            TypedArray window = theme.obtainStyledAttributes(new int[]{android.R.attr.windowIsFloating, android.R.attr.windowIsTranslucent});
            boolean overAnother = window.getBoolean(0, false) || window.getBoolean(1, false);
            // The TypedArray is recycled on each pass before the next theme's attributes are
            // obtained.
            window.recycle();
            // page.name is the failure message, so a failing assert names the activity that broke
            // the rule.
            assertEquals(page.name, overAnother ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.screenOrientation);
        }
        BottomNavigationView tabs = activity.findViewById(R.id.bottomNavigation);
        assertEquals(5, tabs.getMenu().size());
        // No hot-fix test buttons below the tabs.
        for (int debug : new int[]{R.id.loadPatch, R.id.loadLibrary, R.id.cleanPatch, R.id.killSelf, R.id.showInfo}) {
            assertNull(activity.findViewById(debug));
        }
        // Home is the selected tab on arrival.
        assertEquals(R.id.action_page_home, tabs.getSelectedItemId());
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(home instanceof HomepageFragmentNew);
        // The home tab's channel strip comes from the server.
        TabLayout channels = home.requireView().findViewById(R.id.tabLayout);
        int serverTabs = server.store().list("hometabs").size();
        // The channel strip fills after the server answers, so the test waits until its tab count
        // equals the number of stored hometabs.
        StandIn.await(() -> channels.getTabCount() == serverTabs);
        // Tab 1 must carry the name of the store's second hometab, in the same order.
        assertEquals(server.store().list("hometabs").get(1).get("name").getAsString(),
                String.valueOf(channels.getTabAt(1).getText()));
        // Its first floor is the grid of the server's goods.
        RecyclerView floors = home.requireView().findViewById(R.id.cubeRecyclerView);
        StandIn.await(() -> floors.getAdapter().getItemCount() > 0);
        Screen.layOut(floors);
        // Row 0 of the floors list holds the goods grid.
        RecyclerView grid = Screen.scrollTo(floors, 0).itemView.findViewById(R.id.grid);
        // Other tests add works to the shared store, some of them off sale: count only that it fills.
        assertTrue(grid.getAdapter().getItemCount() > 0);

        // Messages (like mine) needs a signed-in user: the login screen opens, home stays.
        tabs.setSelectedItemId(R.id.action_page_message);
        // Selecting the messages tab while signed out starts LoginActivity, and the bottom bar
        // keeps home selected.
        Intent login = awaitStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(R.id.action_page_home, tabs.getSelectedItemId());
    }

    @Test
    public void decliningOffersTheGuestFeedAndStartsNoModule() throws Exception {
        ActivityController<BootActivity> boot = launch(launcherIntent());
        // Disagreeing with the consent dialog brings up a second dialog, tagged showExitDialog,
        // with a stay button and an exit button.
        Screen.tap(shownDialog(boot.get(), "protocolDialog").requireView().findViewById(R.id.tvDisagree));

        DialogFragment exit = shownDialog(boot.get(), "showExitDialog");
        TextView stay = exit.requireView().findViewById(R.id.btnRight);
        // btnRight is the stay button, and its label is checked literally.
        assertEquals("仍然体验", stay.getText().toString());
        Screen.tap(stay);

        Intent guest = awaitStarted();
        assertEquals(GoodsRecommendExperienceActivity.class.getName(), guest.getComponent().getClassName());
        // Both the stored flag and the in-memory AppConfig.privacyAgreed stay false, and a channel
        // start count of 0 shows that no module ran.
        assertFalse(AppConfig.isPrivacyProtocolAgreed(app));
        assertFalse(AppConfig.privacyAgreed);
        assertEquals(0, ConfigPrefs.getInstance(app).getChannelStartCount());
    }

    @Test
    public void theGuestFeedsEntryIconAsksForConsentAndAgreedLandsOnTheMainTabs() throws Exception {
        ActivityController<BootActivity> boot = launch(launcherIntent());
        Screen.tap(shownDialog(boot.get(), "protocolDialog").requireView().findViewById(R.id.tvDisagree));
        Screen.tap(shownDialog(boot.get(), "showExitDialog").requireView().findViewById(R.id.btnRight));
        GoodsRecommendExperienceActivity guest = Robolectric.buildActivity(
                GoodsRecommendExperienceActivity.class, awaitStarted()).setup().get();

        // The guest feed's settings icon shows the consent dialog again, and no screen starts
        // until the user answers it.
        Screen.tap(guest.findViewById(R.id.iv_setting));
        DialogFragment consent = shownDialog(guest, "protocolDialog");
        assertNull(shadowOf(app).peekNextStartedActivity());
        Screen.tap(consent.requireView().findViewById(R.id.tvAgree));

        Intent main = awaitStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(AppConfig.isPrivacyProtocolAgreed(app));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        BottomNavigationView tabs = activity.findViewById(R.id.bottomNavigation);
        assertEquals(5, tabs.getMenu().size());
        assertEquals(R.id.action_page_home, tabs.getSelectedItemId());
    }

    @Test
    public void decliningAndTappingExitEndsTheAppWithoutOpeningItAgain() throws Exception {
        ActivityController<BootActivity> boot = launch(launcherIntent());
        Screen.tap(shownDialog(boot.get(), "protocolDialog").requireView().findViewById(R.id.tvDisagree));
        TextView exit = shownDialog(boot.get(), "showExitDialog").requireView().findViewById(R.id.btnLeft);
        assertEquals("退出", exit.getText().toString());

        Screen.tap(exit);

        Intent exitScreen = awaitStarted();
        assertEquals(AppExitActivity.class.getName(), exitScreen.getComponent().getClassName());
        AppExitActivity exitActivity = Robolectric.buildActivity(AppExitActivity.class, exitScreen).setup().get();
        // AppExitActivity kills the process as soon as it is set up. ShadowProcess records the
        // kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // Nothing is set to open the launcher again.
        assertNull(shadowOf(exitActivity.getSystemService(AlarmManager.class)).getNextScheduledAlarm());
        // Exiting does not store consent.
        assertFalse(AppConfig.isPrivacyProtocolAgreed(app));
    }

    @Test
    public void anAppLinkOpensTheTargetTheServerNamesForIt() throws Exception {
        agreedOnAnEarlierRun();
        // A unique code per run keeps this link apart from rows that other tests leave in the
        // shared store.
        String code = "st" + System.nanoTime();
        JsonObject link = new JsonObject();
        link.addProperty("encryptUrl", code);
        // The server names the target by djtype and djaddr. With djtype 7, the assertions below
        // expect djaddr to open in WebExActivity; the push, clipboard and splash tests use the
        // same pair.
        link.addProperty("djtype", 7);
        link.addProperty("djaddr", "https://m.shop.example/163164");
        server.store().insert("shortlinks", link);

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.bazaar-app.example/dl/" + code));
        // setPackage limits resolution to this app, so the check below sees only the manifest's
        // own filter.
        view.setPackage(app.getPackageName());
        // The manifest sends the link to BootActivity.
        assertEquals(BootActivity.class.getName(),
                app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        // resolveActivity only checks the filter; the launch still names BootActivity explicitly,
        // because buildActivity needs a concrete class.
        ActivityController<BootActivity> boot = launch(view.setClassName(app, BootActivity.class.getName()));

        Intent target = awaitStarted();
        assertEquals(WebExActivity.class.getName(), target.getComponent().getClassName());
        // The link's target opens with its djaddr as the URL extra.
        assertEquals("https://m.shop.example/163164", target.getStringExtra("URL"));
        // Modules ran before the target opened.
        assertEquals(1, ConfigPrefs.getInstance(app).getChannelStartCount());
    }

    @Test
    public void aPushPayloadOpensItsTarget() throws Exception {
        agreedOnAnEarlierRun();
        JsonObject extras = new JsonObject();
        extras.addProperty("djtype", 7);
        extras.addProperty("djaddr", "https://m.shop.example/push");
        JsonObject message = new JsonObject();
        // n_extras holds the target as a JSON string nested inside the message JSON, so the extras
        // are serialized twice.
        message.addProperty("n_extras", extras.toString());
        // The payload travels on the launcher intent under the JMessageExtra key.
        Intent push = launcherIntent().putExtra("JMessageExtra", message.toString());

        launch(push);

        Intent target = awaitStarted();
        assertEquals(WebExActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("https://m.shop.example/push", target.getStringExtra("URL"));
    }

    @Test
    public void aPushedMessageShowsInTheTrayAndItsTapOpensItsTarget() throws Exception {
        agreedOnAnEarlierRun();
        launch(launcherIntent());
        // Waiting for MainActivity makes sure the start has finished, including the channel
        // registration checked below, before the message arrives.
        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());

        // JPush hands a pass-through message to the app's message service (the manifest's).
        JsonObject payload = new JsonObject();
        // A pass-through message names its target with pushtype and pushaddr, not the djtype and
        // djaddr of a push payload, and carries its own title and text.
        payload.addProperty("_tp", "n");
        payload.addProperty("pushtype", 7);
        payload.addProperty("pushaddr", "https://m.shop.example/tray");
        payload.addProperty("title", "上新提醒");
        payload.addProperty("text", "关注的匠人上新了");
        CustomMessage message = new CustomMessage();
        message.messageId = "msg" + System.nanoTime();
        message.extra = payload.toString();
        // The service is built and created by Robolectric and then called directly, the way JPush
        // would call it.
        Robolectric.buildService(DongJiaJPushMessageService.class).create().get().onMessage(app, message);

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Exactly one notification is posted for the message, with the payload's title and text.
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("上新提醒", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("关注的匠人上新了", notification.extras.getString(Notification.EXTRA_TEXT));
        // Its channel is one the start registered.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));

        // The notification's content PendingIntent is unwrapped to the intent it carries. That
        // intent is then launched into BootActivity, which must route it to the payload's target.
        launch(shadowOf(notification.contentIntent).getSavedIntent());
        Intent target = awaitStarted();
        assertEquals(WebExActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("https://m.shop.example/tray", target.getStringExtra("URL"));
    }

    @Test
    public void thePushTokenJPushHandsOverIsKeptForTheDevice() throws Exception {
        agreedOnAnEarlierRun();
        launch(launcherIntent());
        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());

        // JPush registers the device with the app's message service (the manifest's).
        String registration = "1a2b" + System.nanoTime();
        // onRegister hands over a registration id. The await below expects the server to store it
        // under the prefix the query adds.
        Robolectric.buildService(DongJiaJPushMessageService.class).create().get().onRegister(app, registration);

        StandIn.await(() -> server.store().first("deviceTokens", "deviceToken", "jiguang" + registration) != null);
        JsonObject kept = server.store().first("deviceTokens", "deviceToken", "jiguang" + registration);
        // The stored token is tied to AppConfig.legacyInfo as its device id.
        assertEquals(AppConfig.legacyInfo, kept.get("deviceId").getAsString());
    }

    @Test
    public void aTabTappedOnTheMainScreenReachesTheServersAnalytics() throws Exception {
        agreedOnAnEarlierRun();
        launch(launcherIntent());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, awaitStarted()).setup().get();

        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.action_page_auction);

        // The event batches are searched for one whose JSON mentions index_auction, because other
        // batches may already be in the store.
        java.util.function.Supplier<JsonObject> tap = () -> server.store().list("eventBatches").stream()
                .filter(batch -> batch.toString().contains("\"index_auction\"")).findFirst().orElse(null);
        StandIn.await(() -> tap.get() != null);
        // The batch carries the app's channel and a click event whose additional position names
        // the tapped tab.
        assertEquals(AppConfig.channel, tap.get().get("channel").getAsString());
        JsonObject event = tap.get().getAsJsonArray("events").get(0).getAsJsonObject();
        assertEquals("click", event.get("eid").getAsString());
        assertEquals("index_auction", event.getAsJsonObject("additional").get("position").getAsString());
    }

    @Test
    public void theSkinTheServerRunsColoursTheMainTabsAndKeepsTheToolbarIcons() throws Exception {
        // The skin is built in the shape the server's store keeps it. bottomBar.textColor colours
        // the tab labels and homePage.cubeBackground colours the home header, with active set to
        // true on the skin row.
        JsonObject textColor = new JsonObject();
        textColor.addProperty("normalColor", "#8A8A8A");
        textColor.addProperty("selectedColor", "#B22222");
        JsonObject bottomBar = new JsonObject();
        bottomBar.add("textColor", textColor);
        // Colours only: the home page's skin names no toolbar icons.
        JsonObject cubeBackground = new JsonObject();
        cubeBackground.addProperty("color", "#F5DEB3");
        JsonObject homePage = new JsonObject();
        homePage.add("cubeBackground", cubeBackground);
        JsonObject appSkin = new JsonObject();
        appSkin.add("bottomBar", bottomBar);
        appSkin.add("homePage", homePage);
        JsonObject skin = new JsonObject();
        skin.addProperty("active", true);
        skin.add("appSkin", appSkin);
        server.store().insert("skins", skin);
        // The skin manager lives for the process: the next test's new process has no skin yet.
        cleanups.add(() -> SkinManager.getInstance().getBottomTextLiveData().setValue(null));
        // The cast to MutableLiveData is needed because setValue is protected on LiveData itself.
        cleanups.add(() -> ((MutableLiveData<Drawable>) SkinManager.getInstance().getHomeCubeBackgroundLiveData()).setValue(null));
        agreedOnAnEarlierRun();

        launch(launcherIntent());
        Intent main = awaitStarted();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        BottomNavigationView tabs = activity.findViewById(R.id.bottomNavigation);

        // The selected colour is read through state_checked from the bar's ColorStateList, and is
        // awaited because the skin arrives from the server after launch.
        StandIn.await(() -> tabs.getItemTextColor().getColorForState(
                new int[]{android.R.attr.state_checked}, 0) == Color.parseColor("#B22222"));
        // The ColorStateList's default colour is the skin's normal tab colour.
        assertEquals(Color.parseColor("#8A8A8A"), tabs.getItemTextColor().getDefaultColor());

        // The home toolbar's category and cart icons keep their pictures once the skin's home page is applied.
        View home = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).requireView();
        ImageView cube = home.findViewById(R.id.iv_cube_bg);
        // The home header image becomes a ColorDrawable in the skin's cube colour.
        StandIn.await(() -> cube.getDrawable() instanceof ColorDrawable
                && ((ColorDrawable) cube.getDrawable()).getColor() == Color.parseColor("#F5DEB3"));
        // The toolbar's category and cart icons still have drawables, since this skin's home page
        // names no icons.
        assertNotNull(((ImageView) home.findViewById(R.id.iv_toolbar_category)).getDrawable());
        assertNotNull(((ImageView) home.findViewById(R.id.iv_toolbar_cart)).getDrawable());
    }

    @Test
    public void aClipboardTokenOpensItsTargetOnceAndIsCleared() throws Exception {
        agreedOnAnEarlierRun();
        JsonObject ad = new JsonObject();
        ad.addProperty("djtype", 7);
        ad.addProperty("djaddr", "https://m.shop.example/clip");
        // The token is the target JSON, URI-encoded, then Base64-encoded with no line breaks.
        String token = Base64.encodeToString(Uri.encode(ad.toString()).getBytes("UTF-8"), Base64.NO_WRAP);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The token sits between angle brackets inside the surrounding share text, and the app has
        // to pick it out from there.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "好物分享 <" + token + "> 打开集市查看"));

        launch(launcherIntent());

        Intent target = awaitStarted();
        assertEquals(WebExActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("https://m.shop.example/clip", target.getStringExtra("URL"));
        // After use, the clipboard holds an empty string, which is how a later start is kept from
        // opening the target again.
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aCachedSplashAdCountsDownAndTappingItOpensItsTarget() throws Exception {
        agreedOnAnEarlierRun();
        // The splash image is kept in the app's external files area.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        JsonObject splash = new JsonObject();
        splash.addProperty("pic", "img/sample.png");
        splash.addProperty("addr", "https://m.shop.example/splash");
        splash.addProperty("type", 7);
        splash.addProperty("expiryStart", 1600000000000L);
        splash.addProperty("expiryEnd", 4102444800000L);
        // A countdown of 3 is the upper bound the check below allows for the seconds shown.
        splash.addProperty("countdown", "3");
        splash.addProperty("animation", 0);
        splash.addProperty("duration", 3);
        splash.addProperty("bid", "2");
        server.store().insert("splashes", splash);
        // The splash row is removed after the test, so starts in later tests find no ad.
        cleanups.add(() -> server.store().remove("splashes", "addr", "https://m.shop.example/splash"));

        // The first start fetches the splash and downloads its image for the next start.
        launch(launcherIntent());
        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
        // The first start only caches the splash, so the test waits for the download before
        // starting again.
        StandIn.await(() -> SplashManager.getInstance(app).hasCachedSplash());

        BootActivity activity = launch(launcherIntent()).get();
        View skip = activity.findViewById(R.id.layoutSkip);
        TextView countdown = activity.findViewById(R.id.tvTime);
        // The skip layout and the countdown text appear once the cached ad is shown.
        StandIn.await(() -> skip.getVisibility() == View.VISIBLE && countdown.getText().length() > 0);
        int left = Integer.parseInt(countdown.getText().toString());
        assertTrue(left > 0 && left <= 3);
        // Nothing else is started while the ad counts down.
        assertNull(shadowOf(app).peekNextStartedActivity());

        // Tapping the ad image opens its addr in WebExActivity.
        Screen.tap(activity.findViewById(R.id.iv_ad_detail));
        Intent target = awaitStarted();
        assertEquals(WebExActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("https://m.shop.example/splash", target.getStringExtra("URL"));
    }

    @Test
    public void aNewerVersionIsOfferedBeforeTheAppGoesOn() throws Exception {
        agreedOnAnEarlierRun();
        JsonObject version = new JsonObject();
        // Version 99.0.0 with code 99000 is stored as a version newer than the app, with its URL
        // on the test server.
        version.addProperty("version", "99.0.0");
        version.addProperty("code", "99000");
        version.addProperty("description", "新版本");
        version.addProperty("forceUpdate", 0);
        version.addProperty("type", 0);
        version.addProperty("size", 0);
        version.addProperty("md5", "");
        version.addProperty("updateTime", 1700000000000L);
        version.addProperty("url", server.baseUrl() + "files/pages/update.html");
        server.store().insert("versions", version);
        // The version row is removed afterwards, so later starts see no update offer.
        cleanups.add(() -> server.store().remove("versions", "version", "99.0.0"));

        launch(launcherIntent());
        // The offer is the latest dialog, and the wait ends once that dialog is showing.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The app waits for the user's answer before it goes on.
        assertNull(shadowOf(app).peekNextStartedActivity());
        // The tvApkInfo view marks the dialog as the update offer rather than some other dialog.
        TextView info = ShadowDialog.getLatestDialog().findViewById(R.id.tvApkInfo);
        assertNotNull(info);
    }

    // ------------------------------------------------------------------ helpers

    /** The intent a launcher sends, as the manifest declares it. */
    private Intent launcherIntent() {
        // getLaunchIntentForPackage resolves the manifest's MAIN and LAUNCHER filter and returns
        // null when none is declared.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity in the manifest", intent);
        assertEquals(BootActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Consent given on an earlier run: the flag where BootActivity's consent dialog stores it. */
    private void agreedOnAnEarlierRun() {
        // commit writes synchronously, so the flag is in the preferences before BootActivity reads
        // them.
        app.getSharedPreferences("advertisement_file", Context.MODE_PRIVATE)
                .edit().putString("KEY_APP_PROTOCOL", "v1").commit();
    }

    private ActivityController<BootActivity> launch(Intent intent) {
        // setup runs create, start, resume and visible, so the screen has passed its whole
        // start-up before the controller is returned.
        ActivityController<BootActivity> controller = Robolectric.buildActivity(BootActivity.class, intent).setup();
        // Destroyed with the test, as the system destroys a finished screen: its start-up request and
        // countdown are disposed, so a late answer can't open the main screen during the next test.
        cleanups.add(controller::destroy);
        return controller;
    }

    private DialogFragment shownDialog(FragmentActivity activity, String tag) throws InterruptedException {
        AtomicReference<DialogFragment> dialog = new AtomicReference<>();
        // The fragment can be found before its view is created, so the poll waits for both.
        StandIn.await(() -> {
            dialog.set((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag));
            return dialog.get() != null && dialog.get().getView() != null;
        });
        return dialog.get();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call yields the next screen
     * started since the last call. The nothing-started checks use peekNextStartedActivity, which
     * leaves the queue as it is.
     */
    private Intent awaitStarted() throws InterruptedException {
        ShadowApplication shadow = shadowOf(app);
        AtomicReference<Intent> started = new AtomicReference<>();
        StandIn.await(() -> {
            started.set(shadow.getNextStartedActivity());
            return started.get() != null;
        });
        return started.get();
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        // setAccessible lets reflection write the field whatever its declared access.
        field.setAccessible(true);
        field.set(null, value);
    }
}
