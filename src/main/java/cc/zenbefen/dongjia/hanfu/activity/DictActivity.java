/*
 * Hosts a DictFragment built from the JSON asset path in the launch intent, under a title bar
 * whose back button finishes the activity and then calls HanfuHelper.onClose. Unlike CardActivity,
 * it reports one fixed page code on every resume that is not part of finishing, whichever path was
 * passed.
 */
package cc.zenbefen.dongjia.hanfu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;

import cc.zenbefen.dongjia.hanfu.HanfuHelper;
import cc.zenbefen.dongjia.hanfu.R;
import cc.zenbefen.dongjia.hanfu.fragment.DictFragment;
import cc.zenbefen.dongjia.hanfu.util.ActivityHelper;
import cc.zenbefen.dongjia.hanfu.widget.TitleBar;

public class DictActivity extends AppCompatActivity {
    private static final String EXTRA_JSON_FILE_PATH = "json_file_path";

    /**
     * HanfuActivity launches it with JSON_DICT; the name is passed as an intent extra and read in
     * onCreate.
     */
    public static void start(Context context, String jsonFileName) {
        final Intent intent = new Intent(context, DictActivity.class);
        intent.putExtra(EXTRA_JSON_FILE_PATH, jsonFileName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dict);

        ActivityHelper.init(this);
        initTitleBar();

        // Used once to build the fragment and not stored, because tracking here does not depend on
        // it.
        final String jsonFilePath = getIntent().getStringExtra(EXTRA_JSON_FILE_PATH);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, DictFragment.newInstance(jsonFilePath))
                .commit();
    }

    private void initTitleBar() {
        TitleBar.with(findViewById(R.id.title_bar))
                .setLeftButton(R.mipmap.ic_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        // Called after finish, in the same order as in CardActivity and
                        // WebActivity.
                        HanfuHelper.onClose(DictActivity.this);
                    }
                })
                .build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 不跟踪退出页面
        if (!isFinishing()) {
            HanfuHelper.trackPage(this, 4);
        }
    }
}
