/*
 * Lets the user pick a report reason, then hands off to ReportActivity. Each of four option views
 * calls openReport, which maps the tapped view's id to a classify number and forwards this
 * screen's pid and type extras with it. ReportActivity is started for a result, and
 * onActivityResult closes this screen only when the report was submitted; backing out of the
 * report leaves the reason list open.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.common.widgets.ToolbarHelper;
import cc.zenbefen.dongjia.lib.router.annotation.Route;

import com.growingio.android.sdk.autoburry.VdsAgent;

@Route(path = "dj://app/report/report")
public class ReportClassifyActivity extends BaseActivity {
    /**
     * Request code matched in onActivityResult to recognise the report screen's result.
     */
    private static final int REQUEST_CODE_REPORT = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_classify);

        findViewById(R.id.tv_fake_message).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            onFakeMessageClick(v);
        });
        findViewById(R.id.tv_lawbreaking).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            onLawbreakingClick(v);
        });
        findViewById(R.id.tv_undeserved).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            onUndeservedClick(v);
        });
        findViewById(R.id.tv_others).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            onOthersClick(v);
        });

        ToolbarHelper titleBar = new ToolbarHelper(findViewById(R.id.toolbar));
        titleBar.setOnBackClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            onBackClick(v);
        });
    }
    private void onFakeMessageClick(View view){
        openReport(view);
    }

    private void onLawbreakingClick(View view){
        openReport(view);
    }

    private void onUndeservedClick(View view){
        openReport(view);
    }

    private void onOthersClick(View view){
        openReport(view);
    }

    private void onBackClick(View view){
        finish();
    }

    void openReport(View v) {
        int classify;
        // Mapping from option to classify: others 1, fake message 2, lawbreaking 3, undeserved
        // speech 4; any other id gives 0, which ReportActivity shows with the generic title.
        switch (v.getId()){
            case R.id.tv_others:
                classify = 1;
                break;
            case R.id.tv_undeserved:
                classify = 4;
                break;
            case R.id.tv_lawbreaking:
                classify = 3;
                break;
            case R.id.tv_fake_message:
                classify = 2;
                break;
            default:
                classify = 0;
                break;
        }
        // pid and type are copied from this screen's own intent, so the caller must supply them
        // here for ReportActivity to receive them.
        ActivityRouter.from(this).target(ReportActivity.class).putInt(ReportActivity.INTENT_KEY_CLASSIFY, classify)
                .putString(ReportActivity.INTENT_KEY_PID, readPid())
                .putString(ReportActivity.INTENT_KEY_TYPE, getIntent().getStringExtra(ReportActivity.INTENT_KEY_TYPE)).startForResult(REQUEST_CODE_REPORT);
    }

    private String readPid(){
        // Same conversion as ReportActivity's, so pid reaches it as text, e.g. 42 as "42".
        return String.valueOf(getIntent().getExtras().get(ReportActivity.INTENT_KEY_PID));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is set only after a successful submit, so a cancelled report keeps this screen
        // open for another choice.
        if(requestCode == REQUEST_CODE_REPORT && resultCode == Activity.RESULT_OK){
            finish();
        }
    }
}
