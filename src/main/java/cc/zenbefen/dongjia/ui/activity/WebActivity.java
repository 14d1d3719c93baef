/*
 * Shows a web page in a WebView and turns tagged links into native screens. onCreate reads the URL
 * and splash flag from the intent, loads the page and installs a WebViewClient. That client sends
 * each link with a numeric djtype query parameter to routeByType, which opens the matching
 * activity with djaddr as its argument; all other links load in place. The back key walks the page
 * history first, and lifecycle callbacks forward resume and pause to the WebView and to
 * MobclickAgent page tracking.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.live.LiveYardActivity;
import cc.zenbefen.dongjia.log.mark.PageMarker;
import cc.zenbefen.dongjia.ui.activity.auction.AuctionActivity;
import cc.zenbefen.dongjia.ui.activity.richpost.RichPostDetailActivity;

import com.umeng.analytics.MobclickAgent;

public class WebActivity extends BaseActivity {

    /**
     * Intent key for the address to load; routeByType also uses it when it opens another
     * WebActivity or a LiveYardActivity.
     */
    public static final String URL_EXTRA          = "URL";
    public static final String TITLE_EXTRA        = "TITLE";
    /**
     * Values of the djtype query parameter that routeByType maps to native screens; 5 and 6 both
     * open a new WebActivity.
     */
    private static final int   TYPE_RICH_POST     = 1;
    private static final int   TYPE_USER_SPACE    = 2;
    private static final int   TYPE_PGC           = 3;
    private static final int   TYPE_POST_SETS     = 4;
    private static final int   TYPE_WEB           = 5;
    private static final int   TYPE_WEB_ALT       = 6;
    private static final int   TYPE_AUCTION       = 14;
    private static final int   TYPE_LIVE          = 19;
    private static final String TAG         = "WebActivity";
    private static final String EMPTY       = "";
    /**
     * Boolean intent extra; when it is true, leaving this page starts MainActivity first.
     */
    private static final String EXTRA_FROM_SPLASH = "is_from_splash";
    private String  url;
    private boolean fromSplash;
    private WebView webView;
    private View    cancelView;
    private ImageButton imageButton;
    private TextView    titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        url = getIntent().getStringExtra(URL_EXTRA);
        fromSplash = getIntent().getBooleanExtra(EXTRA_FROM_SPLASH, false);
        // A missing extra becomes an empty string, so loadUrl and onMarkResume never receive null.
        url = url == null ? EMPTY : url;

        webView = findViewById(R.id.webview);
        cancelView = findViewById(R.id.imageview_cancle);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same splash handling as onBackPressed, but this path also calls onMarkReturn
                // before finishing.
                if (fromSplash) {
                    startActivity(new Intent(WebActivity.this, MainActivity.class));
                }
                onMarkReturn();
                finish();
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d(TAG, "page finished loading");
                // Visibility is set on every finished page, so whatever the layout's initial
                // visibility, the view is shown once any load completes.
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both branches return true, so the WebView never navigates on its own: plain
                // links are loaded again explicitly in this view, and tagged links open a native
                // screen instead. For example, a link ending in ?djtype=4&djaddr=17 opens
                // PostSetsActivity with tpid 17, and the current page stays as it is.
                Uri uri = Uri.parse(url);
                String type = uri.getQueryParameter("djtype");
                String address = uri.getQueryParameter("djaddr");
                if (!StringUtils.isNumeric(type)) {
                    view.loadUrl(url);//没有 djtype 参数或不是数字时正常加载
                    return true;
                }
                Bundle bundle = new Bundle();
                routeByType(bundle, type, address);
                return true;
            }
        });
    }

    /**
     * Fills the bundle for the djtype value and starts the target through turnToActivity; numbers
     * not listed do nothing. The address is the raw djaddr string, stored under the key each
     * target reads.
     */
    private void routeByType(Bundle sdBundle, String type, String address) {

        switch (Integer.valueOf(type)) {
            case TYPE_RICH_POST:
                sdBundle.putString("pid", address);
                turnToActivity(RichPostDetailActivity.class, sdBundle);
                break;
            case TYPE_USER_SPACE:
                // A user-space link carrying the logged-in user's own uid opens MySpaceActivity
                // without extras; any other uid opens UserSpaceActivty with that uid.
                if (address.equals(UserManager.getInstance().getCurrentUser().uid)) {
                    turnToActivity(MySpaceActivity.class, null);
                } else {
                    sdBundle.putString("uid", address);
                    turnToActivity(UserSpaceActivty.class, sdBundle);
                }
                break;
            case TYPE_PGC:
                sdBundle.putString("", address);
                turnToActivity(PgcActivity.class, sdBundle);

                break;
            case TYPE_POST_SETS:
                sdBundle.putString("tpid", address);
                turnToActivity(PostSetsActivity.class, sdBundle);
                break;
            case TYPE_WEB:
                sdBundle.putString(URL_EXTRA, address);
                turnToActivity(WebActivity.class, sdBundle);
                break;
            case TYPE_WEB_ALT:
                sdBundle.putString(URL_EXTRA, address);
                turnToActivity(WebActivity.class, sdBundle);
                break;
            case TYPE_AUCTION:
                // Uses AuctionActivity's own key constant, which AuctionActivity reads back in
                // loadFromIntent as the auction id.
                sdBundle.putString(AuctionActivity.EXTRA_EMPTY, address);
                turnToActivity(AuctionActivity.class, sdBundle);
                break;
            case TYPE_LIVE:
                sdBundle.putString(URL_EXTRA, address);
                turnToActivity(LiveYardActivity.class, sdBundle);
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page history; only when there is none does the key reach
        // default handling and onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();   //后退
            return true;   //已处理
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        // Every web page is reported to MobclickAgent under the same name, TAG.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        if (webView != null) {
            webView.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        setVisible(false);
        // The decor view's children are removed so the WebView is detached from the window before
        // destroy() runs.
        if (webView != null) {
            ((ViewGroup) getWindow().getDecorView()).removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (fromSplash) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    public void onMarkResume() {
        // Records the URL read in onCreate, not the page shown after in-page navigation.
        PageMarker.Holder.INSTANCE.markUrl(url);
        PageMarker.Holder.INSTANCE.markPage(this);
    }
}
