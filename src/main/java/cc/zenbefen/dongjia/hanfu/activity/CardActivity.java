/*
 * Hosts a CardFragment for the JSON asset path passed in the launch intent, under a title bar with
 * a back button. The same path, kept in jsonFilePath, decides which page-view code trackPage
 * reports on each resume that is not part of finishing. The single-item and history files each get
 * their own code, and any other path reports nothing. The back button finishes the activity and
 * then calls HanfuHelper.onClose.
 */
package cc.zenbefen.dongjia.hanfu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;

import cc.zenbefen.dongjia.hanfu.HanfuHelper;
import cc.zenbefen.dongjia.hanfu.R;
import cc.zenbefen.dongjia.hanfu.fragment.CardFragment;
import cc.zenbefen.dongjia.hanfu.util.ActivityHelper;
import cc.zenbefen.dongjia.hanfu.widget.TitleBar;

public class CardActivity extends AppCompatActivity {
    private static final String EXTRA_JSON_FILE_PATH = "json_file_path";

    private String jsonFilePath;

    /**
     * HanfuActivity passes JSON_SINGLE or JSON_HISTORY here. The name travels under
     * EXTRA_JSON_FILE_PATH and is read back in onCreate.
     */
    public static void start(Context context, String jsonFileName) {
        final Intent intent = new Intent(context, CardActivity.class);
        intent.putExtra(EXTRA_JSON_FILE_PATH, jsonFileName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card);

        ActivityHelper.init(this);
        initTitleBar();

        // Kept in a field because trackPage compares it again on every resume, not just when the
        // fragment is built.
        this.jsonFilePath = getIntent().getStringExtra(EXTRA_JSON_FILE_PATH);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, CardFragment.newInstance(jsonFilePath))
                .commit();
    }


    /**
     * 统计页面浏览
     */
    private void trackPage() {
        // equals is called on the constants, so a null path from a missing extra just falls
        // through both checks and records nothing.
        if (HanfuActivity.JSON_SINGLE.equals(jsonFilePath)) {
            HanfuHelper.trackPage(this, 2);
        } else if (HanfuActivity.JSON_HISTORY.equals(jsonFilePath)) {
            HanfuHelper.trackPage(this, 6);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 不跟踪退出页面
        if (!isFinishing()) {
            trackPage();
        }
    }

    private void initTitleBar() {
        TitleBar.with(findViewById(R.id.title_bar))
                .setLeftButton(R.mipmap.ic_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        // finish is called first and onClose after it, the same order as in
                        // DictActivity and WebActivity.
                        HanfuHelper.onClose(CardActivity.this);
                    }
                })
                .build();
    }
}
