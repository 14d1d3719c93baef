package cc.zenbefen.dongjia.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * From Settings (dj://app/user/setting; signed-out users get the "检查更新" row): the
 * server's newest version record, when newer than the app and already due, is offered in the
 * update dialog, whose update button goes to the market; otherwise the app says it is current.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckJobsTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.pointAppAtServer();
        // The second test needs no version record left over from the first, which inserts one.
        StandIn.reset();
    }

    @Test
    public void aNewerVersionIsOfferedAndUpdateGoesToTheMarket() throws Exception {
        JsonObject version = new JsonObject();
        version.addProperty("version", "99.0.0");
        // The dialog shows this code, not the version string, as the latest version.
        version.addProperty("code", "99000");
        version.addProperty("description", "修复了若干问题");
        version.addProperty("forceUpdate", 0);
        version.addProperty("type", 0);
        // Shown in megabytes with two decimals: 25600000 / 1000000 = 25.60, hence "25.60M".
        version.addProperty("size", 25600000);
        version.addProperty("md5", "");
        // An epoch-millisecond time long past, so the record is already due.
        version.addProperty("updateTime", 1700000000000L);
        // The update button still goes to the market, not to this URL.
        version.addProperty("url", server.baseUrl() + "files/pages/update.html");
        server.store().insert("versions", version);
        Activity settings = StandIn.route("dj://app/user/setting", null).get();

        Screen.tapRow(settings, "检查更新");

        // The check answers asynchronously, and getLatestDialog is null until any dialog has been
        // created.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("最新版本:99000    新版本大小:25.60M", ((TextView) dialog.findViewById(R.id.tvApkInfo)).getText().toString());
        assertEquals("修复了若干问题", ((TextView) dialog.findViewById(R.id.tvUpdateLog)).getText().toString());
        Screen.tap(dialog.findViewById(R.id.ivUpdate));
        Intent market = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=cc.zenbefen.dongjia", market.getDataString());
    }

    @Test
    public void withNoNewerVersionTheAppSaysItIsCurrent() throws Exception {
        Activity settings = StandIn.route("dj://app/user/setting", null).get();

        Screen.tapRow(settings, "检查更新");

        StandIn.await(() -> "当前版本为最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // Passes if no dialog was ever created or the latest one is not showing.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }
}
