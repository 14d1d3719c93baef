/*
 * Shows a web page in a CustomWebView below a title bar that has a back button and a share button.
 * The URL arrives as an intent extra set by start and is read in onCreate before any view is
 * built. It is then reused for loading the page, sharing and page-view logging. Page titles passed
 * to setTitle go to the title bar, so they rely on setupTitleBar having run first.
 */
package cc.zenbefen.dongjia.hanfu1;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cc.zenbefen.dongjia.base.BaseActivity;
import cc.zenbefen.dongjia.hanfu.util.ActivityHelper;
import cc.zenbefen.dongjia.hanfu.widget.TitleBar;
import cc.zenbefen.dongjia.log.event.LogHub;
import cc.zenbefen.dongjia.widget.CustomWebView;

public class HanfuWebActivity extends BaseActivity {

    private static final String EXTRA_URL = "url";

    private String url;

    private TitleBar titleBar;

    /**
     * Puts the URL under the "url" key, which readUrlFromIntent reads back by the same literal
     * key.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, HanfuWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cc.zenbefen.dongjia.R.layout.activity_hanfu_web);

        // Must run before initView, because loadWebView, shareUrl and trackPageView all read the
        // url field; if the extra is absent the field stays null.
        readUrlFromIntent();
        initView();
    }

    private void readUrlFromIntent() {
        url = getIntent().getStringExtra("url");
    }

    private void initView() {
        ActivityHelper.init(this);

        setupTitleBar();

        loadWebView();
    }

    private void setupTitleBar() {
        TextView tvTitle = findViewById(cc.zenbefen.dongjia.R.id.tv_title);
        // Colors the title text before the bar is attached, so the bar is built around the
        // already-styled view.
        tvTitle.setTextColor(getResources().getColor(cc.zenbefen.dongjia.R.color.ic_white));

        // The built bar is kept in a field so that setTitle can change its text later; back closes
        // this activity and the right button shares the current url.
        titleBar = TitleBar.attach(findViewById(cc.zenbefen.dongjia.R.id.title_bar))
            .setBackButton(cc.zenbefen.dongjia.R.mipmap.ic_icon_back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }).setRightButton(cc.zenbefen.dongjia.R.mipmap.ic_share_w, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareUrl();
                }
            }).build();
    }

    private void loadWebView() {
        CustomWebView webView = findViewById(cc.zenbefen.dongjia.R.id.webView);
        WebHelper.load(webView, url);
    }

    @Override
    public void setTitle(String title) {
        // Only usable once onCreate has reached setupTitleBar; before that titleBar is still null.
        titleBar.setTitle(title);
    }

    private void shareUrl() {
        WebHelper.share(url);
    }

    @Override
    public void trackPageView() {
        // Sets the URL on the shared PageLog singleton before report, so the report carries this
        // page's URL and not the last page's.
        LogHub.PageLog.INSTANCE.setUrl(url);
        LogHub.PageLog.INSTANCE.report(this);
    }
}
