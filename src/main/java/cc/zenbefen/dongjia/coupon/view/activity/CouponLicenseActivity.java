/*
 * Hosts a WebViewFragment loaded with WebUrls.getBaseEventUrl() above the agreement checkbox and
 * confirm button. Confirming calls CouponService, and onLicenseResult decides whether the screen
 * closes.
 */
package cc.zenbefen.dongjia.coupon.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.coupon.R;
import cc.zenbefen.dongjia.coupon.api.CouponService;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.web.view.fragment.WebViewFragment;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Shows the coupon terms in a web page. Confirming needs the box ticked, and the screen closes
 * with RESULT_OK only after openCouponService succeeds.
 */
public class CouponLicenseActivity extends BaseActivity {
    CheckBox agreeCheck;
    TextView confirmButton;

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.coupon_activity_license);
        agreeCheck = findViewById(R.id.check_agree);
        confirmButton = findViewById(R.id.btn_ok);
        setToolbarTitle("示例APP优惠券使用须知");

        WebViewFragment webViewFragment = WebViewFragment.newInstance();
        // The fragment is placed into R.id.content and then given its URL on the same instance
        // that the transaction holds.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, webViewFragment).commit();
        webViewFragment.setUrl(WebUrls.getBaseEventUrl());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing the saved state drops the fragment and view state, so a recreated screen starts
        // fresh with a new web fragment from initViews and an unticked box.
        if (outState != null) {
            outState.clear();
        }
    }

    @Override
    protected void initViewEvents() {
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    private void onConfirmClick(View view) {
        if (agreeCheck.isChecked()) {
            CouponService.create(new CompositeDisposable()).openCouponService(this::onLicenseResult);
        } else {
            Toast.makeText(this, "请勾选同意协议", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The screen closes only on success while it is not already finishing; in every other case the
     * error message is shown as a toast.
     */
    private void onLicenseResult(Result2 result) {
        if (!isFinishing() && result.success) {
            setResult(RESULT_OK);
            finish();
        } else {
            Toast.makeText(this, result.error.message, Toast.LENGTH_SHORT).show();
        }
    }
}
