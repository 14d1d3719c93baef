/*
 * Shows a static about page in a WebView under a title bar whose back button closes the screen.
 * onCreate inflates the layout, makes the WebView transparent, sets up the shared activity helper
 * and the title bar, and then loads an HTML file bundled in the app's assets. Each resume that is
 * not part of finishing records a page view through HanfuHelper.
 */
package cc.zenbefen.dongjia.hanfu.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;

import cc.zenbefen.dongjia.hanfu.HanfuHelper;
import cc.zenbefen.dongjia.hanfu.R;
import cc.zenbefen.dongjia.hanfu.util.ActivityHelper;
import cc.zenbefen.dongjia.hanfu.widget.TitleBar;

public class AboutActivity extends AppCompatActivity {
    private WebView webView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hf_activity_about);

        webView = findViewById(R.id.webView);
        // Fully transparent, so the layout's background shows behind the page instead
        // of the WebView's own fill.
        webView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色

        ActivityHelper.init(this);
        initTitleBar();
        webView.loadUrl("file:///android_asset/about_us.html");
    }

    private void initTitleBar() {
        TitleBar.with(findViewById(R.id.title_bar))
                .setLeftButton(R.mipmap.ic_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only closes this screen; unlike the card, dict and web screens, it does
                        // not also call HanfuHelper.onClose.
                        finish();
                    }
                })
                .build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 不跟踪退出页面
        if (!isFinishing()) {
            HanfuHelper.trackPage(this, 7);
        }
    }
}
