/*
 * Shows a web page in a WebFragment under a title bar with a close button and a share button. The
 * page title is copied into the bar through the fragment's title callback. The URL comes from the
 * intent's "url" extra. The static start method does not build that intent itself; it passes the
 * URL to HanfuHelper.openUrl.
 */
package cc.zenbefen.dongjia.hanfu.activity;

import android.content.Context;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;

import cc.zenbefen.dongjia.hanfu.HanfuHelper;
import cc.zenbefen.dongjia.hanfu.R;
import cc.zenbefen.dongjia.hanfu.fragment.WebFragment;
import cc.zenbefen.dongjia.hanfu.listener.OnItemClickListener;
import cc.zenbefen.dongjia.hanfu.util.ActivityHelper;
import cc.zenbefen.dongjia.hanfu.util.ShareHelper;
import cc.zenbefen.dongjia.hanfu.widget.TitleBar;

public class WebActivity extends AppCompatActivity implements WebFragment.OnTitleChangedListener {
    private static final String EXTRA_URL = "url";

    /**
     * Kept from initTitleBar so that onTitleChanged can update it. It is assigned in onCreate
     * before the fragment transaction is committed, so it is ready before the fragment can report
     * a title.
     */
    private TitleBar titleBar;

    /**
     * HanfuActivity and CardSubActivity open links through here, so how a URL is actually shown is
     * decided by HanfuHelper.openUrl.
     */
    public static void start(Context context, String url) {
        HanfuHelper.openUrl(context, url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        ActivityHelper.init(this);
        initTitleBar();

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, WebFragment.newInstance(getIntent().getStringExtra(EXTRA_URL)))
                .commit();
    }

    private void initTitleBar() {
        titleBar = TitleBar.with(findViewById(R.id.title_bar))
                .setLeftButton(R.mipmap.ic_close_b, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        // Called after finish, in the same order as in CardActivity and
                        // DictActivity.
                        HanfuHelper.onClose(WebActivity.this);
                    }
                })
                .setRightButton(R.mipmap.ic_share_b, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        share();
                    }
                })
                .build();
    }

    private void share() {
        ShareHelper.share(this, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int platform) {
            }
        });
    }

    @Override
    public void onTitleChanged(String title) {
        // Called by WebFragment through OnTitleChangedListener; it depends on titleBar having been
        // set in onCreate.
        titleBar.setTitle(title);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
