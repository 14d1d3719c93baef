/*
 * Robolectric tests of the PC-login scan, each run against a test server with a newly signed-in
 * user. The scanner screen is opened by route, and each scan is simulated by passing a string
 * built by code() straight to the reader view's onDecoded. One test checks that a code with
 * another host leads nowhere while the confirm-page code opens the web screen. The other routes
 * without the camera grant and checks that no screen starts.
 */
package cc.zenbefen.dongjia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import cc.zenbefen.barcode.reader.BarCodeReaderView;
import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.account.view.BarCodeLoginActivity;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.web.view.WebExActivity;

/**
 * Job: a signed-in user scans the PC site's login code (dj://app/account/barcodelogin, which
 * needs the camera permission). The code holds the site's confirm page, URL-safe Base64; the app
 * opens it in the web screen with the user's uid appended. Codes of other hosts are ignored.
 * The camera stand-in never reads a code itself; the test hands the reader the decoded text.
 */
@RunWith(RobolectricTestRunner.class)
public class BarCodeLoginJobsTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        StandIn.signIn(server, StandIn.newPhone());
    }

    private static String code(String text) {
        // URL_SAFE swaps the two Base64 symbols that clash with URLs, and NO_WRAP keeps the result
        // on one line. This matches the class comment's rule that codes are URL-safe Base64.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    @Test
    public void thePcLoginCodeOpensTheSitesConfirmPageForThisUser() {
        // The permission is granted before routing, because without it the route opens no scanner,
        // as the second test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        BarCodeLoginActivity scanner = StandIn.<BarCodeLoginActivity>route("dj://app/account/barcodelogin", null).get();
        BarCodeReaderView reader = scanner.findViewById(R.id.barCodeReaderView);
        assertTrue(reader.isCameraRunning());

        // A code with another host starts nothing and leaves the scanner open for another read.
        reader.onDecoded(code("https://www.example.org/pc/login/abc"), null);
        assertNull(shadowOf(scanner).getNextStartedActivity());
        assertFalse(scanner.isFinishing());

        reader.onDecoded(code("https://pc.app.example/login/confirm/9f3a"), null);

        Intent web = shadowOf(scanner).getNextStartedActivity();
        assertEquals(WebExActivity.class.getName(), web.getComponent().getClassName());
        // The expected URL is the decoded text plus a slash and the signed-in user's uid.
        assertEquals("https://pc.app.example/login/confirm/9f3a/" + UserSession.INSTANCE.getUserInfo().getUid(),
                web.getStringExtra(WebExActivity.URL));
        // Only the accepted code finishes the scanner; the earlier ignored code did not.
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void withoutTheCameraPermissionTheScannerDoesNotOpen() {
        // This is a bare activity to route from. The test grants no CAMERA permission, and
        // Robolectric's shadow application denies any permission not granted.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        Router2.from(caller).go("dj://app/account/barcodelogin");

        assertNull(shadowOf(caller).getNextStartedActivity());
        assertEquals("请检查相机权限", ShadowToast.getTextOfLatestToast());
    }
}
