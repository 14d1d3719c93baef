package cc.zenbefen.dongjia.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.app.boot.lib.PermissionRegistry;
import cc.zenbefen.dongjia.lib.config.AppConfig;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.SettingService;
import cc.zenbefen.dongjia.setting.manager.AppVersion;
import cc.zenbefen.dongjia.setting.manager.SettingManager;
import cc.zenbefen.dongjia.setting.view.activity.AboutActivity;
import cc.zenbefen.dongjia.setting.view.activity.IMSettingActivity;
import cc.zenbefen.dongjia.setting.view.activity.InfoCollectEditActivity;
import cc.zenbefen.dongjia.setting.view.activity.LiveSettingActivity;
import cc.zenbefen.dongjia.setting.view.activity.PrivacyActivity;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Pages, each opened from its row in Settings (dj://app/user/setting) by a signed-in user:
 * the personalised-recommendation switch in privacy settings, the launch-tasting reminder in
 * message settings, the bidder animation in live settings (each stored on the server as the
 * user's setting), and About with the version and the hotline of the server's configuration;
 * from the profile screen (dj://app/user/editinfo, "职业与兴趣"): gender, career and
 * interests, saved together on the second page; the birthday there, kept by the server; the
 * avatar's photo permissions, asked through their reason dialog, and once refused the way to the app's settings; from About: recommending the app to a friend
 * copies the invite link with the user's uid. Settings and the pages its rows open show their
 * title, and their back button closes them.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingPagesJobsTest {

    private StandInServer server;
    private boolean privacyAgreed;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        privacyAgreed = AppConfig.privacyAgreed;
        StandIn.signIn(server, StandIn.newPhone());
    }

    @After
    public void restore() {
        AppConfig.privacyAgreed = privacyAgreed;
    }

    private <T extends Activity> T openFromSettings(String row) {
        Activity settings = StandIn.route("dj://app/user/setting", null).get();
        return Screen.tapAndOpen(settings, row);
    }

    /** The user's setting as the server stores it, or null while the user has switched nothing. */
    private Boolean storedSetting(String key) {
        String uid = String.valueOf(UserSession.INSTANCE.getUserInfo().getUid());
        JsonObject settings = server.store().first("userSettings", "uid", uid);
        return settings == null || !settings.has(key) ? null : settings.get(key).getAsBoolean();
    }

    @Test
    public void switchingOffPersonalisedRecommendationIsStoredForTheUser() throws Exception {
        PrivacyActivity privacy = openFromSettings("隐私设置");
        SwitchCompat recommend = (SwitchCompat) Screen.findText(privacy.getWindow().getDecorView(), "个性化推荐");
        // The server's value (on for a new user) is shown.
        StandIn.await(recommend::isChecked);

        Screen.tap(recommend);

        StandIn.await(() -> Boolean.FALSE.equals(storedSetting("isPersonalizeRecommend")));
        assertFalse(recommend.isChecked());
    }

    @Test
    public void theTastingReminderIsSwitchedOffOnTheServerAndItsTextFollows() throws Exception {
        IMSettingActivity messages = openFromSettings("消息设置");
        SwitchCompat tasting = (SwitchCompat) Screen.findText(messages.getWindow().getDecorView(), "品鉴提醒");
        TextView desc = messages.findViewById(R.id.tv_tasting_remind_desc);
        // Locked until the server's settings arrive.
        StandIn.await(tasting::isEnabled);
        assertTrue(tasting.isChecked());
        assertEquals("关闭该功能后，将不会自动收到发布会上新提醒", desc.getText().toString());

        Screen.tap(tasting);

        StandIn.await(() -> Boolean.FALSE.equals(storedSetting("isConferenceTasteEnabled")));
        StandIn.await(tasting::isEnabled);
        assertFalse(tasting.isChecked());
        assertEquals("开启该功能后，将会自动收到发布会上新提醒", desc.getText().toString());
    }

    @Test
    public void theBidderAnimationSwitchIsStoredAndHandedBackToSettings() throws Exception {
        LiveSettingActivity live = openFromSettings("直播设置");
        SwitchCompat animation = (SwitchCompat) Screen.findText(live.getWindow().getDecorView(), "出价动效");
        assertTrue(animation.isChecked());

        Screen.tap(animation);

        StandIn.await(() -> Boolean.FALSE.equals(storedSetting("isShowOfferDynamicEffect")));
        StandIn.await(animation::isEnabled);
        assertFalse(animation.isChecked());
        live.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(live).getResultCode());
        assertFalse(shadowOf(live).getResultIntent().getBooleanExtra("offerAnimationEnable", true));
    }

    @Test
    public void aboutShowsTheVersionDialsTheConfiguredHotlineAndOpensTheLicence() throws Exception {
        // Consent given at the first start; the start loads the global configuration (UserModule).
        AppConfig.agreePrivacyProtocol(RuntimeEnvironment.getApplication());
        ServiceFactory.create(SettingService.class).requestGlobalConfiguration();
        String hotline = server.store().list("configuration").get(0).get("phone").getAsString();
        StandIn.await(() -> hotline.equals(SettingManager.getInstance().getServicePhone()));

        AboutActivity about = openFromSettings("关于示例应用");

        assertEquals("匠作 V" + AppVersion.getVersionName(about),
                ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        TextView phone = about.findViewById(R.id.tv_phone);
        assertEquals("客服联系方式：" + hotline, phone.getText().toString());
        assertEquals(View.VISIBLE, about.findViewById(R.id.btn_recommend_share).getVisibility());
        Screen.tap(phone);
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + hotline, dial.getDataString());
        // The licence row, by its word, opens the licence page.
        Screen.tapRow(about, "营业执照");
        assertNotNull(shadowOf(about).getNextStartedActivity());
    }

    @Test
    public void aBirthdaySetOnTheProfileIsKeptForTheNextSignIn() throws Exception {
        Activity profile = StandIn.route("dj://app/user/editinfo", null).get();
        Screen.tapRow(profile, "生日");
        // The picker shows once its window is attached (its month pager fills only then).
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog
                && ShadowDialog.getLatestDialog().getWindow().getDecorView().isAttachedToWindow());
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1990, 4, 20);

        Screen.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));

        StandIn.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // Signed in again, the session holds what the server kept.
        StandIn.signIn(server, UserSession.INSTANCE.getUserInfo().getMobile());
        Activity again = StandIn.route("dj://app/user/editinfo", null).get();
        Screen.awaitRow(again, "1990-05-20");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theAvatarsPhotoPermissionsAreAskedInWordsAndRefusedOfferSettingsWithButtonsThatRead() throws Exception {
        // The start registers the permissions' words (LibUgly, after the privacy consent).
        PermissionRegistry.ensureLoaded();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity profile = StandIn.route("dj://app/user/editinfo", null).get();
        Activity avatar = Screen.tapAndOpen(profile, "头像");

        // The reason dialog names each permission in words, and its buttons read on its ground.
        Screen.tap(Screen.findText(avatar.getWindow().getDecorView(), "从相册选择"));

        android.app.AlertDialog ask = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) ask.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message.contains("文件读取权限") && message.contains("文件写入权限"));
        assertFalse(message.contains("android.permission"));
        Button agree = ask.getButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(Screen.inSight(agree) && Screen.readable(agree));
        assertTrue(Screen.readable(ask.getButton(DialogInterface.BUTTON_NEGATIVE)));
        Screen.tap(agree);

        // Agreed, the system asks for the two permissions.
        StandIn.await(() -> !ask.isShowing());
        Intent system = shadowOf(avatar).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", system.getAction());
        String[] names = system.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertEquals(2, names.length);

        // The user refuses both in the system's dialog: the app offers its settings page.
        shadowOf(avatar).receiveResult(system, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{-1, -1}));
        StandIn.await(() -> ShadowDialog.getLatestDialog() != ask && ShadowDialog.getLatestDialog().isShowing());
        android.app.AlertDialog settings = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        Button open = settings.getButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(Screen.inSight(open) && Screen.readable(open));
        assertTrue(Screen.readable(settings.getButton(DialogInterface.BUTTON_NEGATIVE)));
        Screen.tap(open);

        StandIn.await(() -> !settings.isShowing());
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(avatar).getNextStartedActivity().getAction());
    }

    @Test
    public void aGenderPickedOnTheProfileIsStored() throws Exception {
        Activity profile = StandIn.route("dj://app/user/editinfo", null).get();
        Activity gender = Screen.tapAndOpen(profile, "性别");

        Screen.tap(Screen.findText(gender.getWindow().getDecorView(), "女"));

        StandIn.await(gender::isFinishing);
        String uid = String.valueOf(UserSession.INSTANCE.getUserInfo().getUid());
        assertEquals("2", server.store().first("users", "uid", uid).get("gender").getAsString());
    }

    private static View row(RecyclerView list, int position) {
        Screen.layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void genderCareerAndInterestsAreSavedTogetherFromTheProfile() throws Exception {
        Activity profile = StandIn.route("dj://app/user/editinfo", null).get();
        InfoCollectEditActivity collect = Screen.tapAndOpen(profile, "职业与兴趣");
        RecyclerView careers = collect.findViewById(R.id.recyclerview_role);
        View next = Screen.findText(collect.getWindow().getDecorView(), "下一步");
        StandIn.await(() -> careers.getAdapter().getItemCount() == 3);
        // Next waits for a gender and a career.
        assertFalse(next.isEnabled());
        Screen.tap(collect.findViewById(R.id.iv_female));
        Screen.tap(row(careers, 1));
        assertTrue(next.isEnabled());

        Screen.tap(next);

        StandIn.await(() -> collect.findViewById(R.id.recyclerview_favour) != null);
        RecyclerView interests = collect.findViewById(R.id.recyclerview_favour);
        assertEquals(4, interests.getAdapter().getItemCount());
        Screen.tap(row(interests, 0));
        Screen.tap(row(interests, 2));
        View save = Screen.findText(collect.getSupportFragmentManager().findFragmentByTag("secondFragment").requireView(), "保存");
        Screen.tap(save);

        StandIn.await(collect::isFinishing);
        String uid = String.valueOf(UserSession.INSTANCE.getUserInfo().getUid());
        JsonObject saved = server.store().first("collectInfos", "uid", uid);
        assertEquals(2, saved.get("gender").getAsInt());
        assertEquals(2, saved.get("identityTagId").getAsInt());
        assertEquals("[11,13]", saved.get("interestTagIds").toString());
        assertEquals("2", server.store().first("users", "uid", uid).get("gender").getAsString());
    }

    @Test
    public void recommendingTheAppCopiesTheInviteLinkWithTheUsersUid() throws Exception {
        // Consent given at the first start: About offers the recommendation.
        AppConfig.agreePrivacyProtocol(RuntimeEnvironment.getApplication());
        AboutActivity about = openFromSettings("关于示例应用");

        Screen.tap(about.findViewById(R.id.btn_recommend_share));

        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        RecyclerView targets = panel.findViewById(R.id.recycleView);
        assertEquals(5, targets.getAdapter().getItemCount());
        View copy = row(targets, 4);
        assertEquals("复制链接", ((TextView) copy.findViewById(R.id.tvText)).getText().toString());
        Screen.tap(copy);

        assertFalse(panel.isShowing());
        assertEquals("复制链接成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        android.net.Uri invite = android.net.Uri.parse(link);
        assertEquals("/h5-Invite", invite.getPath());
        assertEquals(String.valueOf(UserSession.INSTANCE.getUserInfo().getUid()), invite.getQueryParameter("uid"));
    }

    @Test
    public void settingsAndThePagesOfItsRowsShowTheirTitleAndCloseByTheirBackButton() throws Exception {
        Activity settings = StandIn.route("dj://app/user/setting", null).get();
        Screen.awaitText(settings, "设置");
        // Each row, by its word, and the title of the page it opens.
        String[][] rows = {{"个人设置", "个人设置"}, {"账号安全", "账号与安全"}, {"会员设置", "会员设置"},
                {"直播设置", "直播设置"}, {"系统权限", "系统权限"}, {"消息设置", "消息设置"}};
        for (String[] row : rows) {
            // The rows drop a second tap within 600 ms.
            Thread.sleep(1100);
            Activity page = Screen.tapAndOpen(settings, row[0]);
            Screen.awaitText(page, row[1]);

            Screen.tap(page.findViewById(R.id.btnToolbarBack));

            assertTrue(row[1], page.isFinishing());
        }
        Screen.tap(settings.findViewById(R.id.btnToolbarBack));
        assertTrue(settings.isFinishing());
    }
}
