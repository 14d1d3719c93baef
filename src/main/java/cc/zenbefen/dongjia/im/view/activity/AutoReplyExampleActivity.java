/*
 * Shows an explanatory page about automatic replies. When it is opened with the boolean extra
 * "first" set, it also shows a button that opens the auto-reply settings route and closes this
 * page. initViewEvents reads the flag that initArguments stored; with no intent or no extra, the
 * flag stays false and the button is hidden.
 */
package cc.zenbefen.dongjia.im.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.im.util.AutoReplyHelper;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.router.annotation.Route;

@Route(path = "dj://app/im/setting/autoReply/example")
public class AutoReplyExampleActivity extends BaseActivity {
    private boolean first;

    private TextView settingButton;

    @Override
    protected void initArguments(Intent intent) {
        if (intent==null) {
            return;
        }
        first = intent.getBooleanExtra("first",false);
    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        // Starts loading the shared AutoReplyHelper settings; nothing on this page reads the
        // result.
        AutoReplyHelper.getInstance().loadSettings();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.im_activity_auto_reply_example);
        setToolbarTitle("了解自动回复");
        settingButton = findViewById(R.id.tvSetting);
    }

    @Override
    protected void initViewEvents() {
        // Both branches set the visibility explicitly, so the button's state depends only on the
        // flag.
        if (!first) {
            settingButton.setVisibility(View.GONE);
        } else {
            settingButton.setVisibility(View.VISIBLE);
            settingButton.setOnClickListener(this::onSettingClick);
        }
    }

    private void onSettingClick(View v) {
        Router2.from(this).go("dj://app/im/setting/autoReply");
        // Finishing after routing removes this page from the back stack, so backing out of the
        // settings does not return here.
        finish();
    }
}
