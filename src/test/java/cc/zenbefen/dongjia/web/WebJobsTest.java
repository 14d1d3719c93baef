package cc.zenbefen.dongjia.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cc.zenbefen.dongjia.address.view.activity.DeliverAddressManagerActivity;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.web.view.WebExActivity;
import cc.zenbefen.dongjia.web.view.fragment.JSInputFragment;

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

    /**
     * Searches depth-first in child order and returns the first android.webkit.WebView, or null
     * when the tree has none; any other kind of view ends its branch.
     */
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
        // The loaded URL must equal the given one exactly, so the page is loaded unchanged.
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void anInAppLinkAsTheUrlOpensItsScreenInsteadOfAWebPage() {
        // A bare set-up Activity is enough as caller, because only the intents it is asked to
        // start are read.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The URL extra holds the address-chooser app link in place of a web address.
        Router2.from(caller).putString(WebExActivity.URL, "dj://app/user/address/choose").go("dj://app/web");

        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(DeliverAddressManagerActivity.class.getName(), started.getComponent().getClassName());
        // No second intent follows, so the web screen is not started alongside the chooser.
        assertNull(shadowOf(caller).getNextStartedActivity());
    }

    /**
     * A page opens its input box (the bridge's 1015 action, as its script asks): the words typed,
     * spaces and all, go back to the page once 发送 is tapped, as sent.
     */
    @Test
    public void wordsTypedInAPagesInputBoxGoBackToThePageAsTyped() {
        String page = server.fileBaseUrl() + "help.html";
        FragmentActivity web = (FragmentActivity) StandIn.route("dj://app/web", r -> r.putString(WebExActivity.URL, page)).get();
        // The prompt message carries the bridge call as JSON. action 1015 asks for the input box,
        // and target input1 comes back as the first argument of the resultCallback onInput.
        JsonObject call = new JsonObject();
        call.addProperty("action", "1015");
        call.addProperty("data", "{\"limit\":100}");
        call.addProperty("handleCallback", "onHandle");
        call.addProperty("resultCallback", "onInput");
        call.addProperty("target", "input1");
        WebView x5 = web.findViewById(R.id.webview);
        // The JsPromptResult ignores confirm and cancel; the reply is read from the evaluated
        // script instead.
        x5.getWebChromeClient().onJsPrompt(x5, x5.getUrl(), call.toString(), "", new JsPromptResult() {
            @Override
            public void confirm(String value) {
            }

            @Override
            public void confirm() {
            }

            @Override
            public void cancel() {
            }
        });
        // Idling lets the JSInputFragment be added, so it can be found by tag below.
        ShadowLooper.idleMainLooper();

        JSInputFragment box = (JSInputFragment) web.getSupportFragmentManager().findFragmentByTag("JSInputFragment");
        ((EditText) box.getDialog().findViewById(R.id.edtContent)).setText("手工 好物");
        Screen.tap(box.getDialog().findViewById(R.id.btnSend));
        ShadowLooper.idleMainLooper();

        // The script is URI-decoded before matching, so the check holds whether the reply was
        // percent-encoded or not.
        String answer = Uri.decode(shadowOf(systemWebView(web.getWindow().getDecorView())).getLastEvaluatedJavascript());
        // The expected reply calls onInput('input1', ...) with a JSON whose result is "1" and
        // whose content is the typed text, inner space kept.
        assertTrue(answer, answer.startsWith("javascript:onInput('input1',")
                && answer.contains("\"result\":\"1\"") && answer.contains("\"content\":\"手工 好物\""));
    }

    /**
     * A page of the app's own site sets a lot's start reminder through its link (djapi 1); a page
     * of another host carrying the same link sets none and gets no call back.
     */
    @Test
    public void onlyTheSitesOwnPagesSetAStartReminderThroughTheirLinks() throws Exception {
        // The uid plus a colon is the prefix of a reminder key; for example, uid 42 and lot 40002
        // give "42:40002".
        String uid = StandIn.signIn(server, StandIn.newPhone()).getUid() + ":";
        String outside = server.fileBaseUrl().replace("127.0.0.1", "localhost") + "help.html";
        FragmentActivity other = (FragmentActivity) StandIn.route("dj://app/web", r -> r.putString(WebExActivity.URL, outside)).get();
        WebView x5 = other.findViewById(R.id.webview);
        // The outside page asks for lot 40001 and the own page for 40002, so each stored key shows
        // which request went through.
        x5.getWebViewClient().shouldOverrideUrlLoading(x5, outside + "?djapi=1&djaddr=40001&djsuccess=onRemind&djfail=onFail");

        String own = server.fileBaseUrl() + "help.html";
        FragmentActivity web = (FragmentActivity) StandIn.route("dj://app/web", r -> r.putString(WebExActivity.URL, own)).get();
        WebView ownX5 = web.findViewById(R.id.webview);
        ownX5.getWebViewClient().shouldOverrideUrlLoading(ownX5, own + "?djapi=1&djaddr=40002&djsuccess=onRemind&djfail=onFail");
        // The outside request was made first, so by the time the own page's reminder is stored it
        // has had at least as long to act before its absence is asserted.
        StandIn.await(() -> server.store().first("auction_reminders", "key", uid + "40002") != null);

        assertNull(server.store().first("auction_reminders", "key", uid + "40001"));
        String js = shadowOf(systemWebView(other.getWindow().getDecorView())).getLastEvaluatedJavascript();
        // A null script means the outside page was never called back; any script it did get must
        // not name onRemind.
        assertTrue(js, js == null || !js.contains("onRemind"));
    }
}
