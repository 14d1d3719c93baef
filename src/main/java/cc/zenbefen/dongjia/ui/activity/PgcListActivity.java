/*
 * Shows a list screen whose title bar is titled from text_man. bindViews runs after setContentView
 * so that mTitleLayout is set before TitleBarHolder wraps it.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

public class PgcListActivity extends BaseActivity {
    @Bind(R.id.title_layout)
    View mTitleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pgc_list);
        bindViews();
        new TitleBarHolder(mTitleLayout)
                .setTitle(getString(R.string.text_man))
                .setOnBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opened from the splash screen, back starts MainActivity without
                        // finishing this one; otherwise it only finishes.
                        if (getIntent().getBooleanExtra("is_from_splash", false)) {
                            turnToActivity(MainActivity.class, null);
                        } else {
                            finish();
                        }
                    }
                });
    }
}
