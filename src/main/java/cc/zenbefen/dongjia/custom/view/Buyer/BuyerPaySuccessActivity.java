/*
 * Shows the payment success screen with two exits: one opens the app's main page through Router,
 * the other finishes this screen and opens BuyerCustomProcessActivity for the customizationId from
 * the intent. Back takes the same path as the second button.
 */
package cc.zenbefen.dongjia.custom.view.Buyer;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.custom.R;
import cc.zenbefen.dongjia.custom.view.Buyer.proccess.BuyerCustomProcessActivity;
import cc.zenbefen.dongjia.lib.router.Router;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 支付成功界面
 */
public class BuyerPaySuccessActivity extends BaseActivity {

    private View mainButton, customButton;
    private long customizationId;

    @Override
    protected void initArguments(@Nullable Intent intent) {
        // -1 when the extra is missing, and it is forwarded unchanged to the process page.
        customizationId = intent.getLongExtra("customizationId", -1);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.custom_activity_pay_success);
        setToolbarTitle("");
        mainButton = findViewById(R.id.btn_to_main);
        customButton = findViewById(R.id.btn_to_custom);
    }

    private void onMainClick(View v) {
        VdsAgent.lambdaOnClick(v);
        // Unlike the other exit, this one leaves the activity running.
        Router.getInstance().mainPage().open(this);
    }

    @Override
    protected void initViewEvents() {
        mainButton.setOnClickListener(this::onMainClick);
        customButton.setOnClickListener(this::onCustomClick);
    }

    private void onCustomClick(View v) {
        VdsAgent.lambdaOnClick(v);
        openProcessPage();
    }

    private void openProcessPage() {
        Intent intent = new Intent(this, BuyerCustomProcessActivity.class);
        intent.putExtra("customizationId", customizationId);
        startActivity(intent);
        // Finishing right after starting the process page removes this screen from the back stack.
        finish();
    }

    /**
     * Overrides back without calling super, so back always leads to the process page instead of
     * the previous screen.
     */
    @Override
    protected void onBackPressedCompat() {
        openProcessPage();
    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {

    }
}
