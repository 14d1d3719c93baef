/*
 * Shows four report reasons and, when one is tapped, opens ReportActivity with a numeric category
 * plus the pid and type taken from this screen's launch extras. The screen waits for that
 * activity's result and closes itself only when it comes back with RESULT_OK, so a cancelled
 * report returns the user here.
 */
package cc.zenbefen.dongjia.community.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.lib.router.annotation.Route;

/**
 * 举报分类界面
 */
@Route(path = "dj://app/report/report")
public class ReportClassifyActivity extends BaseActivity {
    /**
     * Request code matched in onActivityResult to pick out the result of the report screen started
     * from here.
     */
    private static final int REQUEST_CODE = 0;
    /**
     * pid and type stay "0" when the launch intent has no extras or lacks the key. Any value found
     * is turned into text with String.valueOf, so a numeric extra 12 becomes "12".
     */
    private String pid = "0";
    private String type = "0";

    @Override
    protected void initArguments(Intent intent) {
        super.initArguments(intent);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        if (extras.get("pid") != null) {
            pid = String.valueOf(extras.get("pid"));
        }

        if (extras.get("type") != null) {
            type = String.valueOf(extras.get("type"));
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.community_activity_report_classify);

        findViewById(R.id.tv_fake_message).setOnClickListener(this::onFakeMessageClick);
        findViewById(R.id.tv_lawbreaking).setOnClickListener(this::onLawbreakingClick);
        findViewById(R.id.tv_undeserved).setOnClickListener(this::onUndeservedClick);
        findViewById(R.id.tv_others).setOnClickListener(this::onOthersClick);

        setToolbarTitle("举报");
    }

    @Override
    protected void initViewEvents() {

    }

    private void onFakeMessageClick(View view) {
        navigateToReport(view);
    }

    private void onLawbreakingClick(View view) {
        navigateToReport(view);
    }

    private void onUndeservedClick(View view) {
        navigateToReport(view);
    }

    private void onOthersClick(View view) {
        navigateToReport(view);
    }

    /**
     * All four tap handlers share this method, which picks the category from the tapped view's id.
     * For example, tv_undeserved gives 4 and tv_others gives 1, and any other id leaves 0.
     */
    void navigateToReport(View view){
        int classify = 0;
        if(view.getId() == R.id.tv_fake_message){
            classify = 2;
        }

        if(view.getId() == R.id.tv_lawbreaking){
            classify = 3;
        }

        if(view.getId() == R.id.tv_undeserved){
            classify = 4;
        }

        if(view.getId() == R.id.tv_others){
            classify = 1;
        }

        Intent intent = new Intent(this, ReportActivity.class);
        intent.putExtra("classify", classify);
        intent.putExtra("pid", pid);
        intent.putExtra("type", type);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and any non-OK result leave this screen open.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void bindData(ViewModelProvider manager) {

    }
}
