/*
 * Shows the coupon usage terms in an embedded web fragment and lets the user accept them. Tapping
 * the OK button with the agreement box ticked calls CouponService.openCouponService. A successful
 * reply ends the screen with RESULT_OK, which the calling screen uses to reload its state. An
 * unticked box or a failed reply only shows a toast.
 */
package cc.zenbefen.dongjia.sellercoupon.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.coupon.api.CouponService;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.sellercoupon.R;
import cc.zenbefen.dongjia.web.view.fragment.WebViewFragment;

import io.reactivex.disposables.CompositeDisposable;

public class CouponLicenseActivity extends BaseActivity {

    CheckBox agreeCheckBox;
    TextView okButton;

    /**
     * 声明ViewModel的所有权
     *
     * @param viewModelProvider viewModel的关系持有人
     */
    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {

    }

    /**
     * 初始化页面视图
     */
    @Override
    protected void initViews() {
        setContentView(R.layout.coupon_activity_license);
        agreeCheckBox = findViewById(R.id.check_agree);
        okButton = findViewById(R.id.btn_ok);
        setToolbarTitle("示例APP优惠券使用须知");

        // commit() is scheduled rather than run at once, so setUrl below reaches the fragment
        // instance before it is attached to R.id.content.
        final WebViewFragment fragment = WebViewFragment.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, fragment)
                .commit();
        fragment.setUrl(WebUrls.getBaseEventUrl());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The bundle is emptied after the superclass has written into it, so a recreated screen
        // gets no saved view or fragment entries back from it.
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.clear();
        }
    }

    /**
     * 绑定交互事件
     */
    @Override
    protected void initViewEvents() {
        okButton.setOnClickListener(this::onOkClick);
    }

    private void onOkClick(View view) {
        if (agreeCheckBox.isChecked()) {
            CouponService.create(new CompositeDisposable()).openCouponService(this::onLicenseResult);
        } else {
            Toast.makeText(this, "请勾选同意协议", Toast.LENGTH_SHORT).show();
        }
    }

    private void onLicenseResult(Result2 apiResponse) {
        // RESULT_OK and closing need both a success flag and a screen that is not finishing; in
        // every other case the reply's error message is toasted.
        if (!isFinishing() && apiResponse.success) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            Toast.makeText(this, apiResponse.error.message, Toast.LENGTH_SHORT).show();
        }
    }
}
