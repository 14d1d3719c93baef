package cc.zenbefen.dongjia.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cc.zenbefen.dongjia.address.view.activity.DeliverAddressManagerActivity;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.web.view.WebExActivity;

/**
 * Job: a page of the web site opens in the in-app web screen (dj://app/web with the URL extra,
 * from the user centre, community and server links); an in-app link given as the URL opens its
 * screen instead.
 */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
    }

    private static android.webkit.WebView systemWebView(View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.webkit.WebView found = systemWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theWebScreenLoadsTheGivenPage() {
        String page = server.fileBaseUrl() + "help.html";
        Activity activity = StandIn.route("dj://app/web", r -> r.putString(WebExActivity.URL, page)).get();

        android.webkit.WebView webView = systemWebView(activity.getWindow().getDecorView());
        assertNotNull(webView);
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void anInAppLinkAsTheUrlOpensItsScreenInsteadOfAWebPage() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Router2.from(caller).putString(WebExActivity.URL, "dj://app/user/address/choose").go("dj://app/web");

        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(DeliverAddressManagerActivity.class.getName(), started.getComponent().getClassName());
        assertNull(shadowOf(caller).getNextStartedActivity());
    }
}
