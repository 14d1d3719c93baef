/*
 * Robolectric tests that sign in a fresh user and open the member settings route. They tap its
 * switches, then poll the server store until the matching flag appears in the user's userSettings
 * row. The stored helper reads that row by uid, and every check of a saved switch goes through it.
 * The proxy-bidding test first grants the right in the users row. The privacy test opens the page
 * a second time to see the saved values come back from the server.
 */
package cc.zenbefen.dongjia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.testing.Screen;

/**
 * Job: the user sets the member privacy switches (dj://app/user/vipset, from the
 * settings page): showing the VIP badge and bidding anonymously are stored on the server and
 * shown again the next time the page opens.
 */
@RunWith(RobolectricTestRunner.class)
public class VipSettingJobsTest {

    private StandInServer server;
    private String uid;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        uid = String.valueOf(StandIn.signIn(server, StandIn.newPhone()).getUid());
    }

    /**
     * A flag counts as on only when the settings row exists, holds the key and the key is true; a
     * user who never saved anything reads as all off.
     */
    private static boolean stored(StandInServer server, String uid, String key) {
        JsonObject settings = server.store().first("userSettings", "uid", uid);
        return settings != null && settings.has(key) && settings.get(key).getAsBoolean();
    }

    /**
     * The proxy-bidding switch shows for a user whose record holds the right; turning it on shows
     * the server's rule, and 确定 stores proxy bidding on.
     */
    @Test
    public void theProxyBiddingSwitchShowsForAUserWithTheRight() throws Exception {
        JsonObject rights = new JsonObject();
        rights.addProperty("hasProxyBiddingRights", true);
        server.store().update("users", "uid", uid, rights);

        Activity page = StandIn.route("dj://app/user/vipset", null).get();

        // The proxy row is waited on until VISIBLE, because the test grants the right in the store
        // before the page loads the record.
        StandIn.await(() -> page.findViewById(R.id.layoutProxyBiding).getVisibility() == View.VISIBLE);
        Screen.tap(page.findViewById(R.id.switchButtonProxyBiding));
        Dialog rule = ShadowDialog.getLatestDialog();
        // The expected dialog text is the first configuration row's configProxyBiddingRule. The
        // non-empty check keeps the equality below from passing on two empty strings.
        String text = server.store().list("configuration").get(0).get("configProxyBiddingRule").getAsString();
        assertFalse(text.isEmpty());
        assertEquals(text, ((TextView) rule.findViewById(R.id.tvMessage)).getText().toString());
        Screen.tap(rule.findViewById(R.id.btnOk));
        // The flag is awaited only after 确定 in the rule dialog has been tapped.
        StandIn.await(() -> stored(server, uid, "isProxyBiddingEnabled"));
    }

    @Test
    public void thePrivacySwitchesAreStoredAndShownAgain() throws Exception {
        Activity page = StandIn.route("dj://app/user/vipset", null).get();
        CompoundButton vip = page.findViewById(R.id.switchButton);
        CompoundButton anonymous = page.findViewById(R.id.switchButtonAnonymous);
        // A new user's VIP switch starts unchecked.
        assertFalse(vip.isChecked());

        // The switches show once the settings are loaded.
        Screen.awaitText(page, "展示会员标识");
        Screen.tap(vip);
        // The test also waits for the switch to be enabled again, so the next tap lands on a
        // switch that takes input.
        StandIn.await(() -> stored(server, uid, "isVipVisible") && vip.isEnabled());
        Screen.tap(anonymous);
        StandIn.await(() -> stored(server, uid, "isAnonymousEnabled") && anonymous.isEnabled());
        // Turning the two privacy switches on leaves proxy bidding off.
        assertFalse(stored(server, uid, "isProxyBiddingEnabled"));

        // A second page instance has to read the switches back from the server, so checked
        // switches here come from the store, not from the first page.
        Activity again = StandIn.route("dj://app/user/vipset", null).get();
        StandIn.await(() -> ((CompoundButton) again.findViewById(R.id.switchButton)).isChecked()
                && ((CompoundButton) again.findViewById(R.id.switchButtonAnonymous)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.switchButton)).isChecked());
    }
}
